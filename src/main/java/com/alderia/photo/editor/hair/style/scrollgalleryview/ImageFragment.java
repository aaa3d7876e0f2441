/*
 * One gallery page that shows a single image in a zoomable PhotoView. The image arrives through a
 * LoaderHolder, which may be set before or after the view exists, and either path triggers a load.
 * The page also saves and restores the locked state of the activity's HackyViewPager, found by id,
 * across instance-state saves.
 */
package com.alderia.photo.editor.hair.style.scrollgalleryview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alderia.photo.editor.hair.style.R;

import uk.co.senab.photoview.PhotoView;

public class ImageFragment extends Fragment {
    private LoaderHolder loaderHolder;
    private ScrollGalleryView.OnImageClickListener clickListener;
    private PhotoView photoView;
    /**
     * Obtained from the activity in onCreateView. It stays null if no such id is found there, and
     * then the lock state is not saved.
     */
    private HackyViewPager viewPager;

    private boolean hasViewPager() {
        return viewPager != null;
    }

    private void loadCurrentImage() {
        // With no holder yet the page stays blank until setLoaderHolder supplies one.
        if (loaderHolder != null) {
            // The callback does nothing, so completion of the load is not acted upon.
            loaderHolder.getLoader().loadImage(getActivity(), photoView, new ImageLoader.LoadCallback() {
                @Override
                public void onLoaded() {
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        View view = inflater.inflate(R.layout.image_fragment, container, false);

        photoView = (PhotoView) view.findViewById(R.id.photoView);

        // The listener must be set before the view is created. Setting it later does not attach a
        // handler.
        if (clickListener != null) {
            photoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    clickListener.onClick();
                }
            });
        }

        // The pager is looked up by id through getActivity(), not inside this fragment's own view.
        viewPager = (HackyViewPager) getActivity().findViewById(R.id.viewPager);
        if(saveInstanceState != null)
        {
            // Reads back the key written in onSaveInstanceState, defaulting to unlocked.
            boolean isLocked = saveInstanceState.getBoolean("isLocked",false);
            viewPager.setLocked(isLocked);
        }
        loadCurrentImage();
        return view;

    }

    public void setLoaderHolder(LoaderHolder loaderHolder) {
        this.loaderHolder = loaderHolder;
        // A fragment restored by the fragment manager has its view before it gets its holder.
        if (photoView != null) {
            loadCurrentImage();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if(hasViewPager())
        {
            // Same key that onCreateView reads when the page is recreated.
            outState.putBoolean("isLocked",viewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    public void setClickListener(ScrollGalleryView.OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
