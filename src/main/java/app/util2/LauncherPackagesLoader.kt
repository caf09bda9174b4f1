/*
 * Runs as the coroutine body that DeviceUtils.queryLauncherPackages starts on the IO dispatcher:
 * it asks the package manager for activities matching the main launcher intent, adds a
 * PackageModel for each, then logs the list's new size.
 */
package app.util2

import android.content.Intent
import android.content.Context
import android.util.Log
import com.example.controlcenter.models.PackageModel
import kotlinx.coroutines.CoroutineScope

/** Collects every launchable activity into [DeviceUtils.allPackages]. */
internal class LauncherPackagesLoader(private val context: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val intent = Intent("android.intent.action.MAIN", null)
        intent.addCategory("android.intent.category.LAUNCHER")
        val packageManager = context.packageManager
        val resolveInfos = packageManager.queryIntentActivities(intent, 0)

        for (i in 0 until resolveInfos.size) {
            val packageName: String
            val appName: String
            val icon: android.graphics.drawable.Drawable

            try {
                packageName = resolveInfos[i].activityInfo.packageName
                appName = resolveInfos[i].loadLabel(context.packageManager).toString()
                icon = resolveInfos[i].loadIcon(context.packageManager)
                // Fields other than package name, label and icon are set to 0, empty strings or
                // false.
                DeviceUtils.allPackages.add(PackageModel(packageName, appName, 0, icon, "", "", 0, false))
            } catch (e: ArrayIndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }

        Log.d("Utils", "getAllQueryPackages: allPackages size is " + DeviceUtils.allPackages.size)
    }
}
