/*
 * Makes the frame-rate checkboxes of FrameRateDialogBinding act as a single-choice group. Each
 * checkbox gets its own instance with a fixed index. A click first calls the fragment's
 * uncheckFrameRateButtons helper on the shared binding, then makes sure the box for that index is
 * checked.
 */
package app.recording

import android.view.View
import app.ui.binding.FrameRateDialogBinding
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment

class FrameRateOptionListener(val fragment: VideoRecordingFragment, val binding: FrameRateDialogBinding, val index: Int)
    : View.OnClickListener{
    override fun onClick(view: View?) {
        // Indexes 0 to 4 pick cb15, cb25, cb30, cb60 and cb90. Index 5, and any other value, falls
        // to cb120.
        when (index) {
            0 -> {
                VideoRecordingFragment.uncheckFrameRateButtons(binding)
                // A CompoundButton flips its own state before the click listener runs, so a click
                // on an already checked box would leave it unchecked; this check sets it back.
                if(!binding.cb15.isChecked){
                    binding.cb15.isChecked = true
                }
            }
            1 -> {
                VideoRecordingFragment.uncheckFrameRateButtons(binding)
                if(!binding.cb25.isChecked){
                    binding.cb25.isChecked = true
                }
            }
            2 -> {
                VideoRecordingFragment.uncheckFrameRateButtons(binding)
                if(!binding.cb30.isChecked){
                    binding.cb30.isChecked = true
                }
            }
            3 -> {
                VideoRecordingFragment.uncheckFrameRateButtons(binding)
                if(!binding.cb60.isChecked){
                    binding.cb60.isChecked = true
                }
            }
            4 -> {
                VideoRecordingFragment.uncheckFrameRateButtons(binding)
                if(!binding.cb90.isChecked){
                    binding.cb90.isChecked = true
                }
            }
            else -> {
                VideoRecordingFragment.uncheckFrameRateButtons(binding)
                if(!binding.cb120.isChecked){
                    binding.cb120.isChecked = true
                }
            }
        }
    }
}
