/*
 * Shows where a movie can be watched as a list of provider rows, each with an icon and a button
 * that opens that provider's link, or a single ad row when there are no links. getItemCount and
 * getItemViewType choose between the two row kinds, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either fills a provider row through setUpListItem or loads a banner
 * ad. A row's position in linkList fixes its provider, so indexes 0 to 6 each map to one icon,
 * label and analytics tag. A click logs an analytics event with the movie name and then fires an
 * ACTION_VIEW intent for the link.
 */
package com.app.popularmovies.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class WatchRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Indexed by provider slot, 0 to 6; a null or empty string marks that provider as unavailable.
     * The adapter keeps the caller's list itself, so changes to it show up on the next bind.
     */
    private ArrayList<String> linkList;
    private Context context;
    /**
     * Used only to label analytics events in sendClickEvent.
     */
    private String movieName;


    /**
     * These work as switch case labels because they are final and set from constant expressions,
     * even though they are not static.
     */
    public final int VIEW_TYPE_ITEM = 0;
    public final int VIEW_TYPE_EMPTY = 1;

    /**
     * The context is used for Glide loads, colour lookups, toasts and starting activities, so it
     * must outlive the adapter's bindings.
     */
    public WatchRecyclerViewAdapter(Context context, ArrayList<String> linkList, String movieName) {
        this.linkList = linkList;
        this.context = context;
        this.movieName = movieName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Stays null only when viewType matches neither constant.
        RecyclerView.ViewHolder viewHolder = null;
        // Each layout is inflated with attachToRoot false, so RecyclerView attaches the row itself
        // while the parent still supplies its layout params.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v = inflater.inflate(R.layout.watch_rv_item, parent, false);
                viewHolder = new ViewHolder(v);
                break;
            case VIEW_TYPE_EMPTY:

                View emptyView = inflater.inflate(R.layout.empty_watch_layout, parent, false);
                viewHolder = new EmptyViewHolder(emptyView);
                break;
        }
        return viewHolder;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatching on the holder's own view type keeps the cast below in line with the holder
        // kind that onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_ITEM:
                setUpListItem(position, holder);
                break;
            case VIEW_TYPE_EMPTY:
                EmptyViewHolder holderEmpty = (EmptyViewHolder) holder;
                // A new request is built on every bind, so the ad reloads each time the empty row
                // is bound again, for example after notifyDataSetChanged.
                AdRequest adRequest = new AdRequest.Builder()
                        .build();
                holderEmpty.adView.loadAd(adRequest);
                break;
        }
    }


    /**
     * An empty list still yields one row, the ad row; otherwise there is one row per entry, e.g. 7
     * links give 7 rows and 3 links give 3.
     */
    public int getItemCount() {
        return linkList.size() == 0 ? 1 : linkList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With an empty list the position is never read. getItemCount reports 1 there, and
        // linkList.get(0) would throw. A null entry is a provider row too, shown as unavailable.
        return linkList.size() == 0 ? VIEW_TYPE_EMPTY :
                (linkList.get(position) == null || linkList.get(position) instanceof String ? VIEW_TYPE_ITEM : -1);


    }

    /**
     * Caches the button and icon lookups so findViewById runs once per inflated row, not on every
     * bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final Button button;
        public final ImageView imageView;

        public ViewHolder(View view) {

            super(view);

            button = view.findViewById(R.id.watchBtn);
            imageView = view.findViewById(R.id.imageView);


        }


    }

    /**
     * Holds the banner from the empty layout so onBindViewHolder can load an ad into it.
     */
    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public final AdView adView;

        public EmptyViewHolder(View v) {
            super(v);
            adView = v.findViewById(R.id.adView);
        }

    }


    /**
     * Requires a ViewHolder, which the cast enforces, and a position that is a valid index into
     * linkList, since each case reads that index directly.
     */
    private void setUpListItem(int position, RecyclerView.ViewHolder holderData) {
        ViewHolder holder = (ViewHolder) holderData;
        // A recycled holder may still carry another provider's colour, state and listener.
        holder.button.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
        holder.button.setEnabled(true);
        holder.button.setOnClickListener(null);
        // Each case loads its provider icon with a gray placeholder and full disk caching, sets
        // the "Watch it on" label, and then checks its own slot in linkList.
        switch (position) {
            case 0: {
                Glide.with(context)
                        .load(R.drawable.eros_icon)
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imageView);
                holder.button.setText("Watch it on Eros Now");
                // A usable link turns the button green and clickable. A null or empty one keeps
                // the dark grey colour and disables the button with a "Not Available" label.
                if (linkList.get(0) != null && !linkList.get(0).equals("")) {
                    holder.button.setBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event is logged before the intent fires, so a click is counted
                            // even if no activity opens.
                            sendClickEvent("EROSNOW");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            // Uri.parse does not validate the string; whatever the slot holds is
                            // handed to the activity that answers ACTION_VIEW.
                            intent.setData(Uri.parse(linkList.get(0)));
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.button.setText("Not Available on Eros Now");
                    holder.button.setEnabled(false);
                }
            }
            break;
            // Slot 1 follows the same steps as slot 0, with its own icon, label and event tag.
            case 1: {
                Glide.with(context)
                        .load(R.drawable.youtube_icon)
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imageView);
                holder.button.setText("Watch it on Youtube");
                if (linkList.get(1) != null && !linkList.get(1).equals("")) {
                    holder.button.setBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendClickEvent("YOUTUBE");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setData(Uri.parse(linkList.get(1)));
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.button.setText("Not Available on You Tube");
                    holder.button.setEnabled(false);
                }
            }
            break;
            // Slot 2 follows the same steps, reading index 2.
            case 2: {
                Glide.with(context)
                        .load(R.drawable.bigflix_icon)
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imageView);
                holder.button.setText("Watch it on Bigflix");
                if (linkList.get(2) != null && !linkList.get(2).equals("")) {
                    holder.button.setBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendClickEvent("BIGFLIX");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setData(Uri.parse(linkList.get(2)));
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.button.setText("Not Available on bigflix");
                    holder.button.setEnabled(false);
                }
            }
            break;
            // Slot 3 follows the same steps, reading index 3.
            case 3: {
                Glide.with(context)
                        .load(R.drawable.hotstar_icon)
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imageView);
                holder.button.setText("Watch it on Hotstar");
                if (linkList.get(3) != null && !linkList.get(3).equals("")) {
                    holder.button.setBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendClickEvent("HOTSTAR");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setData(Uri.parse(linkList.get(3)));
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.button.setText("Not Available on Hotstar");
                    holder.button.setEnabled(false);
                }
            }
            break;
            // Slot 4 follows the same steps, reading index 4; its event tag is "SPULL".
            case 4: {
                Glide.with(context)
                        .load(R.drawable.spuul_icon)
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imageView);
                holder.button.setText("Watch it on Spull");
                if (linkList.get(4) != null && !linkList.get(4).equals("")) {
                    holder.button.setBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendClickEvent("SPULL");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setData(Uri.parse(linkList.get(4)));
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.button.setText("Not Available on Spuul");
                    holder.button.setEnabled(false);
                }
            }
            break;
            // Slot 5 follows the same steps, but its click also handles the case where no app can
            // open the link.
            case 5: {
                Glide.with(context)
                        .load(R.drawable.boxtv_icon)
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imageView);
                holder.button.setText("Watch it on Boxtv");
                if (linkList.get(5) != null && !linkList.get(5).equals("")) {
                    holder.button.setBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendClickEvent("BOXTV");
                            // Only this provider's click catches ActivityNotFoundException, which
                            // startActivity throws when no installed app handles the URI; here the
                            // user gets a toast instead of the exception leaving onClick.
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);

                                intent.setData(Uri.parse(linkList.get(5)));
                                context.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(context, "No application can handle this request."
                                        + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else {
                    holder.button.setText("Not Available on Boxtv");
                    holder.button.setEnabled(false);
                }
            }
            break;
            // Slot 6 follows the same steps, reading index 6.
            case 6: {
                Glide.with(context)
                        .load(R.drawable.sonyliv_icon)
                        .placeholder(R.color.gray)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .into(holder.imageView);
                holder.button.setText("Watch it on Sony Live");
                if (linkList.get(6) != null && !linkList.get(6).equals("")) {
                    holder.button.setBackgroundColor(context.getResources().getColor(R.color.green));
                    holder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendClickEvent("SONYLIVE");
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            intent.setData(Uri.parse(linkList.get(6)));
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.button.setText("Not Available on Sony Live");
                    holder.button.setEnabled(false);
                }
            }
            break;
            // Positions above 6 keep only the reset done at the top of the method: a dark grey,
            // enabled button with no listener, plus whatever text and image the recycled row last
            // showed.
            default:
                break;

        }
    }

    /**
     * Logs one "WatchFragment" event whose single attribute joins the movie and provider, e.g.
     * movieName "Example" and provider "YOUTUBE" give the value "Example , Provider Name :
     * YOUTUBE" under the key "Movie Click :".
     */
    private void sendClickEvent(String movieprovider) {
        Answers.getInstance()
                .logCustom(new CustomEvent("WatchFragment")
                        .putCustomAttribute("Movie Click :", movieName + " ," +
                                " Provider Name : " + movieprovider));
    }
}
