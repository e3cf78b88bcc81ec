// Stand-in for the app's server (test side): what the API handlers share — reading the token,
// the 401 / 402 / 409 checks, and the JSON pieces several answers repeat (name lists, images,
// users, options).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

final class Api {

    private Api() {
    }

    /** The token from the authorization header, without the "bearer" scheme the app prefixes. */
    static String rawToken(Http.Req r) {
        String h = r.authorization;
        if (h == null) {
            return "";
        }
        h = h.trim();
        if (h.toLowerCase(Locale.ROOT).startsWith("bearer")) {
            h = h.substring(6).trim();
        }
        return h;
    }

    private static void businessActive(Store s) {
        if (s.subscriptionExpired) {
            throw new Http.ApiError(402, "Payment Required",
                    "The service is not available at the moment. Please try again later.", null);
        }
    }

    static void checkVersion(Store s, int appVersion) {
        if (appVersion < s.minAppVersion) {
            throw new Http.ApiError(409, "Conflict",
                    "A new version of the app is available. Please update to continue.", null);
        }
    }

    static int version(Http.Req r) {
        String v = r.get("appVersion");
        try {
            return v == null ? Integer.MAX_VALUE : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The signed-in user, else 402 (plan lapsed), 401 (unknown token) or 409 (old app). */
    static Store.User auth(Store s, Http.Req r) {
        businessActive(s);
        Store.User u = s.userByToken(rawToken(r));
        if (u == null) {
            throw Http.ApiError.unauthorized("Your session has expired. Please sign in again.");
        }
        checkVersion(s, u.appVersion);
        return u;
    }

    /** Like auth, but a guest (no token, just "bearer") gets null instead of 401. */
    static Store.User userOrGuest(Store s, Http.Req r) {
        businessActive(s);
        return rawToken(r).isEmpty() ? null : auth(s, r);
    }

    /** The language of the answer: the languageId sent, else the user's, else English. */
    static String lang(Http.Req r, Store.User u) {
        String id = r.get("languageId");
        if (id == null && u != null) {
            id = u.languageId;
        }
        return Store.lang(id);
    }

    static JsonObject nameEntry(String text, String languageId, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("languageId", languageId);
        o.addProperty("name", text);
        o.addProperty("_id", id);
        return o;
    }

    /** The name list the models read element 0 of: the requested language first. */
    static JsonArray names(String en, String ar, String lang, String id) {
        JsonArray a = new JsonArray();
        JsonObject e = nameEntry(en, Store.LANG_EN, id + "_en");
        JsonObject r = nameEntry(ar == null ? en : ar, Store.LANG_AR, id + "_ar");
        if ("ar".equals(lang)) {
            a.add(r);
            a.add(e);
        } else {
            a.add(e);
            a.add(r);
        }
        return a;
    }

    static JsonObject firstName(String en, String ar, String lang, String id) {
        return names(en, ar, lang, id).get(0).getAsJsonObject();
    }

    static JsonElement str(String s) {
        return s == null ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(s);
    }

    static JsonObject picture(Store s, String url) {
        return Http.image(url == null ? s.imageUrl("avatar") : url);
    }

    /** The area as the sign-in answer carries it (locationId), or null. */
    static JsonElement areaRef(Store s, String areaId, String lang) {
        Store.Area a = areaId == null ? null : s.areas.get(areaId);
        if (a == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject o = new JsonObject();
        o.addProperty("_id", a.id);
        o.add("locationNames", names(a.nameEn, a.nameAr, lang, a.id));
        o.addProperty("serviceCharge", a.serviceCharge);
        o.addProperty("cashAvailability", a.cashAvailability);
        o.addProperty("onlineAvailability", a.onlineAvailability);
        o.addProperty("isDefault", a.isDefault);
        return o;
    }

    /** The user as signup, sign-in, OTP and profile answers carry it (each model reads its part). */
    static JsonObject user(Store s, Store.User u, String token) {
        String lang = Store.lang(u.languageId);
        JsonObject o = new JsonObject();
        o.addProperty("_id", u.id);
        o.addProperty("accessToken", token);
        o.addProperty("mobileVerification", u.mobileVerification);
        o.addProperty("firstName", u.firstName);
        o.addProperty("lastName", u.lastName);
        o.add("emailId", str(u.emailId));
        o.addProperty("countryCode", u.countryCode);
        o.addProperty("phoneNumber", u.phoneNumber);
        o.add("profilePic", picture(s, u.profilePic));
        o.addProperty("refralCode", u.refralCode);
        o.addProperty("walletAmount", u.walletAmount);
        o.addProperty("signupType", u.signupType);
        int unread = 0;
        for (Store.Notification n : s.notifications.values()) {
            if (n.userId.equals(u.id) && !n.read) {
                unread++;
            }
        }
        o.addProperty("notiCount", unread);
        o.add("deviceToken", str(u.deviceToken));
        o.addProperty("showPopup", s.showPopup);
        o.addProperty("message", s.popupMessage);
        o.add("image", Http.image(s.imageUrl("popup")));
        o.add("locationId", areaRef(s, u.locationId, lang));
        if (u.governorateId != null) {
            JsonObject g = new JsonObject();
            g.addProperty("_id", u.governorateId);
            o.add("governoRateId", g);
        } else {
            o.add("governoRateId", JsonNull.INSTANCE);
        }
        return o;
    }

    /** The root category a question hangs from (walking up through options). */
    static Store.Category rootCategory(Store s, String parentId) {
        for (int guard = 0; guard < 20 && parentId != null; guard++) {
            Store.Category c = s.categories.get(parentId);
            if (c != null) {
                return c;
            }
            Store.Option o = s.options.get(parentId);
            Store.Question q = o == null ? null : s.questions.get(o.questionId);
            parentId = q == null ? null : q.parentId;
        }
        return null;
    }

    static Store.Category categoryOfOption(Store s, Store.Option o) {
        Store.Question q = s.questions.get(o.questionId);
        return q == null ? null : rootCategory(s, q.parentId);
    }

    /**
     * An option as the three questionnaire models and the package answer read it. discountPrice
     * is the price after discount, or with amountOff the amount taken off (0 without a discount).
     */
    static JsonObject option(Store s, Store.Option o, String lang, boolean amountOff) {
        JsonObject j = new JsonObject();
        j.addProperty("_id", o.id);
        j.addProperty("questionId", o.questionId);
        j.add("optionName", names(o.nameEn, o.nameAr, lang, o.id));
        JsonObject p = new JsonObject();
        p.addProperty("price", o.price);
        p.addProperty("discountPrice", amountOff ? o.price - o.unitPrice() : o.unitPrice());
        p.addProperty("duration", String.valueOf(o.duration));
        p.addProperty("person", String.valueOf(o.person));
        p.addProperty("unit", o.unit);
        p.addProperty("withMaterialPrice", o.withMaterialPrice);
        p.addProperty("materialPrice", o.materialPrice);
        JsonArray pricing = new JsonArray();
        pricing.add(p);
        j.add("pricing", pricing);
        j.addProperty("isDiscount", o.discountPrice != null);
        j.addProperty("isPrice", o.isPrice);
        j.addProperty("isSize", o.isSize);
        j.addProperty("isPackage", o.isPackage);
        j.addProperty("incDecType", o.incDecType);
        JsonArray pack = new JsonArray();
        for (Map.Entry<String, Integer> e : o.packageData.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("optionId", e.getKey());
            d.addProperty("quantity", e.getValue());
            d.addProperty("_id", o.id + "_" + e.getKey());
            pack.add(d);
        }
        j.add("packageData", pack);
        JsonObject tags = new JsonObject();
        if (o.tagEn != null) {
            tags.add("tagName", names(o.tagEn, o.tagAr, lang, "tag_" + o.tagEn.toLowerCase(Locale.ROOT)));
        }
        tags.add("tagsImage", Http.image(s.imageUrl("tag")));
        j.add("tagsLinked", tags);
        j.add("optionsImage", Http.image(s.imageUrl(o.id)));
        j.add("desc", names(o.descEn, o.descAr, lang, o.id + "_desc"));
        j.add("detailedDesc", names(o.descEn, o.descAr, lang, o.id + "_detail"));
        j.addProperty("stageType", o.stageType);
        j.addProperty("maxQuantity", o.maxQuantity);
        j.addProperty("bufferTime", o.bufferTime);
        return j;
    }

    /** A booking line: {optionId: {_id, optionName, desc, detailedDesc}, quantity, price, totalPrice}. */
    static JsonObject line(Store s, Store.Line l, String lang) {
        Store.Option o = s.options.get(l.optionId);
        JsonObject ref = new JsonObject();
        ref.addProperty("_id", l.optionId);
        if (o != null) {
            ref.add("optionName", names(o.nameEn, o.nameAr, lang, o.id));
            ref.add("desc", names(o.descEn, o.descAr, lang, o.id + "_desc"));
            ref.add("detailedDesc", names(o.descEn, o.descAr, lang, o.id + "_detail"));
        }
        JsonObject j = new JsonObject();
        j.add("optionId", ref);
        j.addProperty("quantity", l.quantity);
        j.addProperty("price", l.price);
        j.addProperty("totalPrice", l.totalPrice);
        return j;
    }

    static JsonArray lines(Store s, Iterable<Store.Line> ls, String lang) {
        JsonArray a = new JsonArray();
        for (Store.Line l : ls) {
            a.add(line(s, l, lang));
        }
        return a;
    }

    /** A plain {statusCode, message} answer (ForgotPasswordResponse). */
    static JsonObject done(String message) {
        return Http.ok(message, null);
    }
}
