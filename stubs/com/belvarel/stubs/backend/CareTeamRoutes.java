/*
 * Part of the backend stand-in (see BackendServer): the user's care team (record kind "care_team"). The list of
 * members, and members added from the hospital's providers ("Provider") and preferred specialists ("Preferred
 * Provider") of backend-data/aco_meet_providers.json and aco_preferred_providers.json, physicians ("Physician") and
 * services ("Service") of physicians.json and services_directory.json, and device contacts ("Contact") with the
 * data the app sends. Locations fall through to LocationRoutes, which also removes any member. Besides: the
 * physicians (list by app and hospital, one by id), the services directory (by app, sorted by service; one service
 * with the user's care-team flags), the contact-us text and contacts of contact_us.json (by app), and a care-team
 * contact by its entry id.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class CareTeamRoutes {
    static final String CARE_TEAM = "care_team";
    /** Member type -> the catalogue (by hospital alias) its type_id names. */
    private static final Map<String, String> CATALOGUES = Map.of(
            "Provider", "aco_meet_providers",
            "Preferred Provider", "aco_preferred_providers");

    private CareTeamRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.onUser("GET", "oakz/v2/user/care_team_members", (request, user) -> {
            JsonArray members = new JsonArray();
            user.records(CARE_TEAM).forEach(members::add);
            return Reply.json(members);
        });
        // A member joins once; the answer is the entry's id. A null reply hands other types to the next route.
        server.onUser("POST", "oakz/v2/user/care_team_members", (request, user) -> {
            JsonObject body = request.json();
            String type = AcoRoutes.str(body, "type");
            String typeId = AcoRoutes.str(body, "type_id");
            if (!CATALOGUES.containsKey(type)) return null;
            JsonObject provider = null;
            for (Map.Entry<String, JsonElement> hospital : store.catalogue(CATALOGUES.get(type)).getAsJsonObject().entrySet()) {
                if (provider == null) provider = AcoRoutes.find(hospital.getValue().getAsJsonArray(), "provider_id", typeId);
            }
            if (provider == null) return Reply.status(422, BackendServer.error(422, "Unknown " + type + " " + typeId));
            JsonObject member = member(user, type, typeId);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("id", store.nextId());
                member.addProperty("type", type);
                member.addProperty("type_id", typeId);
                for (String key : new String[] {"first_name", "last_name", "image_url", "address", "hours"}) {
                    if (provider.has(key)) member.add(key, provider.get(key));
                }
                member.addProperty("title", AcoRoutes.str(provider, "degree"));
                member.addProperty("specialties", AcoRoutes.str(provider, "specialty"));
                JsonObject data = new JsonObject();
                data.addProperty("practice_name", AcoRoutes.str(provider, "practice_name"));
                member.addProperty("data", data.toString());
                user.records(CARE_TEAM).add(member);
            }
            JsonObject reply = new JsonObject();
            reply.add("id", member.get("id"));
            return Reply.json(reply);
        });
        server.onUser("POST", "oakz/v2/user/care_team_members", (request, user) -> {
            JsonObject body = request.json();
            String type = AcoRoutes.str(body, "type");
            String typeId = AcoRoutes.str(body, "type_id");
            JsonObject source;
            if ("Physician".equals(type)) source = AcoRoutes.find(store.catalogueArray("physicians"), "id", typeId);
            else if ("Service".equals(type)) source = AcoRoutes.find(store.catalogueArray("services_directory"), "id", typeId);
            else if ("Contact".equals(type)) source = body.has("data") && !typeId.isEmpty() ? body : null;
            else return null;
            if (source == null) return Reply.status(422, BackendServer.error(422, "Unknown " + type + " " + typeId));
            JsonObject member = member(user, type, typeId);
            if (member == null) {
                member = new JsonObject();
                member.addProperty("id", store.nextId());
                member.addProperty("type", type);
                member.addProperty("type_id", typeId);
                JsonObject data = new JsonObject();
                if ("Physician".equals(type)) {
                    for (String key : new String[] {"first_name", "last_name", "image_url", "specialties"}) {
                        if (source.has(key)) member.add(key, source.get(key));
                    }
                    member.addProperty("title", AcoRoutes.str(source, "degree"));
                    JsonArray practices = source.getAsJsonArray("practices");
                    data.addProperty("practice_name", practices.size() == 0 ? "" : AcoRoutes.str(practices.get(0).getAsJsonObject(), "name"));
                } else if ("Service".equals(type)) {
                    member.addProperty("name", AcoRoutes.str(source, "name"));
                    member.addProperty("title", AcoRoutes.str(source, "service"));
                    data.addProperty("phone", AcoRoutes.str(source, "phone"));
                } else {
                    member.addProperty("name", AcoRoutes.str(source, "name"));
                    member.addProperty("image_url", AcoRoutes.str(source, "image_url"));
                    data = BackendServer.GSON.fromJson(AcoRoutes.str(source, "data"), JsonObject.class);
                }
                member.addProperty("data", data.toString());
                user.records(CARE_TEAM).add(member);
            }
            JsonObject reply = new JsonObject();
            reply.add("id", member.get("id"));
            return Reply.json(reply);
        });
        // A contact on the care team, by its entry id, in the shape of a device contact.
        server.onUser("GET", "oakz/contacts/{id}", (request, user) -> {
            for (JsonObject member : user.records(CARE_TEAM)) {
                if (!"Contact".equals(AcoRoutes.str(member, "type")) || !request.param("id").equals(AcoRoutes.str(member, "id"))) continue;
                JsonObject data = BackendServer.GSON.fromJson(AcoRoutes.str(member, "data"), JsonObject.class);
                JsonObject contact = new JsonObject();
                contact.add("contact_id", data.get("id"));
                contact.add("name", member.get("name"));
                contact.add("image_uri", member.get("image_url"));
                contact.add("phone", data.get("phone"));
                contact.add("email", data.get("email"));
                contact.addProperty("is_care_team_member", true);
                contact.add("care_team_id", member.get("id"));
                return Reply.json(contact);
            }
            return Reply.status(404, BackendServer.error(404, "No such contact"));
        });
        // The app's physicians, of one hospital when it is named; practices as one HTML line each.
        server.on("GET", "plates/service/{app_id}/physicians", request -> {
            String hospital = request.query("hospital_name");
            JsonArray found = new JsonArray();
            for (JsonElement element : store.catalogueArray("physicians")) {
                JsonObject physician = element.getAsJsonObject();
                if (!request.param("app_id").equals(AcoRoutes.str(physician, "app_id"))) continue;
                if (hospital != null && !hospital.isEmpty() && !hospital.equalsIgnoreCase(AcoRoutes.str(physician, "hospital_name"))) continue;
                JsonObject summary = new JsonObject();
                for (String key : new String[] {"id", "first_name", "last_name", "degree", "specialties", "membership", "image_url"}) {
                    if (physician.has(key)) summary.add(key, physician.get(key));
                }
                List<String> practices = new ArrayList<>();
                for (JsonElement practice : physician.getAsJsonArray("practices")) practices.add(AcoRoutes.str(practice.getAsJsonObject(), "name"));
                summary.addProperty("practices", String.join("<br />", practices));
                found.add(summary);
            }
            return Reply.json(found);
        });
        server.on("GET", "plates/service/physicians/{id}", request -> physician(store, request.param("id")));
        server.onUser("GET", "oakz/physicians/{id}", (request, user) -> physician(store, request.param("id")));
        server.on("GET", "plates/service/{app_id}/directory", request -> {
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement element : store.catalogueArray("services_directory")) {
                if (request.param("app_id").equals(AcoRoutes.str(element.getAsJsonObject(), "app_id"))) entries.add(element.getAsJsonObject());
            }
            entries.sort((a, b) -> AcoRoutes.str(a, "service").compareToIgnoreCase(AcoRoutes.str(b, "service")));
            JsonArray found = new JsonArray();
            entries.forEach(found::add);
            return Reply.json(found);
        });
        server.onUser("GET", "oakz/services/{id}", (request, user) -> {
            JsonObject service = AcoRoutes.find(store.catalogueArray("services_directory"), "id", request.param("id"));
            if (service == null) return Reply.status(404, BackendServer.error(404, "No such service"));
            service = service.deepCopy();
            JsonObject member = member(user, "Service", request.param("id"));
            service.addProperty("is_care_team_member", member != null);
            if (member != null) service.addProperty("care_team_id", AcoRoutes.str(member, "id"));
            return Reply.json(service);
        });
        server.on("GET", "plates/service/{app_id}/config", request -> contactUs(store, request.param("app_id"), "config"));
        server.on("GET", "plates/service/{app_id}/contact", request -> contactUs(store, request.param("app_id"), "contacts"));
    }

    /** The user's care-team entry of this type for this id, or null. */
    static JsonObject member(Store.User user, String type, String typeId) {
        for (JsonObject member : user.records(CARE_TEAM)) {
            if (type.equals(AcoRoutes.str(member, "type")) && typeId.equals(AcoRoutes.str(member, "type_id"))) return member;
        }
        return null;
    }

    private static Reply physician(Store store, String id) {
        JsonObject physician = AcoRoutes.find(store.catalogueArray("physicians"), "id", id);
        return physician == null ? Reply.status(404, BackendServer.error(404, "No such physician")) : Reply.json(physician);
    }

    private static Reply contactUs(Store store, String appId, String part) {
        JsonObject app = store.catalogue("contact_us").getAsJsonObject().getAsJsonObject(appId);
        return app == null ? Reply.status(404, BackendServer.error(404, "No contact page for " + appId)) : Reply.json(app.get(part));
    }
}
