// Stand-in for the maker's EasyAndroid library (not served anywhere): the app's config file.
package cn.drabevex.easyandroid.util;

import android.content.Context;

import com.google.gson.JsonObject;

import cn.drabevex.easyandroid.util.file.FileUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;

/**
 * Reads a value of the app's assets/config.json; a missing one is "".
 */
public class ConfigUtils {
    public static String getConfig(Context context, String key) {
        return GsonUtils.get(GsonUtils.fromJson(FileUtils.readAssetsFile(context, "config.json"), JsonObject.class), key, "");
    }
}
