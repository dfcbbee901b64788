/*
 * Part of the backend stand-in (see BackendServer): the routes HomeActivity calls on start and on sign-out:
 * the version block, push-device registration, the unread count, the news feeds and logout.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.util.Objects;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        // The app is blocked when its version is older than the minimum the data file sets for its app id.
        server.on("GET", "verify_app_version", request -> {
            JsonObject versions = store.catalogue("app_versions").getAsJsonObject();
            JsonObject reply = new JsonObject();
            JsonElement app = versions.get(String.valueOf(request.query("app_id")));
            String minimum = app == null ? null : app.getAsJsonObject().get("minimum_version").getAsString();
            reply.addProperty("current_version", app == null ? request.query("app_version")
                    : app.getAsJsonObject().get("current_version").getAsString());
            if (minimum != null && compareVersions(request.query("app_version"), minimum) < 0) {
                reply.addProperty("error", "This version is no longer supported. Please update the app.");
                reply.addProperty("url", app.getAsJsonObject().get("update_url").getAsString());
            } else {
                reply.addProperty("message", "ok");
            }
            return Reply.json(reply);
        });
        server.on("POST", "oakz/push/device", request -> {
            JsonObject body = request.json();
            Store.User user = store.userByToken(body.has("access_token") && !body.get("access_token").isJsonNull()
                    ? body.get("access_token").getAsString() : null);
            if (user != null) user.records("push_devices").add(body);
            return Reply.json(BackendServer.ok("registered"));
        });
        server.onUser("GET", "oakz/v2/user/pushnotifications_count", (request, user) -> {
            int unread = 0;
            for (JsonObject message : NotificationRoutes.messages(store, user)) {
                if (!NotificationRoutes.isRead(message)) unread++;
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("notification_count", unread);
            return Reply.json(reply);
        });
        server.on("GET", "health_news", request -> Reply.json(store.catalogueArray("health_news")));
        server.on("GET", "plates/service/{app_id}/client_news", request -> Reply.json(store.catalogueArray("client_news")));
        server.on("GET", "plates/v3/service/atlantic_anywhere/facebook_client_news",
                request -> Reply.json(store.catalogueArray("facebook_news")));
        // Images and documents the catalogues name (news pictures, photos, PDFs) are served from backend-data/files.
        server.on("GET", "files/{name}", request -> {
            byte[] file = store.dataBytes("files/" + request.param("name"));
            return file == null ? Reply.status(404, BackendServer.error(404, "No such file"))
                    : new Reply(200, file, Objects.requireNonNullElse(
                    URLConnection.guessContentTypeFromName(request.param("name")), "application/octet-stream"));
        });
        // Mixpanel's endpoints (set in the manifest): events are counted per endpoint; "1" is Mixpanel's success.
        for (String endpoint : new String[] {"track", "engage", "groups"}) {
            // Each post adds one to its endpoint's count and answers "1" whatever the body holds,
            // so a batch of several updates counts once and malformed data is never refused,
            // unlike Mixpanel, which parses the data and answers "0" when it is invalid.
            server.on("POST", "mixpanel/" + endpoint, request -> {
                store.analytics.merge(endpoint, 1, Integer::sum);
                return Reply.text("1", "text/plain");
            });
        }
        server.on("GET", "mixpanel/decide", request -> Reply.json(new JsonObject()));
        server.on("POST", "oakz/logout", request -> {
            if (store.userByToken(request.query("access_token")) == null) {
                return Reply.status(401, BackendServer.error(401, "Unknown token"));
            }
            store.revoke(request.query("access_token"));
            return Reply.json(BackendServer.ok("Signed out"));
        });
    }

    static int compareVersions(String a, String b) {
        String[] x = String.valueOf(a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
