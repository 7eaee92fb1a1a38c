/*
 * Shows one movie's details on a tablet layout. The movie comes from the intent extra, or from
 * saved state after recreation, and fills the title, date and rating views. The poster is loaded
 * with Glide, and its palette tints the toolbar, status bar and card. Three child fragments for
 * trailer, overview and watching are placed in their containers. The floating button stores the
 * movie through the favorites content provider unless a row with its id already exists, and the
 * IMDb icon opens the title in an app or a browser. The share item gets a plain-text intent
 * rebuilt from the movie whenever the menu is prepared, and each chosen share target is logged to
 * Answers.
 */
package com.app.popularmovies.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.database.MoviesContract;
import com.app.popularmovies.fragment.OverviewFragment;
import com.app.popularmovies.fragment.TrailerFragment;
import com.app.popularmovies.fragment.WatchFragment;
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
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DetailActivityTablet extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set once in onCreate and read by every later callback, including the click listeners and the
     * menu code; it is also written into the saved state so a rotation restores the same movie.
     */
    private Movie movie;
    /**
     * Public and true from the start; nothing in this class changes it.
     */
    public boolean mTwoPane = true;
    private TextView nameTV, releaseDateTV, ratingTV;
    private ImageView posterIV;
    private ImageView imdbIV;
    private View detailV, backgroundView;
    private ViewPager viewPager;
    private View view;
    private Toolbar toolbar;

    private ShareActionProvider mShareActionProvider;
    private String fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_activity_tablet);
        view = findViewById(R.id.cardLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A fresh launch reads the movie from the intent extra, and a recreated activity reads the
        // copy onSaveInstanceState wrote under the same "movie" key; movie.getName() a few lines
        // down needs one of these to give a non-null value.
        if (savedInstanceState == null && getIntent() != null) {
            movie = getIntent().getParcelableExtra("movie");
        } else if (savedInstanceState != null) {
            movie = savedInstanceState.getParcelable("movie");
        }
        getSupportActionBar().setTitle(movie.getName());
        posterIV = (ImageView) findViewById(R.id.imageIV);
        detailV = findViewById(R.id.detailV);
        backgroundView = findViewById(R.id.backgroundView);
        nameTV = (TextView) findViewById(R.id.nameTV);
        // FontLoader index 0 is used for the title and index 1 for the date and rating lines.
        nameTV.setTypeface(FontLoader.getTypeface(this, 0));
        releaseDateTV = (TextView) findViewById(R.id.relaseDateTV);
        releaseDateTV.setTypeface(FontLoader.getTypeface(this, 1));
        ratingTV = (TextView) findViewById(R.id.ratingTV);
        ratingTV.setTypeface(FontLoader.getTypeface(this, 1));
        imdbIV = (ImageView) findViewById(R.id.imdbIV);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        if (fragmentType != null && fragmentType.equals("FAVORITE")) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setOnClickListener(this);
        }
        // The poster is loaded as a raw Bitmap into a SimpleTarget rather than straight into the
        // ImageView, so the callback can both show the image and build a Palette from the same
        // bitmap; DiskCacheStrategy.ALL caches both the source and the transformed result on disk.
        Glide.with(this)
                .load(movie.getImageUrl())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                        posterIV.setImageBitmap(bitmap);
                        // The vibrant swatch colors the toolbar and, on Lollipop and later, the
                        // status bar; the dark vibrant swatch colors the card behind the text and
                        // the release date text.
                        Palette palette = Utils.generatePallete(bitmap);
                        Palette.Swatch swatch = palette.getVibrantSwatch();
                        if (swatch != null) {  // the palette may have no vibrant swatch
                            toolbar.setBackgroundColor(swatch.getRgb());
                            toolbar.setTitleTextColor(swatch.getTitleTextColor());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // The status bar color only shows once the window is flagged to
                                // draw system bar backgrounds, so the flag is added before the
                                // color is set.
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                getWindow().setStatusBarColor(swatch.getRgb());
                            }
                        }
                        swatch = palette.getDarkVibrantSwatch();
                        if (swatch != null) {  // the palette may have no dark vibrant swatch
                            view.setBackgroundColor(swatch.getRgb());
                            releaseDateTV.setTextColor(swatch.getBodyTextColor());
                        }
                    }
                });

        nameTV.setVisibility(View.VISIBLE);
        nameTV.setText(movie.getName());
        // getFormattedDate turns "07/15/2016" into "15 Jul 2016" in an English locale; an
        // unparseable date gives an empty string, so the label then reads only "Release Date : ".
        releaseDateTV.setText("Release Date : " + getFormattedDate(movie.getReleaseDate()));
        // A rating string of "3.456" shows as "3.46" and "4.0" as "4", giving for example "4 stars
        // , Genre: Drama".
        ratingTV.setText(getRoundedNumber(movie.getRating()) + " stars , Genre: " + movie.getGenre());
        imdbIV.setOnClickListener(this);

        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        CollapsingToolbarLayout collapsingToolbarLayout =
                (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);


        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // This listener replaces the one set on the fab above, so a fab tap runs this favorite
        // logic. A row returned for the movie's id URI means it is already stored; otherwise the
        // movie's fields are inserted, and the success toast shows only when the returned URI's id
        // is not -1.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath(movie.getId()).build();
                Cursor movieCursor = getContentResolver().query(uri, null, null, null, null);
                if (!movieCursor.moveToNext()) {
                    ContentValues contentValues = generateContentValues(movie);
                    Uri insertedUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                    if (ContentUris.parseId(insertedUri) != -1) {
                        Toast.makeText(DetailActivityTablet.this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DetailActivityTablet.this, "Already added in favorites", Toast.LENGTH_SHORT).show();
                }
                movieCursor.close();
            }
        });
        // Each replace removes whatever the container held, including fragments restored after a
        // rotation, so each container ends up with a single fresh instance built from the current
        // movie.
        TrailerFragment trailerFragment = TrailerFragment.newInstance(movie.getTrailerUrl(), true, movie.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.trailerContainer, trailerFragment, null).commit();
        OverviewFragment overviewFragment = OverviewFragment.newInstance(movie.getDescription());
        getSupportFragmentManager().beginTransaction().replace(R.id.overviewContainer, overviewFragment, null).commit();

        WatchFragment watchFragment = WatchFragment.newInstance(movie.getId(), movie.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.watchContainer, watchFragment, null).commit();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen from another app logs another detail
        // view event.
        Answers.getInstance().logCustom(new CustomEvent("DetailActivityTablet").putCustomAttribute
                ("Watching Movie detail :", movie.getName()));
    }

    /**
     * Handles the IMDb icon and any view with id markFavoriteBtn that uses this listener; the
     * favorite branch does the same query-then-insert as the fab listener in onCreate.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.markFavoriteBtn) {
            Uri uri = MoviesContract.MovieEntry.CONTENT_URI.buildUpon().appendPath(movie.getId()).build();
            Cursor movieCursor = getContentResolver().query(uri, null, null, null, null);
            if (!movieCursor.moveToNext()) {
                ContentValues contentValues = generateContentValues(movie);
                Uri insertedUri = getContentResolver().insert(MoviesContract.MovieEntry.CONTENT_URI, contentValues);
                if (ContentUris.parseId(insertedUri) != -1) {
                    Toast.makeText(this, "Added to Favorites", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Already added in favorites", Toast.LENGTH_SHORT).show();
            }
            movieCursor.close();
        } else if (view.getId() == R.id.imdbIV) {
            // The imdb: scheme is tried first; when no installed activity resolves it, the same
            // title id is opened as a web URL instead.
            Uri parsedUri = Uri.parse("imdb:///title/" + movie.getImdbId());
            Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                String imdbMovieUrl = "http://www.imdb.com/title/" + movie.getImdbId();

                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri u = Uri.parse(imdbMovieUrl);
                i.setData(u);
                startActivity(i);
            }
        }
    }

    /**
     * The keys are the column names the favorites provider stores; the rating goes in as the raw
     * string from Movie, not the rounded value shown on screen.
     */
    private ContentValues generateContentValues(Movie movie) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("MOVIES_ID", movie.getId());
        contentValues.put("MOVIE_NAME", movie.getName());
        contentValues.put("RATING", movie.getRating());
        contentValues.put("RELEASE_DATE", movie.getReleaseDate());
        contentValues.put("IMAGE_URL", movie.getImageUrl());
        contentValues.put("TRAILER_URL", movie.getTrailerUrl());
        contentValues.put("GENRE", movie.getGenre());
        contentValues.put("CENSOR_RATING", movie.getCensorRating());
        contentValues.put("OVERVIEW", movie.getDescription());
        contentValues.put("IMDB_ID", movie.getImdbId());
        return contentValues;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_detail_fragment, menu);
        MenuItem item = menu.findItem(R.id.action_share);

        MenuItem favmenuItem = menu.findItem(R.id.action_fav);
        // The provider is kept here so setShareIntent, called from onPrepareOptionsMenu, has a
        // target; until this runs the field is null and setShareIntent does nothing.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        // The favorite action from the shared menu resource is hidden on this screen.
        favmenuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Rebuilt each time the menu is prepared; the rating appears unrounded and as out of 5.
        String shareString = "Movie - " + movie.getName() + ", Rating - " + movie.getRating() + "/5," +
                " Watch trailer at - " + movie.getTrailerUrl() + " .Also download Bollywood Movies app from " +
                "https://play.google.com/store/apps/details?id=com.app.popularmovies&hl=en";
        setShareIntent(shareString);

        return true;
    }

    // Call to update the share intent
    public void setShareIntent(String url) {
        if (mShareActionProvider != null) {
            Intent textIntent = new Intent(Intent.ACTION_SEND);
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen share target as its own entry in recents
            // rather than inside this task.
            textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            textIntent.setType("text/plain");
            textIntent.putExtra(Intent.EXTRA_TEXT, url);
            mShareActionProvider.setShareIntent(textIntent);
            mShareActionProvider.setOnShareTargetSelectedListener(new ShareActionProvider.OnShareTargetSelectedListener() {
                @Override
                public boolean onShareTargetSelected(ShareActionProvider shareActionProvider, Intent intent) {
                    // intent.getComponent() names the app the user picked, so its package is
                    // logged as the share method; returning false reports that the intent was not
                    // handled in this callback.
                    Answers.getInstance().logShare(new ShareEvent()
                            .putMethod(intent.getComponent().getPackageName())
                            .putContentName(movie.getName())
                            .putContentType("Movie Share")
                            .putContentId(movie.getId())
                    );
                    return false;
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the savedInstanceState branch in onCreate, so the key must stay "movie" in
        // both places.
        outState.putParcelable("movie", movie);
    }

    /**
     * Both formatters use the default locale, so month names follow the device language. The input
     * parser is lenient, so a month of 13 rolls into January of the next year rather than failing;
     * a real parse failure is only printed and the empty string is returned.
     */
    private String getFormattedDate(String date) {
        String newDate = "";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat newFormatter = new SimpleDateFormat("dd MMM yyyy");
        try {
            Date dateObj = formatter.parse(date);
            newDate = newFormatter.format(dateObj);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    /**
     * "#.##" keeps at most two decimals, drops trailing zeros and rounds half-even: "2.50" gives
     * "2.5" and "3.125" gives "3.12". A non-numeric string makes Double.parseDouble throw
     * NumberFormatException.
     */
    public String getRoundedNumber(String number) {
        Double value = Double.parseDouble(number);
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(value);
    }
}
