/*
 * newInstance stores a Banner's drawable id in the arguments under BANNER_KEY, and onCreateView
 * reads it back to build an AspectRatioImageView. The fragment keeps no state in fields.
 */
package com.alderia.photo.editor.hair.style.banners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alderia.photo.editor.hair.style.CustomClass.AspectRatioImageView;

/**
 * Shows one banner drawable, kept at its aspect ratio. The drawable id travels in the arguments,
 * so a page restored by the pager shows the same banner.
 */
public class BannerFragment extends Fragment {
    private static final String BANNER_KEY = "banner";

    /**
     * Use this instead of the constructor. A fragment made without these arguments has nothing for
     * onCreateView to read.
     */
    public static BannerFragment newInstance(Banner banner) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putInt(BANNER_KEY, banner.getBannerDrawable());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AspectRatioImageView imageView = new AspectRatioImageView(getActivity());
        // Lets the view resize its bounds to keep the drawable's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(getArguments().getInt(BANNER_KEY));
        return imageView;
    }
}
