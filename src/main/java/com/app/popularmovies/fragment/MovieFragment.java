/*
 * One tab of the main screen; its type code, read from the TYPE argument, decides what
 * CommonAsyncTask fetches and how the result is shown. onStart starts the fetch while items is
 * null. onTaskCompleted stores the list and sets a CategoryGridAdapter for CATEGORIES or a
 * PopularMovieGridAdapter otherwise. onItemClick uses the same type to read items as Comedy or
 * Movie and to choose the screen it opens. The type, the adapter and the element class of items
 * must therefore agree.
 */
package com.app.popularmovies.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.activity.CategoryActivity;
import com.app.popularmovies.activity.DetailActivity;
import com.app.popularmovies.activity.DetailActivityTablet;
import com.app.popularmovies.adapter.CategoryGridAdapter;
import com.app.popularmovies.adapter.PopularMovieGridAdapter;
import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.Comedy;
import com.app.popularmovies.model.Movie;
import com.app.popularmovies.util.CommonAsyncTask;
import com.app.popularmovies.util.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.List;

/**
 * A tab of the main screen: the movies (type 1) or the upcoming movies (type 2) in a grid, or the
 * categories (type 5). A movie tapped opens its details, a category its channels.
 */
public class MovieFragment extends Fragment implements onTaskCompleted, AdapterView.OnItemClickListener {

    /**
     * These values are passed unchanged to CommonAsyncTask as its task type.
     */
    public static final int MOVIES = 1;
    public static final int UPCOMING = 2;
    public static final int CATEGORIES = 5;

    private int type;
    /**
     * A raw List that holds Movie objects for MOVIES and UPCOMING and Comedy objects for
     * CATEGORIES; it is null until a fetch succeeds.
     */
    private List items;
    private GridView gridView;
    private CircularProgressView progressBar;
    private TextView emptyTextView;
    private CommonAsyncTask asyncTask;

    public static MovieFragment newInstance(int type) {
        MovieFragment fragment = new MovieFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("TYPE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        emptyTextView = (TextView) rootView.findViewById(R.id.EmptyTextView);
        progressBar = (CircularProgressView) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        gridView = (GridView) rootView.findViewById(R.id.gridView);
        // Clicks are handled here rather than in the adapters, by indexing items with the clicked
        // position.
        gridView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a null list starts a fetch, so a successful empty result is not fetched again on
        // restart, while after a failed fetch items stays null and the next start tries again.
        if (items == null) {
            progressBar.setVisibility(View.VISIBLE);
            // The task type is the tab type, and no arguments are passed.
            asyncTask = new CommonAsyncTask(this, type);
            asyncTask.execute();
        }
    }

    @Override
    public void onTaskCompleted(Object object) {
        progressBar.setVisibility(View.INVISIBLE);
        if (object == null) {
            Toast.makeText(getActivity(), "Sorry, some error occured", Toast.LENGTH_SHORT).show();
            // Returns before items is set, so the list stays null and the next onStart retries.
            return;
        }
        items = (List) object;
        // An empty list still gets an adapter below, so the grid stays blank under the "No
        // Results" text.
        if (items.isEmpty()) {
            emptyTextView.setText("No Results");
            emptyTextView.setVisibility(View.VISIBLE);
        }
        // The cast follows the type the task was started with; type 5 expects a List of Comedy.
        gridView.setAdapter(type == CATEGORIES ? new CategoryGridAdapter(getActivity(), (List<Comedy>) items)
                : new PopularMovieGridAdapter(getActivity(), (List<Movie>) items));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent;
        // The position indexes items directly; it matches the adapter's order because both hold
        // the same list.
        if (type == CATEGORIES) {
            Comedy category = (Comedy) items.get(position);
            intent = new Intent(getActivity(), CategoryActivity.class);
            // The category's image_link value is sent as the URL extra, and its title as
            // CATEGORY_NAME.
            intent.putExtra("URL", category.getImage_link());
            intent.putExtra("CATEGORY_NAME", category.getTitle());
        } else {
            // Utils.isTablet picks the detail screen; either one gets the Movie under "movie" and
            // IS_UPCOMING, which is true only on the upcoming tab.
            intent = new Intent(getActivity(), Utils.isTablet() ? DetailActivityTablet.class : DetailActivity.class);
            intent.putExtra("movie", (Movie) items.get(position));
            intent.putExtra("IS_UPCOMING", type == UPCOMING);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a fetch that is still running, as CastFragment does.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }
}
