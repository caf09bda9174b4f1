package guide

import android.view.View
import com.example.controlcenter.ui.activities.MainActivity

/**
 * Closes the first-run "enable the control centre" guide drawn over MainActivity: a tap anywhere
 * on it hides it. The guide is shown only once, so it is not inflated again.
 */
class GuideClickListener(private val activity: MainActivity, private val guide: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        guide.visibility = View.GONE
        activity.postAnalytic("enable_control_center_guide_closed")
    }
}
