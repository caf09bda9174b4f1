/*
 * Gathers standalone static helpers: widget updaters that fill RemoteViews for calendar, clock and
 * control-panel layouts, forecast helpers, Firebase Messaging delivery logging, parsers for audio
 * sync frames, FLAC frame headers, WAV chunks, PSSH atoms and Opus data, Hilt view-model
 * factories, and hex, hashing, storage and device utilities. The only shared state is the
 * perfLogcatEnabled cache, the frameSizeTable and hexDigits tables, and emptyState with the fold
 * lambdas that updateThreadContextState uses. logMessageDelivery drives hasAnalyticsFlag,
 * logScionEvent and isBigQueryExportEnabled. readAndVerifyFrameHeader must read through
 * getFrameSampleCount in header order, and readAllBytes feeds assembleByteArray. The widget
 * updaters share nothing, and each ends by pushing or handing on its RemoteViews.
 */
package firebase.installation

import android.app.ActivityManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Debug
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews
import androidx.fragment.app.Fragment
import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.control.center.ioscontrol.R
import com.example.widgetsmodule.models.DayObject
import com.example.widgetsmodule.widgets.receivers.flashlightreceivers.XPanelLargeWidget1FlashlightReceiver
import com.example.widgetsmodule.widgets.weather.dto.weather.Daily
import com.example.widgetsmodule.widgets.weather.dto.weather.Rain
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge1
import com.google.android.gms.ads.AdError
import com.google.android.gms.common.internal.Preconditions
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.ProductData
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportFactory
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.components.Component
import com.google.firebase.components.Dependency
import com.google.firebase.installations.FirebaseInstallationsApi
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.NotificationParams
import com.google.firebase.messaging.reporting.MessagingClientEvent
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersion
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.example.controlcenter.MyApplication
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlViewModel
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.FlacFrameReader
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.util.ParsableBitArray
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.Util
import com.google.common.collect.ImmutableSet
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import java.io.Closeable
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Scanner
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.regex.Pattern
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.launch
import widget.LargeWidgetUpdateJob

object AdConsentHelper {

    /**
     * Cache for isPerfLogcatEnabled. It stays null until a manifest read succeeds and then holds
     * that answer; a failed read leaves it null, so the next call tries again.
     */
    @JvmField
    var perfLogcatEnabled: Boolean? = null

    // currentRecord, defaultInstance and emptyRecord were of classes (obfuscated xa.f_2, f7.m_2)
    // that neither the tree nor its libraries hold; nothing reads or writes them.
    @JvmField
    var currentRecord: Any? = null

    @JvmField
    val defaultInstance: Any? = null

    /**
     * Sample counts that parseAc3Format looks up by its 4-bit rate index. The 14 entries cover
     * indices 0 to 13, and parseAc3Format only indexes them within that range, so field values 14
     * and 15 leave its count at 0.
     */
    @JvmField
    val frameSizeTable = intArrayOf(2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048)

    // The marker for a context without thread-context elements (kotlinx's NO_THREAD_ELEMENTS,
    // an internal symbol); the three folds below are those of kotlinx's ThreadContext.
    @JvmField
    val emptyState = Any()

    /**
     * Fold step that counts ThreadContextElements. A zero count becomes the element itself, a held
     * element (not an Int) counts as 1 and becomes 2, and an Int n becomes n + 1. Other elements
     * pass the accumulator through, so a context with none folds to 0.
     */
    @JvmField
    val countElements = { countOrElement: Any?, element: CoroutineContext.Element ->
        if (element !is ThreadContextElement<*>) countOrElement
        else (countOrElement as? Int ?: 1).let { if (it == 0) element else it + 1 }
    }

    /**
     * Fold step that keeps the first ThreadContextElement it meets and ignores later ones; the
     * result is null when the context has none.
     */
    @JvmField
    val findElement = { found: Any?, element: CoroutineContext.Element -> found ?: element as? ThreadContextElement<*> }

    /**
     * Fold step that appends each ThreadContextElement to the list in fold order and returns that
     * same list.
     */
    @JvmField
    val updateElements = { state: ArrayList<Any?>, element: CoroutineContext.Element ->
        if (element is ThreadContextElement<*>) state.add(element)
        state
    }

    @JvmField
    val emptyRecord: Any? = null

    /**
     * Returns the first run of digits after the first '=' in rain's string form, or null when
     * there is none. A string such as x=12.5 gives 12, because the digit run stops at the dot.
     */
    @JvmStatic
    fun parseRainVolume(rain: Rain): Int? {
        val pattern = Pattern.compile("=.*?(\\d+)")
        val matcher = pattern.matcher(rain.toString())
        return if (matcher.find()) {
            // group(1) is present after a successful find; toInt throws NumberFormatException if
            // the digits exceed the Int range.
            matcher.group(1)?.toInt()
        } else {
            null
        }
    }

