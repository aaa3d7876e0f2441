/*
 * Robolectric tests that drive StyleActivity through its real views. openEditor supplies the
 * static croppedBitmap first. showCategory clicks the strip child at the matching sticker-list
 * index, pickFirstSticker clicks the first grid item, and tapColor sends a touch down and up to
 * one palette swatch. The tests cover placing, tinting and saving stickers, sending a category
 * with no files to StickerDownloadActivity and listing it when that returns RESULT_OK, and how a
 * sticker's file-name prefix sets its tag, transparency and content description.
 */
package com.alderia.photo.editor.hair.style.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.Gallery.ActivityMyAlbum;
import com.alderia.photo.editor.hair.style.R;
import com.alderia.photo.editor.hair.style.adapter.ImageAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class StyleActivityTest {

    static StyleActivity openEditor() {
        // Must be set before the activity is built, because onCreate shows this bitmap.
        CropAcitivity.croppedBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(StyleActivity.class).setup().get();
    }

    static void showCategory(StyleActivity editor, String directoryName) {
        LinearLayout strip = editor.findViewById(R.id.categoryStrip);
        for (int i = 0; i < DialogUtils.stickerList.size(); i++) {
            if (DialogUtils.stickerList.get(i).getStickerDirectoryName().equals(directoryName)) {
                strip.getChildAt(i).performClick();
            }
        }
        // Idles the main looper so the grid lays out its items before a test clicks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the first sticker of the shown grid on the canvas. */
    static ImageView pickFirstSticker(StyleActivity editor) {
        editor.stickerGrid.getChildAt(0).performClick();
        // The click goes through addSticker, which leaves the new view in selectedSticker.
        return editor.selectedSticker;
    }

    static void tapColor(StyleActivity editor, int position) {
        RecyclerView colors = editor.findViewById(R.id.colorList);
        View swatch = colors.getChildAt(position);
        // Aims 5 px in from the swatch's top-left corner so the touch lands on it.
        float x = swatch.getLeft() + 5;
        float y = swatch.getTop() + 5;
        colors.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // An up 10 ms after the down reads as a tap, not a long press.
        colors.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editorPutsTintsAndSavesStickersAndFetchesMissingPacks() {
        StyleActivity editor = openEditor();
        ImageView photo = editor.findViewById(R.id.imgPhoto);
        assertSame(CropAcitivity.croppedBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertTrue(new File(editor.getFilesDir(), "stickers/hair_1.png").isFile());
        // One strip thumbnail per sticker category, 10 in all.
        assertEquals(10, ((LinearLayout) editor.findViewById(R.id.categoryStrip)).getChildCount());

        showCategory(editor, "hair");
        // Only the bundled hair_1 asset exists for hair, so the grid shows one item.
        assertEquals(1, editor.stickerGrid.getAdapter().getItemCount());
        ImageView hair = pickFirstSticker(editor);
        assertSame(editor.canvasLayout, hair.getParent());
        tapColor(editor, 5);
        assertNotNull(hair.getColorFilter());
        // The tapped swatch shows its border.
        assertEquals(View.VISIBLE, ((RecyclerView) editor.findViewById(R.id.colorList)).getChildAt(5).findViewById(R.id.border).getVisibility());

        showCategory(editor, "cap");
        ImageView cap = pickFirstSticker(editor);
        tapColor(editor, 3);
        // cap stickers are not categorized, so the palette tap leaves them untinted.
        assertNull(cap.getColorFilter());

        showCategory(editor, "crown");
        Intent fetch = shadowOf(editor).getNextStartedActivity();
        assertEquals(StickerDownloadActivity.class.getName(), fetch.getComponent().getClassName());
        assertEquals("crown", fetch.getStringExtra("stickerdirectoryname"));
        // crown is category index 2, which is sent both as this extra and as the request code.
        assertEquals(2, fetch.getIntExtra("stickerDirectoryposition", -1));

        editor.findViewById(R.id.btnSave).performClick();
        ActivityMyAlbum album = Robolectric.buildActivity(ActivityMyAlbum.class).setup().get();
        // The one save wrote one JPEG, which the album grid lists.
        assertEquals(1, ((GridView) album.findViewById(R.id.gvMyalbum)).getAdapter().getCount());
    }

    @Test
    public void packFetchedForACategoryIsListedOnReturn() throws Exception {
        StyleActivity editor = openEditor();
        showCategory(editor, "snap");
        Intent fetch = shadowOf(editor).getNextStartedActivity();
        // The file is created before the result arrives, so the rerun showCategory finds it.
        assertTrue(new File(editor.getFilesDir(), "stickers/snap_1.png").createNewFile());
        shadowOf(editor).receiveResult(fetch, Activity.RESULT_OK, new Intent());
        assertEquals(1, editor.stickerGrid.getAdapter().getItemCount());
    }

    @Test
    public void stickerNamesDecideTintAndSeeThrough() throws Exception {
        StyleActivity editor = openEditor();
        String[] names = {"mustache_1.png", "hair_2.png", "women_3.png", "face_4.png", "tattoo_5.png", "cap_6.png"};
        boolean[] categorized = {true, true, true, true, true, false};
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            paths.add(new File(editor.getFilesDir(), "stickers/" + name).getPath());
        }
        // Fills the grid directly from paths, without using the category strip.
        editor.stickerGrid.setAdapter(new ImageAdapter(editor, paths));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < names.length; i++) {
            editor.stickerGrid.getChildAt(i).performClick();
            assertEquals(names[i], categorized[i], editor.selectedSticker.getTag());
            assertEquals(names[i], names[i].startsWith("tattoo") ? 0.6f : 1.0f, editor.selectedSticker.getAlpha(), 0);
            // The content description is the name before its first underscore.
            assertEquals(names[i].split("_")[0], editor.selectedSticker.getContentDescription());
        }
        // One more than the stickers, for the view the canvas already held.
        assertEquals(names.length + 1, editor.canvasLayout.getChildCount());
    }
}
