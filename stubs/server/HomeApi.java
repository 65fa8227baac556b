package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, home area (seed home.json). news/tab: the news home's channels. focus: those of
 * the query's focus_ids (the user's order), else the seed's focus; unFocus: the other home channels
 * in the seed's order. The channels are news.json's (data "news") and home.json's own.
 */
final class HomeApi {

    static void register(NewsServer s) throws IOException {
        JSONObject home = NewsServer.seed("home.json");
        s.apis.put("news/tab", (q, b) -> {
            Map<Object, Object> channels = new HashMap<>();
            for (JSONArray list : new JSONArray[]{s.data.getJSONObject("news").getJSONArray("channels"), home.getJSONArray("channels")}) {
                for (Object c : list) {
                    channels.put(((JSONObject) c).getString("id"), c);
                }
            }
            List<Object> rest = new ArrayList<>(home.getJSONArray("focus"));
            rest.addAll(home.getJSONArray("unFocus"));
            String ids = q.get("focus_ids");
            JSONArray focus = new JSONArray(), unFocus = new JSONArray();
            for (Object id : ids == null ? home.getJSONArray("focus") : Arrays.asList(ids.split(","))) {
                if (rest.remove(id)) {
                    focus.add(channels.get(id));
                }
            }
            for (Object id : rest) {
                unFocus.add(channels.get(id));
            }
            JSONObject r = new JSONObject();
            r.put("focus", focus);
            r.put("unFocus", unFocus);
            return r;
        });
    }
}
