package app.target;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleListener;
import request.Request;

/**
 * Receives one request's sizing and result. getSize may answer at once or later, after layout.
 */
public interface Target extends LifecycleListener {
    void getSize(SizeReadyCallback cb);

    Request getRequest();

    void onLoadCleared(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholder);

    void onResourceReady(Object resource);

    void removeSizeCallback(SizeReadyCallback cb);

    void setRequest(Request request);
}
