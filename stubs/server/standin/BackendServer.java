// Stand-in for the carrier's REST backend (legacy /api and /pep services, the app services under
// /nsa/soe, the OAuth token endpoints and Pega offers). It keeps its own state, seeded from
// seed.json, and computes every answer from the request and that state.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server. Start it with {@link #start(String)} on an ephemeral port of 127.0.0.1 (or
 * run main with the seed file and a port) and point the app at {@link #baseUrl()} with the
 * system property myaccount.server.
 */
public final class BackendServer {

    /** Lifetime of issued access tokens, in seconds. */
    static final int TOKEN_SECONDS = 3600;

    private final JsonObject state;
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, List<String>> rejectedOffers = new HashMap<>();
    private final List<String> capturedOutcomes = new ArrayList<>();
    private final List<String> activations = new ArrayList<>();
    private final List<String> ports = new ArrayList<>();
    private final List<String> estimates = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private int orderNumber = 1000;
    private boolean down;

    static final class Token {
        final String value;
        final String type; // CCU, RO, RONS, ROLIMITED
        final String accountId;
        long expiresAt;

        Token(String value, String type, String accountId, long expiresAt) {
            this.value = value;
            this.type = type;
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Otp {
        final String code;
        int failures;

        Otp(String code) {
            this.code = code;
        }
    }

    /** One answer: HTTP status, JSON body and extra headers. */
    static final class Reply {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** One request as the handlers see it. */
    final class Call {
        final String method;
        final String path;
        final Map<String, String> query;
        final Map<String, String> headers = new HashMap<>();
        final String body;
        Matcher match;

        Call(HttpExchange exchange, String body) {
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getRawPath();
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            this.body = body;
        }

        String group(int i) {
            return decode(match.group(i));
        }

        JsonObject json() {
            return body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        Map<String, String> form() {
            return parseForm(body);
        }

        /** The bearer token of the call: Authorization, else vz-sso-token (the NSA client). */
        String bearer() {
            String value = headers.get("authorization");
            if (value == null || value.trim().equals("Bearer") || value.trim().isEmpty()) value = headers.get("vz-sso-token");
            if (value == null) return null;
            value = value.trim();
            return value.startsWith("Bearer ") ? decode(value.substring(7).trim()) : value;
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final String auth; // none, ccu, user
        final Handler handler;

        Route(String method, String regex, String auth, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.handler = handler;
        }
    }

    public BackendServer(String seedJson) {
        this.state = JsonParser.parseString(seedJson).getAsJsonObject();
        Routes.register(this);
        DashboardRoutes.register(this);
        NavRoutes.register(this);
    }

    /** Reads the seed file and starts on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(String seedPath, int port) throws IOException {
        BackendServer server = new BackendServer(new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8));
        server.listen(port);
        return server;
    }

    public static BackendServer start(String seedPath) throws IOException {
        return start(seedPath, 0);
    }

    public static void main(String[] args) throws IOException {
        String seed = args.length > 0 ? args[0] : "stubs/server/seed.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        BackendServer server = start(seed, port);
        System.out.println("Stand-in server on " + server.baseUrl() + " (run the app with -Dmyaccount.server=" + server.baseUrl() + ")");
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    void route(String method, String regex, String auth, Handler handler) {
        routes.add(new Route(method, regex, auth, handler));
    }

    // ------------------------------------------------------------------ what tests may look at

    /** The last code sent to this line or email address (what the user would read), or null. */
    public synchronized String sentCode(String identifier) {
        Otp otp = otps.get(Routes.key(identifier));
        return otp == null ? null : otp.code;
    }

    /** Makes every access token of the account expire now, as time passing would. */
    public synchronized void expireTokens(String accountId) {
        for (Token token : tokens.values()) {
            if (accountId.equals(token.accountId)) token.expiresAt = 0;
        }
    }

    /** Ends the account's sessions: its access tokens expire and its refresh tokens are refused. */
    public synchronized void endSessions(String accountId) {
        expireTokens(accountId);
        refreshTokens.values().removeIf(token -> accountId.equals(token.accountId));
    }

    /** While down, every call is answered 503, as when the backend is unavailable. */
    public synchronized void setDown(boolean down) {
        this.down = down;
    }

    /** Outcomes captured for Pega offers, as "MIN/offer name/outcome". */
    public synchronized List<String> capturedOutcomes() {
        return new ArrayList<>(capturedOutcomes);
    }

    /** Activations done, as "MIN/SIM or ESN/plan id". */
    public synchronized List<String> activations() {
        return new ArrayList<>(activations);
    }

    /** Numbers ported in, as "MIN from carrier (account number)". */
    public synchronized List<String> ports() {
        return new ArrayList<>(ports);
    }

    /** Order items priced for a line, as "MIN/part number/order type". */
    public synchronized List<String> estimates() {
        return new ArrayList<>(estimates);
    }

    /** Makes the next usage calls of a line fail (503), as an unavailable usage service would. */
    public synchronized void failUsage(String min, int times) {
        for (JsonElement a : state.getAsJsonArray("accounts")) {
            for (JsonElement l : a.getAsJsonObject().getAsJsonArray("lines")) {
                if (l.getAsJsonObject().get("min").getAsString().equals(min)) l.getAsJsonObject().addProperty("usageFailures", times);
            }
        }
    }

    /** An account as the server holds it (balance, saved cards, auto pay), to set up or check. */
    public synchronized JsonObject account(String accountId) {
        for (JsonElement a : state.getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountId").getAsString().equals(accountId)) return a.getAsJsonObject();
        }
        return null;
    }

    // ------------------------------------------------------------------ serving

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = read(exchange.getRequestBody());
            Call call = new Call(exchange, body);
            reply = dispatch(call);
        } catch (Exception e) {
            reply = new Reply(500, status("9999", "FAILURE", "Server error: " + e));
        }
        // A string body (a web page) goes out as it is, with the reply's own Content-Type.
        String text = reply.body == null ? "" : reply.body.isJsonPrimitive() ? reply.body.getAsString() : gson.toJson(reply.body);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Reply dispatch(Call call) throws Exception {
        if (down) return new Reply(503, status("503", "FAILURE", "Service unavailable"));
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(call.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!route.method.equals(call.method)) continue;
            call.match = m;
            Reply denied = authorize(route.auth, call);
            return denied != null ? denied : route.handler.handle(call);
        }
        return new Reply(pathKnown ? 405 : 404, status(pathKnown ? "405" : "404", "FAILURE", "No such service: " + call.method + " " + call.path));
    }

    /** ccu: any valid token; user: a valid RO/RONS token, whose account becomes the caller. */
    private Reply authorize(String auth, Call call) {
        if (auth.equals("none")) return null;
        String value = call.bearer();
        if ((value == null || value.isEmpty()) && auth.equals("ccu") && call.path.startsWith("/nsa/")) {
            return null; // the NSA client sends no token for client-level calls
        }
        Token token = value == null ? null : tokens.get(value);
        if (token == null) return new Reply(401, status("5001", "FAILURE", "Invalid access token"));
        if (token.expiresAt < System.currentTimeMillis()) return new Reply(401, status("5000", "FAILURE", "Access token expired"));
        if (auth.equals("user") && token.accountId == null) return new Reply(401, status("5002", "FAILURE", "A signed-in user is required"));
        call.headers.put("x-account", token.accountId == null ? "" : token.accountId);
        return null;
    }

    // ------------------------------------------------------------------ state helpers for Routes

    JsonObject state() {
        return state;
    }

    Token issue(String type, String accountId) {
        Token token = new Token(type.toLowerCase(Locale.ROOT) + "-" + hex(16), type, accountId,
                System.currentTimeMillis() + TOKEN_SECONDS * 1000L);
        tokens.put(token.value, token);
        return token;
    }

    /** Token answer of the OAuth endpoints, with a refresh token for user tokens. */
    JsonObject tokenAnswer(Token token, JsonObject account) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token.value);
        answer.addProperty("token_type", "Bearer");
        answer.addProperty("expires_in", TOKEN_SECONDS);
        answer.addProperty("scope", "openid profile email");
        if (token.accountId != null) {
            String refresh = "refresh-" + hex(16);
            refreshTokens.put(refresh, token);
            answer.addProperty("refresh_token", refresh);
            answer.addProperty("account_id", token.accountId);
            answer.addProperty("email", account.get("email").getAsString());
        }
        return answer;
    }

    Token refreshed(String refreshToken) {
        return refreshTokens.remove(refreshToken);
    }

    Token token(String value) {
        return tokens.get(value);
    }

    String newCode(String identifier) {
        String code = String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        otps.put(Routes.key(identifier), new Otp(code));
        return code;
    }

    /** 0: right code (used up); 12410: wrong code; 12417: third wrong code, code locked; 12404: none sent. */
    int checkCode(String identifier, String code) {
        String key = Routes.key(identifier);
        Otp otp = otps.get(key);
        if (otp == null) return 12404;
        if (otp.code.equals(code)) {
            otps.remove(key);
            return 0;
        }
        if (++otp.failures >= 3) {
            otps.remove(key);
            return 12417;
        }
        return 12410;
    }

    List<String> rejectedOffers(String min) {
        return rejectedOffers.computeIfAbsent(min, k -> new ArrayList<>());
    }

    void recordActivation(String entry) {
        activations.add(entry);
    }

    void recordPort(String entry) {
        ports.add(entry);
    }

    void recordEstimate(String entry) {
        estimates.add(entry);
    }

    void captureOutcome(String entry) {
        capturedOutcomes.add(entry);
    }

    int nextOrderNumber() {
        return ++orderNumber;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static JsonObject status(String code, String type, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("type", type);
        status.addProperty("message", message);
        status.addProperty("description", message);
        JsonObject body = new JsonObject();
        body.add("status", status);
        return body;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) map.put(decode(pair), "");
            else map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }

    static JsonArray array(JsonElement... items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) array.add(item);
        return array;
    }
}
