/*
 * Runs the home screen that switches the control center on and off. On view creation it restores
 * the switch and the feature cards from stored preferences, and on resume it rechecks the
 * permission list. It opens the how-to-use, permission, video, preview, apply, color-picker and
 * two-button sheets. Dialogs and their view bindings are lazy fields built on first access and
 * dismissed in onDestroy. Click and check handlers are listener objects given this fragment and an
 * integer code, and companion fields hold flags and hooks shared by every instance.
 */
package com.example.controlcenter.ui.fragments.home.meltalin

import android.Manifest
import android.app.Dialog
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.control.center.ioscontrol.R
import com.example.controlcenter.models.PermissionModel
import com.example.controlcenter.services.AccService
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.activities.NewPremiumActivity
import com.example.controlcenter.ui.activities.PremiumActivity
import com.example.controlcenter.ui.fragments.home.settings.SettingsFragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.AssetDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.flow.update
import app.accessibility.actions.IslandViewManager
import app.prefs.ControlCenterPrefs
import app.permissions.ViewHideClickListener as GuideClickListener
import app.adapters.PermissionAdapter
import app.meltalin.sheets.ActivateButtonHelper
import app.meltalin.sheets.ControlSheetLambda
import app.meltalin.sheets.GeneralControlCheckListener
import app.meltalin.sheets.GeneralControlClickListener
import app.meltalin.sheets.GeneralControlDismissListener
import app.meltalin.sheets.HowToUseClickListener
import app.meltalin.sheets.InjectableFragment
import app.meltalin.sheets.ControlDismissListener
import app.permissions2.PermissionCallback
import app.permissions2.PermissionFragment
import app.ui.orientation.OrientationListener
import config.AppConfig
import config.RemoteConfig
import app.ui.binding.ControlLayoutBinding
import app.ui.binding.GeneralControlBinding
import app.ui.binding.HowToUseSheetBinding
import app.ui.binding.IosPreviewBinding
import app.ui.binding.PermissionSheetBinding
import app.ui.binding.TwoButtonBinding
import app.ui.binding.VideoSheetBinding
import app.zentenix.IslandClickListener
import overlay.MiuiPermissionClickListener
import app.util2.DeviceUtils
import app.ads.AdHelper
import ads.ExoPlayerHelper
import extensions.setOnClick as safeClick
import app.companion.GeneralControlCompanion
import com.jaredrummler.android.colorpicker.ColorPickerDialog

class GeneralControlFragment : InjectableFragment() {

    /**
     * Declared lateinit and never assigned in this class, so it must be set before onViewCreated,
     * onResume or any sheet method reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: ControlCenterPrefs
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes; here only
     * loadFirestoreData is called on it, from onViewCreated.
     */
    private val viewModel : GeneralControlViewModel by viewModels()
    /**
     * Log tag for the Log.d calls in this class; some other calls use their own literal tags.
     */
    val tag2 = "GeneralControlFragment"
    /**
     * Not assigned in this class; showPermissionDialog attaches it to the pager and feeds it
     * permissionList, so it must be set before that sheet opens.
     */
    lateinit var permissionAdapter: PermissionAdapter
    /**
     * Starts empty and is refreshed from getPermissions by onViewCreated and by onResume when the
     * permission sheet is closed. In onResume a non-empty list with the switch on forces the
     * switch off and opens the permission sheet.
     */
    var permissionList = emptyList<PermissionModel>()
    /**
     * Becomes true once the accessibility service is seen enabled, in onViewCreated or onResume,
     * so onResume raises accessibilityPending at most once per instance.
     */
    private var accessibilityChecked = false
    /**
     * Raised by onResume when the service is first seen enabled after the view was created.
     * onViewCreated clears it when the service is already on at that point.
     */
    var accessibilityPending = false

    /**
     * Built by invoking ControlSheetLambda with code 24 and casting the result; if the lambda
     * returns another binding type, the first access throws ClassCastException. The other lazy
     * bindings below are built the same way with their own codes.
     */
    val permissionBinding: PermissionSheetBinding by lazy { ControlSheetLambda(this, 24)() as PermissionSheetBinding }

    /**
     * Uses requireActivity, so the first access must happen while the fragment is attached or it
     * throws IllegalStateException; the same holds for every lazy dialog here.
     */
    val permissionDialog: BottomSheetDialog by lazy { BottomSheetDialog(requireActivity()) }

    /**
     * Content of sheetDialog, shown by showDialogSheet with its cancel and continue buttons.
     */
    val dialogContentBinding : TwoButtonBinding by lazy { ControlSheetLambda(this, 2)() as TwoButtonBinding }
    val sheetDialog : BottomSheetDialog by lazy { BottomSheetDialog(requireActivity()) }

    /**
     * Shown by showHowToUseSheet with howToUseBinding as its content.
     */
    val howToUseDialog : BottomSheetDialog by lazy { BottomSheetDialog(requireActivity()) }
    val howToUseBinding : HowToUseSheetBinding by lazy { ControlSheetLambda(this, 4)() as HowToUseSheetBinding }

