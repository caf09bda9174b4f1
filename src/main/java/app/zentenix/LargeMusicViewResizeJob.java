/*
 * Rebuilds the island as a large music card. It computes a new window size from a display-width
 * bucket, pushes it to the WindowManager, then pops the view in from zero scale and alpha over 250
 * ms. After that it marks the helper as expanded, fills the music content from
 * AccService.lastMusicMessage, binds the click listener and controls to the captured message, and
 * starts auto-hide. create and invoke only copy the captured helper and message into a fresh
 * instance.
 */
package app.zentenix;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.example.controlcenter.services.AccService;

public final class LargeMusicViewResizeJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicViewHelper helper;
    public final MusicMessage message;

    public LargeMusicViewResizeJob(DynamicViewHelper dynamicViewHelper, MusicMessage musicMessage, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.helper = dynamicViewHelper;
        this.message = musicMessage;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LargeMusicViewResizeJob(this.helper, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LargeMusicViewResizeJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // widthPixels only picks the bucket; the width value itself is derived from
        // helper.screenWidth.
        int i = this.helper.context.getResources().getDisplayMetrics().widthPixels;
        // The divisor depends on which pixel-width bucket the screen falls into
        float min = (i < 700 || i >= 800) ? (i < 1000 || i >= 1101) ? (i < 1400 || i >= 1501) ? DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 2.0f : DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 3.5f : DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 2.5f : DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 1.7f;
        // Height builds on the current params height plus 345 before conversion, so a height of
        // 100 gives dpToPx(445) / 2.5.
        float dpToPx = DynamicViewHelper.dpToPx(this.helper.layoutParams.height + 145 + 200, this.helper.context) / 2.5f;
        // Both floats are truncated toward zero by the int cast.
        this.helper.layoutParams.width = (int) min;
        this.helper.layoutParams.height = (int) dpToPx;
        // If updateViewLayout throws IllegalArgumentException, it is logged and the animation and
        // content steps still proceed.
        try {
            this.helper.windowManager.updateViewLayout(this.helper.zenteNixView, this.helper.layoutParams);
        } catch (IllegalArgumentException e) {
            util.Logger2.logError("updateLargeMusicView: ", e, "DynamicViewHelper");
        }
        View view = this.helper.zenteNixView;
        if (view != null) {
            // Scale and alpha are zeroed right after the resize so the card starts invisible and
            // grows in from nothing.
            view.setScaleX(0.0f);
        }
        View view2 = this.helper.zenteNixView;
        if (view2 != null) {
            view2.setScaleY(0.0f);
        }
        View view3 = this.helper.zenteNixView;
        if (view3 != null) {
            view3.setAlpha(0.0f);
        }
        View view4 = this.helper.zenteNixView;
        ViewPropertyAnimator animate;
        ViewPropertyAnimator scaleX;
        ViewPropertyAnimator scaleY;
        ViewPropertyAnimator alpha;
        ViewPropertyAnimator interpolator;
        ViewPropertyAnimator duration;
        // The animation runs only when the view exists, taking scale and alpha to 1 with
        // deceleration over 250 ms.
        if (!(view4 == null || (animate = view4.animate()) == null || (scaleX = animate.scaleX(1.0f)) == null || (scaleY = scaleX.scaleY(1.0f)) == null || (alpha = scaleY.alpha(1.0f)) == null || (interpolator = alpha.setInterpolator(new DecelerateInterpolator())) == null || (duration = interpolator.setDuration(250)) == null)) {
            duration.start();
        }
        // This static flag is set whether or not the layout push or the animation happened.
        DynamicViewHelper.isExpanded = true;
        // View content is filled from AccService.lastMusicMessage when it is set. this.message is used
        // for the click handler and controls.
        MusicMessage musicMessage = AccService.lastMusicMessage;
        if (musicMessage != null) {
            this.helper.updateMusicView(musicMessage);
        }
        View view5 = this.helper.musicView;
        if (view5 != null) {
            view5.setOnClickListener(new ClickDispatcher(3, this.helper, this.message));
        }
        // Controls are bound to this.message even when the displayed content came from
        // lastMusicMessage.
        DynamicViewHelper.bindMusicControls(this.helper, this.message);
        // Auto-hide is scheduled last, after the content and handlers are in place.
        this.helper.scheduleAutoHide();
        return kotlin.Unit.INSTANCE;
    }
}
