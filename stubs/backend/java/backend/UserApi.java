// Stand-in for the shop's server, written for this app: accounts (login, social login, sign-up with OTP,
// passwords, phone number, profile), places (countries, cities, stores, delivery places), addresses, points.
package backend;

import java.util.Map;

import static backend.Data.fail;
import static backend.Data.m;
import static backend.Data.ok;

class UserApi {

    private final Server server;
    private final Data d;

    UserApi(Server server, Data data) {
        this.server = server;
        this.d = data;
    }

    void register(Map<String, Server.Api> r) {
        r.put("user/login", this::login);
        r.put("user/social_media_login", this::socialLogin);
        r.put("user/signup", this::signup);
        r.put("user/verify_otp", this::verifyOtp);
        r.put("user/resend_otp", this::resendOtp);
        r.put("user/forgot_password", this::forgot);
        r.put("user/change_password", this::changePassword);
        r.put("user/change_phone_number", this::changeNumber);
        r.put("user/get_user_info", this::profile);
        r.put("user/update_profile", this::updateProfile);
        r.put("user/logout", this::logout);
        r.put("user/get_country_list", q -> ok("Countries", d.seed.countries));
        r.put("user/get_city_list", this::cities);
        r.put("user/get_delivery_place_list", this::places);
        r.put("user/get_store_list", q -> ok("Stores", d.seed.stores));
        r.put("user/get_delivery_list_by_store", this::storePlaces);
        r.put("user/get_shipping_address", this::addresses);
        r.put("user/add_shipping_address", q -> saveAddress(q, false));
        r.put("user/update_shipping_address", q -> saveAddress(q, true));
        r.put("user/delete_shipping_address", this::deleteAddress);
        r.put("user/update_default_shipping_address", this::defaultAddress);
        r.put("user/get_user_points", this::points);
    }

    /** LoginModel: status, message, accessToken, OTPVerify and the user as oData. */
    private Map<String, Object> loginReply(String message, String token, Data.User u) {
        Map<String, Object> out = ok(message, d.userJson(u));
        out.put("accessToken", token);
        out.put("OTPVerify", u.verified ? "0" : "1");
        return out;
    }

    private Object login(Server.Req r) {
        String email = r.f("user_email"), password = r.f("user_password");
        if (email.isEmpty() || password.isEmpty()) return fail("Please enter your email and password");
        Data.User u = d.byEmail(email);
        if (u == null || !u.verified) return fail("No account found for this email");
        if (u.password == null || !u.password.equals(password)) return fail("Incorrect email or password");
        return startSession(r, u, "Login successful");
    }

    private Object startSession(Server.Req r, Data.User u, String message) {
        String token = d.newSession(u);
        u.deviceToken = r.f("user_device_token");
        d.mergeDeviceCart(r.f("device_cart_id"), u);
        return loginReply(message, token, u);
    }

    /** Google sign-in: no password; an unknown email becomes a new account without a phone number. */
    private Object socialLogin(Server.Req r) {
        String email = r.f("user_email"), name = r.f("user_name");
        if (email.isEmpty()) return fail("Your Google account has no email address");
        Data.User u = d.byEmail(email);
        if (u != null && !u.verified) {
            drop(u);
            u = null;
        }
        if (u == null) {
            u = newUser(name.isEmpty() ? email : name, email, null, "", "", "");
            u.login_type = "S";
        }
        return startSession(r, u, "Login successful");
    }

    private Data.User newUser(String name, String email, String password, String country, String dial, String phone) {
        Data.User u = new Data.User();
        u.user_id = String.valueOf(++d.nextUser);
        u.name = name;
        u.email = email;
        u.password = password;
        u.country_id = country;
        u.dial_code = dial;
        u.phone = phone;
        u.login_type = "N";
        u.referal_code = "REF" + u.user_id;
        u.firebase_user_key = "fbu_" + u.user_id;
        d.users.put(u.user_id, u);
        return u;
    }

    /** Removes an unverified sign-up (and its session) that a new sign-up or Google sign-in replaces. */
    private void drop(Data.User u) {
        d.users.remove(u.user_id);
        d.sessions.values().removeIf(id -> id.equals(u.user_id));
    }

    private Data.User phoneOwner(String dial, String phone) {
        for (Data.User u : d.users.values()) {
            if (u.verified && phone.equals(u.phone) && dial.equals(u.dial_code)) return u;
        }
        return null;
    }

