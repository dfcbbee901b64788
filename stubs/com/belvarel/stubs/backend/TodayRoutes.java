/*
 * Part of the backend stand-in (see BackendServer): the day's snapshot (v2/user/today?timezone=gmt+N), as Home's health
 * snapshot reads it. Today is taken in the asked zone (UTC without one). The answer lists the user's tracker entries and
 * health events of today, each with its kind as "type", and one entry (type "medications") per dose time of each
 * medication due today: the medication's own keys under "medication" (null where unknown), the dose as
 * "daily_schedule", and the schedule's "weekly_schedule" and "weeks_pattern". A medication is due from its starts_on to
 * its stops_on, every so many days as its weekly_schedule and weeks_pattern say (the app's medication frequencies).
 */
package com.belvarel.stubs.backend;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class TodayRoutes {
    /** The kinds listed with their entries' own times; weight goals are not entries of a day. */
    private static final String[] KINDS = {"weight", "cardio", "glucose", "activity", "sleep", "headache", "mood"};
    private static final String[] MEDICATION_KEYS = {"name", "score", "color", "image_url", "dosage_form", "shape"};
    /** Days between doses by weekly_schedule (weeks_pattern 0); 0 is a single dose on the start day. */
    private static final Map<Integer, Integer> EVERY = Map.of(0x00, 0, 0x7F, 1, 0x55, 2, 0x49, 3, 0x44, 4, 0x42, 5, 0x41, 6, 0x40, 7);
    private static final Pattern ZONE = Pattern.compile("gmt([+-])(\\d{1,2})");

    private TodayRoutes() {
    }

    static void register(BackendServer server) {
        server.onUser("GET", "oakz/v2/user/today", (request, user) -> {
            Matcher zone = ZONE.matcher(String.valueOf(request.query("timezone")));
            ZoneOffset offset = zone.matches() ? ZoneOffset.ofHours(Integer.parseInt(zone.group(1) + zone.group(2))) : ZoneOffset.UTC;
            LocalDate today = LocalDate.now(offset);
            JsonArray entries = new JsonArray();
            synchronized (user) {
                for (String kind : KINDS) {
                    for (JsonObject entry : user.records(kind)) {
                        if (!on(entry, today, offset)) continue;
                        JsonObject typed = entry.deepCopy();
                        typed.addProperty("type", kind);
                        entries.add(typed);
                    }
                }
                for (JsonObject event : user.records(JournalRoutes.EVENTS)) {
                    if (on(event, today, offset)) entries.add(event);
                }
                for (JsonObject med : user.records("medications")) {
                    for (JsonElement element : med.getAsJsonArray("medication_schedules")) {
                        JsonObject schedule = element.getAsJsonObject();
                        if (!due(schedule, today)) continue;
                        for (JsonElement dose : schedule.getAsJsonArray("daily_schedule")) {
                            entries.add(doseEntry(med, schedule, dose.getAsJsonObject()));
                        }
                    }
                }
            }
            // The app reads each medication key and tells a null from a value, so nulls are written out.
            return Reply.text(new GsonBuilder().serializeNulls().create().toJson(entries), "application/json");
        });
    }

    private static boolean on(JsonObject entry, LocalDate day, ZoneOffset offset) {
        Instant time = entry.has("timestamp") ? TrackerRoutes.parse(entry.get("timestamp").getAsString()) : null;
        return time != null && time.atOffset(offset).toLocalDate().equals(day);
    }

    private static boolean due(JsonObject schedule, LocalDate day) {
        String start = string(schedule, "starts_on");
        String stop = string(schedule, "stops_on");
        if (start.isEmpty() || day.isBefore(LocalDate.parse(start.substring(0, 10)))
                || !stop.isEmpty() && day.isAfter(LocalDate.parse(stop.substring(0, 10)))) {
            return false;
        }
        int weekly = schedule.has("weekly_schedule") ? schedule.get("weekly_schedule").getAsInt() : 0x7F;
        int pattern = schedule.has("weeks_pattern") ? schedule.get("weeks_pattern").getAsInt() : 0;
        int every = pattern == 0x02 ? 14 : pattern == 0x08 ? 30 : EVERY.getOrDefault(weekly, 1);
        long days = ChronoUnit.DAYS.between(LocalDate.parse(start.substring(0, 10)), day);
        return every == 0 ? days == 0 : days % every == 0;
    }

    private static JsonObject doseEntry(JsonObject med, JsonObject schedule, JsonObject dose) {
        JsonObject entry = new JsonObject();
        entry.addProperty("type", "medications");
        entry.add("oakz_id", med.get("oakz_id"));
        entry.add("user_id", med.get("user_id"));
        entry.add("medication_id", med.get("medication_id"));
        JsonObject medication = new JsonObject();
        for (String key : MEDICATION_KEYS) medication.add(key, med.has(key) ? med.get(key) : JsonNull.INSTANCE);
        entry.add("medication", medication);
        entry.add("daily_schedule", dose.deepCopy());
        entry.add("weekly_schedule", schedule.has("weekly_schedule") ? schedule.get("weekly_schedule") : JsonNull.INSTANCE);
        entry.add("weeks_pattern", schedule.has("weeks_pattern") ? schedule.get("weeks_pattern") : JsonNull.INSTANCE);
        return entry;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
