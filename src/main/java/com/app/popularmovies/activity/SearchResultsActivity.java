/*
 * Shows one search in a SearchFragment placed in searchContainer, with the query as the toolbar
 * title. The fragment gets the first query once, through its SEARCH_STRING argument. Later submits
 * from the action bar call search on that same fragment instead of starting another activity. Up
 * navigation just finishes the activity.
 */
package com.app.popularmovies.activity;

import android.app.SearchManager;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.app.popularmovies.R;
import com.app.popularmovies.fragment.SearchFragment;
import com.app.popularmovies.util.Utils;

/**
 * Shows the results of the query in the SearchManager.QUERY extra; a new query searches again.
 */
public class SearchResultsActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Set from Utils.isTablet in onCreate; it is public, and nothing in this class reads it.
     */
    public boolean mTwoPane;
    /**
     * Kept so that query submits can reach the fragment; it is looked up again after recreation.
     */
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mTwoPane = Utils.isTablet();

        String query = getIntent().getStringExtra(SearchManager.QUERY);
        // The title stays on the first query, because a later submit only reaches the fragment.
        getSupportActionBar().setTitle(query);
        // The fragment is added only on first creation, because the fragment manager restores the
        // existing one by itself; the else branch finds that restored instance by its container
        // id.
        if (savedInstanceState == null) {
            searchFragment = SearchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("SEARCH_STRING", query);
            searchFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.searchContainer, searchFragment).commit();
        } else {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.searchContainer);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Reuses the current results screen; the SEARCH_STRING argument still holds the first
        // query.
        searchFragment.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to whatever
        // activity is below in the back stack.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
