/*
 * A slider view whose constructor applies an XML android:value. getValue and setValue go through
 * the first entry of the inherited values list, and the other members read and write inherited
 * fields. Many setters do nothing when the new value equals the current one. Otherwise they store
 * it, pass it to the paint or thumb drawable that uses it, and then call invalidate,
 * postInvalidate, requestLayout or y(). The combined tick and track tint getters throw unless the
 * active and inactive lists are equal, and the matching combined setters make them equal.
 */
package com.google.android.material.slider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.d_2;

import e7.l_2;

import ja.e_2;
import ja.f_2;

import java.util.List;

import pa.c_2;

import z.h_2;

/**
 * The Slider is a re-usable widget for getting user input in the form of floating point numbers.
 * Sliders display a range of values that the user can adjust by moving one or more thumbs along a
 * track.
 */
public class Slider extends e_2 {

    public Slider(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The attribute array has a single entry, so index 0 below always refers to android:value.
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, new int[] {android.R.attr.value});

        // If the attribute is absent, the value stays whatever it was before this point.
        if (a.hasValue(0)) {
            setValue(a.getFloat(0, 0));
        }

        // recycle hands the TypedArray back to the framework, so it must not be read after this
        // line.
        a.recycle();
    }

    public void setCustomThumbDrawable(int drawableResId) {
        setCustomThumbDrawable(getResources().getDrawable(drawableResId));
    }

    public void setCustomThumbDrawable(@NonNull Drawable drawable) {
        // mutate gives the caller's drawable its own constant state, and newDrawable then builds a
        // separate instance from it, so the slider does not draw with the object it was passed.
        Drawable copy = drawable.mutate().getConstantState().newDrawable();
        a(copy);
        r0 = copy;
        // The list cleared here is the same one setThumbHeight and setThumbWidth walk after a size
        // change.
        s0.clear();
        postInvalidate();
    }

    public int getActiveThumbIndex() {
        return V;
    }

    public int getFocusedThumbIndex() {
        return W;
    }

    public int getHaloRadius() {
        return I;
    }

    @NonNull
    public ColorStateList getHaloTintList() {
        return i0;
    }

    public int getLabelBehavior() {
        return D;
    }

    public float getStepSize() {
        return a0;
    }

    public float getThumbElevation() {
        return q0.b.n;
    }

    public int getThumbHeight() {
        return H;
    }

    /**
     * Half of getThumbWidth by integer division, so a width of 25 reports a radius of 12.
     */
    @Override
    public int getThumbRadius() {
        return G / 2;
    }

    public ColorStateList getThumbStrokeColor() {
        return q0.b.d;
    }

    public float getThumbStrokeWidth() {
        return q0.b.k;
    }

    @NonNull
    public ColorStateList getThumbTintList() {
        return q0.b.c;
    }

    public int getThumbTrackGapSize() {
        return J;
    }

    public int getThumbWidth() {
        return G;
    }

    public int getTickActiveRadius() {
        return d0_3;
    }

    @NonNull
    public ColorStateList getTickActiveTintList() {
        return j0;
    }

    public int getTickInactiveRadius() {
        return e0;
    }

    @NonNull
    public ColorStateList getTickInactiveTintList() {
        return k0_3;
    }

    @NonNull
    public ColorStateList getTickTintList() {
        // Throws whenever the inactive and active tick lists differ; setTickTintList sets both to
        // one list, after which this getter returns it.
        if (!k0_3.equals(j0)) {
            throw new IllegalStateException("The inactive and active ticks are different colors. Use the getTickColorInactive() and getTickColorActive() methods instead.");
        }
        return j0;
    }

    @NonNull
    public ColorStateList getTrackActiveTintList() {
        return l0;
    }

    public int getTrackHeight() {
        return E;
    }

    @NonNull
    public ColorStateList getTrackInactiveTintList() {
        return m0;
    }

    public int getTrackInsideCornerSize() {
        return N;
    }

    public int getTrackSidePadding() {
        return F;
    }

    public int getTrackStopIndicatorSize() {
        return M;
    }

    @NonNull
    public ColorStateList getTrackTintList() {
        // Throws whenever the inactive and active track lists differ; setTrackTintList sets both,
        // after which this getter succeeds.
        if (!m0.equals(l0)) {
            throw new IllegalStateException("The inactive and active parts of the track are different colors. Use the getInactiveTrackColor() and getActiveTrackColor() methods instead.");
        }
        return l0;
    }

    public int getTrackWidth() {
        return f0;
    }

    public float getValue() {
        return (Float) getValues().get(0);
    }

    @Override
    public float getValueFrom() {
        return S;
    }

    @Override
    public float getValueTo() {
        return T;
    }

    public void setFocusedThumbIndex(int focusedThumbIdx) {
        // The index must be at least 0 and below U.size(). If U holds one entry, only 0 is
        // accepted and 1 throws.
        if (focusedThumbIdx < 0 || focusedThumbIdx >= U.size()) {
            throw new IllegalArgumentException("index out of range");
        }
        W = focusedThumbIdx;
        j.w(focusedThumbIdx);
        postInvalidate();
    }

    @Override
    public void setHaloRadius(int haloRadius) {
        // An equal radius is a no-op. A RippleDrawable background has its radius updated in place,
        // and any other background only causes a redraw.
        if (haloRadius != I) {
            I = haloRadius;
            Drawable background = getBackground();
            if (background instanceof RippleDrawable) {
                ((RippleDrawable) background).setRadius(I);
            } else {
                postInvalidate();
            }
        }
    }

    public void setHaloRadiusResource(int haloRadiusResourceId) {
        setHaloRadius(getResources().getDimensionPixelSize(haloRadiusResourceId));
    }

    @Override
    public void setHaloTintList(@NonNull ColorStateList haloTintList) {
        if (!haloTintList.equals(i0)) {
            i0 = haloTintList;
            Drawable background = getBackground();
            if (background instanceof RippleDrawable) {
                ((RippleDrawable) background).setColor(haloTintList);
            } else {
                Paint paint = f;
                paint.setColor(h(haloTintList));
                // Paint alpha runs from 0 to 255, so 63 draws the halo at about a quarter opacity.
                // setAlpha comes after setColor because setColor overwrites the paint's alpha.
                paint.setAlpha(63);
                invalidate();
            }
        }
    }

    @Override
    public void setLabelBehavior(int labelBehavior) {
        if (D != labelBehavior) {
            D = labelBehavior;
            requestLayout();
        }
    }

    public void setLabelFormatter(@Nullable f_2 labelFormatter) {}

    public void setStepSize(float stepSize) {
        // Only a negative step is rejected here, and 0 is accepted. The message includes the step
        // and both bounds: for example, -1 with bounds 0 and 10 reports stepSize(-1.0).
        if (stepSize < 0.0F) {
            throw new IllegalArgumentException(String.format("The stepSize(%s) must be 0, or a factor of the valueFrom(%s)-valueTo(%s) range",
                    Float.valueOf(stepSize), Float.valueOf(S), Float.valueOf(T)));
        }
        if (a0 != stepSize) {
            a0 = stepSize;
            // Sets h0 to true, the same step that setValueFrom and setValueTo take before
            // redrawing.
            h0 = true;
            postInvalidate();
        }
    }

    @Override
    public void setThumbElevation(float elevation) {
        q0.l(elevation);
    }

    public void setThumbElevationResource(int elevationResourceId) {
        setThumbElevation(getResources().getDimension(elevationResourceId));
    }

    @Override
    public void setThumbHeight(int thumbHeight) {
        if (thumbHeight != H) {
            H = thumbHeight;
            // The width comes from getThumbWidth and only the height changes. After that, the
            // custom drawable, if any, and each drawable in the list go through the same a() call.
            q0.setBounds(0, 0, G, thumbHeight);
            Drawable customDrawable = r0;
            if (customDrawable != null) {
                a(customDrawable);
            }
            for (Drawable drawable : (List<Drawable>) s0) {
                a(drawable);
            }
            y();
        }
    }

    public void setThumbHeightResource(int thumbHeightResourceId) {
        setThumbHeight(getResources().getDimensionPixelSize(thumbHeightResourceId));
    }

    public void setThumbRadius(int thumbRadius) {
        // The diameter becomes both width and height: radius 12 gives a 24 by 24 thumb, and
        // getThumbRadius then returns 12. Each setter does nothing if its value is already 24.
        int diameter = thumbRadius * 2;
        setThumbWidth(diameter);
        setThumbHeight(diameter);
    }

    public void setThumbRadiusResource(int thumbRadiusResourceId) {
        setThumbRadius(getResources().getDimensionPixelSize(thumbRadiusResourceId));
    }

    @Override
    public void setThumbStrokeColor(@Nullable ColorStateList thumbStrokeColor) {
        q0.q(thumbStrokeColor);
        postInvalidate();
    }

    public void setThumbStrokeColorResource(int thumbStrokeColorResourceId) {
        // 0 is never a valid resource ID, so it is ignored here rather than looked up.
        if (thumbStrokeColorResourceId != 0) {
            setThumbStrokeColor(h_2.getColorStateList(getContext(), thumbStrokeColorResourceId));
        }
    }

    @Override
    public void setThumbStrokeWidth(float thumbStrokeWidth) {
        ha.h_2 thumbDrawable = q0;
        // There is no equality check, so every call writes the width and redraws, even when the
        // value is unchanged.
        thumbDrawable.b.k = thumbStrokeWidth;
        thumbDrawable.invalidateSelf();
        postInvalidate();
    }

    public void setThumbStrokeWidthResource(int thumbStrokeWidthResourceId) {
        if (thumbStrokeWidthResourceId != 0) {
            setThumbStrokeWidth(getResources().getDimension(thumbStrokeWidthResourceId));
        }
    }

    public void setThumbTintList(@NonNull ColorStateList thumbTintList) {
        ha.h_2 thumbDrawable = q0;
        // Compared against the list getThumbTintList returns, so passing the current list does not
        // cause a redraw.
        if (!thumbTintList.equals(thumbDrawable.b.c)) {
            thumbDrawable.m(thumbTintList);
            invalidate();
        }
    }

    @Override
    public void setThumbTrackGapSize(int thumbTrackGapSize) {
        if (J != thumbTrackGapSize) {
            J = thumbTrackGapSize;
            invalidate();
        }
    }

    @Override
    public void setThumbWidth(int thumbWidth) {
        if (thumbWidth != G) {
            G = thumbWidth;
            ha.h_2 thumbDrawable = q0;
            l_2 builder = new l_2(1);
            // This is computed in floating point, so a width of 25 gives corners of 12.5 even
            // though getThumbRadius reports 12.
            float cornerSize = G / 2.0F;
            d_2 corner = c_2.l(0);
            builder.a = corner;
            l_2.b(corner);
            builder.b = corner;
            l_2.b(corner);
            builder.c = corner;
            l_2.b(corner);
            builder.d = corner;
            l_2.b(corner);
            builder.c(cornerSize);
            thumbDrawable.setShapeAppearanceModel(new ha.l_2(builder));
            // The bounds use the new width with the current getThumbHeight. After that, the custom
            // drawable and each listed drawable go through a(), the same as in setThumbHeight.
            thumbDrawable.setBounds(0, 0, G, H);
            Drawable customDrawable = r0;
            if (customDrawable != null) {
                a(customDrawable);
            }
            for (Drawable drawable : (List<Drawable>) s0) {
                a(drawable);
            }
            y();
        }
    }

    public void setThumbWidthResource(int thumbWidthResourceId) {
        setThumbWidth(getResources().getDimensionPixelSize(thumbWidthResourceId));
    }

    @Override
    public void setTickActiveRadius(int tickActiveRadius) {
        if (d0_3 != tickActiveRadius) {
            d0_3 = tickActiveRadius;
            // The stroke width is twice the radius, so a radius of 3 gives a stroke of 6.
            h.setStrokeWidth(tickActiveRadius * 2);
            y();
        }
    }

    @Override
    public void setTickActiveTintList(@NonNull ColorStateList tickColorActive) {
        if (!tickColorActive.equals(j0)) {
            j0 = tickColorActive;
            h.setColor(h(tickColorActive));
            invalidate();
        }
    }

    @Override
    public void setTickInactiveRadius(int tickInactiveRadius) {
        if (e0 != tickInactiveRadius) {
            e0 = tickInactiveRadius;
            // As with the active ticks, a radius of 4 gives a stroke of 8.
            g.setStrokeWidth(tickInactiveRadius * 2);
            y();
        }
    }

    @Override
    public void setTickInactiveTintList(@NonNull ColorStateList tickColorInactive) {
        if (!tickColorInactive.equals(k0_3)) {
            k0_3 = tickColorInactive;
            g.setColor(h(tickColorInactive));
            invalidate();
        }
    }

    public void setTickTintList(@NonNull ColorStateList tickColor) {
        // Inactive is set first, then active. Each setter skips work if its list is already equal,
        // and afterwards getTickTintList no longer throws.
        setTickInactiveTintList(tickColor);
        setTickActiveTintList(tickColor);
    }

    public void setTickVisible(boolean tickVisible) {
        if (c0_3 != tickVisible) {
            c0_3 = tickVisible;
            postInvalidate();
        }
    }

    @Override
    public void setTrackActiveTintList(@NonNull ColorStateList trackColorActive) {
        if (!trackColorActive.equals(l0)) {
            l0 = trackColorActive;
            c.setColor(h(trackColorActive));
            // This second call reads the field that was just assigned, so both objects get their
            // color from the same new list.
            i.setColor(h(l0));
            invalidate();
        }
    }

    @Override
    public void setTrackHeight(int trackHeight) {
        if (E != trackHeight) {
            E = trackHeight;
            // Both objects get the same width, trackHeight and E being equal by this point.
            b.setStrokeWidth(trackHeight);
            c.setStrokeWidth(E);
            y();
        }
    }

    @Override
    public void setTrackInactiveTintList(@NonNull ColorStateList trackColorInactive) {
        if (!trackColorInactive.equals(m0)) {
            m0 = trackColorInactive;
            b.setColor(h(trackColorInactive));
            invalidate();
        }
    }

    @Override
    public void setTrackInsideCornerSize(int trackInsideCornerSize) {
        if (N != trackInsideCornerSize) {
            N = trackInsideCornerSize;
            invalidate();
        }
    }

    @Override
    public void setTrackStopIndicatorSize(int trackStopIndicatorSize) {
        if (M != trackStopIndicatorSize) {
            M = trackStopIndicatorSize;
            // The size is used directly as the stroke width, unlike the tick radii, which are
            // doubled.
            i.setStrokeWidth(trackStopIndicatorSize);
            invalidate();
        }
    }

    public void setTrackTintList(@NonNull ColorStateList trackColor) {
        // Setting both halves to one list is what lets getTrackTintList return instead of
        // throwing.
        setTrackInactiveTintList(trackColor);
        setTrackActiveTintList(trackColor);
    }

    public void setValue(float value) {
        // The value is boxed and passed to setValues as a single argument, and getValue later
        // reads it back from index 0 of getValues().
        setValues(Float.valueOf(value));
    }

    public void setValueFrom(float valueFrom) {
        // valueFrom is not checked against getValueTo here, so a lower bound above the upper one
        // is accepted and stored.
        S = valueFrom;
        h0 = true;
        postInvalidate();
    }

    public void setValueTo(float valueTo) {
        // Like setValueFrom, this stores the bound without any check, sets h0 and posts a redraw.
        T = valueTo;
        h0 = true;
        postInvalidate();
    }


}
