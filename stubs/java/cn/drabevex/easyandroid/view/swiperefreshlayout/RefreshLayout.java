// Stand-in for the maker's EasyAndroid library (not served anywhere): pull to refresh, load more.
package cn.drabevex.easyandroid.view.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that also asks for the next page when its list can't scroll further down.
 */
public class RefreshLayout extends SwipeRefreshLayout {
    private boolean loading = false;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(RecyclerView recyclerView, final OnLoadListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && !loading && !isRefreshing() && !view.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoad();
                }
            }
        });
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
