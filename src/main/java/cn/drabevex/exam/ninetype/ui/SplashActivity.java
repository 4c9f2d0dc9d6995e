/*
 * Splash screen that starts MainActivity and does nothing on version updates. After preloading, on
 * one distribution channel read from manifest meta-data, it sets the ad interval preference to 1
 * when that preference is still 0.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;

import cn.drabevex.android.preload.Preload;
import cn.drabevex.easyandroid.eventbus.bean.EasyListEvent;
import cn.drabevex.easyandroid.ui.EasySplashActivity;
import cn.drabevex.easyandroid.util.PreferencesUtils;
import cn.drabevex.easyandroid.util.system.PackageManagerUtils;

public class SplashActivity extends EasySplashActivity {
    @Override
    public Intent getMainActivityIntent() {
        return new Intent(this, MainActivity.class);
    }

    @Override
    public void onVersionUpdate(long oldVersionCode, long newVersionCode) {
    }

    @Override
    public void onPreloadFinish(EasyListEvent<Preload> loadItemEasyListEvent) {
        //------------华为------------
        if ("huawei".equalsIgnoreCase(PackageManagerUtils.getMetaDataValue(this, "UMENG_CHANNEL"))) {
            // Only a stored 0, or an absent value read through the default, is replaced; any other
            // value is kept.
            if (PreferencesUtils.get(activity, "ad_plus_ad_interval_number", 0) == 0) {
                PreferencesUtils.set(activity, "ad_plus_ad_interval_number", 1);
            }
        }
        //----------华为-------------
    }
}
