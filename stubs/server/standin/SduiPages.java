// Stand-in for the carrier's server-driven UI pages (/nsa/soe/account/v1/ssr/...): each page is
// built from the signed-in account's state, in the JSON shape the app's SDUI parser reads
// ({"status", "usePage", "pages": {name: {"items": [components], "alerts", "pegaCards", ...}}}),
// with every component type and action kind of com/selnonia/sdui, each where it fits the page.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.BackendServer.Call;
import standin.BackendServer.Reply;

import static standin.BackendServer.status;

final class SduiPages {

    /** Where a page's api_call actions post an offer's outcome. */
    static final String OUTCOME_PATH = "/nsa/soe/pega/v1/outcome";

    private SduiPages() {
    }

    static JsonObject page(String name, JsonObject account, BackendServer s) {
        JsonObject state = s.state();
        JsonObject page = new JsonObject();
        page.addProperty("tpl", "tabPage");
        page.addProperty("pageAlignment", "start");
        JsonArray items = new JsonArray();
        JsonArray lines = account.getAsJsonArray("lines");
        switch (name) {
            case "dashboard":
                page.addProperty("pageTitle", "Home");
                page.add("pageTracking", tracking("account home", "account:home", "my account", account));
                JsonObject points = new JsonObject();
                points.addProperty("type", "rewards");
                points.addProperty("content", account.get("rewardPoints").getAsInt() + " pts");
                points.add("action", navigate("webview", "/rewards", "rewards", "Rewards"));
                page.add("navData", BackendServer.array(points));
                items.add(text("greeting", "Hi " + account.get("firstName").getAsString() + "!", 24));
                items.add(balanceCard(account));
                // The line cards in the carousel the renderer reads: the card shown picks the
                // quick actions, offers, rewards and better plan shown under it.
                JsonObject cards = component("planCards", "carousel", "spacing", 8);
                cards.add("children", new JsonArray());
                for (JsonElement l : lines) cards.getAsJsonArray("children").add(lineCard(l.getAsJsonObject(), state));
                items.add(cards);
                items.add(stack("quickActions", "vstack"));
                JsonObject best = null;
                for (JsonElement p : state.getAsJsonArray("plans")) if (p.getAsJsonObject().get("bestValue").getAsBoolean()) best = p.getAsJsonObject();
                if (best != null) items.add(upgradePlanCard(best));
                if (account.get("rewardPoints").getAsInt() > 0) {
                    items.add(stack("rewardsCard", "vstack"));
                    page.add("rewardsCards", rewardsCards(account, lines));
                }
                items.add(stack("pegaCards", "vstack"));
                items.add(component("sections", "divider", "height", 1));
                items.add(primaryButton("refill", "Add money", navigate("webview", "/refill", "refill", "Add money")));
                items.add(secondaryButton("addons", "Buy an add-on", navigate("webview", "/extras", "addons", "Add-ons")));
                items.add(secondaryButton("call", "Call customer care", action("phone", null, "tel:+1 (800) 555-0100")));
                JsonObject help = action("present", "alert", null);
                help.addProperty("tabId", "balanceHelp");
                items.add(customButton("balanceHelpLink", "Why did my balance change?", help));
                JsonObject autoPay = action("present", "usePage", null);
                autoPay.addProperty("tabId", "autoPay");
                autoPay.addProperty("flowName", "autopay");
                items.add(customButton("autoPayLink", "Auto pay", autoPay));
                JsonObject offers = action("present", "usePage", null);
                offers.addProperty("tabId", "offers");
                offers.addProperty("flowName", "myoffers");
                items.add(customButton("offersLink", "My offers", offers));
                page.add("alerts", BackendServer.array(
                        alert("balanceHelp", "Your balance pays for your plan on its renewal date.", "Got it"),
                        offerAlert()));
                page.add("pegaCards", pegaCards(lines, s));
                page.add("quickActions", quickActions(lines));
                page.add("bottomSheets", BackendServer.array(waysToPay(account)));
                page.add("toast_notifications", pastDueToasts(lines));
                break;
            case "my-lines":
                page.addProperty("pageTitle", "My lines");
                page.add("pageTracking", tracking("my lines", "account:my lines", "my account", account));
                items.add(text("count", lines.size() + (lines.size() == 1 ? " line" : " lines") + " on this account", 18));
                for (JsonElement l : lines) items.add(lineCard(l.getAsJsonObject(), state));
                items.add(component("plans-gap", "space", "height", 16));
                items.add(text("plans-title", "Plans", 18));
                items.add(plansCarousel(state));
                items.add(secondaryButton("addLine", "Add a line", navigate("webview", "/add-line", "addLine", "Add a line")));
                items.add(secondaryButton("activate", "Activate a device", navigate("webview", "/mobile-activation-flow", "webactivation", "Activate a device")));
                break;
            default:
                page.addProperty("pageTitle", "More");
                page.add("pageTracking", tracking("menu", "menu:more", "menu", account));
                JsonObject inbox = stack("inbox", "hstack", text("inbox-label", "Inbox", 16), text("inboxNotification", "", 14));
                items.add(customButton("inboxRow", inbox, tab("InboxNotifications")));
                items.add(customButton("profile", "Profile", navigate("webview", "/account/profile", "profile", "Profile")));
                items.add(customButton("rewards", "Rewards", navigate("webview", "/rewards", "rewards", "Rewards")));
                items.add(customButton("support", "Support", tab("Support")));
                items.add(customButton("help", "Help center", navigate("externalWebBrowser", "https://help.example.com", null, null)));
                JsonObject logout = new JsonObject();
                logout.addProperty("type", "auth");
                logout.addProperty("flowName", "logout");
                items.add(customButton("logout", "Log out", logout));
                break;
        }
        page.add("items", items);
        JsonObject pages = new JsonObject();
        pages.add(name, page);
        if (name.equals("dashboard")) {
            pages.add("autoPay", autoPayPage(account));
            pages.add("offers", offersPage(lines, s));
            pages.add("renewals", renewalsPage(lines));
        }
        JsonObject status = new JsonObject();
        status.addProperty("code", "0");
        status.addProperty("msg", "SUCCESS");
        JsonObject root = new JsonObject();
        root.add("status", status);
        root.addProperty("usePage", name);
        root.add("pages", pages);
        return root;
    }

