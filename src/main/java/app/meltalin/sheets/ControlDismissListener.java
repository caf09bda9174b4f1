/*
 * Handles a dialog being dismissed by reading the general control fragment's companion object;
 * nothing else is done with the dialog.
 */
package app.meltalin.sheets;

import android.content.DialogInterface;

import app.companion.GeneralControlCompanion;

import com.example.controlcenter.ui.fragments.home.meltalin.GeneralControlFragment;

public final class ControlDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        GeneralControlCompanion companion = GeneralControlFragment.Companion;
    }
}
