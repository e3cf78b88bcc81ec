// Stand-in for the app's server (test side): help tickets (issues, raise, list, read, reply) and
// notifications (general and quote approvals, paged; mark as read).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class SupportApi {

    private SupportApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.route("/user/issuesListing", r -> issues(s, r));
        b.route("/user/addTicket", r -> addTicket(s, r));
        b.route("/user/ticketsListing", r -> ticketCount(s, r));
        b.route("/user/getTickets", r -> tickets(s, r));
        b.route("/user/replyTicket", r -> reply(s, r));
        b.route("/user/notificationList", r -> notifications(s, r));
        b.route("/user/markNotificationRead", r -> markRead(s, r));
    }

    private static JsonObject issues(Store s, Http.Req r) {
        Api.auth(s, r);
        JsonArray a = new JsonArray();
        for (String name : s.issues) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            a.add(o);
        }
        return Http.ok("Issues", a);
    }

    private static Store.Comment comment(String text, String userType) {
        Store.Comment c = new Store.Comment();
        c.comment = text;
        c.userType = userType;
        c.date = Store.now();
        return c;
    }

    private static JsonObject addTicket(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String issue = r.need("ticketIssue");
        String message = r.need("ticketMessage");
        String bookingId = AccountApi.blankToNull(r.get("bookingId"));
        if (bookingId != null) {
            Store.Booking b = s.booking(bookingId);
            if (b == null || !b.userId.equals(u.id)) {
                throw Http.ApiError.badRequest("This booking was not found");
            }
            bookingId = b.id;
        }
        Store.Ticket t = new Store.Ticket();
        t.id = s.nextId("ticket");
        t.userId = u.id;
        t.bookingId = bookingId;
        t.ticketIssue = issue;
        t.comments.add(comment(message, "user"));
        s.tickets.put(t.id, t);
        return Api.done("Your ticket has been raised. We will get back to you soon.");
    }

    private static List<Store.Ticket> ticketsOf(Store s, Store.User u, String bookingId) {
        List<Store.Ticket> list = new ArrayList<>();
        for (Store.Ticket t : s.tickets.values()) {
            if (t.userId.equals(u.id) && (bookingId == null || bookingId.equals(t.bookingId))) {
                list.add(t);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static JsonObject ticketCount(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        int open = 0;
        List<Store.Ticket> mine = ticketsOf(s, u, null);
        for (Store.Ticket t : mine) {
            if (!"Closed".equals(t.status)) {
                open++;
            }
        }
        return Api.done("You have " + mine.size() + " tickets, " + open + " open");
    }

    private static JsonObject tickets(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String bookingId = AccountApi.blankToNull(r.get("bookingId"));
        if (bookingId != null) {
            Store.Booking b = s.booking(bookingId);
            bookingId = b == null ? bookingId : b.id;
        }
        JsonArray a = new JsonArray();
        for (Store.Ticket t : ticketsOf(s, u, bookingId)) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", t.id);
            o.addProperty("ticketIssue", t.ticketIssue);
            o.addProperty("status", t.status);
            o.add("bookingId", Api.str(t.bookingId));
            JsonArray cs = new JsonArray();
            for (Store.Comment c : t.comments) {
                JsonObject co = new JsonObject();
                co.addProperty("comment", c.comment);
                co.addProperty("userType", c.userType);
                co.addProperty("date", c.date);
                cs.add(co);
            }
            o.add("comments", cs);
            a.add(o);
        }
        return Http.ok("Tickets", a);
    }

    private static JsonObject reply(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Ticket t = s.tickets.get(r.need("ticketId"));
        if (t == null || !t.userId.equals(u.id)) {
            throw Http.ApiError.badRequest("This ticket was not found");
        }
        if ("Closed".equals(t.status)) {
            throw Http.ApiError.badRequest("This ticket is closed");
        }
        t.comments.add(comment(r.need("message"), "user"));
        t.status = "Open";
        return Api.done("Reply sent");
    }

    // ---- notifications --------------------------------------------------------------------------

    private static JsonObject bookingRef(Store s, Store.Notification n, String lang) {
        Store.Booking b = n.bookingId == null ? null : s.booking(n.bookingId);
        if (b == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", b.id);
        o.addProperty("bookingId", b.bookingNo);
        if ("approve".equals(n.kind)) {
            o.addProperty("additionalCost", n.quoteCost);
            o.add("additionalQuote", Api.lines(s, n.quote, lang));
        }
        return o;
    }

    private static JsonObject notifications(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String lang = Api.lang(r, u);
        String type = r.opt("type", "general");
        boolean approvals = type.toLowerCase(java.util.Locale.ROOT).startsWith("approv");
        int page = (int) Math.max(1, r.num("pageNo", 1));
        List<Store.Notification> mine = new ArrayList<>();
        for (Store.Notification n : s.notifications.values()) {
            if (n.userId.equals(u.id) && n.kind.equals(approvals ? "approve" : "general") && !(approvals && n.resolved)) {
                mine.add(n);
            }
        }
        Collections.reverse(mine);
        JsonArray chosen = new JsonArray();
        for (int i = (page - 1) * BookingApi.PAGE_SIZE; i < Math.min(mine.size(), page * BookingApi.PAGE_SIZE); i++) {
            Store.Notification n = mine.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("_id", n.id);
            JsonObject ref = bookingRef(s, n, lang);
            o.add("bookingId", ref == null ? JsonNull.INSTANCE : ref);
            o.addProperty("message", n.message);
            o.addProperty("date", n.date);
            o.addProperty("type", n.type);
            o.addProperty("isRead", n.read);
            if (approvals) {
                o.addProperty("addedBy", n.addedBy);
            }
            chosen.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("approvals", approvals ? chosen : new JsonArray());
        d.add("general", approvals ? new JsonArray() : chosen);
        return Http.ok("Notifications", d);
    }

    /** With a type, marks that kind read ({statusCode, message}); without, all of them (plain text). */
    private static JsonElement markRead(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String type = AccountApi.blankToNull(r.get("type"));
        String kind = type == null ? null : type.toLowerCase(java.util.Locale.ROOT).startsWith("approv") ? "approve" : "general";
        int count = 0;
        for (Store.Notification n : s.notifications.values()) {
            if (n.userId.equals(u.id) && !n.read && (kind == null || kind.equals(n.kind))) {
                n.read = true;
                count++;
            }
        }
        String msg = count + " notifications marked as read";
        return type == null ? new JsonPrimitive(msg) : Api.done(msg);
    }
}
