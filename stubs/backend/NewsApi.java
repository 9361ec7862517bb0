/*
 * Stand-in backend for tests and runs on this machine: news endpoints (listing, content,
 * comments, likes, favourites, moods, shares, search, history, tabs, slideshow, poll).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class NewsApi {

    private NewsApi() {
    }

    static void register(Map<String, Api.Handler> r, Store s) {
        r.put("listing", q -> listing(s, q));
        r.put("content", q -> content(s, q));
        r.put("content/recommend", q -> recommend(s, q));
        r.put("comments", q -> comments(s, q));
        r.put("comments/add", q -> addComment(s, q));
        r.put("comments/like", q -> likeComment(s, q));
        r.put("comments/batch_del", q -> deleteComments(s, q));
        r.put("comments/index", q -> userComments(s, q));
        r.put("comments/report_list", q -> Api.ok(s.data.getJSONArray("report_reasons")));
        r.put("comments/report", q -> report(s, q, "comment"));
        r.put("comments/comment_agreement", q -> Api.ok(s.data.getJSONObject("comment_policy")));
        r.put("like/add", q -> like(s, q));
        r.put("like/index", q -> Api.ok(page(s, q, liked(s, q.actor))));
        r.put("like/batch_del", q -> unmarkAll(s, q, s.likes));
        r.put("dislike/add", q -> dislike(s, q));
        r.put("newsemoji/add", q -> mood(s, q));
        r.put("share/add", q -> share(s, q));
        r.put("search/article", q -> search(s, q));
        r.put("visit/index", q -> Api.ok(page(s, q, visited(s, q.actor))));
        r.put("visit/batch_del", q -> deleteVisits(s, q));
        r.put("visit/delete_all", q -> deleteAllVisits(s, q));
        r.put("news/reduce_news", q -> reduce(s, q));
        r.put("newsfeedback/add", q -> report(s, q, "news"));
        r.put("listing/get_app_info", q -> appInfo(s, q));
        r.put("listing/get_source", q -> Api.ok(s.data.getJSONArray("tabs")));
        r.put("listing/tab_uploader", q -> tabUpload(s, q));
        r.put("listing/slideshow", q -> slideshow(s, q));
        r.put("listing/add_advert_count", q -> report(s, q, "advert"));
        r.put("sppoll/get_active_poll", q -> poll(s, q));
        r.put("sppoll/close_poll", q -> closePoll(s, q));
    }

    static JSONObject article(Store s, String nid) {
        JSONObject a = s.articles.get(nid);
        if (a == null) {
            throw new Api.Fail(Api.STORY_REMOVED, "The story has been removed");
        }
        return a;
    }

    /** Finds the article by nid, or by tnid for a post. */
    static JSONObject articleOf(Store s, Api.Req q) {
        if (!q.get("nid").isEmpty() || q.get("tnid").isEmpty()) {
            return article(s, q.get("nid"));
        }
        for (JSONObject a : s.articles.values()) {
            if (q.get("tnid").equals(a.getString("tnid"))) {
                return a;
            }
        }
        throw new Api.Fail(Api.STORY_REMOVED, "The story has been removed");
    }

    private static JSONObject listing(Store s, Api.Req q) {
        String section = q.get("section").startsWith("cat:") ? q.get("section").substring(4) : "";
        String area = q.get("area");
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject a : s.articles.values()) {
            if (Store.has(s.hidden, q.actor, a.getString("nid"))) {
                continue;
            }
            boolean in;
            if (!area.isEmpty()) {
                in = area.equalsIgnoreCase(a.getString("area"));
            } else {
                in = s.data.getJSONArray("all_news_tabs").contains(section)
                        || a.getJSONArray("tabs").contains(section);
            }
            if (in) {
                pool.add(a);
            }
        }
        JSONObject chosen = s.interests.get(q.actor);
        if ("ForU".equals(section) && chosen != null) {
            JSONArray liked = chosen.getJSONArray("interest");
            pool.sort((x, y) -> Boolean.compare(Collections.disjoint(x.getJSONArray("tabs"), liked),
                    Collections.disjoint(y.getJSONArray("tabs"), liked)));
        }
        // A reader gets each story of a section once: a top refresh and "more" both take the next
        // ones not yet sent, newest first.
        String key = q.actor + "|" + section + "|" + area;
        int limit = q.getInt("limit", 0) > 0 ? q.getInt("limit", 0) : 10;
        JSONArray list = new JSONArray();
        JSONArray adverts = s.data.getJSONObject("adverts").getJSONArray(section);
        if (!"more".equals(q.get("type")) && adverts != null) {
            JSONObject banner = new JSONObject();
            banner.put("adverts", adverts);
            list.add(banner);
        }
        Set<String> sent = s.listed.computeIfAbsent(key, k -> new HashSet<>());
        int n = 0;
        for (JSONObject a : pool) {
            if (n < limit && sent.add(a.getString("nid"))) {
                list.add(s.news(a, q.actor, false));
                n++;
            }
        }
        // The section's ad rows, each at its place in the page (1 is the first row) when the page reaches it.
        JSONArray feedAds = s.data.getJSONObject("feed_ads").getJSONArray(section);
        for (int i = 0; feedAds != null && i < feedAds.size(); i++) {
            JSONObject ad = feedAds.getJSONObject(i);
            if (ad.getIntValue("position") <= list.size()) {
                list.add(ad.getIntValue("position") - 1, ad.getJSONObject("row"));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("news_list", list);
        return Api.ok(data);
    }

    private static JSONObject content(Store s, Api.Req q) {
        JSONObject a = articleOf(s, q);
        String nid = a.getString("nid");
        LinkedHashMap<String, Long> visits = s.history.computeIfAbsent(q.actor, k -> new LinkedHashMap<>());
        visits.remove(nid);
        visits.put(nid, Store.now());
        JSONObject data = new JSONObject(true);
        data.put("news", s.news(a, q.actor, true));
        JSONObject ads = s.data.getJSONObject("article_ads").getJSONObject(nid);
        data.put("advertise", ads == null ? new JSONObject() : ads.getJSONObject("advertise"));
        data.put("like_status", Store.has(s.likes, nid, q.actor) ? 1 : 0);
        data.put("favourite_status", 0);
        data.put("dislike_status", Store.has(s.dislikes, nid, q.actor) ? 1 : 0);
        data.put("like_count", Store.count(s.likes, nid));
        data.put("dislike_count", Store.count(s.dislikes, nid));
        data.put("share_count", s.shares.getOrDefault(nid, 0));
        data.put("recommend", "1".equals(q.get("no_recommend")) ? new JSONArray() : related(s, q, a));
        List<JSONObject> top = topComments(s, nid, false);
        JSONObject comment = new JSONObject(true);
        comment.put("data", commentPage(s, q, top, 1, 10));
        JSONObject pageinfo = new JSONObject();
        pageinfo.put("total", s.commentsOf(nid).size());
        comment.put("pageinfo", pageinfo);
        data.put("comment", comment);
        return Api.ok(data);
    }

    private static JSONArray related(Store s, Api.Req q, JSONObject a) {
        JSONArray out = new JSONArray();
        for (JSONObject b : s.articles.values()) {
            if (b != a && out.size() < 5 && !Collections.disjoint(b.getJSONArray("tabs"), a.getJSONArray("tabs"))) {
                out.add(s.news(b, q.actor, false));
            }
        }
        return out;
    }

    private static JSONObject recommend(Store s, Api.Req q) {
        JSONObject a = articleOf(s, q);
        JSONArray related = related(s, q, a);
        JSONObject ads = s.data.getJSONObject("article_ads").getJSONObject(a.getString("nid"));
        if (ads != null) {
            related.add(ads.getJSONObject("related"));
        }
        return Api.ok(related);
    }

    private static List<JSONObject> topComments(Store s, String nid, boolean hot) {
        // Replies are rows of the list too: the app shows a row with a parents_name as a reply
        // and reads no "child" list.
        List<JSONObject> top = new ArrayList<>(s.commentsOf(nid));
        top.sort((x, y) -> Long.compare(y.getLongValue("addtime"), x.getLongValue("addtime")));
        if (hot) {
            top.sort((x, y) -> Store.count(s.commentLikes, y.getString("id"))
                    - Store.count(s.commentLikes, x.getString("id")));
        }
        return top;
    }

    private static JSONArray commentPage(Store s, Api.Req q, List<JSONObject> list, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
            JSONObject c = commentJson(s, q, list.get(i));
            JSONArray children = new JSONArray();
            for (JSONObject r : s.comments) {
                if (list.get(i).getString("id").equals(r.getString("cpid"))) {
                    children.add(commentJson(s, q, r));
                }
            }
            c.put("child", children);
            out.add(c);
        }
        return out;
    }

    static JSONObject commentJson(Store s, Api.Req q, JSONObject c) {
        JSONObject u = s.users.get(c.getString("userid"));
        JSONObject parent = s.users.get(c.getString("parentsid"));
        String id = c.getString("id");
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("cpid", c.getString("cpid") == null ? "" : c.getString("cpid"));
        o.put("userid", c.getString("userid"));
        o.put("parentsid", c.getString("parentsid") == null ? "" : c.getString("parentsid"));
        o.put("nid", c.getString("nid"));
        o.put("content", c.getString("content"));
        o.put("status", 1);
        o.put("addtime", String.valueOf(c.getLongValue("addtime")));
        o.put("lastmodify", String.valueOf(c.getLongValue("addtime")));
        o.put("like_count", Store.count(s.commentLikes, id));
        o.put("like_status", Store.has(s.commentLikes, id, q.actor) ? 1 : 0);
        o.put("user_name", u == null ? "" : u.getString("user_name"));
        o.put("user_icon", u == null ? "" : u.getString("user_icon"));
        o.put("parents_name", parent == null ? "" : parent.getString("user_name"));
        o.put("is_good", "0");
        o.put("coin", "0");
        return o;
    }

    private static JSONObject comments(Store s, Api.Req q) {
        JSONObject a = articleOf(s, q);
        List<JSONObject> top = topComments(s, a.getString("nid"), "cat:hot".equals(q.get("section")));
        return Api.ok(commentPage(s, q, top, Math.max(1, q.getInt("page", 1)), Math.max(1, q.getInt("pagesize", 20))));
    }

    private static JSONObject addComment(Store s, Api.Req q) {
        JSONObject user = q.needUser();
        JSONObject a = articleOf(s, q);
        String text = q.get("content").trim();
        if (text.isEmpty()) {
            throw new Api.Fail(Api.BAD_PARAM, "Please write a comment");
        }
        if (user.getString("user_name") == null || user.getString("user_name").trim().isEmpty()) {
            throw new Api.Fail(Api.NO_NICKNAME, "Please set a nickname before you comment");
        }
        JSONObject c = new JSONObject(true);
        c.put("id", s.nextId());
        c.put("nid", a.getString("nid"));
        c.put("userid", user.getString("userid"));
        c.put("content", text);
        c.put("cpid", "");
        c.put("parentsid", "");
        c.put("addtime", Store.now());
        for (JSONObject parent : s.comments) {
            if (!q.get("cpid").isEmpty() && q.get("cpid").equals(parent.getString("id"))) {
                String root = parent.getString("cpid") == null || parent.getString("cpid").isEmpty()
                        ? parent.getString("id") : parent.getString("cpid");
                c.put("cpid", root);
                c.put("parentsid", parent.getString("userid"));
                if (!parent.getString("userid").equals(user.getString("userid"))) {
                    s.notice(parent.getString("userid"), user.getString("userid"), 1, text, a.getString("nid"));
                }
            }
        }
        s.comments.add(c);
        JSONArray out = new JSONArray();
        out.add(commentJson(s, q, c));
        return Api.ok(out);
    }

    private static JSONObject likeComment(Store s, Api.Req q) {
        String cid = q.get("cid");
        JSONObject target = null;
        for (JSONObject c : s.comments) {
            if (cid.equals(c.getString("id"))) {
                target = c;
            }
        }
        if (target == null) {
            throw new Api.Fail(Api.BAD_PARAM, "No such comment");
        }
        boolean on = "1".equals(q.get("status"));
        if (on && !Store.has(s.commentLikes, cid, q.actor) && q.user != null
                && !q.uid().equals(target.getString("userid"))) {
            s.notice(target.getString("userid"), q.uid(), 2, target.getString("content"), target.getString("nid"));
        }
        Store.mark(s.commentLikes, cid, q.actor, on);
        JSONObject data = new JSONObject(true);
        data.put("like_count", Store.count(s.commentLikes, cid));
        return Api.ok(data);
    }

    private static JSONObject deleteComments(Store s, Api.Req q) {
        String uid = q.needUser().getString("userid");
        List<String> ids = q.get("ids").trim().startsWith("[")
                ? JSON.parseArray(q.get("ids"), String.class) : split(q.get("ids"));
        int n = 0;
        for (Iterator<JSONObject> it = s.comments.iterator(); it.hasNext(); ) {
            JSONObject c = it.next();
            boolean mine = ids.contains(c.getString("id")) && uid.equals(c.getString("userid"));
            boolean replyToMine = ids.contains(c.getString("cpid"));
            if (mine || replyToMine) {
                it.remove();
                n++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("deleted", n);
        return Api.ok(data);
    }

    /** GetUserCommentFeed: the user's comments with the article they are on. */
    private static JSONObject userComments(Store s, Api.Req q) {
        String uid = q.get("userid").isEmpty() ? q.uid() : q.get("userid");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject c : s.comments) {
            if (uid.equals(c.getString("userid")) && s.articles.containsKey(c.getString("nid"))) {
                mine.add(c);
            }
        }
        Collections.reverse(mine);
        JSONArray out = new JSONArray();
        int page = Math.max(1, q.getInt("page", 1));
        int size = Math.max(1, q.getInt("pagesize", 15));
        for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
            JSONObject c = mine.get(i);
            JSONObject news = s.news(s.articles.get(c.getString("nid")), q.actor, false);
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("nid", c.getString("nid"));
            o.put("title", news.getString("title"));
            o.put("comments", c.getString("content"));
            o.put("date", c.getLongValue("addtime"));
            o.put("img_src", news.getJSONArray("photo_url"));
            o.put("video_src", news.getJSONArray("video_src"));
            out.add(o);
        }
        return Api.ok(out);
    }

    static JSONObject report(Store s, Api.Req q, String kind) {
        JSONObject r = new JSONObject(true);
        r.put("kind", kind);
        r.put("endpoint", q.endpoint);
        r.put("actor", q.actor);
        r.put("params", new JSONObject(new LinkedHashMap<>(q.params)));
        r.put("time", Store.now());
        s.reports.add(r);
        JSONObject data = new JSONObject();
        data.put("id", String.valueOf(s.reports.size()));
        return Api.ok(data);
    }

    private static JSONObject mark(Store s, Api.Req q, Map<String, java.util.Set<String>> map) {
        JSONObject a = articleOf(s, q);
        String nid = a.getString("nid");
        Store.mark(map, nid, q.actor, "1".equals(q.get("status")));
        JSONObject data = new JSONObject(true);
        data.put("nid", nid);
        data.put("status", Store.has(map, nid, q.actor) ? 1 : 0);
        data.put("count", Store.count(map, nid));
        return Api.ok(data);
    }

    private static JSONObject unmarkAll(Store s, Api.Req q, Map<String, java.util.Set<String>> map) {
        int n = 0;
        for (String nid : split(q.get("nids"))) {
            if (Store.has(map, nid, q.actor)) {
                Store.mark(map, nid, q.actor, false);
                n++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("deleted", n);
        return Api.ok(data);
    }

    private static List<JSONObject> liked(Store s, String actor) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : s.articles.values()) {
            if (Store.has(s.likes, a.getString("nid"), actor)) {
                out.add(a);
            }
        }
        return out;
    }

    private static List<JSONObject> visited(Store s, String actor) {
        List<JSONObject> out = new ArrayList<>();
        LinkedHashMap<String, Long> visits = s.history.get(actor);
        if (visits != null) {
            for (String nid : visits.keySet()) {
                if (s.articles.containsKey(nid)) {
                    out.add(0, s.articles.get(nid));
                }
            }
        }
        return out;
    }

    private static JSONArray page(Store s, Api.Req q, List<JSONObject> list) {
        int page = Math.max(1, q.getInt("page", 1));
        int size = Math.max(1, q.getInt("pagesize", 20));
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) {
            out.add(s.news(list.get(i), q.actor, false));
        }
        return out;
    }

    private static JSONObject like(Store s, Api.Req q) {
        JSONObject a = articleOf(s, q);
        String author = a.getString("author");
        boolean fresh = "1".equals(q.get("status")) && !Store.has(s.likes, a.getString("nid"), q.actor);
        if (fresh && q.user != null && author != null && s.users.containsKey(author) && !author.equals(q.uid())) {
            s.notice(author, q.uid(), 4, "liked your post", a.getString("nid"));
        }
        return mark(s, q, s.likes);
    }

    /** reason_text "0" is the post page taking its dislike back. */
    private static JSONObject dislike(Store s, Api.Req q) {
        String nid = article(s, q.get("nid")).getString("nid");
        boolean on = !"0".equals(q.get("reason_text"));
        Store.mark(s.dislikes, nid, q.actor, on);
        Store.mark(s.hidden, q.actor, nid, on);
        return report(s, q, "dislike");
    }

    private static JSONObject reduce(Store s, Api.Req q) {
        Store.mark(s.hidden, q.actor, article(s, q.get("nid")).getString("nid"), true);
        return report(s, q, "reduce");
    }

    private static JSONObject mood(Store s, Api.Req q) {
        String nid = article(s, q.get("nid")).getString("nid");
        String emoji = q.get("emoji");
        if (!s.data.getJSONArray("moods").contains(emoji)) {
            throw new Api.Fail(Api.BAD_PARAM, "Unknown mood");
        }
        Map<String, String> byActor = s.moods.computeIfAbsent(nid, k -> new LinkedHashMap<>());
        if (byActor.containsKey(q.actor)) {
            throw new Api.Fail(Api.MOOD_EXISTS, "You already chose a mood");
        }
        byActor.put(q.actor, emoji);
        return Api.ok(s.emojis(nid));
    }

    private static JSONObject share(Store s, Api.Req q) {
        String nid = articleOf(s, q).getString("nid");
        s.shares.merge(nid, 1, Integer::sum);
        JSONObject data = new JSONObject();
        data.put("share_count", s.shares.get(nid));
        return Api.ok(data);
    }

    static boolean matches(JSONObject a, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        StringBuilder text = new StringBuilder(a.getString("title")).append(' ').append(a.getString("summary"));
        for (Object p : a.getJSONArray("content")) {
            text.append(' ').append(p);
        }
        if (a.getJSONArray("tags") != null) {
            for (Object t : a.getJSONArray("tags")) {
                text.append(' ').append(t);
            }
        }
        return text.toString().toLowerCase(Locale.ROOT).contains(k);
    }

    private static JSONObject search(Store s, Api.Req q) {
        List<String> words = new ArrayList<>();
        for (String w : split(q.get("keyword"))) {
            if (!w.equals("null")) {
                words.add(w);
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : s.articles.values()) {
            for (String w : words) {
                if (matches(a, w)) {
                    found.add(a);
                    break;
                }
            }
        }
        return Api.ok(page(s, q, found));
    }

    private static JSONObject deleteVisits(Store s, Api.Req q) {
        LinkedHashMap<String, Long> visits = s.history.get(q.actor);
        int n = 0;
        for (String nid : split(q.get("nids"))) {
            if (visits != null && visits.remove(nid) != null) {
                n++;
            }
        }
        JSONObject data = new JSONObject();
        data.put("deleted", n);
        return Api.ok(data);
    }

    private static JSONObject deleteAllVisits(Store s, Api.Req q) {
        LinkedHashMap<String, Long> visits = s.history.remove(q.actor);
        JSONObject data = new JSONObject();
        data.put("deleted", visits == null ? 0 : visits.size());
        return Api.ok(data);
    }

    private static JSONObject appInfo(Store s, Api.Req q) {
        JSONArray tabs = s.data.getJSONArray("tabs");
        JSONArray uploaded = s.uploadedTabs.get(q.actor);
        JSONArray mine = new JSONArray();
        if (uploaded != null) {
            mine.addAll(uploaded);
        } else {
            for (Object o : tabs) {
                if ("1".equals(((JSONObject) o).getString("is_selected"))) {
                    mine.add(o);
                }
            }
        }
        JSONArray keywords = new JSONArray();
        for (Object k : s.data.getJSONArray("trending_keywords")) {
            JSONObject o = new JSONObject();
            o.put("source_id", k);
            keywords.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("category", tabs);
        data.put("mychannel", mine);
        data.put("trending_keywords", keywords);
        data.put("video", s.data.getJSONArray("video_tabs"));
        return Api.ok(data);
    }

    private static JSONObject tabUpload(Store s, Api.Req q) {
        JSONArray tabs;
        try {
            tabs = JSON.parseArray(q.get("data"));
        } catch (RuntimeException e) {
            throw new Api.Fail(Api.BAD_PARAM, "Bad tab list");
        }
        if (tabs == null) {
            throw new Api.Fail(Api.BAD_PARAM, "Bad tab list");
        }
        s.uploadedTabs.put(q.actor, tabs);
        JSONObject data = new JSONObject();
        data.put("count", tabs.size());
        return Api.ok(data);
    }

    private static JSONObject slideshow(Store s, Api.Req q) {
        JSONArray out = new JSONArray();
        for (Object nid : s.data.getJSONArray("slideshow")) {
            JSONObject a = s.articles.get(String.valueOf(nid));
            if (a == null || Store.has(s.hidden, q.actor, a.getString("nid"))) {
                continue;
            }
            JSONObject news = s.news(a, q.actor, false);
            JSONObject o = new JSONObject(true);
            o.put("type", a.getString("tnid") == null || a.getString("tnid").isEmpty() ? "1" : "2");
            o.put("title", a.getString("title"));
            o.put("image_url", news.getString("head_url"));
            o.put("resource_id", a.getString("nid"));
            o.put("jump_title", a.getString("title"));
            o.put("jump_url", news.getString("source_url"));
            o.put("module_name", "slideshow");
            out.add(o);
        }
        return Api.ok(out);
    }

    private static JSONObject poll(Store s, Api.Req q) {
        JSONObject poll = s.data.getJSONObject("poll");
        if (poll == null || s.closedPolls.contains(q.actor + "|" + poll.getString("id"))) {
            return Api.ok(null);
        }
        return Api.ok(poll);
    }

    private static JSONObject closePoll(Store s, Api.Req q) {
        JSONObject poll = s.data.getJSONObject("poll");
        if (poll != null) {
            s.closedPolls.add(q.actor + "|" + poll.getString("id"));
        }
        return Api.ok(new JSONObject());
    }

    /** Ids sent as "a,b" or, as the app's delete calls send them, as a JSON array ["a","b"]. */
    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String part : csv.replaceAll("^\\s*\\[|\\]\\s*$|\"", "").split(",")) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }
}
