/*
 * Holds the signed-in member's credentials, profile, billing address and driver permissions in
 * memory, and mirrors part of that state into SharedPreferences. The constructor restores
 * credentials, member type, last searched postcode, the ordered flag and the numeric member id
 * from preferences. After that, applyMember and the two billing methods fill the profile from API
 * objects or form fields. Login state is derived from an email plus either a password or a
 * Facebook token, and changes reach the UI through Rx subjects that deliver on the Android main
 * thread. persistSession writes credentials back under the same keys the constructor reads, and
 * clearSession wipes the fields, persists the empty values and notifies observers.
 */
package com.garrevio.whitelabel.models.cache;

import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethod;
import com.garrevio.whitelabel.logic.usecases.JMember;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

import rx.Observable;

/**
 * In memory representation of the members state.
 *
 * Stores session credentials and details of:
 *
 * - Basket billing address
 */
public final class MemberSession
{
    /**
     * The constructor never restores this field, so it is null in each new process until
     * setUserUuid runs, even though that setter writes it to preferences.
     */
    private String userUuid;
    /**
     * Volatile so that a write from another thread is seen by hasCachedLocation without locking. A
     * location counts as cached when the key is set, or when both coordinates are set.
     */
    public volatile Double cachedLatitude;
    public volatile Double cachedLongitude;
    public volatile String cachedLocationKey;
    private String lastSearchedPostcode;
    private String selectedPostcode;
    private String email;
    private String password;
    private String fbToken;
    /**
     * Null means no order method has been chosen yet, which is exactly what hasFlowStep tests.
     */
    private OrderMethod flowStep;
    private Integer pendingId;
    /**
     * Backing store for the persisted subset. The keys here must match between the constructor
     * that reads them and the setters and persistSession that write them.
     */
    private SharedPreferences preferences;
    /**
     * Null until applyMember runs. isVerificationPending treats null as not pending.
     */
    private VerificationCodeState mobileValidationState;


    public Boolean hasFlowStep(){
        return flowStep!=null;
    }

    public OrderMethod getFlowStep()
    {
        return flowStep;
    }

    public void setFlowStep(OrderMethod step)
    {
        flowStep = step;
    }

    public void setPendingId(Integer id){
        pendingId = id;
    }

    public Integer getPendingId(){
        return pendingId;
    }

    private boolean previouslyOrdered;
    /**
     * Holds -1 when preferences contain no stored id, because that is the constructor's default.
     */
    private int userMagentoId;

    /**
     * Missing string keys come back as empty strings rather than null, so isLoggedIn is false on a
     * fresh install. Profile fields keep their initial values until applyMember or a billing
     * method runs.
     */
    public MemberSession(SharedPreferences preferences)
    {
        this.preferences = preferences;
        password = preferences.getString("pw", "");
        email = preferences.getString("email", "");
        fbToken = preferences.getString("fbtoken", "");
        lastSearchedPostcode = preferences.getString("lastSearchedPostCode", "");
        memberType = preferences.getString("membertype", "");
        previouslyOrdered = preferences.getBoolean("previouslyOrdered", false);
        userMagentoId = preferences.getInt("userMagentoId", -1);

        setNeedsRefresh(false);
    }

    // Tells of each login state change as it happens (no replay: the checkout screens leave for the
    // basket on any emission, and skip only the one their own login or logout causes).
    private final rx.subjects.Subject<Boolean, Boolean> loggedInSubject = new rx.subjects.SerializedSubject<>(rx.subjects.PublishSubject.create());

