package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Stand-in for the JiaoZi video player, which no registry serves: the framework's own VideoView,
 * one current player at a time, with a full-screen mode that back leaves first.
 */
public class Jzvd extends FrameLayout {
    static Jzvd current;

    protected final VideoView videoView;
    protected String url;
    protected boolean fullscreen;

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The screen argument is ignored in this stub, whereas JiaoZi uses it to set the player's
     * screen mode.
     */
    public void setUp(String url, String title, int screen) {
        this.url = url;
        setContentDescription(title);
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return current == this && videoView.isPlaying();
    }

    public void startVideo() {
        if (current != null && current != this) {
            releaseAllVideos();
        }
        current = this;
        videoView.setVideoURI(Uri.parse(url));
        int saved = JZUtils.getSavedProgress(getContext(), url);
        if (saved > 0) {
            videoView.seekTo(saved);
        }
        videoView.start();
    }

    public void setFullscreen(boolean full) {
        fullscreen = full;
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * true when back only left full screen.
     */
    public static boolean backPress() {
        if (current != null && current.fullscreen) {
            current.setFullscreen(false);
            return true;
        }
        return false;
    }

    /**
     * Pauses the current video and keeps its position.
     */
    public static void goOnPlayOnPause() {
        if (current != null) {
            JZUtils.saveProgress(current.getContext(), current.url, current.videoView.getCurrentPosition());
            current.videoView.pause();
        }
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.videoView.stopPlayback();
            current = null;
        }
    }
}
