/*
 * Part of the backend stand-in (see BackendServer): the sign-up, sign-in, passcode and phone-number routes of the
 * auth screens, and the profile the app loads after signing in. Accounts are found by e-mail (or login); passcodes
 * are checked; every step after the first sends the session token it was given; codes go out by the SMS stand-in
 * (Store.sendCode) and are used once; a device is trusted after its code is confirmed. An old account without
 * two-factor sign-in is switched once its owner opens the e-mail link (the mail stand-in: printed to the log).
 * Wrong input answers 422 (404 for an unknown account) with the message, or the field keys the screens read.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.UUID;

import static com.belvarel.stubs.backend.BackendServer.Reply;
import static com.belvarel.stubs.backend.BackendServer.error;
import static com.belvarel.stubs.backend.BackendServer.ok;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("POST", "oakz/2fa/signin/authenticate", request -> {
            Store.User user = store.userByLogin(login(request.json()));
            if (user == null) return Reply.json(error(404, "No account has this e-mail"));
            JsonObject reply = ok("Account found");
            reply.addProperty("two_factors_exist", user.passcode != null);
            reply.addProperty("phone_number", user.phone);
            if (user.passcode == null) {
                String link = UUID.randomUUID().toString();
                store.emailLinks.put(link, user);
                BackendServer.log("Mail to " + user.email + ": confirm at http://127.0.0.1:" + BackendServer.PORT
                        + "/oakz/2fa/confirm_email/" + link);
            }
            return Reply.json(reply);
        });
        server.on("GET", "oakz/2fa/confirm_email/{link}", request -> {
            Store.User user = store.emailLinks.remove(request.param("link"));
            if (user == null) return Reply.status(404, error(404, "This link is not valid"));
            user.emailConfirmed = true;
            return Reply.text("Your e-mail address is confirmed; go back to the app.", "text/plain");
        });
        // Polled by the e-mail confirmation screen: a session once the link was opened.
        server.on("POST", "oakz/v2/2fa/signin/two_factors_setup", request -> {
            Store.User user = store.userByLogin(login(request.json()));
            if (user == null) return Reply.status(404, error(404, "No account has this e-mail"));
            if (user.passcode != null) return Reply.status(422, error(422, "Two-factor sign-in is already set up"));
            if (!user.emailConfirmed) return Reply.json(error(202, "Waiting for the e-mail link to be opened"));
            return Reply.json(session(store, user));
        });
        server.on("POST", "oakz/2fa/signup", request -> {
            JsonObject body = request.json();
            String email = string(body, "email");
            String phone = string(body, "phone_number");
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.status(422, field("email_error_message", "Please enter a valid e-mail"));
            }
            if (store.userByLogin(email) != null) {
                return Reply.status(422, field("email_error_message", "An account with this e-mail already exists"));
            }
            if (!validPhone(phone)) return Reply.status(422, field("mobile_error_message", "Please enter a valid phone number"));
            Store.User user = store.createUser(email);
            user.pendingPhone = phone;
            store.sendCode(user);
            return Reply.json(session(store, user));
        });
        server.onUser("PATCH", "oakz/v2/2fa/signin/add_phone_number", (request, user) -> sendToNewPhone(store, request, user));
        server.onUser("POST", "oakz/v2/2fa/change_phone_number/request", (request, user) -> sendToNewPhone(store, request, user));
        server.onUser("POST", "oakz/v2/2fa/{registration_type}/verify_phone_number", (request, user) -> confirmPhone(store, request, user));
        server.onUser("PATCH", "oakz/v2/2fa/change_phone_number/verify", (request, user) -> confirmPhone(store, request, user));
        server.onUser("POST", "oakz/v2/2fa/{from}/send_verification_code_again", (request, user) -> {
            store.sendCode(user);
            return Reply.json(ok("A new code was sent"));
        });
        server.onUser("POST", "oakz/v2/2fa/signin/resend_code_for_auth_device", (request, user) -> {
            store.sendCode(user);
            return Reply.json(ok("A new code was sent"));
        });
        // The new account's first passcode, once its phone is confirmed.
        server.onUser("POST", "oakz/v2/2fa/signup/set_passcode", (request, user) ->
                setPasscode(store, request, user, user.phone != null && user.passcode == null, true));
        server.onUser("PATCH", "oakz/v2/2fa/signin/complete_2fa_switch", (request, user) ->
                setPasscode(store, request, user, user.phone != null && user.passcode == null, true));
        server.onUser("POST", "oakz/v2/2fa/signup/fill_profile", (request, user) -> {
            JsonObject body = request.json();
            String first = string(body, "first_name");
            String last = string(body, "last_name");
            String birthday = string(body, "birthday");
            if (first == null || first.trim().isEmpty()) return Reply.status(422, field("firstname_error_message", "Please enter your first name"));
            if (last == null || last.trim().isEmpty()) return Reply.status(422, field("lastname_error_message", "Please enter your last name"));
            if (!pastDate(birthday)) return Reply.status(422, field("birthday_error_message", "Please enter a valid birthday"));
            user.profile.addProperty("first_name", first.trim());
            user.profile.addProperty("last_name", last.trim());
            user.profile.addProperty("dob", birthday);
            return Reply.json(login(store, user, request.token()));
        });
        server.on("POST", "oakz/v2/2fa/signin/sign_in_with_passcode", request -> {
            JsonObject body = request.json();
            Store.User user = store.userByLogin(login(body));
            if (user == null) return Reply.status(404, error(404, "No account has this e-mail"));
            if (user.passcode == null || !user.passcode.equals(string(body, "passcode"))) {
                return Reply.status(422, error(422, "The passcode is not correct"));
            }
            JsonObject reply = session(store, user);
            boolean trusted = user == store.trustedDevices.get(String.valueOf(string(body, "trusted_device_token")));
            reply.addProperty("device_authorized", trusted);
            if (!trusted) store.sendCode(user);
            return Reply.json(reply);
        });
        server.onUser("POST", "oakz/v2/2fa/signin/auth_device", (request, user) -> {
            if (!useCode(store, request, user)) return Reply.status(422, error(422, "The code is not valid"));
            return Reply.json(login(store, user, request.token()));
        });
        server.on("POST", "oakz/2fa/passcode_reset/request", request -> {
            Store.User user = store.userByLogin(login(request.json()));
            if (user == null) return Reply.status(404, error(404, "No account has this e-mail"));
            store.sendCode(user);
            return Reply.json(session(store, user));
        });
        server.onUser("POST", "oakz/v2/2fa/passcode_reset_authorized/request", (request, user) -> {
            if (!user.email.equalsIgnoreCase(String.valueOf(string(request.json(), "email")))) {
                return Reply.status(422, error(422, "The e-mail does not match the account"));
            }
            store.sendCode(user);
            JsonObject reply = ok("A code was sent");
            reply.addProperty("access_token", request.token());
            return Reply.json(reply);
        });
        // The code confirms who asks; the flow's next step (a new passcode) checks it was confirmed for that flow.
        server.onUser("POST", "v2/2fa/{from}/verify_identity", (request, user) -> {
            if (!useCode(store, request, user)) return Reply.status(422, error(422, "The code is not valid"));
            user.verifiedFor = request.param("from");
            return Reply.json(ok("Identity confirmed"));
        });
        server.onUser("PATCH", "oakz/v2/2fa/passcode_reset/change_passcode", (request, user) ->
                setPasscode(store, request, user, "passcode_reset".equals(user.verifiedFor), true));
        server.onUser("PATCH", "oakz/v2/2fa/passcode_reset_authorized/change_passcode", (request, user) ->
                setPasscode(store, request, user, "passcode_reset_authorized".equals(user.verifiedFor), false));
        server.onUser("POST", "oakz/v2/2fa/change_passcode/request", (request, user) -> {
            if (user.passcode == null || !user.passcode.equals(string(request.json(), "current_passcode"))) {
                return Reply.status(422, error(422, "The passcode is not correct"));
            }
            user.verifiedFor = "change_passcode";
            return Reply.json(ok("Passcode confirmed"));
        });
        server.onUser("PATCH", "oakz/v2/2fa/change_passcode/change_passcode", (request, user) ->
                setPasscode(store, request, user, "change_passcode".equals(user.verifiedFor), false));
        server.onUser("GET", "oakz/v2/user/profile", (request, user) -> Reply.json(profile(user)));
        // Profile fields the user edits; the e-mail and phone change only through their own flows.
        server.onUser("POST", "oakz/v2/user/profile", (request, user) -> {
            for (Map.Entry<String, com.google.gson.JsonElement> e : request.json().entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getKey().matches("email|phone_number|user_id|access_token")) {
                    user.profile.add(e.getKey(), e.getValue());
                }
            }
            return Reply.json(ok("Profile updated"));
        });
    }

    private static Reply sendToNewPhone(Store store, BackendServer.Request request, Store.User user) {
        String phone = string(request.json(), "phone_number");
        if (!validPhone(phone)) return Reply.status(422, error(422, "Please enter a valid phone number"));
        user.pendingPhone = phone;
        store.sendCode(user);
        return Reply.json(ok("A code was sent to " + phone));
    }

    private static Reply confirmPhone(Store store, BackendServer.Request request, Store.User user) {
        if (user.pendingPhone == null) return Reply.status(422, error(422, "No phone number waits for a code"));
        if (!useCode(store, request, user)) return Reply.status(422, error(422, "The code is not valid"));
        user.phone = user.pendingPhone;
        user.pendingPhone = null;
        return Reply.json(ok("Phone number confirmed"));
    }

    /** Sets the passcode when the flow allows it; answers the sign-in reply or a plain status. */
    private static Reply setPasscode(Store store, BackendServer.Request request, Store.User user, boolean allowed,
                                     boolean signIn) {
        String passcode = string(request.json(), "passcode");
        if (!allowed) return Reply.status(422, error(422, "Confirm this step with the code first"));
        if (passcode == null || passcode.length() < 4 || passcode.length() > 6) {
            return Reply.status(422, error(422, "The passcode must have 4 to 6 characters"));
        }
        user.passcode = passcode;
        user.verifiedFor = null;
        return Reply.json(signIn ? login(store, user, request.token()) : ok("Passcode saved"));
    }

    private static boolean useCode(Store store, BackendServer.Request request, Store.User user) {
        if (!store.checkCode(user, string(request.json(), "verification_code"))) return false;
        store.codes.remove(user.id);
        return true;
    }

    /** A new session: {status, message, access_token}. */
    private static JsonObject session(Store store, Store.User user) {
        JsonObject reply = ok("Session started");
        reply.addProperty("access_token", store.issueToken(user));
        return reply;
    }

    /** The sign-in reply: the user, the session token it came with, and a newly trusted device. */
    private static JsonObject login(Store store, Store.User user, String token) {
        JsonObject reply = ok("Signed in");
        JsonObject profile = profile(user);
        reply.add("user", profile);
        reply.addProperty("access_token", token);
        reply.addProperty("trusted_device_token", store.trustDevice(user));
        for (String key : new String[] {"has_organization", "provider_type", "hospital_name"}) {
            if (profile.has(key)) reply.add(key, profile.get(key));
        }
        return reply;
    }

    private static JsonObject profile(Store.User user) {
        JsonObject profile = user.profile.deepCopy();
        profile.addProperty("user_id", user.id);
        profile.addProperty("email", user.email);
        if (user.login != null) profile.addProperty("username", user.login);
        if (user.phone != null) profile.addProperty("phone_number", user.phone);
        return profile;
    }

    private static JsonObject field(String key, String message) {
        JsonObject reply = error(422, message);
        reply.addProperty(key, message);
        return reply;
    }

    private static String login(JsonObject body) {
        String email = string(body, "email");
        return email != null ? email : string(body, "username");
    }

    private static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    /** An optional '+', then 6 to 14 digits. */
    static boolean validPhone(String phone) {
        return phone != null && phone.matches("\\+?\\d{6,14}");
    }

    /** A yyyy-MM-dd date before today. */
    static boolean pastDate(String date) {
        try {
            return date != null && LocalDate.parse(date).isBefore(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }
}
