// Stand-in for the maker's EasyAndroid library (not served anywhere): app-wide settings.
package cn.drabevex.easyandroid;

import android.content.Context;
import android.text.TextUtils;

import cn.drabevex.easyandroid.util.ConfigUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;

public class EasyPreferences {
    /**
     * The "server_url" preference when set, else the "server_url" of the app's config.
     */
    public static String getServerUrl(Context context) {
        String url = PreferencesUtils.get(context, "server_url", "");
        return TextUtils.isEmpty(url) ? ConfigUtils.getConfig(context, "server_url") : url;
    }

    /**
     * True only while the "store_verify" preference is 1 (an app-store review build).
     */
    public static boolean isStoreVerify(Context context) {
        return PreferencesUtils.get(context, "store_verify", 0) == 1;
    }
}
