// Stand-in for the maker's OPPO push wrapper: no push service can be had here, so it only logs.
package cn.drabevex.easyandroid.oppo;

import android.content.Context;

import cn.drabevex.easyandroid.util.LogUtils;

public class OppoPushUtils {
    public static void registerPushAgent(Context context) {
        LogUtils.e("OppoPushUtils.registerPushAgent: no push service in the stand-in");
    }
}