    /** An offer outcome posted by an api_call action: recorded, and a rejected offer is not shown again. */
    static Reply outcome(Call c, JsonObject[] line, BackendServer s) {
        JsonObject request = c.json();
        if (line == null) return new Reply(404, status("404", "FAILURE", "Unknown customer"));
        String min = line[1].get("min").getAsString();
        String offer = request.get("Name").getAsString();
        String outcome = request.get("Outcome").getAsString();
        if (outcome.equals("Rejected")) s.rejectedOffers(min).add(offer);
        s.captureOutcome(min + "/" + offer + "/" + outcome);
        return new Reply(200, status("0", "SUCCESS", "Outcome recorded"));
    }

    /** The full-screen page the dashboard presents: the account's auto pay state, and a close button. */
    private static JsonObject autoPayPage(JsonObject account) {
        JsonObject page = new JsonObject();
        page.addProperty("pageTitle", "Auto pay");
        JsonObject close = new JsonObject();
        close.addProperty("type", "dismiss");
        close.addProperty("flowName", "page_close");
        page.add("items", BackendServer.array(
                text("autoPay-state", "Auto pay is " + (account.get("autoPay").getAsBoolean() ? "on" : "off") + " for this account", 18),
                customButton("autoPay-close", "Close", close)));
        return page;
    }

    /** The offers each line has not turned down, under the line's name, and a close button. */
    private static JsonObject offersPage(JsonArray lines, BackendServer s) {
        JsonArray items = BackendServer.array(text("offers-title", "My offers", 22));
        for (JsonElement l : lines) {
            String min = l.getAsJsonObject().get("min").getAsString();
            List<String> rejected = s.rejectedOffers(min);
            items.add(text("offers-" + min, lineName(l.getAsJsonObject()), 18));
            for (JsonElement o : s.state().getAsJsonArray("offers")) {
                JsonObject offer = o.getAsJsonObject();
                if (rejected.contains(offer.get("name").getAsString())) continue;
                items.add(text("offers-" + min + "-" + offer.get("name").getAsString(),
                        offer.get("label").getAsString() + ": " + offer.get("description").getAsString(), 14));
            }
        }
        JsonObject close = new JsonObject();
        close.addProperty("type", "dismiss");
        close.addProperty("flowName", "page_close");
        items.add(customButton("offers-close", "Close", close));
        JsonObject page = new JsonObject();
        page.addProperty("pageTitle", "My offers");
        page.add("items", items);
        return page;
    }

