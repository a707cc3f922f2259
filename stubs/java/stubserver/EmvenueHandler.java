// Stand-in for the venue SDK's ticketing, third-party ticketing, mobile ordering, cards and chat
// backends (part of the stub server). Answers are computed from stubs/data/emvenue.json (folder
// from the system property tdgarden.stub.data) and from what the requests send; carts, accounts,
// saved carts and each user's orders are kept in memory. Payments answer declined (HTTP 402) unless
// a test sets paid.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The five path prefixes share one data object, read in register, which also refills ORDERS from
 * ordering.orders. Each route splits the path after its prefix with parts and reads its JSON body
 * with body, which turns an empty body into an empty object. Any RuntimeException, such as a
 * missing field, answers 400 with a message. One counter, NEXT, numbers carts, accounts, lines and
 * orders alike, from 1001 on. Each venue-ticketing request first drops the ticket carts held
 * longer than seatHoldMinutes.
 */
public final class EmvenueHandler {

    /** Set by a test to have payments accepted; declined otherwise. */
    public static volatile boolean paid;

    private static final Gson GSON = new Gson();
    private static final AtomicInteger NEXT = new AtomicInteger(1000);
    private static final Map<String, JsonObject> TICKET_CARTS = new HashMap<>();
    /** When each ticket cart's seats were first held; a hold ends after the data's seatHoldMinutes. */
    private static final Map<String, Long> HELD_AT = new HashMap<>();
    private static final Map<String, JsonObject> ORDER_CARTS = new HashMap<>();
    /** Who created each ordering cart, and at which vendor: a paid cart becomes that user's order. */
    private static final Map<String, JsonObject> CART_BUYERS = new HashMap<>();
    /** Each user's past orders (by uuid), from the data and each paid cart. */
    private static final Map<String, JsonArray> ORDERS = new HashMap<>();
    private static final Map<String, JsonObject> ACCOUNTS = new HashMap<>();

    private EmvenueHandler() {
    }

    public static void register(HttpServer server) {
        JsonObject data = StubServer.readData("emvenue.json", JsonObject.class);
        ORDERS.clear();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("ordering").getAsJsonObject("orders").entrySet()) {
            ORDERS.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        server.createContext("/emvenue/tp/", exchange -> handle(exchange, () -> thirdParty(exchange, data)));
        server.createContext("/emvenue/tickets/", exchange -> handle(exchange, () -> tickets(exchange, data)));
        server.createContext("/emvenue/ordering/", exchange -> handle(exchange, () -> ordering(exchange, data)));
        server.createContext("/cards/users/", exchange -> handle(exchange, () -> cards(exchange, data)));
        server.createContext("/chat/messages", exchange -> handle(exchange, () -> chat(exchange, data)));
    }

    private interface Action {
        void run() throws IOException;
    }

    private static void handle(HttpExchange exchange, Action action) throws IOException {
        try {
            action.run();
        } catch (RuntimeException e) {
            StubServer.send(exchange, 400, message(String.valueOf(e.getMessage())));
        }
    }

    // ---- third-party ticketing ----

