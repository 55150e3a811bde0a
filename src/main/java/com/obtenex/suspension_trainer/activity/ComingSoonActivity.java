package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;

import com.obtenex.suspension_trainer.R;

/**
 * Placeholder screen for the drawer entries whose feature is not ready yet.
 */
public class ComingSoonActivity extends TopLevelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.coming_soon_screen);
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.coming_soon_title));
    }
}
