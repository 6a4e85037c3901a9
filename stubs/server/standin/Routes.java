// Stand-in for the carrier's REST backend: the services it answers, each computed from the request
// and the server's state (see BackendServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.BackendServer.Call;
import standin.BackendServer.Reply;

import static standin.BackendServer.status;

final class Routes {

    /** Coded line statuses of the account-status answer, as the app's parser reads them. */
    private static final Map<String, String> STATUS_CODES = Map.of(
            "ACTIVE", "J8TR", "INACTIVE", "L4GH", "PAST_DUE", "M6TE", "NEW", "C9UT", "USED", "D7HB", "STOLEN", "Y1KL");

    private final BackendServer s;

    private Routes(BackendServer server) {
        this.s = server;
    }

    static void register(BackendServer server) {
        Routes r = new Routes(server);
        // OAuth
        server.route("POST", "/oauth/cc", "none", r::clientToken);
        server.route("POST", "/oauth/ro", "none", r::userToken);
        server.route("POST", "/am/oauth2/.*/access_token", "none", r::ronsExchange);
        server.route("POST", "/am/json/.*/authenticate", "none", r::journey);
        // account status (account recovery)
        server.route("GET", "/pep/accountRecovery/v2/accountStatus/email/([^/]+)", "ccu", c -> r.accountStatus(c, "email", c.group(1)));
        server.route("GET", "/pep/accountRecovery/v2/accountStatus/accountId/([^/]+)", "ccu", c -> r.accountStatus(c, "id", c.group(1)));
        server.route("GET", "/pep/accountRecovery/v2/accountStatus/([^/]+)", "ccu", c -> r.accountStatus(c, "line", c.group(1)));
        server.route("GET", "/nsa/soe/auth/app/account-recovery/status", "ccu", r::nsaAccountStatus);
        // codes, email, account
        server.route("POST", "/nsa/soe/account/app/otp/send", "ccu", c -> r.sendCode(c.json().get("identifier").getAsString()));
        server.route("POST", "/nsa/soe/account/app/otp/validate", "ccu", c -> r.validateCode(c.json().get("identifier").getAsString(), c.json().get("verificationCode").getAsString()));
        server.route("POST", "/pep/resource-mgmt/v1/resource/verification-code", "ccu", c -> r.sendCode(firstResource(c.json().getAsJsonObject("twoStepVerificationCodeRequest")).get("serialNumber").getAsString()));
        server.route("POST", "/pep/api/resource-mgmt/resource/verification-code/validate", "ccu", c -> {
            JsonObject resource = firstResource(c.json());
            JsonObject checkPoint = resource.getAsJsonObject("checkPointValue");
            return r.validateLineCode(resource.get("serialNumber").getAsString(), checkPoint.get("verificationCode").getAsString(),
                    checkPoint.has("checkPointType") ? checkPoint.get("checkPointType").getAsString() : "SMS");
        });
        server.route("POST", "/api/customer-mgmt/account/verification-code/generate", "ccu", c -> r.sendCode(username(c.json())));
        server.route("POST", "/api/customer-mgmt/account/verification-code/validate", "ccu", c -> r.validateCode(username(c.json()), c.json().getAsJsonObject("checkPointValue").get("verificationCode").getAsString()));
        server.route("POST", "/api/customer-mgmt/email/validate", "ccu", c -> r.validateEmail(username(c.json())));
        server.route("POST", "/nsa/soe/account/app/email/validate", "ccu", c -> r.validateEmail(c.json().get("email").getAsString()));
        server.route("POST", "/pep/createNewAccount/([^/]+)", "ccu", r::createAccount);
        server.route("POST", "/(api/customer-mgmt|nsa/soe/account/app)/password/reset", "ccu", c -> r.passwordReset(c.json().get("identifier").getAsString()));
        server.route("GET", "/pep/api/customer-mgmt/v1/customer/([^/]+)/profile", "ccu", r::customerProfile);
        server.route("GET", "/api/customer-mgmt/customer/([^/]+)/profile", "user", r::profile);
        server.route("PUT", "/api/customer-mgmt/customer/([^/]+)/contact-info", "user", r::editContactInfo);
        server.route("PUT", "/api/customer-mgmt/customer/([^/]+)/login-info", "user", r::editLoginInfo);
        // balance and payments
        server.route("GET", "/api/prepay-balance-mgmt/bucket", "ccu", r::viewBalance);
        server.route("GET", "/api/prepay-balance-mgmt/balanceActionHistory", "ccu", r::balanceHistory);
        server.route("POST", "/api/prepay-balance-mgmt/topupBalance", "user", r::topUp);
        server.route("POST", "/api/prepay-balance-mgmt/adjustBalance", "user", r::adjustBalance);
        server.route("POST", "/api/service-qualification-mgmt/service-qualification/service-compatibility", "ccu", r::pinIdentification);
        server.route("POST", "/api/order-mgmt/serviceorder", "ccu", r::addToReserve);
        server.route("GET", "/api/order-mgmt/reserve/(min|esn)/([^/]+)", "user", r::reservePins);
        server.route("POST", "/api/payment-method-mgmt/payment-method", "user", r::addPayPal);
        server.route("GET", "/api/payment-method-mgmt/payment-method", "user", r::paymentMethods);
        server.route("POST", "/api/payment-method-mgmt/validate", "user", r::validateCard);
        server.route("GET", "/api/payment-mgmt(/v2)?/payment-history", "user", r::paymentHistory);
        server.route("GET", "/api/product-catalog/plan-list", "ccu", r::planList);
        server.route("POST", "/api/order-mgmt/productorder", "user", r::productOrder);
        server.route("POST", "/api/order-mgmt/de-enrollment", "user", r::deEnroll);
        server.route("GET", "/api/address-mgmt/zipcode/validate", "ccu", r::validateZipCode);
        server.route("POST", "/api/payment-method-mgmt/payment-source", "user", r::addCard);
        server.route("PUT", "/api/payment-method-mgmt/payment-source/([^/]+)", "user", r::updateCard);
        server.route("DELETE", "/api/payment-method-mgmt/payment-method/([^/]+)", "user", r::deleteCard);
        server.route("GET", "/api/payment-mgmt/payment/([^/]+)", "user", r::paymentDetails);
        // plans
        server.route("GET", "/api/product-catalog/plan-specifications", "ccu", r::plans);
        server.route("GET", "/api/service-mgmt/continuity-options", "ccu", r::continuityOptions);
        // preferences, rewards, partner
        server.route("PUT", "/api/customer-mgmt/customer/([^/]+)/preferences", "user", r::biometricPut);
        server.route("POST", "/nsa/soe/account/app/preferences/security", "user", r::biometricPost);
        server.route("GET", "/nsa/soe/account/app/device/preferences", "user", r::devicePreferences);
        server.route("GET", "/api/customer-mgmt/customer/([^/]+)/promotion", "user", r::rewards);
        server.route("GET", "/nsa/soe/account/app/partner/details", "user", c -> r.partner(r.account(c)));
        server.route("POST", "/api/customer-mgmt/partner-account", "ccu", c -> r.partner(r.accountById(c.json().getAsJsonObject("customer").get("id").getAsString())));
        // Pega offers
        server.route("POST", "/pega/container", "ccu", r::pegaOffers);
        server.route("POST", "/pega/capture", "ccu", r::pegaCapture);
        ActivationRoutes.register(server, r);
        // server-driven pages
        server.route("GET", "/nsa/soe/account/v1/ssr/(dashboard|my-lines|more-menu)", "user",
                c -> new Reply(200, SduiPages.page(c.group(1), r.account(c), r.s)));
        // the pages' api_call actions (the app sends its token only to an https host)
        server.route("POST", SduiPages.OUTCOME_PATH, "none",
                c -> SduiPages.outcome(c, r.line(c.json().get("primaryMdn").getAsString()), r.s));
    }

    // ------------------------------------------------------------------ lookups

    private JsonArray accounts() {
        return s.state().getAsJsonArray("accounts");
    }

    JsonObject accountById(String id) {
        for (JsonElement a : accounts()) if (a.getAsJsonObject().get("accountId").getAsString().equals(id)) return a.getAsJsonObject();
        return null;
    }

    private JsonObject accountByEmail(String email) {
        for (JsonElement a : accounts()) {
            String e = a.getAsJsonObject().get("email").getAsString();
            if (!e.isEmpty() && e.equalsIgnoreCase(email.trim())) return a.getAsJsonObject();
        }
        return null;
    }

    /** [account, line] of the line with this MIN, ESN or SIM (or encrypted MIN), or null. */
    JsonObject[] line(String identifier) {
        String id = key(identifier);
        for (JsonElement a : accounts()) {
            for (JsonElement l : a.getAsJsonObject().getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                if (id.equals(line.get("min").getAsString()) || id.equals(line.get("esn").getAsString()) || id.equals(line.get("sim").getAsString())) {
                    return new JsonObject[]{a.getAsJsonObject(), line};
                }
            }
        }
        return null;
    }

