// Stand-in for the carrier's REST backend: the services behind the navigation screens (the line
// lock of the account's lines with its unlock code, the texts (scripts) the screens explain
// charges with, the account's Message Center messages), each computed from the server's state
// (see BackendServer), and the site's pages that the app and its settings link to.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.BackendServer.Call;
import standin.BackendServer.Reply;

final class NavRoutes {

    /** The flow a line unlock's verification code is sent and validated for. */
    static final String LINE_UNLOCK_FLOW = "LineUnlock";

    private final BackendServer s;

    private NavRoutes(BackendServer server) {
        this.s = server;
    }

    static void register(BackendServer server) {
        NavRoutes r = new NavRoutes(server);
        server.route("POST", "/api/resource-mgmt/line/verification-code", "user", r::sendLineCode);
        server.route("POST", "/api/resource-mgmt/line/verification-code/validate", "user", r::validateLineCode);
        server.route("GET", "/api/resource-mgmt/line-lock", "user", r::lineLock);
        server.route("POST", "/api/resource-mgmt/line-lock", "user", r::updateLineLock);
        server.route("GET", "/api/content-mgmt/scripts", "ccu", r::scripts);
        server.route("GET", "/api/user/([^/]+)/messages/?", "user", r::messages);
        server.route("GET", "/((support|legal|rewards|plans|account|my-account)(/[a-z-]+)*|apps|products|extras|all-phones|deals|home-internet"
                + "|stores|broadband-facts|refill|add-line)?", "none", r::sitePage);
    }

    /**
     * A page of the site: its title from its path (the root is the site's home page); a plan's
     * broadband facts from the plans on sale.
     */
    private Reply sitePage(Call c) {
        String title = c.match.group(1) == null ? "home" : c.group(1).replace('/', ' ').replace('-', ' ');
        StringBuilder body = new StringBuilder("<h1>").append(title).append("</h1>");
        for (JsonElement e : s.state().getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (title.equals("broadband facts") && plan.get("planId").getAsString().equals(c.query.getOrDefault("planId", ""))) {
                body.append("<p>").append(plan.get("name").getAsString()).append(": $").append(plan.get("price").getAsString()).append(" a month</p>");
            }
        }
        Reply reply = new Reply(200, new JsonPrimitive("<!doctype html><html><head><title>" + title + "</title></head><body>" + body + "</body></html>"));
        reply.headers.put("Content-Type", "text/html; charset=utf-8");
        return reply;
    }

    // ------------------------------------------------------------------ lookups and answers

