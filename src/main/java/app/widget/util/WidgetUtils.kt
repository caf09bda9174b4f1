/*
 * Builds home-screen widget content and bundles general helpers in one singleton object. Each
 * calendar or clock update function fills a RemoteViews for one layout from the current Calendar
 * time, attaches a tap PendingIntent that opens the app, and hands the result to AppWidgetManager.
 * Each cellular function instead pushes a partial update to every placed instance of one widget
 * provider. Alongside these sit weather and analytics helpers, a per-ViewModel coroutine scope
 * kept in a weak map under a shared lock, Glide drawable-to-bitmap conversion, reflective
 * generic-type resolution in which resolve relies on getGenericSupertype, focus-search rectangle
 * geometry, and precondition checks that build their messages with lenientFormat. Apart from the
 * scope cache and the analytics instance stored on MainActivity, the functions keep no state
 * between calls.
 */
package app.widget.util

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.RemoteViews

import androidx.annotation.AttrRes
import androidx.lifecycle.ViewModel

import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.widgetsmodule.widgets.weather.dto.weather.Daily
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge1
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge2
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge3
import com.example.widgetsmodule.widgets.xpanel.large.XpanelWidgetLarge4
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget1
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget2
import com.example.widgetsmodule.widgets.xpanel.small.XpanelSmallWidget3
import com.example.widgetsmodule.widgets.xpanel.small.XpanelsmallWidget4
import com.google.firebase.analytics.FirebaseAnalytics

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.SortedSet
import java.util.logging.Level
import java.util.logging.Logger

import helpers.WidgetHelper
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.google.android.exoplayer2.Bundleable
import java.io.Closeable
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.google.gson.internal.`$Gson$Types`
import com.google.common.collect.Ordering
import com.google.common.collect.ImmutableCollection
import com.google.common.collect.ImmutableList
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.common.collect.ImmutableSortedSet

object WidgetUtils {

    /**
     * Monitor for getViewModelScope, so two threads asking for the same ViewModel's scope cannot
     * both find it absent and register two different scopes.
     */
    val viewModelLock = Any()

    val vectorDrawableAttrs = intArrayOf(
        android.R.attr.name, android.R.attr.tint, android.R.attr.height,
        android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
        android.R.attr.viewportWidth, android.R.attr.viewportHeight
    )
    val vectorGroupAttrs = intArrayOf(
        android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
        android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
        android.R.attr.translateY
    )
    val vectorPathAttrs = intArrayOf(
        android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
        android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
        android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
        android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
        android.R.attr.fillAlpha, android.R.attr.fillType
    )
    val vectorClipPathAttrs = intArrayOf(android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType)
    val animatedVectorDrawableAttrs = intArrayOf(android.R.attr.drawable)
    val animatedVectorTargetAttrs = intArrayOf(android.R.attr.name, android.R.attr.animation)
    // These three were of R8-merged function classes (obfuscated f7.m_2, ng.y_2, ng.x_2) that
    // neither the tree nor its libraries hold; nothing reads them.
    val sharedFunction: Any? = null
    val coroutineFunction: Any? = null
    val secondCoroutineFunction: Any? = null
    val emptyTypeArray: Array<Type> = arrayOf()
    /**
     * Pool handed to BitmapResource by convertDrawableToBitmap when the bitmap belongs to the
     * drawable itself, so that bitmap is kept out of the caller's bitmapPool.
     */
    val noRecycleBitmapPool = BitmapPoolAdapter()

    /**
     * Fills the small calendar layout with today's weekday name, day-of-month number and
     * month-and-year, each formatted from one Calendar snapshot in English, and makes a tap
     * anywhere on the container open the app.
     */
    fun updateCalendarSmallWidget1(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {

        val views = RemoteViews(context.packageName, R.layout.calendar_small_widget1)
        // Request code 0 and the same launch intent give every widget the same PendingIntent
        // identity, so FLAG_UPDATE_CURRENT keeps that one token and replaces its extras with the
        // new intent's. FLAG_IMMUTABLE is required from API level 31 on, where every PendingIntent
        // must state its mutability.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(/* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ context.packageManager
                .getLaunchIntentForPackage("com.control.center.ioscontrol"),
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.calendar_small_container, pendingIntent)

        val instance = Calendar.getInstance()
        // Locale.ENGLISH pins the weekday and month names to English whatever the device locale.
        // EEEE gives the full weekday, d gives the day without a leading zero (7, not 07), and
        // MMMM yyyy gives the full month and four-digit year.
        val dateFormat1 = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("d", Locale.ENGLISH)
        val dateFormat3 = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)
        var currentDate = SimpleDateFormat("yyyy", Locale.ENGLISH).format(Date())
        var dayName = dateFormat1.format(instance.time)
        var dayNumber = dateFormat2.format(instance.time)
        var monthYear = dateFormat3.format(instance.time)
        Log.i("CURRENT_MONTH_YEAR", "CalendarSmallWidget1: $monthYear")
        // Upper-cases the first character and keeps the rest; an empty string stays empty instead
        // of failing on dayName[0].
        dayName =
            if (dayName.isNotEmpty()) dayName[0].toString()
                .uppercase() + dayName.substring(1) else ""


        views.setTextViewText(R.id.current_day_calendar1, dayName)
        views.setTextViewText(R.id.current_date_calendar1, dayNumber)
        monthYear =
            if (monthYear.isNotEmpty()) monthYear[0].toString()
                .uppercase() + monthYear.substring(1) else ""
        views.setTextViewText(R.id.current_month_year_calendar1, monthYear)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    /**
     * Writes the month name in capitals and today's day number into small calendar layout 4, and
     * makes its container open the app on tap.
     */
    fun updateCalendarSmallWidget4(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val views = RemoteViews(context.packageName, R.layout.calendar_small_widget4)
        val instance = Calendar.getInstance()
        val dateFormat1 = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("d", Locale.ENGLISH)
        var monthName = dateFormat1.format(instance.time)
        // Upper-casing with Locale.ENGLISH follows English case rules rather than the device
        // locale's.
        monthName = monthName.uppercase(Locale.ENGLISH)
        var dayNumber = dateFormat2.format(instance.time)
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ context.packageManager
                .getLaunchIntentForPackage("com.control.center.ioscontrol"),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.calendar_small_container_4, pendingIntent)
        monthName =
            if (monthName.isNotEmpty()) monthName[0].toString()
                .uppercase() + monthName.substring(1) else ""



