/*
 * Feeds an AdapterView with one row per activity type, showing its name and icon. getView inflates
 * a row only when no recycled view is passed in, and caches the three child views in a ViewHolder
 * stored as the row's tag. Reused rows then skip findViewById. The list passed to the constructor
 * is kept as given, so its size at call time decides getCount.
 */
package com.obtenex.suspension_trainer.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.helper.ImageHelper;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.velvotor.webservice.dto.EventListingV2_1Dto;

import java.util.List;

import net.frakbot.imageviewex.ImageViewNext;

public class ActivityTypeAdapter extends BaseAdapter {

    private List<EventListingV2_1Dto.ActivityTypeDto> mActivityTypes;

    private final LayoutInflater mLayoutInflater;

    private final Resources mRes;

    public ActivityTypeAdapter(Activity context, List<EventListingV2_1Dto.ActivityTypeDto> activityTypes) {
        mActivityTypes = activityTypes;
        mLayoutInflater = LayoutInflater.from(context);
        mRes = context.getResources();
    }

    @Override
    public int getCount() {
        return mActivityTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivityTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names the same item only while the list order stays
        // unchanged.
        return position;
    }


    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.activity_type_list_item, parent, false);
            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.at_item_name);
            viewHolder.count = (TextView) convertView.findViewById(R.id.at_item_count);
            viewHolder.icon = (ImageViewNext) convertView.findViewById(R.id.at_item_icon);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EventListingV2_1Dto.ActivityTypeDto at = mActivityTypes.get(position);
        viewHolder.name.setText(at.getName());
        // The count is hidden but keeps its space in the layout
        viewHolder.count.setVisibility(View.INVISIBLE);


        // Both branches set the icon because a recycled row may still show the previous type's
        // image; with a dark image reference the blank icon serves as the placeholder passed to
        // F7Manager.ImageHelper.
        if (at.getDarkImageRef() != null) {
            F7Manager.ImageHelper.setImage(viewHolder.icon, mRes.getDrawable(R.drawable.blank_activity_type_icon), at.getDarkImageRef(), ImageHelper.ImageType.ACTIVITY_TYPE_ICON);
        }
        else {
            viewHolder.icon.setImageDrawable(mRes.getDrawable(R.drawable.blank_activity_type_icon));
        }

        return convertView;
    }

    /**
     * Holds a row's child views so a reused row does not search its view hierarchy again.
     */
    private class ViewHolder {
        public TextView name;
        public TextView count;
        public ImageViewNext icon;
    }
}
