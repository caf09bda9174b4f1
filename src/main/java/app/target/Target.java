/*
 * Contract a load request uses to drive a display target: size negotiation through getSize and
 * removeSizeCallback, request storage, load-state callbacks, and the lifecycle events inherited
 * from LifecycleListener.
 */
package app.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;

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
