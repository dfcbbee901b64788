/*
 * Part of the backend stand-in (see BackendServer): the medical library's XML documents (the menu HttpRequest
 * fetches, and the index and article CDNService asks for, all at the root under app/), served from the plain XML
 * files in backend-data/library, and the health library's search (paged by offset) and articles over the articles of
 * backend-data/health_library.json.
 */
package com.belvarel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static com.belvarel.stubs.backend.BackendServer.Reply;

final class LibraryRoutes {
    /** Search hits per page; the app asks for the next page with offset = the hits it holds. */
    static final int PAGE_SIZE = 10;

    private LibraryRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        server.on("GET", "app/{provider}.xml", request -> xml(store, request.param("provider") + ".xml"));
        server.on("GET", "app/{provider}/{index}.xml",
                request -> xml(store, request.param("provider") + "/" + request.param("index") + ".xml"));
        server.on("GET", "app/{provider}/{menu}/{article}.xml", request -> xml(store,
                request.param("provider") + "/" + request.param("menu") + "/" + request.param("article") + ".xml"));

        // Every word of the query must occur in the article's title or summary, ignoring case.
        server.on("GET", "sushio/{provider}/search", request -> {
            String[] words = String.valueOf(request.query("query")).toLowerCase(Locale.ROOT).trim().split("\\s+");
            int offset = parseOffset(request.query("offset"));
            JsonArray page = new JsonArray();
            int match = 0;
            for (JsonElement element : store.catalogueArray("health_library")) {
                JsonObject article = element.getAsJsonObject();
                String text = (article.get("title").getAsString() + " " + article.get("summary").getAsString())
                        .toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) all &= text.contains(word);
                if (!all || match++ < offset || page.size() == PAGE_SIZE) continue;
                JsonObject summary = new JsonObject();
                for (String key : new String[] {"title", "summary", "image", "path"}) summary.add(key, article.get(key));
                page.add(summary);
            }
            JsonObject reply = new JsonObject();
            reply.add("list", page);
            return Reply.json(reply);
        });
        server.on("GET", "sushio/{provider}/{article}", request -> {
            for (JsonElement element : store.catalogueArray("health_library")) {
                JsonObject article = element.getAsJsonObject();
                if (article.get("path").getAsString().equals(request.param("article"))) {
                    JsonObject source = new JsonObject();
                    for (String key : new String[] {"title", "summary", "body"}) source.add(key, article.get(key));
                    JsonObject reply = new JsonObject();
                    reply.add("source", source);
                    return Reply.json(reply);
                }
            }
            return Reply.status(404, BackendServer.error(404, "No such article"));
        });
    }

    private static Reply xml(Store store, String name) {
        String document = store.dataFile("library/" + name);
        return document == null ? Reply.status(404, BackendServer.error(404, "No such document"))
                : Reply.text(document, "application/xml");
    }

    private static int parseOffset(String offset) {
        try {
            return Math.max(0, Integer.parseInt(offset));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
