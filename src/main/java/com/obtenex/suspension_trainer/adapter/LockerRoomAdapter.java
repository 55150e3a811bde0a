/*
 * Shows a flat list of locker room products, one row each, with no header rows. Each row is bound
 * by the same LockerRoomHelper logic the home screen uses, given the position directly. The bind
 * also gets the favourites map and one placeholder drawable that is loaded once.
 */
package com.obtenex.suspension_trainer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.LockerRoomHelper;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.obtenex.suspension_trainer.viewholder.LockerRoomViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The main adapter for the Locker Room
 */
public class LockerRoomAdapter extends RecyclerView.Adapter<ObtenexViewHolderBase> {

    /**
     * Every row returns this one type; it is an instance field, not a constant, and is protected,
     * so subclasses can read or change it.
     */
    protected int ITEM_VIEW_TYPE_ITEM = 2;

    /**
     * The list is held by reference, so changes the caller makes appear once the adapter is
     * notified.
     */
    private ArrayList<ProductWithGroupRef> mDataSet;
    protected LockerRoomViewHolder.OnButtonClicked mClickListener;
    private final Drawable mLoadingDrawable;
    private final HashMap<String, ProductWithGroupRef> mFavProducts;

    public LockerRoomAdapter(Context context, ArrayList<ProductWithGroupRef> products,
                             HashMap<String, ProductWithGroupRef> favProducts,
                             LockerRoomViewHolder.OnButtonClicked buttonClickedListener){
        mDataSet = products;
        mClickListener = buttonClickedListener;
        // Loaded once and shared by all row binds, so a row's bind does not fetch the drawable
        // again.
        mLoadingDrawable = context.getResources().getDrawable(R.drawable.icon_fit);
        mFavProducts = favProducts;
    }

    @Override
    public ObtenexViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType){
        // Every row uses the same layout and holder, since only one view type exists.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.locker_room_item, parent, false);
        return new LockerRoomViewHolder(v, mClickListener);
    }

    @Override
    public void onBindViewHolder(ObtenexViewHolderBase holder, int position) {
        // The position is passed unshifted, because this list has no header rows in front of it.
        LockerRoomHelper.onBindViewHolder(position, (LockerRoomViewHolder)holder, mDataSet, mFavProducts, mLoadingDrawable);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_ITEM;
    }
}
