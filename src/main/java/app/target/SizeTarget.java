/*
 * Target with a fixed requested size of Integer.MIN_VALUE on both sides, reported to the request
 * at once. It keeps the request in a field and ignores load-start, failure and lifecycle events,
 * leaving resource delivery and clearing to subclasses.
 */
package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public abstract class SizeTarget implements Target {
    public Request request;
    public final int width;
    public final int height;

    public SizeTarget() {
        // The check runs on constants, so it passes or fails the same way for every instance.
        if (!Util.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        width = Integer.MIN_VALUE;
        height = Integer.MIN_VALUE;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        ((SingleRequest) cb).onSizeReady(width, height);
    }

    /**
     * getSize never queues a callback, so there is nothing to remove.
     */
    @Override
    public final void removeSizeCallback(SizeReadyCallback cb) {
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
    }
}