    /**
     * Hosts videoBinding in playNotchVideo; its dismiss listener is set there.
     */
    val notchVideoDialog by lazy { BottomSheetDialog(requireActivity()) }
    /**
     * previewDialog shows previewBinding (setupPreviewDialog), and applyDialog shows applyBinding
     * (setupApplyDialog).
     */
    val previewDialog by lazy { BottomSheetDialog(requireActivity()) }
    val previewBinding by lazy { ControlSheetLambda(this, 16)() as ControlLayoutBinding }
    val applyDialog by lazy { BottomSheetDialog(requireActivity()) }
    val applyBinding by lazy { ControlSheetLambda(this, 22)() as IosPreviewBinding }

    /**
     * onDestroy touches this binding, so it is built there even if the video was never played.
     */
    val videoBinding by lazy { ControlSheetLambda(this, 0)() as VideoSheetBinding }
    /**
     * Assigned only in playNotchVideo, and only when the host is MainActivity; onDestroy checks
     * isInitialized before releasing it.
     */
    lateinit var exoPlayer: ExoPlayer
    lateinit var playerView : PlayerView

    /**
     * Assigned in onCreateView; onViewCreated, onResume, handleMiuiPermission, enableControlCenter
     * and disableControlCenter all need it set.
     */
    lateinit var binding: GeneralControlBinding

    //ios preview storing states
    var ios17Selected = false
    /**
     * setupApplyDialog reads both flags and then resets them to false, so a selection counts for
     * one opening of the apply sheet. If both are true, the ios17 branch wins for the title and
     * image.
     */
    var ios18Selected = false

    /**
     * Reads the system property by reflection, and nothing here catches a failure of
     * Class.forName, getMethod or invoke. A value containing "11" with the stored grant flag false
     * shows a blocking dialog and turns the switch off. A stored flag of true, or a value without
     * "11", calls enableControlCenter directly.
     */
    fun handleMiuiPermission() {
        // MIUI version name from the system properties
        val getOsVersion =
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
                .invoke(
                    Class.forName("android.os.SystemProperties"),
                    "ro.miui.ui.version.name"
                ) as String

        if (getOsVersion.contains("11", false)) {
            // Once miui11PermissionGranted is stored true, this branch is skipped and the control
            // center is enabled at once.
            if (!sharedPrefs.getPreferences().getBoolean(
                    "miui11PermissionGranted",
                    false
                )
            ) {
                // Reads the same property again; the inner check repeats the outer condition on
                // that value.
                val osVer =
                    Class.forName("android.os.SystemProperties").getMethod(
                        "get",
                        String::class.java
                    ).invoke(
                        Class.forName("android.os.SystemProperties"),
                        "ro.miui.ui.version.name"
                    ) as String

                if (osVer.contains("11", false)) {
                    // With no activity attached no dialog is shown, but the switch is still set
                    // off below.
                    activity?.let { context ->
                        val dialog = Dialog(context, R.style.RoundedDialog)
                        dialog.setContentView(R.layout.miui_dialog)
                        // Not cancelable, so back presses and outside taps do not close it; only
                        // its two buttons do.
                        dialog.setCancelable(false)

                        // Width is 95% of the screen, truncated: on a 1080 px wide display, 1080 *
                        // 0.95 = 1026 px; the height wraps its content.
                        val width = (resources.displayMetrics.widthPixels * 0.95).toInt()
                        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

                        // Cancel only closes the dialog; the switch was already set off right
                        // after show().
                        dialog.findViewById<MaterialButton>(R.id.cancel_btn_miui)?.setOnClickListener {
                            dialog.dismiss()
                        }

                        // Allow is handled by MiuiPermissionClickListener with code 1, which gets
                        // the dialog, this fragment and the context.
                        dialog.findViewById<MaterialButton>(R.id.allow_btn_miui)?.setOnClickListener(
                            MiuiPermissionClickListener(1, dialog, this@GeneralControlFragment, context)
                        )

                        dialog.show()
                    }
                }
                // show() does not block, so this runs while the dialog is up, and the switch stays
                // off until a later enable.
                binding.onOffSwitch.isChecked = false
            } else {
                enableControlCenter()
            }
        } else {
            Log.i("GENERAL", "initListeners: ")
            enableControlCenter()
        }
    }



