// Stand-in for the maker's analytics wrapper: no analytics service can be had here, so it only logs.
package cn.drabevex.easyandroid.util.umeng;

import android.content.Context;

import cn.drabevex.easyandroid.util.LogUtils;

public class AppAgentUtils {
    public static void initAppAgent(Context context) {
        LogUtils.e("AppAgentUtils.initAppAgent: no analytics in the stand-in");
    }

    public static void onEvent(Context context, String eventId, String value) {
        LogUtils.e("AppAgentUtils.onEvent " + eventId + " " + value);
    }
}
