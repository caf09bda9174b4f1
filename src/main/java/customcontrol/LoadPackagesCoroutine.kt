/*
 * Builds the package list for the custom control screen and publishes it to the view model's
 * state. The list starts with an "included apps" header, then the saved custom controls with icons
 * applied, a "more apps" header, and one entry per launcher activity on the device. The list then
 * passes through loadAppIcons and removeDuplicateCustomApps, this app's own entry is dropped, and
 * the result replaces the state in one update. Any exception skips that update, so the previous
 * state stays in place.
 */
package customcontrol

import android.content.Context
import android.content.Intent
import android.util.Log
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel
import com.example.controlcenter.ui.fragments.home.customcontrol.CustomControlViewModel
import kotlinx.coroutines.flow.update

internal suspend fun CustomControlViewModel.loadPackages(context: Context) {
        try {
            val tempList = arrayListOf<PackageModel>()
            val intent = Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }

            tempList.add(PackageModel(context.getString(R.string.included_apps)))

            // Fetch custom control packages from the database
            val customControlPackageModelList = try {
                // A failed read is logged and treated as an empty database, which leads to the
                // defaults being inserted below.
                repository.getAllCustomControls()
            } catch (ex: Exception) {
                Log.e(tag, "getAllCustomControls: ${ex.message}")
                emptyList<PackageModel>()
            }

            // Check if the database is empty, insert defaults if necessary
            if (customControlPackageModelList.isEmpty()) {
                Log.d(tag, "getAllPackages: empty list")
                // On an empty database the defaults are only written to the repository; they are
                // not added to tempList in this pass.
                insertCustomControls(PackageModel.defaultPackages)
            } else {
                Log.d(tag, "getAllPackages list size: ${customControlPackageModelList.size}")
                applyIcons(customControlPackageModelList)
                tempList.addAll(customControlPackageModelList)
            }

            tempList.add(PackageModel(context.getString(R.string.more_apps)))

            // Get all launcher activities
            @Suppress("DEPRECATION")
            val launchableActivities = context.packageManager.queryIntentActivities(intent, 0)

            // Add a PackageModel for each launcher activity
            for (resolveInfo in launchableActivities) {
                val packageName = resolveInfo.activityInfo.applicationInfo.packageName
                val name = resolveInfo.activityInfo.applicationInfo.loadLabel(context.packageManager).toString()
                val icon = resolveInfo.activityInfo.loadIcon(context.packageManager)

                // Every launcher app is tagged as a "more_apps" custom entry, including apps that
                // already appear among the saved controls above.
                tempList.add(PackageModel(packageName, name, drawableIcon = icon, currentType = "more_apps", packageStatus = "custom"))
            }

            loadAppIcons(customControlPackageModelList, tempList, launchableActivities, context)
            removeDuplicateCustomApps(customControlPackageModelList, tempList)

            // Remove our app from the list
            val currentPackageName = context.packageName
            // Only the first entry with this app's package name is removed; indexOfFirst returns
            // -1 when none matches.
            val index = tempList.indexOfFirst { it.packageName == currentPackageName }
            if (index != -1) {
                tempList.removeAt(index)
            }

            // Update the state with the fetched list
            _state.update { tempList }

        } catch (e: Exception) {
            val msg = e.message
            e.printStackTrace()
            Log.d(tag, "getAllPackages: Error getting packages $msg and ${e.printStackTrace()}")
        }
}
