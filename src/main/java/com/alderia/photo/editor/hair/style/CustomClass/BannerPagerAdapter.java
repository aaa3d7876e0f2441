/*
 * Supplies a pager with one BannerFragment per banner, or with a single CategoryFragment page when
 * the list is empty and placeholderCount is positive. In circular mode two extra pages wrap around
 * the ends so the pages can loop.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alderia.photo.editor.hair.style.banners.Banner;
import com.alderia.photo.editor.hair.style.banners.BannerFragment;
import com.alderia.photo.editor.hair.style.banners.CategoryFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerPagerAdapter extends FragmentStatePagerAdapter {

    private List<Banner> banners = new ArrayList<>();
    private boolean circular = false;

    private int placeholderCount;

    public BannerPagerAdapter(FragmentManager fm, boolean circular, List<Banner> items) {
        super(fm);
        this.circular = circular;
        banners = items;
    }

    /**
     * The adapter keeps the caller's list object, so the reversal when firstTime is 1 also changes
     * the list the caller holds.
     */
    public BannerPagerAdapter(FragmentManager fm, boolean circular, int firstTime, List<Banner> items) {
        super(fm);
        this.circular = circular;
        banners = items;
        if (firstTime == 1) {
            Collections.reverse(banners);
        }
    }

    @Override
    public int getCount() {
        if (banners.isEmpty()) {
            if (placeholderCount > 0) {
                return 1;
            } else {
                return 0;
            }
        }
        // Circular mode puts a copy of the last banner before the first and a copy of the first
        // after the last, so 3 banners give 5 pages.
        return circular ? (banners.size() + 2) : banners.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (banners.isEmpty()) {
            if (placeholderCount > 0) {
                return CategoryFragment.newInstance(placeholderCount);
            }
        }
        Banner banner = null;
        if (circular) {
            // With 3 banners, positions 0 to 4 map to indexes 2, 0, 1, 2, 0.
            if (position == 0) {
                banner = banners.get(banners.size() - 1);
            } else if (position != (banners.size() + 1)) {
                banner = banners.get(position - 1);
            } else {
                banner = banners.get(0);
            }
        } else {
            banner = banners.get(position);
        }
        return BannerFragment.newInstance(banner);
    }
}
