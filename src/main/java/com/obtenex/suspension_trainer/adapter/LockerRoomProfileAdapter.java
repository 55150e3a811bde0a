/*
 * Lists product profiles, each shown as a name and a background image. Rows are created from one
 * layout and bound straight from the profile list at the same position. The image is loaded
 * through F7Manager.ImageHelper with a blank card as the placeholder.
 */
package com.obtenex.suspension_trainer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.obtenex.suspension_trainer.viewholder.LockerRoomProfileViewHolder;
import com.velvotor.webservice.dto.ProductProfilesPublicV1_1Dto;

import java.util.ArrayList;

public class LockerRoomProfileAdapter extends RecyclerView.Adapter<ObtenexViewHolderBase> {

    /**
     * The list is held by reference; the context is needed while binding to reach the placeholder
     * drawable.
     */
    private final ArrayList<ProductProfilesPublicV1_1Dto.ProductProfileDto> mProfiles;
    private final Context mContext;
    private final ObtenexViewHolderBase.OnItemClicked mClickListener;

    public LockerRoomProfileAdapter(ArrayList<ProductProfilesPublicV1_1Dto.ProductProfileDto> profiles, ObtenexViewHolderBase.OnItemClicked clickListener, Context context) {
        mProfiles = profiles;
        mClickListener = clickListener;
        mContext = context;
    }

    @Override
    public ObtenexViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.locker_room_profile_item, parent, false);
        return new LockerRoomProfileViewHolder(v, mClickListener);
    }

    @Override
    public void onBindViewHolder(ObtenexViewHolderBase holder, int position) {
        ProductProfilesPublicV1_1Dto.ProductProfileDto profile = mProfiles.get(position);

        ((LockerRoomProfileViewHolder)holder).mTxtLabel.setText(profile.getName());
        // The blank_card drawable is fetched again on each bind and handed over as the
        // placeholder, along with the profile's image reference and the activity-type icon image
        // kind.
        F7Manager.ImageHelper.setImage(((LockerRoomProfileViewHolder)holder).mImgBg,
                mContext.getResources().getDrawable(R.drawable.blank_card),
                profile.getImageRef(), ImageHelper.ImageType.ACTIVITY_TYPE_ICON);
    }

    @Override
    public int getItemCount() {
        return mProfiles.size();
    }
}
