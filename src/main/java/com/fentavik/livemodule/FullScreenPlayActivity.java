/*
 * Swaps PlayActivity's titled layout for a full-screen one through showContent. onCreate calls
 * showContent before it looks up R.id.video_view, so this layout must contain that view. Title,
 * host name and the round host photo all come from intent extras. Share hands four share extras to
 * ShareUtil, and back closes the screen.
 */
package com.fentavik.livemodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.keyi.middleplugin.utils.ShareUtil;
import com.ky.syntask.image.ImageLoader;

/**
 * Plays a vertical live event full screen, with its title, the host's name and photo, and share.
 */
public class FullScreenPlayActivity extends PlayActivity {
    @Override
    protected void showContent() {
        // setContentView is used here rather than initContentView, so there is no title bar; the
        // iv_back image does its job.
        setContentView(R.layout.full_screen_play_activity);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("intent.key.user.title"));
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("intent.key.live.showname"));
        ImageLoader.getInstance().displayCircle(getIntent().getStringExtra("intent.key.live.facephoto"),
                (ImageView) findViewById(R.id.iv_facephoto));
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share extras are read from the intent at tap time, not when the screen is
                // built.
                ShareUtil.share(FullScreenPlayActivity.this, getIntent().getStringExtra("intent.key.share.title"),
                        getIntent().getStringExtra("intent.key.share.content"),
                        getIntent().getStringExtra("intent.key.share.url"),
                        getIntent().getStringExtra("intent.key.share.image"));
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
