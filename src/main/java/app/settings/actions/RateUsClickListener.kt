/*
 * Fills the rating stars for a tapped star: each listener is built with the star's zero-based
 * index and, after fragment.clearSelection(), marks stars 1 through index + 1 as selected.
 */
package app.settings.actions

import android.view.View
import app.ui.binding.RateUsDialogBinding
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment

class RateUsClickListener(private val fragment: SettingsFragment, private val binding : RateUsDialogBinding, private val index: Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(index){
            0 -> {
                fragment.clearSelection()
                binding.star1.isSelected = true
            }

            1 -> {
                fragment.clearSelection()
                binding.star1.isSelected = true
                binding.star2.isSelected = true
            }

            // For example, index 2 selects star1, star2 and star3 and leaves star4 and star5
            // untouched.
            2 -> {
                fragment.clearSelection()
                binding.star1.isSelected = true
                binding.star2.isSelected = true
                binding.star3.isSelected = true
            }

            3 -> {
                fragment.clearSelection()
                binding.star1.isSelected = true
                binding.star2.isSelected = true
                binding.star3.isSelected = true
                binding.star4.isSelected = true
            }

            else -> {
                // Any index other than 0 to 3, including 4 and negative values, selects all five
                // stars.
                fragment.clearSelection()
                binding.star1.isSelected = true
                binding.star2.isSelected = true
                binding.star3.isSelected = true
                binding.star4.isSelected = true
                binding.star5.isSelected = true
            }
        }
    }
}
