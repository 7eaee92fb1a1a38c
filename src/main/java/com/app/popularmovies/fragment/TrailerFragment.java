/*
 * Loads a YouTube thumbnail for a trailer link and starts a player when it is tapped. newInstance
 * packs the link, the movie name and the two-pane flag into the arguments. onCreateView reads them
 * back, derives the video id with getVideoId, builds the thumbnail address, loads it with Glide
 * and attaches the click handler. An empty id gets a placeholder image and no click handler. The
 * fragment keeps no other state across recreation.
 */
package com.app.popularmovies.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.popularmovies.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flipkart.youtubeview.activity.YouTubeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows a thumbnail of the video whose link is in TRAILER_URL. Tapping it opens YouTubeActivity
 * with the link's video id, and ads appear only outside two-pane layouts.
 */
public class TrailerFragment extends Fragment {

    /**
     * These argument keys are written by newInstance and read in onCreateView.
     */
    public static final String TRAILER_URL = "trailer_url";
    public static final String TRAILER_MOVIE_NAME = "trailer_movie_name";
    public static final String TRAILER_TWO_PANE = "trailer_two_pane";
    private static final int RECOVERY_DIALOG_REQUEST = 1;
    /**
     * id is the video id from getVideoId. Both the thumbnail address and the click handler use it.
     */
    private String mParam, url, id, movieName;
    private ImageView imageView;
    /**
     * The value given to newInstance, kept in the arguments bundle.
     */
    private boolean twoPane;

    public static TrailerFragment newInstance(String trailerUrl, boolean twoPane, String movieName) {

        TrailerFragment fragment = new TrailerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TRAILER_URL, trailerUrl);
        bundle.putString(TRAILER_MOVIE_NAME, movieName);
        bundle.putBoolean(TRAILER_TWO_PANE, twoPane);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_trailer, container, false);
        imageView = (ImageView) rootView.findViewById(R.id.youtubeIV);
        // Read on every view creation from the arguments, so nothing needs to go into
        // onSaveInstanceState.
        id = getVideoId(getArguments().getString(TrailerFragment.TRAILER_URL));
        movieName = getArguments().getString(TrailerFragment.TRAILER_MOVIE_NAME);
        twoPane = getArguments().getBoolean(TrailerFragment.TRAILER_TWO_PANE);


        // The "##" marker is swapped for the video id to form the thumbnail address.
        url = "http://img.youtube.com/vi/##/hqdefault.jpg";
        url = url.replace("##", id);

        // The id is empty when the link ends with "=", e.g. "v=" gives "". The placeholder is then
        // shown and the image is not clickable.
        if (!id.equals("")) {
            // DiskCacheStrategy.ALL caches both the source image and the resized result.
            Glide.with(getActivity()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The player receives the extras "apiKey" and "videoId".
                    Intent intent = new Intent(getActivity(), YouTubeActivity.class);
                    intent.putExtra("apiKey", "YOUR_YOUTUBE_API_KEY");
                    intent.putExtra("videoId", id);
                    startActivity(intent);
                    Answers.getInstance().logCustom(new CustomEvent("TrailerClick")
                            .putCustomAttribute("YouTube Movie", movieName));
                }
            });
        } else {
            Glide.with(getActivity()).load(R.drawable.video_not_available).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);

        }

        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);

        // In two-pane mode the ad view is hidden and no ad is requested.
        if (twoPane) {
            mAdView.setVisibility(View.GONE);
        } else {

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Returns everything after the first "=": "v=abc" gives "abc", and "a=1&v=x" gives "1&v=x".
     * With no "=", indexOf returns -1, so the start is 0 and the whole string is returned.
     */
    private String getVideoId(String url) {
        return url.substring(url.indexOf("=") + 1);
    }

}
