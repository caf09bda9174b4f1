/*
 * Turns a click on a media control view into a DordaRoViewHelper.slideDownView call carrying a
 * MediaPlayPauseAction for the configured swipe type.
 */
package app.dordaro

import android.content.Context
import android.media.session.MediaController
import android.view.View

class ControlClickListener2(
    val mCtx: DordaRoViewHelper, val context: Context,
    val mediaController: MediaController, val swipeType: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // swipeType 0 or 1 is passed on as the action code; any other value, including negatives,
        // becomes 2.
        if(swipeType==0){
            mCtx.slideDownView(context,v,MediaPlayPauseAction(mediaController, 0))
        }
        else if(swipeType==1){
            mCtx.slideDownView(context,v,MediaPlayPauseAction(mediaController, 1))
        }
        else{
            mCtx.slideDownView(context,v,MediaPlayPauseAction(mediaController, 2))
        }
    }
}
