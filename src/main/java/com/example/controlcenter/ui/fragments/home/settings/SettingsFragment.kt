/*
 * Builds the settings screen and routes its actions through SettingsActionLambda, which takes a
 * different index for each job. Indexes 0 and 7 create the main and rate-us bindings, 8 the bottom
 * sheet dialog, and 1 to 6 the row clicks set up in onViewCreated. Each binding is made once, on
 * first read. Premium users get the premium views hidden. The companion flags are static, so every
 * instance shares them. navigateBack pops only while this screen is the current destination.
 */
package com.example.controlcenter.ui.fragments.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.actions.SettingsActionLambda
import app.settings.actions.SettingsClickListener
import app.ui.listeners.BaseFragment
import androidx.activity.addCallback
import extensions.setOnClick
import com.control.center.ioscontrol.R
import com.google.android.material.card.MaterialCardView
import config.AppConfig
import app.ui.binding.FragmentSettingsBinding
import app.ui.binding.RateUsDialogBinding
import app.dynamic.dispatch.DispatchLambda
import com.google.android.material.bottomsheet.BottomSheetDialog
import navigation.NavigationHelper

class SettingsFragment() : BaseFragment(6) {

    private val tag: String = "SettingsFragment"
    private val bindingLazy = lazy(SettingsActionLambda(this, 0))
    /**
     * A second binding for the rate-us dialog. It is only built when bottomBinding or
     * rateUsBinding is first read, for example by clearSelection.
     */
    private val bottomBindingLazy = lazy(SettingsActionLambda(this, 7))

    val binding: FragmentSettingsBinding
        get() = bindingLazy.value as FragmentSettingsBinding
    val bottomBinding: RateUsDialogBinding
        get() = bottomBindingLazy.value as RateUsDialogBinding
    // The names the settings listeners use.
    val rateUsBinding: RateUsDialogBinding
        get() = bottomBinding
    /**
     * TAG and logTag both return the same tag string.
     */
    val TAG: String
        get() = tag
    val logTag: String
        get() = tag

    /**
     * As JvmField members these are static fields shared by every instance, and Java code reads
     * them as plain fields.
     */
    companion object {
        @JvmField
        var isSettingsOpen: Boolean = false
        @JvmField
        var isNavigatingAway: Boolean = false
        @JvmField
        var openedFromSettings: Boolean = false
    }

    fun navigateBack() {
        try {
            // This is set before the destination check, so it stays true even when nothing is
            // popped or the lookup throws.
            isNavigatingAway = true
            val currentDestination = NavigationHelper.findNavController(this).currentDestination
            // Only pop while this screen is still the current destination
            if (currentDestination != null && currentDestination.id == R.id.settingsFragment) {
                NavigationHelper.findNavController(this).navigateUp()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This exposes the Lazy itself, so callers must read .value. The cast throws if the produced
     * object is not a BottomSheetDialog.
     */
    val thirdBinding = lazy { SettingsActionLambda(this, 8)() as BottomSheetDialog }

    fun handleBack() = navigateBack()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsTab.setSelected(true)
        // Premium hides four premium views; otherwise only premiumTab is marked selected.
        if (AppConfig.isPremium) {
            binding.ivPremiumCard.setVisibility(View.GONE)
            binding.premiumBanner.setVisibility(View.GONE)
            binding.premiumTab.setVisibility(View.GONE)
            binding.premiumDescription.setVisibility(View.GONE)
        } else {
            binding.premiumTab.setSelected(true)
        }
        binding.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))
        val hostActivity = getActivity()
        if (hostActivity != null) {
            // Bound to the view lifecycle owner, so the callback is removed when the view is
            // destroyed; this inside the block is the callback.
            hostActivity.onBackPressedDispatcher.addCallback(getViewLifecycleOwner()) {
                DispatchLambda(this@SettingsFragment, 14)(this)
            }
        }
        val llRateUs = binding.llRateUs
        // Rows use indexes 1 through 6, distinct from the 0, 7 and 8 used for the bindings and the
        // dialog.
        llRateUs.setOnClick(SettingsActionLambda(this, 1))
        val llFeedback = binding.llFeedback
        llFeedback.setOnClick(SettingsActionLambda(this, 2))
        val generalCl = binding.generalCl
        generalCl.setOnClick(SettingsActionLambda(this, 3))
        val llShare = binding.llShare
        llShare.setOnClick(SettingsActionLambda(this, 4))
        val llPrivacyPolicy = binding.llPrivacyPolicy
        llPrivacyPolicy.setOnClick(SettingsActionLambda(this, 5))
        val ivPremiumCard: MaterialCardView = binding.ivPremiumCard
        ivPremiumCard.setOnClick(SettingsActionLambda(this, 6))
    }

    /**
     * Deselects all five tabs of the rate-us dialog. On first call this also builds that binding.
     */
    fun clearSelection() {
        bottomBinding.tabOne.setSelected(false)
        bottomBinding.tabTwo.setSelected(false)
        bottomBinding.tabThree.setSelected(false)
        bottomBinding.tabFour.setSelected(false)
        bottomBinding.tabFive.setSelected(false)
    }
}
