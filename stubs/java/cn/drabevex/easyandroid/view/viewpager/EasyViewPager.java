// Stand-in for the maker's EasyAndroid library (not served anywhere): a pager that can be locked.
package cn.drabevex.easyandroid.view.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class EasyViewPager extends ViewPager {
    private boolean scrollable = true;

    public EasyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The stand-in keeps the pager's own scroll timing, whatever the duration.
     */
    public void initPagerScroller(int duration) {
    }

    /**
     * When false, swipes are ignored; setCurrentItem still changes pages.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }
}
