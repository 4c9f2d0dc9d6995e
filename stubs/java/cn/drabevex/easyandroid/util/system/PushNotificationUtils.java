// Stand-in for the maker's EasyAndroid library (not served anywhere): notification channels.
package cn.drabevex.easyandroid.util.system;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class PushNotificationUtils {
    public static void createNotificationChannel(Context context, String channelId, String channelName) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT));
    }
}
