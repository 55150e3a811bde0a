/*
 * Shows the user's events under two tabs, upcoming and past, with one EventListFragment in the
 * container at a time. The first call in onCreate and both tab clicks go through showList.
 * showList marks the matching tab as selected and swaps in a new fragment for that list. The
 * toolbar title is set once the toolbar is ready.
 */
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
                showList(EventListFragment.PullDataFrom.UPCOMING);
            }
        });
        mTabPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(EventListFragment.PullDataFrom.PAST);
            }
        });

        // Opens on the upcoming list, even when the activity is recreated, because onCreate makes
        // this call each time.
        showList(EventListFragment.PullDataFrom.UPCOMING);
    }

    @Override
    public void onToolBarReady() {
        super.onToolBarReady();
        getToolBar().setTitleToSimpleBar(getString(R.string.my_events_title));
    }

    /**
     * Both tabs take their selected state from the same value, so exactly one is selected. Each
     * call builds a new fragment, so tapping the tab already shown loads its list again.
     */
    private void showList(EventListFragment.PullDataFrom pullDataFrom) {
        mTabUpcoming.setSelected(pullDataFrom == EventListFragment.PullDataFrom.UPCOMING);
        mTabPast.setSelected(pullDataFrom == EventListFragment.PullDataFrom.PAST);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.my_events_container, EventListFragment.newInstance(pullDataFrom))
                .commit();
    }
}
