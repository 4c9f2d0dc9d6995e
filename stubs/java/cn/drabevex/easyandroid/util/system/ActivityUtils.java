// Stand-in for the maker's EasyAndroid library (not served anywhere): activity state.
package cn.drabevex.easyandroid.util.system;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
