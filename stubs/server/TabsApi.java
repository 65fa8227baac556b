package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Web tabs: GET /web/<name>.html answers the plain page <name>.html beside this class (e.g. the
 * service tab's service.html), else 404. The tabs' channel data is news/list (NewsApi).
 */
public class TabsApi {

    static void register(HttpServer http) {
        http.createContext("/web/", TabsApi::page);
    }

    private static void page(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/web/".length());
        try (InputStream in = name.matches("[\\w-]+\\.html") ? TabsApi.class.getResourceAsStream(name) : null; OutputStream out = ex.getResponseBody()) {
            if (in == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int c; (c = in.read()) != -1; ) {
                bytes.write(c);
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.size());
            bytes.writeTo(out);
        }
    }
}
