/*
 * Local replacement of the servers the app talks to and that cannot be had here: the clinic API
 * (Constants.BASE_URL), the SOS service (Constants.SOS), the directions service (Constants.DIRECTIONS_URL),
 * the payment gateway (the login reply's base_url and token_url) and the payment SDK's sample order server
 * (https://sample-sdk-server.instamojo.com/create, a host the app fixes; the JVM finds it on 127.0.0.1
 * through -Djdk.net.hosts.file and trusts its certificate from target/tls). Written from what the app sends
 * and reads; it keeps its records for the run and computes every reply from the request and those records.
 * Payments stay unpaid until a test's own call to markPaid.
 */
package localapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One run of the local API on 127.0.0.1: the clinic API under "api/", SOS under "sos/", directions under
 * "directions/json", the payment gateway under "gateway/" and product pictures under "images/".
 */
public final class LocalApi {

    /** Password of target/tls/server.jks and trust.jks, as the build's keytool step makes them. */
    static final String TLS_PASSWORD = "localapi";
    private static final String SAMPLE_SERVER = "localapi.sample-server";
    private static final AtomicLong TRANSACTIONS = new AtomicLong(System.currentTimeMillis() * 100);

    /** A form or multipart request, its fields and uploaded files. */
    static final class Req {
        String method, path, authorization;
        final Map<String, String> fields = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        /** The field's value, or "" when it was not sent. */
        String f(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    static final class Upload {
        final String name;
        final int size;

        Upload(String name, int size) {
            this.name = name;
            this.size = size;
        }
    }

    private interface Route {
        Reply answer(Req r) throws Exception;
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        Reply(int code, JSONObject json) {
            this(code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private final State state;
    private final ClinicApi clinic;
    private final HttpServer server;
    private final String base;

    private LocalApi(File seed, int port) throws IOException, JSONException {
        state = State.load(seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        clinic = new ClinicApi(state, base);
        context(server, "/api/", state, r -> {
            JSONObject reply = clinic.handle(r.path.substring("/api/".length()), r);
            return reply == null ? notFound() : new Reply(200, reply);
        });
        context(server, "/sos/", state, this::sos);
        context(server, "/directions/json", state, LocalApi::directions);
        context(server, "/gateway/", state, this::gateway);
        context(server, "/images/", state, this::image);
        server.setExecutor(daemonThreads());
        server.start();
    }

    /** Starts a fresh instance on a free port, with fresh records from the seed. */
    public static LocalApi start() {
        return start(0);
    }

    static LocalApi start(int port) {
        try {
            LocalApi api = new LocalApi(new File(System.getProperty("localapi.seed", "stubs/localapi/seed.json")), port);
            startSampleServer();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("seed.json: " + e.getMessage(), e);
        }
    }

    /** E.g. http://127.0.0.1:41234/ */
    public String base() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Marks the gateway order of this transaction paid; only a test calls this. */
    public boolean markPaid(String transactionId) {
        synchronized (state) {
            State.GatewayOrder g = state.gatewayOrders.get(transactionId);
            if (g != null) {
                g.paid = true;
            }
            return g != null;
        }
    }

    /** A new access token for the seed's staff user, as user/login issues one. */
    public String issueToken() {
        synchronized (state) {
            return clinic.newToken();
        }
    }

    /**
     * What the server holds, for tests to check: "duties" (as get-duty-detail answers), "orders" (as
     * order-details answers), "trips", "payments", "leaves", "customers", "patient_details", "notes" (the
     * customer-notes answers by ticket), "sos", "gateway".
     */
    public JSONArray records(String kind) {
        synchronized (state) {
            try {
                JSONArray out = new JSONArray();
                switch (kind) {
                    case "duties":
                        for (State.Duty d : state.duties.values()) {
                            out.put(clinic.dutyDetail(d));
                        }
                        break;
                    case "orders":
                        for (State.Order o : state.orders.values()) {
                            out.put(clinic.orderDetail(o));
                        }
                        break;
                    case "trips":
                        for (State.Trip t : state.trips.values()) {
                            JSONArray points = new JSONArray();
                            for (double[] p : t.points) {
                                points.put(new JSONArray().put(p[0]).put(p[1]));
                            }
                            out.put(new JSONObject().put("id", t.id).put("duty_id", t.dutyId)
                                    .put("transportation_id", t.transportId).put("km", t.km.toPlainString())
                                    .put("ended", t.end != null).put("points", points));
                        }
                        break;
                    case "payments":
                        for (State.Payment p : state.payments) {
                            out.put(new JSONObject().put("id", p.id).put("order_id", p.orderId).put("type", p.type)
                                    .put("method", p.method).put("amount", p.amount.toPlainString())
                                    .put("transaction_id", p.transactionId).put("payment_id", p.paymentId));
                        }
                        break;
                    case "leaves":
                        for (State.Leave l : state.leaves) {
                            out.put(new JSONObject().put("type", l.type).put("reason", l.reason).put("status", l.status)
                                    .put("from", l.from.toString()).put("to", l.to.toString())
                                    .put("from_time", l.fromTime).put("to_time", l.toTime));
                        }
                        break;
                    case "customers":
                        for (State.Customer c : state.customers.values()) {
                            out.put(new JSONObject().put("id", c.id).put("name", c.name).put("email", c.email)
                                    .put("birthdate", c.birthdate).put("pincode", c.pincode));
                        }
                        break;
                    case "patient_details":
                        for (State.PatientDetail p : state.patientDetails.values()) {
                            out.put(new JSONObject().put("id", p.id).put("duty_id", p.dutyId).put("item", p.item)
                                    .put("left_ear", p.leftEar).put("right_ear", p.rightEar).put("lifestyles", p.lifestyles)
                                    .put("hearing_test_file", p.hearingTestFile).put("hearing_aid_file", p.hearingAidFile));
                        }
                        break;
                    case "notes":
                        for (Map.Entry<String, Map<String, String[]>> t : state.answers.entrySet()) {
                            for (Map.Entry<String, String[]> a : t.getValue().entrySet()) {
                                out.put(new JSONObject().put("ticket", t.getKey()).put("question_id", a.getKey())
                                        .put("answer", a.getValue()[0]).put("sub_answer", a.getValue()[1]));
                            }
                        }
                        break;
                    case "sos":
                        for (State.Sos a : state.sos) {
                            out.put(new JSONObject().put("sos_id", a.id).put("user_id", a.userId).put("number", a.number)
                                    .put("lat", a.lat).put("lng", a.lng).put("mode_status", a.mode));
                        }
                        break;
                    case "gateway":
                        for (State.GatewayOrder g : state.gatewayOrders.values()) {
                            out.put(new JSONObject().put("id", g.id).put("transaction_id", g.transactionId)
                                    .put("payment_id", g.paymentId).put("amount", g.amount.toPlainString())
                                    .put("paid", g.paid));
                        }
                        break;
                    default:
                        throw new IllegalArgumentException(kind);
                }
                return out;
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the local API on its own: java -cp ... localapi.LocalApi [port]. */
    public static void main(String[] args) throws InterruptedException {
        LocalApi api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("local API at " + api.base());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- SOS, directions, pictures

    private Reply sos(Req r) throws JSONException {
        if (!r.path.equals("/sos/user/acme-sos")) {
            return notFound();
        }
        JSONArray problems = new JSONArray();
        if (!state.user.sosUserId.equals(r.f("user_id"))) {
            problems.put("Unknown SOS user.");
        }
        if (r.f("number").trim().isEmpty()) {
            problems.put("No number to call.");
        }
        try {
            Double.parseDouble(r.f("lat"));
            Double.parseDouble(r.f("lng"));
        } catch (NumberFormatException e) {
            problems.put("Invalid location.");
        }
        if (problems.length() > 0) {
            return new Reply(200, new JSONObject().put("status", false).put("data", problems));
        }
        State.Sos a = new State.Sos();
        a.id = state.nextId();
        a.userId = r.f("user_id");
        a.number = r.f("number");
        a.lat = r.f("lat");
        a.lng = r.f("lng");
        a.mode = r.f("mode_status");
        a.at = LocalDateTime.now();
        state.sos.add(a);
        return new Reply(200, new JSONObject().put("status", true).put("data",
                new JSONObject().put("sos_id", a.id).put("number", a.number).put("lat", a.lat).put("lng", a.lng)));
    }

    /** A route of evenly spaced points on the straight line from origin to destination. */
    private static Reply directions(Req r) throws JSONException {
        double[] from = latLng(r.f("origin")), to = latLng(r.f("destination"));
        if (from == null || to == null) {
            return new Reply(200, new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray())
                    .put("error_message", "origin and destination must be given as lat,lng"));
        }
        // Unlike a real directions service, which follows roads, this route is always nine points
        // spaced evenly on the straight line from origin to destination, in one leg with one step,
        // and its distance is the great-circle distance between the two ends.
        List<double[]> points = new ArrayList<>();
        int steps = 8;
        for (int i = 0; i <= steps; i++) {
            points.add(new double[]{from[0] + (to[0] - from[0]) * i / steps, from[1] + (to[1] - from[1]) * i / steps});
        }
        String line = encodePolyline(points);
        long metres = Math.round(distanceKm(from, to) * 1000);
        JSONObject leg = new JSONObject()
                .put("distance", new JSONObject().put("value", metres).put("text", String.format(Locale.ROOT, "%.1f km", metres / 1000.0)))
                .put("start_location", new JSONObject().put("lat", from[0]).put("lng", from[1]))
                .put("end_location", new JSONObject().put("lat", to[0]).put("lng", to[1]))
                .put("steps", new JSONArray().put(new JSONObject().put("polyline", new JSONObject().put("points", line))));
        return new Reply(200, new JSONObject().put("status", "OK").put("routes", new JSONArray().put(new JSONObject()
                .put("legs", new JSONArray().put(leg))
                .put("overview_polyline", new JSONObject().put("points", line)))));
    }

    /** The encoded-polyline format: deltas of lat and lng in 1e-5 degrees, zig-zag signed, 5-bit chunks plus 63. */
    static String encodePolyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            encodeValue(lat - lastLat, out);
            encodeValue(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void encodeValue(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    static double distanceKm(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371.0 * Math.asin(Math.sqrt(h));
    }

    private static double[] latLng(String text) {
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** images/product-<id>.png: a square in the product's first colour. */
    private Reply image(Req r) throws IOException, JSONException {
        String name = r.path.substring("/images/".length());
        State.Product p = name.startsWith("product-") && name.endsWith(".png")
                ? state.products.get(name.substring("product-".length(), name.length() - ".png".length())) : null;
        if (p == null) {
            return notFound();
        }
        // Unlike a product picture served from storage, this picture is always drawn on request as
        // a 120 by 120 square in the colour code of the product's first colour.
        BufferedImage picture = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.decode(p.colours.values().iterator().next()[1]).getRGB();
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) {
                picture.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        return new Reply(200, "image/png", png.toByteArray());
    }

    // ---------------------------------------------------------------- payment gateway

    private Reply gateway(Req r) throws JSONException {
        String path = r.path.substring("/gateway/".length());
        path = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        if (path.equals("oauth2/token") && r.method.equals("POST")) {
            if (!r.f("grant_type").equals("client_credentials")) {
                return new Reply(400, new JSONObject().put("error", "unsupported_grant_type"));
            }
            if (!state.user.clientId.equals(r.f("client_id")) || !state.user.clientSecret.equals(r.f("client_secret"))) {
                return new Reply(401, new JSONObject().put("error", "invalid_client"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            // Tokens are only ever added to this set and never removed, so unlike the expires_in
            // that the reply reports, a token stays valid for the whole run.
            state.gatewayTokens.add(token);
            return new Reply(200, new JSONObject().put("access_token", token).put("token_type", "Bearer")
                    .put("expires_in", 36000).put("scope", "read write"));
        }
        String auth = r.authorization == null ? "" : r.authorization;
        if (!auth.startsWith("Bearer ") || !state.gatewayTokens.contains(auth.substring("Bearer ".length()).trim())) {
            return new Reply(401, new JSONObject().put("error", "Authentication credentials were not provided or are invalid."));
        }
        if (path.equals("v2/gateway/orders") && r.method.equals("POST")) {
            return createGatewayOrder(r);
        }
        String prefix = "v2/gateway/orders/transaction_id:";
        if (path.startsWith(prefix) && r.method.equals("GET")) {
            State.GatewayOrder g = state.gatewayOrders.get(path.substring(prefix.length()));
            if (g == null) {
                return new Reply(404, new JSONObject().put("error", "Not found."));
            }
            String status = g.paid ? "successful" : "pending";
            return new Reply(200, new JSONObject().put("id", g.id).put("transaction_id", g.transactionId)
                    .put("amount", g.amount.toPlainString()).put("currency", "INR").put("status", g.paid ? "completed" : "pending")
                    .put("payments", new JSONArray().put(new JSONObject().put("id", g.paymentId).put("status", status)
                            .put("amount", g.amount.toPlainString()))));
        }
        return notFound();
    }

    private Reply createGatewayOrder(Req r) throws JSONException {
        JSONObject problems = new JSONObject();
        if (r.f("name").trim().isEmpty()) {
            problems.put("name", new JSONArray().put("This field is required."));
        }
        if (!r.f("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            problems.put("email", new JSONArray().put("Enter a valid email address."));
        }
        if (r.f("phone").replaceAll("[^0-9]", "").length() < 10) {
            problems.put("phone", new JSONArray().put("Enter a valid phone number."));
        }
        BigDecimal amount = null;
        try {
            amount = State.money(r.f("amount"));
            if (amount.compareTo(new BigDecimal("9")) < 0) {
                problems.put("amount", new JSONArray().put("Amount must be at least 9.00."));
            }
        } catch (NumberFormatException e) {
            problems.put("amount", new JSONArray().put("Enter a valid amount."));
        }
        if (!r.f("currency").isEmpty() && !r.f("currency").equals("INR")) {
            problems.put("currency", new JSONArray().put("Only INR is supported."));
        }
        String tid = r.f("transaction_id");
        if (tid.trim().isEmpty()) {
            problems.put("transaction_id", new JSONArray().put("This field is required."));
        } else if (state.gatewayOrders.containsKey(tid)) {
            problems.put("transaction_id", new JSONArray().put("Transaction id already used."));
        }
        if (problems.length() > 0) {
            return new Reply(400, problems);
        }
        State.GatewayOrder g = new State.GatewayOrder();
        g.id = UUID.randomUUID().toString();
        g.transactionId = tid;
        g.paymentId = "MOJO" + state.nextId();
        g.name = r.f("name");
        g.email = r.f("email");
        g.phone = r.f("phone");
        g.description = r.f("description");
        g.amount = amount;
        state.gatewayOrders.put(tid, g);
        return new Reply(200, new JSONObject().put("order", new JSONObject().put("id", g.id)
                .put("transaction_id", tid).put("payment_id", g.paymentId).put("amount", amount.toPlainString())
                .put("status", "pending")));
    }

    /**
     * The payment SDK's sample order server on 127.0.0.1:443, once per JVM (the flag is a system
     * property, so sandboxes that load this class again share it); it hands out new transaction ids.
     */
    private static synchronized void startSampleServer() {
        if (System.getProperty(SAMPLE_SERVER) != null) {
            return;
        }
        System.setProperty(SAMPLE_SERVER, "starting");
        File keys = new File(System.getProperty("localapi.tls", "target/tls"), "server.jks");
        try (InputStream in = new FileInputStream(keys)) {
            KeyStore store = KeyStore.getInstance("JKS");
            store.load(in, TLS_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(store, TLS_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            context(https, "/create", TRANSACTIONS, r -> {
                if (!r.method.equals("POST") || r.f("env").trim().isEmpty()) {
                    return new Reply(400, new JSONObject().put("error", "POST with env is required."));
                }
                return new Reply(200, new JSONObject().put("transaction_id", String.valueOf(TRANSACTIONS.incrementAndGet())));
            });
            https.setExecutor(daemonThreads());
            https.start();
            System.setProperty(SAMPLE_SERVER, "https://127.0.0.1:443/create");
        } catch (Exception e) {
            System.setProperty(SAMPLE_SERVER, "failed");
            System.err.println("localapi: payment sample server not started on 127.0.0.1:443: " + e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void context(HttpServer http, String path, Object lock, Route route) {
        http.createContext(path, exchange -> serve(exchange, route, lock));
    }

    private static void serve(HttpExchange exchange, Route route, Object lock) {
        try {
            Reply reply;
            try {
                Req r = read(exchange);
                synchronized (lock) {
                    reply = route.answer(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.code, reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } catch (IOException e) {
            System.err.println("localapi: " + e);
        } finally {
            exchange.close();
        }
    }

    private static Reply notFound() throws JSONException {
        return new Reply(404, new JSONObject().put("error", "Not found."));
    }

    private static Req read(HttpExchange exchange) throws IOException {
        Req r = new Req();
        r.method = exchange.getRequestMethod();
        r.path = exchange.getRequestURI().getPath();
        r.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (exchange.getRequestURI().getRawQuery() != null) {
            parseForm(exchange.getRequestURI().getRawQuery(), r.fields);
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        InputStream in = exchange.getRequestBody();
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.fields);
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> fields) throws UnsupportedEncodingException {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                fields.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** Splits a multipart/form-data body into text fields and files (kept by name and size). */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, first, 0);
        int start = at < 0 ? -1 : at + first.length;
        while (start >= 0 && start + 1 < body.length && !(body[start] == '-' && body[start + 1] == '-')) {
            int headersEnd = indexOf(body, blank, start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + blank.length);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            String name = headers.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            int dataStart = headersEnd + blank.length;
            if (headers.matches("(?is).*\\bfilename=\"[^\"]*\".*")) {
                r.files.put(name, new Upload(headers.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"), next - dataStart));
            } else {
                r.fields.put(name, new String(body, dataStart, next - dataStart, StandardCharsets.UTF_8));
            }
            start = next + delimiter.length;
        }
    }

    private static int indexOf(byte[] data, byte[] needle, int start) {
        outer:
        for (int i = start; i + needle.length <= data.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static ExecutorService daemonThreads() {
        return Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "localapi");
            t.setDaemon(true);
            return t;
        });
    }
}
