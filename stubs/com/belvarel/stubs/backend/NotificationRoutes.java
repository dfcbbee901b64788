/*
 * Part of the backend stand-in (see BackendServer): push notifications and surveys held per user. A user's first
 * look at the list seeds it from stubs/backend-data/notifications.json; deliver() adds a message as the push sender
 * would (a test then hands the push to the app's messaging service).
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static com.belvarel.stubs.backend.BackendServer.Reply;

public final class NotificationRoutes {
    private static final String KIND = "notifications";

    private NotificationRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.onUser("GET", "oakz/v2/user/pushnotifications", (request, user) -> {
            boolean includeRead = "true".equals(request.query("includeRead"));
            List<JsonObject> messages = new ArrayList<>(messages(store, user));
            messages.sort(Comparator.comparing((JsonObject m) -> m.get("delivered_at").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject message : messages) {
                if (includeRead || !isRead(message)) list.add(message);
            }
            return Reply.json(list);
        });
        server.onUser("GET", "oakz/v2/user/pushnotifications/{id}", (request, user) -> {
            JsonObject message = find(store, user, request.param("id"));
            return message == null ? Reply.status(404, BackendServer.error(404, "No such notification")) : Reply.json(message);
        });
        server.onUser("PUT", "oakz/v2/user/pushnotifications/{id}/read", (request, user) -> {
            JsonObject message = find(store, user, request.param("id"));
            if (message == null) return Reply.status(404, BackendServer.error(404, "No such notification"));
            if (!isRead(message)) message.addProperty("read_at", now());
            return Reply.json(message);
        });
        server.onUser("PUT", "oakz/v2/user/surveys/{survey_id}", (request, user) -> {
            for (JsonObject message : messages(store, user)) {
                JsonElement survey = message.get("survey");
                if (survey != null && survey.isJsonObject()
                        && request.param("survey_id").equals(survey.getAsJsonObject().get("user_survey_id").getAsString())) {
                    survey.getAsJsonObject().add("response_status", request.json().get("response_status"));
                    JsonArray reply = new JsonArray();
                    reply.add(survey.getAsJsonObject().get("response_status").getAsString());
                    return Reply.json(reply);
                }
            }
            return Reply.status(404, BackendServer.error(404, "No such survey"));
        });
    }

    /** Adds a message for the user, as the push sender does before pushing it; returns its id. */
    public static String deliver(Store store, Store.User user, String subject, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("subject", subject);
        message.addProperty("content", content);
        message.addProperty("delivered_at", now());
        message.addProperty("created_at", now());
        message.addProperty("content_id", store.nextId());
        messages(store, user).add(message);
        return message.get("content_id").getAsString();
    }

    public static boolean isRead(JsonObject message) {
        return message.has("read_at") && !message.get("read_at").isJsonNull();
    }

    static synchronized List<JsonObject> messages(Store store, Store.User user) {
        if (!user.records.containsKey(KIND)) {
            List<JsonObject> messages = user.records(KIND);
            for (JsonElement seed : store.catalogueArray(KIND)) {
                JsonObject message = seed.getAsJsonObject();
                message.addProperty("content_id", store.nextId());
                JsonElement survey = message.get("survey");
                if (survey != null) survey.getAsJsonObject().addProperty("user_survey_id", String.valueOf(store.nextId()));
                messages.add(message);
            }
        }
        return user.records(KIND);
    }

    private static JsonObject find(Store store, Store.User user, String id) {
        for (JsonObject message : messages(store, user)) {
            if (message.get("content_id").getAsString().equals(id)) return message;
        }
        return null;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
