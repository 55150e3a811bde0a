package com.obtenex.suspension_trainer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.activity.WebBrowserActivity;
import com.obtenex.suspension_trainer.adapter.LockerRoomAdapter;
import com.obtenex.suspension_trainer.dialog.EmailDialog;
import com.obtenex.suspension_trainer.helper.EmailHelper;
import com.obtenex.suspension_trainer.helper.LockerRoomHelper;
import com.obtenex.suspension_trainer.helper.ToastHelper;
import com.obtenex.suspension_trainer.helper.Utils;
import com.obtenex.suspension_trainer.listener.LockerRoomDataListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.viewholder.LockerRoomViewHolder;
import com.velvotor.webservice.dto.ProductProfilePublicDeepDto_v1_1;

import java.util.ArrayList;
import java.util.List;

/**
 * A locker room list of products by group, from one of four sources chosen by the factory: a
 * profile's products fetched from the server, the same products scrolled to one group, the
 * favourites, or the products of a poke. Each row opens the product page, emails it, marks it as a
 * favourite, and the last shown product of a group can load the rest of the group.
 */
public class LockerRoomListFragment extends Fragment implements LockerRoomViewHolder.OnButtonClicked,
        LockerRoomDataListener, EmailDialog.OnDialogButtonClicked {

    public enum ListType {
        FULL_LIST,
        FULL_LIST_JUMP,
        FAVORITES,
        FROM_POKE
    }

    private static final String LIST_TYPE = "list_type";
    private static final String PROFILE_REF = "profile_ref";
    private static final String GROUP_ID = "group_id";

    private ListType mType;
    private String mProfileRef;
    private String mGroupId;

    /**
     * Held by the adapter, so it is changed in place.
     */
    private final ArrayList<ProductWithGroupRef> mProducts = new ArrayList<>();
    private LockerRoomAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private EmailDialog mEmailDialog;

    /**
     * The product whose load-more row was tapped, while the rest of its group is fetched.
     */
    private ProductWithGroupRef mLoadMoreProduct;

    /**
     * @param profileRef the self ref of the profile whose products are fetched
     */
    public static LockerRoomListFragment newInstanceFullList(String profileRef) {
        LockerRoomListFragment fragment = newInstance(ListType.FULL_LIST);
        fragment.getArguments().putString(PROFILE_REF, profileRef);
        return fragment;
    }

    /**
     * Shows the products of the profile fetched last, scrolled to the group with this id.
     */
    public static LockerRoomListFragment newInstanceJumpTo(String groupId) {
        LockerRoomListFragment fragment = newInstance(ListType.FULL_LIST_JUMP);
        fragment.getArguments().putString(GROUP_ID, groupId);
        return fragment;
    }

    public static LockerRoomListFragment newInstanceFavorites() {
        return newInstance(ListType.FAVORITES);
    }

    public static LockerRoomListFragment newInstanceFromPoke() {
        return newInstance(ListType.FROM_POKE);
    }

    private static LockerRoomListFragment newInstance(ListType type) {
        LockerRoomListFragment fragment = new LockerRoomListFragment();
        Bundle args = new Bundle();
        args.putSerializable(LIST_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mType = (ListType) getArguments().getSerializable(LIST_TYPE);
        mProfileRef = getArguments().getString(PROFILE_REF);
        mGroupId = getArguments().getString(GROUP_ID);
    }

    public ListType getType() {
        return mType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.locker_room_list_fragment, container, false);
        initializeUi(root);
        return root;
    }

    private void initializeUi(View root) {
        mRecyclerView = (RecyclerView) root.findViewById(R.id.recycler_locker_room_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new LockerRoomAdapter(getActivity(), mProducts, F7Manager.LockerRoomHelper.getFavProductMap(), this);
        mRecyclerView.setAdapter(mAdapter);

        mProducts.clear();
        switch (mType) {
            case FULL_LIST:
                // The list fills when the fetch ends, in onProfileDataFetched.
                F7Manager.LockerRoomHelper.fetchProfileData(Utils.getIdFromUrl(mProfileRef), this);
                break;
            case FULL_LIST_JUMP:
                mProducts.addAll(F7Manager.LockerRoomHelper.getProfileProducts());
                jumpToGroup();
                break;
            case FAVORITES:
                // A favourite keeps the load-more ref it had when it was added, but this list has
                // no group to load, so the copies shown carry none.
                for (ProductWithGroupRef p : F7Manager.LockerRoomHelper.getFavProductMap().values()) {
                    mProducts.add(new ProductWithGroupRef(p, p.getGroupName(), null));
                }
                break;
            case FROM_POKE:
                mProducts.addAll(F7Manager.LockerRoomHelper.getProductsFromPoke());
                break;
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Products carry their group's name, not its id, so the id is looked up among the profile's
     * groups first. An unknown id leaves the list at its start.
     */
    private void jumpToGroup() {
        String groupName = null;
        for (ProductProfilePublicDeepDto_v1_1.ProductGroupDto group : F7Manager.LockerRoomHelper.getProfileData().getProductGroups()) {
            if (group.getId().equals(mGroupId)) {
                groupName = group.getName();
                break;
            }
        }

        if (groupName != null) {
            for (int i = 0; i < mProducts.size(); i++) {
                if (groupName.equals(mProducts.get(i).getGroupName())) {
                    mRecyclerView.scrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An email dialog still open from before the pause calls back into this fragment again.
        if (mEmailDialog != null) {
            mEmailDialog.setListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog stops calling back into this fragment once it pauses.
        if (mEmailDialog != null) {
            mEmailDialog.removeListener();
        }
    }

    @Override
    public void onOpenWebClicked(View itemView, int position) {
        Intent intent = WebBrowserActivity.createIntentWithProductFromLockerRoom(getActivity(), mProducts.get(position));
        // No intent is made for a product without a page.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onEmailMeClicked(View itemView, int position) {
        mEmailDialog = new EmailDialog();
        mEmailDialog.setProduct(mProducts.get(position));
        mEmailDialog.setListener(this);
        mEmailDialog.show(getFragmentManager(), "email_dialog");
    }

    @Override
    public void onAddToFavClicked(LockerRoomViewHolder holder, int position) {
        ProductWithGroupRef p = mProducts.get(position);

        // The heart changes only when the helper reports SUCCESS; otherwise a toast says so.
        if (F7Manager.LockerRoomHelper.isFavorite(p)) {
            if (F7Manager.LockerRoomHelper.removeFromFav(p) == LockerRoomHelper.FavActionStatus.SUCCESS) {
                holder.mAddFav.setImageResource(R.drawable.heart_icon);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.error_removing_product_to_favs), Toast.LENGTH_LONG).show();
            }
        } else {
            if (F7Manager.LockerRoomHelper.addToFav(p) == LockerRoomHelper.FavActionStatus.SUCCESS) {
                holder.mAddFav.setImageResource(R.drawable.heart_icon_active);
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.error_adding_product_to_favs), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onLoadMoreClicked(LockerRoomViewHolder holder, int position) {
        // A second tap while a fetch runs is ignored.
        if (mLoadMoreProduct == null) {
            mLoadMoreProduct = mProducts.get(position);
            F7Manager.LockerRoomHelper.fetchMoreProducts(mLoadMoreProduct.getLoadMoreRef(), mLoadMoreProduct.getGroupName(), this);
        }
    }

    @Override
    public void onPositiveButtonClicked(ProductWithGroupRef product, String email) {
        EmailHelper.sendProductByEmail(getActivity().getApplicationContext(), product.getSelfRef(), email);
    }

    @Override
    public void onNegativeButtonClicked() {

    }

    @Override
    public void onProfilesFetched() {
    }

    @Override
    public void onProfileDataFetched() {
        mProducts.clear();
        mProducts.addAll(F7Manager.LockerRoomHelper.getProfileProducts());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The server answers with the whole group, so the products the list already shows are skipped.
     * The others go right after the tapped product, which loses its load-more row.
     */
    @Override
    public void onLoadMoreFetched(List<ProductWithGroupRef> products) {
        ProductWithGroupRef tapped = mLoadMoreProduct;
        mLoadMoreProduct = null;

        List<ProductWithGroupRef> extraItems = new ArrayList<>();
        for (ProductWithGroupRef p : products) {
            boolean isShown = false;
            for (ProductWithGroupRef shown : mProducts) {
                if (p.getSelfRef().equals(shown.getSelfRef()) && p.getGroupName().equals(shown.getGroupName())) {
                    isShown = true;
                    break;
                }
            }
            if (!isShown) {
                extraItems.add(p);
            }
        }

        tapped.setLoadMoreRef(null);
        mProducts.addAll(mProducts.indexOf(tapped) + 1, extraItems);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLockerRoomDataFailed() {
        mLoadMoreProduct = null;
        // The fetch may end after this screen has gone.
        if (getActivity() != null) {
            ToastHelper.showToast(getActivity(), getActivity().getLayoutInflater(),
                    getString(R.string.locker_room_load_failed), Toast.LENGTH_LONG);
        }
    }
}
