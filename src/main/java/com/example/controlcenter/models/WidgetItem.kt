/*
 * Describes a category choice with an icon, title and category, and keeps the currently chosen
 * category as shared state that starts at ALL.
 */
package com.example.controlcenter.models

import android.content.Context
import com.control.center.ioscontrol.R

data class WidgetItem(
    val icon: Int,
    val title: String,
    val category: WidgetCategory
) {
    companion object {
        /**
         * Lives in the companion, so it is one mutable value shared by every caller rather than
         * per instance.
         */
        var selectedCategory: WidgetCategory = WidgetCategory.ALL

        /**
         * Builds a new list on each call with ALL first; ALL gets -1 as its icon because it has no
         * drawable.
         */
        fun getCategoriesList(context: Context): List<WidgetItem> = listOf(
            WidgetItem(-1, context.getString(R.string.category_all), WidgetCategory.ALL),
            WidgetItem(R.drawable.clock_ic, context.getString(R.string.category_clock), WidgetCategory.CLOCK),
            WidgetItem(R.drawable.weather_ic, context.getString(R.string.category_weather), WidgetCategory.WEATHER),
            WidgetItem(R.drawable.calendar_ic, context.getString(R.string.category_calendar), WidgetCategory.CALENDAR)
        )

    }
}