    private static void thirdParty(HttpExchange ex, JsonObject data) throws IOException {
        String[] p = parts(ex, "/emvenue/tp/");
        Map<String, String> q = StubServer.query(ex);
        if (p[0].equals("events") || p[0].equals("parking")) {
            String kind = p[0].equals("events") ? "tickets" : "parking";
            JsonArray events = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("tpEvents")) {
                JsonObject o = e.getAsJsonObject();
                if (kind.equals(o.get("kind").getAsString()) && o.get("teamId").getAsString().equals(q.get("teamId"))) {
                    events.add(o);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("events", events);
            StubServer.send(ex, 200, answer);
        } else if (p[0].equals("patrons") && p.length > 1 && p[1].equals("search")) {
            JsonObject body = body(ex);
            for (JsonElement e : data.getAsJsonArray("patrons")) {
                JsonObject patron = e.getAsJsonObject();
                if (same(patron, body, "firstName") && same(patron, body, "lastName") && same(patron, body, "email")) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("patronId", patron.get("patronId").getAsString());
                    StubServer.send(ex, 200, answer);
                    return;
                }
            }
            StubServer.send(ex, 404, message("No patron with this name and email"));
        } else if (p[0].equals("patrons") && p.length > 2) {
            JsonObject byPatron = data.getAsJsonObject(p[2].equals("tickets") ? "tpTickets" : "tpTransfers");
            JsonArray list = byPatron.has(p[1]) ? byPatron.getAsJsonArray(p[1]) : new JsonArray();
            JsonObject answer = new JsonObject();
            answer.add(p[2].equals("tickets") ? "myTickets" : "myTransfers", list);
            StubServer.send(ex, 200, answer);
        } else if (p[0].equals("carts") && p.length == 1) {
            // hold seats: one offer a seat, held for ten minutes
            JsonObject body = body(ex);
            JsonObject event = null;
            for (JsonElement e : data.getAsJsonArray("tpEvents")) {
                if (e.getAsJsonObject().get("eventId").getAsString().equals(body.has("eventId") ? body.get("eventId").getAsString() : "")) {
                    event = e.getAsJsonObject();
                }
            }
            int quantity = body.has("quantity") ? body.get("quantity").getAsInt() : 0;
            if (event == null || quantity < 1) {
                StubServer.send(ex, event == null ? 404 : 400, message(event == null ? "No such event" : "Choose at least one seat"));
                return;
            }
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            JsonObject cart = new JsonObject();
            cart.addProperty("cartId", NEXT.incrementAndGet());
            cart.addProperty("expiration", utc.format(new Date(System.currentTimeMillis() + 600000L)));
            cart.addProperty("lastModified", utc.format(new Date()));
            JsonArray offers = new JsonArray();
            for (int i = 1; i <= quantity; i++) {
                JsonObject offer = new JsonObject();
                offer.addProperty("sequence", i);
                offer.addProperty("description", event.get("eventName").getAsString() + " - seat " + i);
                offer.addProperty("price", event.get("price").getAsString());
                offers.add(offer);
            }
            cart.add("offers", offers);
            cart.add("paymentMethods", data.get("tpPaymentMethods"));
            StubServer.send(ex, 200, cart);
        } else if (p[0].equals("carts") && p.length > 1) {
            JsonObject body = body(ex);
            if (!body.has("offerIds") || body.getAsJsonArray("offerIds").size() == 0) {
                StubServer.send(ex, 400, message("The cart holds no offers"));
                return;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("orderNumber", "PO" + p[1] + "-" + NEXT.incrementAndGet());
            answer.addProperty("lastModified", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).format(new Date()));
            StubServer.send(ex, 200, answer);
        } else {
            StubServer.send(ex, 404, message("Unknown path"));
        }
    }

    // ---- venue ticketing ----

