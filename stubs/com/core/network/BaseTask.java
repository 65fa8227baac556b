package com.core.network;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the core network library's task: one HTTP exchange (HttpURLConnection) for one
 * request method of an API interface. The URL is fixed when the task is made: the path through
 * the app's AppUrlTransform (relative paths go after getBaseUrl()), plus the query.
 *
 * @param <T> what the answer is parsed into (RT of the payload); {@link #type} holds it.
 */
public class BaseTask<T> {
    public final String method;
    /** The path as the API interface names it (also the cache key). */
    public final String path;
    public final String url;
    /** JSON body of a POST, else null. */
    public final String body;
    public final Type type;
    /** Set for @MvpNetIsCache(AFTER): the last good answer is kept and used when the network fails. */
    public boolean cache;

    public BaseTask(String method, String path, String query, String body, Type type) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.type = type;
        String u = XSBCoreApplication.getInstance().transformUrl(path);
        this.url = query == null || query.isEmpty() ? u : u + (u.contains("?") ? "&" : "?") + query;
    }

    /**
     * Performs the exchange and returns the answer's body. Any status but 200 is an IOException.
     */
    public String execute() throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(15000);
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode() + " " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    bytes.write(buf, 0, n);
                }
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }
}
