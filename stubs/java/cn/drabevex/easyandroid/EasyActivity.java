// Stand-in for the maker's EasyAndroid library (not served anywhere): the base activity.
package cn.drabevex.easyandroid;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Base activity: {@link #activity} is this screen, {@link #view} its content root once a layout
 * is set, and {@link #onInitData()} runs from onResume until {@link #hasInit} is set.
 */
public class EasyActivity extends FragmentActivity {
    protected EasyActivity activity = this;
    protected View view;
    protected boolean hasInit = false;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        view = findViewById(android.R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!hasInit) {
            hasInit = true;
            onInitData();
        }
    }

    public void onInitData() {
    }

    /**
     * Paints the view with the given id in the theme colour (the title bar's colour).
     */
    public void setThemeColor(int id) {
        View themed = findViewById(id);
        if (themed != null) {
            themed.setBackgroundColor(ContextCompat.getColor(this, cn.drabevex.android.R.color.titlebar_background));
        }
    }

    public void startActivityForResult(Intent intent) {
        startActivityForResult(intent, 0);
    }
}
