/*
 * Handles the settings screen's buttons by index: 0 calls navigateBack, 1 dismisses the dialog
 * held in thirdBinding, and any other index dismisses it and opens the app's Play Store page.
 */
package app.settings.actions

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment

class SettingsClickListener(private val fragment: SettingsFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(index){
            0 -> {
                fragment.navigateBack()
            }

            1 -> {
                fragment.thirdBinding.value.dismiss()
            }

            else -> {
                // If the fragment has no activity, the dialog stays open and no page is opened;
                // the store link is built from the running app's package name.
                fragment.activity?.let { context ->
                    fragment.thirdBinding.value.dismiss()
                    Log.i(fragment.logTag, "rateUsListeners: ${context.packageName}")
                    context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}")
                        )
                    )
                }
            }
        }
    }
}
