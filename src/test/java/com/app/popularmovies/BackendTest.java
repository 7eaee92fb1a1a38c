/*
 * Runs CommonAsyncTask against the stub server's sample data: one request per type with the
 * expected model, a search that ignores case, and three failures that each deliver null.
 */
package com.app.popularmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.popularmovies.model.Cast;
import com.app.popularmovies.model.CastMovie;
import com.app.popularmovies.model.Comedy;
import com.app.popularmovies.model.FullMovie;
import com.app.popularmovies.model.Movie;
import com.app.popularmovies.model.Songs;
import com.app.popularmovies.util.CommonAsyncTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

public class BackendTest extends AppTest {

    @Test
    public void eachTypeHandsOnTheModelsThatTheServerComputed() {
        // Two movies, not three: only type 2 serves the upcoming one.
        List movies = (List) fetch(1);
        assertEquals(2, movies.size());
        assertEquals("Beta Night", ((Movie) movies.get(1)).getName());
        assertEquals("D. Irector", ((Movie) ((List) fetch(2)).get(0)).getDirector());
        // Movie 1 lists cast c1 and then c2, so index 1 is Ravi.
        List cast = (List) fetch(3, "1");
        assertEquals("Ravi", ((Cast) cast.get(1)).getName());
        assertEquals(Double.valueOf(4.5), ((Cast) cast.get(0)).getRating());
        assertEquals(2, ((List) fetch(5)).size());
        Comedy channel = (Comedy) ((List) fetch(6, "Comedy")).get(0);
        assertEquals("Laugh Lane", channel.getTitle());
        assertEquals("https://www.youtube.com/watch?v=laugh1", channel.getPosts().get(0).getLink());
        FullMovie watch = (FullMovie) ((List) fetch(7, "1")).get(0);
        assertEquals("https://hotstar.example/1", watch.getHotstar());
        assertEquals("", watch.getYouTube());
        assertEquals("4", ((Songs) ((List) fetch(8, "1")).get(0)).getDuration());
        // c2 appears in both Alpha Road and Beta Night, so the filmography has two entries in that
        // order, and the first keeps its rating of 4.256.
        List<CastMovie> films = (List<CastMovie>) fetch(9, "c2");
        assertEquals("Beta Night", films.get(1).getTitle());
        assertEquals(4.256, films.get(0).getRating(), 0);
    }

    @Test
    public void searchFindsByAnyCasePartOfTheNameOrNothing() {
        // URLEncoder sends "ALPHA+r", which the server matches against "Alpha Road" regardless of
        // case.
        List found = (List) fetch(4, "ALPHA r");
        assertEquals(1, found.size());
        assertEquals("Alpha Road", ((Movie) found.get(0)).getName());
        assertTrue(((List) fetch(4, "zzz")).isEmpty());
    }

    @Test
    public void failuresHandOnNull() throws Exception {
        // No movie has id 404, and the task hands on null.
        assertNull(fetch(7, "404"));
        HttpServer badJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        badJson.createContext("/", exchange -> {
            // A 200 response whose body, "oops", is not JSON makes the JSONArray constructor
            // throw.
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        badJson.start();
        System.setProperty(CommonAsyncTask.BACKEND_URL, "http://localhost:" + badJson.getAddress().getPort() + "/");
        assertNull(fetch(1));
        badJson.stop(0);
        // With the server stopped the connection fails, which also yields null; the next test's
        // setup restores the property.
        assertNull(fetch(1));
    }
}
