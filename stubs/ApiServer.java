/*
 * STAND-IN for the GartaNor app's own API server, which cannot be had here. It is not the real
 * server: a small JDK-only replacement that serves only what the running app calls: POST api/feedback
 * (FeedbackViewModel), DELETE api/account (settings' account deletion) and the update manifest/APK
 * (UpdateManager). Feedback is kept in memory per account (the request's Authorization header; none is
 * the device's anonymous account) and printed to stdout; deleting the account forgets what it sent.
 *
 *   java stubs/ApiServer.java [port] [--manifest FILE --apk FILE]     (default port 18080)
 *
 * GET /update/latest.json serves FILE given by --manifest; GET /update/app.apk serves the --apk FILE,
 * so the manifest's apkUrl can be http://localhost:18080/update/app.apk.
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
import java.util.*;

public class ApiServer {
    static final Map<String, List<String>> feedback = new HashMap<>();   // account -> feedback bodies received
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
        String account = Objects.requireNonNullElse(ex.getRequestHeaders().getFirst("Authorization"), "");
        System.out.println(Instant.now() + " " + method + " /" + path + (body.isEmpty() ? "" : " " + body));
        switch (method + " " + path) {
            case "POST api/feedback" -> {
                feedback.computeIfAbsent(account, a -> new ArrayList<>()).add(body);
                send(ex, 200, "application/json", "{\"ok\":true}".getBytes(StandardCharsets.UTF_8));
            }
            case "DELETE api/account" -> {
                List<String> forgotten = feedback.remove(account);
                System.out.println("account forgotten with " + (forgotten == null ? 0 : forgotten.size()) + " feedback message(s)");
                send(ex, 200, "application/json", "{\"ok\":true}".getBytes(StandardCharsets.UTF_8));
            }
            case "GET update/latest.json" -> serve(ex, manifest, "application/json");
            case "GET update/app.apk" -> serve(ex, apk, "application/vnd.android.package-archive");
            default -> send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    static void serve(HttpExchange ex, Path file, String type) throws IOException {
        if (file == null || !Files.exists(file)) send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, type, Files.readAllBytes(file));
    }

    static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
