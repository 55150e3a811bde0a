/*
 * Reads, creates and updates the user record on a REST service through Retrofit, with one
 * annotated interface per request. Each method builds its own RestAdapter from the api_url
 * resource and wraps failures in a UserException whose type names the operation. setUserData
 * builds the request body for both create and update. It combines the event zone, push
 * preferences, the training program's activity type and a fresh installation of this device.
 * performUserUpdate runs the update through a UserUpdateDataTask and cancels any earlier task that
 * is still pending or running.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.asynctask.UserUpdateDataTask;
import com.obtenex.suspension_trainer.exception.UserException;
import com.obtenex.suspension_trainer.listener.UserUpdateListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.InstallationDto;
import com.velvotor.webservice.dto.LinearMeasurementProperty;
import com.velvotor.webservice.dto.LocationProperty;
import com.velvotor.webservice.dto.UserDto_v2_1;
import com.velvotor.webservice.dto.UsersDto_v2_1;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Helper class for User operations
 */

public class UserHelper {
    private final Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    private Context mAppContext;
    private String mWorkoutRef;
    private UserUpdateDataTask mTask;


    public UserHelper(Context context) {
        mAppContext = context;
        // The application id is lowercased and its spaces replaced with underscores, so "My App"
        // becomes "my_app". setUserData normalises the id the same way when it matches
        // installations.
        mWorkoutRef = mAppContext.getString(R.string.api_url) + "/v1/workout_applications/android/"
                + mAppContext.getString(R.string.workout_application_id).toLowerCase().replace(" ", "_");
    }

    /**
     * This is a blocking GET. Only the last path segment of userRef is sent, so a ref ending in
     * "/v1/users/42" requests user 42. Any exception, including one from a null ref, is rethrown
     * as GET_USER_BY_REF_ERROR.
     */
    public UserDto_v2_1 getUserUsingRef(String userRef) throws UserException {

        // Use the RestAdapter Builder to define the API endpoint
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(mAppContext.getString(R.string.api_url))
                .build();

        // Create a proxy using the RestAdapter
        ObtenexGetUserResource getUserResource = restAdapter.create(ObtenexGetUserResource.class);

        try {
            return getUserResource.getUser(Utils.getIdFromUrl(userRef));
        } catch (Exception e) {
            throw new UserException(e, UserException.UserExceptionType.GET_USER_BY_REF_ERROR);
        }
    }

    public UserDto_v2_1 getUserUsingDeviceId() throws UserException {

        try {

            UserDto_v2_1 existingUser = null;

            // Use the RestAdapter Builder to define the API endpoint
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(mAppContext.getString(R.string.api_url))
                    .build();

            // Create a proxy using the RestAdapter
            ObtenexFindUserResource userResource = restAdapter.create(ObtenexFindUserResource.class);

            // The server is searched by device id, but the loop below checks each result again. A
            // user is kept only if one of its installations has a device id that contains this
            // device's id.
            UsersDto_v2_1 users = userResource.findUser(F7Manager.InstallationHelper.getDeviceId(mAppContext));

            List<UserDto_v2_1> userList = users.getElements();

            for (UserDto_v2_1 user : userList) {
                for (InstallationDto installation : user.getInstallations()) {
                    if (installation.getDeviceId().contains(F7Manager.InstallationHelper.getDeviceId(mAppContext))) {
                        existingUser = user;
                        // This break leaves only the inner loop. Later users are still scanned, so
                        // when several users match, the last one is returned.
                        break;
                    }
                }
            }

            // Returns null when no user matches, including when the list is empty. The caller must
            // handle null here, because no exception is thrown for that case.
            return existingUser;

        } catch (RetrofitError e) {
           // Retrofit reports HTTP and network failures as RetrofitError. The response is null
           // when no reply was received, so it is checked before it is logged.
           Response errResponse = e.getResponse();

           mLogger.error("Exception in finding User: " + e + "--" + errResponse);
           if (errResponse != null) {
               mLogger.error("Exception Response : " + errResponse.toString());
           }

           throw new UserException(e, UserException.UserExceptionType.GET_USER_BY_DEVICE_ID_ERROR);

        } catch (Exception e) {
            throw new UserException(e, UserException.UserExceptionType.GET_USER_BY_DEVICE_ID_ERROR);
        }
    }



