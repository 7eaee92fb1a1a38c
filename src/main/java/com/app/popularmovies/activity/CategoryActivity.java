/*
 * Shows one category: a header image from the "URL" extra and a two-column grid of items fetched
 * for the "CATEGORY_NAME" extra. The extra name titles the toolbar and is also the argument of a
 * CommonAsyncTask. The task's callback builds the adapter once the list arrives. When the header
 * image loads, its vibrant swatch colors the status bar on Lollipop and later.
 */
package com.app.popularmovies.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.adapter.CategoryRecyclerViewAdapter;
import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.Comedy;
import com.app.popularmovies.util.CommonAsyncTask;
import com.app.popularmovies.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private List<Comedy> comedyList;
    private ImageView categoryIV;
    private ProgressBar progressBar;
    private CategoryRecyclerViewAdapter adapter;
    private RecyclerView recyclerView, gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is kept from collapsing, and its title is drawn in black over the header.
        toolbar.setCollapsible(false);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final String url = getIntent().getStringExtra("URL");
        String name = getIntent().getStringExtra("CATEGORY_NAME");
        getSupportActionBar().setTitle(name);
        categoryIV = (ImageView) findViewById(R.id.categoryIV);
        // A SimpleTarget receives the bitmap itself, so this code sets the image and uses the same
        // bitmap for the palette. Until the image loads, a dark gray placeholder shows.
        Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().placeholder(android.R.color.darker_gray).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                categoryIV.setImageBitmap(resource);
                // Unlike the cast screen, the palette is built right inside the Glide callback, on
                // the thread that delivers the bitmap.
                Palette palette = Utils.generatePallete(resource);
                final Palette.Swatch vibrant = palette.getVibrantSwatch();
                // Nothing changes when the image has no vibrant swatch or the device is older than
                // Lollipop.
                if (vibrant != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(vibrant.getRgb());
                }
            }
        });

        gridView = (RecyclerView) findViewById(R.id.gridView);
        // Turns on nested scrolling so the grid's scrolling is shared with the scrolling parent
        // that holds it.
        ViewCompat.setNestedScrollingEnabled(gridView, true);

        executeFirebase();
    }

    /**
     * Fetches the channels of the category in "CATEGORY_NAME" and shows them in the grid.
     */
    private void executeFirebase() {
        // The spinner shows while the fetch runs and is hidden in the callback whether or not a
        // list came back.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        gridView.setLayoutManager(new GridLayoutManager(this, 2));
        // Task type 6 runs with the category name from the intent; its result arrives in this
        // anonymous callback.
        new CommonAsyncTask(new onTaskCompleted() {
            @Override
            public void onTaskCompleted(Object object) {
                progressBar.setVisibility(View.GONE);
                // A null result means the fetch failed; the grid is left without an adapter and
                // only a toast shows.
                if (object == null) {
                    Toast.makeText(CategoryActivity.this, "Sorry, some error occured", Toast.LENGTH_SHORT).show();
                    return;
                }
                comedyList = (List<Comedy>) object;
                // The adapter takes a list of Object, so the Comedy list is copied into a new
                // ArrayList<Object>; a new adapter is built on each result.
                adapter = new CategoryRecyclerViewAdapter(CategoryActivity.this, new ArrayList<Object>(comedyList));
                gridView.setAdapter(adapter);
            }
        }, 6).execute(getIntent().getStringExtra("CATEGORY_NAME"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
