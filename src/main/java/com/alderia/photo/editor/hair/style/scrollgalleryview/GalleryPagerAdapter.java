/*
 * Feeds a ViewPager with one ImageFragment per LoaderHolder. The holder list, a shared zoom flag
 * and an optional click listener are fixed when the adapter is built. New fragments get their
 * holder, listener and a "zoom" argument. Fragments the manager restores get their holder again in
 * instantiateItem, because the holder is not part of the saved state.
 */
package com.alderia.photo.editor.hair.style.scrollgalleryview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class GalleryPagerAdapter extends FragmentStatePagerAdapter {
    private List<LoaderHolder> items;
    private ScrollGalleryView.OnImageClickListener clickListener;
    /**
     * Passed to every fragment through its arguments, so it survives fragment recreation, unlike
     * the holder and listener.
     */
    private boolean zoomEnabled = false;

    public GalleryPagerAdapter(FragmentManager fm, List<LoaderHolder> items, boolean zoomEnabled, ScrollGalleryView.OnImageClickListener clickListener) {
        super(fm);
        this.items = items;
        this.zoomEnabled = zoomEnabled;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list yields null instead of throwing.
        return position < items.size()
                ? createItemFragment(items.get(position))
                : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A page that the fragment manager rebuilt after a rotation comes back without its holder.
        ImageFragment fragment = (ImageFragment) super.instantiateItem(container, position);
        // Runs for new and cached fragments alike. The position must still be within items.
        fragment.setLoaderHolder(items.get(position));
        return fragment;
    }

    private Fragment createItemFragment(LoaderHolder loaderHolder) {
        ImageFragment fragment = new ImageFragment();
        fragment.setLoaderHolder(loaderHolder);

        // A null listener is not passed on, so the fragment's own field stays null and no click
        // handler is attached.
        if (clickListener != null) {
            fragment.setClickListener(clickListener);
        }

        Bundle args = new Bundle();
        // The zoom flag is stored under the key "zoom" in the bundle handed to setArguments.
        args.putBoolean("zoom", zoomEnabled);
        fragment.setArguments(args);
        return fragment;
    }
}
