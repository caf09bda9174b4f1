/*
 * Shows one page per PermissionModel, each with a title, two description views, a Lottie animation
 * and a heading. setPermissions replaces the list and redraws it. Creation inflates
 * permission_pager_layout and requires five views, throwing on the first missing one. Binding
 * fills the name, description and animation from the model. It shows two extra explanation texts
 * only on the page whose name equals the accessibility permission string.
 */
package app.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShowcasePanelBinding
import util.CoroutineScopes as ViewLookup
import com.airbnb.lottie.LottieAnimationView
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PermissionModel

class PermissionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val permissions: ArrayList<PermissionModel> = ArrayList()

    /**
     * The list is cleared and refilled, then every page is redrawn; an empty input leaves zero
     * pages.
     */
    fun setPermissions(data: List<PermissionModel>) {
        permissions.clear()
        permissions.addAll(data)
        notifyDataSetChanged()
    }


        override fun getItemCount(): Int {
            return permissions.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.permission_pager_layout, parent, false)
            // missingId always names the view about to be looked up. So the exception reports the
            // first absent view in the order acc_title_2, permission_desc, permission_desc_2,
            // permission_icon, permission_title.
            var missingId = R.id.acc_title_2
            val titleView = ViewLookup.findChildViewById(R.id.acc_title_2, view) as TextView?
            if (titleView != null) {
                missingId = R.id.permission_desc
                val descriptionView = ViewLookup.findChildViewById(R.id.permission_desc, view) as TextView?
                if (descriptionView != null) {
                    missingId = R.id.permission_desc_2
                    val secondDescriptionView = ViewLookup.findChildViewById(R.id.permission_desc_2, view) as TextView?
                    if (secondDescriptionView != null) {
                        missingId = R.id.permission_icon
                        val iconView = ViewLookup.findChildViewById(R.id.permission_icon, view) as LottieAnimationView?
                        if (iconView != null) {
                            missingId = R.id.permission_title
                            val permissionTitleView = ViewLookup.findChildViewById(R.id.permission_title, view) as TextView?
                            if (permissionTitleView != null) {
                                // All five views go into the binding together with the root.
                                return ShowcasePanelHolder(
                                    ShowcasePanelBinding(
                                        view as ConstraintLayout,
                                        titleView,
                                        descriptionView,
                                        secondDescriptionView,
                                        iconView,
                                        permissionTitleView,
                                        3
                                    )
                                )
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val holderY = holder as ShowcasePanelHolder
            // Logs the position on every bind, including rebinds of reused pages.
            Log.d("PermissionAdapter", "onBindViewHolder: $position")
            val permissionModel = permissions[position]
            val binding = holderY.binding
            // The match is case-sensitive against the localized accessibilityPermission string, so
            // a name differing only in case takes the else branch.
            if (permissionModel.permissionName.equals(holderY.itemView.context.getString(R.string.accessibilityPermission), false)){
                binding.title.visibility = View.VISIBLE
                (binding.closeButton as TextView).visibility = View.VISIBLE
                binding.title.text = holderY.itemView.context.getString(R.string.why_we_need_permission)
                (binding.closeButton as TextView).text = holderY.itemView.context.getString(R.string.why_we_need_permission_desc)
            }else{
                // Hiding both views is needed because holders are reused. Without it, a page
                // recycled from the accessibility entry would keep its explanation text.
                binding.title.visibility = View.GONE
                (binding.closeButton as TextView).visibility = View.GONE
            }
            (binding.actionView as LottieAnimationView).setAnimation(permissionModel.permissionIcon)
            (binding.subtitle as TextView).text = permissionModel.permissionName
            (binding.panel as TextView).text = permissionModel.permissionDescription
        }
    }
