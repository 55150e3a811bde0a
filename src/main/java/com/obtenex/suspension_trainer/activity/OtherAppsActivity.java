/*
 * Shows the popular apps by placing a PopularAppsNavigatorFragment in the screen's container, and
 * sets the toolbar title once the toolbar is ready.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.PopularAppsNavigatorFragment;

/**
 * The bundled popular apps, shown by PopularAppsNavigatorFragment. A tap opens the app's store
 * page.
 */
public class OtherAppsActivity extends TopLevelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.other_apps_screen);

        // Runs on every onCreate, recreation included, so the container gets a new fragment each
        // time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.other_apps_container, new PopularAppsNavigatorFragment())
                .commit();
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.other_apps_title));
    }
}
