// Stand-in for the maker's EasyAndroid library (not served anywhere): the list dialog.
package cn.drabevex.easyandroid.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog listing items; a tap hands its index to the listener and closes the dialog.
 */
public class EasyAlertDialogFragment extends DialogFragment {
    public interface OnClickListener {
        void onClick(EasyAlertDialogFragment dialog, int which);
    }

    private String[] items;
    private OnClickListener listener;

    public static EasyAlertDialogFragment newInstance() {
        return new EasyAlertDialogFragment();
    }

    public EasyAlertDialogFragment items(String[] items, OnClickListener listener) {
        this.items = items;
        this.listener = listener;
        return this;
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "EasyAlertDialogFragment");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick(EasyAlertDialogFragment.this, which);
            }
        }).create();
    }
}
