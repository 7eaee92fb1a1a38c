/*
 * Lists messages read from the content provider's message table in a RecyclerView, one column on a
 * single-pane layout and two columns when the layout has a large card or the screen is in
 * landscape. The list is filled on an onStart that finds it empty, and the adapter built in
 * onCreate holds the same list object, so notifying it is enough to show the new rows. Tapping an
 * item hands its magnet link to whichever installed app can view that URI, or shows a toast when
 * none can.
 */
package com.app.popularmovies.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.app.popularmovies.R;
import com.app.popularmovies.adapter.MessageRecyclerViewAdapter;
import com.app.popularmovies.database.MoviesContract;
import com.app.popularmovies.interfaces.OnListFragmentInteractionListener;
import com.app.popularmovies.model.Message;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AppCompatActivity implements OnListFragmentInteractionListener {

    private RecyclerView recyclerView;
    private MessageRecyclerViewAdapter adapter;
    /**
     * Passed by reference to the adapter, so rows added here appear after notifyDataSetChanged
     * without handing the list over again.
     */
    private List<Message> messageList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private boolean mTwoPane;
    private LinearLayoutManager linearLayoutManager;
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adapter = new MessageRecyclerViewAdapter(this, messageList, this);
        recyclerView = (RecyclerView) findViewById(R.id.listView);
        recyclerView.setAdapter(adapter);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The largeCard view exists only in the two-pane layout, so finding it selects a
        // two-column grid; otherwise a vertical list is used.
        if (findViewById(R.id.largeCard) != null) {
            mTwoPane = true;
            gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            mTwoPane = false;
            linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only an empty list is loaded, so returning to the activity does not append the same rows
        // a second time.
        if (messageList != null && messageList.size() == 0) {

            Cursor cursor = getContentResolver().query(MoviesContract.MessageEntry.CONTENT_URI, null,
                    null, null, null);

            getMessageListFromCursor(cursor);
            cursor.close();

            if (messageList.size() != 0) {
                adapter.notifyDataSetChanged();
            }
        }
        // In landscape on a single-pane layout, show the list as a two-column grid.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
            if (!mTwoPane) {
                gridLayoutManager = new GridLayoutManager(this, 2);
                recyclerView.setLayoutManager(gridLayoutManager);
            }
        }
        adapter = new MessageRecyclerViewAdapter(this, messageList, this);
    }

    /**
     * Appends one Message per row from the cursor's current position onward; a fresh cursor starts
     * before the first row, so every row is read, and the caller closes the cursor afterwards.
     */
    private void getMessageListFromCursor(Cursor cursor) {
        while (cursor.moveToNext()) {
            Message message = new Message();
            message.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            message.setAv(cursor.getString(cursor.getColumnIndex("AV")));
            message.setMagnetLink(cursor.getString(cursor.getColumnIndex("MAGNET_LINK")));
            message.setPosterLink(cursor.getString(cursor.getColumnIndex("POSTER_URL")));
            message.setRatio(cursor.getString(cursor.getColumnIndex("RATIO")));
            message.setSize(cursor.getString(cursor.getColumnIndex("SIZE")));
            messageList.add(message);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes this activity, returning to the screen that launched it, and the
        // item is still passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onListFragmentInteraction(Message item) {
        // The intent carries only data and no action, so any activity that matches the link's
        // scheme and, as startActivity requires, takes the default category can take it.
        Uri uri = Uri.parse(item.getMagnetLink());

        Intent intent = new Intent();
        intent.setData(uri);

        // With MATCH_DEFAULT_ONLY the query lists the same matches startActivity would consider,
        // so an empty result means starting the intent would find no handler, and the toast is
        // shown instead.
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (apps.size() > 0) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "App not present", Toast.LENGTH_LONG).show();
        }
    }
}
