// Stand-in for the carrier's web activation: the activation page the app's web view opens, and the
// services that page calls to activate a new line (bringing a number from another carrier, and
// giving a new customer the account's email and password). Computed from the server's state.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

import standin.BackendServer.Call;
import standin.BackendServer.Reply;

import static standin.BackendServer.status;

final class ActivationRoutes {

    /** Port-in flags of a carrier and the request field each one makes required. */
    private static final String[][] PORT_FIELDS = {
            {"isAccountNumberRequired", "accountNumber"}, {"isPasswordRequired", "pin"}, {"isVKeysRequired", "vKey"},
            {"isFullNmRequired", "fullName"}, {"isLast4SsnRequired", "last4Ssn"}};

    private final BackendServer s;
    private final Routes r;

    private ActivationRoutes(BackendServer server, Routes routes) {
        this.s = server;
        this.r = routes;
    }

    static void register(BackendServer server, Routes routes) {
        ActivationRoutes a = new ActivationRoutes(server, routes);
        server.route("GET", "/mobile-activation-flow", "none", a::page);
        server.route("GET", "/nsa/soe/activation/app/port/carrier-config", "ccu", a::carrierConfig);
        server.route("POST", "/nsa/soe/activation/app/activate", "ccu", a::activate);
    }

    private JsonObject carrier(String name) {
        for (JsonElement c : s.state().getAsJsonArray("carriers")) {
            if (c.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name.trim())) return c.getAsJsonObject();
        }
        return null;
    }

    private static String text(JsonObject request, String field) {
        return request.has(field) ? request.get(field).getAsString().trim() : "";
    }

    private static Reply failure(String code, String message) {
        return new Reply(200, status(code, "FAILURE", message));
    }

    /** The activation page: the line's SIM or device, a plan, a number to bring, the new account. */
    private Reply page(Call c) {
        StringBuilder plans = new StringBuilder();
        for (JsonElement p : s.state().getAsJsonArray("plans")) {
            JsonObject plan = p.getAsJsonObject();
            plans.append("<label><input type=radio name=planId value=").append(plan.get("planId").getAsInt()).append("> ")
                    .append(plan.get("name").getAsString()).append(" $").append(plan.get("price").getAsString()).append("</label><br>");
        }
        StringBuilder carriers = new StringBuilder("<option value=''>None</option>");
        for (JsonElement e : s.state().getAsJsonArray("carriers")) {
            carriers.append("<option>").append(e.getAsJsonObject().get("name").getAsString()).append("</option>");
        }
        String html = "<!doctype html><html><head><meta name=viewport content='width=device-width'>"
                + "<title>Activate your phone</title></head><body><h1>Activate your phone</h1><form id=f>"
                + "<p><label>SIM card number <input name=sim></label> or, for an eSIM, the phone's IMEI <input name=esn></p>"
                + "<p><label>ZIP code <input name=zip></label></p><fieldset><legend>Plan</legend>" + plans + "</fieldset>"
                + "<fieldset><legend>Keep your number</legend><input name=portMin placeholder='Number'> <select name=carrier>" + carriers
                + "</select> <input name=accountNumber placeholder='Account number'> <input name=pin placeholder='Account PIN'>"
                + " <input name=vKey placeholder='Transfer key'> <input name=fullName placeholder='Name on the account'>"
                + " <input name=last4Ssn placeholder='Last 4 of SSN'></fieldset>"
                + "<fieldset><legend>Your account</legend><input name=email type=email placeholder='Email'>"
                + " <input name=password type=password placeholder='Password'></fieldset><button>Activate</button></form><p id=msg></p>"
                + "<script>function app(m){window.postMessage(JSON.stringify(m),window.location.origin)}"
                + "document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                + "fetch('/nsa/soe/activation/app/activate',{method:'POST',headers:{'Content-Type':'application/json'},"
                + "body:JSON.stringify(Object.fromEntries(new FormData(e.target)))}).then(function(r){return r.json()}).then(function(a){"
                + "if(a.status.type!=='SUCCESS'){document.getElementById('msg').textContent=a.status.message;return}"
                + "if(a.accountCreated)app({action:'response',type:'accountcreated',payload:a.accountCreated});"
                + "app({action:'request',type:a.esim?'activated_esim':'activated'})})}</script></body></html>";
        Reply reply = new Reply(200, new JsonPrimitive(html));
        reply.headers.put("Content-Type", "text/html; charset=utf-8");
        return reply;
    }

    /** Which account details a port from this carrier needs. */
    private Reply carrierConfig(Call c) {
        JsonObject carrier = carrier(c.query.getOrDefault("carrier", ""));
        if (carrier == null) return failure("1101", "Numbers cannot be moved from this carrier");
        JsonObject config = new JsonObject();
        for (String flag : new String[]{"isAccountNumberRequired", "isPasswordRequired", "isVKeysRequired", "isFullNmRequired",
                "isLast4SsnRequired", "isAccAlphaNumeric", "isPinAlphaNumer"}) {
            config.add(flag, carrier.get(flag));
        }
        JsonObject body = status("0", "SUCCESS", "Carrier configuration");
        body.add("portCarrierConfigResponse", config);
        return new Reply(200, body);
    }

    /**
     * Activates the new line with this SIM (or, for an eSIM, this device) on a plan, moving the
     * number from another carrier when one is given; a line without an account holder gets the
     * email and password given, and the answer carries that account's first tokens.
     */
    private Reply activate(Call c) {
        JsonObject request = c.json();
        String sim = text(request, "sim");
        String device = sim.isEmpty() ? text(request, "esn") : sim;
        JsonObject[] found = device.isEmpty() ? null : r.line(device);
        if (found == null) return failure("1001", "No new line has this SIM card or device");
        JsonObject account = found[0];
        JsonObject line = found[1];
        if (!line.get("status").getAsString().equals("NEW")) return failure("1002", "This line is already active");
        JsonObject plan = r.plan(request.has("planId") ? request.get("planId").getAsInt() : 0);
        if (plan == null) return failure("1003", "Choose a plan");
        String portMin = text(request, "portMin");
        JsonObject carrier = null;
        if (!portMin.isEmpty()) {
            carrier = carrier(text(request, "carrier"));
            if (carrier == null) return failure("1101", "Numbers cannot be moved from this carrier");
            if (r.line(portMin) != null) return failure("1102", "This number is already with us");
            for (String[] field : PORT_FIELDS) {
                if (carrier.get(field[0]).getAsString().equals("true") && text(request, field[1]).isEmpty()) {
                    return failure("1103", "The carrier needs " + field[1] + " to move the number");
                }
            }
        }
        JsonObject body = status("0", "SUCCESS", "Line activated");
        String email = text(request, "email");
        if (account.get("email").getAsString().isEmpty() && !email.isEmpty()) {
            JsonObject newAccount = new JsonObject();
            newAccount.addProperty("password", text(request, "password"));
            newAccount.addProperty("min", line.get("min").getAsString());
            newAccount.addProperty("zipcode", text(request, "zip"));
            JsonObject created = r.createAccount(email, newAccount).body.getAsJsonObject();
            if (!created.getAsJsonObject("common").get("responseType").getAsString().equals("SUCCESS")) {
                return failure(created.getAsJsonObject("common").get("responseCode").getAsString(),
                        created.getAsJsonObject("common").get("responseDescription").getAsString());
            }
            body.add("accountCreated", created);
        }
        if (carrier != null) {
            s.recordPort(portMin + " from " + carrier.get("name").getAsString() + " (" + text(request, "accountNumber") + ")");
            line.addProperty("min", portMin);
        }
        line.addProperty("status", "ACTIVE");
        line.addProperty("planId", plan.get("planId").getAsInt());
        line.addProperty("serviceEndDate", LocalDate.now().plusDays(30).toString());
        s.recordActivation(line.get("min").getAsString() + "/" + device + "/" + plan.get("planId").getAsInt());
        body.addProperty("min", line.get("min").getAsString());
        body.addProperty("esim", sim.isEmpty());
        return new Reply(200, body);
    }
}
