// Stand-in for the SDK's identity backend (part of the stub server): device init, sign-up,
// sign-in (checks the stored password), Facebook sign-in (the Facebook token is not checked),
// sessions, password reset, the user's data and push categories. Users and the init config come
// from stubs/data/emkit-users.json and emkit-config.json; new users, sessions and changes are
// kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Registering builds one instance, keeps it in a static field for the user and userOf lookups, and
 * binds three path prefixes whose requests each pass through the synchronized handle method, where
 * a runtime exception becomes a 400 reply. Identity requests are dispatched on method plus
 * sub-path. Login, register and Facebook sign-in all end in signedIn, which maps a fresh random
 * UUID access token to the shared user object. The session, token, sign-out, user and events
 * routes look that bearer token up. Device records are keyed by emp2UserId, and each new one gets
 * a deep copy of the configured notification categories on init.
 */
public final class IdentityHandler {

    private final JsonObject config = StubServer.readData("emkit-config.json", JsonObject.class);
    private final JsonArray users = StubServer.readData("emkit-users.json", JsonArray.class);
    /** access token -> user */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** SDK user id -> device {deviceToken, anonymous_user, categories} */
    private final Map<String, JsonObject> devices = new HashMap<>();

    private IdentityHandler() {
        // sessions that a device kept from an earlier run (the runner's -Dsession=<token>)
        for (int i = 0; i < users.size(); i++) {
            JsonObject user = users.get(i).getAsJsonObject();
            if (user.has("storedSession")) {
                sessions.put(user.get("storedSession").getAsString(), user);
            }
        }
    }

    private static IdentityHandler current;

    /** The user signed in with the bearer token of a request, or null (for other backends' per-user data). */
    public static JsonObject user(HttpExchange exchange) {
        return userOf(StubServer.bearer(exchange));
    }

    /** The signed-in user of an access token, or null. */
    public static JsonObject userOf(String token) {
        return current == null || token == null ? null : current.sessions.get(token);
    }

    public static void register(HttpServer server) {
        IdentityHandler handler = new IdentityHandler();
        current = handler;
        server.createContext("/emkit/init", exchange -> handler.handle(exchange, handler::init));
        server.createContext("/emkit/identity/", exchange -> handler.handle(exchange, handler::identity));
        server.createContext("/emkit/notifications/categories", exchange -> handler.handle(exchange, handler::categories));
    }

    private interface Route {
        void answer(HttpExchange exchange) throws IOException;
    }

    private synchronized void handle(HttpExchange exchange, Route route) throws IOException {
        try {
            route.answer(exchange);
        } catch (RuntimeException e) {
            StubServer.error(exchange, 400, "Bad request: " + e.getMessage());
        }
    }

    // ---- device init ----

    private void init(HttpExchange exchange) throws IOException {
        JsonObject body = StubServer.readBody(exchange, JsonObject.class);
        String id = string(body, "emp2UserId");
        if (id == null || !devices.containsKey(id)) {
            id = id != null ? id : "emp2-" + UUID.randomUUID();
            JsonObject device = new JsonObject();
            device.add("categories", config.getAsJsonArray("notificationCategories").deepCopy());
            devices.put(id, device);
        }
        JsonObject device = devices.get(id);
        device.addProperty("deviceToken", string(body, "deviceToken"));
        device.add("anonymous_user", body.get("anonymous_user"));
        JsonObject answer = new JsonObject();
        answer.addProperty("emp2UserId", id);
        answer.add("appearanceConfig", config.get("appearanceConfig"));
        StubServer.send(exchange, 200, answer);
    }

    // ---- identity ----

