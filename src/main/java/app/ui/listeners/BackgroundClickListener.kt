/*
 * Handles clicks on a BackgroundFragment, with action choosing the branch. Actions 0 to 3 each
 * post an analytics event. Each then sets one of the four static BackgroundFragment selection
 * flags, clears the other three, and opens the image list only while the fragment's toggle switch
 * is off. Any other action pops the back stack to generalControlFragment and clears all four
 * flags.
 */
package app.ui.listeners

import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.home.background.BackgroundFragment
import db.NavigationHelper

class BackgroundClickListener(
    val fragment: BackgroundFragment,
    val action: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        // Example: action 2 posts clicked_on_view_all_ios_18, leaves only ios18Selected true, and
        // calls navigateToImages only if toggleSwitch is unchecked.
        when (action) {
            0 -> {
                val mainActivity = fragment.activity
                // The event is posted only when the host activity is MainActivity; a null
                // activity, as for a detached fragment, skips it.
                if (mainActivity is com.example.controlcenter.ui.activities.MainActivity) {
                    mainActivity.postAnalytic("clicked_on_view_all_ios_16")
                }
                // The flags are static, so they are shared by every BackgroundFragment instance;
                // writing all four keeps exactly one selected.
                BackgroundFragment.ios16Selected = true
                BackgroundFragment.ios17Selected = false
                BackgroundFragment.ios18Selected = false
                BackgroundFragment.ios18_3Selected = false
                // With the switch checked, the selection is still recorded but the screen stays
                // put.
                val isSwitched = fragment.binding.toggleSwitch.isChecked
                if (!isSwitched) {
                    fragment.navigateToImages()
                }
            }

            1 -> {
                val mainActivity = fragment.activity
                if (mainActivity is com.example.controlcenter.ui.activities.MainActivity) {
                    mainActivity.postAnalytic("clicked_on_view_all_ios_17")
                }
                BackgroundFragment.ios16Selected = false
                BackgroundFragment.ios17Selected = true
                BackgroundFragment.ios18Selected = false
                BackgroundFragment.ios18_3Selected = false
                val isSwitched = fragment.binding.toggleSwitch.isChecked
                if (!isSwitched) {
                    fragment.navigateToImages()
                }
            }

            2 -> {
                val mainActivity = fragment.activity
                if (mainActivity is com.example.controlcenter.ui.activities.MainActivity) {
                    mainActivity.postAnalytic("clicked_on_view_all_ios_18")
                }
                BackgroundFragment.ios16Selected = false
                BackgroundFragment.ios17Selected = false
                BackgroundFragment.ios18Selected = true
                BackgroundFragment.ios18_3Selected = false
                val isSwitched = fragment.binding.toggleSwitch.isChecked
                if (!isSwitched) {
                    fragment.navigateToImages()
                }
            }

            3 -> {
                val mainActivity = fragment.activity
                if (mainActivity is com.example.controlcenter.ui.activities.MainActivity) {
                    mainActivity.postAnalytic("clicked_on_view_all_ios_18.3")
                }
                BackgroundFragment.ios16Selected = false
                BackgroundFragment.ios17Selected = false
                BackgroundFragment.ios18Selected = false
                BackgroundFragment.ios18_3Selected = true
                val isSwitched = fragment.binding.toggleSwitch.isChecked
                if (!isSwitched) {
                    fragment.navigateToImages()
                }
            }

            else -> {
                // Passing false keeps generalControlFragment on the stack; the flags are cleared
                // only if this call did not throw, and any exception is printed and ignored.
                try {
                    NavigationHelper.findNavController(fragment)
                        .popBackStack(R.id.generalControlFragment, false)
                    BackgroundFragment.ios16Selected = false
                    BackgroundFragment.ios17Selected = false
                    BackgroundFragment.ios18Selected = false
                    BackgroundFragment.ios18_3Selected = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
