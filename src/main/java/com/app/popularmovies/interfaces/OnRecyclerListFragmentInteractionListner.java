/*
 * Called by list adapters on a row click; CastFragment casts the Object to Cast.
 */
package com.app.popularmovies.interfaces;

import android.view.View;

/**
 * Receives the tapped row's view and the item it shows.
 */
public interface OnRecyclerListFragmentInteractionListner {
    void OnRecyclerListFragmentInteractionListner(View view, Object object);
}
