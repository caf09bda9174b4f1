package app.recording

import android.view.View
import app.ui.binding.ResolutionDialogBinding
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment

/**
 * Makes the resolution boxes act as one choice. Index 0..3 picks recommended, 320x240, 640x480 or
 * 1280x720, and any other index picks 1920x1080.
 */
class ResolutionOptionListener(val fragment: VideoRecordingFragment, val binding: ResolutionDialogBinding, val index: Int)
    : View.OnClickListener{
    override fun onClick(view: View?) {
        VideoRecordingFragment.uncheckResolutionButtons(binding)
        // The clicked box has already toggled, so it is checked again after the others are cleared.
        when (index) {
            0 -> binding.cbRecommended.isChecked = true
            1 -> binding.cb320x240.isChecked = true
            2 -> binding.cb640x480.isChecked = true
            3 -> binding.cb1280x720.isChecked = true
            else -> binding.cb1920x1080.isChecked = true
        }
    }
}
