/*
 * Adapts one object to several unrelated callback interfaces and picks the behaviour from the
 * constructor's kind, with each method branching on it in its own when block. Through apply it
 * maps an event-store database or Cursor to a query result, or rethrows a failure as
 * StoreTimeoutException. Through fromBundle it rebuilds media value objects, and some branches
 * call other creators for nested bundles. The other overrides pad a view by window insets, notify
 * a PlayerListener, start consent after a failure, or store a loaded native ad. A dispatcher is
 * only meaningful for the kind values its methods test; any other value falls through to each
 * method's else branch.
 */
package app.ads

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import app.ads.NativeAdBinder as NativeAdManager
import app.config.AppConfig
import app.onboarding.ConsentFormErrorListener
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.video.ColorInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.OnFailureListener
import eventstore.EventStore
import eventstore.StoreFunction
import media.BundleCreator
import media.BundleValue
import media.ClipBuilder
import media.ClipProperties
import media.ClipSettings
import media.LikeRating
import media.LiveSettings
import media.MediaEntry
import media.MediaInfo
import media.MediaInfoBuilder
import media.PercentRating
import media.PlaybackPosition
import media.PlayerListener
import media.RequestInfo
import media.TrackFormat
import media.TrackFormatBuilder
import media.UserRating
import priority.Priorities
import runtime.EventContext
import shared.SharedBuilder
import sync.StoreTimeoutException
import transport.ScheduleCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import util.ListenerEvent