    /** The signed-in caller's account. */
    JsonObject account(Call c) {
        return accountById(c.headers.get("x-account"));
    }

    JsonObject plan(int planId) {
        for (JsonElement p : s.state().getAsJsonArray("plans")) if (p.getAsJsonObject().get("planId").getAsInt() == planId) return p.getAsJsonObject();
        return null;
    }

    private JsonObject pin(String pin) {
        for (JsonElement p : s.state().getAsJsonArray("pins")) if (p.getAsJsonObject().get("pin").getAsString().equals(pin)) return p.getAsJsonObject();
        return null;
    }

    /** Identifier as the server files codes under: lower-case email, or the plain MIN of an encrypted MIN. */
    static String key(String identifier) {
        String id = identifier.trim();
        if (id.startsWith("E1:")) id = new String(Base64.getDecoder().decode(id.substring(3)), StandardCharsets.UTF_8);
        return id.toLowerCase(Locale.ROOT);
    }

    static String encryptedMin(String min) {
        return "E1:" + BackendServer.base64(min);
    }

    private static JsonObject firstResource(JsonObject holder) {
        return holder.getAsJsonArray("resource").get(0).getAsJsonObject();
    }

    private static String username(JsonObject body) {
        return body.getAsJsonObject("customer").getAsJsonObject("individualIdentification").get("username").getAsString();
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ------------------------------------------------------------------ OAuth

    private Reply clientToken(Call c) {
        // Only grant_type is checked here: the stub reads no client id or secret and issues a
        // client token to any caller, whereas an OAuth 2.0 authorization server must authenticate
        // the client before it grants a client_credentials token.
        if (!"client_credentials".equals(c.form().get("grant_type"))) return new Reply(400, status("400", "FAILURE", "unsupported_grant_type"));
        return new Reply(200, s.tokenAnswer(s.issue("CCU", null), null));
    }

    private Reply userToken(Call c) {
        Map<String, String> form = c.form();
        String type = form.getOrDefault("token_type", "RO");
        if ("refresh_token".equals(form.get("grant_type"))) {
            BackendServer.Token old = s.refreshed(form.getOrDefault("refresh_token", ""));
            if (old == null) return new Reply(401, status("5003", "FAILURE", "invalid_grant: unknown refresh token"));
            return new Reply(200, s.tokenAnswer(s.issue(old.type, old.accountId), accountById(old.accountId)));
        }
        if (!"password".equals(form.get("grant_type"))) return new Reply(400, status("400", "FAILURE", "unsupported_grant_type"));
        // The user is an email address or, as at the sign-in service, one of the account's lines.
        String user = form.getOrDefault("username", "");
        JsonObject[] found = user.contains("@") ? null : line(user);
        JsonObject account = user.contains("@") ? accountByEmail(user) : found == null ? null : found[0];
        if (account == null || account.get("password").getAsString().isEmpty()
                || !account.get("password").getAsString().equals(form.get("password"))) {
            return new Reply(401, status("401", "FAILURE", "invalid_grant: wrong user name or password"));
        }
        return new Reply(200, s.tokenAnswer(s.issue(type, account.get("accountId").getAsString()), account));
    }

    /**
     * The sign-in service's journey: the user (email address or line) and password in the
     * X-OpenAM headers give a session token, which the token endpoint exchanges for tokens.
     */
    private Reply journey(Call c) {
        String user = c.headers.getOrDefault("x-openam-username", "");
        String password = c.headers.getOrDefault("x-openam-password", "");
        JsonObject[] found = user.contains("@") ? null : line(user);
        JsonObject account = user.contains("@") ? accountByEmail(user) : found == null ? null : found[0];
        if (account == null || account.get("password").getAsString().isEmpty()
                || !account.get("password").getAsString().equals(password)) {
            JsonObject body = new JsonObject();
            body.addProperty("code", 401);
            body.addProperty("reason", "Unauthorized");
            body.addProperty("message", "Authentication Failed");
            return new Reply(401, body);
        }
        JsonObject body = new JsonObject();
        body.addProperty("tokenId", s.issue("SSO", account.get("accountId").getAsString()).value);
        body.addProperty("successUrl", "/am/console");
        return new Reply(200, body);
    }

    /** An unsigned ID token with the account id (uid) and email address of the account. */
    private static String idToken(JsonObject account) {
        JsonObject claims = new JsonObject();
        claims.addProperty("sub", account.get("accountId").getAsString());
        claims.addProperty("uid", account.get("accountId").getAsString());
        claims.addProperty("email", account.get("email").getAsString());
        Base64.Encoder url = Base64.getUrlEncoder().withoutPadding();
        return url.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + url.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /**
     * The sign-in service's token endpoint: a journey's session token (authorization code) gives
     * the user's tokens; a valid user token is exchanged for a RONS token.
     */
    private Reply ronsExchange(Call c) {
        Map<String, String> form = c.form();
        BackendServer.Token from;
        if ("authorization_code".equals(form.get("grant_type"))) {
            BackendServer.Token session = s.token(form.getOrDefault("code", ""));
            if (session == null || !session.type.equals("SSO") || session.expiresAt < System.currentTimeMillis()) {
                return new Reply(400, status("400", "FAILURE", "invalid_grant"));
            }
            JsonObject account = accountById(session.accountId);
            JsonObject answer = s.tokenAnswer(s.issue("RO", session.accountId), account);
            answer.addProperty("id_token", idToken(account));
            return new Reply(200, answer);
        }
        if ("refresh_token".equals(form.get("grant_type"))) {
            from = s.refreshed(form.getOrDefault("refresh_token", ""));
        } else {
            from = s.token(form.getOrDefault("password", ""));
            if (from != null && from.expiresAt < System.currentTimeMillis()) from = null;
        }
        if (from == null || from.accountId == null) return new Reply(401, status("401", "FAILURE", "invalid_grant"));
        return new Reply(200, s.tokenAnswer(s.issue("RONS", from.accountId), accountById(from.accountId)));
    }

    // ------------------------------------------------------------------ account status

    private Reply nsaAccountStatus(Call c) {
        if (c.query.containsKey("email")) return accountStatus(c, "email", c.query.get("email"));
        String id = c.query.getOrDefault("id", "");
        return accountStatus(c, accountById(id) != null ? "id" : "line", id);
    }

    private Reply accountStatus(Call c, String by, String value) {
        JsonObject account = null;
        JsonObject line = null;
        String category = null;
        if (by.equals("email")) {
            account = accountByEmail(value);
        } else if (by.equals("id")) {
            account = accountById(value);
        } else {
            JsonObject[] found = line(value);
            if (found != null) {
                account = found[0];
                line = found[1];
                category = value.equals(line.get("esn").getAsString()) ? "HANDSET" : value.equals(line.get("sim").getAsString()) ? "SIM_CARD" : "LINE";
            }
        }
        if (account == null) {
            JsonObject body = status("10200", "FAILURE", "No account found for " + value);
            body.add("response", null);
            return new Reply(200, body);
        }
        JsonArray lines = account.getAsJsonArray("lines");
        if (line == null) line = lines.get(0).getAsJsonObject();
        boolean dummy = account.get("email").getAsString().isEmpty();
        String lineStatus = line.get("status").getAsString();

        JsonObject response = new JsonObject();
        response.addProperty("K12", dummy ? "X1DK" : "Y3VN");
        response.addProperty("T65", STATUS_CODES.get(lineStatus));
        response.addProperty("E32", account.get("autoPay").getAsBoolean() ? "S5GR" : "L4GH");
        if (account.get("emailVerified").getAsBoolean()) response.addProperty("V72", "K6ZN");
        response.addProperty("accountId", account.get("accountId").getAsString());
        JsonObject billing = new JsonObject();
        billing.addProperty("id", "BA" + account.get("accountId").getAsString());
        response.add("billingAccount", billing);
        if (!dummy) response.addProperty("email", account.get("email").getAsString());
        String min = line.get("min").getAsString();
        JsonObject recovery = new JsonObject();
        recovery.addProperty("G74", lineStatus.equals("STOLEN") ? "C7JK" : lineStatus.equals("NEW") ? "T5GS" : "S8ER");
        recovery.addProperty("type", by.equals("email") ? "EMAIL" : "SMS");
        recovery.addProperty("value", encryptedMin(min));
        recovery.addProperty("masked", "***-***-" + min.substring(min.length() - 4));
        recovery.addProperty("zipcode", account.get("zipcode").getAsString());
        response.add("recoveryInfo", recovery);
        JsonArray devices = new JsonArray();
        for (JsonElement l : lines) {
            JsonObject device = new JsonObject();
            String m = l.getAsJsonObject().get("min").getAsString();
            device.addProperty("T65", STATUS_CODES.get(l.getAsJsonObject().get("status").getAsString()));
            device.addProperty("last4digitsofMin", m.substring(m.length() - 4));
            devices.add(device);
        }
        response.add("devices", devices);
        if (category != null) {
            response.addProperty("productResourceCategory", category);
            response.addProperty("productSerialNumber", value);
        }
        JsonObject body = status("0", "SUCCESS", "Account found");
        body.add("response", response);
        Reply reply = new Reply(200, body);
        reply.headers.put("X-Enc-Rid", encryptedMin(min));
        return reply;
    }

    // ------------------------------------------------------------------ codes, email, account

    private static Reply codeAnswer(int code, String type, String message) {
        JsonObject body = status("0", type, message);
        body.getAsJsonObject("status").addProperty("code", code);
        return new Reply(200, body);
    }

    /** Sends a code to a line (MIN, ESN, SIM or encrypted MIN) or an account's email address. */
    private Reply sendCode(String identifier) {
        boolean known = identifier.contains("@") ? accountByEmail(identifier) != null : line(identifier) != null;
        if (!known) return codeAnswer(12404, "FAILURE", "No line or account for " + identifier);
        s.newCode(identifier);
        return codeAnswer(0, "SUCCESS", "Verification code sent");
    }

    private Reply validateCode(String identifier, String code) {
        int result = s.checkCode(identifier, code);
        if (result == 0) {
            if (identifier.contains("@")) accountByEmail(identifier).addProperty("emailVerified", true);
            return codeAnswer(0, "SUCCESS", "Code verified");
        }
        String message = result == 12410 ? "The code is not correct" : result == 12417 ? "Too many wrong codes; ask for a new one" : "No code was sent";
        // A wrong code sent to an email address is answered with the code the app reads for it.
        return codeAnswer(result == 12410 && identifier.contains("@") ? 12102 : result, "FAILURE", message);
    }

    /** Sends a reset link to the account of this email address or line; the link's code is filed like a sent code. */
    private Reply passwordReset(String identifier) {
        JsonObject account = identifier.contains("@") ? accountByEmail(identifier) : line(identifier) == null ? null : line(identifier)[0];
        if (account == null || account.get("email").getAsString().isEmpty()) {
            return codeAnswer(10200, "FAILURE", "No account for " + identifier);
        }
        s.newCode(account.get("email").getAsString());
        return codeAnswer(0, "SUCCESS", "Password reset link sent to " + account.get("email").getAsString());
    }

    /** A code sent for a line; a right code sent by email also confirms the account's email address. */
    private Reply validateLineCode(String serialNumber, String code, String checkPointType) {
        Reply reply = validateCode(serialNumber, code);
        JsonObject[] found = line(serialNumber);
        if (found != null && checkPointType.equals("EMAIL")
                && reply.body.getAsJsonObject().getAsJsonObject("status").get("code").getAsInt() == 0) {
            found[0].addProperty("emailVerified", true);
        }
        return reply;
    }

    private Reply validateEmail(String email) {
        if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
            JsonObject body = status("400", "FAILURE", "EMAIL_VALIDATION_CODE_45");
            return new Reply(400, body);
        }
        if (accountByEmail(email) != null) return codeAnswer(15102, "FAILURE", "EMAIL_VALIDATION_CODE_15102");
        return codeAnswer(0, "SUCCESS", "Email address can be used");
    }

    private static JsonObject legacyStatus(String code, String type, String description) {
        JsonObject common = new JsonObject();
        common.addProperty("responseCode", code);
        common.addProperty("responseType", type);
        common.addProperty("responseDescription", description);
        common.addProperty("responseMessage", description);
        return common;
    }

    /**
     * Creates the account for newEmail on the lines named in the request, or gives an account
     * without credentials (a dummy account) its email and password.
     */
    private Reply createAccount(Call c) {
        return createAccount(c.group(1).trim(), c.json().getAsJsonObject("request"));
    }

    Reply createAccount(String email, JsonObject request) {
        JsonObject body = new JsonObject();
        if (accountByEmail(email) != null) {
            body.add("common", legacyStatus("15102", "FAILURE", "The email address already has an account"));
            return new Reply(200, body);
        }
        String password = request.has("password") ? request.get("password").getAsString() : "";
        if (password.length() < 8) {
            body.add("common", legacyStatus("15110", "FAILURE", "The password is too short"));
            return new Reply(200, body);
        }
        JsonObject account = null;
        for (String field : new String[]{"min", "esn", "sim"}) {
            if (account == null && request.has(field)) {
                JsonObject[] found = line(request.get(field).getAsString());
                if (found != null) account = found[0];
            }
        }
        if (account == null && request.has("accountId")) account = accountById(request.get("accountId").getAsString());
        if (account != null && !account.get("email").getAsString().isEmpty()) {
            body.add("common", legacyStatus("15104", "FAILURE", "The line already belongs to an account"));
            return new Reply(200, body);
        }
        if (account == null) {
            account = new JsonObject();
            long last = 0;
            for (JsonElement a : accounts()) last = Math.max(last, a.getAsJsonObject().get("accountId").getAsLong());
            account.addProperty("accountId", String.valueOf(last + 100));
            account.addProperty("autoPay", false);
            account.addProperty("balance", 0.0);
            account.addProperty("rewardPoints", 0);
            account.addProperty("rewardMonths", 0);
            account.add("lines", new JsonArray());
            account.add("paymentMethods", new JsonArray());
            accounts().add(account);
        }
        JsonObject names = request.has("socialMediaJson") ? request.getAsJsonObject("socialMediaJson") : new JsonObject();
        account.addProperty("email", email);
        account.addProperty("password", password);
        account.addProperty("firstName", names.has("firstName") ? names.get("firstName").getAsString() : "");
        account.addProperty("lastName", names.has("lastName") ? names.get("lastName").getAsString() : "");
        account.addProperty("zipcode", request.has("zipcode") ? request.get("zipcode").getAsString() : "");
        account.addProperty("securityPin", request.has("security_code") ? request.get("security_code").getAsString() : "");
        account.addProperty("emailVerified", false);
        JsonObject token = s.tokenAnswer(s.issue("RO", account.get("accountId").getAsString()), account);
        JsonObject response = new JsonObject();
        response.addProperty("accountId", account.get("accountId").getAsString());
        response.addProperty("accessToken", token.get("access_token").getAsString());
        response.addProperty("refreshToken", token.get("refresh_token").getAsString());
        response.addProperty("expiresIn", String.valueOf(BackendServer.TOKEN_SECONDS));
        response.addProperty("email", email);
        body.add("common", legacyStatus("0", "SUCCESS", "Account created"));
        body.add("response", response);
        return new Reply(200, body);
    }

    private static final String[] PROFILE_FIELDS = {"firstName", "lastName", "address1", "address2", "city", "state", "zipcode", "phone", "phoneType"};

    private static String text(JsonObject holder, String key) {
        return holder.has(key) && !holder.get(key).isJsonNull() ? holder.get(key).getAsString() : "";
    }

    /** The signed-in account, if the path names it (a user sees only their own profile). */
    private JsonObject ownAccount(Call c) {
        JsonObject account = account(c);
        return account != null && account.get("accountId").getAsString().equals(c.group(1)) ? account : null;
    }

    private static Reply statusOnly(String code, String type, String description) {
        JsonObject body = new JsonObject();
        body.add("status", legacyStatus(code, type, description));
        return new Reply(200, body);
    }

    /** The account holder's contact information and sign-in email. */
    private Reply profile(Call c) {
        JsonObject account = ownAccount(c);
        JsonObject body = new JsonObject();
        if (account == null) {
            body.add("common", legacyStatus("10200", "FAILURE", "No profile for " + c.group(1)));
            return new Reply(200, body);
        }
        JsonObject response = new JsonObject();
        for (String field : PROFILE_FIELDS) response.addProperty(field, text(account, field));
        response.addProperty("email", text(account, "email"));
        response.add("contactInfo", contactInfo(account));
        body.add("common", legacyStatus("0", "SUCCESS", "Profile"));
        body.add("response", response);
        return new Reply(200, body);
    }

    /** Saves name, address and contact phone; names and a 5-digit ZIP code are required. */
    private Reply editContactInfo(Call c) {
        JsonObject account = ownAccount(c);
        if (account == null) return statusOnly("10200", "FAILURE", "No profile for " + c.group(1));
        JsonObject edit = c.json();
        if (text(edit, "firstName").isEmpty() || text(edit, "lastName").isEmpty() || !text(edit, "zipcode").matches("[0-9]{5}")) {
            return statusOnly("11000", "FAILURE", "Enter your first and last name and a 5-digit ZIP code");
        }
        for (String field : PROFILE_FIELDS) account.addProperty(field, text(edit, field));
        return statusOnly("0", "SUCCESS", "Contact information saved");
    }

    /**
     * Changes the sign-in email (free, well formed; when a confirmation is sent, it must match; it
     * is then unverified) and/or the password (8 or more characters, entered twice). Absent values
     * stay as they are.
     */
    private Reply editLoginInfo(Call c) {
        JsonObject account = ownAccount(c);
        if (account == null) return statusOnly("10200", "FAILURE", "No profile for " + c.group(1));
        JsonObject edit = c.json();
        String email = text(edit, "email").trim();
        String password = text(edit, "password");
        if (!email.isEmpty()) {
            String confirm = text(edit, "confirmEmail").trim();
            if ((!confirm.isEmpty() && !email.equalsIgnoreCase(confirm)) || !email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                return statusOnly("11000", "FAILURE", "The email addresses do not match");
            }
            JsonObject owner = accountByEmail(email);
            if (owner != null && owner != account) return statusOnly("15102", "FAILURE", "The email address already has an account");
        }
        if (!password.isEmpty() && (password.length() < 8 || !password.equals(text(edit, "confirmPassword")))) {
            return statusOnly("11001", "FAILURE", "The password is not valid");
        }
        if (!email.isEmpty() && !email.equalsIgnoreCase(text(account, "email"))) {
            account.addProperty("email", email);
            account.addProperty("emailVerified", false);
        }
        if (!password.isEmpty()) account.addProperty("password", password);
        return statusOnly("0", "SUCCESS", "Sign-in information saved");
    }

    private Reply customerProfile(Call c) {
        JsonObject account = accountById(c.group(1));
        if (account == null) return new Reply(404, status("404", "FAILURE", "No customer " + c.group(1)));
        JsonObject customer = new JsonObject();
        customer.addProperty("id", account.get("accountId").getAsString());
        customer.addProperty("firstName", account.get("firstName").getAsString());
        customer.addProperty("lastName", account.get("lastName").getAsString());
        JsonObject details = new JsonObject();
        details.addProperty("emailAddress", account.get("email").getAsString());
        details.addProperty("zipcode", account.get("zipcode").getAsString());
        JsonObject medium = new JsonObject();
        medium.addProperty("mediumType", "email");
        medium.add("contactDetails", details);
        customer.add("contactMedium", BackendServer.array(medium));
        JsonArray products = new JsonArray();
        for (JsonElement l : account.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            JsonObject product = new JsonObject();
            product.addProperty("id", line.get("min").getAsString());
            product.addProperty("productCategory", "LINE");
            product.addProperty("productSerialNumber", line.get("esn").getAsString());
            product.addProperty("status", line.get("status").getAsString());
            JsonObject plan = plan(line.get("planId").getAsInt());
            if (plan != null) {
                JsonObject spec = new JsonObject();
                spec.addProperty("id", plan.get("partNumber").getAsString());
                spec.addProperty("name", plan.get("name").getAsString());
                product.add("productSpecification", spec);
            }
            products.add(product);
        }
        customer.add("products", products);
        JsonObject body = status("0", "SUCCESS", "Customer profile");
        body.add("customer", customer);
        return new Reply(200, body);
    }

    // ------------------------------------------------------------------ balance and payments

    private static JsonObject balanceStatus(int code, String type, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("type", type);
        status.addProperty("message", message);
        return status;
    }

    private static JsonObject moneyOf(double amount) {
        JsonObject money = new JsonObject();
        money.addProperty("amount", money(amount));
        money.addProperty("units", "USD");
        return money;
    }

    private Reply viewBalance(Call c) {
        JsonObject account = accountById(c.query.getOrDefault("logicalResourceId", ""));
        JsonObject body = new JsonObject();
        if (account == null) {
            body.add("status", balanceStatus(404, "FAILURE", "No account " + c.query.get("logicalResourceId")));
            return new Reply(404, body);
        }
        JsonObject bucket = new JsonObject();
        bucket.addProperty("id", "WALLET-" + account.get("accountId").getAsString());
        bucket.addProperty("name", c.query.getOrDefault("name", "WALLET"));
        bucket.addProperty("usageType", "monetary");
        bucket.add("remainedAmount", moneyOf(account.get("balance").getAsDouble()));
        body.add("status", balanceStatus(0, "SUCCESS", "Balance"));
        body.add("bucket", BackendServer.array(bucket));
        return new Reply(200, body);
    }

    private static JsonArray history(JsonObject account) {
        if (!account.has("history")) account.add("history", new JsonArray());
        return account.getAsJsonArray("history");
    }

    /** Changes the balance and records the action, newest first. */
    private JsonObject book(JsonObject account, double amount, String type, String description) {
        // A top-up of the balance is one untaxed transaction, under the account's first line.
        String min = account.getAsJsonArray("lines").get(0).getAsJsonObject().get("min").getAsString();
        return book(account, amount, type, description, BackendServer.array(transaction(min, amount, 0)));
    }

    /** A payment's transaction as the payment history shows it: the line, its subtotal and its tax. */
    private static JsonObject transaction(String min, double subtotal, double tax) {
        JsonObject device = new JsonObject();
        device.addProperty("min", min);
        JsonObject taxes = new JsonObject();
        taxes.addProperty("salesTaxTaxes", tax);
        taxes.addProperty("totalAmountWithDiscountAndTax", money(subtotal + tax));
        JsonObject transaction = new JsonObject();
        transaction.add("device", device);
        transaction.addProperty("transactionTotal", subtotal);
        transaction.add("taxes", taxes);
        return transaction;
    }

    private JsonObject book(JsonObject account, double amount, String type, String description, JsonArray transactions) {
        account.addProperty("balance", money(account.get("balance").getAsDouble() + amount));
        JsonObject action = new JsonObject();
        action.addProperty("id", "TX" + s.nextOrderNumber());
        action.addProperty("date", LocalDate.now().toString());
        action.addProperty("type", type);
        action.addProperty("description", description);
        action.add("amount", moneyOf(amount));
        action.add("transactions", transactions);
        JsonArray list = history(account);
        JsonArray newest = BackendServer.array(action);
        newest.addAll(list);
        account.add("history", newest);
        JsonObject topup = new JsonObject();
        topup.addProperty("id", action.get("id").getAsString());
        topup.add("amount", moneyOf(amount));
        return topup;
    }

    private Reply balanceHistory(Call c) {
        JsonObject account = accountById(c.query.getOrDefault("logicalResourceId", ""));
        JsonObject body = new JsonObject();
        if (account == null) {
            body.add("status", balanceStatus(404, "FAILURE", "No account"));
            return new Reply(404, body);
        }
        body.add("status", balanceStatus(0, "SUCCESS", "History"));
        body.add("balanceActionHistory", history(account));
        return new Reply(200, body);
    }

    private static Reply balanceFailure(int code, String message) {
        JsonObject body = new JsonObject();
        body.add("status", balanceStatus(code, "FAILURE", message));
        return new Reply(200, body);
    }

    /** The stand-in card encryption gives "KEYID:Base64(value)"; a value without a colon is plain. */
    private static String decrypt(String value) {
        int colon = value.indexOf(':');
        if (colon < 0) return value;
        return new String(Base64.getDecoder().decode(value.substring(colon + 1)), StandardCharsets.UTF_8);
    }

    private static String last4(String number) {
        String digits = number.replaceAll("[^0-9]", "");
        return digits.length() < 4 ? digits : digits.substring(digits.length() - 4);
    }

    private Reply topUp(Call c) {
        JsonObject request = c.json();
        JsonObject account = accountById(request.getAsJsonObject("account").get("name").getAsString());
        if (account == null || !account.equals(account(c))) return balanceFailure(403, "The account is not the signed-in account");
        JsonObject topup;
        if (request.has("voucher")) {
            JsonObject pin = pin(request.get("voucher").getAsString());
            if (pin == null || pin.has("usedBy")) return balanceFailure(16531, "The PIN is not valid or was already used");
            if (!pin.get("type").getAsString().equals("PAYMENT_CARD")) return balanceFailure(16529, "This PIN is for a plan, not for the balance");
            pin.addProperty("usedBy", account.get("accountId").getAsString());
            topup = book(account, pin.get("amount").getAsDouble(), "TOPUP_PIN", "Top-up with PIN card");
        } else if (request.has("product")) {
            double total = 0;
            for (JsonElement p : request.getAsJsonArray("product")) {
                String part = p.getAsJsonObject().getAsJsonObject("productSpecification").get("id").getAsString();
                JsonObject plan = null;
                for (JsonElement pl : s.state().getAsJsonArray("plans")) if (pl.getAsJsonObject().get("partNumber").getAsString().equals(part)) plan = pl.getAsJsonObject();
                if (plan == null) return balanceFailure(16601, "Unknown part number " + part);
                total += Double.parseDouble(plan.get("price").getAsString());
            }
            if (total > account.get("balance").getAsDouble()) return balanceFailure(16602, "The balance is too low");
            topup = book(account, -total, "PURCHASE", "Purchase from balance");
        } else {
            double amount = request.getAsJsonObject("amount").get("value").getAsDouble();
            if (amount <= 0 || amount > 500) return balanceFailure(16003, "The amount must be between $0.01 and $500");
            JsonObject method = request.getAsJsonObject("paymentMethod");
            if (method.has("digitalWallet")) {
                JsonObject wallet = method.getAsJsonObject("digitalWallet");
                if (!wallet.has("paypalToken") || wallet.get("paypalToken").getAsString().isEmpty()) return balanceFailure(16010, "PayPal did not approve the payment");
                topup = book(account, amount, "TOPUP_PAYPAL", "Top-up with PayPal");
            } else {
                JsonObject card = null;
                for (JsonElement pm : account.getAsJsonArray("paymentMethods")) {
                    if (pm.getAsJsonObject().get("id").getAsString().equals(method.get("id").getAsString())) card = pm.getAsJsonObject();
                }
                if (card == null) return balanceFailure(16011, "Unknown payment method");
                JsonObject given = method.has("pieEncryptedCreditCard") && !method.get("pieEncryptedCreditCard").isJsonNull()
                        ? method.getAsJsonObject("pieEncryptedCreditCard") : method.getAsJsonObject("creditCard");
                if (expired(card)) return balanceFailure(16102, "The card has expired");
                if (!cvvMatches(card, decrypt(given.get("cvv").getAsString()))) return balanceFailure(16013, "The card security code is not correct");
                if (!last4(given.get("number").getAsString()).equals(last4(card.get("number").getAsString()))) return balanceFailure(16012, "The card number does not match");
                topup = book(account, amount, "TOPUP_CARD", "Top-up with card ending " + last4(card.get("number").getAsString()));
            }
        }
        JsonObject body = new JsonObject();
        body.add("status", balanceStatus(0, "SUCCESS", "Balance topped up"));
        body.add("balanceTopup", topup);
        return new Reply(200, body);
    }

    private Reply adjustBalance(Call c) {
        JsonObject request = c.json();
        JsonObject account = account(c);
        if (!account.get("accountId").getAsString().equals(request.getAsJsonObject("account").get("name").getAsString())) return balanceFailure(403, "The account is not the signed-in account");
        double amount = request.getAsJsonObject("amount").get("value").getAsDouble();
        if (account.get("balance").getAsDouble() + amount < 0) return balanceFailure(16602, "The balance is too low");
        JsonObject body = new JsonObject();
        body.add("balanceTopup", book(account, amount, "ADJUSTMENT", request.get("billingComment").getAsString()));
        body.add("status", balanceStatus(0, "SUCCESS", "Balance adjusted"));
        return new Reply(200, body);
    }

    private Reply pinIdentification(Call c) {
        JsonObject resource = c.json().getAsJsonObject("serviceQualification").getAsJsonArray("serviceQualificationItem").get(0).getAsJsonObject().getAsJsonObject("resource");
        String pinValue = resource.getAsJsonArray("relatedService").get(0).getAsJsonObject().getAsJsonArray("represents").get(0).getAsJsonObject().get("value").getAsString();
        JsonObject pin = pin(pinValue);
        if (pin == null || pin.has("usedBy")) return balanceFailure(16531, "The PIN is not valid or was already used");
        JsonObject card = new JsonObject();
        card.addProperty("resourceCategory", pin.get("type").getAsString());
        card.addProperty("value", pinValue);
        card.addProperty("amount", pin.get("amount").getAsDouble());
        JsonObject service = new JsonObject();
        service.add("representedBy", BackendServer.array(card));
        JsonObject res = new JsonObject();
        res.add("relatedServices", BackendServer.array(service));
        JsonObject item = new JsonObject();
        item.add("resource", res);
        JsonObject qualification = new JsonObject();
        qualification.add("serviceQualificationItems", BackendServer.array(item));
        JsonObject body = new JsonObject();
        body.add("status", balanceStatus(0, "SUCCESS", "PIN identified"));
        body.add("serviceQualification", qualification);
        return new Reply(200, body);
    }

    private Reply addToReserve(Call c) {
        JsonObject item = c.json().getAsJsonArray("orderItem").get(0).getAsJsonObject();
        JsonObject[] found = line(item.getAsJsonObject("product").get("id").getAsString());
        if (found == null) return balanceFailure(16701, "Unknown line");
        String part = item.getAsJsonObject("productOffering").get("partNumber").getAsString();
        if (!found[1].has("reserve")) found[1].add("reserve", new JsonArray());
        found[1].getAsJsonArray("reserve").add(part);
        JsonObject body = new JsonObject();
        body.add("status", balanceStatus(0, "SUCCESS", "Plan added to reserve"));
        body.addProperty("id", "SO-" + s.nextOrderNumber());
        body.addProperty("state", "completed");
        return new Reply(200, body);
    }

    private Reply reservePins(Call c) {
        JsonObject[] found = line(c.group(2));
        JsonObject body = new JsonObject();
        if (found == null || !found[0].equals(account(c))) {
            body.add("status", legacyStatus("404", "FAILURE", "No such line on the account"));
            return new Reply(404, body);
        }
        JsonArray reserve = found[1].has("reserve") ? found[1].getAsJsonArray("reserve") : new JsonArray();
        body.add("status", legacyStatus("0", "SUCCESS", "Reserve"));
        body.add("reservePins", reserve);
        return new Reply(200, body);
    }

    private Reply addPayPal(Call c) {
        JsonObject method = c.json().getAsJsonObject("paymentMethod");
        JsonObject wallet = method.getAsJsonObject("digitalWallet");
        if (wallet == null || !wallet.has("paypalToken") || wallet.get("paypalToken").getAsString().isEmpty()) return balanceFailure(16010, "PayPal did not approve the account");
        JsonObject saved = new JsonObject();
        saved.addProperty("id", "PM-" + s.nextOrderNumber());
        saved.addProperty("type", "DIGITAL_WALLET");
        saved.addProperty("email", method.get("email").getAsString());
        saved.addProperty("firstName", method.get("firstName").getAsString());
        saved.addProperty("lastName", method.get("lastName").getAsString());
        saved.addProperty("savePaymentInfo", method.get("savePaymentInfo").getAsBoolean());
        if (method.get("savePaymentInfo").getAsBoolean()) account(c).getAsJsonArray("paymentMethods").add(saved);
        JsonObject body = new JsonObject();
        body.add("status", balanceStatus(0, "SUCCESS", "PayPal added"));
        body.add("paymentMethod", saved);
        return new Reply(200, body);
    }

    /** The saved payment methods: cards with type, last four digits and expiry; PayPal accounts. */
    private Reply paymentMethods(Call c) {
        JsonObject account = account(c);
        JsonArray list = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("paymentMethods")) {
            JsonObject pm = e.getAsJsonObject();
            JsonObject entry = new JsonObject();
            entry.addProperty("id", pm.get("id").getAsString());
            entry.addProperty("type", pm.get("type").getAsString());
            entry.addProperty("isDefault", pm.has("default") && pm.get("default").getAsBoolean());
            entry.addProperty("email", pm.has("email") ? pm.get("email").getAsString() : account.get("email").getAsString());
            entry.addProperty("firstName", pm.has("firstName") ? pm.get("firstName").getAsString() : account.get("firstName").getAsString());
            entry.addProperty("lastName", pm.has("lastName") ? pm.get("lastName").getAsString() : account.get("lastName").getAsString());
            if (pm.has("number")) {
                String number = pm.get("number").getAsString();
                JsonObject cc = new JsonObject();
                cc.addProperty("type", cardType(number));
                cc.addProperty("cardLast4", last4(number));
                cc.addProperty("month", pm.get("expiryMonth").getAsString());
                cc.addProperty("year", pm.get("expiryYear").getAsString());
                entry.add("paymentMethodCC", cc);
                entry.addProperty("isEligibleForEnrollment", !number.startsWith("6"));
                JsonObject address = new JsonObject();
                address.addProperty("zipcode", pm.has("zipcode") ? pm.get("zipcode").getAsString() : account.get("zipcode").getAsString());
                entry.add("billingAddress", address);
            } else {
                JsonObject wallet = new JsonObject();
                wallet.addProperty("service", "PayPal");
                wallet.addProperty("name", entry.get("email").getAsString());
                wallet.addProperty("tokenType", "PERMANENT");
                entry.add("paymentMethodDW", wallet);
            }
            list.add(entry);
        }
        JsonObject body = new JsonObject();
        body.add("status", legacyStatus("0", "SUCCESS", "Payment methods"));
        body.add("paymentMethods", list);
        return new Reply(200, body);
    }

