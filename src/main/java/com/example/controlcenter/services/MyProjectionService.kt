/*
 * Records the screen to an MP4 file by feeding a MediaRecorder from a MediaProjection virtual
 * display. onStartCommand either shuts the service down on "ACTION_STOP_SERVICE" or launches an IO
 * coroutine that hands the intent and service to ProjectionStarter. startRecording picks a frame
 * size from orientation and prefs under a mutex, and recordScreen configures, prepares and starts
 * the recorder, then mirrors the screen into its surface. onDestroy stops the recorder and
 * projection, scans the saved file and clears the companion state, which is shared across service
 * instances.
 */
package com.example.controlcenter.services

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.media.MediaRecorder
import android.media.MediaScannerConnection
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Environment
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import com.example.controlcenter.ui.activities.PermissionActivity
import app.accessibility.actions.IslandViewManager
import app.accessibility.actions.MediaScanListener
import app.accessibility.actions.ProjectionStarter
import app.accessibility.actions.ScreenRecordCallback
import app.prefs.ControlCenterPrefs
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MyProjectionService : Service() {
    /**
     * Used both as the log tag and as the name of the virtual display.
     */
    @JvmField val tag = "MyProjectionService"
    lateinit var projectionManager: MediaProjectionManager
    /**
     * This class reads and clears this field but never assigns it; if it is null in recordScreen,
     * the safe calls skip registering the callback and creating the display, so nothing is
     * mirrored.
     */
    var mediaProjection: MediaProjection? = null
    /**
     * Non-null only after start() has succeeded, so startRecording treats it as the "already
     * recording" guard.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var settings : ControlCenterPrefs? = null
    /**
     * recordScreen runs inside the lock and sets mediaRecorder there, so two concurrent starts
     * cannot both see null and build two recorders.
     */
    private val startMutex = Mutex()

    companion object {
        // Set in recordScreen before prepare(), then read and cleared in onDestroy; it lives in
        // the companion, so it outlives the instance that set it.
        var recordingFile: File? = null
        var listener: IslandViewManager? = null
        @JvmField var instance : MyProjectionService? = null
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(tag, "onCreate: service created")
        // Each instance stores itself and initialises settings and projectionManager, even over
        // one that an earlier destroy left behind.
        instance = this
        settings = ControlCenterPrefs(this)
        projectionManager = getSystemService(MediaProjectionManager::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(tag, "onDestroy: service destroyed")
        try {
            // stop() comes before reset() and release() so the recorder finishes writing the MP4;
            // a failing stop() is logged and cleanup continues; if another step throws, the catch
            // skips everything after it.
            mediaRecorder?.let {
                try {
                    it.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                it.reset()
                it.release()
                mediaRecorder = null
            }
            mediaProjection?.let {
                it.stop()
                mediaProjection = null
            }
            // This scan runs only after the recorder has been stopped, so the scanner sees a
            // finished MP4 and it can appear in the gallery.
            if(recordingFile != null){
                MediaScannerConnection.scanFile(
                    applicationContext, arrayOf(recordingFile?.absolutePath), null, MediaScanListener(this)
                )
                listener?.inflateScreenRecordView()
                Log.i("SCREEN_RECORD_TAG", "inflateScreenRecordView: TRIGGER INTERFACE")
                Toast.makeText(this, "Recording Saved in Gallery", Toast.LENGTH_SHORT).show()
                Log.d(tag, "onDestroy: recording saved at ${recordingFile?.absolutePath}")
                recordingFile = null
            }
            if (instance != null){
                instance = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(tag, "onStartCommand: intent is $intent")
        intent?.let {
            // stopSelf leads to onDestroy, where the recording is finalised; START_NOT_STICKY
            // keeps the system from recreating the service after this stop.
            if (it.action != null && it.action == "ACTION_STOP_SERVICE") {
                Log.d(tag, "onStartCommand: stopping service intent received")
                stopForeground(true)
                stopSelf()
                return START_NOT_STICKY
            }
        }
        // fire and forget: obtain the granted projection and start recording off the main thread
        // ProjectionStarter puts the service in the foreground first (media projection needs a
        // foreground service), then reads the "code" and "data" extras and starts recording.
        CoroutineScope(Dispatchers.IO).launch {
            ProjectionStarter(intent, this@MyProjectionService)
        }
        // With START_STICKY the system may restart the service with a null intent, which skips the
        // stop check above and still reaches ProjectionStarter.
        return START_STICKY
    }

    /**
     * Does nothing while a recorder exists; the orientation is read once here, so rotating the
     * screen later does not change the frame size.
     */
    suspend fun startRecording() = startMutex.withLock {
        if (mediaRecorder == null) {
            // The portrait branch has no else, so an unlisted pref value keeps 1080x1920, while
            // the landscape branch maps it to 1920x1080. For example, 720 gives 720x1280 in
            // portrait and 1280x720 in landscape.
            var videoResolutionRequired = Pair(1080, 1920)
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT){
                Log.d(tag, "startRecording: portrait mode")
                when (settings?.getRecordingResolution() ?: 1080) {
                    720 -> videoResolutionRequired = Pair(720, 1280)
                    480 -> videoResolutionRequired = Pair(480, 640)
                    1080 -> videoResolutionRequired = Pair(1080, 1920)
                    240 -> videoResolutionRequired = Pair(240, 320)
                }
            }else {
                Log.d(tag, "startRecording: landscape mode")
                when (settings?.getRecordingResolution() ?: 1080) {
                    720 -> videoResolutionRequired = Pair(1280, 720)
                    480 -> videoResolutionRequired = Pair(640, 480)
                    1080 -> videoResolutionRequired = Pair(1920, 1080)
                    240 -> videoResolutionRequired = Pair(320, 240)
                    else -> videoResolutionRequired = Pair(1920, 1080)
                }
            }
            val mediaRecord = MediaRecorder()
            // Reads the raw "voiceRecordingStatus" key and records no audio when it is missing or
            // settings is null.
            val audioState = settings?.getPreferences()?.getBoolean("voiceRecordingStatus", false) ?: false
            // These defaults apply only when settings is null; 5000 becomes 5,000,000 bits per
            // second below.
            val bitRate = settings?.getRecordingBitRate() ?: 5000
            val frameRate = settings?.getRecordingFrameRate() ?: 30
            recordScreen(mediaRecord, videoResolutionRequired, audioState, frameRate, bitRate)
        }
    }

    private suspend fun recordScreen(mediaRecord: MediaRecorder, videoResolutionRequired: Pair<Int, Int>, audioState: Boolean, frameRate: Int, bitRate: Int) {
        val callback = ScreenRecordCallback(this)
        // MediaRecorder needs the audio source set before setOutputFormat, and the audio encoder
        // set after it, hence the split across two audio checks.
        if (audioState) {
            try {
                mediaRecord.setAudioSource(MediaRecorder.AudioSource.MIC)
            } catch (e: Exception) {
                Log.d(tag, "startRecording: error is ${e.message}")
                // The error is classified by its message text: a matching failure opens
                // PermissionActivity with "home_permission"="audio" and leaves the service running
                // with no recorder, so a later start can retry, while any other error stops the
                // service.
                if (e.message?.contains("setAudioSource failed") == true) {
                    val intent = Intent(this, PermissionActivity::class.java)
                    intent.putExtra("home_permission", "audio")
                    startActivity(intent)
                    return
                } else {
                    e.printStackTrace()
                    stopSelf()
                    return
                }
            }
        }
        // With a SURFACE source, frames arrive through mediaRecord.surface, which is usable only
        // after prepare(), so the virtual display is created after start().
        mediaRecord.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        mediaRecord.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        mediaRecord.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        mediaRecord.setVideoSize(videoResolutionRequired.first, videoResolutionRequired.second)
        mediaRecord.setVideoFrameRate(frameRate)
        // The bitrate pref is in kbps.
        mediaRecord.setVideoEncodingBitRate(bitRate * 1000)
        if (audioState) {
            mediaRecord.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
        }
        // If mkdirs fails, the file falls back to the Downloads root. The name is timestamped to
        // the second, so two recordings started in the same second get the same path.
        val downloadsDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val outputDir = File(downloadsDir, "ControlCenterRecordings")
        if (!outputDir.exists()) outputDir.mkdirs()
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
        val fileName = "ScreenRecord_${sdf.format(Date())}.mp4"
        Log.d(tag, "initRecorder: file name is $fileName")
        if (outputDir.exists()) {
            recordingFile = File(outputDir, fileName)
            Log.d(tag, recordingFile!!.absolutePath)
            mediaRecord.setOutputFile(recordingFile?.absolutePath)
        } else {
            recordingFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
            Log.d(tag, recordingFile!!.absolutePath)
            mediaRecord.setOutputFile(recordingFile?.absolutePath)
        }
        // Suspends half a second before prepare() while still holding startMutex.
        delay(500)
        try {
            mediaRecord.prepare()
        } catch (e: Exception) {
            Log.e(tag, "recordScreen: ${e.message}", e)
            stopSelf()
            return
        }
        mediaRecord.start()
        // Assigned only after start() succeeds, so onDestroy calls stop() only on a started
        // recorder.
        mediaRecorder = mediaRecord
        // The display uses the encoder's width and height with the screen's density.
        val displayDensity = resources.displayMetrics.densityDpi
        Log.d(tag, "createVirtualDisplay: surface is ${mediaRecord.surface}")
        try {
            // the virtual display mirrors the screen into the recorder's surface
            withContext(Dispatchers.Main) {
                mediaProjection?.registerCallback(callback, null)
                mediaProjection?.createVirtualDisplay(
                    tag,
                    videoResolutionRequired.first,
                    videoResolutionRequired.second,
                    displayDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mediaRecord.surface,
                    null,
                    null
                )
            }
        } catch (e: Exception) {
            Log.d(tag, "startRecording: error is ${e.message}")
            e.printStackTrace()
            // The recorder has already started here, so the onDestroy triggered by stopSelf stops
            // it and scans the partial file.
            stopSelf()
            return
        }
    }

}
