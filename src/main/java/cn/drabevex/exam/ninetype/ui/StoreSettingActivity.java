/*
 * Lets the user create a store or edit an existing one, then sends the store's settings to the
 * server. onCreate reads an optional "storeInfo" JSON extra into mStoreInfo. That field picks the
 * title and tells onInitData whether to fill the form from saved values. The submit handler checks
 * the name, then posts the name field, six switches and mDefaultPaperId through
 * NineTypeHttpClient.setStoreInfo. mDefaultPaperId is shared state: onInitData and the paper
 * chooser dialog both overwrite it, and submit sends whatever it holds at that moment.
 */
package cn.drabevex.exam.ninetype.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.dialog.EasyAlertDialogFragment;
import cn.drabevex.easyandroid.eventbus.bean.EasyObjectEvent;
import cn.drabevex.easyandroid.util.BundleUtils;
import cn.drabevex.easyandroid.util.ToastUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.entity.StoreInfo;
import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;
import cn.drabevex.exam.ninetype.util.NineTypeUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class StoreSettingActivity extends EasyActivity {
    /**
     * Null in create mode, and submit then sends an empty store id.
     */
    private StoreInfo mStoreInfo;
    /**
     * Paper id sent on submit. It starts as the professional paper so a new store defaults to it,
     * which matches the label onInitData shows when there is no mStoreInfo.
     */
    private String mDefaultPaperId = NineTypeUtils.PAPERID_PROFESSIONAL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_setting);

        TitleBar titleBar = ViewFindUtils.findView(this, R.id.titlebar);
        titleBar.setLeftAction(new TitleBar.BackAction(activity));

        // A missing extra yields the default "", which selects create mode and leaves mStoreInfo
        // null.
        String storeInfoData = BundleUtils.getExtra(getIntent(), "storeInfo", "");
        if(!TextUtils.isEmpty(storeInfoData)) {
            mStoreInfo = GsonUtils.fromJson(storeInfoData, StoreInfo.class);
            titleBar.setTitle(R.string.text_title_store_setting);
        } else {
            titleBar.setTitle(R.string.text_title_create_store);
        }

        ViewFindUtils.setOnClickListener(this, R.id.btn_submit, new View.OnClickListener(){
            public void onClick(View v) {
                // Only an empty name is rejected; a name made only of spaces passes
                // TextUtils.isEmpty and is sent.
                if(TextUtils.isEmpty(((EditText) ViewFindUtils.findView(activity, R.id.store_name)).getText())) {
                    ToastUtils.show(activity, R.string.text_error_store_name_empty);
                    return;
                }
                // An existing store sends its own id, while a new store sends "".
                String storeId = mStoreInfo == null ? "" : mStoreInfo.getStoreId();
                String storeName = ((EditText) ViewFindUtils.findView(activity, R.id.store_name)).getText().toString();
                // Each switch is encoded as "1" when checked and "0" otherwise, the same strings
                // onInitData compares against to restore them.
                String needName = ((Switch) ViewFindUtils.findView(activity, R.id.switch_name)).isChecked() ? "1" : "0";
                String needPhone = ((Switch) ViewFindUtils.findView(activity, R.id.switch_phone)).isChecked() ? "1" : "0";
                String needEmail = ((Switch) ViewFindUtils.findView(activity, R.id.switch_email)).isChecked() ? "1" : "0";
                String needAge = ((Switch) ViewFindUtils.findView(activity, R.id.switch_age)).isChecked() ? "1" : "0";
                String needSex = ((Switch) ViewFindUtils.findView(activity, R.id.switch_sex)).isChecked() ? "1" : "0";
                String needReferrer = ((Switch) ViewFindUtils.findView(activity, R.id.switch_referrer)).isChecked() ? "1" : "0";
                NineTypeHttpClient.setStoreInfo(activity, storeId, storeName, mDefaultPaperId,
                        needName, needPhone, needEmail, needAge, needSex, needReferrer)
                        .observeToEasyObject(Object.class)
                        .subscribe(new Consumer<EasyObjectEvent<Object>>() {
                            @Override
                            public void accept(EasyObjectEvent<Object> event) throws Throwable {
                                // The server message is shown for every reply, but only code 0
                                // returns RESULT_OK and closes the screen. Any other code leaves
                                // the form open so the user can change it and submit again.
                                ToastUtils.show(activity, event.message);
                                if(event.code == 0) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                // A failed request shows the exception message and leaves the
                                // activity open.
                                ToastUtils.show(activity, throwable.getMessage());
                            }
                        });
            }
        });
        ViewFindUtils.setOnClickListener(activity, R.id.btn_question_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Array order fixes the index mapping below: 0 is child, 1 is universal (stored as
                // PAPERID_COMMON), 2 is professional.
                final String[] types = new String[]{getString(R.string.question_type_child), getString(R.string.question_type_universal), getString(R.string.question_type_professional)};
                EasyAlertDialogFragment.newInstance().items(types, new EasyAlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(EasyAlertDialogFragment dialog, int which) {
                        if(which == 0) {
                            mDefaultPaperId = NineTypeUtils.PAPERID_CHILD;
                            ViewFindUtils.setText(activity, R.id.quesion_version, R.string.question_type_child);
                        } else if(which == 1) {
                            mDefaultPaperId = NineTypeUtils.PAPERID_COMMON;
                            ViewFindUtils.setText(activity, R.id.quesion_version, R.string.question_type_universal);
                        } else {
                            mDefaultPaperId = NineTypeUtils.PAPERID_PROFESSIONAL;
                            ViewFindUtils.setText(activity, R.id.quesion_version, R.string.question_type_professional);
                        }
                    }
                }).show(activity);
            }
        });
    }

    @Override
    public void onInitData() {
        super.onInitData();
        if(mStoreInfo != null) {
            ViewFindUtils.setText(activity, R.id.store_name, mStoreInfo.getStoreName());
            // The label is derived from the saved paper id; any value other than the child or
            // common id, null included, shows as professional.
            if(NineTypeUtils.PAPERID_CHILD.equals(mStoreInfo.getDefaultPaperId())) {
                ViewFindUtils.setText(activity, R.id.quesion_version, R.string.question_type_child);
            } else if(NineTypeUtils.PAPERID_COMMON.equals(mStoreInfo.getDefaultPaperId())) {
                ViewFindUtils.setText(activity, R.id.quesion_version, R.string.question_type_universal);
            } else {
                ViewFindUtils.setText(activity, R.id.quesion_version, R.string.question_type_professional);
            }

            // The saved id is copied as is. A store whose id is neither child nor common keeps
            // that id on resubmit even though the label reads professional, unless the user picks
            // a paper in the dialog. The switches below are checked only for the exact string "1";
            // any other value, null included, leaves them unchecked.
            mDefaultPaperId = mStoreInfo.getDefaultPaperId();
            ((Switch) ViewFindUtils.findView(activity, R.id.switch_name)).setChecked("1".equals(mStoreInfo.getNeedName()));
            ((Switch) ViewFindUtils.findView(activity, R.id.switch_phone)).setChecked("1".equals(mStoreInfo.getNeedPhone()));
            ((Switch) ViewFindUtils.findView(activity, R.id.switch_email)).setChecked("1".equals(mStoreInfo.getNeedEmail()));
            ((Switch) ViewFindUtils.findView(activity, R.id.switch_age)).setChecked("1".equals(mStoreInfo.getNeedAge()));
            ((Switch) ViewFindUtils.findView(activity, R.id.switch_sex)).setChecked("1".equals(mStoreInfo.getNeedSex()));
            ((Switch) ViewFindUtils.findView(activity, R.id.switch_referrer)).setChecked("1".equals(mStoreInfo.getNeedReferrer()));
        } else {
            // Create mode shows the label for the professional default already held in
            // mDefaultPaperId.
            ViewFindUtils.setText(activity, R.id.quesion_version, R.string.question_type_professional);
        }
    }
}
