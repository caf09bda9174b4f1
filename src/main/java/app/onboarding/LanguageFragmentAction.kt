/*
 * Runs one of two actions for LanguagesFragment, picked by caseIndex when the object is invoked.
 * Index 0 builds the languages view binding; any other index saves the selected language and, on
 * the settings screen, restarts MainActivity. invoke returns Any, so callers of index 0 cast the
 * result to LanguagesBinding, while the other branch yields Unit.
 */
package app.onboarding

import android.content.Intent
import android.util.Log
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment
import com.google.android.material.button.MaterialButton
import app.ui.binding.LanguagesBinding
import androidx.viewbinding.ViewBindings
import db.NavigationHelper

class LanguageFragmentAction(
    private val fragment: LanguagesFragment,
    private val caseIndex: Int
) {
    /**
     * Example: LanguageFragmentAction(fragment, 0)() returns the binding, while indexes 1 and -1
     * both take the else branch.
     */
    operator fun invoke(): Any = when (caseIndex) {
        // Inflates the languages layout into its view binding
        0 -> {
            // Inflated with no parent, so the root gets no layout params from a container; the
            // cast below requires that root to be a ConstraintLayout.
            val view = fragment.layoutInflater.inflate(R.layout.fragment_languages, null, false)
            // Each required child is looked up by ID, and a missing one throws
            // NullPointerException naming the resource, so a layout change fails here rather than
            // later.
            val languageRecyclerView =
                ViewBindings.findChildViewById<RecyclerView>(view, R.id.languageRecyclerView)
                    ?: throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.languageRecyclerView))
                    )
            val languageText = ViewBindings.findChildViewById<TextView>(view, R.id.languageText)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.languageText))
                )
            val nextTvLanguage = ViewBindings.findChildViewById<MaterialButton>(view, R.id.nextTvLanguage)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.nextTvLanguage))
                )
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar))
                )
            LanguagesBinding(
                view as ConstraintLayout,
                languageRecyclerView,
                nextTvLanguage,
                toolbar
            )
        }

        // Saves the chosen locale and restarts MainActivity when coming from the settings screen
        else -> {
            // Every exception here is caught and logged, so this branch returns Unit either way.
            try {
                val prefs = fragment.sharedPrefs
                val locale = fragment.languageAdapter.selectedLanguageCode
                // Saved before the destination check, so the locale is stored whether or not a
                // restart follows.
                prefs.editor.putString("locale", locale).apply()

                val navController = NavigationHelper.findNavController(fragment)
                // On any other destination, nothing more happens here after saving.
                if (navController.currentDestination?.id == R.id.settingsFragment) {
                    val currentActivity = fragment.activity

                    // With no attached activity there is nothing to restart, and the branch only
                    // saves.
                    currentActivity?.let {
                        it.finish()
                        val intent = Intent(it, MainActivity::class.java)
                        intent.putExtra("settings_start", true)
                        fragment.startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                Log.e("LanguageFragmentAction", "Failed to apply the selected language", e)
            }
            Unit
        }
    }

    /** The action LanguageViewModel.submitSelection emits: save the chosen language. */
    object SelectionSubmitted
}