// kind selects which of the implemented callbacks this instance serves.
class CallbackDispatcher(val kind: Int) :
    NativeAd.OnNativeAdLoadedListener,
    OnFailureListener,
    OnApplyWindowInsetsListener,
    ScheduleCallback,
    StoreFunction,
    BundleCreator,
    ListenerEvent {

    override fun onError(error: Exception) {}

    /**
     * Each branch casts obj to the type it expects, so passing the wrong input for a kind fails
     * with ClassCastException.
     */
    override fun apply(obj: Any?): Any? = when (kind) {
        5 -> {
            // SQLiteDatabase -> list of contexts that have stored events
            val db = obj as SQLiteDatabase
            // The join on events keeps only contexts that have at least one stored event, and
            // DISTINCT collapses the row the join produces for each such event into one row per
            // context. The resulting cursor is handed to a kind 9 dispatcher, which turns its rows
            // into contexts.
            EventStore.withCursor(
                db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    emptyArray<String>()
                ),
                CallbackDispatcher(9)
            )
        }

        6 -> {
            val ex = obj as Throwable
            // This branch and kind 8 never return a value; they wrap the cause so callers see one
            // timeout exception type.
            throw StoreTimeoutException("Timed out while trying to open db.", ex)
        }

        7 -> {
            // Cursor -> Long
            val cursor = obj as Cursor
            // An empty cursor yields 0L, so a missing row and a stored zero look the same to the
            // caller.
            if (cursor.moveToNext()) cursor.getLong(0) else 0L
        }

        8 -> {
            val ex = obj as Throwable
            throw StoreTimeoutException("Timed out while trying to acquire the lock.", ex)
        }

        9 -> {
            // Cursor -> list of contexts
            val cursor = obj as Cursor
            val result = ArrayList<Any?>()
            // Column 0 (_id) is selected by the kind 5 query but only columns 1 to 3 are read
            // here.
            while (cursor.moveToNext()) {
                val builder = EventContext.builder()
                builder.setName(cursor.getString(1))
                builder.setPriority(Priorities.fromValue(cursor.getInt(2)))
                // A null extras column leaves data null; otherwise the stored Base64 text is
                // decoded back to bytes.
                builder.data = cursor.getString(3)?.let { s -> Base64.decode(s, Base64.DEFAULT) }
                result.add(builder.build())
            }
            result
        }

        // Counts all rows regardless of cursor position, so this is true whenever the query
        // matched anything.
        10 -> {
            // Cursor -> Boolean
            (obj as Cursor).count > 0
        }

        // Advances the cursor, so calling this a second time on the same cursor asks about the
        // next row.
        11 -> {
            // Cursor -> Boolean
            (obj as Cursor).moveToNext()
        }

        12 -> {
            // Cursor -> Long
            val metadataCursor = obj as Cursor
            // Unlike kind 7, an empty cursor gives null here, letting the caller tell that no row
            // exists apart from a value of 0.
            if (metadataCursor.moveToNext()) metadataCursor.getLong(0) else null
        }

        else -> {
            // Concatenates the blobs of the first column
            val cursor = obj as Cursor
            // The first pass collects the blobs and sums their sizes so the output array can be
            // sized exactly once.
            val bytes = ArrayList<ByteArray>()
            var capacity = 0
            while (cursor.moveToNext()) {
                val next = cursor.getBlob(0)
                bytes.add(next)
                capacity += next.size
            }

            // Each blob is copied at the running offset; blobs of 3 and 5 bytes give capacity 8,
            // with copies landing at offsets 0 and 3. No rows give an empty array.
            val joined = byteArrayOf(*ByteArray(capacity).also {
                var offset = 0
                for (i in 0 until bytes.size) {
                    val segment = bytes[i]
                    System.arraycopy(segment, 0, it, offset, segment.size)
                    offset += segment.size
                }
            })
            joined
        }
    }

    /**
     * Keys are field indexes rendered in base 36, so index 0 becomes "0" and index 12 becomes "c".
     * A missing key falls back to the default passed to each getter.
     */
    override fun fromBundle(bundle: Bundle): BundleValue = when (kind) {
        18 -> {
            val defaults = TrackFormat.DEFAULT
            val builder = TrackFormatBuilder()
            // The class loader is set before any getParcelable call so parcelable fields such as
            // metadata and drmInitData can be instantiated from that loader.
            bundle.classLoader = BundleableUtil::class.java.classLoader
            // Each absent key falls back to the matching field of TrackFormat.DEFAULT rather than
            // to the Bundle getter's own default.
            builder.id = bundle.getString(TrackFormat.keyFor(0)) ?: defaults.id
            builder.label = bundle.getString(TrackFormat.keyFor(1)) ?: defaults.label
            builder.language = bundle.getString(TrackFormat.keyFor(2)) ?: defaults.language
            builder.selectionFlags = bundle.getInt(TrackFormat.keyFor(3), defaults.selectionFlags)
            builder.roleFlags = bundle.getInt(TrackFormat.keyFor(4), defaults.roleFlags)
            builder.averageBitrate = bundle.getInt(TrackFormat.keyFor(5), defaults.averageBitrate)
            builder.peakBitrate = bundle.getInt(TrackFormat.keyFor(6), defaults.peakBitrate)
            builder.codecs = bundle.getString(TrackFormat.keyFor(7)) ?: defaults.codecs
            builder.metadata = bundle.getParcelable(TrackFormat.keyFor(8)) ?: defaults.metadata
            builder.containerMimeType = bundle.getString(TrackFormat.keyFor(9)) ?: defaults.containerMimeType
            builder.sampleMimeType = bundle.getString(TrackFormat.keyFor(10)) ?: defaults.sampleMimeType
            builder.maxInputSize = bundle.getInt(TrackFormat.keyFor(11), defaults.maxInputSize)
            val initializationData = ArrayList<ByteArray>()
            var i = 0
            // Reads keys suffixed _0, _1 and onward, stopping at the first missing index; with _0
            // and _1 present and _2 absent the list holds two entries, and entries after a gap are
            // not read.
            while (true) {
                val byteArray = bundle.getByteArray("${TrackFormat.keyFor(12)}_${i.toString(36)}") ?: break
                initializationData.add(byteArray)
                i++
            }
            builder.initializationData = initializationData
            builder.drmInitData = bundle.getParcelable(TrackFormat.keyFor(13))
            builder.subsampleOffsetUs = bundle.getLong(TrackFormat.keyFor(14), defaults.subsampleOffsetUs)
            builder.width = bundle.getInt(TrackFormat.keyFor(15), defaults.width)
            builder.height = bundle.getInt(TrackFormat.keyFor(16), defaults.height)
            builder.frameRate = bundle.getFloat(TrackFormat.keyFor(17), defaults.frameRate)
            builder.rotationDegrees = bundle.getInt(TrackFormat.keyFor(18), defaults.rotationDegrees)
            builder.pixelWidthHeightRatio = bundle.getFloat(TrackFormat.keyFor(19), defaults.pixelWidthHeightRatio)
            builder.projectionData = bundle.getByteArray(TrackFormat.keyFor(20))
            builder.stereoMode = bundle.getInt(TrackFormat.keyFor(21), defaults.stereoMode)
            // Colour info is set only when its nested bundle exists, so otherwise the builder
            // keeps its own value.
            bundle.getBundle(TrackFormat.keyFor(22))?.let { builder.colorInfo = ColorInfo.CREATOR.fromBundle(it) as ColorInfo }
            builder.channelCount = bundle.getInt(TrackFormat.keyFor(23), defaults.channelCount)
            builder.sampleRate = bundle.getInt(TrackFormat.keyFor(24), defaults.sampleRate)
            builder.pcmEncoding = bundle.getInt(TrackFormat.keyFor(25), defaults.pcmEncoding)
            builder.encoderDelay = bundle.getInt(TrackFormat.keyFor(26), defaults.encoderDelay)
            builder.encoderPadding = bundle.getInt(TrackFormat.keyFor(27), defaults.encoderPadding)
            builder.accessibilityChannel = bundle.getInt(TrackFormat.keyFor(28), defaults.accessibilityChannel)
            builder.cryptoType = bundle.getInt(TrackFormat.keyFor(29), defaults.cryptoType)
            TrackFormat(builder)
        }

        19 -> {
            // The bundle must carry 0 under key "0"; an absent key reads as -1 and fails the
            // check.
            Assertions.checkArgument(bundle.getInt(0.toString(36), -1) == 0)
            val isDegenerate = bundle.getBoolean(1.toString(36), false)
            // Only when the flag under key "1" is true is the value under key "2" read; otherwise
            // an empty LikeRating is returned.
            if (isDegenerate) {
                LikeRating(bundle.getBoolean(2.toString(36), false))
            } else {
                LikeRating()
            }
        }

        20 -> {
            val mediaId = bundle.getString(0.toString(36), "")
            // Every nested part is optional; an absent sub-bundle falls back to UNSET or EMPTY
            // instead of null, and an absent id becomes an empty string.
            val liveSettings = bundle.getBundle(1.toString(36))?.let { LiveSettings.CREATOR.fromBundle(it) as LiveSettings }
                ?: LiveSettings.UNSET
            val mediaInfo = bundle.getBundle(2.toString(36))?.let { MediaInfo.CREATOR.fromBundle(it) as MediaInfo }
                ?: MediaInfo.EMPTY
            val clipProperties = bundle.getBundle(3.toString(36))?.let { ClipSettings.CREATOR.fromBundle(it) as ClipProperties }
                ?: ClipProperties.UNSET
            val requestInfo = bundle.getBundle(4.toString(36))?.let { RequestInfo.CREATOR.fromBundle(it) as RequestInfo }
                ?: RequestInfo.EMPTY

            // The constructor arguments come in a different order from the reads above, and the
            // third argument is passed as null.
            MediaEntry(mediaId, clipProperties, null, liveSettings, mediaInfo, requestInfo)
        }

        21 -> {
            val builder = ClipBuilder()
            val startTime = bundle.getLong(0.toString(36), 0L)
            // A start below zero is rejected; an absent start reads as 0.
            Assertions.checkArgument(startTime >= 0L)
            builder.startPositionMs = startTime

            val endTime = bundle.getLong(1.toString(36), Long.MIN_VALUE)
            // Long.MIN_VALUE is the only negative end accepted, and it is also what an absent key
            // yields; an end of -5 fails the check.
            Assertions.checkArgument(!(endTime != Long.MIN_VALUE && endTime < 0L))
            builder.endPositionMs = endTime

            builder.relativeToLiveWindow = bundle.getBoolean(2.toString(36), /*defaultValue = */false)
            builder.relativeToDefaultPosition = bundle.getBoolean(3.toString(36), /*defaultValue = */false)
            builder.startsAtKeyFrame = bundle.getBoolean(4.toString(36), /*defaultValue = */false)
            ClipProperties(builder)
        }

        22 -> {
            // Each of the five values falls back to the fixed default written in its getter call
            // when its key is absent.
            LiveSettings(
                bundle.getLong(
                    0.toString(36),
                    -9223372036854775807L
                ),
                bundle.getLong(
                    1.toString(36),
                    -9223372036854775807L
                ),
                bundle.getLong(
                    2.toString(36),
                    -9223372036854775807L
                ),
                bundle.getFloat(3.toString(36), -3.4028235E38f),
                bundle.getFloat(
                    4.toString(36),
                    -3.4028235E38f
                )
            )
        }

        23 -> {
            // Each field reads as null when its key is absent.
            val builder = SharedBuilder(21, 0)
            builder.uri = bundle.getParcelable<Uri>(0.toString(36))
            builder.data = bundle.getString(1.toString(36))
            builder.extras = bundle.getBundle(2.toString(36))
            RequestInfo(builder)
        }

        24 -> {
            val builder = MediaInfoBuilder()
            builder.title = bundle.getCharSequence(MediaInfo.keyFor(0))
            builder.artist = bundle.getCharSequence(MediaInfo.keyFor(1))
            builder.albumTitle = bundle.getCharSequence(MediaInfo.keyFor(2))
            builder.albumArtist = bundle.getCharSequence(MediaInfo.keyFor(3))
            builder.displayTitle = bundle.getCharSequence(MediaInfo.keyFor(4))
            builder.subtitle = bundle.getCharSequence(MediaInfo.keyFor(5))
            builder.description = bundle.getCharSequence(MediaInfo.keyFor(6))
            val byteArray = bundle.getByteArray(MediaInfo.keyFor(10))
            val integer =
                if (bundle.containsKey(MediaInfo.keyFor(29))) bundle.getInt(MediaInfo.keyFor(29)) else null
            // The artwork bytes are cloned so the builder does not share the array held by the
            // bundle.
            builder.artworkData = byteArray?.clone()
            // The type stays null unless key 29 exists, because getInt alone would report 0 for a
            // missing key.
            builder.artworkDataType = integer
            builder.artworkUri = bundle.getParcelable<Uri>(MediaInfo.keyFor(11))
            builder.writer = bundle.getCharSequence(MediaInfo.keyFor(22))
            builder.composer = bundle.getCharSequence(MediaInfo.keyFor(23))
            builder.conductor = bundle.getCharSequence(MediaInfo.keyFor(24))
            builder.genre = bundle.getCharSequence(MediaInfo.keyFor(27))
            builder.compilation = bundle.getCharSequence(MediaInfo.keyFor(28))
            builder.station = bundle.getCharSequence(MediaInfo.keyFor(30))
            builder.extras = bundle.getBundle(MediaInfo.keyFor(1000))
            // A rating is parsed only when its sub-bundle is present and non-null; otherwise the
            // builder's rating is left untouched.
            if (bundle.containsKey(MediaInfo.keyFor(8)) && bundle.getBundle(MediaInfo.keyFor(8)) != null) {
                builder.userRating = UserRating.CREATOR.fromBundle(bundle.getBundle(MediaInfo.keyFor(8))!!) as UserRating
            }
            if (bundle.containsKey(MediaInfo.keyFor(9)) && bundle.getBundle(MediaInfo.keyFor(9)) != null) {
                builder.overallRating = UserRating.CREATOR.fromBundle(bundle.getBundle(MediaInfo.keyFor(9))!!) as UserRating
            }
            // The numeric and boolean fields are set only when their key exists, so absent keys
            // keep the builder's defaults instead of becoming 0 or false.
            if (bundle.containsKey(MediaInfo.keyFor(12))) builder.trackNumber = bundle.getInt(MediaInfo.keyFor(12))
            if (bundle.containsKey(MediaInfo.keyFor(13))) builder.totalTrackCount = bundle.getInt(MediaInfo.keyFor(13))
            if (bundle.containsKey(MediaInfo.keyFor(14))) builder.folderType = bundle.getInt(MediaInfo.keyFor(14))
            if (bundle.containsKey(MediaInfo.keyFor(15))) builder.isPlayable = bundle.getBoolean(MediaInfo.keyFor(15))
            if (bundle.containsKey(MediaInfo.keyFor(16))) builder.recordingYear = bundle.getInt(MediaInfo.keyFor(16))
            if (bundle.containsKey(MediaInfo.keyFor(17))) builder.recordingMonth = bundle.getInt(MediaInfo.keyFor(17))
            if (bundle.containsKey(MediaInfo.keyFor(18))) builder.recordingDay = bundle.getInt(MediaInfo.keyFor(18))
            if (bundle.containsKey(MediaInfo.keyFor(19))) builder.releaseYear = bundle.getInt(MediaInfo.keyFor(19))
            if (bundle.containsKey(MediaInfo.keyFor(20))) builder.releaseMonth = bundle.getInt(MediaInfo.keyFor(20))
            if (bundle.containsKey(MediaInfo.keyFor(21))) builder.releaseDay = bundle.getInt(MediaInfo.keyFor(21))
            if (bundle.containsKey(MediaInfo.keyFor(25))) builder.discNumber = bundle.getInt(MediaInfo.keyFor(25))
            if (bundle.containsKey(MediaInfo.keyFor(26))) builder.totalDiscCount = bundle.getInt(MediaInfo.keyFor(26))
            MediaInfo(builder)
        }

        25 -> {
            val boolean = bundle.getInt(0.toString(36), -1)
            // The bundle must carry 1 under key "0"; an absent key reads as -1 and fails the
            // check.
            Assertions.checkArgument(boolean == 1)

            val float = bundle.getFloat(1.toString(36), -1.0f)
            // A value of -1, which is also what an absent key yields, produces an empty
            // PercentRating.
            if (float == -1.0f) PercentRating() else PercentRating(float)
        }

        else -> {
            val polarId = bundle.getInt(PlaybackPosition.keyFor(0), -1)
            val extrasBundle = bundle.getBundle(PlaybackPosition.keyFor(1))
            // A nested entry is rebuilt through MediaEntry.CREATOR only when its sub-bundle
            // exists; otherwise it stays null.
            val extras = if (extrasBundle != null) MediaEntry.CREATOR.fromBundle(extrasBundle) as MediaEntry else null
            val orientation = bundle.getInt(PlaybackPosition.keyFor(2), -1)
            val defaultDurationMs = bundle.getLong(PlaybackPosition.keyFor(3), -9223372036854775807L)
            val tweeningDelayMs = bundle.getLong(PlaybackPosition.keyFor(4), -9223372036854775807L)
            val tweeningDurationMs = bundle.getInt(PlaybackPosition.keyFor(5), -1)
            val stretchMode = bundle.getInt(PlaybackPosition.keyFor(6), -1)
            PlaybackPosition(null, polarId, extras, null, orientation, defaultDurationMs, tweeningDelayMs, tweeningDurationMs, stretchMode)
        }
    }

    /**
     * Pads the view by the insets of type mask 7 so its content sits clear of them.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val statusBar = insets.getInsets(7)
        v.setPadding(
            /* left = */statusBar.left,
            /* top = */statusBar.top,
            /* right = */statusBar.right,
            /* bottom = */statusBar.bottom
        )
        // The insets are returned unconsumed, so they are still passed on to the view's children.
        return insets
    }

    override fun invoke(p1: Any?) {
        // Only kind 16 reports a processed seek; every other kind reports the first rendered
        // frame.
        when (kind) {
            16 -> (p1 as PlayerListener).onSeekProcessed()
            else -> (p1 as PlayerListener).onRenderedFirstFrame()
        }
    }

    override fun onFailure(exception: Exception) {
        val helper = AppConfig.consentListener
        // With no consent listener registered the failure is ignored.
        if (helper != null) {
            val fragment = helper.splashFragment
            // The spinner switches from indeterminate before the consent request starts; form
            // errors are routed to the splash fragment's listener.
            fragment.binding.progress.isIndeterminate = false
            ConsentManager(helper.activity).requestConsent(helper.activity, ConsentFormErrorListener(fragment))
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // The ad is stored before the loading flag is cleared.
        NativeAdManager.nativeAd = nativeAd
        NativeAdManager.isLoading = false
    }
}
