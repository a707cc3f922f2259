// Stand-in backend for runs and tests: one small HTTP server on this machine's loopback. Each
// backend part is a handler class stubserver.<Part>Handler with a static register(HttpServer);
// every such class next to this one is registered at start. Answers are computed from the data
// files under stubs/data (or the folder named by the system property tdgarden.stub.data) and from
// what the requests send; changes are kept in memory, the data files are not written. The data's
// dates follow today's month (see shift).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Pattern;

public final class StubServer {

    public static final Gson GSON = new Gson();

    /** The day the data files were written on; see shift. */
    private static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 17);
    private static final Pattern DATE = Pattern.compile("(?<!\\d)20\\d\\d-\\d\\d-\\d\\d(?!\\d)");

    private final HttpServer server;

    private StubServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at the given port (0: any free port) with every handler. */
    public static StubServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            for (String name : handlerClasses()) {
                Class.forName("stubserver." + name).getMethod("register", HttpServer.class).invoke(null, server);
            }
            server.start();
            return new StubServer(server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /** Names of the classes *Handler in this package, from a class folder or a jar. */
    private static List<String> handlerClasses() throws IOException {
        List<String> names = new ArrayList<>();
        URL here = StubServer.class.getResource("StubServer.class");
        if ("jar".equals(here.getProtocol())) {
            JarFile jar = ((JarURLConnection) here.openConnection()).getJarFile();
            for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                String entry = e.nextElement().getName();
                if (entry.startsWith("stubserver/") && entry.indexOf('/', 11) < 0) {
                    addHandler(names, entry.substring(11));
                }
            }
        } else {
            String[] files = new File(URLDecoder.decode(here.getPath(), "UTF-8")).getParentFile().list();
            if (files != null) {
                for (String file : files) {
                    addHandler(names, file);
                }
            }
        }
        return names;
    }

    private static void addHandler(List<String> names, String file) {
        if (file.endsWith("Handler.class") && file.indexOf('$') < 0) {
            names.add(file.substring(0, file.length() - ".class".length()));
        }
    }

    // ---- helpers for the handlers ----

    public static File dataFile(String name) {
        String dir = System.getProperty("tdgarden.stub.data", "stubs/data");
        return new File(dir, name);
    }

    public static <T> T readData(String name, Class<T> type) {
        try {
            return GSON.fromJson(shift(Files.readString(dataFile(name).toPath())), type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The text with its dates (yyyy-MM-dd) from DATA_DAY on moved by the whole months from DATA_DAY's month to
     * today's, so that what was this month's, next month's or to come stays so (a day past a month's end becomes its
     * last); earlier dates are meant past and stay.
     */
    public static String shift(String text) {
        long months = ChronoUnit.MONTHS.between(YearMonth.from(DATA_DAY), YearMonth.now());
        return DATE.matcher(text).replaceAll(m -> {
            LocalDate date = LocalDate.parse(m.group());
            return (date.isBefore(DATA_DAY) ? date : date.plusMonths(months)).toString();
        });
    }

    public static <T> T readBody(HttpExchange exchange, Class<T> type) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        }
    }

    public static Map<String, String> query(HttpExchange exchange) {
        return form(exchange.getRequestURI().getRawQuery());
    }

    /** The pairs of a query string or a form body (none when null). */
    public static Map<String, String> form(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = decode(eq < 0 ? "" : pair.substring(eq + 1));
            // an already encoded value (%20) sent encoded again arrives as %2520
            if (value.matches(".*%[0-9A-Fa-f]{2}.*")) value = decode(value);
            values.put(decode(key), value);
        }
        return values;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The token of an "Authorization: Bearer <token>" header, or null. */
    public static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    public static void send(HttpExchange exchange, int code, Object body) throws IOException {
        String json = body instanceof String ? (String) body
                : body instanceof JsonElement ? body.toString() : GSON.toJson(body);
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** An error answer: {"statusCode": code, "message": message}. */
    public static void error(HttpExchange exchange, int code, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("statusCode", code);
        body.put("message", message);
        send(exchange, code, body);
    }
}
