/*
 * Part of the backend stand-in (see BackendServer): the routes of the home area's screens besides those HomeActivity
 * calls on start (StartRoutes) and the profile itself (AuthRoutes): the goal and condition catalogues with the user's
 * choices, the patient portal page with its web-view style, the challenge's organizations (join one, or create one and
 * join it), the activity challenge's page, the bill-pay checkout page and the profile photo upload. Catalogues come
 * from interests.json, web_view_config.json, organizations.json, checkout_links.json and patient_portal/<app id>.html
 * in backend-data.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import static com.belvarel.stubs.backend.BackendServer.Reply;
import static com.belvarel.stubs.backend.BackendServer.error;
import static com.belvarel.stubs.backend.BackendServer.ok;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // Goals ("goal") and conditions ("condition"): the catalogue, and the user's choice of it by name.
        server.on("GET", "oakz/interests/{type}", request -> {
            JsonArray catalogue = interests(store, request.param("type"));
            return catalogue == null ? Reply.status(404, error(404, "No such list")) : Reply.json(catalogue);
        });
        server.onUser("GET", "oakz/v2/user/interests/{type}", (request, user) -> {
            JsonArray catalogue = interests(store, request.param("type"));
            if (catalogue == null) return Reply.status(404, error(404, "No such list"));
            Set<String> chosen = new HashSet<>();
            for (JsonObject choice : user.records("interests_" + request.param("type"))) chosen.add(choice.get("name").getAsString());
            JsonArray reply = new JsonArray();
            for (JsonElement item : catalogue) {
                if (chosen.contains(item.getAsJsonObject().get("name").getAsString())) reply.add(item);
            }
            return Reply.json(reply);
        });
        server.onUser("POST", "oakz/v2/user/interests/{type}", (request, user) -> {
            JsonArray catalogue = interests(store, request.param("type"));
            if (catalogue == null) return Reply.status(404, error(404, "No such list"));
            Set<String> known = new HashSet<>();
            for (JsonElement item : catalogue) known.add(item.getAsJsonObject().get("name").getAsString());
            JsonElement sent = request.json().get("interests");
            if (sent == null || !sent.isJsonArray()) return Reply.status(422, error(422, "interests must be a list"));
            List<JsonObject> choices = user.records("interests_" + request.param("type"));
            Set<String> names = new HashSet<>();
            for (JsonElement choice : sent.getAsJsonArray()) {
                JsonElement name = choice.isJsonObject() ? choice.getAsJsonObject().get("name") : null;
                if (name == null || !known.contains(name.getAsString())) {
                    return Reply.status(422, error(422, "Unknown " + request.param("type") + ": " + choice));
                }
                names.add(name.getAsString());
            }
            choices.clear();
            for (String name : names) {
                JsonObject choice = new JsonObject();
                choice.addProperty("name", name);
                choices.add(choice);
            }
            return Reply.json(ok("Saved " + names.size() + " " + request.param("type") + "s"));
        });
        // The patient portal page of an app, and the style the app's web view adds to it per platform.
        server.on("GET", "oakz/app/{bundle_id}/patient_portal", request -> {
            String page = store.dataFile("patient_portal/" + request.param("bundle_id") + ".html");
            if (page == null) return Reply.status(404, error(404, "This app has no patient portal"));
            return "html".equals(request.query("format")) ? Reply.text(page, "text/html")
                    : Reply.status(400, error(400, "Only the html format is served"));
        });
        server.on("GET", "oakz/app/{bundle_id}/web_view_config", request -> {
            JsonElement app = store.catalogue("web_view_config").getAsJsonObject().get(request.param("bundle_id"));
            JsonElement style = app == null ? null : app.getAsJsonObject().get(String.valueOf(request.query("platform")));
            if (style == null) return Reply.status(404, error(404, "No web view style for this app and platform"));
            JsonObject reply = new JsonObject();
            reply.add("html_style", style);
            return Reply.json(reply);
        });
        // Organization types, each listing its organizations with "Other" last; organizations users created are
        // listed before "Other" of their type.
        server.on("GET", "oakz/organizations", request -> Reply.json(organizations(store)));
        server.onUser("POST", "oakz/organizations/enroll", (request, user) -> {
            JsonElement id = request.json().get("organization_id");
            JsonObject found = null;
            for (JsonElement type : organizations(store)) {
                JsonArray members = type.getAsJsonObject().getAsJsonArray("organizations");
                for (int i = 0; i < members.size() - 1; i++) {
                    if (id != null && members.get(i).getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                        found = members.get(i).getAsJsonObject();
                    }
                }
            }
            if (found == null) return Reply.status(422, error(422, "Choose an organization from the list"));
            return Reply.json(enroll(user, found));
        });
        server.onUser("POST", "oakz/organizations/create_and_enroll", (request, user) -> {
            JsonObject body = request.json();
            JsonElement typeId = body.get("organization_type_id");
            JsonElement name = body.get("organization_name");
            if (name == null || name.isJsonNull() || name.getAsString().trim().isEmpty()) {
                return Reply.status(422, error(422, "Enter the organization's name"));
            }
            for (JsonElement type : organizations(store)) {
                if (typeId == null || type.getAsJsonObject().get("id").getAsInt() != typeId.getAsInt()) continue;
                for (JsonElement member : type.getAsJsonObject().getAsJsonArray("organizations")) {
                    if (member.getAsJsonObject().get("name").getAsString().equalsIgnoreCase(name.getAsString().trim())) {
                        return Reply.status(422, error(422, "This organization exists already; choose it from the list"));
                    }
                }
                JsonObject created = new JsonObject();
                created.addProperty("id", store.nextId());
                created.addProperty("name", name.getAsString().trim());
                created.addProperty("type_id", typeId.getAsInt());
                user.records("created_organizations").add(created);
                return Reply.json(enroll(user, created));
            }
            return Reply.status(422, error(422, "Choose an organization type from the list"));
        });
        // The hosted checkout page bill pay posts its catalog link id to (form data "LinkId=...").
        server.on("POST", "plates/payment/CatalogPayment.aspx", request -> {
            String form = java.net.URLDecoder.decode(request.bodyText(), StandardCharsets.UTF_8);
            JsonElement link = form.startsWith("LinkId=")
                    ? store.catalogue("checkout_links").getAsJsonObject().get(form.substring("LinkId=".length())) : null;
            if (link == null) return new Reply(404, "<html><body><h1>Unknown checkout link</h1></body></html>", "text/html");
            StringBuilder page = new StringBuilder("<html><body><h1>").append(link.getAsJsonObject().get("title").getAsString()).append("</h1><ul>");
            for (JsonElement item : link.getAsJsonObject().getAsJsonArray("items")) page.append("<li>").append(item.getAsString()).append("</li>");
            return Reply.text(page.append("</ul></body></html>").toString(), "text/html");
        });
        // The activity challenge's sign-up page, which the activity card's link opens with the user's name and email.
        server.on("GET", "challenge/activity", request -> {
            String name = Objects.requireNonNullElse(request.query("name"), "").replace("&", "&amp;").replace("<", "&lt;");
            String email = Objects.requireNonNullElse(request.query("email"), "").replace("&", "&amp;").replace("<", "&lt;");
            return Reply.text("<html><body><h1>Activity challenge</h1><p>" + name + ", join this month's activity challenge."
                    + " Your progress is sent to " + email + ".</p></body></html>", "text/html");
        });
        // The profile photo: the multipart "image" part is kept with the user and served back to its owner.
        server.onUser("POST", "plates/service/image", (request, user) -> {
            byte[] image = filePart(request);
            if (image == null || image.length == 0) return Reply.status(422, error(422, "No image was sent"));
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(store.nextId()));
            record.addProperty("data", Base64.getEncoder().encodeToString(image));
            user.records("images").add(record);
            JsonObject reply = ok("Image uploaded");
            reply.addProperty("image_url", "http://127.0.0.1:" + BackendServer.PORT + "/plates/service/image/" + record.get("id").getAsString());
            return Reply.json(reply);
        });
        // Uploaded images are served by their URL alone, as the app's image views send no token.
        server.on("GET", "plates/service/image/{id}", request -> {
            for (Store.User user : store.users.values()) {
                for (JsonObject record : user.records("images")) {
                    if (record.get("id").getAsString().equals(request.param("id"))) {
                        return new Reply(200, Base64.getDecoder().decode(record.get("data").getAsString()), "image/jpeg");
                    }
                }
            }
            return Reply.status(404, error(404, "No such image"));
        });
    }

    private static JsonArray interests(Store store, String type) {
        JsonElement list = store.catalogue("interests").getAsJsonObject().get(type);
        return list == null ? null : list.getAsJsonArray();
    }

    private static JsonArray organizations(Store store) {
        JsonArray types = store.catalogueArray("organizations");
        synchronized (store) {
            for (Store.User user : store.users.values()) {
                for (JsonObject created : user.records("created_organizations")) {
                    for (JsonElement type : types) {
                        if (type.getAsJsonObject().get("id").getAsInt() != created.get("type_id").getAsInt()) continue;
                        JsonArray members = type.getAsJsonObject().getAsJsonArray("organizations");
                        JsonElement other = members.remove(members.size() - 1);
                        JsonObject member = new JsonObject();
                        member.add("id", created.get("id"));
                        member.add("name", created.get("name"));
                        members.add(member);
                        members.add(other);
                    }
                }
            }
        }
        return types;
    }

    private static JsonObject enroll(Store.User user, JsonObject organization) {
        user.profile.addProperty("has_organization", true);
        user.profile.add("organization_id", organization.get("id"));
        user.profile.add("organization_name", organization.get("name"));
        JsonObject reply = ok("Enrolled in " + organization.get("name").getAsString());
        reply.add("organization_id", organization.get("id"));
        return reply;
    }

    /** The content of the first multipart part that carries a file name. */
    private static byte[] filePart(BackendServer.Request request) {
        String type = String.valueOf(request.contentType());
        int at = type.indexOf("boundary=");
        if (at < 0) return null;
        byte[] body = request.bodyBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("filename=")) continue;
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
