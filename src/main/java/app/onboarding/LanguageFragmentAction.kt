package app.onboarding

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment
import com.google.android.material.button.MaterialButton
import databinding.FragmentLanguagesBinding
import db.b_2
import ng.g0_2

/**
 * caseIndex 0 builds the view binding. Any other value saves the locale and may restart.
 */
class LanguageFragmentAction(
    private val fragment: LanguagesFragment,
    private val caseIndex: Int
) {
    /**
     * The result is Any. The caller casts it to FragmentLanguagesBinding for case 0, and to Unit
     * otherwise.
     */
    operator fun invoke(): Any = when (caseIndex) {
        // Inflates the languages layout into its view binding
        0 -> {
            // Inflated with no parent and not attached, so the caller decides where the root goes.
            val view = fragment.layoutInflater.inflate(R.layout.fragment_languages, null, false)
            // A missing view fails at once with an exception that names the resource, instead of
            // failing later on null.
            val languageRecyclerView =
                g0_2.D(R.id.languageRecyclerView, view) as RecyclerView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.languageRecyclerView))
                    )
            val languageText = g0_2.D(R.id.languageText, view) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.languageText))
                )
            val nextTvLanguage = g0_2.D(R.id.nextTvLanguage, view) as MaterialButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.nextTvLanguage))
                )
            val toolbar = g0_2.D(R.id.toolbar, view) as Toolbar?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar))
                )
            // The layout root must be a ConstraintLayout, or this cast throws.
            FragmentLanguagesBinding(
                view as ConstraintLayout,
                languageRecyclerView,
                nextTvLanguage,
                toolbar
            )
        }

        // Saves the chosen locale and restarts MainActivity when coming from the settings screen
        else -> {
            // Every exception here is caught and dropped, so this branch returns Unit either way.
            try {
                val prefs = fragment.sharedPrefs
                val locale = fragment.languageAdapter.selectedLocale
                // The locale is saved before the destination check, so it persists on every
                // screen.
                prefs.setLocale(locale)

                val navController = b_2.m(fragment).j()
                // MainActivity is restarted only when the current destination is the settings
                // screen. Onboarding just saves the locale.
                if (navController?.c?.j == R.id.settingsFragment) {
                    val currentActivity = fragment.activity

                    currentActivity?.let {
                        it.finish()
                        val intent = Intent(it, MainActivity::class.java)
                        // Tells the new MainActivity to start on settings.
                        intent.putExtra("settings_start", true)
                        fragment.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
            }
            Unit
        }
    }
}
