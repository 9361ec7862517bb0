/*
 * Requests ads from the ad server on a background thread and turns the JSON reply into AdData.
 * getAdData builds a request with one impression entry for the location id, app data, device
 * identifiers and the stored did. It sends the request to AdConfig.getServer() through HttpUtil,
 * stores any did the reply carries, then parses with parseAd (one AdData) or parseOutdoorAd (a
 * list) according to adType. The result or error reaches the caller only through HttpListener,
 * called on the worker thread. Both parsers look up the reply entry keyed by the location id.
 */
package com.talsarel.ads.data;

import android.text.TextUtils;

import com.talsarel.ads.common.AdConfig;
import com.talsarel.ads.network.HttpListener;
import com.talsarel.ads.network.HttpUtil;
import com.talsarel.ads.utils.AdSetting;
import com.talsarel.ads.utils.Constants;
import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdHandler {
    /**
     * Request kinds for getAdData; only OUTDOOR_AD changes the parser, and any other value takes
     * the parseAd path.
     */
    public static int NORMAL_AD = 1;
    public static int OUTDOOR_AD = 2;

    /**
     * Same as the full overload with adType NORMAL_AD.
     */
    public static void getAdData(final String appId, final String locationId,
                                 final String userTag, final JSONObject target,
                                 final int timeout, final HttpListener listener) {
        getAdData(appId, locationId, userTag, target, timeout, listener, NORMAL_AD);
    }

    /**
     * Returns at once; listener gets onResponse or onFail later, from the worker thread. listener
     * may be null, in which case the result is dropped.
     */
    public static void getAdData(final String appId, final String locationId,
                                 final String userTag, final JSONObject target,
                                 final int timeout, final HttpListener listener,
                                 final int adType) {
        // Every step sits inside one try, so any failure, from JSON building to parsing, ends in
        // onFail with the throwable's message.
        Runnable requestAdData = new Runnable() {
            @Override
            public void run() {

                try {
                    JSONObject request = new JSONObject();

                    // One impression entry for the requested location, sent with zero width and
                    // height.
                    JSONArray imp = new JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("locationid", locationId);
                    item.put("type", 1);
                    item.put("w", 0);
                    item.put("h", 0);
                    imp.put(item);
                    request.put("imp", imp);

                    JSONObject app = new JSONObject();
                    app.put("id", appId);
                    app.put("name", SystemUtil.getPackageName());
                    app.put("sdkversion", AdSetting.SDK_VERSION_CODE);
                    request.put("app", app);

                    // Each identifier is paired with an "_enc" flag of 0, sent next to the raw
                    // value; idfa is sent empty.
                    JSONObject device = new JSONObject();
                    device.put("idfa", "");
                    device.put("idfa_enc", 0);
                    device.put("mac", SystemUtil.getMac());
                    device.put("mac_enc", 0);
                    device.put("imei", SystemUtil.getImei());
                    device.put("imei_enc", 0);
                    device.put("carrier", SystemUtil.getSimOperator());
                    device.put("make", SystemUtil.getBrand());
                    device.put("model", SystemUtil.getHwModel());
                    device.put("os", "android");
                    device.put("osv", SystemUtil.getOsVersion());
                    device.put("connectiontype", SystemUtil.getConnectionType());
                    device.put("devicetype", 1);
                    // org.json's put with a null value removes the key, so "geo" is left out of
                    // the request.
                    device.put("geo", null);
                    device.put("openudid", SystemUtil.getOpenUdid());
                    device.put("androidid", SystemUtil.getAndroidId());
                    device.put("androidid_enc", 0);
                    request.put("device", device);

                    // On the first request this is "" unless a did was stored earlier.
                    request.put("did", AdConfig.getInstance().did);

                    // userTag and target are optional and are left out of the request when null.
                    if (userTag != null) {
                        request.put("usertag", userTag);
                    }

                    if (target != null) {
                        request.put("target", target);
                    }

                    // timeout is passed straight to HttpUtil.getHttpData.
                    JSONObject rsp = HttpUtil.getHttpData(AdConfig.getInstance().getServer(), request.toString(), timeout);

                    //初始化did
                    String did = rsp.optString("did");
                    // optString gives "" when the reply has no did, and setDid ignores that, so
                    // the stored id survives.
                    AdConfig.getInstance().setDid(did);

                    SLog.d("ad server:" + rsp.toString());

                    Object adData;
                    // Outdoor requests yield an ArrayList<AdData>; all others yield one AdData,
                    // passed to onResponse as Object.
                    if (adType == OUTDOOR_AD) {
                        adData = parseOutdoorAd(rsp, locationId);
                    } else {
                        adData = parseAd(rsp, locationId);
                    }

                    // parseAd returns an empty AdData when the location key is missing, so for
                    // normal ads "NO AD." comes only from a parse exception. parseOutdoorAd
                    // returns null in both cases, and an empty list still goes to onResponse.
                    if (adData != null) {
                        if (listener != null) {
                            listener.onResponse(adData);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail("NO AD.");
                        }
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (listener != null) {
                        listener.onFail(throwable.getLocalizedMessage());
                    }
                }
            }
        };

        // If the thread cannot be started, the failure goes to the listener instead of being
        // thrown to the caller.
        try {
            new Thread(requestAdData).start();
        } catch (Throwable throwable) {
            if (listener != null) {
                listener.onFail(throwable.getLocalizedMessage());
            }
        }
    }

    /**
     * Returns an empty AdData when the reply has no entry (or a JSON null) for the location, and
     * null when any step throws. For example, a non-integer "orderid" makes getInt throw, so the
     * whole ad is dropped.
     */
    public static AdData parseAd(JSONObject response, String locationid) {
        AdData adBean = new AdData();
        try {
            if (response.isNull(locationid)) {
                return adBean;
            }
            // getJSONObject throws if the entry is not an object, which sends control to the
            // catch.
            JSONObject item = response.getJSONObject(locationid);
            if (!item.isNull("flow")) {
                adBean.flow = item.getJSONObject("flow");
            }
            // The landing page, ext and dsp name are read only when an order id is present.
            if (!item.isNull("orderid")) {
                adBean.orderId = item.getInt("orderid");
                adBean.landingPageUrl = item.optString("landingpage_url");
                adBean.ext = item.optString("ext");
                adBean.dspName = item.optString("dsp_name");
            }

            // resList is created only when ad_info exists; it stays empty except for the "3pic"
            // sub type.
            if (!item.isNull("ad_info")) {
                JSONObject jsonObject = item.getJSONObject("ad_info");
                String type = jsonObject.optString("type");
                adBean.resList = new ArrayList<>();
                ArrayList<String> res_list = adBean.resList;
                // Unknown type or sub_type values leave adType or subType at 0.
                if (type.equals("stream")) {
                    adBean.adType = Constants.SID_STREAM;
                    String sub_type = jsonObject.optString("sub_type");
                    if (sub_type.equals("native_lp")) {
                        adBean.subType = Constants.STREAM_NATIVE_LP;
                    } else if (sub_type.equals("native_lt")) {
                        adBean.subType = Constants.STREAM_NATIVE_LT;
                    } else if (sub_type.equals("bigpic")) {
                        adBean.subType = Constants.STREAM_BIGPIC;
                    } else if (sub_type.equals("3pic")) {
                        adBean.subType = Constants.STREAM_THREEPIC;
                        //解析三张图片
                        res_list.add(jsonObject.optString("image_1"));
                        res_list.add(jsonObject.optString("image_2"));
                        res_list.add(jsonObject.optString("image_3"));
                    } else if (sub_type.equals("text")) {
                        adBean.subType = Constants.STREAM_TEXT;
                    } else if (sub_type.equals("video")) {
                        adBean.subType = Constants.STREAM_VIDEO;
                        adBean.cover = jsonObject.optString("image_2");
                    }
                } else if (type.equals("banner")) {
                    adBean.adType = Constants.SID_BANNER;
                } else if (type.equals("splash")) {
                    adBean.adType = Constants.SID_SPLASH;
                }
                // image_1 is always the main resource, so for "3pic" it is also the first entry of
                // resList, and "video" takes its cover from image_2.
                adBean.resourceUrl = jsonObject.optString("image_1");
                adBean.title = jsonObject.optString("title");
                adBean.adTitle = jsonObject.optString("ad_title");
                adBean.subTitle = jsonObject.optString("sub_title");
                adBean.duration = jsonObject.optInt("duration");
                adBean.owner = jsonObject.optString("ad_owner");
                // The text "null" is treated as no owner.
                if ("null".equals(adBean.owner)) {
                    adBean.owner = "";
                }
                // Only an exact "Y" means closable; a missing value gives "" and false.
                adBean.close = jsonObject.optString("close").equals("Y");
                // A missing flag reads as 0, so only an explicit 1 disables the ad flag.
                int disable_adflag = jsonObject.optInt("disable_adflag");
                if (disable_adflag == 1) {
                    adBean.disableAdFlag = true;
                } else {
                    adBean.disableAdFlag = false;
                }
            }

            if (!item.isNull("monitor")) {
                JSONArray jsonArray = item.getJSONArray("monitor");
                adBean.pingList = new ArrayList<>();
                ArrayList<String> pingList = adBean.pingList;
                // Each element must be an object or getJSONObject throws; entries with an empty
                // monitor_url are skipped.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject j = jsonArray.getJSONObject(i);
                    String monitor = j.optString("monitor_url");
                    if (!TextUtils.isEmpty(monitor)) {
                        pingList.add(monitor);
                    }
                }
            }

            // Click URLs are plain strings; empty ones are skipped.
            if (!item.isNull("click_url")) {
                JSONArray jsonArray = item.getJSONArray("click_url");
                adBean.clickList = new ArrayList<>();
                ArrayList<String> click_list = adBean.clickList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(s)) {
                        click_list.add(s);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure discards the partly filled bean, and the caller then reports "NO AD.".
            adBean = null;
            throwable.printStackTrace();
        }
        return adBean;
    }

    /**
     * Returns null when the reply has no entry for the location or when parsing throws; otherwise
     * it returns one AdData per element of "adList", in order, or an empty list when "adList" is
     * absent.
     */
    public static ArrayList<AdData> parseOutdoorAd(JSONObject response, String locationId) {
        ArrayList<AdData> adList = null;
        try {
            if (response.isNull(locationId)) {
                return null;
            }

            AdData adBean = null;
            // Created only after the location check, so an empty list means the entry exists but
            // holds no ads.
            adList = new ArrayList<>();
            JSONObject data = response.getJSONObject(locationId);
            if (!data.isNull("adList")) {
                JSONArray adArray = data.getJSONArray("adList");
                // adBean is reassigned each pass, so after the loop it refers to the last ad
                // built.
                for (int i = 0; i < adArray.length(); i++) {
                    adBean = new AdData();
                    JSONObject ad = adArray.getJSONObject(i);
                    // orderId stays 0 when "orderid" is missing or null.
                    if (!ad.isNull("orderid")) {
                        adBean.orderId = ad.getInt("orderid");
                    }

                    if (!ad.isNull("ad_info")) {
                        JSONObject adInfo = ad.getJSONObject("ad_info");
                        String type = adInfo.optString("type");
                        String subType = adInfo.optString("sub_type");

                        // The video, image and text parts are each optional and stay null when
                        // their key is absent.
                        if (!adInfo.isNull("video")) {
                            AdVideo video = new AdVideo();
                            adBean.video = video;

                            JSONObject videoObj = adInfo.getJSONObject("video");
                            video.height = videoObj.optInt("height");
                            video.width = videoObj.optInt("width");
                            video.url = videoObj.optString("url");
                            video.md5 = videoObj.optString("md5");
                            video.duration = videoObj.optInt("duration");
                        }

                        // Only url and size are read for images; md5 is left null.
                        if (!adInfo.isNull("image")) {
                            AdImage image = new AdImage();
                            adBean.image = image;

                            JSONObject imageObj = adInfo.getJSONObject("image");
                            image.height = imageObj.optInt("height");
                            image.width = imageObj.optInt("width");
                            image.url = imageObj.optString("url");
                        }

                        if (!adInfo.isNull("text")) {
                            AdText text = new AdText();
                            adBean.text = text;

                            JSONObject textObj = adInfo.getJSONObject("text");
                            text.height = textObj.optInt("height");
                            text.width = textObj.optInt("width");
                            text.desc = textObj.optString("desc");
                        }
                    }

                    // Unlike pingList in parseAd, monitors with an empty URL are kept.
                    if (!ad.isNull("monitor")) {
                        JSONArray monitors = ad.getJSONArray("monitor");
                        adBean.monitorList = new ArrayList<AdMonitor>();
                        ArrayList<AdMonitor> monitorList = adBean.monitorList;
                        for (int j = 0; j < monitors.length(); j++) {
                            JSONObject monitor = monitors.getJSONObject(j);
                            AdMonitor adMonitor = new AdMonitor();
                            adMonitor.url = monitor.optString("monitor_url");
                            // reportTime stays 0 when report_time is absent.
                            if (!monitor.isNull("report_time")) {
                                adMonitor.reportTime = monitor.getInt("report_time");
                            }
                            monitorList.add(adMonitor);
                        }
                    }

                    adList.add(adBean);
                }
            }

            // The location-level click URLs are attached to adBean, the last ad built. With no ads
            // built, adBean is null, and the resulting exception makes the method return null.
            if (!data.isNull("click_url")) {
                JSONArray jsonArray = data.getJSONArray("click_url");
                adBean.clickList = new ArrayList<>();
                ArrayList<String> click_list = adBean.clickList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.optString(i);
                    if (!TextUtils.isEmpty(s)) {
                        click_list.add(s);
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure discards the whole list, so the caller reports "NO AD.".
            adList = null;
            throwable.printStackTrace();
        }
        return adList;
    }

    public static String unescapeUnicode(String str) {
        StringBuffer sb = new StringBuffer();
        // The regex matches a literal backslash followed by u, so the first piece is the text
        // before any escape.
        String[] hex = str.split("\\\\u");
        sb.append(hex[0]);
        for (int i = 1; i < hex.length; i++) {
            try {
                int data = Integer.parseInt(hex[i].substring(0, 4), 16);
                sb.append((char) data);
                // Text after the four hex digits belongs to the output as is.
                if (hex[i].length() > 4) {
                    sb.append(hex[i].substring(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


}
