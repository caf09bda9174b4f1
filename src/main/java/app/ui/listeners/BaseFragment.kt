/*
 * Base screen that, on its first attach, gives the subclass named by kind its shared preferences
 * and any adapter it needs, and builds its default view-model factory through AdConsentHelper.
 */
package app.ui.listeners

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.adapters.BackgroundImagesAdapter
import app.adapters.CustomControlsAdapter
import app.adapters.LanguageAdapter
import com.example.controlcenter.MyApplication
import com.example.controlcenter.ui.fragments.home.background.BackgroundFragment
import com.example.controlcenter.ui.fragments.home.background.BackgroundImagesFragment
import com.example.controlcenter.ui.fragments.home.background.PreviewImagesFragment
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlFragment
import com.example.controlcenter.ui.fragments.home.orientation.OrientationFragment
import com.example.controlcenter.ui.fragments.home.resize.ResizeFragment
import com.example.controlcenter.ui.fragments.onboarding.LanguagesFragment
import com.example.controlcenter.ui.fragments.onboarding.SplashFragment
import com.example.controlcenter.ui.fragments.onboarding.onBoardingLanguage
import firebase.installation.AdConsentHelper

/**
 * Injects the fields of the screen given by kind once it is attached, before any of its views
 * exist: 0 Background, 1 BackgroundImages, 2 PreviewImages, 3 CustomControl, 4 Orientation,
 * 5 Resize, 6 Settings (nothing to inject), 7 Languages, 8 Splash, 9 onBoardingLanguage.
 */
abstract class BaseFragment(val kind: Int) : Fragment() {
    /**
     * Set on the first onAttach, so a later attach of the same instance skips injection and keeps
     * the adapters and objects made the first time.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (injected) return
        injected = true
        // Fetched for every kind, including the ones whose branch does not use it.
        val prefs = MyApplication.from(context).sharedPrefs()
        // kind must match the subclass: each branch casts this, and a mismatch throws
        // ClassCastException. Kind 6 and any unlisted number match no branch and leave all fields
        // as they were.
        when (kind) {
            0 -> (this as BackgroundFragment).sharedPrefs = prefs
            1 -> (this as BackgroundImagesFragment).apply {
                sharedPrefs = prefs
                bgImagesInnerAdapter = BackgroundImagesAdapter()
            }
            2 -> (this as PreviewImagesFragment).sharedPrefs = prefs
            // Only this branch passes the context on, into the CustomControlsAdapter it creates.
            3 -> (this as CustomControlFragment).controlsAdapter = CustomControlsAdapter(context)
            4 -> (this as OrientationFragment).mySharedPrefs = prefs
            5 -> (this as ResizeFragment).mySharedPrefs = prefs
            7 -> (this as LanguagesFragment).apply {
                sharedPrefs = prefs
                languageAdapter = LanguageAdapter()
            }
            8 -> (this as SplashFragment).sharedPrefs = prefs
            9 -> (this as onBoardingLanguage).apply {
                sharedPrefs = prefs
                languageAdapter = LanguageAdapter()
            }
        }
    }

    /**
     * Fragment's ViewModelProvider uses this factory when none is given; AdConsentHelper receives
     * this fragment and the default factory and builds the result.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AdConsentHelper.createViewModelFactory(this, super.defaultViewModelProviderFactory)
}
