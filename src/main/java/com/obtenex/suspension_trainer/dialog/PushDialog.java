package com.obtenex.suspension_trainer.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.LockerRoomActivity;
import com.obtenex.suspension_trainer.activity.ObtenexActivity;
import com.obtenex.suspension_trainer.activity.WebBrowserActivity;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;

/**
 * The popup of a poke opened from a notification. Without a popup action it only has a button
 * that closes it. With one, its action button opens the poke's web page (SHOW_WEB_VIEW) or its
 * landing screen, and the negative button closes it.
 */
public class PushDialog extends FitDialog {

    private String mPopupAction;
    private String mLandingScreen;
    private String mWebViewUrl;
    private String mTitle;

    /**
     * negBtnCaption is null when there is no popup action, which hides the negative button.
     * landingScreen is a PokePushPayLoadDtoV2_0.LandingScreen name, set for the SHOW_LANDING_SCREEN
     * action; webViewUrl is set only for the SHOW_WEB_VIEW action.
     */
    public static PushDialog newInstance(ObtenexActivity activity, String title, String message,
                                         String actionBtnCaption, String negBtnCaption, String imageRef,
                                         String popupAction, String landingScreen, String webViewUrl) {
        final PushDialog dialog = new PushDialog();
        dialog.mTitle = title;
        dialog.mPopupAction = popupAction;
        dialog.mLandingScreen = landingScreen;
        dialog.mWebViewUrl = webViewUrl;

        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setImage(imageRef);
        dialog.setPositiveButton(actionBtnCaption, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.onActionClicked();
            }
        });
        dialog.setNegativeButton(negBtnCaption, dialog.createDismissClickListener());
        dialog.setOnDismissListener(activity);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields set by newInstance are not saved, so the dialog is kept across configuration
        // changes instead of being rebuilt empty.
        setRetainInstance(true);
    }

    private void onActionClicked() {
        Intent intent = null;
        if (mPopupAction.contains(PokePushPayLoadDtoV2_0.PopupActionType.SHOW_WEB_VIEW.toString())) {
            // Null when the URL is empty.
            intent = WebBrowserActivity.createIntentWithoutLoadingImage(getActivity(), mTitle, mWebViewUrl);
        } else if (mPopupAction.contains(PokePushPayLoadDtoV2_0.PopupActionType.SHOW_LANDING_SCREEN.toString())) {
            intent = createLandingScreenIntent(PokePushPayLoadDtoV2_0.LandingScreen.valueOf(mLandingScreen));
        }

        if (intent != null) {
            startActivity(intent);
        }
        dismiss();
    }

    /**
     * The locker room opens on the poke's products, which PushHelper stored when it built the
     * notification. Every other landing screen is the home screen, on the events list unless it is
     * HOME; an open home screen is brought back to the front and gets the intent in onNewIntent.
     */
    private Intent createLandingScreenIntent(PokePushPayLoadDtoV2_0.LandingScreen landingScreen) {
        Intent intent;
        if (landingScreen == PokePushPayLoadDtoV2_0.LandingScreen.LOCKER_FILTER) {
            intent = new Intent(getActivity(), LockerRoomActivity.class);
            intent.putExtra(PushHelper.EXTRAS_IS_FROM_BACKGROUND, true);
        } else {
            intent = new Intent(getActivity(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra(PushHelper.EXTRAS_SHOW_EVENTS, landingScreen != PokePushPayLoadDtoV2_0.LandingScreen.HOME);
        }
        return intent;
    }
}
