// Stand-in for the maker's EasyAndroid library (not served anywhere): the loading dialog.
package cn.drabevex.easyandroid.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A spinner with a text; one at a time per activity, closed by {@link #dismissCurrent}.
 */
public class LoadingDialogFragment extends DialogFragment {
    private static final String TAG = "LoadingDialogFragment";
    private int textResId;

    public static LoadingDialogFragment newInstance() {
        return new LoadingDialogFragment();
    }

    public LoadingDialogFragment text(int resId) {
        textResId = resId;
        return this;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), TAG);
    }

    public static void dismissCurrent(FragmentActivity activity) {
        Fragment current = activity.getSupportFragmentManager().findFragmentByTag(TAG);
        if (current instanceof DialogFragment) {
            ((DialogFragment) current).dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setMessage(textResId == 0 ? "" : getString(textResId));
        return dialog;
    }
}
