// Stand-in for the maker's EasyAndroid library (not served anywhere): typed actions.
package cn.drabevex.easyandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Starts an action by type: "class" opens the named activity with the "k=v&..." params as string
 * extras, "url" opens the address with the params added to its query.
 */
public class EasyTypeAction {
    /**
     * A relative address is taken from the server url.
     */
    public static String buildUrl(Context context, String url) {
        return url.startsWith("/") ? EasyPreferences.getServerUrl(context) + url : url;
    }

    public static void startAction(Context context, String title, String type, String value, String params) {
        startAction(context, title, type, value, params, "", "", 0);
    }

    public static void startAction(Context context, String title, String type, String value, String params, String eventId, String eventValue, int requestCode) {
        Intent intent;
        if ("class".equals(type)) {
            intent = new Intent().setClassName(context, value).putExtra("title", title);
            if (!TextUtils.isEmpty(params)) {
                for (String pair : params.split("&")) {
                    int split = pair.indexOf('=');
                    if (split > 0) {
                        intent.putExtra(pair.substring(0, split), pair.substring(split + 1));
                    }
                }
            }
        } else if ("url".equals(type)) {
            String url = buildUrl(context, value);
            if (!TextUtils.isEmpty(params)) {
                url += (url.contains("?") ? "&" : "?") + params;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            return;
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
