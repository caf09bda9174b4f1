/*
 * Handles two switches on the video recording screen, chosen by type: 0 is the advanced-options
 * switch and any other value is the voice-recording switch. Turning the advanced switch on
 * inflates the options panel and fills its bitrate and frame-rate labels from the stored
 * preferences; turning it off hides the stub view. Turning the voice switch on stores
 * voiceRecordingStatus as true only if RECORD_AUDIO is already granted. Otherwise it requests the
 * permission and sets the panel's audio switch back to off. Turning it off stores false.
 */
package app.recording

import android.Manifest.permission.RECORD_AUDIO
import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment
import androidx.core.content.ContextCompat

class RecordingSwitchListener (val fragment: VideoRecordingFragment, val type: Int): CompoundButton.OnCheckedChangeListener{

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    when (type) {

                        //advanced options switch
                        0 -> {

                            // This reference is used only to hide the stub; showing it again goes
                            // through inflateAdvancedOptions.
                            val view = fragment.binding.advancedOptionsStub


                            if (isChecked) {

                                Log.d(
                                    fragment.TAG,
                                    "initListeners: null check ${fragment.binding.advancedOptionsStub.parent}"
                                )
                                fragment.inflateAdvancedOptions()
                                // advancedOptions is nullable, so the labels are set only when
                                // inflation produced it; a stored bitrate of 4000 shows as "4000
                                // kbps".
                                fragment.advancedOptions?.tvBitrateValue?.text =
                                    "${fragment.mySharedPrefs.getRecordingBitRate()} kbps"
                                fragment.advancedOptions?.tvFrameRateValue?.text =
                                    "${fragment.mySharedPrefs.getRecordingFrameRate()} fps"

                            } else {
                                view.visibility = View.GONE
                            }
                        }


                        //voice recording switch
                        else -> {
                            if (isChecked) {
                                val activity = fragment.activity
                                // A null activity skips the permission check and falls through to
                                // the request branch, the same as a denied permission.
                                if (activity != null && ContextCompat.checkSelfPermission(
                                        activity, RECORD_AUDIO
                                    ) == PackageManager.PERMISSION_GRANTED
                                ) {
                                    //voice recording already granted
                                    fragment.mySharedPrefs.editor.apply {
                                        putBoolean("voiceRecordingStatus", true)
                                        apply()
                                    }
                                } else {
                                    // The stored preference is left unchanged here, and
                                    // useAudioBgSwitch is reset to off while the request is
                                    // pending.
                                    fragment.permissionLauncher.launch(RECORD_AUDIO)
                                    fragment.advancedOptions?.useAudioBgSwitch?.let {
                                        it.isChecked = false
                                    }
                                }


                            } else {
                                // Turning the switch off always stores false, whatever the
                                // permission state.
                                fragment.mySharedPrefs.editor.apply {
                                    putBoolean("voiceRecordingStatus", false)
                                    apply()
                                }

                            }
                        }
                    }

    }


}