    private static String cardType(String number) {
        if (number.startsWith("4")) return "VISA";
        if (number.matches("^(5[1-5]|2[2-7]).*")) return "MASTERCARD";
        if (number.matches("^3[47].*")) return "AMEX";
        if (number.startsWith("6")) return "DISCOVER";
        return "OTHER";
    }

    /** A card is good through the last day of its expiry month. */
    private static boolean expired(JsonObject card) {
        int year = Integer.parseInt(card.get("expiryYear").getAsString());
        if (year < 100) year += 2000;
        LocalDate now = LocalDate.now();
        return year < now.getYear() || (year == now.getYear() && Integer.parseInt(card.get("expiryMonth").getAsString()) < now.getMonthValue());
    }

    /** A card saved with a security code needs that code; one saved without needs a well-formed code. */
    private static boolean cvvMatches(JsonObject card, String cvv) {
        String saved = card.has("cvv") ? card.get("cvv").getAsString() : "";
        return saved.isEmpty() ? cvv.matches("[0-9]{3,4}") : saved.equals(cvv);
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (d < 0 || d > 9) return false;
            if (twice && (d *= 2) > 9) d -= 9;
            sum += d;
            twice = !twice;
        }
        return number.length() >= 12 && sum % 10 == 0;
    }

    private Reply validateCard(Call c) {
        JsonObject card = c.json().getAsJsonObject("paymentMethod").getAsJsonObject("pieEncryptedCreditCard");
        String number = decrypt(card.get("number").getAsString());
        String cvv = decrypt(card.get("cvv").getAsString());
        int month = Integer.parseInt(card.get("expiryMonth").getAsString());
        int year = Integer.parseInt(card.get("expiryYear").getAsString());
        if (year < 100) year += 2000;
        LocalDate now = LocalDate.now();
        if (!luhn(number)) return balanceFailure(16101, "The card number is not valid");
        if (!cvv.matches("[0-9]{3,4}")) return balanceFailure(16013, "The card security code is not valid");
        if (year < now.getYear() || (year == now.getYear() && month < now.getMonthValue())) return balanceFailure(16102, "The card has expired");
        JsonObject body = new JsonObject();
        body.add("status", balanceStatus(0, "SUCCESS", "Card valid"));
        body.addProperty("isEligibleForEnrollment", !number.startsWith("6"));
        return new Reply(200, body);
    }

    // ------------------------------------------------------------------ orders, auto pay, saved cards

    /** Sales tax on a plan, by the first digit of the billing zip code (its region). */
    static double salesTax(double amount, String zipcode) {
        double rate;
        switch (zipcode.isEmpty() ? ' ' : zipcode.charAt(0)) {
            case '1': rate = 0.08875; break;
            case '3': rate = 0.07; break;
            case '6': rate = 0.1025; break;
            default: rate = 0.06;
        }
        return money(amount * rate);
    }

    private JsonObject savedCard(JsonObject account, String id) {
        for (JsonElement pm : account.getAsJsonArray("paymentMethods")) {
            if (pm.getAsJsonObject().get("id").getAsString().equals(id) && pm.getAsJsonObject().has("number")) return pm.getAsJsonObject();
        }
        return null;
    }

    private static Reply orderFailure(String code, String message) {
        JsonObject body = new JsonObject();
        body.add("status", legacyStatus(code, "FAILURE", message));
        return new Reply(200, body);
    }

    /** Checks the card and security code of an order's payment: null when they are good. */
    private Reply cardProblem(JsonObject account, JsonObject payment) {
        JsonObject card = payment.has("paymentMethodId") ? savedCard(account, payment.get("paymentMethodId").getAsString()) : null;
        if (card == null) return orderFailure("16011", "Unknown payment method");
        if (expired(card)) return orderFailure("16102", "The card has expired");
        String cvv = payment.has("pieEncryptedCreditCard")
                ? decrypt(payment.getAsJsonObject("pieEncryptedCreditCard").get("encryptedCVV").getAsString())
                : payment.has("cvv") ? payment.get("cvv").getAsString() : "";
        if (!cvvMatches(card, cvv)) return orderFailure("16013", "The card security code is not correct");
        return null;
    }

    /**
     * An order on the account's lines. ENROLLMENT puts the account on auto pay with the card (a
     * modified enrollment only changes the card); REDEMPTION buys each item's plan for its line,
     * paid with the wallet balance, reward points (100 a dollar) or the card, and renews the line.
     */
    private Reply productOrder(Call c) {
        JsonObject account = account(c);
        JsonObject order = c.json();
        JsonObject payment = order.has("payment") ? order.getAsJsonObject("payment") : new JsonObject();
        boolean walletBalance = payment.has("walletBalance") && payment.get("walletBalance").getAsBoolean();
        boolean rewardPoints = payment.has("rewardPoints") && payment.get("rewardPoints").getAsBoolean();
        if (order.get("orderType").getAsString().equals("ENROLLMENT")) {
            Reply problem = cardProblem(account, payment);
            if (problem != null) return problem;
            account.addProperty("autoPay", true);
            account.addProperty("autoPayCard", payment.get("paymentMethodId").getAsString());
            JsonObject body = new JsonObject();
            body.add("status", legacyStatus("0", "SUCCESS", order.get("isModifyEnrollment").getAsBoolean() ? "Auto pay card changed" : "Enrolled in auto pay"));
            JsonObject response = new JsonObject();
            response.addProperty("id", "PO-" + s.nextOrderNumber());
            response.add("orderItems", new JsonArray());
            body.add("response", response);
            return new Reply(200, body);
        }
        JsonArray items = new JsonArray();
        List<JsonObject> lines = new java.util.ArrayList<>();
        double total = 0;
        JsonArray transactions = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderItems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject[] found = line(item.getAsJsonObject("product").get("productSerialNumber").getAsString());
            JsonObject plan = null;
            for (JsonElement pl : s.state().getAsJsonArray("plans")) {
                if (pl.getAsJsonObject().get("partNumber").getAsString().equals(item.getAsJsonObject("productOffering").get("id").getAsString())) plan = pl.getAsJsonObject();
            }
            if (found == null || !found[0].equals(account) || plan == null) return orderFailure("16601", "Unknown line or plan in the order");
            double price = plan.get("price").getAsDouble();
            double tax = salesTax(price, account.get("zipcode").getAsString());
            total += price + tax;
            lines.add(found[1]);
            transactions.add(transaction(found[1].get("min").getAsString(), price, tax));
            JsonObject listPrice = new JsonObject();
            listPrice.addProperty("amount", price);
            listPrice.addProperty("currencyCode", rewardPoints ? "POINTS" : "USD");
            JsonObject taxes = new JsonObject();
            taxes.addProperty("totalAmountWithDiscountAndTax", money(price + tax));
            taxes.addProperty("totalTax", tax);
            JsonObject itemPrice = new JsonObject();
            itemPrice.add("price", listPrice);
            itemPrice.add("tax", taxes);
            JsonObject planName = new JsonObject();
            planName.addProperty("name", "planName");
            planName.addProperty("value", plan.get("name").getAsString());
            JsonObject planId = new JsonObject();
            planId.addProperty("name", "planId");
            planId.addProperty("value", plan.get("planId").getAsString());
            JsonObject out = new JsonObject();
            out.add("orderItemPrice", itemPrice);
            out.add("orderItemExtension", BackendServer.array(planName, planId));
            items.add(out);
        }
        total = money(total);
        if (items.size() == 0) return orderFailure("16601", "The order has no items");
        if (walletBalance) {
            if (account.get("balance").getAsDouble() < total) return orderFailure("16602", "The balance is too low");
            book(account, -total, "PURCHASE", "Purchase from balance");
        } else if (rewardPoints) {
            int points = (int) Math.round(total * 100);
            if (account.get("rewardPoints").getAsInt() < points) return orderFailure("16603", "Not enough reward points");
            account.addProperty("rewardPoints", account.get("rewardPoints").getAsInt() - points);
        } else {
            Reply problem = cardProblem(account, payment);
            if (problem != null) return problem;
            JsonObject card = savedCard(account, payment.get("paymentMethodId").getAsString());
            book(account, total, "TOPUP_CARD", "Payment with card ending " + last4(card.get("number").getAsString()), transactions);
            book(account, -total, "PURCHASE", "Purchase");
        }
        for (JsonObject line : lines) {
            LocalDate end = line.get("serviceEndDate").getAsString().isEmpty() ? LocalDate.now() : LocalDate.parse(line.get("serviceEndDate").getAsString());
            line.addProperty("serviceEndDate", (end.isBefore(LocalDate.now()) ? LocalDate.now() : end).plusDays(30).toString());
            line.remove("serviceEndInDays");
            line.addProperty("status", "ACTIVE");
        }
        JsonObject price = new JsonObject();
        price.addProperty("totalAmount", total);
        JsonObject response = new JsonObject();
        response.addProperty("id", "PO-" + s.nextOrderNumber());
        response.add("orderItems", items);
        response.add("orderPrice", price);
        JsonObject body = new JsonObject();
        body.add("status", legacyStatus("0", "SUCCESS", "Order placed"));
        body.add("response", response);
        return new Reply(200, body);
    }

    /** The plans on sale, or only the one with the part number asked for. */
    private Reply planList(Call c) {
        String part = c.query.getOrDefault("partNumber", "");
        JsonArray plans = new JsonArray();
        for (JsonElement e : s.state().getAsJsonArray("plans")) {
            JsonObject plan = e.getAsJsonObject();
            if (!part.isEmpty() && !part.equals(plan.get("partNumber").getAsString())) continue;
            JsonObject out = new JsonObject();
            out.addProperty("planId", plan.get("planId").getAsString());
            out.addProperty("planName", plan.get("name").getAsString());
            out.addProperty("planPrice", plan.get("price").getAsString());
            out.addProperty("planPartNumber", plan.get("partNumber").getAsString());
            out.addProperty("planPartClassNumber", plan.get("partClassNumber").getAsString());
            out.add("planDescription", plan.get("specifications"));
            plans.add(out);
        }
        JsonObject response = new JsonObject();
        response.add("plan", plans);
        JsonObject body = new JsonObject();
        body.add("common", legacyStatus("0", "SUCCESS", "Plans"));
        body.add("response", response);
        return new Reply(200, body);
    }

    /** Takes the caller's billing account out of auto pay. */
    private Reply deEnroll(Call c) {
        JsonObject account = account(c);
        JsonObject body = new JsonObject();
        if (!("BAN-" + account.get("accountId").getAsString()).equals(c.json().get("accountId").getAsString())) {
            body.add("status", legacyStatus("404", "FAILURE", "No such billing account"));
            return new Reply(200, body);
        }
        if (!account.get("autoPay").getAsBoolean()) {
            body.add("status", legacyStatus("16701", "FAILURE", "The account is not on auto pay"));
            return new Reply(200, body);
        }
        account.addProperty("autoPay", false);
        account.remove("autoPayCard");
        body.add("status", legacyStatus("0", "SUCCESS", "Auto pay cancelled"));
        return new Reply(200, body);
    }

    /** The contact details in the shape the payment screens read. */
    private static JsonObject contactInfo(JsonObject account) {
        JsonObject contact = new JsonObject();
        contact.addProperty("firstName", account.get("firstName").getAsString());
        contact.addProperty("lastName", account.get("lastName").getAsString());
        contact.addProperty("zipcode", account.get("zipcode").getAsString());
        contact.addProperty("contactPhoneNumber", account.getAsJsonArray("lines").get(0).getAsJsonObject().get("min").getAsString());
        return contact;
    }

    /** A US zip code has five digits and is not all zeros; other countries take any code. */
    private Reply validateZipCode(Call c) {
        String zip = c.query.getOrDefault("zipcode", "");
        boolean us = c.query.getOrDefault("country", "USA").equals("USA");
        JsonObject body = new JsonObject();
        if (us && (!zip.matches("[0-9]{5}") || zip.equals("00000"))) body.add("status", legacyStatus("30001", "FAILURE", "The zip code " + zip + " does not exist"));
        else if (zip.isEmpty()) body.add("status", legacyStatus("30001", "FAILURE", "The zip code is missing"));
        else body.add("status", legacyStatus("0", "SUCCESS", "Zip code found"));
        return new Reply(200, body);
    }

    /** Saves a card (number and code may come protected); the first card or a default one becomes the default. */
    private Reply addCard(Call c) {
        JsonObject account = account(c);
        JsonObject request = c.json();
        JsonObject body = new JsonObject();
        JsonObject card = request.getAsJsonObject("creditCard");
        String number = decrypt(card.get("accountNumber").getAsString()).replaceAll("[^0-9]", "");
        String cvv = card.has("securityCode") && !card.get("securityCode").isJsonNull() ? decrypt(card.get("securityCode").getAsString()) : "";
        if (!luhn(number)) {
            body.add("common", legacyStatus("11101", "FAILURE", "The card number is not valid"));
            return new Reply(200, body);
        }
        JsonObject saved = new JsonObject();
        saved.addProperty("id", String.valueOf(1000 + s.nextOrderNumber()));
        saved.addProperty("type", "CREDITCARD");
        saved.addProperty("number", number);
        saved.addProperty("cvv", cvv);
        saved.addProperty("expiryMonth", card.get("expirationMonth").getAsString());
        saved.addProperty("expiryYear", card.get("expirationYear").getAsString());
        if (expired(saved)) {
            body.add("common", legacyStatus("11102", "FAILURE", "The card has expired"));
            return new Reply(200, body);
        }
        JsonObject holder = request.getAsJsonObject("accountHolder");
        saved.addProperty("firstName", holder.get("firstName").getAsString());
        saved.addProperty("lastName", holder.get("lastName").getAsString());
        saved.addProperty("zipcode", request.getAsJsonObject("billingAddress").get("zipcode").getAsString());
        JsonArray methods = account.getAsJsonArray("paymentMethods");
        boolean isDefault = request.get("isDefault").getAsBoolean() || methods.size() == 0;
        if (isDefault) for (JsonElement pm : methods) pm.getAsJsonObject().addProperty("default", false);
        saved.addProperty("default", isDefault);
        methods.add(saved);
        JsonObject response = new JsonObject();
        response.addProperty("ccPaymentSourceId", saved.get("id").getAsInt());
        body.add("common", legacyStatus("0", "SUCCESS", "Card saved"));
        body.add("response", response);
        return new Reply(200, body);
    }

    /** Changes a saved card's expiry and whether it is the default. */
    private Reply updateCard(Call c) {
        JsonObject account = account(c);
        JsonObject request = c.json();
        JsonObject card = savedCard(account, c.group(1));
        JsonObject body = new JsonObject();
        if (card == null) {
            body.add("status", legacyStatus("11200", "FAILURE", "No saved card " + c.group(1)));
            return new Reply(200, body);
        }
        JsonObject changed = card.deepCopy();
        changed.addProperty("expiryMonth", request.get("expirationMonth").getAsString());
        changed.addProperty("expiryYear", request.get("expirationYear").getAsString());
        if (expired(changed)) {
            body.add("status", legacyStatus("11201", "FAILURE", "The new expiry date has passed"));
            return new Reply(200, body);
        }
        card.addProperty("expiryMonth", changed.get("expiryMonth").getAsString());
        card.addProperty("expiryYear", changed.get("expiryYear").getAsString());
        if (request.get("isDefault").getAsBoolean()) {
            for (JsonElement pm : account.getAsJsonArray("paymentMethods")) pm.getAsJsonObject().addProperty("default", false);
            card.addProperty("default", true);
        }
        body.add("status", legacyStatus("0", "SUCCESS", "Card updated"));
        return new Reply(200, body);
    }

    /** Removes a saved payment method, unless auto pay charges it. */
    private Reply deleteCard(Call c) {
        JsonObject account = account(c);
        JsonObject body = new JsonObject();
        JsonArray methods = account.getAsJsonArray("paymentMethods");
        for (int i = 0; i < methods.size(); i++) {
            if (methods.get(i).getAsJsonObject().get("id").getAsString().equals(c.group(1))) {
                if (account.get("autoPay").getAsBoolean() && c.group(1).equals(account.has("autoPayCard") ? account.get("autoPayCard").getAsString() : "")) {
                    body.add("status", legacyStatus("26221", "FAILURE", "Auto pay charges this card; choose another auto pay card first"));
                    return new Reply(200, body);
                }
                methods.remove(i);
                body.add("status", legacyStatus("0", "SUCCESS", "Payment method removed"));
                return new Reply(200, body);
            }
        }
        body.add("status", legacyStatus("11200", "FAILURE", "No payment method " + c.group(1)));
        return new Reply(200, body);
    }

    private Reply paymentHistory(Call c) {
        JsonObject account = account(c);
        String from = c.query.getOrDefault("startDate", "");
        String to = c.query.getOrDefault("endDate", "");
        JsonArray payments = new JsonArray();
        for (JsonElement a : history(account)) {
            String date = a.getAsJsonObject().get("date").getAsString();
            boolean paid = a.getAsJsonObject().get("type").getAsString().matches("TOPUP_(CARD|PAYPAL)");
            if (paid && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) payments.add(a);
        }
        JsonObject body = new JsonObject();
        body.add("status", legacyStatus("0", "SUCCESS", "Payment history"));
        body.add("payments", payments);
        return new Reply(200, body);
    }

    private Reply paymentDetails(Call c) {
        for (JsonElement a : history(account(c))) {
            if (a.getAsJsonObject().get("id").getAsString().equals(c.group(1))) {
                JsonObject body = new JsonObject();
                body.add("status", legacyStatus("0", "SUCCESS", "Payment"));
                body.add("payment", a);
                return new Reply(200, body);
            }
        }
        JsonObject body = new JsonObject();
        body.add("status", legacyStatus("404", "FAILURE", "No payment " + c.group(1)));
        return new Reply(404, body);
    }

    // ------------------------------------------------------------------ plans

    private Reply plans(Call c) {
        JsonArray plans = new JsonArray();
        for (JsonElement p : s.state().getAsJsonArray("plans")) {
            JsonObject seed = p.getAsJsonObject();
            JsonObject plan = new JsonObject();
            plan.addProperty("id", seed.get("planId").getAsInt());
            plan.addProperty("planId", seed.get("planId").getAsInt());
            plan.addProperty("name", seed.get("name").getAsString());
            plan.addProperty("price", seed.get("price").getAsString());
            plan.addProperty("partNumber", seed.get("partNumber").getAsString());
            plan.addProperty("partClassNumber", seed.get("partClassNumber").getAsString());
            plan.addProperty("bestValue", seed.get("bestValue").getAsBoolean());
            JsonArray specs = new JsonArray();
            for (JsonElement line : seed.getAsJsonArray("specifications")) {
                JsonObject spec = new JsonObject();
                spec.addProperty("specsName", line.getAsString());
                specs.add(spec);
            }
            plan.add("specifications", specs);
            plans.add(plan);
        }
        JsonObject body = status("0", "SUCCESS", "Plans");
        body.add("plans", plans);
        return new Reply(200, body);
    }

    private Reply continuityOptions(Call c) {
        JsonObject[] found = line(c.query.getOrDefault("productSerialNumber", ""));
        JsonObject proposed = plan(Integer.parseInt(c.query.getOrDefault("identifier", "-1")));
        if (found == null || proposed == null) return balanceFailure(16701, "Unknown line or plan");
        JsonObject line = found[1];
        String end = line.get("serviceEndDate").getAsString();
        JsonObject options = new JsonObject();
        options.addProperty("changePlanToday", line.get("planId").getAsInt() != proposed.get("planId").getAsInt());
        options.addProperty("changePlanOnRenewalDate", !end.isEmpty() && line.get("status").getAsString().equals("ACTIVE"));
        options.addProperty("renewableDate", end.isEmpty() ? "" : LocalDate.parse(end).format(DateTimeFormatter.ofPattern("MM/dd")));
        JsonObject body = new JsonObject();
        body.add("status", balanceStatus(0, "SUCCESS", "Continuity options"));
        body.add("changePlanOptions", options);
        return new Reply(200, body);
    }

    // ------------------------------------------------------------------ preferences, rewards, partner

    private Reply biometricAnswer(JsonObject account, boolean on) {
        account.addProperty("biometrics", on);
        JsonObject body = new JsonObject();
        // The app records the status it sent only on this message.
        body.add("status", legacyStatus("0", "SUCCESS", "Success"));
        return new Reply(200, body);
    }

    private Reply biometricPut(Call c) {
        JsonObject account = account(c);
        if (!account.get("accountId").getAsString().equals(c.group(1))) return new Reply(403, status("403", "FAILURE", "Not your account"));
        String value = c.json().getAsJsonObject("customer").getAsJsonArray("preferences").get(0).getAsJsonObject().get("biometrics").getAsString();
        return biometricAnswer(account, Boolean.parseBoolean(value));
    }

    private Reply biometricPost(Call c) {
        return biometricAnswer(account(c), c.json().get("biometrics").getAsBoolean());
    }

    private Reply devicePreferences(Call c) {
        JsonObject account = account(c);
        JsonObject body = status("0", "SUCCESS", "Device preferences");
        body.addProperty("biometrics", account.has("biometrics") && account.get("biometrics").getAsBoolean());
        body.addProperty("pushNotifications", true);
        return new Reply(200, body);
    }

    private Reply rewards(Call c) {
        JsonObject account = account(c);
        if (!account.get("accountId").getAsString().equals(c.group(1))) return new Reply(403, status("403", "FAILURE", "Not your account"));
        JsonArray products = new JsonArray();
        if (account.get("rewardPoints").getAsInt() > 0) {
            JsonObject product = new JsonObject();
            product.addProperty("id", "REWARDS-" + account.get("accountId").getAsString());
            product.addProperty("name", "Loyalty rewards");
            product.addProperty("status", "ENROLLED");
            product.addProperty("redemptionMonths", account.get("rewardMonths").getAsInt());
            product.addProperty("sixMonthsVoucherValue", 10);
            product.addProperty("twelveMonthsVoucherValue", 25);
            product.addProperty("availablePoints", account.get("rewardPoints").getAsInt());
            products.add(product);
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("id", account.get("accountId").getAsString());
        customer.add("product", products);
        JsonObject body = status("0", "SUCCESS", "Promotions");
        body.add("customer", customer);
        return new Reply(200, body);
    }

    private Reply partner(JsonObject account) {
        if (account == null) return new Reply(404, status("404", "FAILURE", "No such customer"));
        JsonObject reference = new JsonObject();
        reference.addProperty("partnerName", "callator");
        reference.addProperty("id", "OPQ-" + Integer.toHexString(("opaque:" + account.get("accountId").getAsString()).hashCode()));
        JsonObject customer = new JsonObject();
        customer.addProperty("id", account.get("accountId").getAsString());
        customer.add("externalReference", BackendServer.array(reference));
        JsonObject body = status("0", "SUCCESS", "Partner details");
        body.add("customer", customer);
        // the app's NSA client reads the same id as response.opaqueID
        JsonObject response = new JsonObject();
        response.add("opaqueID", reference.get("id"));
        body.add("response", response);
        return new Reply(200, body);
    }

    // ------------------------------------------------------------------ Pega

    private Reply pegaOffers(Call c) {
        String min = c.json().get("CustomerID").getAsString();
        JsonObject container = new JsonObject();
        JsonObject body = new JsonObject();
        body.addProperty("Status", "OK");
        if (line(min) == null) {
            body.addProperty("Status", "Error");
            body.addProperty("Message", "Unknown customer " + min);
            body.add("ContainerList", new JsonArray());
            return new Reply(200, body);
        }
        JsonArray ranked = new JsonArray();
        List<String> rejected = s.rejectedOffers(min);
        for (JsonElement o : s.state().getAsJsonArray("offers")) {
            JsonObject seed = o.getAsJsonObject();
            if (rejected.contains(seed.get("name").getAsString())) continue;
            JsonObject offer = new JsonObject();
            offer.addProperty("Name", seed.get("name").getAsString());
            offer.addProperty("Issue", seed.get("issue").getAsString());
            offer.addProperty("Group", seed.get("group").getAsString());
            offer.addProperty("InteractionID", "INT-" + s.nextOrderNumber());
            offer.addProperty("Treatment", seed.get("treatment").getAsString());
            offer.addProperty("CampaignID", seed.get("campaignId").getAsString());
            offer.addProperty("Rank", seed.get("rank").getAsInt());
            offer.addProperty("Label", seed.get("label").getAsString());
            offer.addProperty("ShortDescription", seed.get("description").getAsString());
            if (seed.has("url")) offer.addProperty("ClickThroughURL", seed.get("url").getAsString());
            ranked.add(offer);
        }
        container.addProperty("Status", "OK");
        if (ranked.size() == 0) container.addProperty("Message", "No offers available");
        container.add("RankedResults", ranked);
        body.add("ContainerList", BackendServer.array(container));
        return new Reply(200, body);
    }

    private Reply pegaCapture(Call c) {
        JsonObject request = c.json();
        String min = request.get("CustomerID").getAsString();
        JsonObject body = new JsonObject();
        if (line(min) == null) {
            body.addProperty("Status", "Error");
            body.addProperty("Message", "Unknown customer " + min);
            return new Reply(200, body);
        }
        StringBuilder names = new StringBuilder();
        for (JsonElement r : request.getAsJsonArray("RankedResults")) {
            JsonObject result = r.getAsJsonObject();
            String name = result.get("Name").getAsString();
            String outcome = result.get("Outcome").getAsString();
            if (outcome.equals("Rejected")) s.rejectedOffers(min).add(name);
            s.captureOutcome(min + "/" + name + "/" + outcome);
            names.append(names.length() == 0 ? "" : ", ").append(name).append(' ').append(outcome);
        }
        body.addProperty("Status", "OK");
        body.addProperty("Message", "Captured " + names);
        return new Reply(200, body);
    }
}
