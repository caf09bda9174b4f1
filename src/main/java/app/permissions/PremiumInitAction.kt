/*
 * Supplies two actions for NewPremiumActivity as a no-argument function chosen by kind. Kind 0
 * inflates the new premium layout and checks that eight child views exist. It returns a
 * ConstraintImageTextBinding holding only the root, the cross icon and the free-trial text. Kind 1
 * and any other kind handle a back press and return Unit.
 */
package app.permissions

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ads.AppOpenAdManager
import app.ui.binding.ConstraintImageTextBinding
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.NewPremiumActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment

class PremiumInitAction constructor(val activity: NewPremiumActivity, val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                // The layout is inflated with no parent and is not attached, so the returned root
                // is not yet in any view hierarchy.
                val layoutInflate = activity.layoutInflater.inflate(R.layout.activity_new_premium, null as android.view.ViewGroup?, false)
                // iD is advanced before each lookup, so the NullPointerException names the first
                // missing view. The six text views after the trial text are only checked, not
                // kept.
                var iD = R.id.cross_icon
                val imageView = ViewBindings.findChildViewById<ImageView>(layoutInflate, iD)
                if (imageView != null) {
                    val constraintLayout = layoutInflate as ConstraintLayout
                    iD = R.id.start_3_day_free_trail
                    val textView = ViewBindings.findChildViewById<TextView>(layoutInflate, iD)
                    if (textView != null) {
                        iD = R.id.textView14
                        if (ViewBindings.findChildViewById<TextView>(layoutInflate, iD) != null) {
                            iD = R.id.textView16
                            if (ViewBindings.findChildViewById<TextView>(layoutInflate, iD) != null) {
                                iD = R.id.tv1
                                if (ViewBindings.findChildViewById<TextView>(layoutInflate, iD) != null) {
                                    iD = R.id.tv2
                                    if (ViewBindings.findChildViewById<TextView>(layoutInflate, iD) != null) {
                                        iD = R.id.tv3
                                        if (ViewBindings.findChildViewById<TextView>(layoutInflate, iD) != null) {
                                            iD = R.id.tv4
                                            if (ViewBindings.findChildViewById<TextView>(layoutInflate, iD) != null) {
                                                return ConstraintImageTextBinding(constraintLayout, imageView, textView)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = layoutInflate.getResources().getResourceName(iD)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                // With settings open, the activity logs the event, re-enables app open ads, marks
                // premium as shown, sets isBackPressed and skipAdOnBack, and closes directly.
                // isSettingsOpen is then cleared, so a later call takes the handleBackPress branch
                // unless the flag is set again.
                if (SettingsFragment.isSettingsOpen) {
                    Log.i("PREMIUM_TAG", "initListeners: dont show ad settings")
                    val newPremiumActivity = activity
                    newPremiumActivity.logAnalyticsEvent("premium_back_pressed")
                    AppOpenAdManager.appOpenEnabled = true
                    newPremiumActivity.sharedPrefs.markPremiumShown()
                    NewPremiumActivity.isBackPressed = true
                    GeneralControlFragment.skipAdOnBack = true
                    SettingsFragment.isSettingsOpen = false
                    newPremiumActivity.finish()
                }
                else {
                    Log.i("PREMIUM_TAG", "initListeners: will show ad")
                    NewPremiumActivity.handleBackPress(activity)
                }
            }
        }
        return Unit
    }
}
