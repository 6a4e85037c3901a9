// Stand-in for the carrier's REST backend: the services behind the native dashboard (account
// details, renewal inquiry, data usage, product order estimate), each computed from the server's
// state (see BackendServer).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.BackendServer.Call;
import standin.BackendServer.Reply;

final class DashboardRoutes {

    /** Reward points that pay for one dollar of an order. */
    static final int POINTS_PER_DOLLAR = 100;

    private final BackendServer s;

    private DashboardRoutes(BackendServer server) {
        this.s = server;
    }

    static void register(BackendServer server) {
        DashboardRoutes r = new DashboardRoutes(server);
        r.rollServiceEndDates();
        server.route("GET", "/api/customer-mgmt/account/([^/]+)/details", "user", r::accountDetails);
        server.route("GET", "/api/order-mgmt/renewal-inquiry", "user", r::renewalInquiry);
        server.route("GET", "/api/usage-mgmt/usage", "user", r::usage);
        server.route("POST", "/api/order-mgmt/productorder/estimate", "user", r::estimate);
    }

    /** A line's "serviceEndInDays" (from today) sets its serviceEndDate, so the seed does not age. */
    private void rollServiceEndDates() {
        for (JsonElement a : s.state().getAsJsonArray("accounts")) {
            for (JsonElement l : a.getAsJsonObject().getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                if (line.has("serviceEndInDays")) {
                    line.addProperty("serviceEndDate", LocalDate.now().plusDays(line.get("serviceEndInDays").getAsInt()).toString());
                }
            }
        }
    }

    // ------------------------------------------------------------------ lookups

    private JsonObject caller(Call c) {
        String id = c.headers.get("x-account");
        for (JsonElement a : s.state().getAsJsonArray("accounts")) {
            if (a.getAsJsonObject().get("accountId").getAsString().equals(id)) return a.getAsJsonObject();
        }
        return null;
    }

