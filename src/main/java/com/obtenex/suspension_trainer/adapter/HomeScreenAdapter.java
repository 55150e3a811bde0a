/*
 * Builds the home screen list: a workout-navigator header at position 0, a three-button toggler at
 * position 1, and then one of three lists chosen by two mode flags. The lists are events, the
 * locker room's products or trending apps. getItemCount and getItemViewType both read the flags,
 * so the row count and the type of each row always agree. onCreateViewHolder turns a type into a
 * holder. onBindViewHolder picks its work from the holder's class and passes list rows to the
 * helper classes with the two header rows taken off. When a setter changes a flag, the caller must
 * refresh the RecyclerView so it asks for the count and types again.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.EventHelper;
import com.obtenex.suspension_trainer.helper.LockerRoomHelper;
import com.obtenex.suspension_trainer.helper.TrendingAppsHelper;
import com.obtenex.suspension_trainer.helper.WorkoutNavigatorHelper;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.model.TrendingPopularApp;
import com.obtenex.suspension_trainer.view.TogglerView;
import com.obtenex.suspension_trainer.viewholder.EventViewHolder;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.obtenex.suspension_trainer.viewholder.GoToLockerRoomViewHolder;
import com.obtenex.suspension_trainer.viewholder.HomeTogglerViewHolder;
import com.obtenex.suspension_trainer.viewholder.LoadMoreViewHolder;
import com.obtenex.suspension_trainer.viewholder.LockerRoomViewHolder;
import com.obtenex.suspension_trainer.viewholder.TrendingAppViewHolder;
import com.obtenex.suspension_trainer.viewholder.WorkoutNavigatorViewHolder;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomeScreenAdapter extends RecyclerView.Adapter<ObtenexViewHolderBase> {

    /**
     * Positions 0 and 1 are the same in every mode, so a list row's data index is its adapter
     * position minus EXTRA_HEADER_ITEMS; being public, other classes can read the same offset.
     */
    private static final int HEADER_POSITION = 0;
    private static final int TOGGLER_POSITION = 1;
    public static final int EXTRA_HEADER_ITEMS = 2;

    /**
     * These type ids are used only inside this adapter: getItemViewType maps positions to them and
     * onCreateViewHolder maps them back to layouts and holders.
     */
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_TOGGLER = 1;
    private static final int ITEM_VIEW_TYPE_EVENT = 2;
    private static final int ITEM_VIEW_TYPE_PRODUCT = 3;
    private static final int ITEM_VIEW_TYPE_LOAD_MORE = 4;
    private static final int ITEM_VIEW_TYPE_GO_TO_LOCKER_ROOM = 5;
    private static final int ITEM_VIEW_TYPE_TRENDING = 6;
    private final Resources mRes;

    /**
     * The lists and the favourites map are held by reference, not copied, so changes the caller
     * makes to them appear once the list is refreshed.
     */
    private final List<TrendingPopularApp> mTrendingApps;
    private final List<ProductWithGroupRef> mProducts;
    private final List<EventListingV2_1Dto.EventDto> mEvents;
    private final List<EventListingV2_1Dto.PlaceDto> mPlaces;
    private final List<EventListingV2_1Dto.EventOccurrenceDto> mOccurrences;
    private final Activity mContext;
    private final FragmentManager mFragmentManager;
    private final ObtenexViewHolderBase.OnItemClicked mClickListener;
    private final TogglerView.OnTogglerButtonClicked mTogglerClickListener;
    private final WorkoutNavigatorViewHolder.OnWorkoutNavigatorListener mNavigatorListener;
    private final LockerRoomViewHolder.OnButtonClicked mProductButtonClickListener;
    private final TrendingAppViewHolder.OnButtonClicked mTrendingAppClickListener;
    /**
     * Loaded once in the constructor and handed to every product row bind, instead of being loaded
     * again for each row.
     */
    private final Drawable mLoadingDrawable;
    /**
     * Events mode is checked before locker mode everywhere, so events wins when both flags are
     * true; trending apps are shown only when both are false.
     */
    private boolean mIsShowingEvents;
    private boolean mIsShowingLocker;
    /**
     * Matters only in events mode, where it adds one trailing load-more card.
     */
    private boolean mShowLoadMoreEvents;
    private HashMap<String, ProductWithGroupRef> mFavProducts;

    Logger mLogger = LoggerFactory.getLogger("c.g.w.adapter");

    public HomeScreenAdapter(List<TrendingPopularApp> trendingApps, List<ProductWithGroupRef> products,
                             HashMap<String, ProductWithGroupRef> favProducts, List<EventListingV2_1Dto.EventDto> events,
                             List<EventListingV2_1Dto.PlaceDto> places, List<EventListingV2_1Dto.EventOccurrenceDto> occurrences, boolean isShowingEvents,
                             boolean showLoadMoreEvents, boolean isShowingLocker, Activity context, FragmentManager fragmentManager,
                             final ObtenexViewHolderBase.OnItemClicked itemClickListener, TogglerView.OnTogglerButtonClicked togglerButtonClicked,
                             WorkoutNavigatorViewHolder.OnWorkoutNavigatorListener navigatorListener,
                             LockerRoomViewHolder.OnButtonClicked productClickListener,
                             TrendingAppViewHolder.OnButtonClicked trendingClickListener) {

        mTrendingApps = trendingApps;
        mIsShowingEvents = isShowingEvents;
        mIsShowingLocker = isShowingLocker;
        mProducts = products;
        mFavProducts = favProducts;
        mEvents = events;
        mPlaces = places;
        mOccurrences = occurrences;
        mContext = context;
        mFragmentManager = fragmentManager;
        mClickListener = itemClickListener;
        mTogglerClickListener = togglerButtonClicked;
        mNavigatorListener = navigatorListener;
        mProductButtonClickListener = productClickListener;
        mTrendingAppClickListener = trendingClickListener;
        mShowLoadMoreEvents = showLoadMoreEvents;
        // The context must be non-null, because its resources are read here and kept for string
        // lookups while binding.
        mRes = context.getResources();
        mLoadingDrawable = mRes.getDrawable(R.drawable.icon_fit);
    }

    @Override
    public ObtenexViewHolderBase onCreateViewHolder(final ViewGroup parent, final int viewType) {
        ObtenexViewHolderBase viewHolder;
        View v;
        // Each case inflates with attachToRoot false because RecyclerView attaches the row itself;
        // the header holder is built by WorkoutNavigatorHelper instead of being inflated here.
        switch (viewType) {
            case ITEM_VIEW_TYPE_HEADER:
                viewHolder = WorkoutNavigatorHelper.onCreateViewHolder(parent, mNavigatorListener);
                break;
            case ITEM_VIEW_TYPE_TOGGLER:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.toggler_viewholder, parent, false);
                viewHolder = new HomeTogglerViewHolder(v, mTogglerClickListener);
                break;
            case ITEM_VIEW_TYPE_EVENT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_item, parent, false);
                viewHolder = new EventViewHolder(v, mClickListener);
                break;
            case ITEM_VIEW_TYPE_PRODUCT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.locker_room_item, parent, false);
                viewHolder = new LockerRoomViewHolder(v, mProductButtonClickListener);
                break;
            case ITEM_VIEW_TYPE_LOAD_MORE:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.load_more_events_item, parent, false);
                viewHolder = new LoadMoreViewHolder(v, mClickListener);
                break;
            case ITEM_VIEW_TYPE_GO_TO_LOCKER_ROOM:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.go_to_locker_room_item, parent, false);
                viewHolder = new GoToLockerRoomViewHolder(v, mClickListener);
                break;
            case ITEM_VIEW_TYPE_TRENDING:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_apps_list_item, parent, false);
                viewHolder = new TrendingAppViewHolder(v, mTrendingAppClickListener);
                break;
            // getItemViewType only returns the seven ids above, so this branch is not reached
            // through this adapter.
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ObtenexViewHolderBase viewHolder, final int position) {
        // Work is chosen by the holder's class, not by the view type. The header gets the raw
        // position, while list rows get position minus EXTRA_HEADER_ITEMS, so position 2 becomes
        // index 0.
        if (viewHolder instanceof WorkoutNavigatorViewHolder) {
            WorkoutNavigatorHelper.onBindViewHolder((WorkoutNavigatorViewHolder) viewHolder, position, mContext, mFragmentManager);
        } else if (viewHolder instanceof HomeTogglerViewHolder) {
            // The toggler shows the current mode: the third button for events, the second for the
            // locker room, and otherwise the first; events wins when both flags are set.
            TogglerView.TogglerState initialState = TogglerView.TogglerState.FIRST_BUTTON;
            if (mIsShowingEvents) {
                initialState = TogglerView.TogglerState.THIRD_BUTTON;
            }
            else if (mIsShowingLocker) {
                initialState = TogglerView.TogglerState.SECOND_BUTTON;
            }
            ((HomeTogglerViewHolder) viewHolder).mToggler.setFirstButtonText(mRes.getString(R.string.list_title_trending_apps));
            ((HomeTogglerViewHolder) viewHolder).mToggler.setSecondButtonText(mRes.getString(R.string.list_title_locker_room));
            ((HomeTogglerViewHolder) viewHolder).mToggler.setThirdButtonText(mRes.getString(R.string.list_title_events));
            ((HomeTogglerViewHolder) viewHolder).mToggler.updateState(initialState);
            ((HomeTogglerViewHolder) viewHolder).mToggler.show();
        } else if (viewHolder instanceof TrendingAppViewHolder) {
            // Passes the row index together with the whole app list; because trending has (n + 1)
            // / 2 rows, this index counts rows, not apps.
            TrendingAppsHelper.onBindViewHolder(position - EXTRA_HEADER_ITEMS, (TrendingAppViewHolder) viewHolder,
                            mTrendingApps);
        } else if (viewHolder instanceof LockerRoomViewHolder) {
            // The product list, the favourites map and the shared placeholder drawable all go to
            // the shared locker room bind logic with the offset index.
            LockerRoomHelper.onBindViewHolder(position - EXTRA_HEADER_ITEMS, (LockerRoomViewHolder) viewHolder, mProducts,
                            mFavProducts, mLoadingDrawable);
        } else if (viewHolder instanceof LoadMoreViewHolder) {
            // nothing to bind
        } else if (viewHolder instanceof GoToLockerRoomViewHolder) {
            // nothing to bind
        } else if (viewHolder instanceof EventViewHolder) {
            // Uses one index for all three event lists; the number of event rows comes from
            // mOccurrences.
            EventHelper.onBindViewHolder(position - EXTRA_HEADER_ITEMS, mContext, mRes, (EventViewHolder) viewHolder, mEvents, mPlaces, mOccurrences);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // The header and toggler are checked before the mode, so positions 0 and 1 are the same in
        // every mode.
        if (isHeader(position)) {
            viewType = ITEM_VIEW_TYPE_HEADER;
        } else if (isTogglerView(position)) {
            viewType = ITEM_VIEW_TYPE_TOGGLER;
        } else if (mIsShowingEvents) {
            // With 3 occurrences and the load-more flag set, the count is 6: positions 2–4 are
            // events and position 5 is the load-more card.
            if(isLoadMoreEventsCard(position)) {
                viewType = ITEM_VIEW_TYPE_LOAD_MORE;
            } else {
                viewType = ITEM_VIEW_TYPE_EVENT;
            }
        } else if (mIsShowingLocker) {
            // In locker mode the last row is always the go-to-locker-room card: 4 products give a
            // count of 7, with products at positions 2–5 and the card at 6.
            if(isGoToLockerRoomCard(position)) {
                viewType = ITEM_VIEW_TYPE_GO_TO_LOCKER_ROOM;
            } else {
                viewType = ITEM_VIEW_TYPE_PRODUCT;
            }
        } else {
            viewType = ITEM_VIEW_TYPE_TRENDING;
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        int count;
        // Each mode adds the two header rows; locker mode adds one more for its trailing card, and
        // events mode adds one more only when load-more is on.
        if (mIsShowingEvents) {
            count = mOccurrences.size() + getExtraEventItemsCount();
        } else if (mIsShowingLocker) {
            count = mProducts.size() + EXTRA_HEADER_ITEMS + 1;
        } else {
            // (n + 1) / 2 rounds up, so 5 apps give 3 rows plus 2, which is 5; an empty list
            // leaves just the header and the toggler.
            count = (mTrendingApps.size() + 1) / 2 + EXTRA_HEADER_ITEMS;
        }
        return count;
    }

    private boolean isHeader(final int position) {
        return position == HEADER_POSITION;
    }

    /**
     * Returns true if the position passed in is represented by the toggler
     *
     * @param position the position to check
     */
    private boolean isTogglerView(final int position) {
        return position == TOGGLER_POSITION;
    }

    /**
     * Returns true if the position is the last item in the list
     *
     * @param position the position form the list
     */
    protected boolean isLastItem(int position) {
        // Depends on the current mode through getItemCount, so the same position can be last in
        // one mode and not in another.
        return position == getItemCount() - 1;
    }

    /**
     * Returns true if the item in the position is a load more section for the list
     * @param position of the list
     * @return true if the item at the position is the load more card for the Event view
     */
    public boolean isLoadMoreEventsCard(int position) {
        // All three must hold; the card is never reported while the flag is off or while another
        // mode is showing.
        return mIsShowingEvents && mShowLoadMoreEvents && isLastItem(position);
    }

    /**
     * The RecyclerView is not notified here, so the caller must refresh it or the count and types
     * stay out of date.
     */
    public void setShowLoadMoreEvents(boolean showCard) {
        mShowLoadMoreEvents = showCard;
    }

    public boolean isGoToLockerRoomCard(int position) {
        // Also returns true for the last trending row, but getItemViewType only asks this in
        // locker mode.
        return !mIsShowingEvents && isLastItem(position);
    }

    public boolean isShowingTrendingApps() {
        return !mIsShowingEvents && !mIsShowingLocker;
    }

    /**
     * Sets whether the events list is shown
     *
     * @param isShowingEvents true to show the events list
     */
    public void setIsShowingEvents(boolean isShowingEvents) {
        // Like the other setters, this only stores the flag; the list must be refreshed afterwards
        // before getItemCount and getItemViewType reflect it.
        mIsShowingEvents = isShowingEvents;
    }

    public void setIsShowingLocker(boolean isShowingLocker) {
        mIsShowingLocker = isShowingLocker;
    }

    /**
     * Returns the extra events items's count
     * @return the extra items count
     */
    private int getExtraEventItemsCount() {
        // Gives 3 when load-more is on and 2 when it is off, which is added to the occurrence
        // count.
        return (mShowLoadMoreEvents ? 1 : 0) + EXTRA_HEADER_ITEMS;
    }

}
