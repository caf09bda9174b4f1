/*
 * Reacts to orientation changes and clock ticks on behalf of a control-center helper. Orientation
 * codes 1 and 2 are logged as portrait and landscape. Either code removes the helper's view:
 * removeOverlayView on a DordaRoViewHelper, removeDordaRoView on a DordaRoViewHelper2. Other codes
 * do nothing. updateClock writes the current time into the ios_cc_time text view under the
 * target's rootView.
 */
package app.dordaro;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.control.center.ioscontrol.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import listeners.TorchState;

/**
 * Mode 0 expects an DordaRoViewHelper target and any other mode an DordaRoViewHelper2. A
 * mismatched target fails at the cast.
 */
public final class ClockOrientationListener implements TorchState {
    public final int mode;
    public final Object target;

    public ClockOrientationListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public void onOrientationChanged(int orientation) {
        switch (mode) {
            case 0:
                // Codes 1 and 2 lead to the same removal and differ only in the log text, so
                // either orientation closes the view.
                if (orientation != 1) {
                    if (orientation == 2) {
                        Log.d("REMOVE_TAG", "orientationChanged: landscape mode");
                        ((DordaRoViewHelper) target).removeOverlayView();
                    }
                } else {
                    Log.d("REMOVE_TAG", "orientationChanged: potrait mode");
                    ((DordaRoViewHelper) target).removeOverlayView();
                }
                break;
            default:
                if (orientation != 1) {
                    if (orientation == 2) {
                        Log.d("REMOVE_TAG", "orientationChanged: landscape mode");
                        ((DordaRoViewHelper2) target).removeDordaRoView();
                    }
                } else {
                    Log.d("REMOVE_TAG", "orientationChanged: potrait mode");
                    ((DordaRoViewHelper2) target).removeDordaRoView();
                }
                break;
        }
    }

    public void updateClock() {
        TextView textView;
        View view;
        switch (mode) {
            case 0:
                // A null rootView or a missing ios_cc_time view leaves textView null; the time is
                // still formatted but shown nowhere.
                view = ((DordaRoViewHelper) target).rootView;
                if (view == null) {
                    textView = null;
                } else {
                    textView = (TextView) view.findViewById(R.id.ios_cc_time);
                }
                try {
                    // Builds a new formatter on each call and formats in 12-hour hh:mm with no
                    // AM/PM marker, so 14:05 shows as 02:05 and 09:30 as 09:30.
                    String time = new SimpleDateFormat("hh:mm", Locale.ENGLISH).format(Long.valueOf(System.currentTimeMillis()));
                    if (textView != null) {
                        textView.setText(time);
                    }
                } catch (Exception e) {
                    // On a formatting failure the clock is hidden rather than left with stale
                    // text; nothing in this method makes it visible again.
                    e.printStackTrace();
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // Same steps as mode 0, but reading rootView from a DordaRoViewHelper2 target.
                view = ((DordaRoViewHelper2) target).rootView;
                if (view == null) {
                    textView = null;
                } else {
                    textView = (TextView) view.findViewById(R.id.ios_cc_time);
                }
                try {
                    String time = new SimpleDateFormat("hh:mm", Locale.ENGLISH).format(Long.valueOf(System.currentTimeMillis()));
                    if (textView != null) {
                        textView.setText(time);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

}
