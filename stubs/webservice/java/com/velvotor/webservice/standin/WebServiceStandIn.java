// Stand-in for the app's web service, the server behind R.string.api_url (a server that cannot be
// had): a small HTTP server on this machine's loopback serving the endpoints of the app's Retrofit
// interfaces from the JSON files in stubs/webservice/data.
package com.velvotor.webservice.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves the endpoints that the Retrofit interfaces of TrainingProgramHelper, SearchEventsHelper,
 * UserHelper, LockerRoomHelper and TrendingAppsHelper name, from the JSON files in
 * stubs/webservice/data (on the test class path under webservice/):
 * <ul>
 * <li>GET /v1/workout_applications/{platform}/{appId}</li>
 * <li>GET /v1/training_programs/{id}: the deep program</li>
 * <li>GET /v1/event_listing/?user|location_lat&amp;location_long, location_proximity (miles),
 * cursor_start, page_size: the events whose place lies within the radius, a page at a time</li>
 * <li>GET /v1/trending_app_list/{platform}</li>
 * <li>GET, POST /v1/users/ (?device_id=), GET, PUT /v1/users/{id}: users are kept in memory</li>
 * <li>GET /v1/product_profiles/, /v1/product_profiles/{id}, /v1/product_profiles/{id}/groups/{gid}</li>
 * </ul>
 * Unknown ids answer 404. Tests start it with {@link #start(int)} and stop it with {@link #stop()};
 * {@link #main(String[])} starts it and blocks.
 */
public class WebServiceStandIn {

    public static final int DEFAULT_PORT = 8089;
    private static final String DATA_FOLDER = "stubs/webservice/data";
    private static final double EARTH_RADIUS_MILES = 3958.8;
    private static final int MAX_DEFAULT_PRODUCTS = 3;

    private static WebServiceStandIn sRunning;

    private final Logger mLogger = LoggerFactory.getLogger("webservice.standin");
    private final Gson mGson = new Gson();
    private final int mPort;
    private final String mBaseUrl;
    private HttpServer mServer;

    private final JsonArray mWorkoutApplications;
    private final JsonArray mTrainingPrograms;
    private final JsonArray mTrendingAppLists;
    private final JsonArray mActivityTypes;
    private final JsonArray mPlaces;
    private final JsonArray mEvents;
    private final JsonArray mEventOccurrences;
    private final JsonArray mProductProfiles;

    // users by id, in creation order
    private final Map<String, JsonObject> mUsers = new LinkedHashMap<String, JsonObject>();
    private int mLastUserId = 1000;

    private WebServiceStandIn(int port) throws IOException {
        mPort = port;
        mBaseUrl = "http://localhost:" + port;
        mWorkoutApplications = readData("workout_applications.json");
        mTrainingPrograms = readData("training_programs.json");
        mTrendingAppLists = readData("trending_app_lists.json");
        mActivityTypes = readData("activity_types.json");
        mPlaces = readData("places.json");
        mEvents = readData("events.json");
        mEventOccurrences = readData("event_occurrences.json");
        mProductProfiles = readData("product_profiles.json");
    }

    /**
     * Starts the server on the loopback address at the given port. When one already runs on that
     * port it is returned as it is (its users kept); one running on another port is stopped first.
     * One started by another class loader of this JVM (a Robolectric sandbox loads these classes
     * afresh) is stopped through its JMX registration, so that this one can take the port.
     */
    public static synchronized WebServiceStandIn start(int port) throws IOException {
        if (sRunning != null) {
            if (sRunning.mPort == port) {
                return sRunning;
            }
            sRunning.stop();
        }
        try {
            MBeanServer beans = ManagementFactory.getPlatformMBeanServer();
            ObjectName name = controlName(port);
            if (beans.isRegistered(name)) {
                beans.invoke(name, "run", null, null);
            }

            final WebServiceStandIn standIn = new WebServiceStandIn(port);
            standIn.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            standIn.mServer.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    standIn.handle(exchange);
                }
            });
            standIn.mServer.start();
            // "run" stops this instance
            beans.registerMBean(new StandardMBean(new Runnable() {
                @Override
                public void run() {
                    standIn.stop();
                }
            }, Runnable.class), name);
            standIn.mLogger.info("web service stand-in listening on " + standIn.mBaseUrl);
            sRunning = standIn;
            return standIn;
        } catch (JMException e) {
            throw new IOException(e);
        }
    }

    /**
     * Stops the server and forgets its users; a later start begins afresh.
     */
    public void stop() {
        synchronized (WebServiceStandIn.class) {
            mServer.stop(0);
            try {
                ManagementFactory.getPlatformMBeanServer().unregisterMBean(controlName(mPort));
            } catch (JMException e) {
                mLogger.warn("web service stand-in was not registered: " + e);
            }
            if (sRunning == this) {
                sRunning = null;
            }
        }
        mLogger.info("web service stand-in stopped");
    }

    private static ObjectName controlName(int port) throws MalformedObjectNameException {
        return new ObjectName("com.velvotor.webservice.standin:type=WebServiceStandIn,port=" + port);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        Object forever = new Object();
        synchronized (forever) {
            forever.wait();
        }
    }

    // REQUESTS //////////////////////////////////////////////////////

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath();
        mLogger.info(method + " " + exchange.getRequestURI());
        try {
            List<String> path = splitPath(rawPath);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());

            if (path.size() < 2 || !path.get(0).equals("v1")) {
                sendError(exchange, 404, "no such resource: " + rawPath);
                return;
            }
            String resource = path.get(1);
            int size = path.size();

            if (resource.equals("workout_applications") && size == 4) {
                requireGet(method);
                sendFound(exchange, findWorkoutApplication(path.get(2), path.get(3)));
            } else if (resource.equals("training_programs") && size == 3) {
                requireGet(method);
                sendFound(exchange, findBySelfRefId(mTrainingPrograms, path.get(2)));
            } else if (resource.equals("trending_app_list") && size == 3) {
                requireGet(method);
                sendFound(exchange, findByPlatform(mTrendingAppLists, path.get(2)));
            } else if (resource.equals("event_listing") && size == 2) {
                requireGet(method);
                sendJson(exchange, 200, eventListing(query));
            } else if (resource.equals("users") && size == 2) {
                if (method.equals("POST")) {
                    sendJson(exchange, 201, createUser(readBody(exchange)));
                } else {
                    requireGet(method);
                    sendJson(exchange, 200, findUsers(query.get("device_id")));
                }
            } else if (resource.equals("users") && size == 3) {
                if (method.equals("PUT")) {
                    if (updateUser(path.get(2), readBody(exchange))) {
                        exchange.sendResponseHeaders(204, -1);
                        exchange.close();
                    } else {
                        sendError(exchange, 404, "no such user: " + path.get(2));
                    }
                } else {
                    requireGet(method);
                    sendFound(exchange, findUser(path.get(2)));
                }
            } else if (resource.equals("product_profiles") && size == 2) {
                requireGet(method);
                sendJson(exchange, 200, productProfiles());
            } else if (resource.equals("product_profiles") && size == 3) {
                requireGet(method);
                sendFound(exchange, productProfile(path.get(2)));
            } else if (resource.equals("product_profiles") && size == 5 && path.get(3).equals("groups")) {
                requireGet(method);
                sendFound(exchange, productGroupProducts(path.get(2), path.get(4)));
            } else {
                sendError(exchange, 404, "no such resource: " + rawPath);
            }
        } catch (StatusException e) {
            sendError(exchange, e.mStatus, e.getMessage());
        } catch (NumberFormatException e) {
            sendError(exchange, 400, "not a number: " + e.getMessage());
        } catch (JsonParseException e) {
            sendError(exchange, 400, "malformed JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            mLogger.error("request failed", e);
            sendError(exchange, 500, e.toString());
        }
    }

    // WORKOUT APPLICATION, TRAINING PROGRAM, TRENDING APPS //////////

    private JsonObject findWorkoutApplication(String platform, String appId) {
        for (JsonElement element : mWorkoutApplications) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("appId").getAsString().equals(appId)
                    && app.get("appPlatform").getAsString().equalsIgnoreCase(platform)) {
                return app;
            }
        }
        return null;
    }

    private JsonObject findByPlatform(JsonArray list, String platform) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (item.get("appPlatform").getAsString().equalsIgnoreCase(platform)) {
                return item;
            }
        }
        return null;
    }

    // EVENT LISTING /////////////////////////////////////////////////

    /**
     * The point and radius come from location_lat, location_long and location_proximity, or, when
     * no point is given, from the stored event zone of the user (location_proximity, when given,
     * overrides the zone's radius). The events whose place lies within the radius, nearest first,
     * are paged from cursor_start (default 0) by page_size (default: all).
     */
    private JsonObject eventListing(Map<String, String> query) {
        String lat = query.get("location_lat");
        String lng = query.get("location_long");
        String proximity = query.get("location_proximity");
        String userRef = query.get("user");

        double centreLat;
        double centreLng;
        Double radius = isEmpty(proximity) ? null : Double.valueOf(proximity);
        if (!isEmpty(lat) && !isEmpty(lng)) {
            centreLat = Double.parseDouble(lat);
            centreLng = Double.parseDouble(lng);
        } else if (!isEmpty(userRef)) {
            JsonObject user = findUser(lastSegment(userRef));
            if (user == null) {
                throw new StatusException(404, "no such user: " + userRef);
            }
            JsonArray zones = user.has("eventZones") ? user.getAsJsonArray("eventZones") : new JsonArray();
            if (zones.size() == 0) {
                throw new StatusException(400, "the user has no event zone");
            }
            JsonObject zone = zones.get(0).getAsJsonObject();
            JsonObject centre = zone.getAsJsonObject("center");
            centreLat = centre.get("latitude").getAsDouble();
            centreLng = centre.get("longitude").getAsDouble();
            if (radius == null && zone.has("radius")) {
                // the app sends its zones' radius in miles
                radius = zone.getAsJsonObject("radius").get("value").getAsDouble();
            }
        } else {
            throw new StatusException(400, "give location_lat and location_long, or user");
        }
        if (radius == null) {
            throw new StatusException(400, "location_proximity is missing");
        }

        // the events within the radius, nearest first
        final Map<JsonObject, Double> distances = new LinkedHashMap<JsonObject, Double>();
        for (JsonElement element : mEvents) {
            JsonObject event = element.getAsJsonObject();
            JsonObject place = findBySelfRef(mPlaces, event.get("placeRef").getAsString());
            if (place == null) {
                continue;
            }
            JsonObject location = place.getAsJsonObject("location");
            double distance = distanceInMiles(centreLat, centreLng,
                    location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble());
            if (distance <= radius) {
                distances.put(event, distance);
            }
        }
        List<JsonObject> found = new ArrayList<JsonObject>(distances.keySet());
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject e1, JsonObject e2) {
                return Double.compare(distances.get(e1), distances.get(e2));
            }
        });

        int cursor = isEmpty(query.get("cursor_start")) ? 0 : Integer.parseInt(query.get("cursor_start"));
        int pageSize = isEmpty(query.get("page_size")) ? found.size() : Integer.parseInt(query.get("page_size"));
        if (cursor < 0 || pageSize <= 0) {
            throw new StatusException(400, "cursor_start must be 0 or more and page_size more than 0");
        }
        int end = Math.min(found.size(), cursor + pageSize);
        List<JsonObject> page = cursor < end ? found.subList(cursor, end) : new ArrayList<JsonObject>();

        // each activity type of the page with the number of its events in the whole listing
        Map<String, Integer> eventCounts = new LinkedHashMap<String, Integer>();
        for (JsonObject event : found) {
            String activityTypeRef = event.get("activityTypeRef").getAsString();
            Integer count = eventCounts.get(activityTypeRef);
            eventCounts.put(activityTypeRef, count == null ? 1 : count + 1);
        }

        JsonArray events = new JsonArray();
        JsonArray places = new JsonArray();
        JsonArray activityTypes = new JsonArray();
        JsonArray occurrences = new JsonArray();
        List<String> listed = new ArrayList<String>();
        for (JsonObject event : page) {
            events.add(event);
            JsonObject place = findBySelfRef(mPlaces, event.get("placeRef").getAsString());
            if (!places.contains(place)) {
                places.add(place);
            }
            String activityTypeRef = event.get("activityTypeRef").getAsString();
            JsonObject activityType = findBySelfRef(mActivityTypes, activityTypeRef);
            if (activityType != null && !listed.contains(activityTypeRef)) {
                listed.add(activityTypeRef);
                JsonObject counted = activityType.deepCopy();
                counted.addProperty("eventCount", eventCounts.get(activityTypeRef));
                activityTypes.add(counted);
            }
            String eventRef = event.get("selfRef").getAsString();
            for (JsonElement element : mEventOccurrences) {
                if (element.getAsJsonObject().get("eventRef").getAsString().equals(eventRef)) {
                    occurrences.add(element);
                }
            }
        }

        JsonObject listing = new JsonObject();
        listing.addProperty("selfRef", eventListingRef(query, cursor));
        if (end < found.size()) {
            listing.addProperty("nextPageRef", eventListingRef(query, end));
        }
        if (cursor > 0) {
            listing.addProperty("previousPageRef", eventListingRef(query, Math.max(0, cursor - pageSize)));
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
    private String eventListingRef(Map<String, String> query, int cursor) {
        Map<String, String> params = new LinkedHashMap<String, String>(query);
        params.put("cursor_start", String.valueOf(cursor));
        StringBuilder ref = new StringBuilder(mBaseUrl).append("/v1/event_listing/");
        String separator = "?";
        for (Map.Entry<String, String> param : params.entrySet()) {
            ref.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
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
        String id = String.valueOf(mLastUserId);
        user.addProperty("selfRef", mBaseUrl + "/v1/users/" + id);
        mUsers.put(id, user);
        return user;
    }

    /**
     * Replaces a stored user; false when no user has that id.
     */
    private synchronized boolean updateUser(String id, JsonObject user) {
        if (!mUsers.containsKey(id)) {
            return false;
        }
        user.addProperty("selfRef", mBaseUrl + "/v1/users/" + id);
        mUsers.put(id, user);
        return true;
    }

    private synchronized JsonObject findUser(String id) {
        return mUsers.get(id);
    }

    /**
     * The users with an installation of the given device id (all users when none is given).
     */
    private synchronized JsonObject findUsers(String deviceId) {
        JsonArray elements = new JsonArray();
        for (JsonObject user : mUsers.values()) {
            boolean matches = deviceId == null;
            if (!matches && user.has("installations")) {
                for (JsonElement installation : user.getAsJsonArray("installations")) {
                    JsonElement id = installation.getAsJsonObject().get("deviceId");
                    if (id != null && !id.isJsonNull() && id.getAsString().equals(deviceId)) {
                        matches = true;
                        break;
                    }
                }
            }
            if (matches) {
                elements.add(user);
            }
        }
        JsonObject users = new JsonObject();
        users.addProperty("selfRef", mBaseUrl + "/v1/users/" + (deviceId == null ? "" : "?device_id=" + encode(deviceId)));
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
        JsonObject stored = findBySelfRefId(mProductProfiles, profileId);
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
        JsonObject profile = findBySelfRefId(mProductProfiles, profileId);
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
     * Reads a data file from the class path (webservice/NAME), else from stubs/webservice/data
     * under the working directory.
     */
    private JsonArray readData(String name) throws IOException {
        InputStream in = WebServiceStandIn.class.getClassLoader().getResourceAsStream("webservice/" + name);
        if (in == null) {
            File file = new File(DATA_FOLDER, name);
            if (!file.isFile()) {
                throw new IOException("data file not found: webservice/" + name + " or " + file.getAbsolutePath());
            }
            in = new FileInputStream(file);
        }
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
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

    /**
     * The item whose selfRef ends with the given id as its last path segment.
     */
    private static JsonObject findBySelfRefId(JsonArray list, String id) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (lastSegment(item.get("selfRef").getAsString()).equals(id)) {
                return item;
            }
        }
        return null;
    }

    // HTTP //////////////////////////////////////////////////////////

    private JsonObject readBody(HttpExchange exchange) throws IOException {
        Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8);
        try {
            JsonElement body = JsonParser.parseReader(reader);
            if (!body.isJsonObject()) {
                throw new StatusException(400, "the body must be a JSON object");
            }
            return body.getAsJsonObject();
        } finally {
            reader.close();
        }
    }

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

    private static void requireGet(String method) {
        if (!method.equals("GET")) {
            throw new StatusException(405, method + " is not allowed here");
        }
    }

    /**
     * The decoded, non-empty segments of a raw path.
     */
    private static List<String> splitPath(String rawPath) {
        List<String> segments = new ArrayList<String>();
        for (String segment : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                // a '+' in a path is itself, not a space
                segments.add(decode(segment.replace("+", "%2B")));
            }
        }
        return segments;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<String, String>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int equals = pair.indexOf('=');
                if (equals < 0) {
                    query.put(decode(pair), "");
                } else {
                    query.put(decode(pair.substring(0, equals)), decode(pair.substring(equals + 1)));
                }
            }
        }
        return query;
    }

    private static String lastSegment(String ref) {
        String[] segments = ref.split("/+");
        return segments[segments.length - 1];
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Ends a request with the given HTTP status.
     */
    private static class StatusException extends RuntimeException {
        private final int mStatus;

        StatusException(int status, String message) {
            super(message);
            mStatus = status;
        }
    }
}
