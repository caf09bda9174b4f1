/*
 * Stores each seek bar change in the fragment's SharedPreferences and pushes it to the island
 * view. The type chosen at construction picks the key: 0 is horizontal position, 1 is height, 2 is
 * width, and any other value is vertical position. After writing, if ZenteNixFragment.Companion
 * has a DynamicViewUpdater, it gets the new value paired with the stored partner value, either
 * position with position or width with height.
 */
package app.island;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.SeekBar;

import app.zentenix.DynamicViewUpdater;

import com.example.controlcenter.ui.fragments.island.ZenteNixFragment;

/**
 * A seek bar listener for Dynamic Island.
 * It stores the changed position or size in SharedPreferences and passes it on to the island view.
 */
public final class ZenteNixSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ZenteNixFragment fragment;
    /**
     * Any value outside 0 to 2, such as 3 or -1, falls to the vertical position branch.
     */
    public final int type;

    public ZenteNixSeekListener(ZenteNixFragment fragment, int index) {
        type = index;
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        switch (type) {
            case 0:
                {
                    SharedPreferences.Editor editor = fragment.getSharedPrefs().getEditor();
                    editor.putInt("dynamicHorizontalPosition", i);
                    // apply updates the in-memory preferences at once, so reads on this listener
                    // see the new value straight away.
                    editor.apply();
                    DynamicViewUpdater updater = ZenteNixFragment.Companion.getDynamicViewUpdater();
                    if (updater != null) {
                        // The vertical value defaults to 20 when unset; a horizontal value of 35
                        // with no stored vertical gives updateDynamicViewPosition(35, 20).
                        updater.updateDynamicViewPosition(i, fragment.getSharedPrefs().getPreferences().getInt("dynamicVerticalPosition", 20));
                    }
                    return;
                }
            case 1:
                {
                    SharedPreferences.Editor editor = fragment.getSharedPrefs().getEditor();
                    editor.putInt("zenteNixHeight", i);
                    editor.apply();
                    DynamicViewUpdater updater = ZenteNixFragment.Companion.getDynamicViewUpdater();
                    if (updater != null) {
                        // Width defaults to 0 when unset, so a height of 50 before any width is
                        // stored sends updateDynamicViewSize(0, 50).
                        updater.updateDynamicViewSize(fragment.getSharedPrefs().getPreferences().getInt("zenteNixWidth", 0), i);
                    }
                    return;
                }
            case 2:
                {
                    Log.d("ZenteNixFragment", "onProgressChanged: not from user");
                    Log.d("ZenteNixFragment", "onProgressChanged: from user");
                    SharedPreferences.Editor editor = fragment.getSharedPrefs().getEditor();
                    editor.putInt("zenteNixWidth", i);
                    editor.apply();
                    DynamicViewUpdater updater = ZenteNixFragment.Companion.getDynamicViewUpdater();
                    if (updater != null) {
                        // Height defaults to 0 here, matching the width default in the height
                        // branch.
                        updater.updateDynamicViewSize(i, fragment.getSharedPrefs().getPreferences().getInt("zenteNixHeight", 0));
                    }
                    return;
                }
            default:
                {
                    SharedPreferences.Editor editor = fragment.getSharedPrefs().getEditor();
                    editor.putInt("dynamicVerticalPosition", i);
                    editor.apply();
                    DynamicViewUpdater updater = ZenteNixFragment.Companion.getDynamicViewUpdater();
                    if (updater != null) {
                        // The horizontal value comes from getDynamicHorizontalPosition, not from a
                        // direct getInt on the key written in type 0.
                        updater.updateDynamicViewPosition(fragment.getSharedPrefs().getDynamicHorizontalPosition(), i);
                    }
                    return;
                }
        }
    }

    /**
     * Nothing happens on touch start or stop; values are stored on every progress change, and the
     * fromUser flag is never checked, so setProgress calls also write and push.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
