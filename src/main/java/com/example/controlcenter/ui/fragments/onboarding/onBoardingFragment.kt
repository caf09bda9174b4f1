/*
 * Shows the onboarding pages in a ViewPager2 with a dots indicator and sends the user home when
 * they finish. onViewCreated wires it all: page changes go to PageChangeListener, skip and next go
 * to OnBoardingClickListener with different mode constants, and back steps one page back until the
 * first page, where it opens the exit dialog. moveToHomeFragment records in preferences that
 * onboarding was completed and then navigates home.
 */
package com.example.controlcenter.ui.fragments.onboarding

import app.adapters.OnboardingAdapter
import app.onboarding.OnBoardingClickListener
import app.util.PageChangeListener
import app.zentenix.ClickDispatcher
import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.addCallback
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import app.ui.binding.ExitDialogueBinding
import app.ui.binding.FragmentOnboardingBinding
import db.NavigationHelper
import javax.inject.Inject
import app.onboarding.HiltFragmentBase
import app.prefs.ControlCenterPrefs

@Suppress(
    "kotlin:S6524",
    "kotlin:S6515",
    "kotlin:S6523",
    "kotlin:S6518",
    "kotlin:S6306",
    "kotlin:S6305",
    "kotlin:S6530",
    "kotlin:S6527",
    "kotlin:S6542",
    "kotlin:S6541",
    "kotlin:S6535",
    "kotlin:S6528",
    "kotlin:S6533",
    "kotlin:S6522",
    "kotlin:S6534",
    "kotlin:S6536",
    "kotlin:S6508",
    "kotlin:S6505",
    "kotlin:S6484",
    "kotlin:S6513",
    "kotlin:S6512",
    "kotlin:S6561",
    "kotlin:S6612",
    "kotlin:S6626",
    "kotlin:S6620",
    "kotlin:S6627",
)
class onBoardingFragment : HiltFragmentBase() {


    val tag3 = "OnboardingFragment"

    @Inject
    lateinit var sharedPrefs: ControlCenterPrefs

    /**
     * Inflated once and kept for the fragment's life, so every onCreateView returns the same root.
     */
    val binding by lazy { FragmentOnboardingBinding.inflate(layoutInflater) }
    lateinit var adapter: OnboardingAdapter

    /**
     * Built in onViewCreated only when the host is a MainActivity. The isInitialized check in
     * onDestroyView covers the case where it was never built.
     */
    lateinit var exitDialog: AlertDialog



    private val dialogBinding by lazy { ExitDialogueBinding.inflate(layoutInflater) }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Undoes the no-limits window flag that the splash set, so these pages lay out inside the
        // system bars.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment's
        // view.
        if (::exitDialog.isInitialized && exitDialog.isShowing) {
            exitDialog.dismiss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.let { mainActivity ->
            val builder = AlertDialog.Builder(mainActivity)
            builder.setView(dialogBinding.root)
            exitDialog = builder.create()
            dialogBinding.cancel.setOnClickListener(OnBoardingClickListener(this, OnBoardingClickListener.NEXT_SCREEN))
            dialogBinding.exploreApp.setOnClickListener(ClickDispatcher(8, this, mainActivity))
        }

        activity?.let { mainActivity ->
            adapter = OnboardingAdapter(mainActivity)
            binding.onboardingViewPager.apply {
                adapter = this@onBoardingFragment.adapter
                // isSaveEnabled lets the pager keep its current page across state save and
                // restore. offscreenPageLimit 3 keeps up to three pages on each side of the
                // current one built.
                isSaveEnabled = true
                offscreenPageLimit = 3
            }

            binding.dotsIndicator.apply {
                setViewPager2(binding.onboardingViewPager)
            }

            (mainActivity as? MainActivity)?.postAnalytic(
                "onboarding_fragment"
            )
        }

        // Each page's words, skip and ad slot.
        binding.onboardingViewPager.registerOnPageChangeCallback(PageChangeListener(this, 1))

        // Skip and next share one listener class; the mode constant passed in decides what a click
        // does.
        binding.btnSkip.setOnClickListener(OnBoardingClickListener(this, OnBoardingClickListener.REQUEST_SHOW_AD))

        binding.nextButton.setOnClickListener(OnBoardingClickListener(this, OnBoardingClickListener.SHOW_NEXT_OR_HOME))

        activity?.apply {
            onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                // On page 2, back shows page 1. On page 0, it opens the exit dialog instead of
                // leaving the screen.
                if (binding.onboardingViewPager.currentItem > 0) {
                    binding.onboardingViewPager.currentItem--
                } else {
                    exitDialog.show()
                }
            }
        }
    }


    fun moveToHomeFragment() {
        Log.i("BTN_SKIP_TAG", "moveToHomeFragment: ")
        try {
            val navController = NavigationHelper.getNavController(this@onBoardingFragment)
            // Only acts while onboarding is the current destination, so a second call after
            // leaving neither writes nor navigates. isOnboardingCompleted is written with apply,
            // which does not block, and is set before navigating home.
            if (navController.currentDestination?.id == R.id.onboardingFragment) {
                val editor = sharedPrefs.editor
                editor.putBoolean("isOnboardingCompleted", true)
                editor.apply()
                navController.navigate(R.id.action_onboardingFragment_to_generalControlFragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Index of the first pager page.
         */
        const val FIRST_PAGE = 0
    }


}
