/*
 * Holds one cast member's details, read from a JSON object and carried between screens as a
 * Parcelable. The JSON constructor fills every field; missing strings become empty and a missing
 * rating becomes 0. The Parcel constructor reads the fields back in exactly the order
 * writeToParcel writes them.
 */
package com.app.popularmovies.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A cast member of a movie, carried to CastDetailActivity in the "cast" extra.
 */
public class Cast implements Parcelable {

    private String id, name, birthPlace, dateOfBirth, profilePath, officialTwitterPage,
            officialFacebookPage, officialWebsite;
    private Double rating;

    /**
     * optString returns an empty string for a missing key, so no string field is null after this
     * constructor.
     */
    public Cast(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        birthPlace = json.optString("birthPlace");
        dateOfBirth = json.optString("dateOfBirth");
        profilePath = json.optString("profilePath");
        officialTwitterPage = json.optString("officialTwitterPage");
        officialFacebookPage = json.optString("officialFacebookPage");
        officialWebsite = json.optString("officialWebsite");
        // optDouble falls back to 0 when the key is missing or not a number; a numeric string such
        // as "4.5" still parses to 4.5.
        rating = json.optDouble("rating", 0);
    }

    /**
     * The read order must match writeToParcel field for field; swapping two strings would silently
     * put each value in the other's field.
     */
    protected Cast(Parcel in) {
        id = in.readString();
        name = in.readString();
        birthPlace = in.readString();
        dateOfBirth = in.readString();
        profilePath = in.readString();
        officialTwitterPage = in.readString();
        officialFacebookPage = in.readString();
        officialWebsite = in.readString();
        // Boxed from a primitive double, so rating is never null here.
        rating = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(birthPlace);
        dest.writeString(dateOfBirth);
        dest.writeString(profilePath);
        dest.writeString(officialTwitterPage);
        dest.writeString(officialFacebookPage);
        dest.writeString(officialWebsite);
        // writeDouble unboxes rating; neither constructor leaves it null.
        dest.writeDouble(rating);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild a Cast from an intent extra, such as the "cast" extra from
     * CastFragment.
     */
    public static final Creator<Cast> CREATOR = new Creator<Cast>() {
        @Override
        public Cast createFromParcel(Parcel in) {
            return new Cast(in);
        }

        @Override
        public Cast[] newArray(int size) {
            return new Cast[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getOfficialTwitterPage() {
        return officialTwitterPage;
    }

    public String getOfficialFacebookPage() {
        return officialFacebookPage;
    }

    public String getOfficialWebsite() {
        return officialWebsite;
    }

    public Double getRating() {
        return rating;
    }
}
