// Stand-in for the app's server (test side): accounts and the business — sign-up, logins, OTP,
// passwords, profile, referral data, business / language / version, and image upload.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.route("/user/signupViaEmail", r -> signup(s, r));
        b.route("/user/loginViaEmail", r -> login(s, r));
        b.route("/user/loginViaFacebook", r -> socialLogin(s, r));
        b.route("/user/checkPhoneNumber", r -> verifyOtp(s, r));
        b.route("/user/resendOtp", r -> resendOtp(s, r));
        b.route("/user/forgotPassword", r -> forgotPassword(s, r));
        b.route("/user/changePassword", r -> changePassword(s, r));
        b.route("/user/accessTokenLogin", r -> tokenLogin(s, r));
        b.route("/user/logout", r -> logout(s, r));
        b.route("/user/myProfile", r -> {
            Store.User u = Api.auth(s, r);
            return Http.ok("Profile", Api.user(s, u, Api.rawToken(r)));
        });
        b.route("/user/editProfile", r -> editProfile(s, r));
        b.route("/user/getBusiness", r -> business(s, r));
        b.route("/user/getLanguage", r -> languages(s));
        b.route("/user/getAppVersion", r -> appVersion(s));
        b.route("/user/getrefralData", r -> referral(s, r));
        b.route("/admin/uploadImage", r -> upload(s, r));
    }

    private static JsonObject signup(Store s, Http.Req r) {
        Api.checkVersion(s, Api.version(r));
        String fbId = blankToNull(r.get("fbId"));
        String twitterId = blankToNull(r.get("twitterId"));
        String first = r.need("firstName");
        String phone = Store.digits(r.need("phoneNumber"));
        String code = r.need("countryCode");
        String email = blankToNull(r.get("emailId"));
        String password = r.get("password");
        if ((password == null || password.isEmpty()) && fbId == null && twitterId == null) {
            throw Http.ApiError.badRequest("password is required");
        }
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw Http.ApiError.badRequest("Please enter a valid email address");
        }
        if (email != null && s.userByEmail(email) != null) {
            throw Http.ApiError.badRequest("This email is already registered");
        }
        if (s.userByPhone(phone) != null) {
            throw Http.ApiError.badRequest("This phone number is already registered");
        }
        Store.User referrer = null;
        String refCode = blankToNull(r.get("refralCode"));
        if (refCode != null) {
            referrer = s.userByReferral(refCode);
            if (referrer == null) {
                throw Http.ApiError.badRequest("This referral code is not valid");
            }
        }
        Store.User u = new Store.User();
        u.id = s.nextId("user");
        u.firstName = first;
        u.lastName = r.opt("lastName", "");
        u.emailId = email;
        u.password = password == null || password.isEmpty() ? null : password;
        u.countryCode = code.startsWith("+") ? code : "+" + code;
        u.phoneNumber = phone;
        u.fbId = fbId;
        u.twitterId = twitterId;
        u.signupType = fbId != null ? "Facebook" : twitterId != null ? "Twitter" : "Email";
        u.deviceType = r.get("deviceType");
        u.deviceToken = r.get("deviceToken");
        u.languageId = r.opt("languageId", Store.LANG_EN);
        u.appVersion = Math.min(Api.version(r), 1_000_000);
        u.refralCode = s.referralCodeFor(first);
        u.otp = s.newOtp();
        Http.FilePart pic = r.files.get("profilePic");
        if (pic != null && pic.bytes.length > 0) {
            u.profilePic = store(s, pic);
        }
        if (referrer != null) {
            u.walletAmount += Double.parseDouble(s.redeemAmount);
            referrer.walletAmount += Double.parseDouble(s.refralAmount);
        }
        s.users.put(u.id, u);
        String token = s.issueToken(u);
        return Http.ok("An OTP has been sent to " + u.countryCode + " " + u.phoneNumber, Api.user(s, u, token));
    }

    private static JsonObject login(Store s, Http.Req r) {
        String id = r.need("emailId");
        String password = r.need("password");
        Store.User u = id.contains("@") ? s.userByEmail(id) : s.userByPhone(id);
        if (u == null) {
            throw Http.ApiError.badRequest("No account found with this email or phone number");
        }
        if (u.password == null || !u.password.equals(password)) {
            throw Http.ApiError.badRequest("The password is incorrect");
        }
        return signIn(s, u, r);
    }

    private static JsonObject signIn(Store s, Store.User u, Http.Req r) {
        int version = Api.version(r);
        Api.checkVersion(s, version);
        if (version != Integer.MAX_VALUE) {
            u.appVersion = version;
        }
        if (r.get("deviceToken") != null) {
            u.deviceToken = r.get("deviceToken");
        }
        if (r.get("deviceType") != null) {
            u.deviceType = r.get("deviceType");
        }
        if (r.get("languageId") != null && s.languages.containsKey(r.get("languageId"))) {
            u.languageId = r.get("languageId");
        }
        String token = s.issueToken(u);
        return Http.ok(u.mobileVerification ? "Signed in" : "Please verify your phone number",
                Api.user(s, u, token));
    }

    /** Facebook (fbId) or Twitter (twitterId): the linked account, else one with the same email. */
    private static JsonObject socialLogin(Store s, Http.Req r) {
        String fbId = blankToNull(r.get("fbId"));
        String twitterId = blankToNull(r.get("twitterId"));
        if (fbId == null && twitterId == null) {
            throw Http.ApiError.badRequest("fbId or twitterId is required");
        }
        Store.User found = null;
        for (Store.User u : s.users.values()) {
            if ((fbId != null && fbId.equals(u.fbId)) || (twitterId != null && twitterId.equals(u.twitterId))) {
                found = u;
            }
        }
        String email = blankToNull(r.get("emailId"));
        if (found == null && email != null) {
            found = s.userByEmail(email);
            if (found != null) {
                if (fbId != null) {
                    found.fbId = fbId;
                } else {
                    found.twitterId = twitterId;
                }
            }
        }
        if (found == null) {
            throw new Http.ApiError(400, "Bad Request",
                    "No account is linked to this login yet. Please complete your sign-up.", "FACEBOOK_ID_NOT_FOUND");
        }
        if (found.profilePic == null && blankToNull(r.get("profilePicLink")) != null) {
            found.profilePic = r.get("profilePicLink");
        }
        return signIn(s, found, r);
    }

    private static JsonObject verifyOtp(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String otp = r.need("otp");
        if (u.otp == null || !u.otp.equals(otp)) {
            throw Http.ApiError.badRequest("The OTP you entered is incorrect");
        }
        u.otp = null;
        u.mobileVerification = true;
        return Http.ok("Phone number verified", Api.user(s, u, Api.rawToken(r)));
    }

    private static JsonObject resendOtp(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        u.otp = s.newOtp();
        return Api.done("A new OTP has been sent to " + u.countryCode + " " + u.phoneNumber);
    }

    private static JsonObject forgotPassword(Store s, Http.Req r) {
        String id = r.need("emailId");
        Store.User u = id.contains("@") ? s.userByEmail(id) : s.userByPhone(id);
        if (u == null || u.emailId == null) {
            throw Http.ApiError.badRequest("No account found with this email");
        }
        u.resetCode = s.newOtp() + s.newOtp();
        Store.Mail m = new Store.Mail();
        m.to = u.emailId;
        m.subject = "Reset your password";
        m.body = "Use the code " + u.resetCode + " to set a new password.";
        s.mails.add(m);
        return Api.done("A link to reset your password has been sent to " + u.emailId);
    }

    private static JsonObject changePassword(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String old = r.need("oldPassword");
        String fresh = r.need("newPassword");
        if (u.password == null || !u.password.equals(old)) {
            throw Http.ApiError.badRequest("Your old password is incorrect");
        }
        if (fresh.equals(old)) {
            throw Http.ApiError.badRequest("The new password must be different from the old one");
        }
        u.password = fresh;
        return Api.done("Your password has been changed");
    }

    private static JsonObject tokenLogin(Store s, Http.Req r) {
        if (s.subscriptionExpired) {
            Api.auth(s, r); // answers 402
        }
        Store.User u = s.userByToken(Api.rawToken(r));
        if (u == null) {
            throw Http.ApiError.unauthorized("Your session has expired. Please sign in again.");
        }
        int version = Api.version(r);
        Api.checkVersion(s, version);
        if (version != Integer.MAX_VALUE) {
            u.appVersion = version;
        }
        if (r.get("deviceToken") != null) {
            u.deviceToken = r.get("deviceToken");
        }
        return Http.ok("Signed in", Api.user(s, u, Api.rawToken(r)));
    }

    private static JsonObject logout(Store s, Http.Req r) {
        Api.auth(s, r);
        s.tokens.remove(Api.rawToken(r));
        return Api.done("Logged out");
    }

    private static JsonObject editProfile(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        String email = blankToNull(r.get("emailId"));
        if (email != null && !email.equalsIgnoreCase(String.valueOf(u.emailId))) {
            Store.User other = s.userByEmail(email);
            if (other != null && other != u) {
                throw Http.ApiError.badRequest("This email is already registered");
            }
            u.emailId = email;
        }
        String phone = blankToNull(r.get("phoneNumber"));
        if (phone != null) {
            Store.User other = s.userByPhone(phone);
            if (other != null && other != u) {
                throw Http.ApiError.badRequest("This phone number is already registered");
            }
            u.phoneNumber = Store.digits(phone);
        }
        if (blankToNull(r.get("firstName")) != null) {
            u.firstName = r.get("firstName").trim();
        }
        if (r.get("lastName") != null) {
            u.lastName = r.get("lastName").trim();
        }
        if (blankToNull(r.get("countryCode")) != null) {
            String c = r.get("countryCode").trim();
            u.countryCode = c.startsWith("+") ? c : "+" + c;
        }
        if (r.get("languageId") != null && s.languages.containsKey(r.get("languageId"))) {
            u.languageId = r.get("languageId");
        }
        Http.FilePart pic = r.files.get("profilePic");
        if (pic != null && pic.bytes.length > 0) {
            u.profilePic = store(s, pic);
        }
        return Http.ok("Profile updated", Api.user(s, u, Api.rawToken(r)));
    }

    private static JsonObject business(Store s, Http.Req r) {
        String name = r.need("businessName");
        if (!name.equalsIgnoreCase(Store.BUSINESS_NAME)) {
            throw Http.ApiError.badRequest("No business found with the name " + name);
        }
        JsonObject pack = new JsonObject();
        pack.addProperty("_id", "pkg_premium");
        pack.addProperty("packageName", "Premium");
        pack.addProperty("socialMediaLogin", s.socialMediaLogin);
        pack.addProperty("guestCheckout", s.guestCheckout);
        pack.addProperty("macroTracking", s.macroTracking);
        pack.addProperty("microTracking", s.microTracking);
        pack.addProperty("GPSTracking", s.gpsTracking);
        pack.addProperty("singleCategory", s.singleCategory);
        pack.addProperty("basicPromo", true);
        pack.addProperty("advancedPromo", true);
        pack.addProperty("customerApp", true);
        JsonArray langs = new JsonArray();
        for (String id : s.languages.keySet()) {
            langs.add(id);
        }
        pack.add("businessLanguage", langs);

        JsonObject d = new JsonObject();
        d.addProperty("_id", Store.BUSINESS_ID);
        d.addProperty("businessName", Store.BUSINESS_NAME);
        d.addProperty("colorCode", s.colorCode);
        d.addProperty("country", "Kuwait");
        d.addProperty("address", "Sharq, Kuwait City");
        d.addProperty("primaryContactus", "+96522000000");
        d.addProperty("secondaryContactus", "support@shineclean.example");
        d.addProperty("currency", s.currency);
        d.add("mobileAppslLogo", Http.image(s.imageUrl("logo")));
        d.add("favIconLogo", Http.image(s.imageUrl("logo")));
        d.addProperty("isBlocked", false);
        d.addProperty("isDeleted", false);
        d.add("packageId", pack);
        d.addProperty("cardGatewayCode", Store.CARD_GATEWAY);
        d.addProperty("knetGatewayCode", Store.KNET_GATEWAY);
        d.addProperty("privacyPolicy", "<h3>Privacy policy</h3><p>We keep your details only to deliver your bookings.</p>");
        d.addProperty("termsNconditions", "<h3>Terms and conditions</h3><p>Bookings can be cancelled until an agent starts the job.</p>");
        return Http.ok("Business", d);
    }

    private static JsonObject languages(Store s) {
        JsonArray a = new JsonArray();
        for (java.util.Map.Entry<String, String> e : s.languages.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("_id", e.getKey());
            o.addProperty("lang", e.getValue());
            a.add(o);
        }
        return Http.ok("Languages", a);
    }

    private static JsonObject appVersion(Store s) {
        JsonObject d = new JsonObject();
        d.addProperty("latestAndroidVersion", s.latestAndroidVersion);
        d.addProperty("criticalAndroidVersion", s.criticalAndroidVersion);
        d.addProperty("latestIOSVersion", "1.0");
        d.addProperty("criticalIOSVersion", "1.0");
        d.addProperty("appType", "ANDROID");
        return Http.ok("App version", d);
    }

    private static JsonObject referral(Store s, Http.Req r) {
        Store.User u = Api.auth(s, r);
        JsonObject d = new JsonObject();
        d.addProperty("_id", "referral_" + Store.BUSINESS_ID);
        d.addProperty("isDeleted", false);
        d.addProperty("isHide", false);
        d.addProperty("businessId", Store.BUSINESS_ID);
        d.addProperty("redeemAmount", s.redeemAmount);
        d.addProperty("refralAmount", s.refralAmount);
        d.addProperty("showingEnglishContent", "Invite your friends: you get " + s.currency + " " + s.refralAmount
                + " when they sign up with your code, and they get " + s.currency + " " + s.redeemAmount + ".");
        d.addProperty("sharingEnglishContent", "Book home services with ShineClean. Sign up with my code "
                + u.refralCode + " and get " + s.currency + " " + s.redeemAmount + " credit.");
        d.addProperty("showingArabicContent", "ادعُ أصدقاءك واحصل على " + s.refralAmount + " " + s.currency);
        d.addProperty("sharingArabicContent", "سجّل باستخدام رمزي " + u.refralCode);
        d.addProperty("__v", 0);
        JsonArray a = new JsonArray();
        a.add(d);
        return Http.ok("Referral", a);
    }

    private static JsonObject upload(Store s, Http.Req r) {
        if (r.files.isEmpty()) {
            throw Http.ApiError.badRequest("No file was uploaded");
        }
        String url = store(s, r.files.values().iterator().next());
        return Http.ok("Uploaded", Http.image(url));
    }

    /** Keeps an uploaded file and returns the URL it is served at. */
    static String store(Store s, Http.FilePart f) {
        String ext = "";
        int dot = f.fileName == null ? -1 : f.fileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = f.fileName.substring(dot).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9.]", "");
        }
        Store.Upload u = new Store.Upload();
        u.name = s.nextId("file") + ext;
        u.contentType = f.contentType;
        u.bytes = f.bytes;
        s.uploads.put(u.name, u);
        return s.baseUrl + "uploads/" + u.name;
    }

    static String blankToNull(String v) {
        return v == null || v.trim().isEmpty() || v.equalsIgnoreCase("null") ? null : v.trim();
    }
}
