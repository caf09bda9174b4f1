package app.tasks2

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

/**
 * Work run a moment after screen capture is granted (PermissionResultHandler). The only kind so
 * far, 7, saves the frame the reader holds to Pictures/Screenshots, then releases the reader and
 * the projection.
 */
class TaskRunner(
    private val kind: Int,
    private val reader: ImageReader,
    private val projection: MediaProjection,
    private val context: Context
) : Runnable {
    override fun run() {
        val image = reader.acquireLatestImage()
        try {
            if (image == null) {
                Log.d("TaskRunner", "kind $kind: no frame to save")
                return
            }
            val plane = image.planes[0]
            // Rows may be padded past the visible width; the padding is cut off after copying.
            val rowPixels = plane.rowStride / plane.pixelStride
            val padded = Bitmap.createBitmap(rowPixels, image.height, Bitmap.Config.ARGB_8888)
            padded.copyPixelsFromBuffer(plane.buffer)
            val bitmap = Bitmap.createBitmap(padded, 0, 0, image.width, image.height)
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "Screenshot_${System.currentTimeMillis()}.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Screenshots")
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } finally {
            image?.close()
            reader.close()
            projection.stop()
        }
    }
}
