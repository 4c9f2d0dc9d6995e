// Stand-in for the maker's EasyAndroid library (not served anywhere): the HTTP entry point.
package cn.drabevex.easyandroid.http;

import android.content.Context;

public class EasyHttp {
    public static EasyHttpPost post(Context context) {
        return new EasyHttpPost(context);
    }
}