    /**
     * BehaviorSubject: a new subscriber at once receives the latest profile signal, if there has
     * been one, and then every later signal. The value is always true, so only the emission
     * matters. The SerializedSubject wrapper lets onNext be called from several threads.
     */
    private final rx.subjects.Subject<Boolean, Boolean> profileSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create());

    /**
     * Carries the integer codes 1 to 4 produced by notifySmsStatus. Because it is a
     * BehaviorSubject, a late subscriber still receives the latest code.
     */
    private final rx.subjects.Subject<Integer, Integer> smsStatusSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create());
    /**
     * Only ever receives 1. Because it is a BehaviorSubject, a subscriber that arrives after a
     * reset still sees that reset once.
     */
    private final rx.subjects.Subject<Integer, Integer> smsResetSubject = new rx.subjects.SerializedSubject<>(rx.subjects.BehaviorSubject.create());

    /**
     * True until a billing method stores a non-empty postcode. It is only changed through
     * updatePostcodeMissing.
     */
    private boolean postcodeMissing = true;

    public boolean isPostcodeMissing()
    {
        return postcodeMissing;
    }

    private double referFriendBalance;
    private String referFriendCode;

    public double getReferFriendBalance() { return referFriendBalance; }

    public String getReferFriendCode() { return referFriendCode; }

    public void setReferFriendCode(String referFriendCode) { this.referFriendCode = referFriendCode; }

    /**
     * Writes to preferences straight away; apply() saves to disk asynchronously.
     */
    public void setUserMagentoId(int userMagentoId)
    {
        this.userMagentoId = userMagentoId;
        preferences.edit().putInt("userMagentoId", this.userMagentoId).apply();
    }

    public int getUserMagentoId()
    {
        return userMagentoId;
    }

    /**
     * Kept only in preferences, with no copy in memory, so hasAcceptedTermsAndConditions reads the
     * stored value on every call.
     */
    public void setTermsAccepted(boolean accepted)
    {
        preferences.edit().putBoolean("hasUserAcceptedTermsAndConditions", accepted).apply();
    }

    public boolean hasAcceptedTermsAndConditions()
    {
        return preferences.getBoolean("hasUserAcceptedTermsAndConditions", false);
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
        preferences.edit().putString("userUUID", this.userUuid).apply();
    }

    public String getUserUuid(){return userUuid;}

    private boolean inviteNotValidated;

    public boolean isInviteNotValidated() {
        return inviteNotValidated;
    }

    public void setReferFriendBalance(double referFriendBalance) {
        this.referFriendBalance = referFriendBalance;
    }

    public void setInviteNotValidated(boolean inviteNotValidated) {
        this.inviteNotValidated = inviteNotValidated;
    }

    /**
     * Pending means the state is CODE_NOT_SENT or CODE_SENT. Any other state, or null, counts as
     * not pending.
     */
    private boolean isVerificationPending() {
        return mobileValidationState != null && (mobileValidationState == VerificationCodeState.CODE_NOT_SENT || mobileValidationState == VerificationCodeState.CODE_SENT);
    }

    public VerificationCodeState getMobileValidationState() {
        return mobileValidationState;
    }

    public void setMobileValidationState(VerificationCodeState mobileValidationState) {
        this.mobileValidationState = mobileValidationState;
    }

    /**
     * Either an unvalidated invite or a pending mobile verification is enough to make this true.
     */
    public boolean requiresUserAction()
    {
        return isInviteNotValidated() || isVerificationPending();
    }

    /**
     * Also requires a live login, because memberType is restored from preferences. A stored
     * "driver" type with no credentials therefore does not count.
     */
    public boolean isDriver()
    {
        return isLoggedIn() && "driver".equals(getMemberType());
    }

    public synchronized String getMemberType()
    {
        return memberType;
    }

    /**
     * Public mutable permission fields. applyMember sets them and clearSession resets them. Reads
     * are not synchronized.
     */
    public boolean canRequestUnassignedOrders;
    public boolean canRefundItems;
    public OutstandingStatus endDriverShiftRestrictions;
    public boolean automaticEnRouteDetection;
    private String memberType;

    public OutstandingStatus getEndDriverShiftRestrictions()
    {
        return endDriverShiftRestrictions;
    }

    public synchronized String getLastSearchedPostcode()
    {
        return lastSearchedPostcode;
    }

    /**
     * persistSession(false) writes only when a complete password or Facebook login is held. For a
     * logged-out user the postcode therefore stays in memory only.
     */
    public synchronized void setLastSearchedPostcode(String lastSearchedPostcode)
    {
        this.lastSearchedPostcode = lastSearchedPostcode;
        persistSession(false);
    }

    public boolean hasCachedLocation()
    {
        return cachedLocationKey != null || (cachedLongitude != null && cachedLatitude != null);
    }

    private boolean needsRefresh;

    public boolean isNeedsRefresh()
    {
        return needsRefresh;
    }

    public void setNeedsRefresh(boolean needs)
    {
        needsRefresh = needs;
    }


    public synchronized String getEmail()
    {
        return email;
    }

    public synchronized String getPassword()
    {
        return password;
    }

    public synchronized String getFbToken()
    {
        return fbToken;
    }

    public synchronized String getFirstName()
    {
        return firstName;
    }

    public synchronized String getLastName()
    {
        return lastName;
    }

    /**
     * Returns null unless both names are non-empty. For example, "Ann" with "" gives null, not
     * "Ann ".
     */
    public synchronized String getFullName()
    {
        if (firstName != null && !firstName.isEmpty()
                && lastName != null && !lastName.isEmpty())
        {
            return firstName + " " + lastName;
        }

        return null;
    }

    public synchronized String getAddressLine1()
    {
        return addressLine1;
    }

    public synchronized String getAddressLine2()
    {
        return addressLine2;
    }

    public synchronized String getTown()
    {
        return town;
    }

    public synchronized String getPostcode()
    {
        return postcode;
    }

    public synchronized String getCountry()
    {
        return country;
    }

    public synchronized String getTelephone()
    {
        return telephone;
    }

    public synchronized boolean isMarketingOptIn()
    {
        return marketingOptIn;
    }

    public synchronized int getDeliveryAddressCount()
    {
        return deliveryAddressCount;
    }

    public synchronized String getDob()
    {
        return dob;
    }

    public synchronized Boolean getLoyaltyFlag()
    {
        return loyaltyFlag;
    }

    public synchronized String getSelectedPostcode()
    {
        return selectedPostcode;
    }

    /**
     * Changes memory only; nothing reaches preferences until persistSession runs.
     */
    public synchronized void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Unlike most setters this one is not synchronized. It signals profile observers after storing
     * the count.
     */
    public void setDeliveryAddressCount(int count)
    {
        deliveryAddressCount = count;

        //fire profile observers
        profileSubject.onNext(true);
    }


    public void setMarketingOptIn(boolean optIn)
    {
        marketingOptIn = optIn;
    }

    public synchronized void setSelectedPostcode(String selectedPostcode)
    {
        this.selectedPostcode = selectedPostcode;
    }

    /**
     * A non-empty fbToken wins and clears the password; otherwise a non-empty password clears the
     * token. If both are null or empty, the previous token and password stay alongside the new
     * email. For example, ("a@b", "secret", "") stores password "secret" and token "". The change
     * is in memory only.
     */
    public synchronized void updateCredentials(String username, String password, String fbToken)
    {
        this.email = username;
        if (fbToken != null && !fbToken.isEmpty())
        {
            this.fbToken = fbToken;
            this.password = "";
        }
        else if (password != null && !password.isEmpty())
        {
            this.fbToken = "";
            this.password = password;
        }
    }

    /**
     * Persists immediately, so the constructor restores the flag on the next launch.
     */
    public void setPreviouslyOrdered(boolean previouslyOrdered)
    {
        this.previouslyOrdered = previouslyOrdered;
        preferences.edit().putBoolean("previouslyOrdered", previouslyOrdered).apply();
    }

    public boolean isPreviouslyOrdered()
    {
        return previouslyOrdered;
    }

    /**
     * With includeSensitive true, every credential is written as it stands, including empty
     * strings, which is how clearSession wipes stored ones. Otherwise only a complete login is
     * written: email with password, or failing that email with Facebook token. The key for the
     * other credential keeps its old stored value. With no complete login, nothing is written.
     */
    public void persistSession(boolean includeSensitive)
    {
        // Takes one snapshot through the synchronized getters, so each branch tests and writes the
        // same values.
        String email = getEmail();
        String password = getPassword();
        String fbtoken = getFbToken();

        if (includeSensitive)
        {
            preferences.edit()
                    .putString("email", email)
                    .putString("pw", password)
                    .putString("fbtoken", fbtoken)
                    .putString("lastSearchedPostCode", lastSearchedPostcode)
                    .putString("membertype", memberType)
                    .apply();
        }
        else if ((email != null && email.length() > 0)
                && (password != null && password.length() > 0))
        {
            // Password login takes precedence when both a password and a token are held; the
            // "fbtoken" key is left as it was.
            preferences.edit()
                    .putString("email", email)
                    .putString("pw", password)
                    .putString("lastSearchedPostCode", lastSearchedPostcode)
                    .putString("membertype", memberType)
                    .apply();

        }
        else if ((email != null && email.length() > 0)
                && (fbtoken != null && fbtoken.length() > 0))
        {
            // Facebook-token login; the "pw" key is left as it was.
            preferences.edit()
                    .putString("email", email)
                    .putString("fbtoken", fbtoken)
                    .putString("lastSearchedPostCode", lastSearchedPostcode)
                    .putString("membertype", memberType)
                    .apply();
        }
    }

    /**
     * Copies the address from basket billing details. Unlike applyBillingFields, it leaves
     * marketing, dob and loyalty unchanged and does not signal profile observers.
     */
    public synchronized void applyBillingDetails(JBasket.JBillingDetails billingDetails)
    {
        firstName = billingDetails.firstName;
        lastName = billingDetails.lastName;
        addressLine1 = billingDetails.addressLine1;
        addressLine2 = billingDetails.addressLine2;
        town = billingDetails.town;
        postcode = billingDetails.postcode;
        telephone = billingDetails.telephone;
        country = billingDetails.country;


        updatePostcodeMissing();
    }

    private void updatePostcodeMissing()
    {
        postcodeMissing = postcode == null || postcode.isEmpty();
    }

    /**
     * Overwrites profile, driver permissions, referral data and verification state from the API
     * member, then signals profile observers. Name and address are untouched. memberType changes
     * here only in memory and reaches preferences on the next persistSession that writes.
     */
    public synchronized void applyMember(JMember member) {

        marketingOptIn = member.marketingOptIn;
        deliveryAddressCount = member.deliveryAddressCount;
        dob = member.dob;

        memberId = member.id;
        loyaltyOrders = member.loyaltyOrders;
        memberType = member.type;
        phoneOrders = member.phoneOrders;
        canRequestUnassignedOrders = member.canRequestUnassignedOrders;
        canRefundItems = member.canRefundItems;
        endDriverShiftRestrictions = OutstandingStatus.fromApiValue(member.endDriverShiftRestrictions);
        automaticEnRouteDetection = member.automaticEnRouteDetection;
        referFriendBalance = member.referFriendBalance;
        referFriendCode = member.referFriendCode;
        inviteNotValidated = member.inviteNotValidated;
        mobileValidationState = VerificationCodeState.fromApiValue(member.mobileNotValidated);

        //fire profile observers
        profileSubject.onNext(true);
    }

    public synchronized void setDob(String dob){
        this.dob = dob;
    }

    public synchronized void setLoyaltyFlag(Boolean loyaltyFlag){
        this.loyaltyFlag = loyaltyFlag;
    }

    /**
     * Replaces all address and contact fields in one locked step; mobile becomes telephone, which
     * hasTelephone reads. postcodeMissing is recomputed before the signal, so observers that call
     * isPostcodeMissing see the new value.
     */
    public synchronized void applyBillingFields(String firstName, String lastName, String addressLine1, String addressLine2, String town, String postCode, String country, String mobile, boolean marketingOptIn, String dob, Boolean loyaltyFlag){
        this.firstName = firstName;
        this.lastName = lastName;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.town = town;
        this.postcode = postCode;
        this.country = country;
        this.telephone = mobile;
        this.marketingOptIn = marketingOptIn;
        this.dob = dob;
        this.loyaltyFlag = loyaltyFlag;

        updatePostcodeMissing();

        //fire profile observers
        profileSubject.onNext(true);
    }

    public boolean hasTelephone()
    {
        return telephone!=null && !telephone.isEmpty();
    }

    /**
     * Initialised to empty strings, so these getters return "" rather than null before the first
     * apply. dob and loyaltyFlag start as null.
     */
    private String firstName = "";
    private String lastName = "";
    private String addressLine1 = "";
    private String addressLine2 = "";
    private String town = "";
    private String postcode = "";
    private String country = "";
    private String telephone = "";
    private String memberId;
    private String loyaltyOrders;
    private String phoneOrders;
    private boolean marketingOptIn;
    private int deliveryAddressCount;
    private String dob;
    private Boolean loyaltyFlag;

    /**
     * updateCredentials does not emit, so a login change reaches observers only through this call.
     * clearSession calls it after wiping, so observers receive false.
     */
    public void notifyLoggedInChanged()
    {
        loggedInSubject.onNext(isLoggedIn());
    }

    /**
     * For example, email "a@b" with an empty password and token "t" is logged in. An empty email
     * is never logged in, whatever the credentials. The method is not synchronized.
     */
    public boolean isLoggedIn()
    {
        boolean hasEmail = email != null && !email.isEmpty();
        boolean holdsPw = password != null && !password.isEmpty();
        boolean holdsFb = fbToken != null && !fbToken.isEmpty();

        return hasEmail && (holdsPw || holdsFb);
    }

    /**
     * The subject emits on the caller's thread; observeOn moves delivery to the main thread. There
     * is no replay, so only changes after subscription arrive.
     */
    public Observable<Boolean> observeLoggedIn()
    {
        return loggedInSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Fired when a change is made to the users profile
     */
    public Observable<Boolean> observeProfileChanges()
    {
        return profileSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Fields are emptied before persistSession(true), so blank credentials overwrite the stored
     * ones, and before notifyLoggedInChanged, so observers receive false. The method also logs out
     * of the Facebook SDK and clears terms acceptance. Country, delivery address count, both
     * postcode selections, previouslyOrdered, the numeric id, userUuid and cached location
     * survive.
     */
    public synchronized void clearSession()
    {
        memberId = "";
        loyaltyOrders = "";
        memberType = "";
        phoneOrders = "";
        firstName = "";
        lastName = "";
        addressLine1 = "";
        addressLine2 = "";
        town = "";
        postcode = "";
        telephone = "";
        email = "";
        password = "";
        fbToken = "";
        marketingOptIn = false;
        dob = null;
        loyaltyFlag = null;
        canRequestUnassignedOrders = false;
        canRefundItems = false;
        endDriverShiftRestrictions = OutstandingStatus.fromApiValue(null);
        automaticEnRouteDetection = false;
        referFriendBalance = 0.00;
        referFriendCode = "";
        inviteNotValidated = false;
        mobileValidationState = VerificationCodeState.fromApiValue(null);

        // The postcode was just emptied, so this sets postcodeMissing to true.
        updatePostcodeMissing();

        LoginManager.getInstance().logOut();

        persistSession(true);
        notifyLoggedInChanged();
        setTermsAccepted(false);

        //fire profile observers
        profileSubject.onNext(true);
    }

    public Observable<Integer> observeSmsStatus()
    {
        return smsStatusSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<Integer> observeSmsReset()
    {
        return smsResetSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Encodes action and outcome as one integer: "SENT" gives 2 on success and 1 on failure. Any
     * other action, including null, gives 4 or 3.
     */
    public void notifySmsStatus(String action, boolean status)
    {
        if("SENT".equals(action))
        {
            smsStatusSubject.onNext(status ? 2 : 1);
        }
        else
        {
            smsStatusSubject.onNext(status ? 4 : 3);
        }
    }

    public void notifySmsReset() {
        smsResetSubject.onNext(1);
    }
}
