/*
 * STAND-IN for the GartaNor app's own API server, which cannot be had here. It is not the real
 * server: a small JDK-only replacement that serves the REST paths of data/remote/GartaNorApi.kt
 * (plus api/auth/refresh used by TokenAuthenticator, and the update manifest/APK used by
 * UpdateManager). It keeps everything it receives in memory (printed to stdout as well, and listed
 * at GET /stub/received) and answers only from what it holds; nothing is canned.
 *
 *   java stubs/ApiServer.java [port] [--manifest FILE --apk FILE]     (default port 18080)
 *
 * GET /update/latest.json serves FILE given by --manifest; GET /update/app.apk serves the --apk FILE,
 * so the manifest's apkUrl can be http://localhost:18080/update/app.apk.
 * Requests without a bearer token act for one anonymous device account; an unknown token gets 401.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public class ApiServer {
    static final List<Object> received = new ArrayList<>();
    static final Map<String, Map<String, Object>> users = new HashMap<>();   // email ("" = anonymous) -> data
    static final Map<String, String> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    static final List<Integer> MILESTONES = List.of(1, 3, 7, 14, 30, 60, 90, 180, 365);
    static Path manifest, apk;

    public static void main(String[] args) throws IOException {
        int port = 18080;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--manifest")) manifest = Path.of(args[++i]);
            else if (args[i].equals("--apk")) apk = Path.of(args[++i]);
            else port = Integer.parseInt(args[i]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("GartaNor API stand-in on http://localhost:" + port + "/");
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(Instant.now() + " " + method + " /" + path + (body.isEmpty() ? "" : " " + body));
        received.add(map("at", Instant.now().toString(), "method", method, "path", path, "body", body));
        try {
            if (path.startsWith("update/")) {
                Path file = path.equals("update/latest.json") ? manifest : path.equals("update/app.apk") ? apk : null;
                if (file == null || !Files.exists(file)) { send(ex, 404, map("error", "not found")); return; }
                ex.getResponseHeaders().set("Content-Type", path.endsWith(".json") ? "application/json" : "application/vnd.android.package-archive");
                byte[] bytes = Files.readAllBytes(file);
                ex.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
                return;
            }
            Map<String, Object> in = body.isBlank() ? new HashMap<>() : (Map<String, Object>) parse(body, new int[]{0});
            if (path.equals("stub/received")) { send(ex, 200, received); return; }
            if (path.startsWith("api/auth/")) { auth(ex, path, in); return; }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String email = auth == null ? "" : accessTokens.get(auth.replaceFirst("^Bearer ", ""));
            if (email == null) { send(ex, 401, map("error", "invalid token")); return; }
            Map<String, Object> u = users.computeIfAbsent(email, e -> newUser(e, UUID.randomUUID().toString()));
            send(ex, 200, route(method + " " + path, u, in));
        } catch (RuntimeException e) {
            send(ex, e instanceof NoSuchElementException ? 404 : 400, map("error", String.valueOf(e)));
        }
    }

    static void auth(HttpExchange ex, String path, Map<String, Object> in) throws IOException {
        String email;
        if (path.equals("api/auth/refresh")) {
            email = refreshTokens.remove(String.valueOf(in.get("refresh_token")));
        } else {
            email = String.valueOf(in.get("email"));
            if (path.equals("api/auth/register") && !users.containsKey(email)) users.put(email, newUser(email, in.get("password")));
            Map<String, Object> u = users.get(email);
            if (u == null || !Objects.equals(u.get("password"), in.get("password"))) email = null;
        }
        if (email == null) { send(ex, 401, map("error", "unauthorized")); return; }
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, email);
        refreshTokens.put(refresh, email);
        Map<String, Object> session = map("access_token", access, "refresh_token", refresh);
        send(ex, 200, path.equals("api/auth/refresh") ? session
                : map("session", session, "user", map("id", users.get(email).get("id"), "email", email)));
    }

    static Object route(String call, Map<String, Object> u, Map<String, Object> in) {
        List<Map<String, Object>> partners = list(u, "partners"), falls = list(u, "falls"), interventions = list(u, "interventions");
        switch (call) {
            case "GET api/me": return me(u);
            case "POST api/onboarding/complete": u.put("onboardingCompleted", true); break;
            case "DELETE api/account": users.values().remove(u); accessTokens.values().removeIf(e -> e.equals(u.get("email"))); break;
            case "POST api/streak/check-in": return map("streakDays", streak(u));
            case "POST api/falls": falls.add(map("at", Instant.now().toString(), "note", in.get("note"))); break;
            case "POST api/ping": u.put("lastPingAt", Instant.now().toString()); break;
            case "POST api/protection/disabled": list(u, "protectionDisabled").add(map("at", Instant.now().toString())); break;
            case "POST api/interventions": in.put("at", Instant.now().toString()); interventions.add(in); break;
            case "GET api/insights": return insights(u, interventions);
            case "GET api/interventions/preferences": {
                Map<String, Object> best = new LinkedHashMap<>();
                interventions.stream().filter(i -> i.get("emotion") != null).collect(Collectors.groupingBy(i -> (String) i.get("emotion")))
                        .forEach((emotion, l) -> { Map<String, Object> c = bestCoping(l); if (c != null) best.put(emotion, c.get("id")); });
                return map("bestByEmotion", best);
            }
            case "PUT api/why": u.put("whyReasons", in.get("reasons")); break;
            case "PUT api/self-help":
                for (String k : List.of("pros", "cons", "plans", "diary")) if (in.get(k) != null) u.put(k, in.get(k));
                if (in.get("reto") != null) u.put("reto", ((Number) ((Map<?, ?>) in.get("reto")).get("target")).intValue() > 0 ? in.get("reto") : null);
                break;
            case "POST api/subscription/sync": u.put("purchase", in); return map("subscription", subscription(u));
            case "POST api/feedback": list(u, "feedback").add(in); break;
            case "GET api/partners": return map("partners", partners, "limit", 1, "isPlus", u.get("purchase") != null);
            case "POST api/partners": {
                Map<String, Object> p = map("id", UUID.randomUUID().toString(), "partnerName", in.get("partnerName"), "partnerEmail", in.get("partnerEmail"),
                        "optedIn", in.get("optedIn"), "alertOnFall", in.getOrDefault("alertOnFall", true),
                        "alertOnMilestone", in.getOrDefault("alertOnMilestone", false), "createdAt", Instant.now().toString());
                partners.add(p);
                return map("partner", p);
            }
            case "PUT api/partners": {
                Map<String, Object> p = partners.stream().filter(x -> x.get("id").equals(in.get("id"))).findFirst().orElseThrow();
                in.forEach((k, v) -> { if (v != null) p.put(k, v); });
                return map("partner", p);
            }
            default:
                if (call.startsWith("DELETE api/partners/")) { partners.removeIf(p -> call.endsWith("/" + p.get("id"))); break; }
                throw new NoSuchElementException("unknown endpoint " + call);
        }
        return map("ok", true);
    }

    static Map<String, Object> newUser(String email, Object password) {
        Map<String, Object> u = map("id", UUID.randomUUID().toString(), "email", email, "password", password,
                "memberSince", Instant.now().toString(), "onboardingCompleted", false, "reto", null, "lastPingAt", null);
        for (String k : List.of("whyReasons", "pros", "cons", "plans", "diary", "falls", "interventions", "partners")) u.put(k, new ArrayList<>());
        return u;
    }

    static Map<String, Object> me(Map<String, Object> u) {
        List<Map<String, Object>> falls = list(u, "falls"), interventions = list(u, "interventions");
        YearMonth now = YearMonth.now();
        int days = streak(u);
        return map("id", u.get("id"), "email", u.get("email"), "displayName", null,
                "streak", map("days", days, "nextMilestone", MILESTONES.stream().filter(m -> m > days).findFirst().orElse(null)),
                "subscription", subscription(u),
                "stats", map("fallsThisMonth", falls.stream().filter(f -> YearMonth.from(date(f.get("at"))).equals(now)).count(),
                        "interventionsThisMonth", interventions.stream().filter(i -> YearMonth.from(date(i.get("at"))).equals(now)).count(),
                        "totalFalls", falls.size(), "totalInterventions", interventions.size()),
                "lastPingAt", u.get("lastPingAt"), "memberSince", u.get("memberSince"),
                "recentFalls", falls.stream().map(f -> f.get("at")).collect(Collectors.toList()),
                "onboardingCompleted", u.get("onboardingCompleted"), "whyReasons", u.get("whyReasons"),
                "pros", u.get("pros"), "cons", u.get("cons"), "plans", u.get("plans"), "diary", u.get("diary"), "reto", u.get("reto"));
    }

    static Map<String, Object> subscription(Map<String, Object> u) {
        boolean plus = u.get("purchase") != null;
        return map("tier", plus ? "plus" : "free", "status", plus ? "active" : "none", "isPlus", plus,
                "access", true, "inTrial", false, "trialEndsAt", null, "expiresAt", null);
    }

    static int streak(Map<String, Object> u) {
        LocalDate from = date(u.get("memberSince"));
        for (Map<String, Object> f : list(u, "falls")) if (date(f.get("at")).isAfter(from)) from = date(f.get("at"));
        return (int) ChronoUnit.DAYS.between(from, LocalDate.now());
    }

    static Map<String, Object> insights(Map<String, Object> u, List<Map<String, Object>> all) {
        List<Map<String, Object>> logged = all.stream().filter(i -> i.get("emotion") != null).collect(Collectors.toList());
        List<Map<String, Object>> breakdown = logged.stream().collect(Collectors.groupingBy(i -> (String) i.get("emotion"), Collectors.counting()))
                .entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
                .map(e -> map("id", e.getKey(), "count", e.getValue(), "pct", e.getValue() / (double) logged.size())).collect(Collectors.toList());
        return map("hasData", !logged.isEmpty(), "totalLogged", logged.size(), "topEmotion", breakdown.isEmpty() ? null : breakdown.get(0),
                "emotionBreakdown", breakdown, "bestCoping", bestCoping(logged),
                "timeBucket", mostFrequent(logged.stream().filter(i -> i.get("localHour") != null).map(i -> {
                    int h = ((Number) i.get("localHour")).intValue();
                    return h < 6 ? "dawn" : h < 12 ? "morning" : h < 19 ? "afternoon" : "night";
                }).collect(Collectors.toList())),
                "peakDay", mostFrequent(logged.stream().filter(i -> i.get("dayOfWeek") != null)
                        .map(i -> ((Number) i.get("dayOfWeek")).intValue()).collect(Collectors.toList())),
                "isPlus", u.get("purchase") != null);
    }

    /** The coping option that most often ended the urge (outcome other than "continued"). */
    static Map<String, Object> bestCoping(List<Map<String, Object>> list) {
        return list.stream().filter(i -> i.get("copingChosen") != null).collect(Collectors.groupingBy(i -> (String) i.get("copingChosen")))
                .entrySet().stream().map(e -> map("id", e.getKey(),
                        "successRate", e.getValue().stream().filter(i -> !"continued".equals(i.get("outcome"))).count() / (double) e.getValue().size(),
                        "sampleSize", e.getValue().size()))
                .max(Comparator.comparingDouble((Map<String, Object> c) -> (Double) c.get("successRate"))
                        .thenComparingInt(c -> (Integer) c.get("sampleSize"))).orElse(null);
    }

    static <T> T mostFrequent(List<T> values) {
        return values.stream().collect(Collectors.groupingBy(v -> v, Collectors.counting())).entrySet().stream()
                .max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(null);
    }

    static LocalDate date(Object iso) { return Instant.parse((String) iso).atZone(ZoneId.systemDefault()).toLocalDate(); }

    static List<Map<String, Object>> list(Map<String, Object> u, String key) {
        return (List<Map<String, Object>>) u.computeIfAbsent(key, k -> new ArrayList<>());
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static void send(HttpExchange ex, int code, Object value) throws IOException {
        byte[] bytes = json(value).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    // ── minimal JSON ────────────────────────────────────────────────────────
    static Object parse(String s, int[] i) {
        while (Character.isWhitespace(s.charAt(i[0]))) i[0]++;
        char c = s.charAt(i[0]);
        if (c == '{' || c == '[') {
            boolean obj = c == '{';
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            i[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(i[0]))) i[0]++;
                if (s.charAt(i[0]) == (obj ? '}' : ']')) { i[0]++; return obj ? m : l; }
                if (s.charAt(i[0]) == ',') { i[0]++; continue; }
                if (obj) {
                    String key = (String) parse(s, i);
                    while (s.charAt(i[0]) != ':') i[0]++;
                    i[0]++;
                    m.put(key, parse(s, i));
                } else l.add(parse(s, i));
            }
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            i[0]++;
            while ((c = s.charAt(i[0]++)) != '"') {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i[0]++);
                if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16)); i[0] += 4; }
                else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
            }
            return b.toString();
        }
        for (Object lit : new Object[]{true, false, null}) {
            if (s.startsWith(String.valueOf(lit), i[0])) { i[0] += String.valueOf(lit).length(); return lit; }
        }
        int start = i[0];
        while (i[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(i[0])) >= 0) i[0]++;
        double d = Double.parseDouble(s.substring(start, i[0]));
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
    }

    static String json(Object o) {
        if (o == null || o instanceof Boolean || o instanceof Number) return String.valueOf(o);
        if (o instanceof Map<?, ?> m) {
            StringJoiner j = new StringJoiner(",", "{", "}");
            m.forEach((k, v) -> j.add(json(k.toString()) + ":" + json(v)));
            return j.toString();
        }
        if (o instanceof Collection<?> c) {
            StringJoiner j = new StringJoiner(",", "[", "]");
            c.forEach(v -> j.add(json(v)));
            return j.toString();
        }
        StringBuilder b = new StringBuilder("\"");
        for (char c : o.toString().toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
