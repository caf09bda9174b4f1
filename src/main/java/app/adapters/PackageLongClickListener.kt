package app.adapters

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.example.controlcenter.models.PackageModel

/**
 * Long press on a panel tile: an app tile opens that app's system details page, as the panel's
 * other long presses open their settings pages. Built-in tiles (no package) leave the press to the
 * view.
 */
class PackageLongClickListener(private val model: PackageModel) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        if (v == null || model.packageName.isEmpty()) return false
        return try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", model.packageName, null))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            v.context.startActivity(intent)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
