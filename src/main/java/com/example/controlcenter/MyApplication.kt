package com.example.controlcenter

import android.app.Application
import android.content.Context
import app.ads.AppOpenAdManager
import app.provider.AdsInitializer
import app.crash.CrashHandler
import app.prefs.ControlCenterPrefs
import app.repository.PackageRepository
import com.example.controlcenter.room.CustomControlsDB
import java.util.Locale
import javax.inject.Provider

/**
 * The application: it owns the singletons that the activity and fragment components hand out.
 */
class MyApplication : Application() {

    private val prefs by lazy { ControlCenterPrefs(this) }

    val prefsHolder: Provider<ControlCenterPrefs> = Provider { sharedPrefs() }

    fun sharedPrefs(): ControlCenterPrefs = prefs

    private val repository by lazy { PackageRepository(CustomControlsDB.getInstance(this).customControlsDao()) }

    /** The custom controls store the control-centre view models share. */
    fun customControlRepository(): PackageRepository = repository

    override fun onCreate() {
        super.onCreate()
        deviceLanguage = Locale.getDefault().language
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler().also { it.context = this })
        // Firebase first, then the Mobile Ads SDK.
        AdsInitializer(this).initialize()
        AppOpenAdManager(this)
    }

    companion object {
        /** The language used while the user has picked none. */
        var defaultLanguage = "en"

        /** The device's language at start, before any locale the app applies. */
        var deviceLanguage = ""

        @JvmStatic
        fun from(context: Context): MyApplication = context.applicationContext as MyApplication
    }
}
