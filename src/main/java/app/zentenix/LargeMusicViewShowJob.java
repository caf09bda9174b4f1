/*
 * Shows the island as a large music card, sized from a display-width bucket and then made 200 px
 * narrower. The view is popped in from zero scale and alpha with a 250 ms decelerating animation.
 * It then sets the expanded flag, fills content from AccService.lastMusicMessage, binds the click
 * listener and controls to the captured message, and schedules auto-hide. invokeSuspend never
 * suspends, and create only copies the helper and message.
 */
package app.zentenix;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import com.example.controlcenter.services.AccService;

public final class LargeMusicViewShowJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicViewHelper helper;
    public final MusicMessage message;

    public LargeMusicViewShowJob(DynamicViewHelper dynamicViewHelper, MusicMessage musicMessage, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.helper = dynamicViewHelper;
        this.message = musicMessage;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new LargeMusicViewShowJob(this.helper, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LargeMusicViewShowJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // widthPixels selects the bucket, while the value being divided comes from
        // helper.screenWidth.
        int i = this.helper.context.getResources().getDisplayMetrics().widthPixels;
        // The divisor depends on which pixel-width bucket the screen falls into
        float min = (i < 700 || i >= 800) ? (i < 1000 || i >= 1101) ? (i < 1400 || i >= 1501) ? DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 2.0f : DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 3.5f : DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 2.5f : DynamicViewHelper.dpToPx(this.helper.screenWidth - 150, this.helper.context) / 1.5f;
        // The current params height plus 345 is converted and divided by 2.5, so the result
        // depends on the window's height when the job runs.
        float dpToPx = DynamicViewHelper.dpToPx(this.helper.layoutParams.height + 145 + 200, this.helper.context) / 2.5f;
        // 200 is taken off before truncation, so a computed 612.4 becomes 412.
        this.helper.layoutParams.width = (int) (min - 200);
        this.helper.layoutParams.height = (int) dpToPx;
        // A failed push is logged and the remaining steps still run.
        try {
            this.helper.windowManager.updateViewLayout(this.helper.zenteNixView, this.helper.layoutParams);
        } catch (IllegalArgumentException e) {
            util.Logger2.logError("updateLargeMusicView: ", e, "DynamicViewHelper");
        }
        View view = this.helper.zenteNixView;
        if (view != null) {
            // Scale and alpha go to zero after the resize so the card appears from nothing.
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
        // The animation starts only when the view exists, reaching scale 1 and alpha 1 over 250
        // ms.
        if (!(view4 == null || (animate = view4.animate()) == null || (scaleX = animate.scaleX(1.0f)) == null || (scaleY = scaleX.scaleY(1.0f)) == null || (alpha = scaleY.alpha(1.0f)) == null || (interpolator = alpha.setInterpolator(new DecelerateInterpolator())) == null || (duration = interpolator.setDuration(250)) == null)) {
            duration.start();
        }
        // This is set regardless of whether the layout push succeeded.
        DynamicViewHelper.isExpanded = true;
        // Content comes from AccService.lastMusicMessage, not from this.message. The message only
        // feeds the click listener and control binding.
        MusicMessage musicMessage = AccService.lastMusicMessage;
        if (musicMessage != null) {
            this.helper.updateMusicView(musicMessage);
        }
        View view5 = this.helper.musicView;
        if (view5 != null) {
            view5.setOnClickListener(new ClickDispatcher(3, this.helper, this.message));
        }
        // Controls use this.message even when the displayed content came from lastMusicMessage.
        DynamicViewHelper.bindMusicControls(this.helper, this.message);
        // Auto-hide is scheduled only after the content and handlers are set.
        this.helper.scheduleAutoHide();
        return kotlin.Unit.INSTANCE;
    }
}
