/*
 * Builds the five tab fragments of one movie's phone detail screen from a single Movie. getItem
 * maps each position to a fragment fed from that movie's fields. getPageTitle reads the string at
 * the same position in TITLES, so the switch cases and the array must line up.
 */
package com.app.popularmovies.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.popularmovies.R;
import com.app.popularmovies.fragment.CastFragment;
import com.app.popularmovies.fragment.OverviewFragment;
import com.app.popularmovies.fragment.SongsFragment;
import com.app.popularmovies.fragment.TrailerFragment;
import com.app.popularmovies.fragment.WatchFragment;
import com.app.popularmovies.model.Movie;

/**
 * The phone detail screen's tabs: overview, trailer, cast, songs and watch links of one movie.
 */
public class SwipePagerAdapter extends FragmentPagerAdapter {

    /**
     * The length of this array is the tab count, so a sixth title with no matching case would show
     * a second watch tab through the default branch.
     */
    private static final int[] TITLES = {R.string.overview, R.string.trailer, R.string.cast, R.string.songs, R.string.watch};

    private Context context;
    private Movie movie;

    public SwipePagerAdapter(Context context, FragmentManager fm, Movie movie) {
        super(fm);
        this.context = context;
        this.movie = movie;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return OverviewFragment.newInstance(movie.getDescription());
            case 1:
                return TrailerFragment.newInstance(movie.getTrailerUrl(), false, movie.getName());
            case 2:
                return CastFragment.newInstance(movie.getId());
            case 3:
                return SongsFragment.newInstance(movie.getId());
            // Reached only at position 4, since getCount stops at five pages.
            default:
                return WatchFragment.newInstance(movie.getId(), movie.getName());
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the resource with the context given to the constructor.
        return context.getString(TITLES[position]);
    }
}
