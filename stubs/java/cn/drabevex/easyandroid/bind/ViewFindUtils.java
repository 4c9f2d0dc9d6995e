// Stand-in for the maker's EasyAndroid library (not served anywhere): view look-up helpers.
package cn.drabevex.easyandroid.bind;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Finds a view by id under an activity or a view and sets it up; a missing view is skipped.
 */
public class ViewFindUtils {
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    public static <T extends View> T findView(Activity activity, int id) {
        return findView(activity.getWindow().getDecorView(), id);
    }

    public static void setOnClickListener(View root, int id, View.OnClickListener listener) {
        View view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setOnClickListener(Activity activity, int id, View.OnClickListener listener) {
        setOnClickListener(activity.getWindow().getDecorView(), id, listener);
    }

    public static void setVisibility(View root, int id, int visibility) {
        View view = findView(root, id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisible(Activity activity, int id, boolean visible) {
        setVisibility(activity.getWindow().getDecorView(), id, visible ? View.VISIBLE : View.GONE);
    }

    public static void setTag(View root, int id, Object tag) {
        View view = findView(root, id);
        if (view != null) {
            view.setTag(tag);
        }
    }

    public static void setText(View root, int id, CharSequence text) {
        TextView view = findView(root, id);
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    public static void setText(Activity activity, int id, CharSequence text) {
        setText(activity.getWindow().getDecorView(), id, text);
    }

    public static void setText(Activity activity, int id, int resId) {
        setText(activity, id, activity.getString(resId));
    }

    /**
     * Same as setText: the text, or "" for null.
     */
    public static void setTextFt(View root, int id, CharSequence text) {
        setText(root, id, text);
    }

    public static void setTextFt(View root, int id, int resId) {
        setText(root, id, root.getContext().getString(resId));
    }

    public static void setTextFt(Activity activity, int id, CharSequence text) {
        setText(activity, id, text);
    }

    public static void setTextColor(View root, int id, int color) {
        TextView view = findView(root, id);
        if (view != null) {
            view.setTextColor(color);
        }
    }
}
