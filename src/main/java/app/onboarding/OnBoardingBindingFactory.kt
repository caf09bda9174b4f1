/*
 * Creates view bindings for the onboarding fragment on demand, with type choosing which one. Type
 * 0 inflates the onboarding layout and gathers its required children into a
 * FragmentOnboardingBinding, and any other value inflates the exit dialog binding. Each required
 * view is found by ID on the inflated root. The first one missing stops the build with a
 * NullPointerException that names its resource ID. The result is returned as Any, so the caller
 * must cast it.
 */
package app.onboarding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.AdContainerBinding
import app.ui.binding.ExitDialogueBinding
import app.ui.binding.FragmentOnboardingBinding
import com.airbnb.lottie.LottieAnimationView
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.onboarding.onBoardingFragment
import com.google.android.material.button.MaterialButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

// Looks up a required child view and fails the way generated view bindings do
private fun <T : View> View.requireChild(id: Int): T =
    findViewById<T>(id) ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

internal class OnBoardingBindingFactory(private val fragment: onBoardingFragment, private val type: Int) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                // The layout is inflated without a parent, so the fragment attaches the root
                // itself later.
                val binding = fragment.layoutInflater.inflate(R.layout.fragment_onboarding, null, false)
                val animationView = binding.requireChild<LottieAnimationView>(R.id.animation_view)
                val bottomText = binding.requireChild<TextView>(R.id.bottom_text)
                val btnSkip = binding.requireChild<TextView>(R.id.btn_skip)
                // cl_layout is only checked for presence and is not kept in the binding.
                binding.requireChild<ConstraintLayout>(R.id.cl_layout)
                val dotsIndicator = binding.requireChild<DotsIndicator>(R.id.dots_indicator)
                val exploreApp = binding.requireChild<TextView>(R.id.explore_app)
                // The native-ad include is wrapped in the same AdContainerBinding type the
                // language screen uses for its ad slot.
                val layoutNativeAdIntro = AdContainerBinding.bind(binding.requireChild<View>(R.id.layout_native_ad_intro))
                val nextButton = binding.requireChild<MaterialButton>(R.id.next_button)
                val onboardingViewPager = binding.requireChild<ViewPager2>(R.id.onboardingViewPager)
                val topText = binding.requireChild<TextView>(R.id.top_text)
                // The root must be a ConstraintLayout for this cast. Several arguments are
                // TextViews, so putting them in the wrong order would compile but bind the wrong
                // views.
                return FragmentOnboardingBinding(
                    binding as ConstraintLayout,
                    animationView,
                    bottomText,
                    btnSkip,
                    dotsIndicator,
                    exploreApp,
                    layoutNativeAdIntro,
                    nextButton,
                    onboardingViewPager,
                    topText
                )
            }
            else -> return ExitDialogueBinding.inflate(fragment.layoutInflater)
        }
    }
}
