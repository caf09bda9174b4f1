package com.example.controlcenter.models

/**
 * Home-screen widget sizes. WEATHER_LARGE is the weather widget's own large layout.
 */
enum class WidgetsSize {
    SMALL, MEDIUM, LARGE, WEATHER_LARGE
}
