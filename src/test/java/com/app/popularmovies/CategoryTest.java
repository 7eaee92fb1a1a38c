/*
 * Walks the category flow in Robolectric: the third main tab opens a category, its channel grid
 * opens a channel's post list, and a post opens its link outside the app. Each step builds the
 * next activity from the Intent the previous one started, so the steps only work in this order.
 * The last test runs the background blur transform on a two-colour strip.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.app.popularmovies.activity.CategoryActivity;
import com.app.popularmovies.activity.ChannelPostActivity;
import com.app.popularmovies.activity.MovieActivity;
import com.app.popularmovies.util.BlurTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CategoryTest extends AppTest {

    /**
     * Sets up CategoryActivity from the intent and returns its channel RecyclerView, whose id is
     * gridView; idle() runs in between, before any count is read.
     */
    private static RecyclerView channels(Intent intent) {
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        idle();
        return (RecyclerView) activity.findViewById(R.id.gridView);
    }

    @Test
    public void aCategoryShowsItsChannelsAndAChannelItsPostsWhichOpenTheirLinks() {
        MovieActivity main = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // Tab 2 is the category grid; its first item must carry the Comedy name and the asset
        // image extras.
        Intent intent = MainScreenTest.tap(MainScreenTest.tab(main, 2), 0);
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/comedy.png", intent.getStringExtra("URL"));
        assertEquals("Comedy", intent.getStringExtra("CATEGORY_NAME"));

        RecyclerView channels = channels(intent);
        assertEquals(1, channels.getAdapter().getItemCount());
        channels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        intent = nextStartedActivity();
        assertEquals(ChannelPostActivity.class.getName(), intent.getComponent().getClassName());

        ChannelPostActivity posts = Robolectric.buildActivity(ChannelPostActivity.class, intent).setup().get();
        ListView list = (ListView) posts.findViewById(R.id.list);
        assertEquals("Episode 1", list.getAdapter().getItem(0).toString());
        list.performItemClick(null, 0, 0);
        Intent link = nextStartedActivity();
        assertEquals("https://www.youtube.com/watch?v=laugh1", link.getDataString());
        // No component means an implicit intent, resolved by its YouTube URL.
        assertNull(link.getComponent());
    }

    @Test
    public void aCategoryWithoutChannelsShowsNone() {
        Intent intent = new Intent().putExtra("CATEGORY_NAME", "Empty");
        assertEquals(0, channels(intent).getAdapter().getItemCount());
    }

    @Test
    public void theBackgroundBlurMixesNeighbouringColours() {
        // Columns 0-19 are black and 20-39 white, so pixel 0 is far from the edge and stays black,
        // while pixel 19 touches white and must turn grey.
        Bitmap bitmap = Bitmap.createBitmap(40, 1, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            bitmap.setPixel(x, 0, x < 20 ? Color.BLACK : Color.WHITE);
        }
        Bitmap blurred = new TestBlur().blur(bitmap);
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        int edge = Color.red(blurred.getPixel(19, 0));
        assertEquals(true, edge > 0 && edge < 255);
    }

    /**
     * Makes transform callable here, with a BitmapPoolAdapter as the pool and the bitmap's own
     * size as the target size.
     */
    private static class TestBlur extends BlurTransformation {
        TestBlur() {
            super(RuntimeEnvironment.getApplication());
        }

        Bitmap blur(Bitmap bitmap) {
            return transform(new BitmapPoolAdapter(), bitmap, bitmap.getWidth(), bitmap.getHeight());
        }
    }
}
