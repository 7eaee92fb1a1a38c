/*
 * Shows an actor passed in as the "cast" extra: name, birthplace, date of birth, a circular photo,
 * buttons for official pages, and a two-column grid of their movies. The movie list is fetched by
 * a CommonAsyncTask started in onCreate. The task hands its result back through onTaskCompleted,
 * which fills the list the adapter already holds. Screen colors come from a Palette built off the
 * main thread from the loaded photo. The muted swatch and the vibrant status bar color are kept in
 * fields so the app bar listener can switch the status bar between them and the primary color.
 * Tapping a movie opens DetailActivity with a shared photo transition.
 */
package com.app.popularmovies.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.adapter.CastDetailRecyclerViewAdapter;
import com.app.popularmovies.interfaces.AppBarStateChangeListener;
import com.app.popularmovies.interfaces.OnRecyclerListFragmentInteractionListner;
import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.Cast;
import com.app.popularmovies.model.CastMovie;
import com.app.popularmovies.model.Movie;
import com.app.popularmovies.util.CommonAsyncTask;
import com.app.popularmovies.util.FontLoader;
import com.app.popularmovies.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.List;

public class CastDetailActivity extends AppCompatActivity implements onTaskCompleted, OnRecyclerListFragmentInteractionListner {
    private ImageView imageIV;
    private View detailIV;
    private TextView titleTV, birthPlaceTv, dobTv, movieTV;
    private ImageButton webBtn, fbBtn, twitterBtn;
    private Cast cast;
    private CircularProgressView progressBar;
    private RecyclerView recyclerView;
    private CastDetailRecyclerViewAdapter adapter;
    /**
     * This same list instance is handed to the adapter, so onTaskCompleted only appends to it and
     * notifies; it is never replaced.
     */
    private List<CastMovie> castMovieList = new ArrayList<>();
    private View backgroundView;
    /**
     * Written by the palette thread and read by the UI-thread app bar listener. It stays null
     * until the palette runs, and also when the photo has no muted swatch.
     */
    private Palette.Swatch mutedVibrant;
    private CommonAsyncTask asyncTask;
    /**
     * Zero means no vibrant color has been recorded yet; the expanded app bar state then falls
     * back to the primary color.
     */
    private int statusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageIV = (ImageView) findViewById(R.id.imageIV);
        detailIV = findViewById(R.id.detailIV);
        titleTV = (TextView) findViewById(R.id.titleTV);
        twitterBtn = (ImageButton) findViewById(R.id.twitterBtn);
        webBtn = (ImageButton) findViewById(R.id.webBtn);
        fbBtn = (ImageButton) findViewById(R.id.fbBtn);
        birthPlaceTv = (TextView) findViewById(R.id.birthplaceTV);
        dobTv = (TextView) findViewById(R.id.dobTV);
        movieTV = (TextView) findViewById(R.id.movieTV);
        // Typeface index 1 is used for the detail rows and index 0 for the title.
        birthPlaceTv.setTypeface(FontLoader.getTypeface(this, 1));
        dobTv.setTypeface(FontLoader.getTypeface(this, 1));
        titleTV.setTypeface(FontLoader.getTypeface(this, 0));
        backgroundView = findViewById(R.id.backgroundView);

        cast = getIntent().getParcelableExtra("cast");
        progressBar = (CircularProgressView) findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Two movies per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CastDetailRecyclerViewAdapter(this, castMovieList, this);
        recyclerView.setAdapter(adapter);
        // The views and the adapter are set up before this check, so a missing cast still leaves a
        // valid, empty grid on screen.
        if (cast != null) {
            titleTV.setText(cast.getName());
            getSupportActionBar().setTitle(cast.getName());
            // A null or empty birthplace shows " - " so the row is never blank; the date of birth
            // below follows the same rule.
            if (cast.getBirthPlace() != null && !cast.getBirthPlace().equals("")) {
                birthPlaceTv.setText(cast.getBirthPlace());
            } else {
                birthPlaceTv.setText(" - ");
            }
            if (cast.getDateOfBirth() != null && !cast.getDateOfBirth().equals("")) {
                dobTv.setText(cast.getDateOfBirth());
            } else {
                dobTv.setText(" - ");
            }
            getSupportActionBar().setTitle(cast.getName());
            // Task type 9 runs with the cast id; this activity is the callback, so the result
            // arrives in onTaskCompleted.
            asyncTask = new CommonAsyncTask(this, 9);
            asyncTask.execute(cast.getId());
        } else {
            // Every step below reads cast, so without one the method stops here. The photo,
            // colors, link buttons and analytics event are then never set up.
            return;
        }

