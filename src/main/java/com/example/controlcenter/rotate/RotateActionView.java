/*
 * A rotation toggle that animates when tapped. startRotate picks the state opposite to the stored
 * one, and setAnimationRotate shows it through the arrow and lock image levels, a background
 * crossfade and spring animations on both icons. Each tap also posts a ResetRunnable on the shared
 * handler, which runs 300 ms later. This class only ever sets the rotating flag to true, and while
 * it is true startRotate returns false. On attach, the images and background jump to the stored
 * state without animation. On detach, anything pending on the handler is dropped. Touches scale
 * the whole view up on press and back down on release.
 */
package com.example.controlcenter.rotate;

import android.content.Context;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.control.center.ioscontrol.R;

import interpolators.SmoothInterpolator;

import rotation.RotateState;

import runnables.ResetRunnable;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public class RotateActionView extends ConstraintLayout {

    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that constructs
     * the view, which is the UI thread for inflated views; startRotate posts to it and
     * onDetachedFromWindow clears it.
     */
    public final Handler handler = new Handler();
    /**
     * While a finger is down the view grows to 110% of its size.
     */
    public final float touchScale = 1.1f;
    public ImageView arrowView, lockView;
    public TransitionDrawable transitionDrawable;
    public SpringAnimation arrowAnimator, lockAnimator;

    public boolean rotating = false;
    /**
     * Source of the current rotation state, shown as the image level of the arrow and lock.
     */
    public RotateState rotateState;

    public RotateActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rotateState = new RotateState(context, 3);
        LayoutInflater.from(context).inflate(R.layout.rotate_action_layout, this, true);
        arrowView = findViewById(R.id.rotate_arrow);
        lockView = findViewById(R.id.rotate_lock);

        arrowAnimator = new SpringAnimation(arrowView, DynamicAnimation.ROTATION, 0f);
        lockAnimator = new SpringAnimation(lockView, DynamicAnimation.ROTATION, 0f);

        // The background set by the layout or style must be a TransitionDrawable, or this cast
        // throws ClassCastException.
        transitionDrawable = (TransitionDrawable) getBackground();
        // With crossfade on, the first layer fades out while the second fades in, so the two
        // layers are never both fully visible.
        transitionDrawable.setCrossFadeEnabled(true);
    }

    /**
     * Both branches set the image levels first, so the icons switch at once and the springs then
     * move the already-switched images.
     */
    private void setAnimationRotate(int state) {
        arrowView.setImageLevel(state);
        lockView.setImageLevel(state);

        SpringForce lockSpring = lockAnimator.getSpring();
        lockSpring.setFinalPosition(0);
        lockSpring.setDampingRatio(.2f);
        lockSpring.setStiffness(50f);
        // The lock gets the same kick every time: it starts at 20 degrees and springs back to 0
        // with damping 0.2, so it overshoots a few times before settling.
        lockAnimator.setStartValue(20.f);

        // State 1 reverses the background toward its first layer and turns the arrow one full
        // turn, 0 to 360, with damping ratio 1 so there is no overshoot. Every other state
        // crossfades to the second layer and gives the arrow the same bouncy kick as the lock.
        if (state == 1) {
            transitionDrawable.reverseTransition(300);

            arrowAnimator.getSpring().setFinalPosition(360);
            arrowAnimator.getSpring().setDampingRatio(1f);
            arrowAnimator.getSpring().setStiffness(200f);
            arrowAnimator.setStartValue(0.f);
        } else {
            transitionDrawable.startTransition(300);
            arrowAnimator.getSpring().setFinalPosition(0);
            arrowAnimator.getSpring().setDampingRatio(.2f);
            arrowAnimator.getSpring().setStiffness(50f);
            arrowAnimator.setStartValue(20.f);
        }
        try {
            lockAnimator.start();
            arrowAnimator.start();
        } catch (Exception e){
        }

    }

    public final boolean startRotate() {
        if (rotating) {
            return false;
        }
        rotating = true;
        // Only a stored 0 leads to 1, and any other stored value leads to 0. For example, a stored
        // 1 animates to 0 and a stored 0 animates to 1.
        int _state = 0;
        if (rotateState.getState() == _state)
            _state = 1;
        setAnimationRotate(_state);

        // A null token removes every pending callback and message on this handler, so two quick
        // taps leave only one reset runnable scheduled.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new ResetRunnable(this, 15), 300);

        // Always true at this point; false is returned only by the guard above.
        return rotating;
    }

    //add animate logic to view onTouchEvent with pop animate effect.
    public final boolean animateTouch(MotionEvent event) {
        if (event != null) {
            event.getAction();

            @Nullable ViewPropertyAnimator propertyAnimator = null;

            // ACTION_MOVE and all other actions leave propertyAnimator null, so a scale already
            // running keeps going unchanged.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    propertyAnimator = animate()
                            .scaleX(touchScale)
                            .scaleY(touchScale);
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    propertyAnimator = animate()
                            .scaleX(1.0f)
                            .scaleY(1.0f);
                    break;
                }
            }
            // ViewPropertyAnimator starts on the next frame, so the duration and interpolator set
            // here still apply to the scale just requested.
            if (propertyAnimator != null) {
                propertyAnimator
                        .setDuration(350)
                        .setInterpolator(new SmoothInterpolator());
            }
        }
        // The value from the base class decides whether later events of this gesture reach the
        // view; the scaling above has no effect on it.
        return super.onTouchEvent(event);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        int state = rotateState.getState();

        arrowView.setImageLevel(state);
        lockView.setImageLevel(state);

        // Matches the end states of setAnimationRotate: state 1 shows the first background layer,
        // and startTransition(0) jumps straight to the second layer for any other state.
        if (state == 1) {
            transitionDrawable.resetTransition();
        } else {
            transitionDrawable.startTransition(0);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, a reset runnable could still run after the view has left the window.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Every touch goes through animateTouch, so the press scale and the base-class handling
        // always happen together.
        return animateTouch(event);
    }
}
