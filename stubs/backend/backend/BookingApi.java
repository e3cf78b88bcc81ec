// Stand-in for the app's server (test side): bookings — create (cash at once, KNET / card through
// the gateway page), edit, complete payment, list, details, cancel, tracking, rating, favourite
// agents and agents' extra-work quotes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class BookingApi {

    static final int PAGE_SIZE = 10;

    private BookingApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.route("/user/createBooking", r -> r.get("bookingId") != null ? editBooking(s, r) : createBooking(s, r));
        b.route("/user/completePayment", r -> completePayment(s, r));
        b.route("/user/bookingListing", r -> listing(s, r));
        b.route("/user/bookingDetails", r -> details(s, r));
        b.route("/user/cancelBooking", r -> cancel(s, r));
        b.route("/user/macroTracking", r -> macro(s, r, null));
        b.route("/user/macroMicroTracking", r -> macro(s, r, AccountApi.blankToNull(r.get("optionId"))));
        b.route("/user/microTracking", r -> micro(s, r));
        b.route("/user/trackAgent", r -> trackAgents(s, r));
        b.route("/user/feedback", r -> feedback(s, r));
        b.route("/user/markSP", r -> markSp(s, r));
        b.route("/user/acceptRejectQuote", r -> acceptReject(s, r));
    }

    // ---- create / edit ------------------------------------------------------------------------

    /** The selected options the app sends: a JSON array of {optionId, quantity, ...}. */
    private static List<Store.Line> lines(Store s, String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            throw Http.ApiError.badRequest("Please select a service");
        }
        JsonArray arr;
        try {
            JsonElement e = new JsonParser().parse(raw);
            if (e.isJsonObject()) {
                arr = new JsonArray();
                arr.add(e);
            } else {
                arr = e.getAsJsonArray();
            }
        } catch (JsonParseException | IllegalStateException ex) {
            throw Http.ApiError.badRequest("selectedOptions is not valid");
        }
        List<Store.Line> list = new ArrayList<>();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            String id = o.has("optionId") ? o.get("optionId").getAsString() : null;
            Store.Option opt = id == null ? null : s.options.get(id);
            if (opt == null) {
                throw Http.ApiError.badRequest("One of the selected services is no longer available");
            }
            int qty = o.has("quantity") ? (int) Math.round(o.get("quantity").getAsDouble()) : 1;
            if (qty < 1) {
                throw Http.ApiError.badRequest("Quantity must be at least 1");
            }
            if (opt.maxQuantity > 0 && qty > opt.maxQuantity) {
                throw Http.ApiError.badRequest("You can book at most " + opt.maxQuantity + " of " + opt.nameEn);
            }
            Store.Line l = new Store.Line();
            l.optionId = id;
            l.quantity = qty;
            l.price = opt.unitPrice();
            l.totalPrice = round(l.price * qty);
            list.add(l);
        }
        if (list.isEmpty()) {
            throw Http.ApiError.badRequest("Please select a service");
        }
        return list;
    }

    static double round(double v) {
        return Math.round(v * 1000) / 1000.0;
    }

    private static Store.Address ownAddress(Store s, Store.User u, String id) {
        Store.Address a = id == null ? null : s.addresses.get(id);
        if (a == null || !a.userId.equals(u.id)) {
            throw Http.ApiError.badRequest("Please choose one of your addresses");
        }
        Store.Address copy = new Store.Address();
        copy.id = a.id;
        copy.userId = a.userId;
        copy.address = a.address;
        copy.landmark = a.landmark;
        copy.houseNo = a.houseNo;
        copy.addressType = a.addressType;
        copy.city = a.city;
        copy.state = a.state;
        copy.country = a.country;
        copy.postalCode = a.postalCode;
        copy.blockNo = a.blockNo;
        copy.streetName = a.streetName;
        copy.type = a.type;
        copy.lat = a.lat;
        copy.lng = a.lng;
        return copy;
    }

    /** The booking time in UTC: bookingDateTime if sent, else bookingDate + bookingTime ("hh:mm a"). */
    private static String when(Http.Req r, String date, String time) {
        String given = AccountApi.blankToNull(r.get("bookingDateTime"));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            if (given != null) {
                return Store.iso(iso.parse(given));
            }
            SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
            local.setTimeZone(TimeZone.getTimeZone(r.opt("timezone", "UTC")));
            return Store.iso(local.parse(date + " " + time));
        } catch (ParseException e) {
            throw Http.ApiError.badRequest("The booking date or time is not valid");
        }
    }

    /** Totals from the store's prices, the promo code's rule and the credit used. */
    private static void price(Store s, Store.User u, Store.Booking b, String promoId, double wallet) {
        double items = 0;
        for (Store.Line l : b.selected) {
            items += l.totalPrice;
        }
        b.totalPrice = round(items);
        b.promocodeId = promoId;
        b.promoDiscount = 0;
        if (b.promocodeId != null) {
            Store.Promo p = s.promos.get(b.promocodeId);
            if (p == null) {
                throw Http.ApiError.badRequest("This promo code is not valid");
            }
            b.promoDiscount = CatalogApi.discount(s, p, items, b.categoryId);
        }
        b.discountPrice = b.promoDiscount;
        if (wallet < 0) {
            throw Http.ApiError.badRequest("walletAmount is not valid");
        }
        wallet = Math.min(wallet, Math.max(0, items - b.promoDiscount));
        if (wallet > u.walletAmount + 1e-9) {
            throw Http.ApiError.badRequest("You do not have enough credit");
        }
        b.walletAmount = round(wallet);
        b.actualPrice = round(Math.max(0, items - b.promoDiscount - b.walletAmount + b.additionalCost));
    }

    private static JsonObject createBooking(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Area area = CatalogApi.area(s, r.opt("locationId", u.locationId));
        Store.Category cat = s.categories.get(r.need("categoryId"));
        if (cat == null) {
            throw Http.ApiError.badRequest("This service is not available");
        }
        if (!cat.areaIds.isEmpty() && !cat.areaIds.contains(area.id)) {
            throw Http.ApiError.badRequest(cat.nameEn + " is not offered in " + area.nameEn);
        }
        Store.Booking b = new Store.Booking();
        b.userId = u.id;
        b.categoryId = cat.id;
        b.locationId = area.id;
        b.address = ownAddress(s, u, AccountApi.blankToNull(r.get("addressId")));
        b.selected.addAll(lines(s, r.get("selectedOptions")));
        b.bookingDate = r.need("bookingDate");
        b.bookingTime = r.need("bookingTime");
        b.bookingDateTime = when(r, b.bookingDate, b.bookingTime);
        b.callBackRequired = r.flag("callBackRequired");
        b.paymentMode = r.opt("paymentMode", "COD").toUpperCase(Locale.ROOT);
        if (b.paymentMode.equals("COD")) {
            if (!area.cashAvailability && !b.callBackRequired) {
                throw Http.ApiError.badRequest("Cash payment is not available in " + area.nameEn);
            }
        } else if (b.paymentMode.equals("CARD")) {
            b.gatewayCode = r.need("gatewayCode");
            if (!b.gatewayCode.equals(Store.KNET_GATEWAY) && !b.gatewayCode.equals(Store.CARD_GATEWAY)) {
                throw Http.ApiError.badRequest("This payment method is not available");
            }
            if (!area.onlineAvailability) {
                throw Http.ApiError.badRequest("Online payment is not available in " + area.nameEn);
            }
        } else {
            throw Http.ApiError.badRequest("Unknown payment mode " + b.paymentMode);
        }
        price(s, u, b, AccountApi.blankToNull(r.get("promocodeId")), r.num("walletAmount", 0));
        b.serviceCharge = area.serviceCharge;
        b.baseFee = r.num("baseFee", cat.baseFare);
        double duration = 0;
        int persons = 0;
        for (Store.Line l : b.selected) {
            Store.Option o = s.options.get(l.optionId);
            duration = Math.max(duration, o.duration * (o.incDecType ? l.quantity : 1));
            persons = Math.max(persons, o.person);
            for (String step : o.checklist) {
                b.checklist.put(o.id + "|" + step, false);
            }
        }
        b.duration = r.num("duration", duration);
        b.manPowerRequired = (int) Math.max(1, Math.round(r.num("manPowerRequired", persons)));
        b.isPackage = r.flag("isPackage");
        b.isDelivery = r.get("isDelivery") != null ? r.flag("isDelivery") : cat.isDelivery;
        b.comment = AccountApi.blankToNull(r.get("comment"));
        b.timezone = r.get("timezone");
        String pics = AccountApi.blankToNull(r.get("additionPics"));
        if (pics != null) {
            try {
                for (JsonElement e : new JsonParser().parse(pics).getAsJsonArray()) {
                    JsonObject p = e.getAsJsonObject();
                    b.additionPics.add(new String[]{p.get("original").getAsString(),
                            p.has("thumbnail") ? p.get("thumbnail").getAsString() : p.get("original").getAsString()});
                }
            } catch (RuntimeException ex) {
                throw Http.ApiError.badRequest("additionPics is not valid");
            }
        }
        b.id = s.nextId("booking");
        b.bookingNo = String.valueOf(nextNumber(s));
        b.createdAt = Store.now();
        b.statusTimes.put("Pending", b.createdAt);
        u.walletAmount = round(u.walletAmount - b.walletAmount);
        s.bookings.put(b.id, b);

        JsonObject d = new JsonObject();
        d.addProperty("_id", b.id);
        d.addProperty("bookingId", b.bookingNo);
        d.addProperty("gatewayResponse", b.paymentMode.equals("CARD")
                ? s.baseUrl + "payment/gateway.html?bookingId=" + b.id + "&gateway=" + b.gatewayCode : "");
        d.addProperty("totalPrice", b.totalPrice);
        d.addProperty("actualPrice", b.actualPrice);
        d.addProperty("serviceCharge", b.serviceCharge);
        d.addProperty("promoDiscount", b.promoDiscount);
        return Http.ok(b.callBackRequired ? "We will call you back about this request" : "Booking created", d);
    }

    private static int nextNumber(Store s) {
        int max = 1000;
        for (Store.Booking x : s.bookings.values()) {
            max = Math.max(max, Integer.parseInt(x.bookingNo));
        }
        return max + 1;
    }

    private static Store.Booking own(Store s, Store.User u, String id) {
        Store.Booking b = id == null ? null : s.booking(id);
        if (b == null || !b.userId.equals(u.id)) {
            throw Http.ApiError.badRequest("This booking was not found");
        }
        return b;
    }

    private static JsonObject editBooking(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Booking b = own(s, u, r.need("bookingId"));
        if (!Store.OPEN_STATUSES.contains(b.status)) {
            throw Http.ApiError.badRequest("This booking can no longer be changed because it is " + b.status);
        }
        // Everything is checked on a copy first, so a refused edit leaves the booking as it was.
        Store.Address address = AccountApi.blankToNull(r.get("addressId")) != null
                ? ownAddress(s, u, r.get("addressId")) : b.address;
        String date = r.opt("bookingDate", b.bookingDate).trim();
        String time = r.opt("startTime", b.bookingTime).trim();
        String dateTime = date.equals(b.bookingDate) && time.equals(b.bookingTime) ? b.bookingDateTime : when(r, date, time);
        if (AccountApi.blankToNull(r.get("selectedOptions")) != null) {
            Store.Booking trial = new Store.Booking();
            trial.categoryId = b.categoryId;
            trial.additionalCost = b.additionalCost;
            trial.selected.addAll(lines(s, r.get("selectedOptions")));
            double wallet = r.get("walletAmount") != null ? r.num("walletAmount", 0) : b.walletAmount;
            String promo = r.get("promocodeId") != null ? AccountApi.blankToNull(r.get("promocodeId")) : b.promocodeId;
            Store.User credit = new Store.User();
            credit.walletAmount = u.walletAmount + b.walletAmount;
            price(s, credit, trial, promo, wallet);
            u.walletAmount = round(credit.walletAmount - trial.walletAmount);
            b.selected.clear();
            b.selected.addAll(trial.selected);
            b.totalPrice = trial.totalPrice;
            b.promocodeId = trial.promocodeId;
            b.promoDiscount = trial.promoDiscount;
            b.discountPrice = trial.discountPrice;
            b.walletAmount = trial.walletAmount;
            b.actualPrice = trial.actualPrice;
        }
        b.address = address;
        b.bookingDate = date;
        b.bookingTime = time;
        b.bookingDateTime = dateTime;
        if (r.get("callBackRequired") != null) {
            b.callBackRequired = r.flag("callBackRequired");
        }
        if (r.get("baseFee") != null) {
            b.baseFee = r.num("baseFee", b.baseFee);
        }
        return Api.done("Booking #" + b.bookingNo + " updated");
    }

    private static JsonObject completePayment(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Booking b = own(s, u, r.need("bookingId"));
        String tx = AccountApi.blankToNull(r.get("transactionId"));
        String state = AccountApi.blankToNull(r.get("transactionState"));
        if (tx != null && (state == null || !state.toUpperCase(Locale.ROOT).contains("FAIL"))) {
            s.markPaid(b, tx);
        }
        if ("CARD".equals(b.paymentMode) && !b.paid && b.actualPrice + b.serviceCharge > 0) {
            throw Http.ApiError.badRequest("The payment for booking #" + b.bookingNo + " has not been received");
        }
        boolean first = !b.confirmed;
        b.confirmed = true;
        if (first) {
            s.notify(u.id, "general", b.id, "Booking #" + b.bookingNo + " is confirmed", 1);
        }
        return Api.done("Booking #" + b.bookingNo + " is confirmed");
    }

    // ---- reading bookings -------------------------------------------------------------------------

    static JsonObject categoryRef(Store s, String categoryId, String lang) {
        Store.Category c = s.categories.get(categoryId);
        JsonObject o = new JsonObject();
        o.addProperty("_id", categoryId);
        o.add("categoryName", Api.names(c.nameEn, c.nameAr, lang, c.id));
        o.add("profilePic", Http.image(s.imageUrl(c.id)));
        return o;
    }

    private static JsonObject listItem(Store s, Store.Booking b, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", b.id);
        o.addProperty("bookingId", b.bookingNo);
        o.addProperty("status", b.status);
        o.addProperty("bookingDateTime", b.bookingDateTime);
        o.addProperty("actualPrice", b.actualPrice);
        o.addProperty("totalPrice", b.totalPrice);
        o.addProperty("serviceCharge", b.serviceCharge);
        o.addProperty("paymentMode", b.paymentMode);
        o.add("categoryId", categoryRef(s, b.categoryId, lang));
        o.add("selectedOptions", Api.lines(s, b.selected, lang));
        o.add("additionalQuote", Api.lines(s, b.additionalQuote, lang));
        o.addProperty("isAccept", b.agentId != null);
        return o;
    }

    private static JsonObject listing(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String lang = Api.lang(r, u);
        boolean past = "past".equalsIgnoreCase(r.opt("type", "upcoming"));
        int page = (int) Math.max(1, r.num("pageNo", 1));
        List<Store.Booking> mine = s.bookingsOf(u);
        Collections.reverse(mine);
        JsonArray chosen = new JsonArray();
        int index = 0;
        for (Store.Booking b : mine) {
            if (Store.PAST_STATUSES.contains(b.status) == past) {
                if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
                    chosen.add(listItem(s, b, lang));
                }
                index++;
            }
        }
        JsonObject d = new JsonObject();
        d.add("upcoming", past ? new JsonArray() : chosen);
        d.add("past", past ? chosen : new JsonArray());
        d.addProperty("count", index);
        return Http.ok("Bookings", d);
    }

    static JsonElement agentJson(Store s, String agentId) {
        Store.Agent a = agentId == null ? null : s.agents.get(agentId);
        if (a == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", a.id);
        o.addProperty("fullName", a.firstName + " " + a.lastName);
        o.addProperty("firstName", a.firstName);
        o.addProperty("lastName", a.lastName);
        o.add("profilePic", Http.image(s.imageUrl(a.id)));
        o.addProperty("countryCode", a.countryCode);
        o.addProperty("phoneNumber", a.phoneNumber);
        o.addProperty("averageRating", round(a.averageRating()));
        return o;
    }

    private static JsonObject details(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String lang = Api.lang(r, u);
        Store.Booking b = own(s, u, r.need("bookingId"));

        JsonObject parent = new JsonObject();
        parent.addProperty("_id", b.id);
        parent.addProperty("bookingId", b.bookingNo);
        parent.addProperty("bookingDateTime", b.bookingDateTime);
        parent.addProperty("bookingDate", b.bookingDate);
        parent.addProperty("bookingTime", b.bookingTime);
        parent.addProperty("totalPrice", b.totalPrice + b.additionalCost);
        parent.addProperty("actualPrice", b.actualPrice);
        parent.addProperty("discountPrice", b.discountPrice);
        parent.addProperty("promoDiscount", b.promoDiscount);
        parent.addProperty("walletAmount", b.walletAmount);
        parent.addProperty("additionalCost", b.additionalCost);
        parent.addProperty("serviceCharge", b.serviceCharge);
        parent.addProperty("isDeliveryBooking", b.isDelivery);
        parent.addProperty("duration", String.valueOf((long) b.duration));
        parent.add("selectedOptions", Api.lines(s, b.selected, lang));

        JsonObject addr = CatalogApi.addressJson(b.address);
        addr.remove("_id");

        JsonObject o = new JsonObject();
        o.addProperty("_id", b.id);
        o.addProperty("subBookingId", b.bookingNo + "-1");
        o.addProperty("userId", b.userId);
        o.add("bookingId", parent);
        o.add("categoryId", categoryRef(s, b.categoryId, lang));
        o.add("address", addr);
        o.addProperty("status", b.status);
        o.addProperty("bookingDateTime", b.bookingDateTime);
        o.addProperty("bookingDate", b.bookingDate);
        o.addProperty("bookingTime", b.bookingTime);
        o.addProperty("createdAt", b.createdAt);
        o.addProperty("manPowerRequired", b.manPowerRequired);
        o.addProperty("duration", b.duration);
        o.addProperty("paymentMode", b.paymentMode);
        o.add("comment", Api.str(b.comment));
        o.addProperty("isAccept", b.agentId != null);
        o.addProperty("isRated", b.rated);
        o.addProperty("isPast", Store.PAST_STATUSES.contains(b.status));
        o.addProperty("isPackage", b.isPackage);
        o.addProperty("callBackRequired", b.callBackRequired);
        o.addProperty("paymentCompleted", b.paid);
        o.addProperty("userConfirmed", b.confirmed);
        o.addProperty("milestoneAttached", !b.checklist.isEmpty());
        o.addProperty("totalPrice", b.totalPrice + b.additionalCost);
        o.addProperty("actualPrice", b.actualPrice);
        o.addProperty("discountPrice", b.discountPrice);
        o.addProperty("promoDiscount", b.promoDiscount);
        o.addProperty("walletAmount", b.walletAmount);
        o.addProperty("additionalCost", b.additionalCost);
        o.addProperty("serviceCharge", b.serviceCharge);
        o.add("selectedOptions", Api.lines(s, b.selected, lang));
        o.add("additionalQuote", Api.lines(s, b.additionalQuote, lang));
        JsonArray pics = new JsonArray();
        for (String[] p : b.additionPics) {
            JsonObject pic = new JsonObject();
            pic.addProperty("original", p[0]);
            pic.addProperty("thumbnail", p[1]);
            pics.add(pic);
        }
        o.add("additionPics", pics);
        o.add("alphaAgent", agentJson(s, b.agentId));
        o.add("customerSign", new JsonObject());
        o.add("providerCompleted", new JsonObject());
        String accepted = b.statusTimes.get("Accepted");
        if (accepted != null) {
            o.addProperty("bookingAcceptTime", accepted);
        }
        if (b.statusTimes.get("Started") != null) {
            o.addProperty("bookingStartTime", b.statusTimes.get("Started"));
        }
        if (b.statusTimes.get("Arrived") != null) {
            o.addProperty("bookingArriveTime", b.statusTimes.get("Arrived"));
        }
        JsonArray a = new JsonArray();
        a.add(o);
        return Http.ok("Booking details", a);
    }

    private static JsonObject cancel(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Booking b = own(s, u, r.need("bookingId"));
        if (!Store.OPEN_STATUSES.contains(b.status)) {
            throw Http.ApiError.badRequest("This booking can no longer be cancelled because it is " + b.status);
        }
        b.status = "Cancelled";
        b.statusTimes.put("Cancelled", Store.now());
        u.walletAmount = round(u.walletAmount + b.walletAmount + (b.paid ? b.actualPrice + b.serviceCharge : 0));
        s.notify(u.id, "general", b.id, "Booking #" + b.bookingNo + " has been cancelled", 1);
        return Api.done("Booking #" + b.bookingNo + " has been cancelled");
    }

    // ---- tracking -------------------------------------------------------------------------------------

    private static JsonObject step(String name, boolean done, String when) {
        JsonObject c = new JsonObject();
        c.addProperty("checkListName", name);
        c.addProperty("isCompleted", done);
        c.addProperty("completedOn", done && when != null ? when : "");
        JsonObject o = new JsonObject();
        o.add("checkList", c);
        return o;
    }

    private static JsonArray steps(Store.Booking b, String optionId) {
        JsonArray a = new JsonArray();
        String when = b.statusTimes.get("Task Ended");
        for (Map.Entry<String, Boolean> e : b.checklist.entrySet()) {
            String[] key = e.getKey().split("\\|", 2);
            if (optionId == null || optionId.equals(key[0])) {
                a.add(step(key[1], e.getValue(), when != null ? when : Store.now()));
            }
        }
        return a;
    }

    private static JsonObject macro(Store s, Http.Req r, String optionId) {
        Store.User u = Api.auth(s, r);
        Store.Booking b = own(s, u, r.need("bookingId"));
        JsonArray a = new JsonArray();
        for (String m : Store.MILESTONES) {
            if ("Cancelled".equals(b.status) && !b.statusTimes.containsKey(m)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("statusName", m.equals("Pending") ? "Booking placed" : m);
            o.addProperty("isCompleted", b.statusTimes.containsKey(m));
            o.addProperty("confirmDate", b.statusTimes.getOrDefault(m, ""));
            o.add("subtask", m.equals("Task Begin") ? steps(b, optionId) : new JsonArray());
            a.add(o);
        }
        if ("Cancelled".equals(b.status)) {
            JsonObject o = new JsonObject();
            o.addProperty("statusName", "Cancelled");
            o.addProperty("isCompleted", true);
            o.addProperty("confirmDate", b.statusTimes.get("Cancelled"));
            o.add("subtask", new JsonArray());
            a.add(o);
        }
        return Http.ok("Tracking", a);
    }

    private static JsonObject micro(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Booking b = own(s, u, r.need("bookingId"));
        return Http.ok(b.checklist.isEmpty() ? "No milestones" : "Milestones", steps(b, null));
    }

    private static JsonObject trackAgents(Store s, Http.Req r) {
        Api.auth(s, r);
        JsonArray a = new JsonArray();
        for (String id : CatalogApi.ids(r.need("agentId"))) {
            Store.Agent ag = s.agents.get(id);
            if (ag == null) {
                throw Http.ApiError.badRequest("This service provider was not found");
            }
            JsonObject o = agentJson(s, id).getAsJsonObject();
            JsonArray loc = new JsonArray();
            loc.add(ag.lng);
            loc.add(ag.lat);
            o.add("currentLocation", loc);
            a.add(o);
        }
        return Http.ok("Service providers", a);
    }

    // ---- rating, favourites, quotes ------------------------------------------------------------------

    private static JsonObject feedback(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Booking b = own(s, u, r.need("bookingId"));
        if (!"Completed".equals(b.status)) {
            throw Http.ApiError.badRequest("You can rate a booking once it is completed");
        }
        if (b.rated) {
            throw Http.ApiError.badRequest("You have already rated this booking");
        }
        double rating = r.num("rating", 0);
        if (rating < 1 || rating > 5) {
            throw Http.ApiError.badRequest("Please give a rating from 1 to 5");
        }
        String providerId = r.opt("providerId", b.agentId);
        Store.Agent agent = providerId == null ? null : s.agents.get(providerId);
        if (agent == null) {
            throw Http.ApiError.badRequest("This service provider was not found");
        }
        b.rated = true;
        b.rating = rating;
        b.review = AccountApi.blankToNull(r.get("review"));
        b.favourite = r.flag("isfavourite");
        agent.ratingSum += rating;
        agent.ratingCount++;
        if (b.favourite) {
            u.favouriteProviders.add(agent.id);
        }
        return Api.done("Thank you for your feedback");
    }

    private static JsonElement markSp(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String id = r.need("providerId");
        if (!s.agents.containsKey(id)) {
            throw Http.ApiError.badRequest("This service provider was not found");
        }
        boolean added = u.favouriteProviders.add(id);
        if (!added) {
            u.favouriteProviders.remove(id);
        }
        return new JsonPrimitive(added ? "Marked as favourite" : "Removed from favourites");
    }

    private static JsonObject acceptReject(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Notification n = s.notifications.get(r.need("notificationId"));
        if (n == null || !n.userId.equals(u.id) || !"approve".equals(n.kind)) {
            throw Http.ApiError.badRequest("This request was not found");
        }
        if (n.resolved) {
            throw Http.ApiError.badRequest("You have already answered this request");
        }
        String status = r.need("status");
        boolean accept;
        if (status.equalsIgnoreCase("Accept") || status.equalsIgnoreCase("Accepted") || status.equals("1")) {
            accept = true;
        } else if (status.equalsIgnoreCase("Reject") || status.equalsIgnoreCase("Rejected") || status.equals("2")) {
            accept = false;
        } else {
            throw Http.ApiError.badRequest("status must be Accept or Reject");
        }
        Store.Booking b = s.booking(n.bookingId);
        if (accept) {
            if (Store.PAST_STATUSES.contains(b.status)) {
                throw Http.ApiError.badRequest("This booking is already " + b.status);
            }
            b.additionalQuote.addAll(n.quote);
            b.additionalCost = round(b.additionalCost + n.quoteCost);
            b.actualPrice = round(b.actualPrice + n.quoteCost);
        }
        n.resolved = true;
        n.read = true;
        return Api.done(accept ? "The extra work was accepted" : "The extra work was rejected");
    }
}
