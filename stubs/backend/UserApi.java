/*
 * Stand-in backend for tests and runs on this machine: global config, tokens, sign-in, profile,
 * areas, push tokens and the tracking uploads.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

final class UserApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {
    }

    static void register(Map<String, Api.Handler> r, Store s) {
        r.put("globalconfig/get_info", q -> globalConfig(s));
        r.put("token/get_device_token", q -> deviceToken(s, q));
        r.put("token/refresh_token", q -> refreshToken(s, q));
        r.put("signin/send_login_code", q -> sendCode(s, q, "login"));
        r.put("signin/send_bind_code", q -> sendCode(s, q, "bind"));
        r.put("signin/login", q -> login(s, q));
        r.put("signin/bind_mobile", q -> bindMobile(s, q));
        r.put("signin/snslogin", q -> snsLogin(s, q));
        r.put("user/info", q -> Api.ok(s.userJson(q.needUser(), q.token)));
        r.put("user/update", q -> update(s, q));
        r.put("user/update_avatar", q -> avatar(s, q));
        r.put("user/gender_and_interest", q -> interests(s, q));
        r.put("user/qrcode", q -> qrcode(s, q));
        r.put("area/list", q -> Api.ok(s.data.getJSONArray("cities")));
        r.put("area/index", q -> areas(s));
        r.put("push/push_token", q -> record(s, q, s.pushTokens));
        r.put("push/user_app", q -> record(s, q, s.eventBatches));
        r.put("push/test_push_all", q -> testPush(s, q));
        r.put("ixsazo/batch_add", q -> batch(s, q));
        r.put("ixsazo/sensor_batch_add", q -> batch(s, q));
        r.put("user/batch_add_gps_record", q -> batch(s, q));
    }

    private static JSONObject globalConfig(Store s) {
        JSONObject data = new JSONObject(true);
        data.putAll(s.data.getJSONObject("config"));
        data.put("app_api", s.base);
        data.put("h5_url", s.base + "/h5");
        data.put("timestamp", String.valueOf(Store.now()));
        return Api.ok(data);
    }

    private static JSONObject tokenJson(Store.Token t) {
        JSONObject data = new JSONObject(true);
        data.put("token", t.token);
        data.put("expire", String.valueOf(t.expire));
        return data;
    }

    private static JSONObject deviceToken(Store s, Api.Req q) {
        String device = q.get("device_string");
        if (!Api.innerSignOk(device, q.get("sign"))) {
            throw new Api.Fail(Api.BAD_SIGN, "sign error");
        }
        Store.Token t = s.issue(device, null);
        JSONObject rec = new JSONObject(true);
        rec.put("device_string", device);
        rec.put("token", t.token);
        rec.put("time", Store.now());
        s.deviceTokens.add(rec);
        return Api.ok(tokenJson(t));
    }

    private static JSONObject refreshToken(Store s, Api.Req q) {
        if (q.token == null) {
            throw new Api.Fail(Api.DEVICE_TOKEN_INVALID, "Invalid token");
        }
        return Api.ok(tokenJson(s.issue(q.token.device, q.token.uid)));
    }

    private static String mobile(Api.Req q) {
        String mobile = q.get("mobile").trim();
        if (!mobile.matches("[0-9]{6,15}")) {
            throw new Api.Fail(Api.BAD_PARAM, "Please enter a valid mobile number");
        }
        if (!Api.innerSignOk(q.get("mobile"), q.get("sign"))) {
            throw new Api.Fail(Api.BAD_SIGN, "sign error");
        }
        return mobile;
    }

    private static JSONObject sendCode(Store s, Api.Req q, String purpose) {
        String mobile = mobile(q);
        if ("bind".equals(purpose)) {
            q.needUser();
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        s.authCodes.put(purpose + "|" + q.get("area_code") + "|" + mobile, code);
        BackendServer.LOG.info("auth code for +" + q.get("area_code") + " " + mobile + " (" + purpose + "): " + code);
        return Api.ok(new JSONArray());
    }

    private static void useCode(Store s, Api.Req q, String purpose, String mobile) {
        String key = purpose + "|" + q.get("area_code") + "|" + mobile;
        String code = s.authCodes.get(key);
        if (code == null || !code.equals(q.get("code").trim())) {
            throw new Api.Fail(Api.BAD_CODE, "The verification code is wrong");
        }
        s.authCodes.remove(key);
    }

    private static JSONObject login(Store s, Api.Req q) {
        String mobile = mobile(q);
        useCode(s, q, "login", mobile);
        JSONObject u = s.userByPhone(q.get("area_code"), mobile);
        if (u == null) {
            u = s.newUser("User" + mobile.substring(mobile.length() - 4));
            u.put("phone", mobile);
            u.put("area_code", q.get("area_code"));
        } else {
            u.put("is_new", 0);
        }
        return Api.ok(s.userJson(u, s.issue(q.get("device_string"), u.getString("userid"))));
    }

    private static JSONObject bindMobile(Store s, Api.Req q) {
        JSONObject user = q.needUser();
        String mobile = mobile(q);
        useCode(s, q, "bind", mobile);
        JSONObject other = s.userByPhone(q.get("area_code"), mobile);
        if (other != null && other != user) {
            throw new Api.Fail(Api.BAD_PARAM, "This number is bound to another account");
        }
        user.put("phone", mobile);
        user.put("area_code", q.get("area_code"));
        return Api.ok(new JSONArray());
    }

    private static JSONObject snsLogin(Store s, Api.Req q) {
        String[] uids = q.params.containsKey("snsuid") ? new String[]{q.get("snsuid")} : new String[]{"", "null"};
        String[] names = q.params.containsKey("nickname") ? new String[]{q.get("nickname")} : new String[]{"", "null"};
        String[] icons = q.params.containsKey("icon") ? new String[]{q.get("icon")} : new String[]{"", "null"};
        boolean signed = false;
        for (String a : uids) {
            for (String b : names) {
                for (String c : icons) {
                    signed |= Api.innerSignOk(a + b + c + q.get("platform_type"), q.get("sign"));
                }
            }
        }
        if (!signed) {
            throw new Api.Fail(Api.BAD_SIGN, "sign error");
        }
        if (q.get("snsuid").isEmpty()) {
            throw new Api.Fail(Api.BAD_PARAM, "Sign-in failed");
        }
        String account = q.get("platform_type") + ":" + q.get("snsuid");
        JSONObject u = null;
        for (JSONObject candidate : s.users.values()) {
            if (account.equals(candidate.getString("sns"))) {
                u = candidate;
            }
        }
        if (u == null) {
            u = s.newUser(q.get("nickname").isEmpty() ? "Reader" : q.get("nickname"));
            u.put("sns", account);
            if (!q.get("icon").isEmpty()) {
                u.put("user_icon", q.get("icon"));
            }
        } else {
            u.put("is_new", 0);
        }
        return Api.ok(s.userJson(u, s.issue(q.get("device_string"), u.getString("userid"))));
    }

    private static JSONObject update(Store s, Api.Req q) {
        JSONObject user = q.needUser();
        String[][] fields = {{"nickname", "user_name"}, {"province", "province"}, {"city", "city"},
                {"birthday", "birthday"}, {"gender", "gender"}, {"intro", "intro"}};
        for (String[] f : fields) {
            if (q.params.containsKey(f[0])) {
                String value = q.get(f[0]);
                // The profile screen sends "Female"/"Male" and reads the stored "f"/"m".
                user.put(f[1], "gender".equals(f[0]) && !value.isEmpty() ? value.substring(0, 1).toLowerCase() : value);
            }
        }
        return Api.ok(s.userJson(user, null));
    }

    private static JSONObject avatar(Store s, Api.Req q) {
        JSONObject user = q.needUser();
        byte[] file = q.files.get("file");
        if (file == null || file.length == 0) {
            throw new Api.Fail(Api.BAD_PARAM, "No picture received");
        }
        String uid = user.getString("userid");
        s.avatars.put(uid, file);
        user.put("user_icon", s.base + "/img/avatar-" + uid + ".png?v=" + Store.now());
        JSONObject data = new JSONObject();
        data.put("user_icon", user.getString("user_icon"));
        return Api.ok(data);
    }

    private static JSONObject interests(Store s, Api.Req q) {
        JSONObject chosen;
        try {
            chosen = JSON.parseObject(q.get("data"));
        } catch (RuntimeException e) {
            chosen = null;
        }
        if (chosen == null) {
            throw new Api.Fail(Api.BAD_PARAM, "Bad interests");
        }
        JSONArray known = s.data.getJSONArray("interests");
        JSONArray kept = new JSONArray();
        for (Object name : chosen.getJSONArray("interest") == null ? new JSONArray() : chosen.getJSONArray("interest")) {
            if (known.contains(name)) {
                kept.add(name);
            }
        }
        JSONObject saved = new JSONObject(true);
        saved.put("gender", chosen.getString("gender"));
        saved.put("interest", kept);
        s.interests.put(q.actor, saved);
        if (q.user != null && chosen.getString("gender") != null) {
            q.user.put("gender", chosen.getString("gender"));
        }
        return Api.ok(saved);
    }

    private static JSONObject qrcode(Store s, Api.Req q) {
        JSONObject data = new JSONObject();
        data.put("url", s.base + "/img/qr-" + q.needUser().getString("userid") + ".png");
        return Api.ok(data);
    }

    private static JSONObject areas(Store s) {
        JSONObject data = new JSONObject();
        data.put("data", s.data.getJSONArray("areas"));
        return Api.ok(data);
    }

    private static JSONObject record(Store s, Api.Req q, java.util.List<JSONObject> into) {
        JSONObject rec = new JSONObject(true);
        rec.put("endpoint", q.endpoint);
        rec.put("actor", q.actor);
        rec.put("params", new JSONObject(new LinkedHashMap<>(q.params)));
        rec.put("time", Store.now());
        into.add(rec);
        return Api.ok(new JSONObject());
    }

    private static JSONObject testPush(Store s, Api.Req q) {
        int n = 0;
        for (JSONObject p : s.pushTokens) {
            if (q.actor.equals(p.getString("actor"))) {
                n++;
            }
        }
        record(s, q, s.eventBatches);
        JSONObject data = new JSONObject();
        data.put("sent", n);
        return Api.ok(data);
    }

    private static JSONObject batch(Store s, Api.Req q) {
        Object items;
        try {
            items = JSON.parse(new String(q.body == null ? new byte[0] : q.body, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new Api.Fail(Api.BAD_PARAM, "Bad batch");
        }
        JSONObject rec = new JSONObject(true);
        rec.put("endpoint", q.endpoint);
        rec.put("actor", q.actor);
        rec.put("items", items);
        rec.put("time", Store.now());
        s.eventBatches.add(rec);
        JSONObject data = new JSONObject();
        data.put("count", items instanceof JSONArray ? ((JSONArray) items).size() : 0);
        return Api.ok(data);
    }
}
