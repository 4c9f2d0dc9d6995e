// Stand-in for the maker's EasyAndroid library (not served anywhere): the title bar.
package cn.drabevex.easyandroid.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.drabevex.easyandroid.util.res.DimenUtils;

/**
 * A bar in the theme colour: the left layout (titlebar_left_layout) holds the left action, the
 * title sits in the middle and the right layout holds the right actions.
 */
public class TitleBar extends RelativeLayout {
    private final LinearLayout leftLayout;
    private final LinearLayout rightLayout;
    private final TextView titleView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, cn.drabevex.android.R.color.titlebar_background));
        leftLayout = new LinearLayout(context);
        leftLayout.setId(cn.drabevex.android.R.id.titlebar_left_layout);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        addView(leftLayout, leftParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightLayout, rightParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * START keeps the title at the left edge, anything else centres it; both centre it vertically.
     */
    public void setTitleGravity(int gravity) {
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        params.removeRule(CENTER_IN_PARENT);
        params.addRule(CENTER_VERTICAL);
        if ((gravity & Gravity.START) == Gravity.START) {
            params.addRule(ALIGN_PARENT_START);
        } else {
            params.addRule(CENTER_HORIZONTAL);
        }
        titleView.setLayoutParams(params);
    }

    public void setLeftAction(Action action) {
        leftLayout.removeAllViews();
        leftLayout.addView(action.createView(getContext(), 0));
    }

    /**
     * Puts the action at index of the right layout, its icon sizeDp square.
     */
    public void setRightAction(int index, int sizeDp, Action action) {
        rightLayout.addView(action.createView(getContext(), sizeDp), Math.min(index, rightLayout.getChildCount()));
    }

    public interface Action {
        View createView(Context context, int sizeDp);
    }

    /**
     * An action shown as its icon, or as its text when it has no icon.
     */
    public abstract static class AbstractAction implements Action {
        private final int drawable;
        private final String text;

        public AbstractAction(int drawable) {
            this.drawable = drawable;
            this.text = null;
        }

        public AbstractAction(String text) {
            this.drawable = 0;
            this.text = text;
        }

        public abstract void performAction(View view);

        @Override
        public View createView(Context context, int sizeDp) {
            View view;
            int padding = DimenUtils.dp2px(context, 12);
            if (drawable != 0) {
                ImageView image = new ImageView(context);
                image.setImageResource(drawable);
                int size = DimenUtils.dp2px(context, sizeDp > 0 ? sizeDp : 24);
                image.setLayoutParams(new LinearLayout.LayoutParams(size + 2 * padding, size));
                view = image;
            } else {
                TextView label = new TextView(context);
                label.setText(text);
                label.setTextColor(Color.WHITE);
                view = label;
            }
            view.setPadding(padding, 0, padding, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performAction(v);
                }
            });
            return view;
        }
    }

    /**
     * "返回": closes the activity.
     */
    public static class BackAction extends AbstractAction {
        private final Activity activity;

        public BackAction(Activity activity) {
            super("返回");
            this.activity = activity;
        }

        @Override
        public void performAction(View view) {
            activity.finish();
        }
    }
}
