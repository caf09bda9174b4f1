/*
 * Gathers many unrelated callbacks behind one class: the constructor sets a numeric tag and a
 * target, and most callbacks cast target to the type they expect, so only the methods matching how
 * an instance was built can be called without a ClassCastException. The roles include turning
 * analytics events into breadcrumb tasks, reading a cached settings JSON file, peeking and
 * decoding leading ID3 tags, copying window insets into padding, swipe-dismissing a view, storing
 * loaded ads by placement and supplying a wrapped context. Only onAdLoaded and toString read tag;
 * the rest rely on target alone, which registerBreadcrumbHandler can replace after construction.
 */
package app.integration

import accessibility.AccessibilityCommand
import adcache.AdRepository
import adrequest.AdLoadRequest
import ads.AdLoadListener
import ads.AdMetadata
import analytics.AnalyticsEventReceiver
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.view.ViewGroup
import banner.BannerAd
import breadcrumbs.BreadcrumbSource
import channel.FileChannelSource
import clock.TimeSource
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.firebase.components.ComponentDiscoveryService
import common.Converter
import crash.BreadcrumbHandler
import crash.BreadcrumbTask
import crash.IoUtils
import events.EventLogger
import filestore.FileStore
import frames.FrameFilter
import http.ResponseBody
import id3.Id3Decoder
import inject.ContextProvider
import inject.ProvidedContext
import insets.InsetsListener
import insets.WindowInsetsState
import interstitial.InterstitialAd
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.net.URL
import java.nio.channels.FileChannel
import java.util.Optional
import java.util.concurrent.TimeUnit
import media.Metadata
import org.chromium.net.UrlHolder
import org.json.JSONException
import org.json.JSONObject
import panel.InsetPaddingHelper
import parsing.ParsableBuffer
import pool.ConnectionPoolDelegate
import provider.InstanceProvider
import rewarded.RewardedAd
import tasks.TaskRunner

