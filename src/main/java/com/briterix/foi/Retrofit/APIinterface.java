/*
 * Declares the client side of the app's HTTP API for Retrofit. Every method maps to one POST
 * endpoint, resolved against the base URL of whichever Retrofit instance creates this interface,
 * and returns a Call that sends nothing until it is executed or enqueued. Most requests are
 * form-encoded, with each @Field name used as the wire key. updateProfile is multipart, and
 * sendPush posts a JSON body with fixed headers. The same few caller-held values (access_token,
 * language, device_cart_id, store_id, currency_code) recur across the user, catalog, cart, order
 * and payment calls, so one set of them threads through every flow.
 */
package com.briterix.foi.Retrofit;

import com.briterix.foi.Models.AboutModel;
import com.briterix.foi.Models.AddressModel;
import com.briterix.foi.Models.BaseModel;
import com.briterix.foi.Models.CartModel;
import com.briterix.foi.Models.CashPointModel;
import com.briterix.foi.Models.CategoryModel;
import com.briterix.foi.Models.CheckOutModel;
import com.briterix.foi.Models.CityModel;
import com.briterix.foi.Models.ClearCartModel;
import com.briterix.foi.Models.CountryModel;
import com.briterix.foi.Models.DeliveryPlaceModel;
import com.briterix.foi.Models.FaqModel;
import com.briterix.foi.Models.FavouriteModel;
import com.briterix.foi.Models.HomeModel;
import com.briterix.foi.Models.LoginModel;
import com.briterix.foi.Models.MakePaymentModel;
import com.briterix.foi.Models.MyPointsModel;
import com.briterix.foi.Models.OffersModel;
import com.briterix.foi.Models.OrderDetailsModel;
import com.briterix.foi.Models.OrderListModel;
import com.briterix.foi.Models.PaymentInitiateModel;
import com.briterix.foi.Models.PlaceOrderModel;
import com.briterix.foi.Models.PlacesModel;
import com.briterix.foi.Models.PointsModel;
import com.briterix.foi.Models.ProductDetailModel;
import com.briterix.foi.Models.ProductModel;
import com.briterix.foi.Models.ProfileModel;
import com.briterix.foi.Models.PushSendModel;
import com.briterix.foi.Models.SearchModel;
import com.briterix.foi.Models.SearchProductModel;
import com.briterix.foi.Models.SignupModel;
import com.briterix.foi.Models.StoreModel;
import com.briterix.foi.Models.SubCatListModel;
import com.briterix.foi.Models.SuccessModel;
import com.briterix.foi.Models.TimeSlotModel;
import com.briterix.foi.Models.UpdateProfile;
import com.briterix.foi.Models.UserPointsModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit.create builds the implementation from these annotations. Almost every parameter is a
 * String, so the compiler cannot catch two arguments passed in swapped positions. The wire key
 * comes only from the annotation and never from the Java parameter name or position, and parameter
 * order differs from method to method. A caller must match each method's own order. With form
 * fields, a null argument is left out of the body rather than sent as an empty value.
 */
public interface APIinterface {

    /**
     * Sends the credentials together with the device type, push token and device_cart_id, the same
     * cart key the cart calls use. The response is parsed into LoginModel, the same type returned
     * by socialLogin, verifydOtp and changeNumber.
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginModel> userLogin(
            @Field("user_email") String email,
            @Field("user_password") String password,
            @Field("user_device_type") String device_type,
            @Field("language") String language,
            @Field("device_cart_id") String cartID,
            @Field("user_device_token") String deviceToken
    );

    /**
     * Social sign-in sends a name and email and no password. It otherwise carries the same device
     * type, language, device_cart_id and push token fields as userLogin.
     */
    @FormUrlEncoded
    @POST("user/social_media_login")
    Call<LoginModel> socialLogin(
            @Field("user_name") String user_name,
            @Field("user_email") String user_email,
            @Field("user_device_type") String device_type,
            @Field("language") String language,
            @Field("device_cart_id") String device_cart_id,
            @Field("user_device_token") String user_device_token
    );

    /**
     * Sends the entered otp with the access_token that identifies the pending account, and parses
     * the reply as a LoginModel.
     */
    @FormUrlEncoded
    @POST("user/verify_otp")
    Call<LoginModel> verifydOtp(
            @Field("language") String language,
            @Field("otp") String otp,
            @Field("access_token") String accessToken
    );

