/*
 * Supplies a RecyclerView with one event card per occurrence and, when requested, one trailing
 * card that asks for more events. The view type decides which layout and view holder are created.
 * Event cards are filled by EventHelper from the three lists, while the load-more card gets no
 * binding, only the shared click listener.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.EventHelper;
import com.obtenex.suspension_trainer.viewholder.EventViewHolder;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.obtenex.suspension_trainer.viewholder.LoadMoreViewHolder;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<ObtenexViewHolderBase> {

    private List<EventListingV2_1Dto.EventDto> mEvents;
    private List<EventListingV2_1Dto.PlaceDto> mPlaces;
    private List<EventListingV2_1Dto.EventOccurrenceDto> mOccurrences;

    private Activity mContext;

    private final Resources mRes;
    private final boolean mShowLoadMoreEvents;
    private final ObtenexViewHolderBase.OnItemClicked mClickListener;

    /**
     * The two view-type values only need to differ; onCreateViewHolder treats any type other than
     * ITEM_TYPE_LOAD_MORE as an event card.
     */
    private final int ITEM_TYPE_LOAD_MORE = 3;
    protected final int ITEM_TYPE_EVENT = 2;


    public EventAdapter(Activity context, ObtenexViewHolderBase.OnItemClicked clickListener, List<EventListingV2_1Dto.EventOccurrenceDto> occurrences, List<EventListingV2_1Dto.EventDto> events, List<EventListingV2_1Dto.PlaceDto> places, boolean showLoadMoreEvents) {
        mContext = context;
        mEvents = events;
        mPlaces = places;
        mOccurrences = occurrences;
        mRes = context.getResources();
        mShowLoadMoreEvents = showLoadMoreEvents;
        mClickListener = clickListener;
    }

    @Override
    public ObtenexViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        ObtenexViewHolderBase vh;

        if (viewType == ITEM_TYPE_LOAD_MORE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.load_more_events_item, parent, false);
            vh = new LoadMoreViewHolder(v, mClickListener);
        }
        else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.event_item, parent, false);
            vh = new EventViewHolder(v, mClickListener);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(ObtenexViewHolderBase viewHolder, int position) {
        // The instanceof test skips the load-more card, whose position has no matching occurrence.
        if (viewHolder instanceof EventViewHolder) {
            EventHelper.onBindViewHolder(position, mContext, mRes, (EventViewHolder) viewHolder, mEvents, mPlaces, mOccurrences);
        }
    }

    @Override
    public int getItemCount() {
        // Only the occurrence list sets the count, and events and places are just looked up by
        // EventHelper; 5 occurrences with the load-more card give 6 items.
        return mShowLoadMoreEvents ? mOccurrences.size() + 1 : mOccurrences.size();
    }

    @Override
    public int getItemViewType (int position) {
        return isLoadMoreEventsCard(position) ? ITEM_TYPE_LOAD_MORE : ITEM_TYPE_EVENT;
    }

    /**
     * Only the last position can be the load-more card: with 5 occurrences and the flag set,
     * position 5 is the card and positions 0 to 4 are events.
     */
    public boolean isLoadMoreEventsCard(int position) {
        return mShowLoadMoreEvents && position == getItemCount() - 1;
    }
}