    private static void tickets(HttpExchange ex, JsonObject data) throws IOException {
        String[] p = parts(ex, "/emvenue/tickets/");
        long hold = java.util.concurrent.TimeUnit.MINUTES.toMillis(data.get("seatHoldMinutes").getAsLong());
        HELD_AT.entrySet().removeIf(e -> {
            boolean over = System.currentTimeMillis() - e.getValue() > hold;
            if (over) {
                TICKET_CARTS.remove(e.getKey());
            }
            return over;
        });
        if (p[0].equals("accounts")) {
            JsonObject body = body(ex);
            String email = body.has("email") ? body.get("email").getAsString().toLowerCase(Locale.US) : "";
            if (email.isEmpty() || ACCOUNTS.containsKey(email)) {
                StubServer.send(ex, 409, message(email.isEmpty() ? "An email is required" : "An account with this email exists"));
                return;
            }
            JsonObject account = new JsonObject();
            account.addProperty("accountId", "AC" + NEXT.incrementAndGet());
            ACCOUNTS.put(email, account);
            StubServer.send(ex, 200, account);
            return;
        }
        if (p[0].equals("payments")) {
            JsonObject body = body(ex);
            String order = body.has("orderId") ? body.get("orderId").getAsString() : "";
            if (!TICKET_CARTS.containsKey(order)) {
                StubServer.send(ex, 404, message("No cart " + order));
            } else if (!paid) {
                StubServer.send(ex, 402, message("The payment was declined."));
            } else {
                TICKET_CARTS.remove(order);
                StubServer.send(ex, 200, message("Paid"));
            }
            return;
        }
        JsonObject series = data.getAsJsonObject("ticketEvents").getAsJsonObject(p.length > 1 ? p[1] : "");
        if (series == null) {
            StubServer.send(ex, 404, message("No event " + (p.length > 1 ? p[1] : "")));
            return;
        }
        if (p.length == 2) {
            StubServer.send(ex, 200, series);
        } else if (p.length == 3 && ex.getRequestMethod().equals("POST")) {
            JsonObject request = body(ex);
            String order = request.has("orderNum") && !request.get("orderNum").isJsonNull()
                    && !request.get("orderNum").getAsString().isEmpty() && TICKET_CARTS.containsKey(request.get("orderNum").getAsString())
                    ? request.get("orderNum").getAsString() : String.valueOf(NEXT.incrementAndGet());
            JsonObject cart = TICKET_CARTS.computeIfAbsent(order, k -> newCart(k));
            HELD_AT.putIfAbsent(order, System.currentTimeMillis());
            for (JsonElement t : request.getAsJsonArray("ticketType")) {
                JsonObject type = t.getAsJsonObject();
                JsonObject price = findPrice(series, request.get("eventName").getAsString(), type.get("ticketTypeCode").getAsString());
                if (price == null) {
                    StubServer.send(ex, 400, message("No seats of type " + type.get("ticketTypeCode").getAsString()));
                    return;
                }
                JsonObject seat = new JsonObject();
                seat.addProperty("orderLineItem", "L" + NEXT.incrementAndGet());
                seat.addProperty("eventName", request.get("eventName").getAsString());
                seat.addProperty("numSeats", Integer.parseInt(type.get("numSeats").getAsString()));
                seat.addProperty("section", price.get("priceLevel").getAsString());
                seat.addProperty("row", "A");
                seat.addProperty("seats", "1-" + type.get("numSeats").getAsString());
                seat.addProperty("priceCode", price.get("priceCode").getAsString());
                seat.addProperty("price", price.get("price").getAsString());
                cart.getAsJsonArray("seats").add(seat);
            }
            StubServer.send(ex, 200, cart);
        } else {
            JsonObject cart = TICKET_CARTS.get(p[3]);
            if (cart == null) {
                StubServer.send(ex, 404, message("No cart " + p[3]));
            } else if (p.length == 5 && p[4].equals("release")) {
                TICKET_CARTS.remove(p[3]);
                cart.add("seats", new JsonArray());
                StubServer.send(ex, 200, cart);
            } else if (p.length == 5 && p[4].equals("checkout")) {
                StubServer.send(ex, 200, checkout(cart, series, data.get("processingFeePerSeat").getAsDouble()));
            } else if (ex.getRequestMethod().equals("PUT")) {
                JsonArray kept = new JsonArray();
                Map<String, String> changed = new HashMap<>();
                for (JsonElement s : body(ex).getAsJsonArray("seats")) {
                    changed.put(s.getAsJsonObject().get("orderLineItem").getAsString(), s.getAsJsonObject().get("quantity").getAsString());
                }
                for (JsonElement s : cart.getAsJsonArray("seats")) {
                    JsonObject seat = s.getAsJsonObject();
                    String quantity = changed.get(seat.get("orderLineItem").getAsString());
                    if (quantity != null) {
                        seat.addProperty("numSeats", Integer.parseInt(quantity));
                        seat.addProperty("seats", "1-" + quantity);
                    }
                    if (seat.get("numSeats").getAsInt() > 0) {
                        kept.add(seat);
                    }
                }
                cart.add("seats", kept);
                StubServer.send(ex, 200, cart);
            } else {
                StubServer.send(ex, 200, cart);
            }
        }
    }

    private static JsonObject newCart(String order) {
        JsonObject cart = new JsonObject();
        cart.addProperty("orderNum", order);
        cart.add("seats", new JsonArray());
        return cart;
    }

