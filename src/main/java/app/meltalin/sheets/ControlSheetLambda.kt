/*
 * Builds the views, dialogs and bindings that a GeneralControlFragment shows, and runs its click
 * handlers; each instance does one job, chosen by caseId, when it is invoked as a zero-argument
 * function. Cases 0, 2, 4, 16 and 22 inflate a layout and check it before returning a binding.
 * Cases 1, 3, 5, 17, 23 and any unlisted id return a new BottomSheetDialog, and case 24 returns a
 * permission sheet binding. The remaining ids run handleAction, which posts analytics through
 * MainActivity and changes the fragment's previewBinding, its shared preferences and its
 * ios17Selected and ios18Selected flags.
 */
package app.meltalin.sheets

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.AdHelper
import app.ui.binding.ControlLayoutBinding
import app.ui.binding.HowToUseSheetBinding
import app.ui.binding.IosPreviewBinding
import app.ui.binding.PermissionSheetBinding
import app.ui.binding.TwoButtonBinding
import app.ui.binding.VideoSheetBinding
import db.NavigationHelper
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.control.center.ioscontrol.R
import com.example.controlcenter.ui.activities.MainActivity
import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Lambda

/**
 * Lazy view/dialog factories and click handlers of [GeneralControlFragment];
 * [caseId] selects which one runs.
 */
