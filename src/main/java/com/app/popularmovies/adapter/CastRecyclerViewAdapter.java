/*
 * Lists Cast members with a name, a rating out of five and a profile photo, using the cast_rv_item
 * layout. Binding reads the Cast at each position, formats its rating and loads the profile image
 * with Glide. It also attaches a click handler that forwards the tapped view and that Cast to an
 * optional listener. The two constructors differ only in whether a listener is supplied.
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
import com.app.popularmovies.model.Cast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.List;

public class CastRecyclerViewAdapter extends RecyclerView.Adapter<CastRecyclerViewAdapter.ViewHolder> {

    private List<Cast> mCasts;
    private Context context;

    private OnRecyclerListFragmentInteractionListner mListener = null;

    /**
     * Leaves mListener null, so taps on items do nothing.
     */
    public CastRecyclerViewAdapter(Context context, List<Cast> items) {
        mCasts = items;
        this.context = context;
    }

    public CastRecyclerViewAdapter(Context context, List<Cast> items, OnRecyclerListFragmentInteractionListner listener) {
        mCasts = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cast_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.mItem = mCasts.get(position);

        holder.nameTV.setText(mCasts.get(position).getName());
        // Example: a rating of 3.75 shows as "Rating - 3.75/5", and 3.0 shows as "Rating - 3/5".
        holder.ratingTV.setText("Rating - "+getRoundedNumber(mCasts.get(position).getRating())+"/5");

        // The gray placeholder fills the image until the profile photo loads, and caching on disk
        // lets later binds reuse it.
        Glide.with(context)
                .load(mCasts.get(position).getProfilePath())
                .placeholder(R.color.gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .into(holder.imageView);

        // Each rebind replaces the listener. mListener is checked only when the tap happens, so
        // with no listener the tap is ignored.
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
    }

    @Override
    public int getItemCount() {
        return mCasts.size();
    }

    public String getRoundedNumber(Double number){
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public final TextView ratingTV;
        public final TextView nameTV;
        public final ImageView imageView;
        /**
         * Set on each bind, so the click handler passes the Cast this holder currently shows.
         */
        public Cast mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ratingTV = (TextView) view.findViewById(R.id.ratingTV);
            nameTV = (TextView)  view.findViewById(R.id.nameTV);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }
}
