// Stand-in for the maker's EasyAndroid library (not served anywhere): extras with defaults.
package cn.drabevex.easyandroid.util;

import android.content.Intent;
import android.os.Bundle;

public class BundleUtils {
    public static String getExtra(Intent intent, String key, String defaultValue) {
        return intent == null ? defaultValue : getExtra(intent.getExtras(), key, defaultValue);
    }

    public static String getExtra(Bundle bundle, String key, String defaultValue) {
        String value = bundle == null ? null : bundle.getString(key);
        return value == null ? defaultValue : value;
    }
}
