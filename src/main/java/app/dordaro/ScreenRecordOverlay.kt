/*
 * Shows a floating screen-recording overlay from an accessibility service. showScreenRecordView
 * inflates the layout, sizes it and places it at the bottom start, then loads the current
 * recording file as a thumbnail and adds the window. It then wires an auto-hide, a tap that opens
 * the stop-recording sheet and a delayed vibration. The view, window manager and layout params are
 * kept in fields so that the next call can remove the previous overlay before building a new one.
 */
package app.dordaro

import android.content.Context
import android.content.res.Resources
import android.graphics.PixelFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.control.center.ioscontrol.R
import com.example.controlcenter.services.AccService
import com.example.controlcenter.services.MyProjectionService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ScreenRecordOverlay(context: AccService) {

    val context: Context = context
    val logTag = "SCREEN_RECORD_VIEW_HELPER"

    var screenRecordView: View? = null
    var windowManager: WindowManager? = null
    var layoutParams: WindowManager.LayoutParams? = null


    fun showScreenRecordView(resources: Resources) {
        // Removing the previously held view first stops repeated calls from stacking overlay
        // windows.
        val oldView = screenRecordView
        if (oldView != null) {
            windowManager?.removeView(oldView)
            screenRecordView = null
        }
        screenRecordView = LayoutInflater.from(context).inflate(R.layout.screen_record_layout, null)
        windowManager = ContextCompat.getSystemService(context, WindowManager::class.java)
        layoutParams = WindowManager.LayoutParams()

        val imageFilterView = screenRecordView?.findViewById<ImageFilterView>(R.id.screen_record)
        val layout = screenRecordView?.findViewById<ConstraintLayout>(R.id.parent_layout_screen_record)
        layoutParams?.apply {
            // This window type is only accepted from an accessibility service context, which the
            // AccService constructor argument supplies.
            type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
            flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            gravity = Gravity.START or Gravity.BOTTOM
            horizontalMargin = 0.05f
            // With bottom gravity, y lifts the view above the bottom edge by a seventh of the
            // screen height, so a 2400 px screen gives 342. horizontalMargin offsets it by 5% of
            // the width.
            y = resources.displayMetrics.heightPixels / 7
        }

        val viewWidth = context.resources.getDimensionPixelSize(R.dimen._75sdp)
        val viewHeight = context.resources.getDimensionPixelSize(R.dimen._150sdp)

        layoutParams?.width = viewWidth
        layoutParams?.height = viewHeight

        // Thumbnail of the last recording, loaded as a 100x100 drawable
        try {
            val requestManager = Glide.with(context)
            val file = MyProjectionService.recordingFile?.absolutePath
            val requestBuilder = requestManager.asDrawable().load(file).override(100, 100)
            // If the view is missing, the resulting NullPointerException is caught. The overlay
            // is still added, just without a thumbnail.
            requestBuilder.into(imageFilterView!!)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        val view = screenRecordView
        if (view != null) {
            try {
                windowManager?.addView(view, layoutParams)
                // the thumbnail shows for 1.5 s, then goes
                if (layout != null) CoroutineScope(Dispatchers.Main).launch(block = hideLayoutAfterDelay(layout))
                layout?.setOnClickListener { (context as AccService).initializeStopRecordingBottomSheet() }
                // The recording flag is read when the 3 s delay ends, so a recording stopped
                // before then gives no vibration.
                screenRecordView?.postDelayed({
                    if ((context as AccService).isRecordingContinue) {
                        context.vibrateIfEnabled(2)
                    }
                }, 3000)
            } catch (e: Exception) {
                // Failures here are only logged, and the view reference stays set for the next
                // call.
                Log.e(logTag, "createScreenRecordView: error is ${e.message}", e)
            }
        }
    }

}
