package com.obtenex.suspension_trainer.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.InitializationListener;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.exception.NoSpaceException;
import com.obtenex.suspension_trainer.exception.TrainingDataLoadException;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RetrofitError;

/**
 * Runs the first load off the main thread: device metrics, the training program (fetched or read
 * from disk) and the trending apps. When it is done it calls the host's onInitializationComplete,
 * so the host must be an InitializationListener. A failure is told to the user instead.
 */
public class SplashFragment extends Fragment {

    private enum LoadError {
        NO_NETWORK,
        NO_SPACE,
        SERVER_ERROR
    }

    private final Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.fragment");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.splash_fragment, container, false);
        // Says whether the program is fetched from the server or read from disk.
        ((TextView) root.findViewById(R.id.txt_splash_progress)).setText(F7Manager.TrainingProgramHelper.getProgressText());
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        startInitialization(false);
    }

    /**
     * @param noSpace true once the user has been told there is no space, so the fetch skips the
     *                free-space check
     */
    private void startInitialization(final boolean noSpace) {
        final Activity activity = getActivity();

        new AsyncTask<Void, Void, LoadError>() {

            @Override
            protected LoadError doInBackground(Void... params) {
                LoadError error = null;
                try {
                    F7Manager.ImageHelper.checkDeviceMetrics(activity);
                    F7Manager.TrainingProgramHelper.initializeTrainingProgram(noSpace);
                    // Falls back to the bundled apps by itself, so it never fails the load.
                    F7Manager.TrendingAppsHelper.loadSavedTrendingApps();
                } catch (NoNetworkException e) {
                    mLogger.error("SplashFragment: no network");
                    error = LoadError.NO_NETWORK;
                } catch (NoSpaceException e) {
                    mLogger.error("SplashFragment: no space");
                    error = LoadError.NO_SPACE;
                } catch (RetrofitError | TrainingDataLoadException e) {
                    mLogger.error("SplashFragment: server error " + e);
                    error = LoadError.SERVER_ERROR;
                }
                return error;
            }

            @Override
            protected void onPostExecute(LoadError error) {
                // The host may have gone while the load ran; then nobody is told.
                if (getActivity() == null) {
                    return;
                }

                if (error == null) {
                    ((InitializationListener) getActivity()).onInitializationComplete();
                } else {
                    showError(error);
                }
            }
        }.execute();
    }

    /**
     * After no space, dismissing the message loads again without the space check. After no network
     * or a server error the app cannot go on, so dismissing it closes the screen.
     */
    private void showError(final LoadError error) {
        int messageId;
        switch (error) {
            case NO_NETWORK:
                messageId = R.string.splash_no_network;
                break;
            case NO_SPACE:
                messageId = R.string.splash_no_space;
                break;
            default:
                messageId = R.string.splash_server_error;
                break;
        }

        AlertDialogFragment dialog = AlertDialogFragment.AlertDialogFragmentHelper.newInstance(getActivity(), messageId,
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (getActivity() == null) {
                            return;
                        }

                        if (error == LoadError.NO_SPACE) {
                            startInitialization(true);
                        } else {
                            getActivity().finish();
                        }
                    }
                });
        dialog.show(getFragmentManager(), "splash_error");
    }
}
