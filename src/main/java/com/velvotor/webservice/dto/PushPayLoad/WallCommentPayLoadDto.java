/*
 * Carries the inner payload for a wall comment push: the event and occurrence it belongs to, the
 * captain's names and image reference, and the comment text, with a fixed media-type string
 * constant.
 */
package com.velvotor.webservice.dto.PushPayLoad;

import lombok.Getter;
import lombok.Setter;

public class WallCommentPayLoadDto {
    public static final String MEDIA_TYPE = "application/vnd.obtenex.push-wall-comment-v2+json; level=0";

    @Getter
    @Setter
    public static class Data{
        private String eventRef;
        private String eventOccurrenceRef;
        private String captainFirstName;
        private String captainLastName;
        private String captainImageRef;
        private String comment;

        /**
         * All six parameters are Strings, so the compiler cannot catch swapped arguments, and
         * their order follows the field order.
         */
        public Data(String eventRef,String eventOccurrenceRef,String captainFirstName, String captainLastName, String captainImageRef,
        String comment){
            this.eventRef=eventRef;
            this.eventOccurrenceRef=eventOccurrenceRef;
            this.captainFirstName=captainFirstName;
            this.captainLastName=captainLastName;
            this.captainImageRef=captainImageRef;
            this.comment=comment;
        }
    }
}
