/*
 * Checks that ColorAdapter shows a border only on the selected swatch. It binds every position of
 * StickerUtils' palette once before any selection and once after selecting position 4.
 */
package com.alderia.photo.editor.hair.style;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alderia.photo.editor.hair.style.CustomClass.StickerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorAdapterTest {

    /**
     * Creates a fresh holder for each position, with view type 0 and a throwaway FrameLayout
     * parent. A selected value of -1 matches no index, so every border must then be GONE.
     */
    static void assertBorders(ColorAdapter adapter, Activity activity, int selected) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ColorAdapter.ColorViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(i == selected ? View.VISIBLE : View.GONE, holder.border.getVisibility());
        }
    }

    @Test
    public void onlyTheSelectedSwatchHasABorder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorAdapter adapter = new ColorAdapter(activity, StickerUtils.getColorPalette());
        assertBorders(adapter, activity, -1);
        adapter.setSelectedPosition(4);
        assertBorders(adapter, activity, 4);
    }
}
