/*
 * Holds the locker room's product data: a favorites map saved to a file in app storage, the list
 * of product profiles, one profile's products flattened into a grouped list, and products handed
 * in from outside for a promotions group. The fetch methods start a LockerRoomDataTask with a
 * listener. The ...Process methods make the Retrofit requests synchronously, store the results in
 * the fields and turn a RetrofitError into a LockerRoomException. The flattened lists use
 * ProductWithGroupRef. Its group name drives the section headers in onBindViewHolder, and its
 * load-more ref marks the row from which more products can be loaded.
 */
package com.obtenex.suspension_trainer.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.asynctask.LockerRoomDataTask;
import com.obtenex.suspension_trainer.exception.LockerRoomException;
import com.obtenex.suspension_trainer.exception.NoNetworkException;
import com.obtenex.suspension_trainer.listener.LockerRoomDataListener;
import com.obtenex.suspension_trainer.manager.F7Manager;
import com.obtenex.suspension_trainer.model.ProductWithGroupRef;
import com.obtenex.suspension_trainer.viewholder.LockerRoomViewHolder;
import com.velvotor.webservice.dto.ProductDto;
import com.velvotor.webservice.dto.ProductProfileGroupProductsPublicDto;
import com.velvotor.webservice.dto.ProductProfilePublicDeepDto_v1_1;
import com.velvotor.webservice.dto.ProductProfilesPublicV1_1Dto;
import com.velvotor.webservice.dto.TrainingProgramDeepDto_v2_2;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;

public class LockerRoomHelper {

    public enum FavActionStatus {
        ALREADY_EXISTS,
        NOT_FOUND,
        FAIL_SAVING,
        SUCCESS
    }

    /**
     * Number of products a group shows before one of them carries a load-more marker.
     */
    public static final int MAX_DEFAULT_PRODUCTS = 3;
    /**
     * The load-more ref used when no server page ref is available. Any non-null ref makes
     * onBindViewHolder show the load-more row.
     */
    public static final String LOAD_MORE_WITHOUT_FETCH = "true";
    private static final String FAV_PRODUCT_MAP_FILENAME = "fav_product_map_filename";

    private Context mContext;
    /**
     * Favorites keyed by product self ref, so each product is stored at most once.
     */
    private HashMap<String, ProductWithGroupRef> mFavProductMap;
    private ProductProfilesPublicV1_1Dto mProductProfiles;
    private List<ProductWithGroupRef> mProfileProducts;
    private ProductProfilePublicDeepDto_v1_1 mProfileData;
    private List<ProductDto> mProductsFromPoke;


    public LockerRoomHelper(Context context) {
        mContext = context;
        mFavProductMap = new HashMap<>();
        mProductProfiles = new ProductProfilesPublicV1_1Dto();
        mProfileProducts = new ArrayList<>();
        mProfileData = new ProductProfilePublicDeepDto_v1_1();
        mProductsFromPoke = new ArrayList<>();
        // Loads saved favorites at construction, so getFavProductMap reflects the file right away.
        getFavProductListFromCache();
    }

    /**
     * Only the first MAX_DEFAULT_PRODUCTS refs of each group count. Matches follow the order of
     * products, not of the refs, and match number MAX_DEFAULT_PRODUCTS gets the marker. Example:
     * refs [a,b,c,d] become [a,b,c]. Products [c,a,b] then give c, a, b, with b marked.
     */
    public static ArrayList<ProductWithGroupRef> buildDefaultListForHome(List<TrainingProgramDeepDto_v2_2.ProductGroupDeepDto> productGroupList, ArrayList<ProductDto> products) {
        ArrayList<ProductWithGroupRef> finalProductList = new ArrayList<ProductWithGroupRef>();

        for (TrainingProgramDeepDto_v2_2.ProductGroupDeepDto group : productGroupList) {
            List<String> productRefs = group.getProductRefs();
            ArrayList<ProductWithGroupRef> tempProducts = new ArrayList<ProductWithGroupRef>();

            if (productRefs.size() > MAX_DEFAULT_PRODUCTS) productRefs = productRefs.subList(0, MAX_DEFAULT_PRODUCTS);

            for (ProductDto p : products) {
                if (productRefs.contains(p.getSelfRef())) {
                    if (tempProducts.size() == MAX_DEFAULT_PRODUCTS - 1) tempProducts.add(new ProductWithGroupRef(p, group.getName(), LOAD_MORE_WITHOUT_FETCH));
                    else tempProducts.add(new ProductWithGroupRef(p, group.getName(), null));
                }
            }
            finalProductList.addAll(tempProducts);
        }

        return finalProductList;
    }

