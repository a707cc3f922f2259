/*
 * Stub server part (stand-in for the Emcards maps backend the app's EmcardsManager calls):
 * serves a location's maps from stubs/data/emcards-maps.json.
 *   GET /locations/{locationId}/maps?poi_tag=<tag>
 *       -> the location's MapsPoi with each level's poi_list cut to the POIs whose poi_search_tags
 *          hold the tag (or whose poi_id is the tag); levels left empty are dropped; no tag keeps all.
 *          Unknown location -> 404 {"statusCode","message"}
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

/**
 * Splits the path on slashes, so only /locations/{id}/maps gives four parts and passes. The first
 * location whose location_Id equals the id is answered, and filtering works on deep copies so the
 * read data is left as it was. The tag matches poi_id and the search tags regardless of case, and
 * any RuntimeException answers 500.
 */
public final class EmcardsHandler {

    private EmcardsHandler() {
    }

    public static void register(HttpServer server) {
        server.createContext("/locations/", EmcardsHandler::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (!"GET".equals(exchange.getRequestMethod()) || parts.length != 4 || !"maps".equals(parts[3])) {
                StubServer.error(exchange, 404, "Not found");
                return;
            }
            String tag = StubServer.query(exchange).getOrDefault("poi_tag", "");
            for (JsonElement element : StubServer.readData("emcards-maps.json", JsonObject.class).getAsJsonArray("locations")) {
                JsonObject location = element.getAsJsonObject();
                if (parts[2].equals(location.get("location_Id").getAsString())) {
                    StubServer.send(exchange, 200, filter(location, tag));
                    return;
                }
            }
            StubServer.error(exchange, 404, "Unknown location " + parts[2]);
        } catch (RuntimeException e) {
            StubServer.error(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private static JsonObject filter(JsonObject location, String tag) {
        JsonObject result = location.deepCopy();
        JsonArray maps = new JsonArray();
        for (JsonElement level : location.getAsJsonArray("maps")) {
            JsonArray pois = new JsonArray();
            for (JsonElement poi : level.getAsJsonObject().getAsJsonArray("poi_list")) {
                if (tag.isEmpty() || matches(poi.getAsJsonObject(), tag)) pois.add(poi);
            }
            if (pois.size() > 0) {
                JsonObject copy = level.getAsJsonObject().deepCopy();
                copy.add("poi_list", pois);
                maps.add(copy);
            }
        }
        result.add("maps", maps);
        return result;
    }

    private static boolean matches(JsonObject poi, String tag) {
        if (poi.has("poi_id") && tag.equalsIgnoreCase(poi.get("poi_id").getAsString())) return true;
        JsonArray tags = poi.getAsJsonArray("poi_search_tags");
        if (tags == null) return false;
        for (JsonElement each : tags) {
            if (tag.equalsIgnoreCase(each.getAsString())) return true;
        }
        return false;
    }
}
