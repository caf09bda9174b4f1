package app.dordaro

import android.widget.SeekBar

/**
 * Hands a panel slider's user moves to [onChange] as (progress, max), the form the slider
 * callbacks of this package take.
 */
open class SliderSeekListener(private val onChange: (Int, Int) -> Unit) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code (syncing with the system value) must not write it back.
        if (fromUser) onChange(progress, seekBar.max)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
