/*
 * Turns a SettingsFragment and an integer case into a Function0 whose invoke either builds a
 * binding or dialog for the fragment or runs one settings click action. Case 1 uses objects the
 * fragment already holds (the value behind thirdBinding and rateUsBinding), so both must be ready
 * before it runs. Cases 2 to 5 catch exceptions from navigation or starting activities, so a
 * failed click does nothing. Case 6 sets a static flag on SettingsFragment before handing control
 * to MainActivity.
 */
package app.settings.actions

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment

import app.ui.binding.FragmentSettingsBinding
import app.ui.binding.RateUsDialogBinding

import db.NavigationHelper
import logging.Logger2
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * One class serves several callers: caseIndex 0 and 7 return a view binding, any index outside
 * 0..7 (negatives too) returns a new BottomSheetDialog on every call, and 1..6 run a click action and
 * return Unit.
 */
class SettingsActionLambda(
    private val fragment: SettingsFragment,
    private val caseIndex: Int // selects what invoke() does
) : Function0<Any> {

    /**
     * The result is typed Any, so each caller must cast it to whatever its case produces.
     */
    override fun invoke(): Any {
        // Case 0 inflates the settings layout
        if (caseIndex == 0) {
            val inflater = fragment.layoutInflater
            // With a null parent and attachToRoot false, the view is created unattached and bind
            // only wraps it.
            val root = inflater.inflate(R.layout.fragment_settings, null, false)
            return FragmentSettingsBinding.bind(root)
        }

        // Handle click action case
        when (caseIndex) {
            // Both casts require thirdBinding's value to be a BottomSheetDialog, and the dialog
            // gets the rate-us root before show is called.
            1 -> { // rate us dialog
                (fragment.thirdBinding.value as BottomSheetDialog).setContentView(fragment.rateUsBinding.root)
                (fragment.thirdBinding.value as BottomSheetDialog).show()

                fragment.rateUsBinding.rateNowBtn.isSelected = true
                fragment.rateUsBinding.cancelButton.isSelected = true
                fragment.rateUsBinding.star1.isSelected = true
                fragment.rateUsBinding.star2.isSelected = true
                fragment.rateUsBinding.star3.isSelected = true
                fragment.rateUsBinding.star4.isSelected = true
                fragment.rateUsBinding.star5.isSelected = true

                // Inside with, this is rateUsBinding, so each star listener gets the binding plus
                // its index, 0 for star1 through 4 for star5.
                with(fragment.rateUsBinding) {
                    // Cancel and rate-now share SettingsClickListener and differ only by the
                    // number 1 or 2.
                    cancelButton.setOnClickListener(
                        SettingsClickListener(fragment, 1)
                    )
                    rateNowBtn.setOnClickListener(
                        SettingsClickListener(fragment, 2)
                    )
                    star1.setOnClickListener(
                        RateUsClickListener(fragment, this, 0)
                    )
                    star2.setOnClickListener(
                        RateUsClickListener(fragment, this, 1)
                    )
                    star3.setOnClickListener(
                        RateUsClickListener(fragment, this, 2)
                    )
                    star4.setOnClickListener(
                        RateUsClickListener(fragment, this, 3)
                    )
                    star5.setOnClickListener(
                        RateUsClickListener(fragment, this, 4)
                    )
                }
            }
            2 -> {
                try {
                    // If navigate throws, for example because the current destination has no such
                    // action, the trace is printed and the screen stays put.
                    NavigationHelper.findNavController(fragment)
                        .navigate(R.id.action_settingsFragment_to_feedbackFragment, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 -> {
                try {
                    NavigationHelper.findNavController(fragment)
                        .navigate(R.id.action_settingsFragment_to_languagesFragment, null, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> {
                try {
                    // When the fragment has no activity, the let block is skipped and nothing is
                    // shared.
                    fragment.activity?.let { activity ->
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "text/plain"
                        // The link uses the running app's package name, so it follows whatever id
                        // the app is installed under.
                        val shareBody =
                            "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=${activity.packageName}"
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Control Panel")
                        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
                        fragment.startActivity(Intent.createChooser(intent, "choose one"))
                    }
                } catch (e: Exception) {
                    Logger2.logError(e, StringBuilder("initListeners: "), fragment.TAG)
                }
            }
            5 -> {
                try {
                    // If no app can handle the view intent, the exception is logged and the click
                    // has no effect.
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/control-centre-ios/home")))
                } catch (e: Exception) {
                    Logger2.logError(e, StringBuilder("initListeners: "), fragment.TAG)
                }
            }
            6 -> {
                // Any host other than MainActivity, or none, makes this case a no-op and leaves
                // isSettingsOpen unchanged.
                val activity = fragment.activity
                if (activity is MainActivity) {
                    Log.i("PREM_TAG", "showPremiumDialog: 3")
                    // The flag is set first, so it is already true while openPremiumScreen runs.
                    SettingsFragment.isSettingsOpen = true
                    (activity).openPremiumScreen()
                }
            }
            7 -> {
                val root = fragment.layoutInflater.inflate(R.layout.rate_us_layout, null, false)
                return RateUsDialogBinding.bind(root)
            }
            else -> return BottomSheetDialog(fragment.requireContext())
        }
        // Only cases 1 to 6 get here, because the other cases return earlier.
        return Unit
    }
}
