/*
 * Tests MyPhotoGalleryActivity with the three album photos set up by ActivityMyAlbumTest. It
 * checks the page pager and thumbnail strip, moving to a photo by its thumbnail, and share,
 * details and delete acting on the photo shown, as well as recreation and an empty list. The start
 * page is read from the static ActivityMyAlbum.selectedPosition, so that field must be set before
 * the activity is built.
 */
package com.alderia.photo.editor.hair.style.Gallery;

import static com.alderia.photo.editor.hair.style.Gallery.ActivityMyAlbumTest.albumPhotos;
import static com.alderia.photo.editor.hair.style.Gallery.ActivityMyAlbumTest.answer;
import static com.alderia.photo.editor.hair.style.Gallery.ActivityMyAlbumTest.assertDetails;
import static com.alderia.photo.editor.hair.style.Gallery.ActivityMyAlbumTest.assertShared;
import static com.alderia.photo.editor.hair.style.TestImages.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.MainActivity;
import com.alderia.photo.editor.hair.style.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class MyPhotoGalleryActivityTest {

    /**
     * Sets the static position before building, because the activity reads it while starting up. A
     * copy of the list is put in the intent under DialogUtils.imageListKey.
     */
    static MyPhotoGalleryActivity open(ArrayList<String> photos, int position) {
        ActivityMyAlbum.selectedPosition = position;
        Intent intent = new Intent().putStringArrayListExtra(DialogUtils.imageListKey, new ArrayList<>(photos));
        return Robolectric.buildActivity(MyPhotoGalleryActivity.class, intent).setup().get();
    }

    @Test
    public void viewerShowsPagesAndThumbsAndActsOnTheShownPhoto() throws Exception {
        ArrayList<String> photos = albumPhotos();
        final MyPhotoGalleryActivity viewer = open(photos, 1);
        final ViewPager pager = viewer.findViewById(R.id.viewPager);
        // The thumbnails are the first child of galleryView's second child, so this depends on
        // galleryView's view layout.
        ViewGroup thumbs = (ViewGroup) ((ViewGroup) viewer.galleryView.getChildAt(1)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, thumbs.getChildCount());
        // Thumbnails already hold bitmaps when setup returns, whereas pager pages are filled
        // later, which is why the pages are awaited.
        assertTrue(((ImageView) thumbs.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        assertEquals(1, viewer.galleryView.getCurrentItem());

        // Tapping thumbnail 2 moves galleryView to item 2. The wait then polls the last pager
        // child until its PhotoView holds a non-null bitmap.
        thumbs.getChildAt(2).performClick();
        assertEquals(2, viewer.galleryView.getCurrentItem());
        await(() -> {
            PhotoView page = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.photoView);
            return page.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) page.getDrawable()).getBitmap() != null;
        });

        // Share, details and delete must all target photos.get(2), the photo on screen. Delete
        // removes only that file and finishes the viewer.
        viewer.findViewById(R.id.llshare).performClick();
        assertShared(shadowOf(viewer).getNextStartedActivity(), photos.get(2));
        viewer.findViewById(R.id.llDetails).performClick();
        assertDetails(photos.get(2));
        viewer.findViewById(R.id.lldelt).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(photos.get(2)).exists());
        assertTrue(new File(photos.get(1)).exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aRecreatedViewerShowsItsPhotosAgain() throws Exception {
        ActivityMyAlbum.selectedPosition = 1;
        Intent intent = new Intent().putStringArrayListExtra(DialogUtils.imageListKey, albumPhotos());
        // The viewer is recreated before any check. All three pager pages must then load bitmaps
        // again within await's 250 rounds, or the test fails.
        final ViewPager pager = Robolectric.buildActivity(MyPhotoGalleryActivity.class, intent).setup().recreate().get().findViewById(R.id.viewPager);
        await(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (!(((PhotoView) pager.getChildAt(i).findViewById(R.id.photoView)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return pager.getChildCount() == 3;
        });
    }

    @Test
    public void anEmptyListGoesBackHome() {
        // With no photos the viewer does not stay open: it finishes and starts MainActivity.
        MyPhotoGalleryActivity viewer = open(new ArrayList<String>(), 0);
        assertTrue(viewer.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
