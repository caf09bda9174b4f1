package utils

import com.example.widgetsmodule.widgets.weather.dto.weather.Rain
import firebase.installation.AdConsentHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Hours of rain an entry announces (AdConsentHelper.parseRainVolume); none gives 0. */
fun rainHours(rain: Rain?): Int = rain?.let { AdConsentHelper.parseRainVolume(it) } ?: 0

/** Epoch seconds as local "h:mm a" in English, e.g. "7:45 PM". */
fun formatUnixTimestamp(seconds: Int): String =
    SimpleDateFormat("h:mm a", Locale.ENGLISH).format(Date(seconds * 1000L))
