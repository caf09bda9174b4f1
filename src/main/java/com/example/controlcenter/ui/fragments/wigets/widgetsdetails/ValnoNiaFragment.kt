/*
 * Shows the detail pager for one widget named by the navigation arguments and lets the user add a
 * widget. `onCreate` looks up the widget in its category. It then fills the view model's list with
 * that widget first, followed by up to four random widgets of the same size. `onViewCreated` sizes
 * the pager's peek and spacing from the widget's size, preselects the small or large button, and
 * attaches the page-change, size, back and add listeners. `confirmSelection` chooses from
 * `widgetsListFlow` or `sortedListFlow` at `selectedPosition`, based on the selected size button
 * and the widget's size, and passes that widget's id to `AppConfig.addWidget`.
 */
package com.example.controlcenter.ui.fragments.wigets.widgetsdetails

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.adapters.WidgetsDetailAdapter
import androidx.activity.addCallback
import app.extensions.setOnSingleClickListener
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.Widgets
import com.example.controlcenter.models.WidgetsSize
import com.example.controlcenter.ui.activities.MainActivity
import app.ui.binding.ValnoNiaBinding as WidgetDetailsBinding
import app.dynamic.dispatch.DispatchLambda
import helpers.AppConfig
import extensions.attachTo
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.ui.listeners.PagePeekTransformer
import app.util.PageChangeListener
import app.util2.DeviceUtils
import valnonia.BaseWidgetFragment
import app.valnonia.SpacingItemDecoration
import app.valnonia.ValnoNiaFragmentArgs
import app.valnonia.ValnoNiaLambda
import app.valnonia.ValnoNiaViewModel
import app.valnonia.RepeatOnLifecycleBlock
import app.valnonia.WidgetSizeClickListener

class ValnoNiaFragment : BaseWidgetFragment() {


    /**
     * Lazy per fragment instance, so the same views, including the pager, survive across
     * `onCreateView` calls.
     */
    val binding by lazy { ValnoNiaLambda(this, 0)() as WidgetDetailsBinding }
    private val widgetsViewModel: ValnoNiaViewModel by viewModels()
    private val navArgsLazy by navArgs<ValnoNiaFragmentArgs>()

    /**
     * -1 means no page has been chosen yet; `confirmSelection` replaces it with `DEFAULT_INDEX`.
     */
    var selectedPosition: Int = -1
    @JvmField
    val logTag = ValnoNiaFragment::class.java.simpleName

    lateinit var widgetsDetailAdapter: WidgetsDetailAdapter
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private val args: ValnoNiaFragmentArgs get() = navArgsLazy
    val viewModel: ValnoNiaViewModel get() = widgetsViewModel
    var category = WidgetCategory.ALL
    var selectedWidget: Widgets? = null



    companion object {
        const val DEFAULT_INDEX = 0


        @JvmStatic
        fun confirmSelection(fragment: ValnoNiaFragment, activity: FragmentActivity) {
            if (fragment.selectedPosition == -1) {
                fragment.selectedPosition = DEFAULT_INDEX
            }
            val widgetToAdd = when {
                fragment.binding.smallButton.isSelected
                        && fragment.selectedWidget?.size == WidgetsSize.SMALL  -> fragment.viewModel.widgetsListFlow.value[fragment.selectedPosition]
                fragment.binding.largeButton.isSelected -> {
                    if (fragment.selectedWidget?.size == WidgetsSize.LARGE ) {
                        fragment.viewModel.widgetsListFlow.value[fragment.selectedPosition]
                    } else {
                        fragment.viewModel.sortedListFlow.value[fragment.selectedPosition]
                    }
                }

                else -> fragment.viewModel.sortedListFlow.value[fragment.selectedPosition]
            }
            // The chosen widget is kept on the fragment, not just in a local variable, so later
            // code on the fragment can read what was added.
            fragment.widgetToAdd = widgetToAdd
            Log.d(
                fragment.logTag,
                "initListeners: widget to add widget is ${fragment.widgetToAdd}"
            )

            // A null `widgetToAdd` passes an empty id rather than skipping the call.
            val widgetId = fragment.widgetToAdd?.id ?: ""
            AppConfig.addWidget(activity, widgetId)
        }
    }

    var widgetToAdd: Widgets? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(
            logTag,
            "onCreate: widget id received is ${args.widgetId} and category is ${args.widgetCategory}"
        )

        if (args.widgetCategory.isNotEmpty()) {
            // `valueOf` throws `IllegalArgumentException` when the argument is not the exact name
            // of a `WidgetCategory` constant.
            category = WidgetCategory.valueOf(args.widgetCategory)
        }

