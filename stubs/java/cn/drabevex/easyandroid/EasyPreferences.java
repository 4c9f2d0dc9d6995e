// Stand-in for the maker's EasyAndroid library (not served anywhere): app-wide settings.
package cn.drabevex.easyandroid;

import android.content.Context;
import android.text.TextUtils;

import cn.drabevex.easyandroid.util.ConfigUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;

public class EasyPreferences {
    private static boolean storeVerify = false;

    /**
     * The "server_url" preference when set, else the "server_url" of the app's config.
     */
    public static String getServerUrl(Context context) {
        String url = PreferencesUtils.get(context, "server_url", "");
        return TextUtils.isEmpty(url) ? ConfigUtils.getConfig(context, "server_url") : url;
    }

    /**
     * An app-store review build is not had here: false unless a test's own call set it.
     */
    public static boolean isStoreVerify(Context context) {
        return storeVerify;
    }

    public static void setStoreVerifyForTest(boolean isStoreVerify) {
        storeVerify = isStoreVerify;
    }
}
