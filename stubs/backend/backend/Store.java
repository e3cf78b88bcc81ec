// Stand-in for the app's server (test side): the in-memory store behind the backend stand-in, with
// its seed data (business, languages, governorates and areas, catalog, promo codes, one agent) and
// the helpers tests use to read and seed it.
package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Everything the server knows. All access from the HTTP threads is synchronized on this object;
 * tests that change it while the app runs should do the same (the helpers below are synchronized).
 */
public final class Store {

    // ---- ids of the seed data -----------------------------------------------------------------
    public static final String BUSINESS_ID = "biz_shineclean";
    public static final String BUSINESS_NAME = "SHINECLEANKW";
    public static final String LANG_EN = "lang_en";
    public static final String LANG_AR = "lang_ar";
    public static final String GOV_CAPITAL = "gov_capital";
    public static final String GOV_HAWALLI = "gov_hawalli";
    public static final String AREA_SHARQ = "area_sharq";
    public static final String AREA_DASMA = "area_dasma";
    public static final String AREA_SALMIYA = "area_salmiya";
    public static final String AGENT_ID = "agent_1";
    public static final String KNET_GATEWAY = "KNET_GW";
    public static final String CARD_GATEWAY = "CARD_GW";
    public static final String PROMO_VALID = "SHINE10";
    public static final String PROMO_FLAT = "FLAT5";
    public static final String PROMO_EXPIRED = "OLD20";

    /** The statuses from which a booking may still be cancelled or edited. */
    public static final List<String> OPEN_STATUSES = Arrays.asList("Unassigned", "Pending", "Accepted");
    /** Statuses that make a booking a past one. */
    public static final List<String> PAST_STATUSES = Arrays.asList("Completed", "Cancelled", "Failed");
    /** The milestones a booking goes through, in order (macro tracking). */
    public static final List<String> MILESTONES = Arrays.asList(
            "Pending", "Accepted", "Started", "Arrived", "Task Begin", "Task Ended", "Completed");

    // ---- entities -----------------------------------------------------------------------------

    public static final class Governorate {
        public String id, nameEn, nameAr;
        public final List<String> areaIds = new ArrayList<>();
    }

    public static final class Area {
        public String id, governorateId, nameEn, nameAr;
        public double serviceCharge;
        public boolean cashAvailability = true, onlineAvailability = true, isDefault, comingSoon;
        /** Polygon ring as [longitude, latitude] points. */
        public double[][] polygon;
    }

    public static final class Category {
        public String id, nameEn, nameAr, descEn, descAr, stageType, bufferTimeinMins;
        public double baseFare;
        public boolean isDelivery, isSlotWise;
        /** Areas the category is offered in; empty means every area. */
        public final Set<String> areaIds = new LinkedHashSet<>();
    }

    /** A question: its options are shown for the category or option it hangs from (parentId). */
    public static final class Question {
        public String id, parentId, nameEn, nameAr, selectionType, bufferTimeinMins;
        public boolean withDesc = true;
    }

    public static final class Option {
        public String id, questionId, nameEn, nameAr, descEn, descAr, unit = "", stageType = "0";
        public String tagEn, tagAr;
        public double price, materialPrice;
        /** Price after discount, or null when the option is not discounted. */
        public Double discountPrice;
        public int duration = 60, person = 1, maxQuantity = 10, bufferTime = 90;
        public boolean isPrice = true, isSize, incDecType, isPackage, withMaterialPrice;
        /** For a package: the options it holds and their quantities. */
        public final Map<String, Integer> packageData = new LinkedHashMap<>();
        /** The work steps an agent ticks off (micro tracking). */
        public final List<String> checklist = new ArrayList<>();

        public double unitPrice() {
            return discountPrice != null ? discountPrice : price;
        }
    }

    public static final class Promo {
        public String id, name, descEn, descAr, type; // type "Percentage" or "Flat"
        public double value, minAmount, maxDiscount;
        public Date endDate;
        /** Category the code is limited to, or null for any. */
        public String categoryId;
        /** Options the promotion offers (applyPromFromPromoList). */
        public final List<String> optionIds = new ArrayList<>();

        public boolean expired() {
            return endDate.before(new Date());
        }
    }

    public static final class Agent {
        public String id, firstName, lastName, countryCode, phoneNumber;
        public double ratingSum, lng, lat;
        public int ratingCount;