    /**
     * A header shows at position 0 and wherever the group name changes from the previous row, so
     * groups [A, A, B] show headers at positions 0 and 2. A null group hides the header without
     * setting its text.
     */
    public static void onBindViewHolder(int position, LockerRoomViewHolder holder, List<ProductWithGroupRef> products, HashMap<String, ProductWithGroupRef> favProducts, Drawable loadingDrawable) {

        ProductWithGroupRef product = products.get(position);
        String group = product.getGroupName();

        boolean showGroup = false;

        if (group != null) {
            if (position == 0) { //first one
                showGroup = true;
            } else {
                ProductWithGroupRef prevProduct = products.get(position - 1);
                if (prevProduct != null) {
                    //group is different so show
                    showGroup = !product.getGroupName().equals(prevProduct.getGroupName());
                }
            }

            holder.mTxtGroup.setText(group);
        }

        holder.mTxtGroup.setVisibility(showGroup ? View.VISIBLE : View.GONE);
        holder.mTxtName.setText(product.getName());
        // The product photo uses the app-icon size table. The brand image uses the activity-type
        // table, with icon_fit as both its loading and error image.
        F7Manager.ImageHelper.setImage(holder.mImgPhoto, loadingDrawable, product.getImageRef(), ImageHelper.ImageType.APP_ICON);
        F7Manager.ImageHelper.setImage(holder.mCategoryImg, R.drawable.icon_fit, product.getProductBrandImageRef(), ImageHelper.ImageType.ACTIVITY_TYPE_ICON);

        holder.mAddFav.setImageResource(favProducts.containsKey(product.getSelfRef()) ? R.drawable.heart_icon_active : R.drawable.heart_icon);

        // Any non-null load-more ref shows the load-more container, whether it is a server URL or
        // LOAD_MORE_WITHOUT_FETCH.
        holder.mContainerLoadMore.setVisibility(product.getLoadMoreRef() == null ? View.GONE : View.VISIBLE);
    }

    public HashMap<String, ProductWithGroupRef> getFavProductMap() {
        return mFavProductMap;
    }

    private void getFavProductListFromCache() {
        File file = new File(mContext.getFilesDir().toString(), FAV_PRODUCT_MAP_FILENAME);
        // The file is closed on every path, a damaged cache included.
        try (FileInputStream fis = new FileInputStream(file)) {

            ObjectInputStream inputStream = new ObjectInputStream(fis);

            // The file holds one serialized String containing a JSON array of favorites, the form
            // that saveFavProductListToCache writes.
            String cacheMapJson = (String) inputStream.readObject();

            JsonParser parser = new JsonParser();
            JsonArray jArray = parser.parse(cacheMapJson).getAsJsonArray();

            Gson gson = new Gson();
            for (JsonElement obj : jArray) {
                ProductWithGroupRef p = gson.fromJson(obj, ProductWithGroupRef.class);
                // A later entry with the same self ref replaces an earlier one.
                mFavProductMap.put(p.getSelfRef(), p);
            }

            fis.close();
            inputStream.close();

        } catch (Exception ex) {
            // Any failure, a missing file before the first save included, is printed. The map
            // keeps whatever entries were read before it.
            System.out.println(ex.toString());
        }
    }

    private boolean saveFavProductListToCache() {
        boolean isWriteOk = false;

        File file = new File(mContext.getFilesDir(), FAV_PRODUCT_MAP_FILENAME);
        // The file is closed on every path, a failed write included.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            ObjectOutputStream outputStream = new ObjectOutputStream(fos);
            
            // The whole map is rewritten on each save, in HashMap iteration order.
            ArrayList<ProductWithGroupRef> list = new ArrayList<ProductWithGroupRef>(mFavProductMap.values());
            
            Gson gson = new Gson();
            String listJson = gson.toJson(list);

            outputStream.writeObject(listJson);
            outputStream.flush();
            outputStream.close();
            
            // Reached only after the write, flush and close all succeed.
            isWriteOk = true;

        } catch (IOException ex) {
            System.out.println(ex.toString());
        }

