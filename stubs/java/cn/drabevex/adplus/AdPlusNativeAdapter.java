// Stand-in for the maker's ad library (no ad service here): a paging list with no ad rows.
package cn.drabevex.adplus;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.drabevex.easyandroid.EasyActivity;
import cn.drabevex.easyandroid.view.loadinglayout.LoadingLayout;
import cn.drabevex.easyandroid.view.recyclerview.baseadapter.CommonAdapter;
import cn.drabevex.easyandroid.view.swiperefreshlayout.RefreshLayout;

public abstract class AdPlusNativeAdapter<T> extends CommonAdapter<T> {
    public AdPlusNativeAdapter(EasyActivity activity, int adInterval, int layoutId, List<T> datas) {
        super(activity, layoutId, datas);
    }

    public void setAdPageItems(Activity activity, LoadingLayout loadingLayout, RefreshLayout refreshLayout, RecyclerView recyclerView, int code, String message, List<T> items, int page, View.OnClickListener retry) {
        setPageItems(activity, loadingLayout, refreshLayout, recyclerView, code, message, items, page, retry);
    }
}
