/*
 * handle merges the query parameters and any POST form-body parameters into one map, with body
 * values winning, serves /files/ paths from disk, and passes everything else to route, turning its
 * RuntimeExceptions into a 500 JSON error. route tries paths in order: public ones first, then,
 * once the token maps to a user id, /api/me and that user's own VIP record, and otherwise 404.
 * Replies are built from the live object that data() also returns, so edits show in the next
 * reply. Tokens stay in memory and never expire. Versions compare numerically part by part, with
 * missing parts counted as 0, so 1.10 is newer than 1.9.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the school's web API server, which can't be had here. It answers, on 127.0.0.1,
 * every endpoint that the app calls, computed from a data file (stubs/school-data.json: site info,
 * settings, API-sign key, plugins, users with passwords and VIP levels, VIP levels with sell modes,
 * courses and classrooms) and the files beside it (images under /files/), and prints each request. Login checks the password and issues a token;
 * "me" follows the token; a missing or unknown token gets 401.
 *
 * Run alone: mvn -q compile exec:java -Dexec.mainClass=stubserver.SchoolServer -Dexec.args="[port] [data file]"
 */
public class SchoolServer {
    private final HttpServer server;
    private final String dataFile;
    private final JsonObject data;
    private final Map<String, Integer> tokens = new ConcurrentHashMap<>();

