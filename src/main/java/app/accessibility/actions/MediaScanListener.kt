/*
 * Logs each finished media scan under the projection service's tag, as the callback handed to
 * MediaScannerConnection.
 */
package app.accessibility.actions

import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import com.example.controlcenter.services.MyProjectionService

/**
 * Media scan listener for completion events.
 */
class MediaScanListener(private val service: MyProjectionService) :
    MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Either value may be null and is printed as is.
        Log.d(service.tag, "Scanned $path: $uri")
    }
}
