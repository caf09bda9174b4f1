/*
 * Edits width, height and opacity through three sliders and a preview view, and shows a native ad.
 * onViewCreated restores each slider from ControlCenterPrefs, where -1 means never saved, and
 * sizes the preview only for a few exact screen widths. It hands toolbar, back, reset, apply and
 * slider events to ResizeClickListener, ResizeCallbackListener and ResizeSliderListener, each told
 * apart by an integer. saveResizeSettings writes the three slider values, pushes them to
 * OverlayHolder.resizer when one exists and returns to generalControlFragment, while navigateBack
 * returns there without saving.
 */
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
import androidx.activity.addCallback
import app.dynamic.dispatch.DispatchFunction
import com.control.center.ioscontrol.R
import com.google.android.material.snackbar.Snackbar
import config.AppConfig
import app.ui.binding.FragmentResizeBinding as ResizeBinding
import javax.inject.Inject
import navigation.NavigationHelper
import overlay.OverlayHolder
import overlay.OverlayResizer
import app.prefs.ControlCenterPrefs
import resize.ResizeCallbackListener
import resize.ResizeClickListener
import resize.ResizeSliderListener

class ResizeFragment : BaseFragment(5) {

    /**
     * Created once on first access from DispatchFunction(this, 16) and cast, so all methods share
     * the same views.
     */
    val binding by lazy { DispatchFunction(this, 16)() as ResizeBinding }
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

