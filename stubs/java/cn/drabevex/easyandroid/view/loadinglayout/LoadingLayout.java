// Stand-in for the maker's EasyAndroid library (not served anywhere): the loading cover.
package cn.drabevex.easyandroid.view.loadinglayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the content with a spinner and a text, or a text alone that retries when tapped;
 * {@link #hide()} uncovers the content.
 */
public class LoadingLayout extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        progressBar = new ProgressBar(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.DKGRAY);
        textView.setPadding(40, 20, 40, 20);
        box.addView(progressBar);
        box.addView(textView);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoadingText(String text) {
        show(text, true, null);
    }

    public void showText(String text) {
        show(text, false, null);
    }

    public void showText(String text, View.OnClickListener retry) {
        show(text, false, retry);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void show(String text, boolean loading, View.OnClickListener retry) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        textView.setText(text);
        setOnClickListener(retry);
        setClickable(true);
    }
}
