/*
 * Starts a LivePusher on the "url" extra as soon as the screen is created and shows, once, either
 * the pushing address or a failure text. onDestroy stops the pusher. The actionId extra defaults
 * to 0 when missing and is passed on as text to SendImageTextActivity.
 */
package com.fentavik.livemodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentavik.activity.SideTransitionBaseActivity;
import com.fentavik.livemodule.keyi.SendImageTextActivity;

import standin.LivePusher;

/**
 * The host's screen: pushes the camera to the event's address ("url") and offers an image-text
 * post to the event ("actionId").
 */
public class RecordActivity extends SideTransitionBaseActivity {
    /**
     * One pusher per screen, started in onCreate and stopped in onDestroy.
     */
    private final LivePusher pusher = new LivePusher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(getString(R.string.push_stream), R.layout.record_activity, false, 0);
        pusher.start(getIntent().getStringExtra("url"));
        ((TextView) findViewById(R.id.tv_state)).setText(pusher.isPushing() ? getString(R.string.pushing) + pusher.getUrl()
                : getString(R.string.push_failed));
        // Read once here; the click listener captures this final value.
        final int actionId = getIntent().getIntExtra("actionId", 0);
        findViewById(R.id.tv_send_image_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecordActivity.this, SendImageTextActivity.class);
                // Passed as a string, so an actionId of 42 arrives as "42".
                intent.putExtra("intent.key.user.actId", String.valueOf(actionId));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        pusher.stop();
        super.onDestroy();
    }
}
