/*
 * Implementers cast the Object to the List type they asked for.
 */
package com.app.popularmovies.interfaces;

/**
 * Receives what a CommonAsyncTask fetched: a List of models, or null when the fetch failed.
 */
public interface onTaskCompleted {
    void onTaskCompleted(Object object);
}
