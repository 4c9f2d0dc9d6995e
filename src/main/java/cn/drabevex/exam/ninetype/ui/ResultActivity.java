/*
 * Shows a finished test's result: it fetches the answer record for the answerId passed in the
 * intent, decrypts its data payload, fills the title, subtitle, description and tips texts, draws
 * a nine-bar chart from the statistics, and lists the short content lines. The same response
 * decides whether the detailed report opens directly or sits behind VIP and pay-once options. The
 * click handlers read answerInfo and unLockOnceGoodsInfo, which stay null until the first
 * successful load. They open the web report or the VIP screen, or create an order and start
 * payment.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drabevex.adplus.AdPlus;
import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.android.user.UserVipHttpClient;
import cn.drabevex.android.user.UserVipInfoActivity;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.EasyPreferences;
import cn.drabevex.easyandroid.EasyTypeAction;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.dialog.LoadingDialogFragment;
import cn.drabevex.easyandroid.util.LogUtils;
import cn.drabevex.easyandroid.util.ToastUtils;
import cn.drabevex.easyandroid.util.character.Spanny;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.util.res.DimenUtils;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.CommonAdapter;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.ViewHolder;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.easyjni.EasyJinUtils;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultActivity extends EasyActivity implements View.OnClickListener {
    /**
     * Request code for the VIP info screen opened from the VIP button.
     */
    private static final int REQUEST_CODE = 10002;
    private TitleBar mTitleBar;
    private BarChart mBarChart;
    private RecyclerView mResultContent;
    private LoadingLayout mLoadingLayout;
    private String mAnswerId;
    /**
     * Decrypted answer record; null until onInitData gets a code 0 response.
     */
    private JsonObject answerInfo;
    /**
     * Goods info for unlocking this single report (goodsId, salePrice), taken from the response's
     * extra object on success and null before that.
     */
    private JsonObject unLockOnceGoodsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        mTitleBar = ViewFindUtils.findView(activity, R.id.titlebar);
        mBarChart = ViewFindUtils.findView(activity, R.id.barChart);
        mResultContent = ViewFindUtils.findView(activity, R.id.result_content);
        mLoadingLayout = ViewFindUtils.findView(activity, R.id.loading_layout);

        mTitleBar.setTitle(R.string.text_title_result);
        mTitleBar.setLeftAction(new TitleBar.BackAction(activity));

        // Identifies the answer whose result is fetched, and is appended to both report URLs.
        mAnswerId = getIntent().getStringExtra("answerId");

        ViewFindUtils.setOnClickListener(activity, R.id.btn_test, this);
        ViewFindUtils.setOnClickListener(activity, R.id.btn_detail, this);
        ViewFindUtils.setOnClickListener(activity, R.id.btn_vip, this);
        ViewFindUtils.setOnClickListener(activity, R.id.btn_unlock, this);
    }

    @Override
    public void onInitData() {
        mResultContent.setLayoutManager(new LinearLayoutManager(activity));
        mLoadingLayout.showLoadingText("");
        // On code 0 the page is filled. Any other code, or a thrown error, shows the message with
        // a tap-to-retry that calls this method again.
        NineTypeHttpClient.getPaperResult(activity, mAnswerId)
                .observeToJson()
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) {
                        if (GsonUtils.get(jsonObject, "code", -1) == 0) {
                            mLoadingLayout.hide();
                            // The data field is an encrypted string, so it is decrypted first and
                            // only then parsed into the answer record.
                            answerInfo = GsonUtils.fromJson(EasyJinUtils.aesDecrypt(GsonUtils.get(jsonObject, "data", "")), JsonObject.class);
                            JsonObject extra = GsonUtils.getJsonObject(jsonObject, "extra");
                            unLockOnceGoodsInfo = GsonUtils.getJsonObject(extra, "unLockOnceGoodsInfo");
                            // This result's type number as a string key into statistics,
                            // defaulting to "1"; it only sets the chart's axis height.
                            String nineType = GsonUtils.get(answerInfo, "nineType", "1");
                            JsonObject statistics = GsonUtils.getJsonObject(answerInfo, "statistics");
                            ViewFindUtils.setTextFt(view, R.id.text_result_title, GsonUtils.get(answerInfo, "title", ""));
                            ViewFindUtils.setTextFt(view, R.id.text_result_type, GsonUtils.get(answerInfo, "subTitle", ""));
                            ViewFindUtils.setTextFt(view, R.id.text_result_desc, GsonUtils.get(answerInfo, "description", ""));
                            ViewFindUtils.setTextFt(view, R.id.result_image, GsonUtils.get(answerInfo, "tips", ""));
                            // "color" must be a string Color.parseColor accepts, such as
                            // "#RRGGBB". Without it the texts are #333333.
                            ViewFindUtils.setTextColor(view, R.id.text_result_title, Color.parseColor(GsonUtils.get(answerInfo, "color", "#333333")));
                            ViewFindUtils.setTextColor(view, R.id.result_image, Color.parseColor(GsonUtils.get(answerInfo, "color", "#333333")));
                            initBarChart(nineType, statistics);

                            Type typeOfT = new TypeToken<List<String>>() {
                            }.getType();
                            // simpleContent is a JSON array of strings, and the TypeToken makes
                            // Gson build a List<String> for the adapter.
                            mResultContent.setAdapter(new ResultContentAdapter(activity, R.layout.activity_result_content, new Gson().fromJson(GsonUtils.getJsonArray(answerInfo, "simpleContent"), typeOfT)));

                            // The price in the unlock button comes from salePrice and shows 10
                            // when that field is absent.
                            ViewFindUtils.setTextFt(view, R.id.btn_unlock, "支付" + GsonUtils.get(unLockOnceGoodsInfo, "salePrice", "10") + "元查看本次测试详细报告");
                            // Exactly one of the detail button and the VIP/unlock layout is
                            // visible.
                            if (isOpenDetail(answerInfo)) {
                                ViewFindUtils.setVisible(activity, R.id.btn_detail, true);
                                ViewFindUtils.setVisible(activity, R.id.layout_unlock_vip, false);
                            } else {
                                ViewFindUtils.setVisible(activity, R.id.btn_detail, false);
                                ViewFindUtils.setVisible(activity, R.id.layout_unlock_vip, true);
                            }
                        } else {
                            mLoadingLayout.showText(GsonUtils.get(jsonObject, "message", getString(cn.drabevex.android.R.string.tips_no_network)), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onInitData();
                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mLoadingLayout.showText(throwable.getMessage(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onInitData();
                            }
                        });
                    }
                });

        // The banner ad is requested on every call, retries included, whether or not the result
        // request succeeds.
        new AdPlus().loadBannerAd(activity, ViewFindUtils.findView(view, R.id.layout_ad), null);
    }

    /**
     * Configures the chart and fills nine bars, one for each type 1 to 9, from the statistics keys
     * "1" to "9".
     */
    public void initBarChart(String nineType, JsonObject statistics) {
        mBarChart.getDescription().setEnabled(false);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.animateY(800);
        mBarChart.setViewPortOffsets(50, 30, 50, 80);

        mBarChart.getXAxis().setDrawGridLines(false);
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getXAxis().setLabelCount(9, false);
        mBarChart.getXAxis().setAxisLineColor(getResources().getColor(R.color.barchart_line));
        mBarChart.getXAxis().setTextColor(getResources().getColor(R.color.barchart_line));
        mBarChart.getXAxis().setTextSize(13);
        // Maps x values 1 to 9 to numbered labels and gives every other position an empty label,
        // so only the bar positions get text.
        mBarChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                if (value == 1) {
                    return "1号";
                } else if (value == 2) {
                    return "2号";
                } else if (value == 3) {
                    return "3号";
                } else if (value == 4) {
                    return "4号";
                } else if (value == 5) {
                    return "5号";
                } else if (value == 6) {
                    return "6号";
                } else if (value == 7) {
                    return "7号";
                } else if (value == 8) {
                    return "8号";
                } else if (value == 9) {
                    return "9号";
                } else {
                    return "";
                }
            }
        });

        mBarChart.getAxisLeft().setDrawGridLines(false);
        // The Y axis tops out 10 above the count for the user's own type. For example, statistics
        // {"4": 23} with nineType "4" gives a maximum of 33, and a missing key gives 10.
        mBarChart.getAxisLeft().setAxisMaximum(GsonUtils.get(statistics, nineType, 0) + 10);
        LogUtils.e(GsonUtils.get(statistics, nineType, 0) + "");
        mBarChart.getAxisLeft().setAxisMinimum(0f);
        mBarChart.getAxisLeft().setLabelCount(2, false);
        mBarChart.getAxisLeft().setDrawAxisLine(false);
        mBarChart.getAxisLeft().setDrawLabels(false);
        mBarChart.getAxisLeft().setAxisLineColor(getResources().getColor(R.color.barchart_line));
        mBarChart.getAxisLeft().setTextColor(getResources().getColor(R.color.barchart_line));
        mBarChart.getAxisLeft().setTextSize(DimenUtils.sp2px(activity, 4));
        mBarChart.getAxisRight().setEnabled(false);

        List<BarEntry> values = new ArrayList<>();
        // A missing key defaults to 1 rather than 0, so every type still gets a small bar.
        values.add(new BarEntry(1, GsonUtils.get(statistics, "1", 1)));
        values.add(new BarEntry(2, GsonUtils.get(statistics, "2", 1)));
        values.add(new BarEntry(3, GsonUtils.get(statistics, "3", 1)));
        values.add(new BarEntry(4, GsonUtils.get(statistics, "4", 1)));
        values.add(new BarEntry(5, GsonUtils.get(statistics, "5", 1)));
        values.add(new BarEntry(6, GsonUtils.get(statistics, "6", 1)));
        values.add(new BarEntry(7, GsonUtils.get(statistics, "7", 1)));
        values.add(new BarEntry(8, GsonUtils.get(statistics, "8", 1)));
        values.add(new BarEntry(9, GsonUtils.get(statistics, "9", 1)));

        BarDataSet set = new BarDataSet(values, "");
        BarData data = new BarData(set);
        data.setBarWidth(0.65f);
        data.setDrawValues(false);

        set.setHighlightEnabled(false);
        set.setValueTextSize(DimenUtils.sp2px(activity, 3));
        set.setValueTextColor(getResources().getColor(R.color.text_result_title));
        // There are five colours for nine bars, and the data set cycles them by index, so bars 6
        // to 9 reuse the first four.
        set.setColors(getResources().getColor(R.color.barchart_color_1), getResources().getColor(R.color.barchart_color_2), getResources().getColor(R.color.barchart_color_3), getResources().getColor(R.color.barchart_color_4), getResources().getColor(R.color.barchart_color_5));

        mBarChart.setData(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_detail) {
            // The detailed report is a server page opened in WebActivity and keyed only by
            // answerId.
            String url = EasyPreferences.getServerUrl(activity) + "/exam/testReport?answerId=" + mAnswerId;
            startActivity(new Intent(activity, WebActivity.class).putExtra("url", url).putExtra("title", "详细报告"));
        } else if (v.getId() == R.id.btn_vip) {
            startActivityForResult(new Intent(activity, UserVipInfoActivity.class).putExtra("canExchangeVip", "0"), REQUEST_CODE);
        } else if (v.getId() == R.id.btn_unlock) {
            // goodsId comes from the goods info loaded with the result, and defaults to empty.
            String goodsId = GsonUtils.get(unLockOnceGoodsInfo, "goodsId", "");
            LoadingDialogFragment.newInstance().text(cn.drabevex.android.R.string.tips_submitting).show(activity);
            UserVipHttpClient.vipUserOrderAdd(activity, goodsId, "1", "", "", new Consumer<JsonObject>() {
                @Override
                public void accept(JsonObject json) throws Throwable {
                    LoadingDialogFragment.dismissCurrent(activity);
                    // A null reply, or one without a code, only closes the dialog and shows no
                    // toast.
                    if (json == null || !json.has("code")) {
                        return;
                    }
                    ToastUtils.show(activity, GsonUtils.get(json, "message", ""));
                    // Only code 0 goes on to payment. The order fields are joined into a
                    // key=value&… string and passed to the payment activity, which is started by
                    // class name with request code 20081.
                    if (GsonUtils.get(json, "code", -1) == 0) {
                        JsonObject data = GsonUtils.getJsonObject(json, "data");
                        String orderPrefix = GsonUtils.get(data, "orderPrefix", "");
                        String orderId = GsonUtils.get(data, "orderId", "");
                        String subject = GsonUtils.get(data, "subject", "");
                        String body = GsonUtils.get(data, "body", "");
                        String payPrice = GsonUtils.get(data, "payPrice", "");
                        String actionParams = new Spanny().append("orderPrefix=").append(orderPrefix).append("&orderId=").append(orderId).append("&subject=").append(subject).append("&body=").append(body).append("&payPrice=").append(payPrice).toString();
                        EasyTypeAction.startAction(activity, "", "class", "cn.drabevex.android.pay.PayActivity", actionParams, "", "", 20081);
                    }
                }
            });
        } else if (v.getId() == R.id.btn_test) {
            // The same report page with t=test and the paperId from the answer record, or 0 when
            // that field is absent.
            String url = EasyPreferences.getServerUrl(activity) + "/exam/testReport?t=test&answerId=" + mAnswerId + "&paperId=" + GsonUtils.get(answerInfo, "paperId", "0");
            startActivity(new Intent(activity, WebActivity.class).putExtra("url", url).putExtra("title", "详细报告"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the inherited hasInit flag on every resume, including a return from the VIP or
        // payment screens.
        hasInit = false;
    }

    /**
     * The report is open when the store-verify flag is set, the user is VIP, storeId is non-empty
     * and not "0", or unlocked is "1". For example, a non-VIP user with storeId "0" and unlocked
     * "0" gets false.
     */
    private boolean isOpenDetail(JsonObject answerInfo) {
        return EasyPreferences.isStoreVerify(activity) || UserBaseUtils.isVip(activity) || (!TextUtils.isEmpty(GsonUtils.get(answerInfo, "storeId", "0")) && !"0".equals(GsonUtils.get(answerInfo, "storeId", "0"))) || "1".equals(GsonUtils.get(answerInfo, "unlocked", "0"));
    }

    /**
     * Renders each simpleContent string as one row in item_content.
     */
    public static class ResultContentAdapter extends CommonAdapter<String> {

        public ResultContentAdapter(EasyActivity activity, int layoutId, List<String> datas) {
            super(activity, layoutId, datas);
        }

        @Override
        public void convert(ViewHolder holder, String s, int position) {
            // Null or empty items give an empty row.
            if (!TextUtils.isEmpty(s)) {
                // Transparent leading characters act as an indent
                SpannableStringBuilder spannableString = new SpannableStringBuilder("缩进" + s + "。");
                // The span 0–2 covers exactly the two prefix characters. For example, "abc"
                // becomes a six-character string whose first two characters are transparent and
                // which ends with the added full stop.
                spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.setTextFt(R.id.item_content, spannableString);
            } else {
                holder.setTextFt(R.id.item_content, "");
            }
        }
    }
}
