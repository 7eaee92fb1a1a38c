/*
 * Mixes Comedy category tiles and ad banners in one RecyclerView, built from a list of plain
 * objects. getItemViewType picks the row kind from each entry's class, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder then either loads the category image or requests
 * an ad. Tapping a tile opens ChannelPostActivity with that category's posts, image and title,
 * animating the tapped image as a shared element; this needs the adapter's context to be a
 * CategoryActivity.
 */
package com.app.popularmovies.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.popularmovies.R;
import com.app.popularmovies.activity.CategoryActivity;
import com.app.popularmovies.activity.ChannelPostActivity;
import com.app.popularmovies.model.Comedy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries are Comedy objects for tiles and Strings for ad slots; only a String's type matters,
     * never its content.
     */
    private List<Object> mValues;
    private Context context;

    /*For Ad*/
    public final int VIEW_TYPE_CATEGORY = 0;
    /**
     * These are instance fields, but final with constant initializers, so they count as constants
     * and can serve as switch case labels.
     */
    public final int VIEW_TYPE_AD = 1;

    public CategoryRecyclerViewAdapter(Context context, List<Object> items) {
        mValues = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_CATEGORY:
                View categoryView = inflater.inflate(R.layout.category_grid_item, parent, false);
                viewHolder = new ViewHolder(categoryView);
                break;
            case VIEW_TYPE_AD:
                View adView = inflater.inflate(R.layout.adview_layout, parent, false);
                viewHolder = new AdViewHolder(adView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Switches on the holder's own view type, which RecyclerView set from getItemViewType, so
        // each cast below matches the holder created for that type.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_CATEGORY:
                final ViewHolder categoryHolder = (ViewHolder) viewHolder;
                Comedy comedy = (Comedy) mValues.get(position);
                Glide.with(context)
                        .load(comedy.getImage_link())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(categoryHolder.imageView);
                break;
            case VIEW_TYPE_AD:
                AdViewHolder adHolder = (AdViewHolder) viewHolder;
                // A fresh AdRequest is built on each bind, so every time an ad row is bound again
                // it asks for a new ad.
                AdRequest adRequest = new AdRequest.Builder().build();
                adHolder.getAdView().loadAd(adRequest);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: a Comedy at position 0 gives 0, a tile, and a String at position 3 gives 1, an
        // ad.
        return mValues.get(position) instanceof Comedy ? VIEW_TYPE_CATEGORY : mValues.get(position) instanceof String ? VIEW_TYPE_AD : -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image);
            // The holder itself is the click listener and is set only once, at creation, so it
            // must look up its item when the tap happens rather than keep one.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the position currently laid out. Only tile rows use this
            // holder, so the entry there is cast to Comedy.
            int i = getLayoutPosition();
            Comedy comedy = (Comedy) mValues.get(i);
            Intent intent = new Intent(context, ChannelPostActivity.class);
            intent.putParcelableArrayListExtra("posts", comedy.getPosts());
            intent.putExtra("image_url", comedy.getImage_link());
            intent.putExtra("title", comedy.getTitle());
            ImageView imageView = (ImageView) view.findViewById(R.id.image);
            // The tapped image is the shared element, and the activity being started must give its
            // matching view the transition name "blur" for the animation to link the two. The cast
            // to CategoryActivity fails if the context is any other kind.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    (CategoryActivity)context,
                    imageView, // Starting view
                    "blur" // The String
            );
            ActivityCompat.startActivity((CategoryActivity)context, intent, options.toBundle());

        }
    }

    /**
     * Holds the AdView found in adview_layout, which onBindViewHolder loads ads into.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        private AdView adView;

        public AdViewHolder(View v) {
            super(v);
            adView = (AdView) v.findViewById(R.id.adView);
        }

        public AdView getAdView() {
            return adView;
        }

        public void setAdView(AdView adView) {
            this.adView = adView;
        }
    }

}
