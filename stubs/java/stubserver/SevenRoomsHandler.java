/*
 * Stub server part (stand-in for the SevenRooms table booking API the app's SevenRoomsManager calls):
 *   POST /api-ext/2_4/auth (form client_id, client_secret)
 *       -> {"status":200,"data":{"token"},"msg":null} for a client in stubs/data/sevenrooms-clients.json,
 *          else 401 {"status":401,"msg"}
 *   GET  /api-ext/2_4/venues/{venueId}/availability?date=yyyy-MM-dd&start_time=H:mm&end_time=H:mm
 *        &party_size=N[&duration=minutes], header Authorization: <token>
 *       -> {"data":{"availability":[{"name":<shift>,"times":[{"time":"h:mm AM","real_datetime_of_slot"}]}]}}:
 *          the venue's slots (stubs/data/sevenrooms-venues.json) starting within [start_time, end_time]
 *          with room for the party for the whole duration (the shift's own duration when none is sent)
 *   PUT  /api-ext/2_4/venues/{venueId}/book (form date, time HH:mm, party_size, first_name, last_name,
 *        phone, email[, duration]), header Authorization: <token>
 *       -> {"status":200,"data":{"reservation_id","reservation_reference_code","client_reference_code",
 *          "client_id"}} when the slot still has room; the booking is kept (in memory, for the life of the
 *          server) and takes its covers; otherwise 4xx {"msg"}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SevenRoomsHandler {

    private static final String PREFIX = "/api-ext/2_4/";
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final List<Booking> BOOKINGS = new CopyOnWriteArrayList<>();

    /** one kept booking: venue, date, start minute of the day, minutes, covers */
    private static final class Booking {
        final String venueId;
        final LocalDate date;
        final int start;
        final int minutes;
        final int covers;

        Booking(String venueId, LocalDate date, int start, int minutes, int covers) {
            this.venueId = venueId;
            this.date = date;
            this.start = start;
            this.minutes = minutes;
            this.covers = covers;
        }
    }

    private SevenRoomsHandler() {
    }

    public static void register(HttpServer server) {
        server.createContext(PREFIX, SevenRoomsHandler::handle);
    }

    private static JsonObject msg(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", message);
        return answer;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            String method = exchange.getRequestMethod();
            String[] parts = path.split("/");
            if ("auth".equals(path) && "POST".equals(method)) {
                auth(exchange, form(exchange));
            } else if (parts.length == 3 && "venues".equals(parts[0])
                    && ("availability".equals(parts[2]) && "GET".equals(method)
                    || "book".equals(parts[2]) && "PUT".equals(method))) {
                if (!TOKENS.contains(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")))) {
                    StubServer.send(exchange, 401, msg(401, "Invalid or expired token"));
                    return;
                }
                JsonObject venue = StubServer.readData("sevenrooms-venues.json", JsonObject.class)
                        .getAsJsonObject("venues").getAsJsonObject(parts[1]);
                if (venue == null) {
                    StubServer.send(exchange, 404, msg(404, "Venue not found"));
                } else if ("availability".equals(parts[2])) {
                    availability(exchange, parts[1], venue,
                            StubServer.query(exchange));
                } else {
                    book(exchange, parts[1], venue, form(exchange));
                }
            } else {
                StubServer.send(exchange, 404, msg(404, "Not found"));
            }
        } catch (IllegalArgumentException | DateTimeParseException e) {
            StubServer.send(exchange, 400, msg(400, e.getMessage()));
        } catch (RuntimeException e) {
            StubServer.send(exchange, 500, msg(500, String.valueOf(e.getMessage())));
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        return StubServer.form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static void auth(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject clients = StubServer.readData("sevenrooms-clients.json", JsonObject.class).getAsJsonObject("clients");
        JsonElement secret = clients.get(String.valueOf(form.get("client_id")));
        if (secret == null || !secret.getAsString().equals(form.get("client_secret"))) {
            StubServer.send(exchange, 401, msg(401, "Invalid client credentials"));
            return;
        }
        String token = UUID.randomUUID().toString();
        TOKENS.add(token);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        answer.add("msg", JsonNull.INSTANCE);
        StubServer.send(exchange, 200, answer);
    }

    private static String required(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) throw new IllegalArgumentException("Missing " + name);
        return value.trim();
    }

    private static int number(Map<String, String> params, String name) {
        try {
            return Integer.parseInt(required(params, name));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid " + name);
        }
    }

    /** H:mm or HH:mm as minutes of the day */
    private static int minutes(String time) {
        LocalTime parsed = LocalTime.parse(time.length() == 4 ? "0" + time : time, DateTimeFormatter.ofPattern("HH:mm"));
        return parsed.getHour() * 60 + parsed.getMinute();
    }

    private static int duration(Map<String, String> params, JsonObject venue, JsonObject shift) {
        if (!params.containsKey("duration")) return shift.get("duration").getAsInt();
        int duration = number(params, "duration");
        if (duration <= 0 || duration > venue.get("max_duration").getAsInt()) {
            throw new IllegalArgumentException("Duration must be between 1 and "
                    + venue.get("max_duration").getAsInt() + " minutes");
        }
        return duration;
    }

    /** covers still free over [start, start + length) on that date */
    private static int free(String venueId, LocalDate date, JsonObject shift, int start, int length) {
        int taken = 0;
        for (Booking booking : BOOKINGS) {
            if (booking.venueId.equals(venueId) && booking.date.equals(date)
                    && booking.start < start + length && start < booking.start + booking.minutes) {
                taken += booking.covers;
            }
        }
        return shift.get("covers").getAsInt() - taken;
    }

    private static boolean isSlot(JsonObject shift, int minute) {
        int first = minutes(shift.get("start").getAsString());
        int last = minutes(shift.get("end").getAsString());
        return minute >= first && minute <= last && (minute - first) % shift.get("interval").getAsInt() == 0;
    }

    private static void availability(HttpExchange exchange, String venueId, JsonObject venue,
                                     Map<String, String> params) throws IOException {
        LocalDate date = LocalDate.parse(required(params, "date"));
        int from = minutes(required(params, "start_time"));
        int to = minutes(required(params, "end_time"));
        int party = number(params, "party_size");
        if (party <= 0) throw new IllegalArgumentException("Invalid party_size");
        JsonArray availability = new JsonArray();
        for (JsonElement element : venue.getAsJsonArray("shifts")) {
            JsonObject shift = element.getAsJsonObject();
            int length = duration(params, venue, shift);
            JsonArray times = new JsonArray();
            for (int minute = minutes(shift.get("start").getAsString()); isSlot(shift, minute);
                 minute += shift.get("interval").getAsInt()) {
                if (minute < from || minute > to || free(venueId, date, shift, minute, length) < party) continue;
                LocalTime time = LocalTime.of(minute / 60, minute % 60);
                JsonObject slot = new JsonObject();
                slot.addProperty("time", time.format(DateTimeFormatter.ofPattern("h:mm a", Locale.US)));
                slot.addProperty("real_datetime_of_slot", date + " " + time.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
                times.add(slot);
            }
            JsonObject group = new JsonObject();
            group.addProperty("name", shift.get("name").getAsString());
            group.add("times", times);
            availability.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("availability", availability);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        answer.add("data", data);
        StubServer.send(exchange, 200, answer);
    }

    private static void book(HttpExchange exchange, String venueId, JsonObject venue,
                             Map<String, String> form) throws IOException {
        LocalDate date = LocalDate.parse(required(form, "date"));
        int minute = minutes(required(form, "time"));
        int party = number(form, "party_size");
        if (party <= 0) throw new IllegalArgumentException("Invalid party_size");
        String firstName = required(form, "first_name");
        String lastName = required(form, "last_name");
        String email = required(form, "email");
        required(form, "phone");
        synchronized (BOOKINGS) {
            for (JsonElement element : venue.getAsJsonArray("shifts")) {
                JsonObject shift = element.getAsJsonObject();
                if (!isSlot(shift, minute)) continue;
                int length = duration(form, venue, shift);
                if (free(venueId, date, shift, minute, length) < party) break;
                BOOKINGS.add(new Booking(venueId, date, minute, length, party));
                JsonObject data = new JsonObject();
                data.addProperty("reservation_id", UUID.randomUUID().toString());
                data.addProperty("reservation_reference_code", String.format(Locale.US, "R%06d", BOOKINGS.size()));
                data.addProperty("client_reference_code", (lastName.substring(0, 1) + firstName.substring(0, 1))
                        .toUpperCase(Locale.US) + BOOKINGS.size());
                data.addProperty("client_id", UUID.nameUUIDFromBytes(email.toLowerCase(Locale.US)
                        .getBytes(StandardCharsets.UTF_8)).toString());
                JsonObject answer = new JsonObject();
                answer.addProperty("status", 200);
                answer.add("data", data);
                StubServer.send(exchange, 200, answer);
                return;
            }
        }
        StubServer.send(exchange, 409, msg(409, "This time is no longer available. Please choose another time."));
    }
}
