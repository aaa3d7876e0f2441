/*
 * Creates a fragment that carries only a count in its arguments, under the key count. No view is
 * built here.
 */
package com.alderia.photo.editor.hair.style.banners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The placeholder page BannerPagerAdapter shows while it has no banners; it holds the
 * placeholder count in its arguments.
 */
public class CategoryFragment extends Fragment {

    public static CategoryFragment newInstance(int count) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle args = new Bundle();
        args.putInt("count", count);
        fragment.setArguments(args);
        return fragment;
    }
}