    /**
     * isInfoIcon decides cancelability. Opened from the info icon, the sheet can be swiped or
     * tapped away; otherwise only the start button closes it. The same flag is passed to
     * HowToUseClickListener.
     */
    fun showHowToUseSheet(isInfoIcon: Boolean) {
        Log.d(tag2, "showHowToUseSheet: info icon clicked: $isInfoIcon")
        howToUseDialog.setContentView(howToUseBinding.root)
        // Expanded at once so the whole sheet is visible without dragging.
        howToUseDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        if (isInfoIcon) {
            howToUseDialog.setCancelable(true)
        } else {
            howToUseDialog.setCancelable(false)
        }
        howToUseDialog.show()

        // The first matching manufacturer check picks the animation. Only the fallback branch
        // replaces the title and description, so the other branches keep the layout's text.
        when {
            DeviceUtils.isSamsung() -> howToUseBinding.lottieAnimView.setAnimation(R.raw.samsung)
            Build.MANUFACTURER.equals("OnePlus", ignoreCase = true) -> howToUseBinding.lottieAnimView.setAnimation(R.raw.oneplus)
            DeviceUtils.isXiaomi() || DeviceUtils.isRedmi() -> howToUseBinding.lottieAnimView.setAnimation(R.raw.redmi)
            else -> {
                with(howToUseBinding) {
                    titleTv.text = getString(R.string.how_to_use_this_app)
                    descriptionTv.text = getString(R.string.how_to_use_this_app_description)
                    lottieAnimView.setAnimation(R.raw.how_to_use)
                }
            }
        }

        // The listener is replaced on each call so it carries the current isInfoIcon.
        howToUseBinding.startNowBtn.setOnClickListener(HowToUseClickListener(this, isInfoIcon))
    }