    fun saveResizeSettings() {

        try {
            // Each value is committed with its own apply(), before and independently of the
            // resizer update, so settings are saved even when no resizer exists.
            mySharedPrefs.editor.putFloat("resizeWidth", binding.widthSlider.value).apply()
            mySharedPrefs.editor.putFloat("resizeHeight", binding.heightSlider.value).apply()
            mySharedPrefs.editor.putFloat("resizeOpacity", binding.opacitySlider.value).apply()
            Log.d(TAG, "initListeners: opacity: ${binding.opacitySlider.value}")
            Log.d(TAG, "initListeners: width: ${binding.widthSlider.value} and height: ${binding.heightSlider.value}")
            OverlayHolder.resizer?.let {
                // Width and height are truncated to whole numbers (360.8 becomes 360), while
                // opacity is passed as the slider's float.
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
                // Refresh runs only when a resizer is present, after applySize.
                OverlayResizer.refresh()
            }

            // Passing false keeps generalControlFragment on the stack and pops everything above
            // it; any exception here or earlier skips navigation and is only printed.
            NavigationHelper.findNavController(this).popBackStack(R.id.generalControlFragment, false)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Same pop as at the end of saveResizeSettings, leaving stored values and the resizer
     * untouched.
     */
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
        // The final ResizeCallbackListener(this, 1) is handed to the ad helper as its callback;
        // the ad unit comes from a string resource and the style values from AppConfig.
        nativeAdHelper.showNativeAdWhenOnline(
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
        // Opacity is taken from preferences as stored, with no clamp or -1 check.
        binding.opacitySlider.value = mySharedPrefs.getResizeOpacity()
        binding.heightSlider.valueFrom = 10f
        binding.heightSlider.valueTo = 20f
        // Height uses a fixed range of 10 to 20; the -1 sentinel gives the midpoint 15, while a
        // stored value is used without clamping, unlike width below.
        val height = mySharedPrefs.getResizeHeight()
        if (height == -1.0f) {
            binding.heightSlider.value = 15.0f
        } else {
            binding.heightSlider.value = height
        }
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        // The width range follows the screen: on a 1080-pixel-wide screen it runs from 270 to 540,
        // with 360 as the unsaved default, and a stored 700 would be clamped to 540.
        binding.widthSlider.valueTo = screenWidth.toFloat() / 2
        binding.widthSlider.valueFrom = screenWidth.toFloat() / 4
        val width = mySharedPrefs.getResizeWidth()
       if (width == -1.0f) {
            binding.widthSlider.value = screenWidth.toFloat() / 3
        } else {
            binding.widthSlider.value = width.coerceIn(binding.widthSlider.valueFrom, binding.widthSlider.valueTo)
        }

        Log.i("SELECTED_COLOR_TAG", "initReferenceView: Selected color is ${mySharedPrefs.getSelectedColor()}")
        val displayMetrics2 = resources.displayMetrics
        val screenWidth2 = displayMetrics2.widthPixels
        // Only screen widths of exactly 1440, 1080 or 720 pixels resize and colour the preview;
        // any other width leaves its size, alpha and colour as laid out.
        when (screenWidth2) {
            1440 -> {
                val layoutParams = binding.previewView.layoutParams as ConstraintLayout.LayoutParams
                // With nothing saved the preview is 50 narrower than the slider, otherwise 100;
                // for example, unsaved on a 1440 screen the slider is 480, so the preview is 430
                // wide, and the unsaved height 15 gives 10.
                if (mySharedPrefs.getResizeWidth() == -1.0f) {
                    layoutParams.width = binding.widthSlider.value.toInt() - 50
                } else {
                    layoutParams.width = binding.widthSlider.value.toInt() - 100
                }
                if (mySharedPrefs.getResizeHeight() == -1.0f) {
                    layoutParams.height = binding.heightSlider.value.toInt() - 5
                } else {
                    layoutParams.height = binding.heightSlider.value.toInt()
                }
                
                binding.previewView.layoutParams = layoutParams
                binding.previewView.alpha = mySharedPrefs.getResizeOpacity()

                binding.previewView.setBackgroundColor(mySharedPrefs.getSelectedColor())
            }
            1080 -> {
                val layoutParams = binding.previewView.layoutParams  as ConstraintLayout.LayoutParams
                if (mySharedPrefs.getResizeWidth() == -1.0f) {
                    layoutParams.width = binding.widthSlider.value.toInt() - 50
                } else {
                    layoutParams.width = binding.widthSlider.value.toInt() - 100
                }
                if(mySharedPrefs.getResizeHeight() == -1.0f){
                    layoutParams.height = binding.heightSlider.value.toInt() - 5
                }else{
                    layoutParams.height = binding.heightSlider.value.toInt()
                }
                binding.previewView.layoutParams = layoutParams
                binding.previewView.alpha = mySharedPrefs.getResizeOpacity()
                binding.previewView.setBackgroundColor(mySharedPrefs.getSelectedColor())
            }
            720 -> {
                val layoutParams = binding.previewView.layoutParams as ConstraintLayout.LayoutParams
                // On 720-pixel screens the unsaved width is used as is, and a saved one loses 30
                // instead of 100.
                if (mySharedPrefs.getResizeWidth() == -1.0f) {
                    layoutParams.width = binding.widthSlider.value.toInt() 
                } else {
                    layoutParams.width = binding.widthSlider.value.toInt() - 30
                }
                if(mySharedPrefs.getResizeHeight() == -1.0f){
                    layoutParams.height = binding.heightSlider.value.toInt() - 5
                }else{
                    layoutParams.height = binding.heightSlider.value.toInt()
                }
                binding.previewView.layoutParams = layoutParams
                binding.previewView.alpha = mySharedPrefs.getResizeOpacity()
                binding.previewView.setBackgroundColor(mySharedPrefs.getSelectedColor())
            }
        }





        Log.d(TAG, "init: opacity: ${binding.opacitySlider.value}")

        // Toolbar, reset and apply share ResizeClickListener with selectors 0, 1 and 2; back uses
        // ResizeCallbackListener, tied to viewLifecycleOwner so it is removed with the view.
        binding.toolbar.setNavigationOnClickListener(ResizeClickListener(this , 0))

        activity?.let {
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = ResizeCallbackListener(this, 0))
        }

        binding.btnReset.setOnClickListener(ResizeClickListener(this, 1))

        // Each slider gets its own ResizeSliderListener: selector 0 for opacity, 1 for width, 2
        // for height.
        binding.opacitySlider.addOnChangeListener(ResizeSliderListener(this, 0))
        binding.widthSlider.addOnChangeListener(ResizeSliderListener(this, 1))
        binding.heightSlider.addOnChangeListener(ResizeSliderListener(this, 2))



        binding.btnApply.setOnClickListener(ResizeClickListener(this, 2))

    }

    /**
     * Centres the message by fetching the snackbar's own text view by id and setting both text
     * alignment and gravity, then shows it for the long duration.
     */
    fun showInvalidSizeSnackbar() {
        val snackbar = Snackbar.make(binding.root, getString(R.string.invalid_height_or_width), Snackbar.LENGTH_LONG)
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        tv.gravity = Gravity.CENTER
        snackbar.show()
    }

}
