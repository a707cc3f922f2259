/*
 * Stub server part (stand-in for the Emkit proxy the app's EmkitProxyManager calls for parking
 * reservations):
 *   GET /reservations?email=<user>, header Authorization: Bearer <token from SpotHeroHandler>
 *       -> {"data":{"results":[Reservation...]}}: the reservations in
 *          stubs/data/parking-reservations.json whose owner is that user, sorted by starts;
 *          an unknown token -> 401 {"statusCode","message"}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class EmkitProxyHandler {

    private EmkitProxyHandler() {
    }

    public static void register(HttpServer server) {
        server.createContext("/reservations", EmkitProxyHandler::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod())) {
                StubServer.error(exchange, 405, "Use GET");
                return;
            }
            if (!SpotHeroHandler.isIssued(exchange.getRequestHeaders().getFirst("Authorization"))) {
                StubServer.error(exchange, 401, "Invalid or missing token");
                return;
            }
            String email = StubServer.query(exchange).getOrDefault("email", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : StubServer.readData("parking-reservations.json", JsonObject.class).getAsJsonArray("reservations")) {
                JsonObject reservation = element.getAsJsonObject();
                if (email.equalsIgnoreCase(reservation.get("owner").getAsString())) {
                    JsonObject copy = reservation.deepCopy();
                    copy.remove("owner");
                    found.add(copy);
                }
            }
            // starts is yyyy-MM-dd'T'HH:mm:ss'Z', so text order is time order
            found.sort(Comparator.comparing(reservation -> reservation.get("starts").getAsString()));
            JsonArray results = new JsonArray();
            found.forEach(results::add);
            JsonObject data = new JsonObject();
            data.add("results", results);
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            StubServer.send(exchange, 200, answer);
        } catch (RuntimeException e) {
            StubServer.error(exchange, 500, String.valueOf(e.getMessage()));
        }
    }
}
