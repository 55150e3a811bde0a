/*
 * Turns a poke push payload into notification text and the Intent that the notification opens. The
 * builder-based createPokeIntent parses the JSON payload, fills in the notification builder, and
 * wraps the Intent from the LocalPoke overload in a PendingIntent. That overload picks the target
 * activity and extras from the poke's notification action, popup action, landing screen and type.
 * For locker-filter pokes it also passes the poke's products to F7Manager.LockerRoomHelper as a
 * side effect.
 */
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
        // The parsed data feeds both the notification text and, wrapped in LocalPoke, the Intent
        // built below.
        PokePushPayLoadDtoV2_0.Data selectedPoke = new Gson().fromJson(iPayload, PokePushPayLoadDtoV2_0.Data.class);
        String messageToDisplay;

        // A message carried in the payload takes precedence over the message argument, which is
        // used only when the payload has none.
        if(selectedPoke.getNotificationMessage() != null) {
            messageToDisplay = selectedPoke.getNotificationMessage();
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
                PendingIntent.getActivity(context, iPayload.hashCode(), createPokeIntent(context, new LocalPoke(selectedPoke)),
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The action button appears only when the payload names its text, and it fires the same
        // PendingIntent as tapping the notification.
        if (selectedPoke.getActionButtonText() != null) {
            NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(R.color.transparent,
                    selectedPoke.getActionButtonText(), contentIntent);
            builder.addAction(actionBuilder.build());
        }

        // With FLAG_UPDATE_CURRENT, a later payload whose hashCode matches an existing pending
        // intent for an equal Intent replaces that intent's extras instead of creating a new one.
        return contentIntent;
    }

    public static Intent createPokeIntent(Context context, LocalPoke pPoke) {
        // These defaults hold unless a branch overrides them; an action that matches no case
        // returns the empty Intent, which has no target.
        Class<? extends ObtenexActivity> activityClass = HomeActivity.class;
        String webViewUrl = "";
        boolean showEvents = true;
        Intent intent = new Intent();

        Bundle bundleActivityType = new Bundle();
        
        Bundle bundleActionType = new Bundle();

        String popupTitle = "";
        String popupMessage = "";
        String imageRef = "";
        
        // Switching on a null notification action throws NullPointerException, so the poke must
        // carry one.
        switch(pPoke.getNotificationAction()){

	        case SHOW_POPUP:
	        	
	        	// A missing title, message or image ref becomes an empty string, so all three keys
	        	// are always written for popups and bundleActionType is always attached.
	        	if(pPoke.getSubject() != null) popupTitle = pPoke.getSubject();
	            if(pPoke.getPopupMessage() != null) popupMessage = pPoke.getPopupMessage();
	            if(pPoke.getPopupImageRef() != null) imageRef = pPoke.getPopupImageRef();
	            
	            if(pPoke.getPopupAction() != null) {
		            
	            	String action = pPoke.getPopupAction().toString();	         	
	            	
	            	bundleActionType.putString(EXTRAS_POPUP_ACTION, action);	            		            	
		            
		        	if(pPoke.getPopupAction() == PokePushPayLoadDtoV2_0.PopupActionType.SHOW_WEB_VIEW) {
		        		
		        		bundleActionType.putString(EXTRAS_WEB_URL, pPoke.getWebViewUrl());
		        	
		        	} else {		        			        		
		        		
		        		// For any popup action other than SHOW_WEB_VIEW, the landing screen must
		        		// be non-null, because its name is read here.
		        		bundleActionType.putString(EXTRAS_POPUP_LANDING_SCREEN, pPoke.getLandingScreen().toString());
		        	}

	            }
	            
	            bundleActionType.putString(EXTRAS_POPUP_TITLE, popupTitle);
	        	bundleActionType.putString(EXTRAS_POPUP_MSG, popupMessage);
	        	bundleActionType.putString(EXTRAS_IMAGE_REF, imageRef);
	        	// falls through to also set up the landing screen
	        	
	        case SHOW_LANDING_SCREEN:
	            // The enum names are matched by substring: a landing screen whose name contains
	            // ACTIVITY_TYPE supplies the activity type ref. Otherwise, a poke type containing
	            // LOCKER_FILTER picks the target activity and passes the products on.
	            if(pPoke.getLandingScreen().toString().contains("ACTIVITY_TYPE")){
	            	bundleActivityType.putString(EXTRAS_ACTIVITY_TYPE_REF, pPoke.getEventSearchActivityTypeRef());
	            } else if (pPoke.getType().toString().contains("LOCKER_FILTER")){
	            	if(pPoke.getNotificationAction() != null && 
	            	pPoke.getNotificationAction() == PokePushPayLoadDtoV2_0.NotificationActionType.SHOW_POPUP){
	            		activityClass = HomeActivity.class;
	            		
	            		// assign home as the activityClass
	            	}
	            	else{
	            		activityClass = LockerRoomActivity.class;
	            	}
	            	F7Manager.LockerRoomHelper.setProductsFromPoke(pPoke.getProducts());
	            }
	
	            // Only the HOME and LOCKER_FILTER landing screens turn showEvents off.
	            if (pPoke.getLandingScreen() == PokePushPayLoadDtoV2_0.LandingScreen.HOME
	                    || pPoke.getLandingScreen() == PokePushPayLoadDtoV2_0.LandingScreen.LOCKER_FILTER) {
	                showEvents = false;
	            }
	            intent = new Intent(context, activityClass);
	            intent.putExtra(NOTIFICATION_INTENT, true);
	            intent.putExtra(EXTRAS_IS_FROM_BACKGROUND, true);
	            intent.putExtra(EXTRAS_SELFREF, pPoke.getSelfRef());
	            intent.putExtra(EXTRAS_NAME, pPoke.getName());
	            intent.putExtra(EXTRAS_SHOW_EVENTS, showEvents);
	            // webViewUrl is still empty on this path. For a SHOW_POPUP poke whose popup action
	            // is SHOW_WEB_VIEW, the putExtras below replaces it with the poke's URL, because
	            // bundleActionType holds the same key and is merged later.
	            intent.putExtra(EXTRAS_WEB_URL, webViewUrl);
	            if (bundleActivityType.getString(EXTRAS_ACTIVITY_TYPE_REF) != null) {
	                    intent.putExtras(bundleActivityType);
	            }
	            // This bundle is empty for a plain SHOW_LANDING_SCREEN poke, since only the popup
	            // branch fills it.
	            if(!bundleActionType.isEmpty())
	            	intent.putExtras(bundleActionType);
	            break;
	            
	        case SHOW_WEB_VIEW:
	        	
	        	// Web view pokes skip the landing-screen logic and carry only the URL extra,
	        	// without the notification flags set above.
	        	activityClass = WebBrowserActivity.class;
	        	webViewUrl = pPoke.getWebViewUrl();
	        	
	            intent = new Intent(context, activityClass);
	            intent.putExtra(EXTRAS_WEB_URL, webViewUrl);
	            break;   
        }
        
        return intent;     
    }
}
