/*
 * Builds a PageIndicator for each type index 0 to 3. For each one it checks the class of the child
 * views, the dot count, and that only the chosen slide reads as selected, including when the index
 * is out of range. A second test passes custom drawables to the constructor, which are used until
 * setIndicatorType rebuilds the dots from a type.
 */
package com.alderia.photo.editor.hair.style.CustomClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.alderia.photo.editor.hair.style.indicator.AnimatedDot;
import com.alderia.photo.editor.hair.style.indicator.CircleIndicator;
import com.alderia.photo.editor.hair.style.indicator.RoundSquareIndicator;
import com.alderia.photo.editor.hair.style.indicator.SquareIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageIndicatorTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * An AnimatedDot counts as selected when its alpha is exactly 1. Other dots count as selected
     * unless the resource entry name of their background drawable ends in "unselected".
     */
    static boolean isSelected(View dot) {
        if (dot instanceof AnimatedDot) {
            return dot.getAlpha() == 1.0f;
        }
        int drawable = shadowOf(dot.getBackground()).getCreatedFromResId();
        return !dot.getResources().getResourceEntryName(drawable).endsWith("unselected");
    }

    @Test
    public void eachTypeBuildsItsDotsAndOnlyTheSelectedSlideIsSelected() {
        // The array order follows the type index given to the constructor, so type 0 must produce
        // CircleIndicator and type 3 AnimatedDot.
        Class<?>[] types = {CircleIndicator.class, SquareIndicator.class, RoundSquareIndicator.class, AnimatedDot.class};
        for (int type = 0; type < types.length; type++) {
            PageIndicator indicator = new PageIndicator(context, null, null, type, 8, false);
            indicator.setSlides(3);
            indicator.selectSlide(1);
            assertEquals(3, indicator.getChildCount());
            for (int i = 0; i < 3; i++) {
                assertSame(types[type], indicator.getChildAt(i).getClass());
                assertEquals(i == 1, isSelected(indicator.getChildAt(i)));
            }
            // Index 3 is outside three slides, so every dot must end up unselected and no
            // exception may be thrown.
            indicator.selectSlide(3);
            for (int i = 0; i < 3; i++) {
                assertEquals(false, isSelected(indicator.getChildAt(i)));
            }
        }
        // Type 4 has no matching class, so setSlides adds no children.
        PageIndicator unknownType = new PageIndicator(context, null, null, 4, 8, false);
        unknownType.setSlides(3);
        assertEquals(0, unknownType.getChildCount());
    }

    @Test
    public void customDrawablesWinOverTheTypeUntilATypeIsSet() {
        ColorDrawable on = new ColorDrawable(Color.WHITE);
        ColorDrawable off = new ColorDrawable(Color.GRAY);
        PageIndicator indicator = new PageIndicator(context, on, off, 1, 8, false);
        indicator.setSlides(2);
        indicator.selectSlide(0);
        // The constructor's drawables are used as the dots' backgrounds as the same objects, not
        // copies, even though type 1 is also given.
        assertSame(on, indicator.getChildAt(0).getBackground());
        assertSame(off, indicator.getChildAt(1).getBackground());

        // Setting a type rebuilds the same two dots as SquareIndicator views, and the custom
        // drawables are dropped.
        indicator.setIndicatorType(1);
        assertEquals(2, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0) instanceof SquareIndicator);
    }
}
