/*
 * Plays nothing and never reads the apiKey extra.
 */
package com.flipkart.youtubeview.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the YouTube player screen, which no registry serves: it shows the video id it got.
 */
public class YouTubeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("YouTube video: " + getIntent().getStringExtra("videoId"));
        setContentView(textView);
    }
}
