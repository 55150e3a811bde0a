package com.obtenex.suspension_trainer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;

/**
 * Asks for the address to email a product to. The field starts with the last address used, and a
 * sent address is kept for next time. An empty address is refused and the dialog stays open.
 */
public class EmailDialog extends DialogFragment {

    public interface OnDialogButtonClicked {
        void onPositiveButtonClicked(ProductWithGroupRef product, String email);

        void onNegativeButtonClicked();
    }

    private ProductWithGroupRef mProduct;
    private OnDialogButtonClicked mListener;

    public void setProduct(ProductWithGroupRef product) {
        mProduct = product;
    }

    public void setListener(OnDialogButtonClicked listener) {
        mListener = listener;
    }

    /**
     * Called by the host when it goes away; the buttons then only close the dialog.
     */
    public void removeListener() {
        mListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The buttons are plain views, so a tap does not dismiss by itself and an empty address
        // can leave the dialog open.
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_email, null);
        final EditText emailText = (EditText) dialogLayout.findViewById(R.id.dialog_email_address);
        emailText.setText(F7Manager.PrefsHelper.getLockerRoomEmailTo());

        dialogLayout.findViewById(R.id.dialog_email_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailText.getText().toString().trim();
                if (email.isEmpty()) {
                    emailText.setError(getString(R.string.dialog_email_empty_address));
                    return;
                }
                F7Manager.PrefsHelper.setLockerRoomEmailTo(email);
                if (mListener != null) {
                    mListener.onPositiveButtonClicked(mProduct, email);
                }
                dismiss();
            }
        });

        dialogLayout.findViewById(R.id.dialog_email_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onNegativeButtonClicked();
                }
                dismiss();
            }
        });

        builder.setView(dialogLayout);
        return builder.create();
    }
}
