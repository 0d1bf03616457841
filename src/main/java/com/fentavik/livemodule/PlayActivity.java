/*
 * onCreate lets showContent set the layout, then finds the video view in it and starts the stream
 * when the intent carries an address. onDestroy stops playback. Subclasses replace only the
 * layout.
 */
package com.fentavik.livemodule;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.fentavik.activity.SideTransitionBaseActivity;

/**
 * Plays a live event's stream (intent.key.user.finalPlayRtmpUrl) under its title.
 */
public class PlayActivity extends SideTransitionBaseActivity {
    protected VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before findViewById, because the video view exists only after a layout is
        // set.
        showContent();
        videoView = (VideoView) findViewById(R.id.video_view);
        String url = getIntent().getStringExtra("intent.key.user.finalPlayRtmpUrl");
        // Without an address the video view stays idle.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    /**
     * The screen's layout, which holds the video view.
     */
    protected void showContent() {
        initContentView(getIntent().getStringExtra("intent.key.user.title"), R.layout.play_activity, false, 0);
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Stops the player before the activity is torn down.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
