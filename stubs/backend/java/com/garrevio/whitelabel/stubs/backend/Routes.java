/*
 * Stand-in for the shop's backend (the JSON API the app calls through logic.Api); not the real
 * server. Routes answers each endpoint the app calls (<endpoint>.json under the API URL, plus
 * getNonce.json) from the request and ShopState: members and sessions, stores by distance,
 * menu, basket, orders, payments, subscriptions, refer-a-friend and driver mode. Field names are
 * those of the app's Request/Response/J* classes. Failures come back as result.status=false with
 * the message codes the app looks for.
 */
package com.garrevio.whitelabel.stubs.backend;

import com.garrevio.whitelabel.stubs.backend.ShopState.Basket;
import com.garrevio.whitelabel.stubs.backend.ShopState.Line;
import com.garrevio.whitelabel.stubs.backend.ShopState.Member;
import com.garrevio.whitelabel.stubs.backend.ShopState.Order;
import com.garrevio.whitelabel.stubs.backend.ShopState.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garrevio.whitelabel.stubs.backend.ShopState.*;

final class Routes {

    interface Handler {
        JsonObject handle(JsonObject request, Session session);
    }

    private static final class Route {
        final boolean session, topLevel;
        final Handler handler;

        Route(boolean session, boolean topLevel, Handler handler) {
            this.session = session;
            this.topLevel = topLevel;
            this.handler = handler;
        }
    }

