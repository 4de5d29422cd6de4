/*
 * The launcher activity is looked up from the package's launch intent rather than named, so it
 * follows whatever the manifest marks as the entry point. Sleeps interleaved with main-looper
 * idles give BitmapCache's loader thread time to decode assets and post the results back. The
 * decor view is then drawn into an ARGB bitmap at its laid-out size, and printTexts walks the view
 * tree depth-first.
 */
package com.mivorio.dev680484.app747245;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the app under Robolectric, its
 * host here, as a tap on its icon would, lets its images load, writes a PNG of its window to
 * target/launcher-screen.png and prints the texts on screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Narrowed with asSubclass so buildActivity accepts it; asSubclass throws if the launch
        // entry is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the window is
        // attached and laid out before it is drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 200 rounds of 10 ms: each sleep lets the loader thread work, and idle() then runs what
        // it posted to the main thread, such as cache puts and image callbacks.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View window = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; createBitmap throws if the width or height is zero.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        File png = new File("target/launcher-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; its window is in " + png.getPath());
        System.out.println("Texts on screen:");
        printTexts(window);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE prunes its whole subtree, so texts inside hidden or GONE
        // parents are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts print, each indented by two spaces; a TextView that is also a
        // ViewGroup would go on to its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
