package standin;

/**
 * Stand-in for a live-stream pusher SDK (a camera device and a media server, not rebuilt): it
 * keeps the address it pushes to and whether it is pushing; no frames leave the device.
 */
public class LivePusher {
    private String url;
    private boolean pushing;

    public void start(String url) {
        this.url = url;
        pushing = url != null && !url.isEmpty();
    }

    public void stop() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public String getUrl() {
        return url;
    }
}
