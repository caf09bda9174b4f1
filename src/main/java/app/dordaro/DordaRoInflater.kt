/*
 * Builds the list of control tiles and pushes it to the screen. It first makes sure
 * DeviceUtils.allPackages is filled, then copies it into packages. Next it appends the stored
 * custom controls to listItems, adds an "Add More" tile when there is room, and attaches icons.
 * Finally it hands listItems to AppListUpdater on the main thread. Both lists are appended to and
 * never cleared, so calling inflate twice on the same lists adds every entry again.
 */
package app.dordaro

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.room.CustomControlsDB
import app.util2.DeviceUtils
import app.util2.LauncherPackagesLoader
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DordaRoInflater(
    private val host: DordaRoViewHelper,
    private val context: Context,
    private val packages: MutableList<PackageModel>,
    private val listItems: MutableList<PackageModel>,
    private val recyclerView: RecyclerView,
) {

    suspend fun inflate() {
        val db = CustomControlsDB.getInstance(context)
        val dbItems = db.customControlsDao().getAll()
        if (DeviceUtils.allPackages.isNotEmpty()) {
            Log.d(
                "DordaRoViewHelper",
                "inflateDordaRoRvAdapter: all packages already fetched"
            )
            packages.addAll(DeviceUtils.allPackages)
        } else {
            Log.d("DordaRoViewHelper", "inflateDordaRoRvAdapter: fetching all packages")
            // The query runs here to its end, so the list is read once it is filled.
            coroutineScope { LauncherPackagesLoader(context).invoke(this) }
            packages.addAll(DeviceUtils.allPackages)
        }
        val drawableMap = mapOf(
            "Flashlight" to R.drawable.flashlight_ios_icon_layout,
            "Clock" to R.drawable.ic_clock_icon,
            "Camera" to R.drawable.camera_ios_icon_layout,
            "Battery" to R.drawable.battery_ios_icon_layout,
            "Settings" to R.drawable.settings_ios_icon_layout,
            "Screen Record" to R.drawable.record_ios_icon_layout,
            "Screenshot" to R.drawable.screenshot_ios_icon_layout
        )
        try {
            // With no installed packages, the method returns before the stored controls are copied
            // into listItems, so the screen is left unchanged.
            if (packages.isNotEmpty()) {
                // Keyed by package name; if two packages share a name, the later icon wins.
                val drawablesMap = packages.associate {
                    it.packageName to it.drawableIcon
                }
                listItems.addAll(dbItems)
                // Placeholder tile for adding more controls while there is room left
                if (listItems.size < 12) {
                    val addNew = PackageModel(
                        appName = "Add More",
                        currentType = "included",
                        packageStatus = "default",
                        icon = R.drawable.add_circle_white,
                        packagePosition = 8,
                    )
                    listItems.add(addNew)
                }
                // An item's drawable comes from the installed package with the same package name,
                // and its icon resource from drawableMap by app name. Items matching neither keep
                // their existing values.
                listItems.forEach {
                    drawablesMap[it.packageName]?.let { drawable: Drawable ->
                        it.drawableIcon = drawable
                    }
                    drawableMap[it.appName]?.let { icon ->
                        it.icon = icon
                    }
                }
                Log.d("DordaRoViewHelper", "inflateDordaRoRvAdapter: Items found in the database")
                // AppListUpdater changes the adapter and view visibility, so it runs on the main
                // dispatcher.
                withContext(Dispatchers.Main) {
                    AppListUpdater(listItems, host, recyclerView).update()
                }
            } else {
                Log.d("DordaRoViewHelper", "inflateDordaRoRvAdapter: No items found in the database")
                return
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
