/*
 * Base class for the app's Robolectric tests. Before each test it writes DATA to a temp file,
 * serves that file from a new StubServer and points CommonAsyncTask at it; after each test it
 * stops the server. Because the AsyncTask executor runs work inline, execute() makes the HTTP call
 * at once and only onPostExecute waits for idle(). Helpers fetch models, open pager pages and read
 * what the app started or toasted.
 */
package com.app.popularmovies;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.app.popularmovies.model.Movie;
import com.app.popularmovies.util.CommonAsyncTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import stubserver.StubServer;

/**
 * Runs each test against a stub server started on a free port with the data below; background
 * tasks run as soon as they are started, and their results arrive when the main looper idles.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Three movies, the third upcoming; two cast members, Ravi in two movies and Asha in one; two
     * categories, one with a channel and a post and one empty. The tests depend on these exact
     * values and counts.
     */
    protected static final String DATA = """
            {"movies": [
              {"id": "1", "name": "Alpha Road", "releaseDate": "03/14/2015", "rating": 4.256, "genre": "Drama",
               "trailerUrl": "https://www.youtube.com/watch?v=alpha01", "youtube_trailer_id": "alpha01",
               "description": "Alpha story", "imdbId": "tt01", "cast": ["c1", "c2"],
               "songs": [{"title": "First Song", "duration": "4", "youTubeVideoId": "song01"},
                         {"title": "Second Song", "duration": "3", "youTubeVideoId": ""}],
               "watch": {"erosNow": "https://eros.example/1", "hotstar": "https://hotstar.example/1"}},
              {"id": "2", "name": "Beta Night", "releaseDate": "07/02/2016", "rating": 3, "genre": "Comedy",
               "trailerUrl": "", "description": "Beta story", "imdbId": "tt02", "cast": ["c2"]},
              {"id": "3", "name": "Gamma Dawn", "releaseDate": "02/10/2027", "rating": 0, "genre": "Action",
               "trailerUrl": "https://www.youtube.com/watch?v=gamma03", "director": "D. Irector", "upcoming": true}],
             "cast": [
              {"id": "c1", "name": "Asha", "birthPlace": "Pune", "dateOfBirth": "12/01/1985", "rating": 4.5,
               "officialTwitterPage": "https://twitter.example/asha"},
              {"id": "c2", "name": "Ravi", "rating": 3.75}],
             "categories": [
              {"title": "Comedy", "image_link": "file:///android_asset/comedy.png", "channels": [
                {"title": "Laugh Lane", "image_link": "file:///android_asset/laugh.png", "posts": [
                  {"title": "Episode 1", "link": "https://www.youtube.com/watch?v=laugh1"}]}]},
              {"title": "Empty", "image_link": "file:///android_asset/empty.png", "channels": []}]}
            """;

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        server = new StubServer(data.getPath(), 0);
        // Set again for every test because the property is JVM-wide and a test may have pointed it
        // at another server.
        System.setProperty(CommonAsyncTask.BACKEND_URL, server.url());
        // Runnable::run executes each task's background work on the thread that called execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs a CommonAsyncTask of the given type and returns what it handed on.
     */
    protected static Object fetch(int type, String... params) {
        // The array lets the lambda store a value, and its starting text tells a listener that
        // never ran apart from one that received null.
        Object[] result = {"nothing handed on"};
        new CommonAsyncTask(object -> result[0] = object, type).execute(params);
        idle();
        return result[0];
    }

    protected static Movie movie(int type, int index) {
        // For example, movie(1, 0) fetches the movies list and returns Alpha Road.
        return (Movie) ((List) fetch(type)).get(index);
    }

    /**
     * Shows a page of a ViewPager whose FragmentPagerAdapter runs in the activity, and returns its
     * fragment.
     */
    protected static Fragment page(FragmentActivity activity, int pagerId, int position) {
        ((ViewPager) activity.findViewById(pagerId)).setCurrentItem(position);
        idle();
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and the
        // position, and that tag is how the page is found.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStartedActivity() {
        // Each call removes the intent it returns, so the next call yields the following one, or
        // null when nothing else was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
