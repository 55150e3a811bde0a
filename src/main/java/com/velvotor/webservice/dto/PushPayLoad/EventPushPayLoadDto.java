/*
 * Carries the inner payload for an event promotion push: a message, event and image references,
 * and the screen to open, with a fixed media-type string constant declared beside it.
 */
package com.velvotor.webservice.dto.PushPayLoad;

import lombok.Getter;
import lombok.Setter;

public class EventPushPayLoadDto {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.push-event-v1+json; level=0";

    @Getter
    @Setter
    public static class Data{
        private String message;
        private String eventRef;
        private String imageRef;
        private LandingScreen landingScreen;

        /**
         * The argument order puts landingScreen before imageRef, which differs from the field
         * order.
         */
        public Data(String message, String eventRef, LandingScreen landingScreen, String imageRef){
            this.message = message;
            this.eventRef = eventRef;
            this.landingScreen = landingScreen;
            this.imageRef = imageRef;
        }
    }

    public enum LandingScreen{
        EVENT,
    }
}
