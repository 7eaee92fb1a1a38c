/*
 * Holds one category or channel from the backend: a title, an image link, and the posts that the
 * JSON constructor turns into Post objects; the no-argument constructor leaves title and image
 * link null and the post list empty.
 */
package com.app.popularmovies.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A category of the main screen, or a channel of a category with its posts.
 */
public class Comedy {

    private String title, image_link;
    private ArrayList<Post> posts = new ArrayList<>();

    public Comedy() {
    }

    public Comedy(JSONObject json) {
        title = json.optString("title");
        image_link = json.optString("image_link");
        JSONArray array = json.optJSONArray("posts");
        // The null check lets a JSON object with no "posts" array build with an empty list instead
        // of failing.
        for (int i = 0; array != null && i < array.length(); i++) {
            posts.add(new Post(array.optJSONObject(i)));
        }
    }

    public String getTitle() {
        return title;
    }

    public String getImage_link() {
        return image_link;
    }

    public ArrayList<Post> getPosts() {
        return posts;
    }
}
