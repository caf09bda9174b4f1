/*
 * Represents an app or built-in entry by package name, app name, icon, type, status and position,
 * and keeps seven built-in entries in a companion list. Every property is a var, so instances are
 * edited in place. Data-class hashCode covers these properties, so changing one after the instance
 * is placed in a hash set or map makes it unfindable there.
 */
package com.example.controlcenter.models

import android.graphics.drawable.Drawable

import com.control.center.ioscontrol.R

import kotlin.jvm.Transient

data class PackageModel(
    var packageName: String = "",
    var appName: String = "",
    @Transient var icon: Int = 0,
    @Transient var drawableIcon: Drawable? = null,
    var currentType: String = "",
    var packageStatus: String = "",
    var packagePosition: Int = -1,
    @Transient var isSelected: Boolean = false,
) {
    companion object {
        /**
         * All seven entries have an empty packageName, currentType "included", packageStatus
         * "default" and positions 1 to 7, unlike the -1 default. The list is read-only, but its
         * elements are mutable and shared by every reader, so call copy() before editing one.
         */
        val defaultPackages = listOf(
            PackageModel(
                appName = "Flashlight",
                icon = R.drawable.flashlight_on,
                currentType = "included",
                packagePosition = 1,
                packageStatus = "default"
            ),
            PackageModel(
                appName = "Clock",
                icon = R.drawable.clock,
                currentType = "included",
                packagePosition = 2,
                packageStatus = "default"
            ),
            PackageModel(
                appName = "Camera",
                icon = R.drawable.photo_camera,
                currentType = "included",
                packagePosition = 3,
                packageStatus = "default"
            ),
            PackageModel(
                appName = "Battery",
                icon = R.drawable.battery,
                currentType = "included",
                packagePosition = 4,
                packageStatus = "default"
            ),
            PackageModel(
                appName = "Settings",
                icon = R.drawable.settings,
                currentType = "included",
                packagePosition = 5,
                packageStatus = "default"
            ),
            PackageModel(
                appName = "Screen Record",
                icon = R.drawable.screen_record,
                currentType = "included",
                packagePosition = 6,
                packageStatus = "default"
            ),
            PackageModel(
                appName = "Screenshot",
                icon = R.drawable.screenshot,
                currentType = "included",
                packagePosition = 7,
                packageStatus = "default"
            ),
        )
    }

}
