/*
 * Fetches web service answers, reads each into its DTO with Gson, and checks that writing it back
 * gives equal JSON. It then takes the first event of a listing and checks that validate for PUT
 * refuses costs of the wrong form.
 */
package com.velvotor.webservice.dto;

import com.fizzbuzz.vroom.dto.HttpMethod;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.obtenex.suspension_trainer.AppTest;

import org.junit.Test;

import static com.obtenex.suspension_trainer.AppSteps.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class DtoRoundTripTest extends AppTest {

    /** The stand-in server's answer read into the DTO and written back by Gson: nothing lost. */
    private static <T> T roundTrip(String path, Class<T> dto) throws Exception {
        String sent = fetch(path);
        T read = new Gson().fromJson(sent, dto);
        // Parsed JSON trees are compared, not strings, so whitespace and key order don't matter. A
        // field the DTO lacks is dropped on the way back and makes the trees differ. The path
        // names the failing answer.
        assertEquals(path, JsonParser.parseString(sent), JsonParser.parseString(new Gson().toJson(read)));
        return read;
    }

    @Test
    public void serverAnswersRoundTripAndCostIsChecked() throws Exception {
        roundTrip("workout_applications/android/suspension_trainer", WorkoutApplicationDto.class);
        roundTrip("training_programs/suspension_basics", TrainingProgramDeepDto_v2_2.class);
        roundTrip("trending_app_list/android", TrendingAppListPublicDto.class);
        roundTrip("product_profiles/", ProductProfilesPublicV1_1Dto.class);
        roundTrip("product_profiles/home_gym", ProductProfilePublicDeepDto_v1_1.class);
        roundTrip("product_profiles/home_gym/groups/trainers", ProductProfileGroupProductsPublicDto.class);
        // get(0) needs the listing, asked for at most two events, to hold at least one.
        EventDto event = roundTrip("event_listing/?location_lat=45.5195&location_long=-122.6802"
                + "&location_proximity=50&page_size=2", EventListingV2_1Dto.class).getEvents().get(0);

        // The untouched event must pass first, so each later refusal is due to the cost alone.
        event.validate(HttpMethod.PUT);
        // no currency code; more decimals than the currency has
        for (String cost : new String[] { "25.00", "USD 25.001" }) {
            event.setCost(cost);
            try {
                event.validate(HttpMethod.PUT);
                // Reached only when validate accepts the cost. The catch takes only
                // IllegalArgumentException, so any other exception also fails the test.
                fail(cost);
            } catch (IllegalArgumentException refused) {
            }
        }
    }
}
