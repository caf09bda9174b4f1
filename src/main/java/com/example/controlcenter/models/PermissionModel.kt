/*
 * Holds a permission's name, description, icon resource and changeable granted flag.
 */
package com.example.controlcenter.models

data class PermissionModel(
    val permissionName: String,
    val permissionDescription: String,
    val permissionIcon: Int,
    var isGranted: Boolean = false
)
