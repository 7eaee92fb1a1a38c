/*
 * Fetches one list from the backend off the main thread and delivers it on the main thread through
 * onTaskCompleted. The type fixed at construction picks both the request path in PATHS and the
 * model class that parse builds for each element of the returned JSON array. Any failure ends in
 * the catch and gives the listener null: a non-200 status, an unreachable server, an empty body,
 * or text that is not a JSON array.
 */
package com.app.popularmovies.util;

import android.os.AsyncTask;

import com.app.popularmovies.interfaces.onTaskCompleted;
import com.app.popularmovies.model.Cast;
import com.app.popularmovies.model.CastMovie;
import com.app.popularmovies.model.Comedy;
import com.app.popularmovies.model.FullMovie;
import com.app.popularmovies.model.Movie;
import com.app.popularmovies.model.Songs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * GETs one list from the app's backend and hands it to the listener as a List of models, or null
 * on any failure. The backend's address is the "backend.url" setting, this machine by default.
 */
public class CommonAsyncTask extends AsyncTask<String, Void, Object> {

    public static final String BACKEND_URL = "backend.url";

    /**
     * The request of each type: 1 movies, 2 upcoming movies, 3 a movie's cast, 4 search, 5
     * categories, 6 a category's channels, 7 a movie's watch links, 8 a movie's songs, 9 a cast
     * member's movies. The parameter, when given, ends the path.
     */
    private static final String[] PATHS = {null, "movies", "upcoming", "cast?movie=", "search?q=",
            "categories", "channels?category=", "watch?movie=", "songs?movie=", "filmography?cast="};

    private final onTaskCompleted listener;
    private final int type;

    public CommonAsyncTask(onTaskCompleted listener, int type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected Object doInBackground(String... params) {
        try {
            String url = System.getProperty(BACKEND_URL, "http://localhost:8080/") + PATHS[type];
            if (params.length > 0 && params[0] != null) {
                url += URLEncoder.encode(params[0], "UTF-8");
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                // The \A delimiter makes Scanner return the whole body as one token; an empty body
                // makes next() throw, and the outer catch turns that into null.
                JSONArray array = new JSONArray(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(parse(array.getJSONObject(i)));
                }
                return list;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Types 1, 2 and 4 fall through to Movie; types 5 and 6 both build Comedy, for categories and
     * channels.
     */
    private Object parse(JSONObject json) {
        switch (type) {
            case 3:
                return new Cast(json);
            case 5:
            case 6:
                return new Comedy(json);
            case 7:
                return new FullMovie(json);
            case 8:
                return new Songs(json);
            case 9:
                return new CastMovie(json);
            default:
                return new Movie(json);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        listener.onTaskCompleted(result);
    }
}
