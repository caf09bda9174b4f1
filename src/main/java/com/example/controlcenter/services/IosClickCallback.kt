package com.example.controlcenter.services

import android.content.Context

/**
 * The control-centre panel the service created, for the receivers that update it: mode 0 is the
 * iOS 18 panel (DordaRoViewHelper), any other mode the legacy one (DordaRoViewHelper2).
 */
class IosClickCallback(val target: Any, val context: Context, val mode: Int)
