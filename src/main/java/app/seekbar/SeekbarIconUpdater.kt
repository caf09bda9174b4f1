/*
 * When invoked as a function, loads each of up to three icon resources through the seekbar and
 * sets it as the high, medium or low icon; an id of -1 leaves that icon unchanged.
 */
package app.seekbar

import android.content.Context
import com.example.controlcenter.seekbar.VerticalSeekbar

class SeekbarIconUpdater(
    private val highIconRes: Int,
    private val seekBar: VerticalSeekbar,
    private val context: Context,
    private val mediumIconRes: Int,
    private val lowIconRes: Int
) : () -> Unit {
    override fun invoke() {
        if (highIconRes != -1) {
            seekBar.setIconHigh(seekBar.loadIcon(highIconRes, context))
        }

        if (mediumIconRes != -1) {
            seekBar.setIconMedium(seekBar.loadIcon(mediumIconRes, context))
        }

        if (lowIconRes != -1) {
            seekBar.setIconLow(seekBar.loadIcon(lowIconRes, context))
        }

    }

}
