package com.example.widgetsmodule.models

/** One day of the forecast as the weather widgets show it. */
data class DayObject(
    val day: String,
    val temp_min: Double?,
    val temp_max: Double?,
    val temperature_code: String?,
    val date: String?
)
