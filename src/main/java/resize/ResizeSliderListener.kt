/*
 * Applies each slider change directly to the preview view, so the preview follows the sliders
 * before anything is saved.
 */
package resize

import com.example.controlcenter.ui.fragments.home.resize.ResizeFragment
import com.google.android.material.slider.Slider

/** Live preview of the sliders: 0 opacity, 1 width, 2 height of the preview strip. */
class ResizeSliderListener(private val fragment: ResizeFragment, private val kind: Int) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        val preview = fragment.binding.previewView
        when (kind) {
            0 -> preview.alpha = value
            // The params are changed in place and then assigned back so the view lays out again,
            // and toInt truncates: 320.7 becomes 320.
            1 -> preview.layoutParams = preview.layoutParams.also { it.width = value.toInt() }
            else -> preview.layoutParams = preview.layoutParams.also { it.height = value.toInt() }
        }
    }
}
