/*
 * Animation listener that runs a callback when an animation ends, with an int mode choosing extra
 * work. Mode 1 raises a flag on a DordaRoViewHelper2 for the length of the animation. Mode 0 and
 * every other mode only log the start and the end.
 */
package app.dordaro;

import android.util.Log;
import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final int mode;
    public final Object target;
    /**
     * Invoked with no arguments once per onAnimationEnd in every mode, so it must be non-null or
     * the end event throws.
     */
    public final kotlin.jvm.functions.Function0<?> callback;

    public AnimationEndListener(Object target, kotlin.jvm.functions.Function0<?> callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
    }

    /**
     * Repeats are ignored, so a repeating animation reaches the callback only through
     * onAnimationEnd.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                Log.d("DordaRoViewHelper", "onAnimationStart: ");
                break;
            // Mode 1 sets the target's visibility flag for the duration of the animation. The
            // target must then be an DordaRoViewHelper2, or the cast throws.
            case 1:
                ((DordaRoViewHelper2) target).isVisible = true;
                break;
            default:
                Log.d("DordaRoViewHelper", "onAnimationStart: ");
                break;
        }
    }


    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                Log.d("DordaRoViewHelper", "onAnimationEnd: ");
                callback.invoke();
                break;
            // The flag is cleared before the callback runs, so the callback already sees isVisible
            // as false.
            case 1:
                ((DordaRoViewHelper2) target).isVisible = false;
                callback.invoke();
                break;
            default:
                Log.d("DordaRoViewHelper", "onAnimationEnd: ");
                callback.invoke();
                break;
        }
    }
}
