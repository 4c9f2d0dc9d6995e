// Stand-in for the maker's ad library (no ad service here): settings that change nothing.
package cn.drabevex.adplus;

import android.content.Context;

public class AdPlusUtils {
    public static void setDebugEnable(Context context, boolean enable) {
    }
}
