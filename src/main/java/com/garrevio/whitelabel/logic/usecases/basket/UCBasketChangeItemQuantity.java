/*
 * Sends a signed quantity change for one menu item to the basket endpoint and, on success, copies
 * the server's basket into the shared local Basket. The caller fills a Request with the item, the
 * change and any optional size, option, line, instruction or weekday data. requestRaw copies that
 * into an ApiRequest and adds the session token, device identifier, previous-order flag and two
 * order-type flags taken from the injected objects. The mapped Single yields true only when the
 * server reports success. A newer-version signal or any failure yields false, and an
 * INSUFFICIENT_STOCK failure also shows a stock dialog.
 */
package com.garrevio.whitelabel.logic.usecases.basket;

import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.garrevio.whitelabel.dialog.DialogRequest;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.HashMap;

import rx.Single;
import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UCBasketChangeItemQuantity extends UseCase<UCBasketChangeItemQuantity.Request,Boolean> {

    /**
     * Caller-side input. itemId and quantityChange are fixed at construction, and every other
     * field stays null unless the caller sets it. The exception is addAsReward, which the
     * two-argument constructor sets to 0.
     */
    public static final class Request {
        public final int quantityChange;
        public final int itemId;
        public Integer sizeId = null;
        public SparseArray<int[]> options = null;
        public Integer lineId = null;
        public String instructions = null;
        public Integer weekday;
        public HashMap<String, Integer> weekdaysQuantity;
        public int addAsReward;

        public Request(int itemId, int quantityChange){
            this.itemId = itemId;
            this.quantityChange = quantityChange;
            this.addAsReward = 0;
        }

        public Request(int itemId, int quantityChange, int addAsReward){
            this.itemId = itemId;
            this.quantityChange = quantityChange;
            this.addAsReward = addAsReward;
        }
    }

    /**
     * Body sent to the server. It differs from Request in that options are a HashMap rather than a
     * SparseArray, and it carries server-side fields the caller never sets. Fields without public
     * are written only by requestRaw.
     */
    public static final class ApiRequest {
        public String sessionToken;
        public boolean orderPlacedPreviously;
        String deviceIdentifier;
        String orderChannel = "android";
        public int itemId;
        int quantityChange;
        public Integer sizeId;
        public HashMap<Integer,int[]> options;
        Integer basketLineId;
        public String instructions;
        public int addAsReward;
        public Integer weekday;
        /**
         * This flag and the one below are 0 or 1 ints rather than booleans, and the annotations
         * give their JSON names explicitly.
         */
        @SerializedName("is_table_order_to_room")
        public int isTableOrderToRoom;
        @SerializedName("is_table_order_to_customplace")
        public int isTableOrderToCusomPlace;
        public HashMap<String, Integer> weekdaysQuantity;
    }

    /**
     * Shared basket model. It is overwritten from the response only when the server reports
     * success.
     */
    Basket basket;
    MemberSession userDetailsCache;
    StoreManager storeCache;

    /**
     * Injection must happen here because requestRaw dereferences userDetailsCache and storeCache
     * directly; without it they stay null and the first request throws.
     */
    public UCBasketChangeItemQuantity(UseCaseDependencies dependencies) {
        super(dependencies, "changeItemBasketQuantity.json");
        AppComponentHolder.getComponent().injectBasketChangeItemQuantity(this);
    }

    @Override
    public Single<Boolean> requestRaw(Request data) {
        ApiRequest request = new ApiRequest();
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.deviceIdentifier = constants.deviceIdentifier;
        request.orderPlacedPreviously = userDetailsCache.isPreviouslyOrdered();
        request.itemId = data.itemId;
        request.quantityChange = data.quantityChange;
        request.sizeId = data.sizeId;
        request.basketLineId = data.lineId;
        request.instructions = data.instructions;
        request.addAsReward = data.addAsReward;
        request.weekday = data.weekday;
        request.weekdaysQuantity = data.weekdaysQuantity;
        // The null check keeps a store with no order type from sending a flag. For example, null
        // gives room=0 and custom=0, ROOM_ORDER gives room=1 and custom=0, and CUSTOM_PLACE_ORDER
        // gives room=0 and custom=1, so at most one flag is ever 1.
        request.isTableOrderToRoom = (storeCache.orderType != null && storeCache.orderType == OrderType.ROOM_ORDER) ? 1 : 0;
        request.isTableOrderToCusomPlace = (storeCache.orderType != null && storeCache.orderType == OrderType.CUSTOM_PLACE_ORDER) ? 1 : 0;

        // With no options, request.options stays null rather than becoming an empty map. For
        // example, options {3:[7,8], 5:[2]} becomes the map {3=[7,8], 5=[2]}. The same int[]
        // objects are stored, so later changes to them show in the request.
        if (data.options != null) {
            int count = data.options.size();
            request.options = new HashMap<>(count);

            for (int t = 0; t < count; t++) {
                int option = data.options.keyAt(t);
                int[] values = data.options.valueAt(t);

                request.options.put(option, values);
            }
        }

        debugRequest(request);

        return api.basketChangeItemQuantity(runtimeUrl(), request).map(response -> {
            debugResponse(response);

            // This check runs before the token update, so a version mismatch leaves both the
            // session token and the basket untouched.
            if (weNeedNewerVersion(response)) {
                return false;
            }

            // The token is refreshed before the status check, so a failed change still stores any
            // new token the server returns.
            this.updateSessionToken(response);

            if (response.result.status) {
                basket.update(response.result.basket);
                return true;
            }
            else {
                // The constant is on the left so that a null message simply fails the comparison.
                // Other failure messages return false with no dialog.
                if ("INSUFFICIENT_STOCK".equals(response.result.message)) {
                    contextStack.showDialog(DialogRequest.ofResources(R.string.basket_dialog_insufficient_stock_title, R.string.basket_dialog_insufficient_stock_body));
                }
            }

            return false;
        });
    }
}
