/*
 * Shows a pager of weather-style widgets for one category and size, lets the user switch size
 * tabs, temperature unit and location, and adds the page in view as a widget. onCreate reads the
 * navigation arguments, asks the view model for the chosen widget and its size list, and starts
 * collecting the view model's lists into the pager adapter. onViewCreated then wires the pager,
 * tabs, unit buttons and location entry points. The current page index, the selected widget and
 * the tab selection are read together by addSelectedWidget to decide which list the added widget
 * comes from. Location picking runs through a dialog, and the current-location path shows a
 * progress dialog until a settings check completes.
 */
package com.example.controlcenter.ui.fragments.wigets.weatherwidget

import app.adapters.LocationAdapter
import app.adapters.WidgetsDetailAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import bindings.LocationBinding
import app.ui.binding.WidgetWeatherBinding
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize
import com.example.controlcenter.ui.activities.MainActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import extensions.onSingleClick
import extensions.attachTo
import kotlinx.coroutines.launch
import location.LocationUpdates
import app.prefs.ControlCenterPrefs
import com.google.android.material.bottomsheet.BottomSheetDialog
import tasks.SettingsClickListener
import app.valnonia.SpacingItemDecoration
import app.zentenix.ClickDispatcher
import weather.BaseWidgetFragment
import weather.WeatherCallbackHolder
import weather.widget.WidgetWeatherFragmentArgs
import weather.widget.WidgetWeatherViewModel
import weather.widget.WeatherClickListener
import weather.widget.WidgetWeatherCollector

