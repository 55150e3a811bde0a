package com.obtenex.suspension_trainer.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.ObtenexActivity;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.LockerRoomActivity;
import com.obtenex.suspension_trainer.activity.WebBrowserActivity;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.LocalPoke;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;
import com.google.gson.Gson;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushHelper {

    public static final String EXTRAS_SELFREF = "selfRef";
    public static final String EXTRAS_NAME = "name";
    public static final String EXTRAS_SHOW_EVENTS = "showEvents";
    public static final String EXTRAS_WEB_URL = "webViewUrl";
    public static final String NOTIFICATION_INTENT = "notification_intent";
    public static final String EXTRAS_IS_FROM_BACKGROUND = "isFromBackground";
    public static final String EXTRAS_ACTIVITY_TYPE_REF = "activityTypeRef";
    public static final String EXTRAS_POPUP_ACTION = "popupAction";
    public static final String EXTRAS_IMAGE_REF = "imageRef";
    public static final String EXTRAS_POPUP_MSG = "popupMessage";
    public static final String EXTRAS_POPUP_TITLE = "popupTitle";
    public static final String EXTRAS_POPUP_LANDING_SCREEN = "popupLandingScreen";

    private static final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    public static PendingIntent createPokeIntent(
            Context context, NotificationCompat.Builder builder, String message, String iPayload) {
        PokePushPayLoadDtoV2_0.Data mSelectedPoke = new Gson().fromJson(iPayload, PokePushPayLoadDtoV2_0.Data.class);
        String messageToDisplay;

        if(mSelectedPoke.getNotificationMessage() != null) {
            messageToDisplay = mSelectedPoke.getNotificationMessage();
        } else {
            messageToDisplay = message;
        }                                                              

        builder.setContentTitle("Obtenex")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(messageToDisplay)) // Moves text into the
                                                                   // expanded layout
                .setContentText(messageToDisplay);

        // The payload gives each poke's intent a request code of its own, so an earlier
        // notification still opens its own poke.
        PendingIntent contentIntent =
                PendingIntent.getActivity(context, iPayload.hashCode(), createPokeIntent(context, new LocalPoke(mSelectedPoke)),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        if (mSelectedPoke.getActionButtonText() != null) {
            NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(R.color.transparent,
                    mSelectedPoke.getActionButtonText(), contentIntent);
            builder.addAction(actionBuilder.build());
        }

        return contentIntent;
    }

    public static Intent createPokeIntent(Context context, LocalPoke pPushPayLoad) {
        Class<? extends ObtenexActivity> pActivityClass = HomeActivity.class;
        String webViewUrl = "";
        boolean showEvents = true;
        Intent intent = new Intent();

        Bundle bundleActivityType = new Bundle();
        
        Bundle bundleActionType = new Bundle();

        String popupTitle = "";
        String popupMessage = "";
        String imageRef = "";
        
        switch(pPushPayLoad.getNotificationAction()){

	        case SHOW_POPUP:
	        	
	        	if(pPushPayLoad.getSubject() != null) popupTitle = pPushPayLoad.getSubject();
	            if(pPushPayLoad.getPopupMessage() != null) popupMessage = pPushPayLoad.getPopupMessage();
	            if(pPushPayLoad.getPopupImageRef() != null) imageRef = pPushPayLoad.getPopupImageRef();
	            
	            if(pPushPayLoad.getPopupAction() != null) {
		            
	            	String action = pPushPayLoad.getPopupAction().toString();	         	
	            	
	            	bundleActionType.putString(EXTRAS_POPUP_ACTION, action);	            		            	
		            
		        	if(pPushPayLoad.getPopupAction() == PokePushPayLoadDtoV2_0.PopupActionType.SHOW_WEB_VIEW) {
		        		
		        		bundleActionType.putString(EXTRAS_WEB_URL, pPushPayLoad.getWebViewUrl());
		        	
		        	} else {		        			        		
		        		
		        		bundleActionType.putString(EXTRAS_POPUP_LANDING_SCREEN, pPushPayLoad.getLandingScreen().toString());
		        	}

	            }
	            
	            bundleActionType.putString(EXTRAS_POPUP_TITLE, popupTitle);
	        	bundleActionType.putString(EXTRAS_POPUP_MSG, popupMessage);
	        	bundleActionType.putString(EXTRAS_IMAGE_REF, imageRef);
	        	// falls through to also set up the landing screen
	        	
	        case SHOW_LANDING_SCREEN:
	            if(pPushPayLoad.getLandingScreen().toString().contains("ACTIVITY_TYPE")){
	            	bundleActivityType.putString(EXTRAS_ACTIVITY_TYPE_REF, pPushPayLoad.getEventSearchActivityTypeRef());
	            } else if (pPushPayLoad.getType().toString().contains("LOCKER_FILTER")){
	            	if(pPushPayLoad.getNotificationAction() != null && 
	            	pPushPayLoad.getNotificationAction() == PokePushPayLoadDtoV2_0.NotificationActionType.SHOW_POPUP){
	            		pActivityClass = HomeActivity.class;
	            		
	            		// assign home as the pActivityClasss
	            	}
	            	else{
	            		pActivityClass = LockerRoomActivity.class;
	            	}
	            	F7Manager.LockerRoomHelper.setProductsFromPoke(pPushPayLoad.getProducts());
	            }
	
	            if (pPushPayLoad.getLandingScreen() == PokePushPayLoadDtoV2_0.LandingScreen.HOME
	                    || pPushPayLoad.getLandingScreen() == PokePushPayLoadDtoV2_0.LandingScreen.LOCKER_FILTER) {
	                showEvents = false;
	            }
	            intent = new Intent(context, pActivityClass);
	            intent.putExtra(NOTIFICATION_INTENT, true);
	            intent.putExtra(EXTRAS_IS_FROM_BACKGROUND, true);
	            intent.putExtra(EXTRAS_SELFREF, pPushPayLoad.getSelfRef());
	            intent.putExtra(EXTRAS_NAME, pPushPayLoad.getName());
	            intent.putExtra(EXTRAS_SHOW_EVENTS, showEvents);
	            intent.putExtra(EXTRAS_WEB_URL, webViewUrl);
	            if (bundleActivityType.getString(EXTRAS_ACTIVITY_TYPE_REF) != null) {
	                    intent.putExtras(bundleActivityType);
	            }
	            if(!bundleActionType.isEmpty())
	            	intent.putExtras(bundleActionType);
	            break;
	            
	        case SHOW_WEB_VIEW:
	        	
	        	pActivityClass = WebBrowserActivity.class;
	        	webViewUrl = pPushPayLoad.getWebViewUrl();
	        	
	            intent = new Intent(context, pActivityClass);
	            intent.putExtra(EXTRAS_WEB_URL, webViewUrl);
	            break;   
        }
        
        return intent;     
    }
}
