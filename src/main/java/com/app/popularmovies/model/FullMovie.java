/*
 * Carries one movie's seven watch links from the backend's JSON to the screens that show them, and
 * through a Parcel between those screens. The JSON constructor reads one key per provider, and a
 * missing key becomes the empty string, as the YouTube link of the first sample movie does.
 * writeToParcel and the Parcel constructor must keep the same seven-field order, because a Parcel
 * holds values by position, not by name.
 */
package com.app.popularmovies.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A movie's watch links, one per provider; an empty link means not available there.
 */
public class FullMovie implements Parcelable {

    private String erosNow, youTube, bigFlix, hotstar, spuul, boxTV, sonyLiv;

    public FullMovie(JSONObject json) {
        erosNow = json.optString("erosNow");
        youTube = json.optString("youTube");
        bigFlix = json.optString("bigFlix");
        hotstar = json.optString("hotstar");
        spuul = json.optString("spuul");
        boxTV = json.optString("boxTV");
        sonyLiv = json.optString("sonyLiv");
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them, so a new provider must
     * be added at the same place in both.
     */
    protected FullMovie(Parcel in) {
        erosNow = in.readString();
        youTube = in.readString();
        bigFlix = in.readString();
        hotstar = in.readString();
        spuul = in.readString();
        boxTV = in.readString();
        sonyLiv = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(erosNow);
        dest.writeString(youTube);
        dest.writeString(bigFlix);
        dest.writeString(hotstar);
        dest.writeString(spuul);
        dest.writeString(boxTV);
        dest.writeString(sonyLiv);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild a FullMovie from a Parcel and to make typed arrays of them.
     */
    public static final Creator<FullMovie> CREATOR = new Creator<FullMovie>() {
        @Override
        public FullMovie createFromParcel(Parcel in) {
            return new FullMovie(in);
        }

        @Override
        public FullMovie[] newArray(int size) {
            return new FullMovie[size];
        }
    };

    public String getErosNow() {
        return erosNow;
    }

    public String getYouTube() {
        return youTube;
    }

    public String getBigFlix() {
        return bigFlix;
    }

    public String getHotstar() {
        return hotstar;
    }

    public String getSpuul() {
        return spuul;
    }

    public String getBoxTV() {
        return boxTV;
    }

    public String getSonyLiv() {
        return sonyLiv;
    }
}
