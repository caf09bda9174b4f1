/*
 * Image-load target that shows each loaded drawable in one ImageView at a fixed alpha of 0.95 and
 * ignores load clearing.
 */
package app.dordaro;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.target.SizeTarget;

public final class ImageTarget extends SizeTarget {

    public final ImageView imageView;

    public ImageTarget(ImageView imageView) {
        super();
        this.imageView = imageView;
    }

    @Override
    public final void onResourceReady(Object resource) {
        // The resource must be a Drawable, or the cast throws ClassCastException.
        Drawable drawable = (Drawable) resource;
        imageView.setImageDrawable(drawable);
        imageView.setAlpha(0.95f);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }
}
