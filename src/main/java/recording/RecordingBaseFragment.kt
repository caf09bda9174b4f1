package recording

import android.content.Context
import app.permissions2.PermissionFragment
import com.example.controlcenter.MyApplication
import com.example.controlcenter.ui.fragments.home.recording.VideoRecordingFragment

/** Base of the recording settings: injects the prefs and asks for the microphone. */
abstract class RecordingBaseFragment : PermissionFragment() {
    val permissionLauncher get() = microphonePermissionLauncher

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (this as VideoRecordingFragment).mySharedPrefs = MyApplication.from(context).sharedPrefs()
    }
}
