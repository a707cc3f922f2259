/*
 * Stub server part (stand-in for the SpotHero auth backend the app's SpotHeroManager calls):
 *   POST /oauth/token (form grant_type=client_credentials, client_id, client_secret)
 *       -> {"access_token","token_type":"Bearer","expires_in"} for a client listed in
 *          stubs/data/spothero-clients.json, else 401 {"statusCode","message"}.
 * Issued tokens are kept in memory; EmkitProxyHandler accepts only those.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class SpotHeroHandler {

    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();

    private SpotHeroHandler() {
    }

    public static void register(HttpServer server) {
        server.createContext("/oauth/token", SpotHeroHandler::handle);
    }

    /** true when authorization is "Bearer <token>" for a token issued here */
    static boolean isIssued(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ")
                && ISSUED.contains(authorization.substring("Bearer ".length()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                StubServer.error(exchange, 405, "Use POST");
                return;
            }
            Map<String, String> form = StubServer.form(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"client_credentials".equals(form.get("grant_type"))) {
                StubServer.error(exchange, 400, "Unsupported grant type");
                return;
            }
            JsonObject clients = StubServer.readData("spothero-clients.json", JsonObject.class).getAsJsonObject("clients");
            JsonElement secret = clients.get(String.valueOf(form.get("client_id")));
            if (secret == null || !secret.getAsString().equals(form.get("client_secret"))) {
                StubServer.error(exchange, 401, "Invalid client credentials");
                return;
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            ISSUED.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("access_token", token);
            answer.addProperty("token_type", "Bearer");
            // expires_in is fixed at 3600, yet no token ever leaves ISSUED, so isIssued accepts it
            // for the server's whole life; in OAuth 2.0, whose client_credentials grant this
            // follows, expires_in is the token's lifetime in seconds.
            answer.addProperty("expires_in", 3600);
            StubServer.send(exchange, 200, answer);
        } catch (RuntimeException e) {
            StubServer.error(exchange, 500, String.valueOf(e.getMessage()));
        }
    }
}