    private static final Set<String> PAID_AT_ONCE = new HashSet<>(Arrays.asList("cash", "manual_payment", "charge_to_room", "loyalty_points"));
    private static final Set<String> CARD_GATEWAYS = new HashSet<>(Arrays.asList("stripe", "realex", "square", "paypal", "wipay", "evopay", "google_pay"));
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})");

    private final Map<String, Route> routes = new HashMap<>();
    private final ShopState st;

    Routes(ShopState st) {
        this.st = st;
        registerStart();
        registerMembers();
        registerStores();
        registerMenuAndBasket();
        registerOrders();
        registerPayments();
        registerSubscriptionsAndLoyalty();
        registerDriver();
    }

    Set<String> names() {
        return routes.keySet();
    }

    /** One call: the handler's result inside the envelope (minAndroidAppVersion, sessionToken); null if unknown. */
    JsonObject call(String name, JsonObject request) {
        Route r = routes.get(name);
        if (r == null) return null;
        Session s = null;
        if (r.session) s = st.session(blank(str(request, "sessionToken")) ? null : str(request, "sessionToken"));
        JsonObject result = r.handler.handle(request, s);
        JsonObject envelope = r.topLevel ? result : obj("result", result);
        envelope.addProperty("minAndroidAppVersion", integer(st.data, "minAndroidAppVersion", 0));
        if (s != null) envelope.addProperty("sessionToken", s.token);
        return envelope;
    }

    private void on(String name, Handler h) {
        routes.put(name, new Route(true, false, h));
    }

    private void open(String name, Handler h) {
        routes.put(name, new Route(false, false, h));
    }

    private void top(String name, Handler h) {
        routes.put(name, new Route(true, true, h));
    }

    static JsonObject ok(Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("status", true);
        return o;
    }

    static JsonObject fail(String message, Object... kv) {
        JsonObject o = obj(kv);
        o.addProperty("status", false);
        put(o, "message", message);
        return o;
    }

    private JsonObject record(String what, JsonObject q) {
        st.records.add(obj("what", what, "request", q.deepCopy(), "at", ISO.format(ZonedDateTime.now())));
        return ok();
    }

    private static boolean validEmail(String email) {
        return email != null && email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private JsonObject store(JsonObject q, String key) {
        return st.stores.get(integer(q, key, 0));
    }

    // ------------------------------------------------------------------ start-up

    private void registerStart() {
        open("getVersionURL", (q, s) -> {
            if (integer(q, "businessId", 0) != integer(st.business, "businessId", 0)) return fail("Unknown business");
            return ok("apiVersionDomain", st.baseUrl, "apiVersionURL", "api/v" + integer(q, "apiVersion", 2) + "/",
                    "assetVersionDomain", st.baseUrl);
        });
        open("getNonce", (q, s) -> {
            String nonce = st.newToken(24);
            st.nonces.add(nonce);
            return ok("nonce", nonce);
        });
        open("getBusinessProfile", (q, s) -> {
            if (integer(q, "businessId", 0) != integer(st.business, "businessId", 0)) return fail("Unknown business");
            JsonObject r = st.business.deepCopy();
            JsonArray profiles = new JsonArray();
            for (JsonObject store : st.stores.values()) profiles.add(st.storeProfile(store));
            r.add("storeProfiles", profiles);
            r.add("storeLogoPaths", array(st.data, "storeLogoPaths").deepCopy());
            r.add("storeTypes", object(st.data, "storeTypes") == null ? new JsonObject() : object(st.data, "storeTypes").deepCopy());
            r.addProperty("orderPlacedPreviously", st.orderedDevices.contains(str(q, "deviceIdentifier")));
            r.addProperty("status", true);
            return r;
        });
        open("checkAppStyleUpdate", (q, s) -> ok("lastUpdated", str(object(st.data, "appStyle"), "lastUpdated")));
        open("getAppStyle", (q, s) -> {
            JsonObject r = object(st.data, "appStyle").deepCopy();
            r.addProperty("status", true);
            return r;
        });
        on("getHelpSlides", (q, s) -> {
            JsonObject slides = object(object(st.data, "helpSlides"), str(q, "type"));
            return slides == null ? fail("No slides") : ok("path", str(slides, "path"), "slides", array(slides, "slides").deepCopy());
        });
        open("getGallery", (q, s) -> {
            JsonObject r = object(st.data, "gallery").deepCopy();
            r.addProperty("status", true);
            return r;
        });
        on("registerGCMRegisterId", (q, s) -> {
            if (blank(str(q, "registerId"))) return fail("registerId missing");
            s.registerId = str(q, "registerId");
            return record("registerGCMRegisterId", q);
        });
        open("beaconUpdate", (q, s) -> record("beaconUpdate", q));
        on("facebookShare", (q, s) -> record("facebookShare", q));
        open("recordPopupDisplay", (q, s) -> record("recordPopupDisplay", q));
        on("comingSoonSubmission", (q, s) -> {
            if (!validEmail(str(q, "email"))) return fail("INVALID_EMAIL", "errors", obj("email", "Please enter a valid email address."));
            return record("comingSoonSubmission", q);
        });
        on("getLocationMatchingCampaign", (q, s) -> {
            if (str(q, "lat") == null || str(q, "long") == null) return fail("Location missing");
            JsonObject c = campaignAt(num(q, "lat", 0), num(q, "long", 0), array(q, "dismissedCampaignIds"));
            return c == null ? ok() : c;
        });
        on("getNotificationAction", this::notificationAction);
    }

    private JsonObject campaignAt(double lat, double lng, JsonArray dismissed) {
        for (JsonElement e : array(st.data, "campaigns")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject area = object(c, "area");
            if (dismissed.contains(new JsonPrimitive(integer(c, "id", 0)))) continue;
            if (area != null && ShopState.distance(num(area, "lat", 0), num(area, "lng", 0), lat, lng) > num(area, "radiusMetres", 0)) continue;
            return ok("displayMessage", str(c, "displayMessage"), "deepLink", obj("action", str(c, "action"),
                    "campaign_id", integer(c, "id", 0), "image", str(c, "image"), "imagePaths", st.imagePaths("campaign")));
        }
        return null;
    }

    private JsonObject notificationAction(JsonObject q, Session s) {
        JsonObject c = null;
        for (JsonElement e : array(st.data, "campaigns")) if (integer(e.getAsJsonObject(), "id", 0) == integer(q, "campaignId", -1)) c = e.getAsJsonObject();
        if (c == null) return fail("Campaign not found");
        Integer categoryId = optInt(c, "categoryId"), itemId = optInt(c, "itemId"), storeId = optInt(c, "storeId");
        JsonObject r = ok("deepLinkCatId", categoryId);
        Basket b = s.basket;
        if ("add".equals(str(c, "action")) && itemId != null && st.items.containsKey(itemId)) {
            if (storeId != null && storeId != b.storeId && !b.lines.isEmpty() && !bool(q, "ignoreConflicts")) {
                r.add("conflicts", ShopState.json(Arrays.asList("Your basket holds items from another store.")));
            } else {
                if (storeId != null && storeId != b.storeId) {
                    b.lines.clear();
                    b.storeId = storeId;
                }
                addLine(b, st.items.get(itemId), defaultSize(st.items.get(itemId)), new TreeMap<>(), null, null, false, 1);
                r.addProperty("addedItemId", itemId);
            }
        } else if (itemId != null) {
            r.addProperty("deepLinkItemId", itemId);
        }
        if (str(q, "lat") != null && str(q, "long") != null) {
            JsonObject search = search(obj("lat", q.get("lat"), "long", q.get("long")), s);
            if (bool(search, "status")) r.add("locationSearch", search);
        }
        put(r, "locationPostcode", s.postcode);
        if (categoryId != null && st.categories.containsKey(categoryId)) {
            r.add("pages", ShopState.json(Arrays.asList(page(categoryId))));
            r.add("imagePaths", allImagePaths());
        }
        r.add("basket", st.basketJson(s));
        return r;
    }

    // ------------------------------------------------------------------ members

    private Member authenticate(JsonObject q) {
        String fb = str(q, "fbAccessToken");
        if (!blank(fb)) {
            for (Member m : st.members.values()) if (fb.equals(m.fbToken)) return m;
            return null;
        }
        Member m = st.member(str(q, "username"));
        return m != null && m.password != null && m.password.equals(str(q, "password")) ? m : null;
    }

    private JsonArray driverSettings(Member m) {
        return "driver".equals(m.type) ? array(st.data, "driverAppSettings").deepCopy() : new JsonArray();
    }

    private Member byReferCode(String code) {
        for (Member m : st.members.values()) if (m.referCode.equalsIgnoreCase(code.trim())) return m;
        return null;
    }

    private void registerMembers() {
        on("login", (q, s) -> {
            if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
            Member m = authenticate(q);
            if (m == null) return fail(blank(str(q, "fbAccessToken")) ? "Login credentials invalid" : "Facebook login failed");
            s.member = m;
            s.registerId = str(q, "registerId");
            if (s.basket.billing == null) s.basket.billing = m.billing.deepCopy();
            // a subscriber's empty basket is their subscription, as saved
            if (m.subscription != null && s.basket.lines.isEmpty()) s.basket.lines.addAll(ShopState.copyLines(st.subscriptionLines.get(m)));
            return ok("member", st.memberJson(m), "driverAppSettings", driverSettings(m));
        });
        on("restoreSession", (q, s) -> {
            if (!blank(str(q, "username")) || !blank(str(q, "fbAccessToken"))) {
                if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
                Member m = authenticate(q);
                if (m == null) return fail("Login credentials invalid");
                s.member = m;
            }
            Integer addressId = optInt(q, "deliveryAddressId");
            if (addressId != null && s.member != null) useAddress(s, addressId);
            JsonObject store = st.stores.get(s.basket.storeId);
            return ok("basket", st.basketJson(s), "member", s.member == null ? null : st.memberJson(s.member),
                    "storeProfile", store == null ? null : st.storeProfile(store),
                    "driverAppSettings", s.member == null ? new JsonArray() : driverSettings(s.member));
        });
        on("logout", (q, s) -> {
            s.member = null;
            s.basket.billing = null;
            s.basket.delivery = null;
            s.basket.points = 0;
            return ok();
        });
        on("sendPasswordResetCode", (q, s) -> {
            if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
            Member m = st.member(str(q, "username"));
            if (m == null) return fail("INVALIDEMAIL");
            m.resetCode = st.newCode();
            st.outbox.add("email to " + m.email + ": your password reset code is " + m.resetCode);
            return ok();
        });
        on("passwordReset", (q, s) -> {
            if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
            Member m = null;
            for (Member x : st.members.values()) if (x.resetCode != null && x.resetCode.equals(str(q, "resetCode"))) m = x;
            if (m == null) return fail("INVALIDRESETCODE");
            String pw = str(q, "newPassword");
            if (pw == null || pw.length() < 6) return fail("INVALIDPASSWORD");
            m.password = pw;
            m.resetCode = null;
            s.member = m;
            return ok("member", st.memberJson(m));
        });
        on("updateProfile", (q, s) -> {
            if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
            Member m = s.member;
            if (m == null) return fail("NOT_LOGGED_IN", "message_detail", "Please log in first.");
            String pw = str(q, "password");
            if (!blank(pw) && pw.length() < 6) return fail("INVALIDPASSWORD", "message_detail", "Passwords need at least 6 characters.");
            String invite = str(q, "inviteCode");
            Member referrer = blank(invite) ? null : byReferCode(invite);
            if (!blank(invite) && (referrer == null || referrer == m)) return fail("INVALID_INVITE_CODE", "message_detail", "That invite code is not known.");
            JsonObject bill = ShopState.billing(q);
            bill.addProperty("email", m.email);
            m.billing = bill;
            if (!blank(pw)) m.password = pw;
            m.marketingOptIn = bool(q, "marketing_opt_in");
            if (bool(q, "clearDob")) m.dob = null;
            else if (!blank(str(q, "dob"))) m.dob = str(q, "dob");
            if (referrer != null) {
                m.referredBy = referrer.referCode;
                m.inviteNotValidated = true;
                m.mobileState = "code_not_sent";
            }
            return ok();
        });
        on("setBasketAddresses", this::setBasketAddresses);
        on("getMemberAccountSummary", (q, s) -> {
            Member m = s.member;
            if (m == null) return fail("NOT_LOGGED_IN");
            int cards = 0, orderPoints = 0, offers = 0;
            for (JsonObject c : m.cards) if ("stripe".equals(str(c, "gateway"))) cards++;
            for (Order o : st.orders) if (o.member == m && o.businessOrderId != null) orderPoints += o.pointsEarned;
            for (JsonElement e : array(st.data, "coupons")) if (bool(e.getAsJsonObject(), "listed")) offers++;
            return ok("loyaltyPoints", m.points, "stripeSources", cards, "offers", offers,
                    "specialOffers", array(st.data, "campaigns").size(),
                    "orderPoints", "orders".equals(str(st.business, "loyalty_system")) ? m.points : orderPoints,
                    "pointsValue", money(m.points * num(object(st.data, "loyalty"), "pointsToCurrencyRatio", 0.01)),
                    "referFriendBalance", money(m.referBalance), "placedOrders", st.countOrders(m));
        });
        on("getMemberDeliveryAddresses", (q, s) -> {
            if (s.member == null) return fail("NOT_LOGGED_IN");
            JsonArray list = new JsonArray();
            for (JsonObject a : s.member.addresses) {
                JsonObject out = a.deepCopy();
                JsonArray reach = new JsonArray();
                JsonObject place = st.place(str(a, "postcode"));
                for (JsonObject store : st.stores.values()) {
                    JsonObject zone = place == null ? null : st.zoneFor(store, st.distance(store, num(place, "lat", 0), num(place, "lng", 0)));
                    if (zone != null) reach.add(obj("id", integer(profile(store), "id", 0), "cost", num(zone, "cost", 0)));
                }
                out.add("deliveryStores", reach);
                list.add(out);
            }
            return ok("addresses", list);
        });
        on("updateMemberDeliveryAddress", (q, s) -> {
            Member m = s.member;
            if (m == null) return fail("NOT_LOGGED_IN");
            int delete = integer(q, "deleteAddressId", 0), id = integer(q, "addressId", 0);
            JsonObject a = null;
            for (JsonObject x : m.addresses) if (integer(x, "id", 0) == (delete > 0 ? delete : id)) a = x;
            if (delete > 0) return a != null && m.addresses.remove(a) ? ok() : fail("Address not found");
            if (blank(str(q, "address1")) || blank(str(q, "postcode"))) return fail("Address line 1 and postcode are needed");
            if (id > 0 && a == null) return fail("Address not found");
            JsonObject fields = obj("company_name", str(q, "companyName"), "address1", str(q, "address1"), "address2", str(q, "address2"),
                    "city", str(q, "city"), "postcode", str(q, "postcode"), "driver_instructions", str(q, "driverInstructions"));
            if (a == null) st.addAddress(m, fields);
            else for (Map.Entry<String, JsonElement> e : fields.entrySet()) a.add(e.getKey(), e.getValue());
            return ok();
        });
        on("lookupPostcode", (q, s) -> {
            JsonObject place = st.place(str(q, "postcode"));
            if (place == null) return fail(st.looksLikePostcode(str(q, "postcode")) ? "postcode could not be found" : "invalid postcode");
            if (integer(q, "deliveryCheckBusinessId", 0) > 0) {
                boolean reachable = false;
                for (JsonObject store : st.stores.values()) reachable |= st.zoneFor(store, st.distance(store, num(place, "lat", 0), num(place, "lng", 0))) != null;
                if (!reachable) return fail("business cannot deliver to postcode");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : array(place, "addresses")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (blank(str(a, "house_name"))) a.remove("house_name");   // an address without a house name has none
                a.addProperty("postcode", str(place, "postcode"));
                list.add(a);
            }
            return ok("locations", list);
        });
        on("requestVerificationCode", (q, s) -> {
            Member m = s.member;
            if (m == null) return fail("NOT_LOGGED_IN");
            String phone = str(m.billing, "telephone");
            if (blank(phone)) return fail("NO_MOBILE_NUMBER");
            for (Member x : st.members.values()) {
                if (x != m && phone.equals(str(x.billing, "telephone")) && x.referredBy != null && !x.inviteNotValidated) return fail("MOBILE_USED_WITH_INVITE");
            }
            m.smsCode = st.newCode();
            m.mobileState = "code_sent";
            st.outbox.add("sms to " + phone + ": your verification code is " + m.smsCode);
            return ok("inviteVerificationStatus", "SENT");
        });
        on("checkMobileVerificationCode", (q, s) -> {
            Member m = s.member;
            if (m == null) return fail("NOT_LOGGED_IN");
            if (m.smsCode == null || !m.smsCode.equals(str(q, "verificationCode"))) return fail("INVALID_MOBILE_VERIFICATION_CODE");
            m.smsCode = null;
            m.mobileState = null;
            if (m.inviteNotValidated) {
                m.inviteNotValidated = false;
                m.referBalance += num(st.business, "referFriendNewCustomerReward", 0);
            }
            return ok("verificationMessage", "Your mobile number is verified.", "referFriendBalance", money(m.referBalance));
        });
    }

    private JsonObject setBasketAddresses(JsonObject q, Session s) {
        if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
        Basket b = s.basket;
        JsonObject bill = ShopState.billing(q);
        if (integer(q, "updateUser", 0) == 1) {
            if (s.member == null) {
                String email = !blank(str(q, "username")) ? str(q, "username") : str(q, "email");
                if (!validEmail(email)) return fail("INVALIDEMAIL");
                if (st.member(email) != null) return fail("USEREXISTS");
                String pw = str(q, "password");
                String detail = "Passwords need at least 6 characters.";
                if (pw == null || pw.length() < 6) return fail("INVALIDPASSWORD", "message_detail", detail);
                String invite = str(q, "inviteCode");
                Member referrer = blank(invite) ? null : byReferCode(invite);
                if (!blank(invite) && referrer == null) return fail("INVALID_INVITE_CODE");
                JsonObject seed = bill.deepCopy();
                seed.addProperty("email", email.trim());
                seed.addProperty("password", pw);
                put(seed, "dob", str(q, "dob"));
                seed.addProperty("marketing_opt_in", bool(q, "marketing_opt_in"));
                Member m = st.addMember(seed);
                if (referrer != null) {
                    m.referredBy = referrer.referCode;
                    m.inviteNotValidated = true;
                    m.mobileState = "code_not_sent";
                }
                s.member = m;
            } else {
                bill.addProperty("email", s.member.email);
                s.member.billing = bill.deepCopy();
                s.member.marketingOptIn = bool(q, "marketing_opt_in");
                if (!blank(str(q, "dob"))) s.member.dob = str(q, "dob");
            }
        }
        if (!blank(str(bill, "email")) && !validEmail(str(bill, "email"))) return fail("INVALIDEMAIL");
        b.billing = bill;
        String postcode = str(q, "deliveryPostcode");
        if (!blank(str(q, "deliveryAddressLine1")) || !blank(postcode)) {
            JsonObject place = st.place(postcode);
            JsonObject store = st.stores.get(b.storeId);
            if (bool(q, "fromDeliveryAddressForm") && "delivery".equals(b.method)) {
                String detail = place == null ? "We could not find that postcode." : "The store does not deliver to this address.";
                if (place == null || store != null && st.zoneFor(store, st.distance(store, num(place, "lat", 0), num(place, "lng", 0))) == null) {
                    return fail(place == null ? "ADDRESS_NOT_FOUND" : "ADDRESS_NOT_DELIVERABLE", "message_detail", detail);
                }
            }
            b.delivery = obj("town", str(q, "deliveryTown"), "postcode", postcode,
                    "addressLine1", str(q, "deliveryAddressLine1"), "addressLine2", str(q, "deliveryAddressLine2"));
            if (place != null) s.at(place);
            if (s.member != null && "delivery".equals(b.method) && !blank(str(q, "deliveryAddressLine1"))) {
                boolean known = false;
                for (JsonObject a : s.member.addresses) {
                    known |= str(q, "deliveryAddressLine1").equalsIgnoreCase(str(a, "address1")) && postcode != null
                            && postcode.replace(" ", "").equalsIgnoreCase(String.valueOf(str(a, "postcode")).replace(" ", ""));
                }
                if (!known) st.addAddress(s.member, obj("address1", str(q, "deliveryAddressLine1"), "address2", str(q, "deliveryAddressLine2"),
                        "city", str(q, "deliveryTown"), "postcode", postcode, "country", str(q, "country")));
            }
        }
        return ok("basket", st.basketJson(s), "refer_friend_code", s.member == null ? null : s.member.referCode);
    }

    private boolean useAddress(Session s, int addressId) {
        for (JsonObject a : s.member.addresses) {
            if (integer(a, "id", 0) != addressId) continue;
            s.basket.delivery = obj("town", str(a, "city"), "postcode", str(a, "postcode"), "addressLine1", str(a, "address1"), "addressLine2", str(a, "address2"));
            JsonObject place = st.place(str(a, "postcode"));
            if (place != null) s.at(place);
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ stores

    private JsonObject search(JsonObject q, Session s) {
        String postcode = str(q, "postcode");
        double lat, lng;
        if (!blank(postcode)) {
            JsonObject place = st.place(postcode);
            if (place == null) return fail(st.looksLikePostcode(postcode) ? "postcode could not be found" : "invalid postcode");
            lat = num(place, "lat", 0);
            lng = num(place, "lng", 0);
            s.postcode = str(place, "postcode");
            if (s.member != null) s.member.lastPostcode = s.postcode;
        } else if (str(q, "lat") != null && str(q, "long") != null) {
            lat = num(q, "lat", 0);
            lng = num(q, "long", 0);
            s.postcode = null;
        } else {
            return fail("Could not find destination");
        }
        s.lat = lat;
        s.lng = lng;
        JsonArray profiles = new JsonArray(), infos = new JsonArray();
        for (JsonObject store : st.storesByDistance(lat, lng)) {
            if (bool(profile(store), "hide_from_store_search_app")) continue;
            profiles.add(st.storeProfile(store));
            infos.add(st.locationInfo(store, lat, lng));
        }
        return ok("location", obj("lat", lat, "lng", lng), "storeProfiles", profiles, "stores", infos);
    }

    private static String methodOf(JsonObject q) {
        String m = blank(str(q, "method")) ? "delivery" : str(q, "method");
        boolean tableLike = m.contains("table") || m.contains("room") || m.contains("customplace");
        if (tableLike && integer(q, "is_table_order_to_room", 0) == 1) return "room_ordering";
        if (tableLike && integer(q, "is_table_order_to_customplace", 0) == 1) return "customplace";
        return m;
    }

    private String methodProblem(JsonObject store, String method) {
        JsonObject p = profile(store);
        switch (method) {
            case "delivery": return bool(p, "has_deliveries") ? null : "This store does not deliver.";
            case "collection": return bool(p, "has_collections") ? null : "This store does not offer collection.";
            case "table": return bool(p, "has_order_to_table") ? null : "This store does not take table orders.";
            case "room_ordering": return bool(p, "has_table_order_to_room") ? null : "This store does not take room orders.";
            case "customplace": return bool(p, "has_table_order_to_customplace") ? null : "This store does not serve to custom places.";
            case "delivery_by_agent": return p.has("deliveryRedirect") ? null : "This store has no delivery partner.";
            default: return "Unknown order method";
        }
    }

    private void registerStores() {
        on("setUserLocation", (q, s) -> {
            JsonObject r = search(q, s);
            if (bool(r, "status") && bool(q, "returnCampaign")) {
                put(r, "campaign", campaignAt(s.lat, s.lng, array(q, "dismissedCampaignIds")));
            }
            if (!bool(r, "status")) put(r, "error", str(r, "message"));
            return r;
        });
        on("changeSelectedStore", (q, s) -> {
            JsonObject store = store(q, "store_id");
            if (store == null || !bool(profile(store), "active")) return fail("Store not found");
            String method = methodOf(q);
            String problem = methodProblem(store, method);
            if (problem != null) return fail(problem);
            Basket b = s.basket;
            if (!blank(str(q, "postcode"))) {
                JsonObject place = st.place(str(q, "postcode"));
                if (place != null) s.at(place);
            }
            Integer addressId = optInt(q, "deliveryAddressId");
            if (addressId != null && (s.member == null || !useAddress(s, addressId))) return fail("Address not found");
            b.storeId = integer(profile(store), "id", 0);
            b.method = method;
            b.subscriptionType = blank(str(q, "subscriptionType")) ? null : str(q, "subscriptionType");
            JsonArray infos = new JsonArray();
            if (s.lat != null) infos.add(st.locationInfo(store, s.lat, s.lng));
            return ok("storeProfiles", ShopState.json(Arrays.asList(st.storeProfile(store))), "stores", infos,
                    "basket", st.basketJson(s), "location", s.lat == null ? null : obj("lat", s.lat, "lng", s.lng));
        });
        on("getStoreTimeSlots", (q, s) -> {
            JsonObject store = store(q, "storeId");
            if (store == null) return fail("Store not found");
            String method = blank(str(q, "method")) ? s.basket.method : str(q, "method");
            String model = String.valueOf(str(st.business, "order_time_model"));
            String selected = str(q, "selectedDate");
            if (selected == null && (model.startsWith("next_working_days") || model.equals("subscription"))) {
                JsonArray dates = new JsonArray();
                LocalDate today = st.now(store).toLocalDate();
                for (int d = 0; d < 7; d++) if (!st.slots(store, method, today.plusDays(d), s).isEmpty()) dates.add(today.plusDays(d).toString());
                return ok("slotDates", dates, "result", dates.size() > 0);
            }
            LocalDate date;
            try {
                date = selected == null ? st.now(store).toLocalDate() : LocalDate.parse(selected);
            } catch (RuntimeException e) {
                return fail("Invalid date");
            }
            JsonArray times = new JsonArray(), full = new JsonArray();
            for (Object[] slot : st.slots(store, method, date, s)) {
                JsonObject one = obj(ShopState.HM.format((ZonedDateTime) slot[0]), ISO.format((ZonedDateTime) slot[0]) + " - " + ISO.format((ZonedDateTime) slot[1]));
                times.add(one);
                if ((Boolean) slot[2]) full.add(one.deepCopy());
            }
            return ok("timeSlots", times, "unavailable", full, "result", times.size() > 0);
        });
        on("getOrderPrepTime", (q, s) -> {
            JsonObject store = st.stores.get(s.basket.storeId);
            if (store == null) return fail("No store selected", "prepTime", 0);
            int open = 0;
            for (Order o : st.orders) if (o.storeId == s.basket.storeId && "accepted".equals(o.checkOutStatus)) open++;
            int minutes = integer(profile(store), "collection_time_mins", 0) + open * integer(store, "prepMinutesPerOrder", 0);
            return ok("prepTime", minutes, "message", "Ready in about " + minutes + " minutes");
        });
        open("getUberDeliveryEstimate", (q, s) -> {
            JsonObject store = store(q, "store_id");
            JsonObject place = st.place(str(q, "address"));
            double lat = bool(q, "use_longlat") ? num(q, "lat", 0) : place == null ? 0 : num(place, "lat", 0);
            double lng = bool(q, "use_longlat") ? num(q, "lon", 0) : place == null ? 0 : num(place, "lng", 0);
            JsonObject zone = store == null || (place == null && !bool(q, "use_longlat")) ? null : st.zoneFor(store, st.distance(store, lat, lng));
            if (zone == null) return fail("Delivery is not available to this address.", "estimate_minutes", 0, "text", "Delivery is not available to this address.");
            int minutes = integer(profile(store), "collection_time_mins", 0) + integer(zone, "minutes", 0);
            return ok("estimate_minutes", minutes, "text", "Estimated delivery in " + minutes + " minutes");
        });
        on("getStoreTables", (q, s) -> {
            JsonObject store = store(q, "storeId");
            return store == null ? fail("Store not found") : ok("tables", array(store, "tables").deepCopy());
        });
        open("registerTableAlert", (q, s) -> {
            JsonObject store = store(q, "storeId");
            boolean known = false;
            for (JsonElement t : array(store, "tables")) known |= String.valueOf(str(q, "tableName")).equals(str(t.getAsJsonObject(), "name"));
            if (!known) return fail("Table not found");
            record("registerTableAlert", q);
            return ok("message", "A member of staff will be with you shortly.");
        });
        open("getStoreRooms", (q, s) -> {
            JsonObject store = store(q, "storeId");
            JsonObject rooms = new JsonObject();
            for (JsonElement e : array(store, "rooms")) rooms.add(str(e.getAsJsonObject(), "id"), obj("name", str(e.getAsJsonObject(), "name"), "displayOrder", integer(e.getAsJsonObject(), "displayOrder", 0)));
            return store == null ? fail("Store not found", "rooms", rooms) : ok("rooms", rooms);
        });
        open("getStoreCustomplaces", (q, s) -> {
            JsonObject store = store(q, "storeId");
            return store == null ? fail("Store not found") : ok("customplaces_by_type", st.customPlacesByType(store));
        });
        open("getStoreCustomplaceSubs", (q, s) -> {
            JsonObject store = store(q, "storeId");
            JsonArray subs = new JsonArray();
            for (JsonElement t : array(store, "customPlaceTypes")) {
                JsonObject place = ShopState.find(array(t.getAsJsonObject(), "customplaces"), integer(q, "customplaceId", -1));
                if (place != null) subs = array(place, "subs").deepCopy();
            }
            return ok("customplaceSubs", subs);
        });
    }

    // ------------------------------------------------------------------ menu and basket

    private JsonObject allImagePaths() {
        return obj("itemImagePaths", st.imagePaths("item"), "bannerImagePaths", st.imagePaths("banner"),
                "markerImagePaths", st.imagePaths("marker"), "listHeaderImagePaths", st.imagePaths("listHeader"),
                "categoryImagePaths", st.imagePaths("category"));
    }

    private JsonArray subCategories(int parent, boolean pushForBeer) {
        JsonArray list = new JsonArray();
        for (JsonObject c : st.categories.values()) {
            if (integer(c, "parentId", 0) == parent && (pushForBeer || !bool(c, "push_for_beer"))) list.add(clean(c));
        }
        return list;
    }

    private JsonArray itemsOf(JsonArray ids) {
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) if (st.items.containsKey(id.getAsInt())) list.add(st.itemJson(st.items.get(id.getAsInt())));
        return list;
    }

    private JsonArray discountsFor(JsonArray items) {
        JsonArray list = new JsonArray();
        for (JsonElement d : array(object(st.data, "menu"), "multibuyDiscounts")) {
            boolean hit = false;
            for (JsonElement item : items) hit |= array(d.getAsJsonObject(), "itemIds").contains(item.getAsJsonObject().get("id"));
            if (hit) list.add(d.deepCopy());
        }
        return list;
    }

    private JsonObject page(int categoryId) {
        JsonObject c = st.categories.get(categoryId);
        JsonArray items = itemsOf(array(c, "itemIds"));
        return obj("categoryId", categoryId, "categoryTitle", str(c, "name"), "subCategories", subCategories(categoryId, true),
                "items", items, "multibuyDiscounts", discountsFor(items));
    }

    private int categoryOf(int itemId) {
        for (JsonObject c : st.categories.values()) if (array(c, "itemIds").contains(new JsonPrimitive(itemId))) return integer(c, "id", 0);
        return 0;
    }

    static int defaultSize(JsonObject item) {
        JsonArray sizes = array(item, "sizes");
        for (JsonElement e : sizes) if (bool(e.getAsJsonObject(), "default")) return integer(e.getAsJsonObject(), "id", 0);
        return sizes.size() > 0 ? integer(sizes.get(0).getAsJsonObject(), "id", 0) : 0;
    }

    private static Map<Integer, int[]> options(JsonObject o) {
        Map<Integer, int[]> map = new TreeMap<>();
        if (o == null) return map;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getValue().getAsJsonArray().size() == 0) continue;
            JsonArray a = e.getValue().getAsJsonArray();
            int[] values = new int[a.size()];
            for (int i = 0; i < values.length; i++) values[i] = a.get(i).getAsInt();
            map.put(Integer.parseInt(e.getKey().trim()), values);
        }
        return map;
    }

    private static Integer weekday(String key) {
        String k = key.trim().toLowerCase(Locale.ROOT);
        if (k.matches("\\d+")) return Integer.parseInt(k);
        List<String> days = Arrays.asList("mon", "tue", "wed", "thu", "fri", "sat", "sun");
        int i = k.length() >= 3 ? days.indexOf(k.substring(0, 3)) : -1;
        return i < 0 ? null : i + 1;
    }

    private static boolean sameOptions(Map<Integer, int[]> a, Map<Integer, int[]> b) {
        if (!a.keySet().equals(b.keySet())) return false;
        for (Integer k : a.keySet()) if (!Arrays.equals(a.get(k), b.get(k))) return false;
        return true;
    }

    private Line findLine(Basket b, int lineId) {
        for (Line l : b.lines) if (l.id == lineId) return l;
        return null;
    }

    private Line matching(Basket b, int itemId, int sizeId, Map<Integer, int[]> options, String instructions, Integer weekday, boolean reward) {
        for (Line l : b.lines) {
            if (l.itemId == itemId && l.sizeId == sizeId && sameOptions(l.options, options) && l.reward == reward
                    && String.valueOf(l.instructions).equals(String.valueOf(instructions)) && String.valueOf(l.weekday).equals(String.valueOf(weekday))) return l;
        }
        return null;
    }

    /** Adds (or takes away) quantity on the line for this choice; returns an error code or null. */
    private String addLine(Basket b, JsonObject item, int sizeId, Map<Integer, int[]> options, String instructions, Integer weekday, boolean reward, int change) {
        Object price = st.unitPrice(item, sizeId, options);
        if (price instanceof String) return (String) price;
        Line line = matching(b, integer(item, "id", 0), sizeId, options, instructions, weekday, reward);
        int quantity = (line == null ? 0 : line.quantity) + change;
        if (change > 0 && st.stockLeft(b, item, line) < quantity) return "INSUFFICIENT_STOCK";
        if (line == null) {
            if (quantity <= 0) return "Nothing to remove";
            b.lines.add(line = new Line(st.nextId++, integer(item, "id", 0), sizeId, quantity, options, instructions, weekday, reward));
        }
        line.quantity = quantity;
        if (quantity <= 0) b.lines.remove(line);
        return null;
    }

    private String rewardProblem(Session s) {
        int needed = 0;
        for (Line l : s.basket.lines) needed += st.rewardPoints(l);
        if (needed == 0) return null;
        if (s.member == null) return "LOGIN_REQUIRED";
        return needed > s.member.points ? "INSUFFICIENT_POINTS" : null;
    }

    private JsonObject changeItem(JsonObject q, Session s) {
        JsonObject item = st.items.get(integer(q, "itemId", 0));
        if (item == null) return fail("Item not found");
        Basket b = s.basket;
        List<Line> before = ShopState.copyLines(b.lines);
        Integer sizeId = optInt(q, "sizeId");
        int size = sizeId != null && sizeId > 0 ? sizeId : defaultSize(item);
        Map<Integer, int[]> options = options(object(q, "options"));
        String instructions = blank(str(q, "instructions")) ? null : str(q, "instructions");
        boolean reward = integer(q, "addAsReward", 0) == 1;
        int change = integer(q, "quantityChange", 0);
        String problem = null;
        JsonObject weekdays = object(q, "weekdaysQuantity");
        Integer lineId = optInt(q, "basketLineId");
        if (weekdays != null) {
            for (Map.Entry<String, JsonElement> e : weekdays.entrySet()) {
                Integer day = weekday(e.getKey());
                Line l = matching(b, integer(item, "id", 0), size, options, instructions, day, reward);
                int target = e.getValue().getAsInt();
                if (problem == null && day != null) problem = addLine(b, item, size, options, instructions, day, reward, target - (l == null ? 0 : l.quantity));
            }
        } else if (lineId != null && lineId > 0) {
            Line l = findLine(b, lineId);
            if (l == null || l.itemId != integer(item, "id", 0)) return fail("Line not found");
            int quantity = change; // an edited line (ComplexItemFragment's update) carries its new quantity
            b.lines.remove(l);
            int next = st.nextId;
            st.nextId = l.id; // the edited line keeps its id (the app's edit screen watches for it)
            problem = addLine(b, item, size, q.has("options") ? options : l.options, q.has("instructions") ? instructions : l.instructions,
                    q.has("weekday") ? optInt(q, "weekday") : l.weekday, l.reward, quantity);
            st.nextId = next;
        } else {
            problem = addLine(b, item, size, options, instructions, optInt(q, "weekday"), reward, change);
        }
        if (problem == null) problem = rewardProblem(s);
        if (problem != null && !"Nothing to remove".equals(problem)) {
            b.lines.clear();
            b.lines.addAll(before);
            return fail(problem, "basket", st.basketJson(s));
        }
        return ok("basket", st.basketJson(s));
    }

    private double subtotal(Basket b) {
        double sum = 0;
        for (Line l : b.lines) sum += st.linePrice(b, l);
        return money(sum);
    }

    private void registerMenuAndBasket() {
        on("getCategoriesAndItems", (q, s) -> {
            Integer category = optInt(q, "categoryId"), discount = optInt(q, "discountId");
            JsonArray subs = new JsonArray(), items = new JsonArray();
            if (discount != null) {
                for (JsonElement d : array(object(st.data, "menu"), "multibuyDiscounts")) {
                    if (integer(d.getAsJsonObject(), "discountId", -1) == discount) items = itemsOf(array(d.getAsJsonObject(), "itemIds"));
                }
            } else {
                if (category != null && !st.categories.containsKey(category)) return fail("Category not found");
                subs = subCategories(category == null ? 0 : category, bool(q, "allowPushForBeer"));
                if (category != null) items = itemsOf(array(st.categories.get(category), "itemIds"));
            }
            JsonObject r = allImagePaths();
            r.add("subCategories", subs);
            r.add("items", items);
            r.add("multibuyDiscounts", discountsFor(items));
            r.addProperty("status", true);
            return r;
        });
        on("getItem", (q, s) -> {
            JsonObject item = st.items.get(integer(q, "itemId", 0));
            return item == null ? fail("Item not found")
                    : ok("item", st.itemJson(item), "imagePaths", st.imagePaths("item"), "markerImagePaths", st.imagePaths("marker"));
        });
        on("globalSearch", (q, s) -> {
            String term = String.valueOf(str(q, "searchTerm")).trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            if (term.length() >= 2) {
                for (JsonObject c : st.categories.values()) {
                    if (str(c, "name").toLowerCase(Locale.ROOT).contains(term)) {
                        found.add(obj("id", integer(c, "id", 0), "name", str(c, "name"), "menuSearchResultType", "category",
                                "cat_id", integer(c, "id", 0), "app_image", str(c, "app_image")));
                    }
                }
                for (JsonObject i : st.items.values()) {
                    String text = (str(i, "name") + " " + String.valueOf(str(i, "description"))).toLowerCase(Locale.ROOT);
                    if (!text.contains(term)) continue;
                    found.add(obj("id", integer(i, "id", 0), "name", str(i, "name"), "menuSearchResultType", "item",
                            "item_type", bool(i, "isPizza") ? "pizza" : "item", "item_id", integer(i, "id", 0),
                            "cat_id", categoryOf(integer(i, "id", 0)), "appGridImage", str(i, "appGridImage"),
                            "app_image", str(i, "appImage"), "menu_price", num(i, "menuPrice", num(i, "price", 0)), "price", num(i, "price", 0)));
                }
            }
            return ok("searchTerm", term, "searchResult", found, "itemImagePaths", st.imagePaths("item"), "categoryImagePaths", st.imagePaths("category"));
        });
        on("getGlobalSearchDetails", (q, s) -> {
            int category = integer(q, "categoryId", 0);
            if (!st.categories.containsKey(category)) return fail("Category not found");
            List<JsonObject> pages = new ArrayList<>();
            pages.add(page(category));
            for (JsonElement sub : subCategories(category, true)) pages.add(page(integer(sub.getAsJsonObject(), "id", 0)));
            return ok("imagePaths", allImagePaths(), "pages", pages);
        });
        on("getBasket", (q, s) -> ok("basket", st.basketJson(s)));
        on("clearBasket", (q, s) -> {
            s.basket.lines.clear();
            s.basket.coupon = null;
            s.basket.points = 0;
            s.basket.tip = 0;
            return ok("basket", st.basketJson(s));
        });
        on("changeItemBasketQuantity", this::changeItem);
        on("changeBasketLineQuantity", (q, s) -> {
            Line l = findLine(s.basket, integer(q, "basketLineId", 0));
            if (l == null) return fail("Line not found");
            int quantity = l.quantity + integer(q, "quantityChange", 0);
            if (integer(q, "quantityChange", 0) > 0 && st.stockLeft(s.basket, st.items.get(l.itemId), l) < quantity) return fail("INSUFFICIENT_STOCK");
            int was = l.quantity;
            l.quantity = quantity;
            String problem = rewardProblem(s);
            if (problem != null) {
                l.quantity = was;
                return fail(problem);
            }
            if (quantity <= 0) s.basket.lines.remove(l);
            return ok("basket", st.basketJson(s));
        });
        on("removeBasketLine", (q, s) -> {
            Line l = findLine(s.basket, integer(q, "lineId", 0));
            if (l == null) return fail("Line not found");
            s.basket.lines.remove(l);
            return ok("basket", st.basketJson(s));
        });
        on("applyCoupon", (q, s) -> {
            String code = String.valueOf(str(q, "couponCode")).trim();
            JsonObject c = st.coupon(code);
            if (c == null) return fail(!blank(code) && byReferCode(code) != null ? "REFER_FRIEND_CODE" : "CODE_NOT_RECOGNISED");
            String device = String.valueOf(str(q, "deviceIdentifier"));
            String problem = st.couponProblem(c, s, subtotal(s.basket));
            int uses = 0;
            for (Map.Entry<String, Integer> e : st.couponUses.entrySet()) if (e.getKey().startsWith(code.toUpperCase(Locale.ROOT) + "|")) uses += e.getValue();
            boolean ordered = bool(q, "orderPlacedPreviously") || st.orderedDevices.contains(device) || s.member != null && st.countOrders(s.member) > 0;
            if (problem == null && bool(c, "newCustomersOnly") && ordered) problem = "NOT_NEW_CUSTOMER";
            if (problem == null && c.has("maxRedemptions") && uses >= integer(c, "maxRedemptions", 0)) problem = "NO_REDEMPTIONS_LEFT";
            if (problem == null && bool(c, "oncePerDevice") && st.couponUses.containsKey(code.toUpperCase(Locale.ROOT) + "|" + device)) problem = "ALREADY_USED_FOR_THIS_DEVICE";
            if (problem != null) return fail(problem, "coupon", obj("min_spend", num(c, "minSpend", 0)));
            s.basket.coupon = str(c, "code");
            return ok("basket", st.basketJson(s));
        });
        on("removeCoupon", (q, s) -> {
            if (s.basket.coupon == null) return fail("No coupon");
            s.basket.coupon = null;
            return ok("basket", st.basketJson(s));
        });
        on("redeemLoyaltyPoints", (q, s) -> {
            if (s.member == null) return fail("NOT_LOGGED_IN");
            int points = integer(q, "loyaltyPoints", 0);
            JsonObject lp = object(st.basketJson(s), "loyaltyPoints");
            if (points < integer(lp, "minimumPointsSpend", 0)) return fail("BELOW_MINIMUM_POINTS");
            if (points > integer(lp, "maximumPointsSpend", 0)) return fail("TOO_MANY_POINTS");
            if (subtotal(s.basket) < num(lp, "minimumBasketValue", 0)) return fail("MIN_SPEND_NOT_MET");
            s.basket.points = points;
            return ok("basket", st.basketJson(s));
        });
        on("removeLoyaltyPoints", (q, s) -> {
            s.basket.points = 0;
            return ok("basket", st.basketJson(s));
        });
        on("removeTimeRestrictedItems", (q, s) -> {
            JsonObject store = st.stores.get(s.basket.storeId);
            if (store != null && s.basket.lines.removeIf(l -> !st.onSaleNow(store, st.items.get(l.itemId)))) s.basket.itemRemoved = true;
            return ok("basket", st.basketJson(s));
        });
        on("toggleSurcharge", (q, s) -> {
            int type = integer(q, "surcharge_type_id", 0);
            for (JsonElement e : array(st.stores.get(s.basket.storeId), "surcharges")) {
                if (integer(e.getAsJsonObject(), "type_id", 0) != type) continue;
                if (!bool(e.getAsJsonObject(), "can_remove")) return fail("This charge cannot be removed");
                if (!s.basket.removedSurcharges.remove(type)) s.basket.removedSurcharges.add(type);
                return ok("basket", st.basketJson(s));
            }
            return fail("Surcharge not found");
        });
        on("setDriverTip", (q, s) -> {
            JsonObject store = st.stores.get(s.basket.storeId);
            double tip = num(q, "tipValue", 0);
            if (store == null || !"delivery".equals(s.basket.method)) return fail("Tips are only for delivery orders");
            if (!bool(profile(store), "driverTipsEnabled")) return fail("This store does not take driver tips");
            if (tip < 0) return fail("Invalid tip");
            s.basket.tip = money(tip);
            return ok("basket", st.basketJson(s));
        });
    }

    // ------------------------------------------------------------------ orders

    private String gatewayProblem(JsonObject store, Session s, String gateway, double total) {
        JsonObject p = profile(store);
        String method = s.basket.method;
        switch (gateway) {
            case "cash":
                boolean cash = "table".equals(method) ? bool(p, "accepts_table_orders_cash_payments")
                        : "room_ordering".equals(method) ? bool(p, "accepts_table_room_orders_cash_payments")
                        : "customplace".equals(method) ? bool(p, "accepts_cash_payments_for_customplace_orders")
                        : bool(p, "accepts_cash_payments");
                if (!cash) return "CASH_NOT_ACCEPTED";
                return bool(p, "cash_collection_only") && "delivery".equals(method) ? "CASH_FOR_COLLECTION_ONLY" : null;
            case "manual_payment":
                return bool(p, "accepts_manual_payments") ? null : "MANUAL_PAYMENT_NOT_ACCEPTED";
            case "charge_to_room":
                return bool(p, "accepts_charge_to_room") ? null : "CHARGE_TO_ROOM_NOT_ACCEPTED";
            case "loyalty_points":
                double ratio = num(object(st.data, "loyalty"), "pointsToCurrencyRatio", 0.01);
                return s.member != null && s.member.points >= Math.ceil(total / ratio) ? null : "INSUFFICIENT_POINTS";
            default:
                return CARD_GATEWAYS.contains(gateway) ? null : "UNKNOWN_PAYMENT_METHOD";
        }
    }

    private ZonedDateTime requested(JsonObject store, JsonObject q) {
        Matcher m = TIME.matcher(String.valueOf(str(q, "orderTime")));
        if (!m.find()) return null;
        LocalDate date = st.now(store).toLocalDate();
        String d = str(q, "orderDate");
        if (!blank(d)) {
            try {
                date = LocalDate.parse(d.trim());
            } catch (RuntimeException e) {
                try {
                    date = LocalDate.parse(d.trim(), DateTimeFormatter.ofPattern("EEEE, dd MMM yyyy", Locale.UK));
                } catch (RuntimeException ignored) {
                    // a label that names no date: the order is for today
                }
            }
        }
        return date.atTime(Integer.parseInt(m.group(1)) % 24, Integer.parseInt(m.group(2))).atZone(st.zone(store));
    }

    /** Creates an order from the session's basket (createSourceOrder / createOrder). */
    private JsonObject placeOrder(JsonObject q, Session s) {
        Basket b = s.basket;
        JsonObject store = st.stores.get(b.storeId);
        if (store == null) return fail("No store selected");
        if (b.lines.isEmpty()) return fail("BASKET_EMPTY");
        JsonObject basket = st.basketJson(s);
        if (array(basket, "checkoutConflicts").size() > 0) return fail("CHECKOUT_CONFLICTS", "basket", basket);
        for (Line l : b.lines) {
            String methods = str(st.items.get(l.itemId), "compatibleMethods");
            if (methods != null && !Arrays.asList(methods.split("\\s*,\\s*")).contains(b.method)) return fail("INCOMPATIBLE_ITEMS", "basket", basket);
            if (!st.onSaleNow(store, st.items.get(l.itemId))) return fail("RESTRICTED_ITEMS", "basket", basket);
        }
        if (basket.has("store_pause_message")) return fail(str(basket, "store_pause_message"), "basket", basket);
        String gateway = String.valueOf(str(q, "paymentGateway"));
        String problem = gatewayProblem(store, s, gateway, num(basket, "cost_total", 0));
        if (problem != null) return fail(problem, "basket", basket);
        if (b.billing == null || blank(str(b.billing, "email")) || blank(str(b.billing, "firstName"))) return fail("BILLING_DETAILS_REQUIRED", "basket", basket);
        JsonObject delivery = object(basket, "delivery");
        if ("delivery".equals(b.method)) {
            if (b.delivery == null) return fail("DELIVERY_ADDRESS_REQUIRED", "basket", basket);
            if (integer(delivery, "delivery_available", 0) == 0) return fail("DELIVERY_NOT_AVAILABLE", "basket", basket);
            if (num(basket, "cost_subtotal", 0) < num(delivery, "delivery_min_spend", 0)) return fail("MIN_SPEND_NOT_MET", "basket", basket);
        }
        ZonedDateTime now = st.now(store), when = requested(store, q), slotStart = null;
        String kind = ShopState.hoursKind(b.method);
        if (when == null) {
            if (!st.isOpen(store, kind, now)) return fail("STORE_CLOSED", "basket", basket);
        } else {
            if (when.isBefore(now.minusMinutes(5))) return fail("ORDER_TIME_PASSED", "basket", basket);
            for (Object[] slot : st.slots(store, b.method, when.toLocalDate(), s)) {
                if (!slot[0].equals(when)) continue;
                if ((Boolean) slot[2]) return fail(null, "store_time_slot_full", true, "basket", basket);
                slotStart = when;
            }
            if (slotStart == null && !st.isOpen(store, kind, when)) return fail("STORE_CLOSED", "basket", basket);
        }
        Order o = new Order();
        o.id = st.nextId++;
        o.token = st.newToken(16);
        o.sessionToken = s.token;
        o.member = s.member;
        o.deviceId = str(q, "deviceIdentifier");
        o.storeId = b.storeId;
        o.method = b.method;
        o.gateway = gateway;
        o.basket = basket;
        o.message = str(q, "orderMessage");
        o.created = now;
        o.lastUpdated = now;
        o.slotStart = slotStart;
        o.requestedTime = when == null ? "ASAP" : ShopState.HM.format(when);
        o.requestedDate = (when == null ? now : when).toLocalDate().toString();
        o.tableName = str(q, "selectedTable");
        o.roomName = str(q, "selectedRoomName");
        o.customName = blank(str(q, "selectedCustomplaceSub")) ? str(q, "selectedCustomPlaceName") : str(q, "selectedCustomPlaceName") + " - " + str(q, "selectedCustomplaceSub");
        o.subscriptionType = b.subscriptionType;
        for (JsonElement e : array(basket, "paymentGatewaySurcharges")) {
            if (gateway.equals(str(e.getAsJsonObject(), "code"))) o.gatewaySurcharge = num(e.getAsJsonObject(), "cost", 0);
        }
        o.total = money(num(basket, "cost_total", 0) + o.gatewaySurcharge);
        JsonObject lp = object(basket, "loyaltyPoints");
        o.pointsUsed = integer(lp, "loyaltyPoints", 0);
        o.pointsEarned = integer(lp, "pointsToBeEarned", 0);
        if ("loyalty_points".equals(gateway)) {
            o.pointsUsed += (int) Math.ceil(o.total / num(object(st.data, "loyalty"), "pointsToCurrencyRatio", 0.01));
            o.pointsEarned = 0;
        }
        JsonObject place = b.delivery == null ? null : st.place(str(b.delivery, "postcode"));
        o.lat = place != null ? Double.valueOf(num(place, "lat", 0)) : s.lat;
        o.lng = place != null ? Double.valueOf(num(place, "lng", 0)) : s.lng;
        st.orders.add(o);
        JsonObject r = ok("orderId", o.id);
        if (PAID_AT_ONCE.contains(gateway)) {
            st.complete(o, s);
            r.addProperty("businessOrderId", o.businessOrderId);
            r.addProperty("pointsEarned", o.pointsEarned);
            r.add("basket", st.basketJson(s));
        } else if (bool(q, "returnSources") && s.member != null) {
            r.add("realexCards", cards(s.member, "realex"));
            r.add("squareCards", cards(s.member, "square"));
            r.add("stripePaymentMethods", cards(s.member, "stripe"));
            r.add("stripeCustomer", stripeCustomer(s.member, store, false));
        }
        return r;
    }

    private Order ownOrder(Session s, Integer orderId, Integer businessOrderId) {
        Order o = st.order(orderId, businessOrderId);
        if (o == null) return null;
        boolean mine = s.member != null ? o.member == s.member : s.token.equals(o.sessionToken);
        return mine ? o : null;
    }

    private JsonObject paid(Order o, Session s) {
        return ok("orderId", o.id, "businessOrderId", o.businessOrderId, "pointsEarned", o.pointsEarned,
                "basket", s == null ? null : st.basketJson(s));
    }

    private void registerOrders() {
        on("createSourceOrder", this::placeOrder);
        on("createOrder", this::placeOrder);
        on("verifyPayment", (q, s) -> {
            if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
            Order o = ownOrder(s, optInt(q, "orderId"), null);
            if (o == null) return fail("Order not found");
            if (o.businessOrderId != null) return paid(o, s);
            JsonObject form = object(q, "form");
            boolean reference = !blank(str(q, "paymentGatewayRef")) || !blank(str(q, "paymentGatewaySourceRef"))
                    || !blank(str(q, "stripePaymentIntentId")) || !blank(str(q, "googlePayToken")) || !blank(str(q, "CVC")) || form != null;
            if (!reference) return fail("No payment details were given.");
            // No card is charged here. A card number from the form only has to pass the Luhn
            // check, and whether the payment goes through rests on st.cardPaymentsAccepted alone,
            // not on any gateway's answer.
            if (form != null && !luhn(str(form, "cardnumber"))) return fail("The card number is not valid.");
            if (!st.cardPaymentsAccepted) {
                o.status = "payment_declined";
                o.checkOutStatus = "declined";
                return fail("Your payment was declined.");
            }
            // A card that needs 3-D Secure: the app is asked to authenticate a payment intent, and
            // the order is paid when its next verifyPayment names that intent.
            if (st.cardsNeedAuthentication && "stripe".equals(o.gateway)
                    && (o.paymentIntent == null || !o.paymentIntent.equals(str(q, "stripePaymentIntentId")))) {
                // The pi_ id and its _secret_ suffix only take the shape of Stripe payment intent
                // ids and client secrets; no intent is created at Stripe. The order is marked paid
                // once a later verifyPayment names this same o.paymentIntent.
                o.paymentIntent = "pi_" + st.newToken(24);
                return ok("orderId", o.id, "stripePaymentIntentClientSecret", o.paymentIntent + "_secret_" + st.newToken(16));
            }
            if (bool(q, "savePaymentMethod") && s.member != null && form != null) {
                addCard(s.member, o.gateway, str(form, "cardnumber"), str(form, "expirydate_mm"), str(form, "expirydate_yy"));
            }
            st.complete(o, s);
            return paid(o, s);
        });
        open("verifyPayPalCheckoutOrderIsPaid", (q, s) -> {
            Order o = st.order(optInt(q, "orderId"), null);
            if (o == null) return fail("Order not found");
            if (o.businessOrderId != null) return ok();
            if (!st.cardPaymentsAccepted) return fail("The PayPal payment was not completed.");
            st.complete(o, st.sessions.get(o.sessionToken));
            return ok();
        });
        on("getOrderCheckoutStatus", (q, s) -> {
            Order o = st.order(null, optInt(q, "businessOrderId"));
            return o == null ? fail("Order not found") : ok("checkOutStatus", o.checkOutStatus, "rejectionReason", o.rejectionReason);
        });
        on("getPastOrders", (q, s) -> {
            List<JsonObject> list = new ArrayList<>();
            for (Order o : st.orders) {
                boolean mine = s.member != null ? o.member == s.member : s.token.equals(o.sessionToken);
                if (mine && o.businessOrderId != null) list.add(0, st.pastOrder(o));
            }
            return ok("orders", list);
        });
        open("getPastOrder", (q, s) -> {
            Order o = st.order(optInt(q, "orderId"), optInt(q, "orderId"));
            if (o == null || o.businessOrderId == null || !o.token.equals(str(q, "orderToken"))) return fail("Order not found");
            return ok("order", st.pastOrder(o));
        });
        on("repeatPastOrder", (q, s) -> {
            Order o = ownOrder(s, null, optInt(q, "businessOrderId"));
            if (o == null) return fail("Order not found");
            JsonObject store = st.stores.get(o.storeId);
            String method = blank(str(q, "deliveryMethodType")) ? o.method : str(q, "deliveryMethodType");
            if (integer(q, "is_table_order_to_room", 0) == 1) method = "room_ordering";
            if (methodProblem(store, method) != null) return fail(methodProblem(store, method));
            Basket b = s.basket;
            if (bool(q, "clearBasket") || b.storeId != o.storeId) b.lines.clear();
            b.storeId = o.storeId;
            b.method = method;
            for (JsonElement e : array(o.basket, "lines")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject item = st.items.get(integer(l, "itemId", 0));
                String problem = item == null ? "GONE" : addLine(b, item, integer(l, "sizeId", 0), options(object(l, "optionValues")),
                        str(l, "customerInstructions"), optInt(l, "weekday"), l.has("reward"), integer(l, "quantity", 0));
                if (problem != null) b.itemRemoved = true;
            }
            if (rewardProblem(s) != null) {
                b.lines.removeIf(l -> l.reward);
                b.itemRemoved = true;
            }
            return ok("storeProfile", st.storeProfile(store), "basket", st.basketJson(s));
        });
        open("generateOrderQRCode", (q, s) -> {
            Order o = st.order(optInt(q, "orderId"), optInt(q, "orderId"));
            if (o == null || o.businessOrderId == null) return fail("Order not found", "url", "");
            return ok("url", st.baseUrl + "qr/order-" + o.businessOrderId + "-" + o.token + ".png");
        });
        on("getDriverLocationForOrder", (q, s) -> {
            Order o = st.order(optInt(q, "orderId"), optInt(q, "businessOrderId"));
            if (o == null || !"delivery".equals(o.method) || o.businessOrderId == null) return fail("No delivery to track");
            JsonObject p = profile(st.stores.get(o.storeId));
            List<String> steps = Arrays.asList("pending", "accepted", "enRoute", "processed", "unableToDeliver");
            Member d = o.driver;
            return ok("store_latitude", num(p, "latitude", 0), "store_longitude", num(p, "longitude", 0),
                    "driver_latitude", d == null ? null : d.lat, "driver_longitude", d == null ? null : d.lng,
                    "delivery_latitude", o.lat, "delivery_longitude", o.lng,
                    "driver_first_name", d == null ? null : str(d.billing, "firstName"),
                    "delivery_status", Math.max(0, steps.indexOf(o.driverStatus)), "order_id", o.id);
        });
        on("submitStoreReview", (q, s) -> {
            Order o = st.order(optInt(q, "orderId"), optInt(q, "orderId"));
            if (o == null || !o.token.equals(str(q, "hash"))) return fail("Review link not valid");
            int stars = integer(q, "starRating", 0);
            if (stars < 1 || stars > 5) return fail("Rating must be 1 to 5 stars");
            return record("submitStoreReview", q);
        });
    }

    // ------------------------------------------------------------------ saved cards and gateways

    static boolean luhn(String number) {
        String digits = number == null ? "" : number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** The card a Stripe id carries (Stripe stand-in: prefix_brand_last4MMYY_random), as the shop's server would ask Stripe. */
    private static final Pattern STRIPE_CARD = Pattern.compile("[a-z]+_([a-z]+)_(\\d{4})(\\d{2})(\\d{2})_\\w+");

    private JsonObject addCard(Member m, String gateway, String reference, String month, String year) {
        // A real Stripe id names no card, but here the id itself is read for brand, last four
        // digits and expiry. An id that does not fit STRIPE_CARD keeps the brand visa and takes
        // the last four of whatever digits it holds. With fewer than four digits it gets 0000, so
        // pm_ab12 gives 0000.
        String last4 = reference == null ? "0000" : reference.replaceAll("\\D", "");
        String brand = "realex".equals(gateway) ? brandOf(last4) : "visa";
        Matcher stripe = STRIPE_CARD.matcher(reference == null ? "" : reference);
        if ("stripe".equals(gateway) && stripe.matches()) {
            brand = stripe.group(1);
            last4 = stripe.group(2);
            month = stripe.group(3);
            year = stripe.group(4);
        }
        last4 = last4.length() >= 4 ? last4.substring(last4.length() - 4) : "0000";
        int mm = month == null ? 12 : Integer.parseInt(month.trim());
        int yy = year == null ? LocalDate.now().getYear() + 3 : Integer.parseInt(year.trim()) % 100 + 2000;
        JsonObject card = obj("gateway", gateway, "id", nextCardId(gateway, reference), "brand", brand, "last4", last4, "month", mm, "year", yy);
        m.cards.add(card);
        return card;
    }

    /** The brand a card number's leading digits name, as the card schemes assign them. */
    static String brandOf(String digits) {
        int two = digits.length() >= 2 ? Integer.parseInt(digits.substring(0, 2)) : 0;
        int four = digits.length() >= 4 ? Integer.parseInt(digits.substring(0, 4)) : 0;
        if (two == 34 || two == 37) return "amex";
        if (four == 6011 || two == 65 || digits.startsWith("644")) return "discover";
        if (two == 35) return "jcb";
        if (two == 30 || two == 36 || two == 38) return "diners";
        if (digits.startsWith("4")) return "visa";
        if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) return "mastercard";
        return two == 62 ? "unionpay" : "unknown";
    }

    private String nextCardId(String gateway, String reference) {
        if ("stripe".equals(gateway) && reference != null && !reference.matches("[\\d\\s-]+")) return reference;
        return ("square".equals(gateway) ? "ccof:" : "stripe".equals(gateway) ? "pm_" : "") + st.nextId++;
    }

    private JsonArray cards(Member m, String gateway) {
        JsonArray list = new JsonArray();
        for (JsonObject c : m.cards) {
            if (!gateway.equals(str(c, "gateway"))) continue;
            String expiry = String.format(Locale.ROOT, "%02d%02d", integer(c, "month", 0), integer(c, "year", 0) % 100);
            JsonObject b = m.billing;
            if ("stripe".equals(gateway)) {
                list.add(obj("id", str(c, "id"), "type", "card",
                        "billing_details", obj("address", obj("line1", str(b, "addressLine1"), "postal_code", str(b, "postcode"), "country", str(b, "country"))),
                        "card", obj("last4", str(c, "last4"), "exp_month", integer(c, "month", 0), "exp_year", integer(c, "year", 0), "brand", c.has("brand") ? str(c, "brand") : "visa")));
            } else if ("realex".equals(gateway)) {
                list.add(obj("id", integer(c, "id", 0), "member_id", m.id, "account", "internet", "merchant_id", "standin",
                        "expiry_date", expiry, "card_ref", "card-" + str(c, "id"), "created_at", plain(ZonedDateTime.now()),
                        "brand", c.has("brand") ? str(c, "brand").toUpperCase(Locale.ROOT) : "VISA", "last_digits", str(c, "last4"), "address1", str(b, "addressLine1"),
                        "postcode", str(b, "postcode"), "country_code", str(b, "country"), "realex_merchant_id", "standin"));
            } else {
                list.add(obj("brand", "VISA", "expiry_date", expiry, "id", str(c, "id"), "last_digits", str(c, "last4")));
            }
        }
        return list;
    }

    private boolean removeCard(Member m, String gateway, String id) {
        return id != null && m.cards.removeIf(c -> gateway.equals(str(c, "gateway"))
                && (id.equals(str(c, "id")) || id.equals("card-" + str(c, "id"))));
    }

    private JsonObject stripeCustomer(Member m, JsonObject store, boolean selected) {
        return ok("currency", String.valueOf(str(profile(store), "currencyCode")).toLowerCase(Locale.ROOT),
                "customer", obj("id", "cus_" + m.id, "object", "customer", "email", m.email, "currency",
                        String.valueOf(str(profile(store), "currencyCode")).toLowerCase(Locale.ROOT), "default_source", m.selectedCard,
                        "sources", obj("object", "list", "data", new JsonArray(), "has_more", false, "total_count", 0,
                                "url", "/v1/customers/cus_" + m.id + "/sources")),
                "selectedSource", selected ? m.selectedCard : null, "stripePaymentMethods", cards(m, "stripe"));
    }

    private void registerPayments() {
        on("getStripeCustomer", (q, s) -> {
            JsonObject store = store(q, "storeId");
            if (s.member == null) return fail("NOT_LOGGED_IN");
            if (store == null) return fail("Store not found");
            return stripeCustomer(s.member, store, bool(q, "returnSelectedSource"));
        });
        on("updateStripePaymentMethod", (q, s) -> stripeChange(s, str(q, "paymentMethodIdentifier"), str(q, "detachPaymentMethodIdentifier"), false));
        on("updateStripeSource", (q, s) -> stripeChange(s, str(q, "sourceIdentifier"), str(q, "detachSourceIdentifier"), true));
        on("createStripeSetupIntent", (q, s) -> {
            if (s.member == null) return fail("NOT_LOGGED_IN");
            String id = "seti_" + st.newToken(24);
            return ok("setupIntent", obj("client_secret", id + "_secret_" + st.newToken(24),
                    "status", blank(str(q, "paymentMethod")) ? "requires_payment_method" : "requires_confirmation"));
        });
        on("createStripeSubscription", (q, s) -> {
            Order o = ownOrder(s, optInt(q, "order_id"), null);
            if (o == null) return fail("Order not found", "paymentIntent", new JsonObject(), "paymentIntentId", "");
            if (!st.cardPaymentsAccepted || blank(str(q, "payment_method_id"))) {
                return fail("Your payment was declined.", "paymentIntent", obj("status", "requires_payment_method"), "paymentIntentId", "");
            }
            // The intent reports succeeded without any charge being made. Only a blank
            // payment_method_id or the cardPaymentsAccepted switch can decline it.
            String intent = "pi_" + st.newToken(24);
            if (o.businessOrderId == null) st.complete(o, s);
            return ok("paymentIntent", obj("id", intent, "status", "succeeded"), "paymentIntentId", intent,
                    "stripePaymentIntentClientSecret", intent + "_secret_" + st.newToken(16),
                    "businessOrderId", String.valueOf(o.businessOrderId), "pointsEarned", String.valueOf(o.pointsEarned));
        });
        on("realexListCards", (q, s) -> s.member == null ? fail("NOT_LOGGED_IN")
                : ok("cards", cards(s.member, "realex"), "selectedSource", bool(q, "returnSelectedSource") ? s.member.selectedCard : null));
        on("realexAddCard", (q, s) -> {
            if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
            if (s.member == null) return fail("NOT_LOGGED_IN");
            JsonObject form = object(q, "form");
            List<String> errors = new ArrayList<>();
            if (!luhn(str(form, "cardnumber"))) errors.add("The card number is not valid.");
            int mm = integer(form, "expirydate_mm", 0), yy = integer(form, "expirydate_yy", 0) % 100 + 2000;
            LocalDate now = LocalDate.now();
            if (mm < 1 || mm > 12 || yy < now.getYear() || yy == now.getYear() && mm < now.getMonthValue()) errors.add("The expiry date is not valid.");
            if (blank(str(form, "cardholder"))) errors.add("The card holder's name is missing.");
            if (!errors.isEmpty()) return fail("Invalid card details", "error", errors.get(0), "errors", errors);
            if (!st.cardPaymentsAccepted) return fail("Card declined", "error", "The card was declined.");
            JsonObject card = addCard(s.member, "realex", str(form, "cardnumber"), str(form, "expirydate_mm"), str(form, "expirydate_yy"));
            return ok("card_id", integer(card, "id", 0));
        });
        on("realexDeleteCard", (q, s) -> s.member != null && removeCard(s.member, "realex", str(q, "card_id")) ? ok() : fail("Card not found"));
        on("squareListCards", (q, s) -> s.member == null ? fail("NOT_LOGGED_IN") : ok("cards", cards(s.member, "square")));
        on("squareAddCard", (q, s) -> {
            if (!st.useNonce(str(q, "nonce"))) return fail("INVALID_NONCE");
            if (s.member == null) return fail("NOT_LOGGED_IN");
            if (blank(str(q, "cardNonce"))) return fail("No card was given");
            if (!st.cardPaymentsAccepted) return fail("Card declined");
            addCard(s.member, "square", str(q, "cardNonce"), null, null);
            return ok("cards", cards(s.member, "square"));
        });
        on("squareDeleteCard", (q, s) -> s.member != null && removeCard(s.member, "square", str(q, "card_id")) ? ok() : fail("Card not found"));
        on("updateSubscriptionPaymentCard", (q, s) -> {
            Member m = s.member;
            String card = !blank(str(q, "stripeId")) ? str(q, "stripeId") : str(q, "realexReference");
            boolean known = false;
            if (m != null) for (JsonObject c : m.cards) known |= String.valueOf(card).equals(str(c, "id")) || String.valueOf(card).equals("card-" + str(c, "id"));
            if (m == null || m.subscription == null || !known) return fail("Card not found");
            m.selectedCard = card;
            m.subscription.addProperty("card", card);
            return ok();
        });
    }

    private JsonObject stripeChange(Session s, String attach, String detach, boolean source) {
        Member m = s.member;
        if (m == null) return fail("NOT_LOGGED_IN");
        if (!blank(detach) && !removeCard(m, "stripe", detach)) return fail("resource_missing", "error", source ? obj("code", "resource_missing", "type", "invalid_request_error") : null);
        if (!blank(attach)) {
            if (!st.cardPaymentsAccepted) return fail("card_declined", "error", source ? obj("code", "card_declined", "type", "card_error") : null);
            addCard(m, "stripe", attach, null, null);
            m.selectedCard = attach;
        }
        return ok();
    }

    // ------------------------------------------------------------------ subscriptions and loyalty

    private void registerSubscriptionsAndLoyalty() {
        on("getSubscriptions", (q, s) -> {
            Member m = s.member;
            JsonArray list = new JsonArray();
            if (m != null && m.subscription != null) {
                JsonObject sub = m.subscription;
                Order o = st.order(integer(sub, "orderId", 0), null);
                JsonArray items = new JsonArray();
                double total = 0;
                for (Line l : st.subscriptionLines.get(m)) {
                    items.add(obj("item_name", str(st.items.get(l.itemId), "name"), "quantity", String.valueOf(l.quantity)));
                    total += st.linePrice(s.basket, l);
                }
                list.add(obj("id", str(sub, "id"), "business_id", str(st.business, "businessId"), "stripe_subscription_id", str(sub, "stripeId"),
                        "created_at", plain(ZonedDateTime.parse(str(sub, "created"), ISO)), "updated_at", plain(ZonedDateTime.parse(str(sub, "updated"), ISO)),
                        "order", obj("cost_total", String.format(Locale.ROOT, "%.2f", total), "items", items,
                                "info", obj("email", m.email, "contact_no", str(m.billing, "telephone"), "mobile_no", str(m.billing, "telephone"),
                                        "message", o == null || o.message == null ? "" : o.message))));   // "" when no note was left
            }
            return ok("message", m == null ? "Please log in to see your subscriptions." : "", "loggedin", m != null, "subscriptions", list);
        });
        on("updateSubscription", (q, s) -> {
            Member m = s.member;
            if (m == null || m.subscription == null) return fail("NO_SUBSCRIPTION");
            m.subscription.addProperty("linesKey", ShopState.linesKey(s.basket.lines));
            m.subscription.addProperty("updated", ISO.format(ZonedDateTime.now().withNano(0)));
            st.subscriptionLines.put(m, ShopState.copyLines(s.basket.lines));
            return ok("basket", st.basketJson(s));
        });
        on("revertToCurrentSubscription", (q, s) -> {
            Member m = s.member;
            if (m == null || m.subscription == null) return fail("NO_SUBSCRIPTION");
            s.basket.lines.clear();
            s.basket.lines.addAll(ShopState.copyLines(st.subscriptionLines.get(m)));
            return ok("basket", st.basketJson(s));
        });
        on("cancelSubscription", (q, s) -> {
            Member m = s.member;
            if (m == null || m.subscription == null) return fail("NO_SUBSCRIPTION");
            m.subscription = null;
            m.holidays.clear();
            st.subscriptionLines.remove(m);
            s.basket.subscriptionType = null;
            return ok("basket", st.basketJson(s));
        });
        on("getSubscriptionHolidays", (q, s) -> s.member == null ? fail("NOT_LOGGED_IN") : ok("holidays", s.member.holidays));
        on("addSubscriptionHoliday", (q, s) -> {
            Member m = s.member;
            if (m == null || m.subscription == null) return fail("NO_SUBSCRIPTION");
            LocalDate start, end;
            try {
                start = LocalDate.parse(str(q, "start"));
                end = LocalDate.parse(str(q, "end"));
            } catch (RuntimeException e) {
                return fail("INVALID_DATES");
            }
            if (end.isBefore(start)) return fail("INVALID_DATES");
            if (start.isBefore(LocalDate.now())) return fail("DATE_IN_PAST");
            for (JsonObject h : m.holidays) {
                if (!start.isAfter(LocalDate.parse(str(h, "end"))) && !end.isBefore(LocalDate.parse(str(h, "start")))) return fail("OVERLAPS_HOLIDAY");
            }
            m.holidays.add(obj("id", st.nextId++, "start", start.toString(), "end", end.toString()));
            m.holidays.sort((a, b) -> str(a, "start").compareTo(str(b, "start")));
            return ok("holidays", m.holidays);
        });
        on("deleteSubscriptionHoliday", (q, s) -> {
            Member m = s.member;
            if (m == null || !m.holidays.removeIf(h -> integer(h, "id", 0) == integer(q, "holidayId", -1))) return fail("Holiday not found");
            return ok("holidays", m.holidays);
        });
        on("getMemberLoyaltyCardData", (q, s) -> {
            Member m = s.member;
            if (m == null) return fail("NOT_LOGGED_IN");
            String name = str(st.business, "loyaltyPointsName");
            JsonArray logoPaths = array(st.data, "storeLogoPaths");
            JsonObject first = st.stores.isEmpty() ? null : profile(st.stores.values().iterator().next());
            String logo = logoPaths.size() == 0 || first == null ? null
                    : st.baseUrl + str(logoPaths.get(0).getAsJsonObject(), "path") + "/" + str(first, "logo");
            return ok("memberId", m.id, "pageTitle", str(st.business, "businessName") + " loyalty card",
                    "balanceText", m.points + " " + name, "qrCodeUrl", st.baseUrl + "qr/member-" + m.id + ".png",
                    "balance", m.points, "loyaltyType", str(st.business, "loyalty_system"), "loyaltyPointsName", name, "logoUrl", logo);
        });
    }

    // ------------------------------------------------------------------ driver mode

    private static Member driver(Session s) {
        return s.member != null && "driver".equals(s.member.type) ? s.member : null;
    }

    private static boolean active(Order o) {
        return "accepted".equals(o.driverStatus) || "enRoute".equals(o.driverStatus);
    }

    private JsonArray cashOwed(Member d) {
        Map<Integer, Double> owed = new TreeMap<>();
        for (Order o : st.orders) {
            if (o.driver == d && "cash".equals(o.gateway) && "processed".equals(o.driverStatus)
                    && d.shiftStart != null && !o.processedEnd.isBefore(d.shiftStart)) owed.merge(o.storeId, o.total, Double::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Double> e : owed.entrySet()) {
            list.add(obj("storeId", e.getKey(), "name", str(profile(st.stores.get(e.getKey())), "name"), "cash", money(e.getValue())));
        }
        return list;
    }

    /** The driver's orders that are new or changed against knownOrders (id to lastUpdatedTime), and those gone. */
    private JsonObject driverLists(Member d, JsonObject known, boolean unassigned) {
        JsonArray changed = new JsonArray(), removed = new JsonArray();
        Set<String> visible = new HashSet<>();
        for (Order o : st.orders) {
            if (o.driverStatus == null || !st.driverStores(d).contains(o.storeId)) continue;
            boolean mine = o.driver == d && (active(o) || d.shiftStart != null && !o.lastUpdated.isBefore(d.shiftStart));
            boolean free = o.driver == null && "pending".equals(o.driverStatus) && !d.declined.contains(o.id);
            if (!mine && !(free && unassigned)) continue;
            visible.add(String.valueOf(o.id));
            if (known == null || !ISO.format(o.lastUpdated).equals(str(known, String.valueOf(o.id)))) changed.add(st.driverOrder(o));
        }
        if (known != null) for (String id : known.keySet()) if (!visible.contains(id) && id.matches("\\d+")) removed.add(Integer.parseInt(id));
        return obj("newOrUpdated", changed, "removed", removed, "cashOwed", cashOwed(d));
    }

    private static JsonObject notDriver() {
        return obj("status", false, "message", "Not signed in as a driver", "newOrUpdated", new JsonArray(),
                "removed", new JsonArray(), "cashOwed", new JsonArray(), "storeProfiles", new JsonArray());
    }

    private static void touch(Order o) {
        ZonedDateTime now = ZonedDateTime.now().withNano(0);
        o.lastUpdated = now.isAfter(o.lastUpdated) ? now : o.lastUpdated.plusSeconds(1);
    }

    private void applyDriverUpdate(Order o, Member d, JsonObject q) {
        String status = String.valueOf(str(q, "status"));
        boolean mine = o.driver == d;
        if (str(q, "latitude") != null) {
            d.lat = num(q, "latitude", 0);
            d.lng = num(q, "longitude", 0);
        }
        switch (status) {
            case "accepted":
                if (o.driver != null && !mine || !"pending".equals(o.driverStatus) && !mine) return;
                o.driver = d;
                o.driverStatus = "accepted";
                break;
            case "declined":
                if (o.driver != null && !mine) return;
                o.driver = null;
                o.driverStatus = "pending";
                d.declined.add(o.id);
                break;
            case "enroute":
                if (!mine) return;
                o.driverStatus = "enRoute";
                o.checkOutStatus = "enRoute";
                break;
            case "processed":
                if (o.driver != null && !mine) return;
                o.driver = d;
                o.driverStatus = "processed";
                o.status = "delivered";
                o.checkOutStatus = "delivered";
                o.processedEnd = ZonedDateTime.now().withNano(0);
                break;
            case "unableToDeliver":
                if (!mine) return;
                o.driverStatus = "unableToDeliver";
                o.checkOutStatus = "failed";
                o.undeliveredType = str(q, "reason");
                o.undeliveredNotes = str(q, "notes");
                o.processedEnd = ZonedDateTime.now().withNano(0);
                break;
            case "notes_or_partial_refund":
                if (!mine) return;
                for (JsonElement n : array(q, "notesArray")) o.notes.add(obj("note", str(n.getAsJsonObject(), "note"), "lineId", integer(n.getAsJsonObject(), "lineId", 0)));
                for (JsonElement e : array(q, "refundStates")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject line = ShopState.find(array(o.basket, "lines"), integer(r, "lineId", 0));
                    if (line == null || !bool(d.driver, "canRefundItems")) continue;
                    o.refunds.put(integer(r, "lineId", 0), num(line, "pricePaid", 0));
                    o.notes.add(obj("refundState", str(r, "reason"), "lineId", integer(r, "lineId", 0)));
                }
                for (JsonElement e : array(q, "substitutionStates")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject line = ShopState.find(array(o.basket, "lines"), integer(r, "lineId", 0));
                    if (line == null) continue;
                    int left = Math.max(0, Math.min(integer(line, "quantity", 0), integer(r, "q", 0)));
                    o.changedQuantities.put(integer(r, "lineId", 0), left);
                    o.refunds.put(integer(r, "lineId", 0), money(num(line, "unitPrice", 0) * (integer(line, "quantity", 0) - left)));
                    o.notes.add(obj("refundState", str(r, "reason"), "lineId", integer(r, "lineId", 0)));
                }
                break;
            default:
                return;
        }
        touch(o);
        push(o, status);
    }

    /**
     * The push (FCM data message) the shop sends to the device that placed the order when its
     * driver moves it on: kept in the outbox as "push to REGISTER_ID: {data}". On the way: the
     * driver's location to show; accepted: a driver update; delivered or not: an order update.
     */
    private void push(Order o, String status) {
        Session s = st.sessions.get(o.sessionToken);
        if (s == null || blank(s.registerId)) return;
        JsonObject data = obj("orderIdUpdate", String.valueOf(o.id), "orderTokenUpdate", o.token);
        if ("enroute".equals(status)) {
            data.addProperty("text", "Your order is on its way.");
            data.addProperty("driverLocation", "1");
        } else if ("accepted".equals(status)) {
            data.addProperty("text", "A driver has your order.");
            data.addProperty("driverUpdate", "1");
        } else if ("processed".equals(status) || "unableToDeliver".equals(status)) {
            data.addProperty("text", "processed".equals(status) ? "Your order has been delivered." : "We could not deliver your order.");
        } else {
            return;
        }
        st.outbox.add("push to " + s.registerId + ": " + data);
    }

    private void registerDriver() {
        top("getDriverOrders", (q, s) -> {
            Member d = driver(s);
            if (d == null) return notDriver();
            if (bool(q, "startingShift") || d.shiftStart == null) {
                d.shiftStart = ZonedDateTime.now().withNano(0);
                d.declined.clear();
            }
            boolean unassigned = bool(q, "getUnassignedOrders") || !bool(d.driver, "canRequestUnassignedOrders");
            JsonObject r = driverLists(d, object(q, "knownOrders"), unassigned);
            JsonArray profiles = new JsonArray();
            for (Integer id : st.driverStores(d)) if (st.stores.containsKey(id)) profiles.add(st.storeProfile(st.stores.get(id)));
            r.add("storeProfiles", profiles);
            r.addProperty("status", true);
            return r;
        });
        top("updateDriverOrder", (q, s) -> {
            Member d = driver(s);
            if (d == null) return notDriver();
            Order o = st.order(optInt(q, "orderId"), null);
            if (o != null && o.driverStatus != null && st.driverStores(d).contains(o.storeId)) applyDriverUpdate(o, d, q);
            // the app lists the unassigned orders it asked for when loading (getUnassignedOrders): keep them listed
            boolean unassigned = true;
            JsonObject r = bool(q, "returnNoOrder") ? obj("newOrUpdated", new JsonArray(), "removed", new JsonArray(), "cashOwed", cashOwed(d))
                    : driverLists(d, object(q, "knownOrders"), unassigned);
            if (bool(q, "returnOnlyUpdatedOrder") && o != null && o.driverStatus != null) r.add("order", st.driverOrder(o));
            r.addProperty("status", o != null);
            return r;
        });
        top("updateDriverLocation", (q, s) -> {
            Member d = driver(s);
            if (d == null) return obj("status", false, "message", "Not signed in as a driver", "confirmedEnRoutes", new JsonArray());
            JsonArray locations = array(q, "locations");
            if (locations.size() > 0) {
                JsonObject last = locations.get(locations.size() - 1).getAsJsonObject();
                d.lat = num(last, "latitude", num(last, "lat", 0));
                d.lng = num(last, "longitude", num(last, "lng", 0));
            }
            JsonArray confirmed = new JsonArray();
            for (JsonElement e : array(q, "enRouteOrders")) {
                Order o = st.order(e.getAsInt(), null);
                if (o == null || o.driver != d || !active(o)) continue;
                if (!"enRoute".equals(o.driverStatus)) {
                    o.driverStatus = "enRoute";
                    o.checkOutStatus = "enRoute";
                    touch(o);
                }
                confirmed.add(o.id);
            }
            return obj("status", true, "confirmedEnRoutes", confirmed);
        });
        on("endDriverShift", (q, s) -> {
            Member d = driver(s);
            if (d == null) return fail("Not signed in as a driver");
            String rule = String.valueOf(str(d.driver, "endDriverShiftRestrictions"));
            boolean pending = false;
            for (Order o : st.orders) pending |= o.driver == d && active(o);
            if (rule.contains("pending_deliveries") && pending) return fail("PENDING_DELIVERIES");
            if (rule.contains("cash_owed") && cashOwed(d).size() > 0) return fail("CASH_OWED");
            d.shiftStart = null;
            d.declined.clear();
            return ok();
        });
    }
}
