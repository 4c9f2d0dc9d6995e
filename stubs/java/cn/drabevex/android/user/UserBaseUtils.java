// Stand-in for the maker's sign-in and membership service (not rebuilt here): a user kept in the
// app's preferences, and no membership.
package cn.drabevex.android.user;

import android.content.Context;
import android.text.TextUtils;

import cn.drabevex.easyandroid.util.PreferencesUtils;

public class UserBaseUtils {
    private static boolean vip = false;

    /**
     * The signed-in user, or null.
     */
    public static User getCurUser(Context context) {
        String userId = PreferencesUtils.get(context, "user_id", "");
        return TextUtils.isEmpty(userId) ? null : new User(userId, PreferencesUtils.get(context, "user_nick_name", ""));
    }

    /**
     * The stand-in keeps no token, so there is nothing to refresh.
     */
    public static User getCurUser(Context context, boolean refresh) {
        return getCurUser(context);
    }

    /**
     * Signs in locally: the user id is made from the time of sign-in.
     */
    public static User login(Context context, String nickName) {
        PreferencesUtils.set(context, "user_id", "u" + System.currentTimeMillis());
        PreferencesUtils.set(context, "user_nick_name", nickName);
        return getCurUser(context);
    }

    /**
     * No membership can be bought here: false unless a test's own call set it.
     */
    public static boolean isVip(Context context) {
        return vip && getCurUser(context) != null;
    }

    public static void setVipForTest(boolean isVip) {
        vip = isVip;
    }
}
