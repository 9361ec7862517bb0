/*
 * Stand-in backend for tests and runs on this machine: activities, coins and rewards, the
 * media ad request and its impression pings, and app feedback.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class MiscApi {

    private MiscApi() {
    }

    static void register(Map<String, Api.Handler> r, Store s) {
        r.put("activity/me", q -> Api.ok(s.data.getJSONArray("me_activities")));
        r.put("activity/home", q -> Api.ok(s.data.getJSONObject("activity_home")));
        r.put("activity/show_games", q -> games(s, q));
        r.put("hotactivity/me", q -> hot(s, "me"));
        r.put("hotactivity/home", q -> hot(s, "home"));
        r.put("hotactivity/video", q -> hot(s, "video"));
        r.put("hotactivity/mall", q -> hot(s, "mall"));
        r.put("hotactivity/get_grade_status", q -> grade(s, q));
        r.put("taskcenter/first_login", q -> coin(s, q, "first_login", "first_login"));
        r.put("taskcenter/bind_phone", q -> bindPhone(s, q));
        r.put("novicetask/novice_perfect_message", q -> profileCoins(s, q));
        r.put("everydaytask/like_new", q -> coin(s, q, "like_new", "like_new|" + q.get("id")));
        r.put("everydaytask/share_new", q -> coin(s, q, "share_new", "share_new|" + q.get("id")));
        r.put("userreadaward/new_read", q -> readReward(s, q, "read"));
        r.put("userreadaward/new_view", q -> readReward(s, q, "view"));
        r.put("userreadaward/read_and_view_award_double", q -> doubleReward(s, q));
        r.put("spshareactivity/sharing_link", q -> coin(s, q, "share_invite", "sharing_link|" + q.get("platform")));
        r.put("spshareactivity/sharing_qr_code", q -> coin(s, q, "share_invite", "sharing_qr|" + q.get("platform")));
        r.put("ads/request_ads", q -> mediaAd(s, q));
        r.put("ads/upload_impressions", q -> NewsApi.report(s, q, "impression"));
        r.put("appfeedback/add", q -> feedback(s, q));
    }

    private static JSONObject games(Store s, Api.Req q) {
        JSONObject data = new JSONObject();
        data.put("status", s.data.getJSONObject("games").getIntValue("status"));
        return Api.ok(data);
    }

    private static JSONObject hot(Store s, String place) {
        return Api.ok(s.data.getJSONObject("hot_activities").getJSONObject(place));
    }

    /** Asks for a rating once, after the reader has opened a few stories. */
    private static JSONObject grade(Store s, Api.Req q) {
        JSONObject rule = s.data.getJSONObject("grade_prompt");
        int read = s.history.containsKey(q.actor) ? s.history.get(q.actor).size() : 0;
        boolean ask = read >= rule.getIntValue("after_reads") && s.rewardsTaken.add("grade|" + q.actor);
        JSONObject data = new JSONObject(true);
        data.put("status", ask ? 1 : 0);
        data.put("question", rule.getString("question"));
        data.put("yes_question", rule.getString("yes_question"));
        data.put("no_question", rule.getString("no_question"));
        return Api.ok(data);
    }

    private static int rule(Store s, String name) {
        return s.data.getJSONObject("coins").getIntValue(name);
    }

    /** CoinFeed: a rule's coins, once per user and key. */
    private static JSONObject coin(Store s, Api.Req q, String ruleName, String key) {
        String uid = q.needUser().getString("userid");
        if (!s.rewardsTaken.add(uid + "|" + key)) {
            throw new Api.Fail(Api.DONE_BEFORE, "Already rewarded");
        }
        int n = rule(s, ruleName);
        s.addCoins(uid, n);
        return Api.ok(coinData(s, "+" + n + " coins"));
    }

    private static JSONObject coinData(Store s, String text) {
        JSONObject invite = s.data.getJSONObject("invitation");
        JSONObject data = new JSONObject(true);
        data.put("text", text);
        data.put("invitation_bind_url", invite.getString("url"));
        data.put("invitation_bind_img", invite.getString("img"));
        data.put("invitation_bind_text", text);
        data.put("invitation_bind_title", invite.getString("title"));
        return data;
    }

    private static JSONObject bindPhone(Store s, Api.Req q) {
        JSONObject user = q.needUser();
        if (user.getString("phone") == null || user.getString("phone").isEmpty()) {
            throw new Api.Fail(Api.BAD_PARAM, "No phone number bound");
        }
        return coin(s, q, "bind_phone", "bind_phone");
    }

    private static JSONObject profileCoins(Store s, Api.Req q) {
        String uid = q.needUser().getString("userid");
        int total = 0;
        for (String flag : new String[]{"up_username", "up_gender", "up_birthday", "up_region", "binding_phone"}) {
            if ("1".equals(q.get(flag)) && s.rewardsTaken.add(uid + "|" + flag)) {
                total += rule(s, "profile_field");
            }
        }
        if (total == 0) {
            throw new Api.Fail(Api.DONE_BEFORE, "Already rewarded");
        }
        s.addCoins(uid, total);
        return Api.ok(coinData(s, "+" + total + " coins"));
    }

    /** UserRewardFeed: coins for reading or watching a story, once per story. */
    private static JSONObject readReward(Store s, Api.Req q, String kind) {
        String uid = q.needUser().getString("userid");
        NewsApi.article(s, q.get("id"));
        String key = uid + "|" + kind + "|" + q.get("id");
        if (!s.rewardsTaken.add(key)) {
            throw new Api.Fail(Api.DONE_BEFORE, "Already rewarded");
        }
        int n = rule(s, kind.equals("read") ? "read" : "view");
        s.addCoins(uid, n);
        JSONObject data = reward(s, key, n);
        JSONObject offer = s.data.getJSONObject("read_award_ad");
        if (offer != null && offer.getJSONArray("users").contains(uid)) {
            JSONObject ad = new JSONObject(true);
            ad.putAll(offer);
            ad.remove("users");
            data.put("ads_award_data", ad);
        }
        return Api.ok(data);
    }

    private static JSONObject reward(Store s, String id, int n) {
        JSONObject data = new JSONObject(true);
        data.put("coin", String.valueOf(n));
        data.put("pb", id);
        data.put("warn_status", "0");
        data.put("warn_info", "");
        data.put("text", "+" + n + " coins");
        return data;
    }

    private static JSONObject doubleReward(Store s, Api.Req q) {
        String uid = q.needUser().getString("userid");
        String id = q.get("id");
        if (!id.startsWith(uid + "|")) {
            id = uid + (s.rewardsTaken.contains(uid + "|read|" + id) ? "|read|" : "|view|") + id;
        }
        if (!s.rewardsTaken.contains(id)) {
            throw new Api.Fail(Api.BAD_PARAM, "No such reward");
        }
        if (!s.rewardsTaken.add("double|" + id)) {
            throw new Api.Fail(Api.DONE_BEFORE, "Already doubled");
        }
        int n = q.getInt("coin", 0);
        int granted = rule(s, id.contains("|read|") ? "read" : "view");
        n = n > 0 && n <= granted ? n : granted;
        s.addCoins(uid, n);
        return Api.ok(reward(s, id, n));
    }

    private static JSONObject mediaAd(Store s, Api.Req q) {
        for (Object o : s.data.getJSONArray("media_ads")) {
            JSONObject ad = (JSONObject) o;
            if (ad.getString("ads_id").equals(q.get("ads_id"))) {
                JSONObject data = new JSONObject(true);
                data.putAll(ad);
                data.remove("ads_id");
                return Api.ok(data);
            }
        }
        return Api.ok(null);
    }

    private static JSONObject feedback(Store s, Api.Req q) {
        if (q.get("feedback").trim().isEmpty()) {
            throw new Api.Fail(Api.BAD_PARAM, "Please write your feedback");
        }
        return NewsApi.report(s, q, "app");
    }
}
