// Stand-in for the SDK's CMS menu backend (part of the stub server): GET /emkit/menus/{menuId}
// answers the menu of that id from stubs/data/emkit-menus.json; an unknown id gives 404.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

public final class MenusHandler {

    public static void register(HttpServer server) {
        JsonObject menus = StubServer.readData("emkit-menus.json", JsonObject.class);
        server.createContext("/emkit/menus/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/emkit/menus/".length());
            if (!menus.has(id)) {
                StubServer.error(exchange, 404, "No menu " + id);
            } else {
                StubServer.send(exchange, 200, menus.get(id));
            }
        });
    }
}
