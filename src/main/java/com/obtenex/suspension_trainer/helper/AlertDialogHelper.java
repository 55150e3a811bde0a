package com.obtenex.suspension_trainer.helper;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.obtenex.suspension_trainer.fragment.AlertDialogFragment;

/**
 * Shows the app's standard message dialogs.
 */
public class AlertDialogHelper {

    private static final String NO_NETWORK_MESSAGE =
            "No network connection. Please connect to the internet and try again.";
    private static final String TAG_NO_NETWORK_DIALOG = "no_network_dialog";

    /**
     * Tells the user there is no network connection. The listener is called when the dialog is
     * dismissed with its OK button.
     */
    public static void showNoNetworkDialog(FragmentActivity activity, DialogInterface.OnDismissListener dismissListener) {
        AlertDialogFragment.AlertDialogFragmentHelper.newInstance(NO_NETWORK_MESSAGE, dismissListener)
                .show(activity.getSupportFragmentManager(), TAG_NO_NETWORK_DIALOG);
    }
}
