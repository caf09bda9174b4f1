/*
 * Image-load target that puts each loaded drawable into one ImageView and sets its opacity from
 * the dimmed flag.
 */
package app.dordaro;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.target.SizeTarget;

public final class ArtworkLoader extends SizeTarget {

    public final ImageView imageView;
    public final boolean dimmed;

    public ArtworkLoader(ImageView imageView, boolean dimmed) {
        super();
        this.imageView = imageView;
        this.dimmed = dimmed;
    }

    /**
     * The resource must be a Drawable or the cast throws; dimmed gives alpha 0.95, otherwise 1.0.
     */
    @Override
    public final void onResourceReady(Object drawable) {
        Drawable drawableImage = (Drawable) drawable;
        imageView.setImageDrawable(drawableImage);
        imageView.setAlpha(dimmed ? 0.95f : 1.0f);
    }

    /**
     * Clearing is ignored, so the last drawable stays shown.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

}
