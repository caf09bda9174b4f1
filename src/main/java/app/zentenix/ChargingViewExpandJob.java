/*
 * Resizes the floating island window into its music layout as a coroutine body. A 250 ms
 * AnimatorSet drives width and height together through LayoutAnimationListener. The window layout
 * is then pushed, the music view is filled from the captured MusicMessage, and static state on
 * DynamicViewHelper is set. create only copies the helper and message into a fresh instance per
 * run, and invokeSuspend does all the work without suspending and returns Unit.
 */
package app.zentenix;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public final class ChargingViewExpandJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicViewHelper helper;
    public final MusicMessage message;

    public ChargingViewExpandJob(DynamicViewHelper dynamicViewHelper, MusicMessage musicMessage, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.helper = dynamicViewHelper;
        this.message = musicMessage;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ChargingViewExpandJob(this.helper, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChargingViewExpandJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // Target width is screenWidth minus 450, so 1080 gives 630. The start is whatever width
        // the params hold now, so a repeat run animates from the current size.
        ValueAnimator ofInt = ValueAnimator.ofInt(this.helper.layoutParams.width, this.helper.screenWidth - 450);
        ofInt.setDuration(250);
        ofInt.addUpdateListener(new LayoutAnimationListener(this.helper, 16));
        // Height animates to baseHeight, not to an expanded value.
        ValueAnimator ofInt2 = ValueAnimator.ofInt(this.helper.layoutParams.height, this.helper.baseHeight);
        ofInt2.setDuration(250);
        ofInt2.addUpdateListener(new LayoutAnimationListener(this.helper, 17));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofInt, ofInt2);
        animatorSet.start();
        // An IllegalArgumentException from updateViewLayout is logged and swallowed, so the music
        // view update and the flags below still run.
        try {
            this.helper.windowManager.updateViewLayout(this.helper.zenteNixView, this.helper.layoutParams);
        } catch (IllegalArgumentException e) {
            util.Logger2.logError("updateChargingView: ", e, "DynamicViewHelper");
        }
        this.helper.updateMusicView(this.message);
        // This static flag is set even when the layout push above failed.
        DynamicViewHelper.isBluetoothShown = true;
        View view = this.helper.navigationView;
        if (view != null) {
            view.setElevation(10.0f);
        }
        View view2 = this.helper.musicView;
        if (view2 != null) {
            // setOnClickListener replaces any earlier listener, so each run rebinds the tap to the
            // message captured here.
            view2.setOnClickListener(new ClickDispatcher(3, this.helper, this.message));
        }
        return kotlin.Unit.INSTANCE;
    }
}
