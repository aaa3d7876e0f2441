/*
 * Holds app-wide constants, namely preference key names, a store link with share text built from
 * it and the public DCIM directory, plus a static sticker list shared by the whole process. It
 * also offers helpers that dismiss a dialog without crashing and that turn a byte count into
 * readable text.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.alderia.photo.editor.hair.style.Models.StickerData;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DialogUtils {

    public static String installCountKey = "installCount";
    public static String installedKey = "installed";
    public static String prefsName = "RateusAppPrfs";
    public static String checkRateUsKey = "checkrateus";
    public static String rateUsKey = "rateus";
    public static String openCountKey = "openCount";
    public static String openCountStartKey = "openCountStart";
    public static String notAvailableKey = "notavailable";
    public static String availableKey = "available";
    public static String notAvailableShareKey = "notavailableshare";
    public static String availableShareKey = "availableshare";
    public static String fileKey;
    public static String tattooKey = "tatoo";
    public static String fromActivityKey = "fromactivity";
    /**
     * Resolved once, when the class is first loaded.
     */
    public static final File dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.alderia.photo.editor.hair.style";
    /**
     * Built from playStoreUrl when the class loads, so a later change to playStoreUrl leaves this
     * text as it was.
     */
    public static String shareMessage = "Download this amazing app. : " + playStoreUrl;
    public static String imageListKey = "imgList";
    public static String storePathKey = "storePath";
    public static ArrayList<StickerData> stickerList = new ArrayList<>();

    /**
     * Does nothing unless the dialog is showing. The dialog's context is unwrapped one level to
     * reach the Activity, and dismissal is skipped when that Activity is finishing or, from API 17
     * where isDestroyed exists, destroyed, since dismissing after its window is gone can throw.
     */
    public static void dismissDialogWithCheck(final Dialog dialog) {
        Log.d("DIALOG", "Dismiss Dialog With Check");
        if (dialog != null && dialog.isShowing()) {
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                boolean finishing = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        finishing = true;
                    }
                } else if (((Activity) context).isFinishing()) {
                    finishing = true;
                }
                if (finishing) {
                    return;
                }
            }
            dismissDialogSafely(dialog);
        }
    }

    /**
     * Dismisses the dialog, logging any exception instead of throwing it.
     */
    public static void dismissDialogSafely(Dialog d) {
        try {
            d.dismiss();
            // The finally block also runs after this return, so its log line appears on every
            // call, not just on failure.
            return;
        } catch (IllegalArgumentException iae) {
            Log.d("DIALOG", "Dismiss Dialog With Try Catch : " + iae.getMessage());
        } catch (Exception iae) {
            Log.d("DIALOG", "Dismiss Dialog With Try Catch : " + iae.getMessage());
        } finally {
            Log.d("DIALOG", "Dismiss Dialog With Try Catch : finally ");
        }
    }

    /**
     * The unit index is the floor of log base 1024 of size: 1536 gives 1.06, so KB and 1536/1024
     * prints "1.5 KB", while 1023 gives "1023 B". The pattern keeps at most two decimals and drops
     * trailing zeros. Zero or negative input returns "0" with no unit, which also keeps log10 away
     * from zero.
     */
    public static String formatFileSize(long size) {
        if (size <= 0L) {
            return "0";
        } else {
            String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
            int digitGroups = (int) (Math.log10(size) / Math.log10(1024.0D));
            return (new DecimalFormat("###0.##")).format(size / Math.pow(1024.0D, digitGroups)) + " " + units[digitGroups];
        }
    }
}
