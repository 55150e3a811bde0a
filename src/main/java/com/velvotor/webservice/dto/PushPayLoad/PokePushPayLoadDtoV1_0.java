/*
 * Holds version 1 of the poke payload: the sender reference and name, the notification text, popup
 * title and message, and which landing screen to open, with its own media-type string constant.
 */
package com.velvotor.webservice.dto.PushPayLoad;

import lombok.Getter;
import lombok.Setter;

public class PokePushPayLoadDtoV1_0 {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.push-poke-v1+json; level=0";
    public enum LandingScreen{
        HOME,
        SEARCH,
        ACTIVITY_TYPE
    }

    @Getter
    @Setter
    public static class Data{
        private String selfRef;
        private String name;
        private String message;
        private String popupTitle;
        private String popupMessage;
        private LandingScreen landingScreen;
        /**
         * Stored beside landingScreen, and nothing here checks it against the chosen screen.
         */
        private String landingScreenActivityTypeRef;

        public Data(String selfRef,
                    String name,
                    String message,
                    String popupTitle,
                    String popupMessage,
                    LandingScreen landingScreen,
                    String landingScreenActivityTypeRef) {
            this.selfRef = selfRef;
            this.name = name;
            this.message = message;
            this.popupTitle = popupTitle;
            this.popupMessage = popupMessage;
            this.landingScreen = landingScreen;
            this.landingScreenActivityTypeRef = landingScreenActivityTypeRef;
        }
    }


}
