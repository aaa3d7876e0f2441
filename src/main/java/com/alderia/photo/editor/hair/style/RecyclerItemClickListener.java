/*
 * Turns taps on RecyclerView rows into onItemClick callbacks that carry the tapped row view and
 * its adapter position. Each intercepted touch event goes to a GestureDetector, which returns true
 * only for a completed single tap. When that tap lands over a child, the callback fires.
 */
package com.alderia.photo.editor.hair.style;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, OnItemClickListener onItemClickListener) {

        this.listener = onItemClickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && this.listener != null && this.gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION when the row is no longer bound to the
            // adapter.
            this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so rows still get their touches and the list
        // still scrolls; for the same reason onTouchEvent is left empty.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
