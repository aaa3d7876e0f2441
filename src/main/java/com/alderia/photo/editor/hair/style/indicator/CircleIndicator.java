/*
 * Circular page indicator that swaps between selected and unselected circle backgrounds on top of
 * the scaling the base view performs. It starts unselected.
 */
package com.alderia.photo.editor.hair.style.indicator;

import android.content.Context;
import android.os.Build;

import androidx.core.content.res.ResourcesCompat;

import com.alderia.photo.editor.hair.style.R;

public class CircleIndicator extends IndicatorView {

    public CircleIndicator(Context context, int size, boolean mustAnimateChanges) {
        super(context, size, mustAnimateChanges);
        // setBackground exists from API 16. Older devices fall back to setBackgroundDrawable with
        // the same resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_circle_unselected, null));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_circle_unselected));
        }
    }

    @Override
    public void updateSelected(boolean selected) {
        // The base call animates only when the state really changes. The background below is set
        // on every call, even when the state is unchanged.
        super.updateSelected(selected);
        if (selected) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_circle_selected, null));
                // Returning here skips the older-API call that follows inside the same branch.
                return;
            }
            setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_circle_selected));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.indicator_circle_unselected, null));
        } else {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.indicator_circle_unselected));
        }
    }
}
