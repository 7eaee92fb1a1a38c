/*
 * Lists the songs of one movie in a RecyclerView under a banner ad. newInstance puts the movie id
 * into the arguments. onStart either fetches songs with CommonAsyncTask (mode 8) or, when
 * songsList was restored with items, shows that list directly. onTaskCompleted appends the fetched
 * songs and installs a fresh adapter. songsList is saved under "songs" and read back in onCreate.
 */
package com.app.popularmovies.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.adapter.SongRecyclerViewAdapter;
import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.Songs;
import com.app.popularmovies.util.CommonAsyncTask;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class SongsFragment extends Fragment implements onTaskCompleted {

    private static final String SongsFragment_TAG = "SONGSTAG";

    /**
     * Read from the arguments; it is the only parameter given to the fetch task.
     */
    private String movieId;
    private List<Songs> songsList = new ArrayList<>();
    private SongRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private CircularProgressView progressBar;
    private TextView emptyTextView;
    private boolean itemClicked;
    private CommonAsyncTask asyncTask;
    /**
     * Captured in onCreate so the error toast in onTaskCompleted has a Context.
     */
    private Context mContext;

    public static SongsFragment newInstance(String movieId) {

        SongsFragment fragment = new SongsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MOVIE_ID", movieId);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A restored non-empty list makes onStart display it without fetching.
            songsList = savedInstanceState.getParcelableArrayList("songs");
        }

        movieId = getArguments().getString("MOVIE_ID");
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_cast, container, false);

        progressBar = (CircularProgressView) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        emptyTextView = (TextView) rootView.findViewById(R.id.EmptyTextView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // Set AdMob
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A new ad request is made each time the view is created.
        mAdView.loadAd(adRequest);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a pending fetch so no result reaches the destroyed fragment.
        if (asyncTask != null && !asyncTask.isCancelled())
        {asyncTask.cancel(true);}
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("songs", (ArrayList<? extends Parcelable>) songsList);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: the first start has an empty list and fetches. After a rotation with 5 saved
        // songs, the adapter is built straight from those 5.
        if (songsList == null || songsList.size() == 0) {
            progressBar.setVisibility(View.VISIBLE);
            asyncTask = new CommonAsyncTask(this, 8);
            asyncTask.execute(movieId);
        } else {
            // The RecyclerView gets its adapter only here or in onTaskCompleted; onCreateView
            // leaves it without one.
            adapter = new SongRecyclerViewAdapter(getActivity(), songsList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        // Logged on every start, fetched or restored.
        Answers.getInstance().logCustom(new CustomEvent("SongFragment"));
    }

    @Override
    public void onTaskCompleted(Object object) {

        // Hidden whether the fetch succeeded or not.
        progressBar.setVisibility(View.INVISIBLE);

        if (null != object) {

            // Results are appended to songsList, which is what gets saved.
            List<Songs> fetchedSongs = (List<Songs>) object;
            // An empty result leaves songsList unchanged, but the adapter is still rebuilt over
            // the current list.
            if (fetchedSongs != null && fetchedSongs.size() > 0) {
                songsList.addAll(fetchedSongs);
            }

            adapter = new SongRecyclerViewAdapter(getActivity(), songsList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        } else {

            // A null result means the fetch failed; the stored mContext is used for the toast.
            Toast.makeText(mContext, "Sorry, some error occured", Toast.LENGTH_SHORT).show();
        }

    }
}