    /**
     * Takes only the email and language, so it can be called without an access_token.
     */
    @FormUrlEncoded
    @POST("user/forgot_password")
    Call<BaseModel> forgotPass(
            @Field("user_email") String email,
            @Field("language") String language
    );

    /**
     * Home data is scoped by store_id and device_cart_id. It also sends current_time, whose string
     * format is left entirely to the caller.
     */
    @FormUrlEncoded
    @POST("home")
    Call<HomeModel> getHomeData(
            @Field("language") String language,
            @Field("device_cart_id") String cartId,
            @Field("store_id") String storeId,
            @Field("current_time") String currentTime,
            @Field("access_token") String access_token
    );

    /**
     * Sends only the language, as the store, about and FAQ lookups do.
     */
    @FormUrlEncoded
    @POST("user/get_country_list")
    Call<CountryModel> getCountries(
            @Field("language") String language
    );

    /**
     * The city list is keyed by country_id, just as getPlaces is keyed by city_id. Note that the
     * two methods take their id and language in opposite positions.
     */
    @FormUrlEncoded
    @POST("user/get_city_list")
    Call<CityModel> getCitys(
            @Field("country_id") String countryId,
            @Field("language") String language
    );

    @FormUrlEncoded
    @POST("user/get_delivery_place_list")
    Call<PlacesModel> getPlaces(
            @Field("language") String language,
            @Field("city_id") String city_id
    );


    /**
     * Signup sends ten form fields, with the phone split into user_dial_code and user_phone. It
     * also passes device_cart_id and the push token, like the login calls.
     */
    @FormUrlEncoded
    @POST("user/signup")
    Call<SignupModel> register(
            @Field("user_name") String username,
            @Field("user_email") String email,
            @Field("user_password") String password,
            @Field("user_country") String country,
            @Field("user_dial_code") String dial_code,
            @Field("user_phone") String phoneNumber,
            @Field("user_device_token") String deviceToken,
            @Field("user_device_type") String deviceType,
            @Field("language") String language,
            @Field("device_cart_id") String device_cart_id
    );

    /**
     * Resending needs only the language and the access_token that verifydOtp also uses.
     */
    @FormUrlEncoded
    @POST("user/resend_otp")
    Call<BaseModel> resendOtp(
            @Field("language") String language,
            @Field("access_token") String accessToken
    );

    /**
     * Both the old and new passwords go in one request. The new password comes second and the old
     * one last, so check the argument order at each call site.
     */
    @FormUrlEncoded
    @POST("user/change_password")
    Call<BaseModel> changePassword(
            @Field("language") String language,
            @Field("user_new_password") String new_password,
            @Field("access_token") String accessToken,
            @Field("user_old_password") String old_password
    );

    /**
     * Unlike most calls here, it returns a LoginModel rather than a BaseModel.
     */
    @FormUrlEncoded
    @POST("user/change_phone_number")
    Call<LoginModel> changeNumber(
            @Field("access_token") String accessToken,
            @Field("language") String language,
            @Field("user_dial_code") String user_dial_code,
            @Field("user_phone") String user_phone
    );

    /**
     * Delivery places here are listed by store_id, whereas getPlaces lists them by city_id.
     */
    @FormUrlEncoded
    @POST("user/get_delivery_list_by_store")
    Call<DeliveryPlaceModel> getDeliveryPlace(
            @Field("language") String language,
            @Field("store_id") String store_id
    );

    /**
     * Multipart upload in which each text value must already be wrapped as a RequestBody. The file
     * part has no name in its annotation, so the MultipartBody.Part passed in must carry its own
     * form name, which Retrofit requires for that type.
     */
    @Multipart
    @POST("user/update_profile")
    Call<UpdateProfile> updateProfile(
            @Part("access_token") RequestBody accessToken,
            @Part("user_name") RequestBody userName,
            @Part("user_dial_code") RequestBody code,
            @Part("user_phone") RequestBody phoneNumber,
            @Part("user_country") RequestBody country,
            @Part MultipartBody.Part file,
            @Part("language") RequestBody language
    );

    /**
     * Paged product listing filtered by store, category, sub-category, express_delivery and
     * promotional flags. page and limit travel as strings, so any number formatting happens before
     * the call. Any filter passed as null is left out of the form.
     */
    @FormUrlEncoded
    @POST("product/get_products_list")
    Call<ProductModel> productList(
            @Field("access_token") String access_token,
            @Field("store_id") String store_id,
            @Field("language") String language,
            @Field("category_id") String category_id,
            @Field("sub_category_id") String sub_category_id,
            @Field("express_delivery") String express_delivery,
            @Field("promotional") String promotional,
            @Field("device_cart_id") String device_cart_id,
            @Field("page") String page,
            @Field("limit") String limit
    );

