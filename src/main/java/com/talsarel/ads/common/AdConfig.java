/*
 * Holds the SDK's remote configuration as a lazily created singleton backed by the private
 * SharedPreferences file "ads.common.AdConfiguration". When the singleton is created, loadSp
 * copies the stored strings into the public fields and falls back to built-in defaults for missing
 * keys. update() fetches an XML config from configUrl on a background thread once expiredTime
 * seconds have passed, or when forced. updateSharedPreferences then writes the parsed nodes back
 * to the preferences and calls loadSp again, so the fields follow the last commit. setDid persists
 * the device id that the ad server returns.
 */
package com.talsarel.ads.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talsarel.ads.network.HttpUtil;
import com.talsarel.ads.utils.AdSetting;
import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.SystemUtil;
import com.talsarel.ads.utils.Utils;
import com.talsarel.ads.utils.XmlParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class AdConfig {
    /**
     * Built once by getInstance and never rebuilt, so whatever state initFromContext reached on
     * that first call stays.
     */
    private static AdConfig instance;
    private SharedPreferences sp;
    /**
     * Refresh interval in seconds; it stays 0 until loadSp parses a stored or default value.
     */
    public long expiredTime;
    public boolean isOpenAd = true;
    public String configUrl;
    public String monitorUrl;
    public String expoUrl;
    public String clickUrl;
    /**
     * Milliseconds of the last successful config write; 0 means never, which makes the first
     * update() fetch.
     */
    public long lastUpdateTime;

    /**
     * gdtRatio and baiduRatio are percentage shares that AdManager.pickPlatform draws against.
     */
    public int gdtRatio = 50; //default 50
    public int baiduRatio = 50; //default 50

    public String did = "";

    private AdConfig() {
    }

    private String getNodeText(Document document, String node) {
        String value = XmlParser.getNodeTextValue(document, node);
        SLog.d("AdConfig", "getNodeTextValue: " + value);
        return value;
    }

    /**
     * Without Utils.CONTEXT, sp stays null and the fields keep their declared defaults; setDid and
     * updateSharedPreferences use sp, so the context must be set before the first getInstance
     * call.
     */
    private void initFromContext() {
        if (Utils.CONTEXT == null) {
            return;
        }
        sp = Utils.CONTEXT.getSharedPreferences("ads.common.AdConfiguration", Context.MODE_PRIVATE);
        loadSp();
    }

    /**
     * commit() writes synchronously, so the value is on disk before the method returns.
     */
    private void saveValue(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void loadSp() {
        SLog.d("updateSp");
        // Any stored value other than "true" (case-insensitive), including an empty one, turns ads
        // off.
        isOpenAd = "true".equalsIgnoreCase(sp.getString("openAd", "true"));
        monitorUrl = sp.getString("monitorUrl", "http://d.ads.example");
        configUrl = sp.getString("configUrl", "http://img.ads.example/conf/config.xml");
        expoUrl = sp.getString("expoUrl", "http://t.ads.example/ping?");
        clickUrl = sp.getString("clickUrl", "http://c.ads.example");
        lastUpdateTime = sp.getLong("updateTime", 0);

        // Numbers are stored as strings because updateSharedPreferences writes XML node text; a
        // non-numeric value leaves the field at its previous value.
        String expired = sp.getString("expiredTime", "7200");
        if (Utils.isNumeric(expired)) {
            expiredTime = Integer.parseInt(expired);
        }


        String gdtRatioStr = sp.getString("gdtRatio", "50");
        if (Utils.isNumeric(gdtRatioStr)) {
            gdtRatio = Integer.parseInt(gdtRatioStr);
        }

        String baiduRatioStr = sp.getString("baiduRatio", "50");
        if (Utils.isNumeric(baiduRatioStr)) {
            baiduRatio = Integer.parseInt(baiduRatioStr);
        }

        // The did is kept here and written only through setDid; a config refresh does not touch
        // it.
        did = sp.getString("did", "");
    }

    /**
     * Synchronized so that concurrent first calls build and load only one instance.
     */
    public static synchronized AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
            instance.initFromContext();
        }
        return instance;
    }

    /**
     * Reads a separate preferences file; only the exact value "test" switches to the pre-release
     * server, and the default is "product".
     */
    public static boolean isTest() {
        if (Utils.CONTEXT == null) {
            return false;
        }
        SharedPreferences sp = Utils.CONTEXT.getSharedPreferences("djt.setting", Context.MODE_PRIVATE);
        String env = sp.getString("environment", "product");
        if ("test".equals(env)) {
            return true;
        }
        return false;
    }

    /**
     * Looked up on every call, so a change to the environment setting takes effect on the next ad
     * request.
     */
    public String getServer() {
        if (isTest()) {
            return "http://pre.s.ads.example/ad";
        } else {
            return "http://s.ads.example/ad";
        }
    }

    /**
     * Empty values and unchanged ids are ignored; for example, a reply without a did gives "" and
     * the stored id is kept.
     */
    public void setDid(String did) {
        if (!TextUtils.isEmpty(did) && !did.equals(this.did)) {
            this.did = did;
            saveValue("did", did);
        }
    }

    public void update() {
        update(false);
    }

    public void update(boolean force) {
        boolean shouldUpdate = false;
        // With the default expiredTime of 7200, the fetch runs once 7,200,000 ms (two hours) have
        // passed since lastUpdateTime.
        if (System.currentTimeMillis() - lastUpdateTime >= expiredTime * 1000 || force) {
            shouldUpdate = true;
        }

        if (!shouldUpdate) {
            return;
        }

        // The fetch runs off the caller's thread; configUrl is read when the thread runs, not when
        // update() is called.
        Runnable requestConfiguration = new Runnable() {
            public void run() {
                Map<String, Object> mapparam = new HashMap<String, Object>();
                mapparam.put(AdParam.DATA_STR, Utils.getUserData());
                mapparam.put(AdParam.OPENUDID, SystemUtil.getOpenUdid());
                mapparam.put(AdParam.APPVERSION, "180913");
                mapparam.put(AdParam.PF, "1");
                mapparam.put(AdParam.APPID, AdSetting.APPID);
                mapparam.put(AdParam.GET_TYPE, "sdkconfig");

                try {
                    JSONObject jsonobj = new JSONObject(mapparam);
                    // Network or parse errors are swallowed by the catch, leaving the stored
                    // config and lastUpdateTime unchanged, so the next update() retries.
                    Document config = HttpUtil.getXmlConfig(configUrl, jsonobj.toString());
                    if (config != null) {
                        updateSharedPreferences(config);
                    }
                } catch (Throwable throwable) {
                }
            }
        };

        // Returns at once; the new values appear in the fields only after the background thread
        // calls updateSharedPreferences.
        try {
            new Thread(requestConfiguration).start();
        } catch (Throwable throwable) {
        }
    }

    /**
     * Writes all eight config nodes in one editor, then reloads the fields from the committed
     * values.
     */
    public void updateSharedPreferences(Document document) {
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putString("openAd", getNodeText(document, "/root/config/ad"));
            editor.putString("expiredTime", getNodeText(document, "/root/config/expiredTime"));
            editor.putString("configUrl", getNodeText(document, "/root/server/configUrl"));
            editor.putString("monitorUrl", getNodeText(document, "/root/server/monitorUrl"));
            editor.putString("expoUrl", getNodeText(document, "/root/server/expoUrl"));
            editor.putString("clickUrl", getNodeText(document, "/root/server/clickUrl"));
            editor.putString("gdtRatio", getNodeText(document, "/root/config/gdtRatio"));
            editor.putString("baiduRatio", getNodeText(document, "/root/config/baiduRatio"));

            // The timestamp is put only if every node read before it succeeded; on an exception,
            // the values already put are still committed below.
            editor.putLong("updateTime", System.currentTimeMillis());
        } catch (Exception e) {
        }
        // loadSp must run after commit so the public fields pick up the values just written.
        editor.commit();
        loadSp();
    }


}
