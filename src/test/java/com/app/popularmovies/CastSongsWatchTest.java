/*
 * UI tests for the cast, songs and watch tabs of the detail screen and for the cast page, all
 * using AppTest's sample data. Each tab test opens DetailActivity through DetailTest.detail, moves
 * the pager to one tab and inspects that tab's RecyclerView rows. Clicks are checked through the
 * next intent the app starts.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.popularmovies.activity.CastDetailActivity;
import com.app.popularmovies.activity.DetailActivity;
import com.app.popularmovies.adapter.WatchRecyclerViewAdapter;
import com.app.popularmovies.model.Cast;
import com.app.popularmovies.model.Movie;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CastSongsWatchTest extends AppTest {

    private static RecyclerView tabList(Movie movie, int position) {
        DetailActivity activity = DetailTest.detail(movie, false);
        // Pager positions used below: 2 is the cast tab, 3 songs and 4 watch.
        return (RecyclerView) page(activity, R.id.pager, position).getView().findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // The holder exists only for rows the list has laid out; for any other row it is null and
        // the call throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static CastDetailActivity castPage(Cast cast) {
        Intent intent = new Intent().putExtra("cast", cast);
        CastDetailActivity activity = Robolectric.buildActivity(CastDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void castTabListsTheCastAndATapOpensTheCastPage() {
        RecyclerView list = tabList(movie(1, 0), 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // Ravi's rating of 3.75 in the data appears as "Rating - 3.75/5".
        assertEquals("Rating - 3.75/5", text(row(list, 1), R.id.ratingTV));
        row(list, 1).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(CastDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ravi", ((Cast) intent.getParcelableExtra("cast")).getName());
    }

    @Test
    public void castPageShowsDetailsLinksAndMoviesAndAMovieOpensItsDetails() {
        List cast = (List) fetch(3, "1");
        CastDetailActivity activity = castPage((Cast) cast.get(0));
        assertEquals("Asha", text(activity.getWindow().getDecorView(), R.id.titleTV));
        assertEquals("Pune", text(activity.getWindow().getDecorView(), R.id.birthplaceTV));
        // Asha has only a Twitter page in the data, so only that button is enabled.
        assertTrue(activity.findViewById(R.id.twitterBtn).isEnabled());
        assertFalse(activity.findViewById(R.id.fbBtn).isEnabled());
        assertFalse(activity.findViewById(R.id.webBtn).isEnabled());
        RecyclerView movies = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Asha is cast only in Alpha Road, so her movie list has one row.
        assertEquals(1, movies.getAdapter().getItemCount());
        row(movies, 0).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        Movie movie = intent.getParcelableExtra("movie");
        assertEquals("Alpha Road", movie.getName());
        assertEquals("https://www.youtube.com/watch?v=alpha01", movie.getTrailerUrl());

        activity = castPage((Cast) cast.get(1));
        // Ravi has no date of birth, and the field shows " - ".
        assertEquals(" - ", text(activity.getWindow().getDecorView(), R.id.dobTV));
        assertFalse(activity.findViewById(R.id.twitterBtn).isEnabled());

        // A null cast extra still builds the page, with an empty title.
        activity = castPage(null);
        assertEquals("", text(activity.getWindow().getDecorView(), R.id.titleTV));
    }

    @Test
    public void songsShowTitleAndMinutesAndATapOpensTheWatchPage() {
        RecyclerView songs = tabList(movie(1, 0), 3);
        assertEquals("First Song", text(row(songs, 0), R.id.nameTV));
        assertEquals("4 mins", text(row(songs, 0), R.id.ratingTV));
        row(songs, 0).findViewById(R.id.imageView).performClick();
        // On a tap, the video id song01 is turned into a YouTube watch URL.
        assertEquals("http://www.youtube.com/watch?v=song01", nextStartedActivity().getDataString());
        RecyclerView.ViewHolder recycled = songs.findViewHolderForAdapterPosition(0);
        // Rebinds the same holder to the second song, whose video id is empty, to check that a tap
        // no longer opens the first song's link.
        songs.getAdapter().bindViewHolder(recycled, 1);
        recycled.itemView.findViewById(R.id.imageView).performClick();
        assertNull(nextStartedActivity());

        songs = tabList(movie(1, 1), 3);
        // Beta Night has no songs, so the list shows one placeholder row.
        assertEquals(1, songs.getAdapter().getItemCount());
        assertEquals("Song not available for this movie", text(row(songs, 0), R.id.textView));
    }

    @Test
    public void watchShowsTheSevenProvidersAndOnlyLinkedOnesOpen() {
        RecyclerView watch = tabList(movie(1, 0), 4);
        // There is one row per provider, linked or not; Alpha Road links only Eros Now and
        // Hotstar.
        assertEquals(7, watch.getAdapter().getItemCount());
        Button eros = (Button) row(watch, 0).findViewById(R.id.watchBtn);
        assertEquals("Watch it on Eros Now", eros.getText().toString());
        eros.performClick();
        assertEquals("https://eros.example/1", nextStartedActivity().getDataString());
        Button youTube = (Button) row(watch, 1).findViewById(R.id.watchBtn);
        assertEquals("Not Available on You Tube", youTube.getText().toString());
        assertFalse(youTube.isEnabled());

        // Builds an adapter directly with a null second link, to check that one holder can be
        // rebound between an available row and an unavailable one.
        WatchRecyclerViewAdapter adapter = new WatchRecyclerViewAdapter(watch.getContext(),
                new ArrayList<>(Arrays.asList("https://eros.example/1", null)), "Alpha Road");
        RecyclerView.ViewHolder holder = adapter.createViewHolder(watch, adapter.getItemViewType(1));
        Button button = (Button) holder.itemView.findViewById(R.id.watchBtn);
        adapter.bindViewHolder(holder, 1);
        // Binding the linked row after the unavailable one must enable the button again.
        adapter.bindViewHolder(holder, 0);
        assertTrue(button.isEnabled());
        button.performClick();
        assertEquals("https://eros.example/1", nextStartedActivity().getDataString());
        // A null link counts as unavailable, with the same text and the dark_gray background.
        adapter.bindViewHolder(holder, 1);
        assertEquals("Not Available on You Tube", button.getText().toString());
        assertEquals(watch.getResources().getColor(R.color.dark_gray), ((ColorDrawable) button.getBackground()).getColor());
    }

    @Test
    public void failedFetchesShowTheToastOrTheEmptyRow() {
        Movie movie = movie(1, 0);
        Cast cast = (Cast) ((List) fetch(3, "1")).get(0);
        // The models are fetched first, while the server still answers; once it is stopped, every
        // later fetch hands on null.
        server.stop();
        castPage(cast);
        assertEquals("Sorry, some error occured", latestToast());
        RecyclerView watch = tabList(movie, 4);
        assertEquals(1, watch.getAdapter().getItemCount());
        // The failed watch fetch leaves a single row, and that row holds the adView.
        assertTrue(row(watch, 0).findViewById(R.id.adView) != null);
    }
}
