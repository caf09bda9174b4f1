package app.accessibility.actions;

import android.media.MediaRecorder;

import com.example.controlcenter.services.MyProjectionService;

import java.io.File;

/**
 * Saved state for MyProjectionService.recordScreen across suspensions: the callback, the
 * recorders, the service and the pending results stay in these fields between resumptions.
 */
public final class ScreenRecordContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ScreenRecordCallback callback;
    public MediaRecorder pendingRecorder;
    public MyProjectionService projectionService;
    public Object pendingResult;
    public MediaRecorder recorder;
    public Object result;
    public final MyProjectionService service;
    public int label;

    public ScreenRecordContinuation(MyProjectionService myProjectionService, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.service = myProjectionService;
    }

    // Resumes recordScreen with the state saved in this continuation.
    @Override
    public final Object invokeSuspend(Object obj) {
        // The resume value is stored first so the re-entered call can read it.
        this.result = obj;
        // Setting the top bit marks this as a resumption, and the lower bits hold the suspension
        // point reached.
        this.label |= Integer.MIN_VALUE;
        File file = MyProjectionService.outputFile;
        return this.service.recordScreen(null, null, false, 0, 0, this);
    }
}
