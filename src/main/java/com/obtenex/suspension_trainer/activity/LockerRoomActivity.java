/*
 * Hosts the locker room screens in one fragment container and swaps between a profile grid and
 * several product lists, keeping the toolbar title and icon in step with whichever fragment is
 * shown. The first post-resume that finds the container empty picks the starting screen: the
 * poked-products list for a background push launch that has poke products, otherwise the profile
 * grid. Child fragments report user picks through the interaction callbacks. Each pick maps to a
 * screen value and goes to one method, which builds the fragment and pushes it onto the back
 * stack. Back presses and the back-mode toolbar icon pop that stack and reset the toolbar from the
 * fragment that surfaces, or finish the activity at its first screen.
 */
package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.LockerRoomListFragment;
import com.obtenex.suspension_trainer.fragment.LockerRoomProfilesFragment;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.ProductProfileDto;
import com.velvotor.webservice.dto.ProductProfilesPublicV1_1Dto;

public class LockerRoomActivity extends TopLevelActivity implements OnLockerRoomInteraction {

    /**
     * True while the toolbar icon opens the drawer and false while it acts as back;
     * updateActionBar writes it and onToggleIconClicked reads it.
     */
    private boolean mIsShowingHamburger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.locker_room_screen);
        // Starts in drawer mode so the icon has a defined meaning before any fragment has been
        // chosen.
        mIsShowingHamburger = true;
    }

    @Override
    boolean isShowingHamburger() {
        return mIsShowingHamburger;
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.locker_room_title));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Only the first resume picks a screen; coming back from another activity keeps the one shown.
        if (getSupportFragmentManager().findFragmentById(R.id.locker_room_fragment) != null) {
            return;
        }

        // The poke list needs all three: extras present, the background flag true, and non-null
        // poke products. A notification launch that has no poke products lands on the grid.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null
                && bundle.getBoolean(PushHelper.EXTRAS_IS_FROM_BACKGROUND)
                && F7Manager.LockerRoomHelper.getProductsFromPoke() != null) {
            showPokeListFragment();
        } else {
            showGridProfileFragment();
        }
    }

    private void showGridProfileFragment() {
        showFragment(LockerRoomScreen.GRID_PROFILES, null, null);
    }

    /**
     * Creates the fragment for the screen, sets the toolbar, then replaces the container inside a
     * back-stack transaction so back returns to the previous screen. profileRef is read only for
     * FULL_LIST and jumpToGroupId only for FULL_LIST_JUMP. A screen value with no case leaves
     * fragment null, so nothing is committed and the current fragment stays.
     */
    private void showFragment(LockerRoomScreen screen, String profileRef, String jumpToGroupId) {
        Fragment fragment = null;
        switch (screen) {
            case GRID_PROFILES:
                fragment = new LockerRoomProfilesFragment();
                updateActionBar(true, "Profiles");
                break;
            case FULL_LIST:
                fragment = LockerRoomListFragment.newInstanceFullList(profileRef);
                updateActionBar(false, "Products");
                break;
            case FULL_LIST_JUMP:
                fragment = LockerRoomListFragment.newInstanceJumpTo(jumpToGroupId);
                updateActionBar(false, "Products");
                break;
            case LIST_FAVORITES:
                fragment = LockerRoomListFragment.newInstanceFavorites();
                updateActionBar(false, "Favorites");
                break;
            case LIST_FROM_POKE:
                fragment = LockerRoomListFragment.newInstanceFromPoke();
                updateActionBar(false, "Products");
                break;
        }
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.locker_room_fragment, fragment);
            // Even the first grid goes on the stack, which is why onBackPressed finishes on the
            // grid instead of popping back to an empty container.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    /**
     * Must run whenever the visible fragment changes, because the stored flag decides what the
     * icon click does.
     */
    private void updateActionBar(boolean showHamburger, String title) {
        getToolBar().setTitleToSimpleBar(title);
        mIsShowingHamburger = showHamburger;
        getToolBar().setIconToSimpleBar(getResources().getDrawable(showHamburger ? R.drawable.hamburger : R.drawable.back_active));
    }

    @Override
    protected void onToggleIconClicked(ImageView icon, DrawerLayout drawerLayout) {
        // In back mode the icon goes through the same path as the system back button, including
        // the finish rules.
        if (isShowingHamburger()) {
            super.onToggleIconClicked(icon, drawerLayout);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.locker_room_fragment);
        // Finishes when there is nothing meaningful to pop to: no fragment, the root grid, or any
        // list when the activity came from a background push, since that list was the first screen
        // and has no grid under it.
        if (fragment == null
                || fragment instanceof LockerRoomProfilesFragment
                || (fragment instanceof LockerRoomListFragment
                    && (getIntent().getExtras() != null
                        && getIntent().getExtras().getBoolean(PushHelper.EXTRAS_IS_FROM_BACKGROUND)))) {
            finish();
        } else {
            super.onBackPressed();
            // Reads the container again after the pop so the toolbar matches what is now visible.
            // For example, going back from Favorites to the grid restores the drawer icon and the
            // "Profiles" title.
            fragment = getSupportFragmentManager().findFragmentById(R.id.locker_room_fragment);
            if (fragment != null) {
                if (fragment instanceof LockerRoomProfilesFragment) {
                    updateActionBar(true, "Profiles");
                } else if (fragment instanceof LockerRoomListFragment) {
                    switch (((LockerRoomListFragment)fragment).getType()) {
                        case FAVORITES:
                            updateActionBar(false, "Favorites");
                            break;
                        case FROM_POKE:
                        case FULL_LIST_JUMP:
                        case FULL_LIST:
                            updateActionBar(false, "Products");
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onUserSelectedAProfile(ProductProfilesPublicV1_1Dto.ProductProfileDto profile) {
        showFullListFragment(profile);
    }

    private void showFullListFragment(ProductProfilesPublicV1_1Dto.ProductProfileDto profile) {
        // The profile's self ref becomes the list's profileRef argument.
        showFragment(LockerRoomScreen.FULL_LIST, profile.getSelfRef(), null);
    }

    @Override
    public void onUserClickedToFavorites() {
        showFavoritesFragment();
    }

    private void showFavoritesFragment() {
        showFragment(LockerRoomScreen.LIST_FAVORITES, null, null);
    }

    @Override
    public void onUserClickedToJumpTo() {
        showListGroupsFragment();
    }

    private void showListGroupsFragment() {
        showFragment(LockerRoomScreen.LIST_GROUPS, null, null);
    }

    @Override
    public void onUserSelectedAGroup(ProductProfileDto.ProductGroupDto productGroup) {
        showFullListJumpFragment(productGroup);
    }

    private void showFullListJumpFragment(ProductProfileDto.ProductGroupDto productGroup) {
        // Only the group id is carried into the list, for its jump target.
        showFragment(LockerRoomScreen.FULL_LIST_JUMP, null, productGroup.getId());
    }

    private void showPokeListFragment() {
        showFragment(LockerRoomScreen.LIST_FROM_POKE, null, null);
    }

    /**
     * Screens that showFragment switches on; each handled value pairs a fragment factory with a
     * toolbar title.
     */
    public enum LockerRoomScreen {
        GRID_PROFILES,
        FULL_LIST,
        FULL_LIST_JUMP,
        LIST_GROUPS,
        LIST_FAVORITES,
        LIST_FROM_POKE
    }
}