    /** Each line's days of service left until its renewal date, and the way back home. */
    private static JsonObject renewalsPage(JsonArray lines) {
        JsonObject scroll = component("renewals", "scrollview");
        JsonArray children = BackendServer.array(text("renewals-title", "Renewal dates", 22));
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            String end = line.get("serviceEndDate").getAsString();
            if (end.isEmpty()) continue;
            long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end)));
            String min = line.get("min").getAsString();
            children.add(component("renewal-" + min, "progress_bar", "label", lineName(line), "valueLabel", days + " days left",
                    "totalLabel", "renews " + end, "value", Math.min(days, 30), "total", 30,
                    "accessibilityText", lineName(line) + ": " + days + " days of service left"));
            children.add(component("renewal-" + min + "-line", "dottedLine", "height", 1));
        }
        JsonObject home = action("navigate", "native", null);
        home.addProperty("flowName", "dashboard");
        children.add(customButton("renewals-home", "Back to home", home));
        scroll.add("children", children);
        JsonObject page = new JsonObject();
        page.addProperty("pageTitle", "Renewal dates");
        page.add("items", BackendServer.array(scroll));
        return page;
    }

    /** What can be done for a line, by its status: renewal dates while active, renewal when past due, and the ways to pay. */
    private static JsonObject quickActions(JsonArray lines) {
        JsonObject byStatus = new JsonObject();
        JsonObject renewals = action("navigate", "native", null);
        renewals.addProperty("flowName", "renewals");
        JsonObject sheet = action("present", "bottomSheet", null);
        sheet.addProperty("tabId", "waysToPay");
        for (JsonElement l : lines) {
            String status = l.getAsJsonObject().get("status").getAsString();
            JsonObject row = stack("quickActions-" + status, "hstack", customButton("quickActions-" + status + "-pay", "Ways to pay", sheet));
            if (status.equals("ACTIVE")) row.getAsJsonArray("children").add(customButton("quickActions-renewals", "Renewal dates", renewals));
            if (status.equals("PAST_DUE")) {
                row.getAsJsonArray("children").add(customButton("quickActions-renew", "Renew now", navigate("webview", "/refill", "refill", "Add money")));
            }
            byStatus.add(status, BackendServer.array(row));
        }
        return byStatus;
    }

    /** The account's saved cards, in the sheet its quick actions present. */
    private static JsonObject waysToPay(JsonObject account) {
        JsonObject sheet = stack("waysToPay", "vstack", text("waysToPay-title", "Ways to pay", 20));
        JsonArray children = sheet.getAsJsonArray("children");
        for (JsonElement m : account.getAsJsonArray("paymentMethods")) {
            String number = m.getAsJsonObject().get("number").getAsString();
            children.add(text("waysToPay-" + m.getAsJsonObject().get("id").getAsString(), "Card ending " + number.substring(number.length() - 4), 16));
        }
        if (children.size() == 1) children.add(text("waysToPay-none", "No saved cards", 16));
        children.add(component("waysToPay-line", "dottedLine", "height", 1));
        JsonObject close = action("dismiss", null, null);
        close.addProperty("flowName", "bottom_sheet_close");
        children.add(customButton("waysToPay-close", "Done", close));
        return sheet;
    }

    /** A toast for each line past due, until the customer dismisses it. */
    private static JsonArray pastDueToasts(JsonArray lines) {
        JsonArray toasts = new JsonArray();
        for (JsonElement l : lines) {
            JsonObject line = l.getAsJsonObject();
            if (!line.get("status").getAsString().equals("PAST_DUE")) continue;
            JsonObject close = action("dismiss", null, null);
            close.addProperty("flowName", "toast_close");
            String id = "pastDue-" + line.get("min").getAsString();
            JsonObject toast = component(id, "toast_notification", "showToast", true, "duration", 10000);
            toast.add("content", stack(id + "-row", "hstack", text(id + "-text", lineName(line) + " is past due", 14),
                    customButton(id + "-close", "Dismiss", close)));
            toasts.add(toast);
        }
        return toasts;
    }

    /** The best-value plan, offered under a line on another plan (the line's shouldShowBetterPlan). */
    private static JsonObject upgradePlanCard(JsonObject plan) {
        return stack("upgradePlanCard", "zstack",
                component("upgradePlanCard-image", "image", "name", "ic_change_plan_card", "width", 96, "height", 96, "accessibilityText", "Plans"),
                stack("upgradePlanCard-offer", "vstack", text("upgradePlanCard-name", "Get more with " + plan.get("name").getAsString(), 18),
                        text("upgradePlanCard-price", "$" + plan.get("price").getAsString() + "/mo", 16),
                        secondaryButton("upgradePlanCard-plans", "See plans", navigate("internalWebBrowser", "/plans", null, "Plans"))));
    }

    /** The account's reward points and months, on the card of each of its lines. */
    private static JsonObject rewardsCards(JsonObject account, JsonArray lines) {
        JsonObject cards = new JsonObject();
        int months = account.get("rewardMonths").getAsInt();
        for (JsonElement l : lines) {
            String min = l.getAsJsonObject().get("min").getAsString();
            cards.add(min, stack("rewards-" + min, "vstack", text("rewards-" + min + "-points", account.get("rewardPoints").getAsInt() + " reward points", 16),
                    component("rewards-" + min + "-months", "rewardsprogressbar", "redemptionMonths", months,
                            "accessibilityText", months + " of 12 reward months")));
        }
        return cards;
    }

    /** The plans a line can move to, one card each. */
    private static JsonObject plansCarousel(JsonObject state) {
        JsonObject carousel = component("plans", "carousel", "spacing", 8);
        JsonArray cards = new JsonArray();
        for (JsonElement p : state.getAsJsonArray("plans")) {
            JsonObject plan = p.getAsJsonObject();
            List<String> specs = new ArrayList<>();
            for (JsonElement spec : plan.getAsJsonArray("specifications")) specs.add(spec.getAsString());
            String id = "plan-" + plan.get("planId").getAsInt();
            cards.add(stack(id, "vstack", text(id + "-name", plan.get("name").getAsString(), 18),
                    text(id + "-price", "$" + plan.get("price").getAsString() + "/mo", 16), text(id + "-specs", String.join(", ", specs), 14)));
        }
        carousel.add("children", cards);
        return carousel;
    }

    private static JsonObject tracking(String description, String pageName, String flowName, JsonObject account) {
        JsonObject t = new JsonObject();
        t.addProperty("description", description);
        t.addProperty("pageName", pageName);
        t.addProperty("flowName", flowName);
        t.addProperty("accountId", account.get("accountId").getAsString());
        t.addProperty("autoPayEnrollSelected", account.get("autoPay").getAsBoolean());
        return t;
    }

    private static JsonObject text(String id, String content, int size) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("type", "text");
        JsonObject p = new JsonObject();
        p.addProperty("content", content);
        p.addProperty("size", size);
        t.add("properties", p);
        return t;
    }

    /** A component of the type, with these properties (name, value, ...). */
    private static JsonObject component(String id, String type, Object... properties) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("type", type);
        JsonObject p = new JsonObject();
        for (int i = 0; i < properties.length; i += 2) {
            Object value = properties[i + 1];
            if (value instanceof JsonElement) p.add((String) properties[i], (JsonElement) value);
            else if (value instanceof Number) p.addProperty((String) properties[i], (Number) value);
            else if (value instanceof Boolean) p.addProperty((String) properties[i], (Boolean) value);
            else p.addProperty((String) properties[i], (String) value);
        }
        c.add("properties", p);
        return c;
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

    private static JsonObject navigate(String dest, String url, String flowName, String flowTitle) {
        JsonObject a = action("navigate", dest, url);
        if (flowName != null) a.addProperty("flowName", flowName);
        if (flowTitle != null) a.addProperty("flowTitle", flowTitle);
        return a;
    }

    private static JsonObject tab(String tabId) {
        JsonObject a = action("navigate", "native", null);
        a.addProperty("tabId", tabId);
        return a;
    }

    private static JsonObject button(String type, String id, String title, JsonObject... actions) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("type", type);
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        if (actions.length == 1) p.add("action", actions[0]);
        else p.add("actions", BackendServer.array(actions));
        b.add("properties", p);
        return b;
    }

    private static JsonObject primaryButton(String id, String title, JsonObject action) {
        return button("TotalPrimaryButton", id, title, action);
    }

    private static JsonObject secondaryButton(String id, String title, JsonObject action) {
        return button("TotalSecondaryButton", id, title, action);
    }

    /** A tappable row whose content is a text, or the given component. */
    private static JsonObject customButton(String id, Object content, JsonObject... actions) {
        JsonObject b = button("CustomButton", id, null, actions);
        b.add("content", content instanceof JsonObject ? (JsonObject) content : text(id + "-label", (String) content, 16));
        return b;
    }

    private static JsonObject alert(String id, String message, String close) {
        JsonObject dismiss = new JsonObject();
        dismiss.addProperty("type", "dismiss");
        dismiss.addProperty("flowName", "alert_close");
        return stack(id, "vstack", text(id + "-message", message, 16), customButton(id + "-close", close, dismiss));
    }

    /** Asked before an offer is removed; removing it posts the outcome (params saved by the card's "present"). */
    private static JsonObject offerAlert() {
        JsonObject dismissOffer = new JsonObject();
        dismissOffer.addProperty("type", "dismiss");
        dismissOffer.addProperty("flowName", "dismiss_offer");
        JsonObject close = new JsonObject();
        close.addProperty("type", "dismiss");
        close.addProperty("flowName", "alert_close");
        JsonObject keep = alert("dismissOffer", "Remove this offer?", "Keep it");
        keep.getAsJsonArray("children").add(customButton("dismissOffer-remove", "Remove it",
                action("api_call", null, OUTCOME_PATH), dismissOffer, close));
        return keep;
    }

    /** The offers each line has not turned down, as cards keyed by the line's number. */
    private static JsonObject pegaCards(JsonArray lines, BackendServer s) {
        JsonObject cards = new JsonObject();
        for (JsonElement l : lines) {
            String min = l.getAsJsonObject().get("min").getAsString();
            List<String> rejected = s.rejectedOffers(min);
            JsonArray forLine = new JsonArray();
            for (JsonElement o : s.state().getAsJsonArray("offers")) {
                JsonObject offer = o.getAsJsonObject();
                String name = offer.get("name").getAsString();
                if (rejected.contains(name)) continue;
                JsonObject params = new JsonObject();
                params.addProperty("primaryMdn", min);
                params.addProperty("Name", name);
                params.addProperty("Issue", offer.get("issue").getAsString());
                params.addProperty("Group", offer.get("group").getAsString());
                params.addProperty("CampaignID", offer.get("campaignId").getAsString());
                params.addProperty("Treatment", offer.get("treatment").getAsString());
                params.addProperty("Rank", offer.get("rank").getAsString());
                params.addProperty("Outcome", "Rejected");
                JsonObject present = action("present", "alert", null);
                present.addProperty("tabId", "dismissOffer");
                present.add("params", params);
                forLine.add(stack("offer-" + name, "vstack", text("offer-" + name + "-label", offer.get("label").getAsString(), 18),
                        text("offer-" + name + "-text", offer.get("description").getAsString(), 14),
                        customButton("offer-" + name + "-reject", "Not interested", present)));
            }
            if (forLine.size() > 0) cards.add(min, forLine);
        }
        return cards;
    }

    private static JsonObject balanceCard(JsonObject account) {
        String amount = String.format(Locale.US, "$%.2f", account.get("balance").getAsDouble());
        JsonObject reload = action("event", null, null);
        reload.addProperty("flowName", "reload_data");
        JsonObject tip = action("tooltip", null, null);
        tip.addProperty("title", "Account balance");
        tip.addProperty("message", "Money on the account pays for your plans on their renewal dates.");
        JsonObject links = new JsonObject();
        links.add("about", tip);
        return stack("balance", "vstack", text("balance-label", "Account balance", 14),
                stack("balance-row", "hstack", text("balance-amount", amount, 28), component("balance-gap", "spacer"),
                        customButton("balance-refresh", "Refresh", reload)),
                component("balance-about", "attributedText", "content", "<a href=\"action://about\">What is this?</a>", "size", 14, "linkActions", links));
    }

    /** A line as the pages name it: its nickname, then its number. */
    private static String lineName(JsonObject line) {
        String min = line.get("min").getAsString();
        String shown = "(" + min.substring(0, 3) + ") " + min.substring(3, 6) + "-" + min.substring(6);
        String nick = line.get("nickName").getAsString();
        return nick.isEmpty() ? shown : nick + " " + shown;
    }

    /** A line's card; it names the line's quick actions and whether a better plan is offered under it. */
    private static JsonObject lineCard(JsonObject line, JsonObject state) {
        String min = line.get("min").getAsString();
        JsonObject plan = null;
        for (JsonElement p : state.getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("planId").getAsInt() == line.get("planId").getAsInt()) plan = p.getAsJsonObject();
        }
        String end = line.get("serviceEndDate").getAsString();
        String status = line.get("status").getAsString();
        JsonObject card = stack("line-" + min, "vstack",
                component("line-" + min + "-state", "view", "height", 4, "backgroundColor", status.equals("ACTIVE") ? "TotalTurquoise" : "TotalRed"),
                text("line-" + min + "-name", lineName(line), 18),
                stack("line-" + min + "-planRow", "hstack", component("line-" + min + "-icon", "icon", "name", "ic_my_plans_icon_new", "width", 20, "height", 20,
                        "accessibilityText", "Plan"), text("line-" + min + "-plan", plan == null ? "No plan" : plan.get("name").getAsString(), 16)),
                text("line-" + min + "-status", status.replace('_', ' ') + (end.isEmpty() ? "" : " until " + end), 14));
        JsonObject properties = card.getAsJsonObject("properties");
        properties.addProperty("lineID", min);
        properties.addProperty("quickActions", status);
        properties.addProperty("shouldShowBetterPlan", plan != null && !plan.get("bestValue").getAsBoolean());
        return card;
    }
}