    /**
     * Samples one forecast entry per day, so a 40-entry list yields five DayObjects and an empty
     * list yields an empty result. Each DayObject gets the English weekday name from dt in the
     * system time zone, the min and max temperature, the first weather condition's main text and
     * the date part of dt_txt.
     */
    @JvmStatic
    fun buildDayObjects(dailyForecasts: List<Daily>): ArrayList<DayObject> {
        val days = ArrayList<DayObject>()
        Log.d("LARGE_WIDGET_TAG", "DAYS LIST: ${dailyForecasts.size}")

        // One forecast entry out of every eight is taken as the day's sample
        for (i in 0..dailyForecasts.size - 1 step 8) {
            // dt is read as epoch seconds; ofInstant below needs dateMs to be non-null.
            val dateMs = dailyForecasts[i].dt?.let { java.time.Instant.ofEpochSecond(it.toInt().toLong()) }
            Log.d("LARGE_WIDGET_TAG", "DAY1: ${dailyForecasts[i]}")

            val dateTxt = dailyForecasts[i].dt_txt
            // The date part is the text before the first space of dt_txt, and it is null when
            // dt_txt is null.
            val date = dateTxt?.split(" ")?.getOrNull(0)

            val date1 = java.time.LocalDateTime.ofInstant(dateMs, java.time.ZoneId.systemDefault())
            val dayName = date1.dayOfWeek.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.ENGLISH)
            val minTemp = dailyForecasts[i].main?.temp_min
            val maxTemp = dailyForecasts[i].main?.temp_max
            // When weather is present, get(0) expects the list to be non-empty.
            val weatherStatus = dailyForecasts[i].weather?.get(0)?.main

            val dayObject = DayObject(dayName, minTemp, maxTemp, weatherStatus, date)
            days.add(dayObject)
        }
        Log.d("LARGE_WIDGET_TAG", "DAYs of week: $days")
        return days
    }

    /**
     * Returns the lowest temp_min when type is exactly "minimum", and otherwise the highest
     * temp_max, over entries whose dt_txt date part equals date. Temperatures are truncated toward
     * zero, so 12.9 counts as 12 and -3.7 as -3. With no matching entry, or an empty list, the
     * result is null.
     */
    @JvmStatic
    fun getTemperatureExtreme(type: String?, date: String?, days: List<Daily>): Int? {
        val temps = ArrayList<Int>()
        var result: Int? = null
        if (type == "minimum") {
            for (day in days) {
                val dayDate = day.dt_txt?.split(" ")?.getOrNull(0)
                if (date == dayDate) {
                    day.main?.temp_min?.toDouble()?.toInt()?.let { temps.add(it) }
                }
                Log.d("TEMP_PREF_TAG", temps.toString())
                // Recomputed after every entry, so once the loop ends it holds the extreme over
                // all matches.
                result = temps.minOrNull()
            }
        } else {
            for (day in days) {
                val dayDate = day.dt_txt?.split(" ")?.getOrNull(0)
                if (date == dayDate) {
                    day.main?.temp_max?.toDouble()?.toInt()?.let { temps.add(it) }
                }
                Log.d("TEMP_PREF_TAG", temps.toString())
                result = temps.maxOrNull()
            }
        }
        return result
    }

    /**
     * Registers a LibraryVersion into the Firebase component set. The value is built lazily by
     * running extractor on the container's Context, which is why Context is declared as a required
     * dependency.
     */
    @JvmStatic
    fun createContextComponent(name: String, extractor: LibraryVersionComponent.VersionExtractor<Context>): Component<LibraryVersion> {
        val builder = Component.intoSetBuilder(LibraryVersion::class.java)
        builder.add(Dependency.required(Context::class.java))
        builder.factory { c -> LibraryVersion.create(name, extractor.extract(c.get(Context::class.java))) }
        return builder.build()
    }

    /**
     * Writes a 7-byte sync-frame header into data for a frame of frameSize bytes: two fixed sync
     * bytes, the 0xFFFF marker, then the size as three big-endian bytes. When parseAc3Format reads
     * it back, the marker selects its 24-bit size branch with a 7-byte header, and the first 16
     * bits are 44096 rather than 44097, so no two bytes are added.
     */
    @JvmStatic
    fun writeSyncHeader(frameSize: Int, data: ParsableByteArray) {
        // Sets position 0 and limit 7, growing the backing array when it is shorter.
        data.reset(7)
        val bytes = data.data
        bytes[0] = 0xAC.toByte()
        bytes[1] = 0x40.toByte()
        bytes[2] = 0xFF.toByte()
        bytes[3] = 0xFF.toByte()
        // Only the low 24 bits of frameSize are kept; 0x012345 is written as 0x01, 0x23, 0x45.
        bytes[4] = ((frameSize shr 16) and 0xFF).toByte()
        bytes[5] = ((frameSize shr 8) and 0xFF).toByte()
        bytes[6] = (frameSize and 0xFF).toByte()
    }

    /**
     * Builds Hilt's factory for the two view models named in the key set; requests for any other
     * class go to owner. activity must implement hilt.ComponentManager and return a
     * di.ActivityComponent, or the casts throw ClassCastException.
     */
    @JvmStatic
    fun createActivityViewModelFactory(activity: ComponentActivity, owner: ViewModelProvider.Factory): HiltViewModelFactory {
        val entryPoint = (activity as hilt.ComponentManager).getGeneratedComponent() as di.ActivityComponent
        val module = entryPoint.singletonComponent

        val customControlViewModelKey = "com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel"
        val generalControlViewModelKey = "com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlViewModel"
        // These strings must equal the class names used as keys in ViewModelC's map, which they do
        // for the two imported view models.
        val set = ImmutableSet.of(customControlViewModelKey, generalControlViewModelKey)
        val repositoryFactory = ViewModelCBuilder(module)
        return HiltViewModelFactory(set, owner, repositoryFactory)
    }

    /**
     * Packs device state into bits: 1 for emulator, 2 for rooted, 4 for an attached or awaited
     * debugger. An emulator with a debugger gives 1 or 4 = 5.
     */
    @JvmStatic
    fun getDeviceFlags(): Int {
        var flags = if (isEmulator()) 1 else 0
        if (isRooted()) {
            flags = flags or 2
        }
        return if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) flags or 4 else flags
    }

    /**
     * Builds the same factory as createActivityViewModelFactory. requireActivity throws
     * IllegalStateException when the fragment is not attached.
     */
    @JvmStatic
    fun createFragmentViewModelFactory(fragment: Fragment, owner: ViewModelProvider.Factory): HiltViewModelFactory {
        // A fragment's component is its host activity's.
        val activityComponent = (fragment.requireActivity() as hilt.ComponentManager).getGeneratedComponent() as di.ActivityComponent

        val customControlViewModelKey = "com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel"
        val generalControlViewModelKey = "com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlViewModel"
        val set = ImmutableSet.of(customControlViewModelKey, generalControlViewModelKey)
        val repositoryFactory = ViewModelCBuilder(activityComponent.singletonComponent)
        return HiltViewModelFactory(set, owner, repositoryFactory)
    }

    /**
     * Builds the view-model component that HiltViewModelFactory asks for the view models named in
     * its key set; both take the app's custom-control repository.
     */
    private class ViewModelCBuilder(private val app: MyApplication) : ViewModelComponentBuilder {
        /**
         * Both inputs are dropped and the builder is returned, so the built component never sees
         * the SavedStateHandle or the ViewModelLifecycle.
         */
        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this
        override fun build(): ViewModelComponent = ViewModelC(app)
    }

    /**
     * Component whose map HiltViewModelFactory reads. Each Provider.get builds a new view model
     * from the application's custom-control repository.
     */
    private class ViewModelC(private val app: MyApplication) : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = mapOf(
            CustomControlViewModel::class.java.name to Provider { CustomControlViewModel(app.customControlRepository()) },
            GeneralControlViewModel::class.java.name to Provider { GeneralControlViewModel(app.customControlRepository()) }
        )
    }

    /**
     * Looks up the mapping id string resource by trying the first key and then the second. Returns
     * null when neither resource exists in the package that getResourceId chooses.
     */
    @JvmStatic
    fun getMappingFileId(context: Context): String? {
        var resId = getResourceId(context, "com.google.firebase.crashlytics.mapping_file_id", "string")
        if (resId == 0) {
            resId = getResourceId(context, "com.crashlytics.android.build_id", "string")
        }
        return if (resId != 0) {
            context.resources.getString(resId)
        } else null
    }

    /**
     * Resolves a resource id by name and type in the package that owns the app icon. It falls back
     * to context.packageName when there is no icon, when the icon lookup throws, or when the icon
     * belongs to the framework package "android". Returns 0 when no such resource exists.
     */
    @JvmStatic
    fun getResourceId(context: Context, key: String, str: String): Int {
        val resources = context.resources
        val icon = context.applicationContext.applicationInfo.icon
        var packageName: String
        if (icon > 0) {
            try {
                packageName = context.resources.getResourcePackageName(icon)
                if ("android" == packageName) {
                    packageName = context.packageName
                }
            } catch (e: Resources.NotFoundException) {
                packageName = context.packageName
            }
        } else {
            packageName = context.packageName
        }
        return resources.getIdentifier(key, str, packageName)
    }

    /**
     * The first value is used bytes (total blocks minus available blocks, times the block size),
     * and the second is the total capacity in bytes.
     */
    @JvmStatic
    fun getStorageUsage(): Pair<Long, Long> {
        val stat = android.os.StatFs(Environment.getExternalStorageDirectory().path)
        val bytesToUse = (stat.blockSizeLong * stat.blockCountLong) - (stat.blockSizeLong * stat.availableBlocksLong)
        val bytesFree = stat.blockSizeLong * stat.blockCountLong
        return Pair(bytesToUse, bytesFree)
    }

    /**
     * Percent of external storage in use, truncated and then clamped to 1..100; any exception
     * gives -1. With 64 GiB total and 16 GiB available the result is 75. A zero-size volume gives
     * 0.0 / 0, which is NaN, converts to 0 and is raised to 1.
     */
    @JvmStatic
    fun getStorageUsagePercent(): Int {
        return try {
            val stat = android.os.StatFs(Environment.getExternalStorageDirectory().path)
            val bytesToUse = (stat.blockSizeLong * stat.blockCountLong) - (stat.blockSizeLong * stat.availableBlocksLong)
            val bytesFree = stat.blockSizeLong * stat.blockCountLong
            val percent = ((bytesToUse.toDouble() / bytesFree) * 100).toInt()
            when {
                percent < 1 -> 1
                percent > 100 -> 100
                else -> percent
            }
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    /**
     * Lower-case hex alphabet that toHexString indexes by nibble value.
     */
    @JvmField
    val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Encodes each byte as two lower-case hex characters, high nibble first: 0x0A gives "0a" and
     * -1 gives "ff". An empty array gives an empty string.
     */
    @JvmStatic
    fun toHexString(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        var index = 0
        var i = 0
        while (index < bytes.size) {
            // Masking with 255 turns the signed byte into 0..255, so the nibble indices below fall
            // in 0..15.
            val b = bytes[index].toInt() and 255
            hexChars[i++] = hexDigits[b ushr 4]
            hexChars[i++] = hexDigits[b and 15]
            index++
        }
        return String(hexChars)
    }

    /**
     * Reads the boolean manifest meta-data entry once and caches it in perfLogcatEnabled. A
     * missing package or null metaData is logged and returns false without being cached.
     */
    @JvmStatic
    fun isPerfLogcatEnabled(context: Context): Boolean {
        val size = perfLogcatEnabled
        if (size != null) {
            return size
        }
        return try {
            val packageName = context.packageManager.getApplicationInfo(context.packageName, 128)
                                 .metaData.getBoolean("firebase_performance_logcat_enabled", false)
            perfLogcatEnabled = packageName
            packageName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.i("FirebasePerformance", "No perf logcat meta data found " + e.message)
            false
        } catch (e2: NullPointerException) {
            Log.i("FirebasePerformance", "No perf logcat meta data found " + e2.message)
            false
        }
    }

    /**
     * True when Build.PRODUCT contains "sdk" or Build.HARDWARE contains "goldfish" or "ranchu";
     * these are case-sensitive substring checks.
     */
    @JvmStatic
    fun isEmulator(): Boolean {
        if (!Build.PRODUCT.contains("sdk")) {
            val hardware: String = Build.HARDWARE
            if (!hardware.contains("goldfish") && !hardware.contains("ranchu")) {
                return false
            }
        }
        return true
    }

    /**
     * Returns true whenever MyApplication.from returns. The flag set is built empty, so the
     * single-binding check passes and the empty branch is taken.
     */
    @JvmStatic
    fun readGetContextFixFlag(context: Context): Boolean {
        MyApplication.from(context)
        // No @DisableFragmentGetContextFix flag is bound, so the set is empty.
        val flagList = ImmutableSet.of<Boolean>()
        Preconditions.checkState(
            flagList.size <= 1,
            "Cannot bind the flag @DisableFragmentGetContextFix more than once."
        )
        if (flagList.isEmpty()) {
            return true
        }
        return flagList.iterator().next()
    }

    /**
     * Reports root in three cases: test-keys in Build.TAGS on a non-emulator,
     * /system/app/Superuser.apk present on any device, or /system/xbin/su present on a
     * non-emulator.
     */
    @JvmStatic
    fun isRooted(): Boolean {
        val emulator = isEmulator()
        val Tags: String? = Build.TAGS
        if (!emulator && Tags != null && Tags.contains("test-keys")) {
            return true
        }
        if (File("/system/app/Superuser.apk").exists()) {
            return true
        }
        val suFile = File("/system/xbin/su")
        // On an emulator, the su file alone does not count.
        return !emulator && suFile.exists()
    }

    /**
     * Forwards the message to logging.BillingLogger.log.
     */
    @JvmStatic
    fun logBilling(message: String) = logging.BillingLogger.log(message)

    /**
     * Handles one received message intent in two independent steps. First, it logs an analytics
     * "_nr" event when hasAnalyticsFlag allows. Second, for a non-null intent that is not the
     * direct-boot action, and only when isBigQueryExportEnabled is true, it sends a
     * MessagingClientEvent through the transport. A missing TransportFactory is logged and nothing
     * is sent.
     */
    @JvmStatic
    fun logMessageDelivery(intent: Intent?) {
        // hasAnalyticsFlag already returns false for a null or direct-boot intent, so the !! on
        // the next line never sees null.
        if (hasAnalyticsFlag(intent)) {
            logScionEvent(intent!!.extras, "_nr")
        }
        if (intent == null ||  "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == intent.getAction()) {
            return
        }
        if (isBigQueryExportEnabled()) {
            var metricPayload: MessagingClientEvent? = null
            val transportFactory: TransportFactory? = FirebaseMessaging.getTransportFactory()
            if (transportFactory == null) {
                Log.e(
                    "FirebaseMessaging",
                    "TransportFactory is null. Skip exporting message delivery metrics to Big Query"
                )
            } else {
                var extras: Bundle? = intent.extras
                if (extras == null) {
                    extras = Bundle.EMPTY
                }
                // TTL may arrive as an Int or a String, so "60" and 60 both give 60. A non-numeric
                // string, or any other type, gives 0.
                val ttlRaw: Any? = extras!!.get("google.ttl")
                val ttl =
                    if (ttlRaw is Int) {
                        ttlRaw
                    } else if (ttlRaw is String) {
                        try {
                            Integer.parseInt(ttlRaw)
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "Invalid TTL: " + ttlRaw)
                            0
                        }
                    } else {
                        0
                    }
                // The instance id comes from the "google.to" extra and falls back to the Firebase
                // Installations id when that is null or empty. The fallback blocks the calling
                // thread in Tasks.await. Its failures are rethrown as RuntimeException outside the
                // send's try, so they reach the caller.
                var messageId: String? = extras.getString("google.to")
                if (TextUtils.isEmpty(messageId)) {
                    try {
                        val defaultApp = FirebaseApp.getInstance()
                        Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.")
                        messageId = Tasks.await(defaultApp.get(FirebaseInstallationsApi::class.java).id)
                    } catch (e: ExecutionException) {
                        throw RuntimeException(e)
                    } catch (e2: InterruptedException) {
                        throw RuntimeException(e2)
                    }
                }
                val firebaseApp = FirebaseApp.getInstance()
                val packageName: String = firebaseApp.applicationContext.getPackageName()
                // The type is a display notification when NotificationParams recognises
                // notification keys in the extras, and a data message otherwise.
                val messageType =
                    if (NotificationParams.isNotification(extras))
                        MessagingClientEvent.MessageType.DISPLAY_NOTIFICATION
                    else
                        MessagingClientEvent.MessageType.DATA_MESSAGE
                // Priority comes from "google.delivered_priority", else from "google.priority".
                // When the delivered value is absent and "google.priority_reduced" is "1",
                // priority is 2. Otherwise "high" gives 1, "normal" gives 2, and anything else,
                // including null, gives 0.
                var priorityString: String? = extras.getString("google.delivered_priority")
                val priority: Int
                if (priorityString == null && "1" == extras.getString("google.priority_reduced")) {
                    priority = 2
                } else {
                    if (priorityString == null) {
                        priorityString = extras.getString("google.priority")
                    }
                    priority = if ("high" == priorityString) 1 else if ("normal" != priorityString) 0 else 2
                }
                // Maps priority to the reported number: 2 gives 5, 1 gives 10 and 0 gives 0, so a
                // "high" message reports 10.
                val priorityValue = if (priority == 2) 5 else if (priority == 1) 10 else 0
                // The message id comes from "google.message_id", else from "message_id"; when both
                // are absent it is sent as an empty string.
                var deliveredMessageId: String? = extras.getString("google.message_id")
                if (deliveredMessageId == null) {
                    deliveredMessageId = extras.getString("message_id")
                }
                val str3: String? = extras.getString("from")
                // Only a sender beginning with /topics/ is kept as the topic. "/topics/news"
                // stays, and any other sender becomes an empty topic.
                val topic: String? =
                        if (str3 == null || !str3.startsWith("/topics/")) {
                            null
                        } else {
                            str3
                        }
                val string4 = extras.getString("collapse_key")
                val string5 = extras.getString("google.c.a.m_l")
                val string6 = extras.getString("google.c.a.c_l")
                // Project number: explicit sender id, then the configured sender id, then the app id
                val projectNumber: Long = run {
                    // A non-numeric sender-id extra is logged, and the lookup falls through to the
                    // configured sender id.
                    if (extras.containsKey("google.c.sender.id")) {
                        try {
                            return@run java.lang.Long.parseLong(extras.getString("google.c.sender.id"))
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing project number", e)
                        }
                    }
                    val app = FirebaseApp.getInstance()
                    val options = app.options
                    val senderId = options.gcmSenderId
                    if (senderId != null) {
                        try {
                            return@run java.lang.Long.parseLong(senderId)
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing sender ID", e)
                        }
                    }
                    val appId = options.applicationId
                    // An app id that does not start with "1:" is parsed whole. One that does is
                    // split on ':' and its second part is parsed, so "1:42:android:x" gives 42.
                    // Parse failures and empty parts give 0.
                    if (!appId.startsWith("1:")) {
                        try {
                            java.lang.Long.parseLong(appId)
                        } catch (e: NumberFormatException) {
                            Log.w("FirebaseMessaging", "error parsing app ID", e)
                            0L
                        }
                    } else {
                        val parts = appId.split(":")
                        if (parts.size >= 2) {
                            val projectPart = parts[1]
                            if (projectPart.isNotEmpty()) {
                                try {
                                    java.lang.Long.parseLong(projectPart)
                                } catch (e: NumberFormatException) {
                                    Log.w("FirebaseMessaging", "error parsing app ID", e)
                                    0L
                                }
                            } else {
                                0L
                            }
                        } else {
                            0L
                        }
                    }
                }
                // Negative numbers are reported as 0.
                val L1: Long = if (projectNumber > 0L) projectNumber else 0L
                metricPayload =
                    MessagingClientEvent.newBuilder()
                        .setProjectNumber(L1)
                        .setMessageId(deliveredMessageId ?: "")
                        .setInstanceId(messageId)
                        .setMessageType(messageType)
                        .setSdkPlatform(MessagingClientEvent.SDKPlatform.ANDROID)
                        .setPackageName(packageName)
                        .setCollapseKey(string4 ?: "")
                        .setPriority(priorityValue)
                        .setTtl(ttl)
                        .setTopic(topic ?: "")
                        .setEvent(MessagingClientEvent.Event.MESSAGE_DELIVERED)
                        .setAnalyticsLabel(string5 ?: "")
                        .setComposerLabel(string6 ?: "")
                        .build()
            }
            if (metricPayload != null) {
                try {
                    val intExtra: Int = intent.getIntExtra("google.product_id", 111881503)
                    val eventCode = ProductData.withProductId(intExtra)
                    // Events are proto-encoded: the transformer serialises the extension to bytes,
                    // and ProductData carries the intent's product id, or the fixed default when
                    // the extra is absent.
                    val encoding = Encoding.of("proto")
                    val transformer = Transformer<MessagingClientEventExtension, ByteArray> { it.toByteArray() }
                    val transport0 =
                        transportFactory!!.getTransport(
                            "FCM_CLIENT_EVENT_LOGGING",
                            MessagingClientEventExtension::class.java,
                            encoding,
                            transformer
                        )
                    val builder = MessagingClientEventExtension.newBuilder()
                    builder.setMessagingClientEvent(metricPayload)
                    val event = builder.build()
                    transport0.send(
                        Event.ofData(
                            event,
                            eventCode
                        )
                    )
                } catch (e4: RuntimeException) {
                    // Transport RuntimeExceptions are logged here and not rethrown, so a failed
                    // export does not propagate out of this method.
                    Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e4)
                }
            }
        }
    }

    /**
     * Copies the analytics keys of a message bundle into a new Bundle and logs it as event str
     * under origin "fcm". Without a default FirebaseApp it logs and returns, and a null bundle
     * counts as empty. Only keys present in the source are copied, so an empty bundle yields just
     * "_nmc", and only for "_nr" and "_nf" events.
     */
    @JvmStatic
    fun logScionEvent(bundle: Bundle?, str: String) {
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            Log.e("FirebaseMessaging", "Default FirebaseApp has not been initialized. Skip logging event to GA.")
            return
        }
        val nonNullExtras = bundle ?: Bundle()
        val bundle2 = Bundle()
        val string = nonNullExtras.getString("google.c.a.c_id")
        if (string != null) {
            bundle2.putString("_nmid", string)
        }
        val string2 = nonNullExtras.getString("google.c.a.c_l")
        if (string2 != null) {
            bundle2.putString("_nmn", string2)
        }
        val string3 = nonNullExtras.getString("google.c.a.m_l")
        // Label and channel are skipped when empty as well as when null, unlike the id and name
        // above.
        if (!TextUtils.isEmpty(string3)) {
            bundle2.putString("label", string3)
        }
        val string4 = nonNullExtras.getString("google.c.a.m_c")
        if (!TextUtils.isEmpty(string4)) {
            bundle2.putString("message_channel", string4)
        }
        var from: String? = nonNullExtras.getString("from")
        if (from == null || !from.startsWith("/topics/")) {
            from = null
        }
        if (from != null) {
            bundle2.putString("_nt", from)
        }
        // Timestamp and use-device-time values are parsed as Int. A non-numeric value is logged
        // and left out rather than failing the event.
        val string5 = nonNullExtras.getString("google.c.a.ts")
        if (string5 != null) {
            try {
                bundle2.putInt("_nmt", Integer.parseInt(string5))
            } catch (e2: NumberFormatException) {
                Log.w("FirebaseMessaging", "Error while parsing timestamp in GCM event", e2)
            }
        }
        var useDeviceTimeStr: String? = null
        if (nonNullExtras.containsKey("google.c.a.udt")) {
            useDeviceTimeStr = nonNullExtras.getString("google.c.a.udt")
        }
        if (useDeviceTimeStr != null) {
            try {
                bundle2.putInt("_ndt", useDeviceTimeStr.toInt())
            } catch (e3: NumberFormatException) {
                Log.w("FirebaseMessaging", "Error while parsing use_device_time in GCM event", e3)
            }
        }
        val str2 = if (NotificationParams.isNotification(nonNullExtras)) "display" else "data"
        // The message-type parameter is attached only to "_nr" and "_nf" events.
        if ("_nr" == str || "_nf" == str) {
            bundle2.putString("_nmc", str2)
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            Log.d("FirebaseMessaging", "Logging to scion event=" + str + " scionPayload=" + bundle2)
        }
        // AnalyticsConnector is optional; without it the event is dropped with a warning.
        val analyticsHandle = FirebaseApp.getInstance().get(AnalyticsConnector::class.java)
        if (analyticsHandle != null) {
            analyticsHandle.logEvent("fcm", str, bundle2)
        } else {
            Log.w("FirebaseMessaging", "Unable to log event: analytics library is missing")
        }
    }

    /**
     * Only writes a debug line. The five ad-callback names at the end of the object forward here.
     */
    @JvmStatic
    fun logInterstitialDismissed() {
        Log.d("AD_LISTENER_TAG", "onInterstitialAdDismissed: Interstitial Ad Dismissed")
    }

    // Reads the sync frame header fields: version, sample rate, frame size and sample count, in
    // that order
    @JvmStatic
    fun parseAc3Format(parsableBitArray: ParsableBitArray): IntArray {
        // Fields are read strictly in stream order, so each readBits call depends on the ones
        // before it. The first 16 bits are kept for the size adjustment below.
        val syncWord = parsableBitArray.readBits(16)
        var frameSize = parsableBitArray.readBits(16)
        val headerSize: Int
        // A 16-bit size of 65535 means a 24-bit size follows and the header is 7 bytes instead of
        // 4. So 0xFFFF followed by 1000 gives a sample size of 1007, which matches the header that
        // writeSyncHeader writes.
        if (frameSize == 65535) {
            frameSize = parsableBitArray.readBits(24)
            headerSize = 7
        } else {
            headerSize = 4
        }
        var sampleSize = frameSize + headerSize
        // A first word of 44097 adds 2 more bytes to the sample size.
        if (syncWord == 44097) {
            sampleSize += 2
        }
        // Variable-length count: a 2-bit value of 3 is extended by 2-bit groups, each followed by
        // a continue bit. For 3, then 01 and a 0 bit, the count is 3 + 1 = 4. For 3, then 01 and a
        // 1 bit, then 00 and a 0 bit, value becomes (1 + 1) shl 2 = 8 and the count is 3 + 8 = 11.
        var numBlocks = parsableBitArray.readBits(2)
        if (numBlocks == 3) {
            var value = 0
            while (true) {
                var read = parsableBitArray.readBits(2) + value
                if (!parsableBitArray.readBit()) {
                    numBlocks += read
                    break
                }
                read++
                value = read shl 2
            }
        }
        // 10-bit counter. Taken modulo 5 below, it adds one sample to some frames.
        val sequenceCounter = parsableBitArray.readBits(10)
        // A set flag followed by a non-zero 3-bit field means 2 extra bits to skip.
        if (parsableBitArray.readBit() && parsableBitArray.readBits(3) > 0) {
            parsableBitArray.skipBits(2)
        }
        val sampleRate = if (parsableBitArray.readBit()) 48000 else 44100
        val frameRateIndex = parsableBitArray.readBits(4)
        val iArr = frameSizeTable
        var sampleCount = 0
        // For 44100 only index 13 is valid, giving 2048; other indices leave the count at 0. For
        // 48000, indices 0 to 13 look up the table. For example, index 8 (800) with counter 7,
        // where 7 % 5 = 2, becomes 801.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            sampleCount = iArr[frameRateIndex]
        } else if (sampleRate == 48000 && frameRateIndex < 14) {
            sampleCount = iArr[frameRateIndex]
            when (sequenceCounter % 5) {
                1, 3 -> if (frameRateIndex == 3 || frameRateIndex == 8) sampleCount++
                2 -> if (frameRateIndex == 8 || frameRateIndex == 11) sampleCount++
                4 -> if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) sampleCount++
            }
        }
        // The result holds, in order: the variable count, the sample rate, the sample size in
        // bytes and the sample count.
        return intArrayOf(numBlocks, sampleRate, sampleSize, sampleCount)
    }

    /**
     * Parses a complete atom into its system UUID, version and data payload. It returns null for
     * null input, fewer than 32 bytes, a size field not equal to the array length, a different
     * atom type constant, a version above 1 (which is logged), or a data length that does not end
     * exactly at the array end.
     */
    @JvmStatic
    fun parsePsshAtom(bytes: ByteArray?): Triple<UUID, Int, ByteArray>? {
        val data2 = ParsableByteArray(bytes ?: return null)
        if (data2.limit() < 32) {
            return null
        }
        data2.position = 0
        // The atom size is read first, then compared with the bytes left plus the size field
        if (data2.readInt() != data2.limit() - data2.position + 4) {
            return null
        }
        if (data2.readInt() != 1886614376) {
            return null
        }
        val fullAtom = data2.readInt()
        // The version is the top byte of the full-atom word; the low 24 bits are ignored.
        val version = fullAtom shr 24 and 255
        if (version > 1) {
            Log.w("PsshAtomUtil", "Unsupported pssh version: $version")
            return null
        } else {
            val uuid = UUID(data2.readLong(), data2.readLong())
            if (version == 1) {
                // Version 1 carries a count of 16-byte key ids, which are skipped. Their bytes
                // still come before the data-length check below.
                data2.skipBytes(data2.readUnsignedIntToInt() * 16)
            }
            val dataSize = data2.readUnsignedIntToInt()
            // For example, a version 0 atom with 4 data bytes is 36 bytes long: size, type,
            // full-atom word, 16-byte UUID, data length and data.
            if (dataSize != data2.limit() - data2.position) {
                return null
            }
            val data = ByteArray(dataSize)
            data2.readBytes(data, 0, dataSize)
            return Triple(
                uuid,
                version,
                data
            )
        }
    }

    /**
     * Returns the payload only when the atom parses and its UUID equals uuid. A mismatch is logged
     * and gives null.
     */
    @JvmStatic
    fun getPsshData(array: ByteArray?, uuid: UUID): ByteArray? {
        val atom = parsePsshAtom(array) ?: return null
        return if (!uuid.equals(atom.first)) {
            Log.w("PsshAtomUtil", "UUID mismatch. Expected: $uuid, got: ${atom.first}.")
            null
        } else {
            atom.third
        }
    }

    /**
     * Maps a 4-bit block-size key to samples per block, reading the explicit size from i2 for keys
     * 6 and 7. Key 0, and anything outside 1..15, gives -1. Because keys 6 and 7 consume one or
     * two bytes, the call must come at the header position where those bytes sit.
     */
    @JvmStatic
    fun getFrameSampleCount(firstByte: Int, i2: ParsableByteArray): Int {
        return when (firstByte) {
            1 -> 192
            // Keys 2 to 5 give 576, 1152, 2304 and 4608.
            2, 3, 4, 5 -> 576 shl (firstByte - 2)
            // Stored as size minus one, so 255 read here means 256.
            6 -> i2.readUnsignedByte() + 1
            7 -> i2.readUnsignedShort() + 1
            // Keys 8 to 15 double from 256 up to 32768.
            8, 9, 10, 11, 12, 13, 14, 15 -> 256 shl (firstByte - 8)
            else -> -1
        }
    }

    @JvmStatic
    fun <S : Any> mergeFilters(
        filter1: S?, arrayOfStr: Array<String>?, map: Map<String?, S?>, newFilter: () -> S, chain: (S, S?) -> Unit
    ): S? {
        // With no base filter, no keys gives null and one key returns the mapped filter itself.
        // Several keys combine into a new filter, and a key missing from map passes null to chain.
        // The filter type (ExoPlayer's TtmlStyle) is package-private, so it comes in as S with its
        // constructor and chain.
        if (filter1 == null) {
            if (arrayOfStr == null) {
                return null
            } else if (arrayOfStr.size == 1) {
                return if (map.get(arrayOfStr[0])
                    != null
                ) map[arrayOfStr[0]] else null
            } else if (arrayOfStr.size > 1) {
                val filter = newFilter()
                for (i in arrayOfStr.indices) {
                    // chain is called once per key, in array order, on the same new filter.
                    chain(filter, map.get(arrayOfStr[i]))
                }
                return filter
            }
        } else if (arrayOfStr != null && arrayOfStr.size == 1) {
            chain(filter1, map.get(arrayOfStr[0]))
        } else if (arrayOfStr != null && arrayOfStr.size > 1) {
            for (i in arrayOfStr.indices) {
                chain(filter1, map.get(arrayOfStr[i]))
            }
        }
        // Also reached when filter1 is null and arrayOfStr is empty, which gives null. With a base
        // filter, the keys are chained onto filter1 itself and filter1 is returned.
        return filter1
    }

    /**
     * Fills a month grid of up to 42 cells for the current month and marks today's cell with a
     * background and white text. It also shows the day number and a "month year" header, and makes
     * a tap open the app's launch activity. The RemoteViews is built fresh and pushed whole with
     * updateAppWidget.
     */
    @JvmStatic
    fun updateCalendarLargeWidget3(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.calendar_large_widget3)
        val calendar = Calendar.getInstance()

        // Get the number of days in the current month
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Get the day of the week index for the first day of the month (0 = Sunday, 1 = Monday, ...)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the index is 0 to 6, and Sunday's 0 becomes 7.
        // A month starting on Wednesday gives 3, and the loop below adds two leading blanks; a 1st
        // on Sunday gets six.
        var startDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (startDayIndex < 1) {
            startDayIndex += 7
        }

        // Create a list to store the days
        val daysList = ArrayList<String>()

        // Add empty strings for days before the first day of the month
        for (i in 1 until startDayIndex) {
            daysList.add("")
        }

        // Add days to the list
        for (i in 1..daysInMonth) {
            daysList.add(i.toString())
        }
        Log.i("Receive_TAG", "updateAppWidget: Days list are $daysList")
        // Launch intent of the fixed package. With request code 0 and FLAG_UPDATE_CURRENT, later
        // calls reuse the same PendingIntent and replace its extras.
        val intent = context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol")

        views.setOnClickPendingIntent(R.id.calendar_parent_container, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))


