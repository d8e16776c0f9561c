/*
 * Stand-in for the app's backend web API (a PHP server under /fieldapi/welcome.php/app/ that can't
 * be had here) and for its image folders (/portal/admin/, /dealerui/admin/). It keeps seed records
 * and answers from them and from what was posted. JDK only: run it with
 *   java stubs/backend/BackendStub.java [port]
 * from the project folder, or start it in-process with BackendStub.start(port).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendStub {

    private static final String API = "/fieldapi/welcome.php/app/";

    private final HttpServer server;
    private final Map<String, List<Map<String, String>>> posts = new LinkedHashMap<>();
    /** Records that GETs on an endpoint get instead of the seeded answer (see answerWith). */
    private final Map<String, Object> answers = new LinkedHashMap<>();

    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, Object>> crops = new ArrayList<>();
    private final List<Map<String, Object>> products = new ArrayList<>();
    private final List<Map<String, Object>> activities = new ArrayList<>();
    private final List<Map<String, Object>> campaignTypes = new ArrayList<>();
    private final List<Map<String, Object>> authorities = new ArrayList<>();
    private final List<Map<String, Object>> leaveTypes = new ArrayList<>();
    /** Dealers with the FA they belong to ("faid"). */
    private final List<Map<String, Object>> dealers = new ArrayList<>();
    /** Village visits with "faid" and "date" (yyyy-MM-dd). */
    private final List<Map<String, Object>> schedules = new ArrayList<>();
    /** Farmers of a visit, with the visit's "scheduleId". */
    private final List<Map<String, Object>> scheduleFarmers = new ArrayList<>();
    /** Key and sub farmers with their "villageid". */
    private final List<Map<String, Object>> keyFarmers = new ArrayList<>();
    private final List<Map<String, Object>> subFarmers = new ArrayList<>();
    /** Ratings of an FA ("faid") in a village ("villageid"). */
    private final List<Map<String, Object>> ratings = new ArrayList<>();
    /** Leave requests with their "faid". */
    private final List<Map<String, Object>> leaves = new ArrayList<>();

    private BackendStub(int port) throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The form posts received on one endpoint ("meeting", "onduty", ...), oldest first. */
    /** From now on GETs on the endpoint get this record, as from a server in trouble. */
    public synchronized void answerWith(String endpoint, Map<String, ?> record) {
        answers.put(endpoint, record);
    }

    public synchronized List<Map<String, String>> posts(String endpoint) {
        return new ArrayList<>(posts.getOrDefault(endpoint, Collections.<Map<String, String>>emptyList()));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + API);
    }

    private static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private void seed() {
        users.add(row("id", 7L, "username", "fa01", "name", "Ravi Kumar", "password", "secret"));
        users.add(row("id", 8L, "username", "fa02", "name", "Meena Devi", "password", "Green#42/x"));
        crops.add(row("id", 1L, "name", "Paddy"));
        crops.add(row("id", 2L, "name", "Cotton"));
        crops.add(row("id", 3L, "name", "Chilli"));
        products.add(row("id", 11L, "name", "Weedclear", "description", "Post-emergence grass herbicide.",
                "uses", "Spray 400 ml per acre on young weeds.", "image", "product1.png"));
        products.add(row("id", 12L, "name", "Leafguard", "description", "Broad-spectrum fungicide.",
                "uses", "Spray 300 ml per acre at first sign of disease.", "image", "product2.png"));
        activities.add(row("id", 1L, "fa_activity", "Crop demonstration"));
        activities.add(row("id", 2L, "fa_activity", "Field day"));
        campaignTypes.add(row("type", "Jeep campaign"));
        campaignTypes.add(row("type", "Wall painting"));
        campaignTypes.add(row("type", "Other"));
        authorities.add(row("authority", "Area Manager"));
        authorities.add(row("authority", "Regional Manager"));
        leaveTypes.add(row("id", 1L, "type", "Sick"));
        leaveTypes.add(row("id", 2L, "type", "Casual"));
        leaveTypes.add(row("id", 3L, "type", "Family emergency"));
        dealers.add(row("faid", 7L, "id", 21L, "name", "Green Agro Traders", "address", "Main Road, Rampur",
                "mobile_num", "9876543210", "email", "green@example.com", "office_num", "0522-241100",
                "website", "green.example.com", "timings", "Mon-Sat 9:00-19:00", "image", "dealer1.png"));
        dealers.add(row("faid", 7L, "id", 22L, "name", "Kisan Seva Kendra", "address", "Market Yard, Sitapur",
                "mobile_num", "9123456780", "email", "kisan@example.com", "office_num", "05862-24200",
                "website", "kisan.example.com", "timings", "Mon-Fri 10:00-18:00", "image", "dealer2.png"));
        dealers.add(row("faid", 8L, "id", 23L, "name", "Shree Fertilisers", "address", "Station Road, Hardoi",
                "mobile_num", "9988776655", "email", "shree@example.com", "office_num", "05852-23000",
                "website", "shree.example.com", "timings", "Mon-Sat 8:00-20:00", "image", "dealer1.png"));
        String today = LocalDate.now().toString();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        schedules.add(row("faid", 7L, "date", today, "id", 101L, "name", "Rampur", "scheduletime", "09:30",
                "farmername", "Suresh Yadav", "submit", "0"));
        schedules.add(row("faid", 7L, "date", today, "id", 102L, "name", "Lakhanpur", "scheduletime", "14:00",
                "farmername", "Gopal Singh", "submit", "1"));
        schedules.add(row("faid", 7L, "date", tomorrow, "id", 103L, "name", "Sitapur", "scheduletime", "10:00",
                "farmername", "Ram Prasad", "submit", "0"));
        scheduleFarmers.add(row("scheduleId", 101L, "villageid", 501L, "name", "Suresh Yadav", "comments", "Paddy, 5 acres"));
        scheduleFarmers.add(row("scheduleId", 102L, "villageid", 502L, "name", "Gopal Singh", "comments", "Cotton"));
        scheduleFarmers.add(row("scheduleId", 103L, "villageid", 503L, "name", "Ram Prasad", "comments", "Chilli"));
        keyFarmers.add(row("villageid", 501L, "id", 601L, "name", "Mahesh Patel"));
        keyFarmers.add(row("villageid", 502L, "id", 602L, "name", "Anil Verma"));
        subFarmers.add(row("villageid", 501L, "id", 701L, "name", "Dinesh Kumar"));
        subFarmers.add(row("villageid", 502L, "id", 702L, "name", "Raju Gupta"));
        ratings.add(row("faid", 7L, "villageid", 501L, "rating", "7"));
        leaves.add(row("faid", 7L, "id", 1L, "status", "APPLIED", "timestamp", "2026-12-01 08:30:00",
                "one_day", "2026-12-20", "more_days", "2026-12-21", "approvaldate", ""));
        leaves.add(row("faid", 7L, "id", 2L, "status", "Rejected", "timestamp", "2026-11-20 09:00:00",
                "one_day", "2026-11-24", "more_days", "2026-11-25", "approvaldate", "2026-11-21 11:00:00"));
        leaves.add(row("faid", 7L, "id", 3L, "status", "Approved", "timestamp", "2026-11-02 09:00:00",
                "one_day", "2026-11-05", "more_days", "2026-11-06", "approvaldate", "2026-11-03 10:00:00"));
    }

    /** The rows whose key has the given value (compared as text), without the filter keys. */
    private static List<Map<String, Object>> where(List<Map<String, Object>> rows, String... keysAndValues) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            boolean match = true;
            for (int i = 0; i < keysAndValues.length; i += 2) {
                match &= String.valueOf(row.get(keysAndValues[i])).equals(keysAndValues[i + 1]);
            }
            if (match) {
                Map<String, Object> copy = new LinkedHashMap<>(row);
                for (int i = 0; i < keysAndValues.length; i += 2) {
                    copy.remove(keysAndValues[i]);
                }
                found.add(copy);
            }
        }
        return found;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        try {
            if (path.startsWith("/portal/admin/") || path.startsWith("/dealerui/admin/")) {
                Path image = Paths.get("stubs", "images", path.substring(path.lastIndexOf('/') + 1));
                if (Files.isRegularFile(image)) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(image));
                    return;
                }
            } else if (path.startsWith(API)) {
                String[] parts = path.substring(API.length()).split("/");
                Object answer = "POST".equals(exchange.getRequestMethod())
                        ? post(parts[0], form(exchange.getRequestBody()))
                        : answers.containsKey(parts[0]) ? answers.get(parts[0]) : get(parts);
                if (answer != null) {
                    reply(exchange, 200, "application/json", json(answer).getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object get(String[] p) {
        switch (p[0]) {
            case "user_login":
                List<Map<String, Object>> match = new ArrayList<>();
                for (Map<String, Object> user : users) {
                    if (user.get("username").equals(URLDecoder.decode(p[1], StandardCharsets.UTF_8)) && user.get("password").equals(URLDecoder.decode(p[2], StandardCharsets.UTF_8))) {
                        match.add(user);
                    }
                }
                return row("result", match);
            case "crop":
                return row("crops", crops);
            case "product":
                return row("products", products);
            case "activity":
                return row("activity", activities);
            case "campaigntype":
                return row("campaign_type", campaignTypes);
            case "higherauthority":
                return row("higher_authority", authorities);
            case "leave":
                return row("leave", leaveTypes);
            case "dealer":
                return row("dealers", where(dealers, "faid", p[1]));
            case "faschedule":
                return row("schedule", where(schedules, "faid", p[1], "date", p[2]));
            case "faschedulefarmers":
                return row("schedule", where(scheduleFarmers, "scheduleId", p[1]));
            case "keyfarmer":
                return row("keyfarmers", where(keyFarmers, "villageid", p[1]));
            case "subfarmer":
                return row("subfarmers", where(subFarmers, "villageid", p[1]));
            case "farating":
                return row("rating", where(ratings, "faid", p[1], "villageid", p[2]));
            case "leavecheck":
                return row("schedule", where(leaves, "faid", p[1]));
            default:
                return null;
        }
    }

    private Object post(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "leavecount":
                leaves.add(row("faid", Long.valueOf(form.get("faid")), "id", (long) leaves.size() + 1,
                        "status", "APPLIED",
                        "timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                        "one_day", form.get("one_day"), "more_days", form.get("more_days"), "approvaldate", ""));
                break;
            case "meeting":
                for (Map<String, Object> schedule : schedules) {
                    if (String.valueOf(schedule.get("id")).equals(form.get("fascheduleId"))) {
                        schedule.put("submit", "1");
                    }
                }
                break;
            case "dealervisit":
            case "campaign":
            case "onduty":
                break;
            default:
                return null;
        }
        posts.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(form);
        return row("status", "success", "count", posts.get(endpoint).size());
    }

    private static Map<String, String> form(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = body.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String json(Object value) {
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(json(entry.getKey())).append(':').append(json(entry.getValue()));
            }
            return out.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder out = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(json(item));
            }
            return out.append(']').toString();
        }
        if (value instanceof Number) {
            return value.toString();
        }
        String text = String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
        return "\"" + text + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
