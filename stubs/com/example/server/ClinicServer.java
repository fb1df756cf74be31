// Stand-in for the clinic server (NetWorkService) and the QWeather server, which can't be had here: a small working
// replacement on this machine's loopback that stores what the app saves and answers its queries in the beans' JSON.
package com.example.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Runs an in-memory JSON server on the loopback address, and `start` must run before `url` or
 * `stop`. Every reply is wrapped with status, message and timestamp fields, plus data for replies
 * built through `ok`. `handle` reads the query and parses the body only if it starts with "{".
 * Then, holding this object's lock, it either serves the stored forecast for paths starting
 * "weather/v1/daily/" when the Authorization header contains the random token from the "watch"
 * area, or answers 401 with an empty object, or routes the path by its area and action segments.
 * Patient and device ids come from path segments three and four when the path has at least five
 * segments, otherwise from the query and then the body. Settings keep one object per area, patient
 * and device; contact and alarm lists replace items by id; a bind of a device held by another
 * patient gets status 5000 inside an HTTP 200; and reports are filtered by day range, patient,
 * device and sport type, then sorted by their time.
 */
public class ClinicServer {
    public static final int DEVICE_BOUND_ELSEWHERE = 5000;

    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, JsonObject> bindings = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> reports = new HashMap<>();
    private final String weatherToken = UUID.randomUUID().toString();
    private JsonObject forecast = new JsonObject();
    private HttpServer server;

    /** Starts on the loopback; port 0 takes a free one. */
    public ClinicServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The daily forecast the weather endpoint serves: QWeather's JSON with its "days". */
    public synchronized void setForecast(JsonObject forecast) {
        this.forecast = forecast;
    }

    /** Records as the app reported them: kind is the endpoint's area, e.g. "watchHealthBp". */
    public synchronized List<JsonObject> records(String kind) {
        return new ArrayList<>(reports.getOrDefault(kind, new ArrayList<>()));
    }

    /** A patient's stored setting of one area, e.g. "watchSettingSedentary", or null. */
    public synchronized JsonObject setting(String area, String patientId, String deviceId) {
        return settings.get(area + "|" + patientId + "|" + deviceId);
    }

    /** A patient's stored list of one area, e.g. "watchSettingContact". */
    public synchronized List<JsonObject> items(String area, String patientId, String deviceId) {
        return new ArrayList<>(lists.getOrDefault(area + "|" + patientId + "|" + deviceId, new ArrayList<>()));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        JsonElement reply;
        int code = 200;
        synchronized (this) {
            if (path.startsWith("weather/v1/daily/")) {
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.contains(weatherToken)) {
                    code = 401;
                    reply = new JsonObject();
                } else {
                    reply = forecast;
                }
            } else {
                reply = route(path.split("/"), query, body);
            }
        }
        byte[] out = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    // p = ["clinic", area, action, path parameters...]
    private JsonObject route(String[] p, Map<String, String> q, JsonObject body) {
        String area = p.length > 1 ? p[1] : "";
        String action = p.length > 2 ? p[2] : "";
        String patientId = p.length > 4 ? p[3] : q.containsKey("patientId") ? q.get("patientId") : str(body, "patientId");
        String deviceId = p.length > 4 ? p[4] : q.containsKey("deviceId") ? q.get("deviceId") : str(body, "deviceId");
        String key = area + "|" + patientId + "|" + deviceId;
        switch (area) {
            case "watchUserDeviceBind":
                return bind(action, p, body);
            case "watch":
                JsonObject token = new JsonObject();
                token.addProperty("token", weatherToken);
                return ok(token);
            case "watchSettingWomenHealthRecord": // the record is the women's health setting the app saves
                JsonObject record = settings.get("watchSettingWomenHealth|" + patientId + "|" + deviceId);
                return ok(record == null ? JsonNull.INSTANCE : record);
            case "watchSettingContact":
            case "watchSettingAlarmClock":
                return list(area, action, p, key, body);
            case "watchHealthRealtime":
            case "watchSportRecord":
            case "watchBtSleepRecord":
            case "watchHealthSpo2":
            case "watchHealthBp":
            case "watchHeartRateStat":
            case "watchHealth":
                return report(area, action, q, body, patientId, deviceId);
            default:
                return setting(area, action, q, body, key);
        }
    }

