// Stand-in for the app's web service, the server behind R.string.api_url (a server that cannot be
// had): a small HTTP server on this machine's loopback serving the endpoints of the app's Retrofit
// interfaces from the JSON files in stubs/webservice/data.
package com.velvotor.webservice.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves the endpoints that the Retrofit interfaces of TrainingProgramHelper, SearchEventsHelper,
 * UserHelper, LockerRoomHelper and TrendingAppsHelper name, from the JSON files in
 * stubs/webservice/data (on the test class path under webservice/):
 * <ul>
 * <li>GET /v1/workout_applications/android/{id}, /v1/training_programs/{id},
 * /v1/trending_app_list/{platform}: the stored item whose selfRef is the request's URL</li>
 * <li>GET /v1/event_listing/?user|location_lat&amp;location_long, location_proximity (miles),
 * cursor_start, page_size: the events whose place lies within the radius, a page at a time</li>
 * <li>GET, POST /v1/users/ (?device_id=), GET, PUT /v1/users/{id}: users are kept in memory</li>
 * <li>GET /v1/product_profiles/, /v1/product_profiles/{id}, /v1/product_profiles/{id}/groups/{gid}</li>
 * </ul>
 * Unknown ids answer 404. Tests start it with {@link #start(int)} and stop it with {@link #stop()}.
 */
public class WebServiceStandIn implements HttpHandler {

    public static final int DEFAULT_PORT = 8089;
    private static final double EARTH_RADIUS_MILES = 3958.8;
    private static final int MAX_DEFAULT_PRODUCTS = 3;

    private static WebServiceStandIn sRunning;

    private final Logger mLogger = LoggerFactory.getLogger("webservice.standin");
    private final Gson mGson = new Gson();
    private final String mBaseUrl;
    private final HttpServer mServer;

    private final JsonArray mWorkoutApplications = readData("workout_applications.json");
    private final JsonArray mTrainingPrograms = readData("training_programs.json");
    private final JsonArray mTrendingAppLists = readData("trending_app_lists.json");
    private final JsonArray mActivityTypes = readData("activity_types.json");
    private final JsonArray mPlaces = readData("places.json");
    private final JsonArray mEvents = readData("events.json");
    private final JsonArray mEventOccurrences = readData("event_occurrences.json");
    private final JsonArray mProductProfiles = readData("product_profiles.json");

    // users by selfRef, in creation order
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<String, JsonObject>();
    private int mLastUserId = 1000;

    private WebServiceStandIn(int port) throws IOException {
        mBaseUrl = "http://localhost:" + port;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this);
        mServer.start();
        mLogger.info("web service stand-in listening on " + mBaseUrl);
    }

    /**
     * Starts the server on the loopback address at the given port, or returns the one running.
     */
    public static synchronized WebServiceStandIn start(int port) throws IOException {
        if (sRunning == null) {
            sRunning = new WebServiceStandIn(port);
        }
        return sRunning;
    }

    /**
     * Stops the server and forgets its users; a later start begins afresh.
     */
    public void stop() {
        synchronized (WebServiceStandIn.class) {
            mServer.stop(0);
            if (sRunning == this) {
                sRunning = null;
            }
        }
        mLogger.info("web service stand-in stopped");
    }

    /**
     * Starts the server on DEFAULT_PORT; it serves until the process ends.
     */
    public static void main(String[] args) throws IOException {
        start(DEFAULT_PORT);
    }

    // REQUESTS //////////////////////////////////////////////////////

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        mLogger.info(method + " " + exchange.getRequestURI());
        try {
            // "/v1/users/1001" gives "", "v1", "users", "1001"
            String[] segments = path.split("/");
            String resource = segments.length > 2 && segments[1].equals("v1") ? segments[2] : "";
            String url = mBaseUrl + path;

            if (resource.equals("workout_applications")) {
                sendFound(exchange, findBySelfRef(mWorkoutApplications, url));
            } else if (resource.equals("training_programs")) {
                sendFound(exchange, findBySelfRef(mTrainingPrograms, url));
            } else if (resource.equals("trending_app_list")) {
                sendFound(exchange, findBySelfRef(mTrendingAppLists, url));
            } else if (resource.equals("event_listing")) {
                sendFound(exchange, eventListing(parseQuery(exchange.getRequestURI().getRawQuery())));
            } else if (resource.equals("users") && segments.length == 3 && method.equals("POST")) {
                sendJson(exchange, 201, createUser(readBody(exchange)));
            } else if (resource.equals("users") && segments.length == 3) {
                sendJson(exchange, 200, findUsers(parseQuery(exchange.getRequestURI().getRawQuery()).get("device_id")));
            } else if (resource.equals("users") && method.equals("PUT")) {
                if (updateUser(url, readBody(exchange))) {
                    exchange.sendResponseHeaders(204, -1);
                    exchange.close();
                } else {
                    sendFound(exchange, null);
                }
            } else if (resource.equals("users")) {
                sendFound(exchange, findUser(url));
            } else if (resource.equals("product_profiles") && segments.length == 3) {
                sendJson(exchange, 200, productProfiles());
            } else if (resource.equals("product_profiles") && segments.length == 4) {
                sendFound(exchange, productProfile(segments[3]));
            } else if (resource.equals("product_profiles") && segments.length == 6 && segments[4].equals("groups")) {
                sendFound(exchange, productGroupProducts(segments[3], segments[5]));
            } else {
                sendFound(exchange, null);
            }
        } catch (RuntimeException e) {
            mLogger.error("request failed", e);
            sendError(exchange, 500, e.toString());
        }
    }

    // EVENT LISTING /////////////////////////////////////////////////

    /**
     * The point and radius come from location_lat, location_long and location_proximity, or, when
     * no point is given, from the first event zone of the user (location_proximity, when given,
     * overrides the zone's radius); null when the user is unknown. The events whose place lies
     * within the radius, nearest first, are paged from cursor_start (default 0) by page_size
     * (default: all), with their places, occurrences and activity types; nextPageRef is the same
     * query with the next cursor, absent on the last page.
     */
    private JsonObject eventListing(Map<String, String> query) throws IOException {
        String proximity = query.get("location_proximity");
        double centreLat;
        double centreLng;
        double radius;
        if (query.containsKey("location_lat")) {
            centreLat = Double.parseDouble(query.get("location_lat"));
            centreLng = Double.parseDouble(query.get("location_long"));
            radius = Double.parseDouble(proximity);
        } else {
            JsonObject user = findUser(query.get("user"));
            if (user == null) {
                return null;
            }
            JsonObject zone = user.getAsJsonArray("eventZones").get(0).getAsJsonObject();
            JsonObject centre = zone.getAsJsonObject("center");
            centreLat = centre.get("latitude").getAsDouble();
            centreLng = centre.get("longitude").getAsDouble();
            // the app sends its zones' radius in miles
            radius = proximity != null ? Double.parseDouble(proximity)
                    : zone.getAsJsonObject("radius").get("value").getAsDouble();
        }

        // the events within the radius, nearest first
        final Map<JsonObject, Double> distances = new HashMap<JsonObject, Double>();
        List<JsonObject> found = new ArrayList<JsonObject>();
        for (JsonElement element : mEvents) {
            JsonObject event = element.getAsJsonObject();
            JsonObject location = findBySelfRef(mPlaces, event.get("placeRef").getAsString()).getAsJsonObject("location");
            double distance = distanceInMiles(centreLat, centreLng,
                    location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble());
            if (distance <= radius) {
                distances.put(event, distance);
                found.add(event);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject e1, JsonObject e2) {
                return Double.compare(distances.get(e1), distances.get(e2));
            }
        });

        int cursor = query.containsKey("cursor_start") ? Integer.parseInt(query.get("cursor_start")) : 0;
        int pageSize = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : found.size();
        int end = Math.min(found.size(), cursor + pageSize);

        JsonArray events = new JsonArray();
        JsonArray places = new JsonArray();
        JsonArray activityTypes = new JsonArray();
        JsonArray occurrences = new JsonArray();
        for (JsonObject event : found.subList(Math.min(cursor, end), end)) {
            events.add(event);
            JsonObject place = findBySelfRef(mPlaces, event.get("placeRef").getAsString());
            if (!places.contains(place)) {
                places.add(place);
            }
            JsonObject activityType = findBySelfRef(mActivityTypes, event.get("activityTypeRef").getAsString());
            if (!activityTypes.contains(activityType)) {
                activityTypes.add(activityType);
            }
            for (JsonElement occurrence : mEventOccurrences) {
                if (occurrence.getAsJsonObject().get("eventRef").equals(event.get("selfRef"))) {
                    occurrences.add(occurrence);
                }
            }
        }

        JsonObject listing = new JsonObject();
        listing.addProperty("selfRef", eventListingRef(query, cursor));
        if (end < found.size()) {
            listing.addProperty("nextPageRef", eventListingRef(query, end));
        }
        listing.add("activityTypes", activityTypes);
        listing.add("events", events);
        listing.add("places", places);
        listing.add("eventOccurrences", occurrences);
        return listing;
    }

    /**
     * The same query with the given cursor.
     */
    private String eventListingRef(Map<String, String> query, int cursor) throws IOException {
        Map<String, String> params = new LinkedHashMap<String, String>(query);
        params.put("cursor_start", String.valueOf(cursor));
        StringBuilder ref = new StringBuilder(mBaseUrl).append("/v1/event_listing/");
        String separator = "?";
        for (Map.Entry<String, String> param : params.entrySet()) {
            ref.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = "&";
        }
        return ref.toString();
    }

    /**
     * Great-circle (haversine) distance in miles.
     */
    private static double distanceInMiles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_MILES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // USERS /////////////////////////////////////////////////////////

    /**
     * Stores the posted user under a new id and gives it its selfRef.
     */
    private synchronized JsonObject createUser(JsonObject user) {
        mLastUserId++;
        String selfRef = mBaseUrl + "/v1/users/" + mLastUserId;
        user.addProperty("selfRef", selfRef);
        mUsers.put(selfRef, user);
        return user;
    }

    /**
     * Replaces a stored user; false when none has that selfRef.
     */
    private synchronized boolean updateUser(String selfRef, JsonObject user) {
        if (!mUsers.containsKey(selfRef)) {
            return false;
        }
        user.addProperty("selfRef", selfRef);
        mUsers.put(selfRef, user);
        return true;
    }

    private synchronized JsonObject findUser(String selfRef) {
        return mUsers.get(selfRef);
    }

    /**
     * The users with an installation of the given device id.
     */
    private synchronized JsonObject findUsers(String deviceId) throws IOException {
        JsonArray elements = new JsonArray();
        for (JsonObject user : mUsers.values()) {
            for (JsonElement installation : user.getAsJsonArray("installations")) {
                JsonElement id = installation.getAsJsonObject().get("deviceId");
                if (id != null && id.getAsString().equals(deviceId)) {
                    elements.add(user);
                    break;
                }
            }
        }
        JsonObject users = new JsonObject();
        users.addProperty("selfRef", mBaseUrl + "/v1/users/?device_id=" + URLEncoder.encode(deviceId, "UTF-8"));
        users.add("elements", elements);
        return users;
    }

    // PRODUCT PROFILES //////////////////////////////////////////////

    /**
     * The list of profiles: self ref, name and image of each.
     */
    private JsonObject productProfiles() {
        JsonArray profiles = new JsonArray();
        for (JsonElement element : mProductProfiles) {
            JsonObject stored = element.getAsJsonObject();
            JsonObject profile = new JsonObject();
            profile.add("selfRef", stored.get("selfRef"));
            profile.add("name", stored.get("name"));
            profile.add("imageRef", stored.get("imageRef"));
            profiles.add(profile);
        }
        JsonObject list = new JsonObject();
        list.addProperty("selfRef", mBaseUrl + "/v1/product_profiles/");
        list.add("productProfiles", profiles);
        return list;
    }

    /**
     * One profile with the first three products of each group; a group's allProductsPageRef
     * names the request for all of its products.
     */
    private JsonObject productProfile(String profileId) {
        JsonObject stored = findBySelfRef(mProductProfiles, mBaseUrl + "/v1/product_profiles/" + profileId);
        if (stored == null) {
            return null;
        }
        JsonArray groups = new JsonArray();
        for (JsonElement element : stored.getAsJsonArray("productGroups")) {
            JsonObject storedGroup = element.getAsJsonObject();
            JsonArray products = storedGroup.getAsJsonArray("products");
            JsonArray firstProducts = new JsonArray();
            for (int i = 0; i < products.size() && i < MAX_DEFAULT_PRODUCTS; i++) {
                firstProducts.add(products.get(i));
            }
            JsonObject group = new JsonObject();
            group.add("id", storedGroup.get("id"));
            group.add("name", storedGroup.get("name"));
            group.add("products", firstProducts);
            group.addProperty("allProductsPageRef", mBaseUrl + "/v1/product_profiles/" + profileId
                    + "/groups/" + storedGroup.get("id").getAsString());
            groups.add(group);
        }
        JsonObject profile = new JsonObject();
        profile.add("selfRef", stored.get("selfRef"));
        profile.add("productGroups", groups);
        return profile;
    }

    /**
     * All products of one group of a profile.
     */
    private JsonObject productGroupProducts(String profileId, String groupId) {
        JsonObject profile = findBySelfRef(mProductProfiles, mBaseUrl + "/v1/product_profiles/" + profileId);
        if (profile == null) {
            return null;
        }
        for (JsonElement element : profile.getAsJsonArray("productGroups")) {
            JsonObject group = element.getAsJsonObject();
            if (group.get("id").getAsString().equals(groupId)) {
                JsonObject groupProducts = new JsonObject();
                groupProducts.addProperty("selfRef", mBaseUrl + "/v1/product_profiles/" + profileId
                        + "/groups/" + groupId);
                groupProducts.add("products", group.getAsJsonArray("products"));
                return groupProducts;
            }
        }
        return null;
    }

    // DATA //////////////////////////////////////////////////////////

    /**
     * Reads a data file from the class path (webservice/NAME).
     */
    private static JsonArray readData(String name) throws IOException {
        Reader reader = new InputStreamReader(WebServiceStandIn.class.getResourceAsStream("/webservice/" + name),
                StandardCharsets.UTF_8);
        try {
            return JsonParser.parseReader(reader).getAsJsonArray();
        } finally {
            reader.close();
        }
    }

    private static JsonObject findBySelfRef(JsonArray list, String selfRef) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("selfRef").getAsString().equals(selfRef)) {
                return item;
            }
        }
        return null;
    }

    // HTTP //////////////////////////////////////////////////////////

    private static JsonObject readBody(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Sends the found item, or 404 when there is none.
     */
    private void sendFound(HttpExchange exchange, JsonObject found) throws IOException {
        if (found == null) {
            sendError(exchange, 404, "not found: " + exchange.getRequestURI());
        } else {
            sendJson(exchange, 200, found);
        }
    }

    private void sendError(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("message", message);
        mLogger.info("answering " + status + ": " + message);
        sendJson(exchange, status, error);
    }

    private void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        byte[] bytes = mGson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }
}
