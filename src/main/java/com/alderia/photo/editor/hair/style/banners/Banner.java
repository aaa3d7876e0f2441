/*
 * Holds the drawable resource id of one banner page; BannerFragment reads it through
 * getBannerDrawable.
 */
package com.alderia.photo.editor.hair.style.banners;

/**
 * One page of the home banner pager: the drawable of a sticker pack's banner.
 */
public class Banner {
    private final int bannerDrawable;

    public Banner(int bannerDrawable) {
        this.bannerDrawable = bannerDrawable;
    }

    public int getBannerDrawable() {
        return bannerDrawable;
    }
}