    private JsonObject setting(String area, String action, Map<String, String> q, JsonObject body, String key) {
        JsonObject stored = settings.get(key);
        switch (action) {
            case "query":
            case "select":
            case "queryList":
                if (stored == null) return ok(JsonNull.INSTANCE);
                if (action.equals("queryList")) {
                    JsonArray all = new JsonArray();
                    all.add(stored);
                    return ok(all);
                }
                return ok(stored);
            case "brightScreenSave":
            case "remindModeSave":
                stored = stored == null ? withId(new JsonObject()) : stored;
                stored.addProperty("patientId", q.get("patientId"));
                stored.addProperty("deviceId", q.get("deviceId"));
                if (q.containsKey("brightScreenDuration"))
                    stored.addProperty("screenLightDuration", Integer.valueOf(q.get("brightScreenDuration")));
                if (q.containsKey("remindMode")) stored.addProperty("remindMode", Integer.valueOf(q.get("remindMode")));
                settings.put(key, stored);
                return ok(stored);
            default: // save, update: the fields sent replace the stored ones
                stored = stored == null ? new JsonObject() : stored;
                for (Map.Entry<String, JsonElement> e : body.entrySet()) stored.add(e.getKey(), e.getValue());
                settings.put(key, withId(stored));
                return ok(stored);
        }
    }

    private JsonObject list(String area, String action, String[] p, String key, JsonObject body) {
        if (action.equals("delete")) {
            for (List<JsonObject> items : lists.values()) items.removeIf(o -> p[3].equals(str(o, "id")));
            return ok(new JsonPrimitive(true));
        }
        List<JsonObject> items = lists.computeIfAbsent(key, k -> new ArrayList<>());
        if (action.equals("save")) {
            String id = str(withId(body), "id");
            int i = 0;
            while (i < items.size() && !id.equals(str(items.get(i), "id"))) i++;
            if (i < items.size()) items.set(i, body); else items.add(body);
        }
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        return ok(all);
    }

    private JsonObject bind(String action, String[] p, JsonObject body) {
        String deviceId = p.length > 3 ? p[3] : str(body, "deviceId");
        String patientId = str(body, "patientId");
        switch (action) {
            case "queryByPatientId":
                for (JsonObject b : bindings.values()) if (p[3].equals(str(b, "patientId"))) return ok(b);
                return ok(JsonNull.INSTANCE);
            case "bind":
                JsonObject held = bindings.get(deviceId);
                if (held != null && !String.valueOf(patientId).equals(str(held, "patientId"))) {
                    JsonObject refused = envelope(DEVICE_BOUND_ELSEWHERE, "该设备已被其他用户绑定");
                    refused.add("data", JsonNull.INSTANCE);
                    return refused;
                }
                bindings.values().removeIf(b -> String.valueOf(patientId).equals(str(b, "patientId")));
                bindings.put(deviceId, body);
                return ok(body);
            default: // unbind, forceUnbind
                bindings.remove(deviceId);
                return ok(JsonNull.INSTANCE);
        }
    }

