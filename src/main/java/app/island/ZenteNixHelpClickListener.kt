/*
 * Handles the clicks of a three-step help dialog, with the constructor's mode choosing which
 * control is handled. Mode 0 adds one to fragment.selectedStyle and redraws the image, heading and
 * text for step 1 or 2. Step 2 also hides Skip and relabels Next. Any later value dismisses the
 * dialog, restores Skip and the Next label, and resets the counter to 0. Other modes dismiss at
 * once and reset the counter, so the next Next click again shows step 1.
 */
package app.island

import android.util.Log
import android.view.View
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.island.ZenteNixHelpFragment

class ZenteNixHelpClickListener(private val fragment: ZenteNixHelpFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Starting from 0, the first click gives 1 (notch position), the second gives 2
                // (notch size, Skip hidden), and the third gives 3, which falls to the else branch
                // and resets.
                fragment.selectedStyle += 1
                when (fragment.selectedStyle) {
                    1 -> {
                        fragment.binding.imageView.setImageResource(R.drawable.dynamic_island_img2)
                        // The heading text is built from a string resource and styled by the
                        // fragment's static colorizeHeading with the current context.
                        ZenteNixHelpFragment.colorizeHeading(
                            fragment.binding.headingText,
                            fragment.getString(R.string.adjust_your_notch_position),
                            fragment.requireContext()
                        )
                        fragment.binding.descriptionText.text =
                            fragment.getString(R.string.effortlessly_move_the_notch_to_your_preferred_spot_on_the_screen)
                    }

                    2 -> {
                        fragment.binding.btnSkip.visibility = View.GONE
                        fragment.binding.btnNext.text = fragment.getString(R.string.let_s_start)
                        fragment.binding.imageView.setImageResource(R.drawable.dynamic_island_img3)
                        ZenteNixHelpFragment.colorizeHeading(
                            fragment.binding.headingText,
                            fragment.getString(R.string.customize_your_notch_size),
                            fragment.requireContext()
                        )
                        // Only step 2 sets titleText; step 1 leaves whatever title was already
                        // shown.
                        fragment.binding.titleText.text = fragment.getString(R.string.notch_size)
                        fragment.binding.descriptionText.text =
                            fragment.getString(R.string.adjust_the_width_and_height_of_your_notch_to_fit_your_display)

                    }

                    else -> {
                        // The binding is updated after dismiss so that Skip and the Next label are
                        // back to their first-step state for the next showing.
                        fragment.dismiss()
                        fragment.binding.btnSkip.visibility = View.VISIBLE
                        fragment.binding.btnNext.text = fragment.getString(R.string.next)
                        fragment.selectedStyle = 0
                    }
                }
            }

            1 -> {
                fragment.dismiss()
                // Resetting to 0 means the next Next click increments to 1 and shows step 1 again.
                fragment.selectedStyle = 0
            }

            else -> {
                // The fallback covers mode 2 and any other value, and behaves like mode 1 with an
                // extra log line.
                Log.i(
                    "VIEW_STUB_TAG",
                    "inflateZenteNixHelperViewStub: click on cl layout"
                )
                fragment.dismiss()
                fragment.selectedStyle = 0
            }
        }
    }
}
