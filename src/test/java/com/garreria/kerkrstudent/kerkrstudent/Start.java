/*
 * A single test used as a runner. It starts or resets the test backend, stores a signed-in user in
 * the session, builds MainActivity, then pumps the main looper for about two seconds so that
 * network answers reach the screen. Afterwards it walks the view tree, printing the visible texts,
 * and renders the decor view at a fixed 1080×1920 into a bitmap written out as PNG. NATIVE
 * graphics mode makes the drawing produce real pixels.
 */
package com.garreria.kerkrstudent.kerkrstudent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start (the host's part): starts the backend stand-in, points the app at it, launches
 * MainActivity under Robolectric with the seed's first user signed in, prints the texts the screen
 * shows and saves a screenshot to target/screenshot.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("backend: " + TestBackend.start().baseUrl());
        TestBackend.signIn("13800000001"); // the seed's first user, signed in as the app's login would leave it
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 100 rounds of idling plus a 20ms sleep, about 2s in all, give answers from the backend's
        // thread time to be posted to the main looper and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        printTexts(root);
        // The decor view is measured and laid out again at exact pixel sizes, so the layout
        // matches the 1080×1920 bitmap whatever size the test display has.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE skips its whole subtree, so only what the screen shows is
        // printed; TextViews with empty text print nothing.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
