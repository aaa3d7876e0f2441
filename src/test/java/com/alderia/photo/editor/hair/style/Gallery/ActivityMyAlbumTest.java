/*
 * Tests ActivityMyAlbum against three real PNG files written into the HairStylePhotoEditor folder
 * of a temporary external storage, with MediaStoreProvider registered under the "media" authority.
 * It covers the grid's order, opening MyPhotoGalleryActivity, the bottom sheet for a single photo
 * (details, share through the app's FileProvider, confirmed delete) and multi-select through the
 * grid's action mode. A delete ends with the activity finishing and starting its own intent again.
 * MyPhotoGalleryActivityTest reuses the static helpers, so their checks must hold for both
 * screens.
 */
package com.alderia.photo.editor.hair.style.Gallery;

import static com.alderia.photo.editor.hair.style.TestImages.await;
import static com.alderia.photo.editor.hair.style.TestImages.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ActivityMyAlbumTest {

    /** FileProvider keeps the roots it resolved for the process, so these tests share one external storage. */
    static File externalStorage;

    /** Three photos in the album folder, in the order the album lists them; the media store stand-in registered. */
    static ArrayList<String> albumPhotos() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Created on the first call and reused by every later call, including calls from the
        // gallery viewer test.
        if (externalStorage == null) {
            externalStorage = Files.createTempDirectory("external").toFile();
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage.toPath());
        File album = new File(Environment.getExternalStorageDirectory(), "HairStylePhotoEditor");
        // Removes files a previous test left in the shared folder. A missing folder is treated as
        // an empty array instead of calling listFiles on it.
        for (File old : album.exists() ? album.listFiles() : new File[0]) {
            old.delete();
        }
        for (int i = 1; i <= 3; i++) {
            // Writes the photos at 40, 80 and 120 px wide, each 40 px high.
            writePhoto(new File(album, "Photo_" + i + ".jpg"), 40 * i, 40);
        }
        ArrayList<String> listed = new ArrayList<>();
        for (File file : album.listFiles()) {
            listed.add(file.getAbsolutePath());
        }
        // The album's list is expected in the reverse of File.listFiles order for the same folder.
        Collections.reverse(listed);
        return listed;
    }

    /**
     * The shared stream must be a content Uri from the app's FileProvider authority, not a file
     * Uri. Its path must end with the photo's file name.
     */
    static void assertShared(Intent send, String path) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.alderia.photo.editor.hair.style.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(new File(path).getName()));
    }

    /**
     * Compares the latest dialog's name, size and path rows with the file itself. The size is
     * formatted by formatFileSize from the file's current length. The dialog must then close
     * through its close view.
     */
    static void assertDetails(String path) {
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals(new File(path).getName(), ((TextView) details.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(DialogUtils.formatFileSize(new File(path).length()), ((TextView) details.findViewById(R.id.txtSize)).getText().toString());
        assertEquals(path, ((TextView) details.findViewById(R.id.txtPath)).getText().toString());
        details.findViewById(R.id.txtDialogClose).performClick();
        assertFalse(details.isShowing());
    }

    /** Answers the latest "delete?" dialog. */
    static void answer(int button) {
        // The cast requires the confirmation to be an androidx AlertDialog. Idling afterwards runs
        // whatever the button click posted.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asks the grid's adapter for a new item view with no view to recycle, so its text can be read
     * without the grid laying out.
     */
    View row(ActivityMyAlbum album, int position) {
        GridView grid = album.findViewById(R.id.gvMyalbum);
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void albumListsOpensAndActsOnItsPhotos() throws Exception {
        List<String> photos = albumPhotos();
        ActivityMyAlbum album = Robolectric.buildActivity(ActivityMyAlbum.class).setup().get();
        GridView grid = album.findViewById(R.id.gvMyalbum);
        assertEquals(photos, album.imagePathList);
        assertEquals(new File(photos.get(0)).getName(), ((TextView) row(album, 0).findViewById(R.id.txtimgname)).getText().toString());

        // Clicking row 1 must pass the full path list in the intent and store 1 in the static
        // selectedPosition, which the viewer reads to pick its start page.
        grid.performItemClick(row(album, 1), 1, 1);
        Intent viewer = shadowOf(album).getNextStartedActivity();
        assertEquals(MyPhotoGalleryActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photos, viewer.getStringArrayListExtra(DialogUtils.imageListKey));
        assertEquals(1, ActivityMyAlbum.selectedPosition);

        // Opens the bottom sheet for photos.get(2). Details, share and delete below all act on
        // that photo.
        row(album, 2).findViewById(R.id.imgMore).performClick();
        assertTrue(album.bottomSheet.isShowing());
        album.bottomSheet.findViewById(R.id.llDialogDetails).performClick();
        assertDetails(photos.get(2));

        album.bottomSheet.findViewById(R.id.llDialogshare).performClick();
        // The activity started is a chooser, and the ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        assertShared(shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT), photos.get(2));

        album.bottomSheet.findViewById(R.id.llDialogdelete).performClick();
        // Cancelling must keep the file. Confirming deletes it, finishes the album and starts it
        // again with the same intent.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(photos.get(2)).exists());
        album.bottomSheet.findViewById(R.id.llDialogdelete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(photos.get(2)).exists());
        assertTrue(album.isFinishing());
        assertEquals(album.getIntent(), shadowOf(album).getNextStartedActivity());

        album = Robolectric.buildActivity(ActivityMyAlbum.class).setup().get();
        // A newly built album lists only the two remaining photos, in their original order.
        assertEquals(photos.subList(0, 2), album.imagePathList);
    }

    @Test
    public void selectedPhotosAreSharedOrDeletedTogether() throws Exception {
        final List<String> photos = albumPhotos();
        ActivityController<ActivityMyAlbum> controller = Robolectric.buildActivity(ActivityMyAlbum.class).setup();
        final ActivityMyAlbum album = controller.get();
        GridView grid = album.findViewById(R.id.gvMyalbum);
        // actionMode is private, so it is read by reflection.
        Field field = ActivityMyAlbum.class.getDeclaredField("actionMode");
        field.setAccessible(true);
        // A selection made before stop and restart must not survive: the action mode is closed and
        // the field goes back to null.
        grid.setItemChecked(1, true);
        controller.pause().stop().restart().start().resume();
        assertNull(field.get(album));

        grid.setItemChecked(0, true);
        grid.setItemChecked(2, true);
        ActionMode mode = (ActionMode) field.get(album);
        // The title counts the checked items: 0 and 2 give "2 Selected".
        assertEquals("2 Selected", mode.getTitle().toString());

        mode.getMenu().performIdentifierAction(R.id.menu_share, 0);
        // The share intent is started asynchronously, so the looper is idled until it appears.
        await(() -> shadowOf(album).peekNextStartedActivity() != null);
        Intent send = shadowOf(album).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // Checks 0 and 2 again and deletes them. The delete completes asynchronously and ends with
        // finish, after which only photo 1 may remain.
        grid.setItemChecked(0, true);
        grid.setItemChecked(2, true);
        ((ActionMode) field.get(album)).getMenu().performIdentifierAction(R.id.menu_delete, 0);
        await(album::isFinishing);
        assertEquals(Arrays.asList(false, true, false),
                Arrays.asList(new File(photos.get(0)).exists(), new File(photos.get(1)).exists(), new File(photos.get(2)).exists()));
    }

    @Test
    public void aMissingAlbumShowsTheEmptyView() {
        // albumPhotos is not called here, so no album folder is prepared. The empty view must show
        // and the grid must be GONE.
        ActivityMyAlbum album = Robolectric.buildActivity(ActivityMyAlbum.class).setup().get();
        assertEquals(View.VISIBLE, album.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.gvMyalbum).getVisibility());
    }
}
