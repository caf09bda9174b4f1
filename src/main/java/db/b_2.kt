package db

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.control.center.ioscontrol.R

/** MainActivity's name for its own nav controller look-up. */
object b_2 {
    fun l(activity: Activity): NavController =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)

    // The orientation screen's name for a fragment's nav controller.
    fun m(fragment: Fragment): NavController = NavigationHelper.findNavController(fragment)
}
