/*
 * Builds the main screen: a view pager of MovieFragment tabs, a tab strip bound to that pager, and
 * a search box in the action bar. Each page's type and title are read from two arrays at the same
 * index. A submitted query starts SearchResultsActivity with the text in the SearchManager.QUERY
 * extra. MessageActivity is started only after the tabs are set up.
 */
package com.app.popularmovies.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.app.popularmovies.R;
import com.app.popularmovies.fragment.MovieFragment;

/**
 * The launcher: tabs of movies, upcoming movies and categories, and a search action. Opened with
 * the "NOTIF" extra (from a tapped push notification), it goes on to the messages.
 */
public class MovieActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Index i here pairs with index i in TITLES, so both arrays must keep the same length and
     * order; for example, position 1 builds an UPCOMING fragment titled by R.string.upcoming.
     */
    private static final int[] TYPES = {MovieFragment.MOVIES, MovieFragment.UPCOMING, MovieFragment.CATEGORIES};
    private static final int[] TITLES = {R.string.movies, R.string.upcoming, R.string.categories};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // runs only the first time a page is needed, and TYPES alone sets the page count.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MovieFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        // Only the presence of the extra is checked; its value is never read.
        if (getIntent().getStringExtra("NOTIF") != null) {
            startActivity(new Intent(this, MessageActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search view is the action view of the action_search item in menu_main;
        // SearchResultsActivity wires the same menu in the same way.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intent intent = new Intent(this, SearchResultsActivity.class);
        intent.putExtra(SearchManager.QUERY, query);
        startActivity(intent);
        // Returning true tells the SearchView the submit is handled, so it does not start its own
        // default search.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False leaves typing to the SearchView's default handling; a search happens only on
        // submit.
        return false;
    }
}
