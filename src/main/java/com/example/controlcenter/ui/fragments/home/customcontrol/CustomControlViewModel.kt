package com.example.controlcenter.ui.fragments.home.customcontrol

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PackageModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.repository.PackageRepository

class CustomControlViewModel(private val customControlRepository: PackageRepository) : ViewModel() {

    internal val tag = "CustomControlViewModel"

    // The name the customcontrol helpers use.
    internal val repository: PackageRepository
        get() = customControlRepository

    internal val _state = MutableStateFlow<List<PackageModel>>(mutableListOf())
    val stateFlow = _state.asStateFlow()

    private var currentPackages = emptyList<PackageModel>()

    // The names other classes use for currentPackages: ForwardingCollector stores the list just
    // loaded (packagesData), ControlActionHandler empties it so the next write goes through
    // (changeFlag).
    internal var packagesData: List<PackageModel>
        get() = currentPackages
        set(value) { currentPackages = value }
    internal var changeFlag: List<PackageModel> by ::packagesData

    fun loadPackages(context: Context) {
        // The placeholder is also the seed list. getAllPackages copies _state.value, so
        // "Loading..." stays at index 0 of the result.
        _state.update { listOf(PackageModel(appName = "Loading...")) }

        viewModelScope.launch(Dispatchers.IO) {
            val appList = getAllPackages(ArrayList(_state.value), context)
            applyIcons(appList)
            _state.update { ArrayList(appList) }
        }
    }

    /**
     * runBlocking holds the calling IO thread until the repository read finishes.
     */
    private fun getAllPackages(
        packageList: ArrayList<PackageModel>,
        context: Context
    ): ArrayList<PackageModel> = runBlocking {

        val dbPackageList =
            ArrayList(customControlRepository.getCustomControls()) // Current database packages
        // Included rows are added first, so they keep their database order ahead of the launcher
        // apps.
        val includedPackagesFromDb = ArrayList(dbPackageList.filter { it.currentType == "included" }) // Included packages in DB

        // Populate the packageList with included packages from DB
        packageList.addAll(includedPackagesFromDb)
        // The "more apps" entry parts the included apps from the rest (a tap moves an app across it).
        packageList.add(PackageModel(packageName = context.getString(R.string.more_apps)))


        val launcherIntent = Intent(Intent.ACTION_MAIN, null)
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER)

        val resolveInfoList: List<ResolveInfo> =
            context.packageManager.queryIntentActivities(launcherIntent, 0)

        // Filter out accessibility apps, system apps and this app itself
        resolveInfoList.forEach { info ->
            if (info.activityInfo.applicationInfo.category != ApplicationInfo.CATEGORY_ACCESSIBILITY &&
                (info.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != ApplicationInfo.FLAG_SYSTEM) &&
                info.activityInfo.processName != "com.example.controlcenter"
            ) {

                // Avoid adding duplicates if the package is already in the included list from DB
                if (packageList.none { pkg -> pkg.packageName == info.activityInfo.applicationInfo.packageName }) {
                    // New launcher apps start as not included, at position 0, with no icon.
                    val appInfo = PackageModel(
                        appName = info.loadLabel(context.packageManager).toString(),
                        packageName = info.activityInfo.applicationInfo.packageName,
                        packageStatus = "custom",
                        currentType = "more_apps",
                        packagePosition = 0,
                        drawableIcon = null
                    )

                    packageList.add(appInfo)
                }
            }
        }

        // Icons go on the first entry matching each database custom app. The removal step then
        // drops the last entry with that package name when there is more than one.
        loadAppIcons(dbPackageList, packageList, resolveInfoList, context)
        removeDuplicateCustomApps(dbPackageList, packageList)

        // _state still holds the value it had before loading. It is replaced only after this list
        // is returned.
        val tempString =
            if (includedPackagesFromDb.size <= 1) context.getString(R.string.min_apps) else context.getString(
                R.string.no_more_apps
            )

        // Add a "View More" entry at the end of the list
        packageList.add(
            PackageModel(
                appName = tempString,
                packageStatus = "default",
                packageName = "ViewMore",
                icon = R.drawable.more_back
            )
        )


        // The caller gets a copy, not the list mutated above.
        return@runBlocking ArrayList(packageList)
    }

    /**
     * Icons are set in place on the existing items, keyed by display name.
     */
    internal fun applyIcons(packageList: List<PackageModel>) {
        val iconMap = mapOf(
            "Flashlight" to R.drawable.flashlight_on,
            "Clock" to R.drawable.clock,
            "Camera" to R.drawable.photo_camera,
            "Battery" to R.drawable.battery,
            "Settings" to R.drawable.settings,
            "Screen Record" to R.drawable.screen_record,
            "Screenshot" to R.drawable.screenshot
        )

        // Iterate through the list and update icons for matching packages
        packageList.map { packageItem ->
            if (packageItem.currentType == "included" && packageItem.packageStatus == "default") {
                // Only included default entries with a name in iconMap change; the rest keep their
                // icon.
                iconMap[packageItem.appName]?.let { icon ->
                    packageItem.icon = icon
                }
            }
        }

    }


    internal fun removeDuplicateCustomApps(
        dbPackageList: List<PackageModel>,
        packageList: ArrayList<PackageModel>
    ) {
        dbPackageList.forEachIndexed { _, dbApp ->
            // Check if the app in the DB is a "custom" app
            if (dbApp.currentType == "included" && dbApp.packageStatus == "custom") {
                // Find the last package in packageList with the same package name
                val index = packageList.indexOfLast { it.packageName == dbApp.packageName }

                if (index != -1 && index != packageList.indexOfFirst { it.packageName == dbApp.packageName }) {
                    // Remove the found item
                    packageList.removeAt(index)
                }

            }

        }
    }


    internal fun loadAppIcons(
        dbPackageList: List<PackageModel>,
        packageList: ArrayList<PackageModel>,
        resolveInfoList: List<ResolveInfo>,
        context: Context
    ) {
        dbPackageList.forEachIndexed { _, includedApp ->
            Log.d(tag, "getAllPackages: included app is $includedApp")
            if (includedApp.currentType == "included" && includedApp.packageStatus == "custom") {
                // Apps are matched by package name. The first launcher activity found for a
                // package supplies its icon.
                val info = resolveInfoList.find { it.activityInfo.applicationInfo.packageName == includedApp.packageName }
                if (info != null) {
                    Log.d(tag, "getAllPackages info is non null: included app is $info")
                    val index = packageList.indexOfFirst { it.packageName == includedApp.packageName }
                    if (index != -1) {
                        packageList[index] = packageList[index].copy(drawableIcon = info.activityInfo.loadIcon(context.packageManager))
                    }
                }
            }
        }
    }

    fun insertCustomControls(packageModel: List<PackageModel>) {
        // A list equal element by element to currentPackages is not written again. The size check
        // short-circuits the full comparison.
        if (packageModel.size==currentPackages.size && packageModel==currentPackages){
            return
        }
        else {
            Log.d(tag, "insertCustomControls: ${packageModel.size}")
            // The write runs on IO and is not awaited, so the caller returns before it completes.
            viewModelScope.launch(Dispatchers.IO) {
                customControlRepository.insertCustomControls(packageModel)
            }
        }
    }


}
