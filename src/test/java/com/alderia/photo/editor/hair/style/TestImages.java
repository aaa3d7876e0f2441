/*
 * Shared helpers for the gallery tests. writePhoto saves a real PNG that can be decoded, through
 * javax.imageio. await alternates advancing the main looper's clock with real sleeps, so results
 * posted from background threads get run.
 */
package com.alderia.photo.editor.hair.style;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Test helpers: a real image file, and waiting for work that lands on the main looper. */
public class TestImages {

    /** A width x height PNG, green with a red left edge. */
    public static File writePhoto(File file, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The red edge is always the first 10 columns, whatever the width.
                image.setRGB(x, y, x < 10 ? 0xFF0000 : 0x00AA00);
            }
        }
        // Parent folders are created first, so a new album folder needs no separate setup.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Idles the main looper until the condition holds (background threads post their results there). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds, each 20 ms of looper time plus 20 ms of real sleep, which is about 5 s
        // of each before giving up.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that became true in the last round
        // still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
