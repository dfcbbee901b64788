/*
 * Part of the backend stand-in (see BackendServer): the health journal's routes. Each user's health events and
 * cholesterol readings (record kind "health_events"), the journal of all entries, deleting a journal entry, the event
 * categories of backend-data/health_event_categories.json in the asked language. The photo upload the event form
 * uses (PlatesService.uploadImage) is HomeRoutes' profile photo upload.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class JournalRoutes {
    static final String EVENTS = "health_events";
    /** Other tracker kinds the journal lists, each under the "type" the app parses it by. */
    private static final String[] TRACKERS = {"weight", "cardio", "glucose", "mood", "headache"};
    /** The app sends "2024-05-01T10:00:00+0000" (or "+00:00"); trackers carry their time as "timestamp". */
    private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX]");
    private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");

    private JournalRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.onUser("GET", "oakz/v2/user/health_events", (request, user) -> Reply.json(oldestFirst(user.records(EVENTS))));
        // Plain events and cholesterol readings share this route; the reading arrives under "cholesterol".
        server.onUser("POST", "oakz/v2/user/health_events", (request, user) -> {
            JsonObject event = request.json();
            Instant start = event.has("start_date") ? parse(event.get("start_date").getAsString()) : null;
            if (!event.has("category") || start == null) {
                return Reply.status(422, BackendServer.error(422, "An event needs a category and a start date"));
            }
            event.addProperty("_id", String.valueOf(store.nextId()));
            event.addProperty("type", "health_event");
            event.addProperty("source", "axial_patient");
            event.addProperty("timestamp", OUT.format(start.atOffset(ZoneOffset.UTC)));
            synchronized (user) {
                user.records(EVENTS).add(event);
            }
            return Reply.json(event);
        });
        server.onUser("GET", "oakz/v2/user/all", (request, user) -> {
            List<JsonObject> all = new ArrayList<>(user.records(EVENTS));
            for (String kind : TRACKERS) {
                for (JsonObject entry : user.records(kind)) {
                    JsonObject typed = entry.deepCopy();
                    typed.addProperty("type", kind);
                    all.add(typed);
                }
            }
            return Reply.json(oldestFirst(all));
        });
        server.onUser("DELETE", "oakz/v2/user/health_events/{id}", (request, user) -> {
            synchronized (user) {
                boolean removed = user.records(EVENTS).removeIf(e -> request.param("id").equals(e.get("_id").getAsString()));
                return removed ? Reply.json(BackendServer.ok("Deleted"))
                        : Reply.status(404, BackendServer.error(404, "No such entry"));
            }
        });
        // The display texts come in the asked language, else in English.
        server.on("GET", "app/{bundle_id}/health_event_categories", request -> {
            JsonArray categories = new JsonArray();
            for (JsonElement element : store.catalogueArray("health_event_categories")) {
                JsonObject category = element.getAsJsonObject();
                for (String key : new String[] {"display_name", "explanation", "add_document_button_label"}) {
                    JsonObject texts = category.getAsJsonObject(key);
                    JsonElement text = texts.has(String.valueOf(request.query("lang"))) ? texts.get(request.query("lang")) : texts.get("en");
                    category.add(key, text);
                }
                categories.add(category);
            }
            return Reply.json(categories);
        });
    }

    private static Instant parse(String time) {
        try {
            return OffsetDateTime.parse(time, IN).toInstant();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** Entries by their time, oldest first, as the app's journal expects; entries without a readable time first. */
    private static JsonArray oldestFirst(List<JsonObject> entries) {
        List<JsonObject> sorted = new ArrayList<>(entries);
        sorted.sort(Comparator.comparing(e -> {
            Instant t = e.has("timestamp") ? parse(e.get("timestamp").getAsString()) : null;
            return t == null ? Instant.MIN : t;
        }));
        JsonArray array = new JsonArray();
        sorted.forEach(array::add);
        return array;
    }
}
