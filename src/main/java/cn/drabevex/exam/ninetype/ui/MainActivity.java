/*
 * Home screen that shows the app logo, a description and a list of test papers returned by
 * NineTypeHttpClient.init. onCreate styles the title bar, wires up a user button and the paper
 * rows, and loads a banner ad. onInitData then requests the init data: on code 0 it fills in the
 * logo, description and list, and on any other result it shows the message with a retry. The user
 * button and a paper tap both show PolicyAgreementDialog first and open UserActivity or
 * QuestionSplashActivity only from its onAgreeed callback.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.drabevex.adplus.AdPlus;
import cn.drabevex.adplus.AdPlusUtils;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.eventbus.bean.EasyObjectEvent;
import cn.drabevex.easyandroid.ui.EasyMainActivity;
import cn.drabevex.easyandroid.util.image.GlideUtils;
import cn.drabevex.easyandroid.util.res.DimenUtils;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.CommonAdapter;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.ViewHolder;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.entity.InitBean;
import cn.drabevex.exam.ninetype.entity.Paper;
import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;
import cn.drabevex.exam.ninetype.view.PolicyAgreementDialog;

import io.reactivex.rxjava3.functions.Consumer;

public class MainActivity extends EasyMainActivity {
    private LoadingLayout mLoadingLayout;
    private RecyclerView mRecyclerView;
    private CommonAdapter<Paper> mAdapter;
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showExitDialog = true;

        setContentView(R.layout.activity_main);

        mTitleBar = ViewFindUtils.findView(activity, R.id.titlebar);
        mRecyclerView = ViewFindUtils.findView(activity, R.id.recycler_view);
        mLoadingLayout = ViewFindUtils.findView(activity, R.id.loading_layout);

        mTitleBar.setTitle(R.string.app_name);
        mTitleBar.setTitleGravity(Gravity.START|Gravity.CENTER_VERTICAL);
        // Hides the title bar's left area, so the title becomes its leftmost element.
        ViewFindUtils.setVisibility(mTitleBar, cn.drabevex.android.R.id.titlebar_left_layout, View.GONE);
        // The cast requires the title view's parent to be a RelativeLayout. The 15dp left margin
        // then keeps the start-aligned title away from the screen edge.
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) mTitleBar.getTitleView().getLayoutParams();
        titleLayoutParams.leftMargin = DimenUtils.dp2px(activity, 15);
        mTitleBar.getTitleView().setTypeface(null, Typeface.BOLD);
        // The size is given in pixels converted from 8sp, so it still follows the user's font
        // scale.
        mTitleBar.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.sp2px(activity, 8));
        mTitleBar.setRightAction(0, 25, new TitleBar.AbstractAction(R.drawable.ic_action_user) {
            @Override
            public void performAction(View view) {
                PolicyAgreementDialog.showPolicyDialog(activity, new PolicyAgreementDialog.PolicyCallBack() {
                    @Override
                    public void onAgreeed() {
                        // canExchangeVip is always sent as "0" from this screen.
                        startActivityForResult(new Intent(activity, UserActivity.class).putExtra("canExchangeVip", "0"));
                    }
                });
            }
        });

        setThemeColor(R.id.activity_main_layout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new CommonAdapter<Paper>(activity, R.layout.activity_main_item) {
            @Override
            public void convert(final ViewHolder holder, final Paper paper, int position) {
                // Shows the ic_nine_type1 drawable until the paper's icon has loaded.
                GlideUtils.with(activity).load(paper.getIcon()).placeholder(R.drawable.ic_nine_type1).into(holder.findView(R.id.item_image));
                holder.setTextFt(R.id.item_title, paper.getPaperTitle());
                holder.setTextFt(R.id.item_desc, paper.getPaperDesc());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PolicyAgreementDialog.showPolicyDialog(activity, new PolicyAgreementDialog.PolicyCallBack() {
                            @Override
                            public void onAgreeed() {
                                // Only the paperId is passed on to QuestionSplashActivity.
                                startActivityForResult(new Intent(activity, QuestionSplashActivity.class).putExtra("paperId", paper.getPaperId()));
                            }
                        });
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        AdPlusUtils.setDebugEnable(activity, true);
        // The banner goes into the tool_vibrator_ad_layout container, which is looked up under the
        // inherited view field; the third argument is null.
        new AdPlus().loadBannerAd(activity, ViewFindUtils.findView(view, R.id.tool_vibrator_ad_layout), null);
    }


    @Override
    public void onInitData() {
        mLoadingLayout.showLoadingText("");
        NineTypeHttpClient.init(activity).observeToEasyObject(InitBean.class).subscribe(new Consumer<EasyObjectEvent<InitBean>>() {
            @Override
            public void accept(EasyObjectEvent<InitBean> easyObjectEvent) throws Throwable {
                // Only code 0 counts as success; any other code shows the server message with a
                // retry.
                if (easyObjectEvent.code == 0) {
                    mLoadingLayout.hide();
                    // Uses the same placeholder as the paper rows while the logo loads.
                    GlideUtils.with(activity).load(easyObjectEvent.data.logo).placeholder(R.drawable.ic_nine_type1).into(ViewFindUtils.findView(activity, R.id.logo));
                    SpannableStringBuilder spanString = new SpannableStringBuilder(easyObjectEvent.data.description);
                    // The span end of 2 requires a description at least two characters long; with
                    // a shorter one, setSpan throws.
                    spanString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);// make the first two characters transparent
                    ViewFindUtils.setTextFt(activity, R.id.desc, spanString);
                    // The whole paper list is passed as page 1, with no refresh layout and no
                    // retry listener, so this screen has no paging.
                    mAdapter.setPageItems(activity, mLoadingLayout, null, mRecyclerView, easyObjectEvent.code, easyObjectEvent.message, easyObjectEvent.data.getPaperList(), 1, null);
                } else {
                    mLoadingLayout.showText(easyObjectEvent.message, new View.OnClickListener() {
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
                // A failure reaching this consumer shows the exception message, and tapping it
                // reruns onInitData from the loading state.
                mLoadingLayout.showText(throwable.getMessage(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onInitData();
                    }
                });
            }
        });
    }
}
