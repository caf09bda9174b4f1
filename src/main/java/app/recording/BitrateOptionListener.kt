package app.recording

import android.view.View
import app.ui.binding.BitrateDialogBinding
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment

/**
 * Makes the bitrate boxes act as one choice. Index 1..8 picks 1200, 1600, 2000, 2500, 5000, 10000,
 * 15000 or 20000 kbps, and any other index picks 25000.
 */
class BitrateOptionListener(val fragment: VideoRecordingFragment, val binding: BitrateDialogBinding, val index: Int)
    : View.OnClickListener{
    override fun onClick(view: View?) {
        VideoRecordingFragment.uncheckBitrateButtons(binding)
        // The clicked box has already toggled, so it is checked again after the others are cleared.
        when (index) {
            1 -> binding.cb1200.isChecked = true
            2 -> binding.cb1600.isChecked = true
            3 -> binding.cb2000.isChecked = true
            4 -> binding.cb2500.isChecked = true
            5 -> binding.cb5000.isChecked = true
            6 -> binding.cb10000.isChecked = true
            7 -> binding.cb15000.isChecked = true
            8 -> binding.cb20000.isChecked = true
            else -> binding.cb25000.isChecked = true
        }
    }
}
