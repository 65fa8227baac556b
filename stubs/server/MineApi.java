package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

// Backend stand-in, "mine" area (seed mine.json).
class MineApi {
    static final int PAGE_SIZE = 5;

    static void register(NewsServer s) throws IOException {
        s.data.putAll(NewsServer.seed("mine.json"));
        s.apis.put("push_notify/list", (q, b) -> page(s.data, "mine_push_notifies", "push_notifies", "sort_number", q));
        s.apis.put("comment/my_reply_list", (q, b) -> page(s.data, "mine_comments", "comment_list", "sort_number", q));
        s.apis.put("account_notice/list", (q, b) -> {
            JSONObject answer = page(s.data, "mine_notices", "notice_list", "push_time", q);
            JSONArray wrapped = new JSONArray();
            for (Object notice : answer.getJSONArray("notice_list")) {
                wrapped.add(new JSONObject().fluentPut("account_notice_dto", notice));
            }
            return answer.fluentPut("notice_list", wrapped);
        });
        s.apis.put("comment/like", (q, b) -> {
            JSONObject comment = find(s.data.getJSONArray("mine_comments"), b.getString("id"), "评论不存在");
            if (comment.getBooleanValue("liked")) {
                throw new NewsServer.ApiException(409, "已点过赞");
            }
            comment.put("liked", true);
            comment.put("like_count", comment.getLongValue("like_count") + 1);
            return new JSONObject();
        });
        s.apis.put("account_notice/delete", (q, b) -> {
            JSONArray notices = s.data.getJSONArray("mine_notices");
            notices.remove(find(notices, b.getString("id"), "通知不存在"));
            return new JSONObject();
        });
        s.apis.put("tag/tags_and_channels", (q, b) -> new JSONObject().fluentPut("tags", s.data.getJSONArray("mine_tags")));
    }

    // the items whose cursor is below start
    private static JSONObject page(JSONObject data, String list, String field, String cursor, Map<String, String> q) {
        String start = q.get("start");
        JSONArray page = new JSONArray();
        for (Object o : data.getJSONArray(list)) {
            JSONObject item = (JSONObject) o;
            if (page.size() < PAGE_SIZE && (start == null || item.getLongValue(cursor) < Long.parseLong(start))) {
                page.add(item);
            }
        }
        return new JSONObject().fluentPut(field, page);
    }

    private static JSONObject find(JSONArray list, String id, String missing) {
        for (Object o : list) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new NewsServer.ApiException(404, missing);
    }
}
