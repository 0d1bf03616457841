package standin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the QQ, WeChat and Weibo sign-in SDKs (sign-in services, not rebuilt): the user is
 * always signed in, with an id per platform that stays the same on this device.
 */
public class ThirdPartyLogin {
    public interface Callback {
        void onSignedIn(String platform, String thirdId);
    }

    public static void signIn(Context context, String platform, Callback callback) {
        SharedPreferences prefs = context.getSharedPreferences("third_party_login", Context.MODE_PRIVATE);
        String id = prefs.getString(platform, null);
        if (id == null) {
            id = platform + "-" + UUID.randomUUID();
            prefs.edit().putString(platform, id).apply();
        }
        callback.onSignedIn(platform, id);
    }
}
