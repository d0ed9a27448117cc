package com.garrevio.whitelabel.host;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;

import org.robolectric.RuntimeEnvironment;

import uk.co.hungrrr.edwardsbarinverurie.R;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.inject.Provider;

/**
 * The ways into the app that several tests share, each the way a person gets there: from the
 * launcher, with the state the app keeps from earlier runs.
 */
public final class Journeys {

    /**
     * Never instantiated; every member is static.
     */
    private Journeys() {
    }

    /** The onboarding pages were accepted on an earlier run, so the launcher goes straight on. */
    public static void onboarded() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is in place before the app reads it at launch.
        app.getSharedPreferences("privacyPolicyFlags", 0).edit()
                .putBoolean("privacyPolicyFlags.userOnBoarded", true).commit();
    }

    /**
     * A member who logged in on an earlier run: the app keeps the credentials in its preferences and
     * logs in again at startup. Call before AppHost.withBackend, which starts the app's process.
     */
    public static void rememberedMember(String email, String password) {
        // The app reads these two keys of the default preferences and logs in again at startup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("email", email).putString("pw", password).commit();
    }

    /**
     * Onboarded, and "show the introduction again?" answered no on an earlier run; launched from
     * the launcher: StartActivity once its startup (version URL, business profile, app style,
     * session, categories, gallery) has settled, showing its first page.
     */
    public static StartActivity atStart(AppHost host) throws Exception {
        onboarded();
        // Turning this off keeps the introduction slides from opening over the start screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("TAG_SHOW_INTRODUCTION_SLIDES", false).commit();
        host.launch();
        // Waits for the startup calls; follow then brings up any activity they opened. The cast
        // fails if the top activity is not StartActivity.
        host.settleCalls();
        return (StartActivity) host.follow();
    }

    /**
     * As atStart, then on past the business's home page (when it has one) with its start-order
     * button: StartActivity showing the first page of the store choice its interface type asks for.
     */
    public static StartActivity atFirstStartPage(AppHost host) throws Exception {
        StartActivity start = atStart(host);
        View startOrder = start.findViewById(R.id.btnStartOrder);
        // Null when the business has no home page, in which case the first page is already
        // showing.
        if (startOrder != null) {
            startOrder.performClick();
            host.settleCalls();
        }
        return (StartActivity) host.follow();
    }

    /**
     * At the start, store {@code storeId} chosen for collection, and on to MainActivity. This makes
     * the choice that the store choice screens make: the changeSelectedStore call of StoresResultsPresenter.requestStoreSelection, then MainActivity
     * opened as PostcodeSearchFragment.navigateToMain opens it.
     */
    public static MainActivity storeChosenAtMain(AppHost host, int storeId) throws Exception {
        StartActivity start = atStart(host);
        // Runs the same use case the store screens call; answer waits for its result.
        Boolean changed = answer(useCase(UCUserChangeSelectedStore.class)
                .requestAsyncWeak(UCUserChangeSelectedStore.createRequest(storeId, false, null)));
        // A false answer counts as failure, and so does the null that answer returns on an error
        // or timeout.
        if (!Boolean.TRUE.equals(changed)) {
            throw new IllegalStateException("store " + storeId + " not chosen");
        }
        // NEW_TASK and CLEAR_TASK, as for a fresh task; host.start adds MainActivity as the newest
        // controller.
        Intent main = new Intent(start, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return (MainActivity) host.start(main);
    }

    /** The app's own instance of a use case, as its injector hands it to a screen. */
    @SuppressWarnings("unchecked")
    public static <T> T useCase(Class<T> type) throws Exception {
        Object component = AppComponentHolder.getComponent();
        // Searches the generated component's fields for a Provider whose single type argument is
        // exactly the class. A supertype or subclass does not match, and the first matching field
        // wins.
        for (Field field : component.getClass().getDeclaredFields()) {
            Type generic = field.getGenericType();
            if (field.getType() == Provider.class && generic instanceof ParameterizedType
                    && ((ParameterizedType) generic).getActualTypeArguments()[0] == type) {
                field.setAccessible(true);
                // What get returns, shared or new, depends on how the component provides the type.
                return ((Provider<T>) field.get(component)).get();
            }
        }
        // Thrown when the component has no Provider field for the class.
        throw new IllegalArgumentException("no provider of " + type);
    }

    /**
     * At the start, a postcode searched (the setUserLocation call of LocationFinderPresenter) and
     * store {@code storeId} chosen from the results for delivery or collection (the
     * changeSelectedStore call of StoresResultsPresenter), then on to MainActivity as
     * PostcodeSearchFragment.navigateToMain opens it.
     */
    public static MainActivity storeChosenAtMain(AppHost host, String postcode, int storeId, boolean delivery) throws Exception {
        // Delivery or collection for the store, after the postcode is set as the user's location.
        return chosenAtMain(host, atStart(host), postcode, UCUserChangeSelectedStore.createRequest(storeId, delivery, null));
    }

    /**
     * At the start, the order method {@code onSite} (TABLE, ROOM_ORDER or CUSTOM_PLACE_ORDER, with
     * the store's first known custom place type) picked on OrderMethodFragment for store
     * {@code storeId}: the order type it keeps, the location of the store's postcode and the
     * changeSelectedStore call it makes, then on to MainActivity.
     */
    public static MainActivity onSiteOrderAtMain(AppHost host, int storeId, com.garrevio.whitelabel.models.OrderType onSite) throws Exception {
        StartActivity start = atStart(host);
        // The session model, where the order method screen keeps its choice.
        com.garrevio.whitelabel.models.cache.StoreManager stores = AppComponentHolder.getComponent().getSessionModel();
        com.garrevio.whitelabel.models.business.Store store = null;
        // storeId must be one of the stores the session model knows.
        for (com.garrevio.whitelabel.models.business.Store s : stores.getAllStores()) {
            if (s.storeId == storeId) store = s;
        }
        // Set before the location and store calls, because the order method screen stores the
        // order type first.
        stores.orderType = onSite;
        if (onSite == com.garrevio.whitelabel.models.OrderType.CUSTOM_PLACE_ORDER) {
            // A custom place order takes the first place type the store lists.
            stores.fulfilmentOption = store.getCustomPlaceTypes()[0];
        }
        // The store's own postcode is used as the location, so it is always in range.
        return chosenAtMain(host, start, store.postcode, onSite == com.garrevio.whitelabel.models.OrderType.CUSTOM_PLACE_ORDER
                ? UCUserChangeSelectedStore.createRequestForCustomPlace(storeId)
                : UCUserChangeSelectedStore.createRequestForTableService(storeId));
    }

    private static MainActivity chosenAtMain(AppHost host, StartActivity start, String postcode,
            UCUserChangeSelectedStore.RequestWrapper choice) throws Exception {
        // The location is set first, then the store, the same order the search and result screens
        // use.
        if (!Boolean.TRUE.equals(answer(useCase(com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation.class)
                .requestAsyncWeak(com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation.createRequest(postcode, false))))) {
            throw new IllegalStateException("postcode " + postcode + " not found");
        }
        // getStoreId only names the store in the failure message.
        if (!Boolean.TRUE.equals(answer(useCase(UCUserChangeSelectedStore.class).requestAsyncWeak(choice)))) {
            throw new IllegalStateException("store " + choice.getStoreId() + " not chosen");
        }
        Intent main = new Intent(start, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return (MainActivity) host.start(main);
    }

    /**
     * Lines put in the basket the way the menu's add button puts them (BasketChangeItemQuantity),
     * as pairs of item id and quantity.
     */
    public static void addToBasket(int... itemsAndQuantities) throws Exception {
        // Reads pairs; a trailing unpaired value is ignored. For example, (101, 2, 205) adds two
        // of item 101 and ignores 205.
        for (int i = 0; i + 1 < itemsAndQuantities.length; i += 2) {
            // Each line goes through the basket use case, the same one the menu's add button uses.
            Boolean added = answer(useCase(com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity.class)
                    .requestAsyncWeak(new com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity.Request(
                            itemsAndQuantities[i], itemsAndQuantities[i + 1])));
            if (!Boolean.TRUE.equals(added)) {
                throw new IllegalStateException("item " + itemsAndQuantities[i] + " not added");
            }
        }
    }

    /** The answer of one of the app's calls, once the main looper has delivered it (null on an error). */
    public static <T> T answer(rx.Single<T> call) throws InterruptedException {
        java.util.List<T> got = new java.util.ArrayList<>();
        // An error is printed and stored as null, so the wait below ends.
        call.subscribe(got::add, e -> {
            e.printStackTrace();
            got.add(null);
        });
        // At most 20 settles, each taking at least 1.5 s; with no answer by then, null is
        // returned.
        for (int i = 0; i < 20 && got.isEmpty(); i++) {
            AppHost.settle();
        }
        return got.isEmpty() ? null : got.get(0);
    }

    /** The person taps the basket tab of MainActivity; the fragment the tab shows. */
    public static com.garrevio.whitelabel.fragments.basket.BasketFragment basketTab(MainActivity main) throws InterruptedException {
        // The cast assumes the basket position shows BasketFragment.
        return (com.garrevio.whitelabel.fragments.basket.BasketFragment) tab(main, main.pagerAdapter.basketTab);
    }

    /**
     * From the basket tab, a logged-in member checks out the way the checkout screens lead: the
     * contact details kept with the terms accepted, for a delivery the billing address used as the
     * delivery address, then the cash payment confirmed on the order time screen. The fragment the
     * basket tab shows then (the order complete screen when the order went through).
     */
    public static com.garrevio.whitelabel.fragments.BaseTabFragment paidInCash(AppHost host, MainActivity main) throws Exception {
        // Each step taps a view of whichever tab fragment is showing at that moment, then waits
        // for its calls.
        tapInTab(host, main, R.id.cbCheckout);
        android.widget.CheckBox terms = currentTab(main).getView().findViewById(R.id.cbTermsAndConditions);
        // Ticks the terms only if the box is present and not already ticked, so a second tap
        // cannot untick it.
        if (terms != null && !terms.isChecked()) {
            terms.performClick();
        }
        tapInTab(host, main, R.id.btnContinue);
        // Only a delivery order shows the address page; collection goes straight to the order time
        // page.
        if (currentTab(main) instanceof com.garrevio.whitelabel.fragments.checkout.DeliveryAddressFragment) {
            tapInTab(host, main, R.id.cbUseBilling);
            tapInTab(host, main, R.id.cbContinueToOrder);
        }
        tapInTab(host, main, R.id.bPayCash);
        // The cash confirmation can be either kind of dialog, so both are handled.
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (confirm instanceof com.afollestad.materialdialogs.MaterialDialog) {
            ((com.afollestad.materialdialogs.MaterialDialog) confirm).getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) confirm).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Waits for the order calls, so the returned tab is the screen the order led to.
        host.settleCalls();
        return currentTab(main);
    }

    private static void tapInTab(AppHost host, MainActivity main, int id) throws InterruptedException {
        // Looks up the view in the tab showing now, which changes after each tap.
        currentTab(main).getView().findViewById(id).performClick();
        host.settleCalls();
    }

    /**
     * The shop's driver (driver@example.com, working from the driver app) takes the newest order
     * waiting for a driver and moves it on through the statuses ("accepted", "enroute",
     * "processed", ...) from the position given, as the driver app's calls do.
     */
    public static void driverMovesNewestOrder(AppHost host, double lat, double lng, String... statuses) throws java.io.IOException {
        // The nonce comes from the envelope's result, and the session token from the login
        // envelope itself.
        com.google.gson.JsonObject nonce = post(host, "getNonce", new com.google.gson.JsonObject());
        com.google.gson.JsonObject login = new com.google.gson.JsonObject();
        login.addProperty("username", "driver@example.com");
        login.addProperty("password", "driver1");
        login.addProperty("nonce", nonce.getAsJsonObject("result").get("nonce").getAsString());
        String session = post(host, "login", login).get("sessionToken").getAsString();
        com.google.gson.JsonObject list = new com.google.gson.JsonObject();
        list.addProperty("sessionToken", session);
        // Asks for the orders with no driver assigned yet.
        list.addProperty("getUnassignedOrders", true);
        com.google.gson.JsonArray orders = post(host, "getDriverOrders", list).getAsJsonArray("newOrUpdated");
        int orderId = 0;
        for (com.google.gson.JsonElement o : orders) {
            // The highest id is taken as the newest; with no orders, the id stays 0.
            orderId = Math.max(orderId, o.getAsJsonObject().get("id").getAsInt());
        }
        // Statuses are posted in the given order, all at the same position.
        for (String status : statuses) {
            com.google.gson.JsonObject update = new com.google.gson.JsonObject();
            update.addProperty("sessionToken", session);
            update.addProperty("orderId", orderId);
            update.addProperty("status", status);
            update.addProperty("latitude", lat);
            update.addProperty("longitude", lng);
            post(host, "updateDriverOrder", update);
        }
    }

    /** The data of the last push the shop sent to this device (from the stand-in's outbox), or null. */
    public static java.util.Map<String, String> lastPush(AppHost host) {
        java.util.Map<String, String> data = null;
        // Scans the whole outbox, so a later push replaces an earlier one and the last wins.
        for (String sent : host.backend.outbox()) {
            if (sent.startsWith("push to ")) {
                data = new java.util.HashMap<>();
                for (java.util.Map.Entry<String, com.google.gson.JsonElement> e
                        : com.google.gson.JsonParser.parseString(sent.substring(sent.indexOf(": ") + 2)).getAsJsonObject().entrySet()) {
                    data.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return data;
    }

    /** The push arrives while the app runs: Firebase hands it to the app's messaging service. */
    public static void pushArrives(AppHost host, java.util.Map<String, String> data) throws InterruptedException {
        // RemoteMessage is built from a Bundle of string extras.
        android.os.Bundle bundle = new android.os.Bundle();
        for (java.util.Map.Entry<String, String> e : data.entrySet()) {
            bundle.putString(e.getKey(), e.getValue());
        }
        // Each call creates a new service, which runService keeps for close.
        host.runService(com.garrevio.whitelabel.fcm.MyFirebaseMessagingService.class)
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage(bundle));
        host.settleCalls();
    }

    private static com.google.gson.JsonObject post(AppHost host, String endpoint, com.google.gson.JsonObject body) throws java.io.IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL(host.backend.baseUrl() + "api/v2/" + endpoint + ".json").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a refused call fails the
        // caller.
        try (java.io.InputStream in = http.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The person taps MainActivity's tab at the position (unless it is the one showing); the fragment it shows. */
    public static com.garrevio.whitelabel.fragments.BaseTabFragment tab(MainActivity main, int position) throws InterruptedException {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.viewpager);
        // Taps only when another tab is showing; tapping the current tab does nothing.
        if (pager.getCurrentItem() != position) {
            ((com.ogaclejapan.smarttablayout.SmartTabLayout) main.findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.viewpagertab))
                    .getTabAt(position).performClick();
            AppHost.settle();
        }
        // The fragment the pager adapter keeps for that position.
        return main.pagerAdapter.getFragment(position);
    }

    /** The fragment MainActivity's selected tab shows. */
    public static com.garrevio.whitelabel.fragments.BaseTabFragment currentTab(MainActivity main) {
        androidx.viewpager.widget.ViewPager pager = main.findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.viewpager);
        // No tap and no settle: the fragment for whichever position is selected now.
        return main.pagerAdapter.getFragment(pager.getCurrentItem());
    }

    /**
     * The texts of the views shown in a tab's view, top to bottom (AppHost.visibleTexts reads the
     * window, where a ViewPager page scrolled in without drawing does not count as on screen).
     */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(android.view.View view, java.util.List<String> texts) {
        // Unlike AppHost.collect, there is no on-screen check, so views scrolled out of the window
        // still count as long as they and their parents are VISIBLE.
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            CharSequence text = ((android.widget.TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Store {@code storeId} chosen, then logged in through the app's own login: the person opens the
     * Account tab (LoginForAccountFragment), types the e-mail and password and taps Log In; the tab
     * then shows AccountFragment. E.g. loggedIn(host, 1, "test@example.com", "password1").
     */
    public static MainActivity loggedIn(AppHost host, int storeId, String email, String password) throws Exception {
        MainActivity main = storeChosenAtMain(host, storeId);
        // Before login, the order tab position shows the login form; afterwards the same position
        // shows AccountFragment.
        android.view.View login = tab(main, main.pagerAdapter.orderTab).getView();
        ((android.widget.EditText) login.findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.etEmailLoginForAccount)).setText(email);
        ((android.widget.EditText) login.findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.etPasswordLoginForAccount)).setText(password);
        login.findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.cbLogin).performClick();
        // Waits for the login calls; the position is then checked for AccountFragment.
        host.settleCalls();
        if (!(main.pagerAdapter.getFragment(main.pagerAdapter.orderTab) instanceof com.garrevio.whitelabel.fragments.account.AccountFragment)) {
            throw new IllegalStateException(email + " not logged in");
        }
        return main;
    }

    /**
     * The person taps the AccountFragment button with the title (e.g. "Delivery Addresses"), scrolled
     * into view first; the fragment the Account tab shows afterwards.
     */
    public static com.garrevio.whitelabel.fragments.BaseTabFragment accountButton(MainActivity main, String title) throws InterruptedException {
        com.garrevio.whitelabel.fragments.BaseTabFragment account = tab(main, main.pagerAdapter.orderTab);
        // Buttons are rows of a RecyclerView, so the wanted row may need scrolling into view
        // first.
        androidx.recyclerview.widget.RecyclerView buttons = account.getView().findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.rvButtons);
        scrolledToRow(buttons, title).findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.btnAccount).performClick();
        AppHost.settle();
        // Read again after the tap, because the button can replace what the tab shows.
        return main.pagerAdapter.getFragment(main.pagerAdapter.orderTab);
    }

    /** The row of a RecyclerView showing the text, scrolled into view as the person scrolls to it. */
    public static android.view.View scrolledToRow(androidx.recyclerview.widget.RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls one position at a time and forces measure and layout at the list's current
            // size, so the rows for that position are bound without waiting for a frame.
            list.scrollToPosition(i);
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(list.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(list.getHeight(), android.view.View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // Only rows attached at this moment are searched.
            android.view.View row = rowWithText(list, text);
            if (row != null) {
                return row;
            }
        }
        // When no position shows the text, the failure message lists what the list shows.
        throw new IllegalStateException("no row " + text + " in " + texts(list));
    }

    /**
     * A second of the phone's clock passes and the content of the scroll view the view is in is
     * measured and laid out again, as the display frames do on a phone (under Robolectric a list in
     * a scroll view that gets new rows is only laid out again at its old height).
     */
    public static void nextFrame(android.view.View view) {
        // Moves the main looper's clock on by one second, so delayed posts due within it run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (android.view.ViewParent p = view.getParent(); p instanceof android.view.View; p = p.getParent()) {
            // Checks every ancestor, not only the nearest; only a scroll view with exactly one
            // child is laid out again.
            if (p instanceof android.widget.ScrollView && ((android.widget.ScrollView) p).getChildCount() == 1) {
                android.view.View content = ((android.widget.ScrollView) p).getChildAt(0);
                // Keeps the content's width but measures the height as unspecified, so the content
                // grows to fit all its rows.
                content.measure(android.view.View.MeasureSpec.makeMeasureSpec(content.getWidth(), android.view.View.MeasureSpec.EXACTLY),
                        android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
                content.layout(content.getLeft(), content.getTop(), content.getLeft() + content.getMeasuredWidth(),
                        content.getTop() + content.getMeasuredHeight());
            }
        }
    }

    /** The person taps the text shown in the view (the nearest view around it that takes taps). */
    public static void tapText(android.view.View root, String text) throws InterruptedException {
        android.view.View found = viewWithText(root, text);
        if (found == null) {
            throw new IllegalStateException("\"" + text + "\" not shown in " + texts(root));
        }
        // Climbs from the text to the first ancestor with a click listener. If none has one, the
        // topmost view reached gets the click.
        while (!found.hasOnClickListeners() && found.getParent() instanceof android.view.View) {
            found = (android.view.View) found.getParent();
        }
        found.performClick();
        AppHost.settle();
    }

    private static android.view.View viewWithText(android.view.View view, String text) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        // The trimmed text must equal the given text exactly.
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order; the first match wins.
                android.view.View found = viewWithText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows the text (null if none does). */
    public static android.view.View rowWithText(android.view.ViewGroup list, String text) {
        // Lays out the surrounding scroll view first, so newly added rows are included.
        nextFrame(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Compares whole texts, not prefixes.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The person opens the basket tab and taps Secure Checkout (BasketFragment.onCheckout); the
     * fragment the tab shows next (LoginForCheckoutFragment, or UserDetailsFragment when logged in).
     */
    public static com.garrevio.whitelabel.fragments.BaseTabFragment checkout(MainActivity main) throws InterruptedException {
        // Taps checkout in the basket tab, switching to that tab first if needed.
        basketTab(main).getView().findViewById(uk.co.hungrrr.edwardsbarinverurie.R.id.cbCheckout).performClick();
        AppHost.settle();
        return currentTab(main);
    }

    /**
     * The person scrolls the list until a row showing the text (or a text starting with it, as
     * "Pepperoni" for "Pepperoni+£1.00") comes into view; that row, or null if none does.
     */
    public static android.view.View scrolledTo(androidx.recyclerview.widget.RecyclerView list, String text) throws InterruptedException {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and settled, so its holder exists if the list shows it.
            list.scrollToPosition(i);
            AppHost.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A position with no holder is skipped.
            for (String shown : row == null ? java.util.Collections.<String>emptyList() : texts(row.itemView)) {
                // Prefix match. For example, "Pepperoni" matches "Pepperoni+£1.00".
                if (shown.startsWith(text)) {
                    return row.itemView;
                }
            }
        }
        return null;
    }

    /** The texts of every row of the list, each scrolled into view in turn. */
    public static java.util.List<java.util.List<String>> rows(androidx.recyclerview.widget.RecyclerView list) throws InterruptedException {
        java.util.List<java.util.List<String>> rows = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A position with no holder contributes an empty list, so there is still one entry per
            // adapter item.
            rows.add(row == null ? java.util.Collections.<String>emptyList() : texts(row.itemView));
        }
        return rows;
    }

    /**
     * A customer orders, on another phone, from store 1 for delivery to {@code street}, AB51 3AA (in
     * its Inverurie zone), paying by {@code gateway} (e.g. "cash"): the calls their app makes, sent
     * to the backend. Items as pairs of item id and quantity (at least £10, the zone's minimum).
     * The order id; the order waits for a driver.
     */
    public static int customerOrder(AppHost host, String firstName, String street, String gateway, int... itemsAndQuantities) throws java.io.IOException {
        // Choosing the store creates the other customer's session; its token is at the top level
        // of the envelope.
        String token = backendCall(host, "changeSelectedStore", null, "store_id", 1, "method", "delivery", "postcode", "AB51 3AA")
                .get("sessionToken").getAsString();
        // Pairs of item id and quantity change; a trailing unpaired value is ignored.
        for (int i = 0; i + 1 < itemsAndQuantities.length; i += 2) {
            backendResult(backendCall(host, "changeItemBasketQuantity", token, "itemId", itemsAndQuantities[i], "quantityChange", itemsAndQuantities[i + 1]));
        }
        // The nonce is needed by setBasketAddresses.
        String nonce = backendResult(backendCall(host, "getNonce", null)).get("nonce").getAsString();
        backendResult(backendCall(host, "setBasketAddresses", token, "nonce", nonce, "firstName", firstName, "lastName", "Customer",
                "email", firstName.toLowerCase() + "@example.com", "telephone", "07700900123",
                "addressLine1", street, "town", "Inverurie", "postcode", "AB51 3AA",
                "deliveryAddressLine1", street, "deliveryTown", "Inverurie", "deliveryPostcode", "AB51 3AA"));
        // The backend must accept the order, which for delivery means the items total at least the
        // zone's minimum.
        return backendResult(backendCall(host, "createSourceOrder", token, "paymentGateway", gateway)).get("orderId").getAsInt();
    }

    private static com.google.gson.JsonObject backendResult(com.google.gson.JsonObject envelope) {
        com.google.gson.JsonObject result = envelope.getAsJsonObject("result");
        // Any call whose result status is false stops the journey with the backend's message.
        if (!result.get("status").getAsBoolean()) {
            throw new IllegalStateException("the backend refused: " + result.get("message"));
        }
        return result;
    }

    private static com.google.gson.JsonObject backendCall(AppHost host, String endpoint, String token, Object... fields) throws java.io.IOException {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        // Calls made before a session exists, such as getNonce or the first store choice, have no
        // token.
        if (token != null) {
            body.addProperty("sessionToken", token);
        }
        for (int i = 0; i + 1 < fields.length; i += 2) {
            // Numbers go into the JSON as numbers; any other value, null included, goes in as the
            // text String.valueOf gives.
            if (fields[i + 1] instanceof Number) {
                body.addProperty((String) fields[i], (Number) fields[i + 1]);
            } else {
                body.addProperty((String) fields[i], String.valueOf(fields[i + 1]));
            }
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host.backend.baseUrl() + "api/v2/" + endpoint + ".json").openConnection();
        // setDoOutput on a connection left at GET makes it send a POST.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // An error status makes getInputStream throw an IOException.
        try (java.io.Reader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
            return com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /**
     * The driver (driver@example.com / driver1) logs in from the start screen (Log In), answers Yes
     * to "driver detected" and is on shift: DriverActivity with the order list loaded. The phone
     * runs the app's location service; location was allowed on an earlier shift.
     */
    public static com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity driverOnShift(AppHost host) throws Exception {
        // Location permission granted beforehand, as after an earlier shift.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        return driverStartsShift(host);
    }

    /** As driverOnShift, on a phone that has not been asked about location yet. */
    public static com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity driverStartsShift(AppHost host) throws Exception {
        // Runs the app's location service before launch, so the driver screens can bind to it.
        host.runService(com.garrevio.whitelabel.youmesushistyling.location.LocationUpdatesService.class);
        StartActivity start = atFirstStartPage(host);
        start.findViewById(R.id.btnLogin).performClick();
        AppHost.settle();
        ((android.widget.EditText) start.findViewById(R.id.etEmailLoginForAccount)).setText("driver@example.com");
        ((android.widget.EditText) start.findViewById(R.id.etPasswordLoginForAccount)).setText("driver1");
        start.findViewById(R.id.cbLogin).performClick();
        // The login calls return; the "driver detected" question is then the latest dialog, and
        // its positive button is pressed.
        host.settleCalls();
        ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // follow brings up DriverActivity; settleCalls then waits for its order list.
        host.follow();
        host.settleCalls();
        return (com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity) host.current();
    }

    /**
     * The phone's location: the person grants the location permissions when asked, location
     * services have a GPS fix at (lat, lng) and the phone's geocoder names the postcode there.
     * Call after AppHost.withBackend (the geocoder is the one of the app's AddressLookup).
     */
    public static void deviceAt(double lat, double lng, String postcode) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants fine and coarse location, so the app does not ask.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        org.robolectric.Shadows.shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The GPS provider is enabled and given this fix as its latest position.
        org.robolectric.Shadows.shadowOf(locations).simulateLocation(fix);
        android.location.Address address = new android.location.Address(java.util.Locale.UK);
        address.setLatitude(lat);
        address.setLongitude(lng);
        address.setPostalCode(postcode);
        try {
            Object lookup = useCase(com.garrevio.whitelabel.util.AddressLookup.class);
            // The geocoder is read from the app's AddressLookup instance through reflection, so
            // the lookup answers with this address.
            android.location.Geocoder geocoder = org.robolectric.util.ReflectionHelpers.getField(lookup, "geocoder");
            org.robolectric.Shadows.shadowOf(geocoder).setFromLocation(java.util.Collections.singletonList(address));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * At the start, past the home page: the postcode typed on PostcodeSearchFragment and searched,
     * then "Place Your Order" tapped under the nearest store it shows; MainActivity on that
     * store's menu. E.g. storeChosenBySearch(host, "AB51 3AA") chooses Edwards Bar Inverurie.
     */
    public static MainActivity storeChosenBySearch(AppHost host, String postcode) throws Exception {
        StartActivity start = atFirstStartPage(host);
        ((android.widget.EditText) start.findViewById(R.id.etPostcode)).setText(postcode);
        start.findViewById(R.id.cbSearch).performClick();
        // Waits for the search results; the proceed button of the nearest store must then be
        // present.
        host.settleCalls();
        start.findViewById(R.id.cbProceedToMenu).performClick();
        host.settleCalls();
        // follow returns the activity the proceed button opened.
        return (MainActivity) host.follow();
    }

    /** On shift, the driver taps the order to the street in the list (scrolled to it as needed). */
    public static void driverTapsOrder(android.app.Activity shift, String street) throws InterruptedException {
        // Scrolls the orders list until a row whose text starts with the street comes into view.
        scrolledTo((androidx.recyclerview.widget.RecyclerView) shift.findViewById(R.id.rvOrders), street).performClick();
        AppHost.settle();
    }

    /**
     * On shift, the driver taps the pending order to the street, answers Accept, and taps it again
     * in the Accepted section: its details (DriverOrderDetailsFragment) are showing.
     */
    public static void driverAcceptsAndOpens(AppHost host, android.app.Activity shift, String street) throws InterruptedException {
        driverTapsOrder(shift, street);
        // Accept is in the dialog the first tap opens; after the calls settle, the order is listed
        // under Accepted and the second tap opens its details.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btnAcceptOrder).performClick();
        host.settleCalls();
        driverTapsOrder(shift, street);
    }

    /**
     * Checkout of the items (pairs of item id and quantity) from the basket of MainActivity: as the
     * member (email, password) through the login of LoginForCheckoutFragment, or as a guest (email
     * null: Ann Guest, ann@example.com), then the details page (UserDetailsFragment) with its terms
     * accepted and Continue tapped; the page it leads to (OrderTimeFragment for collection and
     * on-site orders, DeliveryAddressFragment for delivery).
     */
    public static com.garrevio.whitelabel.fragments.BaseTabFragment checkedOutDetails(AppHost host, MainActivity main, String email, String password, int... itemsAndQuantities) throws Exception {
        // Items go in through the basket use case before checkout is tapped.
        addToBasket(itemsAndQuantities);
        android.view.View first = checkout(main).getView();
        if (email != null) {
            ((android.widget.EditText) first.findViewById(R.id.etEmailLoginForCheckout)).setText(email);
            ((android.widget.EditText) first.findViewById(R.id.etPasswordLoginForCheckout)).setText(password);
            first.findViewById(R.id.cbLogin).performClick();
        } else {
            // With no email, the guest path is taken, and the guest's details are typed below.
            first.findViewById(R.id.btnContinueAsGuest).performClick();
        }
        host.settleCalls();
        // The details page is looked up after login or the guest choice has settled.
        android.view.View details = currentTab(main).getView();
        if (email == null) {
            ((android.widget.EditText) details.findViewById(R.id.etFirstName)).setText("Ann");
            ((android.widget.EditText) details.findViewById(R.id.etLastName)).setText("Guest");
            ((android.widget.EditText) details.findViewById(R.id.etTelephone)).setText("07700900123");
            ((android.widget.EditText) details.findViewById(R.id.etEmail)).setText("ann@example.com");
        }
        // Tapping the terms row opens a dialog; dismissing it returns to the page with the terms
        // accepted.
        details.findViewById(R.id.llTermsAndConditions).performClick();     // the terms page opens
        AppHost.settle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        AppHost.settle();
        details.findViewById(R.id.btnContinue).performClick();
        // Waits for the details calls; the tab then shows the next checkout page.
        host.settleCalls();
        return currentTab(main);
    }
}
