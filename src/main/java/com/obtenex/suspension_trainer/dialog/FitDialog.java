/*
 * Base for dialogs whose title, message and up to two buttons are set through setters and laid
 * into a custom layout when the fragment builds its dialog. onCreateDialog calls buildDialog,
 * which reads the fields at that moment, so the setters must run before the dialog is created. The
 * values live only in fields, so they outlast a configuration change only when the instance is
 * retained.
 */
package com.obtenex.suspension_trainer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;

import net.frakbot.imageviewex.ImageViewNext;

public abstract class FitDialog extends DialogFragment {

    private String mTitle;
    private String mText;
    private String mPosText;
    private String mNegText;
    private String mImageUrl;

    private View.OnClickListener mPosClicker;
    private View.OnClickListener mNegClicker;

    private DialogInterface.OnDismissListener mOnDismissListener;
    private ImageViewNext mImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return buildDialog().create();
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the dialog from being
        // dismissed when the view is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The outside listener is optional and hears about the dismiss after the fragment itself
        // has handled it.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    public AlertDialog.Builder buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View dialogLayout = getActivity().getLayoutInflater().inflate(R.layout.dialog_new, null);
        mImage = (ImageViewNext) dialogLayout.findViewById(R.id.poke_image);

        TextView posButton = (TextView) dialogLayout.findViewById(R.id.positive_click);
        TextView negButton = (TextView) dialogLayout.findViewById(R.id.negative_click);

        // Supplying text without a listener, or a listener without text, leaves the button as the
        // layout declares it.
        if (mPosText != null && mPosClicker != null) {
            posButton.setVisibility(View.VISIBLE);
            posButton.setText(mPosText);
            posButton.setOnClickListener(mPosClicker);
        }
        if (mNegText != null && mNegClicker != null) {
            negButton.setVisibility(View.VISIBLE);
            negButton.setText(mNegText);
            negButton.setOnClickListener(mNegClicker);
        }

        // A null title hides the title view, while the body text is set even when the message is
        // null.
        if (mTitle != null) {
            ((TextView) dialogLayout.findViewById(R.id.title)).setText(mTitle);
        } else {
            dialogLayout.findViewById(R.id.title).setVisibility(View.GONE);
        }
        ((TextView) dialogLayout.findViewById(R.id.body)).setText(mText);
        builder.setView(dialogLayout);

        return builder;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setMessage(String text) {
        mText = text;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        mPosText = text;
        mPosClicker = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        mNegText = text;
        mNegClicker = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public void setImage(String url) {
        mImageUrl = url;

    }

    public View.OnClickListener createDismissClickListener() {
        // Buttons here use plain view listeners that do not close the dialog, so a button meant to
        // close it needs this listener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }

        };
    }
}
