// Stand-in for the ticket purchase SDK's backend (part of the stub server):
//   GET  /discovery/v2/events/{id}  -> the event whose ticket link ends in event/{id} (stubs/data/venuefwk.json),
//                                      in the discovery form: id, name, dates (UTC start), venue; 404 if none
// The purchase page itself (event/{id}) is a web page that the WebView loads; no checkout is served here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;

public final class PurchaseHandler {

    private PurchaseHandler() {
    }

    public static void register(HttpServer server) {
        server.createContext("/discovery/v2/events/", PurchaseHandler::event);
    }

    private static void event(HttpExchange exchange) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/discovery/v2/events/".length());
        JsonObject app = StubServer.readData("venuefwk.json", JsonObject.class).getAsJsonObject("apps").getAsJsonObject("1");
        for (JsonElement element : app.getAsJsonArray("events")) {
            JsonObject event = element.getAsJsonObject();
            String start = linkStart(event, "ticketUrl", "eventStartDate", id);
            JsonArray occurrences = event.getAsJsonArray("occurrences");
            for (int i = 0; start == null && occurrences != null && i < occurrences.size(); i++) {
                start = linkStart(occurrences.get(i).getAsJsonObject(), "ticketURL", "eventStartDate", id);
            }
            if (start == null) continue;
            JsonObject startData = new JsonObject();
            // "2027-01-09 19:00:00.0" (UTC) -> "2027-01-09T19:00:00Z"
            startData.addProperty("dateTime", start.substring(0, 19).replace(' ', 'T') + "Z");
            JsonObject dates = new JsonObject();
            dates.addProperty("timezone", "America/New_York");
            dates.add("eventStartData", startData);
            JsonObject venue = new JsonObject();
            venue.addProperty("id", "venue-1");
            venue.addProperty("name", "Garden Arena");
            JsonArray venues = new JsonArray();
            venues.add(venue);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            answer.addProperty("name", event.get("eventTitle").getAsString());
            answer.add("dates", dates);
            answer.add("venueDataList", venues);
            StubServer.send(exchange, 200, answer);
            return;
        }
        StubServer.error(exchange, 404, "Event not found");
    }

    /** The item's start date when its ticket link ends in event/{id}, else null. */
    private static String linkStart(JsonObject item, String linkField, String startField, String id) {
        JsonElement link = item.get(linkField);
        if (link == null || link.isJsonNull() || !link.getAsString().endsWith("event/" + id)) return null;
        return item.get(startField).getAsString();
    }
}
