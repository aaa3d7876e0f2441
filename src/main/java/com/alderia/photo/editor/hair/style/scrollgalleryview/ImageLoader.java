/*
 * Contract for loading an image into an ImageView at thumbnail or full size, reporting completion
 * through LoadCallback.
 */
package com.alderia.photo.editor.hair.style.scrollgalleryview;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadThumbnail(Context context, ImageView imageView, LoadCallback loadCallback);
    void loadImage(Context context, ImageView imageView, LoadCallback loadCallback);

    /**
     * Called by the loader when its image has loaded.
     */
    public interface LoadCallback {
        void onLoaded();
    }

}
