package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.Toast;

/**
 * Shows short messages to the user.
 */
public class ToastHelper {

    /**
     * Shows the text in a standard toast for the given duration (Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG). The inflater is the caller's and is not needed for the standard view.
     */
    public static void showToast(Activity activity, LayoutInflater inflater, String text, int duration) {
        Toast.makeText(activity, text, duration).show();
    }
}
