/*
 * Opens the premium screen and checks that its label offers the three-day trial and that tapping
 * it finishes the activity.
 */
package com.example.controlcenter.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewPremiumActivityTest {

    @Test
    public void showsTrialOfferAndClosesOnIt() {
        NewPremiumActivity activity = Robolectric.buildActivity(NewPremiumActivity.class).setup().get();
        // Compared with the string resource, so the check holds in any locale the test runs in.
        assertEquals(activity.getString(com.control.center.ioscontrol.R.string.start_3_day_free_trial),
                activity.getBinding().label.getText().toString());
        activity.getBinding().label.performClick();
        assertTrue(activity.isFinishing());
    }
}
