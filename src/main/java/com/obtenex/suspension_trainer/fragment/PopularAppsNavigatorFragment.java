package com.obtenex.suspension_trainer.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.adapter.PopularAppsAdapter;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;

/**
 * Lists the apps bundled in the app_names, app_icons and package_names arrays. A tap opens the
 * tapped app's store page.
 */
public class PopularAppsNavigatorFragment extends Fragment implements ObtenexViewHolderBase.OnItemClicked {

    private String[] mPackageNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.popular_apps_navigator_fragment, container, false);
        initializeUi(root);
        return root;
    }

    private void initializeUi(View root) {
        // The three arrays are read by the same index, as in PopularAppsAdapter.
        mPackageNames = getResources().getStringArray(R.array.package_names);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_popular_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new PopularAppsAdapter(
                getResources().getStringArray(R.array.app_names),
                getResources().obtainTypedArray(R.array.app_icons),
                this));
    }

    @Override
    public void onItemClicked(View itemView, int position) {
        String packageName = mPackageNames[position];
        try {
            // The market scheme needs a store app. Without one, the store's web page opens instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
