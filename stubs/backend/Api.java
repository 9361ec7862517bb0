/*
 * Stand-in backend for tests and runs on this machine: the request, the response envelope the
 * app's BaseNetworkTask reads ({"error", "err_msg", "data"}) and the check of the app's _sign.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class Api {

    /** Codes the app reads: 110 renews the device token, 120 refreshes a login token. */
    static final int BAD_SIGN = 101;
    static final int BAD_PARAM = 102;
    static final int DEVICE_TOKEN_INVALID = 110;
    static final int TOKEN_EXPIRED = 120;
    static final int NEED_LOGIN = 130;
    static final int BAD_CODE = 140;
    static final int DONE_BEFORE = 150;
    static final int NO_NICKNAME = 160;
    static final int STORY_REMOVED = 10003;
    static final int MOOD_EXISTS = 10004;

    /**
     * Keys a task puts on every call whose value may be null: NetworkHandler signs a null as
     * "null" and sends nothing, and signs an empty value as "" and sends nothing, so a missing key
     * from this list is tried both ways.
     */
    private static final Map<String, String[]> MAYBE_NULL = new HashMap<>();

    static {
        String[][] table = {
                {"push/push_token", "push_token"},
                {"listing/add_advert_count", "id"},
                {"appfeedback/add", "email", "feedback"},
                {"comments/report", "content", "comment_id", "report_type", "data", "nid"},
                {"dislike/add", "nid"},
                {"newsfeedback/add", "nid", "feedback", "source_url"},
                {"content", "nid", "mode"},
                {"comments", "nid", "section"},
                {"newsemoji/add", "nid", "emoji"},
                {"listing", "area", "section", "time"},
                {"listing/videos", "area", "section", "time"},
                {"news/reduce_news", "nid", "type"},
                {"share/add", "nid", "tnid"},
                {"spshareactivity/sharing_link", "platform"},
                {"spshareactivity/sharing_qr_code", "platform"},
                {"search/article", "keyword", "source"},
                {"signin/snslogin", "nickname", "icon", "data"},
                {"push/user_app", "app_list", "imsi"},
                {"userreadaward/read_and_view_award_double", "id", "coin"},
                {"ads/request_ads", "ads_id"},
                {"ads/upload_impressions", "ads_id", "material_id", "ads_type", "ads_title"},
                {"ads/upload_click", "ads_id", "material_id", "ads_type", "ads_title", "play_circle",
                        "play_time"},
                {"everydaytask/like_new", "id"},
                {"everydaytask/share_new", "id"},
                {"userreadaward/new_read", "id"},
                {"userreadaward/new_view", "id"},
                {"snippetsns/get_friends_article_weibo", "max_id"},
                {"snippetsns/get_user_article_weibo", "uid", "max_id", "type"},
                {"user/get_ts_pc_user_list", "keyword", "max_id"},
                {"user/get_ts_recommend_user_list", "keyword"},
                {"snippetsns/follow_user", "uid"},
                {"snippetsns/unfollow_user", "uid"},
                {"snippetsns/like_weibo", "id"},
                {"snippetsns/unlike_weibo", "id"},
                {"snippetsns/get_follow_users", "uid"},
                {"snippetsns/get_followers", "uid"},
                {"snippetsns/get_message_notice", "page"},
                {"snippetsns/get_user_detail", "uname", "user_id"},
                {"comments/index", "userid"},
                {"snippetsns/get_pull_message", "roomid", "msgid"},
                {"snippetsns/get_room_info", "uid"},
                {"snippetsns/send_message", "room_id", "content"},
                {"snippetsns/del_messages", "list"},
                {"recommendcategory/user_list", "max_id", "category_id"},
                {"user/gender_and_interest", "data"},
                {"signin/login", "mobile", "area_code", "code"},
                {"signin/bind_mobile", "mobile", "area_code", "code"},
                {"signin/send_login_code", "mobile", "area_code"},
                {"signin/send_bind_code", "mobile", "area_code"},
                {"token/get_device_token", "device_string"},
        };
        for (String[] row : table) {
            String[] keys = new String[row.length - 1];
            System.arraycopy(row, 1, keys, 0, keys.length);
            MAYBE_NULL.put(row[0], keys);
        }
    }

    private Api() {
    }

    interface Handler {
        JSONObject handle(Req req);
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Req {
        final String endpoint;
        final String base;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        byte[] body;
        boolean signed;
        /** The token's record, the signed-in user (null for a device token) and the actor key. */
        Store.Token token;
        JSONObject user;
        String actor;

        Req(String endpoint, String base) {
            this.endpoint = endpoint;
            this.base = base;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JSONObject needUser() {
            if (user == null) {
                throw new Fail(NEED_LOGIN, "Please sign in first");
            }
            return user;
        }

        String uid() {
            return user == null ? "" : user.getString("userid");
        }
    }

    static JSONObject ok(Object data) {
        JSONObject o = new JSONObject(true);
        o.put("error", 0);
        o.put("err_msg", "");
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static JSONObject fail(int code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("error", code);
        o.put("err_msg", message);
        return o;
    }

    static String signKey() {
        return System.getProperty("backend.signKey", System.getProperty("kmstring.signKey", "local-sign-key"));
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02X", x & 0xff));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The lower-case MD5 of one value plus the sign key, as the sign-in and token tasks send it. */
    static boolean innerSignOk(String value, String sign) {
        return md5(value + signKey()).toLowerCase(Locale.ROOT).equals(sign);
    }

    /**
     * NetworkHandler signs the values in key order followed by the sign key (upper-case MD5) and
     * sends them with "_sign".
     */
    static boolean signOk(Req req) {
        String given = req.params.get("_sign");
        if (given == null) {
            return false;
        }
        TreeMap<String, String> sorted = new TreeMap<>(req.params);
        sorted.remove("_sign");
        List<String> missing = new ArrayList<>();
        String[] maybeNull = MAYBE_NULL.get(req.endpoint.toLowerCase(Locale.ROOT));
        if (maybeNull != null) {
            for (String key : maybeNull) {
                if (!sorted.containsKey(key)) {
                    missing.add(key);
                }
            }
        }
        // FeedBackTask signs its open count as an Integer, which is never sent: try the counts.
        boolean openCount = "hotactivity/get_grade_status".equalsIgnoreCase(req.endpoint)
                && !sorted.containsKey("open_num");
        int combos = 1 << missing.size();
        for (int n = 0; n < (openCount ? 10000 : 1); n++) {
            for (int mask = 0; mask < combos; mask++) {
                TreeMap<String, String> trial = new TreeMap<>(sorted);
                if (openCount) {
                    trial.put("open_num", String.valueOf(n));
                }
                for (int i = 0; i < missing.size(); i++) {
                    if ((mask & (1 << i)) != 0) {
                        trial.put(missing.get(i), "null");
                    }
                }
                StringBuilder b = new StringBuilder();
                for (String v : trial.values()) {
                    b.append(v);
                }
                b.append(signKey());
                if (md5(b.toString()).equals(given)) {
                    return true;
                }
            }
        }
        return false;
    }
}
