/*
 * Builds its two children in code: a HackyViewPager that takes all the leftover height, above a
 * horizontally scrolling row of thumbnails. Callers set the thumbnail size, zoom flag and fragment
 * manager before addMedia, because addMedia reads them to size the thumbnails and create the
 * GalleryPagerAdapter. Each LoaderHolder's loader fills one thumbnail, and clicking that thumbnail
 * moves the pager to the matching index. getCurrentItem and setCurrentItem pass straight through
 * to the pager.
 */
package com.alderia.photo.editor.hair.style.scrollgalleryview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.alderia.photo.editor.hair.style.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of full images over a strip of thumbnails. Each LoaderHolder gives one page and one
 * thumbnail; tapping a thumbnail shows its page.
 */
public class ScrollGalleryView extends LinearLayout {
    /**
     * Keeps page order, which is also thumbnail order. addMedia appends to it across calls.
     */
    private final List<LoaderHolder> items = new ArrayList<>();
    private final HackyViewPager viewPager;
    private final LinearLayout thumbnails;
    private FragmentManager fragmentManager;
    private int thumbnailSize;
    private boolean zoomEnabled;

    public interface OnImageClickListener {
        void onClick();
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new HackyViewPager(context);
        // ImageFragment finds the pager by this id.
        viewPager.setId(R.id.viewPager);
        // A height of 0 with weight 1 makes the pager fill whatever the thumbnail strip leaves.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        thumbnails = new LinearLayout(context);
        // The row sits inside a scroll view, so a long row scrolls instead of being squeezed.
        scrollView.addView(thumbnails);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public void setZoom(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addMedia(List<LoaderHolder> media) {
        for (LoaderHolder holder : media) {
            // The index is taken before the add. A first call with 3 holders gives positions 0, 1
            // and 2, and a second call continues at 3.
            final int position = items.size();
            items.add(holder);
            ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // If setThumbnailSize was never called, the size is 0 and the thumbnails take no
            // space.
            thumbnails.addView(thumbnail, new LayoutParams(thumbnailSize, thumbnailSize));
            // The callback does nothing; no step waits for a load to finish.
            holder.getLoader().loadThumbnail(getContext(), thumbnail, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded() {
                }
            });
        }
        // The adapter is rebuilt over the whole list on each call, so pages from earlier calls
        // stay.
        viewPager.setAdapter(new GalleryPagerAdapter(fragmentManager, items, zoomEnabled, null));
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        // false jumps straight to the page without the smooth-scroll animation.
        viewPager.setCurrentItem(position, false);
    }
}
