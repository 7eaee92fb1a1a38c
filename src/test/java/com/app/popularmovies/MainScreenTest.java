/*
 * Exercises the main screen and search in Robolectric. tab() takes the grid from one page of the
 * main ViewPager, and tap() clicks an item and returns the Intent it started; CategoryTest reuses
 * both. Search is driven through the toolbar SearchView. It runs first on the main screen, where a
 * submit must open SearchResultsActivity, and then inside the results screen, including after
 * recreation. Counts and names follow the test data: two current movies, one upcoming, and name
 * matches for alpha and night.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.popularmovies.activity.DetailActivity;
import com.app.popularmovies.activity.DetailActivityTablet;
import com.app.popularmovies.activity.MovieActivity;
import com.app.popularmovies.activity.SearchResultsActivity;
import com.app.popularmovies.model.Movie;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class MainScreenTest extends AppTest {

    static GridView tab(MovieActivity activity, int position) {
        return (GridView) page(activity, R.id.viewpager, position).getView().findViewById(R.id.gridView);
    }

    /**
     * Builds the item view through the adapter and passes the position as both position and row
     * id, so the grid's item click listener runs as on a real tap.
     */
    static Intent tap(GridView grid, int position) {
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return nextStartedActivity();
    }

    /**
     * setQuery with submit true fires the SearchView's submit listener, as pressing search on the
     * keyboard would.
     */
    private static void submitSearch(AppCompatActivity activity, String query) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
    }

    /**
     * Skips the main screen and starts the results screen with the query in SearchManager.QUERY,
     * the extra a search intent carries.
     */
    private static SearchResultsActivity searchResults(String query) {
        Intent intent = new Intent().putExtra(SearchManager.QUERY, query);
        SearchResultsActivity activity = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void tabsShowMoviesAndUpcomingAndATapOpensDetails() {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        GridView movies = tab(activity, 0);
        assertEquals(2, movies.getAdapter().getCount());
        Intent detail = tap(movies, 1);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Beta Night", ((Movie) detail.getParcelableExtra("movie")).getName());
        // The getter defaults to true here, and to false below, so a missing extra fails the
        // assertion.
        assertFalse(detail.getBooleanExtra("IS_UPCOMING", true));

        GridView upcoming = tab(activity, 1);
        assertEquals(1, upcoming.getAdapter().getCount());
        detail = tap(upcoming, 0);
        assertEquals("Gamma Dawn", ((Movie) detail.getParcelableExtra("movie")).getName());
        assertTrue(detail.getBooleanExtra("IS_UPCOMING", false));
    }

    @Test
    public void searchActionOpensResultsAndANewQuerySearchesAgain() {
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        idle();
        submitSearch(main, "alpha");
        Intent intent = nextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup();
        SearchResultsActivity activity = controller.get();
        idle();
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // The viewpager in this layout must stay hidden on the results screen.
        assertEquals(View.GONE, activity.findViewById(R.id.viewpager).getVisibility());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Alpha Road", ((Movie) grid.getAdapter().getItem(0)).getName());

        // The second query arrives before the first one's results, so it is refused with a toast;
        // after idle() the grid shows the night match.
        submitSearch(activity, "night");
        submitSearch(activity, "dawn");
        assertEquals("Search is on progress...", latestToast());
        idle();
        assertEquals("Beta Night", ((Movie) grid.getAdapter().getItem(0)).getName());
        assertEquals(DetailActivity.class.getName(), tap(grid, 0).getComponent().getClassName());

        // The recreated instance must still accept a query from its own toolbar.
        controller.recreate();
        submitSearch(controller.get(), "alpha");
        idle();
        grid = (GridView) controller.get().findViewById(R.id.gridView);
        assertEquals("Alpha Road", ((Movie) grid.getAdapter().getItem(0)).getName());
    }

    @Test
    public void searchWithoutMatchesSaysNoResultsAndAFailureToasts() {
        TextView empty = (TextView) searchResults("zzz").findViewById(R.id.EmptyTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No Results", empty.getText().toString());

        // With the server stopped the search request fails, and the screen must show the error
        // toast.
        server.stop();
        searchResults("alpha");
        assertEquals("Sorry, some error occured", latestToast());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void aTabletOpensTheTabletDetails() {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // On sw600dp both the main grid and the search grid must open DetailActivityTablet.
        assertEquals(DetailActivityTablet.class.getName(), tap(tab(activity, 0), 0).getComponent().getClassName());
        GridView grid = (GridView) searchResults("alpha").findViewById(R.id.gridView);
        assertEquals(DetailActivityTablet.class.getName(), tap(grid, 0).getComponent().getClassName());
    }
}
