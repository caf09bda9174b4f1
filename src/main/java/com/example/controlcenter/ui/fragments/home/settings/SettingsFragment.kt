package com.example.controlcenter.ui.fragments.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.settings.actions.SettingsActionLambda
import actions.SettingsClickListener
import app.ui.listeners.BaseFragment
import com.bumptech.glide.c_2
import com.control.center.ioscontrol.R
import com.google.android.material.card.MaterialCardView
import config.AppConfig
import app.ui.binding.FragmentSettingsBinding
import app.ui.binding.RateUsDialogBinding
import app.dynamic.dispatch.DispatchLambda
import extensions.NativeAdCallback
import navigation.NavigationHelper
import util.CoroutineScopes

class SettingsFragment() : BaseFragment(6) {

    private val tag: String = "SettingsFragment"
    private val bindingLazy = CoroutineScopes.createLazy(SettingsActionLambda(this, 0))
    private val bottomBindingLazy = CoroutineScopes.createLazy(SettingsActionLambda(this, 7))

    val binding: FragmentSettingsBinding
        get() = bindingLazy.getValue() as FragmentSettingsBinding
    val bottomBinding: RateUsDialogBinding
        get() = bottomBindingLazy.getValue() as RateUsDialogBinding

    companion object {
        /**
         * JVM static fields shared by every instance of this fragment and readable from Java
         * without accessors.
         */
        @JvmField
        var isSettingsOpen: Boolean = false
        @JvmField
        var isNavigatingAway: Boolean = false
    }

    fun navigateBack() {
        // Any failure in finding the controller or navigating is printed and swallowed, so a back
        // request cannot crash the screen.
        try {
            // Set before the lookup, so it is true even when the lookup throws or no pop happens.
            isNavigatingAway = true
            val currentDestination = NavigationHelper.findNavController(this).getCurrentDestination()
            // Only pop while this screen is still the current destination
            if (currentDestination != null && currentDestination.id == R.id.settingsFragment) {
                NavigationHelper.findNavController(this).navigateUp()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val thirdBindingLazy = CoroutineScopes.createLazy(SettingsActionLambda(this, 8))
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsTab.setSelected(true)
        // Premium users get all four upsell views hidden. Otherwise the premium tab is marked
        // selected.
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
            c_2.l(
                hostActivity.getOnBackPressedDispatcher(),
                getViewLifecycleOwner(),
                DispatchLambda(this, 14)
            )
        }
        val llRateUs = binding.llRateUs
        // Each row gets its own SettingsActionLambda index, 1 to 6. Indices 0, 7 and 8 build the
        // lazy bindings.
        NativeAdCallback.setClickAction(llRateUs, SettingsActionLambda(this, 1))
        val llFeedback = binding.llFeedback
        NativeAdCallback.setClickAction(llFeedback, SettingsActionLambda(this, 2))
        val generalCl = binding.generalCl
        NativeAdCallback.setClickAction(generalCl, SettingsActionLambda(this, 3))
        val llShare = binding.llShare
        NativeAdCallback.setClickAction(llShare, SettingsActionLambda(this, 4))
        val llPrivacyPolicy = binding.llPrivacyPolicy
        NativeAdCallback.setClickAction(llPrivacyPolicy, SettingsActionLambda(this, 5))
        val ivPremiumCard: MaterialCardView = binding.ivPremiumCard
        NativeAdCallback.setClickAction(ivPremiumCard, SettingsActionLambda(this, 6))
    }

    fun clearSelection() {
        // The first call reads bottomBinding, which builds it through its lazy holder.
        bottomBinding.tabOne.setSelected(false)
        bottomBinding.tabTwo.setSelected(false)
        bottomBinding.tabThree.setSelected(false)
        bottomBinding.tabFour.setSelected(false)
        bottomBinding.tabFive.setSelected(false)
    }
}
