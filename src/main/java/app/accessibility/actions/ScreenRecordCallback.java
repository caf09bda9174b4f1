/*
 * Media projection callback for MyProjectionService. It logs size and visibility changes of the
 * captured content under the service's tag, and stops the service when the projection ends.
 */
package app.accessibility.actions;

import android.media.projection.MediaProjection;
import android.util.Log;

import com.example.controlcenter.services.MyProjectionService;

public final class ScreenRecordCallback extends MediaProjection.Callback {
    public final MyProjectionService service;

    public ScreenRecordCallback(MyProjectionService myProjectionService) {
        this.service = myProjectionService;
    }

    @Override
    public final void onCapturedContentResize(int i10, int i11) {
        // The base implementation still runs; this override adds only logging of the new width and
        // height.
        super.onCapturedContentResize(i10, i11);
        Log.d(this.service.tag, "onCapturedContentResize: width is " + i10 + " and height is " + i11);
    }

    @Override
    public final void onCapturedContentVisibilityChanged(boolean z) {
        // Keeps the base behaviour and logs whether the captured content is now visible.
        super.onCapturedContentVisibilityChanged(z);
        Log.d(this.service.tag, "onCapturedContentVisibilityChanged: isVisible is " + z);
    }

    @Override
    public final void onStop() {
        MyProjectionService myProjectionService = this.service;
        Log.d(myProjectionService.tag, "recordScreen: media projection stopped");
        // Once the projection has stopped, there is nothing left to record, so the service shuts
        // itself down.
        myProjectionService.stopSelf();
    }
}
