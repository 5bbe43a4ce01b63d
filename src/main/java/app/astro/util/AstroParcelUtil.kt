/*
 * Turns a sidereal longitude into sign, nakshatra, vashya and rajju indices, and maps those
 * indices to names and lords through the tables in KootaTables. It also computes a longitude from
 * birth data with the ephemeris, and stores or loads chart settings through DoshaChecker
 * preferences. Both settings methods wrap any failure in DataStoreException. The abstract members
 * are view and layout operations that subclasses supply; nothing in this class calls them.
 */
package app.astro.util

import android.graphics.Typeface
import app.obnolio.model.BirthInfoText
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.obnolio.model.BirthInfo
import app.obnolio.model.DashaType
import app.obnolio.model.SynCombination
import app.obnolio.model.SynScope
import dosha.DoshaChecker
import ephemeris.EphemerisCalculator
import ephemeris.JulianDate
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import tables.KootaTables
import kotlin.math.floor
import datastore.DataStoreException

abstract class AstroParcelUtil {
    companion object {
        /**
         * Floored modulo, so the result takes the sign of b: mod(-10.0, 360.0) is 350.0, where
         * Kotlin's % would give -10.0.
         */
        @JvmStatic
        fun mod(a: Double, b: Double): Double = a - b * floor(a / b)

        /**
         * Normalizes to [0, 360) and then counts 30-degree signs: 95.0 gives 3, and -10.0 becomes
         * 350.0, which gives 11.
         */
        @JvmStatic
        fun getRashiIndex(longitude: Double): Int = (mod(longitude, 360.0) / 30.0).toInt()

        @JvmStatic
        fun getNakshatraIndex(longitude: Double): Int {
            // Each nakshatra spans 360/27 degrees, so 100.0 gives 7.5, which becomes index 7. The
            // divisor is slightly below 360/27, so the second mod folds a quotient that reaches 27
            // back to 0.
            val nakLon = mod(longitude, 360.0) / 13.33333333333
            return mod(nakLon, 27.0).toInt()
        }

        /**
         * These lookups index the tables directly, so an index from the helpers above must fall
         * within each table's range.
         */
        @JvmStatic
        fun getZodiacName(rashi: Int): String? = KootaTables.data.zodiacList[rashi]

        @JvmStatic
        fun getNakshatraName(nak: Int): String? = KootaTables.data.nakshatraNameLarge[nak]

        @JvmStatic
        fun getRashiLord(rashi: Int): Int = KootaTables.data.obnolioVLord[rashi]

        @JvmStatic
        fun getYoniName(yoni: Int): String? = KootaTables.data.yoniNameSK[yoni]

        @JvmStatic
        fun getObnolioFriendship(vmale: Int, vfemale: Int): Int = KootaTables.data.obnolioFriend[vmale][vfemale]

        @JvmStatic
        fun getRajjuIndex(nakshatra: Int): Int {
            // Keys are checked in the map's iteration order, and the first group whose list
            // contains the nakshatra wins.
            for (r in KootaTables.data.rajjuMap.keys) {
                if ((KootaTables.data.rajjuMap[r] as List<*>).contains(nakshatra)) {
                    return r
                }
            }
            // -1 means no rajju group lists this nakshatra.
            return -1
        }

        @JvmStatic
        fun getVashyaGroup(longitude: Double): Int {
            val r = getRashiIndex(longitude)
            val deg = mod(longitude, 30.0)
            return when (r) {
                0, 1 -> 0
                4 -> 3
                7 -> 4
                3, 11 -> 2
                // Signs 8 and 9 split at 15 degrees into two vashya groups, so the degree within
                // the sign matters here.
                9 -> if (deg < 15.0) 0 else 2
                8 -> if (deg < 15.0) 1 else 0
                else -> when (r) {
                    2, 5, 6, 10 -> 1
                    else -> -1
                }
            }
        }

        @JvmStatic
        fun computeMoonLongitude(birthInfo: BirthInfo): Double {
            val ephem = EphemerisCalculator()
            // Lahiri ayanamsa is set before calculate, so the returned longitude is sidereal.
            ephem.setAyanamsaMode(EphemerisCalculator.SIDM_LAHIRI)
            
            val tz = TimeZone.getTimeZone(birthInfo.birthTimeZone)
            val date = birthInfo.birthDate
            val time = birthInfo.birthTime
            
            // The fields are read in the birth time zone, and then the same instant is copied into
            // a UTC calendar for the Julian day.
            val calendar: Calendar = Calendar.getInstance(tz).apply { 
                set(date.year, date.month, date.day, time.hour, time.minute, time.second) 
            }
            
            val utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { setTime(calendar.time) }
            
            // JulianDate takes a 1-based month, hence the +1 on Calendar.MONTH. The hour is
            // fractional, so 14:30:00 UTC becomes 14.5.
            val jd = JulianDate(
                utcCal.get(Calendar.YEAR),
                utcCal.get(Calendar.MONTH) + 1,
                utcCal.get(Calendar.DATE),
                utcCal.get(Calendar.HOUR_OF_DAY) + (utcCal.get(Calendar.MINUTE) / 60.0) + utcCal.get(Calendar.SECOND) / 3600.0
            ).julianDay
            
            // The ephemeris fills the six-slot array for body code 1, and slot 0 is returned as
            // the longitude.
            val results = DoubleArray(6)
            ephem.calculate(jd, 1, null, results)
            return results[0]
        }

        @Throws(DataStoreException::class)
        @JvmStatic
        fun loadChartSettings(): SynCombination = try {
            SynCombination().apply {
                targetRole = BirthInfoText.fromText(DoshaChecker.loadPref("pref_bride_data", true))
                sourceRole = BirthInfoText.fromText(DoshaChecker.loadPref("pref_groom_data", true))
                dashaType = DashaType.valueOf(DoshaChecker.loadPref("pref_ksys_type", false))
                scope = SynScope.valueOf(DoshaChecker.loadPref("pref_ssys_type", false))
            }
        } catch (e: Exception) {
            throw DataStoreException(e)
        }

        @Throws(DataStoreException::class)
        @JvmStatic
        fun saveChartSettings(synCombo: SynCombination) {
            // Writes run in order, so a failure partway leaves the earlier keys already saved.
            try {
                DoshaChecker.savePref("pref_bride_data", BirthInfoText.toText(synCombo.targetRole), true)
                DoshaChecker.savePref("pref_groom_data", BirthInfoText.toText(synCombo.sourceRole), true)
                DoshaChecker.savePref("pref_ksys_type", synCombo.dashaType.name, false)
                DoshaChecker.savePref("pref_ssys_type", synCombo.scope.name, false)
            } catch (e: Exception) {
                throw DataStoreException(e)
            }
        }

        fun singletonOf(item: Any?): List<Any?> {
            return Collections.singletonList(item)
        }

        fun objectsEqual(a: Any?, b: Any?): Boolean {
            // Identity is checked first, so two nulls compare equal, and a non-null a is then
            // compared with equals.
            return (a === b) || (a != null && a == b)
        }

        /**
         * A null handler yields null rather than a proxy. Otherwise the proxy implements only type
         * and is built with this class's class loader.
         */
        fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
            if (handler == null) {
                return null
            }
            return type.cast(Proxy.newProxyInstance(AstroParcelUtil::class.java.classLoader, arrayOf<Class<*>>(type), handler))
        }

    }

    abstract fun getCount(): Int
    abstract fun getOffset(): Int
    abstract fun isOverlapping(view: View, offset: Float): Boolean
    abstract fun setMargins(layoutParams: ViewGroup.MarginLayoutParams, left: Int, top: Int)
    abstract fun setMargin(layoutParams: ViewGroup.MarginLayoutParams, size: Int)
    abstract fun getMarginEnd(layoutParams: ViewGroup.MarginLayoutParams): Int
    abstract fun getMarginStart(layoutParams: ViewGroup.MarginLayoutParams): Int
    abstract fun getSize(): Int
    abstract fun getFlags(): Int
    abstract fun getMode(): Int
    abstract fun getAnchorOffset(coordinatorLayout: CoordinatorLayout): Int
    abstract fun setGravity(gravity: Int)
    abstract fun getScale(size: Int): Float
    abstract fun isAttachedView(view: View): Boolean
    abstract fun isFlingConsumed(x: Float, y: Float): Boolean
    abstract fun isFlinging(velocityY: Float): Boolean
    abstract fun getViewHeight(view: View): Int
    abstract fun applyTypeface(typeface: Typeface, isBold: Boolean)
}
