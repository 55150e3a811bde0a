/*
 * Shows the push preference list through SettingsPushAdapter, which is given this activity. The
 * activity acts as both the context and the UserUpdateListener for the adapter's user updates.
 * Both callbacks only log, so neither a success nor a failure changes anything on screen.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.SettingsPushAdapter;
import com.obtenex.suspension_trainer.listener.UserUpdateListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Push preferences. Each change is stored by SettingsPushAdapter, which then sends it to the
 * server with a user update reported back here.
 */
public class SettingsActivity extends TopLevelActivity implements UserUpdateListener {

    /**
     * Same logger name as ExerciseActivity, so both log under one category.
     */
    private final Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.activity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.settings_screen);

        ((ListView) findViewById(R.id.settings_push_list)).setAdapter(new SettingsPushAdapter(this));
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.settings_title));
    }

    @Override
    public void onUserUpdated() {
        mLogger.info("Push preferences sent with the user update");
    }

    /**
     * A failure is logged at info level like a success and is not shown to the user.
     */
    @Override
    public void onUserUpdateFailed() {
        mLogger.info("User update with the push preferences FAILED");
    }
}