class ControlSheetLambda(val fragment: GeneralControlFragment, val caseId: Int) : Lambda<Any>(0), () -> Any {
    /**
     * The result is typed Any, so each caller must cast it to the type its case returns: a
     * binding, a BottomSheetDialog, or Unit for the click ids.
     */
    override operator fun invoke(): Any {
        return when (caseId) {
            0 -> {
                // The layout is inflated with no parent and attachToRoot false, so the view comes
                // back detached and the caller decides where to place it.
                val inflated = fragment.getLayoutInflater()
                    .inflate(R.layout.dynamic_island_video_bottom_sheet, null, false)
                // idVal holds the first required id found missing. Every path through the checks
                // either returns a binding or assigns idVal, so the throw below always has an id
                // to report.
                val idVal: Int
                // Lookups run in a fixed order and stop at the first missing child. For example,
                // if activate_notch_now exists but bottom_sheet_icon does not, idVal becomes
                // bottom_sheet_icon and the later ids are never looked up.
                val btnOk: MaterialButton? = ViewBindings.findChildViewById(inflated, R.id.activate_notch_now)
                if (btnOk == null) {
                    idVal = R.id.activate_notch_now
                } else {
                    val ivIcon: ImageView? = ViewBindings.findChildViewById(inflated, R.id.bottom_sheet_icon)
                    if (ivIcon == null) {
                        idVal = R.id.bottom_sheet_icon
                    } else {
                        val mainHolder: ConstraintLayout? = ViewBindings.findChildViewById(inflated, R.id.constraint_layout)
                        if (mainHolder == null) {
                            idVal = R.id.constraint_layout
                        } else {
                            val videoView: PlayerView? = ViewBindings.findChildViewById(inflated, R.id.exoPlayerView)
                            if (videoView == null) {
                                idVal = R.id.exoPlayerView
                            } else {
                                val tvSheetTitle: TextView? = ViewBindings.findChildViewById(inflated, R.id.textView13)
                                if (tvSheetTitle == null) {
                                    idVal = R.id.textView13
                                } else {
                                    val tvSheetSubText: TextView? = ViewBindings.findChildViewById(inflated, R.id.tv_video)
                                    if (tvSheetSubText != null) {
                                        // All six ids must be present for this return. The binding
                                        // takes the root and three of the found views, and the
                                        // cast needs the layout's root to be a ConstraintLayout,
                                        // otherwise it throws ClassCastException.
                                        return VideoSheetBinding(
                                            inflated as ConstraintLayout,
                                            btnOk,
                                            videoView,
                                            tvSheetSubText
                                        )
                                    }
                                    idVal = R.id.tv_video
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the id into its full package:type/entry name, so the
                // message shows which view is missing rather than a raw integer.
                throw NullPointerException(
                    "Missing required view with ID: " + inflated.getResources().getResourceName(idVal)
                )
            }
            // Returns a new dialog that has no content and has not been shown; case 3, case 5,
            // case 17, case 23 and the else branch return the same.
            1 -> createSheetDialog()
            2 -> {
                // The exit dialog layout is checked the same way: the first of its six ids that is
                // missing ends up in the exception message.
                val inflated = fragment.getLayoutInflater()
                    .inflate(R.layout.exit_dialog_layout, null, false)
                val idVal: Int
                // The ids are checked in this order: cancel button, image holder, exit button,
                // icon, message, message body.
                val btnCancel: MaterialButton? = ViewBindings.findChildViewById(inflated, R.id.exit_dialog_cancel)
                if (btnCancel == null) {
                    idVal = R.id.exit_dialog_cancel
                } else {
                    val rootView: ConstraintLayout? = ViewBindings.findChildViewById(inflated, R.id.exit_dialog_cl_img)
                    if (rootView == null) {
                        idVal = R.id.exit_dialog_cl_img
                    } else {
                        val btnExit: MaterialButton? = ViewBindings.findChildViewById(inflated, R.id.exit_dialog_exit)
                        if (btnExit == null) {
                            idVal = R.id.exit_dialog_exit
                        } else {
                            val ivIcon: ImageView? = ViewBindings.findChildViewById(inflated, R.id.exit_dialog_icon)
                            if (ivIcon == null) {
                                idVal = R.id.exit_dialog_icon
                            } else {
                                val tvTitle: TextView? = ViewBindings.findChildViewById(inflated, R.id.exit_dialog_message)
                                if (tvTitle == null) {
                                    idVal = R.id.exit_dialog_message
                                } else {
                                    val tvMessage: TextView? =
                                        ViewBindings.findChildViewById(inflated, R.id.exit_dialog_message_body)
                                    if (tvMessage != null) {
                                        // TwoButtonBinding gets only the root and the two buttons,
                                        // although all six ids have to exist before this line is
                                        // reached.
                                        return TwoButtonBinding(
                                            inflated as ConstraintLayout,
                                            btnCancel,
                                            btnExit
                                        )
                                    }
                                    idVal = R.id.exit_dialog_message_body
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + inflated.getResources().getResourceName(idVal)
                )
            }
            3 -> createSheetDialog()
            4 -> {
                // The how-to-use layout must hold all five ids below. The binding takes the root
                // and four of them: button, description, Lottie view and title.
                val inflated = fragment.getLayoutInflater()
                    .inflate(R.layout.how_to_use_sheet_layout, null, false)
                val idVal: Int
                val btnGotIt: MaterialButton? = ViewBindings.findChildViewById(inflated, R.id.got_it_btn)
                if (btnGotIt == null) {
                    idVal = R.id.got_it_btn
                } else {
                    val tvDescription: TextView? =
                        ViewBindings.findChildViewById(inflated, R.id.how_to_use_description)
                    if (tvDescription == null) {
                        idVal = R.id.how_to_use_description
                    } else {
                        // The header is looked up as a LottieAnimationView, so the view with this
                        // id in the layout must be of that type or a subclass of it.
                        val iconsHeaderIcon: LottieAnimationView? =
                            ViewBindings.findChildViewById(inflated, R.id.how_to_use_lottie)
                        if (iconsHeaderIcon == null) {
                            idVal = R.id.how_to_use_lottie
                        } else {
                            val tvTitle: TextView? =
                                ViewBindings.findChildViewById(inflated, R.id.how_to_use_title)
                            if (tvTitle == null) {
                                idVal = R.id.how_to_use_title
                            } else {
                                val ivIcon: ImageView? =
                                    ViewBindings.findChildViewById(inflated, R.id.iv_bottom_sheet_icon)
                                if (ivIcon != null) {
                                    return HowToUseSheetBinding(
                                        inflated as ConstraintLayout,
                                        btnGotIt,
                                        tvDescription,
                                        iconsHeaderIcon,
                                        tvTitle
                                    )
                                }
                                idVal = R.id.iv_bottom_sheet_icon
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + inflated.getResources().getResourceName(idVal)
                )
            }
            5 -> createSheetDialog()
            // These click ids produce no object: handleAction runs their handler, and invoke
            // returns Unit. Ids 16 and 17 are sent elsewhere, so from here handleAction's last
            // branch runs only for 21.
            6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 18, 19, 20, 21 -> handleAction()
            16 -> {
                // The control layout must hold eight ids, checked from bottom_sheet_icon down to
                // textView5. ControlLayoutBinding gets the root, the activate view, the close icon
                // and the four iOS 17 and iOS 18 images.
                val inflated = fragment.getLayoutInflater()
                    .inflate(R.layout.control_layout_bottom_sheet, null, false)
                val idVal: Int
                val ivIcon: ImageView? = ViewBindings.findChildViewById(inflated, R.id.bottom_sheet_icon)
                if (ivIcon == null) {
                    idVal = R.id.bottom_sheet_icon
                } else {
                    // btn_activate is looked up as a plain TextView in this layout. Case 22 looks
                    // up the same id as a MaterialButton in a different layout.
                    val btnActivate: TextView? = ViewBindings.findChildViewById(inflated, R.id.btn_activate)
                    if (btnActivate == null) {
                        idVal = R.id.btn_activate
                    } else {
                        val ivClose: ImageView? = ViewBindings.findChildViewById(inflated, R.id.btn_close)
                        if (ivClose == null) {
                            idVal = R.id.btn_close
                        } else {
                            val ios17EyeImage: ImageView? =
                                ViewBindings.findChildViewById(inflated, R.id.ios_17_eye_image)
                            if (ios17EyeImage == null) {
                                idVal = R.id.ios_17_eye_image
                            } else {
                                val ios17Image: ImageView? =
                                    ViewBindings.findChildViewById(inflated, R.id.ios_17_image)
                                if (ios17Image == null) {
                                    idVal = R.id.ios_17_image
                                } else {
                                    val ios18EyeImage: ImageView? =
                                        ViewBindings.findChildViewById(inflated, R.id.ios_18_eye_image)
                                    if (ios18EyeImage == null) {
                                        idVal = R.id.ios_18_eye_image
                                    } else {
                                        val ios18Image: ImageView? =
                                            ViewBindings.findChildViewById(inflated, R.id.ios_18_image)
                                        if (ios18Image == null) {
                                            idVal = R.id.ios_18_image
                                        } else {
                                            val tvText: TextView? =
                                                ViewBindings.findChildViewById(inflated, R.id.textView5)
                                            if (tvText != null) {
                                                // The binding is returned only after textView5, the
                                                // last id in the chain, has been found.
                                                return ControlLayoutBinding(
                                                    inflated as ConstraintLayout,
                                                    btnActivate,
                                                    ivClose,
                                                    ios17EyeImage,
                                                    ios17Image,
                                                    ios18EyeImage,
                                                    ios18Image
                                                )
                                            }
                                            idVal = R.id.textView5
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + inflated.getResources().getResourceName(idVal)
                )
            }
            17 -> createSheetDialog()
            22 -> {
                // The preview layout must hold four ids. The binding takes the root, the button,
                // the title and the Lottie view named videoView.
                val inflated = fragment.getLayoutInflater()
                    .inflate(R.layout.ios_preview_bottom_sheet, null, false)
                val idVal: Int
                val btnOk: MaterialButton? = ViewBindings.findChildViewById(inflated, R.id.btn_activate)
                if (btnOk == null) {
                    idVal = R.id.btn_activate
                } else {
                    val tvSheetTitle: TextView? = ViewBindings.findChildViewById(inflated, R.id.ios_title)
                    if (tvSheetTitle == null) {
                        idVal = R.id.ios_title
                    } else {
                        val ivIcon: ImageView? =
                            ViewBindings.findChildViewById(inflated, R.id.iv_bottom_sheet_icon)
                        if (ivIcon == null) {
                            idVal = R.id.iv_bottom_sheet_icon
                        } else {
                            val videoView: LottieAnimationView? =
                                ViewBindings.findChildViewById(inflated, R.id.preview_lottie)
                            if (videoView != null) {
                                return IosPreviewBinding(
                                    inflated as ConstraintLayout,
                                    btnOk,
                                    tvSheetTitle,
                                    videoView
                                )
                            }
                            idVal = R.id.preview_lottie
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + inflated.getResources().getResourceName(idVal)
                )
            }
            23 -> createSheetDialog()
            24 -> {
                // Unlike the other layout cases, this one checks no ids itself; the inflate step
                // is left to PermissionSheetBinding.inflate, which is given the fragment's
                // inflater.
                return PermissionSheetBinding.inflate(fragment.getLayoutInflater())
            }
            else -> createSheetDialog()
        }
    }

    /**
     * Runs the click handler that caseId selects and returns nothing. Cases 6 to 11 go through an
     * interstitial, 12 navigates, 13 opens the how-to-use sheet, and 14, 15 and 18 to 21 switch
     * between the two card styles. Any id without its own branch lands in the last branch.
     */
    fun handleAction() {
        when (caseId) {
            6 -> {
                // Cases 6 to 11 share one shape: post an analytic event, then show the
                // interstitial with GeneralControlCallback(fragment, n), where n runs from 0 for case 6 up
                // to 5 for case 11. IllegalArgumentException and IllegalStateException from these
                // calls are logged at debug level and dropped, so the click has no further effect.
                try {
                    // getActivity is null once the fragment is detached. In that case, and for any
                    // activity that is not a MainActivity, the tap does nothing.
                    fragment.getActivity()?.let { fragmentActivity ->

                        if (fragmentActivity is MainActivity) {
                            // Each of cases 6 to 11 posts its own event name and passes its own
                            // click tag, so analytics can tell the cards apart.
                            fragmentActivity.postAnalytic("resize_card_clicked")
                            AdHelper.showInterstitial(
                                fragmentActivity,
                                fragmentActivity.getString(R.string.admob_interstitial),
                                false,
                                "resize_clk",
                                GeneralControlCallback(fragment, 0),
                                12
                            )
                        }
                    }

                } catch (e: IllegalArgumentException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                } catch (e: IllegalStateException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                }
            }
            7 -> {
                try {
                    fragment.getActivity()?.let { fragmentActivity ->

                        if (fragmentActivity is MainActivity) {
                            fragmentActivity.postAnalytic("custom_control_card_clicked")
                            AdHelper.showInterstitial(
                                fragmentActivity,
                                fragmentActivity.getString(R.string.admob_interstitial),
                                false,
                                "custom_control_clk",
                                GeneralControlCallback(fragment, 1),
                                12
                            )
                        }
                    }

                } catch (e: IllegalArgumentException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                } catch (e: IllegalStateException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                }
            }
            // This case has the same shape as its neighbours but no try block, so an
            // IllegalArgumentException or IllegalStateException thrown here reaches the caller
            // instead of being logged.
            8 -> {
                fragment.getActivity()?.let { fragmentActivity ->

                    if (fragmentActivity is MainActivity) {
                        fragmentActivity.postAnalytic("color_empty_card_clicked")
                        AdHelper.showInterstitial(
                            fragmentActivity,
                            fragmentActivity.getString(R.string.admob_interstitial),
                            false,
                            "color_card_clk",
                            GeneralControlCallback(fragment, 2),
                            12
                        )
                    }
                }
            }
            9 -> {
                try {
                    fragment.getActivity()?.let { fragmentActivity ->

                        if (fragmentActivity is MainActivity) {
                            fragmentActivity.postAnalytic("bg_control_card_clicked")
                            AdHelper.showInterstitial(
                                fragmentActivity,
                                fragmentActivity.getString(R.string.admob_interstitial),
                                false,
                                "bg_card_clk",
                                GeneralControlCallback(fragment, 3),
                                12
                            )
                        }
                    }

                } catch (e: IllegalArgumentException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                } catch (e: IllegalStateException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                }
            }
            10 -> {
                try {
                    fragment.getActivity()?.let { fragmentActivity ->

                        if (fragmentActivity is MainActivity) {
                            fragmentActivity.postAnalytic("orientation_card_clicked")
                            AdHelper.showInterstitial(
                                fragmentActivity,
                                fragmentActivity.getString(R.string.admob_interstitial),
                                false,
                                "orientation_clk",
                                GeneralControlCallback(fragment, 4),
                                12
                            )
                        }
                    }

                } catch (e: IllegalArgumentException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                } catch (e: IllegalStateException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                }
            }
            11 -> {
                try {
                    fragment.getActivity()?.let { fragmentActivity ->

                        if (fragmentActivity is MainActivity) {
                            fragmentActivity.postAnalytic("recording_card_clicked")
                            AdHelper.showInterstitial(
                                fragmentActivity,
                                fragmentActivity.getString(R.string.admob_interstitial),
                                false,
                                "record_clk",
                                GeneralControlCallback(fragment, 5),
                                12
                            )
                        }
                    }

                } catch (e: IllegalArgumentException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                } catch (e: IllegalStateException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                }
            }
            12 -> {
                try {
                    // The action is fired only while the current destination is
                    // generalControlFragment. A null destination, or a tap that arrives after
                    // navigation has already moved on, skips navigate instead of firing the action
                    // from another screen.
                    val currentDestination = NavigationHelper.findNavController(fragment).currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.generalControlFragment) {
                        NavigationHelper.findNavController(fragment)
                            .navigate(R.id.action_generalControlFragment_to_settingsFragment, null, null)
                    }
                } catch (e: IllegalArgumentException) {
                    // Errors from findNavController or navigate are logged at debug level under
                    // the fragment's tag2, and the tap is dropped.
                    Log.d(fragment.tag2, "initListeners: $e")
                } catch (e: IllegalStateException) {
                    Log.d(fragment.tag2, "initListeners: $e")
                }
            }
            13 -> {
                fragment.getActivity()?.let { fragmentActivity ->
                    if (fragmentActivity is MainActivity) {
                        fragmentActivity.postAnalytic("info_icon_clicked")
                    }
                }
                // The analytic event needs a MainActivity, but the how-to-use sheet opens in
                // either case.
                fragment.showHowToUseSheet(true)
                return
            }
            14 -> {
                fragment.getActivity()?.let { fragmentActivity ->
                    if (fragmentActivity is MainActivity) {
                        fragmentActivity.postAnalytic("clicked_on_ios17_card_style")
                    }
                }
                // Marks the iOS 17 card as chosen: its image is selected and its eye icon is
                // shown, and the iOS 18 image and eye icon are cleared.
                fragment.previewBinding.ios18Image.isSelected = false
                fragment.previewBinding.ios17Image.isSelected = true
                fragment.previewBinding.ios18EyeImage.setVisibility(View.GONE)
                fragment.previewBinding.ios17EyeImage.setVisibility(View.VISIBLE)
                // One flag drives both labels. isIos18ControlCenterEnabled false means this style counts as
                // applied, so this test is the inverse of case 15.
                if (!fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                    fragment.previewBinding.applyBtn
                        .setText(fragment.getString(R.string.applied))
                } else {
                    fragment.previewBinding.applyBtn
                        .setText(fragment.getString(R.string.activate))
                }
                // setupPreviewDialog is called last, after the selection, eye icons and button
                // label have been set.
                GeneralControlFragment.setupPreviewDialog(fragment)
                return
            }
            15 -> {
                fragment.getActivity()?.let { fragmentActivity ->
                    if (fragmentActivity is MainActivity) {
                        fragmentActivity.postAnalytic("clicked_on_ios18_card_style")
                    }
                }
                // This mirrors case 14 for iOS 18, with the label test reversed. For example, with
                // isIos18ControlCenterEnabled true this case shows applied, while case 14 would
                // show activate.
                fragment.previewBinding.ios18Image.isSelected = true
                fragment.previewBinding.ios17Image.isSelected = false
                fragment.previewBinding.ios18EyeImage.setVisibility(View.VISIBLE)
                fragment.previewBinding.ios17EyeImage.setVisibility(View.GONE)
                if (fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                    fragment.previewBinding.applyBtn
                        .setText(fragment.getString(R.string.applied))
                } else {
                    fragment.previewBinding.applyBtn
                        .setText(fragment.getString(R.string.activate))
                }
                GeneralControlFragment.setupPreviewDialog(fragment)
                return
            }
            18 -> {
                // isIos17CardClicked makes the first tap different: only then is the analytic
                // event posted, the flag stored and setupApplyDialog called. Later taps only
                // update the selection flags, the images and the label. For example, the first tap
                // reads false and opens the apply dialog; the next tap reads true and skips it.
                if (!fragment.sharedPrefs.getPreferences().getBoolean("isIos17CardClicked", false)) {
                    fragment.getActivity()?.let { fragmentActivity ->

                        if (fragmentActivity is MainActivity) {
                            fragmentActivity.postAnalytic("clicked_on_ios17_preview_image")
                        }
                    }
                    // The flag is written before any of the dialog or view work below, so the next
                    // tap takes the else branch.
                    val editor = fragment.sharedPrefs.editor
                    editor.putBoolean("isIos17CardClicked", true)
                    editor.apply()
                    // setupApplyDialog is called with ios17Selected already true and ios18Selected
                    // already false.
                    fragment.ios17Selected = true
                    fragment.ios18Selected = false
                    GeneralControlFragment.setupApplyDialog(fragment)
                    fragment.previewBinding.ios18Image.isSelected = false
                    fragment.previewBinding.ios17Image.isSelected = true
                    fragment.previewBinding.ios18EyeImage.setVisibility(View.GONE)
                    fragment.previewBinding.ios17EyeImage.setVisibility(View.VISIBLE)
                    if (!fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.applied))
                    } else {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.activate))
                    }
                } else {
                    fragment.ios17Selected = true
                    fragment.ios18Selected = false
                    fragment.previewBinding.ios18Image.isSelected = false
                    fragment.previewBinding.ios17Image.isSelected = true
                    fragment.previewBinding.ios18EyeImage.setVisibility(View.GONE)
                    fragment.previewBinding.ios17EyeImage.setVisibility(View.VISIBLE)
                    if (!fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.applied))
                    } else {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.activate))
                    }
                }
                return
            }
            19 -> {
                fragment.getActivity()?.let { fragmentActivity ->
                    if (fragmentActivity is MainActivity) {
                        fragmentActivity.postAnalytic("clicked_on_ios18_preview_image")
                    }
                }
                // Unlike case 18, the analytic event is posted on every tap, before the first-tap
                // check against isIos18CardClicked.
                if (!fragment.sharedPrefs.getPreferences().getBoolean("isIos18CardClicked", false)) {
                    val editor = fragment.sharedPrefs.editor
                    editor.putBoolean("isIos18CardClicked", true)
                    editor.apply()
                    // ios18Selected and ios17Selected are set before setupApplyDialog is called,
                    // so the dialog starts with iOS 18 as the chosen style.
                    fragment.ios18Selected = true
                    fragment.ios17Selected = false
                    GeneralControlFragment.setupApplyDialog(fragment)
                    fragment.previewBinding.ios18Image.isSelected = true
                    fragment.previewBinding.ios17Image.isSelected = false
                    fragment.previewBinding.ios18EyeImage.setVisibility(View.VISIBLE)
                    fragment.previewBinding.ios17EyeImage.setVisibility(View.GONE)
                    if (fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.applied))
                    } else {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.activate))
                    }
                } else {
                    // On later taps only the selection flags, images, eye icons and label change;
                    // no dialog is set up.
                    fragment.ios18Selected = true
                    fragment.ios17Selected = false
                    fragment.previewBinding.ios18Image.isSelected = true
                    fragment.previewBinding.ios17Image.isSelected = false
                    fragment.previewBinding.ios18EyeImage.setVisibility(View.VISIBLE)
                    fragment.previewBinding.ios17EyeImage.setVisibility(View.GONE)
                    if (fragment.sharedPrefs.isIos18ControlCenterEnabled()) {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.applied))
                    } else {
                        fragment.previewBinding.applyBtn
                            .setText(fragment.getString(R.string.activate))
                    }
                }
                return
            }
            20 -> {
                fragment.getActivity()?.let { fragmentActivity ->
                    if (fragmentActivity is MainActivity) {
                        fragmentActivity.postAnalytic("clicked_on_ios17_preview_image_eye_icon")
                    }
                }
                // Eye icon taps open the apply dialog every time. They use no first-tap flag and
                // leave the preview images and the label unchanged.
                fragment.ios17Selected = true
                fragment.ios18Selected = false
                GeneralControlFragment.setupApplyDialog(fragment)
                return
            }
            else -> {
                // From invoke this branch runs only for 21, the iOS 18 eye icon. Any other id
                // passed straight to handleAction also ends up here.
                fragment.getActivity()?.let { fragmentActivity ->
                    if (fragmentActivity is MainActivity) {
                        fragmentActivity.postAnalytic("clicked_on_ios18_preview_image_eye_icon")
                    }
                }
                fragment.ios18Selected = true
                fragment.ios17Selected = false
                GeneralControlFragment.setupApplyDialog(fragment)
                return
            }
        }
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so the dialog
     * cases must be invoked while it is attached. The dialog comes back empty and is not shown.
     */
    fun createSheetDialog(): BottomSheetDialog {
        return BottomSheetDialog(fragment.requireContext())
    }
}
