// Stand-in for the maker's EasyAndroid library (not served anywhere): a list row.
package cn.drabevex.easyandroid.view.recyclerview.baseadapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) itemView.findViewById(id);
    }

    public ViewHolder setTextFt(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text == null ? "" : text);
        return this;
    }

    public ViewHolder setTextColor(int id, int color) {
        ((TextView) findView(id)).setTextColor(color);
        return this;
    }

    public ViewHolder setVisible(int id, boolean visible) {
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
