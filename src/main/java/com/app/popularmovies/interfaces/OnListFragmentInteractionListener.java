/*
 * Implemented by whatever passes itself to MessageRecyclerViewAdapter; it is called on each row
 * click with that row's Message.
 */
package com.app.popularmovies.interfaces;

import com.app.popularmovies.model.Message;

/**
 * Receives the message whose row was tapped.
 */
public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(Message item);
}