        public double averageRating() {
            return ratingCount == 0 ? 0 : ratingSum / ratingCount;
        }
    }

    public static final class User {
        public String id, firstName, lastName, emailId, password, countryCode, phoneNumber;
        public String signupType = "Email", fbId, twitterId, profilePic, refralCode, deviceType, deviceToken;
        public String languageId = LANG_EN, locationId, governorateId, otp, resetCode;
        public boolean mobileVerification;
        public double walletAmount;
        public int appVersion = 3;
        public final Set<String> favouriteProviders = new LinkedHashSet<>();
    }

    public static final class Address {
        public String id, userId, address, landmark, houseNo, addressType, city, state, country;
        public String postalCode, blockNo, streetName, type;
        public double lat, lng;
    }

    /** One chosen option of a booking (or of an agent's quote). */
    public static final class Line {
        public String optionId;
        public int quantity;
        public double price, totalPrice;
    }

    public static final class Booking {
        public String id, bookingNo, userId, categoryId, locationId, promocodeId, paymentMode, gatewayCode;
        public String bookingDate, bookingTime, bookingDateTime, comment, timezone, transactionId, createdAt;
        public String status = "Pending", agentId, review;
        public Address address;
        public final List<Line> selected = new ArrayList<>();
        public final List<Line> additionalQuote = new ArrayList<>();
        public double totalPrice, actualPrice, discountPrice, walletAmount, promoDiscount, additionalCost;
        public double serviceCharge, baseFee, duration, rating;
        public int manPowerRequired = 1;
        public boolean isPackage, isDelivery, callBackRequired, paid, confirmed, rated, favourite;
        public final List<String[]> additionPics = new ArrayList<>(); // {original, thumbnail}
        /** When each milestone was reached (status name to ISO time). */
        public final Map<String, String> statusTimes = new LinkedHashMap<>();
        /** Checklist items (option id + "|" + step name) and whether they are done. */
        public final Map<String, Boolean> checklist = new LinkedHashMap<>();
    }

    public static final class Comment {
        public String comment, userType, date;
    }

    public static final class Ticket {
        public String id, userId, bookingId, ticketIssue, status = "Open";
        public final List<Comment> comments = new ArrayList<>();
    }

    public static final class Notification {
        public String id, userId, bookingId, message, date, addedBy;
        /** "general" or "approve". */
        public String kind;
        /** 10 = promotion, 1 = booking update, 2 = quote. */
        public int type = 1;
        public boolean read, resolved;
        public final List<Line> quote = new ArrayList<>();
        public double quoteCost;
    }

    public static final class Upload {
        public String name, contentType;
        public byte[] bytes;
    }

    /** A mail the server "sent" (forgot password). */
    public static final class Mail {
        public String to, subject, body;
    }

    // ---- the store ------------------------------------------------------------------------------

    public final String baseUrl;

    // business settings (getBusiness) and the switches tests may flip; defaults are set in seed()
    public String colorCode, currency;
    public boolean singleCategory, guestCheckout, socialMediaLogin, macroTracking, microTracking, gpsTracking;
    /** When true every signed-in call answers 402 Payment Required (the business plan lapsed). */
    public boolean subscriptionExpired;
    /** Reported by getAppVersion; the app itself is version 3. */
    public int latestAndroidVersion, criticalAndroidVersion;
    /** Calls from an app older than this answer 409 (update needed). */
    public int minAppVersion;
    public String refralAmount, redeemAmount;
    public boolean showPopup;
    public String popupMessage;

    public final Map<String, String> languages = new LinkedHashMap<>(); // id -> name
    public final Map<String, Governorate> governorates = new LinkedHashMap<>();
    public final Map<String, Area> areas = new LinkedHashMap<>();
    public final Map<String, Category> categories = new LinkedHashMap<>();
    public final Map<String, Question> questions = new LinkedHashMap<>();
    public final Map<String, Option> options = new LinkedHashMap<>();
    public final Map<String, Promo> promos = new LinkedHashMap<>();
    public final Map<String, Agent> agents = new LinkedHashMap<>();
    public final List<String> issues = new ArrayList<>();

