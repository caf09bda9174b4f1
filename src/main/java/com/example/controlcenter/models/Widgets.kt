/*
 * Holds a fixed catalogue of widget variants grouped by category. Each entry pairs an identifier,
 * a size, an optional widget class name and a preview drawable resource. The catalogue sits in one
 * read-only companion map built once, so callers look up a category and read its list, and nothing
 * here changes it afterwards. Clock and calendar entries come in small and large pairs that share
 * one widget class. Weather entries carry no class name and differ only by identifier, size and
 * drawable.
 */
package com.example.controlcenter.models

import com.control.center.ioscontrol.R

/**
 * All four fields default to null, so entries can be built with named arguments that skip some
 * fields, as the weather entries do for widgetClass. When a call names widgetClass and then passes
 * one more bare value, that value fills the fourth parameter, drawable, because it still matches
 * the declared parameter order. As a data class, two entries are equal only when id, size,
 * widgetClass and drawable all match. The distinct id therefore keeps a small and a large variant
 * of the same class apart, even when they share everything else.
 */
data class Widgets(
    val id: String? = null,
    val size: WidgetsSize? = null,
    val widgetClass: String? = null,
    val drawable: Int? = null
) {
    /**
     * The companion holds the single shared catalogue and the only state in this class. It is
     * built when the class is first loaded, and no instance owns a copy.
     */
    companion object {
        /**
         * Keys are CLOCK, CALENDAR and WEATHER only. ALL has no entry, so
         * widgetsMap[WidgetCategory.ALL] returns null, and a caller that wants every widget must
         * join the lists itself. CLOCK holds 24 entries, 12 SMALL and 12 LARGE, across 12 widget
         * classes that each appear once per size. CALENDAR holds 18 entries: nine classes, each
         * with one SMALL and one LARGE entry. WEATHER holds six entries (four SMALL, one MEDIUM
         * and one WEATHER_LARGE), and all of them leave widgetClass null, so code reading that
         * field must handle null here. Iteration follows insertion order, as mapOf keeps it.
         */
        val widgetsMap: Map<WidgetCategory, List<Widgets>> = mapOf(
            WidgetCategory.CLOCK to listOf(
                Widgets("SpaceGreyAnalogSmallClock", WidgetsSize.SMALL, "SpaceGreyAnalogClock", R.drawable.clock_small_widget_4),
                Widgets("BlurBgDigitalSmallClock", WidgetsSize.SMALL, widgetClass = "BlurBgDigitalClock", R.drawable.clock_small_widget_5),
                Widgets("SpaceGreyAnalogLargeClock", WidgetsSize.LARGE, widgetClass = "SpaceGreyAnalogClock", R.drawable.clock_large_widget_1),
                Widgets("BlackDigitalSmallClock", WidgetsSize.SMALL, widgetClass = "BlackDigitalClock", R.drawable.clock_small_widget_6),
                Widgets("LightGreyAnalogSmallClock", WidgetsSize.SMALL, widgetClass = "LightGreyAnalogClock", R.drawable.clock_small_widget_7),
                Widgets("BlurBgDigitalLargeClock", WidgetsSize.LARGE, widgetClass = "BlurBgDigitalClock", R.drawable.clock_large_widget_2),
                Widgets("LightBlueAnalogSmallClock", WidgetsSize.SMALL, widgetClass = "LightBlueAnalogClock", R.drawable.clock_small_widget_8),
                Widgets("ScenicMountainDigitalSmallClock", WidgetsSize.SMALL, widgetClass = "ScenicMountainDigitalClock", R.drawable.clock_small_widget_9),
                Widgets("BlackDigitalLargeClock", WidgetsSize.LARGE, widgetClass = "BlackDigitalClock", R.drawable.clock_large_widget_3),
                Widgets("LightGreyAnalogLargeClock", WidgetsSize.LARGE, widgetClass = "LightGreyAnalogClock", R.drawable.clock_large_widget_4),
                Widgets("LightBlueAnalogLargeClock", WidgetsSize.LARGE, widgetClass = "LightBlueAnalogClock", R.drawable.clock_large_widget_5),
                Widgets("BlackYellowDigitalSmallClock", WidgetsSize.SMALL, widgetClass = "BlackYellowDigitalClock", R.drawable.clock_small_widget_13),
                Widgets("PurpleBgDigitalSmallClock", WidgetsSize.SMALL, widgetClass = "PurpleBgDigitalClock", R.drawable.clock_small_widget_15),
                Widgets("ScenicMountainsDigitalLargeClock", WidgetsSize.LARGE, widgetClass = "ScenicMountainDigitalClock", R.drawable.clock_large_widget_6),
                Widgets("GreenDigitalLargeClock", WidgetsSize.LARGE, widgetClass = "GreenDigitalClock", R.drawable.clock_large_widget_7),
                Widgets("ScenicForestLarge", WidgetsSize.LARGE, widgetClass = "ScenicForestDigitalClock", R.drawable.clock_large_widget_8),
                Widgets("BlackGreyDigitalLargeClock", WidgetsSize.LARGE, widgetClass = "BlackGreyDigitalClock", R.drawable.clock_large_widget_9),
                Widgets("BlackGreyDigitalSmallClock", WidgetsSize.SMALL, widgetClass = "BlackGreyDigitalClock", R.drawable.clock_small_widget_12),
                Widgets("BlackBgAnalogSmallClock", WidgetsSize.SMALL, widgetClass = "BlackBgAnalogClock", R.drawable.clock_small_widget_14),
                Widgets("BlackYellowDigitalLargeClock", WidgetsSize.LARGE, widgetClass = "BlackYellowDigitalClock", R.drawable.clock_large_widget_10),
                Widgets("BlackBgAnalogLargeClock", WidgetsSize.LARGE, widgetClass = "BlackBgAnalogClock", R.drawable.clock_large_widget_11),
                Widgets("GreenDigitalSmallClock", WidgetsSize.SMALL, widgetClass = "GreenDigitalClock", R.drawable.clock_small_widget_10),
                Widgets("ScenicForestSmall", WidgetsSize.SMALL, widgetClass = "ScenicForestDigitalClock", R.drawable.clock_small_widget_11),
                Widgets("PurpleBgDigitalLargeClock", WidgetsSize.LARGE, widgetClass = "PurpleBgDigitalClock", R.drawable.clock_large_widget_12)
            ),
            WidgetCategory.CALENDAR to listOf(
                // Small Widgets
                Widgets("CalendarGradientSmall", WidgetsSize.SMALL, widgetClass = "CalendarGradient", R.drawable.calendar_small_widget_1),
                Widgets("CalendarLightBlueSmall", WidgetsSize.SMALL, widgetClass = "CalendarLightBlue", R.drawable.calendar_small_widget_2),
                // Large Widgets
                Widgets("CalendarGradientLarge", WidgetsSize.LARGE, widgetClass = "CalendarGradient", R.drawable.calendar_large_widget_1),
                Widgets("CalendarLightBlueLarge", WidgetsSize.LARGE, widgetClass = "CalendarLightBlue", R.drawable.calendar_large_widget_2),

                // Small Widgets
                Widgets("CalendarWhiteRedSmall", WidgetsSize.SMALL, widgetClass = "CalendarWhiteRed", R.drawable.calendar_small_widget_3),
                Widgets("CalendarLightGreySmall", WidgetsSize.SMALL, widgetClass = "CalendarLightGrey", R.drawable.clock_small_widget_1),
                // Large Widgets
                Widgets("CalendarWhiteRedLarge", WidgetsSize.LARGE, widgetClass = "CalendarWhiteRed", R.drawable.calendar_large_widget_3),
                Widgets("CalendarLightGreyLarge", WidgetsSize.LARGE, widgetClass = "CalendarLightGrey", R.drawable.calendar_large_widget_4),
                //Small Widgets
                Widgets("CalendarDarkBlueSmall", WidgetsSize.SMALL, widgetClass = "CalendarDarkBlue", R.drawable.clock_small_widget_2),
                Widgets("CalendarWhiteBgSmall", WidgetsSize.SMALL, widgetClass = "CalendarWhiteBg", R.drawable.clock_small_widget_3),
                // Large Widgets
                Widgets("CalendarDarkBlueLarge", WidgetsSize.LARGE, widgetClass = "CalendarDarkBlue", R.drawable.calendar_large_widget_5),
                Widgets("CalendarWhiteBgLarge", WidgetsSize.LARGE, widgetClass = "CalendarWhiteBg", R.drawable.calendar_large_widget_6),

                // Small Widgets
                Widgets("CalendarAestheticSmall", WidgetsSize.SMALL, widgetClass = "CalendarAesthetic", R.drawable.calendar_small_widget_4),
                Widgets("CalendarCloudsScenicSmall", WidgetsSize.SMALL, widgetClass = "CalendarCloudsScenic", R.drawable.calendar_small_widget_5),
                // Large Widgets
                Widgets("CalendarAestheticLarge", WidgetsSize.LARGE, widgetClass = "CalendarAesthetic", R.drawable.calendar_large_widget_7),
                Widgets("CalendarCloudsScenicLarge", WidgetsSize.LARGE, widgetClass = "CalendarCloudsScenic", R.drawable.calendar_large_widget_8),
                // Small Widgets
                Widgets("CalendarBlackBgSmall", WidgetsSize.SMALL, widgetClass = "CalendarBlackBg", R.drawable.calendar_small_widget_6),
                // Large Widgets
                Widgets("CalendarBlackBgLarge", WidgetsSize.LARGE, widgetClass = "CalendarBlackBg", R.drawable.calendar_large_widget_9),
            ),
            WidgetCategory.WEATHER to listOf(
                //Small Widgets
                Widgets("WeatherHighLowDay", WidgetsSize.SMALL, drawable = R.drawable.weather_small_widget_1),
                Widgets("WeatherDaysForecastDay", WidgetsSize.SMALL, drawable = R.drawable.weather_small_widget_3),
                Widgets("WeatherTimelyForecastDay", WidgetsSize.MEDIUM, drawable = R.drawable.weather_medium_widget_1),
                Widgets("WeatherDetailsDay", WidgetsSize.SMALL, drawable = R.drawable.weather_small_widget_9),
                Widgets("WeatherSunSetSunRiseDay", WidgetsSize.SMALL, drawable = R.drawable.weather_small_widget_6),
                Widgets("WeatherLargeWidgetDay", WidgetsSize.WEATHER_LARGE, drawable = R.drawable.weather_large_widget_1),

                )
        )
    }
}
