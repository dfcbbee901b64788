/*
 * Part of the backend stand-in (see BackendServer): the trackers' routes. For each tracker kind (weight, weight_goal,
 * cardio, glucose, sleep, mood, headache, activity) the user's entries under user.records(kind): add (POST
 * v2/user/{kind}; the server gives the entry its "_id", "source" "axial_patient" and a "timestamp" taken from the
 * entry's "created_at"), history (GET, oldest first), delete (DELETE v2/user/{kind}/{id}), and the share report on the
 * history's path (?type=email gives {"html","csv"}, ?type=pdf a PDF of the same rows). Activity also has manual
 * entries (v2/user/manual_activity), per-day sums by activity type (v2/user/activities_duration) and the date of the
 * first entry (v2/user/get_activities_first_date, "" when none). Connected apps (v2/user/validic_sync) come from
 * backend-data/validic_apps.json with the user's connections; their connect/disconnect pages (validic/{action}/{app},
 * the stand-in for the connected-app service's pages) change the connection and send the browser on to the app's
 * "axial-" callback address.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class TrackerRoutes {
    static final String[] KINDS = {"weight", "weight_goal", "cardio", "glucose", "sleep", "mood", "headache", "activity"};
    static final String ACTIVITY = "activity";
    static final String VALIDIC = "validic_connections";
    /** Activity types summed per day, as ActivityDurationsResponse names them; entries carry one as "activity_type". */
    private static final String[] ACTIVITY_TYPES = {"manual_activity", "walk", "run", "bike", "swim", "other"};
    /** The app sends "...+0000" (GMT), "...UTC" (a zone name) or "...+05:30"; entries carry "timestamp" as "...+0000". */
    private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[XXX][XX][z]");
    static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    /** Bookkeeping keys left out of the report's columns. */
    private static final Set<String> META = Set.of("_id", "type", "source", "source_name", "created_at", "utc_offset", "timestamp");

    private TrackerRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        for (String kind : KINDS) {
            server.onUser("GET", "oakz/v2/user/" + kind, (request, user) -> {
                List<JsonObject> entries = history(user, kind);
                if ("email".equals(request.query("type"))) {
                    JsonObject report = new JsonObject();
                    report.addProperty("html", html(kind, rows(entries)));
                    report.addProperty("csv", csv(rows(entries)));
                    return Reply.json(report);
                }
                if ("pdf".equals(request.query("type"))) return new Reply(200, pdf(kind, rows(entries)), "application/pdf");
                JsonArray array = new JsonArray();
                entries.forEach(array::add);
                return Reply.json(array);
            });
            server.onUser("POST", "oakz/v2/user/" + kind, (request, user) -> {
                JsonObject entry = request.json();
                Instant time = entry.has("created_at") ? parse(entry.get("created_at").getAsString()) : null;
                if (time == null) return Reply.status(422, BackendServer.error(422, "An entry needs its created_at time"));
                return Reply.json(add(store, user, kind, entry, time));
            });
            server.onUser("DELETE", "oakz/v2/user/" + kind + "/{id}", (request, user) -> {
                synchronized (user) {
                    boolean removed = user.records(kind).removeIf(e -> request.param("id").equals(e.get("_id").getAsString()));
                    return removed ? Reply.json(BackendServer.ok("Deleted"))
                            : Reply.status(404, BackendServer.error(404, "No such entry"));
                }
            });
        }
        server.onUser("POST", "oakz/v2/user/manual_activity", (request, user) -> {
            JsonObject body = request.json();
            Instant start = body.has("start_date") ? parse(body.get("start_date").getAsString()) : null;
            int seconds = body.has("duration") ? body.get("duration").getAsInt() : 0;
            if (start == null || seconds <= 0) {
                return Reply.status(422, BackendServer.error(422, "A manual activity needs a start date and a duration"));
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("activity_type", "manual_activity");
            entry.addProperty("duration", seconds);
            entry.add("created_at", body.get("created_at"));
            entry.add("utc_offset", body.get("utc_offset"));
            return Reply.json(add(store, user, ACTIVITY, entry, start));
        });
        // One row per day of [start_date, end_date) with entries, days taken in the offset start_date is written in.
        server.onUser("GET", "oakz/v2/user/activities_duration", (request, user) -> {
            ZonedDateTime from = zoned(request.query("start_date"));
            ZonedDateTime to = zoned(request.query("end_date"));
            if (from == null || to == null) return Reply.status(422, BackendServer.error(422, "start_date and end_date are required"));
            Map<LocalDate, JsonObject> days = new TreeMap<>();
            for (JsonObject entry : history(user, ACTIVITY)) {
                Instant time = parse(entry.get("timestamp").getAsString());
                if (time.isBefore(from.toInstant()) || !time.isBefore(to.toInstant())) continue;
                LocalDate day = time.atZone(from.getZone()).toLocalDate();
                JsonObject sums = days.computeIfAbsent(day, d -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("date", d.toString());
                    for (String type : ACTIVITY_TYPES) o.addProperty(type, 0);
                    o.addProperty("steps", 0);
                    return o;
                });
                String type = entry.has("activity_type") ? entry.get("activity_type").getAsString() : "other";
                if (entry.has("duration")) sums.addProperty(type, sums.get(type).getAsInt() + entry.get("duration").getAsInt());
                if (entry.has("steps")) sums.addProperty("steps", sums.get("steps").getAsInt() + entry.get("steps").getAsInt());
            }
            JsonArray array = new JsonArray();
            days.values().forEach(array::add);
            return Reply.json(array);
        });
        server.onUser("GET", "oakz/v2/user/get_activities_first_date", (request, user) -> {
            List<JsonObject> entries = history(user, ACTIVITY);
            JsonObject reply = new JsonObject();
            reply.addProperty("date", entries.isEmpty() ? "" : entries.get(0).get("timestamp").getAsString());
            return Reply.json(reply);
        });
        server.onUser("GET", "oakz/v2/user/validic_sync", (request, user) -> {
            JsonArray apps = store.catalogueArray("validic_apps");
            String base = "http://" + request.header("Host") + "/validic/";
            for (JsonElement element : apps) {
                JsonObject app = element.getAsJsonObject();
                String slug = app.get("name").getAsString().toLowerCase().replaceAll("[^a-z0-9]+", "-");
                app.addProperty("synced", connected(user, app.get("name").getAsString()));
                app.addProperty("sync_url", base + "connect/" + slug + "?access_token=" + request.token());
                app.addProperty("unsync_url", base + "disconnect/" + slug + "?access_token=" + request.token());
            }
            return Reply.json(apps);
        });
        server.on("GET", "validic/{action}/{app}", request -> {
            Store.User user = store.userByToken(request.query("access_token"));
            String name = null;
            for (JsonElement element : store.catalogueArray("validic_apps")) {
                String candidate = element.getAsJsonObject().get("name").getAsString();
                if (candidate.toLowerCase().replaceAll("[^a-z0-9]+", "-").equals(request.param("app"))) name = candidate;
            }
            boolean connect = "connect".equals(request.param("action"));
            if (user == null || name == null || !(connect || "disconnect".equals(request.param("action")))) {
                return Reply.status(404, BackendServer.error(404, "No such app or session"));
            }
            synchronized (user) {
                String app = name;
                user.records(VALIDIC).removeIf(c -> app.equals(c.get("name").getAsString()));
                if (connect) {
                    JsonObject connection = new JsonObject();
                    connection.addProperty("name", name);
                    user.records(VALIDIC).add(connection);
                }
            }
            String callback = "axial-validic://" + request.param("action") + "ed?app=" + request.param("app");
            return Reply.text("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + callback + "\"></head><body>"
                    + name + (connect ? " connected" : " disconnected") + ". <a href=\"" + callback + "\">Back to the app</a></body></html>",
                    "text/html");
        });
    }

    /** Stores an entry of the kind with a new id, the app's source and its time as "timestamp". */
    static JsonObject add(Store store, Store.User user, String kind, JsonObject entry, Instant time) {
        entry.addProperty("_id", String.valueOf(store.nextId()));
        entry.addProperty("source", "axial_patient");
        entry.addProperty("timestamp", OUT.format(time.atOffset(ZoneOffset.UTC)));
        synchronized (user) {
            user.records(kind).add(entry);
        }
        return entry;
    }

    /** The user's entries of a kind by their time, oldest first (the cards take the last as the latest). */
    static List<JsonObject> history(Store.User user, String kind) {
        List<JsonObject> sorted;
        synchronized (user) {
            sorted = new ArrayList<>(user.records(kind));
        }
        sorted.sort(Comparator.comparing(e -> {
            Instant t = e.has("timestamp") ? parse(e.get("timestamp").getAsString()) : null;
            return t == null ? Instant.MIN : t;
        }));
        return sorted;
    }

    static Instant parse(String time) {
        ZonedDateTime zoned = zoned(time);
        return zoned == null ? null : zoned.toInstant();
    }

    private static ZonedDateTime zoned(String time) {
        try {
            return time == null ? null : ZonedDateTime.parse(time, IN);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean connected(Store.User user, String name) {
        synchronized (user) {
            return user.records(VALIDIC).stream().anyMatch(c -> name.equals(c.get("name").getAsString()));
        }
    }

    /** The report's rows: a header ("date" and every value key the entries have), then one row per entry. */
    private static List<List<String>> rows(List<JsonObject> entries) {
        Set<String> keys = new LinkedHashSet<>();
        for (JsonObject entry : entries) for (String key : entry.keySet()) if (!META.contains(key)) keys.add(key);
        List<List<String>> rows = new ArrayList<>();
        List<String> header = new ArrayList<>();
        header.add("date");
        header.addAll(keys);
        rows.add(header);
        for (JsonObject entry : entries) {
            List<String> row = new ArrayList<>();
            row.add(entry.get("timestamp").getAsString());
            for (String key : keys) {
                JsonElement value = entry.get(key);
                if (value == null || value.isJsonNull()) row.add("");
                else if (value.isJsonArray()) {
                    List<String> items = new ArrayList<>();
                    value.getAsJsonArray().forEach(item -> items.add(item.getAsString()));
                    row.add(String.join("; ", items));
                } else row.add(value.getAsString());
            }
            rows.add(row);
        }
        return rows;
    }

    /** The rows as CSV lines joined by line breaks, with no break after the last. */
    private static String csv(List<List<String>> rows) {
        List<String> lines = new ArrayList<>();
        for (List<String> row : rows) {
            List<String> cells = new ArrayList<>();
            for (String cell : row) cells.add(cell.matches("(?s).*[\",\n].*") ? "\"" + cell.replace("\"", "\"\"") + "\"" : cell);
            lines.add(String.join(",", cells));
        }
        return String.join("\n", lines);
    }

    private static String html(String kind, List<List<String>> rows) {
        StringBuilder html = new StringBuilder("<html><body><h1>" + kind + " history</h1><table>");
        for (List<String> row : rows) {
            html.append("<tr>");
            for (String cell : row) html.append("<td>").append(cell.replace("&", "&amp;").replace("<", "&lt;")).append("</td>");
            html.append("</tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** A one-page PDF (Helvetica) with the title and one line per row. */
    private static byte[] pdf(String kind, List<List<String>> rows) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL (" + kind + " history) Tj");
        for (List<String> row : rows) {
            text.append(" T* (").append(String.join("   ", row).replaceAll("([()\\\\])", "\\\\$1")).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 4 0 R>>>>/Contents 5 0 R>>",
            "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>",
            "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