    /** Sign-up: the account waits for the OTP sent to the phone; the answer's token names that session. */
    private Object signup(Server.Req r) {
        String name = r.f("user_name"), email = r.f("user_email"), password = r.f("user_password");
        String country = r.f("user_country"), dial = r.f("user_dial_code"), phone = r.f("user_phone");
        if (name.isEmpty() || email.isEmpty() || password.isEmpty() || dial.isEmpty() || phone.isEmpty()) {
            return fail("Please fill in all the fields");
        }
        if (password.length() < 6) return fail("The password must have at least 6 characters");
        Data.User old = d.byEmail(email);
        if (old != null && old.verified) return fail("This email is already registered");
        if (phoneOwner(dial, phone) != null) return fail("This phone number is already registered");
        if (old != null) drop(old);
        if (country.isEmpty() || d.country(country) == null) {
            for (Data.Country c : d.seed.countries) if (c.dial_code.equals(dial)) country = c.country_id;
        }
        Data.User u = newUser(name, email, password, country, dial, phone);
        u.verified = false;
        u.deviceToken = r.f("user_device_token");
        u.pendingDeviceCart = r.f("device_cart_id");
        String token = d.newSession(u);
        d.sendOtp(u, dial, phone);
        return m("status", "1", "message", "A verification code has been sent to " + dial + phone, "accessToken", token);
    }

    /** Checks the code of the session's pending sign-up or phone change. */
    private Object verifyOtp(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Your session has expired, please sign up again");
        if (u.otp == null) return fail("There is no code to verify");
        if (!u.otp.equals(r.f("otp"))) return fail("The code is incorrect");
        u.otp = null;
        String message;
        if (!u.verified) {
            u.verified = true;
            d.mergeDeviceCart(u.pendingDeviceCart, u);
            message = "Your account has been verified";
        } else {
            u.dial_code = u.temp_dial_code;
            u.phone = u.temp_phone;
            for (Data.Country c : d.seed.countries) if (c.dial_code.equals(u.dial_code)) u.country_id = c.country_id;
            message = "Your phone number has been verified";
        }
        u.temp_dial_code = "";
        u.temp_phone = "";
        return loginReply(message, r.f("access_token"), u);
    }

