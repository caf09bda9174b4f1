package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View lookup for the hand-written view bindings. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    public static View findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
