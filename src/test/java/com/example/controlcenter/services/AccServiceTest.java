/*
 * Checks AccService's edge strip and control panel on a 400 by 1600 dp screen. OverlayBinding's
 * helpers bind the service, drag on views, idle the looper and reach the stored preferences and
 * the open panel. Each test commits its preferences before bind, because connect reads them to
 * decide whether, where and how the strip is laid. windows lists the views the shadow window
 * manager holds, so a view counts as shown only while it is attached there.
 */
package com.example.controlcenter.services;

import static com.example.controlcenter.services.OverlayBinding.bind;
import static com.example.controlcenter.services.OverlayBinding.drag;
import static com.example.controlcenter.services.OverlayBinding.idleFor;
import static com.example.controlcenter.services.OverlayBinding.panel;
import static com.example.controlcenter.services.OverlayBinding.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import app.dordaro.DordaRoViewHelper;
import app.dordaro.DordaRoViewHelper2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AccServiceTest {

    private static List<View> windows(Context context) {
        ShadowWindowManagerImpl shadow = Shadow.extract(context.getSystemService(WindowManager.class));
        return shadow.getViews();
    }

    /** On connect the strip is laid on the stored side with the stored size, colour and opacity. */
    @Test
    public void connectLaysStripOnStoredSide() throws Exception {
        // With LEFT, a stored width of 600 and a stored height of 24, the side strip comes out 24
        // wide and 600 tall, so the stored pair is swapped for a vertical edge.
        prefs().edit().putBoolean("isControlCenterEnabled", true).putString("orientation", "LEFT")
                .putFloat("resizeWidth", 600f).putFloat("resizeHeight", 24f)
                .putFloat("resizeOpacity", 0.5f).putInt("selectedColor", Color.RED).commit();

        AccService service = bind();

        View strip = service.foreverView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) strip.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type);
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        assertEquals(24, params.width);
        assertEquals(600, params.height);
        assertEquals(0.5f, strip.getAlpha(), 0f);
        assertEquals(Color.RED, ((ColorDrawable) strip.getBackground()).getColor());
        List<View> windows = windows(service);
        assertTrue(windows.contains(strip));
        // The helper's reference view is attached as its own window beside the strip.
        assertTrue(windows.contains(service.getForeverViewHelper().getReferenceView()));
    }

    /** After a boot the receiver puts the strip back when the control centre is on. */
    @Test
    public void bootReEnablesStrip() throws Exception {
        prefs().edit().putBoolean("isControlCenterEnabled", false).commit();
        AccService service = bind();
        // With the switch off at connect, no strip is laid.
        assertNull(service.foreverView());

        prefs().edit().putBoolean("isControlCenterEnabled", true).commit();
        // Only the switch changes before the boot broadcast, so the strip appearing afterwards
        // comes from the receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        OverlayBinding.idle();

        assertTrue(windows(service).contains(service.foreverView()));
    }

    /** iOS 18 style: a swipe down the top strip opens the panel, a tap outside its cards closes it. */
    @Test
    public void ios18PanelOpensOnSwipeAndClosesOnTap() throws Exception {
        prefs().edit().putBoolean("isControlCenterEnabled", true).putString("orientation", "TOP")
                .putBoolean("isIos18ControlCenterEnabled", true).commit();
        AccService service = bind();

        // The swipe is dispatched to the helper's reference view rather than to the strip.
        drag(service.getForeverViewHelper().getReferenceView(), 200, 5, 0, 200);
        DordaRoViewHelper panel = panel();
        // Comparing getClass checks the exact class, so a DordaRoViewHelper2 here would fail.
        assertEquals(DordaRoViewHelper.class, panel.getClass());
        View root = panel.rootView;
        assertNotNull(root);
        assertTrue(windows(service).contains(root));

        // A drag with no movement, 20 px from the left and 20 px above the display's bottom,
        // serves as a tap away from the cards.
        drag(root, 20, root.getResources().getDisplayMetrics().heightPixels - 20, 0, 0);
        OverlayBinding.idle();

        // Closing clears the helper's rootView as well as removing the window.
        assertNull(panel.rootView);
        assertTrue(!windows(service).contains(root));
    }

    /** Legacy style: a swipe in from the right strip opens the panel, a tap fades it out and closes it. */
    @Test
    public void legacyPanelOpensOnSwipeAndClosesOnTap() throws Exception {
        prefs().edit().putBoolean("isControlCenterEnabled", true).putString("orientation", "RIGHT")
                .putBoolean("isIos18ControlCenterEnabled", false).commit();
        AccService service = bind();

        drag(service.getForeverViewHelper().getReferenceView(), 5, 200, -200, 0);
        DordaRoViewHelper panel = panel();
        assertEquals(DordaRoViewHelper2.class, panel.getClass());
        View root = panel.rootView;
        assertTrue(windows(service).contains(root));

        drag(root, 20, root.getResources().getDisplayMetrics().heightPixels - 20, 0, 0);
        // The legacy panel fades out before it is removed, so 1000 ms of looper time is idled
        // instead of a plain idle.
        idleFor(1000);

        assertNull(panel.rootView);
        assertTrue(!windows(service).contains(root));
    }
}