    private JsonObject caller(Call c) {
        String id = c.headers.get("x-account");
        for (JsonElement a : s.state().getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountId").getAsString().equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject line(JsonObject account, String min) {
        for (JsonElement l : account.getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("min").getAsString().equals(min)) return l.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject status(String code, String type, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("responseCode", code);
        status.addProperty("responseType", type);
        status.addProperty("responseDescription", message);
        status.addProperty("responseMessage", message);
        JsonObject body = new JsonObject();
        body.add("status", status);
        return body;
    }

    /** The line (or, for an EMAIL check point, the account's email address) a code goes to. */
    private static String codeTarget(JsonObject account, JsonObject resource) {
        JsonElement checkPoint = resource.has("checkPoint") ? resource.getAsJsonArray("checkPoint").get(0) : resource.get("checkPointValue");
        boolean email = "EMAIL".equals(checkPoint.getAsJsonObject().get("checkPointType").getAsString());
        return email ? account.get("email").getAsString() : resource.get("serialNumber").getAsString();
    }

    // ------------------------------------------------------------------ line unlock codes

    private Reply sendLineCode(Call c) {
        JsonObject account = caller(c);
        JsonObject resource = c.json().getAsJsonObject("twoStepVerificationCodeRequest").getAsJsonArray("resource").get(0).getAsJsonObject();
        if (line(account, resource.get("serialNumber").getAsString()) == null) {
            return new Reply(404, status("12404", "FAILURE", "No such line on the account"));
        }
        s.newCode(codeTarget(account, resource));
        return new Reply(200, status("0", "SUCCESS", "Verification code sent"));
    }

    /** A right code for the LineUnlock flow lets the account unlock one line. */
    private Reply validateLineCode(Call c) {
        JsonObject account = caller(c);
        JsonObject resource = c.json().getAsJsonArray("resource").get(0).getAsJsonObject();
        String code = resource.getAsJsonObject("checkPointValue").get("verificationCode").getAsString();
        int result = s.checkCode(codeTarget(account, resource), code);
        if (result != 0) {
            String message = result == 12410 ? "The code is not correct" : result == 12417 ? "Too many wrong codes; ask for a new one" : "No code was sent";
            return new Reply(200, status(String.valueOf(result), "FAILURE", message));
        }
        if (LINE_UNLOCK_FLOW.equals(c.headers.get("x-flowname"))) account.addProperty("lineUnlockVerified", true);
        return new Reply(200, status("0", "SUCCESS", "SUCCESS"));
    }

    // ------------------------------------------------------------------ line lock

    private Reply lineLock(Call c) {
        JsonObject account = caller(c);
        if (!account.get("accountId").getAsString().equals(c.query.get("accountId"))) {
            return new Reply(403, status("403", "FAILURE", "Not your account"));
        }
        return new Reply(200, lineLockAnswer(account, "Line lock"));
    }

    /** Locking needs nothing more; unlocking uses up the account's validated LineUnlock code. */
    private Reply updateLineLock(Call c) {
        JsonObject account = caller(c);
        JsonObject order = c.json();
        JsonObject line = line(account, order.get("min").getAsString());
        if (line == null) return new Reply(404, status("404", "FAILURE", "No such line on the account"));
        boolean lock = order.get("lock").getAsBoolean();
        if (!lock) {
            if (!account.has("lineUnlockVerified") || !account.get("lineUnlockVerified").getAsBoolean()) {
                return new Reply(403, status("12420", "FAILURE", "Verify the unlock with the code sent to you"));
            }
            account.addProperty("lineUnlockVerified", false);
        }
        line.addProperty("locked", lock);
        return new Reply(200, lineLockAnswer(account, lock ? "Line locked" : "Line unlocked"));
    }

    private static JsonObject lineLockAnswer(JsonObject account, String message) {
        JsonArray products = new JsonArray();
        for (JsonElement l : account.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            boolean locked = line.has("locked") && line.get("locked").getAsBoolean();
            JsonObject resource = new JsonObject();
            resource.addProperty("serialNumber", line.get("min").getAsString());
            resource.addProperty("resourceCategory", "LINE");
            JsonObject preference = new JsonObject();
            preference.addProperty("simFreeze", locked);
            preference.addProperty("portFreeze", locked);
            JsonObject product = new JsonObject();
            product.addProperty("id", "LINE-" + line.get("min").getAsString());
            product.add("relatedResources", BackendServer.array(resource));
            product.add("preferences", BackendServer.array(preference));
            product.add("characteristics", new JsonArray());
            products.add(product);
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", account.get("accountId").getAsString());
        customer.add("products", products);
        JsonObject body = status("0", "SUCCESS", message);
        body.add("customer", customer);
        return body;
    }

    // ------------------------------------------------------------------ message center

    /** The messages the account's Message Center inbox holds, each read or unread. */
    private Reply messages(Call c) {
        JsonObject account = caller(c);
        if (!account.get("accountId").getAsString().equals(c.group(1))) return new Reply(403, status("403", "FAILURE", "Not your account"));
        JsonObject body = status("0", "SUCCESS", "Messages");
        body.add("messages", account.has("messages") ? account.getAsJsonArray("messages") : new JsonArray());
        return new Reply(200, body);
    }

    // ------------------------------------------------------------------ scripts

    /** The texts of the ids asked for that the server has; unknown ids are left out. */
    private Reply scripts(Call c) {
        JsonObject texts = s.state().getAsJsonObject("scripts");
        JsonArray scripts = new JsonArray();
        for (String id : c.query.getOrDefault("scriptIds", "").split(",")) {
            if (texts.has(id.trim())) {
                JsonObject script = new JsonObject();
                script.addProperty("scriptId", id.trim());
                script.addProperty("scriptContent", texts.get(id.trim()).getAsString());
                scripts.add(script);
            }
        }
        JsonObject body = status("0", "SUCCESS", "Scripts");
        body.add("scripts", scripts);
        return new Reply(200, body);
    }
}
