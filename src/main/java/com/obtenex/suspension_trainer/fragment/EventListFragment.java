/*
 * Lists event occurrences from one of four sources: the user's upcoming events, the user's past
 * events, search results, or search results narrowed to one activity type. newInstance stores the
 * source and an optional activity-type ref in the arguments, and onCreate reads them back and
 * creates the three lists. onViewCreated builds the RecyclerView and hands those same lists to an
 * EventAdapter. Each onResume clears and refills the lists from F7Manager and notifies the
 * adapter, so the adapter must exist before the first resume. A click either asks the hosting
 * activity to load more events or opens the occurrence at that position.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.EventAdapter;
import com.obtenex.suspension_trainer.helper.ActivityHelper;
import com.obtenex.suspension_trainer.helper.AnalyticsHelper;
import com.obtenex.suspension_trainer.listener.OnRequestToLoadMoreEvents;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.view.DividerItemDecoration;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.ArrayList;
import java.util.List;

public class EventListFragment extends Fragment implements ObtenexViewHolderBase.OnItemClicked{

    /**
     * Built in setupAdapter with the three list objects below; afterwards those lists are only
     * cleared and refilled, never replaced, and this adapter is then notified.
     */
    EventAdapter mAdapter;

	/**
	 * Type of pull events from the manager
	 */
    public enum PullDataFrom{UPCOMING, PAST, SEARCH, FILTER_SEARCH}

	/**
	 * Reference fields
	 */
	protected static final String PULL_DATA_FROM = "pull_data_from";
	/**
	 * The value stored under this key is read back only when the source is FILTER_SEARCH.
	 */
	protected static final String FILTER_ACTIVITY_TYPE_REF = "filter_activity_type_ref";

	/**
	 * Container for events data
	 */
	private List<EventListingV2_1Dto.EventDto> mEvents;
	/**
	 * Places are copied whole from the helper in every case, even when FILTER_SEARCH drops some
	 * events.
	 */
	private List<EventListingV2_1Dto.PlaceDto> mPlaces;
	private List<EventListingV2_1Dto.EventOccurrenceDto> mOccurrences;

	/**
	 * Type of pull events from the manager
	 */
	private PullDataFrom mPullDataFrom;
    /**
     * Null unless the source is FILTER_SEARCH; each event's activity type ref is compared with it.
     */
    private String mFilterActivityRef;

	/**
	 * View fields
	 */
	protected RecyclerView mRecyclerView;
	protected LinearLayoutManager mLayoutManager;

	/**
	 * Use this method to attach a search fragment to an acitivity
	 *
	 * @param pullDataFrom Which search component this fragment will use
	 *                     for fetching data
	 * @return The fragment the will list all events
	 *
	 */
	public static EventListFragment newInstance(PullDataFrom pullDataFrom){
		// Passes a null filter ref, which onCreate ignores unless the source is FILTER_SEARCH.
		return newInstance(pullDataFrom, null);
	}

    public static EventListFragment newInstance(PullDataFrom pullDataFrom, String filterActivityTypeRef){
        EventListFragment fragment = new EventListFragment();

        Bundle args = new Bundle();
        args.putSerializable(PULL_DATA_FROM, pullDataFrom);
        args.putString(FILTER_ACTIVITY_TYPE_REF, filterActivityTypeRef);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The source comes from the arguments, which the framework restores with the fragment, so
        // this also works after the fragment is recreated.
        mPullDataFrom = (PullDataFrom)getArguments().getSerializable(PULL_DATA_FROM);

        if(mPullDataFrom == PullDataFrom.FILTER_SEARCH)
            mFilterActivityRef = getArguments().getString(FILTER_ACTIVITY_TYPE_REF);

        // The lists are created once here and kept for the fragment's life; setupAdapter, which
        // runs later from onViewCreated, passes these same objects to the adapter.
        mEvents = new ArrayList<>();
        mPlaces = new ArrayList<>();
        mOccurrences = new ArrayList<>();
    }


    @Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(PULL_DATA_FROM, mPullDataFrom);
        outState.putString(FILTER_ACTIVITY_TYPE_REF, mFilterActivityRef);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.event_list_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initializeUi(view);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Refilling on every resume means the screen shows the helpers' current data after coming
		// back from another screen.
		populateEventList();
	}

	/**
	 * Populate the event list with data
	 */
	private void populateEventList(){
		// Clearing first keeps repeated resumes from piling up duplicate entries.
		mEvents.clear();
		mPlaces.clear();
		mOccurrences.clear();

		switch (mPullDataFrom){
		case UPCOMING:
			mOccurrences.addAll(F7Manager.UserContextHelper.getMyUpcomingEvents());
			mPlaces.addAll(F7Manager.UserContextHelper.getMyEventsPlaces());
			mEvents.addAll(F7Manager.UserContextHelper.getMyEvents());
			break;
		case PAST:
			mOccurrences.addAll(F7Manager.UserContextHelper.getMyPastEvents());
			mPlaces.addAll(F7Manager.UserContextHelper.getMyEventsPlaces());
			mEvents.addAll(F7Manager.UserContextHelper.getMyEvents());
			break;
		
		case SEARCH:
			// Null occurrences mean there are no search results yet, so the lists stay empty.
			if(F7Manager.SearchEventsHelper.getOccurrences() != null){
			mOccurrences.addAll(F7Manager.SearchEventsHelper.getOccurrences());
			mEvents.addAll(F7Manager.SearchEventsHelper.getEvents());
			mPlaces.addAll(F7Manager.SearchEventsHelper.getPlaces());
			}
			break;
		case FILTER_SEARCH:
			if(F7Manager.SearchEventsHelper.getOccurrences() != null){
				EventListingV2_1Dto.EventDto e;
				// Occurrences and events are added in pairs, and any occurrence whose event can't
				// be found or has another activity type is dropped. For example, three occurrences
				// whose events have types A, B and A, filtered on A, give two occurrences and two
				// events.
				for (EventListingV2_1Dto.EventOccurrenceDto o : F7Manager.SearchEventsHelper.getOccurrences()){
					e = F7Manager.SearchEventsHelper.retrieveEvent(o.getEventRef());
					if(e != null && e.getActivityTypeRef().equals(mFilterActivityRef)){
						mEvents.add(e);
						mOccurrences.add(o);
					}
				}
			mPlaces.addAll(F7Manager.SearchEventsHelper.getPlaces());
			}
			break;
		}

		// mAdapter is set in onViewCreated, which runs before onResume.
		mAdapter.notifyDataSetChanged();
	}


	/**
	 * Prepare UI elements
	 */
	protected void initializeUi(View root){
		mRecyclerView = (RecyclerView)root.findViewById(R.id.recycler_event_list);
		// The size is not fixed because the item count changes with each refill.
		mRecyclerView.setHasFixedSize(false);
		
		mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL, 2.0F));

        setupAdapter();
	}

	protected void setupAdapter(){
		
		// The helper's more-to-fetch flag is passed on only for SEARCH and FILTER_SEARCH; the
		// user's own lists always get false.
		boolean areThereMoreEventsToFetch = F7Manager.SearchEventsHelper.areThereMoreEventsToFetch();
		if(mPullDataFrom != PullDataFrom.PAST && mPullDataFrom != PullDataFrom.UPCOMING)
			mAdapter = new EventAdapter(getActivity(), this, mOccurrences, mEvents, mPlaces, areThereMoreEventsToFetch);
		else
			mAdapter = new EventAdapter(getActivity(), this, mOccurrences, mEvents, mPlaces, false);
		mRecyclerView.setAdapter(mAdapter);
	}
	

	@Override
	public void onItemClicked(View itemView, int position) {		
		F7Manager.AnalyticsHelper.registerHit(AnalyticsHelper.HitType.SEARCH_SCREEN_EVENT_VIEW);
		
		// A load-more card is handed to the hosting activity, which must implement
		// OnRequestToLoadMoreEvents; otherwise the click is only logged.
		if(mAdapter.isLoadMoreEventsCard(position)){
            if(getActivity() != null && getActivity() instanceof OnRequestToLoadMoreEvents)
                ((OnRequestToLoadMoreEvents)getActivity()).onRequestToLoadMoreEvents();
            else
                Log.e("EventListFragment", "Activity is null or doesn't implement OnRequestForLoadMoreEvents");
		}
		else{
			// The adapter position indexes mOccurrences directly, and the flag is true only for
			// the two search sources.
			ActivityHelper.showEventActivity(getActivity(), mOccurrences.get(position), mPullDataFrom == PullDataFrom.SEARCH || mPullDataFrom == PullDataFrom.FILTER_SEARCH);
		}
	}

	
}
