/*
 * Keeps one visibly chosen chip per feedback question and records its text in the fragment's
 * cache. Index 0 handles the question stored under "features", and every other index handles the
 * one stored under "easeUse". The chip's isSelected flag toggles, not the group's checked state:
 * the check is cleared on every tap. The flag drives both the colours and the cached value, which
 * becomes an empty string when a chip is deselected.
 */
package app.settings.actions

import android.util.Log
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.fragments.home.settings.FeedbackFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

class FeedbackChipListener(private val fragment: FeedbackFragment, private val index: Int) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        when(index) {
            0 -> {
                for (i in checkedIds) {
                    val chip = group.findViewById<Chip>(i)
                    if (chip != null) {
                        Log.d("CHIP_TAG", "chip ${chip.text} is selected: ${chip.isSelected}")
                        // The flag is read before clearCheck, so the toggle acts on the chip's
                        // state from the previous tap: false becomes chosen, and true becomes
                        // unchosen.
                        val wasSelected = chip.isSelected
                        // Unchecking at once means the group never keeps a checked chip, so
                        // tapping the same chip again reports it as checked once more and toggles
                        // it back.
                        group.clearCheck()
                        if (wasSelected) {
                            chip.isSelected = false
                            chip.setChipBackgroundColorResource(R.color.toolbar_color)
                            chip.setTextColor(fragment.resources.getColor(R.color.black, null))
                            // FeedbackClickListener treats an empty value as an unanswered
                            // question.
                            fragment.cache.put("features", "")
                        } else {
                            chip.isSelected = true
                            chip.setChipBackgroundColorResource(R.color.primaryColor)
                            chip.setTextColor(fragment.resources.getColor(R.color.white, null))
                            fragment.cache.put("features", chip.text.toString())
                        }
                    }
                }

                // Restyles every chip not reported as checked, so picking one chip turns the
                // others back to the toolbar colour with black text; every child of the group must
                // be a Chip or the cast fails.
                for (i in 0 until group.childCount) {
                    val chip = group.getChildAt(i) as Chip
                    if (!checkedIds.contains(chip.id)) {
                        chip.isSelected = false
                        chip.setChipBackgroundColorResource(R.color.toolbar_color)
                        chip.setTextColor(fragment.resources.getColor(R.color.black, null))
                    }
                }
            }

            else -> {
                // Same steps as index 0, but the answer is stored under "easeUse".
                for (i in checkedIds) {
                    val chip = group.findViewById<Chip>(i)
                    if (chip != null) {
                        Log.d("CHIP_TAG", "chip ${chip.text} is selected: ${chip.isSelected}")
                        val wasSelected = chip.isSelected
                        group.clearCheck()
                        if (wasSelected) {
                            chip.isSelected = false
                            chip.setChipBackgroundColorResource(R.color.toolbar_color)
                            chip.setTextColor(fragment.resources.getColor(R.color.black, null))
                            fragment.cache.put("easeUse", "")
                        } else {
                            chip.isSelected = true
                            chip.setChipBackgroundColorResource(R.color.primaryColor)
                            chip.setTextColor(fragment.resources.getColor(R.color.white, null))
                            fragment.cache.put("easeUse", chip.text.toString())
                        }
                    }
                }

                for (i in 0 until group.childCount) {
                    val chip = group.getChildAt(i) as Chip
                    if (!checkedIds.contains(chip.id)) {
                        chip.isSelected = false
                        chip.setChipBackgroundColorResource(R.color.toolbar_color)
                        chip.setTextColor(fragment.resources.getColor(R.color.black, null))
                    }
                }
            }
        }
    }
}
