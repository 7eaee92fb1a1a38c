/*
 * Shows movie search results in a grid and opens a movie's detail screen when one is tapped. The
 * query comes from the "SEARCH_STRING" argument. onStart starts a CommonAsyncTask (mode 4) for it
 * when no results were restored, and onTaskCompleted appends the returned movies to movieList and
 * refreshes the grid adapter. search clears the results and runs a new query, and movieList is
 * saved so a recreated fragment can skip the fetch. The host must be a SearchResultsActivity,
 * whose mTwoPane flag picks the column count and the detail activity.
 */
package com.app.popularmovies.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.activity.DetailActivity;
import com.app.popularmovies.activity.DetailActivityTablet;
import com.app.popularmovies.activity.SearchResultsActivity;
import com.app.popularmovies.adapter.PopularMovieGridAdapter;
import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.Movie;
import com.app.popularmovies.util.CommonAsyncTask;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements onTaskCompleted, AdapterView.OnItemClickListener {

    private static final String SEARCHFRAGMENTTAG = "SFTAG";

    /**
     * Passed to the grid adapter, and every change to it is followed by notifyDataSetChanged. It
     * is also the list that onSaveInstanceState stores.
     */
    private List<Movie> movieList = new ArrayList<>();
    private PopularMovieGridAdapter adapter;
    private CircularProgressView progressBar;
    private TextView emptyTextView;
    private GridView gridView;
    /**
     * Holds the latest fetch, so search can check whether one is still running and onDestroy can
     * cancel it.
     */
    private CommonAsyncTask asyncTask;
    private String searchString;
    private boolean itemClicked = false;

    public static SearchFragment newInstance() {

        SearchFragment fragment = new SearchFragment();
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // When the saved list has items, onStart sees it as non-empty and skips the network
            // fetch.
            movieList = savedInstanceState.getParcelableArrayList("movies");
        }

        // The caller must set arguments holding SEARCH_STRING; newInstance adds no arguments.
        searchString = getArguments().getString("SEARCH_STRING");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_main, container, false);

        emptyTextView = (TextView) rootView.findViewById(R.id.EmptyTextView);
        progressBar = (CircularProgressView) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setOnItemClickListener(this);

        adapter = new PopularMovieGridAdapter(getActivity(), movieList);
        gridView.setAdapter(adapter);
        // Two columns is the starting count. onStart raises it to 3 in single-pane landscape, or
        // to 6 in two-pane mode.
        gridView.setNumColumns(2);

        // Hides the host activity's tabs and pager so the search grid is what shows. Both views
        // must exist in the host's layout.
        TabLayout tabLayout = (TabLayout)getActivity().findViewById(R.id.tabLayout);
        tabLayout.setVisibility(View.GONE);
        ViewPager viewPager = (ViewPager)getActivity().findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Examples: landscape with mTwoPane false gives 3 columns; mTwoPane true gives 6 in either
        // orientation; single-pane portrait keeps the 2 set in onCreateView.
        if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation && !((SearchResultsActivity) getActivity()).mTwoPane){
            gridView.setNumColumns(3);
        }
        else
        {
            if(((SearchResultsActivity) getActivity()).mTwoPane)
            { gridView.setNumColumns(6); }
        }


        // Fetches only when nothing was restored. The query string is the task's only parameter.
        if (movieList == null || movieList.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            asyncTask = new CommonAsyncTask(this, 4);
            asyncTask.execute(searchString);
        }

        // Logged on every start, including after a restore.
        Answers.getInstance().logSearch(new SearchEvent()
                .putQuery(searchString));

    }

    @Override
    public void onTaskCompleted(Object object) {
        // Hidden on every outcome, including failure.
        progressBar.setVisibility(View.INVISIBLE);

        // A null result means the fetch failed and shows a toast. A non-null but empty list shows
        // "No Results" instead.
        if (object != null) {

            // Appends rather than replaces; search clears the list before a new query.
            movieList.addAll((List<Movie>) object);
            if (movieList.size() > 0) {
                adapter.notifyDataSetChanged();
            }
            else
            {
                emptyTextView.setText("No Results");
                emptyTextView.setVisibility(View.VISIBLE);
            }
        } else {
            Toast.makeText(getActivity(), "Sorry, some error occured", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Both branches pass the tapped Movie as the "movie" extra and share the poster view under
        // the name "photo" for the transition. Only the target differs: DetailActivityTablet in
        // two-pane mode, DetailActivity otherwise.
        if(((SearchResultsActivity) getActivity()).mTwoPane){

            Intent intent = new Intent(getActivity(), DetailActivityTablet.class);
            intent.putExtra("movie", movieList.get(position));

            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.movieIV), "photo");
            startActivity(intent, options.toBundle());
        }
        else{

            Intent intent = new Intent(getActivity(), DetailActivity.class);
            intent.putExtra("movie", movieList.get(position));

            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.movieIV), "photo");
            startActivity(intent, options.toBundle());
        }


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because movieList is either the ArrayList from the field initializer or
        // the one returned by getParcelableArrayList.
        outState.putParcelableArrayList("movies", (ArrayList<? extends Parcelable>) movieList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops a fetch that is still running, so its result is not delivered to a destroyed
        // fragment.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    public void search(String text) {

        // Clears the old results first, so results for the new query are not appended after them.
        movieList.clear();
        adapter.notifyDataSetChanged();

        // Only one search runs at a time. An AsyncTask can be executed once, so a new instance
        // starts only after the previous one has FINISHED, or when none ran (results restored
        // after a rotation). While one is still pending or running, the user just gets a toast.
        if(asyncTask == null || AsyncTask.Status.FINISHED == asyncTask.getStatus()){
            asyncTask = new CommonAsyncTask(this, 4);
            asyncTask.execute(text);
        }
        else {
            Toast.makeText(getActivity(), "Search is on progress...", Toast.LENGTH_SHORT).show();
        }

    }
}
