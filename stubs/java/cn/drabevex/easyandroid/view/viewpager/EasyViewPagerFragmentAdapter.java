// Stand-in for the maker's EasyAndroid library (not served anywhere): one fragment per item.
package cn.drabevex.easyandroid.view.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyViewPagerFragmentAdapter<T> extends FragmentStatePagerAdapter {
    private List<T> items = new ArrayList<>();

    public EasyViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract Fragment getFragment(int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public T getRealItem(int position) {
        return items.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
