/*
 * Base class for pager indicator dots. It sizes and spaces itself for a LinearLayout row, and
 * tracks a single selected flag. It scales to 130% when selected and back to 100% when deselected,
 * animated over 150 ms or instantly. Subclasses override updateSelected to change the background
 * and must call this version so the scale and the stored state stay in step.
 */
package com.alderia.photo.editor.hair.style.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alderia.photo.editor.hair.style.R;

public abstract class IndicatorView extends ImageView {
    /**
     * A size of 0 means "use the default_indicator_size dimension", resolved in initLayout.
     */
    private int indicatorSize;
    private boolean mustAnimateChange;
    /**
     * Starts false, so a first updateSelected(false) does nothing and a first updateSelected(true)
     * grows the view.
     */
    private boolean selected = false;

    public IndicatorView(Context context, int size, boolean mustAnimateChanges) {
        super(context);
        this.indicatorSize = size;
        this.mustAnimateChange = mustAnimateChanges;
        initLayout();
    }

    private void shrink() {
        shrinkWithDuration(150);
    }

    private void shrinkWithDuration(int duration) {
        // A pivot of 0.5 relative to self is the view centre.
        ScaleAnimation animation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        // fillAfter keeps the final scale after the animation ends. Without it a selected
        // indicator would snap back to normal size.
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    private void grow() {
        growWithDuration(150);
    }

    private void growWithDuration(int duration) {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        startAnimation(animation);
    }

    private void initLayout() {
        if (this.indicatorSize == 0) {
            this.indicatorSize = (int) getResources().getDimension(R.dimen.default_indicator_size);
        }
        // The params are LinearLayout ones, which take effect only inside a LinearLayout parent.
        // Width and height are equal, so the indicator is square before any background shaping.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.indicatorSize, this.indicatorSize);
        int margin = getResources().getDimensionPixelSize(R.dimen.default_indicator_margins);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Margins are horizontal only, spacing indicators side by side in a row.
        params.setMargins(margin, 0, margin, 0);
        setLayoutParams(params);
    }

    public void updateSelected(boolean selected) {
        // Repeated calls with the same value start no animation and leave the state alone.
        if (this.selected != selected) {
            if (this.mustAnimateChange) {
                if (selected) {
                    grow();
                } else {
                    shrink();
                }
            } else if (selected) {
                // A zero duration applies the 1.3 scale at once through the same fillAfter path.
                growWithDuration(0);
            } else {
                shrinkWithDuration(0);
            }
            this.selected = selected;
        }
    }

    /**
     * Affects only later state changes. An animation already running is left alone.
     */
    public void setMustAnimateChange(boolean mustAnimateChange) {
        this.mustAnimateChange = mustAnimateChange;
    }
}
