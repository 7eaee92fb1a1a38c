/*
 * Feeds a GridView with movie cells inflated from popular_movie_grid_item. getView reuses a
 * recycled cell when one is given. It then refills all three text fields and starts a new poster
 * load, so nothing from the cell's previous movie remains. The list is the caller's own, so the
 * caller's changes appear after notifyDataSetChanged.
 */
package com.app.popularmovies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.popularmovies.R;
import com.app.popularmovies.model.Movie;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Shows movies as grid cells: poster, name, rating and genre. It holds the caller's list.
 */
public class PopularMovieGridAdapter extends BaseAdapter {

    private List<Movie> movieList;
    private Context context;

    public PopularMovieGridAdapter(Context context, List<Movie> movieList) {
        this.movieList = movieList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return movieList.size();
    }

    @Override
    public Object getItem(int i) {
        return movieList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates only when the grid has no recycled cell to give; attachToRoot is false because
        // the GridView adds the cell itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.popular_movie_grid_item, viewGroup, false);
        }
        // The lookups below run findViewById on every call because the cell keeps no holder; the
        // rating is shown out of five, so 4.2 becomes "4.2/5".
        Movie movie = movieList.get(i);
        ((TextView) view.findViewById(R.id.movieNameTV)).setText(movie.getName());
        ((TextView) view.findViewById(R.id.movieRatingTV)).setText(movie.getRating() + "/5");
        ((TextView) view.findViewById(R.id.genreTV)).setText("Genre: " + movie.getGenre());
        // Glide cross-fades from the gray placeholder once the image is ready, and a new load into
        // a recycled ImageView replaces its earlier request.
        Glide.with(context)
                .load(movie.getImageUrl())
                .placeholder(R.color.gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into((ImageView) view.findViewById(R.id.movieIV));
        return view;
    }
}
