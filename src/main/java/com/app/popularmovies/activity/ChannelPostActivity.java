/*
 * Lists the posts passed in through the "posts" extra, over a blurred background image from
 * "image_url", with the "title" extra as the toolbar title. Tapping a post opens its link, in the
 * YouTube app when that app can handle it and in any matching app otherwise.
 */
package com.app.popularmovies.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.popularmovies.R;
import com.app.popularmovies.adapter.PostAdapter;
import com.app.popularmovies.model.Post;
import com.app.popularmovies.util.BlurTransformation;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChannelPostActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private List<Post> posts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageView backImage = (ImageView) findViewById(R.id.backImage);
        String url = getIntent().getStringExtra("image_url");
        // The background image is blurred by BlurTransformation, shows a placeholder color while
        // loading, and then cross-fades in.
        Glide.with(this).load(url).transform(new BlurTransformation(this)).placeholder(R.color.photo_placeholder).crossFade().into(backImage);
        // This list backs both the adapter and the click handler, so a row position indexes the
        // same post in both.
        posts = getIntent().getParcelableArrayListExtra("posts");
        listView = (ListView) findViewById(R.id.list);
        String title = getIntent().getStringExtra("title");
        getSupportActionBar().setTitle(title);
        PostAdapter adapter = new PostAdapter(this, posts);
        listView.setAdapter(adapter);
        // The push-up animation plays once on the whole list when the screen opens.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        listView.startAnimation(loadAnimation);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The link of the tapped post is read by the row position, which matches the order of the
        // posts list.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(posts.get(position).getLink()));
        // The YouTube watch screen is tried first. When that app is not installed,
        // resolveActivityInfo returns null and the link opens with a plain ACTION_VIEW instead.
        intent.setClassName("com.google.android.youtube", "com.google.android.youtube.WatchActivity");
        if (intent.resolveActivityInfo(getPackageManager(), 0) != null) {
            startActivity(intent);
        } else {
            Intent linkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(posts.get(position).getLink()));
            startActivity(linkIntent);
        }
    }
}
