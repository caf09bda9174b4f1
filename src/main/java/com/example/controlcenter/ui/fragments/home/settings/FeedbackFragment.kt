/*
 * Builds the feedback screen from a binding that is created on first access and reused afterwards,
 * then wires its listeners once the view exists. Both chip groups share the FeedbackChipListener
 * type and are told apart only by index 0 or 1, and FeedbackClickListener serves the toolbar with
 * 0 and the submit button with 1. The back-press callback is bound to the view lifecycle, so it is
 * removed when the view is destroyed.
 */
package com.example.controlcenter.ui.fragments.home.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.settings.actions.FeedbackChipListener
import app.settings.actions.FeedbackClickListener
import com.applovin.impl.adview.KeyboardDismissTouchListener
import androidx.activity.addCallback
import app.ui.binding.FragmentFeedbackBinding as FeedbackBinding
import app.dynamic.dispatch.DispatchFunction
import app.dynamic.dispatch.DispatchLambda

class FeedbackFragment : Fragment() {

    /**
     * A lazy keeps the first value it produces, so recreating the view of this fragment instance
     * reuses the same binding object.
     */
    private val bindingLazy = lazy(DispatchFunction(this, 17))

    // Resolved on first access through the lazy holder above
    val binding: FeedbackBinding
        get() = bindingLazy.value as FeedbackBinding
    val cache = LinkedHashMap<String, String>()

    companion object {
        // Index given to the first chip group and the toolbar listener; the second group and the
        // submit button pass a literal 1.
        const val DEFAULT_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val shortCutBundle = Bundle()
        shortCutBundle.getString("open_feedback_fragment")
        Log.i("SHORT_CUT_TAG", "onViewCreated: $shortCutBundle")
        // This sets the view's selected state, not its checked state, so it does not fire the chip
        // groups' checked-state listeners.
        binding.defaultChip.setSelected(true)
        binding.firstChipGroup.setOnCheckedStateChangeListener(
            FeedbackChipListener(
                this,
                DEFAULT_INDEX
            )
        )
        binding.secondChipGroup.setOnCheckedStateChangeListener(
            FeedbackChipListener(
                this,
                1
            )
        )
        binding.backgroundView.setOnTouchListener(KeyboardDismissTouchListener(1))
        binding.toolbar.setNavigationOnClickListener(FeedbackClickListener(this, DEFAULT_INDEX))
        val hostActivity = getActivity()
        // With no host activity, no callback is registered and system back keeps its default
        // handling.
        if (hostActivity != null) {
            // Inside this block, this is the OnBackPressedCallback, which is passed to the
            // DispatchLambda call.
            hostActivity.onBackPressedDispatcher.addCallback(getViewLifecycleOwner()) {
                DispatchLambda(this@FeedbackFragment, 13)(this)
            }
        }
        binding.submitButton.setOnClickListener(FeedbackClickListener(this, 1))
    }
}
