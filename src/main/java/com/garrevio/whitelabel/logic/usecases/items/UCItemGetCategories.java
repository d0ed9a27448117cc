/*
 * Loads one level of the menu from getCategoriesAndItems.json into the injected CategoryCache: a
 * category's subcategories and items, or the content for a discount id. Callers build the Request
 * with createRequest or createRequestForMultiDiscounts. requestRaw then fills in the session
 * token, the push-for-beer flag, the menu group or business id and the fulfilment type before
 * posting it. The J classes mirror the reply's JSON and are reused by the other item use cases;
 * @SerializedName maps snake-case keys and reserved words such as default. The result is true when
 * the reply's status was true and the menu was passed to the cache.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Inject;

import rx.Single;

public final class UCItemGetCategories extends UseCase<UCItemGetCategories.Request, Boolean>{
    @Inject BusinessSettings businessProfile;
    @Inject CategoryCache itemCache;
    @Inject StoreManager storeCache;

    /**
     * requestRaw writes straight into the caller's instance, so a reused Request keeps values from
     * an earlier call. For example, once allowPushForBeer is set to true it stays true. The
     * nullable Integer fields mean "not set".
     */
    public static final class Request {
        public String sessionToken;  //this will be filled upon sending
        public Integer businessId;  //this will be filled upon sending
        public Integer menuGroupId = null;
        public Integer categoryId = null;
        public Integer discountId = null;
        /**
         * Stays 0 when StoreManager has no fulfilment option.
         */
        public int customplaceTypeId;
        public boolean allowPushForBeer;
    }

    public static final class Response extends BaseResponse{
        public Result result;

        public static final class Result extends BaseResult{
            public JCategory[] subCategories;
            public JItem[] items;
            public JImagePath[] itemImagePaths;
            public JImagePath[] categoryImagePaths;
            public JImagePath[] bannerImagePaths;
            public JImagePath[] markerImagePaths;
            public JImagePath[] listHeaderImagePaths;
            public JMultibuyDiscount[] multibuyDiscounts;
        }
    }

    /**
     * One image base path tagged with its scale; arrays of these are handed to CategoryCache,
     * which picks a path by scale.
     */
    public static final class JImagePath{
        public double scale;
        public String path;
    }

    /**
     * One menu item as sent in the reply, also used by UCItemGetItem for a single item. When a key
     * is missing, the boxed unitVolume and unitsInPack stay null, while primitive fields keep 0 or
     * false.
     */
    public static final class JItem{
        public int id;
        public String description;
        public String name;
        public double price;
        public double wasPrice;
        public boolean allowSubstitution;
        public int age_restriction_years_old;
        public JItemOption[] options;
        public JItemSize[] sizes;
        public JItemMarker[] markers;
        public String appImage;
        public String appGridImage;
        public String appGridLargeImage;
        public boolean isPizza;
        @SerializedName("epos_code") public String eposCode;
        public boolean quickAdd;
        public double menuPrice;
        public boolean variablePrice;
        public String compatibleMethods;
        public String availability_description;
        public boolean timeSaleRestriction;
        public int sold_out;

        /**Key attribute indicating whether the item should be stepped configured in sequence.*/
        public boolean steppedDependencies;

        public boolean acceptInstructions;

        public String unitMetric;

        public Double unitVolume;

        public Integer unitsInPack;
    }

    public static final class JItemSize{
        public int id;
        public String name;
        public double price;

        /**
         * default is a Java keyword, so the JSON key is mapped to isDefault.
         */
        @SerializedName("default")
        public boolean isDefault;
    }

    public static final class JItemOption{
        public int id;
        public String name;
        public int minSelected;
        public boolean is_ingredients;
        public JOptionValue[] values;
        public String placeholder;
        public int[] dependencies;
        public boolean mutuallyExclusive;
        public int instances;
        public boolean displayAsGrid;
        public int extraCostInstancesThreshold;
    }

    public static final class JOptionValue{
        public int id;
        public String name;
        public double extraCost;
        public JExtraSizeCost[] extraSizeCosts;
        /**
         * Here the same default key is read as a quantity rather than a flag.
         */
        @SerializedName("default") public int defaultQuantity;
    }

    /**
     * Pairs a sizeId, as listed in JItemSize, with an extra cost for that size.
     */
    public static final class JExtraSizeCost{
        public int sizeId;
        public double extraCost;
    }

    public static final class JItemMarker{
        public String short_name;
        public String image;
        public String description;
        public String letter;
        public boolean allergen;
    }

    public static final class JCategory{
        public int id;
        public String name;
        public String description;
        public String subtitle;
        public String gridStyle;
        public boolean gridMode;
        @SerializedName("app_image") public String appImage;
        public JBannerData bannerData;
        @SerializedName("is_table_order_to_room") public boolean isAvailableForRoomOrdering;
        @SerializedName("is_table_order_to_customplace") public boolean isAvailableForCustomOrdering;
        @SerializedName("push_for_beer") public boolean pushForBeer;
        @SerializedName("list_header_image") public String listHeaderImage;
        @SerializedName("show_banner_subtitle_in_list_header") public boolean showBannerSubtitleInListHeader;
    }

    /**
     * Banner for a category; the font colour arrives as separate red, green, blue and alpha ints.
     */
    public static final class JBannerData{
        public String image;
        public boolean clickable;
        public int fontRed;
        public int fontBlue;
        public int fontGreen;
        public int fontAlpha;
        public int itemId;
        public String voucherCode;
    }

    /**
     * Ties a discount id to the ids of the items it covers, with an overlay image and text.
     */
    public static final class JMultibuyDiscount{
        public Integer discountId;
        public Integer[] itemIds;
        public String overlayImage;
        public String overlayText;
    }

    /**
     * Injection must happen here because requestRaw reads businessProfile, itemCache and
     * storeCache.
     */
    public UCItemGetCategories(UseCaseDependencies dependencies) {
        super(dependencies, "getCategoriesAndItems.json");
        AppComponentHolder.getComponent().injectItemGetCategories(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request requestArgument) {
        // Overwrites any token the caller put in the request.
        requestArgument.sessionToken = sessionLazy.get().getSessionToken();

        // Push for beer is requested only when a store is selected and has it enabled; otherwise
        // the flag keeps its current value.
        if(storeCache.getSelectedStore() != null && storeCache.getSelectedStore().pushForBeerEnabled){
            requestArgument.allowPushForBeer = true;
        }

        // With menu groups on, the request carries the store's menuGroupId and leaves businessId
        // null. Otherwise it carries the business id, and menuGroupId stays null unless the caller
        // set it.
        if(businessProfile.useMenuGroups){
            Store store = storeCache.getSelectedStore();
            // A missing store under menu groups fails the Single with a NullPointerException, and
            // nothing is sent.
            if(store == null) return Single.error(new NullPointerException("selected store delivery information is null!"));

            requestArgument.menuGroupId = store.menuGroupId;
        }else{
            requestArgument.businessId = businessProfile.businessId;
        }

        // The id of the current fulfilment option is copied only when one is set.
        if(storeCache.fulfilmentOption != null) {
            requestArgument.customplaceTypeId = storeCache.fulfilmentOption.getId();
        }

        debugRequest(requestArgument);

        return api.itemGetCategories(runtimeUrl(), requestArgument)
                .map(response -> {
                    debugResponse(response);
                    if(weNeedNewerVersion(response)) return false;
                    updateSessionToken(response);

                    if(response.result.status){
                        // The request's categoryId and discountId go to loadMenu with the reply,
                        // so a request built for one of them passes null for the other.
                        itemCache.loadMenu(
                                constants,
                                requestArgument.categoryId,
                                requestArgument.discountId,
                                response.result.subCategories,
                                response.result.items,
                                response.result.itemImagePaths,
                                response.result.categoryImagePaths,
                                response.result.bannerImagePaths,
                                response.result.markerImagePaths,
                                response.result.listHeaderImagePaths,
                                response.result.multibuyDiscounts
                        );

                        return true;
                    }

                    // Only a true status loads the menu; a false status returns false and leaves
                    // the cache untouched.
                    return false;
                });
    }

    /**
     * Only positive ids are kept: createRequest(5) sets categoryId to 5, while null, 0 or -1 leave
     * it null.
     */
    public static Request createRequest(Integer categoryId){
        Request request = new Request();
        if(categoryId != null && categoryId > 0) request.categoryId = categoryId;
        return request;
    }

    /**
     * The same rule applies to discounts: createRequestForMultiDiscounts(3) sets discountId to 3,
     * and 0 leaves it null.
     */
    public static Request createRequestForMultiDiscounts(Integer discountId){
        Request request = new Request();
        if(discountId != null && discountId > 0) request.discountId = discountId;
        return request;
    }
}
