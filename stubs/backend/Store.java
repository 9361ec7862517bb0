/*
 * Stand-in backend for tests and runs on this machine: the data set (from data.json) and the
 * state kept in memory (users and tokens, comments, likes, favourites, follows, chat, history,
 * uploads, event batches). Callers hold the lock on this object.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    private static final long TOKEN_LIFE_SECONDS = 30L * 24 * 3600;

    static final class Token {
        final String token;
        final String device;
        final String uid;
        final long expire;

        Token(String token, String device, String uid, long expire) {
            this.token = token;
            this.device = device;
            this.uid = uid;
            this.expire = expire;
        }
    }

    final JSONObject data;
    final String base;

    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, JSONObject> articles = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String> authCodes = new HashMap<>();
    final List<JSONObject> comments = new ArrayList<>();
    final Map<String, Set<String>> commentLikes = new HashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>();
    final Map<String, Set<String>> dislikes = new HashMap<>();
    final Map<String, Integer> shares = new HashMap<>();
    final Map<String, Map<String, String>> moods = new HashMap<>();
    final Map<String, Set<String>> follows = new HashMap<>();
    final Map<String, LinkedHashMap<String, Long>> history = new HashMap<>();
    final Map<String, Set<String>> hidden = new HashMap<>();
    final Map<String, JSONObject> rooms = new LinkedHashMap<>();
    final List<JSONObject> chat = new ArrayList<>();
    final Map<String, Long> chatRead = new HashMap<>();
    final List<JSONObject> snsNotices = new ArrayList<>();
    final Map<String, Set<String>> readSystem = new HashMap<>();
    final Map<String, Set<String>> deletedSystem = new HashMap<>();
    final Map<String, Set<String>> listed = new HashMap<>();
    final Map<String, JSONArray> uploadedTabs = new HashMap<>();
    final Map<String, JSONObject> interests = new HashMap<>();
    final Map<String, Integer> coins = new HashMap<>();
    final Set<String> rewardsTaken = new HashSet<>();
    final Set<String> closedPolls = new HashSet<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    final List<JSONObject> deviceTokens = new ArrayList<>();
    final List<JSONObject> pushTokens = new ArrayList<>();
    final List<JSONObject> eventBatches = new ArrayList<>();
    final List<JSONObject> reports = new ArrayList<>();
    final List<String> refused = new ArrayList<>();
    private int nextId = 5000;

    Store(JSONObject data, String base) {
        this.data = data;
        this.base = base;
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("userid"), u);
        }
        List<JSONObject> list = new ArrayList<>();
        for (Object o : data.getJSONArray("articles")) {
            list.add((JSONObject) o);
        }
        list.sort((a, b) -> Long.compare(b.getLongValue("addtime"), a.getLongValue("addtime")));
        // The data file's stories keep their spacing but end an hour ago, as a live feed's would.
        long shift = list.isEmpty() ? 0 : now() - 3600 - list.get(0).getLongValue("addtime");
        for (JSONObject a : list) {
            a.put("addtime", a.getLongValue("addtime") + Math.max(0, shift));
            articles.put(a.getString("nid"), a);
        }
        for (Object o : data.getJSONArray("comments")) {
            comments.add((JSONObject) o);
        }
        for (Object o : data.getJSONArray("follows")) {
            JSONObject f = (JSONObject) o;
            follows.computeIfAbsent(f.getString("from"), k -> new LinkedHashSet<>()).add(f.getString("to"));
        }
        for (Object o : data.getJSONArray("chat")) {
            JSONObject m = (JSONObject) o;
            m.put("id", nextId());
            m.put("room", room(m.getString("from"), m.getString("to")).getString("room_id"));
            chat.add(m);
        }
        for (Object o : data.getJSONArray("sns_notices")) {
            JSONObject n = (JSONObject) o;
            n.put("id", nextId());
            n.put("read", false);
            snsNotices.add(n);
        }
    }

    // ---- tokens and sign-in ----

    Token issue(String device, String uid) {
        String value = UUID.randomUUID().toString().replace("-", "");
        Token t = new Token(value, device, uid, now() + TOKEN_LIFE_SECONDS);
        tokens.put(value, t);
        return t;
    }

    /** Finds the token the request carries and the user it stands for. */
    void bind(Api.Req req) {
        String value = req.params.get("token");
        String endpoint = req.endpoint.toLowerCase();
        boolean free = endpoint.equals("globalconfig/get_info") || endpoint.equals("token/get_device_token");
        if (value == null || value.isEmpty() || free) {
            req.actor = "device:" + req.get("device_string");
            return;
        }
        Token t = tokens.get(value);
        if (t == null) {
            throw new Api.Fail(Api.DEVICE_TOKEN_INVALID, "Invalid token");
        }
        if (t.expire < now() && !endpoint.equals("token/refresh_token")) {
            throw new Api.Fail(Api.TOKEN_EXPIRED, "Token expired");
        }
        req.token = t;
        req.user = t.uid == null ? null : users.get(t.uid);
        req.actor = t.uid != null ? t.uid : "device:" + t.device;
    }

    /** The code last issued for this mobile number by send_login_code or send_bind_code. */
    public String lastAuthCode(String purpose, String areaCode, String mobile) {
        synchronized (this) {
            return authCodes.get(purpose + "|" + areaCode + "|" + mobile);
        }
    }

    /** How many readers like the story. */
    public int likeCount(String nid) {
        synchronized (this) {
            return count(likes, nid);
        }
    }

    /** How many readers dislike the story, and how often it was shared. */
    public int[] dislikesAndShares(String nid) {
        synchronized (this) {
            return new int[]{count(dislikes, nid), shares.getOrDefault(nid, 0)};
        }
    }

    /** How many readers like the comment. */
    public int commentLikeCount(String id) {
        synchronized (this) {
            return count(commentLikes, id);
        }
    }

    /** The mood chosen by each reader of the story. */
    public Map<String, String> moods(String nid) {
        synchronized (this) {
            return new HashMap<>(moods.getOrDefault(nid, Collections.emptyMap()));
        }
    }

    /** The parameters of each report of a kind ("news", "comment", "dislike", ...), oldest first. */
    public List<String> reports(String kind) {
        synchronized (this) {
            List<String> out = new ArrayList<>();
            for (JSONObject r : reports) {
                if (kind.equals(r.getString("kind"))) {
                    out.add(r.getJSONObject("params").toJSONString());
                }
            }
            return out;
        }
    }

    /** The texts of the comments on the story, oldest first. */
    public List<String> commentTexts(String nid) {
        synchronized (this) {
            List<String> out = new ArrayList<>();
            for (JSONObject c : commentsOf(nid)) {
                out.add(c.getString("content"));
            }
            return out;
        }
    }

    /** Whether user from follows user to. */
    public boolean follows(String from, String to) {
        synchronized (this) {
            return isFollowing(from, to);
        }
    }

    /** The stories a user (or "device:" + device string for a guest) opened, oldest first. */
    public List<String> historyOf(String actor) {
        synchronized (this) {
            LinkedHashMap<String, Long> visits = history.get(actor);
            return visits == null ? new ArrayList<>() : new ArrayList<>(visits.keySet());
        }
    }

    /** The texts of the app feedback received, oldest first. */
    public List<String> feedbackTexts() {
        synchronized (this) {
            List<String> out = new ArrayList<>();
            for (JSONObject r : reports) {
                if ("app".equals(r.getString("kind"))) {
                    out.add(r.getJSONObject("params").getString("feedback"));
                }
            }
            return out;
        }
    }

    /** The endpoints of the event batches received, oldest first. */
    public List<String> batchEndpoints() {
        synchronized (this) {
            List<String> out = new ArrayList<>();
            for (JSONObject b : eventBatches) {
                out.add(b.getString("endpoint"));
            }
            return out;
        }
    }

    /** The items of the event batches sent to the endpoint, as JSON text, oldest first. */
    public String batchItems(String endpoint) {
        synchronized (this) {
            StringBuilder out = new StringBuilder();
            for (JSONObject b : eventBatches) {
                if (b.getString("endpoint").equalsIgnoreCase(endpoint)) {
                    out.append(b.get("items"));
                }
            }
            return out.toString();
        }
    }

    /** The avatar picture the user sent, or null. */
    public byte[] avatarOf(String uid) {
        synchronized (this) {
            return avatars.get(uid);
        }
    }

    /** The source ids of the tabs each reader uploaded last, in their order. */
    public List<List<String>> uploadedTabIds() {
        synchronized (this) {
            List<List<String>> out = new ArrayList<>();
            for (JSONArray tabs : uploadedTabs.values()) {
                List<String> ids = new ArrayList<>();
                for (Object t : tabs) {
                    ids.add(((JSONObject) t).getString("source_id"));
                }
                out.add(ids);
            }
            return out;
        }
    }

    /** Number of device tokens, push tokens and uploaded event batches received. */
    public int[] received() {
        synchronized (this) {
            return new int[]{deviceTokens.size(), pushTokens.size(), eventBatches.size()};
        }
    }

    /** The coins a user has earned here. */
    public int coinsOf(String uid) {
        synchronized (this) {
            return coins.getOrDefault(uid, 0);
        }
    }

    /** The phone bound to the user, or null for an unknown user. */
    public String phoneOf(String uid) {
        synchronized (this) {
            JSONObject u = users.get(uid);
            return u == null ? null : u.getString("phone");
        }
    }

    /** The interest names each reader or device sent last. */
    public List<List<String>> chosenInterests() {
        synchronized (this) {
            List<List<String>> out = new ArrayList<>();
            for (JSONObject saved : interests.values()) {
                out.add(saved.getJSONArray("interest").toJavaList(String.class));
            }
            return out;
        }
    }

    /** The requests answered with an error code, as "endpoint code" in lower case, oldest first. */
    public List<String> refused() {
        synchronized (this) {
            return new ArrayList<>(refused);
        }
    }

    JSONObject userByPhone(String areaCode, String mobile) {
        for (JSONObject u : users.values()) {
            if (mobile.equals(u.getString("phone")) && areaCode.replace("+", "").equals(u.getString("area_code").replace("+", ""))) {
                return u;
            }
        }
        return null;
    }

    JSONObject newUser(String name) {
        JSONObject u = new JSONObject(true);
        String uid = String.valueOf(++nextId);
        u.put("userid", uid);
        u.put("user_name", name);
        u.put("user_icon", base + "/img/" + (1 + Math.abs(uid.hashCode()) % 12) + ".png");
        u.put("gender", "");
        u.put("birthday", "");
        u.put("intro", "");
        u.put("phone", "");
        u.put("area_code", "");
        u.put("province", "");
        u.put("city", "");
        u.put("email", "");
        u.put("author", false);
        u.put("is_new", 1);
        users.put(uid, u);
        return u;
    }

    /** The user as NewsUser parses it, with the token when one is given. */
    JSONObject userJson(JSONObject u, Token t) {
        JSONObject o = new JSONObject(true);
        for (String key : new String[]{"userid", "user_name", "user_icon", "gender", "birthday", "intro",
                "phone", "email"}) {
            o.put(key, u.getString(key) == null ? "" : u.getString(key));
        }
        o.put("province", area(u.getString("province")));
        o.put("city", area(u.getString("city")));
        o.put("is_new", u.getIntValue("is_new"));
        if (t != null) {
            o.put("token", t.token);
            o.put("expire", String.valueOf(t.expire));
        }
        return o;
    }

    /** The area (province or city) with this id or name, as the profile shows it, or "". */
    Object area(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        for (Object p : data.getJSONArray("areas")) {
            JSONObject province = (JSONObject) p;
            List<Object> candidates = new ArrayList<>(province.getJSONArray("children"));
            candidates.add(0, province);
            for (Object c : candidates) {
                JSONObject a = (JSONObject) c;
                if (key.equals(a.getString("id")) || key.equals(a.getString("name"))) {
                    JSONObject o = new JSONObject(true);
                    for (String field : new String[]{"id", "name", "code", "parent_id"}) {
                        o.put(field, a.getString(field));
                    }
                    return o;
                }
            }
        }
        return "";
    }

    // ---- shapes shared by the handlers ----

    String nextId() {
        return String.valueOf(++nextId);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String img(int id) {
        return base + "/img/" + id + ".png";
    }

    JSONObject photo(int id, int index) {
        JSONObject p = new JSONObject(true);
        JSONObject image = imageInfo(id);
        p.put("src", img(id));
        p.put("thumb_src", img(id));
        p.put("width", image == null ? 0 : image.getIntValue("width"));
        p.put("height", image == null ? 0 : image.getIntValue("height"));
        p.put("desc", image == null ? "" : image.getString("desc"));
        p.put("ref", "<!--IMG" + index + "-->");
        return p;
    }

    private JSONObject imageInfo(int id) {
        for (Object o : data.getJSONArray("images")) {
            if (((JSONObject) o).getIntValue("id") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    boolean isFollowing(String from, String to) {
        Set<String> set = follows.get(from);
        return set != null && set.contains(to);
    }

    JSONObject followState(String viewer, String uid) {
        JSONObject o = new JSONObject(true);
        o.put("following", isFollowing(viewer, uid) ? 1 : 0);
        o.put("follower", isFollowing(uid, viewer) ? 1 : 0);
        return o;
    }

    /** ContactEntity / UserInfoEntity: uid, uname, avatar, follow_state. */
    JSONObject contact(String uid, String viewer) {
        JSONObject u = users.get(uid);
        JSONObject o = new JSONObject(true);
        o.put("uid", uid);
        o.put("uname", u == null ? "" : u.getString("user_name"));
        o.put("avatar", u == null ? "" : u.getString("user_icon"));
        o.put("follow_id", uid);
        o.put("follow_state", followState(viewer, uid));
        return o;
    }

    List<String> followersOf(String uid) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(uid)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    static int count(Map<String, Set<String>> map, String key) {
        Set<String> set = map.get(key);
        return set == null ? 0 : set.size();
    }

    static boolean has(Map<String, Set<String>> map, String key, String who) {
        Set<String> set = map.get(key);
        return set != null && set.contains(who);
    }

    static void mark(Map<String, Set<String>> map, String key, String who, boolean on) {
        Set<String> set = map.computeIfAbsent(key, k -> new LinkedHashSet<>());
        if (on) {
            set.add(who);
        } else {
            set.remove(who);
        }
    }

    List<JSONObject> commentsOf(String nid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : comments) {
            if (nid.equals(c.getString("nid"))) {
                out.add(c);
            }
        }
        return out;
    }

    /** The article as NewsEntity parses it. */
    JSONObject news(JSONObject a, String actor, boolean withContent) {
        String nid = a.getString("nid");
        JSONObject author = users.get(a.getString("author"));
        JSONObject o = new JSONObject(true);
        o.put("nid", nid);
        o.put("id", nid);
        o.put("tnid", a.getString("tnid") == null ? "" : a.getString("tnid"));
        o.put("type", a.getString("type") == null ? "card" : a.getString("type"));
        o.put("news_type", a.getString("news_type") == null ? "news" : a.getString("news_type"));
        o.put("title", a.getString("title"));
        o.put("desc", a.getString("summary"));
        o.put("introduction", a.getString("summary"));
        String authorName = author == null ? "" : author.getString("user_name");
        o.put("source", authorName);
        o.put("source_name", authorName);
        o.put("author", authorName);
        o.put("source_id", a.getString("author"));
        o.put("uid", a.getString("author"));
        o.put("source_photo", author == null ? "" : author.getString("user_icon"));
        o.put("following", isFollowing(actor, a.getString("author")) ? "1" : "0");
        JSONObject user = new JSONObject(true);
        user.put("userid", a.getString("author"));
        user.put("username", authorName);
        user.put("avatar", author == null ? "" : author.getString("user_icon"));
        user.put("addtime", "");
        user.put("ban_status", "0");
        o.put("user", user);
        if (a.getString("source_type") != null) {
            JSONObject info = new JSONObject(true);
            info.put("source_id", a.getString("author"));
            info.put("source_name", authorName);
            info.put("photo", author == null ? "" : author.getString("user_icon"));
            info.put("follow", isFollowing(actor, a.getString("author")) ? "1" : "0");
            o.put("source_type", a.getString("source_type"));
            o.put("source_info", info);
        }
        JSONArray photos = new JSONArray();
        JSONArray ids = a.getJSONArray("photos");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            photos.add(photo(ids.getIntValue(i), i));
        }
        o.put("photo_url", photos);
        o.put("cover", photos.isEmpty() ? new JSONArray() : new JSONArray(Collections.singletonList(photos.get(0))));
        o.put("head_url", photos.isEmpty() ? "" : ((JSONObject) photos.get(0)).getString("src"));
        JSONArray videos = new JSONArray();
        JSONObject video = a.getJSONObject("video");
        if (video != null) {
            JSONObject v = new JSONObject(true);
            v.put("src", video.getString("src"));
            v.put("oss_src", video.getString("src"));
            v.put("duration", video.getString("duration"));
            v.put("duration_str", video.getString("duration_str"));
            v.put("desc", a.getString("title"));
            v.put("ref", "<!--VIDEO0-->");
            videos.add(v);
            o.put("video_type", video.getString("type"));
        }
        o.put("video_src", videos);
        long addtime = a.getLongValue("addtime");
        o.put("addtime", addtime);
        o.put("date", addtime);
        o.put("publish_time", addtime);
        o.put("date_msec", addtime * 1000);
        o.put("category", a.getJSONArray("tabs").getString(0));
        o.put("category_str", a.getJSONArray("tabs").getString(0));
        o.put("tags", a.getJSONArray("tags") == null ? new JSONArray() : a.getJSONArray("tags"));
        int commentCount = commentsOf(nid).size();
        o.put("comments", commentCount);
        o.put("news_comments", commentCount);
        o.put("comment_count", String.valueOf(commentCount));
        o.put("like_count", String.valueOf(count(likes, nid)));
        o.put("share_count", String.valueOf(shares.getOrDefault(nid, 0)));
        o.put("like_status", has(likes, nid, actor) ? "1" : "0");
        o.put("favourite_status", "0");
        o.put("trace_id", "t-" + nid);
        o.put("source_url", base + "/h5/article/" + nid);
        o.put("label", "");
        o.put("news_label", "");
        o.put("emoji", emojis(nid));
        if (withContent) {
            StringBuilder html = new StringBuilder();
            JSONArray paragraphs = a.getJSONArray("content");
            for (int i = 0; i < paragraphs.size(); i++) {
                html.append("<p>").append(paragraphs.getString(i)).append("</p>");
                if (i < photos.size()) {
                    html.append("<!--IMG").append(i).append("-->");
                }
            }
            if (!videos.isEmpty()) {
                html.insert(0, "<!--VIDEO0-->");
            }
            o.put("content", html.toString());
        }
        return o;
    }

    /** NewsEmoji list: each mood with its share of the reactions in percent. */
    JSONArray emojis(String nid) {
        Map<String, String> byActor = moods.getOrDefault(nid, Collections.emptyMap());
        JSONArray out = new JSONArray();
        for (Object name : data.getJSONArray("moods")) {
            int n = 0;
            for (String m : byActor.values()) {
                if (m.equals(name)) {
                    n++;
                }
            }
            JSONObject e = new JSONObject(true);
            e.put("name", name);
            e.put("progress", byActor.isEmpty() ? 0 : n * 100 / byActor.size());
            out.add(e);
        }
        return out;
    }

    JSONObject room(String a, String b) {
        String id = a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
        return rooms.computeIfAbsent(id, k -> {
            JSONObject r = new JSONObject(true);
            r.put("room_id", k);
            r.put("a", a);
            r.put("b", b);
            return r;
        });
    }

    void addCoins(String uid, int n) {
        coins.merge(uid, n, Integer::sum);
    }

    void notice(String toUid, String fromUid, int type, String content, String nid) {
        JSONObject n = new JSONObject(true);
        n.put("id", nextId());
        n.put("to", toUid);
        n.put("from", fromUid);
        n.put("type", type);
        n.put("content", content);
        n.put("nid", nid == null ? "" : nid);
        n.put("time", now());
        n.put("read", false);
        snsNotices.add(n);
    }

    // ---- images ----

    byte[] image(String name) {
        synchronized (this) {
            if (name.startsWith("avatar-")) {
                return avatars.get(name.substring(7, name.length() - 4));
            }
            if (name.startsWith("qr-") && name.endsWith(".png")) {
                String uid = name.substring(3, name.length() - 4);
                return users.containsKey(uid) ? Png.pattern(uid.hashCode(), 21, 8) : null;
            }
            if (!name.endsWith(".png")) {
                return null;
            }
            try {
                JSONObject info = imageInfo(Integer.parseInt(name.substring(0, name.length() - 4)));
                if (info == null) {
                    return null;
                }
                return Png.solid(info.getIntValue("width"), info.getIntValue("height"),
                        Integer.parseInt(info.getString("color").substring(1), 16));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
