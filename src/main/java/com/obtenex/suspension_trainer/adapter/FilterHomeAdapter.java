/*
 * Lists filter choices for a filter screen: activity types or product groups, picked once by the
 * filter type, with an extra "All..." row in front. Adapter position 0 is that row, and every
 * later position maps to list index position minus one. One selected position is tracked:
 * onBindViewHolder shows the chevron and blue text only there, and notifySelectedItemChanged moves
 * the selection and redraws just the two rows involved.
 */
package com.obtenex.suspension_trainer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.FilterHomeActivity;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductGroupWithFirstProduct;
import com.obtenex.suspension_trainer.viewholder.FilterHomeViewHolder;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.ArrayList;
import java.util.List;

public class FilterHomeAdapter extends RecyclerView.Adapter<ObtenexViewHolderBase> {

    public static final int DEFAULT_LIST_SELECTED = -1;

    private List<EventListingV2_1Dto.ActivityTypeDto> mActivityTypes;
    private List<ProductGroupWithFirstProduct> mProductGroups;
    private Context mContext;

    private final ObtenexViewHolderBase.OnItemClicked mClickListener;
    private int mSelectedPosition;
    private FilterHomeActivity.FilterType mFilterType;

    public FilterHomeAdapter(FilterHomeActivity.FilterType filterType,
                             ArrayList<ProductGroupWithFirstProduct> productGroups,
                             ArrayList<EventListingV2_1Dto.ActivityTypeDto> activityTypes,
                             int selectedListPosition,
                             ObtenexViewHolderBase.OnItemClicked clickListener,
                             Context context) {
        mContext = context;
        mFilterType = filterType;
        // Only the list for this filter type is kept and the other field stays null, so every list
        // access must follow the same filter-type check, as getItemCount and onBindViewHolder do.
        if (filterType == FilterHomeActivity.FilterType.EVENT_FILTER) {
            mActivityTypes = activityTypes;
        } else {
            mProductGroups = productGroups;
        }
        // Any other value is compared directly with adapter positions, where the "All..." row is
        // 0.
        mSelectedPosition = selectedListPosition;

        // DEFAULT_LIST_SELECTED selects the "All..." entry at index zero
        if (selectedListPosition == DEFAULT_LIST_SELECTED) {
            mSelectedPosition++;
        }

        mClickListener = clickListener;
    }


    @Override
    public ObtenexViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_filter_home, parent, false);
        return new FilterHomeViewHolder(v, mClickListener);
    }

    @Override
    public void onBindViewHolder(ObtenexViewHolderBase viewHolder, int position) {

        FilterHomeViewHolder holder = (FilterHomeViewHolder) viewHolder;

        // Each bind sets both chevron visibility and text color, so a recycled row never keeps the
        // selection look of its earlier position.
        boolean isSelected = position == mSelectedPosition;
        holder.mImgChevron.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        final Context context = holder.itemView.getContext();
        holder.mTxtName.setTextColor(context.getResources().getColor(isSelected ?
                R.color.obtenex_blue_two : android.R.color.black));

        if (position == 0) {
            //"All..." selection
            holder.mTxtName.setText(mFilterType == FilterHomeActivity.FilterType.EVENT_FILTER ? "All Activity Types" : "All Product Groups");
            // GONE drops the icon's space in the "All..." row, while item rows without an image
            // use INVISIBLE and keep that space.
            holder.mImgIcon.setVisibility(View.GONE);
        } else {
            // For example, with four activity types there are five rows, and position 3 binds
            // mActivityTypes index 2.
            int itemIndex = position - 1;

            if (mFilterType == FilterHomeActivity.FilterType.EVENT_FILTER) {

                EventListingV2_1Dto.ActivityTypeDto at = mActivityTypes.get(itemIndex);

                if (at.getDarkImageRef() != null) {
                    F7Manager.ImageHelper.setImage(
                            holder.mImgIcon,
                            mContext.getResources().getDrawable(android.R.color.transparent),
                            at.getDarkImageRef(), ImageHelper.ImageType.ACTIVITY_TYPE_ICON);
                    holder.mImgIcon.setVisibility(View.VISIBLE);
                } else {
                    // A recycled row may come from the "All..." row or from an item with an icon.
                    holder.mImgIcon.setVisibility(View.INVISIBLE);
                }
                holder.mTxtName.setText(at.getName());
            } else {
                //PRODUCT GROUP

                ProductGroupWithFirstProduct pg = mProductGroups.get(itemIndex);

                // Both the first product and its image reference are checked, since a group may
                // have no first product.
                if (pg.getFirstProduct() != null && pg.getFirstProduct().getImageRef() != null) {
                    F7Manager.ImageHelper.setImage(
                            holder.mImgIcon,
                            mContext.getResources().getDrawable(android.R.color.transparent),
                            pg.getFirstProduct().getImageRef(), ImageHelper.ImageType.ACTIVITY_TYPE_ICON);
                    holder.mImgIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgIcon.setVisibility(View.INVISIBLE);
                }
                holder.mTxtName.setText(pg.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the "All..." row, so an empty list still gives a single row.
        return mFilterType == FilterHomeActivity.FilterType.EVENT_FILTER ? mActivityTypes.size() + 1 : mProductGroups.size() + 1;
    }


    public void notifySelectedItemChanged(int newSelectedPosition) {
        // Passing the current selection does nothing; otherwise the old row is redrawn without the
        // chevron and the new one with it, so moving from 0 to 3 refreshes rows 0 and 3 only.
        if (newSelectedPosition != mSelectedPosition) {
            int oldSelectedPosition = mSelectedPosition;
            mSelectedPosition = newSelectedPosition;

            notifyItemChanged(oldSelectedPosition);
            notifyItemChanged(mSelectedPosition);
        }
    }

}
