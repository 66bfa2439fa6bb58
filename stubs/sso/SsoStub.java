/*
 * Stand-in for the single sign-on server that LoginController's GET /singlelogin calls at
 * http://127.0.0.1:8066?token=... (and, with data.testNewFun, at
 * /system/user/getLoginUserOfToken?token=...). It answers a known token with the LoginInfo JSON
 * {"user":{"userId":..,"userName":".."}} and anything else with 404.
 *
 * Run: java stubs/sso/SsoStub.java TOKENS_FILE [port]     (port defaults to 8066)
 * TOKENS_FILE holds one token a line: "token userId userName"; blank lines and lines starting
 * with # are skipped. The file is read again on every request, so tokens can be added while it runs.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class SsoStub {

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java SsoStub.java TOKENS_FILE [port]");
            System.exit(2);
        }
        Path tokens = Paths.get(args[0]);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8066;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, tokens));
        server.start();
        System.out.println("SSO stub listening on 127.0.0.1:" + port + " with tokens from " + tokens);
    }

    private static void handle(HttpExchange exchange, Path tokens) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean known = "GET".equals(exchange.getRequestMethod())
                    && (path == null || path.isEmpty() || "/".equals(path)
                        || "/system/user/getLoginUserOfToken".equals(path));
            String token = known ? param(exchange.getRequestURI().getRawQuery(), "token") : null;
            String[] user = token == null ? null : find(tokens, token);
            if (user == null) {
                send(exchange, 404, "{\"msg\":\"unknown token\"}");
                return;
            }
            String json = "{\"user\":{\"userId\":" + Long.parseLong(user[1])
                    + ",\"userName\":\"" + escape(user[2]) + "\"}}";
            send(exchange, 200, json);
        } finally {
            exchange.close();
        }
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (name.equals(URLDecoder.decode(key, StandardCharsets.UTF_8))) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** Returns {token, userId, userName} of the line for this token, or null. */
    private static String[] find(Path tokens, String token) throws IOException {
        List<String> lines = Files.readAllLines(tokens, StandardCharsets.UTF_8);
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            String[] parts = trimmed.split("\\s+", 3);
            if (parts.length == 3 && parts[0].equals(token)) {
                return parts;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
