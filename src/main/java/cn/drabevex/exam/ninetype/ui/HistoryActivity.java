/*
 * Screen that lists the signed-in user's past test results in pages of 20, with pull-to-refresh
 * and load-more. onInitData parses assets/result.json into mResultData and then, if the device is
 * online, calls onRefresh, which loads page 1; onLoad asks for the adapter's page plus one.
 * getData fetches one page through NineTypeHttpClient.getHistorys and passes either the rows or
 * the failure to the adapter's setAdPageItems, along with the loading, refresh and list views.
 * Each row takes its display text and color from mResultData, and tapping a row opens
 * ResultActivity for that answer.
 */
package cn.drabevex.exam.ninetype.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.drabevex.adplus.AdPlusNativeAdapter;
import cn.drabevex.android.user.UserBaseUtils;
import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.bind.ViewFindUtils;
import cn.drabevex.easyandroid.util.NetworkUtils;
import cn.drabevex.easyandroid.util.file.FileUtils;
import cn.drabevex.easyandroid.util.gson.GsonUtils;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.ViewHolder;
import cn.drabevex.easyandroid.view.swiperefreshlayout.OnLoadListener;
import cn.drabevex.easyandroid.view.swiperefreshlayout.RefreshLayout;
import cn.drabevex.easyandroid.view.titlebar.TitleBar;
import cn.drabevex.exam.ninetype.R;
import cn.drabevex.exam.ninetype.http.NineTypeHttpClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends EasyActivity implements SwipeRefreshLayout.OnRefreshListener, OnLoadListener {
    private TitleBar mTitleBar;
    private RefreshLayout mRefreshLayout;
    private LoadingLayout mLoading;
    private RecyclerView mRecyclerView;
    private HistoryAdapter mAdapter;
    /**
     * Parsed from assets/result.json and keyed by nineType value; convert reads each row's text
     * and color from it. It must be filled before any page arrives, which onInitData ensures by
     * parsing the file before it requests data.
     */
    private JsonObject mResultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        mTitleBar = ViewFindUtils.findView(activity, R.id.titlebar);
        mRefreshLayout = ViewFindUtils.findView(activity, R.id.refresh_layout);
        mLoading = ViewFindUtils.findView(activity, R.id.loading_layout);
        mRecyclerView = ViewFindUtils.findView(activity, R.id.swipe_target);

        mTitleBar.setTitle(getString(R.string.text_history_record));
        mTitleBar.setLeftAction(new TitleBar.BackAction(this));

        mAdapter = new HistoryAdapter(this, R.layout.activity_history_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadListener(mRecyclerView, this);
    }

    @Override
    public void onInitData() {
        // Read again from assets on every call, including each retry.
        mResultData = GsonUtils.fromJson(FileUtils.readAssetsFile(activity, "result.json"), JsonObject.class);

        if (NetworkUtils.isConnected(this)) {
            mLoading.showLoadingText("");
            onRefresh();
        } else {
            // When offline, shows the no-network message; tapping it runs this whole method again.
            mLoading.showText(getString(cn.drabevex.android.R.string.tips_no_network), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onInitData();
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    @Override
    public void onLoad() {
        // The next page number comes from the adapter: if it reports page 2, this requests page 3.
        getData(mAdapter.getPage() + 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the inherited hasInit flag on every resume, including the return from
        // ResultActivity.
        hasInit = false;
    }

    public void getData(int page) {
        // Sends empty keyword and storeId values, the signed-in user's id and a page size of 20.
        NineTypeHttpClient.getHistorys(activity, "", "", UserBaseUtils.getCurUser(activity).getUserId(), page, 20).observeToJson()
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Throwable {
                        // Gson needs the full generic type, captured by this anonymous TypeToken
                        // subclass, to build a List<JsonObject> from the data array.
                        Type listType = new TypeToken<List<JsonObject>>() {
                        }.getType();
                        // A missing code becomes -1 and a missing message becomes an empty string
                        // before the adapter sees them. The adapter's retry click reruns
                        // onInitData, which starts again from page 1.
                        mAdapter.setAdPageItems(activity, mLoading, mRefreshLayout, mRecyclerView, GsonUtils.get(jsonObject, "code", -1), GsonUtils.get(jsonObject, "message", ""), new Gson().fromJson(GsonUtils.getJsonArray(jsonObject, "data"), listType), page, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onInitData();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // A failed request reaches the adapter as code -1 with the exception
                        // message, a null list and the same page number, so one path handles both
                        // outcomes.
                        mAdapter.setAdPageItems(activity, mLoading, mRefreshLayout, mRecyclerView, -1, throwable.getMessage(), null, page, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onInitData();
                            }
                        });
                    }
                });
    }

    public class HistoryAdapter extends AdPlusNativeAdapter<JsonObject> {

        public HistoryAdapter(EasyActivity activity, int resId) {
            super(activity, 0, resId, new ArrayList<JsonObject>());
        }

        @Override
        public void convert(ViewHolder holder, JsonObject data, int position) {
            // A null row is skipped, which leaves the recycled view's previous content in place.
            if (data == null) {
                return;
            }
            String nineType = GsonUtils.get(data, "nineType", "");
            // The row's nineType string is the key into mResultData; the matching object supplies
            // tips, color, title and subTitle.
            JsonObject nineTypeData = GsonUtils.getJsonObject(mResultData, nineType);
            holder.setTextFt(R.id.item_image, GsonUtils.get(nineTypeData, "tips", ""));
            // The color entry must be a string that Color.parseColor accepts, such as "#FF8800".
            holder.setTextColor(R.id.item_image, Color.parseColor(GsonUtils.get(nineTypeData, "color", "")));
            // Shown as the title followed by the subTitle in parentheses, for example "A(B)".
            holder.setTextFt(R.id.item_title, GsonUtils.get(nineTypeData, "title", "") + "(" + GsonUtils.get(nineTypeData, "subTitle", "") + ")");
            holder.setTextColor(R.id.item_title, Color.parseColor(GsonUtils.get(nineTypeData, "color", "")));
            holder.setTextFt(R.id.item_question_name, GsonUtils.get(data, "paperTitle", ""));
            holder.setTextFt(R.id.item_time, GsonUtils.get(data, "createTime", ""));
            // A storeId that is neither empty nor "0" shows only the store tag, even when the row
            // is unlocked. Otherwise, an unlocked value of "1" shows only the unlock tag, and any
            // other row shows neither tag.
            if (!TextUtils.isEmpty(GsonUtils.get(data, "storeId", "")) && !"0".equals(GsonUtils.get(data, "storeId", ""))) {
                holder.setVisible(R.id.item_store_tag, true);
                holder.setVisible(R.id.item_unlock_tag, false);
            } else if("1".equals(GsonUtils.get(data, "unlocked", "0"))){
                holder.setVisible(R.id.item_store_tag, false);
                holder.setVisible(R.id.item_unlock_tag, true);
            }else{
                holder.setVisible(R.id.item_store_tag, false);
                holder.setVisible(R.id.item_unlock_tag, false);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing answerId or paperId is sent as "0", and a missing storeId as an
                    // empty string.
                    startActivity(new Intent(activity, ResultActivity.class).putExtra("answerId", GsonUtils.get(data, "answerId", "0")).putExtra("paperId", GsonUtils.get(data, "paperId", "0")).putExtra("storeId", GsonUtils.get(data, "storeId", "")));
                }
            });
        }
    }
}
