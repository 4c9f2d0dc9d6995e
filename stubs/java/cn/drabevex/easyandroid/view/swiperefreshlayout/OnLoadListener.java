// Stand-in for the maker's EasyAndroid library (not served anywhere): load-more callback.
package cn.drabevex.easyandroid.view.swiperefreshlayout;

public interface OnLoadListener {
    void onLoad();
}
