// Stand-in for the maker's push wrapper: no push service can be had here, so it only logs.
package cn.drabevex.easyandroid.util.umeng;

import android.content.Context;

import cn.drabevex.easyandroid.util.LogUtils;

public class PushAgentUtils {
    public static void registerPushAgent(Context context, Runnable onRegistered) {
        LogUtils.e("PushAgentUtils.registerPushAgent: no push service in the stand-in");
    }
}
