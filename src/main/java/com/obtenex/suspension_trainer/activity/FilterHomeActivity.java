/*
 * Lets the user choose a filter in one of two modes picked by the launching intent: events (a
 * radius seek bar plus an activity-type list) or locker room (a product-group list). Callers build
 * that intent with the static factories. onCreate reads the mode, loads its list from F7Manager,
 * finds the row to highlight and hands both to a FilterHomeAdapter. Clicks and seek-bar releases
 * collect values in mResultToApply, which goes back with RESULT_OK only when Apply is tapped. In
 * both lists row 0 is a "no selection" row, so data index is row minus one.
 */
package com.obtenex.suspension_trainer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.FilterHomeAdapter;
import com.obtenex.suspension_trainer.helper.ToolBarHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductGroupWithFirstProduct;
import com.obtenex.suspension_trainer.view.DividerItemDecoration;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.velvotor.webservice.dto.EventListingV2_1Dto;
import com.velvotor.webservice.dto.ProductDto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;

import java.util.ArrayList;
import java.util.List;

public class FilterHomeActivity extends ObtenexActivity {

    public static final int ACTIVITY_FOR_RESULT_CODE = 333;

    public enum FilterType {EVENT_FILTER, LOCKER_ROOM_FILTER}

    /**
     * Result keys read by the caller from the returned extras; every value is a String, so the
     * radius comes back as text such as "25".
     */
    public static final String FILTER_BUNDLE_RADIUS = "filter_bundle_radius";

    public static final String FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED = "filter_bundle_activity_type_selected";

    public static final String FILTER_BUNDLE_PRODUCT_GROUP_SELECTED = "filter_bundle_product_group_selected";

    /**
     * Sentinel meaning no selection, used both in incoming extras and in the returned result.
     */
    public static final String NO_ITEM_SELECTED = "no_item_selected";

    private static final String EXTRA_FILTER_TYPE = "filter_home_activity_filter_type";
    private static final String EXTRA_EVENT_RADIUS = "filter_home_activity_event_radius";
    private static final String EXTRA_EVENT_SELECTED_AT = "filter_home_activity_event_selected_activity_type";
    private static final String EXTRA_LOCKER_ROOM_SELECTED_PG_NAME = "filter_home_activity_locker_room_selected_product_group";

    /**
     * Used when the launching intent carries no radius extra.
     */
    private static final int DEFAULT_RADIUS = 25;
    /**
     * Seek bar progress 0 maps to radius 1, so radius 25 is shown as progress 24 and read back as
     * 24 + 1.
     */
    private static final int MINIMUM_RADIUS_VALUE = 1;

    private int mRadius;

    private SeekBar mSBRadius;

    private TextView mTxtRadius;

    private FilterHomeAdapter mAdapter;

    /**
     * Adapter row highlighted at start, counting the "no selection" row as 0.
     */
    private int mSelectedListPosition;

    private RecyclerView mRecycler;

    private String mTitle;

    /**
     * Holds only the keys the user actually changed; an untouched radius or list selection is
     * absent from the result.
     */
    private Bundle mResultToApply;

    private FilterType mFilterType;

    private ArrayList<ProductGroupWithFirstProduct> mProductGroups;

    private ArrayList<EventListingV2_1Dto.ActivityTypeDto> mActivityTypes;

    /**
     * Row 0 yields NO_ITEM_SELECTED; row 3, for example, yields the self ref of
     * mActivityTypes.get(2).
     */
    private ObtenexViewHolderBase.OnItemClicked mOnActivityTypeClicked = new ObtenexViewHolderBase.OnItemClicked() {
        @Override
        public void onItemClicked(View itemView, int position) {
            mAdapter.notifySelectedItemChanged(position);

            String selectedAT = NO_ITEM_SELECTED;

            if (position > 0)
                selectedAT = mActivityTypes.get(position - 1).getSelfRef();

            mResultToApply.putString(FILTER_BUNDLE_ACTIVITY_TYPE_SELECTED, selectedAT);
        }
    };

