/*
 * Launches whatever activity the package manager names as com.tortadex's launcher, under
 * Robolectric with native graphics on a 360x1000dp screen. It then idles the main looper in 50 ms
 * steps until every ImageView has a drawable, or until 200 tries pass. Next it draws the window
 * twice, with a one-second idle between, and writes the bitmap to target/screen.png. Last, it
 * prints the text of every shown TextView, depth-first.
 */
package com.tortadex.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): does the launcher's part on Robolectric, the Android host here. It
 * starts the launch activity of com.tortadex, prints the texts on screen, saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class StartHome {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tortadex");
        // Loads the class named in the launch intent, so the run follows the manifest rather than
        // naming HomeActivity.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent()
                .getClassName()).asSubclass(Activity.class), launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Stops after 200 rounds, about 10 seconds of sleep, and then draws whatever has loaded.
        for (int i = 0; i < 200 && !loaded(screen); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Sized from the decor view after setup, so the window is already laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second draw, after a one-second idle, paints over the first with whatever the posted
        // work changed, such as finished animations.
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so target must exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print(screen);
    }

    /** Whether every image on screen has its drawable. */
    private static boolean loaded(View view) {
        // An ImageView counts as loaded only once it has a drawable; other leaf views always count
        // as loaded.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (!loaded(((ViewGroup) view).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static void print(View view) {
        // isShown needs the view and all its ancestors to be visible, so texts inside hidden
        // parents are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
