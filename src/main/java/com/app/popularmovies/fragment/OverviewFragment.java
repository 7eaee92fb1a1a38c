/*
 * Shows one movie's description from its OVERVIEW argument and wires two views to the host
 * activity. The host is cast to View.OnClickListener, so an activity that does not implement it
 * makes onCreateView throw ClassCastException. The host receives the clicked view, either
 * markFavoriteBtn or imdbIV.
 */
package com.app.popularmovies.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.popularmovies.R;

/**
 * Shows a movie's description with the favourite button and the IMDb badge, whose clicks go to
 * the host detail activity.
 */
public class OverviewFragment extends Fragment {

    private static final String OVERVIEW = "OVERVIEW";

    /**
     * The text is stored in the arguments so it survives when the framework recreates the
     * fragment.
     */
    public static OverviewFragment newInstance(String description) {
        OverviewFragment fragment = new OverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(OVERVIEW, description);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_overview, container, false);
        ((TextView) rootView.findViewById(R.id.overviewTV)).setText(getArguments().getString(OVERVIEW));
        // One listener, the activity, serves both views.
        View.OnClickListener host = (View.OnClickListener) getActivity();
        rootView.findViewById(R.id.markFavoriteBtn).setOnClickListener(host);
        rootView.findViewById(R.id.imdbIV).setOnClickListener(host);
        return rootView;
    }
}
