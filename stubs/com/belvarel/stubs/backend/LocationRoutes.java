/*
 * Part of the backend stand-in (see BackendServer): the location routes. The app's locations from
 * backend-data/locations.json, filtered by app, category and hospital; one location with the user's care-team flags;
 * a location added to the user's care team (record kind "care_team", listed by CareTeamRoutes) and any member removed
 * from it; the emergency-room wait times of backend-data/er_wait_times.json, each site's age counted back from now,
 * and a page per site.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class LocationRoutes {
    private static final String CARE_TEAM = "care_team";

    private LocationRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The app's locations; a category matches the location's category or one of its specialties, and a hospital
        // its hospital, ignoring case; an empty or absent filter keeps all.
        server.on("GET", "plates/service/{app_id}/locations", request -> {
            String category = request.query("category");
            String hospital = request.query("hospital_name");
            JsonArray found = new JsonArray();
            for (JsonElement element : store.catalogueArray("locations")) {
                JsonObject location = element.getAsJsonObject();
                if (!request.param("app_id").equals(location.get("app_id").getAsString())) continue;
                if (!empty(category) && !category.equalsIgnoreCase(location.get("category").getAsString())
                        && !hasSpecialty(location, category)) continue;
                if (!empty(hospital) && !hospital.equalsIgnoreCase(location.get("hospital_name").getAsString())) continue;
                found.add(location);
            }
            return Reply.json(found);
        });
        server.onUser("GET", "oakz/locations/{id}", (request, user) -> {
            JsonObject location = location(store, request.param("id"));
            if (location == null) return Reply.status(404, BackendServer.error(404, "No such location"));
            JsonObject member = member(user, location.get("id").getAsString());
            location.addProperty("is_care_team_member", member != null);
            if (member != null) location.addProperty("care_team_id", member.get("id").getAsString());
            return Reply.json(location);
        });
        // A location joins the care team once, with its name, address and hours; the answer is the entry's id. Other
        // member types go on to the routes registered after this one.
        server.onUser("POST", "oakz/v2/user/care_team_members", (request, user) -> {
            JsonObject body = request.json();
            String type = body.has("type") ? body.get("type").getAsString() : "";
            String typeId = body.has("type_id") ? body.get("type_id").getAsString() : "";
            if (!"Location".equalsIgnoreCase(type)) return null;
            JsonObject location = location(store, typeId);
            if (location == null) return Reply.status(422, BackendServer.error(422, "Unknown location " + typeId));
            JsonObject member = member(user, typeId);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("id", store.nextId());
                member.addProperty("type", "Location");
                member.addProperty("type_id", typeId);
                member.addProperty("name", location.get("name").getAsString());
                member.addProperty("address", location.get("address").getAsString() + ", "
                        + location.get("city").getAsString());
                member.add("hours", location.get("hours"));
                // What the care-team list opens the location from (CareTeamFragment.openLocationCard).
                JsonObject data = new JsonObject();
                String[][] keys = {{"id", "id"}, {"website", "website"}, {"city", "city"}, {"phone", "phone"},
                        {"address", "address"}, {"postalCode", "postal_code"}, {"state", "state"}, {"lat", "latitude"},
                        {"long", "longitude"}, {"fax", "fax"}};
                for (String[] key : keys) data.addProperty(key[0], location.has(key[1]) ? location.get(key[1]).getAsString() : "");
                member.addProperty("data", data.toString());
                user.records(CARE_TEAM).add(member);
            }
            JsonObject reply = new JsonObject();
            reply.add("id", member.get("id"));
            return Reply.json(reply);
        });
        server.onUser("DELETE", "oakz/v2/user/care_team_members/{member_id}", (request, user) -> {
            for (Iterator<JsonObject> it = user.records(CARE_TEAM).iterator(); it.hasNext(); ) {
                if (it.next().get("id").getAsString().equals(request.param("member_id"))) {
                    it.remove();
                    return Reply.json(BackendServer.ok("Removed from care team"));
                }
            }
            return Reply.status(404, BackendServer.error(404, "No such care team member"));
        });
        server.on("GET", "feeds/pulsecheck/emergency.json", request -> {
            JsonArray waits = new JsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement element : store.catalogueArray("er_wait_times")) {
                JsonObject site = element.getAsJsonObject();
                JsonObject wait = new JsonObject();
                JsonObject siteRef = new JsonObject();
                siteRef.add("id", site.get("id"));
                siteRef.add("name", site.get("name"));
                wait.add("site", siteRef);
                wait.addProperty("updated", now - site.get("minutes_ago").getAsLong() * 60_000);
                wait.add("rolling", site.get("rolling"));
                waits.add(wait);
            }
            return Reply.json(waits);
        });
        server.on("GET", "ewt/site/{id}", request -> {
            for (JsonElement element : store.catalogueArray("er_wait_times")) {
                JsonObject site = element.getAsJsonObject();
                if (site.get("id").getAsString().equals(request.param("id"))) {
                    return Reply.text("<html><body><h1>" + site.get("name").getAsString() + "</h1><p>Time to provider: "
                            + site.get("rolling").getAsInt() + " minutes</p></body></html>", "text/html");
                }
            }
            return Reply.status(404, BackendServer.error(404, "No such site"));
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean hasSpecialty(JsonObject location, String wanted) {
        for (String specialty : location.get("specialty").getAsString().split("\\s*,\\s*")) {
            if (specialty.equalsIgnoreCase(wanted.trim())) return true;
        }
        return false;
    }

    private static JsonObject location(Store store, String id) {
        for (JsonElement element : store.catalogueArray("locations")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject member(Store.User user, String locationId) {
        for (JsonObject member : user.records(CARE_TEAM)) {
            if ("Location".equalsIgnoreCase(member.get("type").getAsString())
                    && locationId.equals(member.get("type_id").getAsString())) return member;
        }
        return null;
    }
}
