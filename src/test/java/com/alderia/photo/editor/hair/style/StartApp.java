/*
 * Resolves the package's launch intent, builds that activity, and advances the looper clock six
 * seconds so the splash's delayed start fires. It then builds the activity that was started, gives
 * it one more second, and draws its decor view into a PNG file named after the activity. The
 * qualifiers fix the screen at 360 × 640 dp and xhdpi, and native graphics mode makes the drawing
 * produce real pixels.
 */
package com.alderia.photo.editor.hair.style;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README.md), not part of the test run: launches the app as the launcher
 * would, lets the splash time pass, prints the screen it reached and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the run follows whichever activity is
        // declared there.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = start(launch);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // If nothing was started, next is null and start throws on getComponent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = start(next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("Reached screen: " + screen.getClass().getSimpleName());

        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, about 720 px wide at 360 dp and xhdpi.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory the run starts in.
        File png = new File("target/start/" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component and builds it with that same intent, so
        // its extras reach the new activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
