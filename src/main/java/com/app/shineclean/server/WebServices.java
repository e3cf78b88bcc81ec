/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; RestClient.getApiInterface()
 * turns it into a proxy whose methods each return a Call that does nothing until the caller
 * enqueues or executes it. Most authenticated calls pass the session token as an authorization
 * header and send their arguments as URL-encoded form fields, a few GET calls use query
 * parameters, and signup and profile editing use multipart bodies. Replies are decoded by the Gson
 * converter into the model named in each Call. Several paths are shared by more than one method,
 * which differ in their fields or in the model the reply is read into.
 */
package com.app.shineclean.server;

import com.app.shineclean.model.AddAddressResponse;
import com.app.shineclean.model.ForgotPasswordResponse;
import com.app.shineclean.model.addressResponse.AddressResponse;
import com.app.shineclean.model.appVersionResponse.AppVersionResponse;
import com.app.shineclean.model.bookingDetailsResponse.BookingDetailsResponse;
import com.app.shineclean.model.bookingsResponse.BookingsResponse;
import com.app.shineclean.model.buisnessResponse.BuisnessResponse;
import com.app.shineclean.model.categoryListResponse.CategoryListResponse;
import com.app.shineclean.model.createBookingResponse.CreateBookingResponse;
import com.app.shineclean.model.deliveryRegionResponse.DeliveryRegionResponse;
import com.app.shineclean.model.geofenceResponse.GeofenceResponse;
import com.app.shineclean.model.issueListingResponse.IssueListingResponse;
import com.app.shineclean.model.languageResponse.LanguageResponse;
import com.app.shineclean.model.macroMicroTrackingResponse.MacroMicroTrackingResponse;
import com.app.shineclean.model.materialPricingResponse.MaterialPricingResponse;
import com.app.shineclean.model.microTrackingResponse.MicroTrackingResponse;
import com.app.shineclean.model.newlocationResponse.NewlocationResponse;
import com.app.shineclean.model.notificationResponse.NotificationResponse;
import com.app.shineclean.model.otpResponse.OTPResponse;
import com.app.shineclean.model.packageDataResponse.PackageDataResponse;
import com.app.shineclean.model.phoneTabFlowResponse.PhoneTabFlowResponse;
import com.app.shineclean.model.profileResponse.ProfileResponse;
import com.app.shineclean.model.promocodeResponse.ApplyPromocodesResponse;
import com.app.shineclean.model.promocodeResponse.PromocodesResponse;
import com.app.shineclean.model.questionairResponseSecond.QuestionairResponseSecond;
import com.app.shineclean.model.questionnaireResponse.QuestionnaireResponse;
import com.app.shineclean.model.referalData.ReferalResponse;
import com.app.shineclean.model.signinResponse.SigninResponse;
import com.app.shineclean.model.signupResponse.SignupResponse;
import com.app.shineclean.model.ticketDataResponse.TicketDataResponse;
import com.app.shineclean.model.trackAgentsResponse.TrackAgentsResponse;
import com.app.shineclean.model.upperstageoptionResponse.UpperstageOptionResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every path starts with a slash, so Retrofit resolves it against the host root of the base URL
 * and drops any path segment the base URL carries.
 */
public interface WebServices {

    /**
     * The caller must wrap each text value in a RequestBody, and any null part is left out. The
     * profilePic part name embeds a closing quote and a filename, so the Content-Disposition
     * header reads name="profilePic"; filename="image.png" and the server receives the image as a
     * file.
     */
    @Multipart
    @POST("/user/signupViaEmail")
    Call<SignupResponse> signupViaEmail(@Part("firstName") RequestBody firstName, @Part("lastName") RequestBody lastName, @Part("emailId") RequestBody emailId, @Part("password") RequestBody password, @Part("countryCode") RequestBody countryCode,
                                        @Part("phoneNumber") RequestBody phoneNumber, @Part("businessId") RequestBody businessId, @Part("languageId") RequestBody languageId,
                                        @Part("profilePic\"; filename=\"image.png") RequestBody file, @Part("refralCode") RequestBody refralCode, @Part("refralAmount") RequestBody refralAmount, @Part("deviceType") RequestBody deviceType, @Part("deviceToken") RequestBody deviceToken, @Part("fbId") RequestBody fbId, @Part("twitterId") RequestBody twitterId, @Part("appVersion") RequestBody appVersion);