// Initialize images to transparent background
        for (i in 1..42) {
            // Cells are looked up by name, img1 to img42, for six rows of seven. getIdentifier
            // returns 0 for a name the layout lacks.
            val imgId = context.resources.getIdentifier("img$i", "id", context.packageName)
            views.setImageViewResource(imgId, android.R.color.transparent)
        }

// Set day values from the list to the corresponding TextViews
        for ((index, day) in daysList.withIndex()) {
            // Entry i of the list goes to day_(i + 1), so the first leading blank lands in day_1.
            views.setTextViewText(context.resources.getIdentifier("day_${index + 1}", "id", context.packageName), day)
        }
            // More than 35 cells needs a sixth row. For example, a 31-day month whose 1st is a
            // Saturday has 5 blanks plus 31 days, which is 36 cells. The loop above already wrote
            // those cells; this block also reveals view7.
            if (daysList.size > 35) {
            Log.i("VISIBILTY_TAG", "CalendarLargeWidget1: Make View 7 visible")
            views.setViewVisibility(R.id.view7, View.VISIBLE)  // Show the line
            for (i in 0..6) {
                val index = 35 + i
                if (index < daysList.size) {
                    val dayTextViewId = context.resources.getIdentifier("day_${index + 1}", "id", context.packageName)
                    views.setTextViewText(dayTextViewId, daysList[index])
                }
            }
        }