    /**
     * The request is asynchronous: the method returns at once and the outcome reaches the listener
     * through the Callback. The listener may be null.
     */
    public void createNewUser(final String address, final Location location, final UserUpdateListener listener, final long userUpdateStartTime) throws UserException {

        // Use the RestAdapter Builder to define the API endpoint
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(mAppContext.getString(R.string.api_url))
                .build();

        // setUserData runs outside the try block. If no zone can be resolved, its SET_USER_DATA
        // exception reaches the caller as it is, not as USER_CREATE_ERROR.
        UserDto_v2_1 newUser = setUserData(address, location, null);

        mLogger.info("application/vnd.obtenex.user-v2+json; level=1");

        // Create a proxy using the RestAdapter
        ObtenexPostUserResource userResource = restAdapter.create(ObtenexPostUserResource.class);

        try {
            userResource.createUser(newUser, new Callback<UserDto_v2_1>() {
                @Override
                public void success(UserDto_v2_1 userDto, Response response) {
                    // Request timing is recorded on both success and failure. It is measured from
                    // the userUpdateStartTime that the caller passed in.
                    pushToAnalytics();

                    // A null body stores no ref and is reported as a failure.
                    if (userDto != null) {
                        String userId = Utils.getIdFromUrl(userDto.getSelfRef());
                        mLogger.info("Created user " + userId);
                        // The server's self ref is stored. setUserData reuses it as the ref when
                        // it builds a new user.
                        F7Manager.PrefsHelper.setUserRef(userDto.getSelfRef());
                        F7Manager.AnalyticsHelper.sendEvent("server_requests", "user_created", "value", 1L);

                        if (listener != null) {
                            listener.onUserUpdated();
                        }
                    } else if (listener != null) {
                        listener.onUserUpdateFailed();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    pushToAnalytics();

                    mLogger.error("Failed to create User.");
                    if (listener != null) {
                        listener.onUserUpdateFailed();
                    }
                }

                private void pushToAnalytics() {
                    F7Manager.AnalyticsHelper.registerServerRequestInfo(AnalyticsHelper.ServerRequestType.USER_UPDATE, userUpdateStartTime, System.currentTimeMillis());
                }
            });
        } catch (Exception e) {
            throw new UserException(e, UserException.UserExceptionType.USER_CREATE_ERROR);
        }
    }


    /**
     * This is a synchronous PUT. The existing user object is changed in place by setUserData, and
     * the path id is the last segment of its self ref.
     */
    public void updateUser(UserDto_v2_1 user, String address, Location currentLocation, UserUpdateListener listener) throws UserException {

        try {

            // Use the RestAdapter Builder to define the API endpoint
            RestAdapter restAdapter = new RestAdapter.Builder()
                    .setEndpoint(mAppContext.getString(R.string.api_url))
                    .build();

            // Create a proxy using the RestAdapter
            ObtenexPutUserResource userResource = restAdapter.create(ObtenexPutUserResource.class);

            UserDto_v2_1 updatedUser = setUserData(address, currentLocation, user);

            Response response = userResource.updateUser(Utils.getIdFromUrl(updatedUser.getSelfRef()), updatedUser);

            mLogger.debug("Status " + Integer.toString(response.getStatus()));
            // Only 204 No Content counts as success. Any other status, even 200, becomes
            // USER_UPDATE_ERROR.
            if (response.getStatus() != HttpURLConnection.HTTP_NO_CONTENT) {
                    throw new UserException(new Exception(), UserException.UserExceptionType.USER_UPDATE_ERROR);
            }

            mLogger.info("Updated User " + Utils.getIdFromUrl(user.getSelfRef()));
        } catch (RetrofitError e) {
            Response errResponse = e.getResponse();

            mLogger.error("Exception in updating User: " + e + "--" + errResponse);
            if (errResponse != null) {
                mLogger.error("Exception Response : " + errResponse.toString());
            }

            throw new UserException(e, UserException.UserExceptionType.USER_UPDATE_ERROR);

        } catch (UserException ue) {
            // Rethrown unchanged so that the status failure above and SET_USER_DATA from
            // setUserData keep their types. Without this, the generic catch below would rewrap
            // them.
            throw ue;
        } catch (Exception e) {
            throw new UserException(e, UserException.UserExceptionType.USER_UPDATE_ERROR);
        }
    }

    /**
     * The zone comes from the address and location when both are given and the address is not
     * empty. Otherwise it comes from the stored last location. If neither yields a zone,
     * SET_USER_DATA is thrown. When theExistingUser is given, that same object is changed and
     * returned; when it is null, a new user is built.
     */
    private UserDto_v2_1 setUserData(String address, Location currentLocation, UserDto_v2_1 theExistingUser) throws UserException{
        String activityTypeRef = F7Manager.TrainingProgramHelper.getTrainingProgram().getActivityType().getSelfRef();
        UserDto_v2_1.EventZoneDto currentEventZone = null;

        // editText address has entry, use it instead of the GPS location.
        if ((currentLocation != null) && (address != null) && !address.isEmpty()) {
            // Latitude and longitude are narrowed from double to float. The radius is the
            // default_radius string parsed as a float in miles, so a non-numeric value throws
            // NumberFormatException.
            currentEventZone = new UserDto_v2_1.EventZoneDto(
                    new LocationProperty(address,
                            (float) currentLocation.getLatitude(),
                            (float) currentLocation.getLongitude()),
                    new LinearMeasurementProperty(
                            Float.parseFloat(mAppContext.getResources().getString(R.string.default_radius)),
                            "MILE"));
        } else {
            LocationHelper.UserLocation userLocation = F7Manager.PrefsHelper.getLastLocation();
            // A latitude of exactly -1 is read as no stored location, and no zone is built from
            // it.
            if (userLocation.getLatitude() != -1) {
                currentEventZone = new UserDto_v2_1.EventZoneDto(
                        new LocationProperty(
                                userLocation.getAddress(),
                                userLocation.getLatitude(),
                                userLocation.getLongitude()),
                        new LinearMeasurementProperty(
                                Float.parseFloat(mAppContext.getResources().getString(R.string.default_radius)),
                                "MILE"));
            }
        }

        if (currentEventZone == null) {
            throw new UserException(new Exception(), UserException.UserExceptionType.SET_USER_DATA);
        }

        List<InstallationDto> installationsList = new ArrayList<InstallationDto>();
        List<UserDto_v2_1.EventZoneDto> zones = new ArrayList<UserDto_v2_1.EventZoneDto>();
        zones.add(currentEventZone);
        UserDto_v2_1.PreferencesDto preferences = new UserDto_v2_1.PreferencesDto();
        preferences.setPushActiveForEvents(F7Manager.PrefsHelper.getPushPrefEvents());
        preferences.setPushActiveForItems(F7Manager.PrefsHelper.getPushPrefItems());

        if (theExistingUser != null) {
            // Update zone and add activityType for user
            boolean replacedInstallation = false;
            boolean alreadySubscribed = false;

            // Changes are made to a new list, which then replaces the user's installations as a
            // whole.
            installationsList.addAll(theExistingUser.getInstallations());

            for (int i = 0; i < installationsList.size(); i++ ) {
                InstallationDto installationDto = installationsList.get(i);
                // Only the first installation for this app's normalised id is examined. It is
                // replaced with a fresh installation of this device, which carries the current
                // push id.
                if (installationDto.getWorkoutAppRef().contains("/android/" + mAppContext.getString(R.string.workout_application_id)
                        .toLowerCase().replace(" ", "_"))) {
                    installationsList.set(i, F7Manager.InstallationHelper.createInstallation());

                    replacedInstallation = true;
                    break;
                }
            }

            if (!replacedInstallation) {
                // If no installation of this app was found, this device's installation is added.
                // Installations of other apps are kept.
                installationsList.add(F7Manager.InstallationHelper.createInstallation());
            }

            List<String> refs = theExistingUser.getSubscribedActivityTypeRefs();
            for (String ref : refs) {
                // The check uses contains, so a stored ref that includes activityTypeRef as a
                // substring counts as subscribed. In that case the ref is not added a second time.
                if (ref.contains(activityTypeRef)) {
                    alreadySubscribed = true;
                    break;
                }
            }

            // zones always holds the single zone added above, so this condition is always true
            // when reached.
            if (zones.size() > 0) {
                theExistingUser.setEventZones(zones);
            }

            theExistingUser.setInstallations(installationsList);
            theExistingUser.setPreferences(preferences);
            if (!alreadySubscribed) {
                theExistingUser.getSubscribedActivityTypeRefs().add(activityTypeRef);
            }

            return theExistingUser;
        } else {
            // New user
            List<String> activityTypeList = new ArrayList<String>();
            // A new user takes its ref from the stored user ref, which createNewUser sets after a
            // successful create.
            String userRef = F7Manager.PrefsHelper.getUserRef();

            activityTypeList.add(activityTypeRef);
            installationsList.add(F7Manager.InstallationHelper.createInstallation());

            return new UserDto_v2_1(userRef, null, null, null,
                                    null, "", null, null,
                                    null, null, null, zones,
                                    preferences, activityTypeList, installationsList);
        }
    }

    /**
     * Only one task is tracked at a time. A pending or running task is cancelled with interruption
     * allowed. Every path then creates and executes a new UserUpdateDataTask, including when the
     * old task was already cancelled.
     */
    public void performUserUpdate(String address, Location currentLocation, final UserUpdateListener listener) {

        // There is an update pending
        if (mTask != null && !mTask.isCancelled()) {
            // Check if it is running or pending
            if (mTask.getStatus() == AsyncTask.Status.RUNNING || mTask.getStatus() == AsyncTask.Status.PENDING) {
                mLogger.warn("User task running or pending.  Canceling current User task");

                mTask.cancel(true);
            }

            mTask = new UserUpdateDataTask(address, currentLocation, listener);
            mTask.execute();

            // All prior tasks are complete or canceled
        } else {
            mTask = new UserUpdateDataTask(address, currentLocation, listener);
            mTask.execute();
        }
    }

    public void performUserUpdate(UserUpdateListener listener) {

        performUserUpdate(null, null, listener);
    }

    //================================================================================
    // Retrofit Interfaces
    //================================================================================

    interface ObtenexGetUserResource {

        /**
         * Each annotated method becomes a request. A method that returns a DTO blocks, and its
         * Accept header selects the versioned single-user media type.
         */
        @GET("/v1/users/{user_id}")
        @Headers("Accept: application/vnd.obtenex.user-v2+json; level=1")
        UserDto_v2_1 getUser(@Path("user_id") String user_id);
    }

    interface ObtenexFindUserResource {

        /**
         * Returns a wrapper whose elements are the users matching device_id. getUserUsingDeviceId
         * filters these again on the client.
         */
        @GET("/v1/users/")
        @Headers("Accept: application/vnd.obtenex.users-v2+json; level=1")
        UsersDto_v2_1 findUser(@Query("device_id") String device_id);
    }

    interface ObtenexPostUserResource {

        /**
         * Because the method returns void and takes a Callback, Retrofit runs the request
         * asynchronously and delivers the result through that Callback.
         */
        @POST("/v1/users/")
        @Headers({"Accept: application/vnd.obtenex.user-v2+json; level=1", "Content-Type: application/vnd.obtenex.user-v2+json; level=1"})
        void createUser(@Body UserDto_v2_1 user, Callback<UserDto_v2_1> callback);
    }

    interface ObtenexPutUserResource {

        /**
         * Returns the raw Response so that updateUser can check the status code. Only Content-Type
         * is set; no Accept header is sent.
         */
        @PUT("/v1/users/{user_id}")
        @Headers("Content-Type: application/vnd.obtenex.user-v2+json; level=1")
        Response updateUser(@Path("user_id") String user_id, @Body UserDto_v2_1 user);
    }
}
