package app.accessibility.actions;

import android.media.MediaRecorder;

import com.example.controlcenter.services.MyProjectionService;

/**
 * Continuation state for the suspending MyProjectionService.startRecording call. It keeps the
 * recorder, the service and the state label that must survive a suspension, and on resume it feeds
 * the result back into startRecording.
 */
public final class ProjectionStopContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MediaRecorder recorder;
    public Object result;
    public final MyProjectionService service;
    public int label;
    public MyProjectionService projectionService;

    public ProjectionStopContinuation(MyProjectionService myProjectionService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = myProjectionService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored before re-entering, so startRecording can read it from this
        // object.
        this.result = obj;
        // Setting the top bit flags this call as a resumption, while the low bits keep the state
        // index.
        this.label |= Integer.MIN_VALUE;
        return MyProjectionService.startRecording(this.service, this);
    }
}