// Highlight the current date
        var dayId = 0
        // Counts non-blank cells until the count equals today's day of month; dayId is then that
        // cell's 1-based number. With two leading blanks and today the 5th, the 5th sits at index
        // 6, so dayId is 7. If no cell matches, dayId stays 0.
        var dayCount = 0
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        for (i in 0..daysList.size-1) {
            views.setViewVisibility(context.resources.getIdentifier("img$i", "id", context.packageName), View.INVISIBLE) // Reset all days

            views.setTextColor(context.resources.getIdentifier("day_$i", "id", context.packageName), Color.BLACK) // Reset day colors

            if (daysList[i].isNotEmpty()) {
                dayCount++
                if (dayCount == today) {
                    dayId = i + 1
                    break
                }
            }
        }
// Highlight the current date
        val currentDayId = context.resources.getIdentifier("img$dayId", "id", context.packageName)
        // img$dayId and day_$dayId use the same 1-based numbering as the text cells set above.
        views.setInt(currentDayId, "setBackgroundResource", R.drawable.ic_largecalender3_selecteddate_bg) // Background for selected day
        views.setTextColor(context.resources.getIdentifier("day_$dayId", "id", context.packageName), Color.WHITE)

        val dateDate = Calendar.getInstance()
        val dateFormatDate = SimpleDateFormat("d", Locale.ENGLISH)
        val dateFormatMonthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

        val date = dateFormatDate.format(dateDate.time)
        // English month name and year for the header.
        var monthYear = dateFormatMonthYear.format(dateDate.time)

        views.setTextViewText(R.id.current_date_calendarlarge3, date)

        views.setTextViewText(R.id.current_month_year_largecalendar3, monthYear)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    @JvmStatic
    fun restoreThreadContext(context: CoroutineContext, state: Any?) {
        // emptyState is what updateThreadContextState returns for a context with no thread-context
        // elements, and nothing needs restoring for it.
        if (state === emptyState) {
            return
        }
        if (state !is ArrayList<*>) {
            val element = context.fold(null, findElement)
            checkNotNull(element)
            throw NullPointerException()
        }
        val elements = state
        val lastIndex = elements.size - 1
        if (lastIndex >= 0) {
            elements[lastIndex]
            throw NullPointerException()
        }
    }

    /**
     * Same grid as updateCalendarLargeWidget3, on a different layout and highlight drawable, and
     * without resetting text colours. The header shows the English weekday, the month in upper
     * case and the day number.
     */
    @JvmStatic
    fun updateCalendarLargeWidget6(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.calendar_large_widget6)
        val calendar = Calendar.getInstance()

        // Get the number of days in the current month
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Get the day of the week index for the first day of the month (0 = Sunday, 1 = Monday, ...)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Monday-first offset as in updateCalendarLargeWidget3: Sunday maps to 7, so startDayIndex
        // - 1 blank cells lead the grid.
        var startDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (startDayIndex < 1) {
            startDayIndex += 7
        }

        // Create a list to store the days
        val daysList = ArrayList<String>()

        // Add empty strings for days before the first day of the month
        for (i in 1 until startDayIndex) {
            daysList.add("")
        }

        // Add days to the list
        for (i in 1..daysInMonth) {
            daysList.add(i.toString())
        }
        // Every image cell is set to the transparent colour resource before today's cell gets its
        // background.
        for (i in 1..42) {
            views.setImageViewResource(
                context.resources.getIdentifier("img$i", "id", context.packageName),
                android.R.color.transparent
            )
        }
        Log.i("Receive_TAG_CalendarWidget5", "updateAppWidget: Days list are $daysList")
        val intent = context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol")

        views.setOnClickPendingIntent(R.id.calendar_parent_container, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

// Set day values from the list to the corresponding TextViews
        for ((index, day) in daysList.withIndex()) {
            views.setTextViewText(context.resources.getIdentifier("day_${index + 1}", "id", context.packageName), day)
        }

            // Same sixth-row handling as updateCalendarLargeWidget3: more than 35 cells reveals
            // view7.
            if (daysList.size > 35) {
            Log.i("VISIBILTY_TAG", "CalendarLargeWidget1: Make View 7 visible")
            views.setViewVisibility(R.id.view7, View.VISIBLE)  // Show the line
            for (i in 0..6) {
                val index = 35 + i
                if (index < daysList.size) {
                    val dayTextViewId = context.resources.getIdentifier("day_${index + 1}", "id", context.packageName)
                    views.setTextViewText(dayTextViewId, daysList[index])
                }
            }
        }


// Highlight the current date
        var dayId = 0
        var dayCount = 0
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        // Same today search as in updateCalendarLargeWidget3: dayId is the 1-based cell of today's
        // date, or 0 when no cell matches.
        for (i in 0..daysList.size-1) {
            views.setViewVisibility(context.resources.getIdentifier("img$i", "id", context.packageName), View.INVISIBLE) // Reset all days
            if (daysList[i].isNotEmpty()) {
                dayCount++
                if (dayCount == today) {
                    dayId = i + 1
                    break
                }
            }
        }
// Highlight the current date
        val currentDayId = context.resources.getIdentifier("img$dayId", "id", context.packageName)
        views.setInt(currentDayId, "setBackgroundResource", R.drawable.ic_calendar6_selecteddate_bg) // Background for selected day

        val dateDate = Calendar.getInstance()
        val dateFormatDay = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormatMonth = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val dateFormatDate = SimpleDateFormat("d", Locale.ENGLISH)

        val day = dateFormatDay.format(dateDate.time)
        // Passing Locale.ENGLISH to uppercase keeps the result independent of the device locale.
        var month = dateFormatMonth.format(dateDate.time).uppercase(Locale.ENGLISH) // Convert month to uppercase
        val date = dateFormatDate.format(dateDate.time)

        views.setTextViewText(R.id.current_day_largecalendar6, day)
        views.setTextViewText(R.id.current_month_largecalendar6, month)
        views.setTextViewText(R.id.current_date_largecalendar6, date)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Posts runnable to a Handler on the main looper with zero delay. It runs later on the main
     * thread, never inside this call.
     */
    @JvmStatic
    fun backgroundExecutor(runnable: Runnable) {
        val mainLooper: Looper = Looper.getMainLooper()
        val handler = Handler(mainLooper)
        handler.postDelayed(runnable, 0)
    }

    /**
     * Same grid as the other large calendars, on its own layout. Only today's image gets a
     * background, there are no text colour changes, and the header shows the English month and
     * year.
     */
    @JvmStatic
    fun updateCalendarLargeWidget9(context: Context, appWidgetManager: AppWidgetManager, appWidgetId : Int) {
        val views = RemoteViews(context.packageName, R.layout.calendar_large_widget9)
        val calendar = Calendar.getInstance()

        // Get the number of days in the current month
        val daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Get the day of the week index for the first day of the month (0 = Sunday, 1 = Monday, ...)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        var startDayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
        if (startDayIndex < 1) {
            startDayIndex += 7
        }

        // Create a list to store the days
        val daysList = ArrayList<String>()

        // Add empty strings for days before the first day of the month
        for (i in 1 until startDayIndex) {
            daysList.add("")
        }

        // Add days to the list
        for (i in 1..daysInMonth) {
            daysList.add(i.toString())
        }
        for (i in 1..42) {
            views.setImageViewResource(
                context.resources.getIdentifier("img$i", "id", context.packageName),
                android.R.color.transparent
            )
        }
        val intent = context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol")

        views.setOnClickPendingIntent(R.id.calendar_parent_container, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        Log.i("Receive_TAG_CalendarWidget5", "updateAppWidget: Days list are $daysList")
// Set day values from the list to the corresponding TextViews
        for ((index, day) in daysList.withIndex()) {
            views.setTextViewText(context.resources.getIdentifier("day_${index + 1}", "id", context.packageName), day)
        }

        if (daysList.size > 35) {
            Log.i("VISIBILTY_TAG", "CalendarLargeWidget1: Make View 7 visible")
            views.setViewVisibility(R.id.view7, View.VISIBLE)  // Show the line
            for (i in 0..6) {
                val index = 35 + i
                if (index < daysList.size) {
                    val dayTextViewId = context.resources.getIdentifier("day_${index + 1}", "id", context.packageName)
                    views.setTextViewText(dayTextViewId, daysList[index])
                }
            }
        }


// Highlight the current date
        var dayId = 0
        var dayCount = 0
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        for (i in 0..daysList.size-1) {
            views.setViewVisibility(context.resources.getIdentifier("img$i", "id", context.packageName), View.INVISIBLE) // Reset all days
            if (daysList[i].isNotEmpty()) {
                dayCount++
                if (dayCount == today) {
                    dayId = i + 1
                    break
                }
            }
        }
// Highlight the current date
        val currentDayId = context.resources.getIdentifier("img$dayId", "id", context.packageName)
        val date = Calendar.getInstance()
        val dateFormatDate = SimpleDateFormat("d", Locale.ENGLISH)
        val dateFormatMonthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

        var monthYear = dateFormatMonthYear.format(date.time)
        // currentDayId resolves to 0 when today was not found, because dayId stays 0 and no img0
        // cell is named in the 1 to 42 range used above.
        views.setInt(currentDayId, "setBackgroundResource", R.drawable.ic_largecalendar9_selecteddate) // Background for selected day
        views.setTextViewText(R.id.current_month_and_year, monthYear)
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    /**
     * Converts a Long to an Int, saturating at the Int limits: 3000000000 gives 2147483647 and
     * -3000000000 gives -2147483648.
     */
    @JvmStatic
    fun toIntClamped(value: Long): Int {
        return when {
            value > Integer.MAX_VALUE -> Integer.MAX_VALUE
            value < Integer.MIN_VALUE -> Integer.MIN_VALUE
            else -> value.toInt()
        }
    }

    /**
     * Shows today's day number and a "month year" header, and opens the app's launch activity on
     * tap.
     */
    @JvmStatic
    fun updateCalendarSmallWidget3(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.calendar_small_widget3)
        val dateDate = Calendar.getInstance()
        val dateFormatDay = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormatDate = SimpleDateFormat("d", Locale.ENGLISH)
        val dateFormatMonthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

        views.setOnClickPendingIntent(R.id.calendar_small_container_3, PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))


        val date = dateFormatDate.format(dateDate.time)
        var monthYear = dateFormatMonthYear.format(dateDate.time)

        views.setTextViewText(R.id.current_date_calendar3, date)


        // Convert only the first character of the month to uppercase
        monthYear = monthYear.takeIf { it.isNotEmpty() }?.run { substring(0, 1).uppercase() + substring(1) } ?: monthYear

        views.setTextViewText(R.id.current_month_year_calendar3, monthYear)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Computes the SHA-1 of value's bytes in the platform default charset and returns it as 40
     * lower-case hex characters via toHexString. When the platform has no SHA-1, it logs and
     * returns an empty string.
     */
    @JvmStatic
    fun sha1Hex(value: String): String {
        val bytes = value.toByteArray(java.nio.charset.Charset.defaultCharset())
        val digest: MessageDigest
        try {
            digest = MessageDigest.getInstance("SHA-1")
        } catch (e: NoSuchAlgorithmException) {
            Log.e("FirebaseCrashlytics", "Could not create hashing algorithm: SHA-1, returning empty string.", e)
            return ""
        }
        digest.update(bytes)
        return toHexString(digest.digest())
    }

    /**
     * Shows the weekday and month in upper case along with the day number; a tap opens the app.
     */
    @JvmStatic
    fun updateCalendarSmallWidget6(context: Context, appWidgetManager: AppWidgetManager, appWidgetId : Int) {
        val views = RemoteViews(context.packageName, R.layout.calendar_small_widget6)
        val dateDate = Calendar.getInstance()
        val dateFormatDay = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormatMonth = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val dateFormatDate = SimpleDateFormat("d", Locale.ENGLISH)

        views.setOnClickPendingIntent(R.id.calendar_small_container_6, PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        var day = dateFormatDay.format(dateDate.time).uppercase(Locale.ENGLISH) // Convert day to uppercase
        var month = dateFormatMonth.format(dateDate.time).uppercase(Locale.ENGLISH) // Convert month to uppercase
        val date = dateFormatDate.format(dateDate.time)

        day = day.takeIf { it.isNotEmpty() }?.run { substring(0, 1).uppercase() + substring(1) } ?: day

        views.setTextViewText(R.id.current_day_calendar6, day)


        views.setTextViewText(R.id.current_date_calendar6, date)

        // Convert only the first character of the month to uppercase
        month = month.takeIf { it.isNotEmpty() }?.run { substring(0, 1).uppercase() + substring(1) } ?: month

        views.setTextViewText(R.id.current_month_calendar6, month)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * True only for a non-null intent whose action is not the direct-boot action and whose extras
     * hold "google.c.a.e" equal to "1". Missing extras give false.
     */
    @JvmStatic
    fun hasAnalyticsFlag(str: Intent?): Boolean {
        var boolean = false
        if (str == null ||  "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT" == str.getAction()) {
            return false
        }
        val bundxtra = str.getExtras()
        if (bundxtra != null) {
            boolean = "1" == bundxtra.getString("google.c.a.e")
        }
        return boolean
    }

    /**
     * Shows the full English weekday and a three-letter month with a two-digit day, and opens the
     * app on tap.
     */
    @JvmStatic
    fun updateClockLargeWidget12(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.clock_large_widget12)
        views.setOnClickPendingIntent(R.id.clock_parent_container, PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val dateFormatDate = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormatMonthYear = SimpleDateFormat("MMM dd", Locale.ENGLISH)

        val date = dateFormatDate.format(Date())
        val monthYear = dateFormatMonthYear.format(Date())

        views.setTextViewText(R.id.current_day_text_mediumclock, date)

        views.setTextViewText(R.id.current_day_date_mediumclock,  monthYear)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Moves input past every chunk that comes before the first chunk whose id equals
     * chunkIdentifier, and returns that chunk's id and body size. Each skipped chunk costs its
     * 8-byte header plus its body, so a 16-byte body skips 24 bytes. The matched header has only
     * been peeked, not read.
     */
    @JvmStatic
    @Throws(
        IOException::class,
        EOFException::class, InterruptedIOException::class, ParserException::class
    )
    fun skipToWavChunk(chunkIdentifier: Int, input: ExtractorInput, scratchBuffer: ParsableByteArray): Pair<Int, Long> {
        var header = peekChunkHeader(input, scratchBuffer)
        while (header.first != chunkIdentifier) {
            val chunkId = header.first
            Log.w("WavHeaderReader", "Ignoring unknown WAV chunk: $chunkId")
            val totalBytesToSkip = header.second + 8L
            // skipFully takes an Int, so a skip above 2147483647 bytes is refused with a
            // ParserException.
            if (totalBytesToSkip > 2147483647L) {
                throw ParserException.createForUnsupportedContainerFeature("Chunk is too large (~2GB+) to skip; id: " + chunkId)
            }
            input.skipFully(totalBytesToSkip.toInt())
            header = peekChunkHeader(input, scratchBuffer)
        }
        return header
    }

    // A WAV chunk header: its id and its little-endian body size. ExoPlayer's own ChunkHeader is
    // package-private.
    @Throws(IOException::class)
    private fun peekChunkHeader(input: ExtractorInput, scratch: ParsableByteArray): Pair<Int, Long> {
        // Peeks 8 bytes without consuming them, so scratch must hold at least 8 bytes. The id is
        // read big-endian and the size as a little-endian unsigned value, and the Long keeps sizes
        // above 2^31.
        input.peekFully(scratch.data, 0, 8)
        scratch.position = 0
        return Pair(scratch.readInt(), scratch.readLittleEndianUnsignedInt())
    }

    /**
     * Shows the two-digit day and the English weekday and month, and opens the app on tap.
     */
    @JvmStatic
    fun updateClockLargeWidget3(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.clock_large_w_idget3)
        val calendar = Calendar.getInstance()
        val dateFormatDate = SimpleDateFormat("dd", Locale.ENGLISH)
        val dateFormatDay = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormatMonth = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val dateFormatYear = SimpleDateFormat("yyyy", Locale.ENGLISH)

        views.setOnClickPendingIntent(R.id.clock_parent_container, PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))


        val date = dateFormatDate.format(calendar.time)
        val day = dateFormatDay.format(calendar.time)
        val month = dateFormatMonth.format(calendar.time)
        val year = dateFormatYear.format(calendar.time)

        views.setTextViewText(R.id.current_day_medium_clockwidget3, day)
        views.setTextViewText(R.id.current_date_medium_clockwidget3, date)
        views.setTextViewText(R.id.current_month_medium_clockwidget3, month)


        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Returns the whole stream as one string, or "" when the stream is empty. The \\A delimiter
     * matches only at the start of input, so the first token is everything. The stream is not
     * closed here.
     */
    @JvmStatic
    fun readStreamAsString(inputStream: FileInputStream): String {
        val s = Scanner(inputStream).useDelimiter("\\A")
        return if (s.hasNext()) s.next() else ""
    }

    /**
     * Shows the day with an English ordinal suffix, followed by the month and year, and opens the
     * app on tap.
     */
    @JvmStatic
    fun updateClockLargeWidget6(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.clock_large_widget6)
        views.setOnClickPendingIntent(R.id.clock_parent_container, PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        val calendar = Calendar.getInstance()
        val dateFormatDate = SimpleDateFormat("d", Locale.ENGLISH)
        val dateFormatMonthYear = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

        val day = dateFormatDate.format(calendar.time).toInt()
        // Days 11 to 13 take "th"; otherwise the last digit decides. So 1, 21 and 31 get "st", 22
        // gets "nd", 23 gets "rd", and 12 gets "th".
        val suffix = when (day) {
            in 11..13 -> "th"
            else -> when (day % 10) {
                1 -> "st"
                2 -> "nd"
                3 -> "rd"
                else -> "th"
            }
        }
        val date = "$day$suffix"
        val monthYear = dateFormatMonthYear.format(calendar.time)

        views.setTextViewText(R.id.current_date_medium_clockwidget6, "$date $monthYear")

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Folds context with countElements starting from 0. The result is 0 when there is no
     * thread-context element, the element itself when there is one, and the count when there are
     * two or more.
     */
    @JvmStatic
    fun foldInitialValue(context: CoroutineContext): Any {
        return context.fold(0, countElements)!!
    }

    /**
     * Shows an abbreviated weekday, the day and an abbreviated month, and opens the app on tap.
     */
    @JvmStatic
    fun updateClockLargeWidget9(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.clock_large_widget9)
        views.setOnClickPendingIntent(R.id.clock_parent_container, PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        val calendar = Calendar.getInstance()
        val dateFormatDate = SimpleDateFormat("EEE, d MMM", Locale.ENGLISH)
        val date = dateFormatDate.format(calendar.time)
        views.setTextViewText(R.id.current_date_medium_clockwidget9, date)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Reads the stream to its end into one array. Buffers grow as 128, 512, 2048 and 8192 bytes
     * and then double, and each buffer is filled before the next is allocated. The stream is not
     * closed.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readAllBytes(inputStream: InputStream): ByteArray {
        val bufs = ArrayDeque<ByteArray>(20)
        // highestOneBit(0) is 0, so capacity starts at max(128, 0) = 128, which is under the 8192
        // cap.
        var capacity = Math.min(8192, Math.max(128, java.lang.Integer.highestOneBit(0) * 2))
        var totalBytesRead = 0

        // 2147483639 is eight below Int.MAX_VALUE, and the total never exceeds it.
        while (totalBytesRead < 2147483639) {
            val bufferSize = Math.min(capacity, 2147483639 - totalBytesRead)
            val buffer = ByteArray(bufferSize)
            bufs.add(buffer)
            var offset = 0
            while (offset < bufferSize) {
                val bytesRead = inputStream.read(buffer, offset, bufferSize - offset)
                // At end of stream, the buffers so far, including a partly filled last one, are
                // joined into totalBytesRead bytes.
                if (bytesRead == -1) {
                    return assembleByteArray(bufs, totalBytesRead)
                }
                offset += bytesRead
                totalBytesRead += bytesRead
            }
            // Grow the next buffer faster while buffers are still small
            capacity = toIntClamped(capacity.toLong() * if (capacity < 4096) 4 else 2)
        }

        // Reaching the cap is accepted only when the stream ends right there; one more byte throws
        // OutOfMemoryError.
        if (inputStream.read() == -1) {
            return assembleByteArray(bufs, 2147483639)
        } else {
            throw OutOfMemoryError("input is too large to fit in a byte array")
        }
    }

    /**
     * Wires the control panel's tiles. Wi-Fi, Bluetooth and cellular broadcast to
     * XpanelWidgetLarge1 with their own actions and the widget id. Flashlight goes to its
     * receiver, battery and storage open system settings screens, and the inner container opens
     * the app. The views are then handed to LargeWidgetUpdateJob on Dispatchers.IO; this method
     * itself never calls updateAppWidget.
     */
    @JvmStatic
    fun updateXpanelLargeWidget1(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large1)
        // Set the click intent for the WiFi container

        val wifiToggleIntent = Intent(context, XpanelWidgetLarge1::class.java).apply {
            action = "WIFI_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // All three toggle tiles use request code 0, and their distinct actions keep the
        // PendingIntents apart. FLAG_UPDATE_CURRENT refreshes the widget id extra on an existing
        // PendingIntent.
        val wifiPendingIntent = PendingIntent.getBroadcast(context, 0, wifiToggleIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.wifi_container, wifiPendingIntent)

        // Bluetooth
        val bluetoothToggleIntent = Intent(context, XpanelWidgetLarge1::class.java).apply {
            action = "BLUETOOTH_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        val bluetoothPendingIntent = PendingIntent.getBroadcast(context, 0, bluetoothToggleIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.bluetooth_container, bluetoothPendingIntent)

        // Flashlight
        views.setOnClickPendingIntent(R.id.flashlight_container,PendingIntent.getBroadcast(context, 0, Intent(context, XPanelLargeWidget1FlashlightReceiver::class.java), PendingIntent.FLAG_IMMUTABLE))


        // cellular
        val cellularToggleIntent = Intent(context, XpanelWidgetLarge1::class.java).apply {
            action = "CELLULAR_ACTION"
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        val cellularPendingIntent = PendingIntent.getBroadcast(context, 0, cellularToggleIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        views.setOnClickPendingIntent(R.id.cellular_container, cellularPendingIntent)

        // Battery

        views.setOnClickPendingIntent(R.id.battery_container, PendingIntent.getActivity(context, 0, Intent(Intent.ACTION_POWER_USAGE_SUMMARY), PendingIntent.FLAG_IMMUTABLE))


        // Storage

        views.setOnClickPendingIntent(R.id.storage_container_1, PendingIntent.getActivity(context, 0, Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), PendingIntent.FLAG_IMMUTABLE))

       views.setOnClickPendingIntent(R.id.xpanel_widget_large_1_child_container_2_large1, PendingIntent.getActivity(context, 0, context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol"), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))


        // The scope is created per call and not kept, so nothing here cancels or waits for the
        // job.
        CoroutineScope(Dispatchers.IO).launch { LargeWidgetUpdateJob(appWidgetManager, appWidgetId, views, context).run() }

    }

    /**
     * Turns a count or state into the state later handed to restoreThreadContext. A null state is
     * first computed by foldInitialValue. A count of 0 becomes emptyState, and an Int count
     * becomes a list of the context's thread-context elements, presized to that count.
     */
    @JvmStatic
    fun updateThreadContextState(context: CoroutineContext, state: Any?): Any? {
        val countOrState: Any = state ?: foldInitialValue(context)
        return if (countOrState === 0) {
            emptyState
        } else {
            if (countOrState !is Int) {
                checkNotNull(countOrState)
                throw NullPointerException()
            }
            context.fold(ArrayList<Any?>(countOrState), updateElements)
        }
    }

    /**
     * Builds three codec setup buffers: the original header, then the 16-bit little-endian value
     * at bytes 10 and 11 converted from 48 kHz samples to nanoseconds, then the fixed 80000000.
     * Each Long is written in native byte order. array needs at least 12 bytes.
     */
    @JvmStatic
    fun buildOpusCodecPrivate(array: ByteArray): ArrayList<ByteArray> {
        val i1 = (array[10].toInt() and 255) or ((array[11].toInt() and 255) shl 8)
        // 312 samples give 312 * 1000000000 / 48000 = 6500000; the Long product avoids Int
        // overflow.
        val j = (i1.toLong() * 1000000000L) / 48000L

        val arrayList = ArrayList<ByteArray>(3)
        arrayList.add(array)
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(j).array())
        arrayList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000).array())
        return arrayList
    }

    @Synchronized
    @JvmStatic
    fun getTotalMemory(context: Context): Long {
        val mi = ActivityManager.MemoryInfo()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        val total = mi.totalMem
        return total
    }


    // Checks a frame header against the stream info and verifies its trailing CRC-8
    @JvmStatic
    fun readAndVerifyFrameHeader(
        data: ParsableByteArray, headerInfo: FlacStreamMetadata,
        frameSync: Int, position: FlacFrameReader.SampleNumberHolder
    ): Boolean {
        // Returns true only when every field matches the stream's metadata and the CRC agrees.
        // position.sampleNumber is set as soon as the coded number is read, even if a later check
        // fails. data's position is left after whatever was read, whether the result is true or
        // false.
        val frameStartPosition = data.position
        val frameHeaderLong = data.readUnsignedInt()
        // The upper 16 bits of the first 4 bytes must equal frameSync exactly; the low bit of that
        // half marks a variable block size.
        val syncBits = frameHeaderLong ushr 16
        if (syncBits != frameSync.toLong()) {
            return false
        }
        val isVariableBlockSize = (syncBits and 1L) == 1L
        // Below the sync half sit, in order: bits 12-15 the block-size key, bits 8-11 the
        // sample-rate key, bits 4-7 the channel assignment, bits 1-3 the bits-per-sample key, and
        // bit 0 the reserved bit.
        val blockSizeKey = (frameHeaderLong shr 12 and 0xFL).toInt()
        val sampleRateKey = (frameHeaderLong shr 8 and 0xFL).toInt()
        val channelAssignment = (frameHeaderLong shr 4 and 0xFL).toInt()
        val bitsPerSampleKey = (frameHeaderLong shr 1 and 0x7L).toInt()
        val isReservedBitZero = frameHeaderLong and 0x1L == 0x0L
        // Values 0 to 7 mean channelAssignment + 1 independent channels. Values 8 to 10 are valid
        // only when headerInfo.channels is 2, and anything above 10 is rejected.
        val isValidChannelAssignment = if (channelAssignment <= 7) channelAssignment == headerInfo.channels - 1 else channelAssignment <= 10 && headerInfo.channels == 2
        // Key 0 defers to the stream's sample size; any other key must equal
        // bitsPerSampleLookupKey.
        val isValidBitsPerSample = bitsPerSampleKey == 0 || bitsPerSampleKey == headerInfo.bitsPerSampleLookupKey
        if (!isValidChannelAssignment || !isValidBitsPerSample || !isReservedBitZero) {
            return false
        }

        val frameIndex: Long
        try {
            // The coded number follows the 4 fixed bytes. An invalid coding raises
            // NumberFormatException and is treated as no frame.
            frameIndex = data.readUtf8EncodedLong()
        } catch (e: NumberFormatException) {
            return false
        }

        // With a variable block size the coded number is already a sample position. Otherwise it
        // is a frame count scaled by headerInfo.maxBlockSizeSamples.
        position.sampleNumber = if (isVariableBlockSize) frameIndex else frameIndex * headerInfo.maxBlockSizeSamples

        // Must come after the coded number and before the sample-rate bytes, because keys 6 and 7
        // read the block size from the bytes that follow.
        val actualBlockSize = getFrameSampleCount(blockSizeKey, data)
        // -1 marks an invalid block-size key. A block larger than headerInfo.maxBlockSizeSamples
        // is also treated as a false sync.
        if (actualBlockSize == -1 || actualBlockSize > headerInfo.maxBlockSizeSamples) {
            return false
        }
        val sampleRate = headerInfo.sampleRate
        // Key 0 defers to the stream info, and 1 to 11 must equal sampleRateLookupKey. Key 12 carries
        // kHz, 13 carries Hz and 14 carries tens of Hz, so key 14 with a value of 4410 matches
        // 44100. Key 15 is rejected.
        val isValidSampleRate = if (sampleRateKey == 0) {
            true
        } else if (sampleRateKey <= 11) {
            sampleRateKey == headerInfo.sampleRateLookupKey
        } else if (sampleRateKey == 12) {
            data.readUnsignedByte() * 1000 == sampleRate
        } else if (sampleRateKey <= 14) {
            val sampleRateValue = data.readUnsignedShort()
            val effectiveRate = if (sampleRateKey == 14) sampleRateValue * 10 else sampleRateValue
            effectiveRate == sampleRate
        } else {
            false
        }
        if (!isValidSampleRate) {
            return false
        }
        val expectedCrc = data.readUnsignedByte()
        val end = data.position - 1
        val bytes = data.data
        // The CRC covers every header byte from frameStartPosition up to, but not including, the
        // CRC byte itself, starting from 0.
        val crc8 = Util.crc8(bytes, frameStartPosition, end, 0)
        return expectedCrc == crc8
    }

    /**
     * Throws IllegalArgumentException, with no message, when boolean is false.
     */
    @JvmStatic
    fun checkArgument(boolean: Boolean) {
        if (!boolean) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Peeks the first chunk header and the 4-byte form type after it, accepting either of two
     * header ids and one form type. Nothing is consumed, and any mismatch returns false. Input too
     * short for the peek throws EOFException.
     */
    @JvmStatic
    @Throws(
        IOException::class,
        EOFException::class, InterruptedIOException::class
    )
    fun isWavHeader(input: ExtractorInput): Boolean {
        val scratch = ParsableByteArray(8)
        val headerId = peekChunkHeader(input, scratch).first
        if (headerId != 1380533830 && headerId != 1380333108) {
            return false
        }
        // This peek continues after the 8 bytes already peeked, so it sees bytes 8 to 11.
        input.peekFully(scratch.data, 0, 4)
        scratch.position = 0
        val formType = scratch.readInt()
        if (formType != 1463899717) {
            Log.e("WavHeaderReader", "Unsupported form type: $formType")
            return false
        }
        return true
    }

    /**
     * Closes closeable when it is non-null, logging an IOException with message instead of
     * throwing it; other exceptions still propagate.
     */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }

    /**
     * Joins buffers, filled in order, into totalBytesRead bytes. Because readAllBytes fills each
     * buffer before adding the next, only the last used buffer can be partial, and trailing empty
     * buffers are never read.
     */
    @JvmStatic
    fun assembleByteArray(bufs: ArrayDeque<ByteArray>, totalBytesRead: Int): ByteArray {
        if (bufs.isEmpty()) {
            return ByteArray(0)
        }

        var buf = bufs.remove()
        // When all data fits the first buffer exactly, that buffer is returned without copying:
        // with 128 bytes read, the first 128-byte buffer comes back as is.
        if (buf.size == totalBytesRead) {
            return buf
        }

        var remaining = totalBytesRead - buf.size
        // copyOf both grows and truncates. 50 bytes read into the 128-byte first buffer gives a
        // 50-byte copy; remaining is negative, so the loop below is skipped. For 300 bytes, 128
        // come from the first buffer and 172 from the 512-byte second one.
        buf = Arrays.copyOf(buf, totalBytesRead)
        var offset = totalBytesRead - remaining

        while (remaining > 0) {
            val nextBuf = bufs.remove()
            val copyLength = minOf(remaining, nextBuf.size)
            System.arraycopy(nextBuf, 0, buf, offset, copyLength)
            remaining -= copyLength
            offset += copyLength
        }

        return buf
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" text and returns the hour in 12-hour form with its English
     * marker, spaces removed: a time part of 15:00:00 gives "3PM" and 09:30:00 gives "9AM". Any
     * other format throws DateTimeParseException.
     */
    @JvmStatic
    fun formatHourAmPm(timeString: String): String {
        val inputFormatter = java.time.format.DateTimeFormatter.ofPattern(
            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val dateTime = java.time.LocalDateTime.parse(timeString, inputFormatter)

        val outputFormatter = DateTimeFormatter.ofPattern("h a", Locale.ENGLISH)
        val str =  dateTime.format(outputFormatter).toString()
        Log.d("MED_WIDGET", "formatted: $str")
        return str.replace(" ", "")
    }

    /**
     * Registers a fixed LibraryVersion, built once from tag and message, into the component set,
     * with no dependencies.
     */
    @JvmStatic
    fun createComponent(tag: String, message: String): Component<LibraryVersion> {
        val a = LibraryVersion.create(tag, message)
        val builder = Component.intoSetBuilder(LibraryVersion::class.java)
        builder.factory { a }
        return builder.build()
    }

    /**
     * The three error builders differ only in the domain string stored on the AdError.
     */
    @JvmStatic
    fun createInMobiError(code: Int, message: String): AdError {
        return AdError(code, message, "com.google.ads.mediation.inmobi")
    }

    @JvmStatic
    fun createMintegralError(code: Int, message: String): AdError {
        return AdError(code, message, "com.google.ads.mediation.mintegral")
    }

    @JvmStatic
    fun createMBridgeSdkError(code: Int, message: String): AdError {
        return AdError(code, message, "com.mbridge.msdk")
    }

    /**
     * Decodes pairs of hex digits, in either case, into bytes: "0aFF" gives 10 and -1. An odd
     * length or a non-hex character throws IllegalArgumentException.
     */
    @JvmStatic
    fun decodeHex(hex: String): ByteArray {
        if (hex.length % 2 != 0) {
            throw IllegalArgumentException("Expected a string of even length")
        }
        val size = hex.length / 2
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            val index = i * 2
            val high = Character.digit(hex[index], 16)
            val low = Character.digit(hex[index + 1], 16)
            if (high == -1 || low == -1) {
                throw IllegalArgumentException("input is not hexadecimal")
            }
            // Values above 127 wrap when narrowed to Byte, so 255 becomes -1.
            bytes[i] = (high * 16 + low).toByte()
        }
        return bytes
    }

    /**
     * Decides whether delivery metrics are exported. Without a default FirebaseApp the answer is
     * false. Otherwise a stored "export_to_big_query" preference wins, then the manifest meta-data
     * flag, and the answer is false when neither is set or the package lookup fails.
     */
    @JvmStatic
    fun isBigQueryExportEnabled(): Boolean {
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            Log.i(
                "FirebaseMessaging",
                "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query"
            )
            return false
        }
        val firebaseApp = FirebaseApp.getInstance()
        val appContext: Context = firebaseApp.applicationContext
        val sharedPreferences = appContext.getSharedPreferences("com.google.firebase.messaging", 0)
        if (sharedPreferences.contains("export_to_big_query")) {
            return sharedPreferences.getBoolean("export_to_big_query", false)
        }
        try {
            val packageManager = appContext.packageManager
            if (packageManager != null) {
                val applicationInfo = packageManager.getApplicationInfo(appContext.packageName, 128)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("delivery_metrics_exported_to_big_query_enabled")) {
                        return applicationInfo.metaData.getBoolean(
                            "delivery_metrics_exported_to_big_query_enabled",
                            false
                        )
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return false
    }

    /**
     * Converts dp to pixels and rounds half up by adding 0.5 before truncating: 10.4 px gives 10
     * and 10.5 gives 11.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val applyDimension = TypedValue.applyDimension(1, dp, context.resources.displayMetrics)
        // For negative results, truncation rounds toward zero, so -2.7 px gives -2.
        val px = (applyDimension + 0.5).toInt()
        // Positive sizes never round down to zero pixels
        return if (px != 0 || !(applyDimension > 0.0f)) px else 1
    }

    /**
     * Produces the same lower-case output as toHexString, using a StringBuilder: value / 16 picks
     * the high digit and value % 16 the low one.
     */
    @JvmStatic
    fun encodeHex(bytes: ByteArray): String {
        val builder = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val value = b.toInt() and 0xff
            builder.append("0123456789abcdef"[value / 16])
            builder.append("0123456789abcdef"[value % 16])
        }
        return builder.toString()
    }

    // The names that callers use for the members above.
    @JvmStatic fun createViewModelFactory(activity: ComponentActivity, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory = createActivityViewModelFactory(activity, delegateFactory)
    @JvmStatic fun createViewModelFactory(fragment: Fragment, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory = createFragmentViewModelFactory(fragment, delegateFactory)
    @JvmStatic fun wrapFactory(fragment: Fragment, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory = createFragmentViewModelFactory(fragment, delegateFactory)
    /**
     * These three names all return readGetContextFixFlag's result.
     */
    @JvmStatic fun isFragmentContext(context: Context): Boolean = readGetContextFixFlag(context)
    @JvmStatic fun shouldUseSuperContext(context: Context): Boolean = readGetContextFixFlag(context)
    @JvmStatic fun isContextFixDisabled(context: Context): Boolean = readGetContextFixFlag(context)
    @JvmStatic fun log(message: String) = logBilling(message)
    /**
     * These five callback names only write the dismissal log line.
     */
    @JvmStatic fun onAdShowFailed() = logInterstitialDismissed()
    @JvmStatic fun notifyAdShown() = logInterstitialDismissed()
    @JvmStatic fun releaseResources() = logInterstitialDismissed()
    @JvmStatic fun onAdFailure() = logInterstitialDismissed()
    @JvmStatic fun onAdFailedToShow() = logInterstitialDismissed()

}
