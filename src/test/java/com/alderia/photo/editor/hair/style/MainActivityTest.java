package com.alderia.photo.editor.hair.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.alderia.photo.editor.hair.style.Activities.CropAcitivity;
import com.alderia.photo.editor.hair.style.Gallery.ActivityMyAlbum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeShowsBannersWithDotsPicksAPhotoAndOpensTheAlbum() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.bannerPager);
        assertEquals(10, pager.getAdapter().getCount());
        assertEquals(10, main.pageIndicator.getChildCount());
        // The selected dot has alpha 1.0 and the others 0.4. Page 0 is selected at start.
        assertEquals(1.0f, main.pageIndicator.getChildAt(0).getAlpha(), 0);

        pager.setCurrentItem(3);
        // Idling lets the page-change callback run and move the full alpha to dot 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1.0f, main.pageIndicator.getChildAt(3).getAlpha(), 0);
        assertEquals(0.4f, main.pageIndicator.getChildAt(0).getAlpha(), 0);

        ShadowActivity home = shadowOf(main);
        main.findViewById(R.id.btnPickPhoto).performClick();
        Intent pick = home.getNextStartedActivity();
        assertEquals("image/*", pick.getType());

        // receiveResult delivers the result as if the picker had returned it. A cancel must start
        // no activity.
        home.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(home.getNextStartedActivity());

        Uri photo = Uri.fromFile(new File("/sdcard/photo.jpg"));
        home.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = home.getNextStartedActivity();
        assertEquals(CropAcitivity.class.getName(), crop.getComponent().getClassName());
        // The picked Uri reaches the crop screen as its string form in the "pictureUri" extra.
        assertEquals(photo.toString(), crop.getStringExtra("pictureUri"));

        main.findViewById(R.id.btnMyAlbum).performClick();
        assertEquals(ActivityMyAlbum.class.getName(), home.getNextStartedActivity().getComponent().getClassName());
    }
}
