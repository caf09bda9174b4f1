/*
 * Checks that, in advanced recording mode, picking the 10000 option in the bitrate dialog and
 * saving stores the int 10000 under "recordingBitRate". The row must then read "10000 kbps".
 */
package com.example.controlcenter.ui.fragments.home.recording;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.HomeScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.ControlCenterPrefs;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordingFragmentTest {

    @Test
    public void pickedBitrateIsStoredUnderTheNameTheRecorderReads() {
        SharedPreferences prefs = new ControlCenterPrefs(RuntimeEnvironment.getApplication()).getPreferences();
        // Stored before the activity starts, so the fragment builds its advanced options with the
        // mode already on.
        prefs.edit().putBoolean("isAdvanceRecordingModeOn", true).commit();
        try (ActivityController<MainActivity> controller = HomeScreens.start()) {
            VideoRecordingFragment fragment = (VideoRecordingFragment) HomeScreens.open(controller, R.id.videoRecordingFragment);

            fragment.getAdvancedOptions().bitrateLl.performClick();
            // The most recent dialog is the one the row click just opened; its checkbox and save
            // button are found by id on it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.cb10000).performClick();
            dialog.findViewById(R.id.btnSave).performClick();

            // Default 0 means a missing key fails the check.
            assertEquals(10000, prefs.getInt("recordingBitRate", 0));
            assertEquals("10000 kbps", fragment.getAdvancedOptions().tvBitrateValue.getText().toString());
        }
    }
}
