package app.target;

import android.widget.ImageView;

public final class TypedImageViewTarget extends ImageViewTarget {
    // 0 shows the resource as a Bitmap, any other value as a Drawable
    public final int kind;

    /**
     * kind is fixed here and decides, on every load, whether setResource treats the resource as a
     * Bitmap (0) or as a Drawable (any other value).
     */
    public TypedImageViewTarget(ImageView imageView, int kind) {
        super(imageView);
        this.kind = kind;
    }
}
