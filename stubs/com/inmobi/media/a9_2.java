// Stand-in for an internal class of the InMobi SDK (obfuscated as com.inmobi.media.a9, renamed
// a9_2): the owner of a click handler on InMobi's own ad views, which the app's merged click
// listener (app.zentenix.ClickDispatcher) forwards to. No InMobi ad view is ever made here, so the
// handler has nothing to do.
package com.inmobi.media;

import android.view.View;

public class a9_2 {
    public static void a(a9_2 owner, o8_2 data, View view) {
    }
}
