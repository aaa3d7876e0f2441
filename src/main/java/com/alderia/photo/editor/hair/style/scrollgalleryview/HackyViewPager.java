/*
 * Lets the pager be frozen with setLocked. While it is locked, both interception and the pager's
 * own touch handling return false, so the touch goes to the child view instead of turning the
 * page.
 */
package com.alderia.photo.editor.hair.style.scrollgalleryview;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's pager. While locked it does not swipe. PhotoView's pinch zoom can hand the pager
 * a pointer index it no longer has; that touch is dropped instead of crashing.
 */
public class HackyViewPager extends ViewPager {
    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        try {
            // An IllegalArgumentException from the base class is swallowed and treated as no
            // interception.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, the call short-circuits, so the base class never starts a drag.
        return !isLocked && super.onTouchEvent(ev);
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
