/*
 * Stand-in for the app's backend, which can't be had. It serves only the endpoints that the app's
 * network.Api declares, from the seed data in /backend/seed.json (on the classpath). It does the real
 * work, no canned answers: it checks credentials against the seed, issues a random token per sign-in
 * (kept in memory, mapped to the teacher), requires a known x-access-token on every other endpoint,
 * answers sync requests from the seed plus the reports stored so far, and keeps what is uploaded
 * (reports with their images, OMR files). Everything lives in memory; a restart starts from the seed.
 */
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern PARAM = Pattern.compile(";\\s*([\\w*.-]+)\\s*=\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^;]*))");

    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();
    private final Map<String, JsonObject> tokens = new HashMap<>();          // token -> teacher
    private final Map<String, Report> reports = new LinkedHashMap<>();       // "class_id|day" -> report
    private final Map<String, byte[]> omrFiles = new LinkedHashMap<>();      // s3key -> bytes
    private int omrCounter;

    private static final class Report {
        final String classId, date, imageName; final int day; final byte[] image; final JsonObject body;
        Report(JsonObject body, String classId, int day, String date, byte[] image, String imageName) {
            this.body = body; this.classId = classId; this.day = day; this.date = date; this.image = image; this.imageName = imageName;
        }
    }

    private static final class Part {
        String name, filename, contentType; byte[] data;
        String text() { return new String(data, StandardCharsets.UTF_8); }
    }

    /** An error answered with its status and {"success":false,"message":...}. */
    private static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        HttpError(int status, String message) { super(message); this.status = status; }
    }

    private BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new FileNotFoundException("/backend/seed.json not on the classpath");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { server.stop(0); executor.shutdownNow(); }

    public List<String> reports() {
        synchronized (lock) { List<String> l = new ArrayList<>(); for (Report r : reports.values()) l.add(r.body.toString()); return l; }
    }

    /** For tests: the lowest app version code still allowed (the seed's is 1). */
    public void setMinVersionCode(int code) { synchronized (lock) { seed.addProperty("min_version_code", code); } }

    public Set<String> omrKeys() { synchronized (lock) { return new LinkedHashSet<>(omrFiles.keySet()); } }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] seg = path.replaceAll("^/+|/+$", "").split("/");
            if (path.equals("/teacher/login")) { signIn(ex, body); return; }
            boolean known = path.equals("/app/force-update") || path.equals("/report/submit") || path.equals("/omr/upload")
                    || path.equals("/omr/file") || (seg.length == 4 && seg[0].equals("schedule") && seg[1].equals("sync"));
            if (!known) throw new HttpError(404, "Not found");
            JsonObject teacher;
            synchronized (lock) { teacher = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("x-access-token"))); }
            if (teacher == null) throw new HttpError(401, "Unauthorized");
            switch (path) {
                case "/app/force-update": forceUpdate(ex, body); break;
                case "/report/submit": submitReport(ex, body); break;
                case "/omr/upload": uploadOmr(ex, body); break;
                case "/omr/file": fetchOmr(ex); break;
                default: sync(ex, teacher);
            }
        } catch (HttpError e) {
            sendError(ex, e.status, e.getMessage());
        } catch (RuntimeException e) {
            sendError(ex, 500, "Server error: " + e);
        } finally {
            ex.close();
        }
    }

    // ---- endpoints ----

    private void signIn(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> form = parseQuery(new String(body, StandardCharsets.UTF_8));
        String contact = form.get("contact"), password = form.get("password");
        for (JsonElement e : seed.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("contact").getAsString().equals(contact) && t.get("password").getAsString().equals(password)) {
                byte[] raw = new byte[24];
                random.nextBytes(raw);
                String token = Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
                synchronized (lock) { tokens.put(token, t); }
                JsonObject out = new JsonObject();
                out.addProperty("success", true);
                out.addProperty("message", "Signed in");
                out.addProperty("token", token);
                for (String k : new String[]{"name", "contact", "school", "school_id", "session_id"}) out.add(k, t.get(k));
                sendJson(ex, 200, out);
                return;
            }
        }
        throw new HttpError(401, "Invalid contact or password");
    }

    private void forceUpdate(HttpExchange ex, byte[] body) throws IOException {
        String code = parseQuery(new String(body, StandardCharsets.UTF_8)).get("version_code");
        int versionCode;
        try { versionCode = Integer.parseInt(code.trim()); }
        catch (RuntimeException e) { throw new HttpError(400, "version_code missing or not a number"); }
        JsonObject out = new JsonObject();
        out.addProperty("force_update", versionCode < seed.get("min_version_code").getAsInt());
        sendJson(ex, 200, out);
    }

    private void sync(HttpExchange ex, JsonObject teacher) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement ce : teacher.getAsJsonArray("classes")) {
            JsonObject cls = ce.getAsJsonObject();
            String classId = cls.get("_id").getAsString();
            // Earlier rows: the topics each report of the class carried, dated with the report.
            JsonArray upcoming = new JsonArray(), previous = new JsonArray();
            int lastDay = 0;
            synchronized (lock) {
                for (Report r : reports.values()) {
                    if (!r.classId.equals(classId)) continue;
                    lastDay = Math.max(lastDay, r.day);
                    if (!r.body.has("topics") || r.body.has("class_held") && !r.body.get("class_held").getAsBoolean()) continue;
                    for (JsonElement t : r.body.getAsJsonArray("topics")) {
                        JsonObject row = topicRow(classId, t.getAsString());
                        if (row == null) continue;
                        row.addProperty("date", r.date);
                        row.addProperty("day", r.day);
                        previous.add(row);
                    }
                }
            }
            // Coming rows: every day after the last one reported.
            for (JsonElement re : seed.getAsJsonArray("schedule")) {
                JsonObject row = re.getAsJsonObject();
                if (classId.equals(row.get("class_id").getAsString()) && row.get("day").getAsInt() > lastDay) upcoming.add(row.deepCopy());
            }
            JsonObject item = new JsonObject();
            item.addProperty("_id", classId);
            item.add("class_detail", cls.deepCopy());
            item.add("upcoming_schedule", upcoming);
            item.add("previous_schedule", previous);
            data.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "Schedule synced");
        out.add("data", data);
        out.add("chapters", seed.get("chapters").deepCopy());
        out.add("topics", seed.get("topics").deepCopy());
        sendJson(ex, 200, out);
    }

    /** The class's schedule row of a topic, else one made from the topics/chapters catalogue; null if unknown. */
    private JsonObject topicRow(String classId, String topicId) {
        for (JsonElement e : seed.getAsJsonArray("schedule")) {
            JsonObject row = e.getAsJsonObject();
            if (classId.equals(row.get("class_id").getAsString()) && topicId.equals(row.get("topic_id").getAsString())) return row.deepCopy();
        }
        JsonObject topic = byId("topics", topicId);
        JsonObject chapter = topic == null ? null : byId("chapters", topic.get("chapter_id").getAsString());
        if (chapter == null) return null;
        JsonObject row = new JsonObject();
        row.addProperty("class_id", classId);
        row.add("type", topic.get("type"));
        row.add("subject_id", chapter.get("subject_id"));
        row.add("subject_name", chapter.get("subject_name"));
        row.add("chapter_id", chapter.get("_id"));
        row.add("chapter_name", chapter.get("name"));
        row.addProperty("topic_id", topicId);
        row.add("topic_name", topic.get("name"));
        return row;
    }

    private JsonObject byId(String list, String id) {
        for (JsonElement e : seed.getAsJsonArray(list)) if (id.equals(e.getAsJsonObject().get("_id").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private void submitReport(HttpExchange ex, byte[] body) throws IOException {
        Map<String, Part> parts = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        Part reportPart = parts.get("report");
        if (reportPart == null) throw new HttpError(400, "Missing report part");
        JsonObject report;
        try { report = JsonParser.parseString(reportPart.text()).getAsJsonObject(); }
        catch (RuntimeException e) { throw new HttpError(400, "report is not a JSON object"); }
        String classId;
        int day;
        try {
            classId = report.get("class_id").getAsString();
            day = Integer.parseInt(report.get("day").getAsString().trim());
        } catch (RuntimeException e) { throw new HttpError(400, "report needs class_id and a numeric day"); }
        String date = reportDate(report.get("date"));
        Part image = parts.get("image");
        synchronized (lock) {
            reports.put(classId + "|" + day, new Report(report, classId, day, date,
                    image == null ? null : image.data, image == null ? null : image.filename));
        }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "Report submitted");
        sendJson(ex, 201, out);
    }

    private void uploadOmr(HttpExchange ex, byte[] body) throws IOException {
        Map<String, Part> parts = parseMultipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
        Part file = parts.get("file");
        if (file == null) throw new HttpError(400, "Missing file part");
        String key;
        synchronized (lock) { key = "omr/" + (++omrCounter) + ".jpg"; omrFiles.put(key, file.data); }
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("s3key", key);
        sendJson(ex, 201, out);
    }

    private void fetchOmr(HttpExchange ex) throws IOException {
        String key = parseQuery(ex.getRequestURI().getRawQuery()).get("key");
        byte[] data;
        synchronized (lock) { data = key == null ? null : omrFiles.get(key); }
        if (data == null) throw new HttpError(404, "OMR file not found");
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }

    // ---- helpers ----

    /** The report's "date" as the app sends it (yyyy-MM-dd'T'HH:mm:ss), or the server's now. */
    private static String reportDate(JsonElement d) {
        return d == null || d.isJsonNull() ? LocalDateTime.now().format(ISO) : d.getAsString();
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<>();
        if (q == null || q.isEmpty()) return m;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    /** Parameters of a header value such as {@code multipart/form-data; boundary=xyz} (names lower-cased). */
    private static Map<String, String> headerParams(String value) {
        Map<String, String> m = new HashMap<>();
        Matcher mt = PARAM.matcher(value);
        while (mt.find()) m.put(mt.group(1).toLowerCase(Locale.ROOT), mt.group(2) != null ? mt.group(2).replaceAll("\\\\(.)", "$1") : mt.group(3).trim());
        return m;
    }

    private static Map<String, Part> parseMultipart(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/"))
            throw new HttpError(400, "Expected multipart/form-data");
        String boundary = headerParams(contentType).get("boundary");
        if (boundary == null || boundary.isEmpty()) throw new HttpError(400, "No multipart boundary");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new HttpError(400, "Malformed multipart body");
        pos += delim.length;
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') break;   // closing delimiter
            int lineEnd = indexOf(body, new byte[]{'\r', '\n'}, pos);
            if (lineEnd < 0) throw new HttpError(400, "Malformed multipart body");
            int start = lineEnd + 2, end = indexOf(body, next, lineEnd);
            if (end < 0) throw new HttpError(400, "Malformed multipart body");
            int hdrEnd = indexOf(body, blank, lineEnd);                                       // headers may be empty
            if (hdrEnd < 0 || hdrEnd > end) throw new HttpError(400, "Malformed multipart part");
            Part p = new Part();
            String headers = hdrEnd > start ? new String(body, start, hdrEnd - start, StandardCharsets.UTF_8) : "";
            for (String line : headers.split("\r\n")) {
                int c = line.indexOf(':');
                if (c < 0) continue;
                String name = line.substring(0, c).trim().toLowerCase(Locale.ROOT), value = line.substring(c + 1).trim();
                if (name.equals("content-disposition")) {
                    Map<String, String> prm = headerParams(value);
                    p.name = prm.get("name");
                    p.filename = prm.get("filename");
                } else if (name.equals("content-type")) {
                    p.contentType = value;
                }
            }
            p.data = Arrays.copyOfRange(body, hdrEnd + 4, end);
            if (p.name != null) parts.put(p.name, p);
            pos = end + next.length;
        }
        return parts;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void sendError(HttpExchange ex, int status, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        sendJson(ex, status, o);
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] b = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }
}