    /**
     * Paged listing for one brand_id. It has no store or category filters, unlike productList.
     */
    @FormUrlEncoded
    @POST("product/get_brand_product_list")
    Call<ProductModel> brandList(
            @Field("access_token") String access_token,
            @Field("language") String language,
            @Field("brand_id") String brand_id,
            @Field("device_cart_id") String device_cart_id,
            @Field("page") String page,
            @Field("limit") String limit
    );

    /**
     * One endpoint both adds and removes a favourite. The product is identified by product_id plus
     * product_attribute_id, and the reply is a plain BaseModel.
     */
    @FormUrlEncoded
    @POST("product/toggle_favourite")
    Call<BaseModel> toggle_favourite(
            @Field("language") String language,
            @Field("product_attribute_id") String product_attribute_id,
            @Field("product_id") String product_id,
            @Field("access_token") String access_token
    );

    @FormUrlEncoded
    @POST("user/get_favourites")
    Call<FavouriteModel> getFavourites(
            @Field("language") String language,
            @Field("access_token") String accessToken
    );

    /**
     * Uses the key product_attrib_id, whereas the cart and favourite calls use
     * product_attribute_id. It also sends the selected attribute and value ids plus currency_code
     * so that detail and price follow the current selection.
     */
    @FormUrlEncoded
    @POST("product/get_product_info")
    Call<ProductDetailModel> getPoductDetail(
            @Field("product_id") String product_id,
            @Field("language") String language,
            @Field("store_id") String store_id,
            @Field("access_token") String accessToken,
            @Field("product_attrib_id") String product_attrib_id,
            @Field("sel_attrib_id") String sel_attrib_id,
            @Field("sel_attrib_value_id") String sel_attrib_value_id,
            @Field("other_sel_attrib_value_id") String other_sel_attrib_value_id,
            @Field("currency_code") String currency_code
    );

    @FormUrlEncoded
    @POST("home/get_category_list")
    Call<CategoryModel> getCategories(
            @Field("language") String language,
            @Field("access_token") String accessToken
    );

    /**
     * Identifies the line by device_cart_id, product_id and product_attribute_id. It sends both
     * quantity and quantity_update, plus express_type, which reduceCart does not have. All cart
     * calls return a CartModel priced in the given currency_code.
     */
    @FormUrlEncoded
    @POST("cart/add_to_cart")
    Call<CartModel> addToCart(
            @Field("device_cart_id") String device_cart_id,
            @Field("product_attribute_id") String product_attribute_id,
            @Field("product_id") String product_id,
            @Field("express_type") String express_type,
            @Field("quantity") String quantity,
            @Field("quantity_update") String quantity_update,
            @Field("language") String language,
            @Field("access_token") String accessToken,
            @Field("currency_code") String currency_code
    );

    /**
     * Fetches the cart for the device_cart_id and access_token pair, priced in currency_code.
     */
    @FormUrlEncoded
    @POST("cart/get_cart")
    Call<CartModel> getCart(
            @Field("device_cart_id") String device_cart_id,
            @Field("language") String language,
            @Field("access_token") String accessToken,
            @Field("currency_code") String currency_code
    );

    /**
     * Takes the same fields as addToCart except express_type. Here access_token comes before
     * currency_code, as in addToCart, but under the parameter name access_token.
     */
    @FormUrlEncoded
    @POST("cart/reduce_cart")
    Call<CartModel> reduceCart(
            @Field("device_cart_id") String device_cart_id,
            @Field("product_attribute_id") String product_attribute_id,
            @Field("product_id") String product_id,
            @Field("quantity") String quantity,
            @Field("quantity_update") String quantity_update,
            @Field("language") String language,
            @Field("access_token") String access_token,
            @Field("currency_code") String currency_code
    );

    /**
     * Removal still sends a quantity field beside the product and attribute ids.
     */
    @FormUrlEncoded
    @POST("cart/delete_product_from_cart")
    Call<CartModel> deleteCartItem(
            @Field("device_cart_id") String device_cart_id,
            @Field("product_attribute_id") String product_attribute_id,
            @Field("product_id") String product_id,
            @Field("quantity") String quantity,
            @Field("language") String language,
            @Field("access_token") String access_token,
            @Field("currency_code") String currency_code
    );