    /**
     * Same row-to-index mapping as the activity-type handler, but the group's name is returned
     * rather than a self ref.
     */
    private ObtenexViewHolderBase.OnItemClicked mOnProductGroupClicked = new ObtenexViewHolderBase.OnItemClicked() {
        @Override
        public void onItemClicked(View itemView, int position) {
            mAdapter.notifySelectedItemChanged(position);

            String selectedPG = NO_ITEM_SELECTED;

            if (position > 0)
                selectedPG = mProductGroups.get(position - 1).getName();

            mResultToApply.putString(FILTER_BUNDLE_PRODUCT_GROUP_SELECTED, selectedPG);
        }
    };

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChanged = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Also fires for the programmatic setProgress in initEventFilterUI, which is how the
            // label first gets its text.
            mTxtRadius.setText(getSeekBarValue(seekBar) + " miles");
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The radius is recorded only when the user lets go of the bar, not on every
            // intermediate step.
            mResultToApply.putString(FILTER_BUNDLE_RADIUS, getSeekBarValue(seekBar));
        }
    };

    /**
     * A null activity type is sent as NO_ITEM_SELECTED so the receiving side never sees null.
     */
    public static Intent createIntentForEventFilter(
            Activity activity,
            int radius, String selectedActivityType) {
        Intent intent = new Intent(activity, FilterHomeActivity.class);
        intent.putExtra(EXTRA_FILTER_TYPE, FilterType.EVENT_FILTER);
        intent.putExtra(EXTRA_EVENT_RADIUS, radius);
        intent.putExtra(EXTRA_EVENT_SELECTED_AT, selectedActivityType == null ? NO_ITEM_SELECTED : selectedActivityType);
        return intent;
    }

    public static Intent createIntentForLockerRoomFilter(
            Activity activity, String selectedProductGroup) {
        Intent intent = new Intent(activity, FilterHomeActivity.class);
        intent.putExtra(EXTRA_FILTER_TYPE, FilterType.LOCKER_ROOM_FILTER);
        intent.putExtra(EXTRA_LOCKER_ROOM_SELECTED_PG_NAME, selectedProductGroup == null ? NO_ITEM_SELECTED : selectedProductGroup);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mResultToApply = new Bundle();

        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            // Any value other than EVENT_FILTER, including a missing extra, falls into the
            // locker-room branch.
            mFilterType = (FilterType) intent.getSerializableExtra(EXTRA_FILTER_TYPE);

            if (mFilterType == FilterType.EVENT_FILTER) {
                setActivityContent(R.layout.filter_home_events_screen);
                initEventFilterData();
                initEventFilterUI();
                // Must be set before onStart, where the base class builds the toolbar and
                // onToolBarReady reads it.
                mTitle = "Filter Events";

            } else {
                setActivityContent(R.layout.filter_home_locker_screen);
                initLockerRoomFilterData();
                initLockerRoomFilterUI();
                mTitle = "Jump to Category";
            }
        }
    }


    @Override
    ToolBarHelper.ToolBarType getToolBarType() {
        return ToolBarHelper.ToolBarType.TOOLBAR_CUSTOM;
    }

    /**
     * Replaces the base version, so buildDrawer is never called here; it only wires the close and
     * apply controls.
     */
    @Override
    public void onToolBarReady() {
        findViewById(R.id.img_toolbar_filter).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishing without setResult returns RESULT_CANCELED to the caller,
                        // discarding any pending changes.
                        finish();
                    }
                });

        ((TextView) findViewById(R.id.txt_toolbar_filter)).setText(mTitle);

        TextView txtApply = (TextView) findViewById(R.id.txt_toolbar_filter_apply);

        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish();
            }
        });
    }

    /**
     * Reuses the launching intent, so the caller gets back its own extras (filter type, original
     * radius and selection) plus any changed result keys.
     */
    private void setResultAndFinish() {
        Intent i = getIntent();
        i.putExtras(mResultToApply);
        setResult(RESULT_OK, i);
        finish();
    }

    private void initLockerRoomFilterData() {
        mProductGroups = new ArrayList<>();
        String selectedPGName = getIntent().getStringExtra(EXTRA_LOCKER_ROOM_SELECTED_PG_NAME);
        // Stays DEFAULT_LIST_SELECTED when the passed name is empty, NO_ITEM_SELECTED, or matches no group.
        mSelectedListPosition = FilterHomeAdapter.DEFAULT_LIST_SELECTED;
        List<ProductDto> products = F7Manager.TrainingProgramHelper.getTrainingProgram().getProducts();

        // Groups keep the training program's order; when the third group matches,
        // mSelectedListPosition becomes 3 because size is read after the add.
        for (TrainingProgramDeepDto_v2_2.ProductGroupDeepDto pg : F7Manager.TrainingProgramHelper.getTrainingProgram().getProductGroups()) {

            mProductGroups.add(new ProductGroupWithFirstProduct(products, pg));

            if (selectedPGName != null && !selectedPGName.isEmpty() && !selectedPGName.equals(NO_ITEM_SELECTED) && pg.getName().equals(selectedPGName)) {
                // list position 0 is the "no selection" row
                mSelectedListPosition = mProductGroups.size();
            }
        }
    }

    /**
     * Only the product-group list is passed; the activity-type list is null in this mode.
     */
    private void initLockerRoomFilterUI() {
        mAdapter = new FilterHomeAdapter(
                mFilterType,
                mProductGroups,
                null,
                mSelectedListPosition,
                mOnProductGroupClicked,
                this);

        initCommonUI();
    }

    private void initEventFilterData() {
        mActivityTypes = new ArrayList<>();

        // With no cached activity types the list stays empty and no stored selection can match.
        if (F7Manager.SearchEventsHelper.getActivityTypes() != null)
            mActivityTypes.addAll(F7Manager.SearchEventsHelper.getActivityTypes());

        mRadius = getIntent().getIntExtra(EXTRA_EVENT_RADIUS, DEFAULT_RADIUS);

        String selectedAT = getIntent().getStringExtra(EXTRA_EVENT_SELECTED_AT);
        mSelectedListPosition = FilterHomeAdapter.DEFAULT_LIST_SELECTED;

        // Every type is checked, so if several share the self ref the last one found sets the
        // position.
        if (selectedAT != null && !selectedAT.isEmpty() && !selectedAT.equals(NO_ITEM_SELECTED)) {
            for (EventListingV2_1Dto.ActivityTypeDto at : mActivityTypes) {
                if (at.getSelfRef().equals(selectedAT)) {
                    mSelectedListPosition = mActivityTypes.indexOf(at) + 1;
                }
            }
        }
    }

    private void initEventFilterUI() {
        mSBRadius = (SeekBar) findViewById(R.id.seekbar_filter_event_radius);
        // The listener is attached and the label found before setProgress, because setProgress
        // triggers onProgressChanged, which writes to mTxtRadius.
        mSBRadius.setOnSeekBarChangeListener(mOnSeekBarChanged);
        mTxtRadius = (TextView) findViewById(R.id.txt_seekbar_filter_event_radius);
        mSBRadius.setProgress(mRadius - MINIMUM_RADIUS_VALUE);

        mAdapter = new FilterHomeAdapter(
                mFilterType,
                null,
                mActivityTypes,
                mSelectedListPosition,
                mOnActivityTypeClicked,
                this);

        initCommonUI();
    }

    /**
     * Shared by both modes; expects mAdapter to have been built already by the caller.
     */
    private void initCommonUI() {
        mRecycler = (RecyclerView) findViewById(R.id.recycler_filter_home);
        mRecycler.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(
                new DividerItemDecoration(
                        this,
                        LinearLayoutManager.VERTICAL, 0.0F));

        mRecycler.setAdapter(mAdapter);
    }

    private String getSeekBarValue(SeekBar seekBar) {
        if (seekBar == null)
            return String.valueOf(getResources().getInteger(R.integer.default_radius)) + MINIMUM_RADIUS_VALUE;

        // Progress 24 becomes the string "25".
        int value = seekBar.getProgress();
        return String.valueOf(value + MINIMUM_RADIUS_VALUE);
    }

    @Override
    boolean isShowingHamburger() {
        return false;
    }

    /**
     * Without drawer navigation, setActivityContent sets the layout directly instead of inside the
     * drawer.
     */
    @Override
    protected boolean needDrawerNavigation() {
        return false;
    }
}
