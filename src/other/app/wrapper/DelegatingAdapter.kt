/*
 * Wraps a single object in target and interprets it in a different way for each integer kind. Each
 * constructor fixes both values for the object's lifetime. Every method casts target to the type
 * its own role expects, so calling a method meant for another kind fails with ClassCastException.
 * The roles include a content-info accessor, a media result sender, a map and set holder, a
 * settings cache reader and JSON parser, reflective instance creators, view actions, view
 * factories, and toolbar and menu callbacks.
 */
package app.wrapper

import accessibility.ViewCommand
import adsconfig.AdsConfig

import android.content.ClipData
import android.content.Context
import android.media.browse.MediaBrowser
import android.os.Parcel
import android.service.media.MediaBrowserService
import android.util.AttributeSet
import android.util.Log
import android.view.ContentInfo
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.m_2
import androidx.core.view.a1_2
import androidx.core.view.e_2
import androidx.core.view.j2_2
import androidx.core.view.y_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.n0_2
import androidx.viewpager2.widget.ViewPager2

import astro.UniversalTime

import calendar.CalendarDate

import callbacks.ListenerNotifier

import com.google.android.gms.ads.nonagon.signalgeneration.o_2
import com.google.android.gms.internal.ads.ev0
import com.google.android.gms.internal.ads.h20
import com.google.android.gms.internal.ads.he0
import com.google.android.gms.internal.ads.iq
import com.google.android.gms.internal.ads.m41
import com.google.android.gms.internal.ads.ne
import com.google.android.gms.internal.ads.pt0
import com.google.android.gms.internal.location.l_2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.gson.JsonIOException
import com.google.gson.internal.i
import com.google.gson.internal.q

import defaults.DefaultSettingsTransform

import fileutils.CommonUtils

import io.github.inflationx.viewpump.a_2

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.Objects

import app.measurement.NoOpFlagProvider

import menus.MenuCallback
import menus.MenuModel
import menus.PresenterCallback
import menus.SubMenuModel

import org.json.JSONObject

import pager.PageAccessibilityProvider

import reflection.ReflectionUtils

import settings.Settings
import settings.SettingsTransform

import storage.FileStore

import tasks.TaskResultSource

import transform.SettingsV3Transform

import zones.Zone

/**
 * Multi-purpose adapter: [kind] selects which role [target] plays for the implemented callbacks.
 */
