// Stand-in for the maker's EasyAndroid library (not served anywhere): the base fragment.
package cn.drabevex.easyandroid;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base fragment whose string arguments are set with {@link #put}; {@link #activity} is the host.
 */
public class EasyFragment extends Fragment {
    protected Bundle bundle;
    protected EasyActivity activity;

    public EasyFragment put(String key, String value) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(key, value);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (EasyActivity) context;
    }

    public void setThemeColor(int id) {
        activity.setThemeColor(id);
    }
}
