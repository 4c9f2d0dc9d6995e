/*
 * Exercises ResultActivity on one stored answer set for paper 1004, added fresh before each test.
 * It covers the shown type texts and chart, whether the detail button or the unlock layout
 * appears, the report web page, the membership screen and the unlock order. VIP and store
 * verification are static flags held in other classes, so tests that set them rely on tearDown to
 * clear them before the next test runs.
 */
package cn.drabevex.exam.ninetype;

import static cn.drabevex.exam.ninetype.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.drabevex.android.pay.PayActivity;
import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.android.user.UserVipInfoActivity;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.EasyPreferences;
import cn.drabevex.exam.ninetype.ui.ResultActivity;
import cn.drabevex.exam.ninetype.ui.WebActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest {
    private static final String SERVER = "http://127.0.0.1:" + PORT;
    /**
     * Set by setUp before each test, so every test opens its own newly added result.
     */
    private String answerId;

    @Before
    public void setUp() {
        startServer();
        signIn();
        // addAnswer needs an activity as its host, so a bare EasyActivity is created for it.
        EasyActivity host = Robolectric.buildActivity(EasyActivity.class).create().get();
        // Two answers count for type 3 and one for type 5. That gives the chart's 3:2 and 5:1 bars
        // and the type 3 result.
        answerId = addAnswer(host, "1004", "[{\"num\":1,\"answer\":\"3\",\"score\":\"1\"},{\"num\":2,\"answer\":\"3\",\"score\":\"1\"},{\"num\":3,\"answer\":\"5\",\"score\":\"1\"}]");
    }

    @After
    public void tearDown() {
        // UserBaseUtils keeps vip in a static field, and store verification is set the same way
        // through a static test setter. Without these resets, a VIP or store-verify test would
        // leave later tests showing the detail button.
        UserBaseUtils.setVipForTest(false);
        EasyPreferences.setStoreVerifyForTest(false);
    }

    private ResultActivity open() {
        ResultActivity a = launch(new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class).putExtra("answerId", answerId).putExtra("paperId", "1004"));
        idleUntil(() -> a.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return a;
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Type 3 result shows its texts in the type colour, the nine bars, the axis maximum, content rows, the price and the unlock layout. */
    @Test
    public void showsDecryptedResult() {
        ResultActivity a = open();
        String shownTexts = texts(a);
        for (String s : new String[]{"3号 成就型", "追求成功者", "你目标明确，行动力强，渴望成就。", "成就型", "支付9.9元查看本次测试详细报告"}) {
            assertTrue(s, shownTexts.contains(s));
        }
        assertEquals(Color.parseColor("#F57C00"), ((TextView) a.findViewById(R.id.text_result_title)).getCurrentTextColor());
        BarChart chart = a.findViewById(R.id.barChart);
        StringBuilder bars = new StringBuilder();
        // Each entry is written as an x:y pair with both values cast to int. The expected string
        // therefore lists all nine types, including those with a zero count.
        for (BarEntry e : chart.getData().getDataSet().getEntries()) {
            bars.append((int) e.getX()).append(':').append((int) e.getY()).append(' ');
        }
        assertEquals("1:0 2:0 3:2 4:0 5:1 6:0 7:0 8:0 9:0 ", bars.toString());
        assertEquals(12f, chart.getAxisLeft().getAxisMaximum(0), 0);
        // The content rows need their own wait, even though open already saw the loading layout
        // hidden.
        idleUntil(() -> texts(a).contains("缩进高效务实，重视结果。"));
        // Neither VIP nor store verification is set here, so the unlock/VIP layout shows in place
        // of the detail and test buttons.
        assertFalse(shown(a, R.id.btn_detail));
        assertFalse(shown(a, R.id.btn_test));
        assertTrue(shown(a, R.id.layout_unlock_vip));
    }

    /** The detail button replaces the unlock/VIP layout for a VIP and for store verification. */
    @Test
    public void detailButtonForVipOrStoreVerify() {
        // isVip in UserBaseUtils also needs a signed-in user, which setUp provides.
        UserBaseUtils.setVipForTest(true);
        ResultActivity a = open();
        assertTrue(shown(a, R.id.btn_detail));
        assertFalse(shown(a, R.id.layout_unlock_vip));
        // Cleared first, so the second screen shows the detail button through store verification
        // alone.
        UserBaseUtils.setVipForTest(false);
        EasyPreferences.setStoreVerifyForTest(true);
        ResultActivity b = open();
        assertTrue(shown(b, R.id.btn_detail));
        assertFalse(shown(b, R.id.layout_unlock_vip));
    }

    /** The detail button opens the server's report page; loading shows until it finishes; an error shows its code. */
    @Test
    public void reportPageOpensInWebView() {
        UserBaseUtils.setVipForTest(true);
        ResultActivity a = open();
        a.findViewById(R.id.btn_detail).performClick();
        WebActivity web = launchNext();
        String url = SERVER + "/exam/testReport?answerId=" + answerId;
        WebView wv = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(wv).getLastLoadedUrl());
        View loading = web.findViewById(R.id.loading_layout);
        WebViewClient client = shadowOf(wv).getWebViewClient();
        // Nothing is really loaded, so the client's callbacks are called by hand to drive the
        // loading layout.
        client.onPageStarted(wv, url, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(wv, url);
        assertEquals(View.GONE, loading.getVisibility());
        // After an error, the page finishing keeps the loading layout visible. It shows the error
        // code and description joined as "-2_x".
        client.onReceivedError(wv, -2, "x", url);
        client.onPageFinished(wv, url);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("-2_x\n", texts(loading));
    }

    /** The VIP button opens the membership screen for result 10002. */
    @Test
    public void vipButtonOpensMembership() {
        ResultActivity a = open();
        a.findViewById(R.id.btn_vip).performClick();
        // Peeking reads the started intent and its request code without removing them from the
        // queue.
        ShadowActivity.IntentForResult next = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(10002, next.requestCode);
        assertEquals(UserVipInfoActivity.class.getName(), next.intent.getComponent().getClassName());
    }

    /** Unlock shows the loading dialog, orders, toasts, and opens the payment screen with the order. */
    @Test
    public void unlockOrdersAndOpensPayment() {
        ResultActivity a = open();
        a.findViewById(R.id.btn_unlock).performClick();
        // Commits the pending dialog transaction so the dialog fragment can be found by its tag
        // right away.
        a.getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("LoadingDialogFragment")).getDialog();
        // The dialog is checked as showing before idling, while the order is still pending. Idling
        // completes the order, which hides the dialog, toasts and starts payment.
        assertTrue(loading.isShowing());
        idle();
        assertFalse(loading.isShowing());
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult next = shadowOf(a).peekNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("unlock_once", next.intent.getStringExtra("subject"));
        assertEquals("exam", next.intent.getStringExtra("orderPrefix"));
        assertFalse(next.intent.getStringExtra("orderId").isEmpty());
    }
}
