/*
 * Lists activity types for filtering search results, with an entry for all activity types in
 * front, and reports the tapped position to the host activity. The list is rebuilt from
 * SearchEventsHelper each time the view is created, so it reflects the current search results.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.ActivityTypeAdapter;
import com.obtenex.suspension_trainer.listener.OnActivityTypeSelected;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.ArrayList;
import java.util.List;

public class ActivityTypeListFragment extends ListFragment implements AdapterView.OnItemClickListener {

    List<EventListingV2_1Dto.ActivityTypeDto> mActivityTypesModified;

    public static ActivityTypeListFragment newInstance() {
        return new ActivityTypeListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_types_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        generateListOfActivityTypes();

        getListView().setAdapter(new ActivityTypeAdapter(getActivity(), mActivityTypesModified));
        getListView().setOnItemClickListener(this);
    }

    private void generateListOfActivityTypes() {
        mActivityTypesModified = new ArrayList<EventListingV2_1Dto.ActivityTypeDto>();
        // The leading entry has no ids and carries the total event count. With 12 events and 3
        // types, the list has 4 rows and row 0 shows 12.
        mActivityTypesModified.add(new EventListingV2_1Dto.ActivityTypeDto(
                                        null,
                                        getResources().getString(R.string.filter_all_activity_types),
                                        null,
                                        null,
                                        F7Manager.SearchEventsHelper.getEvents().size()));

        mActivityTypesModified.addAll(F7Manager.SearchEventsHelper.getActivityTypes());
    }

    /**
     * The host activity must implement OnActivityTypeSelected or the cast fails. Position 0 is the
     * all-types entry, and position n is activity type n-1 from SearchEventsHelper.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((OnActivityTypeSelected) getActivity()).onActivityTypeSelected(position);
    }

}