class WidgetWeatherFragment :
    BaseWidgetFragment() {

    /**
     * Log tag; internal so the companion helpers can log under the same tag.
     */
    internal val TAG = "WidgetWeatherFragment"

    /**
     * Lazily inflated once per fragment instance, so onCreateView hands back the same root each
     * time the view is rebuilt.
     */
    internal val binding by lazy { WidgetWeatherBinding.inflate(layoutInflater) }
    /**
     * Stays ALL unless both navigation arguments are non-empty; it drives the title text in
     * onViewCreated.
     */
    internal var category: WidgetCategory = WidgetCategory.ALL

    private val args: WidgetWeatherFragmentArgs by navArgs()
    /**
     * Pager position last reported by onPageSelected; -1 means no page has been reported yet, and
     * addSelectedWidget treats that as page 0.
     */
    internal var selectedIndex= -1

    internal val locationBinding by lazy { LocationBinding.inflate(layoutInflater) }
    /**
     * Created on first access with requireContext(), so that first access must happen while the
     * fragment is attached.
     */
    internal val sheetBinding by lazy { BottomSheetDialog(requireContext()) }
    internal val viewModel: WidgetWeatherViewModel by viewModels()
    /**
     * The widget named by the navigation arguments; null when the arguments are empty or
     * findWidget finds nothing, which leaves the title, pager style and tabs untouched in
     * onViewCreated.
     */
    private var selectedWidget :Widgets? = null

    //selected color to add widget of size medium
    internal var widgetToAdd :Widgets? = null

    private var sliderHelper: LocationAdapter? = null
    // The city list of the location sheet.
    internal val locationAdapter by lazy { LocationAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // valueOf throws IllegalArgumentException for a name that matches no constant, so it runs
        // only past the emptiness check; an empty argument keeps ALL.
        if (args.widgetId.isNotEmpty() && args.widgetCategory.isNotEmpty()) {
            category = WidgetCategory.valueOf(args.widgetCategory)
            // The widget's size picks which list setSliderList builds; when the size is null no
            // list is requested and the pager stays empty until a size tab loads one.
            val selectedWidgetsList =
                getViewModel().findWidget(category, args.widgetId)
            if (selectedWidgetsList != null) {
                selectedWidget = selectedWidgetsList
                val widgetSize = selectedWidgetsList.size
                if (widgetSize != null) {
                    getViewModel().setSliderList(category,selectedWidget,widgetSize)
                }
            } else {
                Log.d(TAG, "onCreate: widget not found")
            }
        } else {
            Log.d(TAG, "onCreate: widget id or category is empty")
        }
        // Launched on the fragment's lifecycle rather than the view's, so collection keeps going
        // across view recreation and pushes every new list to the same adapter.
        lifecycleScope.launch {
            getViewModel().sliderList.collect { widgets ->
                getAdapter().submitList(widgets)
            }
        }
        // The lists of the chosen size reach the pager as the size tabs load them.
        lifecycleScope.launch { WidgetWeatherCollector(this@WidgetWeatherFragment).collect() }
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View {
        return getBinding().root
    }

    override fun onViewCreated( view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().widgetsSliderViewpager.apply {
            // Turns off the pager's own state saving, so the page shown after recreation comes
            // from the collected list, not a restored position.
            isSaveEnabled = false
            adapter = this@WidgetWeatherFragment.getAdapter()
        }

        // Ties the dots to the pager so they follow its page count and position.
        getBinding().dotsIndicator.attachTo(getBinding().widgetsSliderViewpager)

        Log.d(TAG, "init: selected widget $selectedWidget nad category is ${category.name}")

        if (selectedWidget != null){
            getBinding().widgetNameText.isSelected = true
            // Matches on the enum constant's name; ALL and any name not listed fall back to the
            // xpanel label.
            getBinding().widgetNameText.text = when(category.name){
                "XPANEL" -> getString(R.string.category_xpanel)
                "CLOCK" -> getString(R.string.category_clock)
                "CALENDAR" -> getString(R.string.category_calendar)
                "WEATHER" -> getString(R.string.category_weather)
                else -> getString(R.string.category_xpanel)
            }

            // SMALL uses the first pair of peek and margin dimensions; MEDIUM and every other
            // size, including null, use the second pair, and only the SMALL and MEDIUM branches
            // keep their own size, while the rest switch the adapter and tab to WEATHER_LARGE.
            when(selectedWidget?.size){
                WidgetsSize.SMALL -> {
                    pagerTransformer(getBinding().widgetsSliderViewpager,
                        R.dimen.viewpager_next_item_visible, R.dimen.viewpager_current_item_horizontal_margin)
                    getAdapter().widgetsSize = WidgetsSize.SMALL
                    getBinding().smallBtn.isSelected = true
                }
                WidgetsSize.MEDIUM -> {
                    pagerTransformer(getBinding().widgetsSliderViewpager,
                        R.dimen.viewpager_next_item_visible1, R.dimen.viewpager_current_item_horizontal_margin1)
                    getAdapter().widgetsSize = WidgetsSize.MEDIUM
                    getBinding().mediumBtn.isSelected = true
                }
                else -> {
                    pagerTransformer(getBinding().widgetsSliderViewpager,
                        R.dimen.viewpager_next_item_visible1, R.dimen.viewpager_current_item_horizontal_margin1)
                    getAdapter().widgetsSize = WidgetsSize.WEATHER_LARGE
                    getBinding().largeBtn.isSelected = true
                }
            }
        }

        // An empty stored location shows the select prompt instead of blank text.
        if (getSharedPrefs().getLocation().isEmpty()) {
            getBinding().locationTextView.text = getString(R.string.select_location)
        }else{
            getBinding().locationTextView.text = getSharedPrefs().getLocation()
        }
        // The unit lives under the temperature key and defaults to C; any stored value other than
        // C or F also selects Celsius.
        val sharedPreferences = activity?.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
        var value: String? = ""
        sharedPreferences?.let {
            value = it.getString("temperature", "C")
        }
        if (value=="C"){
            getBinding().celsiusBtn.isSelected = true
            getBinding().farenHeitTempBtn.isSelected = false
        }else if (value == "F"){
            getBinding().celsiusBtn.isSelected = false
            getBinding().farenHeitTempBtn.isSelected = true
        }else{
            getBinding().celsiusBtn.isSelected = true
            getBinding().farenHeitTempBtn.isSelected = false
        }

        getBinding().widgetsSliderViewpager.registerOnPageChangeCallback(object :
            OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Kept so the add action knows which page is in view.
                selectedIndex = position
            }
        })

        // Each size tab selects itself and loads the widgets of its size into the pager.
        getBinding().smallBtn.setOnClickListener(WeatherClickListener(this, 0))
        getBinding().mediumBtn.setOnClickListener(WeatherClickListener(this, 1))
        getBinding().largeBtn.setOnClickListener(WeatherClickListener(this, 2))

        // Adding reads the current page and tab state at click time, not at set-up time.
        getBinding().addWidgetLayout.onSingleClick {
            addSelectedWidget(this, requireActivity())
        }

        // Refresh the shown location when a new one is picked
        LocationUpdates.onLocationChanged = {
            getBinding().locationTextView.text = getSharedPrefs().getLocation()
        }

        getBinding().locationSheet.onSingleClick {
            showLocationDialog(this)
        }

        getBinding().toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        getBinding().celsiusBtn.setOnClickListener {
            // Acting only when not already selected avoids a needless rebind and write;
            // notifyDataSetChanged rebinds every page after the unit flips.
            if (!getBinding().celsiusBtn.isSelected){
                getBinding().celsiusBtn.isSelected = true
                getBinding().farenHeitTempBtn.isSelected = false
                getAdapter().notifyDataSetChanged()

                val sharedPreferences = activity?.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                sharedPreferences?.edit()?.putString("temperature", "C")?.apply()
            }
        }

        getBinding().farenHeitTempBtn.setOnClickListener {
            // Mirror of the Celsius handler, storing F under the same key.
            if (!getBinding().farenHeitTempBtn.isSelected){
                getBinding().celsiusBtn.isSelected = false
                getBinding().farenHeitTempBtn.isSelected = true
                getAdapter().notifyDataSetChanged()

                val sharedPreferences = activity?.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
                sharedPreferences?.edit()?.putString("temperature", "F")?.apply()
            }
        }

        val activity = activity
        // Override back press to dismiss current fragment and go to previous
        if (activity is MainActivity) { // Check if it's a MainActivity
            // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed;
            // outside MainActivity no back handling is added here.
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                findNavController().popBackStack()
            }
        }
    }

    private fun pagerTransformer(
        pager: ViewPager2,
        nextItemVisibleRes: Int,
        horizontalMarginRes: Int
    ){
        // getDimension returns pixels, so the sum is a pixel shift; with a 20px peek and a 16px
        // margin each page at position p moves by -36 times p pixels, pulling the neighbours
        // inward so their edges show.
        val nextItemVisibleDp = resources.getDimension(nextItemVisibleRes)
        val currentItemHorizontalMarginDp = resources.getDimension(horizontalMarginRes)
        val pageTranslationX = nextItemVisibleDp + currentItemHorizontalMarginDp
        val pageTransformer = ViewPager2.PageTransformer { page, position ->
            page.translationX = -pageTranslationX * position
        }
        val itemDecoration = SpacingItemDecoration(requireContext(), horizontalMarginRes)

        // Remove existing decorations
        while (pager.itemDecorationCount > 0) {
            pager.removeItemDecorationAt(0)
        }

        // Clearing the transformer before setting the new one makes ViewPager2 drop the old
        // transforms before the new ones are applied.
        pager.setPageTransformer(null)

        // Add new decoration and transformer
        pager.addItemDecoration(itemDecoration)
        pager.setPageTransformer(pageTransformer)
        // Keeps one page on each side laid out, so the peeking neighbours are drawn before they
        // are scrolled to.
        pager.offscreenPageLimit = 1
    }

    // The helpers' names: the pager set-up, the location sheet, and adding without an ad.
    internal fun setupPagerTransformer(pager: ViewPager2, nextItemVisibleRes: Int, horizontalMarginRes: Int) =
        pagerTransformer(pager, nextItemVisibleRes, horizontalMarginRes)

    /**
     * Same dialog object as sheetBinding under another name.
     */
    internal val locationDialog get() = sheetBinding

    /**
     * Runs the same add path as the add button.
     */
    fun onAdSkipped() = addSelectedWidget(this, requireActivity())

    fun checkLocationPermissions() {
        val activity = activity
        if (activity != null && activity is MainActivity) {
            // Runs on both success and failure of the settings check: it closes the progress
            // dialog and shows whatever location is stored.
            val onLocationReady = {
                fetchingLocationDialogue.dismiss()
                getBinding().locationTextView.text = getSharedPrefs().getLocation()
            }
            // Initialize the location request
            val locationRequest = LocationRequest.create().apply {
                interval = 10000 // 10 seconds
                fastestInterval = 5000 // 5 seconds
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
            val builder = LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)

            val client = LocationServices.getSettingsClient(activity as Context)
            val task = client.checkLocationSettings(builder.build())

            // The progress view is reused across calls, so it is detached from any earlier dialog
            // first, since a view with a parent cannot be set as another dialog's content.
            if (fetchingLocationBinding.root.parent != null) {
                (fetchingLocationBinding.root.parent as ViewGroup).removeView(fetchingLocationBinding.root)
            }

            val dialogBuilder = AlertDialog.Builder(activity).apply {
                setView(fetchingLocationBinding.root)
            }

            // Not cancelable, so only onLocationReady closes it.
            fetchingLocationDialogue = dialogBuilder.create().apply {
                setCancelable(false)
            }

            // A transparent window background lets the layout's own shape show.
            fetchingLocationDialogue.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            if (!fetchingLocationDialogue.isShowing) {
                fetchingLocationDialogue.show()
            }

            task.addOnSuccessListener { onLocationReady() }
                .addOnFailureListener { onLocationReady() }
        }
    }

    fun getBinding(): WidgetWeatherBinding {
        return binding
    }

    companion object {
        /**
         * Shared across all instances of the fragment, so a value set by one instance is seen by
         * the rest.
         */
        var sharedState: WeatherCallbackHolder? = null
        // The location sheet's name for the same slot.
        var sharedViewModel by ::sharedState
        fun addSelectedWidget(fragment: WidgetWeatherFragment, activity: FragmentActivity){
            // No page reported yet means the first page is taken.
            if (fragment.selectedIndex == -1){
                fragment.selectedIndex = 0
            }
            // The slider list is used only when the selected tab matches the opened widget's size;
            // for example, a SMALL widget with the medium tab selected takes widgetsList at the
            // same index, as does any tab whose size differs from the widget's.
            fragment.widgetToAdd = if (fragment.getBinding().smallBtn.isSelected && fragment.selectedWidget?.size == WidgetsSize.SMALL){
                fragment.getViewModel().sliderList.value[fragment.selectedIndex]
            }else if (fragment.getBinding().largeBtn.isSelected && fragment.selectedWidget?.size == WidgetsSize.WEATHER_LARGE){
                fragment.getViewModel().sliderList.value[fragment.selectedIndex]
            }else if (fragment.getBinding().mediumBtn.isSelected){
                if (fragment.selectedWidget?.size == WidgetsSize.MEDIUM){
                    fragment.getViewModel().sliderList.value[fragment.selectedIndex]
                }else{
                    fragment.getViewModel().widgetsList.value[fragment.selectedIndex]
                }
            }
            else {
                fragment.getViewModel().widgetsList.value[fragment.selectedIndex]
            }
            Log.d(fragment.TAG, "initListeners: widget to add widget is ${fragment.widgetToAdd}")
            // The chosen widget's id goes to addWidget; when no widget was chosen the id falls
            // back to an empty string.
            SettingsClickListener.addWidget(activity,fragment.widgetToAdd?.id ?: "")
        }

        fun showLocationPicker(fragment: WidgetWeatherFragment) = showLocationDialog(fragment)

        fun  showLocationDialog(fragment: WidgetWeatherFragment) {
            // Does nothing when the fragment has no activity.
            fragment.activity?.let {
                // Programmatically create the Dialog
                val dialog = Dialog(it, R.style.RoundedDialog) // Use your theme with corner radius
                dialog.setContentView(R.layout.location_dialogue) // Inflate the dialog layout

                // Set width to 95% of the screen width
                val displayMetrics = fragment.resources.displayMetrics
                // For a screen 1080 pixels wide this gives 1026.
                val width = (displayMetrics.widthPixels * 0.95).toInt()

                dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

                // Set up dialog elements programmatically

                // Manual pick closes this dialog and opens the city search sheet.
                dialog.findViewById<ConstraintLayout>(R.id.pick_manually_container)
                    .setOnClickListener(ClickDispatcher(10, dialog, fragment))

                // Closes the picker before checkLocationPermissions opens its own progress dialog.
                dialog.findViewById<ConstraintLayout>(R.id.use_my_current_location_container).setOnClickListener {
                    dialog.dismiss()
                    fragment.checkLocationPermissions()
                }

                dialog.setOnCancelListener {
                    dialog.dismiss()
                }

                // Show the dialog
                dialog.show()
            }
        }
    }

    /**
     * Accessors for the fragment's adapter, bindings, preferences and view model, used by the
     * companion helpers and by other classes that take this fragment.
     */
    fun getAdapter(): WidgetsDetailAdapter {return adapter}
    fun getLocationBinding(): LocationBinding {return locationBinding}
    fun getSharedPrefs(): ControlCenterPrefs {return sharedPrefs}
    fun getSheetBinding(): BottomSheetDialog {return sheetBinding}
    fun getViewModel(): WidgetWeatherViewModel {return viewModel}

    /**
     * Writes the same file and key as the unit buttons; apply() stores in the background, and
     * nothing is written when the fragment has no activity.
     */
    fun saveTemperature(temperature: String) {
        activity?.let {
            val sharedPreferences = it.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE)
            with(sharedPreferences.edit()) {
                putString("temperature", temperature)
                apply()
            }
        }
    }
}
