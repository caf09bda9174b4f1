/*
 * Feeds the onboarding pager a fixed set of image pages, one per entry of pages. Each holder is
 * built once around a checked binding, and binding a position only swaps the image resource.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ConstraintImageBinding
import com.control.center.ioscontrol.R

/**
 * The onboarding pager's pages: the three intro images, under the texts that the fragment's page
 * listener (PageChangeListener kind 1) sets for each page.
 */
class OnboardingAdapter(private val activity: FragmentActivity) : RecyclerView.Adapter<OnboardingImageHolder>() {
    private val pages = intArrayOf(R.drawable.onboarding_page_1, R.drawable.onboarding_page_2, R.drawable.onboarding_page_3)

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingImageHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.onboarding_page_item, parent, false)
        // A layout without the image view fails here at once, naming the missing id, instead of at
        // bind time.
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.onboarding_image)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.onboarding_image))
        // The layout's root must be a ConstraintLayout, or this cast throws.
        return OnboardingImageHolder(this, ConstraintImageBinding(view as ConstraintLayout, image, 0))
    }

    override fun onBindViewHolder(holder: OnboardingImageHolder, position: Int) {
        // The pager asks only for positions below getItemCount, so this index stays within pages.
        holder.binding.icon.setImageResource(pages[position])
    }
}
