package com.obtenex.suspension_trainer.activity;

/**
 * Base of the screens reached from the drawer. They sit in the drawer wrapper and their toolbar
 * icon is the hamburger, which opens and closes the drawer.
 */
public abstract class TopLevelActivity extends ObtenexActivity {

    @Override
    boolean isShowingHamburger() {
        return true;
    }

    @Override
    protected boolean needDrawerNavigation() {
        return true;
    }
}
