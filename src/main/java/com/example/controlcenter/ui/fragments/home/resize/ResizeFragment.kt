package com.example.controlcenter.ui.fragments.home.resize

import app.ads.AdFormat
import app.ads.NativeAdHelper
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import app.ui.listeners.BaseFragment
import com.bumptech.glide.c_2
import com.control.center.ioscontrol.R
import com.google.android.material.snackbar.SnackbarContentLayout
import compat.AccessibilityTimeouts
import config.AppConfig
import databinding.ResizeBinding
import javax.inject.Inject
import navigation.NavigationHelper
import overlay.OverlayHolder
import overlay.OverlayResizer
import app.prefs.ControlCenterPrefs
import resize.ResizeCallbackListener
import resize.ResizeClickListener
import resize.ResizeSliderListener
import snackbar.MessageBar
import snackbar.MessageBarManager
import snackbar.MessageBarRecord

/**
 * Sets the overlay's width, height and opacity with sliders, shows a scaled preview, and hosts a
 * native ad.
 */
class ResizeFragment : BaseFragment(5) {

    val binding by lazy { ResizeBinding.inflate(layoutInflater) }
    val TAG = "ResizeFragment"
    @Inject
    lateinit var mySharedPrefs: ControlCenterPrefs

    companion object {
        const val DEFAULT_VALUE = 0
        @JvmStatic
        fun FragmentActivity.dpToPx(dp: Float): Int {
            val density = resources.displayMetrics.density
            return (dp * density).toInt()
        }
    }

    /**
     * Each slider value is committed with its own apply. The values are then pushed to the live
     * overlay if one exists, and the screen returns to the general control screen.
     */
    fun saveResizeSettings() {

        try {
            mySharedPrefs.editor.putFloat("resizeWidth", binding.widthSlider.value).apply()
            mySharedPrefs.editor.putFloat("resizeHeight", binding.heightSlider.value).apply()
            mySharedPrefs.editor.putFloat("resizeOpacity", binding.opacitySlider.value).apply()
            Log.d(TAG, "initListeners: opacity: ${binding.opacitySlider.value}")
            Log.d(TAG, "initListeners: width: ${binding.widthSlider.value} and height: ${binding.heightSlider.value}")
            // Width and height are truncated to whole numbers; opacity is passed as a float.
            OverlayHolder.resizer?.let {
                val width = binding.widthSlider.value.toInt()
                val height = binding.heightSlider.value.toInt()
                val opacity = binding.opacitySlider.value
                it.applySize(opacity, width, height)
            }


            // Call OverlayResizer.refresh() if applicable
            OverlayHolder.resizer?.let {
                binding.widthSlider.value
                binding.heightSlider.value
                binding.opacitySlider.value
                // Runs only when a resizer is present.
                OverlayResizer.refresh()
            }

            // With inclusive false, the general control destination stays on top.
            NavigationHelper.findNavController(this).popBackStack(R.id.generalControlFragment, false)

        } catch (e: Exception) {
            // If any step above throws, the remaining steps, including navigation, are skipped.
            e.printStackTrace()
        }

    }