    private Object resendOtp(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null || u.otp == null) return fail("There is no code to resend");
        String dial = u.verified ? u.temp_dial_code : u.dial_code, phone = u.verified ? u.temp_phone : u.phone;
        d.sendOtp(u, dial, phone);
        return ok("A new code has been sent to " + dial + phone, null);
    }

    /** Sets a new random password and mails it. */
    private Object forgot(Server.Req r) {
        String email = r.f("user_email");
        if (email.isEmpty()) return fail("Please enter your email");
        Data.User u = d.byEmail(email);
        if (u == null || !u.verified) return fail("No account found for this email");
        if (u.password == null) return fail("This account signs in with Google and has no password");
        u.password = "pw" + d.otp() + d.otp();
        server.send("MAIL to " + u.email + ": Your new password is " + u.password);
        return ok("A new password has been sent to " + u.email, null);
    }

    private Object changePassword(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        String old = r.f("user_old_password"), neu = r.f("user_new_password");
        if (u.password == null || !u.password.equals(old)) return fail("The old password is incorrect");
        if (neu.length() < 6) return fail("The new password must have at least 6 characters");
        u.password = neu;
        return ok("Your password has been changed", null);
    }

    /** The new number waits as temp_* until the OTP sent to it is verified with the same token. */
    private Object changeNumber(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        String dial = r.f("user_dial_code"), phone = r.f("user_phone");
        if (dial.isEmpty() || phone.isEmpty()) return fail("Please enter your phone number");
        Data.User owner = phoneOwner(dial, phone);
        if (owner != null && owner != u) return fail("This phone number is already registered");
        u.temp_dial_code = dial;
        u.temp_phone = phone;
        d.sendOtp(u, dial, phone);
        return loginReply("A verification code has been sent to " + dial + phone, r.f("access_token"), u);
    }

    private Object profile(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        return ok("Profile", d.userJson(u));
    }

    /** Multipart: name, country, phone (a new number needs its OTP: OTPVerify "1") and an optional photo. */
    private Object updateProfile(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        String name = r.f("user_name"), dial = r.f("user_dial_code"), phone = r.f("user_phone");
        if (name.isEmpty()) return fail("Please enter your name");
        if (dial.isEmpty() || phone.isEmpty()) return fail("Please enter your phone number");
        Data.User owner = phoneOwner(dial, phone);
        if (owner != null && owner != u) return fail("This phone number is already registered");
        u.name = name;
        if (!r.f("user_country").isEmpty() && d.country(r.f("user_country")) != null) u.country_id = r.f("user_country");
        Server.Upload photo = r.files.get("user_image");
        if (photo != null && photo.data.length > 0) {
            u.image = server.putImage("user_" + u.user_id + "_" + System.currentTimeMillis(), photo.data);
        }
        boolean newNumber = !dial.equals(u.dial_code) || !phone.equals(u.phone);
        String message = "Your profile has been updated";
        if (newNumber) {
            u.temp_dial_code = dial;
            u.temp_phone = phone;
            d.sendOtp(u, dial, phone);
            message = "Your profile has been updated. Please verify your new number with the code sent to " + dial + phone;
        }
        Map<String, Object> out = ok(message, d.userJson(u));
        out.put("OTPVerify", newNumber ? "1" : "0");
        return out;
    }

    /** Ends the session of the access token given and unregisters the user's device token (no more pushes). */
    private Object logout(Server.Req r) {
        Data.User u = d.user(r);
        if (u != null) u.deviceToken = "";
        d.sessions.remove(r.f("access_token"));
        return ok("You have been logged out", null);
    }

    private Object cities(Server.Req r) {
        if (d.country(r.f("country_id")) == null) return fail("Please choose a country");
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (Data.City c : d.seed.cities) if (c.country_id.equals(r.f("country_id"))) out.add(c);
        return ok("Cities", out);
    }

    private Object places(Server.Req r) {
        if (d.city(r.f("city_id")) == null) return fail("Please choose a city");
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (Data.Place p : d.seed.places) {
            if (p.city_id.equals(r.f("city_id"))) {
                out.add(m("place_id", p.place_id, "place_name", p.place_name, "city_id", p.city_id,
                        "delivery_status", p.delivery_status));
            }
        }
        if (out.isEmpty()) return fail("We do not deliver in this city yet");
        return ok("Places", out);
    }

    private Object storePlaces(Server.Req r) {
        if (d.store(r.f("store_id")) == null) return fail("Please choose a store");
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (Data.Place p : d.seed.places) {
            if (p.store_id.equals(r.f("store_id"))) {
                out.add(m("place_id", p.place_id, "place_name", p.place_name, "city_id", p.city_id,
                        "delivery_status", p.delivery_status));
            }
        }
        return ok("Delivery places", out);
    }

    // ---------------------------------------------------------------- addresses

    private Object addresses(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        return ok("Addresses", d.addressList(u));
    }

    private Object saveAddress(Server.Req r, boolean update) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Address a;
        if (update) {
            a = d.findAddress(u, r.f("address_id"));
            if (a == null) return fail("Address not found");
        } else {
            a = new Data.Address();
        }
        if (r.f("first_name").isEmpty() || r.f("last_name").isEmpty() || r.f("user_phone").isEmpty()
                || r.f("floor_no").isEmpty() || r.f("location").isEmpty()) {
            return fail("Please fill in the required fields");
        }
        if (d.country(r.f("country_id")) == null) return fail("Please choose a country");
        Data.Place place = d.place(r.f("place_id"));
        if (place == null) return fail("Please choose a delivery place");
        if (!"1".equals(place.delivery_status)) return fail("We do not deliver to " + place.place_name + " yet");
        a.first_name = r.f("first_name");
        a.last_name = r.f("last_name");
        a.floor_no = r.f("floor_no");
        a.flat_no = r.f("flat_no");
        a.building_name = r.f("building_name");
        a.street_name = r.f("street_name");
        a.location = r.f("location");
        a.land_mark = r.f("land_mark");
        a.city_id = d.city(r.f("city")) != null ? r.f("city") : place.city_id;
        a.place_id = place.place_id;
        a.country_id = r.f("country_id");
        a.dial_code = r.f("dial_code");
        a.phone_no = r.f("user_phone");
        a.address_type = r.f("address_type").isEmpty() ? "0" : r.f("address_type");
        a.latitude = r.f("latitude");
        a.longitude = r.f("longitude");
        boolean makeDefault = "1".equals(r.f("default_address")) || u.addresses.isEmpty()
                || (update && "1".equals(a.default_address));
        if (!update) {
            a.shiping_details_id = String.valueOf(++d.nextAddress);
            u.addresses.add(a);
        }
        if (makeDefault) {
            for (Data.Address x : u.addresses) x.default_address = "0";
        }
        a.default_address = makeDefault ? "1" : "0";
        return ok(update ? "Address updated" : "Address added", d.addressList(u));
    }

    private Object deleteAddress(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Address a = d.findAddress(u, r.f("address_id"));
        if (a == null) return fail("Address not found");
        u.addresses.remove(a);
        if ("1".equals(a.default_address) && !u.addresses.isEmpty()) u.addresses.get(0).default_address = "1";
        return ok("Address deleted", d.addressList(u));
    }

    private Object defaultAddress(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        Data.Address a = d.findAddress(u, r.f("address_id"));
        if (a == null) return fail("Address not found");
        for (Data.Address x : u.addresses) x.default_address = x == a ? "1" : "0";
        return ok("Default address changed", d.addressList(u));
    }

    private Object points(Server.Req r) {
        Data.User u = d.user(r);
        if (u == null) return fail("Please log in to continue");
        return ok("Points", d.pointsJson(u));
    }
}
