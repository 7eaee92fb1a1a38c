/*
 * Builds a movie from one JSON object of the backend's list and passes it between activities as a
 * Parcelable. Every value is stored as a string: the JSON constructor reads each key with
 * optString, so a missing key gives "" and a number such as the rating 4.256 becomes "4.256". The
 * Parcel form carries one more field than the JSON form, title, which only setTitle fills, and
 * writeToParcel and the Parcel constructor must list all fourteen fields in one order.
 */
package com.app.popularmovies.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A movie as the backend lists it, carried to the detail screens in the "movie" extra.
 */
public class Movie implements Parcelable {

    /**
     * Not every field has both accessors: backdropImage, youtube_trailer_id and director are only
     * read after construction, and title can be set but not read.
     */
    private String id, name, releaseDate, rating, imageUrl, backdropImage, trailerUrl,
            youtube_trailer_id, genre, censorRating, description, director, imdbId, title;

    public Movie() {
    }

    /**
     * Reads thirteen keys; title is not among them, so a Movie made here keeps a null title until
     * setTitle runs, and parcels that null as it is.
     */
    public Movie(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        releaseDate = json.optString("releaseDate");
        rating = json.optString("rating");
        imageUrl = json.optString("imageUrl");
        backdropImage = json.optString("backdropImage");
        trailerUrl = json.optString("trailerUrl");
        youtube_trailer_id = json.optString("youtube_trailer_id");
        genre = json.optString("genre");
        censorRating = json.optString("censorRating");
        description = json.optString("description");
        director = json.optString("director");
        imdbId = json.optString("imdbId");
    }

    /**
     * Must read in the same order as writeToParcel writes, the thirteen JSON fields and then
     * title; swapping two lines would put one field's text into another, since a Parcel carries no
     * names.
     */
    protected Movie(Parcel in) {
        id = in.readString();
        name = in.readString();
        releaseDate = in.readString();
        rating = in.readString();
        imageUrl = in.readString();
        backdropImage = in.readString();
        trailerUrl = in.readString();
        youtube_trailer_id = in.readString();
        genre = in.readString();
        censorRating = in.readString();
        description = in.readString();
        director = in.readString();
        imdbId = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(releaseDate);
        dest.writeString(rating);
        dest.writeString(imageUrl);
        dest.writeString(backdropImage);
        dest.writeString(trailerUrl);
        dest.writeString(youtube_trailer_id);
        dest.writeString(genre);
        dest.writeString(censorRating);
        dest.writeString(description);
        dest.writeString(director);
        dest.writeString(imdbId);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls this to rebuild a Movie from a Parcel, for example when a screen reads it back
     * from its intent.
     */
    public static final Creator<Movie> CREATOR = new Creator<Movie>() {
        @Override
        public Movie createFromParcel(Parcel in) {
            return new Movie(in);
        }

        @Override
        public Movie[] newArray(int size) {
            return new Movie[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackdropImage() {
        return backdropImage;
    }

    public String getTrailerUrl() {
        return trailerUrl;
    }

    public void setTrailerUrl(String trailerUrl) {
        this.trailerUrl = trailerUrl;
    }

    public String getYoutube_trailer_id() {
        return youtube_trailer_id;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCensorRating() {
        return censorRating;
    }

    public void setCensorRating(String censorRating) {
        this.censorRating = censorRating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDirector() {
        return director;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
