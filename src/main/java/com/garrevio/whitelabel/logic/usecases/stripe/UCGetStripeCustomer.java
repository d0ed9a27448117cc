/*
 * Fetches a store's Stripe customer record and turns its cards into an array of
 * StripePaymentMethod models. createRequest builds the payload and can switch on the 3D Secure 2
 * and selected-source flags. requestRaw adds the session token, sends the request, and maps both
 * an outdated-version reply and a false result.status to null. convertResult then picks the card
 * list to convert: the top-level stripePaymentMethods if it is non-empty, otherwise
 * customer.sources.data if that is non-empty, otherwise null. The nested J classes mirror the JSON
 * the server returns.
 */
package com.garrevio.whitelabel.logic.usecases.stripe;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.BaseResponse;
import com.garrevio.whitelabel.logic.BaseResult;
import com.garrevio.whitelabel.logic.usecases.UseCase;
import com.garrevio.whitelabel.logic.usecases.UseCaseDependencies;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.payment.StripePaymentMethod;

import javax.inject.Inject;

import rx.Single;

public class UCGetStripeCustomer extends UseCase<UCGetStripeCustomer.Request, UCGetStripeCustomer.Response>
{
    public UCGetStripeCustomer(UseCaseDependencies dependencies)
    {
        super(dependencies, "getStripeCustomer.json");
        AppComponentHolder.getComponent().injectGetStripeCustomer(this);
    }

    @Inject
    StoreManager storeCache;

    @Override
    public Single<Response> requestRaw(Request parameters)
    {
        parameters.sessionToken = sessionLazy.get().getSessionToken();

        debugRequest(parameters);

        return api.getStripeCustomer(runtimeUrl(), parameters)
                .map((Response response) -> {

                    debugResponse(response);
                    if (weNeedNewerVersion(response)) return null;

                    // The token is refreshed before the status check, so a reply with status false
                    // still updates the session token.
                    updateSessionToken(response);

                    // A false status gives null, just like an outdated version does, so the value
                    // alone can't tell the two cases apart.
                    return (response.result.status) ? response : null;
                });
    }

    /**
     * result must be non-null. stripePaymentMethods takes precedence: with 2 entries there and 3
     * in sources.data, the result is the 2 models built from stripePaymentMethods. If
     * stripePaymentMethods is an empty array and sources.data has 1 entry, the result has 1 model.
     * The method returns null, never an empty array, when both lists are missing or empty.
     */
    public static StripePaymentMethod[] convertResult(Result result)
    {
        boolean paymentMethodsToCheck = ((result.stripePaymentMethods != null) && (result.stripePaymentMethods.length > 0));
        // Each link from customer down to data is null-checked in turn; the short-circuit && means
        // length is only read once data is known to be non-null.
        boolean sourcesDataToCheck = (result.customer != null)
                && (result.customer.sources != null)
                && (result.customer.sources.data != null)
                && (result.customer.sources.data.length > 0);

        if (paymentMethodsToCheck) return convertPaymentMethods(result.stripePaymentMethods);
        if (sourcesDataToCheck) return convertSourcesData(result.customer.sources.data);

        return null;
    }

    /**
     * Builds one model per entry and keeps the order. data must be non-null; an empty array gives
     * an empty result, and null elements are passed to the constructor as they are.
     */
    public static StripePaymentMethod[] convertPaymentMethods(JStripePaymentMethod[] data)
    {
        int length = data.length;
        StripePaymentMethod[] paymentMethods = new StripePaymentMethod[length];

        for (int i = 0; i < length; i++) paymentMethods[i] = new StripePaymentMethod(data[i]);

        return paymentMethods;
    }

    /**
     * Works like convertPaymentMethods but uses the StripePaymentMethod constructor that takes a
     * JSourcesData.
     */
    public static StripePaymentMethod[] convertSourcesData(JSourcesData[] data)
    {
        int length = data.length;
        StripePaymentMethod[] sources = new StripePaymentMethod[length];

        for (int i = 0; i < length; i++) sources[i] = new StripePaymentMethod(data[i]);

        return sources;
    }

    /**
     * Shorthand that leaves both optional flags off.
     */
    public static Request createRequest(Integer storeId)
    {
        return createRequest(storeId, false, false);
    }

