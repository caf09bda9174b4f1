/*
 * Handles taps in OrientationFragment, where the index given at construction picks the action.
 * Indexes 0 to 3 select right, left, top or bottom, index 5 saves and applies the current choice
 * and then navigates back, and every other index only navigates back. State is shared through the
 * fragment's binding, orientation field and preferences editor.
 */
package app.ui.orientation

import android.util.Log
import android.view.View
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.home.orientation.OrientationFragment
import db.b_2
import model.Orientation
import app.dordaro.ReferenceViewManager

class OrientationClickListener(@JvmField val fragment: OrientationFragment, @JvmField val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                // Tapping the orientation that is already active does nothing. Otherwise
                // resetSelections clears the earlier highlight before the new toggle and item are
                // set.
                if (fragment.orientation != Orientation.RIGHT) {
                    fragment.resetSelections()
                    fragment.binding.rightToggle.isChecked = true
                    fragment.binding.rightItem.isSelected = true
                    fragment.orientation = Orientation.RIGHT
                }
            }

            1 -> {
                if (fragment.orientation != Orientation.LEFT) {
                    fragment.resetSelections()
                    fragment.binding.leftToggle.isChecked = true
                    fragment.binding.leftItem.isSelected = true
                    fragment.orientation = Orientation.LEFT
                }
            }

            2 -> {
                if (fragment.orientation != Orientation.TOP) {
                    fragment.resetSelections()
                    fragment.binding.topToggle.isChecked = true
                    fragment.binding.topItem.isSelected = true
                    fragment.orientation = Orientation.TOP
                }
            }

            3 -> {
                if (fragment.orientation != Orientation.BOTTOM) {
                    fragment.resetSelections()
                    fragment.binding.bottomToggle.isChecked = true
                    fragment.binding.bottomItem.isSelected = true
                    fragment.orientation = Orientation.BOTTOM
                }
            }

            // Pops back to generalControlFragment and keeps it on the stack. Here a failure is
            // printed and ignored, while index 5 and the else branch do not catch.
            4 -> {
                try {
                    val navController = b_2.m(fragment)
                    navController.popBackStack(R.id.generalControlFragment, false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            5 -> {
                // Saving and applying happen only while the fragment is attached to an activity,
                // but the navigation below runs either way.
                fragment.activity?.let {
                    val editor = fragment.mySharedPrefs.editor
                    // The enum name is stored, for example "TOP".
                    editor.putString("orientation", fragment.orientation.name)
                    editor.apply()
                    // Skipped entirely when foreverHandler is null.
                    ReferenceViewManager.foreverHandler?.apply {
                        val orientation: String = fragment.orientation.name
                        val viewManager = manager
                        Log.d("ForeverView", "updateOrientation: $orientation")
                        // Only these four names trigger reset, refresh and the listener callback;
                        // any other enum name leaves the view unchanged.
                        when (orientation) {
                            "TOP", "LEFT", "RIGHT", "BOTTOM" -> {
                                viewManager.reset()
                                viewManager.refresh()
                                GeneralControlFragment.orientationListener?.onOrientationChanged()
                            }
                        }
                    }
                    Log.d(fragment.TAG, "saveOrientation: saved orientation is ${fragment.orientation}")
                }
                val navController = b_2.m(fragment)
                navController.popBackStack(R.id.generalControlFragment, false)
            }

            else -> {
                val navController = b_2.m(fragment)
                navController.popBackStack(R.id.generalControlFragment, false)
            }
        }
    }
}
