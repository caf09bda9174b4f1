/*
 * Animates the island window to the same target size as ChargingViewExpandJob, using listener
 * codes 18 and 19. The target is screenWidth minus 450 wide and baseHeight tall, over 250 ms with
 * both axes together. It then fills the navigation view from the captured NavigationMessage.
 * create copies the helper and message into a new instance per run, and invokeSuspend does all the
 * work without suspending.
 */
package app.zentenix;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public final class ChargingViewShrinkJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicViewHelper helper;
    public final NavigationMessage message;

    public ChargingViewShrinkJob(DynamicViewHelper dynamicViewHelper, NavigationMessage navigationMessage, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.helper = dynamicViewHelper;
        this.message = navigationMessage;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ChargingViewShrinkJob(this.helper, this.message, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChargingViewShrinkJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        // The animation starts from the current params width, so a 900 px window with screenWidth
        // 1080 narrows to 630.
        ValueAnimator ofInt = ValueAnimator.ofInt(this.helper.layoutParams.width, this.helper.screenWidth - 450);
        ofInt.setDuration(250);
        ofInt.addUpdateListener(new LayoutAnimationListener(this.helper, 18));
        ValueAnimator ofInt2 = ValueAnimator.ofInt(this.helper.layoutParams.height, this.helper.baseHeight);
        ofInt2.setDuration(250);
        ofInt2.addUpdateListener(new LayoutAnimationListener(this.helper, 19));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofInt, ofInt2);
        animatorSet.start();
        // A failed layout push is only logged; the navigation view is still updated and the flag
        // is still set.
        try {
            this.helper.windowManager.updateViewLayout(this.helper.zenteNixView, this.helper.layoutParams);
        } catch (IllegalArgumentException e) {
            util.Logger2.logError("updateChargingView: ", e, "DynamicViewHelper");
        }
        this.helper.updateNavigationView(this.message);
        // This sets the same static isBluetoothShown flag that the music expand job sets.
        DynamicViewHelper.isBluetoothShown = true;
        // No click listener is attached on this path; only the navigation view's elevation
        // changes.
        View view = this.helper.navigationView;
        if (view != null) {
            view.setElevation(10.0f);
        }
        return kotlin.Unit.INSTANCE;
    }
}
