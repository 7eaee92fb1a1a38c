/*
 * Lists songs with a title, a duration and a video thumbnail; when the song list is empty it shows
 * a single row with a not-available message and an ad instead. getItemCount and getItemViewType
 * both treat an empty list as one EMPTY row, so binding never indexes into the empty list. For a
 * song, the thumbnail address is built from its video id. Tapping the thumbnail opens the video in
 * an app that handles the video link, or through a web link otherwise, and logs the tap as an
 * Answers custom event. A song with an empty id gets a not-available image and no click action.
 */
package com.app.popularmovies.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.popularmovies.R;
import com.app.popularmovies.model.Songs;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.util.List;

public class SongRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Songs> mSongs;
    private Context context;

    /*For Ad*/
    public final int VIEW_TYPE_ITEM = 0;
    /**
     * Row type used only when mSongs is empty; that row shows the no-song message and an ad.
     */
    public final int VIEW_TYPE_EMPTY = 1;

    public SongRecyclerViewAdapter(Context context, List<Songs> items) {
        mSongs = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v = inflater.inflate(R.layout.songs_rv_item, parent, false);
                viewHolder = new ViewHolder(v);
                break;
            case VIEW_TYPE_EMPTY:
                View emptyView = inflater.inflate(R.layout.empty_watch_layout, parent, false);
                // The message never depends on position, so it is set once at inflate time, and
                // binding this row only loads the ad.
                TextView textView = (TextView) emptyView.findViewById(R.id.textView);
                textView.setText(context.getResources().getString(R.string.song_not_available));
                viewHolder = new EmptyViewHolder(emptyView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewholder, int i) {
        switch (viewholder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                final ViewHolder holder = (ViewHolder) viewholder;
                holder.mItem = mSongs.get(i);

                // The title and id are held in finals so the click handler can still use them
                // after binding returns.
                final String title = mSongs.get(i).getTitle();
                holder.titleTV.setText(mSongs.get(i).getTitle());
                holder.durationTV.setText(mSongs.get(i).getDuration() + " mins");
                final String id = mSongs.get(i).getYouTubeVideoId();
                // The video id replaces the ## marker in the thumbnail address pattern, giving
                // that video's preview image.
                String url = "http://img.youtube.com/vi/##/hqdefault.jpg";
                url = url.replace("##", id);
                // Only a non-empty id gets a thumbnail and a click action.
                if (!id.equals("")) {
                    Glide.with(context)
                            .load(url)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .placeholder(R.color.gray)
                            .into(holder.imageView);

                    holder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                            // resolveActivity returns null when no installed app handles the
                            // vnd.youtube scheme; in that case the web address is opened instead.
                            if (intent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(intent);
                            } else {
                                Intent ytIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id));
                                context.startActivity(ytIntent);
                            }
                            // The tap is logged after either launch, with the song's title as an
                            // attribute.
                            Answers.getInstance().logCustom(new CustomEvent("Song Click")
                                    .putCustomAttribute("Song Title", title));
                        }
                    });
                } else {
                    // Clearing the listener matters because holders are recycled; a holder last
                    // bound to a playable song would otherwise keep opening that song.
                    holder.imageView.setOnClickListener(null);
                    Glide.with(context)
                            .load(R.drawable.video_not_available)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.color.gray)
                            .crossFade()
                            .into(holder.imageView);
                }
                break;
            case VIEW_TYPE_EMPTY:
                EmptyViewHolder holderEmpty = (EmptyViewHolder) viewholder;
                AdRequest adRequest = new AdRequest.Builder().build();
                holderEmpty.adView.loadAd(adRequest);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the only position is 0 and its row is EMPTY; otherwise each non-null
        // element is a Songs and gives an ITEM row.
        return mSongs.size() == 0 ? VIEW_TYPE_EMPTY : mSongs.get(position) instanceof Songs ? VIEW_TYPE_ITEM : -1;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the EMPTY row can appear, e.g. 0 songs give 1 row
        // and 4 songs give 4.
        return mSongs.size() == 0 ? 1 : mSongs.size();
    }

    /**
     * Keeps at most two fraction digits and drops trailing zeros, e.g. 2.5 gives "2.5" and 3.0
     * gives "3".
     */
    public String getRoundedNumber(Double number) {
        DecimalFormat df = new DecimalFormat("#.##");
        return df.format(number);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView durationTV;
        public final TextView titleTV;
        public final ImageView imageView;
        public Songs mItem;

        public ViewHolder(View view) {
            super(view);
            // The song layout reuses the ratingTV and nameTV ids, which here hold the duration and
            // the title.
            durationTV = (TextView) view.findViewById(R.id.ratingTV);
            titleTV = (TextView) view.findViewById(R.id.nameTV);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public final AdView adView;

        public EmptyViewHolder(View v) {
            super(v);
            adView = (AdView) v.findViewById(R.id.adView);
        }
    }
}
