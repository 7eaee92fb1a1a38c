/*
 * Binds Message models to message_rv_item rows for a RecyclerView. Each bind fills the holder's
 * three text views and starts a Glide load of the poster link with a gray placeholder. It also
 * sets a click listener that passes the holder's current Message to the
 * OnListFragmentInteractionListener.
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
import com.app.popularmovies.interfaces.OnListFragmentInteractionListener;
import com.app.popularmovies.model.Message;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Lists the stored messages: name, size, ratio and poster. A tapped row goes to the listener.
 */
public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show up only after a notify call.
     */
    private List<Message> mMessages;
    /**
     * Used only to start the Glide loads.
     */
    private Context context;
    private OnListFragmentInteractionListener mListener;

    /**
     * The listener is called without a null check on every row click, so it must be non-null.
     */
    public MessageRecyclerViewAdapter(Context context, List<Message> items, OnListFragmentInteractionListener listener) {
        mMessages = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_rv_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the item on the holder lets the click listener read the message the row shows at
        // click time, because recycled holders are rebound to other positions.
        holder.mItem = mMessages.get(position);
        holder.nameTV.setText(holder.mItem.getName());
        // Plain string concatenation; a size of 700MB shows as "Size : 700MB".
        holder.sizeTV.setText("Size : " + holder.mItem.getSize());
        holder.ratioTV.setText("Ratio : " + holder.mItem.getRatio());
        // Glide ties the load to the context's lifecycle and, with DiskCacheStrategy.ALL, caches
        // both the source image and the resized image on disk; the gray colour shows while the
        // image loads.
        Glide.with(context)
                .load(holder.mItem.getPosterLink())
                .placeholder(R.color.gray)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.posterIV);
        // A new listener on each bind replaces the old one on a recycled row view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onListFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    /**
     * Caches the row's four views so that rebinding skips repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameTV;
        public final TextView sizeTV;
        public final TextView ratioTV;
        public final ImageView posterIV;
        public Message mItem;

        public ViewHolder(View view) {
            super(view);
            nameTV = (TextView) view.findViewById(R.id.nameTV);
            sizeTV = (TextView) view.findViewById(R.id.sizeTV);
            ratioTV = (TextView) view.findViewById(R.id.ratioTV);
            posterIV = (ImageView) view.findViewById(R.id.posterIV);
        }
    }
}
