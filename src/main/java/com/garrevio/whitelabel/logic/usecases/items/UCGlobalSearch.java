/*
 * Runs a text search through globalSearch.json and hands the hits to the injected
 * SearchResultSubject. requestRaw builds a Request from the session token, the business id held in
 * constants, the selected store's menu group when menu groups are on, and the search term. It then
 * maps the reply: each JSearchResult becomes a SearchResult built with full item and category
 * image URLs. An empty or missing hit list sets the results to null instead of keeping the earlier
 * ones. The Boolean reports whether the reply's status was true.
 */
package com.garrevio.whitelabel.logic.usecases.items;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.SearchResult;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.StoreManager;

import javax.inject.Inject;

import rx.Single;

public class UCGlobalSearch extends UseCase<String, Boolean>{
    @Inject BusinessSettings businessProfile;
    @Inject StoreManager storeCache;
    @Inject SearchResultSubject searchResultsCache;

    /**
     * menuGroupId stays 0 when menu groups are off; searchTerm is the argument exactly as given.
     */
    public static final class Request {
        public String sessionToken;  //this will be filled upon sending
        public int businessId;  //this will be filled upon sending
        public int menuGroupId;
        public String searchTerm;
    }

    public static final class Response extends BaseResponse{
        public Result result;
    }

    public static final class Result extends BaseResult{
        public String searchTerm;
        public JSearchResult[] searchResult;
        public UCItemGetCategories.JImagePath[] itemImagePaths;
        public UCItemGetCategories.JImagePath[] categoryImagePaths;
    }

    /**
     * One hit as named in the reply's JSON, which mixes camel-case and underscore keys; it is
     * passed whole to the SearchResult constructor.
     */
    public static final class JSearchResult{
        public int id;
        public String name;
        public String menuSearchResultType;
        public String item_type;
        public int item_id;
        public int cat_id;
        public String appGridImage;
        public String app_image;
        public double menu_price;
        public double price;
    }

    public UCGlobalSearch(UseCaseDependencies dependencies) {
        super(dependencies, "globalSearch.json");
        AppComponentHolder.getComponent().injectGlobalSearch(this);
    }

    @Override
    public Single<Boolean> requestRaw(String requestArgument) {
        final Request request = new Request();
        request.sessionToken = sessionLazy.get().getSessionToken();
        request.businessId = constants.businessId;

        // Without a selected store under menu groups, the Single fails with a NullPointerException
        // before any request is made.
        if(businessProfile.useMenuGroups){
            Store store = storeCache.getSelectedStore();
            if(store == null) return Single.error(new NullPointerException("selected store delivery information is null!"));

            request.menuGroupId = store.menuGroupId;
        }

        request.searchTerm = requestArgument;

        debugRequest(request);

        return api.globalSearch(runtimeUrl(), request)
                .map(response -> {
                    debugResponse(response);
                    // A newer-version reply yields false and leaves both the session token and the
                    // stored results unchanged.
                    if(weNeedNewerVersion(response)) return false;
                    updateSessionToken(response);

                    if(response.result.status){
                        if(response.result.searchResult != null && response.result.searchResult.length > 0){
                            // Both image bases are built once per reply: the image base URL
                            // followed by the path CategoryCache picks from the reply's list for
                            // constants.imageScale. Every SearchResult then shares the same two
                            // strings.
                            final String itemImagePath =
                                    constants.getImageBaseUrl() +
                                            CategoryCache.imagePathForScale(response.result.itemImagePaths, constants.imageScale);
                            final String categoryImagePath =
                                    constants.getImageBaseUrl() +
                                            CategoryCache.imagePathForScale(response.result.categoryImagePaths, constants.imageScale);

                            int length = response.result.searchResult.length;
                            // One SearchResult for each hit, kept in the reply's order.
                            SearchResult[] results = new SearchResult[length];

                            for(int x = 0; x < length; x++){
                                results[x] = new SearchResult(
                                        response.result.searchResult[x],
                                        itemImagePath,
                                        categoryImagePath
                                );
                            }

                            searchResultsCache.setResults(results);
                        }else{
                            // The cast types the null as a SearchResult array for setResults, so a
                            // reply with no hits replaces the previous results with null.
                            searchResultsCache.setResults((SearchResult[]) null);
                        }

                        // True even when there were no hits; only a false status gives false.
                        return true;
                    }

                    return false;
                });
    }
}
