package resize

import android.view.View
import com.example.controlcenter.ui.fragments.home.resize.ResizeFragment
import overlay.OverlayResizer

/**
 * Buttons of the resize screen: 0 back, 1 reset (forget the stored size and opacity, so the strip
 * goes back to its defaults, and leave), 2 apply.
 */
class ResizeClickListener(private val fragment: ResizeFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.navigateBack()
            1 -> {
                fragment.mySharedPrefs.editor
                    .remove("resizeWidth").remove("resizeHeight").remove("resizeOpacity").apply()
                OverlayResizer.refresh()
                fragment.navigateBack()
            }
            else -> fragment.saveResizeSettings()
        }
    }
}
