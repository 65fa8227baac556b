package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the backend's local-news paths: the local tab of a city (by area id, or the city
 * nearest to the given coordinates) and the list of cities, from the seed data in local.json.
 */
final class LocalApi {
    /** Farther than this from every city the answer carries a message about the nearest one. */
    static final double FAR_KM = 200;

    static void register(NewsServer s) throws IOException {
        s.data.put("local_cities", NewsServer.seed("local.json").getJSONArray("cities"));
        s.apis.put("local/tab", (q, b) -> tab(s.data.getJSONArray("local_cities"), q));
        s.apis.put("local/other_city", (q, b) -> {
            JSONObject answer = new JSONObject();
            answer.put("areas", s.data.getJSONArray("local_cities"));
            return answer;
        });
    }

    private static JSONObject tab(JSONArray cities, Map<String, String> q) {
        JSONObject answer = new JSONObject();
        String areaId = q.get("area_id");
        if (areaId != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (areaId.equals(cities.getJSONObject(i).getString("id"))) {
                    answer.put("own_area", cities.getJSONObject(i));
                    return answer;
                }
            }
        } else if (q.get("latitude") != null && q.get("longitude") != null) {
            double lat = Double.parseDouble(q.get("latitude")), lng = Double.parseDouble(q.get("longitude"));
            JSONObject nearest = null;
            double best = Double.MAX_VALUE;
            for (int i = 0; i < cities.size(); i++) {
                JSONObject c = cities.getJSONObject(i);
                double d = km(lat, lng, c.getDoubleValue("latitude"), c.getDoubleValue("longitude"));
                if (d < best) {
                    best = d;
                    nearest = c;
                }
            }
            answer.put("own_area", nearest);
            if (best > FAR_KM) {
                answer.put("message", "您所在的地区暂未开通本地频道，已为您切换到" + nearest.getString("name"));
            }
            return answer;
        }
        throw new NewsServer.ApiException(50010, "没有相关城市信息");
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
