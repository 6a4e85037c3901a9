// Stand-in for the carrier's server-driven UI pages (/nsa/soe/account/v1/ssr/...): each page is
// built from the signed-in account's state, in the JSON shape the app's SDUI parser reads
// ({"status", "usePage", "pages": {name: {"items": [components]}}}).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

final class SduiPages {

    private SduiPages() {
    }

    static JsonObject page(String name, JsonObject account, JsonObject state) {
        JsonObject page = new JsonObject();
        page.addProperty("tpl", "tabPage");
        page.addProperty("pageAlignment", "start");
        JsonArray items = new JsonArray();
        switch (name) {
            case "dashboard":
                page.addProperty("pageTitle", "Home");
                items.add(text("greeting", "Hi " + account.get("firstName").getAsString() + "!", "title", 24));
                items.add(balanceCard(account));
                for (JsonElement l : account.getAsJsonArray("lines")) items.add(lineCard(l.getAsJsonObject(), state));
                items.add(button("refill", "Add money", action("native", "refill", null)));
                break;
            case "my-lines":
                page.addProperty("pageTitle", "My lines");
                for (JsonElement l : account.getAsJsonArray("lines")) items.add(lineCard(l.getAsJsonObject(), state));
                break;
            default:
                page.addProperty("pageTitle", "More");
                items.add(menuItem("profile", "Profile", action("webview", null, "/account/profile")));
                items.add(menuItem("payments", "Payment methods", action("native", "payment-methods", null)));
                items.add(menuItem("support", "Support", action("tab", "support", null)));
                items.add(menuItem("logout", "Sign out", action("logout", null, null)));
                break;
        }
        page.add("items", items);
        JsonObject tracking = new JsonObject();
        tracking.addProperty("pageName", name);
        tracking.addProperty("accountId", account.get("accountId").getAsString());
        page.add("pageTracking", tracking);
        JsonObject pages = new JsonObject();
        pages.add(name, page);
        JsonObject status = new JsonObject();
        status.addProperty("code", "0");
        status.addProperty("msg", "SUCCESS");
        JsonObject root = new JsonObject();
        root.add("status", status);
        root.addProperty("usePage", name);
        root.add("pages", pages);
        return root;
    }

    private static JsonObject properties(String content, String style, int size) {
        JsonObject p = new JsonObject();
        p.addProperty("content", content);
        p.addProperty("style", style);
        p.addProperty("size", size);
        return p;
    }

    private static JsonObject text(String id, String content, String style, int size) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", "text");
        t.add("properties", properties(content, style, size));
        return t;
    }

    private static JsonObject stack(String id, String type, JsonObject... children) {
        JsonObject s = new JsonObject();
        s.addProperty("id", id);
        s.addProperty("type", type);
        JsonObject p = new JsonObject();
        p.addProperty("spacing", 8);
        p.addProperty("backgroundColor", "#FFFFFF");
        p.addProperty("cornerRadius", 12);
        s.add("properties", p);
        s.add("children", BackendServer.array(children));
        return s;
    }

    private static JsonObject action(String type, String dest, String url) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        if (dest != null) a.addProperty("dest", dest);
        if (url != null) a.addProperty("url", url);
        return a;
    }

    private static JsonObject button(String id, String label, JsonObject action) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("type", "TotalPrimaryButton");
        JsonObject p = properties(label, "primary", 16);
        p.addProperty("title", label);
        p.add("action", action);
        b.add("properties", p);
        return b;
    }

    private static JsonObject menuItem(String id, String label, JsonObject action) {
        JsonObject item = stack(id, "hstack", text(id + "-label", label, "body", 16));
        item.add("action", action);
        return item;
    }

    private static JsonObject balanceCard(JsonObject account) {
        String amount = String.format(Locale.US, "$%.2f", account.get("balance").getAsDouble());
        return stack("balance", "vstack", text("balance-label", "Account balance", "caption", 14),
                text("balance-amount", amount, "title", 28));
    }

    private static JsonObject lineCard(JsonObject line, JsonObject state) {
        String min = line.get("min").getAsString();
        String shown = "(" + min.substring(0, 3) + ") " + min.substring(3, 6) + "-" + min.substring(6);
        String planName = "No plan";
        for (JsonElement p : state.getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("planId").getAsInt() == line.get("planId").getAsInt()) planName = p.getAsJsonObject().get("name").getAsString();
        }
        String end = line.get("serviceEndDate").getAsString();
        String nick = line.get("nickName").getAsString();
        JsonObject card = stack("line-" + min, "vstack",
                text("line-" + min + "-name", nick.isEmpty() ? shown : nick + " " + shown, "subtitle", 18),
                text("line-" + min + "-plan", planName, "body", 16),
                text("line-" + min + "-status", line.get("status").getAsString().replace('_', ' ') + (end.isEmpty() ? "" : " until " + end), "caption", 14));
        card.add("action", action("native", "line-details", "/my-lines/" + min));
        return card;
    }
}
