/*
 * Stands in for the app's API servers (the "php" API UrlConfig.Url.Api, the "node" API
 * UrlConfig.Url.CommunityApi and the mall API): a small HTTP server on 127.0.0.1 that answers each
 * request from the JSON files of a data folder and logs every request it got.
 *
 * A request for PATH with method M is answered by <data>/PATH.M.json if present, else by
 * <data>/PATH.json (PATH without its trailing "/"; e.g. GET /php/new/login -> php/new/login.json).
 * A file holds the whole answer {"code","msg","data"} (success: "code":200); its first "code" is
 * the HTTP status when it lies in 200..599, any other (an app error code such as 7001) answers
 * with HTTP 400; a file without a code answers 200. Without a file the answer is HTTP 404
 * {"code":404,"msg":"no data for PATH","data":null}. The launcher (AppLauncher) sets the bases to
 * <server>/php, <server>/node and <server>/mall, so a data folder holds php/, node/ and mall/.
 * As the servers do, it gives a client whose request carries no session cookie one
 * ("Set-Cookie: sessionId=<new id>; Path=/") on its answer.
 */
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    /** One request as the server got it: method, path and its query or form parameters. */
    public static class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final int status;

        Call(String method, String path, Map<String, String> params, int status) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params + " -> " + status;
        }
    }

    private static final Pattern CODE = Pattern.compile("\"code\"\\s*:\\s*(-?\\d+)");

    private final File dataDir;
    private final HttpServer server;
    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

    /** Starts serving dataDir on 127.0.0.1; port 0 takes a free port. */
    public ApiServer(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The requests got so far, oldest first. */
    public List<Call> calls() {
        synchronized (calls) {
            return new ArrayList<Call>(calls);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        addParams(exchange.getRequestURI().getRawQuery(), params);
        byte[] in = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addParams(new String(in, StandardCharsets.UTF_8), params);
        }

        File file = new File(dataDir, path + "." + method + ".json");
        if (!file.isFile()) {
            file = new File(dataDir, path + ".json");
        }
        String body;
        int status;
        if (file.isFile()) {
            body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Matcher m = CODE.matcher(body);
            int code = m.find() ? Integer.parseInt(m.group(1)) : 200;
            status = code >= 200 && code < 600 ? code : 400;
        } else {
            status = 404;
            body = "{\"code\":404,\"msg\":\"no data for " + path + "\",\"data\":null}";
        }

        Call call = new Call(method, path, params, status);
        calls.add(call);
        System.out.println("[api] " + call);

        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || !cookie.matches("(.*; *)?sessionId=.*")) {
            exchange.getResponseHeaders().add("Set-Cookie", "sessionId=" + UUID.randomUUID() + "; Path=/");
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void addParams(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** java apistub.ApiServer <dataDir> [port] : serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("API server stand-in on " + server.url() + " answering from " + new File(args[0]).getAbsolutePath());
    }
}
