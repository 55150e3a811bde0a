/*
 * Base for the app's screens, wiring crash reporting, analytics, a toolbar, an optional side
 * drawer and push-notification handling. onCreate opens a Mint session and sends a screen view
 * named after the concrete class. setActivityContent wraps the layout in the drawer layout or sets
 * it directly; loadLayout instead shows a splash screen until the training program loads, and
 * onInitializationComplete then swaps in the deferred layout. onStart builds the toolbar, whose
 * onToolBarReady hook by default builds the drawer once. onPostResume shows a push dialog for
 * notification intents and marks the stored poke as read.
 */
package com.obtenex.suspension_trainer.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.dao.LocalPokeDAO;
import com.obtenex.suspension_trainer.dialog.PushDialog;
import com.obtenex.suspension_trainer.fragment.SplashFragment;
import com.obtenex.suspension_trainer.helper.ActivityHelper;
import com.obtenex.suspension_trainer.helper.PushHelper;
import com.obtenex.suspension_trainer.helper.ToolBarHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.LocalPoke;
import com.velvotor.webservice.dto.PushPayLoad.PokePushPayLoadDtoV2_0;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.splunk.mint.Mint;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ObtenexActivity extends ActionBarActivity implements
        InitializationListener, OnOpeningFromNotification, DialogInterface.OnDismissListener, View.OnClickListener {

    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;

    private final Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.activity");

    /**
     * True from a deferred loadLayout until onInitializationComplete; while set,
     * setActivityContent skips the drawer wrapper and onStart skips the toolbar.
     */
    private boolean mIsLoading = false;

    protected ImageView mToggleImage;
    /**
     * Layout requested while loading, applied once initialization completes.
     */
    private int mLayoutId;

    private ViewGroup mMainContainer;
    /**
     * Screen width in pixels, read once in onCreate and used to scale the drawer slide effect.
     */
    private int mWidth;

    private Tracker mTracker;
    private GoogleAnalytics mGa;
    private ToolBarHelper mToolBarHelper;

    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            int drawerWidth = drawerView.getWidth();

            // Content shrinks vertically as the drawer opens: width 1080, drawer 800 and offset
            // 0.5 give 140 px top and bottom.
            int verticalPadding = (int) ((mWidth - drawerWidth) * slideOffset);

            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mMainContainer.getLayoutParams();

            // Left margin pushes content right by the opened drawer width while the equal negative
            // right margin keeps its width unchanged.
            params.rightMargin = -(int) (drawerWidth * slideOffset);
            params.leftMargin = (int) (drawerWidth * slideOffset);

            mMainContainer.setLayoutParams(params);
            mMainContainer.setPadding(0, verticalPadding, 0, verticalPadding);

            if (isShowingHamburger()) {
                // Nudges the hamburger icon by up to 10 px as the drawer opens.
                int iconLeftPadding = -(int) (slideOffset * 10);
                int iconRightPadding = (int) (slideOffset * 10);
                mToggleImage.setPadding(iconLeftPadding, 0, iconRightPadding, 0);
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session opened here is closed in onDestroy.
        Mint.initAndStartSession(this, getResources().getString(R.string.bugsense_key));
        Mint.setLogging(250, "*:D");
        getScreenDimensions();

        mGa = F7Manager.AnalyticsHelper.getAnalytics();
        mTracker = F7Manager.AnalyticsHelper.getTracker();
        // Screen name is the concrete subclass's class name, so each screen reports separately.
        mTracker.setScreenName(getClass().getName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    protected void setActivityContent(int layoutId) {
        // The requested layout is inflated into the drawer's activity_container, keeping the
        // drawer views around it.
        if (needDrawerNavigation() && !mIsLoading) {
            ViewGroup mainContainer;
            setContentView(R.layout.layout_drawer);
            mainContainer = (ViewGroup) findViewById(R.id.activity_container);
            getLayoutInflater().inflate(layoutId, mainContainer);
        } else {
            setContentView(layoutId);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // While loading, the toolbar is built later by onInitializationComplete.
        if (!isLoading())
            initToolBar();

        mGa.reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGa.reportActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Mint.closeSession(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume; onNewIntent swaps in the latest intent, and the title blanked at
        // the end of handleNotificationIntent stops the dialog repeating.
        if (checkIfComingFromNotification(getIntent()))
            handleNotificationIntent(getIntent().getExtras());
    }

    private void initToolBar() {
        // A new helper is built on each call, so the toolbar is rebuilt after initialization
        // completes.
        mToolBarHelper = new ToolBarHelper(getToolBarType(), this);
        if (isShowingHamburger()) {
            mToolBarHelper.setIconToSimpleBar(getResources().getDrawable(R.drawable.hamburger));
        }
        onToolBarReady();
    }

    public ToolBarHelper getToolBar() {
        return mToolBarHelper;
    }

    /**
     * Default hook; subclasses overriding it without calling super get no drawer.
     */
    public void onToolBarReady() {
        buildDrawer();
    }

    private void initDrawer() {
        mDrawerLayout = getDrawerLayout();
        mMainContainer = getMainContainer();
        // Custom toolbars have no toggle icon wired, so mToggleImage stays null for them.
        if (getToolBarType() != ToolBarHelper.ToolBarType.TOOLBAR_CUSTOM) {
            mToggleImage = mToolBarHelper.getIcon();

            mToggleImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onToggleIconClicked((ImageView) view, mDrawerLayout);
                }
            });
        }
    }

    protected void onToggleIconClicked(ImageView icon, DrawerLayout drawerLayout) {

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /**
     * Subclasses override this to choose the toolbar style; TOOLBAR_CUSTOM also disables the
     * toggle icon.
     */
    ToolBarHelper.ToolBarType getToolBarType() {
        return ToolBarHelper.ToolBarType.TOOLBAR_SIMPLE;
    }

    DrawerLayout getDrawerLayout() {
        return (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    ViewGroup getMainContainer() {
        return (ViewGroup) findViewById(R.id.main_content);
    }

    abstract boolean isShowingHamburger();

    /**
     * mDrawerLayout acts as the done flag, so later toolbar rebuilds do not add the drawer twice.
     */
    protected void buildDrawer() {
        if (mDrawerLayout == null) {
            initDrawer();
            attachNavigationDrawer();
        }
    }

    void attachNavigationDrawer() {
        if (isShowingHamburger()) {
            // The toggle exists only for screens showing the hamburger, which is why
            // syncDrawerToggleState null-checks it.
            mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                    R.string.drawer_open, R.string.drawer_close);
        }

        // A transparent scrim leaves content undimmed; the slide listener moves it instead.
        mDrawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));
        mDrawerLayout.setDrawerListener(mDrawerListener);

        // Every navigation row routes to this activity's onClick.
        findViewById(R.id.nav_drawer_home).setOnClickListener(this);
        findViewById(R.id.nav_my_events).setOnClickListener(this);
        findViewById(R.id.nav_popular).setOnClickListener(this);
        findViewById(R.id.nav_settings).setOnClickListener(this);
        findViewById(R.id.nav_locker).setOnClickListener(this);
        findViewById(R.id.nav_coming_soon).setOnClickListener(this);
        findViewById(R.id.nav_my_create).setOnClickListener(this);
        findViewById(R.id.nav_notification_center).setOnClickListener(this);
    }

    protected void loadLayout(int layoutId) {
        // If the program is not loaded, the splash layout is shown and the requested one is held
        // in mLayoutId for onInitializationComplete.
        if (F7Manager.TrainingProgramHelper.isLoaded()) {
            mLogger.error("ObtenexActivity.loadLayout: training program has been loaded, so loading requested layout");
            setActivityContent(layoutId);
        } else {
            mLogger.error("ObtenexActivity.loadLayout: training program has not been loaded, so loading splash fragment");
            mIsLoading = true;
            mLayoutId = layoutId;
            setActivityContent(R.layout.splash_screen);
        }
    }

    protected abstract boolean needDrawerNavigation();

    public boolean isLoading() {
        return mIsLoading;
    }

    // *************************************************************************
    // *************************** from InitializationListener event handling
    @Override
    public void onInitializationComplete() {
        mLogger.error("ObtenexActivity.onInitializationComplete: loading originally requested layout");
        mIsLoading = false;
        SplashFragment frag = (SplashFragment) getSupportFragmentManager().findFragmentById(R.id.splash);
        // commitAllowingStateLoss lets the splash be removed even if initialization finishes after
        // the activity's state was saved.
        getSupportFragmentManager().beginTransaction().remove(frag).commitAllowingStateLoss();
        // mIsLoading is cleared first so this call can use the drawer wrapper.
        setActivityContent(mLayoutId);
        initToolBar();
        if (isShowingHamburger()) {
            syncDrawerToggleState();
        }
    }
    // *************************************************************************

    // *************************************************************************
    // **************************************** from onClick event handling
    @Override
    public void onClick(View view) {
        // The drawer is closed before any navigation; the "my create" and "coming soon" rows both
        // open ComingSoonActivity.
        mDrawerLayout.closeDrawers();

        switch (view.getId()) {
            case R.id.nav_drawer_home:
                ActivityHelper.showHomeActivity(this);
                mLogger.debug("Testing", "called reached");
                break;

            case R.id.nav_notification_center:
                ActivityHelper.showNotificationCenterActivity(this);
                break;

            case R.id.nav_locker:
                ActivityHelper.showLockerRoomActivity(this);
                break;

            case R.id.nav_my_events:
                ActivityHelper.showMyEventsActivity(this);
                break;

            case R.id.nav_my_create:
            case R.id.nav_coming_soon:
                startActivity(new Intent(this, ComingSoonActivity.class));
                break;

            case R.id.nav_settings:
                ActivityHelper.showSettingsActivity(this);
                break;

            case R.id.nav_popular:
                ActivityHelper.showOtherAppsActivity(this);
                break;
        }
    }
    // *************************************************************************

    private void getScreenDimensions() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        mWidth = metrics.widthPixels;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer state after creation.
        if (isShowingHamburger()) {
            syncDrawerToggleState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isShowingHamburger()) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    protected void syncDrawerToggleState() {
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        // Keeps getIntent current so the onPostResume check sees a newly delivered notification.
        setIntent(newIntent);
    }

    @Override
    public boolean checkIfComingFromNotification(Intent intent) {
        return intent != null && intent.hasExtra(PushHelper.NOTIFICATION_INTENT);
    }

    @Override
    public void handleNotificationIntent(Bundle extras) {
        PushDialog dialog;
        // A dialog appears only when the popup title is present and non-empty.
        if (extras.containsKey(PushHelper.EXTRAS_POPUP_TITLE) && !extras.getString(PushHelper.EXTRAS_POPUP_TITLE).isEmpty()) {
            String popupAction = "", actionBtnCaption = "OK";
            String negBtnCaption = null, webViewUrl = null;
            String landingScreen = extras.getString(PushHelper.EXTRAS_POPUP_LANDING_SCREEN);
            // A non-empty action switches the buttons to SHOW ME and CANCEL; a web URL is passed
            // only when the action names SHOW_WEB_VIEW.
            if (extras.containsKey(PushHelper.EXTRAS_POPUP_ACTION) && !extras.getString(PushHelper.EXTRAS_POPUP_ACTION).isEmpty()) {
                popupAction = extras.getString(PushHelper.EXTRAS_POPUP_ACTION);
                actionBtnCaption = "SHOW ME";
                negBtnCaption = "CANCEL";

                if (popupAction.contains(PokePushPayLoadDtoV2_0.PopupActionType.SHOW_WEB_VIEW.toString())) {
                    webViewUrl = extras.getString(PushHelper.EXTRAS_WEB_URL);
                }
            }
            dialog = PushDialog.newInstance(this, extras.getString(PushHelper.EXTRAS_POPUP_TITLE), extras.getString(PushHelper.EXTRAS_POPUP_MSG),
                    actionBtnCaption, negBtnCaption, extras.getString(PushHelper.EXTRAS_IMAGE_REF), popupAction, landingScreen,
                    webViewUrl
            );
            dialog.show(getSupportFragmentManager(), "push message");
        }

        // The poke is looked up by self ref and marked read whether or not a dialog was shown; if
        // the database fails to open the method returns before the title is cleared.
        LocalPokeDAO dao = new LocalPokeDAO(this);
        try {
            dao.open();
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        LocalPoke poke = dao.findPoke(extras.getString(PushHelper.EXTRAS_SELFREF));
        if (poke != null) {
            dao.markPokeHasBeenRead(poke);
        }
        dao.close();
        // Blanking the title fails the non-empty check on the next resume, so the same dialog is
        // not shown again.
        getIntent().putExtra(PushHelper.EXTRAS_POPUP_TITLE, "");
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {

    }
}
