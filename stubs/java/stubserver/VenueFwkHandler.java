/*
 * Stub server part (stand-in for the VenueFwk events backend the app's VenueFwkManager calls):
 * serves an app's event categories and events from stubs/data/venuefwk.json.
 *   GET /apps/{appId}/categories          -> [{"id","name"}]
 *   GET /apps/{appId}/events[?startDate=M/d/yyyy HH:mm:ss]
 *                                         -> {"eventList":[...]}: events (or any occurrence) ending at
 *                                            or after startDate, sorted by start
 *   GET /apps/{appId}/events/{eventId}    -> the event, or 404 {"statusCode","message"}
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class VenueFwkHandler {

    private VenueFwkHandler() {
    }

    public static void register(HttpServer server) {
        server.createContext("/apps/", VenueFwkHandler::handle);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            // /apps/{appId}/categories | /apps/{appId}/events | /apps/{appId}/events/{eventId}
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (!"GET".equals(exchange.getRequestMethod()) || parts.length < 4) {
                StubServer.error(exchange, 404, "Not found");
                return;
            }
            JsonObject app = StubServer.readData("venuefwk.json", JsonObject.class).getAsJsonObject("apps").getAsJsonObject(parts[2]);
            if (app == null) {
                StubServer.error(exchange, 404, "Unknown app " + parts[2]);
                return;
            }
            JsonArray events = app.getAsJsonArray("events");
            if (parts.length == 4 && "categories".equals(parts[3])) {
                StubServer.send(exchange, 200, app.getAsJsonArray("categories"));
            } else if (parts.length == 4 && "events".equals(parts[3])) {
                String startDate = StubServer.query(exchange).get("startDate");
                StubServer.send(exchange, 200, eventList(events, startDate));
            } else if (parts.length == 5 && "events".equals(parts[3])) {
                for (JsonElement event : events) {
                    if (parts[4].equals(event.getAsJsonObject().get("eventId").getAsString())) {
                        StubServer.send(exchange, 200, event);
                        return;
                    }
                }
                StubServer.error(exchange, 404, "Event not found");
            } else {
                StubServer.error(exchange, 404, "Not found");
            }
        } catch (RuntimeException e) {
            StubServer.error(exchange, 500, String.valueOf(e.getMessage()));
        }
    }

    private static JsonObject eventList(JsonArray events, String startDate) {
        Date from = null;
        if (startDate != null && !startDate.isEmpty()) {
            try {
                from = new SimpleDateFormat("M/d/yyyy HH:mm:ss", Locale.US).parse(startDate);
            } catch (ParseException ignored) {
                // an unreadable start date filters nothing
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : events) {
            JsonObject event = element.getAsJsonObject();
            if (from == null || !endsBefore(event, "eventEndDate", from)) {
                found.add(event);
                continue;
            }
            JsonArray occurrences = event.getAsJsonArray("occurrences");
            if (occurrences == null) continue;
            for (JsonElement occurrence : occurrences) {
                if (!endsBefore(occurrence.getAsJsonObject(), "eventStopDate", from)) {
                    found.add(event);
                    break;
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject event) -> parse(event, "eventStartDate"),
                Comparator.nullsLast(Comparator.naturalOrder())));
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        JsonObject response = new JsonObject();
        response.add("eventList", list);
        return response;
    }

    private static boolean endsBefore(JsonObject item, String field, Date from) {
        Date end = parse(item, field);
        return end != null && end.before(from);
    }

    /** Event dates are "yyyy-MM-dd HH:mm:ss.S" in UTC */
    private static Date parse(JsonObject item, String field) {
        JsonElement value = item.get(field);
        if (value == null || value.isJsonNull()) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value.getAsString());
        } catch (ParseException e) {
            return null;
        }
    }
}
