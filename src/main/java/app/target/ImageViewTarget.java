/*
 * Displays image-load results in an ImageView and answers the loader's size question. getSize asks
 * SizeDeterminer for padded target dimensions and either reports them at once or queues the
 * callback behind a single pre-draw listener; onLoadCleared tears that wait down. The running
 * request is stored as a tag on the view, and load states swap the shown drawable. An Animatable
 * result is started, then stopped and restarted by onStop and onStart.
 */
package app.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.control.center.ioscontrol.R;

import java.util.ArrayList;

import coroutines.CoroutineScopes;
import layout.PreDrawSizeListener;
import request.Request;
import request.SingleRequest;

public abstract class ImageViewTarget extends BaseTarget {
    public Animatable animatable;
    public final View view;
    public final SizeDeterminer sizeDeterminer;

    public ImageViewTarget(ImageView imageView) {
        CoroutineScopes.checkNotNull(imageView);
        this.view = imageView;
        this.sizeDeterminer = new SizeDeterminer(imageView);
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        SizeDeterminer determiner = this.sizeDeterminer;
        int targetWidth = determiner.getTargetWidth();
        int targetHeight = determiner.getTargetHeight();
        // A side counts as ready when it is positive or Integer.MIN_VALUE. For example, a laid-out
        // view 200 pixels wide with 10+10 padding and MATCH_PARENT gives 180, while 0 means the
        // size is not yet known and defers.
        if ((targetWidth > 0 || targetWidth == Integer.MIN_VALUE) && (targetHeight > 0 || targetHeight == Integer.MIN_VALUE)) {
            ((SingleRequest) cb).onSizeReady(targetWidth, targetHeight);
            return;
        }
        ArrayList callbacks = determiner.callbacks;
        // Avoids queuing the same callback twice if getSize is called again before the size is
        // known.
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
        // Only one pre-draw listener is added, however many callbacks wait.
        if (determiner.preDrawListener == null) {
            ViewTreeObserver viewTreeObserver = determiner.view.getViewTreeObserver();
            PreDrawSizeListener listener = new PreDrawSizeListener(determiner);
            determiner.preDrawListener = listener;
            viewTreeObserver.addOnPreDrawListener(listener);
        }
    }

    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
        this.sizeDeterminer.callbacks.remove(cb);
    }

    @Override
    public final Request getRequest() {
        Object tag = this.view.getTag(R.id.glide_custom_view_target_tag);
        if (tag != null) {
            if (!(tag instanceof Request)) {
                // The view tag under this id is reserved for the request; any other object stored
                // there throws.
                throw new IllegalArgumentException("You must not call setTag() on a view Glide is targeting");
            }
            return (Request) tag;
        }
        return null;
    }

    @Override
    public final void setRequest(Request request) {
        View view = this.view;
        view.setTag(R.id.glide_custom_view_target_tag, request);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        // Clearing the resource first drops any Animatable reference before the placeholder is
        // shown.
        setResource(null);
        ((ImageView) this.view).setImageDrawable(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        setResource(null);
        ((ImageView) this.view).setImageDrawable(errorDrawable);
    }

    @Override
    public final void onResourceReady(Object resource) {
        setResource(resource);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        SizeDeterminer determiner = this.sizeDeterminer;
        ViewTreeObserver viewTreeObserver = determiner.view.getViewTreeObserver();
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive, so
        // removal is skipped in that case.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(determiner.preDrawListener);
        }
        // The listener and queued callbacks are reset even when the observer is dead, so a later
        // getSize starts a fresh wait.
        determiner.preDrawListener = null;
        determiner.callbacks.clear();
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
        setResource(null);
        ((ImageView) this.view).setImageDrawable(placeholder);
    }

    @Override
    public final void onStart() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public final void onStop() {
        Animatable animatable = this.animatable;
        if (animatable != null) {
            animatable.stop();
        }
    }

    public final void setResource(Object resource) {
        // Every instance must be a TypedImageViewTarget, or this cast throws ClassCastException.
        TypedImageViewTarget typedTarget = (TypedImageViewTarget) this;
        int kind = typedTarget.kind;
        View view = typedTarget.view;
        switch (kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) resource;
                ((ImageView) view).setImageBitmap(bitmap);
                break;
            }
            default: {
                Drawable drawable = (Drawable) resource;
                ((ImageView) view).setImageDrawable(drawable);
                break;
            }
        }
        // Only Animatable resources are kept and started; anything else clears the field so
        // onStart and onStop do nothing.
        if (resource instanceof Animatable) {
            Animatable animatable = (Animatable) resource;
            this.animatable = animatable;
            animatable.start();
        } else {
            this.animatable = null;
        }
    }

    public final String describe() {
        return "Target for: " + this.view;
    }

    @Override
    public final String toString() {
        return describe();
    }
}
