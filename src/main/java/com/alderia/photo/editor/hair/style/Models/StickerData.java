/*
 * Holds the data for one sticker entry: a name, a directory name and a description as strings, and
 * an icon and a banner as int values. The constructor sets all five, and each has its own getter
 * and setter. Nothing is checked, so null strings and any int value are stored exactly as given.
 */
package com.alderia.photo.editor.hair.style.Models;

public class StickerData {
    String stickerName;
    int stickerIcon;
    int stickerBanner;
    String stickerDirectoryName;
    String stickerDiscription;

    public StickerData(String stickerName, int stickerIcon, int stickerBanner, String stickerDirectoryName, String stickerDiscription) {
        this.stickerName = stickerName;
        this.stickerIcon = stickerIcon;
        this.stickerBanner = stickerBanner;
        this.stickerDirectoryName = stickerDirectoryName;
        this.stickerDiscription = stickerDiscription;
    }


    public int getStickerBanner() {
        return stickerBanner;
    }

    public String getStickerDirectoryName() {
        return stickerDirectoryName;
    }

    public String getStickerDiscription() {
        return stickerDiscription;
    }

    public int getStickerIcon() {
        return stickerIcon;
    }

    public String getStickerName() {
        return stickerName;
    }

    public void setStickerBanner(int stickerBanner) {
        this.stickerBanner = stickerBanner;
    }

    public void setStickerDirectoryName(String stickerDirectoryName) {
        this.stickerDirectoryName = stickerDirectoryName;
    }

    public void setStickerDiscription(String stickerDiscription) {
        this.stickerDiscription = stickerDiscription;
    }

    public void setStickerIcon(int stickerIcon) {
        this.stickerIcon = stickerIcon;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }
}
