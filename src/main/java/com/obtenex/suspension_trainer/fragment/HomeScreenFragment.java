/*
 * Shows a home screen as one scrolling list with three tabs, picked with a toggler: trending apps
 * on the first button, locker room products on the second and events on the third. It also handles
 * clicks from every row type. initData copies data from F7Manager helpers into fragment lists, and
 * setupAdapter passes those lists to a HomeScreenAdapter; later, updateEvents and
 * onLoadMoreClicked change the same lists in place and then notify the adapter. initUI must run
 * before setupAdapter because it creates the recycler view the adapter is set on, and while the
 * activity is still loading, onRestartComplete runs these steps later instead. Two togglers, a
 * sticky one above the list and one inside it, are kept in the same state and swapped by scroll
 * position.
 */
package com.obtenex.suspension_trainer.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.FilterHomeActivity;
import com.obtenex.suspension_trainer.activity.ObtenexActivity;
import com.obtenex.suspension_trainer.activity.HomeActivity;
import com.obtenex.suspension_trainer.activity.WebBrowserActivity;
import com.obtenex.suspension_trainer.adapter.HomeScreenAdapter;
import com.obtenex.suspension_trainer.dialog.EmailDialog;
import com.obtenex.suspension_trainer.helper.ActivityHelper;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.helper.EmailHelper;
import com.obtenex.suspension_trainer.helper.LockerRoomHelper;
import com.obtenex.suspension_trainer.helper.WorkoutNavigatorHelper;
import com.obtenex.suspension_trainer.listener.OnRequestToLoadMoreEvents;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.model.TrendingPopularApp;
import com.obtenex.suspension_trainer.view.DividerItemDecoration;
import com.obtenex.suspension_trainer.view.ObservableRecyclerView;
import com.obtenex.suspension_trainer.view.TogglerView;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.obtenex.suspension_trainer.viewholder.LockerRoomViewHolder;
import com.obtenex.suspension_trainer.viewholder.TrendingAppViewHolder;
import com.obtenex.suspension_trainer.viewholder.WorkoutNavigatorViewHolder;
import com.velvotor.webservice.dto.EventListingV2_1Dto.ActivityTypeDto;
import com.velvotor.webservice.dto.EventListingV2_1Dto.EventDto;
import com.velvotor.webservice.dto.EventListingV2_1Dto.EventOccurrenceDto;
import com.velvotor.webservice.dto.EventListingV2_1Dto.PlaceDto;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the listener for every row type and toggler the adapter builds; setupAdapter passes this
 * same instance to the adapter five times.
 */
