/*
 * Runs dependency injection on an activity once its context becomes available. InjectableActivity
 * and MainBaseActivity register it, and the kind picks which inject method is called.
 */
package app.permissions;

import android.content.Context;

import appcompat.CompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableCallback implements OnContextAvailableListener {
    public final int kind;

    public final CompatActivity owner;

    public ContextAvailableCallback(CompatActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Kind 1 needs a MainBaseActivity owner and every other kind an InjectableActivity; a
        // mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ((InjectableActivity) owner).inject();
                return;
            case 1:
                ((MainBaseActivity) owner).inject();
                return;
            case 2:
                ((InjectableActivity) owner).inject();
                return;
            default:
                ((InjectableActivity) owner).inject();
                return;
        }
    }
}
