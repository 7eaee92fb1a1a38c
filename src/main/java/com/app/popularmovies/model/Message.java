/*
 * A plain holder for the fields of a stored notification message; nothing here parses or parcels
 * it, so every field stays null until its setter is called.
 */
package com.app.popularmovies.model;

/**
 * A message stored from a tapped push notification.
 */
public class Message {

    /**
     * All six values are kept as text, including ratio and size.
     */
    private String name, ratio, size, av, magnetLink, posterLink;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setAv(String av) {
        this.av = av;
    }

    public String getMagnetLink() {
        return magnetLink;
    }

    public void setMagnetLink(String magnetLink) {
        this.magnetLink = magnetLink;
    }

    public String getPosterLink() {
        return posterLink;
    }

    public void setPosterLink(String posterLink) {
        this.posterLink = posterLink;
    }
}