    fun navigateBack() {
        try {
            NavigationHelper.findNavController(this)
                .popBackStack(R.id.generalControlFragment, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onResume() {
        super.onResume()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Setting up adds
        val nativeAdHelper = NativeAdHelper(requireActivity())
        val adFormat = AdFormat.NATIVE_7B
        nativeAdHelper.showNativeAd(
            binding.nativeAd.parentNativeContainer,
            binding.nativeAd.admobNativeContainer,
            getString(R.string.admob_native),
            AppConfig.nativeAdStyle,
            AppConfig.nativeAdCornerRadius.toFloat(),
            AppConfig.nativeAdButtonColor,
            AppConfig.nativeAdBackgroundColor,
            ResizeCallbackListener(this, 1)

        )



        binding.tvTitle.isSelected = true
        binding.btnApply.isSelected = true
        binding.opacitySlider.value = mySharedPrefs.opacity
        // The range is set before the value. A value outside valueFrom..valueTo is rejected by the
        // Material Slider.
        binding.heightSlider.valueFrom = 10f
        binding.heightSlider.valueTo = 20f
        val height = mySharedPrefs.height
        // -1 means no height has been saved yet; 15 is the midpoint of 10..20.
        if (height == -1.0f) {
            binding.heightSlider.value = 15.0f
        } else {
            binding.heightSlider.value = height
        }
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // Width runs from a quarter to half of the screen width in pixels, e.g. 1080 px gives
        // 270..540 with a default of 360. A width saved on a different screen width can fall
        // outside this range.
        binding.widthSlider.valueTo = screenWidth.toFloat() / 2
        binding.widthSlider.valueFrom = screenWidth.toFloat() / 4
        val width = mySharedPrefs.width
       if (width == -1.0f) {
            binding.widthSlider.value = screenWidth.toFloat() / 3
        } else {
            binding.widthSlider.value = width
        }

        Log.i("SELECTED_COLOR_TAG", "initReferenceView: Selected color is ${mySharedPrefs.selectedColor}")
        val displayMetrics2 = resources.displayMetrics
        val screenWidth2 = displayMetrics2.widthPixels
        // The preview is sized only for these exact pixel widths. On any other width it keeps its
        // layout size, alpha and colour. Example at 1080 with no saved width: 360 - 50 = 310 px
        // wide and 15 - 5 = 10 px high.
        when (screenWidth2) {
            1440 -> {
                val layoutParams = binding.previewView.layoutParams as ConstraintLayout.LayoutParams
                if (mySharedPrefs.width == -1.0f) {
                    layoutParams.width = binding.widthSlider.value.toInt() - 50
                } else {
                    layoutParams.width = binding.widthSlider.value.toInt() - 100
                }
                if (mySharedPrefs.height == -1.0f) {
                    layoutParams.height = binding.heightSlider.value.toInt() - 5
                } else {
                    layoutParams.height = binding.heightSlider.value.toInt()
                }
                
                binding.previewView.layoutParams = layoutParams
                binding.previewView.alpha = mySharedPrefs.opacity

                binding.previewView.setBackgroundColor(mySharedPrefs.selectedColor)
            }
            1080 -> {
                val layoutParams = binding.previewView.layoutParams  as ConstraintLayout.LayoutParams
                if (mySharedPrefs.width == -1.0f) {
                    layoutParams.width = binding.widthSlider.value.toInt() - 50
                } else {
                    layoutParams.width = binding.widthSlider.value.toInt() - 100
                }
                if(mySharedPrefs.height == -1.0f){
                    layoutParams.height = binding.heightSlider.value.toInt() - 5
                }else{
                    layoutParams.height = binding.heightSlider.value.toInt()
                }
                binding.previewView.layoutParams = layoutParams
                binding.previewView.alpha = mySharedPrefs.opacity
                binding.previewView.setBackgroundColor(mySharedPrefs.selectedColor)
            }
            720 -> {
                val layoutParams = binding.previewView.layoutParams as ConstraintLayout.LayoutParams
                if (mySharedPrefs.width == -1.0f) {
                    layoutParams.width = binding.widthSlider.value.toInt() 
                } else {
                    layoutParams.width = binding.widthSlider.value.toInt() - 30
                }
                if(mySharedPrefs.height == -1.0f){
                    layoutParams.height = binding.heightSlider.value.toInt() - 5
                }else{
                    layoutParams.height = binding.heightSlider.value.toInt()
                }
                binding.previewView.layoutParams = layoutParams
                binding.previewView.alpha = mySharedPrefs.opacity
                binding.previewView.setBackgroundColor(mySharedPrefs.selectedColor)
            }
        }





        Log.d(TAG, "init: opacity: ${binding.opacitySlider.value}")

        binding.toolbar.setNavigationOnClickListener(ResizeClickListener(this , 0))

        activity?.let {
            // Back is tied to viewLifecycleOwner and handled by ResizeCallbackListener.
            c_2.l(
                it.onBackPressedDispatcher,
                viewLifecycleOwner,
                ResizeCallbackListener(this, 0)
            )
        }

        binding.btnReset.setOnClickListener(ResizeClickListener(this, 1))

        binding.opacitySlider.addOnChangeListener(ResizeSliderListener(this, 0))
        binding.widthSlider.addOnChangeListener(ResizeSliderListener(this, 1))
        binding.heightSlider.addOnChangeListener(ResizeSliderListener(this, 2))



        binding.btnApply.setOnClickListener(ResizeClickListener(this, 2))

    }

    /**
     * Walks up from the root to find a host. It stops at the first CoordinatorLayout or the
     * android.R.id.content frame; any other FrameLayout is kept as a fallback, and the outermost
     * one wins. It throws if no FrameLayout or CoordinatorLayout exists.
     */
    fun showInvalidSizeSnackbar() {
        val view = binding.root
        val message = getString(R.string.invalid_height_or_width)
        var containerView: ViewGroup? = null
        var targetView: View? = view

        while (targetView != null) {
            when (targetView) {
                is CoordinatorLayout -> {
                    containerView = targetView
                    break
                }

                is FrameLayout -> {
                    if (targetView.id == android.R.id.content) {
                        containerView = targetView
                        break
                    } else {
                        containerView = targetView // Fallback container
                    }
                }
            }
            targetView = targetView.parent as? View
        }

        if (containerView == null) {
            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }

        val context = containerView.context
        val inflater = LayoutInflater.from(context)

        val typedArray = context.obtainStyledAttributes(MessageBar.CONTENT_STYLE_ATTRS)
        val attributeId1 = typedArray.getResourceId(0, -1)
        val attributeId2 = typedArray.getResourceId(1, -1)
        typedArray.recycle()

        // The Material layout is used only when both attributes at index 0 and 1 resolve;
        // otherwise the design layout is used.
        val layoutId =
            if (attributeId1 != -1 && attributeId2 != -1) {
                R.layout.mtrl_layout_snackbar_include
            } else R.layout.design_layout_snackbar_include

        val snackbarContentLayout =
            inflater.inflate(layoutId, containerView, false) as SnackbarContentLayout
        val snackbar =
            MessageBar(
                context,
                containerView,
                snackbarContentLayout,
                snackbarContentLayout
            )
        val textView =
            (snackbar.view.getChildAt(0) as SnackbarContentLayout).messageView
        textView.text = message
        // Duration 0 is not -2, so the timeout below is computed rather than left indefinite.
        snackbar.duration = 0
        val snackbarView =  snackbar.view
        val tv = snackbarView.findViewById<TextView>(R.id.snackbar_text)
        tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        tv.gravity = Gravity.CENTER

        val manager = MessageBarManager.getInstance()
        val duration = snackbar.duration
        // On API 29 and above, the duration goes through the accessibility-recommended timeout; -2
        // is passed unchanged.
        val timeout = if (duration == -2) -2 else if (Build.VERSION.SDK_INT >= 29) AccessibilityTimeouts.recommendedTimeoutMillis(snackbar.accessibilityManager, duration) else duration
        val callback = snackbar.managerCallback
        // Under the manager lock: if this bar is already current, its timeout is restarted.
        // Otherwise it is queued as the next record, and the current one is cancelled with event 4
        // or, when that fails or none exists, the next is shown at once.
        synchronized(manager.lock) {
            if (manager.isCurrent(callback)) {
                val currentRecord = manager.currentRecord
                currentRecord.duration = timeout
                manager.handler.removeCallbacksAndMessages(currentRecord)
                manager.scheduleTimeout(manager.currentRecord)
            } else {
                val nextRecord = manager.nextRecord
                // A null callback always creates a new record; a matching callback only updates
                // the queued duration.
                if (nextRecord == null || callback == null || nextRecord.callback.get() !== callback) {
                    manager.nextRecord = MessageBarRecord(timeout, callback)
                } else {
                    manager.nextRecord.duration = timeout
                }
                val record = manager.currentRecord
                if (record == null || !manager.cancelCallback(record, 4)) {
                    manager.currentRecord = null
                    manager.showNextIfNeeded()
                }
            }
        }

    }

}
