package app.astro.util

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.support.v4.media.session.h_2
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.privacysandbox.ads.adservices.java.measurement.MeasurementManagerFutures
import app.obnolio.model.BirthInfo
import app.obnolio.model.DashaType
import app.obnolio.model.SynCombination
import app.obnolio.model.SynScope
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.RuntimeRemoteException
import adservices.AdServicesInfo
import common.Preconditions
import dosha.DoshaChecker
import dynamite.ModuleLoader
import ephemeris.EphemerisCalculator
import ephemeris.JulianDate
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.Calendar
import java.util.Collections
import java.util.TimeZone
import obnolio.ObnolioTables
import kotlin.math.floor
import maps.MapRenderer
import measurement.MeasurementManagerImpl
import parcels.ObjectWrapper
import playservices.ChimeraLoader
import storage.DataStoreException
import webkit.WebViewClassLoader
import wrapper.RendererWrapper

abstract class AstroParcelUtil {

// The library half of AstroParcelUtil.kt (map renderer, module and WebView loaders, measurement
// manager, parcel readers): not part of this program, kept out of the build.
object AstroParcelUtilLibrary {
        var renderer: MapRenderer? = null
        var mapsContext: Context? = null

        @Throws(GooglePlayServicesNotAvailableException::class)
        fun initializeRenderer(context: Context): MapRenderer? {
            Preconditions.checkNotNull(context)
            Log.d("b", "preferredRenderer: null")
            // The renderer is created once and cached in the companion, so later calls return it
            // without any module loading.
            var currentRenderer = renderer
            if (currentRenderer == null) {
                // Play services must report 0, meaning available, at this minimum version, or the
                // call throws before any module is loaded.
                val availability = ChimeraLoader.checkAvailability(context, 13400000)
                if (availability != 0) {
                    throw GooglePlayServicesNotAvailableException(availability)
                }

                val result = createRendererFromModule(context, null)
                renderer = result

                // Invoke method at index 9
                var invokeResult: Int
                try {
                    val paramParcel = result!!.J1()
                    val answerParcel = result.I(paramParcel, 9)
                    invokeResult = answerParcel.readInt()
                    answerParcel.recycle()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }

                // Only when call 9 returns 2 is the latest renderer's context passed in. If its
                // native library fails to link, the cached context is cleared first, so that the
                // legacy module is loaded fresh.
                if (invokeResult == 2) {
                    try {
                        val assetContext = loadMapsContext(context, null)
                        val rendererWrapper = RendererWrapper(assetContext)
                        
                        val methodParcel = renderer!!.J1()
                        ObjectWrapper.write(methodParcel, rendererWrapper)
                        renderer!!.W2(methodParcel, 11)
                    } catch (e: UnsatisfiedLinkError) {
                        Log.w("b", "Caught UnsatisfiedLinkError attempting to load the LATEST renderer's native library. Attempting to use the LEGACY renderer instead.")
                        mapsContext = null
                        renderer = createRendererFromModule(context, MapsInitializer.Renderer.LEGACY)
                    } catch (e: RemoteException) {
                        throw RuntimeRemoteException(e)
                    }
                }

                // Invoke method at index 6
                try {
                    // This step runs for both the latest and the legacy path, after any fallback
                    // has replaced renderer.
                    val assetContext = loadMapsContext(context, null)!!
                    val rendererWrapper = RendererWrapper(assetContext.resources)
                    
                    val finalParcel = renderer!!.J1()
                    ObjectWrapper.write(finalParcel, rendererWrapper)
                    finalParcel.writeInt(19000000)
                    renderer!!.W2(finalParcel, 6)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
                
                currentRenderer = renderer
            }
            return currentRenderer
        }

        fun loadMapsContext(context: Context, rendererType: MapsInitializer.Renderer?): Context? {
            // Once a context is cached, rendererType is ignored on later calls.
            if (mapsContext != null) {
                return mapsContext
            }

            var layoutResId = "com.google.android.gms.maps_legacy_dynamite"
            var mapsContextAvailable = true
            try {
                // The presence of this marker class decides whether a null rendererType maps to
                // the generic maps module or to the core module.
                Class.forName("com.google.android.gms.maps.internal.UseLegacyRendererAsDefault")
                mapsContextAvailable = true
            } catch (e: ClassNotFoundException) {
                mapsContextAvailable = false
            }

            if (!mapsContextAvailable) {
                layoutResId = if (rendererType != MapsInitializer.Renderer.LEGACY) {
                    "com.google.android.gms.maps_core_dynamite"
                } else {
                    "com.google.android.gms.maps_legacy_dynamite"
                }
            } else if (rendererType != null) {
                when (rendererType) {
                    MapsInitializer.Renderer.LEGACY -> {
                        layoutResId = "com.google.android.gms.maps_legacy_dynamite"
                    }
                    MapsInitializer.Renderer.LATEST -> {
                        layoutResId = "com.google.android.gms.maps_core_dynamite"
                    }
                    else -> {
                        layoutResId = "com.google.android.gms.maps_dynamite"
                    }
                }
            } else {
                layoutResId = "com.google.android.gms.maps_dynamite"
            }

            try {
                val moduleCloneAssetContext = ModuleLoader.load(context, ModuleLoader.defaultPolicy, layoutResId).moduleContext
                mapsContext = moduleCloneAssetContext
                return mapsContext
            } catch (e: Exception) {
                // A specific module that fails to load is retried once as the generic module; if
                // that also fails, the pre-Chimera loader is used.
                if (layoutResId != "com.google.android.gms.maps_dynamite") {

                    try {
                        Log.d("b", "Attempting to load maps_dynamite again.")
                        val moduleCloneAssetContext = ModuleLoader.load(context, ModuleLoader.defaultPolicy, "com.google.android.gms.maps_dynamite").moduleContext
                        mapsContext = moduleCloneAssetContext
                        return mapsContext
                    } catch (ex: Exception) {
                        Log.e("b", "Failed to load maps module, use pre-Chimera", ex)
                        val moduleCloneAssetContext = ChimeraLoader.loadLegacy(context)
                        mapsContext = moduleCloneAssetContext
                        return mapsContext
                    }
                } else {
                    Log.e("b", "Failed to load maps module, use pre-Chimera", e)
                    val moduleCloneAssetContext = ChimeraLoader.loadLegacy(context)
                    mapsContext = moduleCloneAssetContext
                    return mapsContext
                }
            }
        }

        fun createRendererFromModule(context: Context, rendererType: MapsInitializer.Renderer?): MapRenderer? {
            Log.i("b", "Making Creator dynamically")
            val assetContext = loadMapsContext(context, rendererType)!!
            val classLoader = assetContext.classLoader
            var instance: Any

            try {
                Preconditions.checkNotNull(classLoader)
                val clazz = classLoader.loadClass("com.google.android.gms.maps.internal.CreatorImpl")
                try {
                    instance = clazz.newInstance()
                } catch (e: InstantiationException) {
                    throw IllegalStateException("Unable to instantiate the dynamic class " + clazz.name, e)
                } catch (e: IllegalAccessException) {
                    throw IllegalStateException("Unable to call the default constructor of " + clazz.name, e)
                }
            } catch (e: ClassNotFoundException) {
                throw IllegalStateException("Unable to find dynamic class com.google.android.gms.maps.internal.CreatorImpl", e)
            }

            // If the loaded class is not an IBinder, this cast throws ClassCastException.
            val binder = instance as IBinder?
            return if (binder == null) {
                null
            } else {
                // A local interface from the same process is used directly; otherwise the binder
                // is wrapped as a remote proxy.
                val queryInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.ICreator")
                if (queryInterface is MapRenderer) queryInterface 
                else MapRenderer(binder, "com.google.android.gms.maps.internal.ICreator", 5)
            }
        }

        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun loadWebViewProviderFactory(): InvocationHandler? {
            // From API 28, a dedicated loader is used; below that, the WebView factory's own class
            // loader is reached through a hidden method via reflection.
            val classLoader: ClassLoader? = if (Build.VERSION.SDK_INT >= 28) {
                WebViewClassLoader.createLoader()
            } else {
                try {
                    val method = WebView::class.java.getDeclaredMethod("getFactory")
                    method.isAccessible = true
                    val factory = method.invoke(null)
                    factory!!.javaClass.classLoader
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
            }
            // false defers static initialisation of the glue class until the factory method is
            // invoked.
            val clazzLoaded = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, classLoader)
            val createMethod = clazzLoaded.getDeclaredMethod("createWebViewProviderFactory")
            return createMethod.invoke(null) as InvocationHandler?
        }

        fun createMeasurementManager(context: Context): MeasurementManagerFutures.Api33Ext5JavaImpl? {
            Log.d("MeasurementManager", "AdServicesInfo.version=" + (if (Build.VERSION.SDK_INT >= 30) AdServicesInfo.instance.version() else 0))
            // Below API 30 the version is treated as 0, so no manager is created there.
            val version = if (Build.VERSION.SDK_INT >= 30) AdServicesInfo.instance.version() else 0

            var measurementImpl: MeasurementManagerImpl? = null
            // Extension version 5 or higher is required; below that the method returns null.
            if (version >= 5) {
                measurementImpl = MeasurementManagerImpl(context)
            }
            measurementImpl?.let { return MeasurementManagerFutures.Api33Ext5JavaImpl(it) }
            return null
        }

        fun readNullableFloat(parcel: Parcel, header: Int): Float? {
            val capturedSize = extractSize(parcel, header)

            // A zero size marks an absent value, so null is returned without reading any payload.
            if (capturedSize == 0) return null

            // A present float must be exactly 4 bytes; any other size throws ParseException.
            validateSize(parcel, capturedSize, 4)
            return parcel.readFloat()
        }

        fun readByte(parcel: Parcel, header: Int): Byte {
            // Bytes are stored widened to a full 4-byte int and truncated back here.
            checkSize(parcel, header, 4)
            return parcel.readInt().toByte()
        }

        fun readInt(parcel: Parcel, header: Int): Int {
            checkSize(parcel, header, 4)
            return parcel.readInt()
        }

        fun readString(parcel: Parcel, header: Int): String? {
            val capturedSize = extractSize(parcel, header)
            // startPos must be taken after extractSize, because extractSize may consume an extra
            // int holding the size.
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.readString()
            // Jumping to startPos + capturedSize, rather than trusting where readString stopped,
            // keeps the cursor on the next field header even if the field was written with padding
            // or extra data.
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun readFloat(parcel: Parcel, header: Int): Float {
            checkSize(parcel, header, 4)
            return parcel.readFloat()
        }

        fun readBoolean(parcel: Parcel, header: Int): Boolean {
            checkSize(parcel, header, 4)
            // Any non-zero int reads as true.
            return parcel.readInt() != 0
        }

        fun readBinder(parcel: Parcel, header: Int): IBinder? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.readStrongBinder()
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun readByteArray(parcel: Parcel, header: Int): ByteArray? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.createByteArray()
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun readBundle(parcel: Parcel, header: Int): Bundle? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.readBundle()
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun readStringArray(parcel: Parcel, header: Int): Array<String>? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.createStringArray()
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun <T : Parcelable> readParcelable(parcel: Parcel, header: Int, factory: Parcelable.Creator<T>): T? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = factory.createFromParcel(parcel)
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun <T> readTypedArray(parcel: Parcel, header: Int, factory: Parcelable.Creator<T>): Array<T>? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.createTypedArray(factory)
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun readStringArrayList(parcel: Parcel, header: Int): ArrayList<String>? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.createStringArrayList()
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun <T> readTypedArrayList(parcel: Parcel, header: Int, factory: Parcelable.Creator<T>): ArrayList<T>? {
            val capturedSize = extractSize(parcel, header)
            val startPos = parcel.dataPosition()

            if (capturedSize == 0) return null

            val result = parcel.createTypedArrayList(factory)
            parcel.setDataPosition(startPos + capturedSize)
            return result
        }

        fun readLong(parcel: Parcel, header: Int): Long {
            checkSize(parcel, header, 8)
            return parcel.readLong()
        }

        // The size sits in the upper 16 bits of the header, or in the next int when those bits are all set
        fun extractSize(parcel: Parcel, header: Int): Int {
            // A header whose upper 16 bits are all ones (0xFFFF) means the real size follows as a
            // separate int, which this call consumes. Example: header 0x0004_0003 gives size 4
            // without reading further.
            if ((header and 0xffff.inv()) != -0x10000) return (header shr 16) and 0xffff
            return parcel.readInt()
        }

        fun checkSize(parcel: Parcel, header: Int, expected: Int) {
            val actual = extractSize(parcel, header)
            if (actual != expected) {
                val hex = Integer.toHexString(actual)
                throw SafeParcelReader.ParseException("Expected size " + expected + " got " + actual + " (0x" + hex + ")", parcel)
            }
        }

        fun validateSize(parcel: Parcel, actual: Int, expected: Int) {
            if (actual != expected) {
                val hex = Integer.toHexString(actual)
                throw SafeParcelReader.ParseException("Expected size " + expected + " got " + actual + " (0x" + hex + ")", parcel)
            }
        }

        fun checkEnd(parcel: Parcel, end: Int) {
            // Being short of or past end both throw, so a reader that skips or over-consumes
            // fields is caught here.
            if (parcel.dataPosition() != end) throw SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel)
        }

        fun skipField(parcel: Parcel, header: Int) {
            // Skipping uses only the declared size, so unknown fields can be passed over without
            // understanding their content.
            val offset = extractSize(parcel, header)
            val start = parcel.dataPosition()
            parcel.setDataPosition(start + offset)
        }

        fun readObjectHeader(parcel: Parcel): Int {
            val beint = parcel.readInt()
            val beint2 = extractSize(parcel, beint)
            val dataPosition = parcel.dataPosition()
            // Only the low 16 bits of the header are compared, so the object-header marker is
            // matched regardless of the size bits above it.
            if (beint.toChar() != '\u4f45') {
                throw SafeParcelReader.ParseException("Expected object header. Got 0x" + Integer.toHexString(beint), parcel)
            }
            // The returned end is the position callers pass to checkEnd once every field of the
            // object has been read.
            val end = beint2 + dataPosition
            // end below dataPosition means the size overflowed to a negative sum; end past
            // dataSize means the object would run beyond the parcel. Either way parsing stops
            // before any field is read.
            if (end < dataPosition || end > parcel.dataSize()) {
                throw SafeParcelReader.ParseException("Size read is invalid start=" + dataPosition + " end=" + end, parcel)
            }
            return end
        }
}
