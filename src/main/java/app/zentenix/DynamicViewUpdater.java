/*
 * Direct setters for the island window kept in DynamicViewHelper: position, size, background
 * drawable and the music progress display. Each method reads the helper's views and does nothing
 * when the needed view is null. Position and size changes mutate the shared layoutParams and then
 * push them with updateViewLayout, so other code holding those params sees the new values.
 */
package app.zentenix;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.control.center.ioscontrol.R;

public final class DynamicViewUpdater {
    public final DynamicViewHelper helper;

    public DynamicViewUpdater(DynamicViewHelper dynamicViewHelper) {
        this.helper = dynamicViewHelper;
    }

    public void updateDynamicViewPosition(int i, int i2) {
        Log.i("DYNAMIC_ISLAND_TAG", "updateDynamicViewPosition: value of x is " + i);
        View zenteNixView = this.helper.zenteNixView;
        if (zenteNixView != null) {
            // x and y are written into the shared params only when the island view exists.
            this.helper.layoutParams.x = i;
            this.helper.layoutParams.y = i2;
            this.helper.windowManager.updateViewLayout(zenteNixView, this.helper.layoutParams);
        }
    }

    public void updateDynamicViewSize(int i, int i2) {
        View zenteNixView = this.helper.zenteNixView;
        if (zenteNixView != null) {
            // Sizes are offsets from the base size, so baseWidth 300 with i of 100 gives 400. The
            // results are kept as expandedWidth and expandedHeight, which ZenteNixCollapseJob
            // later animates back to.
            this.helper.expandedWidth = this.helper.baseWidth + i;
            this.helper.expandedHeight = this.helper.baseHeight + i2;
            this.helper.layoutParams.width = this.helper.expandedWidth;
            this.helper.layoutParams.height = this.helper.expandedHeight;
            this.helper.windowManager.updateViewLayout(zenteNixView, this.helper.layoutParams);
        }
    }

    public void setBackgroundStyle(int i) {
        // Style 0 selects the plain black card and 1 the curved card; any other value leaves the
        // background untouched.
        if (i != 0) {
            if (i == 1) {
                View zenteNixView = this.helper.zenteNixView;
                if (zenteNixView != null) {
                    View findViewById = (ConstraintLayout) zenteNixView.findViewById(R.id.parent_view);
                    if (findViewById != null) {
                        findViewById.setBackgroundResource(R.drawable.curved_black_bg_card_dynamic);
                    }
                }
            }
        } else {
            View zenteNixView2 = this.helper.zenteNixView;
            if (zenteNixView2 != null) {
                View findViewById2 = (ConstraintLayout) zenteNixView2.findViewById(R.id.parent_view);
                if (findViewById2 != null) {
                    findViewById2.setBackgroundResource(R.drawable.black_bg_card_dynamic);
                }
            }
        }
    }

    public void updateTime(long j) {
        if (this.helper.musicView != null) {
            Log.d("DynamicViewHelper", "updateTime: " + j);
            View musicView = this.helper.musicView;
            SeekBar seekBar2 = musicView != null ? (SeekBar) musicView.findViewById(R.id.music_slider) : null;
            if (seekBar2 != null) {
                // The long is cast to int, so values above Integer.MAX_VALUE wrap, while the full
                // j is still formatted for the text label.
                seekBar2.setProgress((int) j);
            }
            View musicView2 = this.helper.musicView;
            TextView textView = musicView2 != null ? (TextView) musicView2.findViewById(R.id.music_current_tv) : null;
            if (textView != null) {
                textView.setText(DynamicViewHelper.formatTime(j));
            }
        }
    }
}
