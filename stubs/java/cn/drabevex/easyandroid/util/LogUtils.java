// Stand-in for the maker's EasyAndroid library (not served anywhere): logging.
package cn.drabevex.easyandroid.util;

import android.util.Log;

public class LogUtils {
    public static void e(String message) {
        Log.e("EasyAndroid", message);
    }
}
