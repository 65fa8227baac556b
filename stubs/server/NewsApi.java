package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Backend stand-in, news area (seed news.json). news/list: a channel's articles (a local number is a
// channel under its related_channel_id), PAGE_SIZE below the start cursor; the first page adds tabs, banner, local numbers.
final class NewsApi {
    static final int PAGE_SIZE = 10;
    private static final String FILES = "http://localhost:" + NewsServer.DEFAULT_PORT + "/files/";

    static void register(NewsServer s) throws IOException {
        JSONObject news = NewsServer.seed("news.json");
        Map<String, JSONObject> channels = new HashMap<>(); // by id and by code
        Map<String, JSONArray> articles = new HashMap<>(); // channel id -> articles
        long now = System.currentTimeMillis();
        for (Object o : news.getJSONArray("channels")) {
            JSONObject c = (JSONObject) o;
            channels.put(c.getString("id"), c);
            channels.put(c.getString("code"), c);
            articles.put(c.getString("id"), articles(c, c.getString("id"), now));
        }
        s.data.put("news", news);
        s.apis.put("news/list", (q, b) -> {
            String key = q.containsKey("channel_id") ? q.get("channel_id") : q.get("channel_code");
            JSONObject c = key == null ? null : channels.get(key), number = null;
            for (Object o : localNumbers(s)) {
                if (c == null && ((JSONObject) o).getString("related_channel_id").equals(key)) {
                    number = (JSONObject) o;
                    c = new JSONObject();
                    c.put("id", key);
                    c.put("name", number.getString("name"));
                    c.put("nav_parameter", key);
                    c.put("enabled", true);
                }
            }
            if (c == null) {
                throw new NewsServer.ApiException(404, "栏目不存在");
            }
            String name = c.getString("name");
            JSONArray all = articles.computeIfAbsent(c.getString("id"), id -> {
                JSONObject spec = JSON.parseObject(news.getJSONObject("local_number_articles").toJSONString());
                spec.put("name", name);
                return articles(spec, id, now);
            }), page = new JSONArray();
            String start = q.get("start");
            boolean first = start == null || start.isEmpty();
            for (int i = 0; i < all.size() && page.size() < PAGE_SIZE; i++) {
                if (first || Long.parseLong(all.getJSONObject(i).getString("sort_number")) < Long.parseLong(start)) {
                    page.add(all.get(i));
                }
            }
            JSONObject r = new JSONObject();
            r.put("channel", tab(c));
            r.put("article_list", page);
            if (first) {
                JSONArray nav = new JSONArray(), focus = new JSONArray(), children = new JSONArray(), names = new JSONArray();
                for (Object id : c.containsKey("app_nav") ? c.getJSONArray("app_nav") : new JSONArray()) {
                    nav.add(tab(channels.get(id)));
                }
                for (Object i : c.containsKey("focus") ? c.getJSONArray("focus") : new JSONArray()) {
                    focus.add(all.get((Integer) i));
                }
                for (Object o : number != null ? Collections.singletonList(number) : c.containsKey("place_number_parent_name") ? localNumbers(s) : new JSONArray()) {
                    JSONObject n = new JSONObject((JSONObject) o);
                    n.putIfAbsent("share_url", "jinsha://local_number_detail?id=" + n.getString("related_channel_id"));
                    children.add(n);
                }
                for (Object o : c.getBooleanValue("classification_names") ? s.data.getJSONObject("local_number").getJSONArray("local_number_classfications") : new JSONArray()) {
                    JSONObject n = new JSONObject();
                    n.put("id", ((JSONObject) o).get("id"));
                    n.put("name", ((JSONObject) o).get("name"));
                    names.add(n);
                }
                r.put("app_nav", nav);
                r.put("focus_list", focus);
                r.put("channel_children", children);
                r.put("local_number_classfication_names", names);
            }
            return r;
        });
    }

    static void files(HttpServer http) {
        TabsApi.serve(http, "/files/", "png", "image/png");
    }

    private static JSONArray localNumbers(NewsServer s) {
        JSONArray all = new JSONArray();
        JSONObject dir = s.data.getJSONObject("local_number");
        for (Object o : dir == null ? new JSONArray() : dir.getJSONArray("local_number_classfications")) {
            all.addAll(((JSONObject) o).getJSONArray("place_number_child_dto"));
        }
        return all;
    }

    private static JSONObject tab(JSONObject c) {
        JSONObject t = new JSONObject();
        for (String k : new String[]{"id", "name", "nav_parameter", "tab_type", "enabled", "place_number_parent_name"}) {
            t.put(k, c.get(k));
        }
        return t;
    }

    // the spec's "articles" completed, then "fill" more
    private static JSONArray articles(JSONObject spec, String channelId, long now) {
        JSONArray given = (JSONArray) spec.remove("articles"), list = new JSONArray();
        int count = (given == null ? 0 : given.size()) + spec.getIntValue("fill");
        for (int i = 0; i < count; i++) {
            JSONObject a = given != null && i < given.size() ? given.getJSONObject(i) : new JSONObject();
            a.putIfAbsent("list_title", spec.getString("name") + "新闻 " + (i + 1));
            a.put("id", channelId + "_" + i);
            a.put("channel_id", channelId);
            a.put("channel_name", spec.getString("name"));
            a.put("sort_number", String.valueOf(10000 - i));
            a.put("published_at", now - i * 1_800_000L);
            if (!Boolean.TRUE.equals(a.remove("nopic"))) {
                a.put("list_pics", Collections.singletonList(FILES + "news_pic_" + (i % 2 + 1) + ".png"));
            }
            list.add(a);
        }
        return list;
    }
}
