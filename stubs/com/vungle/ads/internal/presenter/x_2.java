// Stand-in for an internal class of the Vungle (Liftoff) ads SDK (obfuscated as
// com.vungle.ads.internal.presenter.x, renamed x_2): the presenter whose dialog dismissal the app's
// merged dismiss listener (app.onboarding.DialogDismissListener) forwards. No Vungle ad is ever
// shown here, so there is no presenter dialog to follow up.
package com.vungle.ads.internal.presenter;

import android.content.DialogInterface;

public class x_2 {
    public static void b(x_2 presenter, DialogInterface dialog) {
    }
}
