/*
 * Shows the widget browser: a category strip, a widget list, a settings button and a cancel
 * button. `onCreate` does one of two things. If a category other than ALL is selected in
 * `WidgetItem`, it asks the view model for that category's widgets and shows the cancel button;
 * otherwise it resets the widgets and loads the category list. It then starts a block that runs
 * while the fragment is started. `onCreateView` may show an interstitial ad. `onViewCreated`
 * attaches both adapters, which must already be assigned. It also publishes a fresh `JalveVioTags`
 * holder and wires the click and back handlers. Pause and resume switch the status bar colour.
 */
package com.example.controlcenter.ui.fragments.wigets.jalvevio

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.TabInterstitialListener
import app.adapters.WidgetAdapter
import app.adapters.WidgetCategoryAdapter
import app.ads.AdHelper
import androidx.activity.addCallback
import extensions.setOnClick
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.WidgetCategory
import com.example.controlcenter.models.WidgetItem
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment
import binding.FragmentWidgetsHomeBinding as WidgetsHomeBinding
import kotlinx.coroutines.launch
import jalvevio.BackPressedLambda
import jalvevio.BaseJalveVioFragment
import jalvevio.ResetSelectionLambda
import jalvevio.JalveVioTags
import jalvevio.JalveVioViewLambda
import jalvevio.JalveVioViewModel
import jalvevio.WidgetsLifecycleBlock

class JalveVioFragment : BaseJalveVioFragment() {


    private val logTag = JalveVioFragment::class.java.simpleName

    /**
     * Built lazily on first access, which can happen inside `onCreate` (the cancel button) before
     * `onCreateView`. The same binding, and so the same root view, is returned every time the view
     * is recreated.
     */
    val binding by lazy { JalveVioViewLambda(this, 0)() as WidgetsHomeBinding }
    val viewModel: JalveVioViewModel by viewModels()
    /**
     * Both adapters are `lateinit`: reading them in `onViewCreated` before they are assigned
     * throws `UninitializedPropertyAccessException`.
     */
    lateinit var widgetsCategoryAdapter: WidgetCategoryAdapter
    lateinit var widgetsAdapter: WidgetAdapter

    companion object {
        /**
         * Replaced with a new JalveVioTags wrapping the current fragment on every
         * onViewCreated.
         */
        var instance: JalveVioTags? = null

        // The category click handler's name for the same holder.
        val categoryClickHandler: JalveVioTags?
            get() = instance
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate: ")
        Log.d(logTag, "onCreate: selected category is ${WidgetItem.selectedCategory}")

        // `activity` is still non-null during `onCreate`, so either branch runs once per fragment
        // instance.
        when {
            WidgetItem.selectedCategory != WidgetCategory.ALL -> {
                activity?.let {
                    viewModel.filterWidgetsByCategory(WidgetItem.selectedCategory)
                    viewModel.loadCategoryItems(WidgetItem.selectedCategory, it)
                    binding.cancel.visibility = View.VISIBLE
                }
            }
            else -> {
                activity?.let {
                    viewModel.resetWidgets()
                    viewModel.loadCategories(it)
                }
            }
        }
        // `repeatOnLifecycle` launches the block each time the fragment reaches STARTED and
        // cancels it when the fragment drops below STARTED.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WidgetsLifecycleBlock(this@JalveVioFragment)(this)
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d(logTag, "onCreateView: ")
        // The flag is consumed here: it skips one ad and is then reset, so the next view creation
        // shows the ad again.
        if (SettingsFragment.isNavigatingAway) {
            SettingsFragment.isNavigatingAway = false
        } else {
            activity?.let {
                when (it) {
                    is MainActivity -> {
                        // The ad is requested only when the host is `MainActivity`.
                        it.getString(R.string.admob_interstitial).let { id ->
                            AdHelper.showInterstitialAd(
                                it,
                                id,
                                true,
                                "widgets_fragment",
                                TabInterstitialListener(2),
                                4
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
        return binding.root
    }

    /**
     * When the fragment leaves the foreground it restores the toolbar colour, which reverses the
     * colour set in `onResume`.
     */
    override fun onPause() {
        super.onPause()
        activity?.let {
            this@JalveVioFragment.activity?.window?.statusBarColor =
                ContextCompat.getColor(it, R.color.toolbar_color)

        }
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            this@JalveVioFragment.activity?.window?.statusBarColor =
                ContextCompat.getColor(it, R.color.backgroundColor)

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // `POST_NOTIFICATIONS` is a runtime permission only from API 33 (TIRAMISU), so older
        // devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        binding.titleText.isSelected = true

        binding.widgetsRecycler.adapter = widgetsAdapter

        binding.categoriesRecycler.adapter = widgetsCategoryAdapter
        // A new holder is created on every view creation, so the companion always points at the
        // most recent view of this fragment.
        instance = JalveVioTags(this)
        binding.settingsImg.setOnClick(JalveVioViewLambda(this, 1))
        binding.cancel.setOnClick(ResetSelectionLambda(this))
        val activity = activity
        activity?.let {
            when (it) {
                is MainActivity -> {
                    // Tying the callback to `viewLifecycleOwner` removes it when the view is
                    // destroyed, so recreated views do not stack callbacks.
                    it.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                        BackPressedLambda(this@JalveVioFragment, it)(this)
                    }
                }
            }
        }
    }


}
