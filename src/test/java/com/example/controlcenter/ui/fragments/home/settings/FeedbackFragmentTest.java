/*
 * Checks that submitting feedback starts a chooser wrapping an email intent. The test ticks one
 * chip in each group and types details first. The email must carry the expected recipient first in
 * EXTRA_EMAIL and a body containing the details line. A fake mail activity matching ACTION_SEND
 * with message/rfc822 is installed so the send has an app to resolve to.
 */
package com.example.controlcenter.ui.fragments.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.ui.activities.MainActivity;
import com.example.controlcenter.ui.fragments.home.HomeScreens;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    @Test
    public void submitStartsAnEmailCarryingTheFeedback() throws Exception {
        // A mail app that takes the message.
        HomeScreens.installActivity(new ComponentName("com.example.mail", "com.example.mail.Compose"),
                new IntentFilter(Intent.ACTION_SEND, "message/rfc822"), Intent.CATEGORY_DEFAULT);
        try (ActivityController<MainActivity> controller = HomeScreens.start()) {
            FeedbackFragment fragment = (FeedbackFragment) HomeScreens.open(controller, R.id.feedbackFragment);
            check(fragment.getBinding().firstChipGroup);
            check(fragment.getBinding().secondChipGroup);
            fragment.getBinding().details.setText("Swipe is slow");

            fragment.getBinding().submitButton.performClick();

            // The started activity is the chooser, not the email itself.
            Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The email intent travels as the chooser's EXTRA_INTENT.
            Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Only the first recipient is checked.
            assertEquals("feedback@controlpanel.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Details: Swipe is slow"));
        }
    }

    /**
     * Ticks the first child of a group; the cast assumes that child is a Chip.
     */
    private static void check(ChipGroup group) {
        ((Chip) group.getChildAt(0)).setChecked(true);
    }
}
