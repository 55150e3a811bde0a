/*
 * Obtains one device location for subclasses. The steps are a Play Services check, a check that
 * network location mode is on, then a GoogleApiClient connection that asks for high-accuracy
 * updates. The first non-null location is stored, the client is disconnected, and the
 * onLocationFetched hook runs. Every failure path (unrecoverable errors, declined dialogs, failed
 * resolutions) ends in skipLocationProcess, which subclasses extend. Recovery dialogs and the
 * settings screen report back through onActivityResult under three request codes that subclasses
 * test with isResultHandledByLocationActivity.
 */
package com.obtenex.suspension_trainer.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.obtenex.suspension_trainer.dialog.LocationServicesDialog;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import org.slf4j.LoggerFactory;

public abstract class LocationActivity extends TopLevelActivity implements
        DialogInterface.OnDismissListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        LocationListener, LocationServicesDialog.LocationServicesDialogListener, DialogInterface.OnCancelListener {

    /**
     * True once network location mode is found on or a connection resolution succeeds;
     * skipLocationProcess clears it.
     */
    private boolean mIsLocationEnabled;
    /**
     * Once true, checkIfLocationEnabledOrFound no longer offers the location services dialog.
     */
    private boolean mIsLocationSkipped = false;

    /**
     * First location of the current attempt. It is reset to null in prepareLocationClient, and
     * once set, later updates are ignored.
     */
    protected Location mLocation;

    /**
     * These request codes and REQUEST_CODE_RECOVER_PLAY_SERVICES are the ones
     * isResultHandledByLocationActivity recognises.
     */
    protected static final int LOCATION_CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    protected static final int LOCATION_OFF_RESOLUTION_REQUEST = 9001;
    protected static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;

    /**
     * Client to Google location services.
     */
    private GoogleApiClient mClient;

    /**
     * Update intervals are 1000 * 2 = 2000 ms between updates and 1000 * 1 = 1000 ms at the
     * fastest.
     */
    public static final int UPDATE_INTERVAL_IN_SECONDS = 2;
    private static final int FASTEST_INTERVAL_IN_SECONDS = 1;
    private static final int MILLISECONDS_PER_SECOND = 1000;
    /**
     * Update interval
     */
    private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND
            * UPDATE_INTERVAL_IN_SECONDS;

    /**
     * Fastest update interval
     */
    private static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND
            * FASTEST_INTERVAL_IN_SECONDS;

    /**
     * Set when an error dialog is shown and cleared only in onCancel.
     */
    private boolean mIsGoogleDialogShowing;

    private Dialog mGoogleDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        F7Manager.AnalyticsHelper.registerSplashLaunch(System.currentTimeMillis());

        // Play Services must be usable before the location mode is checked; otherwise
        // checkPlayServices shows a dialog or skips location.
        if (checkPlayServices()) {
            checkIfHighAccuracyModeEnabled();
        }
    }

    private boolean checkPlayServices() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        boolean isServicesAvailable = true;
        if (status != ConnectionResult.SUCCESS) {
            // An earlier error dialog is dismissed so that only one is on screen.
            if (mIsGoogleDialogShowing) {
                mGoogleDialog.dismiss();
            }
            // A recoverable error shows a dialog whose result returns as
            // REQUEST_CODE_RECOVER_PLAY_SERVICES; any other error ends the location process.
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                showErrorDialog(status);
            } else {
                skipLocationProcess();
            }
            // False in both cases, so the caller does not go on to the location mode check.
            isServicesAvailable = false;
        }
        return isServicesAvailable;
    }

    void showErrorDialog(int code) {
        mIsGoogleDialogShowing = true;
        // This activity is the cancel listener, so backing out of the dialog reaches onCancel.
        mGoogleDialog = GooglePlayServicesUtil.getErrorDialog(code, this,
                REQUEST_CODE_RECOVER_PLAY_SERVICES, this);
        mGoogleDialog.show();
    }

    private void checkIfHighAccuracyModeEnabled() {

        // With network mode off nothing connects, and the flag stays false so
        // checkIfLocationEnabledOrFound can offer the settings dialog.
        if (!F7Manager.LocationHelper.isNetworkModeEnabled(this)) {
            mIsLocationEnabled = false;
        } else {
            mIsLocationEnabled = true;
            prepareLocationClient();
        }
    }

    public boolean isLocationEnabled() {
        return mIsLocationEnabled;
    }

    public void checkIfLocationEnabledOrFound() {
        // Shows the dialog only while location is neither on nor skipped; its buttons lead to
        // onDialogPositiveClick or onDialogNegativeClick.
        if (!mIsLocationEnabled && !mIsLocationSkipped) {
            LocationServicesDialog.newInstance(this).show(getSupportFragmentManager(),
                    "location services");
        }
    }

    private void prepareLocationClient() {
        // The hook runs before the client is built, so a subclass timer started there covers the
        // whole connection.
        onPrepareLocationClient();
        mClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this)
                .build();

        // Cleared so that onLocationChanged accepts the first location of this attempt.
        mLocation = null;

        connectLocationClient();
    }

    // Override this if there is anything you want to do at this point
    protected void onPrepareLocationClient() {

    }

    private void connectLocationClient() {
        LoggerFactory.getLogger("com.velvotor.workout.activity").error("connection location client");
        mClient.connect();
    }

    private void disconnectLocationClient() {
        if (mClient != null && mClient.isConnected()) {
            // Updates are removed before disconnecting, and only while the client is connected.
            LocationServices.FusedLocationApi.removeLocationUpdates(mClient, this);
            mClient.disconnect();
        }
    }

    private void createLocationRequester() {
        LocationRequest locationRequest = LocationRequest.create();
        // The first non-null location ends these updates in onLocationChanged.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        LocationServices.FusedLocationApi.requestLocationUpdates(mClient, locationRequest, this);
    }

    protected void skipLocationProcess() {
        LoggerFactory.getLogger("com.velvotor.workout.activity").error("skipping location fetch");
        // Together, both flags mean no location will come and the dialog is not offered again.
        // Subclasses add their own fallback after calling super.
        mIsLocationEnabled = false;
        mIsLocationSkipped = true;
    }

    protected boolean isResultHandledByLocationActivity(int requestCode) {
        return requestCode == REQUEST_CODE_RECOVER_PLAY_SERVICES ||
                requestCode == LOCATION_CONNECTION_FAILURE_RESOLUTION_REQUEST ||
                requestCode == LOCATION_OFF_RESOLUTION_REQUEST;
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        switch (requestCode) {
            // A successful recovery repeats the Play Services check and, if it passes, the
            // location mode check; any other result skips location.
            case REQUEST_CODE_RECOVER_PLAY_SERVICES:
                if (resultCode == RESULT_OK) {
                    if (checkPlayServices()) {
                        checkIfHighAccuracyModeEnabled();
                    }

                } else {
                    skipLocationProcess();
                }
                break;
            case LOCATION_CONNECTION_FAILURE_RESOLUTION_REQUEST:
                switch (resultCode) {
                    // The resolution worked, so the same client connects again without resetting
                    // mLocation.
                    case RESULT_OK:
                        mIsLocationEnabled = true;
                        connectLocationClient();
                        break;

                    default:
                        Toast.makeText(this, "Impossible to retrieve your location",
                                Toast.LENGTH_SHORT).show();

                        skipLocationProcess();

                        break;
                }
                break;
            case LOCATION_OFF_RESOLUTION_REQUEST:
                // The settings screen is opened for a result, but only the network mode is checked
                // on return.
                if (F7Manager.LocationHelper.isNetworkModeEnabled(this)) {
                    mIsLocationEnabled = true;
                    prepareLocationClient();
                } else {

                    skipLocationProcess();

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When connected, updates are removed and the client is disconnected.
        if (mClient != null && mClient.isConnected()) {
            disconnectLocationClient();
        } else if (mClient != null) {
            // Still connecting: disconnecting cancels the pending onConnected.
            mClient.disconnect();
        }
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Only the first non-null location counts, and the client is disconnected before the hook
        // so no more updates arrive.
        if (location != null && mLocation == null) {
            mLocation = location;
            disconnectLocationClient();
            onLocationFetched();
        }
    }

    protected void onLocationFetched() {
        // Override this on your activity
    }

    @Override
    public void onConnectionSuspended(final int cause) {

    }

    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        // With a resolution, its outcome returns through onActivityResult as
        // LOCATION_CONNECTION_FAILURE_RESOLUTION_REQUEST. If starting it throws, or no resolution
        // exists, location is skipped.
        if (connectionResult.hasResolution()) {
            try {

                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this,
                        LOCATION_CONNECTION_FAILURE_RESOLUTION_REQUEST);
                /*
                 * Thrown if Google Play services canceled the original
				 * PendingIntent
				 */

            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
                skipLocationProcess();
            }
        } else {
            skipLocationProcess();
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        // When a location is already held, the hook is called again instead of asking for updates.
        if (mLocation == null) {
            createLocationRequester();
        } else {
            onLocationFetched();
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
    }

    @Override
    public void onDialogPositiveClick() {
        final Intent intent = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // On return, onActivityResult checks the network mode again and either prepares a new
        // client or skips location.
        startActivityForResult(intent, LOCATION_OFF_RESOLUTION_REQUEST);
    }

    @Override
    public void onDialogNegativeClick() {
        skipLocationProcess();
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        // Cleared so the next error check does not try to dismiss this dialog.
        this.mIsGoogleDialogShowing = false;
        // A cancelled error dialog sends no activity result, so location is skipped here.
        skipLocationProcess();
    }

}
