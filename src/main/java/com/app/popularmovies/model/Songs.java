/*
 * Holds one song read from the backend's songs list and passes it on as a Parcelable. All three
 * values are strings taken with optString, so a missing key gives "". The songs tab shows a
 * duration of "4" as "4 mins", and an empty video id, as the second sample song has, gives a row
 * whose tap opens nothing.
 */
package com.app.popularmovies.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A song of a movie, with its duration in minutes and its YouTube video id.
 */
public class Songs implements Parcelable {

    private String title, duration, youTubeVideoId;

    public Songs(JSONObject json) {
        title = json.optString("title");
        duration = json.optString("duration");
        youTubeVideoId = json.optString("youTubeVideoId");
    }

    /**
     * The field order must match writeToParcel: title, duration, then video id.
     */
    protected Songs(Parcel in) {
        title = in.readString();
        duration = in.readString();
        youTubeVideoId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(duration);
        dest.writeString(youTubeVideoId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Songs> CREATOR = new Creator<Songs>() {
        @Override
        public Songs createFromParcel(Parcel in) {
            return new Songs(in);
        }

        @Override
        public Songs[] newArray(int size) {
            return new Songs[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }

    public String getYouTubeVideoId() {
        return youTubeVideoId;
    }
}
