/*
 * Checks that launching MovieActivity with no extras uses the app's application class and fills
 * the grid from the stub server.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.app.popularmovies.activity.MovieActivity;
import com.app.popularmovies.application.PopularmoviesApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsTheServersMoviesInTheFirstGrid() {
        MovieActivity activity = Robolectric.buildActivity(MovieActivity.class).setup().get();
        idle();
        assertTrue(RuntimeEnvironment.getApplication() instanceof PopularmoviesApp);
        GridView grid = (GridView) activity.findViewById(R.id.gridView);
        // The three sample movies give 2 because the third is marked upcoming and the movies list
        // leaves it out, as BackendTest also shows.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
