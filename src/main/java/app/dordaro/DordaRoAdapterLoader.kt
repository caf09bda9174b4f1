/*
 * Fills the control-center list from stored custom controls and installed launcher packages. It
 * makes sure the package list is loaded, then copies the database rows into `finalPackageList`. It
 * adds an "Add More" tile when there is room, and patches each row's icons by package name and by
 * app name. The adapter refresh is then switched onto the main thread. This runs as a suspend
 * function, so the database and package lookups can happen off the main thread.
 */
package app.dordaro

import android.content.Context
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import app.util2.DeviceUtils
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.room.CustomControlsDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DordaRoViewHelper2.inflateDordaRoRvAdapter(
    context: Context,
    allOtherPackages: MutableList<PackageModel>,
    finalPackageList: MutableList<PackageModel>,
    recyclerView: RecyclerView
) {
    // `getAll` returns the stored rows as a list, and they are appended to `finalPackageList`
    // below.
    val flows = CustomControlsDB.getInstance(context).customControlsDao().getAll()
    val allPackages = DeviceUtils.allPackages

    if (allPackages.isNotEmpty()) {
        Log.d("DordaRoViewHelper", "inflateDordaRoRvAdapter: all packages already fetched")
        allOtherPackages.addAll(allPackages)
    } else {
        Log.d("DordaRoViewHelper", "inflateDordaRoRvAdapter: fetching all packages")
        DeviceUtils.queryLauncherPackages(context)
        allOtherPackages.addAll(allPackages)
    }

    // Define your app names and their corresponding icons directly
    val appNamesAndIcons = mapOf(
        "Flashlight" to R.drawable.flashlight_ios_icon_layout,
        "Clock" to R.drawable.clock_ios_icon_layout,
        "Camera" to R.drawable.camera_ios_icon_layout,
        "Battery" to R.drawable.battery_ios_icon_layout,
        "Settings" to R.drawable.settings_ios_icon_layout,
        "Screen Record" to R.drawable.record_ios_icon_layout,
        "Screenshot" to R.drawable.screenshot_ios_icon_layout
    )

    try {
        // With no installed packages found, the stored controls are not shown and the adapter is
        // not refreshed at all.
        if (allOtherPackages.isNotEmpty()) {
            // If two packages share a name, the later one's icon wins in this map.
            val packagesWithIcons = allOtherPackages.associate { it.packageName to it.drawableIcon }

            finalPackageList.addAll(flows)
            // The extra tile is added only below 12 entries. With 11 stored rows the list becomes
            // 12, but with 12 or more nothing is added.
            if (finalPackageList.size < 12) {
                finalPackageList.add(PackageModel("", "Add More", R.drawable.add_circle_white, null, "included", "default", 8, false))
            }
            // Two independent lookups: a package-name match replaces `drawableIcon`, and an
            // app-name match against the fixed map replaces `icon`. One row can get both.
            finalPackageList.forEach { packageModel ->
                packagesWithIcons[packageModel.packageName]?.let {
                    packageModel.drawableIcon = it
                }
                // Map app name to its icon
                appNamesAndIcons[packageModel.appName]?.let {
                    packageModel.icon = it
                }
            }
            Log.d("DordaRoViewHelper", "inflateDordaRoRvAdapter: Items found in the database")
            // `refreshPackageList` touches the adapter and view visibility, so it has to run on
            // the main thread.
            withContext(Dispatchers.Main) {
                refreshPackageList(finalPackageList, this@inflateDordaRoRvAdapter, recyclerView)
            }

        } else {
            Log.d("DordaRoViewHelper", "inflateDordaRoRvAdapter: No items found in the database")
        }
    } catch (e: NullPointerException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
