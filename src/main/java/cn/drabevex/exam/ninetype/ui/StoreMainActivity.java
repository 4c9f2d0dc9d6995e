/*
 * Fetches the signed-in user's store by user id, keeps a successful reply in mStoreInfo and
 * renders it with showStore, which starts a second request for the store's QR code. Error replies
 * and failures show their message on the loading layout, with a tap that reruns onInitData. The
 * setting button opens StoreSettingActivity, passing the current store as JSON only when hasStore
 * holds. A RESULT_OK from that screen reruns onInitData so the shown data is reloaded. hasStore is
 * the single test for a real store and drives both rendering and what the button sends.
 */
package cn.drabevex.exam.ninetype.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.eventbus.bean.EasyObjectEvent;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.util.image.GlideUtils;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.entity.StoreInfo;
import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;
import cn.drabevex.exam.ninetype.util.NineTypeUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The signed-in user's store (enterprise edition): its settings, membership and QR code. The
 * setting button edits the store, or creates one when the user has none.
 */
public class StoreMainActivity extends EasyActivity {
    /**
     * Tags the setting screen's request so onActivityResult reloads only for its result; the value
     * only has to differ from other request codes this activity uses.
     */
    private static final int REQUEST_CODE_SETTING = 10003;
    private LoadingLayout mLoading;
    /**
     * Null until the first successful load and replaced on every reload; hasStore, showStore and
     * the setting button all read it.
     */
    private StoreInfo mStoreInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_main);

        mLoading = ViewFindUtils.findView(activity, R.id.loading_layout);

        TitleBar titleBar = ViewFindUtils.findView(activity, R.id.titlebar);
        titleBar.setTitle(R.string.text_enterprise_edition);
        titleBar.setLeftAction(new TitleBar.BackAction(activity));

        ViewFindUtils.setOnClickListener(activity, R.id.btn_store_setting, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StoreSettingActivity.class);
                // Without a store the setting screen creates one.
                if (hasStore()) {
                    // A press before the first load finishes finds mStoreInfo null, so hasStore is
                    // false, no extra is sent and the setting screen opens in create mode.
                    intent.putExtra("storeInfo", new Gson().toJson(mStoreInfo));
                }
                // Started for a result so that onActivityResult can reload after the setting
                // screen saves.
                startActivityForResult(intent, REQUEST_CODE_SETTING);
            }
        });
    }

    @Override
    public void onInitData() {
        mLoading.showLoadingText("");
        NineTypeHttpClient.getStoreInfo(activity, UserBaseUtils.getCurUser(activity).getUserId()).observeToEasyObject(StoreInfo.class).subscribe(new Consumer<EasyObjectEvent<StoreInfo>>() {
            @Override
            public void accept(EasyObjectEvent<StoreInfo> event) throws Throwable {
                // Only code 0 counts as success; any other code shows the server's message, and
                // tapping it runs the whole load again.
                if (event.code == 0) {
                    mLoading.hide();
                    // The reply may hold a store whose id is empty or "0"; showStore then shows
                    // the create prompt instead of store details.
                    mStoreInfo = event.data;
                    showStore();
                } else {
                    mLoading.showText(event.message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onInitData();
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // Transport failures show the exception's message, with the same tap-to-retry as
                // an error reply.
                mLoading.showText(throwable.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInitData();
                    }
                });
            }
        });
    }

    /**
     * The same empty-or-"0" rule as NineTypeHttpClient.setStoreInfo.
     */
    private boolean hasStore() {
        // For example, a null mStoreInfo, a storeId of "" or a storeId of "0" each count as no
        // store; any other non-empty id counts as a store.
        return mStoreInfo != null && !TextUtils.isEmpty(mStoreInfo.getStoreId()) && !"0".equals(mStoreInfo.getStoreId());
    }

    private void showStore() {
        // Without a store there is no id to ask a QR code for, so this branch returns before the
        // QR request and only changes the name text and button label.
        if (!hasStore()) {
            ViewFindUtils.setText(activity, R.id.store_name, "您还没有门店，请先创建门店");
            ViewFindUtils.setText(activity, R.id.btn_store_setting, R.string.text_title_create_store);
            return;
        }
        ViewFindUtils.setText(activity, R.id.store_name, mStoreInfo.getStoreName());
        ViewFindUtils.setText(activity, R.id.btn_store_setting, R.string.text_store_setting);
        // The label follows the same rule as StoreSettingActivity: professional for any other id.
        int paperName = NineTypeUtils.PAPERID_CHILD.equals(mStoreInfo.getDefaultPaperId()) ? R.string.question_type_child
                : (NineTypeUtils.PAPERID_COMMON.equals(mStoreInfo.getDefaultPaperId()) ? R.string.question_type_universal : R.string.question_type_professional);
        ViewFindUtils.setText(activity, R.id.quesion_version, "默认测试：" + getString(paperName));
        ViewFindUtils.setText(activity, R.id.expire_time, "会员到期：" + mStoreInfo.getVipExpireAt());
        ViewFindUtils.setText(activity, R.id.remain_qty, "剩余次数：" + mStoreInfo.getVipComboTimesLeft());

        // Requested on every showStore call, so each reload after a setting change fetches the QR
        // code again.
        NineTypeHttpClient.storeQRCode(activity, mStoreInfo.getStoreId()).observeToJson().subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject json) throws Throwable {
                JsonObject data = GsonUtils.getJsonObject(json, "data");
                // A reply without a code reads -1 and takes the message branch; on code 0, link
                // and qrCodeUrl each default to an empty string when absent.
                if (GsonUtils.get(json, "code", -1) == 0) {
                    ViewFindUtils.setText(activity, R.id.store_qrcode_text, GsonUtils.get(data, "link", ""));
                    GlideUtils.with(activity).load(GsonUtils.get(data, "qrCodeUrl", "")).into(ViewFindUtils.findView(activity, R.id.store_qrcode_image));
                } else {
                    ViewFindUtils.setText(activity, R.id.store_qrcode_text, GsonUtils.get(json, "message", ""));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // A failed QR request reuses the link text view for the error message and leaves
                // the image unchanged.
                ViewFindUtils.setText(activity, R.id.store_qrcode_text, throwable.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; leaving the setting screen any other way keeps the data already
        // shown.
        if (requestCode == REQUEST_CODE_SETTING && resultCode == Activity.RESULT_OK) {
            onInitData();
        }
    }
}
