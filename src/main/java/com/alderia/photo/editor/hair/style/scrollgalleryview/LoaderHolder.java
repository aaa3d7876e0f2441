/*
 * Mutable wrapper around a single ImageLoader, built with wrap and updated through a chainable
 * setter.
 */
package com.alderia.photo.editor.hair.style.scrollgalleryview;

public class LoaderHolder {

    private ImageLoader loader;

    public static LoaderHolder wrap(ImageLoader loader) {
        LoaderHolder holder = new LoaderHolder();
        holder.setLoader(loader);
        return holder;
    }

    public ImageLoader getLoader() {
        return loader;
    }

    public LoaderHolder setLoader(ImageLoader loader) {
        this.loader = loader;
        // Returns the holder itself so calls can be chained after wrap.
        return this;
    }
}
