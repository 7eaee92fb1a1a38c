/*
 * Lists the places where a movie can be watched. The list is seven provider links taken from a
 * FullMovie in a fixed order. onStart fetches the FullMovie with CommonAsyncTask (mode 7) when
 * none was restored. onTaskCompleted keeps the first element of the result, builds linkList and
 * installs a WatchRecyclerViewAdapter that also receives the movie name. fullMovie is saved and
 * restored across recreation, and the banner ad is shown only when Utils.isTablet is false.
 */
package com.app.popularmovies.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.popularmovies.R;
import com.app.popularmovies.adapter.WatchRecyclerViewAdapter;
import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.FullMovie;
import com.app.popularmovies.util.CommonAsyncTask;
import com.app.popularmovies.util.Utils;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class WatchFragment extends Fragment implements onTaskCompleted {

    /**
     * The source of linkList. It is saved in onSaveInstanceState and restored in onCreate, so a
     * restored instance skips the fetch.
     */
    private FullMovie fullMovie;
    private String movieId;
    private String movieName;
    /**
     * Holds seven entries in the order ErosNow, YouTube, BigFlix, Hotstar, Spuul, BoxTV, SonyLiv.
     * onStart and onTaskCompleted build this same order, so keep the two matched.
     */
    private ArrayList<String> linkList = new ArrayList<>();
    private WatchRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Created once here and added to the RecyclerView only when a fetched or restored FullMovie is
     * shown.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private CircularProgressView progressBar;
    private CommonAsyncTask asyncTask;

    public static WatchFragment newInstance(String movieId, String movieName) {

        WatchFragment fragment = new WatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MOVIE_ID", movieId);
        bundle.putString("MOVIE_NAME", movieName);
        fragment.setArguments(bundle);
        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            fullMovie = savedInstanceState.getParcelable("fullMovie");
        }

        movieId = getArguments().getString("MOVIE_ID");
        movieName = getArguments().getString("MOVIE_NAME");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the fragment_cast layout, which must contain progressBar, recyclerView and
        // adView.
        View rootView = inflater.inflate(R.layout.fragment_cast, container, false);

        progressBar = (CircularProgressView) rootView.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);

        // Set AdMob
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);


        // On tablets the ad view is hidden and no request is made.
        if (!Utils.isTablet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        else
        {
            mAdView.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Fetch only when no FullMovie was restored. A fetch still running from an earlier start
        // is cancelled first.
        if (fullMovie == null) {
            if (asyncTask != null) {asyncTask.cancel(true);}
            progressBar.setVisibility(View.VISIBLE);
            asyncTask = new CommonAsyncTask(this, 7);
            asyncTask.execute(movieId);
        } else {
            // Rebuilt as a new list rather than appended to, so a repeated start does not
            // duplicate entries.
            linkList = new ArrayList<>();
            linkList.add(fullMovie.getErosNow());
            linkList.add(fullMovie.getYouTube());
            linkList.add(fullMovie.getBigFlix());
            linkList.add(fullMovie.getHotstar());
            linkList.add(fullMovie.getSpuul());
            linkList.add(fullMovie.getBoxTV());
            linkList.add(fullMovie.getSonyLiv());

            adapter = new WatchRecyclerViewAdapter(getActivity(), linkList, movieName);
            // The divider is attached before the adapter is set.
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
        }
    }


    public void onTaskCompleted(Object object) {
        progressBar.setVisibility(View.INVISIBLE);
        if (null != object) {

            // Only the first FullMovie of the returned list is used.
            fullMovie = ((List<FullMovie>) object).get(0);

            if(fullMovie != null) {

                linkList = new ArrayList<>();

                linkList.add(fullMovie.getErosNow());
                linkList.add(fullMovie.getYouTube());
                linkList.add(fullMovie.getBigFlix());
                linkList.add(fullMovie.getHotstar());
                linkList.add(fullMovie.getSpuul());
                linkList.add(fullMovie.getBoxTV());
                linkList.add(fullMovie.getSonyLiv());

                adapter = new WatchRecyclerViewAdapter(getActivity(), linkList, movieName);
                recyclerView.addItemDecoration(itemDecoration);
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(adapter);
            }
            else
            {
                // A null first element falls back to an adapter over the current linkList (empty
                // on a first fetch), with no divider.
                adapter = new WatchRecyclerViewAdapter(getActivity(), linkList, movieName);
                recyclerView.setAdapter(adapter);
            }


        }
        else
        {
            // A null result, meaning the fetch failed, uses the same fallback and shows no
            // message.
            adapter = new WatchRecyclerViewAdapter(getActivity(), linkList, movieName);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // fullMovie is still null if no fetch has finished. It then restores as null, and onStart
        // fetches again.
        outState.putParcelable("fullMovie", fullMovie);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a running fetch so its result is not delivered after destruction.
        if (asyncTask != null && !asyncTask.isCancelled()) {asyncTask.cancel(true);}
    }
}
