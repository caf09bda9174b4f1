/*
 * Receives Bluetooth state codes and reflects them on the bluetooth_mode view found under the
 * target's rootView. State 1 selects the view and state 0 deselects it. Any other code changes
 * nothing. Mode 0 treats the view as an ImageView and logs each change. Other modes treat it as an
 * ImageFilterButton and do not log.
 */
package app.dordaro;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import com.control.center.ioscontrol.R;

import listeners.BluetoothCallback;

/**
 * Mirrors a Bluetooth state onto the bluetooth_mode view's selected flag. Mode 0 expects an
 * DordaRoViewHelper target and other modes an DordaRoViewHelper2; a mismatch fails at the
 * cast.
 */
public final class BluetoothStateListener implements BluetoothCallback {
    /**
     * Set once at construction, so an instance follows the same branch for every event.
     */
    public final int mode;
    public final Object target;

    public BluetoothStateListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Codes other than 0 and 1 match no inner case, so they leave the view as it is and are not
     * logged.
     */
    public void onBluetoothStateChanged(int state) {
        switch (mode) {
            case 0:
                switch (state) {
                    case 0: {
                        Log.i("BLUETOOTH_TAG", "bluetoothStateChanged: " + state);
                        // rootView is read on each event rather than cached, so a view the helper
                        // has replaced is picked up; a null rootView makes the event a no-op.
                        View view = ((DordaRoViewHelper) target).rootView;
                        ImageView imageView;
                        if (view == null) {
                            imageView = null;
                        } else {
                            // findViewById can return null when the layout has no bluetooth_mode
                            // view, which the next check covers; a view that is not an ImageView
                            // makes the cast throw.
                            imageView = (ImageView) view.findViewById(R.id.bluetooth_mode);
                        }
                        if (imageView != null) {
                            imageView.setSelected(false);
                        }
                        break;
                    }
                    case 1: {
                        Log.i("BLUETOOTH_TAG", "bluetoothStateChanged: " + state);
                        View view = ((DordaRoViewHelper) target).rootView;
                        ImageView imageView;
                        if (view == null) {
                            imageView = null;
                        } else {
                            imageView = (ImageView) view.findViewById(R.id.bluetooth_mode);
                        }
                        if (imageView != null) {
                            imageView.setSelected(true);
                        }
                        break;
                    }
                }
                break;
            default:
                switch (state) {
                    case 0: {
                        // Same lookup as mode 0, but the target must be a DordaRoViewHelper2 and
                        // the found view an ImageFilterButton.
                        View view = ((DordaRoViewHelper2) target).rootView;
                        ImageFilterButton imageFilterButton;
                        if (view == null) {
                            imageFilterButton = null;
                        } else {
                            imageFilterButton = (ImageFilterButton) view.findViewById(R.id.bluetooth_mode);
                        }
                        if (imageFilterButton != null) {
                            imageFilterButton.setSelected(false);
                        }
                        break;
                    }
                    case 1: {
                        View view = ((DordaRoViewHelper2) target).rootView;
                        ImageFilterButton imageFilterButton;
                        if (view == null) {
                            imageFilterButton = null;
                        } else {
                            imageFilterButton = (ImageFilterButton) view.findViewById(R.id.bluetooth_mode);
                        }
                        if (imageFilterButton != null) {
                            imageFilterButton.setSelected(true);
                        }
                        break;
                    }
                }
                break;
        }

    }
}
