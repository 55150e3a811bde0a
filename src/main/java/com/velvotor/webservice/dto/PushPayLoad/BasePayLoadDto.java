/*
 * Builds the outer envelope of a push message: target registration ids plus a Data record holding
 * a PUSH_TYPE tag, an inner payload already encoded as JSON text, and the media type of that text.
 */
package com.velvotor.webservice.dto.PushPayLoad;

import java.util.List;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BasePayLoadDto {
    @Getter
    @Setter
    public static class Data{
        private PUSH_TYPE pushType;
        private String jsonEncodedDTO;
        private String DTOMediaType;

        public Data(PUSH_TYPE pushType, String jsonEncodedDTO, String DTOMediaType) {
            this.pushType = pushType;
            this.jsonEncodedDTO = jsonEncodedDTO;
            this.DTOMediaType = DTOMediaType;
        }

        public Data(){

        }
    }


    public enum PUSH_TYPE{
        POKE,
        EVENT_PROMOTION,
        WALL_COMMENT
    }

    public List<String> registration_ids;
    public Data data;

    /**
     * Lets an injection container create an empty envelope, with both public fields left null
     * until they are set.
     */
    @Inject
    public BasePayLoadDto() {
    }

    public BasePayLoadDto(List<String> registration_ids, Data data)
    {
        this.registration_ids = registration_ids;
        this.data = data;
    }
}
