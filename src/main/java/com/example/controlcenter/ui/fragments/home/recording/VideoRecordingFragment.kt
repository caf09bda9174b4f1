package com.example.controlcenter.ui.fragments.home.recording

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.addCallback
import androidx.viewbinding.ViewBindings
import app.dynamic.dispatch.DispatchFunction
import com.control.center.ioscontrol.R
import databinding.AdvancedOptionsBinding
import app.ui.binding.BitrateDialogBinding
import app.ui.binding.FrameRateDialogBinding
import app.ui.binding.ResolutionDialogBinding
import app.ui.binding.FragmentVideoRecordingBinding as VideoRecordingBinding
import javax.inject.Inject
import navigation.NavigationHelper
import app.permissions2.PermissionCallback
import app.permissions2.PermissionFragment
import app.prefs.ControlCenterPrefs
import recording.RecordingBaseFragment
import app.recording.RecordingOptionsListener
import app.recording.RecordingSwitchListener

/**
 * Video recording settings; the advanced section is a ViewStub that is inflated only when advanced
 * mode is on.
 */
class VideoRecordingFragment : RecordingBaseFragment() {

    val binding by lazy { DispatchFunction(this, 15)() as VideoRecordingBinding }
    var advancedOptions: AdvancedOptionsBinding? = null
    @Inject
    lateinit var mySharedPrefs: ControlCenterPrefs
    val TAG = "VideoRecordingFragment"

    companion object{
        const val DEFAULT_VALUE = 0

        /**
         * Each helper clears every radio button of its dialog so that a single option can then be
         * checked.
         */
        @JvmStatic
        fun uncheckBitrateButtons(dialog: BitrateDialogBinding) {
            dialog.rbBitrate2.isChecked = false
            dialog.rbBitrate4.isChecked = false
            dialog.rbBitrate5.isChecked = false
            dialog.rbBitrate7.isChecked = false
            dialog.rbBitrate9.isChecked = false
            dialog.rbBitrate1.isChecked = false
            dialog.rbBitrate3.isChecked = false
            dialog.rbBitrate6.isChecked = false
            dialog.rbBitrate8.isChecked = false
        }

        @JvmStatic
        fun uncheckFrameRateButtons(dialog: FrameRateDialogBinding) {
            dialog.rbFrameRate2.isChecked = false
            dialog.rbFrameRate3.isChecked = false
            dialog.rbFrameRate4.isChecked = false
            dialog.rbFrameRate5.isChecked = false
            dialog.rbFrameRate6.isChecked = false
            dialog.rbFrameRate1.isChecked = false
        }

        @JvmStatic
        fun uncheckResolutionButtons(dialog: ResolutionDialogBinding) {
            dialog.rbResolution5.isChecked = false
            dialog.rbResolution3.isChecked = false
            dialog.rbResolution4.isChecked = false
            dialog.rbResolution1.isChecked = false
            dialog.rbResolution2.isChecked = false
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Only logs the stored audio flag; nothing is written here.
        val value = mySharedPrefs.getPreferences().getBoolean("voiceRecordingStatus", false)
        Log.d(TAG, "onDestroyView: recording shared prefs status is $value")
    }

    /**
     * The switch state is saved on every pause so that the next onViewCreated can restore it.
     */
    override fun onPause() {
        super.onPause()
        if (binding.advancedModeSwitch.isChecked){
            mySharedPrefs.editor.putBoolean("isAdvanceRecordingModeOn", true).apply()
        } else{
            mySharedPrefs.editor.putBoolean("isAdvanceRecordingModeOn", false).apply()
        }

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.isSelected = true
        // The stored value is a frame height, e.g. 720 shows "1280x720"; 0 or any unlisted height
        // shows the recommended label.
        when (mySharedPrefs.getRecordingResolution()) {
            240 -> {
                binding.tvResolutionValue.text = "320x240"
            }
            480 -> {
                binding.tvResolutionValue.text = "640x480"
            }
            720 -> {
                binding.tvResolutionValue.text = "1280x720"
            }
            1080 -> {
                binding.tvResolutionValue.text = "1920x1080"
            }
            0 -> {
                binding.tvResolutionValue.text = getString(R.string.recommended)
            }
            else -> {
                binding.tvResolutionValue.text = getString(R.string.recommended)
            }
        }
        // With advanced mode on, the stub is inflated before its values are filled, e.g. a bit
        // rate of 4000 shows "4000 kbps".
        val isAdvanceModeStatus = mySharedPrefs.getPreferences().getBoolean("isAdvanceRecordingModeOn", false)
        if(isAdvanceModeStatus){
            binding.advancedModeSwitch.isChecked = true
            // inflate advanced options
            inflateAdvancedOptions()
            advancedOptions?.tvBitrateValue?.text = "${mySharedPrefs.getRecordingBitRate()} kbps"
            advancedOptions?.tvFrameRateValue?.text = "${mySharedPrefs.getRecordingFrameRate()} fps"

        }else {
            binding.advancedModeSwitch.isChecked = false
            // The stub is hidden without inflating, so advancedOptions stays null until the switch
            // inflates it.
            binding.advancedOptionsStub.visibility = View.GONE
        }
        
        // The listener is attached after the switch is set from prefs, so restoring the state does
        // not trigger it.
        binding.advancedModeSwitch.setOnCheckedChangeListener(RecordingSwitchListener(this, 0))


        binding.toolbar.setNavigationOnClickListener(RecordingOptionsListener(this, 0))

        activity?.let {
            // Back goes through the same return path as navigateToGeneralControl.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                navigateToGeneralControl()
            }
        }
        
    }
    fun navigateToGeneralControl() {
        try {
            val navController = NavigationHelper.findNavController(this)
            // Only the current entry is checked, not the whole back stack. If it is
            // generalControlFragment, the pop with inclusive false keeps it; otherwise a single
            // entry is popped.
            val isGeneralControlFragmentInBackStack = navController.currentBackStackEntry?.destination?.id == R.id.generalControlFragment
            if (isGeneralControlFragmentInBackStack) {
                NavigationHelper.findNavController(this).popBackStack(R.id.generalControlFragment, false)
            } else {
                NavigationHelper.findNavController(this).popBackStack()
            }

        }catch (e: Exception){
            // A navigation failure is printed and swallowed, so the user stays on this screen.
            e.printStackTrace()
        }
    }



