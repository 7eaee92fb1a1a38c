/*
 * Answers makes this a predefined event, not a CustomEvent.
 */
package com.crashlytics.android.answers;

/**
 * Stand-in for an Answers search event.
 */
public class SearchEvent extends CustomEvent {

    public SearchEvent() {
        super("Search");
    }

    public SearchEvent putQuery(String query) {
        putCustomAttribute("query", query);
        return this;
    }
}
