/*
 * Reads one film of a cast member's filmography from JSON into read-only fields. Some keys differ
 * from the field names: title comes from "name", trailerLink from "trailerUrl" and posterPath from
 * "imageUrl". Missing strings become empty, and a missing or non-numeric rating becomes 0, so no
 * getter returns null.
 */
package com.app.popularmovies.model;

import org.json.JSONObject;

/**
 * A movie in a cast member's filmography; the backend sends it with a movie's keys.
 */
public class CastMovie {

    private String id, imdbId, title, description, trailerLink, genre, censorRating, releaseDate,
            posterPath;
    private Double rating;

    public CastMovie(JSONObject json) {
        id = json.optString("id");
        imdbId = json.optString("imdbId");
        title = json.optString("name");
        description = json.optString("description");
        trailerLink = json.optString("trailerUrl");
        genre = json.optString("genre");
        censorRating = json.optString("censorRating");
        releaseDate = json.optString("releaseDate");
        posterPath = json.optString("imageUrl");
        // Boxed Double, but always set, because optDouble is given a default.
        rating = json.optDouble("rating", 0);
    }

    public String getId() {
        return id;
    }

    public String getImdbId() {
        return imdbId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTrailerLink() {
        return trailerLink;
    }

    public String getGenre() {
        return genre;
    }

    public String getCensorRating() {
        return censorRating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public Double getRating() {
        return rating;
    }
}