    /**
     * A ViewStub has a parent only until it is inflated. The first call inflates it and builds
     * advancedOptions; later calls only make the inflated view visible again.
     */
    fun handleBack() = navigateToGeneralControl()

    // The name the recording listeners use for the injected preferences.
    val sharedPrefs: ControlCenterPrefs
        get() = mySharedPrefs

    fun inflateAdvancedOptions() {
        if (binding.advancedOptionsStub.parent != null) {
            val version =  binding.advancedOptionsStub.inflate()
            // Find the views by their IDs
            val divider1 = ViewBindings.findChildViewById<View>(version, R.id.bitrate_divider)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.bitrate_divider)}")
            // Each required child must exist in the inflated layout. A missing one throws at once
            // and the message names its resource id.
            val layout1 = ViewBindings.findChildViewById<LinearLayout>(version, R.id.bitrate_ll)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.bitrate_ll)}")
            val divider2 = ViewBindings.findChildViewById<View>(version, R.id.frame_rate_divider)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.frame_rate_divider)}")
            val layout2 = ViewBindings.findChildViewById<LinearLayout>(version, R.id.frame_rate_ll)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.frame_rate_ll)}")
            val divider3 = ViewBindings.findChildViewById<View>(version, R.id.resolution_divider)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.resolution_divider)}")
            val textView1 = ViewBindings.findChildViewById<TextView>(version, R.id.tvBitrateValue)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.tvBitrateValue)}")
            val textView2 = ViewBindings.findChildViewById<TextView>(version, R.id.tvFrameRateValue)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.tvFrameRateValue)}")
            val switch1 = ViewBindings.findChildViewById<SwitchCompat>(version, R.id.use_audio_bg_switch)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.use_audio_bg_switch)}")
            val layout3 = ViewBindings.findChildViewById<LinearLayout>(version, R.id.use_audio_ll)
                ?: throw NullPointerException("Missing required view with ID: ${version.resources.getResourceName(R.id.use_audio_ll)}")

            // Initialize the AdvancedOptionsBinding with the found views
            advancedOptions = AdvancedOptionsBinding(
                version as ConstraintLayout,
                divider1,
                layout1,
                divider2,
                layout2,
                divider3,
                textView1,
                textView2,
                switch1
            )

            // Set up listeners
            binding.resolutionLayout.setOnClickListener(RecordingOptionsListener(this, 1))
            // These listeners are attached only on the inflating call; the visibility-only path
            // keeps the ones set earlier.
            advancedOptions?.bitrateLl?.setOnClickListener(RecordingOptionsListener(this, 2))
            advancedOptions?.frameRateLl?.setOnClickListener(RecordingOptionsListener(this, 3))
            // The switch is set from prefs before its listener is attached, so restoring it does
            // not fire the listener.
            advancedOptions?.useAudioBgSwitch?.isChecked = mySharedPrefs.getPreferences().getBoolean("voiceRecordingStatus",false)
            advancedOptions?.useAudioBgSwitch?.setOnCheckedChangeListener(RecordingSwitchListener(this, 1))
            // Assigned on the inflating call only, replacing whatever listener was held before.
            PermissionFragment.permissionListener = PermissionCallback(this, 1)


        } else {
            binding.advancedOptionsStub.visibility = View.VISIBLE
        }
    }



}
