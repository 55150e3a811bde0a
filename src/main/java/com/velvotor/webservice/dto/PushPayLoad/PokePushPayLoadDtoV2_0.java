/*
 * Holds version 2 of the poke payload, which adds a payload Type, a subject, a notification image,
 * an action button text, a notification action, a web view URL, a popup action and image, and a
 * product list to the fields of version 1. Data can be built empty and filled through setters, or
 * built at once through its fifteen-argument constructor.
 */
package com.velvotor.webservice.dto.PushPayLoad;

import com.velvotor.webservice.dto.ProductDto;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PokePushPayLoadDtoV2_0 {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.push-poke-v2+json; level=0";

    public enum LandingScreen{
        HOME,
        EVENT_SEARCH,
        EVENT_ACTIVITY_TYPE,
        LOCKER_FILTER
    }

    public enum NotificationActionType{
        SHOW_POPUP,
        SHOW_LANDING_SCREEN,
        SHOW_WEB_VIEW
    }

    /**
     * Holds the same two values as NotificationActionType but not SHOW_POPUP.
     */
    public enum PopupActionType{
        SHOW_LANDING_SCREEN,
        SHOW_WEB_VIEW
    }
    public enum Type{
        EVENT_SEARCH,
        PRODUCT_PROMO,
        LOCKER_FILTER,
        GENERAL
    }

    @Getter
    @Setter
    public static class Data{
        /**
         * Leaves products as an empty list and every other field null, for filling through
         * setters.
         */
        public Data(){

        }

        /**
         * Ten of the fifteen parameters are Strings, several of them next to each other, so
         * callers must keep this exact order. Products is assigned as given, so passing null
         * replaces the empty default list.
         */
        public Data(String selfRef,
                    String name,
                    Type type,
                    String subject,
                    String notificationMessage,
                    String notificationImageRef,
                    String actionButtonText,
                    NotificationActionType notificationAction,
                    String webViewUrl,
                    LandingScreen landingScreen,
                    PopupActionType popupAction,
                    String popupMessage,
                    String popupImageRef,
                    String eventSearchActivityTypeRef,
                    List<ProductDto> products) {
            this.selfRef = selfRef;
            this.name = name;
            this.type = type;
            this.subject = subject;
            this.notificationMessage = notificationMessage;
            this.notificationImageRef = notificationImageRef;
            this.actionButtonText = actionButtonText;
            this.notificationAction = notificationAction;
            this.webViewUrl = webViewUrl;
            this.landingScreen = landingScreen;
            this.popupAction = popupAction;
            this.popupMessage = popupMessage;
            this.popupImageRef = popupImageRef;
            this.eventSearchActivityTypeRef = eventSearchActivityTypeRef;
            this.products = products;
        }

        /**
         * Field initialisers run before constructor bodies, so this empty list remains only after
         * the no-arg constructor, until a setter replaces it.
         */
        private List<ProductDto> products = new ArrayList<>();

        private String selfRef;

        private String name;

        private Type type;

        private String subject;

        private String notificationMessage;

        private String notificationImageRef;

        private String actionButtonText;

        private NotificationActionType notificationAction;

        private String webViewUrl;

        private LandingScreen landingScreen;

        private PopupActionType popupAction;

        private String popupMessage;

        private String popupImageRef;

        private String eventSearchActivityTypeRef;
    }


}
