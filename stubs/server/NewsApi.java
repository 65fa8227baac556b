package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Backend stand-in, news area (seed news.json). news/list: the articles of a channel (by
 * channel_id or channel_code; a local number's related_channel_id is a channel too), highest
 * sort_number first, PAGE_SIZE at a time below the start cursor (the sort_number of the last article
 * the app holds). The first page also carries the channel's second-level tabs (app_nav), banner
 * (focus_list), local numbers (channel_children: the channel's, or the local number itself) and
 * the local-number classifications. Pictures are the placeholder PNGs served under /files/.
 */
final class NewsApi {
    static final int PAGE_SIZE = 10;
    private static final String FILES = "http://localhost:8089/files/";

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
        for (Object o : news.getJSONArray("local_numbers")) {
            JSONObject n = (JSONObject) o;
            String id = n.getString("related_channel_id");
            JSONObject c = new JSONObject();
            c.put("id", id);
            c.put("name", n.getString("name"));
            c.put("nav_parameter", id);
            c.put("enabled", true);
            c.put("local_number", n);
            channels.put(id, c);
            articles.put(id, articles(n, id, now));
        }
        s.data.put("news", news);
        s.apis.put("news/list", (q, b) -> {
            String key = q.containsKey("channel_id") ? q.get("channel_id") : q.get("channel_code");
            JSONObject c = key == null ? null : channels.get(key);
            if (c == null) {
                throw new NewsServer.ApiException(404, "栏目不存在");
            }
            String start = q.get("start");
            boolean first = start == null || start.isEmpty();
            long cursor = first ? Long.MAX_VALUE : Long.parseLong(start);
            JSONArray all = articles.get(c.getString("id")), page = new JSONArray();
            for (int i = 0; i < all.size() && page.size() < PAGE_SIZE; i++) {
                if (Long.parseLong(all.getJSONObject(i).getString("sort_number")) < cursor) {
                    page.add(all.get(i));
                }
            }
            JSONObject r = new JSONObject();
            r.put("channel", tab(c));
            r.put("article_list", page);
            if (first) {
                JSONArray nav = new JSONArray(), focus = new JSONArray(), children = new JSONArray();
                for (Object id : c.getJSONArray("app_nav") == null ? new JSONArray() : c.getJSONArray("app_nav")) {
                    nav.add(tab(channels.get(id)));
                }
                for (Object i : c.getJSONArray("focus") == null ? new JSONArray() : c.getJSONArray("focus")) {
                    focus.add(all.get((Integer) i));
                }
                if (c.containsKey("local_number")) {
                    children.add(c.get("local_number"));
                }
                for (Object o : news.getJSONArray("local_numbers")) {
                    if (c.getString("id").equals(((JSONObject) o).getString("parent"))) {
                        children.add(o);
                    }
                }
                r.put("app_nav", nav);
                r.put("focus_list", focus);
                r.put("channel_children", children);
                if (c.getBooleanValue("classification_names")) {
                    r.put("local_number_classfication_names", news.get("classification_names"));
                }
            }
            return r;
        });
    }

    /** The channel as the app's NewsTab. */
    private static JSONObject tab(JSONObject c) {
        JSONObject t = new JSONObject();
        for (String k : new String[]{"id", "name", "nav_parameter", "tab_type", "enabled", "place_number_parent_name"}) {
            t.put(k, c.get(k));
        }
        return t;
    }

    /** The spec's "articles" completed, then "fill" more; sort_number falls with each. */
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
