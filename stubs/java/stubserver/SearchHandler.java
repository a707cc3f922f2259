// Stand-in for the SDK's search backend (part of the stub server): GET /emkit/search?q=&page=&size=
// answers the items of stubs/data/emkit-search.json whose title or keywords contain the query
// (case-insensitive), one page of them (pages count from 1).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.Locale;
import java.util.Map;

public final class SearchHandler {

    public static void register(HttpServer server) {
        JsonArray items = StubServer.readData("emkit-search.json", JsonObject.class).getAsJsonArray("items");
        server.createContext("/emkit/search", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            String text = query.getOrDefault("q", "").trim().toLowerCase(Locale.US);
            int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
            int size = Math.max(1, Integer.parseInt(query.getOrDefault("size", "50")));
            JsonArray found = new JsonArray();
            for (JsonElement element : items) {
                JsonObject item = element.getAsJsonObject();
                String words = (item.get("title").getAsString() + " "
                        + (item.has("keywords") ? item.get("keywords").getAsString() : "")).toLowerCase(Locale.US);
                if (words.contains(text)) {
                    found.add(item);
                }
            }
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                results.add(found.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("results", results);
            answer.addProperty("total", found.size());
            StubServer.send(exchange, 200, answer);
        });
    }
}