    /**
     * Clears by device_cart_id and returns a ClearCartModel rather than a CartModel.
     */
    @FormUrlEncoded
    @POST("cart/clear_cart")
    Call<ClearCartModel> clearCart(
            @Field("device_cart_id") String device_cart_id,
            @Field("language") String language,
            @Field("access_token") String access_token,
            @Field("currency_code") String currency_code
    );

    /**
     * Returns the saved addresses as an AddressModel, the same type that the add, update, delete
     * and set-default calls return.
     */
    @FormUrlEncoded
    @POST("user/get_shipping_address")
    Call<AddressModel> getAddress(
            @Field("language") String language,
            @Field("access_token") String access_token
    );

    @FormUrlEncoded
    @POST("home/get_sub_category_list")
    Call<SubCatListModel> getSubCategory(
            @Field("access_token") String access_token,
            @Field("category_id") String category_id,
            @Field("language") String language
    );


    /**
     * Eighteen positional string fields. Here place_id comes before country_id, while
     * updateAddress takes country_id before place_id, so reusing an argument list between the two
     * swaps those values.
     */
    @FormUrlEncoded
    @POST("user/add_shipping_address")
    Call<AddressModel> addAddress(
            @Field("language") String language,
            @Field("access_token") String access_token,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("floor_no") String floor_no,
            @Field("flat_no") String flat_no,
            @Field("building_name") String building_name,
            @Field("street_name") String street_name,
            @Field("location") String location,
            @Field("land_mark") String land_mark,
            @Field("city") String city,
            @Field("place_id") String place_id,
            @Field("country_id") String country_id,
            @Field("dial_code") String dial_code,
            @Field("user_phone") String user_phone,
            @Field("address_type") String address_type,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("default_address") String default_address
    );

    /**
     * Lists stores by language only. The store_id used by the home, catalog and search calls comes
     * from this kind of list.
     */
    @FormUrlEncoded
    @POST("user/get_store_list")
    Call<StoreModel> getStores(
            @Field("language") String language
    );

    /**
     * Takes the same fields as addAddress plus address_id, which selects the record. country_id
     * and place_id appear in the reverse order to addAddress.
     */
    @FormUrlEncoded
    @POST("user/update_shipping_address")
    Call<AddressModel> updateAddress(
            @Field("language") String language,
            @Field("access_token") String access_token,
            @Field("first_name") String first_name,
            @Field("last_name") String last_name,
            @Field("floor_no") String floor_no,
            @Field("flat_no") String flat_no,
            @Field("building_name") String building_name,
            @Field("street_name") String street_name,
            @Field("location") String location,
            @Field("land_mark") String land_mark,
            @Field("city") String city,
            @Field("country_id") String country_id,
            @Field("place_id") String place_id,
            @Field("dial_code") String dial_code,
            @Field("user_phone") String user_phone,
            @Field("address_type") String address_type,
            @Field("address_id") String address_id,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude,
            @Field("default_address") String default_address
    );

    /**
     * Static content fetch keyed only by language.
     */
    @FormUrlEncoded
    @POST("cms/about_us")
    Call<AboutModel> about(
            @Field("language") String language
    );

    /**
     * Static content fetch keyed only by language, returning a FaqModel.
     */
    @FormUrlEncoded
    @POST("cms/faqs")
    Call<FaqModel> faq(
            @Field("language") String language
    );

    /**
     * The path is sent with the exact capitalization written here. The language value goes out
     * under the key lang_id, unlike the language key used elsewhere, and user_type is sent with
     * it.
     */
    @FormUrlEncoded
    @POST("User/logout")
    Call<BaseModel> logout(
            @Field("lang_id") String language,
            @Field("access_token") String access_token,
            @Field("user_type") String user_type
    );

    /**
     * Loads the profile for the access_token and parses it into ProfileModel.
     */
    @FormUrlEncoded
    @POST("user/get_user_info")
    Call<ProfileModel> getProfile(
            @Field("access_token") String access_token,
            @Field("language") String language
    );

    /**
     * Checkout totals depend on the cart, the currency_code, current_time and the express_check
     * flag. The same express_check key is later sent to placeOrder and placeInitiate.
     */
    @FormUrlEncoded
    @POST("cart/checkout")
    Call<CheckOutModel> getCheckoutData(
            @Field("language") String language,
            @Field("device_cart_id") String cartID,
            @Field("access_token") String accessToken,
            @Field("currency_code") String currency_code,
            @Field("current_time") String current_time,
            @Field("express_check") String express_check
    );

