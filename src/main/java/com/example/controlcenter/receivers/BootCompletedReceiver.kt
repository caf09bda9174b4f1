/*
 * On boot, turns the control-center overlay back on when the accessibility service is already
 * running and the saved flag says it was enabled. onReceive checks the action and builds
 * ControlCenterPrefs from the context. It then needs both AccService.instance and the stored
 * boolean before calling enableForeverView on the holder kept by GeneralControlFragment.
 */
package com.example.controlcenter.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import app.prefs.ControlCenterPrefs

class BootCompletedReceiver : BroadcastReceiver() {

    private val TAG = "BootCompletedReceiver"
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive: Boot completed on receive")
        if (intent?.action == Intent.ACTION_BOOT_COMPLETED) {
            Log.d(TAG, "onReceive: Boot completed called")
            // sharedPrefs stays null when context is null, which makes the enabled check below
            // fail.
            val sharedPrefs = context?.let {
                ControlCenterPrefs(it).also {
                    Log.d(TAG, "onReceive: shared prefs done")
                }
            }

            if (AccService.instance != null) {
                // A missing key reads as false, so the view is only enabled after the flag was
                // stored as true.
                if (sharedPrefs != null && sharedPrefs.getPreferences().getBoolean(
                        "isControlCenterEnabled", false
                    )
                ) {
                    Log.d(TAG, "onReceive: Control panel is enabled")
                    GeneralControlFragment.accServiceHolder?.enableForeverView()
                    Log.d(TAG, "onReceive: Forever view enabled")
                }
            }
        }
    }
}
