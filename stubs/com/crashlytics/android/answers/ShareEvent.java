/*
 * Answers makes this a predefined event, not a CustomEvent.
 */
package com.crashlytics.android.answers;

/**
 * Stand-in for an Answers share event.
 */
public class ShareEvent extends CustomEvent {

    public ShareEvent() {
        super("Share");
    }

    public ShareEvent putMethod(String method) {
        putCustomAttribute("method", method);
        return this;
    }

    public ShareEvent putContentName(String name) {
        putCustomAttribute("contentName", name);
        return this;
    }

    public ShareEvent putContentType(String type) {
        putCustomAttribute("contentType", type);
        return this;
    }

    public ShareEvent putContentId(String id) {
        putCustomAttribute("contentId", id);
        return this;
    }
}
