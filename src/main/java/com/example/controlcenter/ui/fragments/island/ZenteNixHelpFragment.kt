/*
 * Shows a full-screen dialog where the user picks one of three island styles under a two-coloured
 * heading. selectedStyle holds 0, 1 or 2 for the basic, half-pill and pill views, and each click
 * leaves only the tapped view selected. Next and Skip go to ZenteNixHelpClickListener with codes 0
 * and 1, which receives this fragment. The companion's colorizeHeading is a static helper, and
 * instance is cleared on detach.
 */
package com.example.controlcenter.ui.fragments.island

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import app.island.ZenteNixHelpClickListener
import databinding.HelpBinding

class ZenteNixHelpFragment : DialogFragment() {
    val binding by lazy {
        HelpBinding.inflate(layoutInflater)
    }
    /**
     * Starts at 0 to match basicStyle being selected in onViewCreated.
     */
    var selectedStyle = 0

    companion object {
        /**
         * Cleared in onDetach, so it does not keep a reference to a dialog that is gone.
         */
        @Volatile
        var instance: ZenteNixHelpFragment? = null

        /**
         * Colours the first two words white and the third and fourth primary, computing offsets as
         * word lengths plus one per separating space. Example with "Choose Your Perfect Style":
         * lengths 6, 4, 7 and 5 give white over 0..11 and primary over 12..25. The space at 11 and
         * any words after the fourth keep the default colour. Text with fewer than four words is
         * shown uncoloured.
         */
        fun colorizeHeading(headingTextView: TextView, fullText: String, context: Context) {
            val words = fullText.split(" ")
            if (words.size >= 4) {  // Ensure there are at least four words
                val spannable = SpannableStringBuilder(fullText)

                val whiteColor = ContextCompat.getColor(context, R.color.white)
                val primaryColor = ContextCompat.getColor(context, R.color.primaryColor)

                // Positions are calculated by the length of words and spaces
                val firstWordEnd = words[0].length
                val secondWordEnd = firstWordEnd + 1 + words[1].length
                val thirdWordStart = secondWordEnd + 1
                val thirdWordEnd = thirdWordStart + words[2].length
                val fourthWordStart = thirdWordEnd + 1
                val fourthWordEnd = fourthWordStart + words[3].length

                // Apply white color to the first two words
                spannable.setSpan(ForegroundColorSpan(whiteColor), 0, secondWordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Apply the primary color to the third and fourth words
                spannable.setSpan(ForegroundColorSpan(primaryColor), thirdWordStart, fourthWordEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Update the TextView with the colorized text
                headingTextView.text = spannable
            } else {
                // Fallback in case there are not enough words
                headingTextView.text = fullText
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // setStyle runs before super.onCreateDialog, which builds the dialog with the theme it
        // sets.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyleDynamic)

        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        if (instance != null) {
            Log.d("TAG", "onDetach: instance is not null")
            instance = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The style views and buttons get listeners only when the host is MainActivity; otherwise
        // the dialog shows without any of them attached.
        if (activity != null && activity is MainActivity) {
            binding.basicStyle.isSelected = true
            colorizeHeading(binding.headingText, getString(R.string.choose_your_perfect_style), requireContext())
            binding.btnNext.setOnClickListener(ZenteNixHelpClickListener(this, 0))
            binding.btnSkip.setOnClickListener(ZenteNixHelpClickListener(this, 1))
            binding.basicStyle.setOnClickListener {
                selectedStyle = 0
                binding.basicStyle.isSelected = true
                binding.halfPillStyle.isSelected = false
                binding.pillStyle.isSelected = false
            }

            binding.halfPillStyle.setOnClickListener {
                selectedStyle = 1

                binding.basicStyle.isSelected = false
                binding.halfPillStyle.isSelected = true
                binding.pillStyle.isSelected = false
            }

            binding.pillStyle.setOnClickListener {
                selectedStyle = 2

                binding.basicStyle.isSelected = false
                binding.halfPillStyle.isSelected = false
                binding.pillStyle.isSelected = true
            }
        }
    }
}
