/*
 * Gathers helpers: a network check that warns with a toast, a fixed color list, a search of the
 * copied sticker files by name, and a fixed list of sticker categories. Each list method builds a
 * new list on every call, so callers may change the result freely.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.alderia.photo.editor.hair.style.Models.StickerData;
import com.alderia.photo.editor.hair.style.R;

import java.io.File;
import java.util.ArrayList;

public class StickerUtils {

    /**
     * Returns true when either the mobile or the Wi-Fi network is connected, and Wi-Fi is checked
     * only when mobile is not. Otherwise it shows a short toast itself and returns false.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio, such as a Wi-Fi-only tablet, has no TYPE_MOBILE info.
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            Toast.makeText(context, "Please check your internet connection !", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Twenty colors in a fixed order, built as a new list on each call.
     */
    public static ArrayList<Integer> getColorPalette() {
        ArrayList<Integer> arrayList = new ArrayList<>();
        arrayList.add(Color.parseColor("#000000"));
        arrayList.add(Color.parseColor("#381c32"));
        arrayList.add(Color.parseColor("#261313"));
        arrayList.add(Color.parseColor("#401515"));
        arrayList.add(Color.parseColor("#402a15"));
        arrayList.add(Color.parseColor("#3e4015"));
        arrayList.add(Color.parseColor("#1c4015"));
        arrayList.add(Color.parseColor("#15403d"));
        arrayList.add(Color.parseColor("#331540"));
        arrayList.add(Color.parseColor("#9a2a2a"));
        arrayList.add(Color.parseColor("#9a4a2a"));
        arrayList.add(Color.parseColor("#9a992a"));
        arrayList.add(Color.parseColor("#7e9a2a"));
        arrayList.add(Color.parseColor("#2a999a"));
        arrayList.add(Color.parseColor("#2a479a"));
        arrayList.add(Color.parseColor("#572a9a"));
        arrayList.add(Color.parseColor("#9a992a"));
        arrayList.add(Color.parseColor("#892a9a"));
        arrayList.add(Color.parseColor("#9a2a74"));
        arrayList.add(Color.parseColor("#9a2a52"));
        return arrayList;
    }

    /**
     * Takes the first top-level entry of the internal files directory whose name contains
     * "stickers" and, if it is a directory, collects absolute paths of entries whose names contain
     * the given text. The search stops after that first match even when it is not a directory.
     * Matching is a case-sensitive substring test, so "hair" matches "hair1.png" and "hairw2.png",
     * and an empty name matches everything. Any exception returns what was found so far.
     */
    public static ArrayList<String> findStickerFiles(String name, Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            String[] fileList = context.fileList();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].contains("stickers")) {
                    File file = new File(context.getFilesDir(), fileList[i]);
                    if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        for (int j = 0; j < files.length; j++) {
                            if (!files[j].isDirectory()) {
                                if (files[j].getName().contains(name)) {
                                    // Paths follow the order listFiles gives, which File does not
                                    // define.
                                    arrayList.add(files[j].getAbsolutePath());
                                }
                            } else {
                                // Entries inside a subdirectory are matched whether they are files
                                // or directories, and nothing deeper is searched.
                                File[] subFiles = files[j].listFiles();
                                for (int k = 0; k < subFiles.length; k++) {
                                    if (subFiles[k].getName().contains(name)) {
                                        arrayList.add(subFiles[k].getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
        return arrayList;
    }

    /**
     * Ten categories, each built from a name, two drawable resource ids, a second string and an
     * empty string; the second string repeats the name except for beard, which uses "face".
     */
    public static ArrayList<StickerData> getStickerList() {
        ArrayList<StickerData> arrayList = new ArrayList<>();
        arrayList.add(new StickerData("beard", R.drawable.photo_beard_thumb, R.drawable.beard_banner, "face", ""));
        arrayList.add(new StickerData("cap", R.drawable.photo_cap_thumb, R.drawable.cap_banner, "cap", ""));
        arrayList.add(new StickerData("crown", R.drawable.photo_crown_thumb, R.drawable.crown_banner, "crown", ""));
        arrayList.add(new StickerData("goggle", R.drawable.photo_goggles_thumb, R.drawable.goggles_banner, "goggle", ""));
        arrayList.add(new StickerData("hair", R.drawable.photo_hair_thumb, R.drawable.hair_banner, "hair", ""));
        arrayList.add(new StickerData("women", R.drawable.photo_hairw_thumb, R.drawable.hair_women_banner, "women", ""));
        arrayList.add(new StickerData("mask", R.drawable.photo_mask_thumb, R.drawable.mask_banner, "mask", ""));
        arrayList.add(new StickerData("mustache", R.drawable.photo_mustache_thumb, R.drawable.mustache_banner, "mustache", ""));
        arrayList.add(new StickerData("snap", R.drawable.photo_snap_thumb, R.drawable.snap_banner, "snap", ""));
        arrayList.add(new StickerData("tattoo", R.drawable.photo_tattoo_thumb, R.drawable.tattoo_banner, "tattoo", ""));
        return arrayList;
    }

}
