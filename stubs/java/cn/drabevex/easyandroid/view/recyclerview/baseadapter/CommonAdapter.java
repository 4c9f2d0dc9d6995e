// Stand-in for the maker's EasyAndroid library (not served anywhere): a paging list adapter.
package cn.drabevex.easyandroid.view.recyclerview.baseadapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.util.ToastUtils;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.swiperefreshlayout.RefreshLayout;

/**
 * Rows of one layout, each filled by {@link #convert}. Pages come through {@link #setPageItems}.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected EasyActivity activity;
    private final int layoutId;
    private final List<T> datas;
    private int page = 0;

    public CommonAdapter(EasyActivity activity, int layoutId) {
        this(activity, layoutId, new ArrayList<T>());
    }

    public CommonAdapter(EasyActivity activity, int layoutId, List<T> datas) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    /**
     * The last page loaded, 0 before any.
     */
    public int getPage() {
        return page;
    }

    /**
     * Page 1 replaces the rows, a later page adds to them. A failed or empty page 1 shows the
     * message on the loading layout, tapping it retries; a failed later page only toasts it.
     */
    public void setPageItems(Activity activity, LoadingLayout loadingLayout, RefreshLayout refreshLayout, RecyclerView recyclerView, int code, String message, List<T> items, int page, View.OnClickListener retry) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
        boolean empty = items == null || items.isEmpty();
        if (code != 0 || (page == 1 && empty)) {
            String text = code != 0 && !TextUtils.isEmpty(message) ? message : "暂无数据";
            if (page == 1) {
                datas.clear();
                notifyDataSetChanged();
                loadingLayout.showText(text, retry);
            } else {
                ToastUtils.show(activity, text);
            }
            return;
        }
        loadingLayout.hide();
        if (page == 1) {
            datas.clear();
        }
        if (!empty) {
            datas.addAll(items);
            this.page = page;
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
