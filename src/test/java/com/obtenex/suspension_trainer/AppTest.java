package com.obtenex.suspension_trainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.SplashActivity;
import com.velvotor.webservice.standin.WebServiceStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the host's part. The web-service stand-in runs afresh on this machine, and the
 * device is online, has an id and room on its data partition; WorkoutApplication (from the
 * manifest) has initialised F7Manager before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void setUpDevice() throws Exception {
        // a fresh server for each test: users stored by an earlier test are gone
        WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT).stop();
        WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-under-test");
    }

    /** Runs the main looper (and lets background work finish) until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no " + expected.getSimpleName() + " started: " + next,
                next != null && next.getComponent().getClassName().equals(expected.getName()));
        return ActivityController.of(expected.newInstance(), next).setup().get();
    }

    /** Launches the app from SplashActivity and waits for the first load to open HomeActivity. */
    protected static HomeActivity launchHome() throws Exception {
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        return startNext(splash, HomeActivity.class);
    }
}
