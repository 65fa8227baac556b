package server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

// Backend stand-in, web-tab area. GET /web/<name>.html answers the page beside this class
// (e.g. service.html).
public class TabsApi {

    static void register(HttpServer http) {
        serve(http, "/web/", "html", "text/html; charset=utf-8");
    }

    // GET <prefix><name>.<ext>: the file beside this class, else 404
    static void serve(HttpServer http, String prefix, String ext, String type) {
        http.createContext(prefix, ex -> {
            String name = ex.getRequestURI().getPath().substring(prefix.length());
            try (InputStream in = name.matches("[\\w-]+\\." + ext) ? TabsApi.class.getResourceAsStream(name) : null; OutputStream out = ex.getResponseBody()) {
                if (in == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (int c; (c = in.read()) != -1; ) {
                    bytes.write(c);
                }
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, bytes.size());
                bytes.writeTo(out);
            }
        });
    }
}
