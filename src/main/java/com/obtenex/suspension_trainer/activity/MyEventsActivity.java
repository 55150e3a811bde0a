package com.obtenex.suspension_trainer.activity;

import android.os.Bundle;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.fragment.EventListFragment;

/**
 * The events the user attends, upcoming or past, one list at a time under two tabs. A tap on an
 * event opens its details through EventListFragment.
 */
public class MyEventsActivity extends TopLevelActivity {

    private static final String STATE_UPCOMING_SELECTED = "my_events_upcoming_selected";

    private View mTabUpcoming;
    private View mTabPast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityContent(R.layout.my_events_screen);

        mTabUpcoming = findViewById(R.id.my_events_tab_upcoming);
        mTabPast = findViewById(R.id.my_events_tab_past);
        mTabUpcoming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    showList(EventListFragment.PullDataFrom.UPCOMING);
                }
            }
        });
        mTabPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    showList(EventListFragment.PullDataFrom.PAST);
                }
            }
        });

        // After a recreation the fragment manager restores the list that was shown, so only the
        // tabs are set again.
        if (savedInstanceState == null) {
            showList(EventListFragment.PullDataFrom.UPCOMING);
        } else {
            boolean isUpcoming = savedInstanceState.getBoolean(STATE_UPCOMING_SELECTED, true);
            mTabUpcoming.setSelected(isUpcoming);
            mTabPast.setSelected(!isUpcoming);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_UPCOMING_SELECTED, mTabUpcoming.isSelected());
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.my_events_title));
    }

    private void showList(EventListFragment.PullDataFrom pullDataFrom) {
        mTabUpcoming.setSelected(pullDataFrom == EventListFragment.PullDataFrom.UPCOMING);
        mTabPast.setSelected(pullDataFrom == EventListFragment.PullDataFrom.PAST);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_events_container, EventListFragment.newInstance(pullDataFrom))
                .commit();
    }
}