        getSupportActionBar().setTitle(cast.getName());
        // The profile image is cached on disk in all forms, center-cropped, and then rounded in
        // onResourceReady instead of being shown as a square.
        Glide.with(this).load(cast.getProfilePath()).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(new BitmapImageViewTarget(imageIV) {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                // setCircular clips the bitmap to a circle, which RoundedBitmapDrawable draws from
                // the shorter side of the image.
                circularBitmapDrawable.setCircular(true);
                imageIV.setImageDrawable(circularBitmapDrawable);

                // Building the palette from the bitmap is done on a new thread. Only the view
                // updates are posted back with runOnUiThread, because views may only be changed on
                // the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Palette palette = Utils.generatePallete(resource);
                        final Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch();
                        final Palette.Swatch vibrant = palette.getVibrantSwatch();
                        // Kept in the field instead of a local so the app bar listener can later
                        // tell whether a muted swatch exists.
                        mutedVibrant = palette.getMutedSwatch();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each swatch can be missing for a given photo, so each one only
                                // changes its own views; a missing dark vibrant swatch leaves the
                                // layout's default background and text colors.
                                if (darkVibrant != null) {
                                    backgroundView.setBackgroundColor(darkVibrant.getRgb());
                                    dobTv.setTextColor(darkVibrant.getBodyTextColor());
                                    birthPlaceTv.setTextColor(darkVibrant.getBodyTextColor());
                                }
                                if (vibrant != null) {
                                    titleTV.setTextColor(vibrant.getTitleTextColor());
                                    detailIV.setBackgroundColor(vibrant.getRgb());
                                    // The status bar color can only be set from Lollipop on;
                                    // recording it in statusBarColor lets the expanded state
                                    // restore it after a collapse.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Window window = getWindow();
                                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                        window.setStatusBarColor(vibrant.getRgb());
                                        statusBarColor = vibrant.getRgb();
                                    }
                                }
                                if (mutedVibrant != null) {
                                    movieTV.setBackgroundColor(mutedVibrant.getRgb());
                                } else {
                                    // Without a muted swatch the movie header falls back to the
                                    // gray color resource.
                                    movieTV.setBackgroundColor(getResources().getColor(R.color.gray));
                                }
                            }
                        });
                    }
                }).start();

            }

            @Override
            public void onLoadFailed(Exception ex, Drawable errorDrawable) {
                // On a failed load no palette is built, so mutedVibrant stays null and
                // statusBarColor stays 0.
                imageIV.setImageResource(R.drawable.profile);
            }
        });

        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On collapse the primary color is applied only once a muted swatch exists.
                    // Before the palette thread finishes, or for a photo without one, collapsing
                    // leaves the status bar as it is. Expanding restores the recorded vibrant
                    // color, or the primary color while statusBarColor is still 0.
                    if (state.equals(State.COLLAPSED) && mutedVibrant != null) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(getResources().getColor(R.color.primary));
                    } else if (state.equals(State.EXPANDED)) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(statusBarColor != 0 ? statusBarColor : getResources().getColor(R.color.primary));
                    }
                }
            }
        });

        // Each of the three link buttons follows one rule. A non-null, non-empty URL makes the
        // button open it with ACTION_VIEW. Otherwise the button is disabled and its icon is tinted
        // gray.
        if (cast.getOfficialTwitterPage() != null && !cast.getOfficialTwitterPage().equals("")) {
            twitterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri u = Uri.parse(cast.getOfficialTwitterPage());
                    Intent i = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(i);
                }
            });
        } else {
            twitterBtn.setEnabled(false);
            Drawable originalIcon = getResources().getDrawable(R.drawable.ic_twitter);
            Drawable icon = convertDrawableToGrayScale(originalIcon);
            twitterBtn.setImageDrawable(icon);
        }
        if (cast.getOfficialFacebookPage() != null && !cast.getOfficialFacebookPage().equals("")) {
            fbBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri u = Uri.parse(cast.getOfficialFacebookPage());
                    Intent i = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(i);
                }
            });
        } else {
            fbBtn.setEnabled(false);
            Drawable originalIcon = getResources().getDrawable(R.drawable.ic_facebook);
            Drawable icon = convertDrawableToGrayScale(originalIcon);
            fbBtn.setImageDrawable(icon);
        }
        if (cast.getOfficialWebsite() != null && !cast.getOfficialWebsite().equals("")) {
            webBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri u = Uri.parse(cast.getOfficialWebsite());
                    Intent i = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(i);
                }
            });
        } else {
            webBtn.setEnabled(false);
            Drawable originalIcon = getResources().getDrawable(R.drawable.ic_web);
            Drawable icon = convertDrawableToGrayScale(originalIcon);
            webBtn.setImageDrawable(icon);
        }

        // Logs a "CastDetail" custom event to Answers with the actor's name as an attribute.
        Answers.getInstance().logCustom(new CustomEvent("CastDetail").putCustomAttribute("Cast Name", cast.getName()));

    }


    /**
     * Runs when the movie fetch ends and hides the spinner in both outcomes. A null result means
     * the fetch failed and only shows a toast; the grid stays empty.
     */
    @Override
    public void onTaskCompleted(Object taskResult) {
        progressBar.setVisibility(View.INVISIBLE);
        if (taskResult != null) {
            // The result is cast to a raw List and appended to the list the adapter already shows,
            // so one notifyDataSetChanged redraws the grid.
            this.castMovieList.addAll((List) taskResult);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "Sorry, some error occured", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishes by playing the shared-element transition in reverse where one was used,
                // instead of a plain finish.
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a task that was never created because cast was null. cancel(true) also
        // allows the running task's thread to be interrupted.
        if (asyncTask != null && !asyncTask.isCancelled()) {
            asyncTask.cancel(true);
        }
    }

    /**
     * Called by the adapter with the tapped item view and its CastMovie. The CastMovie is copied
     * field by field into a Movie, because DetailActivity reads a Movie from the "movie" extra.
     */
    @Override
    public void OnRecyclerListFragmentInteractionListner(View view, Object object) {
        final CastMovie castMovie = (CastMovie) object;
        Movie m = new Movie();
        m.setId(castMovie.getId());
        m.setImdbId(castMovie.getImdbId());
        // The movie title fills both the name and the title of the Movie.
        m.setName(castMovie.getTitle());
        m.setDescription(castMovie.getDescription());
        m.setTrailerUrl(castMovie.getTrailerLink());
        m.setGenre(castMovie.getGenre());
        // The rating is turned into its text form with String.valueOf, because Movie stores it as
        // a String.
        m.setRating(String.valueOf(castMovie.getRating()));
        m.setCensorRating(castMovie.getCensorRating());
        m.setReleaseDate(castMovie.getReleaseDate());
        m.setImageUrl(castMovie.getPosterPath());
        m.setTitle(castMovie.getTitle());
        Intent i = new Intent(this, DetailActivity.class);
        i.putExtra("movie", m);
        // The poster view inside the tapped item is the shared element, under the transition name
        // "photo".
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view.findViewById(R.id.movieIV), "photo");

        startActivity(i, options.toBundle());
    }

    /**
     * Tints any icon gray while keeping its shape; a null drawable is returned as null. mutate
     * gives this drawable its own state, so the color filter does not spread to other uses of the
     * same resource. SRC_IN keeps the icon's alpha and replaces its colors with gray.
     */
    public static Drawable convertDrawableToGrayScale(Drawable drawable) {
        if (drawable == null)
            return null;
        Drawable res = drawable.mutate();
        res.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
        return res;
    }
}
