/*
 * Exposes the two tables of MoviesDbHelper through content URIs. Each call matches its URI to a
 * code, and table() maps the code to a table name or throws for any other URI. The call then runs
 * directly on the readable or writable database. Only query treats movies/ID specially. insert,
 * update and delete on that URI act on the whole movies table with the caller's own selection.
 */
package com.app.popularmovies.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the favourite movies (all of them, or those of one movie id at movies/ID) and the
 * messages.
 */
public class MoviesProvider extends ContentProvider {

    private static final int MOVIES = 1;
    private static final int MOVIE_BY_ID = 2;
    private static final int MESSAGES = 3;
    /**
     * With NO_MATCH, match returns -1 for paths that are not registered, and table() rejects them.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(MoviesContract.CONTENT_AUTHORITY, MoviesContract.MovieEntry.TABLE_NAME, MOVIES);
        // "*" matches one path segment of any text: movies/550 matches, but movies/550/cast does
        // not.
        MATCHER.addURI(MoviesContract.CONTENT_AUTHORITY, MoviesContract.MovieEntry.TABLE_NAME + "/*", MOVIE_BY_ID);
        MATCHER.addURI(MoviesContract.CONTENT_AUTHORITY, MoviesContract.MessageEntry.TABLE_NAME, MESSAGES);
    }

    private MoviesDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        // Only creates the helper; the database file opens on the first getReadableDatabase or
        // getWritableDatabase call.
        dbHelper = new MoviesDbHelper(getContext());
        return true;
    }

    private static String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case MOVIES:
            case MOVIE_BY_ID:
                return MoviesContract.MovieEntry.TABLE_NAME;
            case MESSAGES:
                return MoviesContract.MessageEntry.TABLE_NAME;
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The last segment is bound as an argument, so movies/550 queries MOVIES_ID = '550'; any
        // selection the caller passed is discarded.
        if (MATCHER.match(uri) == MOVIE_BY_ID) {
            selection = "MOVIES_ID = ?";
            selectionArgs = new String[]{uri.getLastPathSegment()};
        }
        return dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the row could not be added, and
        // that number is appended either way, giving for example messages/12.
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the matched table; the count of removed rows is
        // returned.
        return dbHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return dbHelper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always a directory type, even for movies/ID; for example,
        // vnd.android.cursor.dir/com.app.popularmovies.movies.
        return "vnd.android.cursor.dir/" + MoviesContract.CONTENT_AUTHORITY + "." + table(uri);
    }
}
