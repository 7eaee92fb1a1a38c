/*
 * Feeds a grid of Comedy images to an AdapterView, one cell per list entry, with each image loaded
 * by Glide. When a recycled cell is passed in, getView reuses it and reaches its ImageView through
 * an ItemHolder kept in the view's tag.
 */
package com.app.popularmovies.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.popularmovies.R;
import com.app.popularmovies.model.Comedy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class CategoryGridAdapter extends BaseAdapter {

    private List<Comedy> comedyList;
    private Context context;

    public CategoryGridAdapter(Context context, List<Comedy> comedyList) {
        this.comedyList = comedyList;
        this.context = context;
        // Appends one default Comedy to the caller's own list, so getCount is one more than the
        // entries passed in, e.g. 6 items give 7 cells.
        comedyList.add(new Comedy());
    }

    @Override
    public int getCount() {
        return comedyList.size();
    }

    @Override
    public Object getItem(int i) {
        return comedyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ItemHolder viewHolder;
        // A null view means there is no cell to recycle, so one is inflated and its holder is
        // attached with setTag; otherwise the holder from that earlier inflate is reused without
        // another findViewById.
        if (view == null) {
            int layoutResource = R.layout.category_grid_item;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(layoutResource, viewGroup, false);

            viewHolder = new ItemHolder();
            viewHolder.mImageView = (ImageView) view.findViewById(R.id.image);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ItemHolder) view.getTag();
        }

        // This runs for new and recycled cells alike, so a reused cell gets the image for position
        // i.
        Glide.with(context)
                .load(comedyList.get(i).getImage_link())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .placeholder(R.color.photo_placeholder)
                .crossFade()
                .into(viewHolder.mImageView);
        return view;
    }

    class ItemHolder {
        ImageView mImageView ;
    }
}