    private JsonObject report(String area, String action, Map<String, String> q, JsonObject body,
                              String patientId, String deviceId) {
        List<JsonObject> all = reports.computeIfAbsent(area, k -> new ArrayList<>());
        if (action.equals("add") || action.equals("save") || action.equals("saveOrUpdate")) {
            body = withId(body);
            String day = day(time(body));
            if (area.equals("watchHealthRealtime") || area.equals("watchBtSleepRecord")) // one a day
                all.removeIf(o -> day.equals(day(time(o))) && same(o, patientId, deviceId));
            all.add(body);
            return ok(JsonNull.INSTANCE);
        }
        List<JsonObject> mine = new ArrayList<>();
        String from = norm(q.containsKey("queryDate") ? q.get("queryDate") : str(body, "queryDate"));
        String to = from;
        if (from == null) {
            from = norm(str(body, "startTime"));
            to = norm(str(body, "endTime"));
        }
        Integer sportType = body.has("sportType") && !body.get("sportType").isJsonNull() ? body.get("sportType").getAsInt() : null;
        for (JsonObject o : all) {
            String d = day(time(o));
            if (same(o, patientId, deviceId) && (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0)
                    && (sportType == null || sportType == o.get("sportType").getAsInt())) mine.add(o);
        }
        mine.sort((a, b) -> Long.compare(time(a), time(b)));
        switch (area + "/" + action) {
            case "watchHealthRealtime/queryByPage": {
                JsonObject page = new JsonObject();
                page.add("list", new Gson().toJsonTree(mine));
                page.addProperty("total", mine.size());
                return ok(page);
            }
            case "watchHeartRateStat/getChart":
                return ok(chart(mine, "avgbpm", "avgbpmList"));
            case "watchHealthSpo2/getChart":
                return ok(chart(mine, "spo2Avg", "spo2AvgList"));
            case "watchHealthBp/getChart": {
                JsonObject c = chart(mine, "sbp", "sbpList");
                c.add("dbpList", chart(mine, "dbp", "dbpList").get("dbpList"));
                return ok(c);
            }
            case "watchHealth/getLast": {
                JsonObject last = new JsonObject();
                last.add("bp", last("watchHealthBp", patientId, deviceId));
                last.add("heartRateStat", last("watchHeartRateStat", patientId, deviceId));
                last.add("spo2", last("watchHealthSpo2", patientId, deviceId));
                return ok(last);
            }
            default:
                return ok(new Gson().toJsonTree(mine));
        }
    }

    private JsonObject chart(List<JsonObject> records, String field, String listName) {
        JsonArray times = new JsonArray();
        JsonArray values = new JsonArray();
        for (JsonObject o : records) {
            times.add(new SimpleDateFormat("HH:mm").format(new Date(time(o))));
            values.add(o.get(field));
        }
        JsonObject chart = new JsonObject();
        chart.add("timeList", times);
        chart.add(listName, values);
        return chart;
    }

    private JsonElement last(String area, String patientId, String deviceId) {
        JsonObject found = null;
        for (JsonObject o : reports.getOrDefault(area, new ArrayList<>()))
            if (same(o, patientId, deviceId) && (found == null || time(o) >= time(found))) found = o;
        if (found == null) return JsonNull.INSTANCE;
        JsonObject copy = found.deepCopy();
        copy.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(found))));
        return copy;
    }

    private static boolean same(JsonObject o, String patientId, String deviceId) {
        return (patientId == null || patientId.equals(str(o, "patientId"))) && (deviceId == null || deviceId.equals(str(o, "deviceId")));
    }

    // A record's time in ms, from its first date field: ms, or "yyyy-M-d[ H:m:s]" as the app writes them.
    private static long time(JsonObject o) {
        for (String f : new String[]{"collectTime", "time", "sleepDate", "startTime", "lastPeriodStartDate"}) {
            if (str(o, f) == null) continue;
            if (o.get(f).getAsJsonPrimitive().isNumber()) return o.get(f).getAsLong();
            Date d = parse(str(o, f));
            if (d != null) return d.getTime();
        }
        return 0;
    }

    private static Date parse(String s) {
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d"}) {
            try {
                return new SimpleDateFormat(pattern).parse(s);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    // A queried date ("2026-1-5", "2026-01-05 08:00:00") as yyyy-MM-dd; null or "" asks no bound.
    private static String norm(String s) {
        Date d = s == null ? null : parse(s);
        return d == null ? null : day(d.getTime());
    }

    private static JsonObject withId(JsonObject o) {
        if (str(o, "id") == null || str(o, "id").isEmpty()) o.addProperty("id", UUID.randomUUID().toString());
        return o;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    private static JsonObject envelope(int status, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("message", message);
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = envelope(200, "success");
        r.add("data", data);
        return r;
    }

    /** Runs by itself: java ... com.example.server.ClinicServer [port] [forecast.json] */
    public static void main(String[] args) throws Exception {
        ClinicServer s = new ClinicServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) s.setForecast(JsonParser.parseString(Files.readString(Paths.get(args[1]))).getAsJsonObject());
        System.out.println("clinic and weather server at " + s.url());
    }
}
