/*
 * Robolectric tests for CropAcitivity's two entry routes and its aspect modes. openStoredPhoto
 * writes a 300x200 image, saves its path as the fileKey preference and opens the screen with
 * fromActivityKey false. Cropping from there puts the result in the static croppedBitmap and
 * starts StyleActivity. Opening with a pictureUri extra instead makes the crop return RESULT_OK to
 * its caller and finish. The mode test checks each button's crop frame size and that only the
 * clicked button takes the selected text colour.
 */
package com.alderia.photo.editor.hair.style.Activities;

import static com.alderia.photo.editor.hair.style.TestImages.await;
import static com.alderia.photo.editor.hair.style.TestImages.writePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import com.alderia.photo.editor.hair.style.CustomClass.DialogUtils;
import com.alderia.photo.editor.hair.style.CustomClass.PreferenceStore;
import com.alderia.photo.editor.hair.style.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropAcitivityTest {
    /**
     * One file in the app's files folder, used by both the stored-path route and the URI route.
     */
    final File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");

    CropAcitivity openStoredPhoto() throws Exception {
        PreferenceStore.savePreference(RuntimeEnvironment.getApplication(), DialogUtils.fileKey, writePhoto(photo, 300, 200).getPath());
        return Robolectric.buildActivity(CropAcitivity.class, new Intent().putExtra(DialogUtils.fromActivityKey, false)).setup().get();
    }

    @Test
    public void cropsAStoredPhotoIntoTheEditorAndAPickedPhotoBackToItsCaller() throws Exception {
        CropAcitivity crop = openStoredPhoto();
        crop.findViewById(R.id.button1_1).performClick();
        crop.findViewById(R.id.txtCrop).performClick();
        // 1:1 on a 300x200 photo is limited by the short side, giving 200x200.
        assertEquals(200, CropAcitivity.croppedBitmap.getWidth());
        assertEquals(200, CropAcitivity.croppedBitmap.getHeight());
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(StyleActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags, and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
        assertTrue(crop.isFinishing());

        Intent picked = new Intent().putExtra("pictureUri", Uri.fromFile(photo).toString()).putExtra(DialogUtils.tattooKey, true);
        final CropAcitivity byUri = Robolectric.buildActivity(CropAcitivity.class, picked).setup().get();
        // The URI route loads the picture asynchronously, so the test waits until the crop view
        // has a bitmap.
        await(() -> byUri.cropView.getImageBitmap() != null);
        Bitmap shown = byUri.cropView.getImageBitmap();
        byUri.findViewById(R.id.imgflipH).performClick();
        assertNotNull(byUri.bitmap);
        // A flip replaces the shown bitmap with a new object rather than changing it in place.
        assertNotSame(shown, byUri.cropView.getImageBitmap());
        byUri.findViewById(R.id.buttonRotateRight).performClick();
        byUri.findViewById(R.id.txtCrop).performClick();
        // With no mode button pressed, the crop covers the whole rotated image, so its sides are
        // swapped: a 300-wide, 200-high shown bitmap crops to 200 wide and 300 high.
        assertEquals(shown.getHeight(), CropAcitivity.croppedBitmap.getWidth());
        assertEquals(shown.getWidth(), CropAcitivity.croppedBitmap.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(byUri).getResultCode());
        assertTrue(byUri.isFinishing());
    }

    @Test
    public void eachModeButtonSetsItsFrameAndHighlightsOnlyItself() throws Exception {
        CropAcitivity crop = openStoredPhoto();
        int[] buttons = {R.id.buttonFitImage, R.id.buttonFree, R.id.button1_1, R.id.button3_4, R.id.button4_3, R.id.button9_16, R.id.button16_9};
        // Each ratio box is fitted inside 300x200 with the fraction dropped. 3:4 gives 200*3/4=150
        // wide; 4:3 gives 266.67, so 266; 9:16 gives 112.5, so 112; 16:9 gives 300*9/16=168.75, so
        // 168 high. Fit and free keep the full 300x200.
        int[][] frames = {{300, 200}, {300, 200}, {200, 200}, {150, 200}, {266, 200}, {112, 200}, {300, 168}};
        int selected = crop.getResources().getColor(R.color.crop_footer_btn_selected_color);
        for (int i = 0; i < buttons.length; i++) {
            crop.findViewById(buttons[i]).performClick();
            Bitmap frame = crop.cropView.getCroppedBitmap();
            assertEquals(frames[i][0], frame.getWidth());
            assertEquals(frames[i][1], frame.getHeight());
            for (int button : buttons) {
                // Exactly one button, the one just clicked, has the selected colour.
                assertEquals(button == buttons[i], ((Button) crop.findViewById(button)).getCurrentTextColor() == selected);
            }
        }
    }
}
