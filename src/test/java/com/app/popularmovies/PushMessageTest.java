/*
 * Tests the push path: OneSignal.openNotification calls the handler the app registered, and the
 * app stores the message through the messages content provider and starts MovieActivity. With the
 * NOTIF extra, MovieActivity forwards to MessageActivity. A notification lacking a key is not
 * stored but still opens the app. MessageActivity lists the stored rows, and a tap hands the
 * magnet link to whatever activity resolves it, which the test fakes in the shadow package
 * manager.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.popularmovies.activity.MessageActivity;
import com.app.popularmovies.activity.MovieActivity;
import com.app.popularmovies.database.MoviesContract;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class PushMessageTest extends AppTest {

    /**
     * Always sends name, ratio, size, av and magnet_link; poster_link is added only when
     * withPoster is true, and without it nothing is stored.
     */
    private static void deliverAndOpen(String name, boolean withPoster) throws Exception {
        JSONObject data = new JSONObject().put("name", name).put("ratio", "1.5").put("size", "700 MB")
                .put("av", "yes").put("magnet_link", "magnet:?xt=urn:btih:" + name);
        if (withPoster) {
            data.put("poster_link", "");
        }
        OneSignal.openNotification("New movie", data);
    }

    private static int storedMessages() {
        return RuntimeEnvironment.getApplication().getContentResolver()
                .query(MoviesContract.MessageEntry.CONTENT_URI, null, null, null, null).getCount();
    }

    private static RecyclerView messageList() {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idle();
        return (RecyclerView) activity.findViewById(R.id.listView);
    }

    @Test
    public void aNotificationWithEveryKeyIsStoredAndOpensTheMessages() throws Exception {
        deliverAndOpen("Alpha", true);
        assertEquals(1, storedMessages());
        Intent opened = nextStartedActivity();
        assertEquals(MovieActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("NOTIF", opened.getStringExtra("NOTIF"));
        Robolectric.buildActivity(MovieActivity.class, opened).setup();
        assertEquals(MessageActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationMissingAKeyStoresNothingButOpensTheApp() throws Exception {
        deliverAndOpen("Alpha", false);
        assertEquals(0, storedMessages());
        assertEquals(MovieActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesAreListedAndATapHandsTheMagnetLinkToAnApp() throws Exception {
        deliverAndOpen("Alpha", true);
        deliverAndOpen("Beta", true);
        RecyclerView list = messageList();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Beta", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nameTV)).getText().toString());

        // Drops the two MovieActivity launches the deliveries left, so the next intent read is the
        // tap's.
        nextStartedActivity();
        nextStartedActivity();
        // With checkActivities on, starting an intent that no activity resolves throws, and the
        // app must turn that into the App not present toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName torrentApp = new ComponentName("org.example.torrent", "org.example.torrent.Open");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("magnet");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(torrentApp);
        // The filter has no CATEGORY_DEFAULT yet, and startActivity adds that category to implicit
        // intents, so the first tap finds no match.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(torrentApp, filter);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("App not present", latestToast());

        // The test relies on the registered filter seeing this added category, so the same tap now
        // resolves.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("magnet:?xt=urn:btih:Beta", nextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "large")
    public void aLargeScreenOrLandscapeShowsTwoColumns() {
        // A large screen, then a normal landscape one after setQualifiers, must each give a
        // two-column grid.
        assertEquals(2, ((GridLayoutManager) messageList().getLayoutManager()).getSpanCount());
        RuntimeEnvironment.setQualifiers("normal-land");
        assertEquals(2, ((GridLayoutManager) messageList().getLayoutManager()).getSpanCount());
    }
}
