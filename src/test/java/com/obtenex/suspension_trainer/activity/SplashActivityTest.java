/*
 * Tests SplashActivity's three start paths. The first launch fetches the training program and
 * later launches read it from the cache. A program without levels ends in the server-error dialog.
 * A missing network ends in the no-network dialog, whose OK finishes the activity. Each test
 * drives the activity through Robolectric, waits in waitFor for results that arrive after setup,
 * and then checks F7Manager's static state.
 */
package com.obtenex.suspension_trainer.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonArray;
import com.obtenex.suspension_trainer.AppTest;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static com.obtenex.suspension_trainer.AppSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    /**
     * The Robolectric application, used to read the expected strings and to reach the connectivity
     * service.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** The first launch fetches the program and opens home; a later launch reads the cached one. */
    @Test
    public void firstLaunchFetchesAndLaterLaunchReadsTheCachedProgram() throws Exception {
        // The flag must hold before the first launch; otherwise launchHome would read a cache, and
        // the fetch would go untested.
        assertTrue(F7Manager.IsFirstLaunch);
        launchHome();

        // the next launch, with the server gone: only the cache holds the program
        WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT).stop();
        // Calling init again acts as a new start of the app. After a completed first launch it
        // reports no first launch and the loading text, not the fetching text that
        // TrainingProgramHelperTest sees after an update.
        F7Manager.init(mApp);
        assertFalse(F7Manager.IsFirstLaunch);
        assertEquals(mApp.getString(R.string.progress_loading_training_program_data),
                F7Manager.TrainingProgramHelper.getProgressText());
        launchHome();
        // Eight training days with the server stopped shows the whole program came back from the
        // cache.
        assertEquals(8, F7Manager.TrainingProgramHelper.getTrainingDays().size());
    }

    /** A program without levels cannot be shown: the first launch says the server failed. */
    @Test
    public void aProgramWithoutLevelsIsAServerError() throws Exception {
        // The private list is read from the running WebServiceStandIn returned by start. The first
        // program's "trainingLevels" is removed before SplashActivity is built, so the changed
        // program is the one it receives.
        Field programs = WebServiceStandIn.class.getDeclaredField("mTrainingPrograms");
        programs.setAccessible(true);
        ((JsonArray) programs.get(WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT))).get(0).getAsJsonObject().remove("trainingLevels");
        // The dialog appears only after setup returns, so the test waits for it before reading its
        // body.
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals(mApp.getString(R.string.splash_server_error), text(ShadowDialog.getLatestDialog().findViewById(R.id.body)));
        // The program without levels is not kept as loaded.
        assertFalse(F7Manager.TrainingProgramHelper.isLoaded());
    }

    /** Without network the first launch says so, and its OK closes the app. */
    @Test
    public void noNetworkOnFirstLaunchSaysSo() throws Exception {
        // A null active network is set before the activity is built, so its network check sees
        // none.
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.splash_no_network), text(dialog.findViewById(R.id.body)));
        // The OK button is positive_click. The test then waits until the activity reports
        // finishing.
        dialog.findViewById(R.id.positive_click).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
    }
}
