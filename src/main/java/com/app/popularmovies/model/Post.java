/*
 * Holds one post of a channel, created by Comedy's JSON constructor for each entry of its "posts"
 * array and passed on as a Parcelable. Keys missing from the JSON become empty strings.
 */
package com.app.popularmovies.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A post of a channel: a title and the link it opens.
 */
public class Post implements Parcelable {

    private String title, link;

    public Post(JSONObject json) {
        title = json.optString("title");
        link = json.optString("link");
    }

    /**
     * Reads title and then link, the order writeToParcel writes them; the two methods must change
     * together.
     */
    protected Post(Parcel in) {
        title = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a Post, or an array of them, from a Parcel.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel in) {
            return new Post(in);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    public String getLink() {
        return link;
    }

    /**
     * The title, as the channel's list shows it.
     */
    @Override
    public String toString() {
        return title;
    }
}
