package appupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

/** Play's update info, under the name the update-flow callback uses. */
typealias AppUpdateInfoHolder = AppUpdateInfo

/** The update the app asks for: an immediate one, as MainActivity.checkForAppUpdate does. */
object AppUpdateTypes {
    fun defaultOptions(): AppUpdateOptions = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
}
