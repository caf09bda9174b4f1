package app.zentenix

import android.util.Log
import android.view.View

/**
 * Taps on a card that has no action of its own (kind 3: the home screen's switch card). The card
 * takes the tap so it does not fall through to the views behind it.
 */
class IslandClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        Log.d("IslandClickListener", "card tapped: $kind")
    }
}
