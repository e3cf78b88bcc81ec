// Stand-in for the app's server (test side): service areas (governorates, areas and their polygons),
// saved addresses, the service catalog (categories, questionnaires, packages, prices) and promo codes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CatalogApi {

    private CatalogApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.route("/user/getGovernoRate", r -> governorates(s, r));
        b.route("/user/NewOpeningLocationList", r -> openingSoon(s, r));
        b.route("/user/deliveryRegion", r -> deliveryRegions(s, r));
        b.route("/user/updateLocation", r -> updateLocation(s, r));
        b.route("/user/checkAddress", r -> checkAddress(s, r));
        b.route("/user/getAddress", r -> getAddresses(s, r));
        b.route("/user/addAddress", r -> addAddress(s, r));
        b.route("/user/editAddress", r -> editAddress(s, r));
        b.route("/user/categoryListing", r -> categories(s, r));
        b.route("/user/QuestionnairesList", r -> questionnaires(s, r));
        b.route("/user/upperStageOptions", r -> upperStageOptions(s, r));
        b.route("/user/packageDesc", r -> packageDesc(s, r));
        b.route("/user/optionPriceDesc", r -> optionPrice(s, r));
        b.route("/user/promocodeList", r -> promoList(s, r));
        b.route("/user/applyPromoCode", r -> applyPromo(s, r));
        b.route("/user/applyPromFromPromoList", r -> promoOptions(s, r));
    }

    // ---- areas ----------------------------------------------------------------------------------

    private static JsonObject governorates(Store s, Http.Req r) {
        String lang = Api.lang(r, null);
        JsonArray a = new JsonArray();
        for (Store.Governorate g : s.governorates.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", g.id);
            o.add("locationNames", Api.names(g.nameEn, g.nameAr, lang, g.id));
            JsonArray areas = new JsonArray();
            for (String id : g.areaIds) {
                if (!s.areas.get(id).comingSoon) {
                    areas.add(Api.areaRef(s, id, lang));
                }
            }
            o.add("locationId", areas);
            a.add(o);
        }
        return Http.ok("Governorates", a);
    }

    private static JsonObject openingSoon(Store s, Http.Req r) {
        Api.userOrGuest(s, r);
        JsonArray a = new JsonArray();
        for (Store.Area area : s.areas.values()) {
            if (area.comingSoon) {
                JsonObject o = new JsonObject();
                o.addProperty("_id", area.id);
                o.addProperty("engName", area.nameEn);
                o.addProperty("araName", area.nameAr);
                a.add(o);
            }
        }
        return Http.ok("Opening soon", a);
    }

    private static JsonObject deliveryRegions(Store s, Http.Req r) {
        String lang = Api.lang(r, null);
        String govId = AccountApi.blankToNull(r.get("governoRateId"));
        if (govId != null && !s.governorates.containsKey(govId)) {
            throw Http.ApiError.badRequest("Unknown governorate");
        }
        JsonArray a = new JsonArray();
        for (Store.Area area : s.areas.values()) {
            if (area.comingSoon || (govId != null && !govId.equals(area.governorateId))) {
                continue;
            }
            JsonArray ring = new JsonArray();
            for (double[] p : area.polygon) {
                JsonArray pt = new JsonArray();
                pt.add(p[0]);
                pt.add(p[1]);
                ring.add(pt);
            }
            JsonArray coords = new JsonArray();
            coords.add(ring);
            JsonObject loc = new JsonObject();
            loc.addProperty("type", "Polygon");
            loc.add("coordinates", coords);
            JsonObject o = new JsonObject();
            o.addProperty("_id", area.id);
            o.add("locationNames", Api.names(area.nameEn, area.nameAr, lang, area.id));
            o.add("location", loc);
            a.add(o);
        }
        return Http.ok("Delivery regions", a);
    }

    static Store.Area area(Store s, String id) {
        Store.Area a = id == null ? null : s.areas.get(id);
        if (a == null) {
            throw Http.ApiError.badRequest("Please select a valid area");
        }
        if (a.comingSoon) {
            throw Http.ApiError.badRequest("We are not serving " + a.nameEn + " yet");
        }
        return a;
    }

    private static JsonObject updateLocation(Store s, Http.Req r) {
        Store.User u = Api.userOrGuest(s, r);
        Store.Area a = area(s, AccountApi.blankToNull(r.get("locationId")));
        String govId = AccountApi.blankToNull(r.get("governoRateId"));
        if (govId != null && !govId.equals(a.governorateId)) {
            throw Http.ApiError.badRequest(a.nameEn + " is not in the selected governorate");
        }
        if (u != null) {
            u.locationId = a.id;
            u.governorateId = a.governorateId;
        }
        return Api.done("Location updated to " + a.nameEn);
    }

    private static JsonObject checkAddress(Store s, Http.Req r) {
        Api.userOrGuest(s, r);
        Store.Area a = area(s, AccountApi.blankToNull(r.get("locationId")));
        double lat = r.num("lat", Double.NaN), lng = r.num("long", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lng)) {
            throw Http.ApiError.badRequest("lat and long are required");
        }
        if (!Store.inside(a, lat, lng)) {
            throw Http.ApiError.badRequest("This address is outside " + a.nameEn + ". Please pick a point inside the area.");
        }
        return Api.done("We serve this address");
    }

    // ---- addresses ------------------------------------------------------------------------------

    static JsonObject addressJson(Store.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", a.id);
        o.addProperty("address", a.address);
        o.addProperty("landmark", a.landmark);
        o.addProperty("houseNo", a.houseNo);
        o.addProperty("addressType", a.addressType);
        JsonArray loc = new JsonArray();
        loc.add(a.lng);
        loc.add(a.lat);
        o.add("location", loc);
        o.addProperty("city", a.city);
        o.addProperty("state", a.state);
        o.addProperty("country", a.country);
        o.addProperty("postalCode", a.postalCode);
        o.addProperty("blockNo", a.blockNo);
        o.addProperty("streetName", a.streetName);
        o.addProperty("type", a.type);
        return o;
    }

    private static JsonObject getAddresses(Store s, Http.Req r) {
        // A guest has no saved addresses yet (the app keeps the guest's one address itself), and
        // the app lists a Temp address itself (CommonUtils.addressTemp), so only saved ones are sent.
        Store.User u = Api.userOrGuest(s, r);
        JsonArray a = new JsonArray();
        for (Store.Address ad : u == null ? new ArrayList<Store.Address>() : s.addressesOf(u)) {
            if (!"Temp".equalsIgnoreCase(ad.type)) {
                a.add(addressJson(ad));
            }
        }
        return Http.ok("Addresses", a);
    }

    private static void fill(Store.Address a, Http.Req r) {
        if (r.get("address") != null) a.address = r.get("address").trim();
        if (r.get("landmark") != null) a.landmark = r.get("landmark");
        if (r.get("houseNo") != null) a.houseNo = r.get("houseNo");
        if (r.get("addressType") != null) {
            String t = r.get("addressType").trim();
            a.addressType = Arrays.asList("Home", "Work", "Other").contains(t) ? t : "Other";
        }
        if (r.get("lat") != null) a.lat = r.num("lat", a.lat);
        if (r.get("long") != null) a.lng = r.num("long", a.lng);
        if (r.get("city") != null) a.city = r.get("city");
        if (r.get("state") != null) a.state = r.get("state");
        if (r.get("country") != null) a.country = r.get("country");
        if (r.get("postalCode") != null) a.postalCode = r.get("postalCode");
        if (r.get("blockNo") != null) a.blockNo = r.get("blockNo");
        if (r.get("streetName") != null) a.streetName = r.get("streetName");
        if (r.get("type") != null) a.type = r.get("type");
    }

    private static JsonObject addAddress(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        r.need("address");
        r.need("lat");
        r.need("long");
        Store.Address a = new Store.Address();
        a.id = s.nextId("addr");
        a.userId = u.id;
        a.addressType = "Other";
        a.type = "Permanent";
        fill(a, r);
        s.addresses.put(a.id, a);
        return Http.ok("Address added", addressJson(a));
    }

    private static JsonObject editAddress(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        Store.Address a = s.addresses.get(r.need("addressId"));
        if (a == null || !a.userId.equals(u.id)) {
            throw Http.ApiError.badRequest("This address was not found");
        }
        if (r.get("address") != null && r.get("address").trim().isEmpty()) {
            throw Http.ApiError.badRequest("address is required");
        }
        fill(a, r);
        return Api.done("Address updated");
    }

    // ---- catalog ----------------------------------------------------------------------------------

    private static JsonObject categories(Store s, Http.Req r) {
        Store.User u = Api.userOrGuest(s, r);
        String lang = Api.lang(r, u);
        String areaId = AccountApi.blankToNull(r.get("locationId"));
        if (areaId != null) {
            area(s, areaId);
        }
        JsonArray a = new JsonArray();
        for (Store.Category c : s.categories.values()) {
            if (areaId != null && !c.areaIds.isEmpty() && !c.areaIds.contains(areaId)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("_id", c.id);
            o.add("categoryName", Api.firstName(c.nameEn, c.nameAr, lang, c.id));
            o.add("categoryDesc", Api.firstName(c.descEn, c.descAr, lang, c.id + "_desc"));
            o.add("profilePic", Http.image(s.imageUrl(c.id)));
            o.add("secondaryImage", Http.image(s.imageUrl(c.id + "_banner")));
            o.add("image1", Http.image(s.imageUrl(c.id + "_1")));
            o.add("image2", Http.image(s.imageUrl(c.id + "_2")));
            o.addProperty("baseFare", c.baseFare);
            o.addProperty("isDelivery", c.isDelivery);
            o.addProperty("isSlotWise", c.isSlotWise);
            o.addProperty("stageType", c.stageType);
            o.addProperty("bufferTimeinMins", c.bufferTimeinMins);
            a.add(o);
        }
        return Http.ok("Categories", a);
    }

    /**
     * One question with its options, also grouped by tag (tagsData) for the phone-tab/laundry flows.
     * Its discountPrice means the amount off, unless {@link #readsPriceAfter}; a promotion's answer
     * is read as questionnairesListSecond (PromoAdapter), so it always means the amount off.
     */
    static JsonObject question(Store s, Store.Question q, List<Store.Option> opts, String lang, boolean fromPromo) {
        boolean amountOff = fromPromo || !readsPriceAfter(s, q);
        JsonObject o = new JsonObject();
        o.addProperty("_id", q.id);
        o.add("questionName", Api.names(q.nameEn, q.nameAr, lang, q.id));
        o.addProperty("selectionType", q.selectionType);
        o.addProperty("withDesc", q.withDesc);
        o.addProperty("bufferTimeinMins", q.bufferTimeinMins);
        o.addProperty("fromPromo", fromPromo);
        Store.Category c = Api.rootCategory(s, q.parentId);
        if (c != null) {
            JsonObject cat = new JsonObject();
            cat.addProperty("_id", c.id);
            cat.add("categoryName", Api.names(c.nameEn, c.nameAr, lang, c.id));
            cat.addProperty("baseFare", c.baseFare);
            cat.addProperty("isDelivery", c.isDelivery);
            cat.addProperty("isSlotWise", c.isSlotWise);
            cat.addProperty("stageType", c.stageType);
            o.add("mainSubCat", cat);
        }
        o.add("logo", Http.image(s.imageUrl(q.id)));
        JsonArray all = new JsonArray();
        Map<String, JsonArray> byTag = new LinkedHashMap<>();
        Map<String, Store.Option> tagOwner = new LinkedHashMap<>();
        for (Store.Option op : opts) {
            JsonObject j = Api.option(s, op, lang, amountOff);
            all.add(j);
            String tag = op.tagEn == null ? "Other" : op.tagEn;
            byTag.computeIfAbsent(tag, k -> new JsonArray()).add(j);
            tagOwner.putIfAbsent(tag, op);
        }
        o.add("options", all);
        JsonArray tags = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byTag.entrySet()) {
            Store.Option first = tagOwner.get(e.getKey());
            String id = "tag_" + e.getKey().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            JsonObject t = new JsonObject();
            t.addProperty("_id", id);
            t.add("tagName", Api.firstName(e.getKey(), first.tagEn == null ? "أخرى" : first.tagAr, lang, id));
            t.add("options", e.getValue());
            tags.add(t);
        }
        o.add("tagsData", tags);
        return o;
    }

    /**
     * The one path's answer is read by two models. A stage-7 category's single-choice question is
     * read as questionnairesList (AllServicesActivity, SingleCategoryFragment): discountPrice is the
     * price after discount. Every other question (multiple choice, stage 8, the stages under an
     * option) is read as questionnairesListSecond or the phone-tab model, which take
     * price - discountPrice: the amount off.
     */
    static boolean readsPriceAfter(Store s, Store.Question q) {
        Store.Category c = s.categories.get(q.parentId);
        return c != null && "7".equals(c.stageType) && !"Multiple".equalsIgnoreCase(q.selectionType);
    }

    static List<Store.Option> optionsOf(Store s, Store.Question q) {
        List<Store.Option> list = new ArrayList<>();
        for (Store.Option o : s.options.values()) {
            if (o.questionId.equals(q.id)) {
                list.add(o);
            }
        }
        return list;
    }

    private static JsonObject questionnaires(Store s, Http.Req r) {
        Store.User u = Api.userOrGuest(s, r);
        String lang = Api.lang(r, u);
        String parent = r.need("dependenciesId");
        if (!s.categories.containsKey(parent) && !s.options.containsKey(parent)) {
            throw Http.ApiError.badRequest("This service is not available");
        }
        JsonArray a = new JsonArray();
        for (Store.Question q : s.questions.values()) {
            if (q.parentId.equals(parent)) {
                a.add(question(s, q, optionsOf(s, q), lang, false));
            }
        }
        return Http.ok("Questionnaires", a);
    }

    /** Ids sent either as a JSON array string or as one plain id. */
    static List<String> ids(String raw) {
        List<String> list = new ArrayList<>();
        raw = raw.trim();
        if (raw.startsWith("[")) {
            for (JsonElement e : new JsonParser().parse(raw).getAsJsonArray()) {
                list.add(e.getAsString());
            }
        } else {
            for (String p : raw.split(",")) {
                if (!p.trim().isEmpty()) {
                    list.add(p.trim());
                }
            }
        }
        return list;
    }

    /** Groups the chosen options under the option one stage up (their question's parent option). */
    private static JsonObject upperStageOptions(Store s, Http.Req r) {
        Store.User u = Api.userOrGuest(s, r);
        String lang = Api.lang(r, u);
        Map<String, List<String>> groups = new LinkedHashMap<>();
        Map<String, Store.Question> groupQuestion = new LinkedHashMap<>();
        for (String id : ids(r.need("optionId"))) {
            Store.Option o = s.options.get(id);
            if (o == null) {
                throw Http.ApiError.badRequest("Unknown option " + id);
            }
            Store.Question q = s.questions.get(o.questionId);
            if (s.options.containsKey(q.parentId)) {
                groups.computeIfAbsent(q.parentId, k -> new ArrayList<>()).add(id);
                groupQuestion.putIfAbsent(q.parentId, q);
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<String, List<String>> e : groups.entrySet()) {
            Store.Option parent = s.options.get(e.getKey());
            Store.Question q = groupQuestion.get(e.getKey());
            JsonObject dep = new JsonObject();
            dep.addProperty("_id", parent.id);
            dep.add("optionName", Api.names(parent.nameEn, parent.nameAr, lang, parent.id));
            JsonArray opts = new JsonArray();
            for (String id : e.getValue()) {
                opts.add(id);
            }
            JsonObject o = new JsonObject();
            o.addProperty("_id", q.id);
            o.add("questionName", Api.names(q.nameEn, q.nameAr, lang, q.id));
            o.add("optionDependent", dep);
            o.add("options", opts);
            a.add(o);
        }
        return Http.ok("Options by service", a);
    }

    private static JsonObject packageDesc(Store s, Http.Req r) {
        Store.User u = Api.userOrGuest(s, r);
        String lang = Api.lang(r, u);
        Store.Option p = s.options.get(r.need("packageId"));
        if (p == null || !p.isPackage) {
            throw Http.ApiError.badRequest("This package was not found");
        }
        JsonObject full = Api.option(s, p, lang, false);
        JsonObject d = new JsonObject();
        for (String k : new String[]{"_id", "questionId", "optionName", "pricing", "isPrice", "isSize", "isPackage",
                "incDecType", "optionsImage", "desc", "detailedDesc"}) {
            d.add(k, full.get(k));
        }
        d.addProperty("businessId", Store.BUSINESS_ID);
        d.addProperty("isHide", false);
        d.addProperty("isDeleted", false);
        JsonArray items = new JsonArray();
        for (Map.Entry<String, Integer> e : p.packageData.entrySet()) {
            Store.Option o = s.options.get(e.getKey());
            JsonObject ref = new JsonObject();
            ref.addProperty("_id", o.id);
            ref.add("optionName", Api.names(o.nameEn, o.nameAr, lang, o.id));
            JsonObject item = new JsonObject();
            item.add("optionId", ref);
            item.addProperty("quantity", e.getValue());
            item.addProperty("_id", p.id + "_" + o.id);
            items.add(item);
        }
        d.add("packageData", items);
        return Http.ok("Package", d);
    }

    private static JsonObject optionPrice(Store s, Http.Req r) {
        Api.userOrGuest(s, r);
        Store.Option o = s.options.get(r.need("optionId"));
        if (o == null) {
            throw Http.ApiError.badRequest("This service was not found");
        }
        double qty = r.num("quantity", 1);
        if (qty < 1 || qty != Math.floor(qty)) {
            throw Http.ApiError.badRequest("quantity must be a whole number of at least 1");
        }
        double service = o.price * qty;
        double material = o.withMaterialPrice ? o.materialPrice * qty : 0;
        double discount = (o.price - o.unitPrice()) * qty;
        JsonObject d = new JsonObject();
        d.addProperty("servicePrice", service);
        d.addProperty("materialPrice", material);
        d.addProperty("isDiscount", o.discountPrice != null);
        d.addProperty("discountPrice", discount);
        d.addProperty("totalPrice", service + material - discount);
        return Http.ok("Price", d);
    }

    // ---- promo codes ------------------------------------------------------------------------------

    static JsonObject promoJson(Store.Promo p) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("desc", p.descEn);
        o.addProperty("endDateApp", Store.iso(p.endDate));
        o.addProperty("promocodeType", p.type);
        o.addProperty("promocodeValue", p.value);
        o.addProperty("minAmount", p.minAmount);
        o.addProperty("maxDiscount", p.maxDiscount);
        return o;
    }

    private static JsonObject promoList(Store s, Http.Req r) {
        Api.auth(s, r);
        JsonArray a = new JsonArray();
        for (Store.Promo p : s.promos.values()) {
            if (!p.expired()) {
                a.add(promoJson(p));
            }
        }
        return Http.ok("Promo codes", a);
    }

    /** The discount a code gives on an amount, or a 400 saying why it does not apply. */
    static double discount(Store s, Store.Promo p, double amount, String categoryId) {
        if (p.expired()) {
            throw Http.ApiError.badRequest("This promo code has expired");
        }
        if (p.categoryId != null && categoryId != null && !p.categoryId.equals(categoryId)) {
            throw Http.ApiError.badRequest("This promo code does not apply to this service");
        }
        if (amount < p.minAmount) {
            throw Http.ApiError.badRequest(String.format(Locale.ENGLISH,
                    "This promo code needs a minimum order of %s %.3f", s.currency, p.minAmount));
        }
        double d = "Percentage".equalsIgnoreCase(p.type) ? amount * p.value / 100.0 : p.value;
        if (p.maxDiscount > 0) {
            d = Math.min(d, p.maxDiscount);
        }
        return Math.round(Math.min(d, amount) * 1000) / 1000.0;
    }

    private static JsonObject applyPromo(Store s, Http.Req r) {
        Api.auth(s, r);
        Store.Promo p = s.promoByName(r.need("promocodeText"));
        if (p == null) {
            throw Http.ApiError.badRequest("This promo code is not valid");
        }
        double amount = r.num("amount", Double.NaN);
        if (Double.isNaN(amount)) {
            amount = 0;
            String data = r.get("optionData");
            if (data != null && data.trim().startsWith("[")) {
                for (JsonElement e : new JsonParser().parse(data).getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("totalPrice")) {
                        amount += o.get("totalPrice").getAsDouble();
                    }
                }
            }
        }
        double off = discount(s, p, amount, AccountApi.blankToNull(r.get("categoryId")));
        JsonObject d = new JsonObject();
        d.add("data", promoJson(p));
        d.addProperty("amountDeduct", off);
        return Http.ok("Promo code applied", d);
    }

    private static JsonObject promoOptions(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String lang = Api.lang(r, u);
        Store.Promo p = s.promos.get(r.need("promoId"));
        if (p == null) {
            throw Http.ApiError.badRequest("This promotion was not found");
        }
        if (p.expired()) {
            throw Http.ApiError.badRequest("This promotion has ended");
        }
        if (p.optionIds.isEmpty()) {
            throw Http.ApiError.badRequest("This promotion applies at checkout; enter the code on the summary screen");
        }
        List<Store.Option> opts = new ArrayList<>();
        for (String id : p.optionIds) {
            opts.add(s.options.get(id));
        }
        Store.Question q = s.questions.get(opts.get(0).questionId);
        JsonArray a = new JsonArray();
        a.add(question(s, q, opts, lang, true));
        return Http.ok("Promotion " + p.name, a);
    }
}
