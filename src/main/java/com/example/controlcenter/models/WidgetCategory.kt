package com.example.controlcenter.models

/**
 * Widget picker categories. ALL is the picker's "show everything" row; XPANEL is the panel widget.
 */
enum class WidgetCategory {
    ALL, CLOCK, WEATHER, CALENDAR, XPANEL
}
