package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: a small HTTP server on this machine (loopback only) that answers
 * the app's API under /api/ from the seed data in data.json, kept in memory. Every answer is
 * {"code":0,"message":"","data":...}; an error has a nonzero code and a message.
 * Run alone: java -cp <classes>:<fastjson jar> server.NewsServer [port] (default 8089).
 */
public class NewsServer {
    public static final int DEFAULT_PORT = 8089;

    /** An error answer: code (nonzero) and message. */
    public static class ApiException extends RuntimeException {
        public final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One API path: query parameters and JSON body (empty for GET) in, the answer's data out. */
    public interface Api {
        Object answer(Map<String, String> query, JSONObject body);
    }

    private static final String RUNNING_KEY = "server.NewsServer.running";
    private static NewsServer running;

    /** The in-memory data, seeded from data.json; handlers read and change it. */
    public final JSONObject data;
    /** The push client id last bound through account/client_id. */
    public volatile String clientId;
    /** path (below /api/) → handler; each area's class adds its paths in register(server). */
    public final Map<String, Api> apis = new HashMap<>();
    private final HttpServer http;
    /** Stops this server; kept in the system properties while it runs. */
    private final Runnable closer = new Runnable() {
        @Override
        public void run() {
            http.stop(0);
            System.getProperties().remove(RUNNING_KEY, this);
        }
    };

    private NewsServer(int port) throws IOException {
        data = seed("data.json");
        apis.put("app_feature_switch/list", (q, b) -> data.getJSONObject("app_feature_switch"));
        apis.put("account/client_id", (q, b) -> {
            clientId = b.getString("client_id");
            return new JSONObject();
        });
        MineApi.register(this);
        HomeApi.register(this);
        LocalApi.register(this);

        LocalNumberApi.register(this);
        NewsApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handleApi);
        MediaApi.register(http);
        NewsApi.files(http);
        TabsApi.register(http);
        DetailApi.register(this, http);
        http.start();
    }

    /**
     * Starts the server on the port, or returns the one already running. A server started by
     * another class loader of this JVM (e.g. another Robolectric sandbox) is stopped first, so the
     * port is free and this caller gets a server whose data it can reach.
     */
    public static synchronized NewsServer start(int port) throws IOException {
        Object current = System.getProperties().get(RUNNING_KEY);
        if (running != null && current == running.closer) {
            return running;
        }
        if (current instanceof Runnable) {
            ((Runnable) current).run();
        }
        running = new NewsServer(port);
        System.getProperties().put(RUNNING_KEY, running.closer);
        return running;
    }

    public static NewsServer start() throws IOException {
        return start(DEFAULT_PORT);
    }

    /** Stops the running server, whichever class loader of this JVM started it. */
    public static synchronized void stop() {
        Object current = System.getProperties().get(RUNNING_KEY);
        if (current instanceof Runnable) {
            ((Runnable) current).run();
        }
        running = null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("NewsServer: http://localhost:" + port + "/api/");
    }

    private void handleApi(HttpExchange ex) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            String path = ex.getRequestURI().getPath().substring("/api/".length());
            Api api = apis.get(path);
            if (api == null) {
                throw new ApiException(404, "接口不存在: " + path);
            }
            String text = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            JSONObject body = text.isEmpty() ? new JSONObject() : JSON.parseObject(text);
            answer.put("data", api.answer(query(ex.getRequestURI().getRawQuery()), body));
            answer.put("code", 0);
            answer.put("message", "");
        } catch (ApiException e) {
            answer.put("code", e.code);
            answer.put("message", e.getMessage());
        } catch (RuntimeException e) {
            answer.put("code", 500);
            answer.put("message", String.valueOf(e));
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON seed file beside this class (each area may keep its own and merge it into data). */
    static JSONObject seed(String name) throws IOException {
        try (InputStream in = NewsServer.class.getResourceAsStream(name)) {
            return JSON.parseObject(new String(read(in), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
