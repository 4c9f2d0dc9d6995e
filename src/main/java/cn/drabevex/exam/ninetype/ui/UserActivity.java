/*
 * Hosts UserFragment with its "showDaogouPartner" and "canExchangeVip" arguments set to "0". On
 * resume it restarts the app from its launch intent when a stored "restart_app" flag equals 1.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;
import android.os.Bundle;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.system.ActivityUtils;
import cn.drabevex.easyandroid.util.system.PackageManagerUtils;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.exam.ninetype.R;

public class UserActivity extends EasyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity);

        TitleBar titleBar = ViewFindUtils.findView(view, R.id.titlebar);
        titleBar.setLeftAction(new TitleBar.BackAction(activity));

        // commitNow attaches the fragment before onCreate returns, and disallowAddToBackStack
        // keeps the replace off the back stack, so Back leaves the activity.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.user_activity, new UserFragment()
                        .put("showDaogouPartner", "0")
                        .put("canExchangeVip", "0"))
                .disallowAddToBackStack().commitNowAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 标记需要重启时重启应用
        if(!ActivityUtils.isDestroyed(activity)
                && PreferencesUtils.get(activity, "restart_app", 0) == 1) {
            // The flag is cleared before restarting so the restart happens only once each time the
            // flag is set.
            PreferencesUtils.set(activity, "restart_app", 0);
            // 直接重启App
            Intent intent = PackageManagerUtils.getLaunchIntentForPackage(activity, activity.getPackageName());
            // FLAG_ACTIVITY_CLEAR_TASK asks Android to drop the task's existing activities, and
            // this screen also finishes itself.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }
}
