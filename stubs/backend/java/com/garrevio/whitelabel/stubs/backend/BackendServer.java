/*
 * Stand-in for the shop's backend (the JSON API the app calls through logic.Api); not the real
 * server. A small HTTP server (JDK com.sun.net.httpserver + Gson) on 127.0.0.1 that answers
 * mobile_api/getVersionURL.json, getNonce.json and every <endpoint>.json the app builds from the
 * API URL it is handed (see Routes), and draws the images the app loads (item pictures, logos,
 * QR codes) as plain PNGs. The shop comes from a data file (stubs/backend/data/shop.json); all
 * state lives in memory for the life of the server.
 *
 * Use: BackendServer server = BackendServer.start(0); then point the app's server URL setting at
 * server.baseUrl() (http://127.0.0.1:PORT/); server.stop() at the end.
 */
package com.garrevio.whitelabel.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    private final ShopState state;
    private final Routes routes;
    private final HttpServer http;
    private final ExecutorService workers;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> requests = Collections.synchronizedList(new ArrayList<>());

    private BackendServer(int port, JsonObject data) throws IOException {
        state = new ShopState(data);
        routes = new Routes(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(workers);
        http.createContext("/", this::handle);
        http.start();
        state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts on the port (0 = a free one) with the given shop data. */
    public static BackendServer start(int port, JsonObject data) throws IOException {
        return new BackendServer(port, data.deepCopy());
    }

    /** Starts on the port (0 = a free one) with the shop data read from a JSON file. */
    public static BackendServer start(int port, Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        return new BackendServer(port, JsonParser.parseString(text).getAsJsonObject());
    }

    /** Starts on the port with the default data file (see {@link #defaultDataFile()}). */
    public static BackendServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    /** -Dbackend.data=FILE, else stubs/backend/data/shop.json in the working directory or a parent. */
    public static Path defaultDataFile() {
        String set = System.getProperty("backend.data");
        if (set != null) return Paths.get(set);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/backend/data/shop.json");
            if (Files.isRegularFile(f)) return f;
        }
        return dir.resolve("stubs/backend/data/shop.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ : the value for the app's server URL setting. */
    public String baseUrl() {
        return state.baseUrl;
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** Card payments are declined unless a test's own call says otherwise (or the data file's cardPaymentsAccepted). */
    public void setCardPaymentsAccepted(boolean accepted) {
        synchronized (state) {
            state.cardPaymentsAccepted = accepted;
        }
    }

    /** The shop's sessions expire: each call with an old token then gets a new session and its token. */
    public void expireSessions() {
        synchronized (state) {
            state.sessions.clear();
        }
    }

    /** The e-mails and text messages the shop "sent" (password reset and mobile verification codes). */
    public List<String> outbox() {
        synchronized (state) {
            return new ArrayList<>(state.outbox);
        }
    }

    /** The endpoint names called so far, in order. */
    public List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The request the app sent in its last call of the endpoint (JSON body or form fields), or null. */
    public JsonObject lastRequest(String endpoint) {
        synchronized (calls) {
            for (int i = calls.size() - 1; i >= 0; i--) {
                if (calls.get(i).equals(endpoint)) return requests.get(i).deepCopy();
            }
        }
        return null;
    }

    /** The shop changes its own data while the app runs (a store closes, a zone changes): made on the live data. */
    public void changeShop(java.util.function.Consumer<JsonObject> change) {
        synchronized (state) {
            change.accept(state.data);
        }
    }

    /** What the shop kept of the app's reports (coming-soon sign-ups, shares, pop-up displays), oldest first. */
    public List<JsonObject> records() {
        synchronized (state) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject r : state.records) copy.add(r.deepCopy());
            return copy;
        }
    }

    /**
     * The orders the shop holds, oldest first, as the shop's staff see them: id, businessOrderId (set
     * once paid), gateway, method, status, checkOutStatus, total, requestedTime, tableName, roomName,
     * customName, pointsUsed, message, and the billing and delivery details of the basket.
     */
    public List<JsonObject> orders() {
        synchronized (state) {
            List<JsonObject> list = new ArrayList<>();
            for (ShopState.Order o : state.orders) {
                list.add(ShopState.obj("id", o.id, "businessOrderId", o.businessOrderId, "gateway", o.gateway, "method", o.method,
                        "status", o.status, "checkOutStatus", o.checkOutStatus, "total", o.total, "requestedTime", o.requestedTime,
                        "tableName", o.tableName, "roomName", o.roomName, "customName", o.customName, "pointsUsed", o.pointsUsed,
                        "message", o.message, "billing", ShopState.object(o.basket, "billingDetails"),
                        "delivery", ShopState.object(o.basket, "deliveryDetails")).deepCopy());
            }
            return list;
        }
    }

    /** A member's account as the shop keeps it (email, billing, marketing_opt_in, points, addresses), or null. */
    public JsonObject member(String email) {
        synchronized (state) {
            ShopState.Member m = state.member(email);
            return m == null ? null : ShopState.obj("email", m.email, "billing", m.billing,
                    "marketing_opt_in", m.marketingOptIn, "points", m.points, "addresses", ShopState.json(m.addresses)).deepCopy();
        }
    }

    /** The secret token of an order, as the shop puts it in its links and pushes about the order (review, update). */
    public String orderToken(int orderId) {
        synchronized (state) {
            ShopState.Order o = state.order(orderId, null);
            return o == null ? null : o.token;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (name.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|webp)")) {
                body = image(path);
                type = "image/png";
            } else {
                if (name.endsWith(".json")) name = name.substring(0, name.length() - 5);
                JsonObject request = request(ex);
                JsonObject response;
                synchronized (calls) {
                    calls.add(name);
                    requests.add(request.deepCopy());
                }
                synchronized (state) {
                    response = routes.call(name, request);
                }
                if (response == null) {
                    code = 404;
                    response = ShopState.obj("result", Routes.fail("Unknown endpoint " + name));
                }
                body = response.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            code = 500;
            body = ShopState.obj("result", Routes.fail("Server error: " + e)).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    /** The JSON body, or form fields and query parameters as strings. */
    private static JsonObject request(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        JsonObject q = new JsonObject();
        if (text.startsWith("{")) {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) q = parsed.getAsJsonObject();
        } else {
            fields(q, text);
        }
        fields(q, ex.getRequestURI().getRawQuery());
        return q;
    }

    private static void fields(JsonObject q, String encoded) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
            if (!q.has(key)) q.addProperty(key, URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** A plain picture for any image path: a code-like grid for qr/ paths, else a tile coloured by the name. */
    static byte[] image(String path) throws IOException {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("SHA-256").digest(path.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        boolean code = path.contains("/qr/");
        int cells = 25, scale = code ? 8 : 4, size = cells * scale;
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int colour = 0xff000000 | ((hash[0] & 0xff) << 16) | ((hash[1] & 0xff) << 8) | (hash[2] & 0xff);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int cx = x / scale, cy = y / scale, bit = cy * cells + cx;
                int rgb;
                if (code) {
                    boolean finder = (cx < 7 || cx >= cells - 7) && cy < 7 || cx < 7 && cy >= cells - 7;
                    boolean dark = finder ? Math.max(Math.abs(cx % (cells - 7) - 3), Math.abs(cy % (cells - 7) - 3)) != 2
                            : ((hash[(bit / 8) % hash.length] >> (bit % 8)) & 1) == 1;
                    rgb = dark ? 0x000000 : 0xffffff;
                } else {
                    rgb = (cx + cy) % 6 == 0 ? 0xffffff : colour;
                }
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Runs the stand-in alone: java ... BackendServer [port (0 = free)] [data file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        BackendServer server = start(port, data);
        System.out.println("Backend stand-in for " + data + " listening on " + server.baseUrl());
        System.out.println("Endpoints: " + new java.util.TreeSet<>(server.routes.names()));
    }
}
