/*
 * Checks the movie detail screens in Robolectric: the phone DetailActivity with its pager tabs,
 * favourites stored in the content provider, the IMDb, trailer and share actions, and the tablet
 * DetailActivityTablet with its fragment containers. detail() builds the phone screen from a Movie
 * and the upcoming flag; each test then reads views, pager pages, started intents, toasts or
 * provider rows. The favourite tests count rows across button and menu, so a second add must not
 * write a row.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ShareActionProvider;
import android.widget.TextView;

import com.app.popularmovies.activity.DetailActivity;
import com.app.popularmovies.activity.DetailActivityTablet;
import com.app.popularmovies.database.MoviesContract;
import com.app.popularmovies.model.Movie;
import com.flipkart.youtubeview.activity.YouTubeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public class DetailTest extends AppTest {

    /**
     * Sends the movie and IS_UPCOMING extras, the same two that a tap on the main grid sends in
     * MainScreenTest.
     */
    static DetailActivity detail(Movie movie, boolean upcoming) {
        Intent intent = new Intent().putExtra("movie", movie).putExtra("IS_UPCOMING", upcoming);
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Appends path to the movie content URI unencoded; an empty path gives the base URI, counted
     * here as all favourites, and 1 gives the row for movie 1.
     */
    private static Cursor favourites(String path) {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendEncodedPath(path).build(), null, null, null, null);
    }

    @Test
    public void phoneDetailShowsTheMovieAndItsTabs() {
        DetailActivity activity = detail(movie(1, 0), false);
        assertEquals("Alpha Road", text(activity, R.id.nameTV));
        // For 14 March 2015 the phone shows 03/14/2015 and the raw rating 4.256; the tablet test
        // expects 14 Mar 2015 and 4.26 for the same movie.
        assertEquals("03/14/2015", text(activity, R.id.relaseDateTV));
        assertEquals("4.256", text(activity, R.id.ratingTV));
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Watch", tabs.getTabAt(4).getText().toString());
        assertEquals("Alpha story", ((TextView) page(activity, R.id.pager, 0).getView().findViewById(R.id.overviewTV)).getText().toString());

        // With IS_UPCOMING true, ratingTV shows the director line instead of the rating.
        assertEquals("Director : D. Irector", text(detail(movie(2, 0), true), R.id.ratingTV));
    }

    @Test
    public void aFavouriteIsStoredOnceByButtonOrMenu() {
        DetailActivity activity = detail(movie(1, 0), false);
        page(activity, R.id.pager, 0).getView().findViewById(R.id.markFavoriteBtn).performClick();
        assertEquals("Added to Favorites", latestToast());
        Cursor cursor = favourites("1");
        cursor.moveToFirst();
        assertEquals("Alpha Road", cursor.getString(cursor.getColumnIndex("MOVIE_NAME")));

        // A second add from the toolbar menu must be refused: the toast changes, the table still
        // holds one row, and id 2 has none.
        shadowOf(activity).clickMenuItem(R.id.action_fav);
        assertEquals("Already added in favorites", latestToast());
        assertEquals(1, favourites("").getCount());
        assertEquals(0, favourites("2").getCount());
    }

    @Test
    public void imdbTapOpensTheWebPageWithoutTheApp() {
        DetailActivity activity = detail(movie(1, 0), false);
        page(activity, R.id.pager, 0).getView().findViewById(R.id.imdbIV).performClick();
        assertEquals("http://www.imdb.com/title/tt01", nextStartedActivity().getDataString());
    }

    @Test
    public void shareTextNamesTheMovieAndItsTrailer() throws Exception {
        DetailActivity activity = detail(movie(1, 0), false);
        // ShareActionProvider keeps its share intent in the support library's ActivityChooserModel
        // for the default history file, which has no public getter, so reflection fetches the
        // model and its mIntent field.
        Object model = ReflectionHelpers.callStaticMethod(Class.forName("android.support.v7.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, activity),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        Intent share = ReflectionHelpers.getField(model, "mIntent");
        assertEquals("Movie - Alpha Road, Rating - 4.256/5, Watch trailer at - https://www.youtube.com/watch?v=alpha01 .Also download"
                + " Bollywood Movies app from https://play.google.com/store/apps/details?id=com.app.popularmovies&hl=en",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void trailerTapOpensThePlayerWithTheLinksVideoIdAndNoTrailerNoTap() {
        DetailActivity activity = detail(movie(1, 0), false);
        // Page 1 of the pager holds the trailer image.
        page(activity, R.id.pager, 1).getView().findViewById(R.id.youtubeIV).performClick();
        Intent player = nextStartedActivity();
        assertEquals(YouTubeActivity.class.getName(), player.getComponent().getClassName());
        // alpha01 is the v parameter of the trailer URL in the share text.
        assertEquals("alpha01", player.getStringExtra("videoId"));
        assertNotNull(player.getStringExtra("apiKey"));

        // movie(1, 1) gives a movie for which the trailer image must get no click listener.
        activity = detail(movie(1, 1), false);
        assertFalse(page(activity, R.id.pager, 1).getView().findViewById(R.id.youtubeIV).hasOnClickListeners());
    }

    /**
     * sw600dp makes Robolectric pick the tablet-width resources.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsDateRatingAndFragmentsAndStoresTheFavourite() {
        Intent intent = new Intent().putExtra("movie", movie(1, 0));
        DetailActivityTablet activity = Robolectric.buildActivity(DetailActivityTablet.class, intent).setup().get();
        idle();
        assertEquals("Release Date : 14 Mar 2015", text(activity, R.id.relaseDateTV));
        assertEquals("4.26 stars , Genre: Drama", text(activity, R.id.ratingTV));
        // Each container must hold a fragment whose view setup has already created.
        for (int container : new int[]{R.id.trailerContainer, R.id.overviewContainer, R.id.watchContainer}) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(container);
            assertNotNull(fragment.getView());
        }
        activity.findViewById(R.id.fab).performClick();
        assertEquals("Added to Favorites", latestToast());
        assertEquals(1, favourites("1").getCount());
    }
}
