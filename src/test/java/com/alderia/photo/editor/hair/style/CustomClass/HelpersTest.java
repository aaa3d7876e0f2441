/*
 * Sticker lookup runs against empty files created under the app's files directory, connectivity
 * against network entries set on the shadow ConnectivityManager, and toasts are read back through
 * ShadowToast. Dialog dismissal is tried once with a live activity and once after finish(). File
 * size formatting and the preference store are checked with plain values.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** Rules of StickerUtils, DialogUtils and PreferenceStore. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Makes the parent folders and an empty file at path under getFilesDir. Only the file's name
     * and location matter to findStickerFiles, not its content.
     */
    File sticker(String path) throws Exception {
        File file = new File(context.getFilesDir(), path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void stickerFilesMatchByNamePartOneFolderDeepInOneStickersEntry() throws Exception {
        // hair_1 at the top level and hair_2 one folder down should match. women_1 lacks the name
        // part, and deep/hair_3 sits two levels down and is not found, which gives 2.
        File hair = sticker("stickers/hair_1.png");
        sticker("stickers/women_1.png");
        File nested = sticker("stickers/pack/hair_2.png");
        sticker("stickers/pack/deep/hair_3.png");
        List<String> found = StickerUtils.findStickerFiles("hair", context);
        assertEquals(2, found.size());
        assertTrue(found.containsAll(Arrays.asList(hair.getAbsolutePath(), nested.getAbsolutePath())));

        sticker("stickers_more/hair_4.png");
        sticker("stickers_more/hair_5.png");
        sticker("stickers_more/hair_6.png");
        int fromOneEntry = StickerUtils.findStickerFiles("hair", context).size();
        // Reading both folders would give 5 results. A result of 2 or 3 means that only one of
        // stickers and stickers_more was searched.
        assertTrue(fromOneEntry == 2 || fromOneEntry == 3);
    }

    /** Takes the mobile and wifi networks down. */
    public static void disconnect() {
        // Each entry gets the DISCONNECTED state while its isAvailable argument stays true, so
        // only the state marks the network as down.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    @Test
    public void internetConnectionIsMobileOrWifi() {
        // With the shadow's default networks the check passes, and a passing check shows no toast.
        assertTrue(StickerUtils.checkInternetConnection(context));
        assertNull(ShadowToast.getTextOfLatestToast());

        disconnect();
        assertFalse(StickerUtils.checkInternetConnection(context));
        assertEquals("Please check your internet connection !", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile has no entry at all and wifi is connected. A missing mobile entry must not fail
        // the check, and wifi alone is enough.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(StickerUtils.checkInternetConnection(context));
    }

    @Test
    public void fileSizesUseTheLargestWholeUnit() {
        // Zero prints "0" with no unit. 1536 / 1024 gives 1.5 KB. 3 × 1024 × 1024 bytes is exactly
        // 3 MB and prints with no decimals.
        assertEquals("0", DialogUtils.formatFileSize(0));
        assertEquals("500 B", DialogUtils.formatFileSize(500));
        assertEquals("1.5 KB", DialogUtils.formatFileSize(1536));
        assertEquals("3 MB", DialogUtils.formatFileSize(3 * 1024 * 1024));
    }

    @Test
    public void dialogsAreDismissedOnlyWhileTheirActivityLives() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.show();
        DialogUtils.dismissDialogWithCheck(dialog);
        assertFalse(dialog.isShowing());

        dialog.show();
        // Once the activity is finishing, dismissDialogWithCheck leaves its dialog showing.
        activity.finish();
        DialogUtils.dismissDialogWithCheck(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void preferencesReadZeroUntilSaved() {
        // A key that was never saved reads back as the string "0", not null.
        assertEquals("0", PreferenceStore.getPreference(context, "photoPath"));
        PreferenceStore.savePreference(context, "photoPath", "/sdcard/photo.jpg");
        assertEquals("/sdcard/photo.jpg", PreferenceStore.getPreference(context, "photoPath"));
    }
}
