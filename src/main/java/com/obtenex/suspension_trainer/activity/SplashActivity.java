/*
 * Shows the splash layout until the initialization listener fires, then opens the home screen and
 * finishes. A delayed timer, longer on first launch, marks the splash as long if it fires first
 * and logs whether the training program is still missing. On destroy the timer is cancelled and
 * one analytics event records whether the splash finished short, finished long, or was abandoned
 * long.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashActivity extends FragmentActivity implements InitializationListener {

    private Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.activity");

    private boolean mIsInitializationComplete;
    private boolean mIsLongSplash;
    private boolean mIsRetrievingTrainingProgram;

    /**
     * Delay after onCreate at which the splash counts as long: 18 000 ms on the app's first launch
     * and 8 000 ms on later launches.
     */
    private static int LONG_FIRST_SPLASH_THRESHOLD_MS     = 18 * 1000;
    private static int LONG_NORMAL_SPLASH_THRESHOLD_MS    =  8 * 1000;

    private Runnable mSplashTimerRunnable;
    private Handler mHandler;

    private long mStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStartTime = System.currentTimeMillis();
        mLogger.info("Splash => onCreate");

        setContentView(R.layout.splash_screen);

        mHandler = new Handler();
        F7Manager.AnalyticsHelper.setAppLaunchTime(mStartTime);

        mSplashTimerRunnable = new Runnable() {
            @Override
            public void run() {
                onTimerFinished();
            }
        };
        if (F7Manager.IsFirstLaunch) {
            mHandler.postDelayed(mSplashTimerRunnable, LONG_FIRST_SPLASH_THRESHOLD_MS);
        } else {
            mHandler.postDelayed(mSplashTimerRunnable, LONG_NORMAL_SPLASH_THRESHOLD_MS);
        }
    }

    @Override
    public void onDestroy() {
        mLogger.info("Splash => onDestroy");
        long finishTime = System.currentTimeMillis();
        // Cancels the pending timer so it cannot fire after destroy and report a long splash.
        mHandler.removeCallbacks(mSplashTimerRunnable);
        // The combined case is checked first. On a normal launch, initialization at 10 s follows
        // the timer at 8 s, so this logs long_splash_finished. Leaving at 5 s before either event
        // sets no flag, so nothing is recorded.
        if (mIsLongSplash && mIsInitializationComplete) {
            F7Manager.AnalyticsHelper.registerSplashInfo(AnalyticsHelper.SplashInfoType.LONG_LOAD_TIME, mStartTime, finishTime, "",
                "long_splash_finished");
        } else if (mIsLongSplash) {
            F7Manager.AnalyticsHelper.registerSplashInfo(AnalyticsHelper.SplashInfoType.SPLASH_ABANDONED, mStartTime, finishTime, "",
                "long_splash_abandoned");
            reportLongLoadTask("long_splash_abandoned_task");
        } else if (mIsInitializationComplete) {
            F7Manager.AnalyticsHelper.registerSplashInfo(AnalyticsHelper.SplashInfoType.SHORT_LOAD_TIME, mStartTime, finishTime, "",
                "short_splash_finished");
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread through the handler, so the flag it sets is visible to onDestroy
     * without synchronization.
     */
    private void onTimerFinished() {
        mLogger.info("Splash => onTimerFinished");
        mIsLongSplash = true;
        reportLongLoadTask("long_splash_task");
    }

    /**
     * Logs a LONG_LOAD_TASK event with zero start and end times, and only while initialization is
     * incomplete. The training program is the only task it checks; when the helper has none, the
     * process name becomes " training_program" with a leading space.
     */
    private void reportLongLoadTask(String event) {
        String processName = "";
        if (F7Manager.TrainingProgramHelper.getTrainingProgram() == null) {
            // Never cleared, so a later report still names the program even if it has arrived by
            // then.
            mIsRetrievingTrainingProgram = true;
        }

        if (!mIsInitializationComplete) {
            if (mIsRetrievingTrainingProgram) {
                processName += " training_program";
            }
            F7Manager.AnalyticsHelper.registerSplashInfo(AnalyticsHelper.SplashInfoType.LONG_LOAD_TASK, 0L, 0L, processName, event);
        }
    }

    @Override
    public void onInitializationComplete() {
        mLogger.info("Splash => onInitializationComplete");
        // Set before finish so that onDestroy treats this splash as finished rather than
        // abandoned.
        mIsInitializationComplete = true;
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