    public static Request createRequest(Integer storeId, boolean with3DSecure2, boolean withSelectedSource)
    {
        Request request = new Request();
        // storeId must be non-null, because it is unboxed into the int field.
        request.storeId = storeId;
        // A flag that is off leaves its Boolean field null rather than setting it to false.
        if (with3DSecure2) request.client3DSecure2Enabled = true;
        if (withSelectedSource) request.returnSelectedSource = true;

        return request;
    }

    public final static class Request
    {
        public String sessionToken; // " : "string",
        public int storeId; // " : "integer",
        public Boolean client3DSecure2Enabled;
        public Boolean returnSelectedSource;
    }

    public final static class Response extends BaseResponse
    {
        public Result result;
    }

    public final static class Result extends BaseResult
    {
        public String currency;
        public JCustomer customer;
        public String selectedSource;
        public JStripePaymentMethod[] stripePaymentMethods;
    }

    /**
     * Each entry is passed whole to a StripePaymentMethod constructor by convertPaymentMethods.
     */
    public final static class JStripePaymentMethod
    {
        public String id;
        public String type;
        public JBillingDetails billing_details;
        public JCard card;
    }

    public final static class JBillingDetails
    {
        public JBillingDetailsAddress address;
    }

    public final static class JBillingDetailsAddress
    {
        public String line1;
        public String postal_code;
        public String country;
    }

    public final static class JCard
    {
        public String last4;
        public Integer exp_month;
        public Integer exp_year;
        public String brand;
    }

    public final static class JCardChecks
    {

    }

    public final static class JCard3DSecureUsage
    {

    }

    public final static class JMetaData
    {

    }

    /**
     * Mirrors the customer object; the only part of it that convertResult reads is sources.
     */
    public final static class JCustomer
    {
        public String id;
        public String object;
        public double account_balance;
        public int created;
        public String currency;
        public String default_source;
        public boolean delinquent;
        public String description;
        public String discount;
        public String email;
        public String invoice_prefix;
        public boolean livemode;
        public JCustomerMetaData metadata;
        public String shipping;
        public JSources sources;
        public JSubscriptions subscriptions;
    }

    public final static class JCustomerMetaData
    {
        public String contact_no;
        public String first_name;
        public String hungrrr_id;
        public String last_name;
    }

    public final static class JSubscriptions
    {
        public JSubscriptionData[] data;
        public boolean has_more;
        public String object;
        public int total_count;
        public String url;
    }

    public final static class JSubscriptionData
    {

    }

    /**
     * convertResult reads only data; has_more and total_count are not consulted, so only the
     * entries present in data are converted.
     */
    public final static class JSources
    {
        public JSourcesData[] data;
        public boolean has_more;
        public String object;
        public int total_count;
        public String url;
    }

    /**
     * Each entry is passed whole to a StripePaymentMethod constructor by convertSourcesData.
     */
    public final static class JSourcesData
    {
        public String id;
        public String object;
        public String amount;
        public JSourcesDataCard card;
        public String client_secret;
        public int created;
        public String currency;
        public String customer;
        public String flow;
        public boolean livemode;
        public JSourcesDataMetadata[] metadata;
        public JSourcesDataOwner owner;
        public String statement_descriptor;
        public String status;
        public String type;
        public String usage;
    }

    public final static class JSourcesDataMetadata
    {

    }

    public final static class JSourcesDataOwner
    {
        public JSourcesDataOwnerAddress address;
        public String email;
        public String name;
        public String phone;
        public String verified_address;
        public String verified_email;
        public String verified_name;
        public String verified_phone;
    }

    public final static class JSourcesDataOwnerAddress
    {
        public String city;
        public String country;
        public String line1;
        public String line2;
        public String postal_code;
        public String state;
    }

    public final static class JSourcesDataCard
    {
        public String address_line1_check;
        public String address_zip_check;
        public String brand;
        public boolean card_automatically_updated;
        public String country;
        public String cvc_check;
        public String dynamic_last4;
        public int exp_month;
        public int exp_year;
        public String fingerprint;
        public String funding;
        public String last4;
        public String name;
        public String three_d_secure;
        public String tokenization_method;
    }
}
