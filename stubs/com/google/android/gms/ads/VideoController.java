// Stand-in for Google Mobile Ads' VideoController: only its video lifecycle callback type is used.
// The blank ads have no video, so nothing calls these callbacks.
package com.google.android.gms.ads;

public final class VideoController {
    private VideoController() {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