    private JsonObject plan(int planId) {
        for (JsonElement p : s.state().getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("planId").getAsInt() == planId) return p.getAsJsonObject();
        }
        return null;
    }

    private JsonObject planByPart(String partNumber) {
        for (JsonElement p : s.state().getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("partNumber").getAsString().equals(partNumber)) return p.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject line(JsonObject account, String min) {
        for (JsonElement l : account.getAsJsonArray("lines")) {
            if (l.getAsJsonObject().get("min").getAsString().equals(min)) return l.getAsJsonObject();
        }
        return null;
    }

    private static String billingAccountId(JsonObject account) {
        return "BAN-" + account.get("accountId").getAsString();
    }

    private static JsonObject common(String code, String type, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("responseCode", code);
        status.addProperty("responseType", type);
        status.addProperty("responseDescription", message);
        status.addProperty("responseMessage", message);
        return status;
    }

    private static Reply failure(int http, String code, String message) {
        JsonObject body = new JsonObject();
        body.add("status", common(code, "FAILURE", message));
        return new Reply(http, body);
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ------------------------------------------------------------------ services

    /** A line's plan group: multi-line (MLD), unless the seed puts it on a legacy shared plan (SHARED). */
    private static String groupType(JsonObject line) {
        return line.has("group") ? line.get("group").getAsString() : "MLD";
    }

    /** The group of the account's lines of this type; its first line is the master. */
    private static JsonObject group(JsonObject account, String type) {
        JsonObject group = new JsonObject();
        int count = 0;
        for (JsonElement l : account.getAsJsonArray("lines")) {
            if (!groupType(l.getAsJsonObject()).equals(type)) continue;
            if (count++ == 0) group.addProperty("masterEsn", l.getAsJsonObject().get("esn").getAsString());
        }
        group.addProperty("groupId", (type.equals("MLD") ? "G-" : "S-") + account.get("accountId").getAsString());
        group.addProperty("numberOfLines", count);
        group.addProperty("type", type);
        group.addProperty("taxInclusive", false);
        return group;
    }

    /** The caller's account with each line as a device of its group (multi-line or legacy shared). */
    private Reply accountDetails(Call c) {
        JsonObject account = caller(c);
        if (account == null || !account.get("accountId").getAsString().equals(c.group(1))) {
            return failure(403, "403", "The account is not the signed-in account");
        }
        JsonArray lines = account.getAsJsonArray("lines");
        JsonArray devices = new JsonArray();
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            JsonObject device = new JsonObject();
            device.addProperty("deviceEsn", line.get("esn").getAsString());
            device.addProperty("deviceMin", line.get("min").getAsString());
            device.addProperty("sim", line.get("sim").getAsString());
            device.addProperty("deviceNickName", line.get("nickName").getAsString());
            device.addProperty("deviceStatus", "DEVICE_" + line.get("status").getAsString());
            device.addProperty("deviceType", line.has("deviceType") ? line.get("deviceType").getAsString() : "SMARTPHONE");
            JsonObject plan = plan(line.get("planId").getAsInt());
            if (plan != null) {
                device.addProperty("servicePlanId", plan.get("planId").getAsString());
                device.addProperty("servicePlanName", plan.get("name").getAsString());
                device.addProperty("planPartNumber", plan.get("partNumber").getAsString());
                device.addProperty("planPartClassNumber", plan.get("partClassNumber").getAsString());
            }
            device.addProperty("lastDayService", line.get("serviceEndDate").getAsString());
            device.addProperty("zipcode", account.get("zipcode").getAsString());
            device.addProperty("reserveCount", line.has("reserve") ? line.getAsJsonArray("reserve").size() : 0);
            device.addProperty("autoRefill", account.get("autoPay").getAsBoolean());
            device.addProperty("enrollmentEligibility", !account.get("autoPay").getAsBoolean());
            if (account.has("autoPayCard")) device.addProperty("accountDetailsDevicePaymentSourceId", account.get("autoPayCard").getAsString());
            device.addProperty("accountDetailsDefaultDevice", devices.size() == 0);
            device.add("group", group(account, groupType(line)));
            devices.add(device);
        }
        JsonObject response = new JsonObject();
        response.addProperty("accountId", account.get("accountId").getAsString());
        response.addProperty("email", account.get("email").getAsString());
        response.addProperty("billingAccountId", billingAccountId(account));
        response.addProperty("zipcode", account.get("zipcode").getAsString());
        response.addProperty("loyaltyRewardsEnrolled", account.get("rewardPoints").getAsInt() > 0);
        response.add("devices", devices);
        JsonObject body = new JsonObject();
        body.add("status", common("0", "SUCCESS", "Account details"));
        body.add("response", response);
        return new Reply(200, body);
    }

    /**
     * When the account's lines renew (the earliest end of service of its active lines, else of
     * its lapsed ones), what their plans cost together, the balance held toward it, and what is
     * left to pay.
     */
    private Reply renewalInquiry(Call c) {
        JsonObject account = caller(c);
        if (account == null || !billingAccountId(account).equals(c.query.get("billingAccountId"))) {
            return failure(404, "404", "No such billing account");
        }
        String renewal = "";
        String lapsed = "";
        double total = 0;
        for (JsonElement l : account.getAsJsonArray("lines")) {
            JsonObject line = l.getAsJsonObject();
            JsonObject plan = plan(line.get("planId").getAsInt());
            if (plan == null) continue;
            total += plan.get("price").getAsDouble();
            String end = line.get("serviceEndDate").getAsString();
            boolean active = line.get("status").getAsString().equals("ACTIVE");
            if (active && !end.isEmpty() && (renewal.isEmpty() || end.compareTo(renewal) < 0)) renewal = end;
            if (!active && !end.isEmpty() && (lapsed.isEmpty() || end.compareTo(lapsed) < 0)) lapsed = end;
        }
        if (renewal.isEmpty()) renewal = lapsed;
        double balance = account.get("balance").getAsDouble();
        JsonObject response = new JsonObject();
        response.addProperty("renewalDate", renewal);
        response.addProperty("totalAmount", money(total));
        response.addProperty("balanceAmount", money(balance));
        response.addProperty("amountDue", money(Math.max(0, total - balance)));
        JsonObject body = new JsonObject();
        body.add("status", common("0", "SUCCESS", "Renewal inquiry"));
        body.add("response", response);
        return new Reply(200, body);
    }

    /**
     * Data used by a line this cycle, against its plan's allowance (no allowance: unlimited).
     * A line set to fail (BackendServer.failUsage) answers 503 that many times.
     */
    private Reply usage(Call c) {
        JsonObject account = caller(c);
        JsonObject line = account == null ? null : line(account, c.query.getOrDefault("min", ""));
        if (line == null) return failure(404, "404", "No such line on the account");
        int failures = line.has("usageFailures") ? line.get("usageFailures").getAsInt() : 0;
        if (failures > 0) {
            line.addProperty("usageFailures", failures - 1);
            return failure(503, "503", "Usage is not available right now");
        }
        JsonObject plan = plan(line.get("planId").getAsInt());
        JsonArray buckets = new JsonArray();
        if (plan != null) {
            double dataGb = plan.has("dataGb") ? plan.get("dataGb").getAsDouble() : 0;
            JsonObject data = new JsonObject();
            data.addProperty("type", "DATA");
            data.addProperty("unlimited", dataGb == 0);
            data.addProperty("used", line.has("dataUsedGb") ? line.get("dataUsedGb").getAsDouble() : 0);
            data.addProperty("total", dataGb);
            buckets.add(data);
            double hotspotGb = plan.has("hotspotGb") ? plan.get("hotspotGb").getAsDouble() : 0;
            if (hotspotGb > 0) {
                JsonObject hotspot = new JsonObject();
                hotspot.addProperty("type", "HOTSPOT");
                hotspot.addProperty("unlimited", false);
                hotspot.addProperty("used", line.has("hotspotUsedGb") ? line.get("hotspotUsedGb").getAsDouble() : 0);
                hotspot.addProperty("total", hotspotGb);
                buckets.add(hotspot);
            }
        }
        JsonObject body = new JsonObject();
        body.add("status", common("0", "SUCCESS", "Usage"));
        body.addProperty("min", line.get("min").getAsString());
        body.add("buckets", buckets);
        return new Reply(200, body);
    }

    /**
     * Prices an order: each item's plan on its line, or every line's own plan when the order
     * names no items. The balance pays toward the total.
     */
    private Reply estimate(Call c) {
        JsonObject account = caller(c);
        JsonObject order = c.json();
        if (account == null || !billingAccountId(account).equals(order.get("billingAccountId").getAsString())) {
            return failure(404, "404", "No such billing account");
        }
        JsonArray items = new JsonArray();
        double total = 0;
        JsonArray requested = order.has("orderItems") ? order.getAsJsonArray("orderItems") : new JsonArray();
        if (requested.size() == 0) {
            for (JsonElement l : account.getAsJsonArray("lines")) {
                JsonObject line = l.getAsJsonObject();
                JsonObject plan = plan(line.get("planId").getAsInt());
                if (plan != null) total += addItem(items, line, plan, account.get("zipcode").getAsString());
            }
        } else {
            for (JsonElement i : requested) {
                JsonObject item = i.getAsJsonObject();
                JsonObject line = line(account, item.getAsJsonObject("product").get("productSerialNumber").getAsString());
                JsonObject plan = planByPart(item.getAsJsonObject("productOffering").get("id").getAsString());
                if (line == null || plan == null) return failure(400, "16601", "Unknown line or plan in the order");
                total += addItem(items, line, plan, account.get("zipcode").getAsString());
                s.recordEstimate(line.get("min").getAsString() + "/" + plan.get("partNumber").getAsString() + "/" + order.get("type").getAsString());
            }
        }
        JsonObject price = new JsonObject();
        // The balance pays first; what it leaves is due.
        double balance = Math.min(account.get("balance").getAsDouble(), total);
        price.addProperty("totalAmount", money(total - balance));
        price.addProperty("balanceAmount", money(balance));
        JsonObject points = new JsonObject();
        points.addProperty("name", "totalPriceAfterDiscount");
        points.addProperty("value", String.valueOf(Math.round(total * POINTS_PER_DOLLAR)));
        points.addProperty("valueType", "POINTS");
        price.add("orderPriceExtensions", BackendServer.array(points));
        JsonObject response = new JsonObject();
        response.add("orderPrice", price);
        response.add("orderItems", items);
        JsonObject body = new JsonObject();
        body.add("status", common("0", "SUCCESS", "Estimate"));
        body.add("estimateOrderResponse", response);
        return new Reply(200, body);
    }

    /** Adds the plan on the line with its sales tax; returns its price with tax. */
    private static double addItem(JsonArray items, JsonObject line, JsonObject plan, String zipcode) {
        double amount = plan.get("price").getAsDouble();
        double salesTax = Routes.salesTax(amount, zipcode);
        JsonObject specifications = new JsonObject();
        specifications.addProperty("billingPlanType", groupType(line));
        specifications.addProperty("taxInclusive", false);
        specifications.addProperty("billingPartClass", plan.get("partClassNumber").getAsString());
        JsonObject services = new JsonObject();
        services.addProperty("category", "SERVICE_PLAN");
        services.add("specifications", specifications);
        JsonObject info = new JsonObject();
        info.addProperty("productSerialNumber", line.get("min").getAsString());
        info.add("relatedServices", services);
        JsonObject offering = new JsonObject();
        offering.addProperty("id", plan.get("partNumber").getAsString());
        offering.addProperty("name", plan.get("name").getAsString());
        JsonObject listPrice = new JsonObject();
        listPrice.addProperty("amount", amount);
        listPrice.addProperty("currencyCode", "USD");
        JsonObject tax = new JsonObject();
        tax.addProperty("totalAmountWithDiscountAndTax", money(amount + salesTax));
        tax.addProperty("totalTax", salesTax);
        tax.addProperty("salesTaxTaxes", salesTax);
        JsonObject kind = new JsonObject();
        kind.addProperty("name", "taxSurchargeInd");
        kind.addProperty("value", "M");
        JsonObject description = new JsonObject();
        description.addProperty("name", "taxDescription");
        description.addProperty("value", "Sales tax");
        JsonObject taxItem = new JsonObject();
        taxItem.addProperty("taxAmount", salesTax);
        taxItem.add("taxItemExtension", BackendServer.array(kind, description));
        JsonObject itemPrice = new JsonObject();
        itemPrice.add("price", listPrice);
        itemPrice.add("tax", tax);
        itemPrice.add("taxItems", BackendServer.array(taxItem));
        itemPrice.addProperty("totalMandatoryTaxAmount", salesTax);
        JsonObject item = new JsonObject();
        item.add("orderProductInfo", info);
        item.add("productOffering", offering);
        item.add("orderPrice", itemPrice);
        items.add(item);
        return money(amount + salesTax);
    }
}
