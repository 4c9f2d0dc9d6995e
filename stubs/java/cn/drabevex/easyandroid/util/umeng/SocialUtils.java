// Stand-in for the maker's social-share wrapper: no social SDK can be had here, so it only logs.
package cn.drabevex.easyandroid.util.umeng;

import android.content.Context;

import cn.drabevex.easyandroid.util.LogUtils;

public class SocialUtils {
    public static void initSocial(Context context) {
        LogUtils.e("SocialUtils.initSocial: no social SDK in the stand-in");
    }
}
