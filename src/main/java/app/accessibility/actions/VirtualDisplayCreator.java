/*
 * Coroutine body that attaches a ScreenRecordCallback to the service's media projection, then
 * mirrors the screen into the MediaRecorder's input surface through a new virtual display. invoke
 * builds a fresh copy holding the same service, callback, size, density and recorder, and runs
 * invokeSuspend once without suspending. The result is the new VirtualDisplay, or null when the
 * service has no projection.
 */
package app.accessibility.actions;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;

import com.example.controlcenter.services.MyProjectionService;

public final class VirtualDisplayCreator extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MyProjectionService service;
    public final ScreenRecordCallback callback;
    /**
     * Width in first and height in second; both are cast to Number and unboxed with intValue.
     */
    public final kotlin.Pair size;
    /**
     * Density in dots per inch given to the virtual display.
     */
    public final int densityDpi;
    /**
     * Its input surface is read in invokeSuspend, and MediaRecorder.getSurface throws unless the
     * recorder has already been prepared.
     */
    public final MediaRecorder recorder;

    public VirtualDisplayCreator(MyProjectionService myProjectionService, ScreenRecordCallback callback, kotlin.Pair size, int i10, MediaRecorder mediaRecorder, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.service = myProjectionService;
        this.callback = callback;
        this.size = size;
        this.densityDpi = i10;
        this.recorder = mediaRecorder;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new VirtualDisplayCreator(this.service, this.callback, this.size, this.densityDpi, this.recorder, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VirtualDisplayCreator) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MyProjectionService myProjectionService = this.service;
        MediaProjection mediaProjection2 = myProjectionService.getMediaProjection();
        VirtualDisplay virtualDisplay = null;
        if (mediaProjection2 != null) {
            // Registering before createVirtualDisplay lets onStop reach the service, and Android
            // 14 and newer throw if no callback is registered first. A null handler delivers
            // callbacks on the calling thread's looper.
            mediaProjection2.registerCallback(this.callback, null);
        }
        // The projection is fetched again; if it is null, no display is created and the method
        // returns null.
        MediaProjection mediaProjection = myProjectionService.getMediaProjection();
        if (mediaProjection != null) {
            kotlin.Pair size = this.size;
            // 16 is DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, so the display mirrors the
            // default screen. For example, a size pair of 1080 and 2400 at 420 dpi gives a 1080 by
            // 2400 display drawing into the recorder's surface. The trailing nulls attach no
            // VirtualDisplay.Callback.
            virtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecord", ((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue(), this.densityDpi, 16, this.recorder.getSurface(), null, null);
        }
        return virtualDisplay;
    }
}
