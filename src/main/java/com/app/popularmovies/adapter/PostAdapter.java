/*
 * Wraps a channel's posts in an ArrayAdapter with post_item rows; ArrayAdapter writes each Post's
 * toString into the row's TextView, so that method decides the text.
 */
package com.app.popularmovies.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.app.popularmovies.R;
import com.app.popularmovies.model.Post;

import java.util.List;

/**
 * Shows each post of a channel by its title.
 */
public class PostAdapter extends ArrayAdapter<Post> {

    public PostAdapter(Context context, List<Post> posts) {
        super(context, R.layout.post_item, posts);
    }
}