    /**
     * Shows the sheet first, then wires the pager. Saved state is disabled, so a restored page
     * does not override the one set in code. Swiping is disabled, so pages change only in code,
     * such as in onResume.
     */
    fun showPermissionDialog() {
        permissionDialog.setContentView(permissionBinding.root)
        permissionDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        permissionDialog.show()
        permissionBinding.permissionViewPager.adapter = permissionAdapter
        permissionBinding.permissionViewPager.isSaveEnabled = false
        permissionBinding.permissionViewPager.isUserInputEnabled = false
        permissionBinding.permissionViewPager.isNestedScrollingEnabled = true
        try {
            val list = permissionList
            // An empty list leaves the adapter's earlier contents; exceptions from the adapter are
            // printed and swallowed, so the sheet stays open.
            if (list.isNotEmpty()) {
                permissionAdapter.setPermissions(list)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Close and back share GeneralControlClickListener, told apart by codes 0 and 1.
        permissionBinding.closeBtn.setOnClickListener(GeneralControlClickListener(this, 0))
        permissionBinding.backBtn.setOnClickListener(GeneralControlClickListener(this, 1))
        // A static field, so it points at the fragment that last opened this sheet.
        PermissionFragment.permissionCallback = PermissionCallback(this, 0)
    }



    /**
     * Handles two one-shot requests before the view exists: a feedback redirect in the arguments
     * and a navigation action carried by the activity's intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getBoolean returns false for a missing key, so null here means the fragment has
        // no arguments bundle at all.
        val shouldNavigate = arguments?.getBoolean("move_to_feedback_fragment_from_home")
        if (shouldNavigate != null) {
            shouldNavigate.let {
                if (it) {
                    findNavController().navigate(R.id.feedbackFragment, null, null)
                    // Cleared on both paths so a re-created fragment does not redirect again.
                    arguments?.clear()
                } else {
                    arguments?.clear()
                }
            }
        }

        Log.d(tag2, "onCreate: ")
        activity?.let {
            if (it.intent?.action != null) {
                if (it.intent.action == "screen_record_long_click") {
                    Log.d(tag2, "onCreate: Screen record long click")
                    val destID =
                        findNavController().currentDestination
                    if (destID != null) {
                        // The navigation action is defined from this destination.
                        // NavController.navigate throws IllegalArgumentException when an action
                        // cannot be resolved from the current destination, so this check avoids
                        // that.
                        if (destID.id == R.id.generalControlFragment) {
                            val navOptions = null
                            val navAction =
                                R.id.action_generalControlFragment_to_videoRecordingFragment
                            findNavController().navigate(navAction, null, navOptions)
                            // Clearing the action stops a later onCreate from repeating the
                            // navigation.
                            it.intent.action = null
                        }
                    }
                }
                // If the first branch navigated, the action is already null, so at most one
                // navigation happens per onCreate.
                if (it.intent.action == "Add More Apps") {
                    Log.d(tag2, "onCreate: Add more apps")
                    val destID =
                        findNavController().currentDestination
                    if (destID != null) {
                        if (destID.id == R.id.generalControlFragment) {
                            val navOptions = null
                            val navAction =
                                R.id.action_generalControlFragment_to_customControlFragment
                            findNavController().navigate(navAction, null, navOptions)
                            it.intent.action = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether to show an interstitial before inflating the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        // A one-shot flag: consumed and reset here, so only the return from settings skips the ad.
        if (SettingsFragment.isNavigatingAway) {
            SettingsFragment.isNavigatingAway = false
            Log.i("GENERAL_FRAGMENT_INTER", "onCreateView: BackPress from settings do not show ad")
        } else if (interstitialReady) {
            activity?.let { _activity ->
                if (_activity is MainActivity) {
                    // Shown only when the host is MainActivity, with the string-resource ad unit,
                    // a TabInterstitialListener with code 0 and the extra argument 4.
                    AdHelper.showInterstitialAd(_activity,  _activity.getString(R.string.admob_interstitial),true,"general_fragment",
                        androidx.work.TabInterstitialListener(0), 4
                    )
                }
            }
        } else {
            Log.i("GENERAL_FRAGMENT_INTER", "onCreateView: $interstitialReady")
        }


        // Inflated from the fragment's own layoutInflater with no parent, and stored before
        // onViewCreated uses it.
        binding = GeneralControlBinding.inflate(layoutInflater)

        return binding.root
    }

    // Close the sheets, detach the player from the video sheet's player view and release it.
    override fun onDestroy() {
        super.onDestroy()
        // Touching each lazy dialog here builds it if it was never shown. This works because the
        // fragment is still attached during onDestroy.
        permissionDialog.dismiss()
        sheetDialog.dismiss()
        howToUseDialog.dismiss()
        notchVideoDialog.dismiss()
        previewDialog.dismiss()
        applyDialog.dismiss()
        videoBinding.exoPlayerView.player = null
        // The guard covers both cases where no player exists: playNotchVideo never ran, or the
        // host was not MainActivity.
        if (this::exoPlayer.isInitialized) exoPlayer.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Identity check: it clears the static helper only if it still belongs to this instance,
        // so a newer fragment's helper survives.
        if (screenListener?.fragment === this) screenListener = null
    }

    override fun onPause() {
        super.onPause()
        // Restores the toolbar color when leaving; onResume sets backgroundColor again.
        activity?.let {
            activity?.window?.statusBarColor = ContextCompat.getColor(it, R.color.toolbar_color)
        }
    }

    override fun onResume() {
        super.onResume()
        // Raised only the first time the service is seen enabled, and only if onViewCreated had
        // not already seen it enabled.
        if (!accessibilityChecked && isAccessibilityServiceEnabled()) {
            Log.i("ACCESSIBILITY_PERMISSION_TAG", "onResume: ${isAccessibilityServiceEnabled()}")
            accessibilityPending = true
            accessibilityChecked = true
        }
        // The notch video plays at most once, because isDynamicVideoShown is stored true right
        // after. It needs zenteNixVisibility off and FragmentVisitCount of at least 2; with a
        // count of 1 nothing plays. Non-premium users also need the back-press flag of whichever
        // premium screen RemoteConfig selects.
        if (!AppConfig.isPremium) {
            if (RemoteConfig.showNewPremiumScreen) {
               if (!sharedPrefs.getPreferences().getBoolean("zenteNixVisibility", false)
                   && sharedPrefs.getPreferences().getInt("FragmentVisitCount", 0) >= 2 &&
                   NewPremiumActivity.isBackPressed && !sharedPrefs.getPreferences().getBoolean("isDynamicVideoShown", false)
               ){
                   playNotchVideo()
                   sharedPrefs.editor.putBoolean("isDynamicVideoShown", true).apply()
               }
           }else {
               if (!sharedPrefs.getPreferences().getBoolean("zenteNixVisibility", false)
                   && sharedPrefs.getPreferences().getInt("FragmentVisitCount", 0) >= 2 && PremiumActivity.isBackPressed
                   && !sharedPrefs.getPreferences().getBoolean("isDynamicVideoShown", false)
               ){
                   playNotchVideo()
                   sharedPrefs.editor.putBoolean("isDynamicVideoShown", true).apply()
               }
           }
        } else {
            if (!sharedPrefs.getPreferences().getBoolean("zenteNixVisibility"
                    ,false) && sharedPrefs.getPreferences().getInt("FragmentVisitCount",0) >= 2
                && !sharedPrefs.getPreferences().getBoolean("isDynamicVideoShown", false)
            ){
                    playNotchVideo()
                    sharedPrefs.editor.putBoolean("isDynamicVideoShown", true).apply()
                }
        }
        // Shows the host's bottom navigation again, since this screen runs inside MainActivity.
        activity?.let {
            activity?.window?.statusBarColor = ContextCompat.getColor(it, R.color.backgroundColor)
            if (it is MainActivity){
                it.binding.bottomNavView.visibility = View.VISIBLE
            }
        }
        // While the sheet is open, pages 0 to 4 are replaced by the index getPermissionIndex
        // returns for that page; any other page is left as is, and permissionList is not refreshed
        // on this path.
        if (permissionDialog.isShowing) {
            when (permissionBinding.permissionViewPager.currentItem) {
                0 -> permissionBinding.permissionViewPager.currentItem = getPermissionIndex(0, false, permissionList, true)

                1 -> permissionBinding.permissionViewPager.currentItem = getPermissionIndex(1, false, permissionList, true)

                2 -> permissionBinding.permissionViewPager.currentItem = getPermissionIndex(2, false, permissionList, true)

                3 -> permissionBinding.permissionViewPager.currentItem = getPermissionIndex(3, false, permissionList, true)

                4 -> permissionBinding.permissionViewPager.currentItem = getPermissionIndex(4, false, permissionList, true)
            }
        } else {
            Log.d(tag2, "onResume: permission dialog is not showing")
            // With the sheet closed, the list is re-queried. An empty list returns at once and
            // leaves the switch as it is.
            permissionList = getPermissions(requireContext())
            if (permissionList.isEmpty()) {
                return
            }
            if (binding.onOffSwitch.isChecked) {
                // Setting isChecked fires the OnCheckedChangeListener even though the change comes
                // from code, so GeneralControlCheckListener with code 0 runs before the sheet
                // opens.
                binding.onOffSwitch.isChecked = false
                showPermissionDialog()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A static flag on ExoPlayerHelper, set each time this view is created.
        ExoPlayerHelper.isGeneralControlShown = true
        (activity as? MainActivity)?.premiumState?.update {
            true
        }
        // If the service is already on, onResume will not raise accessibilityPending later.
        if (isAccessibilityServiceEnabled()) {
            accessibilityPending = false
            accessibilityChecked = true
        }
        if (AppConfig.isPremium)
        {
            sharedPrefs.applyPremiumSettings()
        }
        activity?.let {
            permissionList = getPermissions(it)
            (it as? MainActivity)?.postAnalytic("general_control_fragment")
        }

        // Started every time the view is created.
        viewModel.loadFirestoreData()

        if (AppConfig.isPremium) {
            binding.goPremiumTv.visibility = View.GONE
        } else {
            binding.goPremiumTv.visibility = View.VISIBLE
            binding.goPremiumTv.isSelected = true
        }

        binding.toolbarTitle.isSelected = true
        binding.generalCardTitle.isSelected = true

        // The flag is stored before the guide is shown, so the guide appears once per install, not
        // once per view.
        if (!sharedPrefs.getPreferences().getBoolean("enableControlCenterGuide",false)){
            sharedPrefs.editor.putBoolean("enableControlCenterGuide",true).apply()
            activity?.let { _activity ->
                if (_activity is MainActivity){
                    // A ViewStub loses its parent after inflate(), so a non-null parent means it
                    // was never inflated. Inflation also requires the activity's isDarkModeEnabled
                    // to be false, and it is set true right after.
                    if (_activity.binding.enableCcViewStub.parent != null) {
                        if (!_activity.isDarkModeEnabled) {
                            val inflatedView = _activity.binding.enableCcViewStub.inflate()

                            // Throws a NullPointerException naming the resource if the inflated
                            // layout lacks the image; the view itself is not used further.
                            inflatedView.findViewById<ImageView>(R.id.enable_control_center_guide_img) ?: throw NullPointerException("Missing required view with ID: ${inflatedView.resources.getResourceName(R.id.enable_control_center_guide_img)}")

                            val viewTrack = inflatedView as ConstraintLayout
                            _activity.isDarkModeEnabled = true
                            viewTrack.setOnClickListener(GuideClickListener(_activity, inflatedView))
                        }
                    } else {
                        val notifiedContainer = _activity.binding.enableCcViewStub
                        // On an already inflated stub, ViewStub.setVisibility applies to the
                        // inflated layout, so the guide shows again.
                        notifiedContainer.visibility = View.VISIBLE
                    }
                    // A static hook on MainActivity, set to a PermissionCallback with code 8 for
                    // this fragment.
                    MainActivity.appConfig = PermissionCallback(this, 8)
                }
            }
            activity?.let { _activity ->
                if (_activity is MainActivity){
                    _activity.postAnalytic("enable_control_center_switch_guide")
                }
            }
        }

        // Requests the notification permission on API 33 or later only when isFirstTime is stored
        // false, no permissions remain, and the notch video has been shown.
        if (!sharedPrefs.getPreferences().getBoolean("isFirstTime",true) &&
            permissionList.isEmpty() && sharedPrefs.getPreferences().getBoolean("isDynamicVideoShown",false)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        // Re-queries getPermissions instead of reusing permissionList. An enabled preference with
        // any permission check failing still ends disabled.
        if (sharedPrefs.getPreferences().getBoolean("isControlCenterEnabled", false)) {
            if (checkPermissionStatus(getPermissions(requireContext())))
                enableControlCenter()
            else
                disableControlCenter()
        } else {
            disableControlCenter()
        }

        // Registered before the premium block below, which may call performClick on this view.
        binding.goPremiumTv.setOnClickListener(GeneralControlClickListener(this, 2))

        // safeClick is the setOnClick extension; each card gets a ControlSheetLambda with its own
        // code.
        binding.ios17Card.safeClick(ControlSheetLambda(this, 14))

        binding.ios18Card.safeClick(ControlSheetLambda(this, 15))

        if (RemoteConfig.showPremiumOnHome)
        {
            activity?.let{ _activity->
                if (_activity is MainActivity){
                    try {
                        val willNavigate = arguments?.getBoolean("move_to_home_fragment")
                        // This unbraced if governs the whole if/else below, so nothing happens
                        // when an interstitial is ready or the user is premium. Otherwise, a true
                        // argument navigates up, and a missing arguments bundle clicks goPremiumTv
                        // unless the premium screen was already shown.
                        if (!interstitialReady && !AppConfig.isPremium)
                        if (willNavigate != null) {
                            if (willNavigate) {
                                findNavController().navigateUp()
                            }
                        } else {
                            if (!RemoteConfig.isPremiumShown) {
                                binding.goPremiumTv.performClick()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }


        // Static, replaced each time a view is created and cleared in onDestroyView by the
        // instance that owns it.
        screenListener = ActivateButtonHelper(this)
        binding.generalCard.setOnClickListener(IslandClickListener(3))

        // The click listener fires only on taps or performClick. The check listener on the next
        // line also fires when enable and disable set isChecked in code.
        binding.onOffSwitch.setOnClickListener(GeneralControlClickListener(this, 3))

        binding.onOffSwitch.setOnCheckedChangeListener(GeneralControlCheckListener(this,0))

        // disableControlCenter detaches this listener briefly; enableControlCenter keeps it
        // attached while restoring the value.
        binding.blurBgSwitch.setOnCheckedChangeListener(GeneralControlCheckListener(this,1))

        binding.blurBgCard.setOnClickListener(GeneralControlClickListener(this, 4))

        binding.resizeEmptyCard.safeClick(ControlSheetLambda(this, 6))

        binding.customControlsCard.safeClick(ControlSheetLambda(this, 7))

        binding.colorEmptyCard.safeClick(ControlSheetLambda(this, 8))

        binding.bgCard.safeClick(ControlSheetLambda(this, 9))

        binding.topLayout.setOnClickListener(GeneralControlClickListener(this, 5))

        binding.orientationCard.safeClick(ControlSheetLambda(this, 10))

        binding.recordingCard.safeClick(ControlSheetLambda(this, 11))

        binding.settingsImg.safeClick(ControlSheetLambda(this, 12))

        binding.infoIcon.safeClick(ControlSheetLambda(this, 13))

        activity?.let { _activity ->
            if (_activity is MainActivity) {
                // Tied to viewLifecycleOwner, so the callback is removed when the view is
                // destroyed. Inside the lambda, this is the OnBackPressedCallback, which is passed
                // to ActionCallback with code 6.
                _activity.onBackPressedDispatcher.addCallback(
                    viewLifecycleOwner,
                    onBackPressed = { app.callbacks.ActionCallback(6, _activity, this@GeneralControlFragment)(this) }
                )
            }
        }
    }

    /**
     * Shows the video sheet, then builds the player only when the host is MainActivity. Each call
     * assigns a fresh player to exoPlayer. The close button, with code 10, is wired whenever an
     * activity is attached.
     */
    fun playNotchVideo() {
        notchVideoDialog.setContentView(videoBinding.root)
        notchVideoDialog.show()
        notchVideoDialog.setOnDismissListener(
            ControlDismissListener()
        )
        videoBinding.titleTv.isSelected = true
        activity?.let {
            if (it is MainActivity){
                playerView = videoBinding.exoPlayerView
                exoPlayer = ExoPlayer.Builder(it).build()
                playerView.player = exoPlayer
                val assetDataSource = AssetDataSource(requireActivity())
                // The factory hands out the same AssetDataSource instance for every request.
                val dataSourceFactory = DataSource.Factory { assetDataSource }

                val assetDataSourceFactory = ProgressiveMediaSource.Factory(
                    dataSourceFactory,
                    DefaultExtractorsFactory()
                )

                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///notch_video.mp4"))

                val mediaSource = assetDataSourceFactory.createMediaSource(mediaItem)
                exoPlayer.setMediaSource(mediaSource)
                exoPlayer.prepare()
                // Loops the single item until the player is stopped or released.
                exoPlayer.repeatMode = Player.REPEAT_MODE_ONE

                exoPlayer.playWhenReady = true
                // Plays at 1.25 times normal speed, so a 20 s clip takes 16 s.
                exoPlayer.playbackParameters = PlaybackParameters(1.25f)
            }
            videoBinding.closeBtn.setOnClickListener(GeneralControlClickListener(this, 10))
        }
    }



    /**
     * Turns the switch off (firing its check listener), stores the disabled state, then greys out
     * every feature card.
     */
    fun disableControlCenter() {
        binding.onOffSwitch.isChecked = false

        sharedPrefs.editor.putBoolean("isControlCenterEnabled", false).apply()
        // Off without its listener, which would store the user's blur choice as off.
        binding.blurBgSwitch.setOnCheckedChangeListener(null)
        binding.blurBgSwitch.isChecked = false
        binding.blurBgSwitch.setOnCheckedChangeListener(GeneralControlCheckListener(this,1))


        // Pinning the card's bottom to the parent collapses the layout once the ios cards are
        // gone; the params are assigned back so the change is laid out.
        val layoutParams = binding.generalCard.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID


        binding.generalCard.layoutParams = layoutParams

        binding.ios18Card.visibility = View.GONE

        binding.ios17Card.visibility = View.GONE


        // Clears the selected state on each card and its image; resizeEmptyCard is set twice, with
        // the same value.
        binding.resizeEmptyCard.isSelected = false

        binding.colorEmptyCard.isSelected = false

        binding.blurBgCard.isSelected = false

        binding.customControlsCard.isSelected = false


        binding.resizeEmptyCard.isSelected = false

        binding.orientationCard.isSelected = false

        binding.recordingCard.isSelected = false

        binding.bgCard.isSelected = false

        binding.resizeEmptyCardImg.isSelected = false

        binding.colorEmptyCardImg.isSelected = false

        binding.blurCardImg.isSelected = false

        binding.customControlsCardImg.isSelected = false

        binding.orientationCardImg.isSelected = false

        binding.recordingCardImg.isSelected = false

        binding.bgCardImg.isSelected = false



        // Disabled views receive no click events from touch, so the cards cannot open their sheets
        // while the control center is off.
        binding.resizeEmptyCard.isEnabled = false

        binding.colorEmptyCard.isEnabled = false

        binding.blurBgCard.isEnabled = false

        binding.customControlsCard.isEnabled = false

        binding.orientationCard.isEnabled = false

        binding.recordingCard.isEnabled = false

        binding.bgCard.isEnabled = false

        // Runs only while an AccService instance exists; with accServiceHolder null it does
        // nothing.
        if (AccService.instance != null) {
            accServiceHolder?.disableForeverView()
        }

    }

    /**
     * Mirrors disableControlCenter. It dismisses the permission sheet, turns the switch on (firing
     * its check listener), stores the enabled state and re-enables the cards.
     */
    fun enableControlCenter() {
        permissionDialog.dismiss()
        binding.onOffSwitch.isChecked = true
        sharedPrefs.editor.putBoolean("isControlCenterEnabled", true).apply()
        // The stored blur choice defaults to true, and the blur listener stays attached, so a
        // change here fires it.
        binding.blurBgSwitch.isChecked = sharedPrefs.getPreferences().getBoolean("isBlurEnabled",true)


        val layoutParams = binding.generalCard.layoutParams as ConstraintLayout.LayoutParams
        // UNSET frees the card's bottom so the ios cards below can show.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        binding.generalCard.layoutParams = layoutParams

        binding.ios18Card.visibility = View.VISIBLE

        binding.ios17Card.visibility = View.VISIBLE

        binding.resizeEmptyCard.isSelected = true

        binding.colorEmptyCard.isSelected = true

        binding.blurBgCard.isSelected = true

        binding.customControlsCard.isSelected = true


        binding.resizeEmptyCard.isSelected = true

        binding.orientationCard.isSelected = true

        binding.recordingCard.isSelected = true

        binding.bgCard.isSelected = true

        binding.resizeEmptyCardImg.isSelected = true

        binding.colorEmptyCardImg.isSelected = true

        binding.blurCardImg.isSelected = true

        binding.customControlsCardImg.isSelected = true

        binding.orientationCardImg.isSelected = true

        binding.recordingCardImg.isSelected = true

        binding.bgCardImg.isSelected = true



        binding.resizeEmptyCard.isEnabled = true

        binding.colorEmptyCard.isEnabled = true

        binding.blurBgCard.isEnabled = true

        binding.customControlsCard.isEnabled = true

        binding.orientationCard.isEnabled = true

        binding.recordingCard.isEnabled = true

        binding.bgCard.isEnabled = true

        // Runs only while an AccService instance exists; with accServiceHolder null it does
        // nothing.
        AccService.instance?.let { _ ->
            accServiceHolder?.enableForeverView()
        }

    }

    /**
     * Companion fields are static: they outlive any single fragment and are shared by every
     * instance.
     */
    // Follow-ups once the enable (or disable) interstitial of the switch is gone.
    fun continueAfterAd() = handleMiuiPermission()

    /**
     * Delegates to the companion version, passing this fragment.
     */
    fun showDialogSheet() = showDialogSheet(this)

    fun continueAfterInterstitial() = disableControlCenter()

    /**
     * A thin wrapper that passes the list to checkPermissionStatus.
     */
    fun arePermissionsGranted(permissions: List<Any>) = checkPermissionStatus(permissions)

    companion object : GeneralControlCompanion {

        // Enables or disables the forever view of the accessibility service
        var accServiceHolder: IslandViewManager? = null

        // Set in onViewCreated and cleared in onDestroyView only by the instance it belongs to.
        var screenListener: ActivateButtonHelper? = null

        // Whether an interstitial ad is shown when this screen is created
        var interstitialReady = false

        var interstitialShown = false

        // Told by the orientation screen after it has moved the strip.
        var orientationListener: OrientationListener? = null

        // Written by the splash, language, premium and dispatch code.
        var skipIntro = false
        var isFirstLaunch = true
        var premiumSeen = false
        var skipAdOnBack = false
        var refreshOnReturn = false

        // Shows the apply sheet, then fills it from the selection flags. The button reads applied
        // when the selected version matches isIos18ControlCenterEnabled: ios18Selected with the
        // preference true, or ios17Selected with it false. Otherwise it reads activate. With
        // neither flag set, the title and image keep their earlier values.
        fun setupApplyDialog(fragment: GeneralControlFragment)  {
            fragment.applyDialog.setContentView(fragment.applyBinding.root)
            fragment.applyDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            fragment.applyDialog.show()
            // The ios17 branch sets a static image, and the ios18 branch sets a raw animation on
            // the same view.
            if (fragment.ios17Selected) {
                fragment.applyBinding.iosVersionTv.text = fragment.getString(R.string.i0s_17)
                fragment.applyBinding.previewAnim.setImageResource(R.drawable.ios_17_preview_image)
            }
            else if (fragment.ios18Selected) {
                fragment.applyBinding.iosVersionTv.text = fragment.getString(R.string.i0s_18_3)
                fragment.applyBinding.previewAnim.setAnimation(R.raw.ios_18_anim)
            }
            if (fragment.ios18Selected && fragment.sharedPrefs.isIos18ControlCenterEnabled()){
                fragment.applyBinding.activateBtn.text = fragment.getString(R.string.applied)
            }
            else if (fragment.ios17Selected && !fragment.sharedPrefs.isIos18ControlCenterEnabled()){
                fragment.applyBinding.activateBtn.text = fragment.getString(R.string.applied)
            } else {
                fragment.applyBinding.activateBtn.text = fragment.getString(R.string.activate)
            }
            // Both flags are reset after use, so reopening without a new selection shows activate.
            fragment.ios18Selected = false
            fragment.ios17Selected = false

            fragment.applyBinding.activateBtn.setOnClickListener(GeneralControlClickListener(fragment, 11))

            fragment.applyBinding.iosVersionTv.setOnClickListener(GeneralControlClickListener(fragment, 12))

            // The dismiss listeners for both this sheet and the preview sheet are replaced on each
            // call, with codes 0 and 1.
            fragment.applyDialog.setOnDismissListener(
                GeneralControlDismissListener(fragment, 0)
            )
            fragment.previewDialog.setOnDismissListener(
                GeneralControlDismissListener(fragment, 1)
            )
        }

        // Shows the preview sheet, left at its default expansion. It then wires close (code 8),
        // apply (code 9) and the four image taps through ControlSheetLambda codes 18 to 21.
        fun setupPreviewDialog(fragment: GeneralControlFragment) {
            fragment.previewDialog.setContentView(fragment.previewBinding.root)
            fragment.previewDialog.show()


            fragment.previewBinding.closeBtn.setOnClickListener(GeneralControlClickListener(fragment,8))

            fragment.previewBinding.applyBtn.setOnClickListener(GeneralControlClickListener(fragment,9))

            fragment.previewBinding.ios17Image.safeClick(ControlSheetLambda(fragment,18))

            fragment.previewBinding.ios18Image.safeClick(ControlSheetLambda(fragment,19))

            fragment.previewBinding.ios17EyeImage.safeClick(ControlSheetLambda(fragment,20))

            fragment.previewBinding.ios18EyeImage.safeClick(ControlSheetLambda(fragment,21))

        }

        // Opens the color picker on the stored color, with presets, shades and the alpha slider
        // off. It is shown through childFragmentManager under a fixed tag, and dialog id 0
        // identifies this picker in the result callback.
        fun showColorPicker(fragment: GeneralControlFragment){
            val initialColor = fragment.sharedPrefs.getSelectedColor()
            val builder = ColorPickerDialog.newBuilder()
            builder.setDialogType(ColorPickerDialog.TYPE_CUSTOM)
            builder.setAllowCustom(true)
            builder.setDialogId(0)
            builder.setColor(initialColor)
            builder.setShowColorShades(false)
            builder.setAllowPresets(false)
            builder.setColorShape(1)
            builder.setShowAlphaSlider(false)
            builder.setSelectedButtonText(R.string.apply)
            builder.setDialogTitle(R.string.colorPicker)
            builder.create().show(
                fragment.childFragmentManager,
                "color-picker-dialog",
            )
        }

        // Shows the two-button sheet with continue marked selected; cancel and continue are told
        // apart by codes 6 and 7.
        fun showDialogSheet(fragment: GeneralControlFragment) {

            fragment.sheetDialog.setContentView(fragment.dialogContentBinding.root)
            fragment.sheetDialog.show()
            fragment.dialogContentBinding.continueBtn.isSelected = true
            fragment.dialogContentBinding.cancelBtn.setOnClickListener(GeneralControlClickListener(fragment,6))
            fragment.dialogContentBinding.continueBtn.setOnClickListener(GeneralControlClickListener(fragment,7))
        }

    }

}
