/*
 * Part of the backend stand-in (see BackendServer): the ACO routes. Communities (paged, by county), contact groups
 * and their contacts, payers and their contacts, providers and skilled nursing facilities (SNFs) with their filters,
 * search and pages, from backend-data/aco_*.json; each user's neighbourhood of providers and SNFs (record kind
 * "neighborhood": {"type", "id"}), its filters, other providers' neighbourhoods, add and remove; the hospital contacts,
 * providers and preferred specialists per hospital alias, with the user's care-team flags (record kind "care_team").
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.Predicate;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class AcoRoutes {
    /** Rows per page of the paged lists; the app asks for the next page once it holds 50 rows. */
    static final int PAGE_SIZE = 50;
    private static final String NEIGHBORHOOD = "neighborhood";
    private static final String PROVIDER = "provider";
    private static final String SNF = "SNF";

    private AcoRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.onUser("GET", "oakz/aco_go/communities", (request, user) -> {
            List<JsonObject> communities = objects(store.catalogueArray("aco_communities"));
            communities.sort(Comparator.comparing((JsonObject c) -> str(c, "county")).thenComparing(c -> str(c, "resource")));
            return Reply.json(page(communities, request.query("page")));
        });

        server.onUser("GET", "oakz/aco_go/contacts", (request, user) -> {
            JsonArray groups = new JsonArray();
            for (JsonObject group : objects(store.catalogueArray("aco_contacts"))) {
                JsonObject row = new JsonObject();
                row.add("name", group.get("name"));
                row.add("type", group.get("type"));
                groups.add(row);
            }
            return Reply.json(groups);
        });
        server.onUser("GET", "oakz/aco_go/contacts/{type}", (request, user) -> {
            JsonObject group = find(store.catalogueArray("aco_contacts"), "type", request.param("type"));
            return group == null ? notFound("No such contact group") : Reply.json(group.get("contacts"));
        });

        server.onUser("GET", "oakz/aco_go/payers", (request, user) -> {
            JsonArray payers = new JsonArray();
            for (JsonObject payer : objects(store.catalogueArray("aco_payers"))) {
                JsonObject row = new JsonObject();
                row.add("payer_id", payer.get("payer_id"));
                row.add("name", payer.get("name"));
                payers.add(row);
            }
            return Reply.json(payers);
        });
        server.onUser("GET", "oakz/aco_go/payers/{payer_id}", (request, user) -> {
            JsonObject payer = find(store.catalogueArray("aco_payers"), "payer_id", request.param("payer_id"));
            return payer == null ? notFound("No such payer") : Reply.json(payer);
        });

        // Providers: search in the name, filters by ACO and specialty ("All" is sent as no filter), sorted by last name.
        server.onUser("GET", "oakz/aco_go/providers/aco_types", (request, user) ->
                Reply.json(distinct(objects(store.catalogueArray("aco_providers")), p -> true, "aco")));
        server.onUser("GET", "oakz/aco_go/providers/specialties", (request, user) ->
                Reply.json(distinct(objects(store.catalogueArray("aco_providers")),
                        p -> matches(str(p, "aco"), request.query("aco_type")), "specialty")));
        server.onUser("GET", "oakz/aco_go/providers", (request, user) -> {
            String search = lower(request.query("search"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject provider : objects(store.catalogueArray("aco_providers"))) {
                if (!matches(str(provider, "aco"), request.query("aco_type"))
                        || !matches(str(provider, "specialty"), request.query("specialty"))) continue;
                if (search != null && !lower(str(provider, "first_name") + " " + str(provider, "last_name")).contains(search)) continue;
                provider.addProperty(NEIGHBORHOOD, member(user, PROVIDER, provider.get("provider_id").getAsInt()) != null);
                found.add(provider);
            }
            found.sort(Comparator.comparing((JsonObject p) -> str(p, "last_name")).thenComparing(p -> str(p, "first_name")));
            return Reply.json(page(found, request.query("page")));
        });
        server.onUser("GET", "oakz/aco_go/providers/{provider_id}", (request, user) -> {
            JsonObject provider = find(store.catalogueArray("aco_providers"), "provider_id", request.param("provider_id"));
            if (provider == null) return notFound("No such provider");
            provider.addProperty(NEIGHBORHOOD, member(user, PROVIDER, provider.get("provider_id").getAsInt()) != null);
            return Reply.json(provider);
        });

        server.onUser("GET", "oakz/aco_go/snfs/counties", (request, user) ->
                Reply.json(distinct(objects(store.catalogueArray("aco_snfs")), s -> true, "county")));
        server.onUser("GET", "oakz/aco_go/snfs", (request, user) -> {
            String search = lower(request.query("search"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject snf : objects(store.catalogueArray("aco_snfs"))) {
                if (!matches(str(snf, "county"), request.query("county"))) continue;
                if (search != null && !lower(str(snf, "name")).contains(search)) continue;
                snf.addProperty(NEIGHBORHOOD, member(user, SNF, snf.get("snf_id").getAsInt()) != null);
                found.add(snf);
            }
            found.sort(Comparator.comparing(s -> str(s, "name")));
            return Reply.json(page(found, request.query("page")));
        });
        server.onUser("GET", "oakz/aco_go/snfs/{snf_id}", (request, user) -> {
            JsonObject snf = find(store.catalogueArray("aco_snfs"), "snf_id", request.param("snf_id"));
            if (snf == null) return notFound("No such facility");
            snf.addProperty(NEIGHBORHOOD, member(user, SNF, snf.get("snf_id").getAsInt()) != null);
            return Reply.json(snf);
        });

        // A provider or an SNF joins or leaves the user's neighbourhood; the query key says which.
        server.onUser("POST", "oakz/aco_go/add_neighborhood", (request, user) -> {
            JsonObject target = target(store, request);
            if (target == null) return notFound("No such provider or facility");
            if (member(user, str(target, "type"), target.get("id").getAsInt()) == null) user.records(NEIGHBORHOOD).add(target);
            return Reply.json(BackendServer.ok("Added to neighborhood"));
        });
        server.onUser("DELETE", "oakz/aco_go/remove_neighborhood", (request, user) -> {
            JsonObject target = target(store, request);
            JsonObject entry = target == null ? null : member(user, str(target, "type"), target.get("id").getAsInt());
            if (entry == null) return notFound("Not in the neighborhood");
            user.records(NEIGHBORHOOD).remove(entry);
            return Reply.json(BackendServer.ok("Removed from neighborhood"));
        });

        // A user's neighbourhood, grouped by specialty (SNFs under "SNF"); the flag says whether the entry is also in
        // the asking user's own neighbourhood. The filter lists come from the asking user's neighbourhood.
        server.onUser("GET", "oakz/aco_go/all_neighborhood/aco_types", (request, user) ->
                Reply.json(distinct(entries(store, user, user), e -> true, "aco")));
        server.onUser("GET", "oakz/aco_go/all_neighborhood/specialties", (request, user) ->
                Reply.json(distinct(entries(store, user, user), e -> matches(str(e, "aco"), request.query("aco_type")), "specialty_title")));
        server.onUser("GET", "oakz/aco_go/all_neighborhood", (request, user) -> {
            Store.User owner = null;
            for (Store.User u : store.users.values()) if (String.valueOf(u.id).equals(request.query("user_id"))) owner = u;
            if (owner == null) return notFound("No such user");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject entry : entries(store, owner, user)) {
                if (matches(str(entry, "aco"), request.query("aco_type"))
                        && matches(str(entry, "specialty_title"), request.query("specialty"))) found.add(entry);
            }
            found.sort(Comparator.comparing((JsonObject e) -> str(e, "specialty_title"))
                    .thenComparing(e -> str(e, e.has("name") ? "name" : "last_name")));
            found.forEach(e -> e.remove("specialty_title"));
            return Reply.json(page(found, request.query("page")));
        });
        // The other providers with an account, whose neighbourhoods can be opened; searched by name.
        server.onUser("GET", "oakz/aco_go/users_for_neighborhood", (request, user) -> {
            String search = lower(request.query("provider_name_search"));
            List<JsonObject> found = new ArrayList<>();
            for (Store.User other : store.users.values()) {
                if (other == user || !PROVIDER.equals(str(other.profile, "provider_type"))) continue;
                if (search != null && !lower(str(other.profile, "first_name") + " " + str(other.profile, "last_name")).contains(search)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("user_id", other.id);
                for (String key : new String[] {"first_name", "last_name", "degree", "aco", "specialty"}) row.add(key, other.profile.get(key));
                found.add(row);
            }
            found.sort(Comparator.comparing(r -> str(r, "last_name")));
            return Reply.json(page(found, request.query("page")));
        });

        server.onUser("GET", "oakz/hospital_contacts/{alias_name}", (request, user) -> {
            JsonElement contacts = store.catalogue("aco_hospital_contacts").getAsJsonObject().get(request.param("alias_name"));
            return contacts == null ? notFound("No such hospital") : Reply.json(contacts);
        });
        server.onUser("GET", "oakz/lumeris/{alias_name}/providers", (request, user) ->
                hospitalList(store, user, "aco_meet_providers", request.param("alias_name"), "Provider",
                        Comparator.comparing(p -> str(p, "last_name"))));
        server.onUser("GET", "oakz/lumeris/{alias_name}/providers/{id}", (request, user) ->
                hospitalOne(store, user, "aco_meet_providers", request.param("alias_name"), request.param("id"), "Provider"));
        // Written with a leading '/' in the app, so it arrives at the root.
        server.onUser("GET", "lumeris/{alias_name}/preferred_providers", (request, user) ->
                hospitalList(store, user, "aco_preferred_providers", request.param("alias_name"), "Preferred Provider",
                        Comparator.comparing((JsonObject p) -> str(p, "specialty")).thenComparing(p -> str(p, "last_name"))));
        server.onUser("GET", "oakz/lumeris/{alias_name}/preferred_providers/{id}", (request, user) ->
                hospitalOne(store, user, "aco_preferred_providers", request.param("alias_name"), request.param("id"), "Preferred Provider"));
    }

    /** One hospital's providers or specialists, with the user's care-team flags; sorted as given. */
    private static Reply hospitalList(Store store, Store.User user, String catalogue, String alias, String memberType,
                                      Comparator<JsonObject> order) {
        JsonElement all = store.catalogue(catalogue).getAsJsonObject().get(alias);
        if (all == null) return notFound("No such hospital");
        List<JsonObject> providers = objects(all.getAsJsonArray());
        providers.forEach(p -> careTeamFlags(user, p, memberType));
        providers.sort(order);
        return Reply.json(providers);
    }

    private static Reply hospitalOne(Store store, Store.User user, String catalogue, String alias, String id, String memberType) {
        JsonElement all = store.catalogue(catalogue).getAsJsonObject().get(alias);
        JsonObject provider = all == null ? null : find(all.getAsJsonArray(), "provider_id", id);
        if (provider == null) return notFound("No such provider");
        careTeamFlags(user, provider, memberType);
        return Reply.json(provider);
    }

    private static void careTeamFlags(Store.User user, JsonObject provider, String memberType) {
        JsonObject member = CareTeamRoutes.member(user, memberType, str(provider, "provider_id"));
        provider.addProperty("in_care_team", member != null);
        if (member != null) provider.addProperty("care_team_id", member.get("id").getAsString());
    }

    /** The owner's neighbourhood as rows of the list, flagged by the viewer's own neighbourhood. */
    private static List<JsonObject> entries(Store store, Store.User owner, Store.User viewer) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject entry : owner.records(NEIGHBORHOOD)) {
            boolean snf = SNF.equals(str(entry, "type"));
            JsonObject source = find(store.catalogueArray(snf ? "aco_snfs" : "aco_providers"),
                    snf ? "snf_id" : "provider_id", str(entry, "id"));
            if (source == null) continue;
            JsonObject row = snf ? copy(source, "name", "county", "address")
                    : copy(source, "first_name", "last_name", "degree", "specialty", "aco", "hqp_yn");
            row.addProperty("type", snf ? SNF : PROVIDER);
            row.add("resource_id", entry.get("id"));
            row.addProperty(NEIGHBORHOOD, member(viewer, str(entry, "type"), entry.get("id").getAsInt()) != null);
            row.addProperty("specialty_title", snf ? SNF : str(source, "specialty"));
            rows.add(row);
        }
        return rows;
    }

    /** The provider or SNF a neighbourhood change names, as {"type", "id"}; null if unknown. */
    private static JsonObject target(Store store, BackendServer.Request request) {
        boolean snf = request.query("skilled_nurse_facility_id") != null;
        String id = request.query(snf ? "skilled_nurse_facility_id" : "provider_id");
        if (id == null || find(store.catalogueArray(snf ? "aco_snfs" : "aco_providers"), snf ? "snf_id" : "provider_id", id) == null) {
            return null;
        }
        JsonObject target = new JsonObject();
        target.addProperty("type", snf ? SNF : PROVIDER);
        target.addProperty("id", Integer.parseInt(id));
        return target;
    }

    private static JsonObject member(Store.User user, String type, int id) {
        for (JsonObject entry : user.records(NEIGHBORHOOD)) {
            if (type.equals(str(entry, "type")) && entry.get("id").getAsInt() == id) return entry;
        }
        return null;
    }

    private static JsonArray page(List<JsonObject> rows, String page) {
        int number = 1;
        try {
            number = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException ignored) {
        }
        JsonArray out = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(rows.size(), number * PAGE_SIZE); i++) out.add(rows.get(i));
        return out;
    }

    private static JsonArray distinct(List<JsonObject> rows, Predicate<JsonObject> keep, String key) {
        TreeSet<String> values = new TreeSet<>();
        for (JsonObject row : rows) if (keep.test(row) && !str(row, key).isEmpty()) values.add(str(row, key));
        JsonArray out = new JsonArray();
        values.forEach(out::add);
        return out;
    }

    /** An absent or empty filter matches everything. */
    private static boolean matches(String value, String filter) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonObject row : objects(rows)) if (str(row, key).equals(value)) return row;
        return null;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject copy(JsonObject source, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) if (source.has(key)) out.add(key, source.get(key));
        return out;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String lower(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim().toLowerCase(Locale.US);
    }

    private static Reply notFound(String message) {
        return Reply.status(404, BackendServer.error(404, message));
    }
}
