/*
 * Loads and lists the cast of one movie. onCreate reads the movie id from the arguments, and
 * onCreateView binds a RecyclerView adapter to castList. onStart starts a CommonAsyncTask with
 * that id while the list is still empty. onTaskCompleted appends the result to the shared list and
 * notifies the adapter. A row tap comes back through the recycler listener and opens
 * CastDetailActivity; onDestroy cancels a task that is still running.
 */
package com.app.popularmovies.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.activity.CastDetailActivity;
import com.app.popularmovies.adapter.CastRecyclerViewAdapter;
import com.app.popularmovies.interfaces.OnRecyclerListFragmentInteractionListner;
import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.Cast;
import com.app.popularmovies.util.CommonAsyncTask;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the cast of the movie in the "MOVIE_ID" argument; a tapped cast member opens their page.
 */
public class CastFragment extends Fragment implements onTaskCompleted, OnRecyclerListFragmentInteractionListner {

    private String movieId;
    /**
     * Created once per fragment and passed to each new adapter, so rows survive a recreated view
     * while the fragment lives; whether it is empty decides whether onStart fetches.
     */
    private List<Cast> castList = new ArrayList<>();
    private CastRecyclerViewAdapter adapter;
    private CircularProgressView progressBar;
    /**
     * Kept so that onDestroy can cancel it.
     */
    private CommonAsyncTask asyncTask;

    public static CastFragment newInstance(String movieId) {
        CastFragment fragment = new CastFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MOVIE_ID", movieId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        movieId = getArguments().getString("MOVIE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cast, container, false);
        progressBar = (CircularProgressView) rootView.findViewById(R.id.progressBar);
        // The spinner is indeterminate; onStart shows it and onTaskCompleted hides it.
        progressBar.setIndeterminate(true);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares castList by reference, and this fragment is its click listener.
        adapter = new CastRecyclerViewAdapter(getActivity(), castList, this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A filled list skips the fetch when the fragment starts again, for example on return from
        // CastDetailActivity; an empty result leaves the list empty, so that movie is fetched
        // again on every start.
        if (castList.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            // The task gets 3 as its type and the movie id as its only argument.
            asyncTask = new CommonAsyncTask(this, 3);
            asyncTask.execute(movieId);
        }
    }

    @Override
    public void onTaskCompleted(Object object) {
        // Hidden on success and on failure alike; INVISIBLE keeps the spinner's space in the
        // layout.
        progressBar.setVisibility(View.INVISIBLE);
        if (object != null) {
            // Appends rather than replaces; onStart fetches only into an empty list, so this path
            // adds no duplicates.
            castList.addAll((List<Cast>) object);
            adapter.notifyDataSetChanged();
        } else {
            // A null result means the fetch failed.
            Toast.makeText(getActivity(), "Sorry, some error occured", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnRecyclerListFragmentInteractionListner(View view, Object object) {
        Intent intent = new Intent(getActivity(), CastDetailActivity.class);
        // Cast is Parcelable, so the whole object travels in the intent under "cast".
        intent.putExtra("cast", (Cast) object);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt the background thread, and a cancelled AsyncTask runs
        // onCancelled instead of onPostExecute.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }
}
