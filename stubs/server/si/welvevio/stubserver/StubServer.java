// Stand-in (stubs/): a small working replacement for the time-attendance server the app talks to
// (Communication/IRetroApi.java), written from the app's side of the calls. Plain JDK HTTP server
// plus Gson, listening on 127.0.0.1. The configuration and the users come from a data file that is
// read afresh on every request; registrations and clockings are kept in memory only, so after a
// restart a device has to pair again.
package si.welvevio.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    public static final Path DEFAULT_DATA_FILE = Path.of("stubs", "server", "data.json");
    /** Icons are cut from a strip of 34 cells. */
    static final int ICON_COUNT = 34;
    /** The timestamp form both sides use: local wall-clock text without zone or milliseconds. */
    static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** One clocking as received and stored. */
    public static final class Clocking {
        public final String deviceId, userId, eventTimestamp, deviceTimestamp;
        public final int eventId, utcOffset;
        public final boolean online;
        public final String latitude, longitude, locationAccuracy;
        public final String displayMessage;

        Clocking(ClockingIn in, String displayMessage) {
            this.deviceId = in.DeviceID;
            this.userId = in.UserID;
            this.eventTimestamp = in.EventTimestamp;
            this.deviceTimestamp = in.DeviceTimestamp;
            this.eventId = in.EventID;
            this.utcOffset = in.UtcOffset;
            this.online = in.Online;
            this.latitude = in.Latitude;
            this.longitude = in.Longitude;
            this.locationAccuracy = in.LocationAccuracy;
            this.displayMessage = displayMessage;
        }

        @Override
        public String toString() {
            return "Clocking{device=" + deviceId + ", user=" + userId + ", event=" + eventId
                    + ", at=" + eventTimestamp + ", online=" + online + "}";
        }
    }

    // ---- JSON shapes, field names as the app's DTO classes carry them ----

    static final class Data {
        Configuration configuration;
        Map<String, String> users;
    }

    static final class Configuration {
        String ConfigurationVersion;
        String DisplayCaption;
        int UTCOffset;
        int OfflineTimeOut;
        int RequestTimeOut;
        int HeartbeatTimeOut;
        String Culture;
        boolean AllowConfiguration;
        boolean LocationInformationRequired;
        boolean AllowUserIdManualEntry;
        List<Button> Buttons;
    }

    static final class Button {
        int Location;
        int Position;
        String Name;
        String ShortName;
        int IconId;
        int EventId;
    }

    static final class ClockingIn {
        String DeviceID;
        String UserID;
        String EventTimestamp;
        int UtcOffset;
        int EventID;
        boolean Online;
        String DeviceTimestamp;
        String Latitude;
        String Longitude;
        String LocationAccuracy;
    }

    static final class HeartbeatIn {
        String deviceId;
        String deviceDescription;
        String applicationVersion;
        String configurationVersion;
        String culture;
    }

    /** Thrown by handlers to answer with an error status and a plain-text reason. */
    static final class Failure extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dataFile;
    private final HttpServer http;
    private final ExecutorService executor;
    /** pairing code -> device id */
    private final Map<String, String> devicesByCode = new ConcurrentHashMap<>();
    /** device id -> device model given at registration */
    private final Map<String, String> models = new ConcurrentHashMap<>();
    private final List<Clocking> clockings = new ArrayList<>();

    private StubServer(int port, Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
        http.createContext("/att-api/Device/Registration", ex -> serve(ex, "GET", this::registration));
        http.createContext("/att-api/Device/Configuration", ex -> serve(ex, "GET", this::configuration));
        http.createContext("/att-api/Device/Heartbeat", ex -> serve(ex, "POST", this::heartbeat));
        http.createContext("/att-api/Clocking", ex -> serve(ex, "PUT", this::clocking));
        http.createContext("/", ex -> serve(ex, null, e -> {
            throw new Failure(404, "no such call");
        }));
    }

    /** Starts on 127.0.0.1; port 0 picks a free port (see {@link #port()}). */
    public static StubServer start(int port, Path dataFile) throws IOException {
        StubServer server = new StubServer(port, dataFile);
        server.http.start();
        return server;
    }

    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_DATA_FILE);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Base URL for the app's URL setting (Retrofit wants the trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The clockings stored so far, oldest first. */
    public List<Clocking> clockings() {
        synchronized (clockings) {
            return List.copyOf(clockings);
        }
    }

    /** Registers a pairing code as the registration call does; returns the device id. */
    public String register(String pairingCode, String deviceModel) {
        String id = devicesByCode.computeIfAbsent(pairingCode, c -> UUID.randomUUID().toString());
        if (deviceModel != null) models.put(id, deviceModel);
        return id;
    }

    // ---- the four calls ----

    private Object registration(HttpExchange ex) throws Failure {
        Map<String, String> query = query(ex);
        String code = query.get("pairingcode");
        if (code == null || code.isBlank()) throw new Failure(400, "pairing code missing");
        String id = register(code.trim(), query.get("devicemodel"));
        JsonObject answer = new JsonObject();
        answer.addProperty("DeviceId", id);
        answer.addProperty("PairingCode", code.trim());
        return answer;
    }

    private Object configuration(HttpExchange ex) throws Failure {
        String id = knownDevice(query(ex).get("deviceid"));
        JsonObject answer = gson.toJsonTree(load().configuration).getAsJsonObject();
        answer.addProperty("DeviceId", id);
        answer.addProperty("UTC", LocalDateTime.now(ZoneOffset.UTC).format(TIMESTAMP));
        return answer;
    }

    private Object heartbeat(HttpExchange ex) throws Failure {
        HeartbeatIn in = body(ex, HeartbeatIn.class);
        String id = knownDevice(in.deviceId);
        String current = load().configuration.ConfigurationVersion;
        JsonObject answer = new JsonObject();
        answer.addProperty("DeviceId", id);
        answer.addProperty("UTC", LocalDateTime.now(ZoneOffset.UTC).format(TIMESTAMP));
        answer.addProperty("ConfigurationChanged", !current.equals(in.configurationVersion));
        return answer;
    }

    private Object clocking(HttpExchange ex) throws Failure {
        ClockingIn in = body(ex, ClockingIn.class);
        String id = knownDevice(in.DeviceID);
        if (in.UserID == null || in.UserID.isBlank()) throw new Failure(400, "user id missing");
        Data data = load();

        String name = data.users == null ? null : data.users.get(in.UserID.trim());
        String first = name != null ? name : "Unknown user " + in.UserID.trim();
        String event = "Event " + in.EventID;
        for (Button b : data.configuration.Buttons) {
            if (b.EventId == in.EventID) {
                event = b.Name;
                break;
            }
        }
        String second = event + " " + describeTime(in.EventTimestamp);
        if (!in.Online) second += " (sent later)";
        String message = first + "\n" + second;

        synchronized (clockings) {
            clockings.add(new Clocking(in, message));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("DisplayMessage", message);
        answer.addProperty("DeviceId", id);
        return answer;
    }

    // ---- helpers ----

    private static String describeTime(String timestamp) {
        if (timestamp == null) return "at an unknown time";
        try {
            LocalDateTime t = LocalDateTime.parse(timestamp, TIMESTAMP);
            return "at " + t.format(DateTimeFormatter.ofPattern("HH:mm, dd.MM.yyyy"));
        } catch (DateTimeParseException e) {
            return "at " + timestamp;
        }
    }

    private String knownDevice(String id) throws Failure {
        if (id == null || id.isBlank()) throw new Failure(400, "device id missing");
        if (!devicesByCode.containsValue(id)) throw new Failure(404, "unknown device " + id);
        return id;
    }

    /** Reads and checks the data file; called on every request so edits show at once. */
    Data load() throws Failure {
        Data data;
        try {
            data = gson.fromJson(Files.readString(dataFile, StandardCharsets.UTF_8), Data.class);
        } catch (IOException | JsonParseException e) {
            throw new Failure(500, "data file " + dataFile + " unreadable: " + e.getMessage());
        }
        Configuration c = data == null ? null : data.configuration;
        if (c == null || c.Buttons == null || c.ConfigurationVersion == null)
            throw new Failure(500, "data file lacks configuration, Buttons or ConfigurationVersion");
        try {
            Integer.parseInt(c.ConfigurationVersion.trim());
        } catch (NumberFormatException e) {
            throw new Failure(500, "ConfigurationVersion must be a whole number");
        }
        for (Button b : c.Buttons) {
            if (b.IconId < 0 || b.IconId >= ICON_COUNT)
                throw new Failure(500, "IconId " + b.IconId + " outside 0.." + (ICON_COUNT - 1));
        }
        return data;
    }

    private <T> T body(HttpExchange ex, Class<T> type) throws Failure {
        try (InputStream in = ex.getRequestBody()) {
            T value = gson.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), type);
            if (value == null) throw new Failure(400, "empty body");
            return value;
        } catch (IOException | JsonParseException e) {
            throw new Failure(400, "unreadable body: " + e.getMessage());
        }
    }

    /** Query parameters, names in lower case. */
    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    interface Handler {
        Object handle(HttpExchange ex) throws Failure;
    }

    private void serve(HttpExchange ex, String method, Handler handler) throws IOException {
        int status;
        byte[] bytes;
        String type;
        try {
            if (!ex.getRequestURI().getPath().equals(ex.getHttpContext().getPath()) && method != null)
                throw new Failure(404, "no such call");
            if (method != null && !method.equalsIgnoreCase(ex.getRequestMethod()))
                throw new Failure(405, "use " + method);
            bytes = gson.toJson(handler.handle(ex)).getBytes(StandardCharsets.UTF_8);
            status = 200;
            type = "application/json; charset=utf-8";
        } catch (Failure f) {
            status = f.status;
            bytes = f.getMessage().getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        } catch (RuntimeException e) {
            status = 500;
            bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        System.out.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Arguments: [port [data file]]; defaults from -Dstubserver.port (8080) and -Dstubserver.data. */
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8080"));
        Path data = Path.of(args.length > 1 ? args[1] : System.getProperty("stubserver.data", DEFAULT_DATA_FILE.toString()));
        StubServer server = start(port, data);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server: listening on " + server.url() + " with data " + data.toAbsolutePath());
    }
}