        return isWriteOk;
    }

    public ProductProfilesPublicV1_1Dto getProductProfiles() {
        return mProductProfiles;
    }

    /**
     * Each fetch method builds the task from different arguments: the listener alone, a profile
     * token, or a load-more ref with a group name.
     */
    public void fetchProfiles(LockerRoomDataListener listener) {
        new LockerRoomDataTask(listener).execute();
    }

    public void fetchProfilesProcess() throws LockerRoomException {
        String url = mContext.getString(R.string.api_url);
        ObtenexProductProfilesResource app;
        try {
            // No request is made without a connection.
            if (!Utils.isConnected(mContext)) throw new NoNetworkException();
            RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
            app = adapter.create(ObtenexProductProfilesResource.class);
            // mProductProfiles keeps its previous value if the request fails.
            mProductProfiles = app.fetch();
        } catch (RetrofitError e) {
            // The request URL is logged only when the error carries an HTTP response. The error is
            // rethrown as FETCH_PROFILES_FAILED either way.
            Response errResponse = e.getResponse();
            if (errResponse != null) {
                Log.i("retro", e.getUrl());
            }
            throw new LockerRoomException(e, LockerRoomException.LockerRoomExceptionType.FETCH_PROFILES_FAILED);
        }
    }

    public FavActionStatus addToFav(ProductWithGroupRef p) {
        FavActionStatus status;

        // Adding and removing both save the whole map after changing it. On FAIL_SAVING the change
        // stays in memory but is missing from the file.
        if (mFavProductMap.containsKey(p.getSelfRef())) status = FavActionStatus.ALREADY_EXISTS;
        else {
            mFavProductMap.put(p.getSelfRef(), p);
            status = saveFavProductListToCache() ? FavActionStatus.SUCCESS : FavActionStatus.FAIL_SAVING;
        }

        return status;
    }

    public FavActionStatus removeFromFav(ProductWithGroupRef p) {
        FavActionStatus status;

        if (!mFavProductMap.containsKey(p.getSelfRef())) status = FavActionStatus.NOT_FOUND;
        else {
            mFavProductMap.remove(p.getSelfRef());
            status = saveFavProductListToCache() ? FavActionStatus.SUCCESS : FavActionStatus.FAIL_SAVING;
        }

        return status;
    }

    public boolean isFavorite(ProductWithGroupRef p) {
        return mFavProductMap.containsKey(p.getSelfRef());
    }

    public ProductProfilePublicDeepDto_v1_1 getProfileData() {
        return mProfileData;
    }

    public List<ProductWithGroupRef> getProfileProducts() {
        return mProfileProducts;
    }

    public void fetchProfileData(final String profileToken, LockerRoomDataListener listener) {
        new LockerRoomDataTask(profileToken, listener).execute();
    }

    public void fetchProfileDataProcess(String profileToken) throws LockerRoomException {
        String url = mContext.getString(R.string.api_url);
        ObtenexSingleProductProfileResource app;

        try {
            if (!Utils.isConnected(mContext)) throw new NoNetworkException();

            RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
            app = adapter.create(ObtenexSingleProductProfileResource.class);

            // If the request fails, mProfileData and mProfileProducts keep their previous values.
            mProfileData = app.fetch(profileToken);

            List<ProductWithGroupRef> products = new ArrayList<>();
            for (ProductProfilePublicDeepDto_v1_1.ProductGroupDto pg : mProfileData.getProductGroups()) {
                int listSize = pg.getProducts().size();

                for (int i = 0; i < listSize; i++) {
                    ProductProfilePublicDeepDto_v1_1.ProductDto p = pg.getProducts().get(i);

                    // A group gets a load-more row only when it returned exactly
                    // MAX_DEFAULT_PRODUCTS products, and its last product then carries the group's
                    // all-products page ref. With three products index 2 is marked; with two or
                    // four, none is.
                    if (listSize == MAX_DEFAULT_PRODUCTS && i == listSize - 1) {
                        products.add(new ProductWithGroupRef(p, pg.getName(), pg.getAllProductsPageRef()));
                    } else {
                        products.add(new ProductWithGroupRef(p, pg.getName(), null));
                    }
                }
            }

            // The list is replaced only after every group has been converted.
            mProfileProducts = new ArrayList<>();
            mProfileProducts.addAll(products);

        } catch (RetrofitError e) {
            Response errResponse = e.getResponse();
            if (errResponse != null) {
                Log.i("retro", e.getUrl());
            }
            // The URL is logged only when the error carries an HTTP response, and the error is
            // rethrown as FETCH_PROFILE_DATA_FAILED.
            throw new LockerRoomException(e, LockerRoomException.LockerRoomExceptionType.FETCH_PROFILE_DATA_FAILED);
        }
    }

    public void fetchMoreProducts(String loadMoreRef, String productGroupName, LockerRoomDataListener listener) {
        new LockerRoomDataTask(loadMoreRef, productGroupName, listener).execute();
    }

    public List<ProductWithGroupRef> fetchLoadMoreProcess(String loadMoreRef, String productGroupName) throws LockerRoomException {

        List<ProductWithGroupRef> result = new ArrayList<>();
        String url = mContext.getString(R.string.api_url);
        ObtenexLoadMoreProductsResource app;

        try {
            if (!Utils.isConnected(mContext)) throw new NoNetworkException();

            RestAdapter adapter = new RestAdapter.Builder().setEndpoint(url).build();
            app = adapter.create(ObtenexLoadMoreProductsResource.class);

            // The ref must end in .../{profile}/groups/{group} and have at least three parts. For
            // ".../product_profiles/P1/groups/G2", the third-from-last part is P1 and the last
            // part is G2.
            String[] splitString = loadMoreRef.split("/");
            String profileId = splitString[splitString.length - 3];
            String groupId = splitString[splitString.length - 1];

            ProductProfileGroupProductsPublicDto extraProducts = app.fetch(profileId, groupId);
            for (ProductProfilePublicDeepDto_v1_1.ProductDto p : extraProducts.getProducts()) {
                // Fetched products carry the given group name and no load-more ref, so they close
                // the group without another load-more row.
                result.add(new ProductWithGroupRef(p, productGroupName, null));
            }

        } catch (RetrofitError e) {
            Response errResponse = e.getResponse();
            if (errResponse != null) {
                Log.i("retro", e.getUrl());
            }
            throw new LockerRoomException(e, LockerRoomException.LockerRoomExceptionType.FETCH_LOAD_MORE_DATA_FAILED);
        }

        return result;
    }

    public ProductWithGroupRef retrieveProduct(final String productRef) {
        ProductWithGroupRef product = null;


        // Only the products of the last fetched profile are searched. The first match wins, and
        // null means not found.
        for (ProductWithGroupRef p : mProfileProducts) {
            if (p.getSelfRef().equals(productRef)) {
                product = p;
                break;
            }
        }

        return product;
    }

    public void setProductsFromPoke(List<ProductDto> products) {
        // Copies the elements, so later changes to the caller's list do not reach this one.
        mProductsFromPoke.clear();
        mProductsFromPoke.addAll(products);
    }

    public List<ProductWithGroupRef> buildCustomGroup(List<ProductDto> products) {

        List<ProductWithGroupRef> productWithGroupRefs = new ArrayList<>();
        for(ProductDto product : products){
            // Each call creates new wrappers under the fixed "Special Promotions" group name, with
            // no load-more refs.
            productWithGroupRefs.add(new ProductWithGroupRef(product, "Special Promotions", null));
        }

        return productWithGroupRefs;
    }
    
    public List<ProductWithGroupRef> getProductsFromPoke() {
        return mProductsFromPoke != null ? buildCustomGroup(mProductsFromPoke) : null;
    }

    /**
     * Retrofit interface for the list of all product profiles. The Accept header selects the
     * public v1 media type.
     */
    interface ObtenexProductProfilesResource {

        @GET("/v1/product_profiles/")
        @Headers({
                "Accept: application/vnd.obtenex.product-profile-public-v1+json; level=1"
        })
        ProductProfilesPublicV1_1Dto fetch();
    }

    /**
     * Retrofit interface for one profile by id. It asks for the deep form, which includes the
     * product groups read by fetchProfileDataProcess.
     */
    interface ObtenexSingleProductProfileResource {

        @GET("/v1/product_profiles/{id}")
        @Headers({
                "Accept: application/vnd.obtenex.product-profile-public-deep-v1+json; level=1"
        })
        ProductProfilePublicDeepDto_v1_1 fetch(@Path("id") String productProfileId);
    }

    /**
     * Retrofit interface for all products of one group within a profile, addressed by the two ids
     * taken from a load-more ref.
     */
    interface ObtenexLoadMoreProductsResource {

        @GET("/v1/product_profiles/{id_profile}/groups/{id_group}")
        @Headers({
                "Accept: application/vnd.obtenex.products-public-v1+json; level=0"
        })

        ProductProfileGroupProductsPublicDto fetch(@Path("id_profile") String profileId, @Path("id_group") String groupId);
    }
}