    private SchoolServer(int port, String dataFile) throws IOException {
        this.dataFile = dataFile;
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SchoolServer start(int port, String dataFile) throws IOException {
        return new SchoolServer(port, dataFile);
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? args[1] : "stubs/school-data.json");
        System.out.println("school server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The data file's content, for reading and changing while the server runs. */
    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parseQuery(readBody(exchange.getRequestBody())));
        }
        if (path.startsWith("/files/")) {
            sendFile(exchange, Paths.get(dataFile).resolveSibling(path.substring(1)));
            return;
        }
        Reply reply;
        try {
            reply = route(exchange.getRequestMethod(), path, params, exchange.getRequestHeaders().getFirst("X-Auth-Token"));
        } catch (RuntimeException e) {
            reply = error(500, 500, "服务器异常: " + e);
        }
        System.out.println("SERVER " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        byte[] body = reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Files beside the data file, such as images, under /files/. */
    private static void sendFile(HttpExchange exchange, java.nio.file.Path file) throws IOException {
        boolean found = Files.isRegularFile(file);
        System.out.println("SERVER GET " + exchange.getRequestURI() + " -> " + (found ? 200 : 404));
        byte[] body = found ? Files.readAllBytes(file) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Reply route(String method, String path, Map<String, String> params, String token) {
        Matcher m;
        if (path.equals("/systeminfo")) {
            JsonObject site = data.getAsJsonObject("site").deepCopy();
            site.addProperty("host", url());
            site.addProperty("url", url() + "/mapi_v2");
            return ok(site);
        }
        if (path.equals("/app/upgrade")) {
            JsonObject app = data.getAsJsonObject("app");
            boolean newer = compareVersions(app.get("version").getAsString(), params.getOrDefault("version", "0")) > 0;
            return ok(newer ? app : new JsonObject());
        }
        if (path.equals("/api/settings")) {
            return ok(data.get("settings"));
        }
        if ((m = match("/api/settings/(\\w+)", path)) != null) {
            JsonElement setting = data.getAsJsonObject("settings").get(m.group(1));
            return setting == null ? error(404, 404, "设置不存在") : ok(setting);
        }
        if (path.equals("/api/security_sign")) {
            JsonObject sign = new JsonObject();
            sign.addProperty("key", data.getAsJsonObject("apiSign").get("key").getAsString());
            sign.addProperty("expireTime", System.currentTimeMillis() / 1000 + data.getAsJsonObject("apiSign").get("ttl").getAsLong());
            return ok(sign);
        }
        if (path.equals("/api/plugins/enabled")) {
            return ok(data.get("plugins"));
        }
        if (path.equals("/api/schools/search")) {
            JsonArray sites = new JsonArray();
            for (JsonElement school : data.getAsJsonArray("schools")) {
                if (school.getAsJsonObject().get("name").getAsString().contains(params.getOrDefault("keywords", ""))) {
                    sites.add(school);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("total", sites.size());
            result.add("sites", sites);
            JsonObject response = new JsonObject();
            response.add("data", result);
            return ok(response);
        }
        if (path.equals("/api/app/devices") && "POST".equals(method)) {
            return ok(new Gson().toJsonTree(params.containsKey("deviceSn") || params.containsKey("imei")));
        }
        if (path.equals("/api/login") && "POST".equals(method)) {
            for (JsonElement stored : data.getAsJsonArray("users")) {
                JsonObject user = stored.getAsJsonObject();
                if (user.get("username").getAsString().equals(params.get("username"))
                        && user.get("password").getAsString().equals(params.get("password"))) {
                    String newToken = UUID.randomUUID().toString();
                    tokens.put(newToken, user.get("id").getAsInt());
                    JsonObject result = new JsonObject();
                    result.addProperty("token", newToken);
                    result.add("user", user(user));
                    return ok(result);
                }
            }
            return error(401, 401, "用户名或密码错误");
        }
        if (path.equals("/api/plugins/vip/vip_levels")) {
            JsonArray levels = new JsonArray();
            for (JsonElement level : data.getAsJsonArray("vipLevels")) {
                levels.add(level(level.getAsJsonObject()));
            }
            return ok(levels);
        }
        if ((m = match("/api/plugins/vip/vip_levels/(\\d+)", path)) != null) {
            JsonObject level = find("vipLevels", Integer.parseInt(m.group(1)));
            return level == null ? error(404, 404, "会员等级不存在") : ok(level(level));
        }
        if ((m = match("/api/plugins/vip/vip_levels/(\\d+)/(courses|classrooms)", path)) != null) {
            JsonArray items = free(m.group(2), Integer.parseInt(m.group(1)));
            JsonArray page = new JsonArray();
            for (int i = 0; i < Math.min(items.size(), Integer.parseInt(params.getOrDefault("limit", "20"))); i++) {
                page.add(items.get(i));
            }
            JsonObject paging = new JsonObject();
            paging.addProperty("total", items.size());
            JsonObject result = new JsonObject();
            result.add("data", page);
            result.add("paging", paging);
            return ok(result);
        }
        if ((m = match("/api/classrooms/(\\d+)", path)) != null) {
            JsonObject classroom = find("classrooms", Integer.parseInt(m.group(1)));
            return classroom == null ? error(404, 404, "班级不存在") : ok(classroom);
        }
        // everything below needs a login
        Integer userId = token == null ? null : tokens.get(token);
        if (userId == null) {
            return error(401, 4040117, "用户未登录或登录已过期");
        }
        if (path.equals("/api/me")) {
            return ok(user(find("users", userId)));
        }
        if ((m = match("/api/plugins/vip/users/(\\d+)/vip", path)) != null) {
            if (Integer.parseInt(m.group(1)) != userId) {
                return error(403, 403, "无权查看");
            }
            JsonObject user = user(find("users", userId));
            return ok(user.has("vip") ? user.get("vip") : new JsonObject());
        }
        return error(404, 404, "接口不存在");
    }

    /** A user as the app sees it: no password, and the VIP level with its name, rank and deadline. */
    private JsonObject user(JsonObject stored) {
        JsonObject user = new JsonObject();
        user.add("id", stored.get("id"));
        user.add("nickname", stored.get("nickname"));
        user.add("avatar", stored.get("avatar"));
        JsonObject held = stored.getAsJsonObject("vip");
        JsonObject level = held == null ? null : find("vipLevels", held.get("levelId").getAsInt());
        if (level != null) {
            JsonObject vip = new JsonObject();
            vip.add("id", level.get("id"));
            vip.add("name", level.get("name"));
            vip.add("seq", level.get("seq"));
            vip.add("icon", level.get("icon"));
            vip.addProperty("deadline", seconds(held.get("deadline").getAsString()));
            user.add("vip", vip);
        }
        return user;
    }

    /** A level with the numbers of courses and classrooms that it makes free. */
    private JsonObject level(JsonObject stored) {
        JsonObject level = stored.deepCopy();
        level.addProperty("freeCourseNum", free("courses", stored.get("id").getAsInt()).size());
        level.addProperty("freeClassroomNum", free("classrooms", stored.get("id").getAsInt()).size());
        return level;
    }

    /** The courses or classrooms that the level makes free. */
    private JsonArray free(String list, int levelId) {
        JsonArray items = new JsonArray();
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().has("vipLevelId") && item.getAsJsonObject().get("vipLevelId").getAsInt() == levelId) {
                items.add(item);
            }
        }
        return items;
    }

    private JsonObject find(String list, int id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsInt() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static long seconds(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        try {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    private static Reply error(int status, int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new Reply(status, body);
    }

    private static class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
