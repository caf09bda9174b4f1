package com.example.controlcenter.services;

import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.accessibilityservice.IAccessibilityServiceConnection;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dordaro.DordaRoViewHelper;

import com.control.center.ioscontrol.R;
import com.example.controlcenter.models.PackageModel;
import com.example.controlcenter.room.CustomControlsDB;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Binds AccService the way the system does and drives its overlay windows, for the tests. */
public final class OverlayBinding {
    private OverlayBinding() {}

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ControlCenterPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Creates the service, then hands it a connection through the binder it returns from onBind,
     * as the system does once the user enables it; that connection serves its serviceInfo.
     */
    public static AccService bind() throws RemoteException {
        AccService.Companion.setInstance(null);
        AccService service = Robolectric.setupService(AccService.class);
        IAccessibilityServiceClient client =
                IAccessibilityServiceClient.Stub.asInterface(service.onBind(new Intent()));
        client.init(new Connection(), 1, new Binder());
        idle();
        return service;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    static DordaRoViewHelper panel() {
        return (DordaRoViewHelper) AccService.Companion.getIosClickCallback().getTarget();
    }

    /** A finger drag on a view, from (x, y) by (dx, dy). */
    static void drag(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Swipes the strip open and waits for the panel's tiles to come from the database. */
    public static DordaRoViewHelper openPanel(AccService service) throws InterruptedException {
        drag(service.getForeverViewHelper().getReferenceView(), 200, 5, 0, 200);
        DordaRoViewHelper panel = panel();
        for (int i = 0; i < 200 && panel.getIosLayoutAdapter().getModels().isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        DisplayMetrics dm = service.getResources().getDisplayMetrics();
        panel.rootView.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        panel.rootView.layout(0, 0, dm.widthPixels, dm.heightPixels);
        idle();
        return panel;
    }

    static <T> T onDbThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The saved controls, as the app's screens seed them: the default tiles and one app. */
    static void seedTiles() throws Exception {
        CustomControlsDB db = CustomControlsDB.getInstance(RuntimeEnvironment.getApplication());
        onDbThread(() -> {
            db.clearAllTables();
            List<PackageModel> items = new ArrayList<>(PackageModel.Companion.getDefaultPackages());
            items.add(new PackageModel("com.example.gone", "Gone", 0, null, "included", "", 8, false));
            db.customControlsDao().insertAll(items);
            return null;
        });
    }

    /** A tile of the open panel, by name. */
    static View tile(DordaRoViewHelper panel, String name) {
        RecyclerView tiles = panel.rootView.findViewById(R.id.ios_cc_rv);
        List<PackageModel> models = panel.getIosLayoutAdapter().getModels();
        for (int i = 0; i < models.size(); i++) {
            if (name.equals(models.get(i).getAppName())) {
                return tiles.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.parent_layout_icon_ios);
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The connection the system keeps with a bound accessibility service. */
    static final class Connection extends IAccessibilityServiceConnection.Default {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();

        @Override
        public AccessibilityServiceInfo getServiceInfo() {
            return info;
        }

        @Override
        public void setServiceInfo(AccessibilityServiceInfo info) {
            this.info = info;
        }
    }
}
