/*
 * Shows the details of one movie: it reads a Movie from the launch intent or from saved state,
 * fills in the title, date and rating, loads a backdrop and a poster with Glide, and hosts a
 * tabbed pager built from the same movie. Colors taken from the poster's palette are applied to
 * the header, text, tabs and status bar. Two of those colors are kept in fields so the app bar
 * listener can change the status bar color as the bar collapses and expands. Marking a favorite,
 * from the toolbar menu or a clicked view, queries the movies content provider by id and inserts a
 * row only when none exists. The share menu item gets a plain-text intent, and screen views and
 * shares are logged to Answers.
 */
package com.app.popularmovies.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.adapter.SwipePagerAdapter;
import com.app.popularmovies.database.MoviesContract;
import com.app.popularmovies.interfaces.AppBarStateChangeListener;
import com.app.popularmovies.model.Movie;
import com.app.popularmovies.util.FontLoader;
import com.app.popularmovies.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.ShareEvent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * onClick acts on two view ids, the favorite button and the IMDb image, and ignores any other id.
 */
public class DetailActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Comes from the "movie" extra on first launch and from the saved bundle on recreation. Nearly
     * every method dereferences it.
     */
    private Movie movie;
    private ImageView posterIV;
    private TextView nameTV;
    private TextView releaseDateTV;
    private TextView ratingTV;
    private View detailV;
    /**
     * Set in onCreateOptionsMenu. It stays null until the menu is created, which setShareIntent
     * checks for.
     */
    private ShareActionProvider mShareActionProvider;
    private ViewPager viewPager;
    private String fragmentType;
    private View backgroundView;
    /**
     * Muted swatch of the poster palette. It is null until the poster bitmap arrives, or when the
     * palette has none; the app bar listener then leaves the collapsed status bar color alone.
     */
    private Palette.Swatch mutedVibrant;
    private ImageView detailIV;
    /**
     * Vibrant color last applied to the status bar. It stays 0 when the poster has no vibrant
     * swatch or the device is below Lollipop, and 0 is read as "unset" when the app bar expands.
     */
    private int statusBarColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The intent is used only on a fresh start; after recreation the bundle written by
        // onSaveInstanceState supplies the movie instead.
        if(savedInstanceState == null && getIntent()!=null) {
            movie = getIntent().getParcelableExtra("movie");
        } else
        if (savedInstanceState != null) {
            movie = savedInstanceState.getParcelable("movie");
        }

        // Read from the intent even after recreation, so an upcoming movie keeps showing its
        // director after a rotation.
        boolean isUpcoming = getIntent().getBooleanExtra("IS_UPCOMING", false);

        posterIV = (ImageView) findViewById(R.id.imageIV);
        detailV = findViewById(R.id.detailV);
        detailIV = (ImageView) findViewById(R.id.detailIV);
        backgroundView = findViewById(R.id.backgroundView);

        nameTV = (TextView) findViewById(R.id.nameTV);
        nameTV.setTypeface(FontLoader.getTypeface(this, 0));

        releaseDateTV = (TextView) findViewById(R.id.relaseDateTV);
        releaseDateTV.setTypeface(FontLoader.getTypeface(this, 1));

        ratingTV = (TextView) findViewById(R.id.ratingTV);
        ratingTV.setTypeface(FontLoader.getTypeface(this, 1));

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The pager adapter gets the same movie, so its tabs show this movie's data.
        SwipePagerAdapter adapter = new SwipePagerAdapter(this, getSupportFragmentManager(), movie);
        viewPager.setAdapter(adapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // The backdrop goes straight into its view with a cross-fade. The poster below is loaded
        // separately as a Bitmap so its palette can be extracted.
        Glide
                .with(this)
                .load(movie.getBackdropImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(detailIV);

        Glide.with(this)
                .load(movie.getImageUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        posterIV.setImageBitmap(bitmap);

                        // Each swatch may be null when the palette cannot find that color profile,
                        // so each is checked before use. A missing swatch leaves the layout's
                        // default colors in place.
                        Palette palette = Utils.generatePallete(bitmap);
                        Palette.Swatch vibrant = palette.getVibrantSwatch();
                        if (vibrant != null) {
                            detailV.setBackgroundColor(vibrant.getRgb());
                            nameTV.setTextColor(vibrant.getTitleTextColor());

                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Window window = getWindow();
                                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                window.setStatusBarColor(vibrant.getRgb());
                                // Stored so the expanded-state listener can restore this color
                                // after a collapse has replaced it with the muted one.
                                statusBarColor = vibrant.getRgb();
                            }
                        }

                        Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch();
                        if (darkVibrant != null) {
                            backgroundView.setBackgroundColor(darkVibrant.getRgb());
                            releaseDateTV.setTextColor(darkVibrant.getBodyTextColor());
                            ratingTV.setTextColor(darkVibrant.getBodyTextColor());
                        }

                        // Kept in a field because the app bar listener reads it later. The tabs
                        // fall back to the primary color when the swatch is missing.
                        mutedVibrant = palette.getMutedSwatch();
                        if(mutedVibrant != null) {
                            tabLayout.setBackgroundColor(mutedVibrant.getRgb());
                        } else {
                            tabLayout.setBackgroundColor(getResources().getColor(R.color.primary));
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // If the poster fails to load, no palette exists, so the tabs just get the
                        // primary color.
                        tabLayout.setBackgroundColor(getResources().getColor(R.color.primary));
                    }
                });


        nameTV.setText(movie.getName());
        releaseDateTV.setText(movie.getReleaseDate());
        ratingTV.setText(movie.getRating());

        if(isUpcoming) {
            // Upcoming movies have no rating to show yet, so the rating view shows the director
            // instead.
            ratingTV.setText("Director : " + movie.getDirector());
        }

        AppBarLayout mAppBarLayout = (AppBarLayout) findViewById( R.id.app_bar );
        // Status bar colors only change on Lollipop and later. Collapsed uses the muted swatch, if
        // one exists. Expanded uses statusBarColor, or the primary color when it is still 0; for
        // example, a poster with no vibrant swatch restores the primary color on expand.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if(state.equals(State.COLLAPSED) && mutedVibrant != null) {
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(mutedVibrant.getRgb());
                    } else
                    if(state.equals(State.EXPANDED)){
                        Window window = getWindow();
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(statusBarColor !=0 ? statusBarColor :getResources().getColor(R.color.primary));
                    }
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so returning to it logs another event with
        // the movie name.
        Answers.getInstance().logCustom(new CustomEvent("DetailActivity").putCustomAttribute("Watching Movie detail :", movie.getName()));
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.markFavoriteBtn) {
            // Appending the movie id to the content URI asks the provider for that single movie.
            // moveToNext is true only if at least one row came back, which means it is already a
            // favorite.
            Uri queryUri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath(movie.getId()).build();

            Cursor movieCursor = getContentResolver().query(queryUri, null, null, null, null);

            boolean alreadyAdded = movieCursor.moveToNext();
            movieCursor.close();
            if(!alreadyAdded) {
                ContentValues contentValues = generateContentValues(movie);
                Uri returnUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                // The confirmation toast appears only when the id parsed from the returned URI is
                // not -1.
                if(ContentUris.parseId(returnUri) != -1) Toast.makeText(DetailActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DetailActivity.this, "Already added in favorites", Toast.LENGTH_SHORT).show();
            }
        } else {
            if(v.getId() == R.id.imdbIV) {
                // This scheme opens only if some installed app handles it, which resolveActivity
                // checks before starting.
                Uri uri = Uri.parse("imdb:///title/"+movie.getImdbId());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    // No IMDb app installed, open the title page in a browser
                    String url = "http://www.imdb.com/title/"+movie.getImdbId();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    uri = Uri.parse(url);
                    i.setData(uri);
                    startActivity(i);
                }
            }
        }
    }

    /**
     * Maps the movie onto the favorites table's column names. These keys must match the provider's
     * columns, or the insert will not store them. The TRAILER_URL column receives the YouTube
     * trailer id.
     */
    private ContentValues generateContentValues(Movie movie) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("MOVIES_ID", movie.getId());
        contentValues.put("MOVIE_NAME", movie.getName());
        contentValues.put("RATING", movie.getRating());
        contentValues.put("RELEASE_DATE", movie.getReleaseDate());
        contentValues.put("IMAGE_URL", movie.getImageUrl());
        contentValues.put("TRAILER_URL", movie.getYoutube_trailer_id());
        contentValues.put("GENRE", movie.getGenre());
        contentValues.put("CENSOR_RATING", movie.getCensorRating());
        contentValues.put("BACKDROP_IMAGE", movie.getBackdropImage());
        contentValues.put("OVERVIEW", movie.getDescription());
        contentValues.put("DIRECTOR", movie.getDirector());
        return contentValues;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_detail_fragment, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        // The share item's action provider is kept so onPrepareOptionsMenu can give it an intent
        // each time the menu is prepared.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Built again on every menu preparation from the current movie's name, rating and trailer
        // URL.
        String title = "Movie - " + movie.getName() + ", Rating - " + movie.getRating() + "/5, Watch trailer at - " + movie.getTrailerUrl() + " .Also download Bollywood Movies app from https://play.google.com/store/apps/details?id=com.app.popularmovies&hl=en";
        setShareIntent(title);
        return true;
    }

    public void setShareIntent(String title) {
        if (mShareActionProvider != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // When the task is reset, the share target's activity is cleared, so returning to this
            // app shows this screen rather than the share target.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, title);
            mShareActionProvider.setShareIntent(intent);
            // The component of the intent passed in names the app the user picked, and its package
            // is logged as the share method.
            mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {

                @Override
                public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
                    // The target intent's component identifies the app the user picked.
                    Answers.getInstance().logShare(new ShareEvent()
                            .putMethod(intent.getComponent().getPackageName())
                            .putContentName(movie.getName())
                            .putContentType("Movie Share")
                            .putContentId(movie.getId()));
                    return false;
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same favorite check and insert as the button in onClick. After it, control falls through
        // to the superclass result.
        if(item.getItemId() == R.id.action_fav) {
            Uri queryUri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath(movie.getId()).build();

            Cursor movieCursor = getContentResolver().query(queryUri, null, null, null, null);

            boolean alreadyAdded = movieCursor.moveToNext();
            movieCursor.close();
            if(!alreadyAdded) {
                ContentValues contentValues = generateContentValues(movie);
                Uri returnUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                if(ContentUris.parseId(returnUri) != -1) Toast.makeText(DetailActivity.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DetailActivity.this, "Already added in favorites", Toast.LENGTH_SHORT).show();
            }
        } else
        if (item.getItemId() == android.R.id.home) {
            // Finishes through any shared element transition rather than a plain finish, so the
            // back animation can run.
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Holds the movie for recreation; onCreate reads it under the same "movie" key.
        outState.putParcelable("movie", movie);
    }

    /**
     * Converts a month/day/year string into day, short month and year; for example, "03/25/2016"
     * becomes "25 Mar 2016" in an English default locale. If parsing fails, the stack trace is
     * printed and an empty string is returned.
     */
    private String getFormattedDate(String date) {
        String newDate = "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat newFormatter = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date finalDate = formatter.parse(date);
            newDate = newFormatter.format(finalDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return newDate;
    }


    /**
     * Keeps at most two decimals and drops trailing zeros; for example, "7.456" gives "7.46" and
     * "8.0" gives "8". Input that is not a number makes parseDouble throw NumberFormatException.
     */
    public String getRoundedNumber(String number) {
        DecimalFormat df;
        Double value = Double.parseDouble(number);
        df = new DecimalFormat("#.##");
        return df.format(value);
    }

}
