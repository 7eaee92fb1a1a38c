/*
 * Puts the app on screen under Robolectric. It serves data from a stub server, points
 * CommonAsyncTask at that server through the backend.url system property, launches the activity
 * named by the launcher intent, and then lets the main looper work before reading the screen.
 * Native graphics mode lets the decor view draw into a real bitmap for the PNG.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.popularmovies.activity.MovieActivity;
import com.app.popularmovies.util.CommonAsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.StubServer;

/**
 * The README's start command, not a test: starts the stub server on the sample data (or on the
 * file in -Ddata=FILE), runs the app from its launcher activity, prints the texts that the screen
 * shows and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port 0, as in AppTest, starts the server on a free port, and url() then gives the
        // address the app should use.
        StubServer server = new StubServer(System.getProperty("data", "stubs/sample-data.json"), 0);
        System.setProperty(CommonAsyncTask.BACKEND_URL, server.url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launcher);
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class, launcher).setup().get();
        // Nothing here overrides the AsyncTask executor, so fetches run on background threads; 40
        // rounds of a 50 ms sleep followed by idle give them about two seconds to answer and post
        // their results.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("The screen shows:");
        printTexts(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png");
        server.stop();
    }

    private static void printTexts(View view) {
        // A view with no visible area on screen is skipped along with all its children.
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
