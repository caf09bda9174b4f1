/*
 * Wraps a single MainActivity reference that is set once at construction and never changes.
 */
package app.permissions;

import com.example.controlcenter.ui.activities.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
