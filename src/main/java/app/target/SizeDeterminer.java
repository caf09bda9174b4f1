/*
 * Works out how many pixels wide and high a view wants its image from layout params, measured size
 * and padding. It also holds the callbacks and pre-draw listener used while that size is still
 * unknown.
 */
package app.target;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

import coroutines.CoroutineScopes;
import layout.PreDrawSizeListener;

public final class SizeDeterminer {
    /**
     * Static cache shared by all instances and filled on the first WRAP_CONTENT fallback; taking
     * the larger of width and height keeps it valid in either orientation.
     */
    public static Integer maxDisplaySize;
    public PreDrawSizeListener preDrawListener;
    public final ArrayList callbacks = new ArrayList();
    public final View view;

    public SizeDeterminer(View view) {
        this.view = view;
    }

    /**
     * Tries the layout param minus padding, then the measured size minus padding, and returns the
     * first positive value; for example, a param of 300 with padding 20 gives 280.
     */
    public final int resolveDimension(int viewSize, int paramSize, int paddingSize) {
        int adjustedParamSize = paramSize - paddingSize;
        if (adjustedParamSize > 0) {
            return adjustedParamSize;
        }
        int adjustedViewSize = viewSize - paddingSize;
        if (adjustedViewSize > 0) {
            return adjustedViewSize;
        }
        View view = this.view;
        // Zero means not known yet: either layout is pending, or the param is anything other than
        // WRAP_CONTENT (-2) and the view has no usable size. Only WRAP_CONTENT after layout
        // reaches the screen fallback.
        if (view.isLayoutRequested() || paramSize != -2) {
            return 0;
        }
        // WRAP_CONTENT after layout: fall back to the larger screen dimension
        if (Log.isLoggable("ViewTarget", 4)) {
            Log.i("ViewTarget", "Glide treats LayoutParams.WRAP_CONTENT as a request for an image the size of this device's screen dimensions. If you want to load the original image and are ok with the corresponding memory cost and OOMs (depending on the input size), use override(Target.SIZE_ORIGINAL). Otherwise, use LayoutParams.MATCH_PARENT, set layout_width and layout_height to fixed dimension, or use .override() with fixed dimensions.");
        }
        Context context = view.getContext();
        if (maxDisplaySize == null) {
            Object systemService = context.getSystemService("window");
            CoroutineScopes.checkNotNull(systemService);
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int max = Math.max(point.x, point.y);
            maxDisplaySize = max;
            return max;
        }
        return maxDisplaySize;
    }

    public final int getTargetHeight() {
        View view = this.view;
        int padding = view.getPaddingTop() + view.getPaddingBottom();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Missing layout params count as 0, which falls through to the measured height.
        return resolveDimension(view.getHeight(), layoutParams != null ? layoutParams.height : 0, padding);
    }

    public final int getTargetWidth() {
        View view = this.view;
        int padding = view.getPaddingLeft() + view.getPaddingRight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        return resolveDimension(view.getWidth(), layoutParams != null ? layoutParams.width : 0, padding);
    }
}
