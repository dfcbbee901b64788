/*
 * Part of the backend stand-in (see BackendServer): the medication routes. The search over the medication names of
 * backend-data/medication_names.json, and each user's medications (record kind "medications"), each with its
 * schedules: added from a search result, read, edited, deleted; a schedule edited by its own id.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class MedicationRoutes {
    private static final String MEDICATIONS = "medications";
    /** The keys a medication update may change; ids and schedules keep their stored values. */
    private static final String[] EDITABLE = {"name", "strength", "user_notes", "color", "shape", "score", "dosage_form"};
    /** The catalogue keys copied into a new medication. */
    private static final String[] CATALOGUE = {"medication_id", "name", "rx_name", "strength", "dosage_form", "shape",
            "color", "score", "image_url", "spl_set_id", "ndc9", "ndc11", "imprint", "size"};

    private MedicationRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // Names starting with the term, ignoring case, in the file's order.
        server.on("GET", "oakz/medication/search", request -> {
            String term = String.valueOf(request.query("term")).trim().toLowerCase(Locale.ROOT);
            JsonArray found = new JsonArray();
            for (JsonElement med : store.catalogueArray("medication_names")) {
                String name = med.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT);
                if (!term.isEmpty() && name.startsWith(term)) found.add(med);
            }
            return Reply.json(found);
        });
        server.onUser("GET", "oakz/v2/user/medications", (request, user) -> {
            JsonArray meds = new JsonArray();
            user.records(MEDICATIONS).forEach(meds::add);
            return Reply.json(meds);
        });
        server.onUser("GET", "oakz/v2/user/medications/{oakz_id}", (request, user) -> {
            JsonObject med = find(user, request.param("oakz_id"));
            return med == null ? notFound() : Reply.json(med);
        });
        server.onUser("PUT", "oakz/v2/user/medications/{oakz_id}", (request, user) -> {
            JsonObject med = find(user, request.param("oakz_id"));
            if (med == null) return notFound();
            JsonObject body = request.json();
            if (!body.has("name") || body.get("name").getAsString().trim().isEmpty()) {
                return Reply.status(422, BackendServer.error(422, "A medication needs a name"));
            }
            for (String key : EDITABLE) {
                if (body.has(key)) med.add(key, body.get(key));
            }
            med.addProperty("updated_at", LocalDate.now().toString());
            return Reply.json(med);
        });
        server.onUser("DELETE", "oakz/v2/user/medications/{oakz_id}", (request, user) -> {
            JsonObject med = find(user, request.param("oakz_id"));
            if (med == null) return notFound();
            user.records(MEDICATIONS).remove(med);
            JsonArray reply = new JsonArray();
            reply.add(BackendServer.ok("Medication deleted"));
            return Reply.json(reply);
        });
        // A schedule is found by its own id among the user's medications; the answer is its medication.
        server.onUser("PUT", "oakz/v2/user/medication_schedules/{oakz_id}", (request, user) -> {
            for (JsonObject med : user.records(MEDICATIONS)) {
                JsonArray schedules = med.getAsJsonArray("medication_schedules");
                for (int i = 0; i < schedules.size(); i++) {
                    JsonObject stored = schedules.get(i).getAsJsonObject();
                    if (!sameId(stored.get("oakz_id"), request.param("oakz_id"))) continue;
                    JsonObject schedule = request.json();
                    for (String key : new String[] {"oakz_id", "medication_id", "user_id", "created_at"}) {
                        schedule.add(key, stored.get(key));
                    }
                    schedule.addProperty("updated_at", LocalDate.now().toString());
                    schedules.set(i, schedule);
                    return Reply.json(med);
                }
            }
            return notFound();
        });
        // Adds a search result to the user's medications, with the schedule it was sent with or a new empty one.
        server.onUser("POST", "oakz/v2/user/medication_schedules", (request, user) -> {
            JsonObject body = request.json();
            if (!body.has("name") || body.get("name").getAsString().trim().isEmpty()) {
                return Reply.status(422, BackendServer.error(422, "A medication needs a name"));
            }
            JsonObject med = new JsonObject();
            for (String key : CATALOGUE) {
                if (body.has(key)) med.add(key, body.get(key));
            }
            med.addProperty("oakz_id", store.nextId());
            med.addProperty("user_id", user.id);
            JsonObject notes = new JsonObject();
            notes.addProperty("notes", "");
            med.add("user_notes", notes);
            JsonArray sent = body.has("medication_schedules") ? body.getAsJsonArray("medication_schedules") : new JsonArray();
            JsonObject schedule = sent.size() > 0 ? sent.get(0).getAsJsonObject() : new JsonObject();
            schedule.addProperty("oakz_id", store.nextId());
            schedule.add("medication_id", med.get("medication_id"));
            schedule.addProperty("user_id", user.id);
            if (!schedule.has("starts_on") || schedule.get("starts_on").getAsString().isEmpty()) {
                schedule.addProperty("starts_on", LocalDate.now().toString());
            }
            if (!schedule.has("daily_schedule")) schedule.add("daily_schedule", new JsonArray());
            schedule.addProperty("created_at", LocalDate.now().toString());
            JsonArray schedules = new JsonArray();
            schedules.add(schedule);
            med.add("medication_schedules", schedules);
            user.records(MEDICATIONS).add(med);
            JsonObject reply = new JsonObject();
            reply.add("medication", med);
            return Reply.json(reply);
        });
    }

    private static JsonObject find(Store.User user, String oakzId) {
        List<JsonObject> meds = user.records(MEDICATIONS);
        for (JsonObject med : meds) {
            if (sameId(med.get("oakz_id"), oakzId)) return med;
        }
        return null;
    }

    /** Ids are whole numbers: "1005" names the stored 1005, while "1005.0" names nothing. */
    private static boolean sameId(JsonElement stored, String id) {
        try {
            return stored != null && !stored.isJsonNull() && stored.getAsLong() == Long.parseLong(id);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Reply notFound() {
        return Reply.status(404, BackendServer.error(404, "No such medication"));
    }
}
