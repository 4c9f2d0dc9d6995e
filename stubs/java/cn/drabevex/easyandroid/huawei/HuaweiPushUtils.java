// Stand-in for the maker's Huawei push wrapper: no push service can be had here, so it only logs.
package cn.drabevex.easyandroid.huawei;

import android.content.Context;

import cn.drabevex.easyandroid.util.LogUtils;

public class HuaweiPushUtils {
    public static void registerPushAgent(Context context) {
        LogUtils.e("HuaweiPushUtils.registerPushAgent: no push service in the stand-in");
    }
}
