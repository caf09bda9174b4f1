package tasks

import android.app.Activity
import helpers.AppConfig

/** The weather picker's name for the pin helper, AppConfig.addWidget. */
object SettingsClickListener {
    fun addWidget(activity: Activity, widgetId: String) = AppConfig.addWidget(activity, widgetId)
}
