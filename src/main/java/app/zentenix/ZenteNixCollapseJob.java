/*
 * Returns the island from its charging layout to its stored expanded size. The charging time label
 * and charging view are hidden first. Width and height then animate together over 250 ms with an
 * accelerate-decelerate curve to expandedWidth and expandedHeight, the values
 * DynamicViewUpdater.updateDynamicViewSize sets. LayoutParamsAnimator receives each frame and
 * AnimationCallback is attached to the set; create only copies the helper.
 */
package app.zentenix;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.control.center.ioscontrol.R;

public final class ZenteNixCollapseJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DynamicViewHelper helper;

    public ZenteNixCollapseJob(DynamicViewHelper dynamicViewHelper, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.helper = dynamicViewHelper;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ZenteNixCollapseJob(this.helper, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ZenteNixCollapseJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        View view = this.helper.chargingView;
        // The label is hidden on its own as well as with its parent, so it stays gone if
        // chargingView is shown again.
        TextView textView = view != null ? (TextView) view.findViewById(R.id.left_time_tv) : null;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        View view2 = this.helper.chargingView;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        // The animation starts from the current params, so a 630 px window animates to an
        // expandedWidth of, say, 400.
        ValueAnimator ofInt = ValueAnimator.ofInt(this.helper.layoutParams.width, this.helper.expandedWidth);
        ofInt.setDuration(250);
        ofInt.setInterpolator(new AccelerateDecelerateInterpolator());
        ofInt.addUpdateListener(new LayoutParamsAnimator(this.helper, 18));
        ValueAnimator ofInt2 = ValueAnimator.ofInt(this.helper.layoutParams.height, this.helper.expandedHeight);
        ofInt2.setDuration(250);
        ofInt2.setInterpolator(new AccelerateDecelerateInterpolator());
        ofInt2.addUpdateListener(new LayoutParamsAnimator(this.helper, 19));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofInt2, ofInt);
        animatorSet.start();
        animatorSet.addListener(new AnimationCallback(this.helper, 3));
        animatorSet.start();
        return kotlin.Unit.INSTANCE;
    }
}