    /**
     * Time slots are requested with current_time and current_date as separate strings, both
     * formatted by the caller.
     */
    @FormUrlEncoded
    @POST("cart/time_slot")
    Call<TimeSlotModel> getTimeSlot(
            @Field("access_token") String access_token,
            @Field("current_time") String current_time,
            @Field("current_date") String current_date
    );

    /**
     * Sends thirteen fields, covering address, payment type, time slot, express flag, coupon,
     * points redemption, city and delivery place. The key points_to_reedem is spelled as written,
     * because the server matches that exact name.
     */
    @FormUrlEncoded
    @POST("cart/place_order")
    Call<PlaceOrderModel> placeOrder(
            @Field("language") String language,
            @Field("shipping_address_id") String shipping_address_id,
            @Field("payment_type") String payment_type,
            @Field("time_slot") String time_slot,
            @Field("express_check") String express_check,
            @Field("coupon_id") String coupon_id,
            @Field("delivery_time") String delivery_time,
            @Field("pay_with_points") String pay_with_points,
            @Field("points_to_reedem") String points_to_reedem,
            @Field("access_token") String access_token,
            @Field("city_id") String city_id,
            @Field("delivery_place_id") String delivery_place_id,
            @Field("currency_code") String currency_code
    );

    /**
     * Forwards the fields of a payment result to the success endpoint. addCharge is sent under the
     * key additionalCharges.
     */
    @FormUrlEncoded
    @POST("cart/getway_success")
    Call<PlaceOrderModel> paymentSuccess(
            @Field("access_token") String access_token,
            @Field("txnid") String txnid,
            @Field("status") String status,
            @Field("firstname") String firstname,
            @Field("amount") String amount,
            @Field("hash") String hash,
            @Field("key") String key,
            @Field("productinfo") String productinfo,
            @Field("email") String email,
            @Field("additionalCharges") String addCharge,
            @Field("language") String language

    );


    /**
     * Takes the same eleven fields in the same order as paymentSuccess, and differs only in the
     * endpoint path.
     */
    @FormUrlEncoded
    @POST("cart/getway_failed")
    Call<PlaceOrderModel> paymentFailed(
            @Field("access_token") String access_token,
            @Field("txnid") String txnid,
            @Field("status") String status,
            @Field("firstname") String firstname,
            @Field("amount") String amount,
            @Field("hash") String hash,
            @Field("key") String key,
            @Field("productinfo") String productinfo,
            @Field("email") String email,
            @Field("additionalCharges") String addCharge,
            @Field("language") String language

    );

    /**
     * Posts to the same path as getUserPoints but with language first, and parses the reply as
     * PointsModel instead of UserPointsModel.
     */
    @FormUrlEncoded
    @POST("user/get_user_points")
    Call<PointsModel> getPoints(
            @Field("language") String language,
            @Field("access_token") String access_token
    );

    /**
     * The path's capital H is sent as written. Offers are scoped by store_id.
     */
    @FormUrlEncoded
    @POST("Home/get_offer_list")
    Call<OffersModel> getOfferList(
            @Field("access_token") String access_token,
            @Field("store_id") String store_id,
            @Field("language") String language
    );

    /**
     * Order list in which time_zone is sent so the server can express times in it, and
     * order_status_sort selects the ordering or filter.
     */
    @FormUrlEncoded
    @POST("orders/get_orders")
    Call<OrderListModel> getOrderList(
            @Field("access_token") String access_token,
            @Field("language") String language,
            @Field("time_zone") String time_zone,
            @Field("order_status_sort") String order_status_sort
    );

    /**
     * Cash point history. It shares the time_zone field with the order calls.
     */
    @FormUrlEncoded
    @POST("orders/get_cashpoint_history")
    Call<CashPointModel> getCashPointHistory(
            @Field("language") String language,
            @Field("time_zone") String time_zone,
            @Field("access_token") String access_token
    );

    /**
     * Posts to the same path as getPoints, with access_token first, and parses the reply into
     * UserPointsModel.
     */
    @FormUrlEncoded
    @POST("user/get_user_points")
    Call<UserPointsModel> getUserPoints(
            @Field("access_token") String access_token,
            @Field("language") String language
    );

