/*
 * Shows a two-column grid of product profiles. initializeUi gives the adapter the mProfiles list
 * and asks the locker room helper to fetch profiles, with this fragment as the listener.
 * onProfilesFetched then refills that list from the helper's stored result and redraws the grid.
 * Taps on the favourites entry and on a grid cell go to the host activity, and only the profiles
 * and failure callbacks do any work here.
 */
package com.obtenex.suspension_trainer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.OnLockerRoomInteraction;
import com.obtenex.suspension_trainer.adapter.LockerRoomProfileAdapter;
import com.obtenex.suspension_trainer.helper.ToastHelper;
import com.obtenex.suspension_trainer.listener.LockerRoomDataListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.viewholder.ObtenexViewHolderBase;
import com.velvotor.webservice.dto.ProductProfilesPublicV1_1Dto;

import java.util.ArrayList;
import java.util.List;

/**
 * The locker room's first screen: a favourites entry and a grid of the product profiles fetched
 * from the server. Taps are passed to the host, which must implement OnLockerRoomInteraction.
 */
public class LockerRoomProfilesFragment extends Fragment implements ObtenexViewHolderBase.OnItemClicked,
        LockerRoomDataListener {

    /**
     * Two profiles per grid row.
     */
    private static final int GRID_COLUMNS = 2;

    /**
     * Held by the adapter, so it is refilled in place.
     */
    private final ArrayList<ProductProfilesPublicV1_1Dto.ProductProfileDto> mProfiles = new ArrayList<>();
    private LockerRoomProfileAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.locker_room_profiles_fragment, container, false);
        initializeUi(root);
        return root;
    }

    private void initializeUi(View root) {
        // The host is cast at tap time, so a host without OnLockerRoomInteraction fails with a
        // ClassCastException on the first tap, not when the fragment attaches.
        root.findViewById(R.id.txt_locker_room_favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnLockerRoomInteraction) getActivity()).onUserClickedToFavorites();
            }
        });

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_locker_room_profiles);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), GRID_COLUMNS));
        mAdapter = new LockerRoomProfileAdapter(mProfiles, this, getActivity());
        recyclerView.setAdapter(mAdapter);

        // A fetch starts each time the view is created, so coming back to this screen fetches
        // again. The grid stays empty until onProfilesFetched runs.
        F7Manager.LockerRoomHelper.fetchProfiles(this);
    }

    /**
     * The position indexes mProfiles, the same list the adapter draws, so the tapped cell and the
     * profile passed on match.
     */
    @Override
    public void onItemClicked(View itemView, int position) {
        ((OnLockerRoomInteraction) getActivity()).onUserSelectedAProfile(mProfiles.get(position));
    }

    @Override
    public void onProfilesFetched() {
        // Clearing first keeps a second fetch from showing each profile twice.
        mProfiles.clear();
        mProfiles.addAll(F7Manager.LockerRoomHelper.getProductProfiles().getProductProfiles());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Profile data and load-more results are handled by the list screen, so they are ignored here.
     */
    @Override
    public void onProfileDataFetched() {
    }

    @Override
    public void onLoadMoreFetched(List<ProductWithGroupRef> products) {
    }

    @Override
    public void onLockerRoomDataFailed() {
        // The fetch may end after this screen has gone.
        if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), getActivity().getLayoutInflater(),
                    getString(R.string.locker_room_load_failed), Toast.LENGTH_LONG);
        }
    }
}