        when {

            // Both arguments must be non-empty; otherwise `selectedWidget` stays null, the list is
            // left untouched and only a log line is written.
            args.widgetId.isNotEmpty() && args.widgetCategory.isNotEmpty() -> {
                selectedWidget = Widgets.widgetsMap[category]?.firstOrNull { it.id == args.widgetId }
                if (selectedWidget != null) {
                    val selectedSize = selectedWidget?.size
                    if (selectedSize != null) {
                        val targetSize = selectedSize
                        // Example: a category has 6 SMALL widgets, including the selected one. The
                        // filter leaves 5; shuffling and taking 4 gives a list of 5 with the
                        // selected widget first. With fewer candidates, `take` returns all of
                        // them.
                        val list = Widgets.widgetsMap[category]
                            ?.filterTo(ArrayList()) {
                                it.size == targetSize && it.id != (selectedWidget
                                    ?: Widgets()).id
                            }
                        // The whole list is replaced in a single `update` rather than edited in
                        // place.
                        viewModel.mutableWidgetsListFlow.update {
                            buildList {
                                add(
                                    selectedWidget ?: Widgets()
                                )
                                list?.shuffled()?.take(4)?.let { addAll(it) }
                            }
                        }
                    }
                    Log.d(
                        logTag,
                        "onCreate: selected widget size is ${selectedWidget?.size}"
                    )
                } else {
                    Log.d(logTag, "onCreate: widget not found")
                }
            }

            else -> {
                Log.d(logTag, "onCreate: widget id or category is empty")
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                RepeatOnLifecycleBlock(this@ValnoNiaFragment, null)(this)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager = binding.widgetsSliderViewpager
        // The title and pager spacing are set only when the widget was found in `onCreate`.
        if (selectedWidget != null) {
            binding.categoryTitle.text = getString(
                when (category) {
                    WidgetCategory.XPANEL -> R.string.category_xpanel
                    WidgetCategory.CLOCK -> R.string.category_clock
                    WidgetCategory.CALENDAR -> R.string.category_calendar
                    WidgetCategory.WEATHER -> R.string.category_weather
                    else -> R.string.category_xpanel
                }
            )
            // SMALL widgets use one pair of peek and margin dimensions; any other size uses the
            // "1" pair.
            if (selectedWidget?.size == WidgetsSize.SMALL) {
                configurePager(
                    viewPager,
                    R.dimen.viewpager_next_item_visible,
                    R.dimen.viewpager_current_item_horizontal_margin,

                    )
            } else {
                configurePager(
                    viewPager,
                    R.dimen.viewpager_next_item_visible1,
                    R.dimen.viewpager_current_item_horizontal_margin1,
                )
            }
        }

        // With saving disabled, the pager does not save or restore its current page with the
        // instance state.
        viewPager.setSaveEnabled(false)
        viewPager.adapter = widgetsDetailAdapter
        binding.pageIndicator.attachTo(viewPager)
        Log.d(logTag, "init: selected widget is $selectedWidget")
        // Any size other than LARGE, including no widget, preselects the small button.
        if (selectedWidget?.size == WidgetsSize.LARGE) {
            binding.largeButton.isSelected = true

        } else {
            binding.smallButton.isSelected = true
        }
        // Because the binding and its pager outlive view recreation, the previous callback is
        // removed first so page changes are not handled twice.
        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = PageChangeListener(
            this,
            3
        ).also { viewPager.registerOnPageChangeCallback(it) }
        binding.smallButton.setOnClickListener(
            WidgetSizeClickListener(
                this,
                0
            )
        )
        binding.largeButton.setOnClickListener(
            WidgetSizeClickListener(
                this,
                1
            )
        )
        binding.toolbar.setNavigationOnClickListener(
            WidgetSizeClickListener(
                this,
                2
            )
        )
        val activity = activity
        activity?.let {
            when (it) {
                is MainActivity -> {
                    it.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                        DispatchLambda(this@ValnoNiaFragment, 20)(this)
                    }
                }
            }
        }

        binding.addWidgetLayout.setOnSingleClickListener { ValnoNiaLambda(this, 1)() }
    }



    /**
     * `getDimension` returns pixels. Example: 20px peek plus 16px margin gives the transformer a
     * 36px translation. `margin` is passed to the decoration as a resource id, not as a pixel
     * value.
     */
    fun configurePager(pager: ViewPager2, nextVisible: Int, margin: Int) {
        val nextItemVisibleDp = resources.getDimension(nextVisible)
        val currentItemHorizontalMarginDp = resources.getDimension(margin)
        val pageTranslationX = nextItemVisibleDp + currentItemHorizontalMarginDp
        val pageTransformer = PagePeekTransformer(pageTranslationX, 2)
        val itemDecoration = SpacingItemDecoration(requireContext(), margin)

        with(pager) {
            // All existing decorations and the old transformer are cleared first, so repeated
            // calls replace the spacing instead of stacking it.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            setPageTransformer(null)
            addItemDecoration(itemDecoration)
            setPageTransformer(pageTransformer)
            // Keeping three pages on each side laid out lets neighbouring pages be drawn in the
            // peek area.
            offscreenPageLimit = 3
        }
    }

    /**
     * MIUI adds home-screen widgets only with its home-screen shortcuts permission: says so and
     * offers MIUI's permission editor.
     */
    fun showHomeScreenShortcutDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.home_screen_shortcut_title)
            .setMessage(R.string.home_screen_shortcut_message)
            .setPositiveButton(R.string.open_settings) { _, _ -> DeviceUtils.openXiaomiPermissionEditor(requireActivity()) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The adapter's backing list is cleared and refilled in place, and `notifyDataSetChanged`
     * rebinds every page.
     */
    fun setItems(items: List<Widgets>) {
        Log.d(logTag, "setUpRecyclerView: selected widget is ${selectedWidget?.size}")
        binding.widgetsSliderViewpager.adapter = widgetsDetailAdapter
        widgetsDetailAdapter.widgets.clear()
        widgetsDetailAdapter.widgets.addAll(items)
        widgetsDetailAdapter.notifyDataSetChanged()
    }
}
