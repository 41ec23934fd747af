/*
 * Launches the app from its launcher intent and follows every screen it opens after that, printing
 * each one's view tree. Each pass builds the activity the current intent names and prints the
 * content frame's first child recursively. It then advances the main looper three seconds so
 * timers and posted work can fire. Whatever activity that screen started becomes the next intent,
 * and the loop ends once a screen starts nothing.
 */
package com.rabitdash.tunebunnybug.looneytoonesdash2020;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * Starts the app as the launcher does, under Robolectric, and prints each screen that opens. An
 * example, not a test: it runs only when named (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the package declares no launcher activity, and then nothing is printed.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // setup() runs the lifecycle through resume and makes the window visible before the
            // views are read.
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen " + screen.getClass().getName());
            // Assumes the screen has set a content view, and starts at that layout rather than at
            // the framework's content frame.
            print(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0), "  ");
            // Three seconds covers delays such as the splash's 1.5-second hand-off. A screen that
            // waits longer than that before starting the next one is not followed.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            // Consumes the next activity start Robolectric recorded. Null ends the walk.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Prints one line per view, depth first, indenting two more spaces per level. Each line holds
     * the class, the size, any bitmap background's size and sampled colour, and any text.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight();
        Drawable image = view.getBackground();
        if (image instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) image).getBitmap();
            // The colour is the pixel at the horizontal middle, one row below the top, with alpha
            // masked off. For a 200x80 image it samples (100, 1) and prints six hex digits.
            line += String.format(" image %dx%d #%06x", bitmap.getWidth(), bitmap.getHeight(),
                    bitmap.getPixel(bitmap.getWidth() / 2, 1) & 0xffffff);
        }
        if (view instanceof TextView) {
            // Newlines become a literal backslash-n, so every view stays on one output line.
            line += " text \"" + ((TextView) view).getText().toString().replace("\n", "\\n") + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
