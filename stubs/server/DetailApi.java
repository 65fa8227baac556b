package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

// Backend stand-in, article detail area: detail, like, collect, and a plain page /html/<id>.html.
final class DetailApi {
    private static final String HTML = "http://localhost:" + NewsServer.DEFAULT_PORT + "/html/";

    static void register(NewsServer s, HttpServer http) {
        s.apis.put("article/detail", (q, b) -> {
            JSONObject a = article(s, q.get("id")), d = (JSONObject) a.clone();
            d.putIfAbsent("doc_title", a.getString("list_title"));
            d.putIfAbsent("url", HTML + a.getString("id") + ".html");
            d.putIfAbsent("source", a.getString("channel_name"));
            d.putIfAbsent("support_share", true);
            d.put("comment_count", Math.max(0, a.getLongValue("comment_count")));
            d.put("like_count", Math.max(0, a.getLongValue("like_count")));
            JSONObject r = new JSONObject();
            r.put("article", d);
            return r;
        });
        s.apis.put("article/like", (q, b) -> {
            JSONObject a = article(s, b.getString("id"));
            if (!a.getBooleanValue("liked")) {
                a.put("liked", true);
                a.put("like_count", Math.max(0, a.getLongValue("like_count")) + 1);
            }
            return new JSONObject();
        });
        s.apis.put("article/collect", (q, b) -> {
            article(s, b.getString("id")).put("followed", b.getBooleanValue("followed"));
            return new JSONObject();
        });
        http.createContext("/html/", ex -> page(s, ex));
    }

    // ids are "<channel id>_<n>": the channel's news/list pages are read until it appears; the object is the list's own
    static JSONObject article(NewsServer s, String id) {
        int cut = id == null ? -1 : id.lastIndexOf('_');
        Map<String, String> q = new HashMap<>();
        try {
            for (JSONArray page; cut > 0; q.put("start", page.getJSONObject(page.size() - 1).getString("sort_number"))) {
                q.put("channel_id", id.substring(0, cut));
                page = ((JSONObject) s.apis.get("news/list").answer(q, new JSONObject())).getJSONArray("article_list");
                for (Object o : page) {
                    if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
                }
                if (page.isEmpty()) break;
            }
        } catch (NewsServer.ApiException e) {
            // 栏目不存在
        }
        throw new NewsServer.ApiException(404, "稿件不存在");
    }

    private static void page(NewsServer s, HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/html/".length());
        JSONObject a = null;
        try {
            a = name.endsWith(".html") ? article(s, name.substring(0, name.length() - 5)) : null;
        } catch (NewsServer.ApiException e) {
            // 404
        }
        String title = a == null ? "" : escape(a.getString("list_title"));
        byte[] bytes = (a == null ? "" : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + escape(a.getString("summary")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(a == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
