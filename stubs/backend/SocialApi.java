/*
 * Stand-in backend for tests and runs on this machine: the social part (follows, author pages,
 * notices, chat, recommended authors) and the system messages and notices.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class SocialApi {

    private SocialApi() {
    }

    static void register(Map<String, Api.Handler> r, Store s) {
        r.put("snippetsns/get_unread_message", q -> unread(s, q));
        r.put("snippetsns/get_message_notice", q -> notices(s, q));
        r.put("snippetsns/del_messages", q -> deleteNotices(s, q));
        r.put("snippetsns/get_messages_list", q -> rooms(s, q));
        r.put("snippetsns/get_room_info", q -> roomInfo(s, q));
        r.put("snippetsns/get_pull_message", q -> pull(s, q));
        r.put("snippetsns/send_message", q -> send(s, q));
        r.put("snippetsns/get_friends_article_weibo", q -> friendsArticles(s, q));
        r.put("snippetsns/get_user_article_weibo", q -> userArticles(s, q));
        r.put("snippetsns/get_follow_users", q -> contacts(s, q, new ArrayList<>(
                s.follows.getOrDefault(q.get("uid").isEmpty() ? q.uid() : q.get("uid"), Collections.emptySet()))));
        r.put("snippetsns/get_followers", q -> contacts(s, q, s.followersOf(q.get("uid").isEmpty() ? q.uid() : q.get("uid"))));
        r.put("snippetsns/follow_user", q -> follow(s, q, true));
        r.put("snippetsns/unfollow_user", q -> follow(s, q, false));
        r.put("snippetsns/get_user_detail", q -> userDetail(s, q));
        r.put("snippetsns/like_weibo", q -> likePost(s, q, true));
        r.put("snippetsns/unlike_weibo", q -> likePost(s, q, false));
        r.put("recommendcategory/list", q -> categories(s));
        r.put("recommendcategory/user_list", q -> categoryUsers(s, q));
        r.put("user/get_ts_pc_user_list", q -> searchUsers(s, q, false));
        r.put("user/get_ts_recommend_user_list", q -> searchUsers(s, q, true));
        r.put("systemmessage/system_message_list", q -> systemList(s, q, "system_messages"));
        r.put("systemmessage/del_system_message", q -> systemDelete(s, q, "system_messages"));
        r.put("systemnotice/system_notice_list", q -> systemList(s, q, "system_notices"));
        r.put("systemnotice/del_system_notice", q -> systemDelete(s, q, "system_notices"));
        r.put("systemnotice/get_popup_notice", q -> popup(s, q));
    }

    // ---- counts ----

    private static int unreadChat(Store s, String uid) {
        int n = 0;
        for (JSONObject m : s.chat) {
            if (uid.equals(m.getString("to"))
                    && m.getLongValue("id") > s.chatRead.getOrDefault(m.getString("room") + "|" + uid, 0L)) {
                n++;
            }
        }
        return n;
    }

    private static int unreadSystem(Store s, Api.Req q, String kind) {
        int n = 0;
        for (JSONObject m : systemItems(s, q, kind)) {
            if (!Store.has(s.readSystem, q.actor, kind + m.getString("id"))) {
                n++;
            }
        }
        return n;
    }

    private static JSONObject unread(Store s, Api.Req q) {
        int notices = 0;
        for (JSONObject n : s.snsNotices) {
            if (q.uid().equals(n.getString("to")) && !n.getBooleanValue("read")) {
                notices++;
            }
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"atme", "comment", "digg", "event_comment", "follower", "weiba_comment",
                "weiba", "unread_digg_weibapost"}) {
            data.put(key, "0");
        }
        data.put("message_count", String.valueOf(q.user == null ? 0 : unreadChat(s, q.uid())));
        data.put("notification", String.valueOf(notices));
        data.put("unread_system_message", String.valueOf(unreadSystem(s, q, "system_messages")));
        data.put("unread_system_notice", String.valueOf(unreadSystem(s, q, "system_notices")));
        return Api.ok(data);
    }

    // ---- notices (WeiBoExtendEntity) ----

    private static JSONObject notices(Store s, Api.Req q) {
        String uid = q.needUser().getString("userid");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject n : s.snsNotices) {
            if (uid.equals(n.getString("to"))) {
                mine.add(0, n);
            }
        }
        int page = Math.max(1, q.getInt("page", 1));
        int limit = Math.max(1, q.getInt("limit", 10));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * limit; i < mine.size() && i < page * limit; i++) {
            JSONObject n = mine.get(i);
            n.put("read", true);
            JSONObject from = s.users.get(n.getString("from"));
            JSONObject o = new JSONObject(true);
            o.put("id", n.getString("id"));
            o.put("content", n.getString("content"));
            o.put("messageType", n.getIntValue("type"));
            o.put("time", String.valueOf(n.getLongValue("time")));
            JSONObject user = new JSONObject(true);
            user.put("uid", Integer.parseInt(n.getString("from")));
            user.put("uname", from == null ? "" : from.getString("user_name"));
            user.put("avatar", from == null ? "" : from.getString("user_icon"));
            user.put("sex", "f".equals(from == null ? "" : from.getString("gender")) ? 2 : 1);
            user.put("phone", "");
            o.put("user", user);
            o.put("follow_status", s.followState(uid, n.getString("from")));
            JSONObject a = s.articles.get(n.getString("nid"));
            if (a != null) {
                JSONObject weibo = new JSONObject(true);
                weibo.put("feed_id", a.getString("nid"));
                weibo.put("title", a.getString("title"));
                weibo.put("content", a.getString("summary"));
                weibo.put("uid", a.getString("author"));
                weibo.put("type", a.getString("news_type") == null ? "news" : a.getString("news_type"));
                JSONArray attach = new JSONArray();
                JSONArray photos = a.getJSONArray("photos");
                if (photos != null && !photos.isEmpty()) {
                    JSONObject at = new JSONObject(true);
                    at.put("attach_id", photos.getString(0));
                    at.put("attach_small", s.img(photos.getIntValue(0)));
                    at.put("attach_middle", s.img(photos.getIntValue(0)));
                    at.put("attach_origin", s.img(photos.getIntValue(0)));
                    attach.add(at);
                }
                weibo.put("attach_info", attach);
                o.put("weiBo", weibo);
            }
            out.add(o);
        }
        return Api.ok(out);
    }

    private static JSONObject deleteNotices(Store s, Api.Req q) {
        String uid = q.needUser().getString("userid");
        Set<String> ids = new HashSet<>();
        try {
            for (Object o : JSON.parseArray(q.get("list"))) {
                ids.add(((JSONObject) o).getString("id"));
            }
        } catch (RuntimeException e) {
            throw new Api.Fail(Api.BAD_PARAM, "Bad list");
        }
        s.snsNotices.removeIf(n -> uid.equals(n.getString("to")) && ids.contains(n.getString("id")));
        return Api.ok(new JSONArray());
    }

    // ---- chat ----

    private static JSONObject message(JSONObject m, String me) {
        JSONObject o = new JSONObject(true);
        o.put("message_id", m.getString("id"));
        o.put("content", m.getString("content"));
        o.put("mtime", m.getLongValue("mtime"));
        o.put("is_me", me.equals(m.getString("from")) ? 1 : 0);
        return o;
    }

    private static JSONObject rooms(Store s, Api.Req q) {
        String me = q.needUser().getString("userid");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject room : s.rooms.values()) {
            String other = me.equals(room.getString("a")) ? room.getString("b")
                    : me.equals(room.getString("b")) ? room.getString("a") : null;
            if (other == null) {
                continue;
            }
            JSONObject last = null;
            int fresh = 0;
            long read = s.chatRead.getOrDefault(room.getString("room_id") + "|" + me, 0L);
            for (JSONObject m : s.chat) {
                if (room.getString("room_id").equals(m.getString("room"))) {
                    last = m;
                    if (me.equals(m.getString("to")) && m.getLongValue("id") > read) {
                        fresh++;
                    }
                }
            }
            if (last == null) {
                continue;
            }
            JSONObject u = s.users.get(other);
            JSONObject o = new JSONObject(true);
            o.put("uid", other);
            o.put("room_id", room.getString("room_id"));
            o.put("src", u == null ? "" : u.getString("user_icon"));
            o.put("title", u == null ? "" : u.getString("user_name"));
            o.put("msg_new", fresh);
            o.put("last_message", message(last, me));
            out.add(o);
        }
        out.sort((x, y) -> Long.compare(y.getJSONObject("last_message").getLongValue("mtime"),
                x.getJSONObject("last_message").getLongValue("mtime")));
        return Api.ok(new JSONArray(new ArrayList<>(out)));
    }

    private static JSONObject roomInfo(Store s, Api.Req q) {
        String me = q.needUser().getString("userid");
        String other = q.get("uid");
        if (!s.users.containsKey(other) || other.equals(me)) {
            throw new Api.Fail(Api.BAD_PARAM, "No such user");
        }
        JSONObject data = new JSONObject(true);
        data.put("room_id", s.room(me, other).getString("room_id"));
        data.put("to_u", s.contact(other, me));
        return Api.ok(data);
    }

    private static JSONObject myRoom(Store s, String roomId, String me) {
        JSONObject room = s.rooms.get(roomId);
        if (room == null || (!me.equals(room.getString("a")) && !me.equals(room.getString("b")))) {
            throw new Api.Fail(Api.BAD_PARAM, "No such conversation");
        }
        return room;
    }

    private static JSONObject pull(Store s, Api.Req q) {
        String me = q.needUser().getString("userid");
        JSONObject room = myRoom(s, q.get("roomid"), me);
        long after;
        try {
            after = Long.parseLong(q.get("msgid"));
        } catch (NumberFormatException e) {
            after = 0;
        }
        JSONArray out = new JSONArray();
        long last = 0;
        for (JSONObject m : s.chat) {
            if (room.getString("room_id").equals(m.getString("room"))) {
                last = m.getLongValue("id");
                if (m.getLongValue("id") > after) {
                    out.add(message(m, me));
                }
            }
        }
        s.chatRead.put(room.getString("room_id") + "|" + me, last);
        return Api.ok(out);
    }

    private static JSONObject send(Store s, Api.Req q) {
        String me = q.needUser().getString("userid");
        JSONObject room = myRoom(s, q.get("room_id"), me);
        String text = q.get("content").trim();
        if (text.isEmpty()) {
            throw new Api.Fail(Api.BAD_PARAM, "Empty message");
        }
        JSONObject m = new JSONObject(true);
        m.put("id", s.nextId());
        m.put("room", room.getString("room_id"));
        m.put("from", me);
        m.put("to", me.equals(room.getString("a")) ? room.getString("b") : room.getString("a"));
        m.put("content", text);
        m.put("mtime", Store.now());
        s.chat.add(m);
        JSONObject data = new JSONObject();
        data.put("message_id", m.getString("id"));
        return Api.ok(data);
    }

    // ---- posts and follows ----

    private static JSONArray afterMaxId(Store s, Api.Req q, List<JSONObject> list, int size) {
        int from = 0;
        String maxId = q.get("max_id");
        for (int i = 0; !maxId.isEmpty() && !maxId.equals("0") && i < list.size(); i++) {
            if (maxId.equals(list.get(i).getString("nid"))) {
                from = i + 1;
            }
        }
        JSONArray out = new JSONArray();
        for (int i = from; i < list.size() && i < from + size; i++) {
            out.add(s.news(list.get(i), q.actor, false));
        }
        return out;
    }

    private static JSONObject friendsArticles(Store s, Api.Req q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : s.articles.values()) {
            if (q.user != null && s.isFollowing(q.uid(), a.getString("author"))) {
                list.add(a);
            }
        }
        return Api.ok(afterMaxId(s, q, list, 10));
    }

    private static JSONObject userArticles(Store s, Api.Req q) {
        boolean albums = "postalbum".equals(q.get("type"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : s.articles.values()) {
            boolean album = "album".equals(a.getString("news_type"));
            if (q.get("uid").equals(a.getString("author")) && album == albums) {
                list.add(a);
            }
        }
        return Api.ok(afterMaxId(s, q, list, 10));
    }

    private static JSONObject contacts(Store s, Api.Req q, List<String> uids) {
        int from = 0;
        for (int i = 0; i < uids.size(); i++) {
            if (uids.get(i).equals(q.get("max_id"))) {
                from = i + 1;
            }
        }
        int size = Math.max(1, q.getInt("pagesize", 20));
        JSONArray out = new JSONArray();
        for (int i = from; i < uids.size() && i < from + size; i++) {
            out.add(s.contact(uids.get(i), q.uid()));
        }
        return Api.ok(out);
    }

    private static JSONObject follow(Store s, Api.Req q, boolean on) {
        String me = q.needUser().getString("userid");
        String uid = q.get("uid");
        if (!s.users.containsKey(uid) || uid.equals(me)) {
            throw new Api.Fail(Api.BAD_PARAM, "No such user");
        }
        if (on && !s.isFollowing(me, uid)) {
            s.notice(uid, me, 5, "started following you", null);
        }
        Store.mark(s.follows, me, uid, on);
        JSONObject data = new JSONObject();
        data.put("follow_state", s.followState(me, uid));
        return Api.ok(data);
    }

    private static JSONObject userDetail(Store s, Api.Req q) {
        JSONObject u = s.users.get(q.get("user_id"));
        if (u == null) {
            for (JSONObject candidate : s.users.values()) {
                if (candidate.getString("user_name").equals(q.get("uname"))) {
                    u = candidate;
                }
            }
        }
        if (u == null) {
            throw new Api.Fail(Api.BAD_PARAM, "No such user");
        }
        String uid = u.getString("userid");
        int posts = 0;
        for (JSONObject a : s.articles.values()) {
            if (uid.equals(a.getString("author"))) {
                posts++;
            }
        }
        JSONObject data = s.contact(uid, q.uid());
        data.remove("follow_id");
        data.put("follower_count", String.valueOf(s.followersOf(uid).size()));
        data.put("following_count", String.valueOf(s.follows.getOrDefault(uid, Collections.emptySet()).size()));
        data.put("weibo_count", String.valueOf(posts));
        data.put("intro", u.getString("intro"));
        return Api.ok(data);
    }

    private static JSONObject likePost(Store s, Api.Req q, boolean on) {
        q.needUser();
        JSONObject a = null;
        for (JSONObject candidate : s.articles.values()) {
            if (q.get("id").equals(candidate.getString("nid")) || q.get("id").equals(candidate.getString("tnid"))) {
                a = candidate;
            }
        }
        if (a == null) {
            throw new Api.Fail(Api.STORY_REMOVED, "The story has been removed");
        }
        boolean changed = Store.has(s.likes, a.getString("nid"), q.actor) != on;
        Store.mark(s.likes, a.getString("nid"), q.actor, on);
        JSONObject data = new JSONObject();
        data.put("status", changed ? 1 : 0);
        return Api.ok(data);
    }

    // ---- recommended authors ----

    private static JSONObject categories(Store s) {
        JSONArray out = new JSONArray();
        for (Object o : s.data.getJSONArray("recommend_categories")) {
            JSONObject c = (JSONObject) o;
            JSONObject e = new JSONObject(true);
            e.put("id", c.getString("id"));
            e.put("name", c.getString("name"));
            e.put("icon", c.getString("icon"));
            e.put("source_count", String.valueOf(c.getJSONArray("users").size()));
            out.add(e);
        }
        return Api.ok(out);
    }

    private static JSONObject categoryUsers(Store s, Api.Req q) {
        for (Object o : s.data.getJSONArray("recommend_categories")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(q.get("category_id"))) {
                return contacts(s, q, c.getJSONArray("users").toJavaList(String.class));
            }
        }
        return Api.ok(new JSONArray());
    }

    private static JSONObject searchUsers(Store s, Api.Req q, boolean byPage) {
        String k = q.get("keyword").toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (JSONObject u : s.users.values()) {
            boolean author = u.getBooleanValue("author");
            boolean named = u.getString("user_name").toLowerCase(Locale.ROOT).contains(k);
            if (author && (k.isEmpty() || k.equals("null") ? byPage : named) && !u.getString("userid").equals(q.uid())) {
                found.add(u.getString("userid"));
            }
        }
        if (!byPage) {
            return contacts(s, q, found);
        }
        int page = Math.max(1, q.getInt("page", 1));
        int size = Math.max(1, q.getInt("pagesize", 20));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < found.size() && i < page * size; i++) {
            out.add(s.contact(found.get(i), q.uid()));
        }
        return Api.ok(out);
    }

    // ---- system messages and notices ----

    private static List<JSONObject> systemItems(Store s, Api.Req q, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : s.data.getJSONArray(kind)) {
            JSONObject m = (JSONObject) o;
            if (!Store.has(s.deletedSystem, q.actor, kind + m.getString("id"))) {
                out.add(0, m);
            }
        }
        return out;
    }

    private static JSONObject systemList(Store s, Api.Req q, String kind) {
        List<JSONObject> items = systemItems(s, q, kind);
        int page = Math.max(1, q.getInt("page", 1));
        int size = Math.max(1, q.getInt("pagesize", 20));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < items.size() && i < page * size; i++) {
            JSONObject m = items.get(i);
            Store.mark(s.readSystem, q.actor, kind + m.getString("id"), true);
            JSONObject o = new JSONObject(true);
            o.put("id", m.getString("id"));
            o.put("created_time", m.getString("created_time"));
            o.put("jump_url", m.getString("jump_url") == null ? "" : m.getString("jump_url"));
            o.put("jump_title", m.getString("jump_title") == null ? "" : m.getString("jump_title"));
            JSONObject content = new JSONObject(true);
            content.put("title", m.getString("title"));
            content.put("content", m.getString("content"));
            o.put("data", content);
            out.add(o);
        }
        JSONObject resp = Api.ok(out);
        JSONObject pageinfo = new JSONObject();
        pageinfo.put("total", items.size());
        resp.put("pageinfo", pageinfo);
        return resp;
    }

    private static JSONObject systemDelete(Store s, Api.Req q, String kind) {
        for (JSONObject m : systemItems(s, q, kind)) {
            Store.mark(s.deletedSystem, q.actor, kind + m.getString("id"), true);
        }
        return Api.ok(new JSONObject());
    }

    private static JSONObject popup(Store s, Api.Req q) {
        JSONArray list = new JSONArray();
        for (JSONObject m : systemItems(s, q, "system_notices")) {
            if (m.getBooleanValue("popup")) {
                JSONObject o = new JSONObject(true);
                o.put("id", m.getString("id"));
                o.put("notice_type", "notice");
                JSONObject content = new JSONObject(true);
                content.put("title", m.getString("title"));
                content.put("content", m.getString("content"));
                o.put("data", content);
                list.add(o);
            }
        }
        List<JSONObject> notices = systemItems(s, q, "system_notices");
        List<JSONObject> messages = systemItems(s, q, "system_messages");
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        data.put("notice_show_id", notices.isEmpty() ? "" : notices.get(0).getString("id"));
        data.put("message_show_id", messages.isEmpty() ? "" : messages.get(0).getString("id"));
        return Api.ok(data);
    }
}
