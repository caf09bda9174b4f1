/*
 * Builds the language selection screen's views and also finishes that screen, with type choosing
 * the job and the result returned as Any. Type 0 inflates the screen layout and wraps its required
 * children in an ActivityLanguageBinding. Type 1 inflates the exit dialog binding. Any other value
 * saves the first-launch flags and the chosen locale, then restarts MainActivity if the language
 * screen is the current destination. Callers must cast the result to the binding they expect.
 */
package app.onboarding

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ActivityLanguageBinding
import app.ui.binding.AdContainerBinding
import app.ui.binding.ExitDialogueBinding
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import com.google.android.material.button.MaterialButton
import navigation.NavigationHelper

// Looks up a required child view and fails the way generated view bindings do
private fun <T : View> View.requireChild(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

internal class LanguageScreenInitializer(private val language: onBoardingLanguage, private val type: Int) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                // The layout is inflated with no parent and attachToRoot false, so it is not added
                // to any container here.
                val binding = language.layoutInflater.inflate(R.layout.fragment_on_boarding_language, null, false)
                val adViewContainer = binding.requireChild<FrameLayout>(R.id.adView_container)
                val bannerParentContainer = binding.requireChild<ConstraintLayout>(R.id.banner_parent_container)
                val languageRecyclerView = binding.requireChild<RecyclerView>(R.id.languageRecyclerView)
                // languageText and toolbar are looked up only so that a missing view fails at this
                // point. Neither is passed into the binding.
                binding.requireChild<TextView>(R.id.languageText)
                val layoutNativeAdOnboarding = AdContainerBinding.bind(binding.requireChild<View>(R.id.layout_native_ad_onboarding))
                val nextTvLanguage = binding.requireChild<MaterialButton>(R.id.nextTvLanguage)
                val progressBar = binding.requireChild<ProgressBar>(R.id.progressBar)
                binding.requireChild<Toolbar>(R.id.toolbar)
                val tvLoadingAd = binding.requireChild<TextView>(R.id.tv_loading_ad)
                // The cast requires the layout root to be a ConstraintLayout, or it throws
                // ClassCastException. The argument order must follow ActivityLanguageBinding's
                // constructor.
                return ActivityLanguageBinding(
                    binding as ConstraintLayout,
                    adViewContainer,
                    bannerParentContainer,
                    languageRecyclerView,
                    layoutNativeAdOnboarding,
                    nextTvLanguage,
                    progressBar,
                    tvLoadingAd
                )
            }
            1 -> return ExitDialogueBinding.inflate(language.layoutInflater)
            else -> {
                // isFirstTime is written outside the try, so it stays saved even if a later step
                // throws.
                language.sharedPrefs.editor.putBoolean("isFirstTime", false).apply()
                // Any exception from here on is caught and ignored. Preference writes applied
                // before it stay in place, and the screen is left as it is.
                try {
                    GeneralControlFragment.isFirstLaunch = false
                    language.sharedPrefs.editor.putBoolean("isFirstTimeUser", true).apply()
                    // The locale is taken from the adapter's selection at the moment this branch
                    // runs.
                    language.sharedPrefs.editor.putString("locale", language.languageAdapter.selectedLanguageCode).apply()

                    val navController = NavigationHelper.findNavController(language)
                    val currentDestination = navController.currentDestination
                    // The restart happens only while onBoardingLanguage is the current
                    // destination. From any other destination the values are saved but nothing is
                    // launched.
                    if (currentDestination != null && currentDestination.id == R.id.onBoardingLanguage) {
                        val mainActivity = language.activity
                        if (mainActivity != null && mainActivity is MainActivity) {
                            // The current activity is finished and a new MainActivity is started
                            // through the fragment, with onboarding_start set to true.
                            mainActivity.finish()
                            val intent = Intent(mainActivity, MainActivity::class.java).apply {
                                putExtra("onboarding_start", true)
                            }
                            language.startActivity(intent)
                        }
                    }
                } catch (e: Exception) {
                }
                // Returning Unit lets this side-effect branch still satisfy the Any result.
                return Unit
            }
        }
    }
}