    public final Map<String, User> users = new LinkedHashMap<>();
    /** Access token to user id. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    public final Map<String, Address> addresses = new LinkedHashMap<>();
    public final Map<String, Booking> bookings = new LinkedHashMap<>();
    public final Map<String, Ticket> tickets = new LinkedHashMap<>();
    public final Map<String, Notification> notifications = new LinkedHashMap<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public final List<Mail> mails = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int counter;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seed();
    }

    // ---- helpers for tests and handlers -----------------------------------------------------------

    public synchronized String nextId(String prefix) {
        return prefix + "_" + (++counter);
    }

    public static String now() {
        return iso(new Date());
    }

    public static String iso(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    /** "ar" for the Arabic language id, else "en". */
    public static String lang(String languageId) {
        return LANG_AR.equals(languageId) ? "ar" : "en";
    }

    public String imageUrl(String name) {
        return baseUrl + "images/" + name + ".png";
    }

    synchronized String newOtp() {
        return String.format(Locale.ENGLISH, "%04d", random.nextInt(10000));
    }

    /** Gives the user a new access token (the raw value, without "bearer "). */
    public synchronized String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    /** The current token of a user (the last one issued), or null when signed out. */
    public synchronized String tokenFor(User u) {
        String found = null;
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(u.id)) {
                found = e.getKey();
            }
        }
        return found;
    }

    /** The header value the app stores and sends: "bearer " + token. */
    public synchronized String bearerFor(User u) {
        String t = tokenFor(u);
        return t == null ? null : "bearer " + t;
    }

    public synchronized User userByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public synchronized User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.emailId != null && u.emailId.equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    /** Matches the national number, or country code plus number, ignoring "+" and spaces. */
    public synchronized User userByPhone(String phone) {
        String p = digits(phone);
        if (p.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            String own = digits(u.phoneNumber);
            if (own.equals(p) || (digits(u.countryCode) + own).equals(p)) {
                return u;
            }
        }
        return null;
    }

    /** The OTP waiting for the user with this phone number, or null. */
    public synchronized String otpFor(String phone) {
        User u = userByPhone(phone);
        return u == null ? null : u.otp;
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /**
     * Adds a verified user with a known password and signs it in; the token is
     * {@link #tokenFor(User)}. Phone is the national number; the country code is "+965".
     */
    public synchronized User seedUser(String email, String password, String firstName, String phone) {
        User u = new User();
        u.id = nextId("user");
        u.firstName = firstName;
        u.lastName = "Tester";
        u.emailId = email;
        u.password = password;
        u.countryCode = "+965";
        u.phoneNumber = phone;
        u.mobileVerification = true;
        u.refralCode = referralCodeFor(firstName);
        users.put(u.id, u);
        issueToken(u);
        return u;
    }

    String referralCodeFor(String firstName) {
        String base = firstName == null ? "USER" : firstName.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ENGLISH);
        if (base.length() > 5) {
            base = base.substring(0, 5);
        }
        return base + (100 + (++counter));
    }

    /** Puts the user in an area (and its governorate), as updateLocation does. */
    public synchronized void setLocation(User u, String areaId) {
        u.locationId = areaId;
        u.governorateId = areas.get(areaId).governorateId;
    }

    /** Saves an address for the user at a point (use one inside the user's area). */
    public synchronized Address seedAddress(User u, String text, double lat, double lng) {
        Address a = new Address();
        a.id = nextId("addr");
        a.userId = u.id;
        a.address = text;
        a.addressType = "Home";
        a.type = "Permanent";
        a.blockNo = "1";
        a.streetName = "Street 1";
        a.houseNo = "10";
        a.city = "Kuwait City";
        a.country = "Kuwait";
        a.lat = lat;
        a.lng = lng;
        addresses.put(a.id, a);
        return a;
    }

    /**
     * A cash booking of one option for the user at the address, moved to the given status
     * (see {@link #advance}); priced from the store like createBooking.
     */
    public synchronized Booking seedBooking(User u, Address a, String optionId, int quantity, String status) {
        Option o = options.get(optionId);
        Question q = questions.get(o.questionId);
        String parent = q.parentId;
        while (!categories.containsKey(parent)) {
            parent = questions.get(options.get(parent).questionId).parentId;
        }
        Booking b = new Booking();
        b.id = nextId("booking");
        int max = 1000;
        for (Booking x : bookings.values()) {
            max = Math.max(max, Integer.parseInt(x.bookingNo));
        }
        b.bookingNo = String.valueOf(max + 1);
        b.userId = u.id;
        b.categoryId = parent;
        b.locationId = u.locationId;
        b.address = a;
        Line l = new Line();
        l.optionId = optionId;
        l.quantity = quantity;
        l.price = o.unitPrice();
        l.totalPrice = l.price * quantity;
        b.selected.add(l);
        b.totalPrice = l.totalPrice;
        b.actualPrice = l.totalPrice;
        Area area = u.locationId == null ? null : areas.get(u.locationId);
        b.serviceCharge = area == null ? 0 : area.serviceCharge;
        b.paymentMode = "COD";
        b.confirmed = true;
        b.duration = o.duration;
        b.bookingDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 86_400_000L));
        b.bookingTime = "10:00 AM";
        b.bookingDateTime = b.bookingDate + "T07:00:00.000Z";
        b.createdAt = now();
        b.statusTimes.put("Pending", b.createdAt);
        for (String step : o.checklist) {
            b.checklist.put(o.id + "|" + step, false);
        }
        bookings.put(b.id, b);
        if (!"Pending".equals(status)) {
            if (MILESTONES.contains(status)) {
                advance(b.id, status);
            } else {
                b.status = status;
                b.statusTimes.put(status, now());
            }
        }
        return b;
    }

    public synchronized User userByReferral(String code) {
        for (User u : users.values()) {
            if (code != null && code.equalsIgnoreCase(u.refralCode)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Booking booking(String id) {
        Booking b = bookings.get(id);
        if (b == null) {
            for (Booking x : bookings.values()) {
                if (x.bookingNo.equals(id)) {
                    return x;
                }
            }
        }
        return b;
    }

    public synchronized List<Booking> bookingsOf(User u) {
        List<Booking> list = new ArrayList<>();
        for (Booking b : bookings.values()) {
            if (b.userId.equals(u.id)) {
                list.add(b);
            }
        }
        return list;
    }

    public synchronized List<Address> addressesOf(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses.values()) {
            if (a.userId.equals(u.id)) {
                list.add(a);
            }
        }
        return list;
    }

    public synchronized Promo promoByName(String name) {
        for (Promo p : promos.values()) {
            if (p.name.equalsIgnoreCase(name.trim())) {
                return p;
            }
        }
        return null;
    }

    /**
     * Moves a booking to a status (as the agent app would): "Accepted" assigns the seed agent,
     * the milestones reached are time-stamped, and the user gets a general notification.
     */
    public synchronized void advance(String bookingId, String status) {
        Booking b = booking(bookingId);
        if (b == null) {
            throw new IllegalArgumentException("no booking " + bookingId);
        }
        b.status = status;
        int idx = MILESTONES.indexOf(status);
        for (int i = 0; i <= idx; i++) {
            if (!b.statusTimes.containsKey(MILESTONES.get(i))) {
                b.statusTimes.put(MILESTONES.get(i), now());
            }
        }
        if (idx >= MILESTONES.indexOf("Accepted") && b.agentId == null) {
            b.agentId = AGENT_ID;
        }
        if (idx >= MILESTONES.indexOf("Task Ended")) {
            for (Map.Entry<String, Boolean> e : b.checklist.entrySet()) {
                e.setValue(true);
            }
        }
        notify(b.userId, "general", b.id, "Booking #" + b.bookingNo + " is now " + status, 1);
    }

    /** Ticks one checklist step of a booking (micro tracking). */
    public synchronized void completeStep(String bookingId, String optionId, String step) {
        Booking b = booking(bookingId);
        b.checklist.put(optionId + "|" + step, true);
    }

    public synchronized Notification notify(String userId, String kind, String bookingId, String message, int type) {
        Notification n = new Notification();
        n.id = nextId("notif");
        n.userId = userId;
        n.kind = kind;
        n.bookingId = bookingId;
        n.message = message;
        n.type = type;
        n.date = now();
        notifications.put(n.id, n);
        return n;
    }

    /**
     * An agent asks for extra work on a booking: an "approve" notification the user accepts or
     * rejects with acceptRejectQuote. Returns the notification id.
     */
    public synchronized String addQuote(String bookingId, String optionId, int quantity, String addedBy) {
        Booking b = booking(bookingId);
        Option o = options.get(optionId);
        if (b == null || o == null) {
            throw new IllegalArgumentException("unknown booking or option");
        }
        Notification n = notify(b.userId, "approve", b.id, "Extra work requested for booking #" + b.bookingNo, 2);
        n.addedBy = addedBy;
        Line l = new Line();
        l.optionId = optionId;
        l.quantity = quantity;
        l.price = o.unitPrice();
        l.totalPrice = l.price * quantity;
        n.quote.add(l);
        n.quoteCost = l.totalPrice;
        return n.id;
    }

    /** A reply from support on a ticket. */
    public synchronized void adminReply(String ticketId, String text) {
        Ticket t = tickets.get(ticketId);
        Comment c = new Comment();
        c.comment = text;
        c.userType = "admin";
        c.date = now();
        t.comments.add(c);
        t.status = "Replied";
    }

    /** Marks a booking as paid through the gateway (called by the gateway page when Gateway.paid). */
    public synchronized void markPaid(Booking b, String transactionId) {
        b.paid = true;
        b.confirmed = true;
        b.transactionId = transactionId;
    }

    /** Ray casting over the area's ring of [lng, lat] points. */
    public static boolean inside(Area a, double lat, double lng) {
        boolean in = false;
        double[][] p = a.polygon;
        for (int i = 0, j = p.length - 1; i < p.length; j = i++) {
            double xi = p[i][0], yi = p[i][1], xj = p[j][0], yj = p[j][1];
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) {
                in = !in;
            }
        }
        return in;
    }

    // ---- seed data ----------------------------------------------------------------------------------

    /** Drops everything (users, tokens, bookings, ...) and loads the seed data again; the port stays. */
    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.<Map<?, ?>>asList(languages, governorates, areas, categories, questions, options,
                promos, agents, users, tokens, addresses, bookings, tickets, notifications, uploads)) {
            m.clear();
        }
        issues.clear();
        mails.clear();
        counter = 0;
        Gateway.paid = false;
        seed();
    }

    private void seed() {
        colorCode = "#0A7CC1";
        currency = "KWD";
        singleCategory = false;
        guestCheckout = true;
        socialMediaLogin = true;
        macroTracking = true;
        microTracking = true;
        gpsTracking = true;
        subscriptionExpired = false;
        latestAndroidVersion = 3;
        criticalAndroidVersion = 3;
        minAppVersion = 3;
        refralAmount = "2";
        redeemAmount = "1";
        showPopup = false;
        popupMessage = "";

        languages.put(LANG_EN, "English");
        languages.put(LANG_AR, "Arabic");

        Governorate capital = governorate(GOV_CAPITAL, "Capital", "العاصمة");
        Governorate hawalli = governorate(GOV_HAWALLI, "Hawalli", "حولي");
        area(capital, AREA_SHARQ, "Sharq", "شرق", 0.5, true, true, true, 47.97, 29.36, 48.00, 29.39);
        area(capital, AREA_DASMA, "Dasma", "الدسمة", 1.0, true, false, false, 48.00, 29.355, 48.02, 29.37);
        area(hawalli, AREA_SALMIYA, "Salmiya", "السالمية", 0.75, false, true, false, 48.06, 29.32, 48.10, 29.35);
        Area jahra = area(null, "area_jahra", "Jahra", "الجهراء", 0, true, true, false, 47.62, 29.32, 47.70, 29.37);
        jahra.comingSoon = true;
        Area ahmadi = area(null, "area_ahmadi", "Ahmadi", "الأحمدي", 0, true, true, false, 48.05, 29.06, 48.11, 29.10);
        ahmadi.comingSoon = true;

        // Home cleaning: stage 7, single choice -> AllServicesActivity, priced options and a package.
        Category home = category("cat_home", "Home Cleaning", "تنظيف المنازل", "7", 1.0);
        Question qHome = question("q_home", home.id, "Choose your cleaning", "اختر نوع التنظيف", "Single", true);
        Option regular = option("opt_regular", qHome, "Regular cleaning", "تنظيف عادي", 8.0, null, "0");
        regular.unit = "hour";
        regular.incDecType = true;
        regular.maxQuantity = 8;
        regular.materialPrice = 1.5;
        regular.withMaterialPrice = true;
        regular.tagEn = "Homes";
        regular.tagAr = "منازل";
        regular.checklist.addAll(Arrays.asList("Dusting", "Mopping", "Bathrooms"));
        Option deep = option("opt_deep", qHome, "Deep cleaning", "تنظيف عميق", 25.0, 20.0, "0");
        deep.duration = 180;
        deep.person = 2;
        deep.tagEn = "Homes";
        deep.tagAr = "منازل";
        deep.checklist.addAll(Arrays.asList("Kitchen degreasing", "Windows", "Floors"));
        Option pack = option("opt_home_pack", qHome, "Move-in package", "باقة الانتقال", 40.0, null, "0");
        pack.isPackage = true;
        pack.duration = 240;
        pack.person = 2;
        pack.packageData.put(regular.id, 2);
        pack.packageData.put(deep.id, 1);
        pack.tagEn = "Packages";
        pack.tagAr = "باقات";

        // Laundry: stage 7, options lead to the laundry flow (stage 5 / 6: items grouped by tag).
        Category laundry = category("cat_laundry", "Laundry", "الغسيل", "7", 0.5);
        laundry.isDelivery = true;
        Question qLaundry = question("q_laundry", laundry.id, "Laundry service", "خدمة الغسيل", "Single", true);
        Option wash = option("opt_wash_iron", qLaundry, "Wash & Iron", "غسيل وكي", 0, null, "5");
        wash.isPrice = false;
        Option dry = option("opt_dry_clean", qLaundry, "Dry cleaning", "تنظيف جاف", 0, null, "6");
        dry.isPrice = false;
        Question qWash = question("q_wash_items", wash.id, "Add your items", "أضف القطع", "Multiple", true);
        laundryItem("opt_shirt", qWash, "Shirt", "قميص", 0.5, "Men", "رجال");
        laundryItem("opt_trousers", qWash, "Trousers", "بنطلون", 0.75, "Men", "رجال");
        laundryItem("opt_dress", qWash, "Dress", "فستان", 1.5, "Women", "نساء");
        laundryItem("opt_abaya", qWash, "Abaya", "عباية", 1.25, "Women", "نساء");
        Question qDry = question("q_dry_items", dry.id, "Add your items", "أضف القطع", "Multiple", true);
        laundryItem("opt_suit", qDry, "Suit", "بدلة", 3.0, "Men", "رجال");
        laundryItem("opt_dishdasha", qDry, "Dishdasha", "دشداشة", 1.0, "Men", "رجال");
        laundryItem("opt_gown", qDry, "Evening gown", "فستان سهرة", 4.0, "Women", "نساء");

        // Salon at home: stage 7; tabs (stage 3) or stage 9 directly. StageTwoActivity lists a stage-9
        // option's answers as headers, and each header opens its own priced services.
        Category salon = category("cat_salon", "Salon at Home", "صالون في المنزل", "7", 2.0);
        salon.isSlotWise = true;
        Question qSalon = question("q_salon", salon.id, "Who is it for?", "لمن الخدمة؟", "Single", true);
        Option women = option("opt_women_salon", qSalon, "Women's salon", "صالون نسائي", 0, null, "3");
        women.isPrice = false;
        Option men = option("opt_men_grooming", qSalon, "Men's grooming", "عناية رجالية", 0, null, "9");
        men.isPrice = false;
        Question qTabs = question("q_women_tabs", women.id, "Women's salon", "صالون نسائي", "Multiple", true);
        Option hair = option("opt_tab_hair", qTabs, "Hair", "الشعر", 0, null, "9");
        hair.isPrice = false;
        Option nails = option("opt_tab_nails", qTabs, "Nails", "الأظافر", 0, null, "9");
        nails.isPrice = false;
        Question qHair = salonGroup("q_hair", hair, "Hair services", "خدمات الشعر", "opt_hair_styling", "Cut & style", "قص وتصفيف");
        salonItem("opt_haircut", qHair, "Haircut", "قص الشعر", 10.0, 45);
        salonItem("opt_blowdry", qHair, "Blow dry", "سشوار", 7.0, 30);
        Question qNails = salonGroup("q_nails", nails, "Nail services", "خدمات الأظافر", "opt_nail_care", "Nail care", "العناية بالأظافر");
        salonItem("opt_manicure", qNails, "Manicure", "مانيكير", 5.0, 30);
        salonItem("opt_pedicure", qNails, "Pedicure", "باديكير", 6.0, 40);
        Question qMen = salonGroup("q_men", men, "Grooming services", "خدمات العناية", "opt_men_services", "Beard & hair", "اللحية والشعر");
        salonItem("opt_beard", qMen, "Beard trim", "تهذيب اللحية", 3.0, 20);
        salonItem("opt_men_cut", qMen, "Men's haircut", "حلاقة رجالية", 5.0, 30);

        // Phone & tablet repair: stage 8 -> PhoneTabActivity (brands as tags), then stage 2 (repair
        // kind, a dialog) and stage 4 (priced parts, PhoneTabStageThreeActivity).
        Category phone = category("cat_phone", "Phone & Tablet Repair", "تصليح الهواتف", "8", 1.5);
        Question qDevice = question("q_device", phone.id, "Choose your device", "اختر جهازك", "Single", true);
        Option iphone = option("opt_iphone11", qDevice, "iPhone 11", "آيفون 11", 0, null, "2");
        iphone.isPrice = false;
        iphone.tagEn = "Apple";
        iphone.tagAr = "أبل";
        Option galaxy = option("opt_galaxy_s10", qDevice, "Galaxy S10", "جالاكسي S10", 0, null, "2");
        galaxy.isPrice = false;
        galaxy.tagEn = "Samsung";
        galaxy.tagAr = "سامسونج";
        for (Option device : new Option[]{iphone, galaxy}) {
            Question qRepair = question("q_repair_" + device.id, device.id, "What needs fixing?", "ما الذي يحتاج إصلاحاً؟", "Single", true);
            Option screen = option(device.id + "_screen", qRepair, "Screen", "الشاشة", 0, null, "4");
            screen.isPrice = false;
            Option battery = option(device.id + "_battery", qRepair, "Battery", "البطارية", 0, null, "4");
            battery.isPrice = false;
            Question qScreen = question("q_parts_" + screen.id, screen.id, "Choose the part", "اختر القطعة", "Single", true);
            option(screen.id + "_original", qScreen, "Original screen", "شاشة أصلية", 45.0, null, "0");
            option(screen.id + "_copy", qScreen, "Compatible screen", "شاشة بديلة", 25.0, null, "0");
            Question qBattery = question("q_parts_" + battery.id, battery.id, "Choose the part", "اختر القطعة", "Single", true);
            option(battery.id + "_original", qBattery, "Original battery", "بطارية أصلية", 20.0, 18.0, "0");
        }

        // Pest control: stage 7, multiple choice -> PhoneTabStageThreeActivity; not offered in Dasma.
        Category pest = category("cat_pest", "Pest Control", "مكافحة الحشرات", "7", 3.0);
        pest.areaIds.add(AREA_SHARQ);
        pest.areaIds.add(AREA_SALMIYA);
        Question qPest = question("q_pest", pest.id, "Which pests?", "ما نوع الحشرات؟", "Multiple", true);
        option("opt_cockroach", qPest, "Cockroaches", "صراصير", 15.0, null, "0").checklist.add("Spraying");
        option("opt_termites", qPest, "Termites", "نمل أبيض", 30.0, 27.0, "0").checklist.add("Inspection");

        // AC maintenance: withDesc false -> the description screen first.
        Category ac = category("cat_ac", "AC Maintenance", "صيانة المكيفات", "7", 2.5);
        Question qAc = question("q_ac", ac.id, "AC units", "وحدات التكييف", "Single", false);
        Option acUnit = option("opt_ac_unit", qAc, "Split unit service", "صيانة وحدة سبليت", 12.0, null, "0");
        acUnit.incDecType = true;
        acUnit.unit = "unit";

        Promo valid = promo("promo_valid", PROMO_VALID, "Percentage", 10, 5, 10, 30);
        valid.descEn = "10% off orders from 5 KWD (up to 10 KWD)";
        valid.optionIds.add(regular.id);
        valid.optionIds.add(deep.id);
        Promo flat = promo("promo_flat", PROMO_FLAT, "Flat", 5, 20, 0, 15);
        flat.descEn = "5 KWD off home cleaning from 20 KWD";
        flat.categoryId = home.id;
        Promo expired = promo("promo_expired", PROMO_EXPIRED, "Percentage", 20, 0, 0, -2);
        expired.descEn = "20% off (ended)";

        Agent agent = new Agent();
        agent.id = AGENT_ID;
        agent.firstName = "Ahmed";
        agent.lastName = "Saleh";
        agent.countryCode = "+965";
        agent.phoneNumber = "55501234";
        agent.ratingSum = 9;
        agent.ratingCount = 2;
        agent.lng = 47.99;
        agent.lat = 29.372;
        agents.put(agent.id, agent);

        issues.addAll(Arrays.asList("Agent did not arrive", "Service quality", "Payment issue", "Other"));
    }

    private Governorate governorate(String id, String en, String ar) {
        Governorate g = new Governorate();
        g.id = id;
        g.nameEn = en;
        g.nameAr = ar;
        governorates.put(id, g);
        return g;
    }

    private Area area(Governorate g, String id, String en, String ar, double charge, boolean cash, boolean online,
                      boolean isDefault, double minLng, double minLat, double maxLng, double maxLat) {
        Area a = new Area();
        a.id = id;
        a.governorateId = g == null ? null : g.id;
        a.nameEn = en;
        a.nameAr = ar;
        a.serviceCharge = charge;
        a.cashAvailability = cash;
        a.onlineAvailability = online;
        a.isDefault = isDefault;
        a.polygon = new double[][]{{minLng, minLat}, {maxLng, minLat}, {maxLng, maxLat}, {minLng, maxLat}, {minLng, minLat}};
        areas.put(id, a);
        if (g != null) {
            g.areaIds.add(id);
        }
        return a;
    }

    private Category category(String id, String en, String ar, String stageType, double baseFare) {
        Category c = new Category();
        c.id = id;
        c.nameEn = en;
        c.nameAr = ar;
        c.descEn = "<p>" + en + " by trained professionals, with all equipment brought to your door.</p>";
        c.descAr = "<p>" + ar + "</p>";
        c.stageType = stageType;
        c.baseFare = baseFare;
        c.bufferTimeinMins = "90";
        categories.put(id, c);
        return c;
    }

    private Question question(String id, String parentId, String en, String ar, String selectionType, boolean withDesc) {
        Question q = new Question();
        q.id = id;
        q.parentId = parentId;
        q.nameEn = en;
        q.nameAr = ar;
        q.selectionType = selectionType;
        q.withDesc = withDesc;
        q.bufferTimeinMins = "90";
        questions.put(id, q);
        return q;
    }

    private Option option(String id, Question q, String en, String ar, double price, Double discountPrice, String stageType) {
        Option o = new Option();
        o.id = id;
        o.questionId = q.id;
        o.nameEn = en;
        o.nameAr = ar;
        o.descEn = en;
        o.descAr = ar;
        o.price = price;
        o.discountPrice = discountPrice;
        o.stageType = stageType;
        options.put(id, o);
        return o;
    }

    private void laundryItem(String id, Question q, String en, String ar, double price, String tagEn, String tagAr) {
        Option o = option(id, q, en, ar, price, null, "0");
        o.incDecType = true;
        o.unit = "piece";
        o.duration = 0;
        o.tagEn = tagEn;
        o.tagAr = tagAr;
        o.maxQuantity = 20;
    }

    /** A stage-9 option's question with one header option; returns the header's own question. */
    private Question salonGroup(String id, Option parent, String en, String ar, String headerId, String headerEn, String headerAr) {
        Option header = option(headerId, question(id, parent.id, en, ar, "Multiple", true), headerEn, headerAr, 0, null, "0");
        header.isPrice = false;
        return question(id + "_items", header.id, headerEn, headerAr, "Multiple", true);
    }

    private void salonItem(String id, Question q, String en, String ar, double price, int minutes) {
        Option o = option(id, q, en, ar, price, null, "0");
        o.duration = minutes;
        o.checklist.add(en);
    }

    private Promo promo(String id, String name, String type, double value, double minAmount, double maxDiscount, int daysLeft) {
        Promo p = new Promo();
        p.id = id;
        p.name = name;
        p.type = type;
        p.value = value;
        p.minAmount = minAmount;
        p.maxDiscount = maxDiscount;
        p.endDate = new Date(System.currentTimeMillis() + daysLeft * 24L * 3600_000L);
        promos.put(id, p);
        return p;
    }
}
