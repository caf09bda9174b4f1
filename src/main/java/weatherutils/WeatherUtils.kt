/*
 * Each function passes its arguments unchanged to one shared helper and returns that helper's
 * result, adding no logic of its own.
 */
package weatherutils

import app.widget.util.WidgetUtils
import com.example.widgetsmodule.models.DayObject
import com.example.widgetsmodule.widgets.weather.dto.weather.Daily
import firebase.installation.AdConsentHelper

// The large weather widget's names for the shared weather helpers.
fun getDayTemperature(type: String, date: String, list: List<Daily>): Int? = WidgetUtils.getDailyTemperature(type, date, list)

/**
 * The text is not checked here before formatTimeAmPm gets it.
 */
fun convertTo12Hour(time: String): String = WidgetUtils.formatTimeAmPm(time)

fun filterAndGroupWeatherList1(list: List<Daily>): ArrayList<DayObject> = AdConsentHelper.buildDayObjects(list)
