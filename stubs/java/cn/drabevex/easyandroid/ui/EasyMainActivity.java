// Stand-in for the maker's EasyAndroid library (not served anywhere): the home screen base.
package cn.drabevex.easyandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.drabevex.easyandroid.EasyActivity;

/**
 * With {@link #showExitDialog} set, back asks before leaving the app.
 */
public class EasyMainActivity extends EasyActivity {
    protected boolean showExitDialog = false;

    @Override
    public void onBackPressed() {
        if (!showExitDialog) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("确定要退出吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }
}
