/*
 * Shows popular apps from two parallel arrays: a name array and a TypedArray of icon resources,
 * read at the same index. The row count comes from the name array alone, so the icon array needs
 * at least as many entries. Clicks go to the listener given to each holder when it is created.
 */
package com.obtenex.suspension_trainer.adapter;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.obtenex.suspension_trainer.viewholder.PopularAppViewHolder;

public class PopularAppsAdapter extends RecyclerView.Adapter<ObtenexViewHolderBase> {

    /**
     * The two arrays are paired by index: entry i of mAppIcons is the icon for mAppNames[i].
     */
    private String[] mAppNames;
    private TypedArray mAppIcons;

    private final ObtenexViewHolderBase.OnItemClicked mClickListener;

    public PopularAppsAdapter(String[] appNames, TypedArray appIcons, ObtenexViewHolderBase.OnItemClicked clickListener){
        mClickListener = clickListener;
        mAppIcons = appIcons;
        mAppNames = appNames;
    }

    @Override
    public ObtenexViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType){
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_apps_list_item, parent, false);
        return new PopularAppViewHolder(v, mClickListener);
    }

    @Override
    public void onBindViewHolder(ObtenexViewHolderBase holder, int position){
        ((PopularAppViewHolder)holder).mImgIcon.setImageResource(mAppIcons.getResourceId(position, -1));
        ((PopularAppViewHolder)holder).mTxtName.setText(mAppNames[position]);

    }

    @Override
    public int getItemCount() {
        // Only the name array is counted, so a shorter icon array makes getResourceId read past
        // its end.
        return mAppNames.length;
    }
}
