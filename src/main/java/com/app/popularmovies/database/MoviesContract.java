/*
 * Defines the provider's authority, its base content URI and, for each table, its name, content
 * URI and column list. MoviesDbHelper builds each table from COLUMNS, and MoviesProvider matches
 * URIs against the table names, so a table or column is renamed here alone.
 */
package com.app.popularmovies.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The provider's tables: favourite movies, and messages from push notifications.
 */
public class MoviesContract {

    /**
     * MoviesProvider's URI matcher uses this authority, so it must match the one the provider is
     * registered under.
     */
    public static final String CONTENT_AUTHORITY = "com.app.popularmovies";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    public static final class MovieEntry implements BaseColumns {
        public static final String TABLE_NAME = "movies";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();
        /**
         * Each name becomes a TEXT column after the _id key, in this order; MoviesProvider's
         * single-movie query filters on MOVIES_ID.
         */
        public static final String[] COLUMNS = {"MOVIES_ID", "MOVIE_NAME", "RATING", "RELEASE_DATE",
                "IMAGE_URL", "TRAILER_URL", "GENRE", "CENSOR_RATING", "BACKDROP_IMAGE", "OVERVIEW",
                "DIRECTOR", "IMDB_ID"};
    }

    public static final class MessageEntry implements BaseColumns {
        public static final String TABLE_NAME = "messages";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(TABLE_NAME).build();
        public static final String[] COLUMNS = {"NAME", "RATIO", "SIZE", "AV", "MAGNET_LINK", "POSTER_URL"};
    }
}
