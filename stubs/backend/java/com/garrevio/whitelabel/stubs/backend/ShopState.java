/*
 * Stand-in for the shop's backend (the JSON API the app calls through logic.Api); not the real
 * server. ShopState is what that server knows: the business, stores, menu, coupons and loyalty
 * rules read from a data file (stubs/backend/data/shop.json), and, kept in memory, the members,
 * sessions, nonces, baskets, orders, subscriptions and drivers that the app's requests build up.
 * Every answer is computed from those two sources (distances, opening times, slots, totals).
 */
package com.garrevio.whitelabel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.*;

final class ShopState {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    static final DateTimeFormatter PLAIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** Date and time as "yyyy-MM-dd HH:mm:ss" on the device's clock (the JVM's zone). */
    static String plain(ZonedDateTime t) {
        return PLAIN.format(t.withZoneSameInstant(ZoneId.systemDefault()));
    }
    private static final String[] DAYS = {"mon", "tue", "wed", "thu", "fri", "sat", "sun"};
    /** Keys of the data file that only the stand-in reads; they never go out to the app. */
    private static final Set<String> OWN_KEYS = new HashSet<>(Arrays.asList("parentId", "itemIds", "stock"));

    final JsonObject data;
    final JsonObject business;
    final Map<Integer, JsonObject> stores = new LinkedHashMap<>();
    final Map<Integer, JsonObject> items = new LinkedHashMap<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Set<String> nonces = new HashSet<>();
    final List<Order> orders = new ArrayList<>();
    final Set<String> orderedDevices = new HashSet<>();
    final Map<String, Integer> couponUses = new HashMap<>();
    final List<String> outbox = new ArrayList<>();
    final List<JsonObject> records = new ArrayList<>();
    final Map<Member, List<Line>> subscriptionLines = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    boolean cardPaymentsAccepted;
    /** The shop's cards need 3-D Secure: Stripe payments are authenticated before they are taken. */
    boolean cardsNeedAuthentication;
    String baseUrl = "";
    int nextId = 1;
    int nextBusinessOrderId = 1001;

    ShopState(JsonObject data) {
        this.data = data;
        this.business = object(data, "business");
        for (JsonElement e : array(data, "stores")) {
            stores.put(integer(profile(e.getAsJsonObject()), "id", 0), e.getAsJsonObject());
        }
        JsonObject menu = object(data, "menu");
        for (JsonElement e : array(menu, "categories")) categories.put(integer(e.getAsJsonObject(), "id", 0), e.getAsJsonObject());
        for (JsonElement e : array(menu, "items")) items.put(integer(e.getAsJsonObject(), "id", 0), e.getAsJsonObject());
        for (JsonElement e : array(data, "members")) addMember(e.getAsJsonObject());
        cardPaymentsAccepted = bool(data, "cardPaymentsAccepted");
        cardsNeedAuthentication = bool(data, "cardsNeedAuthentication");
    }

    // ------------------------------------------------------------------ model

    static final class Member {
        int id;
        String email, password, type = "member", fbToken;
        JsonObject billing = new JsonObject();
        String dob, referCode, referredBy, mobileState, smsCode, resetCode, lastPostcode;
        boolean marketingOptIn, inviteNotValidated;
        int points;
        double referBalance;
        JsonObject driver;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> holidays = new ArrayList<>();
        JsonObject subscription;
        String selectedCard;
        // driver mode
        ZonedDateTime shiftStart;
        Double lat, lng;
        final Set<Integer> declined = new HashSet<>();
    }

    static final class Session {
        String token, registerId;
        Member member;
        Double lat, lng;
        String postcode;
        final Basket basket = new Basket();

        void at(JsonObject place) {
            lat = num(place, "lat", 0);
            lng = num(place, "lng", 0);
            postcode = str(place, "postcode");
        }
    }

    static final class Basket {
        int storeId;
        String method = "delivery";
        final List<Line> lines = new ArrayList<>();
        String coupon, subscriptionType;
        int points;
        double tip;
        final Set<Integer> removedSurcharges = new HashSet<>();
        JsonObject billing, delivery;
        boolean itemRemoved;
    }

    static final class Line {
        final int id, itemId, sizeId;
        int quantity;
        final Map<Integer, int[]> options;
        final String instructions;
        final Integer weekday;
        final boolean reward;

        Line(int id, int itemId, int sizeId, int quantity, Map<Integer, int[]> options, String instructions, Integer weekday, boolean reward) {
            this.id = id;
            this.itemId = itemId;
            this.sizeId = sizeId;
            this.quantity = quantity;
            this.options = new TreeMap<>(options);
            this.instructions = instructions;
            this.weekday = weekday;
            this.reward = reward;
        }
    }

    static final class Order {
        int id;
        Integer businessOrderId;
        String token, deviceId, gateway, method, message, requestedTime, requestedDate;
        /** The payment intent the app was asked to authenticate (3-D Secure), until it is paid. */
        String paymentIntent;
        String status = "pending_payment", checkOutStatus = "pending", rejectionReason;
        String tableName, roomName, customName;
        Member member, driver;
        String sessionToken;
        int storeId, pointsEarned, pointsUsed;
        double total, gatewaySurcharge;
        JsonObject basket;
        String subscriptionType;
        ZonedDateTime created, slotStart, lastUpdated, processedEnd;
        Double lat, lng;
        String driverStatus, undeliveredType, undeliveredNotes;
        final List<JsonObject> notes = new ArrayList<>();
        final Map<Integer, Double> refunds = new HashMap<>();
        final Map<Integer, Integer> changedQuantities = new HashMap<>();
    }

    Member addMember(JsonObject seed) {
        Member m = new Member();
        m.id = nextId++;
        m.email = str(seed, "email");
        m.password = str(seed, "password");
        if (str(seed, "type") != null) m.type = str(seed, "type");
        m.fbToken = str(seed, "fbAccessToken");
        m.billing = billing(seed);
        if (str(m.billing, "email") == null) m.billing.addProperty("email", m.email);
        m.dob = str(seed, "dob");
        m.marketingOptIn = bool(seed, "marketing_opt_in");
        m.points = integer(seed, "loyaltyPoints", 0);
        m.referCode = "REF" + (100000 + m.id);
        m.driver = object(seed, "driver");
        for (JsonElement a : array(seed, "addresses")) addAddress(m, a.getAsJsonObject());
        for (JsonElement c : array(seed, "cards")) m.cards.add(c.getAsJsonObject().deepCopy());   // saved earlier: gateway, id, last4, month, year
        JsonObject sub = object(seed, "subscription");   // a subscription taken out earlier: cycle, storeId, lines (itemId, quantity)
        if (sub != null) {
            List<Line> lines = new ArrayList<>();
            for (JsonElement e : array(sub, "lines")) {
                JsonObject l = e.getAsJsonObject();
                lines.add(new Line(nextId++, integer(l, "itemId", 0), integer(l, "sizeId", 0), integer(l, "quantity", 1),
                        new HashMap<>(), null, optInt(l, "weekday"), false));
            }
            String created = ISO.format(ZonedDateTime.now().minusDays(7).withNano(0));
            m.subscription = obj("id", nextId++, "cycle", str(sub, "cycle"), "stripeId", "sub_" + newToken(14), "created", created,
                    "updated", created, "storeId", integer(sub, "storeId", 0), "linesKey", linesKey(lines), "orderId", 0);
            subscriptionLines.put(m, lines);
        }
        members.put(m.email.toLowerCase(Locale.ROOT), m);
        return m;
    }

    JsonObject addAddress(Member m, JsonObject a) {
        JsonObject address = obj("id", nextId++, "company_name", str(a, "company_name"),
                "firstname", str(a, "firstname") != null ? str(a, "firstname") : str(m.billing, "firstName"),
                "lastname", str(a, "lastname") != null ? str(a, "lastname") : str(m.billing, "lastName"),
                "address1", str(a, "address1"), "address2", str(a, "address2"), "city", str(a, "city"),
                "country", str(a, "country"), "postcode", str(a, "postcode"), "state", str(a, "state"),
                "driver_instructions", str(a, "driver_instructions"));
        m.addresses.add(address);
        return address;
    }

    static JsonObject billing(JsonObject src) {
        return obj("firstName", str(src, "firstName"), "lastName", str(src, "lastName"), "email", str(src, "email"),
                "telephone", str(src, "telephone"), "addressLine1", str(src, "addressLine1"),
                "addressLine2", str(src, "addressLine2"), "town", str(src, "town"), "country", str(src, "country"),
                "postcode", str(src, "postcode"));
    }

    Member member(String email) {
        return email == null ? null : members.get(email.trim().toLowerCase(Locale.ROOT));
    }

    Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            s = new Session();
            s.token = newToken(32);
            sessions.put(s.token, s);
        }
        return s;
    }

    String newToken(int hexChars) {
        StringBuilder b = new StringBuilder();
        while (b.length() < hexChars) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }

    String newCode() {
        return String.valueOf(100000 + random.nextInt(900000));
    }

    /** True when the nonce was handed out by getNonce and not used yet; it is used up here. */
    boolean useNonce(String nonce) {
        return nonce != null && nonces.remove(nonce);
    }

    JsonObject memberJson(Member m) {
        JsonObject d = m.driver == null ? new JsonObject() : m.driver;
        int done = 0;
        String lastCollection = null;
        for (Order o : orders) {
            if (o.member == m && o.businessOrderId != null) {
                done++;
                if (!"delivery".equals(o.method)) lastCollection = String.valueOf(o.storeId);
            }
        }
        return obj("id", String.valueOf(m.id), "type", m.type, "billingDetails", m.billing, "email", m.email,
                "mobileNotValidated", m.mobileState, "inviteNotValidated", m.inviteNotValidated,
                "last_collection_store_id", lastCollection,
                "endDriverShiftRestrictions", str(d, "endDriverShiftRestrictions"),
                "canRequestUnassignedOrders", bool(d, "canRequestUnassignedOrders"),
                "canRefundItems", bool(d, "canRefundItems"),
                "automaticEnRouteDetection", bool(d, "automaticEnRouteDetection"),
                "dob", m.dob, "last_postcode", m.lastPostcode, "deliveryAddressCount", m.addresses.size(),
                "marketing_opt_in", m.marketingOptIn, "loyalty_orders", String.valueOf(done),
                "phone_orders", "0", "refer_friend_code", m.referCode, "refer_friend_balance", money(m.referBalance));
    }

    // ------------------------------------------------------------------ stores, places, hours

    static JsonObject profile(JsonObject store) {
        return object(store, "profile");
    }

    ZoneId zone(JsonObject store) {
        try {
            return ZoneId.of(str(profile(store), "time_zone"));
        } catch (RuntimeException e) {
            return ZoneId.systemDefault();
        }
    }

    ZonedDateTime now(JsonObject store) {
        return ZonedDateTime.now(zone(store)).withNano(0);
    }

    /** Postcode to {lat, lng} from the data file's postcode list (spaces and case ignored). */
    JsonObject place(String postcode) {
        if (postcode == null) return null;
        String key = postcode.replace(" ", "").toUpperCase(Locale.ROOT);
        for (JsonElement e : array(data, "postcodes")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "postcode").replace(" ", "").toUpperCase(Locale.ROOT).equals(key)) return p;
        }
        // a full address (address search) is placed by the postcode district it names, e.g.
        // "3 Market Place, Inverurie AB51 3PY, UK" by a known AB51 postcode
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b([A-Z]{1,2}\\d[A-Z\\d]?) ?\\d[A-Z]{2}\\b")
                .matcher(postcode.toUpperCase(Locale.ROOT));
        if (postcode.contains(",") && m.find()) {
            for (JsonElement e : array(data, "postcodes")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "postcode").toUpperCase(Locale.ROOT).startsWith(m.group(1) + " ")) return p;
            }
        }
        return null;
    }

    boolean looksLikePostcode(String postcode) {
        String p = postcode == null ? "" : postcode.replace(" ", "");
        return p.length() >= integer(business, "minimumPostcodeLength", 5) && p.matches("[A-Za-z0-9]+") && p.matches(".*\\d.*");
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    double distance(JsonObject store, double lat, double lng) {
        JsonObject p = profile(store);
        return distance(num(p, "latitude", 0), num(p, "longitude", 0), lat, lng);
    }

    /** The nearest delivery zone (by radius) that reaches the given distance, or null. */
    JsonObject zoneFor(JsonObject store, double metres) {
        if (!bool(profile(store), "has_deliveries")) return null;
        JsonObject best = null;
        for (JsonElement e : array(object(store, "delivery"), "zones")) {
            JsonObject z = e.getAsJsonObject();
            if (metres <= num(z, "radiusMetres", 0) && (best == null || num(z, "radiusMetres", 0) < num(best, "radiusMetres", 0))) best = z;
        }
        return best;
    }

    List<JsonObject> storesByDistance(double lat, double lng) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : stores.values()) if (bool(profile(s), "active")) list.add(s);
        list.sort((a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        return list;
    }

    static String hoursKind(String method) {
        return "delivery".equals(method) ? "delivery" : "collection";
    }

    String closedMessage(JsonObject store, LocalDate date) {
        for (JsonElement e : array(store, "closedDates")) {
            if (date.toString().equals(str(e.getAsJsonObject(), "date"))) {
                String m = str(e.getAsJsonObject(), "message");
                return m == null ? "Closed" : m;
            }
        }
        return null;
    }

    private String daySpec(JsonObject store, String kind, DayOfWeek day) {
        JsonObject hours = object(object(store, "hours"), kind);
        if (hours == null) return null;
        String spec = str(hours, DAYS[day.getValue() - 1]);
        return spec != null ? spec : str(hours, "all");
    }

    /** Opening segments [start, end) of one day for "delivery", "collection" or "table". */
    List<ZonedDateTime[]> segments(JsonObject store, String kind, LocalDate date) {
        List<ZonedDateTime[]> list = new ArrayList<>();
        if (closedMessage(store, date) != null) return list;
        String spec = daySpec(store, kind, date.getDayOfWeek());
        if (spec == null || spec.trim().isEmpty()) return list;
        ZoneId zone = zone(store);
        for (String part : spec.split(",")) {
            String[] se = part.trim().split("-");
            if (se.length != 2) continue;
            ZonedDateTime start = at(date, se[0].trim(), zone), end = at(date, se[1].trim(), zone);
            if (!end.isAfter(start)) end = end.plusDays(1);
            list.add(new ZonedDateTime[]{start, end});
        }
        return list;
    }

    private static ZonedDateTime at(LocalDate date, String hm, ZoneId zone) {
        if ("24:00".equals(hm)) return date.plusDays(1).atStartOfDay(zone);
        return date.atTime(LocalTime.parse(hm)).atZone(zone);
    }

    boolean isOpen(JsonObject store, String kind, ZonedDateTime t) {
        for (int back = 1; back >= 0; back--) {
            for (ZonedDateTime[] seg : segments(store, kind, t.toLocalDate().minusDays(back))) {
                if (!t.isBefore(seg[0]) && t.isBefore(seg[1])) return true;
            }
        }
        return false;
    }

    /** The first moment from now on (within 8 days) when the store is open for the kind, or null. */
    ZonedDateTime nextOpen(JsonObject store, String kind, ZonedDateTime now) {
        if (isOpen(store, kind, now)) return now;
        for (int d = 0; d < 8; d++) {
            for (ZonedDateTime[] seg : segments(store, kind, now.toLocalDate().plusDays(d))) {
                if (seg[0].isAfter(now)) return seg[0];
            }
        }
        return null;
    }

    private JsonArray segmentsJson(List<ZonedDateTime[]> segs) {
        JsonArray a = new JsonArray();
        for (ZonedDateTime[] s : segs) a.add(obj("startTime", ISO.format(s[0]), "endTime", ISO.format(s[1])));
        return a;
    }

    /** The store profile as the app reads it: the data file's profile plus the computed times. */
    JsonObject storeProfile(JsonObject store) {
        JsonObject p = profile(store).deepCopy();
        ZonedDateTime now = now(store);
        JsonArray days = new JsonArray();
        for (int d = 0; d < 7; d++) {
            LocalDate date = now.toLocalDate().plusDays(d);
            days.add(obj("date", date.toString(), "holidayMessage", closedMessage(store, date),
                    "deliveryTimes", segmentsJson(segments(store, "delivery", date)),
                    "collectionTimes", segmentsJson(segments(store, "collection", date))));
        }
        // the app reads a week of dated tables for the next-working-days models, else today's table
        if (String.valueOf(str(business, "order_time_model")).startsWith("next_working_days")) p.add("storeDays", days);
        else p.add("storeTimes", days.get(0));
        // the restricted items' sale window as today's times (the app compares whole date-times)
        for (String k : new String[] {"saleStartTimeForRestrictedItems", "saleEndTimeForRestrictedItems"}) {
            if (str(p, k) != null) put(p, k, ISO.format(now.with(ZonedDateTime.parse(str(p, k)).withZoneSameInstant(zone(store)).toLocalTime())));
        }
        if (object(object(store, "hours"), "table") != null) {
            p.add("tableTimes", obj("date", now.toLocalDate().toString(), "times", segmentsJson(segments(store, "table", now.toLocalDate()))));
        }
        JsonObject week = new JsonObject();
        String kind = bool(p, "has_collections") ? "collection" : "delivery";
        for (DayOfWeek day : DayOfWeek.values()) {
            String spec = daySpec(store, kind, day);
            week.addProperty(day.getDisplayName(TextStyle.FULL, Locale.UK),
                    spec == null || spec.trim().isEmpty() ? "Closed" : spec.replace("-", " - ").replace(",", ", "));
        }
        p.add("openhours_json", obj("openHours", week));
        ZonedDateTime nd = nextOpen(store, "delivery", now), nc = nextOpen(store, "collection", now);
        put(p, "next_open_delivery_iso", nd == null ? null : ISO.format(nd));
        put(p, "next_open_collection_iso", nc == null ? null : ISO.format(nc));
        if (store.has("customPlaceTypes")) p.add("known_customplace_types", customPlacesByType(store));
        return p;
    }

    JsonObject customPlacesByType(JsonObject store) {
        JsonObject byType = new JsonObject();
        for (JsonElement e : array(store, "customPlaceTypes")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.addProperty("store_id", integer(profile(store), "id", 0));
            for (JsonElement place : array(t, "customplaces")) place.getAsJsonObject().remove("subs");
            byType.add(str(t, "id"), t);
        }
        return byType;
    }

    /** The per-store figures for a customer at (lat, lng): distance, zone, cost and next times. */
    JsonObject locationInfo(JsonObject store, double lat, double lng) {
        JsonObject p = profile(store);
        double metres = distance(store, lat, lng);
        JsonObject zone = zoneFor(store, metres);
        ZonedDateTime now = now(store);
        int build = integer(p, "collection_time_mins", 0);
        int travel = zone == null ? 0 : integer(zone, "minutes", 0);
        ZonedDateTime nd = nextOpen(store, "delivery", now), nc = nextOpen(store, "collection", now);
        String opens = null;
        if (nd != null && nd.isAfter(now)) {
            opens = "Opens " + (nd.toLocalDate().equals(now.toLocalDate()) ? "" : nd.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.UK) + " ") + HM.format(nd);
        }
        return obj("store_id", integer(p, "id", 0), "can_deliver", zone != null,
                "delivery_cost", zone == null ? 0 : num(zone, "cost", 0), "distance_metres", Math.round(metres),
                "minimum_delivery_spend", zone == null ? 0 : num(zone, "minSpend", 0),
                "delivery_time_minutes", travel, "build_time_minutes", build,
                "advanced_order_delay_time_mins", integer(object(store, "delivery"), "advancedOrderDelayMins", 0),
                "earliest_slot_delivery_time", nd == null || zone == null ? null : ISO.format(nd.plusMinutes(build + travel)),
                "earliest_slot_collection_time", nc == null ? null : ISO.format(nc.plusMinutes(build)),
                "next_open_delivery", opens);
    }

    /** Time slots of one day: start, end and whether orders already fill it. */
    List<Object[]> slots(JsonObject store, String method, LocalDate date, Session s) {
        List<Object[]> list = new ArrayList<>();
        String kind = hoursKind(method);
        int interval = Math.max(5, integer(business, "orderRequestTimeMinutesInterval", 15));
        int window = Math.max(interval, integer(business, "orderRequestTimeMinutesWindow", interval));
        int lead = integer(profile(store), "collection_time_mins", 0);
        if ("delivery".equals(kind) && s != null && s.lat != null) {
            JsonObject zone = zoneFor(store, distance(store, s.lat, s.lng));
            if (zone != null) lead += integer(zone, "minutes", 0);
        }
        ZonedDateTime earliest = now(store).plusMinutes(lead);
        int capacity = integer(store, "slotCapacity", 0);
        for (ZonedDateTime[] seg : segments(store, kind, date)) {
            ZonedDateTime t = seg[0];
            while (!t.plusMinutes(window).isAfter(seg[1])) {
                if (!t.isBefore(earliest)) {
                    int taken = 0;
                    for (Order o : orders) if (o.storeId == integer(profile(store), "id", 0) && o.businessOrderId != null && t.equals(o.slotStart)) taken++;
                    list.add(new Object[]{t, t.plusMinutes(window), capacity > 0 && taken >= capacity});
                }
                t = t.plusMinutes(interval);
            }
        }
        return list;
    }

    // ------------------------------------------------------------------ menu

    static JsonObject clean(JsonObject o) {
        JsonObject c = o.deepCopy();
        for (String k : OWN_KEYS) c.remove(k);
        return c;
    }

    JsonObject itemJson(JsonObject item) {
        JsonObject c = clean(item);
        if (item.has("stock") && integer(item, "stock", 0) <= 0) c.addProperty("sold_out", 1);
        put(c, "compatibleMethods", appMethods(str(item, "compatibleMethods")));
        return c;
    }

    /**
     * The data's list of order methods an item suits ("delivery,collection,table") in the app's
     * words: "all" when it suits both delivery and collection, else "delivery" or "collection".
     */
    static String appMethods(String methods) {
        if (methods == null) return null;
        List<String> list = Arrays.asList(methods.split("\\s*,\\s*"));
        boolean delivery = list.contains("delivery"), collection = list.contains("collection");
        return delivery && collection ? "all" : delivery ? "delivery" : "collection";
    }

    JsonArray imagePaths(String kind) {
        JsonArray a = array(object(object(data, "menu"), "imagePaths"), kind);
        return a.deepCopy();
    }

    static JsonObject find(JsonArray list, int id) {
        for (JsonElement e : list) if (integer(e.getAsJsonObject(), "id", -1) == id) return e.getAsJsonObject();
        return null;
    }

    /** Unit price of an item with a size and option choices, or a message when the choice is invalid. */
    Object unitPrice(JsonObject item, int sizeId, Map<Integer, int[]> options) {
        double price = num(item, "price", 0);
        if (sizeId > 0) {
            JsonObject size = find(array(item, "sizes"), sizeId);
            if (size == null) return "INVALID_SIZE";
            price = num(size, "price", price);
        }
        for (JsonElement e : array(item, "options")) {
            JsonObject opt = e.getAsJsonObject();
            int[] chosen = options.get(integer(opt, "id", 0));
            int count = chosen == null ? 0 : chosen.length;
            if (count < integer(opt, "minSelected", 0)) return "OPTION_REQUIRED";
            int free = integer(opt, "extraCostInstancesThreshold", 0);
            for (int i = 0; i < count; i++) {
                JsonObject value = find(array(opt, "values"), chosen[i]);
                if (value == null) return "INVALID_OPTION";
                double extra = num(value, "extraCost", 0);
                for (JsonElement sc : array(value, "extraSizeCosts")) {
                    if (integer(sc.getAsJsonObject(), "sizeId", 0) == sizeId) extra = num(sc.getAsJsonObject(), "extraCost", extra);
                }
                if (i >= free) price += extra;
            }
        }
        for (int optionId : options.keySet()) if (find(array(item, "options"), optionId) == null) return "INVALID_OPTION";
        return price;
    }

    int stockLeft(Basket b, JsonObject item, Line except) {
        if (!item.has("stock")) return Integer.MAX_VALUE;
        int left = integer(item, "stock", 0);
        for (Line l : b.lines) if (l.itemId == integer(item, "id", 0) && l != except) left -= l.quantity;
        return left;
    }

    boolean onSaleNow(JsonObject store, JsonObject item) {
        JsonObject p = profile(store);
        String from = str(p, "saleStartTimeForRestrictedItems"), to = str(p, "saleEndTimeForRestrictedItems");
        if (!bool(item, "timeSaleRestriction") || from == null || to == null) return true;
        LocalTime t = now(store).toLocalTime();
        LocalTime a = ZonedDateTime.parse(from).withZoneSameInstant(zone(store)).toLocalTime();
        LocalTime b = ZonedDateTime.parse(to).withZoneSameInstant(zone(store)).toLocalTime();
        return a.isBefore(b) ? !t.isBefore(a) && t.isBefore(b) : !t.isBefore(a) || t.isBefore(b);
    }

    // ------------------------------------------------------------------ basket

    JsonObject coupon(String code) {
        if (code == null) return null;
        for (JsonElement e : array(data, "coupons")) {
            if (code.trim().equalsIgnoreCase(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Why a coupon does not apply to the basket now (the app's codes), or null when it does. */
    String couponProblem(JsonObject c, Session s, double subtotal) {
        Basket b = s.basket;
        LocalDate today = LocalDate.now();
        if (str(c, "expires") != null && today.isAfter(LocalDate.parse(str(c, "expires")))) return "CODE_EXPIRED";
        if (bool(c, "collectionOnly") && "delivery".equals(b.method)) return "FOR_COLLECTION_ONLY";
        JsonArray days = array(c, "days");
        if (days.size() > 0 && !days.contains(new JsonPrimitive(DAYS[today.getDayOfWeek().getValue() - 1]))) return "INVALID_DAY";
        JsonArray storeIds = array(c, "storeIds");
        if (storeIds.size() > 0 && !storeIds.contains(new JsonPrimitive(b.storeId))) return "NOT_SELECTED_STORE_COMPATIBLE";
        JsonArray itemIds = array(c, "itemIds");
        if (itemIds.size() > 0) {
            boolean match = false;
            for (Line l : b.lines) match |= itemIds.contains(new JsonPrimitive(l.itemId));
            if (!match) return "NO_ITEM_CORRESPONDENCE";
        }
        if (subtotal < num(c, "minSpend", 0)) return "MIN_SPEND_NOT_MET";
        return null;
    }

    double couponCut(JsonObject c, Session s, double subtotal) {
        if (c == null || couponProblem(c, s, subtotal) != null) return 0;
        double base = subtotal;
        JsonArray itemIds = array(c, "itemIds");
        if (itemIds.size() > 0) {
            base = 0;
            for (Line l : s.basket.lines) if (itemIds.contains(new JsonPrimitive(l.itemId))) base += linePrice(s.basket, l);
        }
        double cut = "percent".equals(str(c, "type")) ? base * num(c, "value", 0) / 100.0 : Math.min(base, num(c, "value", 0));
        return money(cut);
    }

    double linePrice(Basket b, Line l) {
        JsonObject item = items.get(l.itemId);
        Object unit = item == null ? "GONE" : unitPrice(item, l.sizeId, l.options);
        return l.reward || !(unit instanceof Double) ? 0 : money((Double) unit * l.quantity);
    }

    int rewardPoints(Line l) {
        JsonObject item = items.get(l.itemId);
        Object unit = item == null ? null : unitPrice(item, l.sizeId, l.options);
        double ratio = num(object(data, "loyalty"), "pointsToCurrencyRatio", 0.01);
        return l.reward && unit instanceof Double ? (int) Math.ceil((Double) unit / ratio) * l.quantity : 0;
    }

    JsonObject lineJson(Line l) {
        JsonObject item = items.get(l.itemId);
        Object unit = unitPrice(item, l.sizeId, l.options);
        double u = unit instanceof Double ? money((Double) unit) : 0;
        JsonObject size = l.sizeId > 0 ? find(array(item, "sizes"), l.sizeId) : null;
        List<String> description = new ArrayList<>();
        JsonObject values = new JsonObject();
        for (Map.Entry<Integer, int[]> e : l.options.entrySet()) {
            JsonObject opt = find(array(item, "options"), e.getKey());
            JsonArray ids = new JsonArray();
            for (int v : e.getValue()) {
                ids.add(v);
                JsonObject value = opt == null ? null : find(array(opt, "values"), v);
                if (value != null) description.add(str(value, "name"));
            }
            values.add(String.valueOf(e.getKey()), ids);
        }
        JsonObject j = obj("id", l.id, "quantity", l.quantity, "sizeId", l.sizeId,
                "pricePaid", l.reward ? 0 : money(u * l.quantity), "unitPrice", u,
                "allowSubstitution", bool(item, "allowSubstitution"), "compatibleMethods", appMethods(str(item, "compatibleMethods")),
                "customerInstructions", l.instructions, "itemId", l.itemId, "shortDescription", str(item, "name"),
                "size", size == null ? "" : str(size, "name"), "arrayDescription", description,
                "reward", l.reward ? rewardPoints(l) : null, "timeSaleRestriction", bool(item, "timeSaleRestriction"),
                "weekday", l.weekday, "epos_code", str(item, "epos_code"));
        if (values.size() > 0) j.add("optionValues", values); // the app's reader fails on an empty object
        return j;
    }

    /** The whole basket as the app reads it (JBasket), with every figure worked out now. */
    JsonObject basketJson(Session s) {
        Basket b = s.basket;
        JsonObject store = stores.get(b.storeId);
        JsonObject p = store == null ? new JsonObject() : profile(store);
        JsonObject loyalty = object(data, "loyalty");
        Member m = s.member;
        JsonArray lines = new JsonArray();
        JsonArray conflicts = new JsonArray();
        double subtotal = 0;
        int rewards = 0;
        for (Line l : b.lines) {
            JsonObject item = items.get(l.itemId);
            lines.add(lineJson(l));
            subtotal += linePrice(b, l);
            rewards += rewardPoints(l);
            // Lines for another order method or off sale now are the app's own checks before checkout
            // (BasketFragment.onCheckout); the server names lines it has too few of left.
            int left = stockLeft(b, item, l);
            if (left < l.quantity) conflicts.add(obj("lineIds", Collections.singletonList(l.id), "message", "Only " + Math.max(0, left) + " " + str(item, "name") + " left."));
        }
        subtotal = money(subtotal);

        // Multibuy offers ("quantity" of their items for "price"): each full set is taken off as a
        // discount; a set left short is a missed discount shown under its lines.
        JsonArray discounts = new JsonArray(), missed = new JsonArray();
        double multibuyCut = 0;
        for (JsonElement e : array(object(data, "menu"), "multibuyDiscounts")) {
            JsonObject d = e.getAsJsonObject();
            int size = integer(d, "quantity", 0);
            if (size <= 0) continue;
            List<Integer> lineIds = new ArrayList<>();
            List<Double> units = new ArrayList<>();
            for (Line l : b.lines) {
                if (l.reward || !array(d, "itemIds").contains(new JsonPrimitive(l.itemId))) continue;
                lineIds.add(l.id);
                for (int i = 0; i < l.quantity; i++) units.add(linePrice(b, l) / l.quantity);
            }
            units.sort(Collections.reverseOrder());
            double cut = 0;
            for (int i = 0; i + size <= units.size(); i += size) {
                double set = 0;
                for (int k = i; k < i + size; k++) set += units.get(k);
                cut += Math.max(0, set - num(d, "price", 0));
            }
            if (cut > 0) discounts.add(obj("discount_id", integer(d, "discountId", 0), "discount_name", str(d, "name"),
                    "discount_type", "multibuy", "discount_amount", money(cut)));
            if (!units.isEmpty() && units.size() % size != 0) missed.add(obj("id", integer(d, "discountId", 0), "name", str(d, "name"), "lineIds", lineIds));
            multibuyCut += cut;
        }
        double goods = money(subtotal - multibuyCut);

        JsonObject c = coupon(b.coupon);
        double couponCut = couponCut(c, s, goods);
        double ratio = num(loyalty, "pointsToCurrencyRatio", 0.01);
        int balance = m == null ? 0 : m.points;
        // "orders" loyalty: the balance counts orders; 5 or 10 of them are redeemed for the business's
        // loyalty_orders_5 / loyalty_orders_10 off the order; "points": each point is worth the ratio
        boolean orders = "orders".equals(str(business, "loyalty_system"));
        int maxSpend = orders ? (balance >= 10 ? 10 : balance >= 5 ? 5 : 0)
                : Math.max(0, Math.min(balance - rewards, (int) Math.floor((goods - couponCut) / ratio + 1e-9)));
        if (b.points > maxSpend) b.points = maxSpend;
        double pointsCut = orders ? money(Math.min(goods - couponCut, b.points == 0 ? 0 : num(business, "loyalty_orders_" + b.points, 0)))
                : money(b.points * ratio);

        boolean delivery = "delivery".equals(b.method);
        JsonObject zone = null;
        double metres = 0;
        if (delivery && store != null && s.lat != null) {
            metres = distance(store, s.lat, s.lng);
            zone = zoneFor(store, metres);
        }
        double deliveryCost = zone == null ? 0 : num(zone, "cost", 0);
        if (!delivery) b.tip = 0;

        JsonArray surchargeLines = new JsonArray();
        double surcharge = 0;
        for (JsonElement e : array(store, "surcharges")) {
            JsonObject sc = e.getAsJsonObject();
            JsonArray methods = array(sc, "methods");
            if (methods.size() > 0 && !methods.contains(new JsonPrimitive(b.method)) || b.lines.isEmpty()) continue;
            double cost = money(sc.has("percent") ? subtotal * num(sc, "percent", 0) / 100.0 : num(sc, "cost", 0));
            boolean removed = b.removedSurcharges.contains(integer(sc, "type_id", 0));
            if (!removed) surcharge += cost;
            surchargeLines.add(obj("can_remove", bool(sc, "can_remove"), "removed", removed, "name", str(sc, "name"),
                    "cost", cost, "type_id", integer(sc, "type_id", 0)));
        }
        double total = money(Math.max(0, goods - couponCut - pointsCut) + deliveryCost + surcharge + b.tip);
        int earned = 0;
        if (m != null && "points".equals(str(business, "loyalty_system"))
                && subtotal >= num(business, "loyalty_order_minimum_earn_basket_value", 0)) {
            earned = (int) Math.floor((goods - couponCut - pointsCut) * num(loyalty, "currencyToPointsRatio", 1));
        } else if (m != null && orders && b.points == 0 && subtotal >= num(business, "loyalty_order_minimum_earn_basket_value", 0)) {
            earned = 1;
        }

        JsonObject j = obj("store_id", b.storeId, "menuGroupId", integer(p, "menu_group_id", 0), "lines", lines,
                "cost_subtotal", subtotal, "cost_total", total, "members_discount", 0,
                "checkoutConflicts", conflicts, "missedDiscounts", missed, "discounts", discounts,
                "basket_item_removed", b.itemRemoved,
                "billingDetails", b.billing, "deliveryDetails", b.delivery,
                "surcharges", obj("cost", money(surcharge), "lines", surchargeLines),
                "paymentGatewaySurcharges", array(store, "paymentGatewaySurcharges").deepCopy());
        b.itemRemoved = false;
        if (c != null) j.add("coupon", obj("name", str(c, "name"), "code", str(c, "code"), "deductCost", couponCut));
        j.add("loyaltyPoints", obj("loyaltySystem", str(business, "loyalty_system"),
                "minimumBasketValue", num(business, "loyalty_minimum_basket_value", 0),
                "loyaltyPointsName", str(business, "loyaltyPointsName"), "loyaltyPoints", b.points,
                "pointsToBeEarned", earned, "currencyToPointsRatio", num(loyalty, "currencyToPointsRatio", 1),
                "pointsToCurrencyRatio", ratio, "loyaltyReferRewardAccumulated", m == null ? 0 : money(m.referBalance),
                "minimumPointsSpend", orders ? 5 : integer(loyalty, "minimumPointsSpend", 0), "maximumPointsSpend", maxSpend,
                "accumulatedPoints", balance, "deductCost", pointsCut));
        j.add("delivery", obj("delivery_available", zone != null ? 1 : 0, "delivery_time", zone == null ? 0 : integer(zone, "minutes", 0),
                    "build_time", integer(p, "collection_time_mins", 0), "deliveryDistanceMetres", (int) Math.round(metres),
                    // room and custom place orders are table orders to the app (asked for as method "table")
                    "order_method", "room_ordering".equals(b.method) || "customplace".equals(b.method) ? "table" : b.method, "delivery_name", zone == null ? null : str(zone, "name"),
                    "delivery_min_spend", zone == null ? 0 : num(zone, "minSpend", 0), "delivery_cost", deliveryCost,
                    "driverTip", b.tip));
        if (store != null) {
            if (integer(p, "order_overload_pause", 0) == 1 || bool(p, "orderPause")) {
                put(j, "store_pause_message", str(p, "order_overload_message") != null ? str(p, "order_overload_message") : "The store is not taking orders right now.");
            }
        }
        JsonArray recommended = new JsonArray();
        for (JsonElement e : array(object(data, "menu"), "recommendedItemIds")) {
            boolean inBasket = false;
            for (Line l : b.lines) inBasket |= l.itemId == e.getAsInt();
            JsonObject item = items.get(e.getAsInt());
            if (!inBasket && item != null && !b.lines.isEmpty()) recommended.add(itemJson(item));
        }
        j.add("recommendations", obj("imagePaths", imagePaths("item"), "markerImagePaths", imagePaths("marker"), "items", recommended));
        JsonObject sub = m == null ? null : m.subscription;
        j.addProperty("hasSubscription", sub != null);
        put(j, "subscriptionType", b.subscriptionType != null ? b.subscriptionType : sub == null ? null : str(sub, "cycle"));
        j.addProperty("unsavedSubscriptionUpdate", sub != null && !linesKey(b.lines).equals(str(sub, "linesKey")));
        return j;
    }

    static String linesKey(List<Line> lines) {
        StringBuilder k = new StringBuilder();
        for (Line l : lines) {
            k.append(l.itemId).append('/').append(l.sizeId).append('/').append(l.quantity).append('/').append(l.weekday).append('/');
            for (Map.Entry<Integer, int[]> e : l.options.entrySet()) k.append(e.getKey()).append(Arrays.toString(e.getValue()));
            k.append(';');
        }
        return k.toString();
    }

    static List<Line> copyLines(List<Line> lines) {
        List<Line> copy = new ArrayList<>();
        for (Line l : lines) copy.add(new Line(l.id, l.itemId, l.sizeId, l.quantity, l.options, l.instructions, l.weekday, l.reward));
        return copy;
    }

    // ------------------------------------------------------------------ orders

    Order order(Integer orderId, Integer businessOrderId) {
        for (Order o : orders) {
            if (orderId != null && orderId > 0 && o.id == orderId) return o;
            if (businessOrderId != null && businessOrderId > 0 && businessOrderId.equals(o.businessOrderId)) return o;
        }
        return null;
    }

    /** Marks an order paid/accepted and books everything that follows from it. */
    void complete(Order o, Session s) {
        o.businessOrderId = nextBusinessOrderId++;
        o.status = "accepted";
        o.checkOutStatus = "accepted";
        o.lastUpdated = ZonedDateTime.now().withNano(0);
        if ("delivery".equals(o.method)) o.driverStatus = "pending";
        orderedDevices.add(o.deviceId);
        for (JsonElement e : array(o.basket, "lines")) {
            JsonObject item = items.get(integer(e.getAsJsonObject(), "itemId", 0));
            if (item != null && item.has("stock")) item.addProperty("stock", integer(item, "stock", 0) - integer(e.getAsJsonObject(), "quantity", 0));
        }
        JsonObject c = object(o.basket, "coupon");
        if (c != null) couponUses.merge(str(c, "code").toUpperCase(Locale.ROOT) + "|" + o.deviceId, 1, Integer::sum);
        Member m = o.member;
        if (m != null) {
            int rewards = 0;
            for (JsonElement e : array(o.basket, "lines")) rewards += integer(e.getAsJsonObject(), "reward", 0);
            m.points += o.pointsEarned - o.pointsUsed - rewards;
            if (m.referredBy != null && !m.inviteNotValidated && countOrders(m) == 1
                    && num(o.basket, "cost_subtotal", 0) >= num(business, "referFriendSpendThreshold", 0)) {
                Member referrer = null;
                for (Member x : members.values()) if (x.referCode.equals(m.referredBy)) referrer = x;
                if (referrer != null) referrer.referBalance += num(business, "referFriendSpendReward", 0);
            }
            if (o.subscriptionType != null && s != null) {
                m.subscription = obj("id", nextId++, "cycle", o.subscriptionType, "stripeId", "sub_" + newToken(14),
                        "created", ISO.format(o.created), "updated", ISO.format(o.created), "storeId", o.storeId,
                        "linesKey", linesKey(s.basket.lines), "orderId", o.id);
                subscriptionLines.put(m, copyLines(s.basket.lines));
            }
        }
        if (s != null) {
            Basket b = s.basket;
            if (o.subscriptionType == null) b.lines.clear();
            b.coupon = null;
            b.points = 0;
            b.tip = 0;
            b.removedSurcharges.clear();
        }
    }

    int countOrders(Member m) {
        int n = 0;
        for (Order o : orders) if (o.member == m && o.businessOrderId != null) n++;
        return n;
    }

    JsonObject pastOrder(Order o) {
        JsonObject store = stores.get(o.storeId);
        JsonObject p = store == null ? new JsonObject() : profile(store);
        JsonObject b = o.basket;
        JsonObject d = object(b, "delivery");
        JsonArray lines = new JsonArray();
        for (JsonElement e : array(b, "lines")) {
            JsonObject l = e.getAsJsonObject();
            int id = integer(l, "id", 0);
            int qty = o.changedQuantities.containsKey(id) ? o.changedQuantities.get(id) : integer(l, "quantity", 0);
            String size = str(l, "size");
            // a past order line's description list starts with the line itself, its options follow
            JsonArray described = new JsonArray();
            described.add(str(l, "shortDescription") + (blank(size) ? "" : " (" + size + ")"));
            described.addAll(array(l, "arrayDescription"));
            lines.add(obj("arrayDescription", described, "pickerState", o.refunds.containsKey(id) ? "refunded" : null,
                    "description", str(l, "shortDescription") + (size == null ? "" : " (" + size + ")"),
                    "quantity", qty, "unitPrice", num(l, "unitPrice", 0), "pricePaid", num(l, "pricePaid", 0),
                    "sizeId", integer(l, "sizeId", 0), "size", size, "lineId", id,
                    "refundAmount", o.refunds.containsKey(id) ? o.refunds.get(id) : 0,
                    "shortDescription", str(l, "shortDescription"), "reward_points", integer(l, "reward", 0)));
        }
        JsonObject addr = object(b, "deliveryDetails");
        JsonObject bill = object(b, "billingDetails");
        JsonArray surcharges = new JsonArray();
        for (JsonElement e : array(object(b, "surcharges"), "lines")) {
            if (!bool(e.getAsJsonObject(), "removed")) surcharges.add(obj("name", str(e.getAsJsonObject(), "name"), "cost", num(e.getAsJsonObject(), "cost", 0)));
        }
        if (o.gatewaySurcharge > 0) surcharges.add(obj("name", "Payment fee", "cost", o.gatewaySurcharge));
        JsonArray discounts = new JsonArray();
        JsonObject c = object(b, "coupon");
        if (c != null) discounts.add(obj("name", str(c, "name"), "value", num(c, "deductCost", 0)));
        boolean delivery = "delivery".equals(o.method);
        JsonObject lp = object(b, "loyaltyPoints");
        return obj("orderId", o.id, "orderTime", ISO.format(o.created), "orderMessage", o.message,
                "businessOrderId", o.businessOrderId == null ? 0 : o.businessOrderId, "totalCost", o.total,
                "currencyCharSymbol", str(p, "currencyCharSymbol"), "currencyCode", str(p, "currencyCode"),
                "status", o.status, "rejectionReason", o.rejectionReason, "storeName", str(p, "name"),
                "businessId", integer(business, "businessId", 0), "menuGroupId", integer(b, "menuGroupId", 0),
                "delivery", obj("isCollection", "collection".equals(o.method), "requestedDate", o.requestedDate,
                        "requestedTime", o.requestedTime, "name", str(d, "delivery_name"),
                        "cost", delivery ? num(d, "delivery_cost", 0) : 0, "driverTip", num(d, "driverTip", 0),
                        "deliveryAddress", !delivery || addr == null ? null : obj("firstname", str(bill, "firstName"),
                                "lastname", str(bill, "lastName"), "postcode", str(addr, "postcode"),
                                "address1", str(addr, "addressLine1"), "address2", str(addr, "addressLine2"), "city", str(addr, "town")),
                        "isTableOrderToRoom", "room_ordering".equals(o.method), "roomName", o.roomName,
                        "isTableOrderToCustomplace", "customplace".equals(o.method), "customName", o.customName,
                        "tableName", o.tableName),
                "loyaltyPoints", obj("pointsEarned", o.pointsEarned, "pointsRedeemed", o.pointsUsed, "deductCost", num(lp, "deductCost", 0)),
                "surcharges", surcharges, "paymentGateway", o.gateway, "checkOutStatus", o.checkOutStatus,
                "storePostcode", str(p, "postcode"), "storeContactNumber", str(p, "contact_no"),
                "discounts", discounts, "lines", lines);
    }

    JsonObject driverOrder(Order o) {
        JsonObject store = stores.get(o.storeId);
        JsonObject p = profile(store);
        JsonObject b = o.basket, bill = object(b, "billingDetails"), addr = object(b, "deliveryDetails");
        JsonObject d = object(b, "delivery");
        JsonArray lines = new JsonArray();
        for (JsonElement e : array(b, "lines")) {
            JsonObject l = e.getAsJsonObject();
            int id = integer(l, "id", 0);
            JsonObject item = items.get(integer(l, "itemId", 0));
            int age = item == null ? 0 : integer(item, "age_restriction_years_old", 0);
            lines.add(obj("id", id, "name", str(l, "shortDescription"),
                    "quantity", o.changedQuantities.containsKey(id) ? o.changedQuantities.get(id) : integer(l, "quantity", 0),
                    "pickerState", o.refunds.containsKey(id) ? "refunded" : null, "pricePaid", num(l, "pricePaid", 0),
                    "refundAmount", o.refunds.containsKey(id) ? o.refunds.get(id) : 0, "ageRequirement", age > 0 ? age : null));
        }
        ZonedDateTime eta = o.slotStart != null ? o.slotStart
                : o.created.plusMinutes(integer(p, "collection_time_mins", 0) + integer(d, "delivery_time", 0));
        return obj("id", o.id, "status", o.driverStatus, "businessOrderId", o.businessOrderId, "storeId", o.storeId,
                "storeName", str(p, "name"), "storeContactNumber", str(p, "contact_no"),
                "firstname", str(bill, "firstName"), "lastname", str(bill, "lastName"),
                "contactNumber", str(bill, "telephone"), "email", str(bill, "email"), "message", o.message,
                "requestedDeliveryTime", ISO.format(eta),
                "totalCost", o.total, "cashToReturn", 0, "paymentType", o.gateway,
                "zoneId", null, "lastUpdatedTime", ISO.format(o.lastUpdated), "zoneName", str(d, "delivery_name"),
                "addressLine1", str(addr, "addressLine1"), "addressLine2", str(addr, "addressLine2"),
                "city", str(addr, "town"), "postcode", str(addr, "postcode"),
                "latitude", o.lat == null ? 0 : o.lat, "longitude", o.lng == null ? 0 : o.lng,
                "items", lines, "driverNotes", o.notes, "undeliveredType", o.undeliveredType,
                "undeliveredNotes", o.undeliveredNotes,
                "processedEndTime", o.processedEnd == null ? null : ISO.format(o.processedEnd),
                "estimatedDeliveryTime", ISO.format(eta));
    }

    Collection<Integer> driverStores(Member driver) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : array(driver.driver, "storeIds")) ids.add(e.getAsInt());
        return ids.isEmpty() ? stores.keySet() : ids;
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value != null) o.add(key, json(value));
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key, double fallback) {
        String s = str(o, key);
        try {
            return s == null || s.trim().isEmpty() ? fallback : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return "true".equals(s) ? 1 : fallback;
        }
    }

    static int integer(JsonObject o, String key, int fallback) {
        return (int) Math.round(num(o, key, fallback));
    }

    static Integer optInt(JsonObject o, String key) {
        return str(o, key) == null ? null : integer(o, key, 0);
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return s != null && ("true".equalsIgnoreCase(s) || (!"0".equals(s) && s.matches("-?[0-9.]+") && Double.parseDouble(s) != 0));
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static double money(double v) {
        return Math.round(v * 100.0) / 100.0;
    }
}
