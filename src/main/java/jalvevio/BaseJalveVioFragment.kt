package jalvevio

import android.content.Context
import app.adapters.WidgetAdapter
import app.adapters.WidgetCategoryAdapter
import app.permissions2.PermissionFragment
import com.example.controlcenter.ui.fragments.wigets.jalvevio.JalveVioFragment

/** Base of the widget catalogue: injects its adapters and asks for the notification permission. */
abstract class BaseJalveVioFragment : PermissionFragment() {
    val permissionLauncher get() = notificationPermissionLauncher

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as JalveVioFragment).apply {
            widgetsCategoryAdapter = WidgetCategoryAdapter()
            widgetsAdapter = WidgetAdapter()
        }
    }
}
