/*
 * Shows a list of CastMovie entries as poster cards, each with a title, a rating out of five and a
 * genre, and reports taps to a listener. onCreateViewHolder inflates the grid item layout, and the
 * ViewHolder looks up its four views once. onBindViewHolder then fills those views from the item
 * at the given position and loads the poster with Glide. Taps go to the listener given to the
 * constructor, carrying the tapped view and the CastMovie bound to it.
 */
package com.app.popularmovies.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.popularmovies.R;
import com.app.popularmovies.interfaces.OnRecyclerListFragmentInteractionListner;
import com.app.popularmovies.model.CastMovie;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

public class CastDetailRecyclerViewAdapter extends RecyclerView.Adapter<CastDetailRecyclerViewAdapter.ViewHolder> {

    /**
     * The passed list is stored as is, not copied, so getItemCount and onBindViewHolder read
     * whatever that list holds each time RecyclerView asks.
     */
    private List<CastMovie> mCasts;
    private Context context;

    /**
     * May be null, in which case the check inside the click handler turns every tap into a no-op.
     */
    private OnRecyclerListFragmentInteractionListner mListener = null;

    public CastDetailRecyclerViewAdapter(Context context, List<CastMovie> items, OnRecyclerListFragmentInteractionListner listener) {
        mCasts = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popular_movie_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.mItem = mCasts.get(position);
        // A new listener is set on every bind, replacing the one from the holder's previous item;
        // it reports holder.mItem, the CastMovie stored by this bind.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    //If the attached activity implements our call we will
                    // Notify it and pass our item that we selected
                    mListener.OnRecyclerListFragmentInteractionListner(holder.mView, holder.mItem);
                }
            }
        });
        holder.movieNameTV.setText(mCasts.get(position).getTitle());
        // The rating is shown with at most two decimals before "/5", e.g. 3.75 shows as 3.75/5 and
        // 4.0 as 4/5.
        holder.movieRatingTV.setText(getRoundedNumber(mCasts.get(position).getRating()) + "/5");
        holder.genreTV.setText("Genre: "+mCasts.get(position).getGenre());

        // The gray color fills the image until the poster loads; DiskCacheStrategy.ALL keeps the
        // image on disk so later binds of the same poster can reuse it.
        Glide.with(context)
                .load(mCasts.get(position).getPosterPath())
                .placeholder(R.color.gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.movieIV);
    }

    @Override
    public int getItemCount() {
        return mCasts.size();
    }

    /**
     * The "#.##" pattern keeps at most two fraction digits and drops trailing zeros, e.g. 2.50
     * gives "2.5".
     */
    public String getRoundedNumber(Double number){
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    /**
     * Caches the view lookups so each bind avoids findViewById; mItem is filled in by
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        TextView movieRatingTV;
        TextView movieNameTV;
        ImageView movieIV;
        TextView genreTV;

        public CastMovie mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            movieRatingTV = (TextView) view.findViewById(R.id.movieRatingTV);
            movieNameTV = (TextView)  view.findViewById(R.id.movieNameTV);
            movieIV = (ImageView) view.findViewById(R.id.movieIV);
            genreTV = (TextView) view.findViewById(R.id.genreTV);
        }
    }
}