public class HomeScreenFragment extends Fragment implements ObtenexViewHolderBase.OnItemClicked,
        LockerRoomViewHolder.OnButtonClicked, EmailDialog.OnDialogButtonClicked,
        WorkoutNavigatorViewHolder.OnWorkoutNavigatorListener, ObservableRecyclerView.Callbacks,
        TogglerView.OnTogglerButtonClicked, TrendingAppViewHolder.OnButtonClicked {

    /**
     * Radius used for the event filter when the activity reports no current radius.
     */
    private static final int DEFAULT_EVENT_ZONE_RADIUS = 25;
    /**
     * These keys are shared by the arguments bundle and the saved state bundle, so onCreate reads
     * either one with the same names.
     */
    private static final String IS_SHOWING_EVENTS = "is_showing_events";
    private static final String IS_SHOWING_LOCKER = "is_showing_trending";


    protected LinearLayoutManager mLayoutManager;
    /**
     * Lists owned by the fragment and handed to the adapter; updateEvents clears and refills them
     * instead of replacing them.
     */
    protected List<EventDto> mEvents;
    protected List<PlaceDto> mPlaces;
    /**
     * onLoadMoreClicked inserts into this list and clears load-more references on its items.
     */
    protected List<ProductWithGroupRef> mProducts;
    private HomeScreenAdapter mAdapter;

    protected ObservableRecyclerView mRecyclerView;
    private EmailDialog mEmailDialog;
    private boolean mIsShowingEvents;
    private boolean mIsShowingLocker;
    /**
     * Rows in the events tab map to this list after the header offset; it stays null until
     * initData runs, and updateEvents checks for that.
     */
    private List<EventOccurrenceDto> mOccurrences;
    private ImageView mImgFilter;

    private int mEventZoneRadius;
    private String mFilterByActivityType;
    /**
     * Set by eventFilterUpdated; when true, onResume reloads events even if the helper reports no
     * change.
     */
    private boolean mIsFilterSettingUpdated;
    private TogglerView mStickyToggler;
    /**
     * Null until onScrollChanged first finds the toggler row attached to the list.
     */
    private TogglerView mTogglerInList;
    /**
     * Number of training days, passed to the level bar in onWorkoutChanged.
     */
    private int mTrainingSize;
    /**
     * Set when the highest training level is 1; nothing in this class sets it back to false.
     */
    private boolean mIsOneLevel;
    private List<TrendingPopularApp> mTrendingApps;
    /**
     * Kept so that onRestartComplete can build the UI when onCreateView returned without doing so.
     */
    private View mView;

    private Logger mLogger = LoggerFactory.getLogger("com.velvotor.workout.fragment");

    /**
     * Stores both flags as arguments, so a recreated fragment gets them back; when both are true,
     * initUI opens the events tab.
     */
    public static HomeScreenFragment newInstance(boolean isShowingEvents, boolean isShowingLocker) {

        HomeScreenFragment fragment = new HomeScreenFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_SHOWING_EVENTS, isShowingEvents);
        args.putBoolean(IS_SHOWING_LOCKER, isShowingLocker);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated fragment shows the tab it last showed, a new one the tab its arguments name.
        Bundle tab = savedInstanceState != null ? savedInstanceState : getArguments();
        mIsShowingEvents = tab.getBoolean(IS_SHOWING_EVENTS);
        mIsShowingLocker = tab.getBoolean(IS_SHOWING_LOCKER);
        // The radius always starts at the default and is not part of the saved state.
        mEventZoneRadius = DEFAULT_EVENT_ZONE_RADIUS;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the current tab, which onTogglerButtonClicked may have changed since creation, so
        // onCreate can restore it.
        outState.putBoolean(IS_SHOWING_EVENTS, mIsShowingEvents);
        outState.putBoolean(IS_SHOWING_LOCKER, mIsShowingLocker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.home_screen_list_fragment, container, false);

        mView = root;

        // While the activity is loading, the view is returned with no data or adapter, and
        // onRestartComplete later runs the same steps on mView. The order matters: initUI creates
        // mRecyclerView, initData fills the lists, and setupAdapter needs both.
        if (!((ObtenexActivity)getActivity()).isLoading()) {
            initUI(root);
            initData();
            setupAdapter();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the search task runs, the refresh is skipped and the changed flag stays set, so a
        // later resume still picks up the change.
        if (!F7Manager.SearchEventsHelper.isAsyncTaskRunning()) {
            if (F7Manager.SearchEventsHelper.hasEventListChanged() || mIsFilterSettingUpdated) {
                updateEvents();
                F7Manager.SearchEventsHelper.setEventListChanged(false); // update flag for future updates
            }
        }
        // An email dialog still open from before the pause calls back into this fragment again.
        if(mEmailDialog != null) {
            mEmailDialog.setListener(this);
        }
    }

    private void initData() {
        // Each call makes new lists, so a call from onRestartComplete does not reuse the lists an
        // earlier adapter was given.
        mEvents = new ArrayList<EventDto>();
        mPlaces = new ArrayList<PlaceDto>();
        mOccurrences = new ArrayList<EventOccurrenceDto>();
        mTrendingApps = new ArrayList<>();
        // Events, places and occurrences are copied together based only on whether the events list
        // is null; if it is null, all three stay empty.
        if (F7Manager.SearchEventsHelper.getEvents() != null) {
            mEvents.addAll(F7Manager.SearchEventsHelper.getEvents());
            mPlaces.addAll(F7Manager.SearchEventsHelper.getPlaces());
            mOccurrences.addAll(F7Manager.SearchEventsHelper.getOccurrences());
        }
        // Unlike the event lists, products are used as the helper returns them instead of being
        // copied into a new list.
        mProducts = F7Manager.TrainingProgramHelper.getProductList();
        mTrainingSize = F7Manager.TrainingProgramHelper.getTrainingDays().size();
        mTrendingApps = F7Manager.TrendingAppsHelper.getTrendingApps();
        // The one-level flag is later passed to WorkoutNavigatorHelper when the level bar is
        // drawn.
        if (F7Manager.TrainingProgramHelper.getHighestLevel() == 1) {
            mIsOneLevel = true;
        }
    }

    protected void initUI(View root) {

        // Events take precedence over locker, and with neither flag set the trending tab shows;
        // for example, newInstance(true, true) opens on the third button.
        TogglerView.TogglerState state = TogglerView.TogglerState.FIRST_BUTTON;
        if(mIsShowingEvents) {
            state = TogglerView.TogglerState.THIRD_BUTTON;
        }
        else if(mIsShowingLocker) {
            state = TogglerView.TogglerState.SECOND_BUTTON;
        }

        // The sticky toggler starts hidden; onScrollChanged shows it once the in-list toggler is
        // above the top or is not attached.
        mStickyToggler = (TogglerView) root.findViewById(R.id.sticky_toggler);
        mStickyToggler.setFirstButtonText(getString(R.string.list_title_trending_apps));
        mStickyToggler.setThirdButtonText(getString(R.string.list_title_events));
        mStickyToggler.setOnTogglerButtonClickListener(this);
        mStickyToggler.updateState(state);
        mStickyToggler.hide();

        mImgFilter = (ImageView) root.findViewById(R.id.img_filter_icon);
        mImgFilter.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // mIsShowingEvents is read at click time, so the filter follows any later tab
                // change: the event filter on the events tab, otherwise the locker room filter.
                if (mIsShowingEvents) {

                    // The activity gives the radius as a string that is parsed, so "10" gives 10,
                    // while null falls back to mEventZoneRadius, which is 25.
                    int radius = (((HomeActivity) getActivity()).getCurrentRadius() != null) ? Integer.parseInt(((HomeActivity) getActivity()).getCurrentRadius()) : mEventZoneRadius;
                    String selectedActivityType = ((HomeActivity) getActivity()).getCurrentActivityTypeFilter();

                    intent = FilterHomeActivity.createIntentForEventFilter(getActivity(),radius, selectedActivityType );
                }
                else {
                    intent = FilterHomeActivity.createIntentForLockerRoomFilter(getActivity(), null);
                }

                // This starts from the activity, not the fragment, so the activity's
                // onActivityResult receives the result with ACTIVITY_FOR_RESULT_CODE.
                getActivity().startActivityForResult(intent, FilterHomeActivity.ACTIVITY_FOR_RESULT_CODE);
            }
        });

        // The trending tab has no filter, so the icon is hidden there and shown on the other two
        // tabs.
        if(state == TogglerView.TogglerState.FIRST_BUTTON){
            mImgFilter.setVisibility(View.GONE);
        }
        else if(mImgFilter.getVisibility() == View.GONE){
            mImgFilter.setVisibility(View.VISIBLE);
        }

        mRecyclerView = (ObservableRecyclerView) root.findViewById(R.id.recycler_event_list);
        mRecyclerView.setCallbacks(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL, 0f
        ));
        mRecyclerView.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Each layout pass runs the toggler swap again, so it also happens when content changes
        // and not only on scroll; onScrollChanged ignores the scrollY it is given and uses the
        // in-list toggler's position instead.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScrollChanged(mRecyclerView.getScrollY());
            }
        });
    }



    protected void setupAdapter() {
        // The load-more flag is read once here; updateEvents later updates it through
        // setShowLoadMoreEvents.
        boolean isThereMoreEventsToLoad = F7Manager.SearchEventsHelper.areThereMoreEventsToFetch();
        // The click handlers below turn adapter positions into list indices by subtracting
        // HomeScreenAdapter.EXTRA_HEADER_ITEMS.
        mAdapter = new HomeScreenAdapter(mTrendingApps, mProducts, F7Manager.LockerRoomHelper.getFavProductMap(), mEvents, mPlaces, mOccurrences,
            mIsShowingEvents, isThereMoreEventsToLoad, mIsShowingLocker, getActivity(), getChildFragmentManager(), this,
            this, this, this, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public boolean isShowingEvents() {
        return mIsShowingEvents;
    }

    public boolean isShowingLocker() { return mIsShowingLocker; }

    @Override
    public void onItemClicked(View itemView, int position) {
        // The hit is registered for every item click, including load-more, locker room and
        // trending rows.
        F7Manager.AnalyticsHelper.registerHit(AnalyticsHelper.HitType.SEARCH_SCREEN_EVENT_VIEW);
        if(mAdapter.isLoadMoreEventsCard(position)) {
            // The host activity must implement OnRequestToLoadMoreEvents; otherwise the click only
            // logs an error.
            if (getActivity() != null  && getActivity() instanceof OnRequestToLoadMoreEvents) {
                ((OnRequestToLoadMoreEvents)getActivity()).onRequestToLoadMoreEvents();
            }
            else {
                Log.e("EventListFragment", "Activity is null or doesn't implement OnRequestForLoadMoreEvents");
            }
        } else if(mAdapter.isGoToLockerRoomCard(position)) {
            ActivityHelper.showLockerRoomActivity(getActivity());
        } else if(mAdapter.isShowingTrendingApps()){
            // Trending rows open their apps through onLeftAppClicked and onRightAppClicked.
        } else {
            // A position is treated as an event row only when it is neither special card and the
            // trending tab is not showing; if EXTRA_HEADER_ITEMS were 1, position 3 would open
            // mOccurrences.get(2).
            ActivityHelper.showEventActivity(getActivity(), mOccurrences.get(position - HomeScreenAdapter.EXTRA_HEADER_ITEMS), true);
        }
    }

    @Override
    public void onOpenWebClicked(View itemView, int position) {

        ProductWithGroupRef p = mProducts.get(position - HomeScreenAdapter.EXTRA_HEADER_ITEMS);
        Intent intent = WebBrowserActivity.createIntentWithProductFromTrainingProgram(getActivity(), p);
        // When no intent can be built for the product, nothing is opened.
        if (intent!=null) {
            startActivity(intent);
        }
    }

    @Override
    public void onAddToFavClicked(LockerRoomViewHolder holder, int position) {

        int dataSetPosition = position - HomeScreenAdapter.EXTRA_HEADER_ITEMS;

        ProductWithGroupRef p = mProducts.get(dataSetPosition);

        // The heart icon on the clicked holder changes only when the helper returns SUCCESS; any
        // other status leaves it as it was and shows a long toast.
        if (F7Manager.LockerRoomHelper.isFavorite(p)) {
            if (F7Manager.LockerRoomHelper.removeFromFav(p) == LockerRoomHelper.FavActionStatus.SUCCESS) {
                holder.mAddFav.setImageResource(R.drawable.heart_icon);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.error_removing_product_to_favs), Toast.LENGTH_LONG).show();
            }
        } else {
            if (F7Manager.LockerRoomHelper.addToFav(p) == LockerRoomHelper.FavActionStatus.SUCCESS) {
                holder.mAddFav.setImageResource(R.drawable.heart_icon_active);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.error_adding_product_to_favs), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onEmailMeClicked(View itemView, int position) {
        // Kept in a field so that onPause can detach this fragment as its listener and onResume
        // can attach it again.
        mEmailDialog = new EmailDialog();
        mEmailDialog.setProduct(mProducts.get(position - HomeScreenAdapter.EXTRA_HEADER_ITEMS));
        mEmailDialog.setListener(this);
        mEmailDialog.show(getFragmentManager(), "email_dialog");
    }

    @Override
    public void onLoadMoreClicked(LockerRoomViewHolder holder, int positionInAdapter) {

        int positionInArrayList = positionInAdapter - HomeScreenAdapter.EXTRA_HEADER_ITEMS;

        // A null or empty result changes nothing, so the clicked product keeps its load-more
        // reference.
        List<ProductWithGroupRef> extraItems = F7Manager.TrainingProgramHelper.getExtraProducts(mProducts.get(positionInArrayList));

        if (extraItems != null && extraItems.size() > 0) {
            // Load More button
            mProducts.get(positionInArrayList).setLoadMoreRef(null);

            // The extras go right after the clicked product; for example, 3 extras at index 4 fill
            // indices 5 to 7 and later items move down by 3, so the whole list is refreshed.
            mProducts.addAll(positionInArrayList + 1, extraItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPositiveButtonClicked(ProductWithGroupRef product, String email) {
        // The product is sent by its self reference to the address typed in the dialog, using the
        // application context.
        EmailHelper.sendProductByEmail(getActivity().getApplicationContext(), product.getSelfRef(), email);
    }

    /**
     * Cancelling the email dialog needs no action.
     */
    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches this fragment from a dialog that may still be open; onResume attaches it again.
        if(mEmailDialog != null) {
            mEmailDialog.removeListener();
        }
    }

    @Override
    public void onGoToPreviousClicked(ViewPager viewPager, int position) {
        // Levels start at 1 while the level-change list starts at index 0, so index currentLevel -
        // 2 is used; for example, level 3 goes to the page stored at index 1, and level 1 goes to
        // page 0.
        if (F7Manager.UserContextHelper.getCurrentLevel() != 1) {
            viewPager.setCurrentItem(F7Manager.TrainingProgramHelper.getLevelChangesList().get(F7Manager.UserContextHelper.getCurrentLevel() - 2), true);
        }
        else {
            viewPager.setCurrentItem(0, true);
        }
    }

    @Override
    public void onGoToNextClicked(ViewPager viewPager, int position) {
        // At level 2 this uses the page stored at index 2; at the highest level the pager goes to
        // its last page.
        if (F7Manager.UserContextHelper.getCurrentLevel() != F7Manager.TrainingProgramHelper.getHighestLevel()) {
            viewPager.setCurrentItem(F7Manager.TrainingProgramHelper.getLevelChangesList().get(F7Manager.UserContextHelper.getCurrentLevel()), true);
        }
        else {
            viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1, true);
        }
    }

    /**
     * Workout clicks need no handling on this screen.
     */
    @Override
    public void onWorkoutClicked(ViewPager viewPager, int position) {

    }

    @Override
    public void onWorkoutChanged(ViewPager viewPager, int position, Button previousButton, Button nextButton, TextView levelName) {
        // Skipped when the fragment is detached, because the level bar is drawn with the activity.
        if (getActivity() != null) {
            // The level comes from the pager page being viewed, not from the user's current level.
            int currentLevel = F7Manager.TrainingProgramHelper.getLevel(position);
            WorkoutNavigatorHelper.updateLevelBar(getActivity(), mTrainingSize, previousButton, nextButton, position, currentLevel, levelName, mIsOneLevel);
        }
    }

    @Override
    public void onScrollChanged(int scrollY) {
        if(getView() != null){
            // Returns null whenever the toggler's row is not attached to the list, for example
            // after it scrolls away.
            TogglerView toggler = (TogglerView) getView().findViewById(R.id.toggler_item);
            if(mTogglerInList == null){
                // Only the first toggler found is stored; later lookups decide by position, but
                // show and hide still act on the stored view.
                mTogglerInList = toggler;
            }
            if(toggler == null){
                // Until the in-list toggler's row has been attached once, there is none to hide.
                if(mTogglerInList != null) {
                    mTogglerInList.hide();
                }
                mStickyToggler.show();
            }
            else  {
                ViewGroup vg = (ViewGroup) toggler.getParent();
                // When the toggler's parent starts at or below the top of its container, the
                // in-list toggler shows; once its top is negative, for example -4, the sticky
                // toggler replaces it.
                if(vg.getTop()>=0){
                    mStickyToggler.hide();
                    mTogglerInList.show();
                }
                else{
                    mTogglerInList.hide();
                    mStickyToggler.show();
                }
            }
        }
    }

    /**
     * Touch motion needs no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent() {

    }

    /**
     * Refills the three event lists from the helper. When an activity type filter is set, it then
     * keeps only the events of that type and their occurrences; places are not filtered. It does
     * nothing before initData has created the lists.
     */
    public void updateEvents() {
        if (mOccurrences != null) {
            mPlaces.clear();
            mPlaces.addAll(F7Manager.SearchEventsHelper.getPlaces());
            mEvents.clear();
            mEvents.addAll(F7Manager.SearchEventsHelper.getEvents());
            mOccurrences.clear();
            mOccurrences.addAll(F7Manager.SearchEventsHelper.getOccurrences());

            if (mFilterByActivityType != null) {
                // A type name the helper cannot resolve leaves the lists unfiltered.
                ActivityTypeDto at = F7Manager.SearchEventsHelper.retrieveActivityType(mFilterByActivityType);
                if (at != null) {
                    List<EventDto> filteredList = new ArrayList<EventDto>();
                    for (EventDto e : mEvents) {
                        if (e.getActivityTypeRef().equals(at.getSelfRef())) {
                            filteredList.add(e);
                        }
                    }

                    mEvents.clear();
                    mEvents.addAll(filteredList);

                    List<EventOccurrenceDto> filteredListOccurrences = new ArrayList<EventOccurrenceDto>();
                    // Each occurrence is kept at most once, in its original order, when any kept
                    // event's self reference equals its event reference; for example, 2 kept
                    // events and 10 occurrences take up to 20 comparisons.
                    for (EventOccurrenceDto o : mOccurrences) {
                        for (EventDto e : mEvents) {
                            if (o.getEventRef().equals(e.getSelfRef())) {
                                filteredListOccurrences.add(o);
                                break;
                            }
                        }
                    }
                    mOccurrences.clear();
                    mOccurrences.addAll(filteredListOccurrences);
                }
            }

            // The load-more flag is updated even on other tabs, so it is current when the user
            // switches to events.
            mAdapter.setShowLoadMoreEvents(F7Manager.SearchEventsHelper.areThereMoreEventsToFetch());
            if(mIsShowingEvents) {
                // The number of events may have changed, so the whole list is refreshed.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs the steps that onCreateView skipped while the activity was loading, on the root view
     * saved there; onCreateView must have run first.
     */
    public void onRestartComplete() {
        initUI(mView);
        initData();
        setupAdapter();
    }

    /**
     * Set filter by event type when the home activity is initialized.
     * @param filterByActivityType the type to filter by
     */
    public void setFilterByActivityType (String filterByActivityType) {
        //Validate that the current type is valid, otherwise set to null.
        if (filterByActivityType != null && !filterByActivityType.equals(FilterHomeActivity.NO_ITEM_SELECTED)) {
            mFilterByActivityType = filterByActivityType;
        }
        else{
            // Both null and NO_ITEM_SELECTED clear the filter, so updateEvents then keeps all
            // events.
            mFilterByActivityType = null;
        }
    }

    public void eventFilterUpdated (boolean isUpdated) {
        // onResume reads this flag to force an event reload.
        mIsFilterSettingUpdated = isUpdated;
    }

    public void jumpToLockerRoomGroup(String groupName) {
        // Switches through the in-list toggler, which onScrollChanged must already have found.
        if(mIsShowingEvents || !mIsShowingLocker) mTogglerInList.updateState(TogglerView.TogglerState.SECOND_BUTTON);

        // Without a match or with a null group name, the index stays 0 and the list scrolls to the
        // first product row.
        int index = 0;
        if (groupName != null) {
            for (ProductWithGroupRef p : mProducts) {
                if (p.getGroupName().equals(groupName)) {
                    index = mProducts.indexOf(p);
                    break;
                }
            }
        }

        if (index > -1) {
            // The product index becomes an adapter position by adding the header rows.
            mRecyclerView.smoothScrollToPosition(index + HomeScreenAdapter.EXTRA_HEADER_ITEMS);
        }
    }

    @Override
    public void onTogglerButtonClicked(View toggler ,TogglerView.TogglerState state) {
        // Comparing the row counts before and after the tab flags change decides which notify
        // calls follow.
        int oldCount = mAdapter.getItemCount();
        // Tell the adapter which holder to provide
        mAdapter.setIsShowingEvents(state == TogglerView.TogglerState.THIRD_BUTTON);
        mIsShowingEvents = (state == TogglerView.TogglerState.THIRD_BUTTON);
        mAdapter.setIsShowingLocker(state == TogglerView.TogglerState.SECOND_BUTTON);
        mIsShowingLocker = (state == TogglerView.TogglerState.SECOND_BUTTON);

        // Tell the adapter to change the data set, leaving the first card unchanged. Rows only one
        // of the two tabs has are removed or inserted, so the list never keeps a row past its end.
        int newCount = mAdapter.getItemCount();
        // For example, 12 rows before and 8 after rebinds rows 1 to 7 and removes 4 rows starting
        // at position 8.
        mAdapter.notifyItemRangeChanged(1, Math.min(oldCount, newCount) - 1);
        if (newCount < oldCount) mAdapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
        if (newCount > oldCount) mAdapter.notifyItemRangeInserted(oldCount, newCount - oldCount);

        // The togglers are compared by view id, so whichever toggler did not raise the click is
        // set to the same state.
        if(toggler.getId() == mStickyToggler.getId()){
            // An in-list toggler not attached yet takes the tab from the adapter when it binds.
            if(mTogglerInList != null) {
                mTogglerInList.updateState(state);
            }
        }
        else{
            mStickyToggler.updateState(state);
        }

        // The filter icon follows the tab: the event search drawable for events, the locker
        // drawable for the locker tab, and hidden for trending.
        if(state!= TogglerView.TogglerState.FIRST_BUTTON) {
            if (mImgFilter.getVisibility() == View.GONE) {
                mImgFilter.setVisibility(View.VISIBLE);
            }
            mImgFilter.setImageDrawable(
                    (mIsShowingEvents) ?
                            getResources().getDrawable(R.drawable.search_events_button)
                            :
                            getResources().getDrawable(R.drawable.search_locker_button)
            );
        }else{
            mImgFilter.setVisibility(View.GONE);
        }

        // Entering the events tab asks HomeActivity to check that location is enabled or found, so
        // the host must be a HomeActivity.
        if (state==TogglerView.TogglerState.THIRD_BUTTON){
            ((HomeActivity)getActivity()).checkIfLocationEnabledOrFound();
        }
    }

    @Override
    public void onLeftAppClicked(int position) {
        // Trending apps sit two to a row, so row r after the header offset holds apps 2r and 2r+1;
        // for example, row 3 opens app 6 on the left.
        TrendingPopularApp trendingPopularApp = mTrendingApps.get(((position - HomeScreenAdapter.EXTRA_HEADER_ITEMS) * 2));
        launchTrendingAppAction(trendingPopularApp);
    }

    @Override
    public void onRightAppClicked (int position) {
        // With an odd number of apps the last row has only a left app; for example, with 7 apps,
        // row 3's right index is 7, which is out of range, so the click is ignored.
        if (((position - HomeScreenAdapter.EXTRA_HEADER_ITEMS) * 2) + 1 < mTrendingApps.size()){
            TrendingPopularApp trendingPopularApp = mTrendingApps.get(((position - HomeScreenAdapter.EXTRA_HEADER_ITEMS) * 2) + 1);
            launchTrendingAppAction(trendingPopularApp);
        }
    }

    /**
     * Uses the app's own URL first, then its Play Store page by package name; nothing happens when
     * both are null or the fragment is detached.
     */
    private void launchTrendingAppAction (TrendingPopularApp trendingPopularApp){
        if (getActivity()!=null) {
            try {
                if (trendingPopularApp.getAppURL()!=null){
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(trendingPopularApp.getAppURL())));
                }
                else if (trendingPopularApp.getPackageName()!=null){

                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + trendingPopularApp.getPackageName())));
                }
            } catch (ActivityNotFoundException anfe) {
                // If no app can handle the first intent, the store page is tried again over the
                // web, but only when a package name exists.
                if (trendingPopularApp.getPackageName()!=null) {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + trendingPopularApp.getPackageName())));
                }
            }
        }
    }
}