    /**
     * Sends the device_cart_id and a transaction_id_no, the same key that paymentResponse uses.
     */
    @FormUrlEncoded
    @POST("payment/make_payment")
    Call<MakePaymentModel> makePayment(
            @Field("access_token") String access_token,
            @Field("device_cart_id") String device_cart_id,
            @Field("transaction_id_no") String transaction_id_no,
            @Field("language") String language
    );

    /**
     * Order detail for one order_id, with times expressed in time_zone and prices in
     * currency_code.
     */
    @FormUrlEncoded
    @POST("orders/get_order_products")
    Call<OrderDetailsModel> getOrderDetails(
            @Field("access_token") String access_token,
            @Field("language") String language,
            @Field("order_id") String order_id,
            @Field("time_zone") String time_zone,
            @Field("currency_code") String currency_code
    );

    /**
     * Lists the orders that earned points, using the same order_status_sort key as getOrderList.
     */
    @FormUrlEncoded
    @POST("orders/get_earned_point_orders")
    Call<MyPointsModel> getPointsOrders(
            @Field("access_token") String access_token,
            @Field("language") String language,
            @Field("order_status_sort") String order_status_sort
    );

    /**
     * Suggestions for a keyword within a store. searchProduct sends the identical four fields but
     * parses into SearchProductModel.
     */
    @FormUrlEncoded
    @POST("product/search_suggestions")
    Call<SearchModel> search(
            @Field("access_token") String access_token,
            @Field("keyword") String keyword,
            @Field("store_id") String store_id,
            @Field("language") String language
    );

    /**
     * Full product search with the same fields and order as search.
     */
    @FormUrlEncoded
    @POST("product/search_product")
    Call<SearchProductModel> searchProduct(
            @Field("access_token") String access_token,
            @Field("keyword") String keyword,
            @Field("store_id") String store_id,
            @Field("language") String language
    );

    /**
     * Sends the same thirteen fields, in the same order, as placeOrder to cart/payment_init, and
     * returns a PaymentInitiateModel instead of a PlaceOrderModel.
     */
    @FormUrlEncoded
    @POST("cart/payment_init")
    Call<PaymentInitiateModel> placeInitiate(
            @Field("language") String language,
            @Field("shipping_address_id") String shipping_address_id,
            @Field("payment_type") String payment_type,
            @Field("time_slot") String time_slot,
            @Field("express_check") String express_check,
            @Field("coupon_id") String coupon_id,
            @Field("delivery_time") String delivery_time,
            @Field("pay_with_points") String pay_with_points,
            @Field("points_to_reedem") String points_to_reedem,
            @Field("access_token") String access_token,
            @Field("city_id") String city_id,
            @Field("delivery_place_id") String delivery_place_id,
            @Field("currency_code") String currency_code
    );

    /**
     * Reports a transaction_id_no with the access_token and parses the reply as a SuccessModel.
     */
    @FormUrlEncoded
    @POST("cart/payment_success")
    Call<SuccessModel> paymentResponse(
            @Field("access_token") String access_token,
            @Field("transaction_id_no") String transaction_id_no
    );

    /**
     * The only JSON call here. Its headers are fixed in the annotation, so every request carries
     * the same Authorization value. The PushSendModel body is serialized by the Retrofit
     * instance's converter, and the reply is left as an untyped Object.
     */
    @Headers({
            "Authorization:key=YOUR_FCM_SERVER_KEY",
            "Content-Type:application/json"
    })
    @POST("fcm/send")
    Call<Object> sendPush(
            @Body PushSendModel pushSend
    );

    /**
     * Deletes by address_id and returns the resulting AddressModel.
     */
    @FormUrlEncoded
    @POST("user/delete_shipping_address")
    Call<AddressModel> deleteAddress(
            @Field("language") String language,
            @Field("access_token") String access_token,
            @Field("address_id") String address_id
    );

    /**
     * Marks the given address_id as the default, sending the same three fields as deleteAddress.
     */
    @FormUrlEncoded
    @POST("user/update_default_shipping_address")
    Call<AddressModel> setDefaultAddress(
            @Field("language") String language,
            @Field("access_token") String access_token,
            @Field("address_id") String address_id
    );

    /**
     * Cancels one order_id and sends no language field.
     */
    @FormUrlEncoded
    @POST("orders/cancel_order")
    Call<BaseModel> cancelOrder(
            @Field("access_token") String access_token,
            @Field("order_id") String order_id
    );


}
