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

// Stand-in for the core network library's task: one HTTP exchange for one API method.
public class BaseTask<T> {
    public final String method;
    public final String path;//也是缓存键
    public final String url;
    public final String body;
    public final Type type;//回答解析成的类型
    public boolean cache;//@MvpNetIsCache(AFTER)

    public BaseTask(String method, String path, String query, String body, Type type) {
        this.method = method;
        this.path = path;
        this.body = body;
        this.type = type;
        String u = XSBCoreApplication.getInstance().transformUrl(path);
        this.url = query == null || query.isEmpty() ? u : u + (u.contains("?") ? "&" : "?") + query;
    }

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