class DelegatingAdapter : PresenterCallback, MenuCallback, e_2, ViewCommand, pt0, ListenerNotifier, y_2, i,
    a_2 {

    companion object {
        /**
         * A static volatile slot, so a write on one thread is visible to readers on other threads.
         * Nothing in this class reads or assigns it.
         */
        @JvmField
        @Volatile
        var instance: DelegatingAdapter? = null
    }

    /**
     * The caller must pair kind with a target of the type that later calls cast to. For example, a
     * Constructor target pairs with any kind other than 19 or 20 before calling q.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(info: ContentInfo) {
        // Kind 5 makes toString print the wrapped ContentInfo. It is the only kind that b, e, f
        // and h can be called on without a cast failure.
        kind = 5
        this.target = info
    }

    override fun b(): ClipData? {
        return (target as ContentInfo).clip
    }

    override fun e(): Int {
        return (target as ContentInfo).flags
    }

    override fun f(): ContentInfo {
        return target as ContentInfo
    }

    override fun h(): Int {
        return (target as ContentInfo).source
    }

    override fun toString(): String {
        when (kind) {
            5 -> {
                return "ContentInfoCompat{" + (target as ContentInfo) + "}"
            }

            else -> {
                return super.toString()
            }
        }
    }

    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    fun sendResults(result: Any?) {
        // Target must be a pending MediaBrowserService result. A List is treated as a list of
        // Parcels and produces a list of MediaItems, for example two parcels become two items. A
        // single Parcel produces one item, and any other value, including null, sends null.
        val pendingResult = target as MediaBrowserService.Result<Any?>
        if (result is List<*>) {
            val itemList = ArrayList<MediaBrowser.MediaItem>()
            val list = result as List<Parcel>?
            if (list != null) {
                for (parcel in list) {
                    // Rewinds before reading, because a freshly written parcel has its position at
                    // its end. Each parcel is recycled afterwards, so the caller must not use it
                    // again.
                    parcel.setDataPosition(0)
                    itemList.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel))
                    parcel.recycle()
                }
            }
            pendingResult.sendResult(itemList)
        } else if (result is Parcel) {
            val parcel = result
            parcel.setDataPosition(0)
            val item = MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel)
            parcel.recycle()
            pendingResult.sendResult(item)
        } else {
            pendingResult.sendResult(null)
        }
    }

    override fun zzb(result: Any?) {
        // The success value is wrapped with code 29 and handed to c1 while holding the monitor of
        // the target object. This serializes the call with any other code that locks the same
        // object.
        val adLoader: m41 = target as h20
        val signals = result as o_2
        synchronized(adLoader) {
            adLoader.c1(he0(signals, 29))
        }
    }

    override fun zza(error: Throwable) {
        // The failure path passes only the throwable's message, which may be null, wrapped with
        // code 8, under the same lock as zzb.
        val adLoader: m41 = target as h20
        val message = error.message
        synchronized(adLoader) {
            adLoader.c1(ev0(message, 8))
        }
    }

    override fun notifyListener(result: Any?) {
        ((target as l_2).v.v as TaskResultSource).setResult(null)
    }

    constructor(fileManager: FileStore) {
        kind = 22
        // Kind 22 points target at a fixed settings file in the store's files directory, which
        // loadCachedSettings then reads.
        this.target = File(fileManager.filesDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Copies every entry into the HashMap built by the kind 10 constructor. Nulls, boxed scalars,
     * strings and boxed arrays are stored as they are. Primitive arrays are copied into boxed
     * arrays, so an IntArray [1, 2] becomes an Array<Int> [1, 2]. Any other type throws
     * IllegalArgumentException, and entries copied before it stay in the map.
     */
    fun copyMapWithBoxedArrays(map: HashMap<String, Any?>) {
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            val values = target as HashMap<String, Any?>
            if (value == null) {
                values[key] = null
                continue
            }
            val valueClass: Class<*> = value.javaClass
            // Matches on exact classes rather than instanceof. A primitive array therefore never
            // hits this branch and falls through to the boxing branches below.
            if (valueClass == java.lang.Boolean::class.java || valueClass == java.lang.Byte::class.java || valueClass == java.lang.Integer::class.java || valueClass == java.lang.Long::class.java || valueClass == java.lang.Float::class.java || valueClass == java.lang.Double::class.java || valueClass == String::class.java || valueClass == Array<Boolean>::class.java || valueClass == Array<Byte>::class.java || valueClass == Array<Int>::class.java || valueClass == Array<Long>::class.java || valueClass == Array<Float>::class.java || valueClass == Array<Double>::class.java || valueClass == Array<String>::class.java) {
                values[key] = value
            } else if (valueClass == BooleanArray::class.java) {
                val booleanArray = value as BooleanArray
                androidx.work.e_2.b
                val boxedArray = Array<Boolean>(booleanArray.size) { booleanArray[it] }
                values[key] = boxedArray
            } else if (valueClass == ByteArray::class.java) {
                val byteArray = value as ByteArray
                androidx.work.e_2.b
                val boxedArray = Array<Byte>(byteArray.size) { byteArray[it] }
                values[key] = boxedArray
            } else if (valueClass == IntArray::class.java) {
                val intArray = value as IntArray
                androidx.work.e_2.b
                val boxedArray = Array<Int>(intArray.size) { intArray[it] }
                values[key] = boxedArray
            } else if (valueClass == LongArray::class.java) {
                val longArray = value as LongArray
                androidx.work.e_2.b
                val boxedArray = Array<Long>(longArray.size) { longArray[it] }
                values[key] = boxedArray
            } else if (valueClass == FloatArray::class.java) {
                val floatArray = value as FloatArray
                androidx.work.e_2.b
                val boxedArray = Array<Float>(floatArray.size) { floatArray[it] }
                values[key] = boxedArray
            } else if (valueClass == DoubleArray::class.java) {
                val doubleArray = value as DoubleArray
                androidx.work.e_2.b
                val boxedArray = Array<Double>(doubleArray.size) { doubleArray[it] }
                values[key] = boxedArray
            } else {
                throw IllegalArgumentException("Key $key has invalid type $valueClass")
            }
        }
    }

    override fun q(): Any {
        // Kind 19 treats target as a raw Class, kind 20 as a generic EnumSet type, and every other
        // kind as a no-argument Constructor. Each failure is rethrown as an unchecked exception
        // that names the type or constructor involved.
        val target = this.target
        when (kind) {
            19 -> {
                val rawType = target as Class<*>
                try {
                    return q.a.a(rawType)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + rawType + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }

            20 -> {
                val type = target as Type
                // Only a parameterized type carries the element type, so a raw EnumSet with no
                // type argument is rejected here.
                if (type !is ParameterizedType) {
                    throw JsonIOException("Invalid EnumSet type: " + type.toString())
                }
                val actualType = type.actualTypeArguments[0]
                if (actualType !is Class<*>) {
                    throw JsonIOException("Invalid EnumSet type: " + type.toString())
                }
                @Suppress("UNCHECKED_CAST")
                val clazz = actualType as Class<Nothing>
                // For a type such as EnumSet<Color>, this returns an empty set created with
                // EnumSet.noneOf(Color).
                return EnumSet.noneOf(clazz)
            }

            else -> {
                val constructor = target as Constructor<*>
                try {
                    return constructor.newInstance()
                } catch (e2: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.constructorToString(
                            constructor
                        ) + "' with no args",
                        e2
                    )
                } catch (e3: InvocationTargetException) {
                    // The reflection wrapper is unwrapped, so the thrown RuntimeException carries
                    // the constructor's own exception as its cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionUtils.constructorToString(
                            constructor
                        ) + "' with no args", e3.cause
                    )
                } catch (e4: IllegalAccessException) {
                    ReflectionUtils.helper
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e4
                    )
                }
            }
        }
    }

    fun getUnmodifiableSet(): Set<Any> {
        // Target must be the HashSet made by the single-argument constructor for any kind except
        // 10. The lock is held only while the view is created, so later reads through the returned
        // read-only view are not synchronized with writers.
        synchronized(target as HashSet<Any>) {
            return Collections.unmodifiableSet(target as HashSet<Any>)
        }
    }

    fun loadCachedSettings(): JSONObject? {
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages appear only when those
        // levels are enabled for the tag.
        val loggable = Log.isLoggable("FirebaseCrashlytics", 3)
        var inputStream: FileInputStream? = null
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        // Returns the parsed JSON. It returns null when the file is missing or when reading or
        // parsing throws. The finally block closes the stream on every path, including both
        // returns.
        try {
            val settingsCacheFile = target as File
            if (settingsCacheFile.exists()) {
                inputStream = FileInputStream(settingsCacheFile)
                val settingsCacheContents =
                    CommonUtils.streamToString(inputStream)
                return JSONObject(settingsCacheContents)
            } else {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
                }
                return null
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            CommonUtils.closeOrLog(inputStream, "Error while closing settings cache file.")
        }
        return null
    }

    // Only settings version 3 has its own transform; any other version falls back to the defaults.
    fun parseSettingsJson(settingsJson: JSONObject): Settings {
        // getInt throws JSONException when the key is missing or is not numeric, and the exception
        // propagates to the caller.
        val settingsVersion = settingsJson.getInt("settings_version")
        val spiCall: SettingsTransform =
            when (settingsVersion) {
                // For example, version 3 uses the version-3 transform, while version 2 logs an
                // error and builds the settings with the default transform.
                3 -> SettingsV3Transform(13)
                else -> {
                    Log.e(
                        "FirebaseCrashlytics",
                        "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                        null
                    )
                    DefaultSettingsTransform(13)
                }
            }
        // Target must be a NoOpFlagProvider, so this method needs the general constructor with
        // such an object.
        return spiCall.buildFromJson(this.target as NoOpFlagProvider, settingsJson)
    }

    override fun onMenuModeChange(menu: MenuModel?) {
        val toolbar = this.target as Toolbar
        val expandedMenuPopupHelper = toolbar.c.V

        // Listeners are told of the mode change only when there is no helper or when its f()
        // returns false. The toolbar's own t0 callback is notified in both cases.
        if (expandedMenuPopupHelper == null || !expandedMenuPopupHelper.f()) {
            for (listener in toolbar.l0.b) {
                (listener as n0_2).a.s(menu)
            }
        }
        toolbar.t0?.onMenuModeChange(menu)
    }

    override fun onMenuItemSelected(
        menu: MenuModel?,
        menuItem: MenuItem?
    ): Boolean {
        // Returns false both when no t0 callback is set and when it declines the item.
        return (this.target as Toolbar).t0?.onMenuItemSelected(menu, menuItem) == true
    }

    override fun perform(view: View): Boolean {
        when (this.kind) {
            11 -> {
                val behavior = this.target as SwipeDismissBehavior<*>
                var handled = false
                // Acts only when the behavior's w check accepts the view. Otherwise the view is
                // left untouched and false is returned.
                if (behavior.w(view)) {
                    a1_2.a
                    val isRtl = view.layoutDirection == 1
                    val direction = behavior.x
                    a1_2.k(
                        view,
                        if (direction == 0 && isRtl || direction == 1 && !isRtl) -view.width else view.width
                    )
                    // Setting alpha to zero along with the offset leaves the dismissed view both
                    // off position and invisible; the behavior's listener hears of the dismissal.
                    view.alpha = 0.0f
                    behavior.listener?.onDismiss(view)
                    handled = true
                }
                return handled
            }
            24 -> {
                val dl = this.target as DrawerLayout
                // Both conditions must hold before b is called. When they do not, false reports
                // the action as not performed.
                if (DrawerLayout.l(view) && dl.g(view) != 2) {
                    dl.b(view, true)
                    return true
                }
                return false
            }
            else -> {
                // Moves the pager back one page, so from item 3 the pager is set to item 2. The
                // action always reports success.
                val previousItem = (view as ViewPager2).x - 1
                (this.target as PageAccessibilityProvider).setCurrentItemFromAccessibility(previousItem)
                return true
            }
        }
    }

    fun onPageScrolled(i: Int, f: Float) {

    }

    fun onPageSelected(i: Int) {

    }

    fun onPageScrollStateChanged(i: Int) {
    }

    override fun j(
        view: View,
        insets: j2_2
    ): j2_2 {
        val collapsingToolbarLayout = this.target as CollapsingToolbarLayout
        a1_2.a
        // Insets are stored only when the layout fits system windows; otherwise null is stored.
        val newInsets = if (collapsingToolbarLayout.fitsSystemWindows) insets else null
        // Layout is requested only when the stored value actually changes, which avoids a layout
        // pass for repeated identical insets.
        if (!Objects.equals(collapsingToolbarLayout.e0, newInsets)) {
            collapsingToolbarLayout.e0 = newInsets
            collapsingToolbarLayout.requestLayout()
        }
        return insets.a.c()
    }

    constructor(webView: WebView) {
        kind = 15
        iq.a
        this.target = webView
        // Runs ne.a with the view's context before the two flag reads. The reads' results are
        // discarded, but each cast throws if its flag holds a different type.
        ne.a(webView.context)
        val adsConfig = AdsConfig.instance
        adsConfig.flagReader.read(ne.G8) as Int
        adsConfig.flagReader.read(ne.H8) as Boolean
    }

    constructor(day: Int, month: Int, year: Int, hour: Int, minute: Int, zone: Zone) {
        kind = 12
        // Converts local clock time to fractional hours in universal time. For example, 14:30 in a
        // zone with offset 2 gives 870 * 60 / 3600.0 - 2 = 12.5. Results below 0 or at or above 24
        // are passed on unchanged.
        val hours = (hour * 60 + minute) * 60 / 3600.0 - zone.offsetHours
        this.target = UniversalTime(year, month, day, hours)
        CalendarDate.ofDay(year, month, day)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 10 gets a HashMap for copyMapWithBoxedArrays. Every other kind gets a HashSet for
        // getUnmodifiableSet.
        this.target = when (kind) {
            10 -> HashMap<Any?, Any?>()
            else -> HashSet<Any?>()
        }
    }

    constructor(inflater: io.github.inflationx.viewpump.internal.a_2) {
        kind = 25
        this.target = inflater
    }

    constructor(factory2: LayoutInflater.Factory2) {
        kind = 26
        this.target = factory2
    }

    override fun onCreateView(
        tagName: View?,
        name: String,
        context: Context,
        attrs: AttributeSet?
    ): View? {
        // Kind 25 uses the wrapped inflater. Every other kind, including 26, delegates straight to
        // the wrapped Factory2.
        when (this.kind) {
            25 -> {
                var view: View? = null
                val target = this.target as io.github.inflationx.viewpump.internal.a_2
                // Prefixes are tried in order and the first non-null view wins. A
                // ClassNotFoundException for one prefix is swallowed, so the next prefix is tried.
                // If no prefix yields a view, the static fallback b is used.
                for (prefix in io.github.inflationx.viewpump.internal.a_2.e) {
                    try {
                        view = target.createView(name, prefix, attrs)
                        if (view != null) {
                            break
                        }
                    } catch (e: ClassNotFoundException) {
                    }
                }
                return view ?: io.github.inflationx.viewpump.internal.a_2.b(
                    target,
                    name,
                    attrs
                )
            }
            else -> {
                return (this.target as LayoutInflater.Factory2).onCreateView(
                    tagName,
                    name,
                    context,
                    attrs
                )
            }
        }
    }

    override fun onCloseMenu(
        menu: MenuModel?,
        z: Boolean
    ) {
        // When a submenu closes, its root menu is closed with false before the y callback is told.
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        (target as m_2).y?.onCloseMenu(menu, z)
    }

    override fun onOpenSubMenu(menu: MenuModel?): Boolean {
        val presenter = target as m_2
        // Returns false without recording anything when the menu is the presenter's own w.
        // Otherwise the submenu item's id is stored in Y before forwarding. The cast throws for
        // null or for any menu that is not a SubMenuModel.
        if (menu === presenter.w) {
            return false
        }
        presenter.Y = (menu as SubMenuModel).item.itemId
        return presenter.y?.onOpenSubMenu(menu) ?: false
    }
}
