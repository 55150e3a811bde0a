package com.obtenex.suspension_trainer.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.obtenex.suspension_trainer.R;

/**
 * Asks the user to turn location services on. The answer goes to the host activity, which must
 * implement LocationServicesDialogListener: the positive button is meant to open the location
 * settings, the negative one to go on without a location.
 */
public class LocationServicesDialog extends FitDialog {

    public interface LocationServicesDialogListener {
        void onDialogPositiveClick();

        void onDialogNegativeClick();
    }

    public static LocationServicesDialog newInstance(FragmentActivity activity) {
        LocationServicesDialog dialog = new LocationServicesDialog();
        dialog.setTitle(activity.getString(R.string.location_services_title));
        dialog.setMessage(activity.getString(R.string.location_services_message));
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps title and message across configuration changes, as FitDialog does not save them.
        setRetainInstance(true);

        // The listener is the current host, read at click time, so a recreated activity gets the
        // answer.
        setPositiveButton(getString(R.string.location_services_positive), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LocationServicesDialogListener) getActivity()).onDialogPositiveClick();
                dismiss();
            }
        });
        setNegativeButton(getString(R.string.location_services_negative), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LocationServicesDialogListener) getActivity()).onDialogNegativeClick();
                dismiss();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Backing out of the dialog is a refusal.
        ((LocationServicesDialogListener) getActivity()).onDialogNegativeClick();
    }
}
