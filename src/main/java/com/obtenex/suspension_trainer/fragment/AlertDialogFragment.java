/*
 * A one-button message dialog built on FitDialog, created through the static helper's factories
 * and closed by its OK button.
 */
package com.obtenex.suspension_trainer.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.dialog.FitDialog;

public class AlertDialogFragment extends FitDialog {

    /**
     * Every overload funnels into the message-and-listener form. The resource-id forms first
     * resolve the string from the given activity, and the listener may be null.
     */
    public static class AlertDialogFragmentHelper {
        public static AlertDialogFragment newInstance(FragmentActivity activity, int messageResourceId) {

            return newInstance(activity.getString(messageResourceId));
        }

        public static AlertDialogFragment newInstance(FragmentActivity activity, int messageResourceId,
                DialogInterface.OnDismissListener onDismissListener) {
            return newInstance(activity.getString(messageResourceId), onDismissListener);
        }

        public static AlertDialogFragment newInstance(String message) {
            return newInstance(message, null);
        }

        public static AlertDialogFragment newInstance(String message, DialogInterface.OnDismissListener onDismissListener) {
            AlertDialogFragment frag = new AlertDialogFragment();
            frag.setMessage(message);
            frag.setOnDismissListener(onDismissListener);

            return frag;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the message and listener fields through a configuration
        // change, and makes FitDialog's onDestroyView keep the dialog showing.
        this.setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // FitDialog shows the button only when both text and listener are non-null. Its buttons
        // do not dismiss by themselves, so the listener dismisses.
        setPositiveButton(getActivity().getString(R.string.dialog_ok), createDismissClickListener());
        // buildDialog reads the button fields, so it has to come after the setPositiveButton call
        // above.
        AlertDialog.Builder builder = this.buildDialog();

        builder.setCancelable(false);
        return builder.create();
    }
}
