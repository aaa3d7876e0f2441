/*
 * Builds a horizontal row of page dots, one IndicatorView per slide, and marks which dot is
 * selected. setSlides empties the row and rebuilds it through addSlide, which calls addIndicator
 * to create each dot. A dot is drawn from the two supplied drawables when both are set, or
 * otherwise as one of four built-in shapes picked by indicatorType. selectSlide then sets every
 * dot's selected state so that at most the dot at the given index is on. The row's size and
 * position are set once in the constructor, so indicatorSize must be known before construction.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alderia.photo.editor.hair.style.R;
import com.alderia.photo.editor.hair.style.indicator.AnimatedDot;
import com.alderia.photo.editor.hair.style.indicator.CircleIndicator;
import com.alderia.photo.editor.hair.style.indicator.IndicatorView;
import com.alderia.photo.editor.hair.style.indicator.RoundSquareIndicator;
import com.alderia.photo.editor.hair.style.indicator.SquareIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PageIndicator extends LinearLayout {
    private Drawable selectedDrawable;
    /**
     * Number of slides the row was last given; setSlides zeroes it while rebuilding and writes the
     * requested count back at the end.
     */
    private int slideCount;
    private int indicatorSize;
    private boolean mustAnimateIndicators = true;
    private final Context context;
    private int indicatorType;
    private Drawable unselectedDrawable;
    /**
     * Kept parallel to the child views: addIndicator appends to both and setSlides clears both, so
     * list index i is the dot for slide i.
     */
    private List<IndicatorView> indicators = new ArrayList<>();

    public PageIndicator(Context context, Drawable selectedDrawable, Drawable unselectedDrawable, int indicatorType, int indicatorSize, boolean mustAnimateIndicators) {
        super(context);
        this.context = context;
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        this.indicatorType = indicatorType;
        this.indicatorSize = indicatorSize;
        this.mustAnimateIndicators = mustAnimateIndicators;
        // Runs last because initLayout reads indicatorSize to size the row.
        this.initLayout();
    }

    private void addIndicator() {
        IndicatorView indicator;
        int type;
        // Custom drawables take precedence over the built-in indicator shapes
        if (this.selectedDrawable != null && this.unselectedDrawable != null) {
            // Anonymous subclass that swaps its background between the two supplied drawables on
            // each selection change, after the base class has made its own update.
            indicator = new IndicatorView(this.context, this.indicatorSize, this.mustAnimateIndicators) {
                @Override
                public void updateSelected(boolean selected) {
                    super.updateSelected(selected);
                    if (selected) {
                        // setBackground exists from API 16; older releases only offer
                        // setBackgroundDrawable.
                        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                            this.setBackground(PageIndicator.this.selectedDrawable);
                        } else {
                            this.setBackgroundDrawable(PageIndicator.this.selectedDrawable);
                        }
                    } else if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        this.setBackground(PageIndicator.this.unselectedDrawable);
                    } else {
                        this.setBackgroundDrawable(PageIndicator.this.unselectedDrawable);
                    }

                }
            };
            // New dots start with the unselected drawable until selectSlide switches one of them.
            if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                indicator.setBackground(this.unselectedDrawable);
            } else {
                indicator.setBackgroundDrawable(this.unselectedDrawable);
            }
        } else {
            // Types 0 to 3 map to circle, square, rounded square and animated dot; any other value
            // returns before anything is added, so no view appears even though addSlide has
            // already counted the slide.
            type = this.indicatorType;
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            return;
                        }

                        indicator = new AnimatedDot(this.context, this.indicatorSize, this.mustAnimateIndicators);
                    } else {
                        indicator = new RoundSquareIndicator(this.context, this.indicatorSize, this.mustAnimateIndicators);
                    }
                } else {
                    indicator = new SquareIndicator(this.context, this.indicatorSize, this.mustAnimateIndicators);
                }
            } else {
                indicator = new CircleIndicator(this.context, this.indicatorSize, this.mustAnimateIndicators);
            }
        }

        this.indicators.add(indicator);
        this.addView(indicator);
    }

    public void setIndicatorType(int indicatorType) {
        this.indicatorType = indicatorType;
        // Both drawables are cleared because addIndicator prefers them whenever both are set;
        // without this the new shape type would be ignored. The row is then rebuilt with the same
        // slide count.
        this.selectedDrawable = null;
        this.unselectedDrawable = null;
        this.setSlides(this.slideCount);
    }

    public void addSlide() {
        ++this.slideCount;
        this.addIndicator();
    }

    /**
     * An index outside 0..size-1 turns every dot off rather than throwing.
     */
    public void selectSlide(int index) {
        int i = 0;

        for(int count = this.indicators.size(); i < count; ++i) {
            IndicatorView indicator = this.indicators.get(i);
            if (i == index) {
                indicator.updateSelected(true);
            } else {
                indicator.updateSelected(false);
            }
        }

    }

    public void initLayout() {
        // Forcing LTR on API 17+ keeps index 0 on the left in right-to-left locales.
        this.setOrientation(HORIZONTAL);
        if (VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN_MR1) {
            this.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        }

        // The height is twice the dot size. These are FrameLayout params, so the row expects a
        // FrameLayout parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, this.indicatorSize * 2);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The bottom margin is double this dimension; for example, 8 px gives 16 px between the
        // row and the parent's bottom edge.
        int padding = this.getResources().getDimensionPixelSize(R.dimen.default_indicator_margins);
        params.setMargins(0, 0, 0, padding *2);
        this.setLayoutParams(params);
    }

    /**
     * The flag is stored for dots created later and pushed to each existing dot.
     */
    public void setMustAnimateIndicators(boolean mustAnimateIndicators) {
        this.mustAnimateIndicators = mustAnimateIndicators;
        Iterator<IndicatorView> iterator = this.indicators.iterator();

        while(iterator.hasNext()) {
            IndicatorView indicator = iterator.next();
            indicator.setMustAnimateChange(mustAnimateIndicators);
        }

    }

    /**
     * slideCount is zeroed first because each addSlide increments it. With count 3, addSlide runs
     * three times and slideCount ends at 3; the final assignment restates the count even when
     * addIndicator created no view.
     */
    public void setSlides(int count) {
        this.removeAllViews();
        this.indicators.clear();
        this.slideCount = 0;

        for(int i = 0; i < count; ++i) {
            this.addSlide();
        }

        this.slideCount = count;
    }
}