    /**
     * Sends no token and no parameters.
     */
    @GET("/user/getLanguage")
    Call<LanguageResponse> getLanguages();

    /**
     * The business name goes in the query string, which Retrofit URL-encodes.
     */
    @GET("/user/getBusiness")
    Call<BuisnessResponse> getBuissnessId(@Query("businessName") String businessName);

    /**
     * Credentials travel as form fields in the POST body rather than the URL; deviceType,
     * deviceToken and appVersion are also sent by the other two sign-in methods below.
     */
    @FormUrlEncoded
    @POST("/user/loginViaEmail")
    Call<SigninResponse> signinViaEmail(@Field("emailId") String emailId, @Field("password") String password, @Field("deviceType") String deviceType, @Field("deviceToken") String deviceToken,
                                        @Field("businessId") String businessId, @Field("languageId") String languageId, @Field("appVersion") String appVersion);

    /**
     * The token is sent verbatim as the authorization header; Retrofit leaves the header out when
     * the value is null, and this holds for every authorization parameter in this interface.
     */
    @GET("/user/getAddress")
    Call<AddressResponse> getAddress(@Header("authorization") String token);

    /**
     * A POST with no body annotations sends an empty body, so the header alone identifies the
     * request.
     */
    @POST("/user/myProfile")
    Call<ProfileResponse> getUserProfile(@Header("authorization") String token);

    /**
     * Uses the same multipart layout as signup, minus the password, business and device parts,
     * with the token in the header and the same embedded-filename name on the image part.
     */
    @Multipart
    @POST("/user/editProfile")
    Call<SignupResponse> updateProfile(@Header("authorization") String token, @Part("firstName") RequestBody firstName, @Part("lastName") RequestBody lastName, @Part("emailId") RequestBody emailId, @Part("countryCode") RequestBody countryCode,
                                       @Part("phoneNumber") RequestBody phoneNumber, @Part("languageId") RequestBody languageId
            , @Part("profilePic\"; filename=\"image.png") RequestBody file);

    /**
     * Two overloads share this path and, since all parameters are Strings, Java tells them apart
     * by count: this one takes 14 and sends no houseNo. The longitude parameter is posted under
     * the key long.
     */
    @FormUrlEncoded
    @POST("/user/addAddress")
    Call<AddAddressResponse> addAddress(@Header("authorization") String token, @Field("businessId") String businessId, @Field("address") String address, @Field("landmark") String landmark,
                                        @Field("addressType") String addressType, @Field("lat") String lat, @Field("long") String longitude, @Field("city") String city, @Field("state") String state,
                                        @Field("country") String country, @Field("postalCode") String postalCode, @Field("blockNo") String blockNo, @Field("streetName") String streetName, @Field("type") String type);

    /**
     * Overload with houseNo inserted after landmark; all 15 arguments are positional Strings, so
     * swapping two neighbours still compiles and sends the values under the wrong keys.
     */
    @FormUrlEncoded
    @POST("/user/addAddress")
    Call<AddAddressResponse> addAddress(@Header("authorization") String token, @Field("businessId") String businessId, @Field("address") String address, @Field("landmark") String landmark,
                                        @Field("houseNo") String houseNo, @Field("addressType") String addressType, @Field("lat") String lat, @Field("long") String longitude, @Field("city") String city, @Field("state") String state,
                                        @Field("country") String country, @Field("postalCode") String postalCode, @Field("blockNo") String blockNo, @Field("streetName") String streetName, @Field("type") String type);

    /**
     * Mirrors addAddress but names the record by addressId instead of businessId, and reads the
     * reply into ForgotPasswordResponse, the model many status-only calls here share.
     */
    @FormUrlEncoded
    @POST("/user/editAddress")
    Call<ForgotPasswordResponse> editAddress(@Header("authorization") String token, @Field("addressId") String addressId, @Field("address") String address, @Field("landmark") String landmark,
                                             @Field("addressType") String addressType, @Field("lat") String lat, @Field("long") String longitude, @Field("city") String city, @Field("state") String state,
                                             @Field("country") String country, @Field("postalCode") String postalCode, @Field("blockNo") String blockNo,
                                             @Field("streetName") String streetName, @Field("type") String type);

