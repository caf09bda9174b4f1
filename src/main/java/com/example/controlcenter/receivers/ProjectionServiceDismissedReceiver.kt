/*
 * Stops the projection service when a broadcast with the ACTION_STOP_SERVICE action arrives.
 * Rather than stopping it directly, it sends a startService intent carrying that same action to
 * MyProjectionService, and only while the service's instance is non-null.
 */
package com.example.controlcenter.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.example.controlcenter.services.MyProjectionService

class ProjectionServiceDismissedReceiver : BroadcastReceiver() {
    private val TAG = "ProjectionServiceDismissedReceiver"
    override fun onReceive(context: Context?, intent: Intent?) {
        Log.d(TAG, "onReceive: ")
        if (intent?.action == "ACTION_STOP_SERVICE") {
            Log.d(TAG, "onReceive: stopping service")
            val recordingFile =
                MyProjectionService.recordingFile
            if (MyProjectionService.instance != null) {
                val stopIntent = Intent(
                    context,
                    MyProjectionService::class.java
                ).also {
                    it.action = "ACTION_STOP_SERVICE"
                }
                // With a null context the safe call skips the start, so nothing is stopped.
                context?.startService(stopIntent)
            }
        }
    }
}
