/*
 * An ImageView that, when adjust-view-bounds is on and exactly one measure spec is EXACTLY,
 * derives the other dimension from the drawable's intrinsic aspect ratio. The scaled size is used
 * as is under an ancestor that delays child pressed state, and is otherwise capped at the size the
 * parent offered. Every other case falls back to ImageView's own measuring.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    /**
     * Mirrors the flag passed to setAdjustViewBounds so onMeasure can read it.
     */
    boolean adjustBounds;

    public AspectRatioImageView(Context context) {
        super(context);
    }

    /**
     * Walks up through ViewGroup ancestors and returns true at the first that delays child pressed
     * state; the walk ends at a parent that is not a ViewGroup.
     */
    private boolean hasPressDelayParent() {
        ViewParent parent = getParent();
        while (parent != null && (parent instanceof ViewGroup)) {
            ViewGroup viewGroup = (ViewGroup) parent;
            if (viewGroup.shouldDelayChildPressedState()) {
                return true;
            }
            parent = viewGroup.getParent();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (this.adjustBounds) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // Scale the non-exact dimension to keep the drawable's aspect ratio
            if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
                // Integer math truncates: a 200 by 100 drawable with an exact height of 300 gives
                // 300*200/100 = 600, and with a width spec size of 480 the capped result below is
                // 480 by 300.
                int scaledWidth = (measuredHeight * width) / height;
                if (hasPressDelayParent()) {
                    setMeasuredDimension(scaledWidth, measuredHeight);
                    return;
                }
                setMeasuredDimension(Math.min(scaledWidth, measuredWidth), Math.min(measuredHeight, measuredHeight));
                return;
            } else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
                int scaledHeight = (measuredWidth * height) / width;
                if (hasPressDelayParent()) {
                    setMeasuredDimension(measuredWidth, scaledHeight);
                    return;
                }
                setMeasuredDimension(Math.min(measuredWidth, measuredWidth), Math.min(scaledHeight, measuredHeight));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