        views.setTextViewText(R.id.current_month_calendar4, monthName)
        views.setTextViewText(R.id.current_date_calender4, dayNumber)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }


    /**
     * Draws a month grid for the large calendar layout, using text views named day_N and marker
     * images named imgN that are looked up by name with getIdentifier. Weeks start on Monday and
     * blanks fill the days before the 1st. A sixth row (view7) is shown only when the month needs
     * it, and today's cell gets the selected-day drawable. The headings show the weekday, the day
     * number and the month with its year.
     */
    fun updateCalendarLargeWidget1(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        val views = RemoteViews(context.packageName, R.layout.calendar_large_widget1)
        val calendar: Calendar = Calendar.getInstance()
        // Read before the calendar is moved to the 1st; the month stays the same, so the count (28
        // to 31) is the same either way.
        val daysInMonth: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        //Set the day of the month to the first day
        calendar[Calendar.DAY_OF_MONTH] = 1
        //Calculate the day of the week for the first day
        val dayOfWeekValue: Int = calendar[Calendar.DAY_OF_WEEK] - 1
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). After subtracting one, Sunday becomes
        // 0 and is lifted to 7, so Monday maps to 1 and Sunday to 7: the column of the 1st in a
        // Monday-first week, counted from 1.
        val firstDayOfWeek: Int = if (dayOfWeekValue < 1) {
            dayOfWeekValue + 7
        } else {
            dayOfWeekValue
        }
        //Create an ArrayList to hold the days
        val daysList: ArrayList<String> = arrayListOf()
        //Add empty cells before the first day
        for (i in Calendar.SUNDAY until firstDayOfWeek) {
            // Calendar.SUNDAY is 1, so this adds firstDayOfWeek - 1 blanks. A month starting on
            // Wednesday gives 3 - 1 = 2 blanks, a 1st on Monday gives none, and Sunday gives six.
            daysList.add("")
        }
        //Add the days of the current month to the ArrayList
        for (i in Calendar.SUNDAY..daysInMonth) {
            // Day numbers 1..daysInMonth follow the blanks (Calendar.SUNDAY is only the constant 1
            // here), so a cell's list index plus one is its day_ or img number.
            daysList.add(i.toString())
        }
        Log.i("Receive_TAG", "updateAppWidget: Days list are $daysList")
        val launchIntent =
            context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol")
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ launchIntent,
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.calendar_parent_container, pendingIntent)
        // Sets all 42 marker images to transparent, so every cell starts blank whatever the
        // layout's default, and only today's cell is marked below.
        for (i in 1..42) {
            val imageViewId = context.resources.getIdentifier("img$i", "id", context.packageName)
            views.setImageViewResource(imageViewId, android.R.color.transparent)
        }

        // The list holds at most 37 entries (six blanks before a 1st on Sunday plus 31 days), so
        // at most day_37 is written here.
        for (i in daysList.indices) {
            val dayTextViewId = context.resources.getIdentifier(
                "day_" + (i + 1),
                "id",
                context.packageName
            )

            views.setTextViewText(dayTextViewId, "${daysList[i]}")
        }

        // More than 35 cells means the month spills into a sixth week. For example, a 31-day month
        // whose 1st falls on a Saturday takes 5 blanks plus 31 days, which is 36 cells. Only then
        // is view7 made visible; otherwise it keeps the layout's visibility.
        if (daysList.size > 35) {
            Log.i("VISIBILTY_TAG", "CalendarLargeWidget1: Make View 7 visible")
            views.setViewVisibility(R.id.view7, View.VISIBLE)
            // Cells 36 onward are written again from the same list entries, so they keep the text
            // the loop above gave them.
            for (i in 0 until 7) {
                val positionInList = i + 35
                if (positionInList < daysList.size) {
                    val dayTextViewId = context.resources.getIdentifier(
                        "day_" + (positionInList + 1),
                        "id",
                        context.packageName
                    )
                    views.setTextViewText(dayTextViewId, "${daysList[positionInList]}")
                }
            }
        }

        // A fresh Calendar, because calendar above was moved to the 1st of the month.
        val currentDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        var currentDateIndex = 0
        // Counts non-blank cells until the count equals today's day, then turns currentDateIndex
        // into the 1-based cell number. With two leading blanks and today the 5th, the match comes
        // at i = 6 and the highlight goes to img7. On the way the loop hides img0 up to img$i, the
        // markers of the cells before today in 1-based numbering, which leaves today's marker
        // visible.
        for (i in daysList.indices) {
            val imageViewId = context.resources.getIdentifier("img$i", "id", context.packageName)
            views.setViewVisibility(imageViewId, View.INVISIBLE)
            if (daysList[i].isNotEmpty()) {
                currentDateIndex++
                if (currentDateIndex == currentDate) {
                    currentDateIndex = i + 1
                    break
                }
            }
        }

        // Puts the selected-day drawable on today's marker image, found by name from the cell
        // number computed above.
        views.setImageViewResource(
            context.resources.getIdentifier(
                "img${currentDateIndex}",
                "id",
                context.packageName
            ),
            R.drawable.ic_calendar1_selected_day
        )
        // Get the current day name (e.g., "Sunday")
        val instance = Calendar.getInstance()
        // The heading texts come from a new snapshot formatted in English: the full weekday, the
        // day number without padding, and the full month with its year.
        val dateFormat1 = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("d", Locale.ENGLISH)
        val dateFormat3 = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

        val dayName = dateFormat1.format(instance.time)
        val dayNumber = dateFormat2.format(instance.time)
        val monthAndYear = dateFormat3.format(instance.time)

        views.setTextViewText(R.id.current_day_calendarlarge1, dayName)
        views.setTextViewText(R.id.current_date_calendarlarge1, dayNumber)
        views.setTextViewText(R.id.current_month_year_largecalendar1, monthAndYear)



        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Builds the same Monday-first month grid as updateCalendarLargeWidget1 on layout
     * calendar_large_widget4. Here today's marker gets a background resource through setInt rather
     * than an image. The heading shows the month in capitals and today's day number.
     */
    fun updateCalendarLargeWidget4(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.calendar_large_widget4)

        // Clears all 42 marker images first, so only the background set below marks a day.
        for (i in 1..42) {
            val imageViewId = context.resources.getIdentifier("img$i", "id", context.packageName)
            views.setImageViewResource(imageViewId, android.R.color.transparent)
        }

        // Set a click listener for the widget to launch the app
        val launchIntent =
            context.packageManager.getLaunchIntentForPackage("com.control.center.ioscontrol")
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ launchIntent,
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.calendar_parent_container, pendingIntent)


        val calendar: Calendar = Calendar.getInstance()
        // Calculate the number of days in the month
        val daysInMonth: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        //Set the day of the month to the first day
        calendar[Calendar.DAY_OF_MONTH] = 1
        //Calculate the day of the week for the first day
        val dayOfWeekValue: Int = calendar[Calendar.DAY_OF_WEEK] - 1
        // Example: a 1st on Sunday gives 0, which is lifted to 7 and leaves six blanks. A 30-day
        // month then needs 36 cells, and the sixth row below is shown.
        val firstDayOfWeek: Int = if (dayOfWeekValue < 1) {
            dayOfWeekValue + 7
        } else {
            dayOfWeekValue
        }
        //Create an ArrayList to hold the days
        val daysList: ArrayList<String> = arrayListOf()
        //Add empty cells before the first day
        for (i in Calendar.SUNDAY until firstDayOfWeek) {
            daysList.add("")
        }
        //Add the days of the current month to the ArrayList
        for (i in Calendar.SUNDAY..daysInMonth) {
            daysList.add(i.toString())
        }
        Log.i("Receive_TAG", "updateAppWidget: Days list are $daysList")
        //Set the text for each TextView with the appropriate day from the daysList
        for (i in daysList.indices) {
            val dayTextViewId = context.resources.getIdentifier(
                "day_" + (i + 1),
                "id",
                context.packageName
            )

            views.setTextViewText(dayTextViewId, "${daysList[i]}")
        }

        // view7 is made visible only when the list runs past 35 cells, that is, past five rows of
        // seven.
        if (daysList.size > 35) {
            Log.i("VISIBILTY_TAG", "CalendarLargeWidget1: Make View 7 visible")
            views.setViewVisibility(R.id.view7, View.VISIBLE)
            for (i in 0 until 7) {
                val positionInList = i + 35
                if (positionInList < daysList.size) {
                    val dayTextViewId = context.resources.getIdentifier(
                        "day_" + (positionInList + 1),
                        "id",
                        context.packageName
                    )
                    views.setTextViewText(dayTextViewId, "${daysList[positionInList]}")
                }
            }
        }

        //Get the current date
        val currentDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        //Count variable to track the actual day number
        var currentDateIndex = 0

        // The same search as in updateCalendarLargeWidget1. With a 1st on Monday and today the
        // 10th, the match comes at i = 9, and currentDateIndex becomes 10 for img10.
        for (i in daysList.indices) {
            val imageViewId = context.resources.getIdentifier("img$i", "id", context.packageName)
            views.setViewVisibility(imageViewId, View.INVISIBLE)
            if (daysList[i].isNotEmpty()) {
                currentDateIndex++
                if (currentDateIndex == currentDate) {
                    currentDateIndex = i + 1
                    break
                }
            }
        }

        //Set the background of today's date dynamically
        views.setInt(
            context.resources.getIdentifier(
                "img${currentDateIndex}",
                "id",
                context.packageName
            ),
            "setBackgroundResource",
            R.drawable.ic_calendar4_selecteddate_bg
        )
        // MMMM followed by uppercase(Locale.ENGLISH) turns a month such as March into MARCH; d
        // gives the day with no leading zero.
        val instance = Calendar.getInstance()
        val dateFormat1 = SimpleDateFormat("MMMM", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("d", Locale.ENGLISH)

        var monthName = dateFormat1.format(instance.time)
        monthName = monthName.uppercase(Locale.ENGLISH)

        val dayNumber = dateFormat2.format(instance.time)

        views.setTextViewText(R.id.current_month_largecalendar4, monthName)
        views.setTextViewText(R.id.current_date_largecalendar4, dayNumber)

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    /**
     * Builds the month grid for layout calendar_large_widget7 as in updateCalendarLargeWidget1.
     * The tap handling goes through WidgetHelper.setLaunchAppClickIntent, and today's marker gets
     * this layout's selected-date drawable. This layout receives no heading texts.
     */
    fun updateCalendarLargeWidget7(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.calendar_large_widget7)

        val calendar: Calendar = Calendar.getInstance()

        // Calculate the number of days in the month
        val daysInMonth: Int = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        //Set the day of the month to the first day
        calendar[Calendar.DAY_OF_MONTH] = 1

        //Calculate the day of the week for the first day
        var dayOfWeekValue: Int = calendar[Calendar.DAY_OF_WEEK] - 1

        // As in the other grids, Sunday maps to 7 and leaves six blanks, while Monday maps to 1
        // and leaves none.
        val firstDayOfWeek: Int = if (dayOfWeekValue < 1) {
            dayOfWeekValue + 7
        } else {
            dayOfWeekValue
        }

        // Create an ArrayList to hold the days
        val daysList: ArrayList<String> = arrayListOf<String>()

        //Add empty cells before the first day
        for (i in Calendar.SUNDAY until firstDayOfWeek) {
            daysList.add("")
        }

        //Add the days of the current month to the ArrayList
        for (i in Calendar.SUNDAY..daysInMonth) {
            daysList.add(i.toString())
        }

        // Set a click listener on the widget to launch the app when clicked
        WidgetHelper.setLaunchAppClickIntent(
            context,
            "com.control.center.ioscontrol",
            context,
            0,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            views,
            R.id.calendar_parent_container
        )

        // Reset the day images
        for (i in 1..42) {
            // Transparent reset of every marker image, done before the texts and the highlight are
            // applied.
            val imageViewId = context.resources.getIdentifier("img$i", "id", context.packageName)
            views.setImageViewResource(imageViewId, android.R.color.transparent)
        }
        Log.i("Receive_TAG_CalendarWidget5", "updateAppWidget: Days list are $daysList")

        //Set the text for each TextView with the appropriate day from the daysList
        for (i in daysList.indices) {
            val dayTextViewId = context.resources.getIdentifier(
                "day_" + (i + 1),
                "id",
                context.packageName
            )

            views.setTextViewText(dayTextViewId, "${daysList[i]}")
        }

        // A 28-day February starting on Monday fills exactly 28 cells and never shows view7.
        if (daysList.size > 35) {
            Log.i("VISIBILTY_TAG", "CalendarLargeWidget1: Make View 7 visible")
            views.setViewVisibility(R.id.view7, View.VISIBLE)
            for (i in 0 until 7) {
                val positionInList = i + 35
                if (positionInList < daysList.size) {
                    val dayTextViewId = context.resources.getIdentifier(
                        "day_" + (positionInList + 1),
                        "id",
                        context.packageName
                    )
                    views.setTextViewText(dayTextViewId, "${daysList[positionInList]}")
                }
            }
        }

        //Get the current date
        val currentDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

        // Count variable to track the actual day number
        var currentDateIndex = 0

        //Check each cell in the ArrayList for the current date
        for (i in daysList.indices) {
            // Blanks are skipped by isNotEmpty, so the count tracks day numbers only, and the
            // matched cell leaves its 1-based number in currentDateIndex.
            val imageViewId = context.resources.getIdentifier("img$i", "id", context.packageName)
            views.setViewVisibility(imageViewId, View.INVISIBLE)
            if (daysList[i].isNotEmpty()) {
                currentDateIndex++
                if (currentDateIndex == currentDate) {
                    currentDateIndex = i + 1
                    break
                }
            }
        }

        // Today's marker image gets the selected-date drawable for this layout.
        views.setImageViewResource(
            context.resources.getIdentifier(
                "img${currentDateIndex}",
                "id",
                context.packageName
            ),
            R.drawable.ic_largecalendar7_selecteddate
        )

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)

    }

    /**
     * Reads a boolean theme attribute. An attribute the theme does not define, or one holding
     * something other than a boolean, yields defaultValue. A boolean's data is 0 for false and
     * nonzero for true, hence the data != 0 test.
     */
    fun getThemeBoolean(context: Context, defaultValue: Boolean, @AttrRes attr: Int): Boolean {
        val value: TypedValue? = resolveThemeValue(attr, context)
        var result = defaultValue
        if ((value != null) && (value.type == TypedValue.TYPE_INT_BOOLEAN)) {
            result = (value.data != 0)
        }
        return result
    }

    /**
     * Resolves attr through the context's theme, with resolveRefs = true so references are
     * followed to the final value. Returns null when the theme defines nothing for attr, so
     * callers test for null instead of a flag.
     */
    fun resolveThemeValue(attr: Int, context: Context): TypedValue? {
        val tv = TypedValue()
        val resolved = context.theme.resolveAttribute(attr, tv, true)
        return if (resolved) tv else null
    }

    /**
     * Works like resolveThemeValue but never returns null. An undefined attribute throws
     * IllegalArgumentException, and the message names the component passed as name and the
     * attribute's resource name.
     */
    fun getRequiredThemeValue(context: Context, @AttrRes attr: Int, name: String): TypedValue {
        val value: TypedValue? = resolveThemeValue(attr, context)
        if (value == null) {
            // getResourceName turns the attribute id into a readable package:type/entry name. %1$s
            // and %2$s are positional placeholders, and the dollar sign is escaped so Kotlin does
            // not read it as a string template.
            throw IllegalArgumentException(
                String.format(
                    "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                    name,
                    context.resources.getResourceName(attr)
                )
            )
        }
        return value
    }


    /**
     * Fills clock layout 1 with today's full weekday, day number and month-and-year, and makes its
     * parent container open the app on tap.
     */
    fun updateClockLargeWidget1(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.clock_large_widget1)

        val instance = Calendar.getInstance()
        val dateFormat1 = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("d", Locale.ENGLISH)
        val dateFormat3 = SimpleDateFormat("MMMM yyyy", Locale.ENGLISH)

        // Set a click listener for the widget to launch the app
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ context.packageManager
                .getLaunchIntentForPackage("com.control.center.ioscontrol"),
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.clock_parent_container, pendingIntent)



        val dayName = dateFormat1.format(instance.time)
        val dayNumber = dateFormat2.format(instance.time)
        val monthAndYear = dateFormat3.format(instance.time)
        Log.i(
            "CLOCK_LARGE_WIDGET_1_TAG",
            "ClockLargeWidget1: :" + dayName + "  " + dayNumber + "   " + monthAndYear
        )

        views.setTextViewText(R.id.current_day, dayName)
        views.setTextViewText(R.id.current_date, dayNumber)
        views.setTextViewText(R.id.current_month_year, monthAndYear)



        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Clock layout 4 shows the full weekday name and the full month name; monthAndYear holds only
     * MMMM. The method also attaches the tap-to-open intent.
     */
    fun updateClockLargeWidget4(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.clock_large_widget4)

        // Set a click listener for the widget to launch the app
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ context.packageManager
                .getLaunchIntentForPackage("com.control.center.ioscontrol"),
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.clock_parent_container, pendingIntent)

        // Get today's day name (e.g., "Sunday") and set it in the layout
        val instance = Calendar.getInstance()
        val dateFormat1 = SimpleDateFormat("EEEE", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("MMMM", Locale.ENGLISH)

        // Get the current day name (e.g., "Sunday")
        val dayName = dateFormat1.format(instance.time)
        val monthAndYear = dateFormat2.format(instance.time)


        views.setTextViewText(R.id.current_day_medium_clockwidget4, dayName)
        views.setTextViewText(R.id.current_month_medium_clockwidget4, monthAndYear)


        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Clock layout 7 gets one line with the abbreviated weekday, the day and the short month from
     * pattern "EEE, d MMM". The meridiem view gets the AM or PM marker from pattern a.
     */
    fun updateClockLargeWidget7(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.clock_large_widget7)

        // Set a click listener for the widget to launch the app
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ context.packageManager
                .getLaunchIntentForPackage("com.control.center.ioscontrol"),
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.clock_parent_container, pendingIntent)

        val instance = Calendar.getInstance()
        val dateFormat1 = SimpleDateFormat("EEE, d MMM", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("a", Locale.ENGLISH)
        val dayName = dateFormat1.format(instance.time)
        // monthAndYear here holds only the AM or PM marker.
        val monthAndYear = dateFormat2.format(instance.time)


        views.setTextViewText(R.id.current_date_and_day_medium_clockwidget7, dayName)
        views.setTextViewText(R.id.meridiem, monthAndYear)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Clock layout 10 shows the three-letter weekday, followed by the short month and the day from
     * pattern "MMM d".
     */
    fun updateClockLargeWidget10(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.clock_large_widget10)

        // Set a click listener for the widget to launch the app
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            /* context = */ context,
            /* requestCode = */ 0,
            /* intent = */ context.packageManager
                .getLaunchIntentForPackage("com.control.center.ioscontrol"),
            /* flags = */ PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        views.setOnClickPendingIntent(R.id.clock_parent_container, pendingIntent)

        // Get today's short day name (e.g., "Sun") and set it in the layout
        val instance = Calendar.getInstance()
        val dateFormat1 = SimpleDateFormat("EEE", Locale.ENGLISH)
        val dateFormat2 = SimpleDateFormat("MMM d", Locale.ENGLISH)

        // Get the current short day name (e.g., "Sun")
        val dayName = dateFormat1.format(instance.time)
        val monthAndYear = dateFormat2.format(instance.time)


        views.setTextViewText(R.id.current_day, dayName)
        views.setTextViewText(R.id.current_month_and_date, monthAndYear)

        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Writes On or Off into the cellular state label of every placed XpanelWidgetLarge1 instance.
     * A new RemoteViews holding only this text action is sent through partiallyUpdateAppWidget, so
     * the rest of each widget keeps what earlier full updates put there.
     */
    fun updateMobileDataUILargeWidget1(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget1: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large1)
        if (isCellularEnabled)
            views.setTextViewText(R.id.cellular_state_enabled_large, "On")
        else
            views.setTextViewText(R.id.cellular_state_enabled_large, "Off")

        val appWidgetManager = AppWidgetManager.getInstance(context)
        // Ids of every placed instance of this provider. With none placed, nothing is
        // pushed.
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelWidgetLarge1::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            // A partial update merges this one action into the widget's current views instead of
            // replacing the whole layout.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * The same On/Off label push as updateMobileDataUILargeWidget1, aimed at the large2 layout and
     * every XpanelWidgetLarge2 instance.
     */
    fun updateMobileDataUILargeWidget2(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget2: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large2)
        if (isCellularEnabled)
            views.setTextViewText(R.id.cellular_state_enabled_large2, "On")
        else
        views.setTextViewText(R.id.cellular_state_enabled_large2, "Off")

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelWidgetLarge2::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * The large3 layout shows the state by swapping the cellular icon between the checked and
     * unchecked drawables. The swap reaches every XpanelWidgetLarge3 instance by partial update.
     */
    fun updateMobileDataUILargeWidget3(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget3: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanel_large_widget3)

        if (isCellularEnabled)
        {
            views.setImageViewResource(R.id.cellular_ic_large3, R.drawable.cellular_6_ic)
        }
        else{
            views.setImageViewResource(R.id.cellular_ic_large3, R.drawable.cellular_unchecked_ic)
        }

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelWidgetLarge3::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Pushes the On/Off label for the large4 layout to each XpanelWidgetLarge4 instance.
     */
    fun updateMobileDataUILargeWidget4(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget4: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanel_widget_large4)
        if (isCellularEnabled)
            views.setTextViewText(R.id.cellular_state_enabled_large4, "On")
        else
            views.setTextViewText(R.id.cellular_state_enabled_large4, "Off")

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelWidgetLarge4::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Pushes the On/Off label for small layout 1 to every XpanelSmallWidget1 instance by partial
     * update; the Off branch also writes a debug log line.
     */
    fun updateMobileDataUISmallWidget1(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget4: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanel_small_widget1)
        if (isCellularEnabled)
            views.setTextViewText(R.id.cellular_state_enabled_small1, "On")
        else
        {
            Log.d("SERVICE_TAG", "INSIDE CELLULAR ENABLED ELSE")
            views.setTextViewText(R.id.cellular_state_enabled_small1, "Off")
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelSmallWidget1::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Pushes the On/Off label for small layout 2 to every XpanelSmallWidget2 instance.
     */
    fun updateMobileDataUISmallWidget2(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget4: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanel_small_widget2)
        if (isCellularEnabled)
            views.setTextViewText(R.id.cellular_state_enabled_small2, "On")
        else
            views.setTextViewText(R.id.cellular_state_enabled_small2, "Off")

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelSmallWidget2::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Small layout 3 shows the state with a checked or unchecked icon, pushed to every
     * XpanelSmallWidget3 instance.
     */
    fun updateMobileDataUISmallWidget3(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget4: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanelsmallwidget3)
        if(isCellularEnabled)
            views.setImageViewResource(R.id.cellular_ic_small3, R.drawable.cellular_6_ic)
        else
            views.setImageViewResource(R.id.cellular_ic_small3, R.drawable.cellular_unchecked_ic)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelSmallWidget3::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Small layout 4 uses the cellular_8_ic and cellular_unchecked_8_ic drawables and targets
     * every XpanelsmallWidget4 instance.
     */
    fun updateMobileDataUISmallWidget4(context: Context, isCellularEnabled: Boolean) {
        Log.i("MY_WIDGET_DATA_TAG", "updateMobileDataUILargeWidget4: ")
        // Initialize the RemoteViews with the content view layout
        val views = RemoteViews(context.packageName, R.layout.xpanelsmall_widget4)
        if (isCellularEnabled)
            views.setImageViewResource(R.id.ic_cellular_small4, R.drawable.cellular_8_ic)
        else
            views.setImageViewResource(R.id.ic_cellular_small4, R.drawable.cellular_unchecked_8_ic)

        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids =
            WidgetHelper.getAppWidgetIds(context, XpanelsmallWidget4::class.java, appWidgetManager)
        for (appWidgetId in ids) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Splits milliseconds into whole minutes and seconds, dropping any remainder below one second;
     * minutes are not wrapped into hours. 125,999 ms gives "02(m):05(s)", and 3,725,000 ms gives
     * "62(m):05(s)".
     */
    fun formatDuration(durationMillis: Long): String {
        val totalSeconds = durationMillis / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // %02d pads to two digits but does not cut wider values, so 100 minutes prints as 100.
        // String.format uses the default locale.
        return String.format("%02d(m):%02d(s)", minutes, seconds)
    }

    // The medium weather widget's form of the call (its own JVM name: both take one String).
    @JvmName("formatTimeAmPmOf")
    fun String.formatTimeAmPm(): String = formatTimeAmPm(this)

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" timestamp and returns the hour in 12-hour form with AM or PM
     * and no space: 15:00:00 gives "3PM" and 00:30:00 gives "12AM". Minutes and seconds are
     * dropped. Text in any other shape makes LocalDateTime.parse throw DateTimeParseException.
     */
    fun formatTimeAmPm(time: String): String {
        // Define the input formatter based on the given time format
        val inputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val dateTime = LocalDateTime.parse(time, inputFormatter)

        // Define the 12-hour AM/PM formatter
        val outputFormatter = DateTimeFormatter.ofPattern("h a", Locale.ENGLISH)
        val formatted = dateTime.format(outputFormatter)
        Log.d("MED_WIDGET", "formatted: $formatted")
        return formatted.replace(" ", "")
    }

    /**
     * For value "minimum", picks the lowest temp_min among the forecast entries whose dt_txt date
     * part equals dateString. For any other value, picks the highest temp_max among them. Returns
     * null when no entry matches, including for an empty list.
     */
    fun getDailyTemperature(value: String, dateString: String, list: List<Daily>): Int? {
        val minList: MutableList<Int> = mutableListOf()
        val maxList: MutableList<Int> = mutableListOf()
        var temperature: Int? = null
        if (value == "minimum") {
            for (i in list.indices) {
                // Keeps the part of dt_txt before the first space. An entry with a null dt_txt or
                // a null main is skipped.
                val date = list[i].dt_txt?.split(" ")?.get(0)
                if (dateString == date) {
                    // Values are narrowed to Int by truncation toward zero before comparing, so
                    // 12.7 counts as 12 and -3.6 as -3.
                    list[i].main?.temp_min?.let { minList.add(it.toDouble().toInt()) }
                }
                Log.d("TEMP_PREF_TAG", minList.toString())
                // Recomputed on every pass, so only the value after the last entry matters: the
                // minimum over all matching entries, or null if none matched.
                temperature = minList.minOrNull()
            }
        } else {
            for (i in list.indices) {
                val date = list[i].dt_txt?.split(" ")?.get(0)
                if (dateString == date) {
                    list[i].main?.temp_max?.let { maxList.add(it.toDouble().toInt()) }
                }
                Log.d("TEMP_PREF_TAG", maxList.toString())
                // Same for maxima: day readings of 18.2, 21.9 and 20.0 become 18, 21 and 20, and
                // the result is 21.
                temperature = maxList.maxOrNull()
            }
        }
        return temperature
    }

    /**
     * Logs an analytics event named after eventName; a null name does nothing. The shared
     * FirebaseAnalytics instance on MainActivity is created on first use and reused afterwards.
     */
    fun postAnalytic(context: Context, eventName: String?) {
        if (eventName == null) {
            return
        }
        // The bundle carries the lower-cased name as both key and value, then the shortened event
        // key the same way. For a name with no spaces and at most 40 characters, both entries use
        // the same key.
        val lowerCaseName = eventName.lowercase(Locale.ROOT)
        val bundle = Bundle()
        bundle.putString(lowerCaseName, lowerCaseName)
        if (MainActivity.firebaseAnalytics == null) {
            MainActivity.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
        // Event keys are limited to 40 characters: drop underscores first, then cut
        var eventKey = eventName.replace(" ", "_")
        // Spaces become underscores. Only a key longer than 40 characters loses its underscores,
        // and only a key still longer than that is cut to 40. "Open settings screen" becomes
        // "open_settings_screen", while a 44-character key with five underscores shrinks to 39 and
        // keeps the rest.
        if (eventKey.length > 40) {
            eventKey = eventKey.replace("_", "")
            if (eventKey.length > 40) {
                eventKey = eventKey.substring(0, eventKey.length.coerceAtMost(40))
            }
        }
        val finalKey = eventKey.lowercase(Locale.ROOT)
        bundle.putString(finalKey, finalKey)
        MainActivity.firebaseAnalytics?.a(bundle, finalKey)
        Log.i("ANAL_TAG", "postAnalytic:$finalKey")
    }

    /**
     * Returns one coroutine scope per ViewModel, created on the first call and returned unchanged
     * on later calls. The scope is registered as a closeable on the ViewModel, so clearing the
     * ViewModel cancels every coroutine launched in it.
     */
    fun getViewModelScope(viewModel: ViewModel): CloseableCoroutineScope {
        synchronized(viewModelLock) {
            // Looks up keyedCloseables under this fixed key; a ViewModel without an entry yields
            // null, and a new scope is made.
            var scope = viewModel.getCloseable<CloseableCoroutineScope>(
                "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY"
            )
            if (scope == null) {
                // Dispatchers.Main throws when no main dispatcher is available, as in plain JVM
                // tests. The empty context then leaves the scope without a dispatcher, so its
                // coroutines run on Dispatchers.Default.
                var coroutineContext: CoroutineContext = EmptyCoroutineContext
                try {
                    coroutineContext = Dispatchers.Main.immediate
                } catch (e: NotImplementedError) {
                    // No main dispatcher: keep the empty context
                } catch (e: IllegalStateException) {
                    // No main dispatcher: keep the empty context
                }
                // SupervisorJob keeps one failed child from cancelling its siblings or the scope;
                // only close() cancels the whole scope.
                scope = CloseableCoroutineScope(coroutineContext.plus(SupervisorJob()))
                // Stores the scope in the keyed map, for later lookups, and through the
                // ViewModel's own addCloseable, which closes it when the ViewModel is cleared.
                viewModel.addCloseable(
                    "androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY",
                    scope
                )
            }
            return scope
        }
    }

    /** The scope getViewModelScope hands out: cancelled when its ViewModel is cleared. */
    class CloseableCoroutineScope(override val coroutineContext: CoroutineContext) : Closeable, CoroutineScope {
        /**
         * Cancels the SupervisorJob in the context, which cancels every coroutine still running in
         * this scope.
         */
        override fun close() = coroutineContext.cancel()
    }

    // Keyed closeables (lifecycle 2.8's ViewModel.getCloseable/addCloseable(key, ...)); the build's
    // lifecycle 2.6.2 only has the unkeyed addCloseable, which still closes them on clear.
    private val keyedCloseables = WeakHashMap<ViewModel, MutableMap<String, Closeable>>()

    /**
     * The cast is unchecked: a key stored with another Closeable type throws ClassCastException at
     * the caller, not here. Because the map holds its keys weakly, a ViewModel that is no longer
     * referenced drops its entry from keyedCloseables.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Closeable> ViewModel.getCloseable(key: String): T? = keyedCloseables[this]?.get(key) as T?

    private fun ViewModel.addCloseable(key: String, closeable: Closeable) {
        // Replaces any earlier closeable under the same key in the map, while the ViewModel's own
        // list keeps both, so both are closed on clear.
        keyedCloseables.getOrPut(this) { HashMap() }[key] = closeable
        addCloseable(closeable)
    }

    /**
     * Turns a drawable into a Glide BitmapResource in one of three ways. If the drawable's current
     * state is a BitmapDrawable, its own bitmap is handed over; an Animatable gives null; anything
     * else is drawn into a bitmap taken from bitmapPool. Int.MIN_VALUE as width or height asks for
     * the intrinsic size, and when that size is unknown the result is null. BitmapResource.obtain
     * returns null for a null bitmap.
     */
    fun convertDrawableToBitmap(bitmapPool: BitmapPool, drawable: Drawable, width: Int, height: Int): BitmapResource? {
        var targetWidth = width
        var targetHeight = height
        val current = drawable.current
        var isRecycleable = false
        val bitmap: Bitmap?
        if (current is BitmapDrawable) {
            // The drawable keeps owning this bitmap, so isRecycleable stays false and the bitmap
            // is paired with noRecycleBitmapPool rather than bitmapPool.
            bitmap = current.bitmap
        } else if (current !is Animatable) {
            // Int.MIN_VALUE stands for Target.SIZE_ORIGINAL
            if (targetWidth == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w(
                        "DrawableToBitmap",
                        "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width"
                    )
                }
                bitmap = null
            } else if (targetHeight != Int.MIN_VALUE || current.intrinsicHeight > 0) {
                // A known intrinsic size overrides the requested one on each axis separately.
                // Asking for 100 by Int.MIN_VALUE for a 48 by 48 drawable draws 48 by 48, while
                // 100 by 100 for a drawable with no intrinsic size stays 100 by 100.
                if (current.intrinsicWidth > 0) {
                    targetWidth = current.intrinsicWidth
                }
                if (current.intrinsicHeight > 0) {
                    targetHeight = current.intrinsicHeight
                }
                // The TransformationUtils lock is held while drawing, so this drawing never
                // overlaps Glide's own drawable drawing under the same lock.
                val lock = TransformationUtils.getBitmapDrawableLock()
                lock.lock()
                // ARGB_8888 keeps transparency. The pool may return a reused bitmap of this size
                // and config instead of allocating a new one.
                val drawnBitmap = bitmapPool.get(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                try {
                    val canvas = Canvas(drawnBitmap)
                    current.setBounds(0, 0, targetWidth, targetHeight)
                    current.draw(canvas)
                    // Detaches the bitmap from the canvas once drawing is done.
                    canvas.setBitmap(null)
                } finally {
                    lock.unlock()
                }
                bitmap = drawnBitmap
            } else {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w(
                        "DrawableToBitmap",
                        "Unable to draw $current to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height"
                    )
                }
                bitmap = null
            }
            // Set for both the drawn and the null outcome of this branch. A drawn bitmap came from
            // bitmapPool, so it may go back there when the resource is recycled.
            isRecycleable = true
        } else {
            // Animatable drawables are not flattened into a bitmap.
            bitmap = null
        }
        return BitmapResource.obtain(bitmap, if (isRecycleable) bitmapPool else noRecycleBitmapPool)
    }

    /**
     * Turns a list of Bundles into an ImmutableList by passing each one to creator.fromBundle,
     * keeping input order. An element that is not a Bundle throws ClassCastException, and a null
     * result from the creator throws NullPointerException. An empty list gives an empty
     * ImmutableList.
     */
    fun fromBundleList(creator: Bundleable.Creator<*>, bundles: ArrayList<*>): ImmutableList<Any> {
        // Starts with room for four elements and is enlarged only when the next element would not
        // fit.
        var contents = arrayOfNulls<Any>(4)
        var index = 0
        var size = 0
        while (index < bundles.size) {
            val bundle = bundles[index] as Bundle
            val item = creator.fromBundle(bundle)!!
            val newSize = size + 1
            if (contents.size < newSize) {
                contents = Arrays.copyOf(contents, com.bumptech.glide.d_2.B(contents.size, newSize))
            }
            contents[size] = item
            index++
            size = newSize
        }
        // Copying to exactly size drops the unused tail of nulls, which ImmutableList.copyOf would
        // reject.
        return ImmutableList.copyOf(Arrays.copyOf(contents, size)) as ImmutableList<Any>
    }

    /**
     * Gives a ColorStateList for a single-color drawable, or for a ColorStateListDrawable on API
     * level 29 and up. Null input, any other drawable, or a ColorStateListDrawable on an older
     * level gives null.
     */
    fun getColorStateListOrNull(drawable: Drawable?): ColorStateList? {
        if (drawable is ColorDrawable) {
            return ColorStateList.valueOf(drawable.color)
        }
        // The level check comes first, so the type test against ColorStateListDrawable, a class
        // added in API level 29, is never evaluated on older devices.
        if (Build.VERSION.SDK_INT >= 29 && drawable is ColorStateListDrawable) {
            return drawable.colorStateList
        }
        return null
    }

    /**
     * Structural equality for reflection Types: a ParameterizedType from one implementation
     * matches one from another if owner, raw type and arguments agree. Two nulls are equal. A null
     * against a non-null, or a pair of different kinds, is unequal.
     */
    fun typesEqual(a: Type?, b: Type?): Boolean {
        if (a === b) {
            return true
        }
        // Classes are compared with plain equality. b may be any kind of Type here and still
        // compares unequal unless it is the same class.
        if (a is Class<*>) {
            return a == b
        }
        if (a is ParameterizedType) {
            if (b !is ParameterizedType) {
                return false
            }
            val ownerA = a.ownerType
            val ownerB = b.ownerType
            // Owners match when identical or equal, which also lets two null owners through.
            // Arguments are compared with their own equals, not by recursing into typesEqual.
            return (ownerA === ownerB || (ownerA != null && ownerA == ownerB))
                    && a.rawType == b.rawType
                    && Arrays.equals(a.actualTypeArguments, b.actualTypeArguments)
        }
        if (a is GenericArrayType) {
            if (b !is GenericArrayType) {
                return false
            }
            return typesEqual(a.genericComponentType, b.genericComponentType)
        }
        if (a is WildcardType) {
            if (b !is WildcardType) {
                return false
            }
            // Bound arrays are compared element by element, in order. ? extends Number matches
            // only another wildcard with upper bound Number and no lower bound.
            return Arrays.equals(a.upperBounds, b.upperBounds)
                    && Arrays.equals(a.lowerBounds, b.lowerBounds)
        }
        if (a is TypeVariable<*>) {
            if (b !is TypeVariable<*>) {
                return false
            }
            // Two type variables are equal only when they have the same declaring class, method or
            // constructor (by identity) and the same name. A T declared by one generic class
            // therefore differs from a T declared by another.
            return a.genericDeclaration === b.genericDeclaration && a.name == b.name
        }
        // Any other case, including a null a, is unequal unless the identity test above matched.
        return false
    }

    /**
     * Finds how rawType, seen through context, declares its supertype toResolve. For ArrayList and
     * List it returns List<E>, with E still the ArrayList variable; resolve replaces such
     * variables later. Interfaces are searched first, then the superclass chain up to Object. If
     * no route is found, toResolve itself is returned as a raw class.
     */
    fun getGenericSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
        if (toResolve == rawType) {
            return context
        }
        // Direct interfaces are checked in declaration order. An exact hit returns the generic
        // form at the same index. An interface that only extends toResolve is followed
        // recursively, with its own generic form as the new context.
        if (toResolve.isInterface) {
            val interfaces = rawType.interfaces
            for (i in interfaces.indices) {
                val candidate = interfaces[i]
                if (candidate == toResolve) {
                    // genericInterfaces lists the same interfaces in the same order as interfaces,
                    // so index i matches in both arrays.
                    return rawType.genericInterfaces[i]
                }
                if (toResolve.isAssignableFrom(candidate)) {
                    return getGenericSupertype(rawType.genericInterfaces[i], interfaces[i], toResolve)
                }
            }
        }
        // An interface has no superclass chain, so this walk is skipped for it. For a class, each
        // superclass that is not toResolve but extends it is followed by recursion.
        if (!rawType.isInterface) {
            var current: Class<*> = rawType
            while (current != Any::class.java) {
                val superclass = current.superclass
                if (superclass == toResolve) {
                    return current.genericSuperclass
                }
                if (toResolve.isAssignableFrom(superclass)) {
                    return getGenericSupertype(current.genericSuperclass, superclass, toResolve)
                }
                current = superclass
            }
        }
        // Reached when toResolve is found neither among the interfaces nor on the superclass
        // chain.
        return toResolve
    }

    /**
     * Returns the type argument at index, widening a wildcard to its first upper bound. For
     * Map<String, ? extends Number>, index 1 gives Number, while ? super Integer would give
     * Object. An index outside the argument range throws IllegalArgumentException naming that
     * range.
     */
    fun getParameterUpperBound(index: Int, type: ParameterizedType): Type {
        val types = type.actualTypeArguments
        if (index < 0 || index >= types.size) {
            throw IllegalArgumentException("Index $index not in range [0,${types.size}) for $type")
        }
        val paramType = types[index]
        return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
    }

    /**
     * Erases a Type to the Class behind it: List<String> becomes List, T[] becomes Object[], a
     * type variable becomes Object, and a wildcard becomes the erasure of its first upper bound.
     * Null throws NullPointerException with "type == null". A parameterized type whose raw type is
     * not a Class, or any other kind of Type, throws IllegalArgumentException.
     */
    fun getRawType(type: Type?): Class<*> {
        Objects.requireNonNull(type, "type == null")
        if (type is Class<*>) {
            return type
        }
        if (type is ParameterizedType) {
            val rawType = type.rawType
            if (rawType !is Class<*>) {
                throw IllegalArgumentException()
            }
            return rawType
        }
        if (type is GenericArrayType) {
            // Creating a zero-length array of the erased component type gives the matching array
            // Class, for example List[] for List<String>[].
            return java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
        }
        if (type is TypeVariable<*>) {
            return Any::class.java
        }
        if (type !is WildcardType) {
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type?.javaClass?.name}"
            )
        }
        return getRawType(type.upperBounds[0])
    }

    /**
     * Returns the Map<K, V> view of a map type, with its variables resolved against context, so
     * HashMap<String, Integer> gives Map<String, Integer>. contextRawType must implement Map;
     * otherwise IllegalArgumentException is thrown.
     */
    fun getMapSupertype(context: Type, contextRawType: Class<*>): Type? {
        if (!Map::class.java.isAssignableFrom(contextRawType)) {
            throw IllegalArgumentException()
        }
        // getGenericSupertype supplies Map<K, V> as declared by contextRawType, and resolve then
        // looks up K and V in context.
        return resolve(context, contextRawType, getGenericSupertype(context, contextRawType, Map::class.java))
    }

    /**
     * A SortedSet with a null comparator is compared through h1_2.b in its place. Anything that is
     * neither a SortedSet nor a ImmutableSortedSet gives false.
     */
    fun hasSameComparator(comparator: Comparator<*>, elements: Iterable<*>): Boolean {
        // The comparator of elements is compared with equals. A SortedSet in natural order stands
        // for Ordering.natural(), so a natural-order TreeSet matches Ordering.natural() but not a
        // custom comparator that happens to order the same way.
        val elementsComparator: Any?
        if (elements is SortedSet<*>) {
            elementsComparator = elements.comparator() ?: Ordering.natural<Comparable<Any>>()
        } else {
            if (elements !is ImmutableSortedSet) {
                return false
            }
            elementsComparator = elements.comparator()
        }
        return comparator == elementsComparator
    }

    /**
     * Returns true when the type still contains a type variable or a wildcard anywhere inside it:
     * List<String> gives false, while List<T> and Map<String, ? extends Number> give true. Null
     * and Type kinds other than the five handled here throw IllegalArgumentException.
     */
    fun hasUnresolvableType(type: Type?): Boolean {
        if (type is Class<*>) {
            return false
        }
        if (type is ParameterizedType) {
            for (typeArgument in type.actualTypeArguments) {
                if (hasUnresolvableType(typeArgument)) {
                    return true
                }
            }
            return false
        }
        if (type is GenericArrayType) {
            return hasUnresolvableType(type.genericComponentType)
        }
        if (type is TypeVariable<*>) {
            return true
        }
        if (type !is WildcardType) {
            val className = if (type == null) "null" else type.javaClass.name
            throw IllegalArgumentException(
                "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type $className"
            )
        }
        // Any wildcard counts, even a bounded one such as ? extends String.
        return true
    }

    /**
     * Returns true when any annotation in the array is an instance of cls; an empty array gives
     * false.
     */
    fun isAnnotationPresent(annotations: Array<Annotation>, cls: Class<*>): Boolean {
        for (annotation in annotations) {
            if (cls.isInstance(annotation)) {
                return true
            }
        }
        return false
    }

    /**
     * Tells whether destination lies in direction from source, as focus search treats it: its
     * leading edge must lie further along than source's, and its trailing edge must lie further
     * along than source's trailing edge or the two must not overlap. Any other direction throws
     * IllegalArgumentException.
     */
    fun isCandidate(direction: Int, source: Rect, destination: Rect): Boolean {
        return when (direction) {
            // Example for FOCUS_LEFT: a source spanning x 100 to 200 accepts destinations 0 to 50
            // and 50 to 150, but not 100 to 150, whose left edge does not lie left of the
            // source's.
            View.FOCUS_LEFT -> (source.right > destination.right || source.left >= destination.right)
                    && source.left > destination.left
            View.FOCUS_UP -> (source.bottom > destination.bottom || source.top >= destination.bottom)
                    && source.top > destination.top
            View.FOCUS_RIGHT -> (source.left < destination.left || source.right <= destination.left)
                    && source.right < destination.right
            View.FOCUS_DOWN -> (source.top < destination.top || source.bottom <= destination.top)
                    && source.bottom < destination.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    // Fills each %s in order; arguments without a placeholder are appended in brackets
    fun lenientFormat(template: String, vararg args: Any?): String {
        // Each argument is turned into text first, with null written as "null". An argument whose
        // toString throws is logged at WARNING and shown as "<class@hash threw ExceptionClass>",
        // so formatting never fails on a bad argument.
        val formattedArgs = arrayOfNulls<Any>(args.size)
        for (i in args.indices) {
            val arg = args[i]
            formattedArgs[i] = if (arg == null) {
                "null"
            } else {
                try {
                    arg.toString()
                } catch (e: Exception) {
                    // identityHashCode avoids calling any more of the argument's own methods after
                    // its toString has failed.
                    val objectToString = arg.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(arg))
                    Logger.getLogger("com.google.common.base.Strings")
                        .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    "<" + objectToString + " threw " + e.javaClass.name + ">"
                }
            }
        }
        // Presized for the template plus about 16 characters per argument; the StringBuilder grows
        // beyond that if needed.
        val builder = StringBuilder(template.length + 16 * formattedArgs.size)
        var templateStart = 0
        var i = 0
        while (i < formattedArgs.size) {
            // Only the exact pair %s is a placeholder. Other % sequences pass through as written,
            // and %s markers left after the arguments run out stay in the output, so
            // lenientFormat("%s and %s", 1) gives "1 and %s".
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(formattedArgs[i])
            templateStart = placeholderStart + 2
            i++
        }
        builder.append(template, templateStart, template.length)
        // Leftover arguments are appended in brackets: lenientFormat("x=%s", 1, 2, 3) gives "x=1
        // [2, 3]".
        if (i < formattedArgs.size) {
            builder.append(" [")
            builder.append(formattedArgs[i])
            for (j in i + 1 until formattedArgs.size) {
                builder.append(", ")
                builder.append(formattedArgs[j])
            }
            builder.append(']')
        }
        return builder.toString()
    }

    /**
     * Gap along direction from source's leading edge to destination's near edge, clamped to 0.
     * With FOCUS_LEFT, source.left 100 and destination.right 60 give 40, and an overlapping
     * destination gives 0.
     */
    fun majorAxisDistance(direction: Int, source: Rect, destination: Rect): Int {
        val distance = when (direction) {
            View.FOCUS_LEFT -> source.left - destination.right
            View.FOCUS_UP -> source.top - destination.bottom
            View.FOCUS_RIGHT -> destination.left - source.right
            View.FOCUS_DOWN -> destination.top - source.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        return Math.max(0, distance)
    }

    /**
     * Builds an IllegalArgumentException without throwing it. The message is message formatted
     * with args by String.format, followed by a new line and "for method" with the declaring
     * class's simple name and the method name. cause is kept as the exception's cause. A literal %
     * in message must be written as %%.
     */
    fun methodError(method: Method, cause: Exception?, message: String, vararg args: Any?): IllegalArgumentException {
        val formatted = String.format(message, *args)
        return IllegalArgumentException(
            formatted + "\n    for method " + method.declaringClass.simpleName + "." + method.name,
            cause
        )
    }

    /**
     * Offset between the centers of source and destination across direction: vertical centers for
     * left and right, horizontal centers for up and down. For FOCUS_LEFT, source top 0 and height
     * 100 (center 50) against destination top 80 and height 40 (center 100) gives 50.
     */
    fun minorAxisDistance(direction: Int, source: Rect, destination: Rect): Int {
        return when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT ->
                Math.abs(source.top + source.height() / 2 - (destination.top + destination.height() / 2))
            View.FOCUS_UP, View.FOCUS_DOWN ->
                Math.abs(source.left + source.width() / 2 - (destination.left + destination.width() / 2))
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Drains the iterator into a new list in order, leaving the iterator exhausted; an empty
     * iterator gives an empty list.
     */
    fun newArrayList(elements: Iterator<*>): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        while (elements.hasNext()) {
            list.add(elements.next())
        }
        return list
    }

    /**
     * Adds a 1-based parameter number to the message, so index 0 reads "(parameter #1)", and
     * passes the rest to methodError with no cause.
     */
    fun parameterError(method: Method, index: Int, message: String, vararg args: Any?): IllegalArgumentException {
        return methodError(method, null, "$message (parameter #${index + 1})", *args)
    }

    /**
     * Same as the overload above, but keeps cause on the exception.
     */
    fun parameterError(
        method: Method,
        cause: Exception?,
        index: Int,
        message: String,
        vararg args: Any?
    ): IllegalArgumentException {
        return methodError(method, cause, "$message (parameter #${index + 1})", *args)
    }

    // Resolves the type variables in toResolve against the given context type
    fun resolve(context: Type, contextRawType: Class<*>, toResolve: Type?): Type? {
        // The loop follows chains of type variables, so T resolving to U resolving to String ends
        // at String. A variable declared by a method or constructor resolves to itself and is
        // returned unchanged, as does one whose declaring class is seen as raw in context.
        var toResolveType = toResolve
        while (toResolveType is TypeVariable<*>) {
            val typeVariable: TypeVariable<*> = toResolveType
            val declaredByRaw = typeVariable.genericDeclaration as? Class<*>
            var resolved: Type = typeVariable
            if (declaredByRaw != null) {
                // Finds how context sees the class that declares the variable; only a
                // parameterized view carries the actual arguments.
                val declaredBy = getGenericSupertype(context, contextRawType, declaredByRaw)
                if (declaredBy is ParameterizedType) {
                    val typeParameters = declaredByRaw.typeParameters
                    var found = false
                    // The variable's position among its class's type parameters gives the index of
                    // its actual argument. For Map<K, V> seen as Map<String, Integer>, V at index
                    // 1 becomes Integer.
                    for (i in typeParameters.indices) {
                        if (typeVariable == typeParameters[i]) {
                            resolved = declaredBy.actualTypeArguments[i]
                            found = true
                            break
                        }
                    }
                    // The declaring class is expected to list the variable among its own
                    // parameters; if it does not, NoSuchElementException is thrown.
                    if (!found) {
                        throw NoSuchElementException()
                    }
                }
            }
            // Identity with the input means nothing was resolved, and returning here keeps the
            // loop from repeating on the same variable.
            if (resolved === typeVariable) {
                return resolved
            }
            toResolveType = resolved
        }
        // Array classes and generic arrays are resolved through their component type. They are
        // rebuilt with $Gson$Types.arrayOf only when the component changed, so an untouched type
        // comes back as the same object.
        if (toResolveType is Class<*> && toResolveType.isArray) {
            val componentType = toResolveType.componentType
            val newComponentType = resolve(context, contextRawType, componentType)
            return if (componentType === newComponentType) toResolveType else `$Gson$Types`.arrayOf(newComponentType)
        }
        if (toResolveType is GenericArrayType) {
            val componentType = toResolveType.genericComponentType
            val newComponentType = resolve(context, contextRawType, componentType)
            return if (componentType === newComponentType) toResolveType else `$Gson$Types`.arrayOf(newComponentType)
        }
        // The owner is resolved as well; resolve with a null input returns null, so a top-level
        // type keeps its null owner.
        if (toResolveType is ParameterizedType) {
            val ownerType = toResolveType.ownerType
            val newOwnerType = resolve(context, contextRawType, ownerType)
            // Arguments are copied only at the first one that changes. A new parameterized type is
            // built only if the owner or some argument changed; otherwise the input object is
            // returned as is.
            var changed = newOwnerType !== ownerType
            var arguments = toResolveType.actualTypeArguments
            for (i in arguments.indices) {
                val resolvedArgument = resolve(context, contextRawType, arguments[i])
                if (resolvedArgument !== arguments[i]) {
                    if (!changed) {
                        arguments = arguments.clone()
                        changed = true
                    }
                    arguments[i] = resolvedArgument
                }
            }
            return if (changed) `$Gson$Types`.newParameterizedTypeWithOwner(newOwnerType, toResolveType.rawType, *arguments) else toResolveType
        }
        // Only a wildcard with exactly one lower bound (? super X), or else exactly one upper
        // bound (? extends X), is rebuilt, and only when that bound changed. A wildcard written
        // without bounds has the single upper bound Object.
        if (toResolveType is WildcardType) {
            val lowerBounds = toResolveType.lowerBounds
            val upperBounds = toResolveType.upperBounds
            if (lowerBounds.size == 1) {
                val lowerBound = resolve(context, contextRawType, lowerBounds[0])
                if (lowerBound !== lowerBounds[0]) {
                    return `$Gson$Types`.supertypeOf(lowerBound)
                }
            } else if (upperBounds.size == 1) {
                val upperBound = resolve(context, contextRawType, upperBounds[0])
                if (upperBound !== upperBounds[0]) {
                    return `$Gson$Types`.subtypeOf(upperBound)
                }
            }
        }
        // Classes, unresolvable variables and types that nothing changed come back as given.
        return toResolveType
    }

    /**
     * Narrows to Int by clamping instead of wrapping: 3,000,000,000 gives Int.MAX_VALUE,
     * -3,000,000,000 gives Int.MIN_VALUE, and values in range pass unchanged.
     */
    fun saturatedCast(value: Long): Int {
        if (value > 2147483647L) {
            return Int.MAX_VALUE
        }
        if (value < -2147483648L) {
            return Int.MIN_VALUE
        }
        return value.toInt()
    }

    /**
     * Rethrows the throwable when it is a VirtualMachineError (such as OutOfMemoryError or
     * StackOverflowError), a ThreadDeath or a LinkageError. Any other throwable returns normally
     * and is left to the caller.
     */
    fun throwIfFatal(t: Throwable) {
        if (t is VirtualMachineError) {
            throw t
        }
        if (t is ThreadDeath) {
            throw t
        }
        if (t is LinkageError) {
            throw t
        }
    }

    /**
     * Copies a collection of numbers into an IntArray in iteration order. Each element must be a
     * Number, or a ClassCastException is thrown. Each is narrowed with toInt(), so a Long or a
     * Double outside the Int range does not keep its value.
     */
    fun toIntArray(collection: ImmutableCollection<*>): IntArray {
        val value: Any = collection
        // Guava's own fast path (a range copy out of its private IntArrayAsList) is out of reach: every
        // collection is unboxed element by element.
        val boxedArray = collection.toArray()
        val length = boxedArray.size
        val array = IntArray(length)
        for (i in 0 until length) {
            array[i] = (boxedArray[i] as Number).toInt()
        }
        return array
    }

    /**
     * Class objects print by binary name, such as java.lang.String or Outer$Inner for a nested
     * class, where Class.toString would add a "class " or "interface " prefix. Other Types use
     * their own toString.
     */
    fun typeToString(type: Type): String {
        return if (type is Class<*>) type.name else type.toString()
    }

    /**
     * Builds the message for a bad position index. An index below 0 is reported first, even when
     * size is negative. Otherwise size must not be negative, or IllegalArgumentException is
     * thrown; index 5 with size 3 gives "index (5) must not be greater than size (3)".
     */
    fun badPositionIndex(index: Int, size: Int, desc: String): String {
        if (index < 0) {
            return lenientFormat("%s (%s) must not be negative", desc, index)
        }
        if (size < 0) {
            throw IllegalArgumentException("negative size: $size")
        }
        return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
    }

    /**
     * Decides whether rect1 is a better focus target than rect2 from source, judged by the beam:
     * the band that source spans across direction. rect1 wins only if it lies in the beam and
     * rect2 does not. It then wins outright when rect2 is not fully past source in direction, and
     * always for left and right.
     */
    fun beamBeats(direction: Int, source: Rect, rect1: Rect, rect2: Rect): Boolean {
        val rect1InSourceBeam = beamsOverlap(direction, source, rect1)
        val rect2InSourceBeam = beamsOverlap(direction, source, rect2)
        // If rect2 is in the beam, or rect1 is outside it, the beam gives rect1 no advantage.
        if (rect2InSourceBeam || !rect1InSourceBeam) {
            return false
        }
        val rect2IsToDirection = when (direction) {
            View.FOCUS_LEFT -> source.left >= rect2.right
            View.FOCUS_UP -> source.top >= rect2.bottom
            View.FOCUS_RIGHT -> source.right <= rect2.left
            View.FOCUS_DOWN -> source.bottom <= rect2.top
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        if (!rect2IsToDirection) {
            return true
        }
        // For FOCUS_LEFT and FOCUS_RIGHT, the beam rect wins whenever the check reaches this
        // point.
        if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
            return true
        }
        // For up and down, rect1 still wins only if its near edge is closer than rect2's far edge.
        // With FOCUS_DOWN, source.bottom 100 and rect1.top 150 (distance 50), a rect2 with bottom
        // 130 (far distance 30) keeps rect1 from winning, while one with bottom 200 (far distance
        // 100) lets it win. Math.max with 1 makes a far distance of 0 or less count as 1.
        val rect1Distance = majorAxisDistance(direction, source, rect1)
        val rect2FarEdgeDistance = when (direction) {
            View.FOCUS_LEFT -> source.left - rect2.left
            View.FOCUS_UP -> source.top - rect2.top
            View.FOCUS_RIGHT -> rect2.right - source.right
            View.FOCUS_DOWN -> rect2.bottom - source.bottom
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
        return rect1Distance < Math.max(1, rect2FarEdgeDistance)
    }

    /**
     * Returns true when rect overlaps the band that source covers across direction: the vertical
     * ranges for left and right, the horizontal ranges for up and down. Touching edges count, so a
     * source from top 0 to bottom 100 overlaps a rect whose top is 100.
     */
    fun beamsOverlap(direction: Int, source: Rect, rect: Rect): Boolean {
        return when (direction) {
            View.FOCUS_LEFT, View.FOCUS_RIGHT -> rect.bottom >= source.top && rect.top <= source.bottom
            View.FOCUS_UP, View.FOCUS_DOWN -> rect.right >= source.left && rect.left <= source.right
            else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
        }
    }

    /**
     * Throws an IllegalArgumentException with no message when expression is false.
     */
    fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Accepts indexes from 0 up to size - 1 and throws IndexOutOfBoundsException otherwise. Index
     * 3 with size 3 reads "index (3) must be less than size (3)", and index -1 reads "index (-1)
     * must not be negative". A non-negative bad index with a negative size throws
     * IllegalArgumentException instead.
     */
    fun checkElementIndex(index: Int, size: Int) {
        if (index >= 0 && index < size) {
            return
        }
        val message: String
        if (index >= 0) {
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
        } else {
            message = lenientFormat("%s (%s) must not be negative", "index", index)
        }
        throw IndexOutOfBoundsException(message)
    }

    /**
     * Checks only the first length entries and throws NullPointerException with "at index i" at
     * the first null. A length beyond the array size throws ArrayIndexOutOfBoundsException.
     */
    fun checkElementsNotNull(length: Int, array: Array<Any?>) {
        for (i in 0 until length) {
            if (array[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    /**
     * Throws NullPointerException with errorMessage, which may itself be null, when reference is
     * null.
     */
    fun checkNotNull(reference: Any?, errorMessage: String?) {
        if (reference == null) {
            throw NullPointerException(errorMessage)
        }
    }

    /**
     * Rejects primitive classes such as the class for int; java.lang.Integer, other Types and null
     * pass.
     */
    fun checkNotPrimitive(type: Type?) {
        if (type is Class<*> && type.isPrimitive) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Unlike checkElementIndex, index may equal size, as for an insertion point or the end of a
     * range, so 0..size is valid.
     */
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) {
            throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
        }
    }

    /**
     * Valid when 0 <= start <= end <= size. The message names the first problem found, checking
     * start, then end, then their order. Start 2, end 1 and size 5 give "end index (1) must not be
     * less than start index (2)".
     */
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        if (start < 0 || end < start || end > size) {
            throw IndexOutOfBoundsException(
                if (start < 0 || start > size) {
                    badPositionIndex(start, size, "start index")
                } else if (end < 0 || end > size) {
                    badPositionIndex(end, size, "end index")
                } else {
                    lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
                }
            )
        }
    }

    /**
     * Throws IllegalStateException with errorMessage when expression is false.
     */
    fun checkState(expression: Boolean, errorMessage: String?) {
        if (!expression) {
            throw IllegalStateException(errorMessage)
        }
    }

    /**
     * Narrows to Int only when the value survives the round trip. For example, 2,147,483,648
     * becomes -2,147,483,648, which no longer equals the input, so the call throws "Out of range:
     * 2147483648".
     */
    fun checkedCast(value: Long): Int {
        val result = value.toInt()
        if (result.toLong() != value) {
            throw IllegalArgumentException(lenientFormat("Out of range: %s", value))
        }
        return result
    }

    /**
     * Clamps value into the range min..1073741823, with the upper end fixed; a min above that
     * bound throws IllegalArgumentException. Value 5 with min 10 gives 10, and 2,000,000,000 with
     * min 0 gives 1073741823.
     */
    fun constrainToRange(value: Int, min: Int): Int {
        if (min > 1073741823) {
            throw IllegalArgumentException(
                lenientFormat("min (%s) must be less than or equal to max (%s)", min, 1073741823)
            )
        }
        // Math.max first raises value to min, then Math.min caps it at the fixed upper bound.
        return Math.min(Math.max(value, min), 1073741823)
    }
}
