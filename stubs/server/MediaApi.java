package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

// Backend stand-in, video-file area. GET /media/<name>.mp4: an "ftyp" header and zeros, LENGTH bytes
// (the player stand-in plays 1 ms a byte).
public class MediaApi {
    static final int LENGTH = 3000;

    static void register(HttpServer http) {
        http.createContext("/media/", MediaApi::handle);
    }

    private static void handle(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().matches("/media/[\\w-]+\\.mp4")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = new byte[LENGTH];
        bytes[3] = 24;
        System.arraycopy("ftypmp42".getBytes(StandardCharsets.US_ASCII), 0, bytes, 4, 8);
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