class TaggedHandler : FileChannelSource, AnalyticsEventReceiver, AccessibilityCommand, InsetsListener,
    InstanceProvider, BreadcrumbSource, EventLogger, SuccessContinuation<Void?, Boolean>, AdLoadListener,
    UrlHolder, Converter {

    /** Selects which of the behaviours below this instance provides. */
    @JvmField
    var tag: Int = 0

    /** The object the selected behaviour works on. */
    @JvmField
    var target: Any? = null

    constructor(activity: MainActivity) {
        this.tag = 6
        this.target = activity
    }

    /**
     * General form used for the remaining roles, for example tag 16 with a URL target for
     * toString, or tags 18 and 19 with an AdLoadRequest for onAdLoaded.
     */
    constructor(target: Any?, tag: Int) {
        this.tag = tag
        this.target = target
    }

    constructor(timeUnit: TimeUnit) {
        this.tag = 22
        this.target = ConnectionPoolDelegate(TaskRunner.instance, timeUnit)
    }

    constructor(group: ViewGroup) {
        this.tag = 4
        this.target = group.overlay
    }

    /**
     * Tags 11 and 15 leave target null, and 22 builds a pool delegate with minutes as its unit.
     * Every other value gets a 10-byte ParsableBuffer, the exact header size peekId3Data reads, so
     * ID3 peeking needs an instance built here.
     */
    constructor(i: Int) {
        this.tag = i
        if (i == 11 || i == 15) {
            this.target = null
        } else if (i == 22) {
            this.target = ConnectionPoolDelegate(TaskRunner.instance, TimeUnit.MINUTES)
        } else {
            this.target = ParsableBuffer(10)
        }
    }

    constructor(timeProvider: ConnectionPoolDelegate) {
        this.tag = 22
        this.target = timeProvider
    }

    /**
     * Points target at the settings file under the store's root directory, which
     * readCachedSettings later opens.
     */
    constructor(settings: FileStore) {
        this.tag = 13
        this.target = File(settings.rootDir as File, "com.crashlytics.settings.json")
    }

    constructor(timeProvider: TimeSource) {
        this.tag = 21
        this.target = timeProvider
    }

    /**
     * Tag 10 with the ComponentDiscoveryService class object as target.
     */
    constructor() : this(ComponentDiscoveryService::class.java, 10)

    constructor(group: MaterialButtonToggleGroup) : this(group, 2)

    override fun openChannel(): FileChannel {
        // A statSize of -1 means the descriptor has no size, so it is not a regular file. It is
        // closed before throwing so it is not left open; on success the AutoCloseInputStream takes
        // ownership and closes it with the stream.
        if ((this.target as ParcelFileDescriptor).statSize == -1L) {
            (this.target as ParcelFileDescriptor).close()
            throw IllegalArgumentException("Not a file: " + (this.target as ParcelFileDescriptor))
        }
        return ParcelFileDescriptor.AutoCloseInputStream(this.target as ParcelFileDescriptor).channel
    }

    override fun onEvent(bundle: Bundle, name: String) {
        // Target stays null until registerBreadcrumbHandler supplies a handler, and events
        // arriving before then are dropped without logging.
        val analyticsConnector = this.target as BreadcrumbHandler?
        if (analyticsConnector != null) {
            try {
                // For example, an event "open" with count=3 becomes
                // "$A$:{"name":"open","parameters":{"count":3}}".
                val bundleStr = "\$A\$:" + bundleToJson(bundle, name)

                val rq = analyticsConnector.core
                // The breadcrumb time is relative to the core's start time, not wall-clock time.
                val timestamp = System.currentTimeMillis() - rq.startTime

                val task = BreadcrumbTask(rq, timestamp, bundleStr, 0)
                // Writing happens on the common worker, so this returns before the breadcrumb is
                // stored.
                rq.workers.common.submit(task)
            } catch (jsonException: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun registerBreadcrumbHandler(analyticsConnector: BreadcrumbHandler?) {
        // Passing null turns onEvent into a no-op.
        this.target = analyticsConnector
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun convert(value: Any?): Any? {
        val body = value as ResponseBody
        // A null result from the inner converter becomes an empty Optional; a value that is not a
        // ResponseBody throws ClassCastException.
        return Optional.ofNullable((this.target as Converter).convert(body))
    }

    /** Peeks over all leading ID3 tags and decodes the first one. */
    fun peekId3Data(input: PeekableInput, framePredicate: FrameFilter?): Metadata? {
        // Only the first tag is decoded; later ones are skipped.
        var metadata: Metadata? = null
        // Total bytes taken by all ID3 tags found so far, header included.
        var i = 0
        while (true) {
            val buffer = this.target as ParsableBuffer
            try {
                // Fewer than 10 bytes left ends the scan without error.
                input.peekFully(buffer.data, 0, 10)
            } catch (e: EOFException) {
                break
            }
            buffer.setPosition(0)
            // 0x494433: the ID3 tag header
            if (buffer.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the two version bytes and the flags byte of the ID3v2 header.
            buffer.skipBytes(3)
            // The size uses 7 bits per byte and excludes the 10-byte header, hence the +10 below.
            val size = buffer.readSynchsafeInt()
            val tagLength = size + 10
            // The header is copied in front of the body so the decoder sees the complete tag.
            if (metadata == null) {
                val tagData = ByteArray(tagLength)
                System.arraycopy(buffer.data, 0, tagData, 0, 10)
                input.peekFully(tagData, 10, size)
                val id3Decoder = Id3Decoder(framePredicate)
                metadata = id3Decoder.decode(tagLength, tagData)
            } else {
                input.advancePeekPosition(size)
            }
            // For two tags with bodies of 100 and 50 bytes, i ends at 110 + 60 = 170.
            i += tagLength
        }
        // The header peeked on the last pass is not counted, so resetting and advancing by i
        // leaves the peek position exactly after the last tag.
        input.resetPeekPosition()
        input.advancePeekPosition(i)
        return metadata
    }

    /**
     * Returns null when the file is missing, unreadable or not valid JSON; failures are logged,
     * never thrown.
     */
    fun readCachedSettings(): JSONObject? {
        var settings: JSONObject? = null
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var fileInputStream: FileInputStream? = null
        try {
            val file = this.target as File
            if (file.exists()) {
                fileInputStream = FileInputStream(file)
                val fileData = IoUtils.streamToString(fileInputStream)
                settings = JSONObject(fileData)
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // Runs on every path, including when the file did not exist and no stream was opened.
            IoUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
        return settings
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsState): WindowInsetsState {
        val helper = this.target as InsetPaddingHelper
        // The bottom inset is not copied, so bottom padding is left to the helper.
        helper.insetLeft = insets.insetLeft()
        helper.insetTop = insets.insetTop()
        helper.insetRight = insets.insetRight()
        helper.updatePadding()
        // Insets are returned unchanged, so they are not consumed for other listeners.
        return insets
    }

    override fun perform(view: View): Boolean {
        val swipeDismissBehavior = this.target as SwipeDismissBehavior<*>
        // When the behaviour refuses, false reports the action as not performed and the view is
        // untouched.
        val shouldDismiss = swipeDismissBehavior.canSwipeDismissView(view)
        if (shouldDismiss) {
            // 1 is View.LAYOUT_DIRECTION_RTL.
            val isRTL = view.layoutDirection == 1
            val swipeDirection = swipeDismissBehavior.swipeDirection
            // Swipe direction 0 is start-to-end and 1 end-to-start, so the view moves left for
            // end-to-start in LTR or start-to-end in RTL; a 400-pixel LTR view with direction 1
            // gets offset -400, and other cases slide right.
            val isSwipeLeft = (swipeDirection == 0 && isRTL) || (swipeDirection == 1 && !isRTL)
            var offset = view.width
            if (isSwipeLeft) {
                offset = -offset
            }
            view.offsetLeftAndRight(offset)
            // After moving a full width it is also made transparent, so it disappears before the
            // listener runs.
            view.alpha = 0.0f

            val listener = swipeDismissBehavior.listener
            if (listener != null) {
                listener.onDismiss(view)
            }
            return true
        } else {
            return false
        }
    }

    override fun onAdLoaded() {
        // Branches differ only in the ad type cast: 18 interstitial, 19 rewarded, any other tag
        // banner; a mismatched ad type throws ClassCastException.
        when (this.tag) {
            18 -> {
                val request = this.target as AdLoadRequest
                (request.loader as AdRepository).loadedAds.put(
                    (request.metadata as AdMetadata).placementId,
                    request.ad as InterstitialAd
                )
                return
            }
            19 -> {
                val request = this.target as AdLoadRequest
                (request.loader as AdRepository).loadedAds.put(
                    (request.metadata as AdMetadata).placementId,
                    request.ad as RewardedAd
                )
                return
            }
            else -> {
                val request = this.target as AdLoadRequest
                (request.loader as AdRepository).loadedAds.put(
                    (request.metadata as AdMetadata).placementId,
                    request.ad as BannerAd
                )
                return
            }
        }
    }

    override fun then(result: Void?): Task<Boolean> {
        // Ignores the previous result and always yields an already completed task holding true.
        return Tasks.forResult(true)
    }

    override fun toString(): String {
        return when (this.tag) {
            // Other tags use the default identity-based string.
            16 -> (this.target as URL).toString()
            else -> super.toString()
        }
    }

    override fun get(): Any {
        val context = (this.target as ContextProvider).module.context
        // A null context fails with this message; otherwise each call wraps it in a new
        // ProvidedContext.
        if (context == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return ProvidedContext(context)
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJson(bundle: Bundle, name: String): String {
            // Bundle values go in as-is through JSONObject.put, which may throw JSONException for
            // values it rejects, such as non-finite numbers; onEvent catches that.
            val json = JSONObject()
            val params = JSONObject()
            for (key in bundle.keySet()) {
                params.put(key, bundle.get(key))
            }
            json.put("name", name)
            json.put("parameters", params)
            return json.toString()
        }
    }
}
