// Stand-in for the app's backend, written for this project (not the real server).
// It serves the calls of ApiInterfacenew, the change-password call and the older ApiInterface,
// computing every answer from in-memory state loaded from a small seed file (stubs/backend/seed.json).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    /** A registered user. Tests may read and change the fields (under the server's lock if running). */
    public static class User {
        public String userId, name, email, mobile, password, referralCode;
        public String referrer; // the referrer's userId, or null
        public String imei, deviceId;
        public double balance;
        public int spinPoints;
        public String gender, pinCode, dob, distric, state;
        public boolean active = true, upLine = true, downLine = true;
        public String paytm, phonePay, accountNumber, accountName, bankIfsc;
    }

    /** A transaction: type "cr" (credit) or "wd" (withdrawal), date "yyyy-MM-dd". */
    public static class Txn {
        public String userId, type, description;
        public double amount;
        public String date, status;
        public String fromUserId; // who a credit came from, may be null

        public Txn() { }

        public Txn(String userId, String type, String description, double amount, String date, String status,
                   String fromUserId) {
            this.userId = userId;
            this.type = type;
            this.description = description;
            this.amount = amount;
            this.date = date;
            this.status = status;
            this.fromUserId = fromUserId;
        }
    }

    static class Notice { String date, title, description; }

    static class Video { String title, description, url; }

    /** The shape of the seed file. */
    static class Seed {
        boolean maintenance;
        Map<String, String> limits = new HashMap<>();
        List<Notice> notifications = new ArrayList<>();
        List<Video> videos = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Txn> transactions = new ArrayList<>();
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // State; every access holds the lock of this object (Routes reads it under that lock).
    boolean maintenance;
    final Map<String, String> limits;
    final List<Notice> notifications;
    final List<Video> videos;
    final List<User> users = new ArrayList<>();
    private final List<Txn> txns = new ArrayList<>();
    private final Map<String, String> pendingOtps = new HashMap<>();
    private int nextUserId = 1001;

    private HttpServer http;
    private ExecutorService executor;

    BackendServer(Seed seed) {
        maintenance = seed.maintenance;
        limits = new HashMap<>(seed.limits);
        notifications = new ArrayList<>(seed.notifications);
        videos = new ArrayList<>(seed.videos);
        for (User u : seed.users) {
            users.add(u);
            try {
                nextUserId = Math.max(nextUserId, Integer.parseInt(u.userId) + 1);
            } catch (NumberFormatException ignored) {
                // a non-numeric seed id does not affect numbering
            }
        }
        txns.addAll(seed.transactions);
    }

    static Seed loadSeed(String file) throws IOException {
        Seed seed = GSON.fromJson(Files.readString(Path.of(file), StandardCharsets.UTF_8), Seed.class);
        return seed == null ? new Seed() : seed;
    }

    // ---------------------------------------------------------------- starting and stopping

    /** Starts a server on the given port (0 = a free port) with the default seed file. */
    public static BackendServer start(int port, boolean maintenance) {
        return start(port, maintenance, DEFAULT_SEED);
    }

    public static BackendServer start(int port, boolean maintenance, String seedFile) {
        try {
            BackendServer server = new BackendServer(loadSeed(seedFile));
            server.setMaintenance(maintenance);
            server.listen(port);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the backend stand-in: " + e, e);
        }
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        boolean maintenance = false;
        String seedFile = DEFAULT_SEED;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[++i]);
                case "--maintenance" -> maintenance = true;
                case "--seed" -> seedFile = args[++i];
                default -> {
                    System.err.println("Usage: BackendServer [--port N] [--maintenance] [--seed FILE]");
                    System.exit(2);
                }
            }
        }
        BackendServer server = new BackendServer(loadSeed(seedFile));
        if (maintenance) {
            server.setMaintenance(true);
        }
        server.listen(port);
        System.out.println("Backend stand-in listening on http://localhost:" + server.port() + "/");
    }

    // ---------------------------------------------------------------- state access for tests

    public synchronized String otp(String mobile) {
        return pendingOtps.get(mobile);
    }

    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    public synchronized User user(String mobile) {
        return users.stream().filter(u -> mobile != null && mobile.equals(u.mobile)).findFirst().orElse(null);
    }

    public synchronized User userById(String userId) {
        return users.stream().filter(u -> userId != null && userId.equals(u.userId)).findFirst().orElse(null);
    }

    /** Creates a user as registration does; referrerCode may be null or empty for no referrer. */
    public synchronized User addUser(String name, String mobile, String password, String referrerCode) {
        if (user(mobile) != null) {
            throw new IllegalArgumentException("Mobile already registered: " + mobile);
        }
        User referrer = null;
        if (!empty(referrerCode)) {
            referrer = byReferralCode(referrerCode);
            if (referrer == null) {
                throw new IllegalArgumentException("Unknown referral code: " + referrerCode);
            }
        }
        User u = new User();
        u.userId = String.valueOf(nextUserId++);
        u.name = name;
        u.mobile = mobile;
        u.password = password;
        u.referralCode = "TT" + u.userId;
        u.referrer = referrer == null ? null : referrer.userId;
        users.add(u);
        return u;
    }

    /** The user's transactions in the order they were recorded. */
    public synchronized List<Txn> transactions(String userId) {
        List<Txn> list = new ArrayList<>();
        for (Txn t : txns) {
            if (t.userId.equals(userId)) {
                list.add(t);
            }
        }
        return list;
    }

    /** Records a confirmed credit dated today and adds it to the balance. */
    public synchronized void credit(String userId, double amount, String description, String fromUserId) {
        User u = userById(userId);
        if (u == null) {
            throw new IllegalArgumentException("Unknown user: " + userId);
        }
        u.balance = round(u.balance + amount);
        txns.add(new Txn(userId, "cr", description, amount, today(), "confirm", fromUserId));
    }

    // ---------------------------------------------------------------- helpers

    synchronized User byReferralCode(String code) {
        return users.stream().filter(u -> code != null && code.trim().equalsIgnoreCase(u.referralCode))
                .findFirst().orElse(null);
    }

    /** Makes a new 6-digit OTP for the mobile, keeps it pending and "sends" it by printing it. */
    synchronized String newOtp(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        pendingOtps.put(mobile, code);
        System.out.println("OTP for " + mobile + ": " + code);
        return code;
    }

    synchronized boolean otpMatches(String mobile, String code) {
        return !empty(code) && code.trim().equals(pendingOtps.get(mobile));
    }

    synchronized void otpConsumed(String mobile) {
        pendingOtps.remove(mobile);
    }

    /** Deducts a withdrawal if 0 < amount <= balance and records it; false when refused. */
    synchronized boolean withdraw(User u, String amountText, String description, String status) {
        double amount = parseAmount(amountText);
        if (u == null || !(amount > 0) || amount > u.balance + 1e-9) {
            return false;
        }
        u.balance = round(u.balance - amount);
        txns.add(new Txn(u.userId, "wd", description, amount, today(), status, null));
        return true;
    }

    synchronized List<User> referredBy(List<User> parents) {
        List<User> children = new ArrayList<>();
        for (User u : users) {
            for (User p : parents) {
                if (p.userId.equals(u.referrer)) {
                    children.add(u);
                }
            }
        }
        return children;
    }

    static String today() { return LocalDate.now().toString(); }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static String nz(String s) { return s == null ? "" : s; }

    static double round(double d) { return Math.round(d * 100.0) / 100.0; }

    static String money(double d) { return String.format(Locale.ROOT, "%.2f", d); }

    static double parseAmount(String s) {
        try {
            return empty(s) ? Double.NaN : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** A JSON object of string values from key, value pairs (null values are left out). */
    static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                o.addProperty(keyValues[i], keyValues[i + 1]);
            }
        }
        return o;
    }

    static JsonArray arr(JsonElement... elements) {
        JsonArray a = new JsonArray();
        for (JsonElement e : elements) {
            a.add(e);
        }
        return a;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(); // already decoded: "/%20my..." -> "/ my..."
            String name = path.substring(path.lastIndexOf('/') + 1).trim();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                try (InputStream in = ex.getRequestBody()) {
                    parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
                }
            }
            JsonElement answer;
            int code = 200;
            try {
                answer = Routes.answer(this, name, params);
                if (answer == null) {
                    code = 404;
                    answer = obj("error", "Unknown path: " + name);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                answer = obj("error", String.valueOf(e));
            }
            byte[] body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Transactions of the user, newest first: by date, then most recently recorded first. */
    synchronized List<Txn> newestFirst(String userId) {
        List<Txn> list = transactions(userId);
        java.util.Collections.reverse(list);
        list.sort(Comparator.comparing((Txn t) -> nz(t.date)).reversed()); // stable sort keeps the order
        return list;
    }
}
