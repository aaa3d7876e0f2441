/*
 * A page-indicator dot that uses the selected circle drawable in every state and tells the states
 * apart only by opacity. The opacity is set after IndicatorView's own updateSelected.
 */
package com.alderia.photo.editor.hair.style.indicator;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;

import com.alderia.photo.editor.hair.style.R;

/**
 * A dot that fades: opaque when selected, faint otherwise, on top of the base scale change.
 */
public class AnimatedDot extends IndicatorView {
    /**
     * The constructor starts every dot at this value, so a new dot looks unselected until
     * updateSelected(true) is called.
     */
    static final float UNSELECTED_ALPHA = 0.4f;

    public AnimatedDot(Context context, int size, boolean mustAnimateChanges) {
        super(context, size, mustAnimateChanges);
        setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_circle_selected, null));
        setAlpha(UNSELECTED_ALPHA);
    }

    @Override
    public void updateSelected(boolean selected) {
        // The base change runs first; the opacity is applied on top of it.
        super.updateSelected(selected);
        setAlpha(selected ? 1.0f : UNSELECTED_ALPHA);
    }
}