    /**
     * houseNo variant of editAddress, taking 15 Strings against the 14 of the overload above.
     */
    @FormUrlEncoded
    @POST("/user/editAddress")
    Call<ForgotPasswordResponse> editAddress(@Header("authorization") String token, @Field("addressId") String addressId, @Field("address") String address, @Field("landmark") String landmark,
                                             @Field("houseNo") String houseNo,
                                             @Field("addressType") String addressType, @Field("lat") String lat, @Field("long") String longitude, @Field("city") String city, @Field("state") String state,
                                             @Field("country") String country, @Field("postalCode") String postalCode, @Field("blockNo") String blockNo,
                                             @Field("streetName") String streetName, @Field("type") String type);

    /**
     * Only the header is sent; there is no phone-number argument.
     */
    @POST("/user/resendOtp")
    Call<ForgotPasswordResponse> resendOTP(@Header("authorization") String token);

    /**
     * Sent without an authorization header; the account is named by the email, business and
     * language fields.
     */
    @FormUrlEncoded
    @POST("/user/forgotPassword")
    Call<ForgotPasswordResponse> forgotPassword(@Field("emailId") String emailId, @Field("businessId") String businessId, @Field("languageId") String languageId);

    @FormUrlEncoded
    @POST("/user/categoryListing")
    Call<CategoryListResponse> categoryListing(@Header("authorization") String token, @Field("businessId") String businessId, @Field("languageId") String languageId, @Field("locationId") String locationId);

    /**
     * Maps to the checkPhoneNumber path, posting the entered code in the otp field.
     */
    @FormUrlEncoded
    @POST("/user/checkPhoneNumber")
    Call<OTPResponse> verifyOTP(@Header("authorization") String token, @Field("otp") String otp);

    @POST("/user/logout")
    Call<ForgotPasswordResponse> logout(@Header("authorization") String token);