    private void identity(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/emkit/identity/".length());
        String method = exchange.getRequestMethod();
        switch (method + " " + path) {
            case "POST login":
                login(exchange);
                break;
            case "POST register":
                registerUser(exchange);
                break;
            case "POST facebook":
                facebook(exchange);
                break;
            case "POST password/reset":
                resetPassword(exchange);
                break;
            case "GET session":
                session(exchange);
                break;
            case "POST token":
                refreshToken(exchange);
                break;
            case "POST signout":
                signOut(exchange);
                break;
            case "GET user":
            case "PUT user":
                userData(exchange);
                break;
            case "GET events":
                userEvents(exchange);
                break;
            default:
                StubServer.error(exchange, 404, "Not found");
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = StubServer.readBody(exchange, JsonObject.class);
        JsonObject user = findUser(string(body, "userName"));
        if (user == null || !user.get("password").getAsString().equals(string(body, "password"))) {
            StubServer.error(exchange, 401, "Invalid user name or password");
            return;
        }
        signedIn(exchange, user);
    }

    private void registerUser(HttpExchange exchange) throws IOException {
        JsonObject body = StubServer.readBody(exchange, JsonObject.class);
        String email = string(body, "emailAddress");
        String password = string(body, "password");
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            StubServer.error(exchange, 400, "Email address and password are required");
            return;
        }
        if (findUser(email) != null) {
            StubServer.error(exchange, 409, "An account with this email address already exists");
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("uuid", UUID.randomUUID().toString());
        user.addProperty("userName", email.trim());
        user.addProperty("email", email.trim());
        user.addProperty("password", password);
        user.addProperty("firstName", string(body, "givenName"));
        user.addProperty("lastName", string(body, "lastName"));
        user.addProperty("postalCode", string(body, "postalCode"));
        user.add("externalUserIds", new JsonObject());
        user.add("userProfile", new JsonArray());
        users.add(user);
        signedIn(exchange, user);
    }

    private void facebook(HttpExchange exchange) throws IOException {
        JsonObject body = StubServer.readBody(exchange, JsonObject.class);
        String facebookId = string(body, "facebookId");
        if (facebookId == null || string(body, "facebookToken") == null) {
            StubServer.error(exchange, 401, "Facebook sign-in failed");
            return;
        }
        JsonObject user = null;
        for (JsonElement element : users) {
            if (facebookId.equals(string(element.getAsJsonObject(), "facebookId"))) {
                user = element.getAsJsonObject();
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uuid", UUID.randomUUID().toString());
            user.addProperty("userName", "fb-" + facebookId);
            user.addProperty("email", "");
            user.addProperty("facebookId", facebookId);
            user.add("externalUserIds", new JsonObject());
            user.add("userProfile", new JsonArray());
            users.add(user);
        }
        signedIn(exchange, user);
    }

    private void signedIn(HttpExchange exchange, JsonObject user) throws IOException {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("accessToken", token);
        answer.add("profile", profile(user));
        StubServer.send(exchange, 200, answer);
    }

    private void resetPassword(HttpExchange exchange) throws IOException {
        JsonObject body = StubServer.readBody(exchange, JsonObject.class);
        JsonObject user = findUser(string(body, "email"));
        if (user == null || string(user, "email") == null || string(user, "email").isEmpty()) {
            StubServer.error(exchange, 404, "No account was found for this email address");
            return;
        }
        StubServer.send(exchange, 200, "{\"status\":\"sent\"}");
    }

    private void session(HttpExchange exchange) throws IOException {
        JsonObject user = sessions.get(StubServer.bearer(exchange));
        if (user == null) {
            StubServer.error(exchange, 401, "Session expired");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("profile", profile(user));
        StubServer.send(exchange, 200, answer);
    }

    private void refreshToken(HttpExchange exchange) throws IOException {
        JsonObject user = sessions.remove(StubServer.bearer(exchange));
        if (user == null) {
            StubServer.error(exchange, 401, "Session expired");
            return;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, user);
        StubServer.send(exchange, 200, "{\"accessToken\":\"" + token + "\"}");
    }

    private void signOut(HttpExchange exchange) throws IOException {
        if (sessions.remove(StubServer.bearer(exchange)) == null) {
            StubServer.error(exchange, 401, "Session expired");
            return;
        }
        StubServer.send(exchange, 200, "{\"status\":\"signed out\"}");
    }

    /** GET: the user's data; PUT: each sent value replaces the property of that name, then GET. */
    /** The signed-in user's own events (my events calendar), as kept with the user. */
    private void userEvents(HttpExchange exchange) throws IOException {
        JsonObject user = sessions.get(StubServer.bearer(exchange));
        if (user == null) {
            StubServer.error(exchange, 401, "Session expired");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.add("eventsList", user.has("events") ? user.get("events") : new JsonArray());
        StubServer.send(exchange, 200, answer);
    }

    private void userData(HttpExchange exchange) throws IOException {
        JsonObject user = sessions.get(StubServer.bearer(exchange));
        if (user == null) {
            StubServer.error(exchange, 401, "Session expired");
            return;
        }
        JsonArray properties = user.getAsJsonArray("userProfile");
        if ("PUT".equals(exchange.getRequestMethod())) {
            JsonObject values = StubServer.readBody(exchange, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
                JsonObject property = null;
                for (JsonElement element : properties) {
                    if (entry.getKey().equals(string(element.getAsJsonObject(), "propertyName"))) {
                        property = element.getAsJsonObject();
                    }
                }
                if (property == null) {
                    property = new JsonObject();
                    property.addProperty("propertyName", entry.getKey());
                    properties.add(property);
                }
                property.add("propertyValue", entry.getValue());
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("externalUserIds", user.get("externalUserIds"));
        answer.add("userProfile", properties);
        StubServer.send(exchange, 200, answer);
    }

    // ---- push categories ----

    /** GET ?emp2UserId=: the device's categories; PUT {emp2UserId, categories:[{key, enabled}]}. */
    private void categories(HttpExchange exchange) throws IOException {
        JsonObject body = "PUT".equals(exchange.getRequestMethod())
                ? StubServer.readBody(exchange, JsonObject.class) : null;
        String id = body != null ? string(body, "emp2UserId") : StubServer.query(exchange).get("emp2UserId");
        JsonObject device = devices.get(id);
        if (device == null) {
            StubServer.error(exchange, 404, "Unknown device");
            return;
        }
        JsonArray categories = device.getAsJsonArray("categories");
        if (body != null) {
            for (JsonElement sent : body.getAsJsonArray("categories")) {
                for (JsonElement category : categories) {
                    if (category.getAsJsonObject().get("key").equals(sent.getAsJsonObject().get("key"))) {
                        category.getAsJsonObject().add("enabled", sent.getAsJsonObject().get("enabled"));
                    }
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("categories", categories);
        StubServer.send(exchange, 200, answer);
    }

    // ---- helpers ----

    private JsonObject findUser(String name) {
        if (name == null) {
            return null;
        }
        for (JsonElement element : users) {
            JsonObject user = element.getAsJsonObject();
            if (name.trim().equalsIgnoreCase(string(user, "userName"))
                    || name.trim().equalsIgnoreCase(string(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject profile = new JsonObject();
        profile.add("uuid", user.get("uuid"));
        profile.add("username", user.get("userName"));
        profile.add("email", user.get("email"));
        profile.add("firstName", user.get("firstName"));
        profile.add("lastName", user.get("lastName"));
        profile.add("postalCode", user.get("postalCode"));
        profile.add("profileProperties", user.get("userProfile"));
        profile.add("externalUserIds", user.get("externalUserIds"));
        return profile;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
