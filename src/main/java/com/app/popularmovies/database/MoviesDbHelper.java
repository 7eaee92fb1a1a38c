/*
 * Creates and upgrades the SQLite database behind MoviesProvider. createTable builds both tables
 * from the contract's column lists. Any version change drops both tables and rebuilds them empty,
 * so stored favourites and messages do not carry over.
 */
package com.app.popularmovies.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

public class MoviesDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "movies.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    public MoviesDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, MoviesContract.MovieEntry.TABLE_NAME, MoviesContract.MovieEntry.COLUMNS);
        createTable(db, MoviesContract.MessageEntry.TABLE_NAME, MoviesContract.MessageEntry.COLUMNS);
    }

    private void createTable(SQLiteDatabase db, String table, String[] columns) {
        // Joins the columns with " TEXT, " and adds a final " TEXT"; {NAME, RATIO} gives "CREATE
        // TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, RATIO TEXT)". At least
        // one column is needed for the SQL to be valid.
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + TextUtils.join(" TEXT, ", columns) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + MoviesContract.MovieEntry.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + MoviesContract.MessageEntry.TABLE_NAME);
        // Rebuilds both tables, empty, with the current schema.
        onCreate(db);
    }
}