    private static JsonObject findPrice(JsonObject series, String eventName, String typeCode) {
        for (JsonElement e : series.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            if (!event.get("eventName").getAsString().equals(eventName)) {
                continue;
            }
            for (JsonElement level : event.getAsJsonArray("ticketPrices")) {
                for (JsonElement t : level.getAsJsonObject().getAsJsonArray("ticketType")) {
                    if (t.getAsJsonObject().get("ticketTypeCode").getAsString().equals(typeCode)) {
                        JsonObject found = t.getAsJsonObject().deepCopy();
                        found.addProperty("priceLevel", level.getAsJsonObject().get("priceLevel").getAsString());
                        return found;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject checkout(JsonObject cart, JsonObject series, double feePerSeat) {
        double subTotal = 0;
        int seats = 0;
        Map<String, JsonObject> byEvent = new HashMap<>();
        JsonArray events = new JsonArray();
        for (JsonElement s : cart.getAsJsonArray("seats")) {
            JsonObject seat = s.getAsJsonObject();
            int n = seat.get("numSeats").getAsInt();
            seats += n;
            subTotal += n * seat.get("price").getAsDouble();
            String name = seat.get("eventName").getAsString();
            JsonObject event = byEvent.get(name);
            if (event == null) {
                event = new JsonObject();
                event.addProperty("eventName", name);
                for (JsonElement e : series.getAsJsonArray("events")) {
                    if (e.getAsJsonObject().get("eventName").getAsString().equals(name)) {
                        event.addProperty("eventDate", e.getAsJsonObject().get("eventDate").getAsString());
                    }
                }
                event.add("tickets", new JsonArray());
                byEvent.put(name, event);
                events.add(event);
            }
            JsonObject ticket = new JsonObject();
            ticket.add("seat", seat);
            event.getAsJsonArray("tickets").add(ticket);
        }
        for (JsonElement e : events) {
            JsonObject event = e.getAsJsonObject();
            double total = 0;
            for (JsonElement t : event.getAsJsonArray("tickets")) {
                JsonObject seat = t.getAsJsonObject().getAsJsonObject("seat");
                total += seat.get("numSeats").getAsInt() * seat.get("price").getAsDouble();
            }
            event.addProperty("totalEvents", money(total));
        }
        double fee = seats * feePerSeat;
        JsonObject details = new JsonObject();
        details.addProperty("subTotal", "$" + money(subTotal));
        details.addProperty("processingFee", "$" + money(fee));
        details.addProperty("total", "$" + money(subTotal + fee));
        JsonObject info = new JsonObject();
        info.add("purchaseDetails", details);
        info.add("events", events);
        JsonObject answer = new JsonObject();
        answer.add("checkoutInfo", info);
        return answer;
    }

    // ---- mobile ordering ----

    private static void ordering(HttpExchange ex, JsonObject data) throws IOException {
        String[] p = parts(ex, "/emvenue/ordering/");
        JsonObject ordering = data.has("ordering") ? data.getAsJsonObject("ordering") : new JsonObject();
        if (p[0].equals("carts") && p.length == 1) {
            JsonObject request = body(ex);
            JsonObject cart = new JsonObject();
            String id = String.valueOf(NEXT.incrementAndGet());
            cart.addProperty("cartId", id);
            cart.add("contents", new JsonArray());
            ORDER_CARTS.put(id, cart);
            JsonObject user = IdentityHandler.user(ex);
            if (user != null) {
                JsonObject buyer = new JsonObject();
                buyer.add("uuid", user.get("uuid"));
                buyer.addProperty("vendorName", vendorName(ordering, request.get("externalVendorId").getAsString()));
                CART_BUYERS.put(id, buyer);
            }
            for (JsonElement c : request.getAsJsonArray("contents")) {
                addLine(cart, c.getAsJsonObject(), ordering);
            }
            StubServer.send(ex, 200, cart);
        } else if (p[0].equals("carts")) {
            JsonObject cart = ORDER_CARTS.get(p[1]);
            if (cart == null) {
                StubServer.send(ex, 404, message("No cart " + p[1]));
            } else if (p.length == 3 && p[2].equals("remove")) {
                ORDER_CARTS.remove(p[1]);
                StubServer.send(ex, 200, message("Cart removed"));
            } else if (p.length == 3) {
                addLine(cart, body(ex), ordering);
                StubServer.send(ex, 200, cart);
            } else if (p.length >= 4) {
                JsonArray kept = new JsonArray();
                for (JsonElement l : cart.getAsJsonArray("contents")) {
                    if (!l.getAsJsonObject().get("lineItemId").getAsString().equals(p[3])) {
                        kept.add(l);
                    }
                }
                cart.add("contents", kept);
                if (p.length == 4) {
                    addLine(cart, body(ex), ordering);
                }
                StubServer.send(ex, 200, cart);
            } else {
                StubServer.send(ex, 200, cart);
            }
        } else if (p[0].equals("orders") && p.length == 1) {
            JsonObject user = IdentityHandler.user(ex);
            StubServer.send(ex, 200, user != null ? ORDERS.getOrDefault(user.get("uuid").getAsString(), new JsonArray()) : new JsonArray());
        } else if (ordering.has(p[0]) && p.length == 1) {
            StubServer.send(ex, 200, ordering.get(p[0]));
        } else if (p[0].equals("vendors") && p.length == 3 && ordering.has("menus") && ordering.getAsJsonObject("menus").has(p[1])) {
            StubServer.send(ex, 200, ordering.getAsJsonObject("menus").get(p[1]));
        } else {
            StubServer.send(ex, 404, message("Not available"));
        }
    }

    /**
     * A paid ordering cart becomes an order: the confirmation the wallet's cart checkout answers
     * (order number, and the vendor's process answer as a JSON string with the lines and the
     * amount); null for an unknown cart. The order joins the past orders of the user who created
     * the cart.
     */
    static synchronized JsonObject orderConfirmation(String cartId) {
        JsonObject cart = ORDER_CARTS.remove(cartId);
        if (cart == null) {
            return null;
        }
        double total = 0;
        JsonArray items = new JsonArray();
        for (JsonElement l : cart.getAsJsonArray("contents")) {
            JsonObject line = l.getAsJsonObject();
            double unit = line.has("productPrice") ? line.get("productPrice").getAsDouble() : 0;
            for (JsonElement m : line.getAsJsonArray("modifiers")) {
                unit += m.getAsJsonObject().get("modifierPrice").getAsDouble();
            }
            total += unit * line.get("quantity").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("id", line.get("productId").getAsString());
            item.addProperty("name", line.has("productName") ? line.get("productName").getAsString() : "");
            item.addProperty("unitPrice", money(unit));
            item.addProperty("quantity", line.get("quantity").getAsString());
            items.add(item);
        }
        String order = String.valueOf(NEXT.incrementAndGet());
        JsonObject buyer = CART_BUYERS.remove(cartId);
        if (buyer != null) {
            JsonObject past = new JsonObject();
            past.addProperty("orderId", order);
            past.add("vendorName", buyer.get("vendorName"));
            past.addProperty("orderDate", java.time.LocalDate.now().toString());
            past.addProperty("total", money(total));
            ORDERS.computeIfAbsent(buyer.get("uuid").getAsString(), k -> new JsonArray()).add(past);
        }
        JsonObject process = new JsonObject();
        process.addProperty("externalId", order);
        process.addProperty("finalAmount", money(total));
        process.addProperty("chargeableFinalAmount", money(total));
        process.add("items", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("externalVendorOrderId", order);
        answer.addProperty("externalVendorConfirmation", "C" + order);
        answer.addProperty("amountCharged", money(total));
        answer.addProperty("finalizeVendorProcessResponse", process.toString());
        return answer;
    }

    /** The name of the vendor with the given external id (customMetadata5), or the id. */
    private static String vendorName(JsonObject ordering, String vendorId) {
        for (JsonElement level : ordering.getAsJsonObject("vendors").getAsJsonArray("maps")) {
            for (JsonElement poi : level.getAsJsonObject().getAsJsonArray("poiList")) {
                if (vendorId.equals(poi.getAsJsonObject().get("customMetadata5").getAsString())) {
                    return poi.getAsJsonObject().get("poiTitle").getAsString();
                }
            }
        }
        return vendorId;
    }

    private static void addLine(JsonObject cart, JsonObject content, JsonObject ordering) {
        JsonObject line = new JsonObject();
        line.addProperty("lineItemId", String.valueOf(NEXT.incrementAndGet()));
        line.addProperty("productId", content.get("productId").getAsString());
        line.addProperty("quantity", content.get("quantity").getAsInt());
        JsonArray modifiers = new JsonArray();
        if (ordering.has("menus")) {
            for (Map.Entry<String, JsonElement> menu : ordering.getAsJsonObject("menus").entrySet()) {
                for (JsonElement product : menu.getValue().getAsJsonObject().getAsJsonArray("products")) {
                    JsonObject o = product.getAsJsonObject();
                    if (!o.get("productId").getAsString().equals(line.get("productId").getAsString())) {
                        continue;
                    }
                    line.addProperty("productName", o.get("productName").getAsString());
                    line.addProperty("productPrice", o.get("productPrice").getAsString());
                    if (!content.has("modifiers") || !o.has("modifierGrouping")) {
                        continue;
                    }
                    for (JsonElement chosen : content.getAsJsonArray("modifiers")) {
                        String id = chosen.getAsJsonObject().get("modifierId").getAsString();
                        for (JsonElement group : o.getAsJsonArray("modifierGrouping")) {
                            for (JsonElement m : group.getAsJsonObject().getAsJsonArray("modifiers")) {
                                if (m.getAsJsonObject().get("modifierId").getAsString().equals(id)) {
                                    JsonObject modifier = m.getAsJsonObject().deepCopy();
                                    modifier.addProperty("quantity", 1);
                                    modifiers.add(modifier);
                                }
                            }
                        }
                    }
                }
            }
        }
        line.add("modifiers", modifiers);
        cart.getAsJsonArray("contents").add(line);
    }

    // ---- cards ----

    private static void cards(HttpExchange ex, JsonObject data) throws IOException {
        String[] p = parts(ex, "/cards/users/");
        JsonObject byUser = data.getAsJsonObject("cards");
        // the SDK user id of the path is the device's; the signed-in user of the token owns the cards
        JsonObject user = IdentityHandler.user(ex);
        String owner = user != null ? user.get("uuid").getAsString() : p[0];
        JsonArray cards = byUser.has(owner) ? byUser.getAsJsonArray(owner) : new JsonArray();
        if (p.length == 1) {
            JsonObject answer = new JsonObject();
            answer.add("cards", cards);
            StubServer.send(ex, 200, answer);
            return;
        }
        for (JsonElement c : cards) {
            if (c.getAsJsonObject().get("cardId").getAsString().equals(p[1])) {
                StubServer.send(ex, 200, c);
                return;
            }
        }
        StubServer.send(ex, 404, message("No card " + p[1]));
    }

    // ---- chat ----

    private static void chat(HttpExchange ex, JsonObject data) throws IOException {
        String text = body(ex).get("message").getAsString().toLowerCase(Locale.US);
        JsonArray results = new JsonArray();
        String type = null;
        for (JsonElement e : data.getAsJsonArray("chat")) {
            JsonObject entry = e.getAsJsonObject();
            for (JsonElement k : entry.getAsJsonArray("keywords")) {
                if (java.util.regex.Pattern.compile("\\b" + java.util.regex.Pattern.quote(k.getAsString()) + "\\b").matcher(text).find()
                        && (type == null || type.equals(entry.get("entity_type").getAsString()))) {
                    type = entry.get("entity_type").getAsString();
                    JsonObject result = entry.deepCopy();
                    result.remove("keywords");
                    results.add(result);
                    break;
                }
            }
        }
        JsonObject payload = new JsonObject();
        JsonArray messages = new JsonArray();
        JsonObject message = new JsonObject();
        message.addProperty("msg_type", "TEXT");
        message.addProperty("text", results.size() > 0 ? "Here is what I found:" : "Sorry, I found nothing about that. Try food, restrooms or games.");
        messages.add(message);
        payload.add("messages", messages);
        if (results.size() > 0) {
            JsonObject search = new JsonObject();
            search.add("results", results);
            JsonObject meta = new JsonObject();
            meta.addProperty("response_heading_template", "Here is what I found:");
            meta.add("search_results", search);
            payload.add("response_meta_data", meta);
        } else {
            payload.add("response_meta_data", new JsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.add("payload", payload);
        StubServer.send(ex, 200, answer);
    }

    // ---- helpers ----

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return b.has(key) && a.get(key).getAsString().equalsIgnoreCase(b.get(key).getAsString().trim());
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String[] parts(HttpExchange ex, String prefix) {
        return ex.getRequestURI().getPath().substring(prefix.length()).split("/");
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = GSON.fromJson(reader, JsonObject.class);
            return body != null ? body : new JsonObject();
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }
}