    @FormUrlEncoded
    @POST("/user/changePassword")
    Call<ForgotPasswordResponse> changePassword(@Header("authorization") String token, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * pageNo is a boxed Integer, which Retrofit writes into the form as decimal text; passing null
     * leaves the field out.
     */
    @FormUrlEncoded
    @POST("/user/bookingListing")
    Call<BookingsResponse> getBookings(@Header("authorization") String token, @Field("businessId") String businessId, @Field("languageId") String languageId,
                                       @Field("pageNo") Integer pageNo, @Field("type") String type);

    @FormUrlEncoded
    @POST("/user/bookingDetails")
    Call<BookingDetailsResponse> getBookingDetails(@Header("authorization") String token, @Field("businessId") String businessId, @Field("bookingId") String bookingId, @Field("languageId") String languageId);

    /**
     * Paged the same way as getBookings, with the same pageNo and type fields.
     */
    @FormUrlEncoded
    @POST("/user/notificationList")
    Call<NotificationResponse> getNotifications(@Header("authorization") String token, @Field("businessId") String businessId, @Field("languageId") String languageId, @Field("pageNo") Integer pageNo, @Field("type") String type);

    /**
     * The fixed Cache-control: no-cache header goes out on every call of this method alongside the
     * dynamic authorization header and tells any HTTP cache to revalidate instead of serving a
     * stored reply.
     */
    @FormUrlEncoded
    @Headers("Cache-control: no-cache")
    @POST("/user/macroTracking")
    Call<MacroMicroTrackingResponse> macroTracking(@Header("authorization") String token, @Field("businessId") String businessId, @Field("bookingId") String bookingId, @Field("languageId") String languageId);

    /**
     * Reads into the same model as macroTracking but adds optionId and fromAdditionalQuote; the
     * Boolean is sent as the text true or false, or omitted when null.
     */
    @FormUrlEncoded
    @Headers("Cache-control: no-cache")
    @POST("/user/macroMicroTracking")
    Call<MacroMicroTrackingResponse> microMacroTracking(@Header("authorization") String token, @Field("businessId") String businessId, @Field("bookingId") String bookingId, @Field("languageId") String languageId, @Field("optionId") String optionId, @Field("fromAdditionalQuote") Boolean Quote);

    /**
     * Takes the same fields as macroTracking but decodes the reply into MicroTrackingResponse.
     */
    @FormUrlEncoded
    @Headers("Cache-control: no-cache")
    @POST("/user/microTracking")
    Call<MicroTrackingResponse> microTracking(@Header("authorization") String token, @Field("businessId") String businessId, @Field("bookingId") String bookingId, @Field("languageId") String languageId);

    @FormUrlEncoded
    @POST("/user/trackAgent")
    Call<TrackAgentsResponse> trackAgents(@Header("authorization") String token, @Field("businessId") String businessId, @Field("agentId") String agentId);

    /**
     * Shares its path with markNotificationRead below; this variant posts a form whose Java
     * parameter userType is sent under the key type.
     */
    @FormUrlEncoded
    @Headers("Cache-control: no-cache")
    @POST("/user/markNotificationRead")
    Call<ForgotPasswordResponse> markNotifRead(@Header("authorization") String token, @Field("type") String userType);

    /**
     * Sends no body fields, and the reply is read as a String rather than into a model class.
     */
    @POST("/user/markNotificationRead")
    Call<String> markNotificationRead(@Header("authorization") String token);

    @FormUrlEncoded
    @POST("/user/upperStageOptions")
    Call<UpperstageOptionResponse> upperStageOptions(@Header("authorization") String token, @Field("optionId") String optionId, @Field("languageId") String languageId);

    /**
     * Like markNotificationRead, the reply type is a String rather than a model class.
     */
    @FormUrlEncoded
    @POST("/user/markSP")
    Call<String> markSP(@Header("authorization") String token, @Field("providerId") String providerId);

    /**
     * rating is posted as text; isFavourite is a primitive boolean, so unlike the nullable Boolean
     * in microMacroTracking it is always present in the form as true or false.
     */
    @FormUrlEncoded
    @POST("/user/feedback")
    Call<ForgotPasswordResponse> setFeedback(@Header("authorization") String token, @Field("providerId") String providerId, @Field("bookingId") String bookingId,
                                             @Field("rating") String rating, @Field("review") String review, @Field("isfavourite") boolean isFavourite);

    @FormUrlEncoded
    @POST("/user/checkAddress")
    Call<ForgotPasswordResponse> checkAddress(@Header("authorization") String token, @Field("locationId") String locationId, @Field("lat") String lat, @Field("long") String longitude);

    @FormUrlEncoded
    @POST("/user/updateLocation")
    Call<ForgotPasswordResponse> updateLocation(@Header("authorization") String token, @Field("locationId") String locationId, @Field("governoRateId") String governoRateId);

    @FormUrlEncoded
    @POST("/user/packageDesc")
    Call<PackageDataResponse> packageData(@Header("authorization") String token, @Field("packageId") String packageId,
                                          @Field("languageId") String languageId);

    @FormUrlEncoded
    @POST("/user/optionPriceDesc")
    @Headers("Cache-control: no-cache")
    Call<MaterialPricingResponse> materialPricing(@Header("authorization") String token, @Field("optionId") String optionId, @Field("quantity") String quantity);

    @GET("/user/getAppVersion")
    Call<AppVersionResponse> getAppVersion();

    /**
     * Combines the authorization header with a query parameter on a GET.
     */
    @GET("/user/getrefralData")
    Call<ReferalResponse> getrefralData(@Header("authorization") String token, @Query("businessId") String businessId);

    /**
     * Every form field is a String, so the caller formats prices, flags, times and structured
     * values such as selectedOptions before the call, and null values are left out. With this many
     * positional Strings, swapping arguments such as startTime and endTime compiles without error.
     */
    @FormUrlEncoded
    @POST("/user/createBooking")
    Call<CreateBookingResponse> createBooking(@Header("authorization") String token, @Field("businessId") String businessId, @Field("locationId") String locationId, @Field("isPackage") String isPackage,
                                              @Field("addressId") String addressId, @Field("categoryId") String categoryId, @Field("selectedOptions") String selectedOptions, @Field("totalPrice") String totalPrice,
                                              @Field("walletAmount") String walletAmount, @Field("actualPrice") String actualPrice, @Field("discountPrice") String discountPrice, @Field("callBackRequired") String callBackRequired,
                                              @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("bookingTime") String bookingTime, @Field("manPowerRequired") String manPowerRequired,
                                              @Field("duration") String duration, @Field("optionsId") String optionsId, @Field("bookingDate") String bookingDate, @Field("baseFee") String baseFee, @Field("promocodeId") String promocodeId,
                                              @Field("promoDiscount") String promoDiscount, @Field("bookingDateTime") String bookingDateTime, @Field("paymentMode") String paymentMode, @Field("comment") String comment,
                                              @Field("timezone") String timezone, @Field("gatewayCode") String gatewayCode, @Field("bufferTime") String bufferTime, @Field("isDelivery") String isDelivery, @Field("additionPics") String additionPics);

    @FormUrlEncoded
    @POST("/user/cancelBooking")
    Call<ForgotPasswordResponse> cancelBooking(@Header("authorization") String token, @Field("businessId") String businessId, @Field("bookingId") String bookingId);

    /**
     * Posts to the createBooking path but sends bookingId and only part of the booking fields, and
     * reads the reply into ForgotPasswordResponse instead of CreateBookingResponse.
     */
    @FormUrlEncoded
    @POST("/user/createBooking")
    Call<ForgotPasswordResponse> editBooking(@Header("authorization") String token, @Field("bookingId") String bookingId, @Field("businessId") String businessId, @Field("addressId") String addressId, @Field("selectedOptions") String selectedOptions, @Field("totalPrice") String totalPrice, @Field("actualPrice") String actualPrice,
                                             @Field("discountPrice") String discountPrice, @Field("callBackRequired") String callBackRequired, @Field("startTime") String startTime, @Field("endTime") String endTime, @Field("bookingDate") String bookingDate, @Field("baseFee") String baseFee);

    /**
     * The token form field, bound to mainToken, is separate from the authorization header token,
     * and both are sent.
     */
    @FormUrlEncoded
    @POST("/user/completePayment")
    Call<ForgotPasswordResponse> completePayment(@Header("authorization") String token, @Field("bookingId") String bookingId, @Field("promocodeId") String promocodeId, @Field("transactionId") String transactionId, @Field("responseCode") String responseCode,
                                                 @Field("token") String mainToken, @Field("transactionState") String transactionState);

    @FormUrlEncoded
    @POST("/user/promocodeList")
    Call<PromocodesResponse> getPromocodes(@Header("authorization") String token, @Field("businessId") String businessId);

    /**
     * The Java parameter promocode is posted under the key promocodeText; amount and optionData
     * arrive as Strings prepared by the caller.
     */
    @FormUrlEncoded
    @POST("/user/applyPromoCode")
    Call<ApplyPromocodesResponse> checkPromocode(@Header("authorization") String token, @Field("businessId") String businessId, @Field("promocodeText") String promocode, @Field("amount") String amount,
                                                 @Field("categoryId") String categoryId, @Field("optionData") String optionData);

    @FormUrlEncoded
    @POST("/user/NewOpeningLocationList")
    Call<NewlocationResponse> newLocations(@Header("authorization") String token, @Field("businessId") String businessId, @Field("languageId") String languageId);

    @POST("/user/issuesListing")
    Call<IssueListingResponse> issueListing(@Header("authorization") String token);

    @FormUrlEncoded
    @POST("/user/replyTicket")
    Call<ForgotPasswordResponse> replyTicket(@Header("authorization") String token, @Field("businessId") String businessId, @Field("ticketId") String ticketId, @Field("message") String message);

    @FormUrlEncoded
    @POST("/user/addTicket")
    Call<ForgotPasswordResponse> addTicket(@Header("authorization") String token, @Field("businessId") String businessId, @Field("bookingId") String bookingId, @Field("ticketIssue") String issue, @Field("ticketMessage") String message);

    /**
     * Decodes into ForgotPasswordResponse, whereas getTicket below reads into TicketDataResponse.
     */
    @FormUrlEncoded
    @POST("/user/ticketsListing")
    Call<ForgotPasswordResponse> getTicketsListing(@Header("authorization") String token, @Field("businessId") String businessId);

    @Multipart
    @POST("/admin/uploadImage")
    Call<ForgotPasswordResponse> uploadPicVid(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("/user/acceptRejectQuote")
    Call<ForgotPasswordResponse> acceptRejectQuote(@Header("authorization") String token, @Field("notificationId") String notificationId, @Field("status") String status);

    /**
     * First of three methods on the QuestionnairesList path, all with the same header and fields;
     * each decodes the reply into a different model, so the caller picks the one whose shape it
     * expects.
     */
    @FormUrlEncoded
    @POST("/user/QuestionnairesList")
    Call<QuestionnaireResponse> questionnairesList(@Header("authorization") String token, @Field("businessId") String businessId, @Field("languageId") String languageId, @Field("dependenciesId") String dependenciesId, @Field("stageType") String stageType);

    /**
     * Sent without a token; the language parameter goes out under the query key languageId.
     */
    @GET("/user/getGovernoRate")
    Call<DeliveryRegionResponse> getGovernorate(@Query("businessId") String businessId,
                                                @Query("languageId") String language);

    /**
     * Signs in with the existing token in the header instead of credentials, and returns the same
     * SigninResponse as the email and Facebook sign-ins.
     */
    @FormUrlEncoded
    @POST("/user/accessTokenLogin")
    Call<SigninResponse> accessTokenLogin(@Header("authorization") String token, @Field("deviceType") String deviceType, @Field("deviceToken") String deviceToken, @Field("appVersion") String appVersion);

    /**
     * Unauthenticated; profilePicLink is sent as a link string rather than an uploaded file, and a
     * twitterId field is also posted.
     */
    @FormUrlEncoded
    @POST("/user/loginViaFacebook")
    Call<SigninResponse> signinViaFacebook(@Field("firstName") String firstName, @Field("lastName") String lastName, @Field("fbId") String fbId, @Field("emailId") String emailId, @Field("deviceType") String deviceType, @Field("deviceToken") String deviceToken,
                                           @Field("businessId") String businessId, @Field("profilePicLink") String profilePicLink, @Field("languageId") String languageId, @Field("appVersion") String appVersion, @Field("twitterId") String twitterId);

    /**
     * Second reader of the QuestionnairesList path, decoding into QuestionairResponseSecond.
     */
    @FormUrlEncoded
    @POST("/user/QuestionnairesList")
    Call<QuestionairResponseSecond> questionnairesListSecond(@Header("authorization") String token, @Field("businessId") String businessId, @Field("languageId") String languageId, @Field("dependenciesId") String dependenciesId, @Field("stageType") String stageType);

    /**
     * Third reader of the same path, decoding into PhoneTabFlowResponse.
     */
    @FormUrlEncoded
    @POST("/user/QuestionnairesList")
    Call<PhoneTabFlowResponse> questionnairesPhoneTabFlowList(@Header("authorization") String token, @Field("businessId") String businessId, @Field("languageId") String languageId, @Field("dependenciesId") String dependenciesId, @Field("stageType") String stageType);


    /**
     * The governmentId parameter goes out in the query string as governoRateId, the key
     * updateLocation also posts.
     */
    @GET("/user/deliveryRegion")
    Call<GeofenceResponse> getDeliveryRegion(@Query("businessId") String businessId,
                                             @Query("languageId") String language,
                                             @Query("governoRateId") String governmentId);

    /**
     * The reply is decoded into QuestionairResponseSecond, the same model as
     * questionnairesListSecond, and selectedPromoId is sent under the key promoId.
     */
    @FormUrlEncoded
    @POST("/user/applyPromFromPromoList")
    Call<QuestionairResponseSecond> applyPromocode(@Header("authorization") String token, @Field("businessId") String businessId, @Field("promoId") String selectedPromoId);

    /**
     * A GET carrying the token header and a bookingId query parameter, decoded into
     * TicketDataResponse.
     */
    @GET("/user/getTickets")
    Call<TicketDataResponse> getTicket(@Header("authorization") String token, @Query("bookingId") String bookingId);


}
