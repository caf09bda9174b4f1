/*
 * Handles clicks on the recording settings of VideoRecordingFragment, branching on the option code
 * fixed at construction. Code 0 navigates to general control, 1 opens the resolution dialog, 2 the
 * bitrate dialog, and any other code the frame-rate dialog. Each dialog is built the same way:
 * inflate its binding and create a non-cancelable AlertDialog with a transparent window
 * background. It then hides choices the device cannot use and pre-checks the value read from the
 * fragment's mySharedPrefs. Last, it attaches per-choice listeners, a save listener and a close
 * listener, all sharing that one binding, and calls show.
 */
package app.recording

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment
import app.ui.binding.BitrateDialogBinding
import app.ui.binding.FrameRateDialogBinding
import app.ui.binding.ResolutionDialogBinding
import app.dordaro.MultiActionClickListener
import app.util2.DeviceUtils

class RecordingOptionsListener(val fragment: VideoRecordingFragment, val option: Int) : View.OnClickListener{

    override fun onClick(view: View?) {
        when (option) {
            0 -> {
                fragment.navigateToGeneralControl()
            }
            1 -> {
                // The resolution dialog opens only while the fragment's resolutionCheckBox is
                // checked; otherwise this click does nothing.
                if(fragment.binding.resolutionCheckBox.isChecked) {
                    val binding = ResolutionDialogBinding.inflate(fragment.layoutInflater)
                    val dialog = AlertDialog.Builder(fragment.requireContext()).setView(binding.root).create()
                    // Back presses and outside touches cannot dismiss the dialog, so it closes
                    // only through code such as the ivClose listener below.
                    dialog.setCancelable(false)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // Without an attached activity this block is skipped: the dialog still shows,
                    // but every resolution stays visible and nothing is pre-checked.
                    fragment.activity?.let {
                        val allData = DeviceUtils.allPackages
                        val screenSize = it.resources.configuration.orientation
                        var sizes: Pair<Int, Int>

                        val wm = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = wm.defaultDisplay

                        // getRealSize fills the Point with the full size of the default display in
                        // its current orientation.
                        val metrics = Point()
                        display.getRealSize(metrics)

                        val mWidthPixels = metrics.x
                        val mHeightPixels = metrics.y

                        // Swapping in landscape gives the width and height as measured in
                        // portrait. For example, a landscape real size of 2340x1080 becomes width
                        // 1080 and height 2340.
                        if(screenSize == Configuration.ORIENTATION_PORTRAIT){
                            sizes = Pair(mWidthPixels, mHeightPixels)
                        }
                        else{
                            sizes = Pair(mHeightPixels, mWidthPixels)
                        }
                        val width = sizes.first
                        val height = sizes.second
                        Log.d(fragment.TAG, "resolutionDialogInit: width is $width and height is $height and sizes is $sizes")

                        // The ranges overlap and when takes the first match. Width 1080 lands in
                        // the first branch and keeps 1920x1080, while 720 lands in the second and
                        // hides only 1920x1080. A width outside 480..1920, such as 2160 or 400,
                        // matches no branch and leaves every option visible.
                        when (width) {
                            in 1080..1920 -> {
                                binding.cb1920x1080.visibility = View.VISIBLE
                            }
                            in 720..1080 -> {
                                binding.cb1920x1080.visibility = View.GONE
                            }
                            in 480..720 -> {
                                binding.cb1920x1080.visibility = View.GONE
                                binding.cb1280x720.visibility = View.GONE
                            }
                        }

                        // The stored resolution is 0 for the recommended choice or a line count
                        // such as 720; any other value leaves every box unchecked.
                        when (fragment.mySharedPrefs.getRecordingResolution()) {
                            0 -> {
                                binding.cbRecommended.isChecked = true
                            }
                            240 -> {
                                binding.cb320x240.isChecked = true
                            }
                            480 -> {
                                binding.cb640x480.isChecked = true
                            }
                            720 -> {
                                binding.cb1280x720.isChecked = true
                            }
                            1080 -> {
                                binding.cb1920x1080.isChecked = true
                            }
                        }
                        // The maximum camera frame rate is only logged here; it does not affect
                        // the resolution choices.
                        val mFrameRate = DeviceUtils.getMaxCameraFrameRate(fragment.requireContext())
                        Log.d(fragment.TAG,"resolutionDialogInit frame rate: $mFrameRate")
                    }

                    // Save uses MultiActionClickListener with code 4 and passes it the binding,
                    // fragment and dialog. The bitrate and frame-rate dialogs use codes 3 and 2.
                    binding.btnSave.setOnClickListener(
                        MultiActionClickListener(
                            4,
                            binding,
                            fragment,
                            dialog
                        )
                    )
                    // DialogDismissListener dismisses in every branch, so the code passed here
                    // does not change what the close button does.
                    binding.ivClose.setOnClickListener(DialogDismissListener(dialog, 2))
                    // Each resolution box gets a ResolutionOptionListener sharing this binding,
                    // with indexes 0 to 4 running from recommended up to 1920x1080.
                    binding.cbRecommended.setOnClickListener(
                        ResolutionOptionListener(
                            fragment,
                            binding,
                            0
                        )
                    )
                    binding.cb320x240.setOnClickListener(
                        ResolutionOptionListener(
                            fragment,
                            binding,
                            1
                        )
                    )
                    binding.cb640x480.setOnClickListener(
                        ResolutionOptionListener(
                            fragment,
                            binding,
                            2
                        )
                    )
                    binding.cb1280x720.setOnClickListener(
                        ResolutionOptionListener(
                            fragment,
                            binding,
                            3
                        )
                    )
                    binding.cb1920x1080.setOnClickListener(
                        ResolutionOptionListener(
                            fragment,
                            binding,
                            4
                        )
                    )
                    // Showing last means every listener is already attached when the dialog
                    // appears.
                    dialog.show()
                }
            }
            2 -> {
                val binding = BitrateDialogBinding.inflate(fragment.layoutInflater)
                val dialog = AlertDialog.Builder(fragment.requireContext()).setView(binding.root).create()
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))


                // A stored bitrate that matches none of the nine values falls back to checking
                // cb1200.
                when(fragment.mySharedPrefs.getRecordingBitRate()){
                    1200->binding.cb1200.isChecked = true
                    1600->binding.cb1600.isChecked = true
                    2000->binding.cb2000.isChecked = true
                    2500->binding.cb2500.isChecked = true
                    5000->binding.cb5000.isChecked = true
                    10000->binding.cb10000.isChecked = true
                    15000->binding.cb15000.isChecked = true
                    20000->binding.cb20000.isChecked = true
                    25000->binding.cb25000.isChecked = true
                    else->binding.cb1200.isChecked = true
                }

                binding.btnSave.setOnClickListener(MultiActionClickListener(3, binding, fragment, dialog))
                binding.ivClose.setOnClickListener(DialogDismissListener(dialog, 1))
                // cb1200 through cb20000 get indexes 1 to 8 in ascending order, and cb25000 gets
                // 0. Any change to this order must match how BitrateOptionListener reads the
                // index.
                binding.cb1200.setOnClickListener(BitrateOptionListener(fragment, binding, 1))
                binding.cb1600.setOnClickListener(BitrateOptionListener(fragment, binding, 2))
                binding.cb2000.setOnClickListener(BitrateOptionListener(fragment, binding, 3))
                binding.cb2500.setOnClickListener(BitrateOptionListener(fragment, binding, 4))
                binding.cb5000.setOnClickListener(BitrateOptionListener(fragment, binding, 5))
                binding.cb10000.setOnClickListener(BitrateOptionListener(fragment, binding, 6))
                binding.cb15000.setOnClickListener(BitrateOptionListener(fragment, binding, 7))
                binding.cb20000.setOnClickListener(BitrateOptionListener(fragment, binding, 8))
                binding.cb25000.setOnClickListener(BitrateOptionListener(fragment, binding, 0))
                dialog.show()

            }
            else -> {
                val binding = FrameRateDialogBinding.inflate(fragment.layoutInflater)
                val dialog = AlertDialog.Builder(fragment.requireContext()).setView(binding.root).create()
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // Choices above the device's maximum camera frame rate are hidden. Without an
                // activity the check is skipped and all six boxes stay visible.
                fragment.activity?.let {
                    // The exact cases hide every box above the listed rate; for example, 30 hides
                    // 60, 90 and 120. The else branch only tests the 60, 90 and 120 thresholds. A
                    // maximum of 50 hides those three but keeps 25 and 30, a maximum of 20 also
                    // keeps 25 and 30, and 120 or more hides nothing.
                    when(val maxRate = DeviceUtils.getMaxCameraFrameRate(it)){
                        60->{
                            binding.cb90.visibility = View.GONE
                            binding.cb120.visibility = View.GONE
                        }
                        30->{
                            binding.cb60.visibility = View.GONE
                            binding.cb90.visibility = View.GONE
                            binding.cb120.visibility = View.GONE
                        }
                        25->{
                            binding.cb30.visibility = View.GONE
                            binding.cb60.visibility = View.GONE
                            binding.cb90.visibility = View.GONE
                            binding.cb120.visibility = View.GONE
                        }
                        90->{
                            binding.cb120.visibility = View.GONE
                        }
                        15->{
                            binding.cb25.visibility = View.GONE
                            binding.cb30.visibility = View.GONE
                            binding.cb60.visibility = View.GONE
                            binding.cb90.visibility = View.GONE
                            binding.cb120.visibility = View.GONE
                        }
                        else->{
                            if (maxRate < 60) binding.cb60.visibility = View.GONE
                            if (maxRate < 90) binding.cb90.visibility = View.GONE
                            if (maxRate < 120) binding.cb120.visibility = View.GONE
                        }
                    }
                }

                // Stored rates outside the six listed values fall back to checking cb30.
                when(fragment.mySharedPrefs.getRecordingFrameRate()){
                    15->binding.cb15.isChecked = true
                    25->binding.cb25.isChecked = true
                    30->binding.cb30.isChecked = true
                    60->binding.cb60.isChecked = true
                    90->binding.cb90.isChecked = true
                    120->binding.cb120.isChecked = true
                    else->binding.cb30.isChecked = true
                }

                // Save uses action code 2, and the close listener dismisses as in the other
                // dialogs.
                binding.btnSave.setOnClickListener(MultiActionClickListener(2, binding, fragment, dialog))
                binding.ivClose.setOnClickListener(DialogDismissListener(dialog, 0))
                // Indexes 0 to 5 follow FrameRateOptionListener's mapping from cb15 up to cb120,
                // so reordering here changes which box a click checks.
                binding.cb15.setOnClickListener(FrameRateOptionListener(fragment, binding, 0))
                binding.cb25.setOnClickListener(FrameRateOptionListener(fragment, binding, 1))
                binding.cb30.setOnClickListener(FrameRateOptionListener(fragment, binding, 2))
                binding.cb60.setOnClickListener(FrameRateOptionListener(fragment, binding, 3))
                binding.cb90.setOnClickListener(FrameRateOptionListener(fragment, binding, 4))
                binding.cb120.setOnClickListener(FrameRateOptionListener(fragment, binding, 5))
                dialog.show()

            }
        }

    }
}
