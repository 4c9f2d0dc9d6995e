// Stand-in for the maker's EasyAndroid library (not served anywhere): the launch screen base.
package cn.drabevex.easyandroid.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import cn.drabevex.android.preload.Preload;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.eventbus.bean.EasyListEvent;
import cn.drabevex.easyandroid.util.PreferencesUtils;

/**
 * Launch flow: reports a changed version code, runs the preload, hands its result to
 * {@link #onPreloadFinish}, then opens {@link #getMainActivityIntent()} and closes.
 */
public abstract class EasySplashActivity extends EasyActivity {
    public abstract Intent getMainActivityIntent();

    public abstract void onVersionUpdate(long oldVersionCode, long newVersionCode);

    public abstract void onPreloadFinish(EasyListEvent<Preload> loadItemEasyListEvent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long oldVersionCode = PreferencesUtils.get(activity, "easy_version_code", 0);
        long newVersionCode;
        try {
            newVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            newVersionCode = oldVersionCode;
        }
        if (oldVersionCode != newVersionCode) {
            onVersionUpdate(oldVersionCode, newVersionCode);
            PreferencesUtils.set(activity, "easy_version_code", (int) newVersionCode);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The stand-in has no preload items to fetch: the preload ends with an empty list.
                EasyListEvent<Preload> event = new EasyListEvent<>();
                event.list = new ArrayList<>();
                onPreloadFinish(event);
                startActivity(getMainActivityIntent());
                finish();
            }
        });
    }
}
