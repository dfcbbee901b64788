/*
 * Part of the backend stand-in (see BackendServer): the server's state, kept in memory. Accounts with their passcode,
 * profile, tokens and trusted devices; verification codes (the stand-in for SMS: made per request, printed to the log
 * and readable by tests); per-user records by kind (tracker entries, medications, care team, ...); catalogues read
 * from the JSON files in stubs/backend-data.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {
    /** Where the catalogue files live; the project root is the working directory of tests and of the start command. */
    public static Path dataDir = Paths.get(System.getProperty("backend.data", "stubs/backend-data"));

    public static class User {
        public final int id;
        public String email;
        public String login;
        public String phone;
        public String passcode;
        /** A number sent a code but not yet confirmed with it (sign-up, adding or changing the phone). */
        public String pendingPhone;
        /** Set when the user opens the e-mail link that switches an old account to two-factor sign-in. */
        public boolean emailConfirmed;
        /** The flow a code was last confirmed for ("passcode_reset", "change_passcode", ...), until it is used. */
        public String verifiedFor;
        public final JsonObject profile = new JsonObject();
        public final Map<String, List<JsonObject>> records = new HashMap<>();

        User(int id) {
            this.id = id;
        }

        /** The user's records of one kind (tracker type, "medications", "care_team", ...), oldest first. */
        public List<JsonObject> records(String kind) {
            return records.computeIfAbsent(kind, k -> new ArrayList<>());
        }
    }

    private final AtomicInteger ids = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, User> tokens = new HashMap<>();
    public final Map<String, User> trustedDevices = new HashMap<>();
    /** The last verification code sent to each user, by user id. */
    public final Map<Integer, String> codes = new HashMap<>();
    /** E-mail confirmation links sent (the stand-in for mail: printed to the log), by link key. */
    public final Map<String, User> emailLinks = new HashMap<>();
    /** Analytics posts received, by Mixpanel endpoint. */
    public final Map<String, Integer> analytics = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> catalogues = new HashMap<>();

    public synchronized int nextId() {
        return ids.incrementAndGet();
    }

    public synchronized User createUser(String email) {
        User user = new User(nextId());
        user.email = email;
        users.put(key(email), user);
        return user;
    }

    public synchronized User userByLogin(String emailOrLogin) {
        if (emailOrLogin == null) return null;
        User user = users.get(key(emailOrLogin));
        if (user != null) return user;
        for (User u : users.values()) if (emailOrLogin.equalsIgnoreCase(u.login)) return u;
        return null;
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new token for the user, good until the user signs out. */
    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return token;
    }

    public synchronized void revoke(String token) {
        tokens.remove(token);
    }

    public synchronized String trustDevice(User user) {
        String token = UUID.randomUUID().toString();
        trustedDevices.put(token, user);
        return token;
    }

    /** Makes and "sends" a new 6-digit code: it goes to the server log, as an SMS would go to the phone. */
    public synchronized String sendCode(User user) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(user.id, code);
        BackendServer.log("SMS to " + (user.pendingPhone != null ? user.pendingPhone : user.phone) + ": your verification code is " + code);
        return code;
    }

    public synchronized boolean checkCode(User user, String code) {
        return code != null && code.equals(codes.get(user.id));
    }

    /** A catalogue file of stubs/backend-data, parsed once. */
    public synchronized JsonElement catalogue(String name) {
        return catalogues.computeIfAbsent(name, n -> {
            try {
                return BackendServer.GSON.fromJson(Files.readString(dataDir.resolve(n + ".json"), StandardCharsets.UTF_8), JsonElement.class);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).deepCopy();
    }

    /** Publishes a new version of a catalogue for this store's life (e.g. a test raising the minimum app version). */
    public synchronized void putCatalogue(String name, JsonElement value) {
        catalogues.put(name, value);
    }

    public JsonArray catalogueArray(String name) {
        return catalogue(name).getAsJsonArray();
    }

    public String dataFile(String name) {
        byte[] bytes = dataBytes(name);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public byte[] dataBytes(String name) {
        Path file = dataDir.resolve(name).normalize();
        try {
            return file.startsWith(dataDir.normalize()) ? Files.readAllBytes(file) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase();
    }
}
