/*
 * Shows the page given by the "url" extra in a WebView, titled from the "title" extra, with a
 * LoadingLayout reporting progress. The WebViewClient callbacks share mErrorMessage: onPageStarted
 * clears it and shows loading, onReceivedError records the error, and onPageFinished either hides
 * the overlay or shows the recorded error.
 */
package cn.drabevex.exam.ninetype.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.EasyTypeAction;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.BundleUtils;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.exam.ninetype.R;

public class WebActivity extends EasyActivity {
    private LoadingLayout mLoading;
    /**
     * Error text of the current load; empty means no error was reported.
     */
    private String mErrorMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        mLoading = ViewFindUtils.findView(activity, R.id.loading_layout);

        TitleBar titleBar = ViewFindUtils.findView(activity, R.id.titlebar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setLeftAction(new TitleBar.BackAction(activity));

        String url = BundleUtils.getExtra(getIntent(), "url", "");
        WebView wv = findViewById(R.id.webview);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            private boolean loadError = false;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLoading.showLoadingText("");
                // Cleared here so an error from an earlier load is not shown after a later load
                // succeeds.
                mErrorMessage = "";
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(TextUtils.isEmpty(mErrorMessage)) {
                    mLoading.hide();
                } else {
                    mLoading.showText(mErrorMessage);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Code and description are joined by an underscore, so code 5 with "fail" gives
                // "5_fail", which onPageFinished then shows.
                mErrorMessage = errorCode + "_" + description;
            }
        });
        // The extra URL, "" when missing, is passed through EasyTypeAction.buildUrl before
        // loading.
        wv.loadUrl(EasyTypeAction.buildUrl(activity, url));
    }
}
