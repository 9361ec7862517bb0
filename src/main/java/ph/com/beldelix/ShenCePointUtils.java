/*
 * Builds analytics tracking events as JSON and hands them to PointSender for upload. Most send
 * methods follow one path: getCommonPropertiesParams gathers login, profile, location, device and
 * app fields; the method adds its own event properties; buildShenCePointJson wraps them under an
 * event name; and PointFactory.buildShenCePoint passes the result to PointSender.get().sendPoint.
 * Several methods also read or write static state on KmApplication (current tabs, current news
 * nid, depth). Some also call AppsFlyerEvent, FlurryAgentUtils or SendLocationTask. Most send
 * methods catch and print their own exceptions, so a bad field drops or trims an event without
 * reaching the caller.
 */
package ph.com.beldelix;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.DjtAdInfo;
import ph.com.landerix.NewsEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.KmApplication;

/**
 * @Description:神策埋点工具，用于拼接数据以及上传log
 */

public class ShenCePointUtils {
    //供Share sheet页面逻辑使用的神策点
    public static final String emailClick = "email click";
    public static final String fbmessenger = "fbmessenger";
    public static final String enterMe = "enter";
    public static final String actionCollect = "collect";

    public static final String SC_TYPE_Mission="Mission enterance click";
    public static final String SC_TYPE_refer_earn="Refer&Earn enterance click";

    public static final String actionCollectCancel = "collectcancel";
    public static final String actionTipOff = "tipoff";
    public static final String actionUnLike = "unlike";
    public static final String actionUnLikeCancel = "unlikecancel";

    public static final String actionLike = "like";
    public static final String actionDisLike = "dislike";
    /**
     * The interaction method writes this same "share" value as the action whenever it is given a
     * share destination.
     */
    public static final String actionShare = "share";

    //广告位
    public static final String ad_info_content = "info";//info
    public static final String ad_info_flow = "info_flow";//feed
    public static final String ad_info_flow_2 = "info_flow_2";//feed,info content feed list

    public static final String ad_interstitial_open_app = "interstitial_open_app";//interstitial

    public static final String ad_interstitial_enter_mall = "interstitial_enter_mall";//interstitial
    public static final String ad_interstitial_switch_tab = "interstitial_enter_mall";//interstitial 与enter_mall共用一个广告位
    public static final String ad_interstitial_evoke_app = "interstitial_evoke_app";//interstitial
    public static final String ad_open_screen = "open_screen";//splash

    public static final String ad_snippetmall_redeem = "snippetmall_redeem";//assort

    /**
     * Holds the same value as ad_lucky_chest, so both slots report under one name.
     */
    public static final String ad_lucky_spin = "lucky_chest";//content-->spin wheel
    public static final String ad_lucky_chest = "lucky_chest";//content-->lucky box
    public static final String ad_lucky_check_in = "lucky_checkIn";//content
    public static final String ad_task_center = "task_center";//content
    public static final String ad_snippet_mall = "snippet_mall";//content
    public static final String ad_content_recommend = "content_recommend";//content

    public static final String ad_video_in_stream_pre = "video_in_stream_pre";
    public static final String ad_video_in_stream_mid = "video_in_stream_mid";
    public static final String ad_video_in_stream_behind = "video_in_stream_behind";
    //news
    public static final String ad_content_paragraphs = "content_paragraphs";//content



    //广告位内点击及跳转
    public static final String adClickTypeContent = "incontent";

    /**
     * Its value matches the "feedlist" case in sendDjtAdShow and sendDjtAdClickShenCePoint, which
     * both map it to the "feed" key.
     */
    public static final String adClickListFeeds = "feedlist";
    public static final String adClickLauncher = "launch";

    public static final String menotification = "notification";
    public static final String memessage = "message";
    public static final String meliked = "liked";
    public static final String mesaved = "saved";
    public static final String memytab = "mytab";
    public static final String mecomment = "comment";
    public static final String mefeedback = "feedback";
    public static final String mehistory = "history";
    public static final String mesetting = "setting";

    public static final String editavatar = "avatar";
    public static final String editname = "name";
    public static final String editresume = "resume";
    public static final String editgender = "gender";
    public static final String editcity = "city";
    public static final String editphone = "phone";
    public static final String editbirthday = "birthday";

    public static final String actionComment = "comment";
    public static final String actionAvoid = "avoid";
    public static final String actionShareFaceBook = "facebook";
    public static final String actionShareMessage = "message";
    public static final String actionShareLink = "link";
    public static final String actionShareMore = "more";
    public static final String actionShareTwitter = "twitter";
    public static final String actionShareGoogle = "google";
    public static final String actionShareSystem = "system";
    public static final String actionShareMaile = "mail";

    /**
     * Wraps a property object in the outer event envelope. Time is the current wall-clock time in
     * milliseconds, taken when this method runs, not when the point is sent. If a put fails, the
     * partly filled envelope is still returned.
     */
    public static JSONObject buildShenCePointJson(String event_id, JSONObject properties) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "track");//类型
            json.put("time", System.currentTimeMillis());//时间戳
            json.put("event", event_id);//自定义事件名
            json.put("time_free", true);

            json.put("properties", properties);//事件属性
            json.put("project","SnippetX");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Returns a new object on each call, so callers can add their own keys without touching other
     * events. Logged-out users get the same keys with false or empty values, so every event
     * carries a fixed set of common fields.
     */
    public static JSONObject getCommonPropertiesParams() {
        JSONObject json = new JSONObject();
        try {
            if (UserManager.getUser() != null) {
                json.put("$is_login_id", true);//是否已经登录
                json.put("userid", UserManager.getUser().getUserNews().getUserId());//用户ID
                String cityStr = "";
                try {
                    // The stored city is itself a JSON string, so it is parsed and only its "name"
                    // is kept. For example, {"name":"Cebu"} gives "Cebu", and a missing name gives
                    // "". The literal text "null" is skipped, and a parse error leaves cityStr
                    // empty.
                    if (!TextUtils.isEmpty(UserManager.getUser().getUserNews().getCity()) && !TextUtils.equals(UserManager.getUser().getUserNews().getCity(), "null")) {
                        JSONObject jObject = new JSONObject(UserManager.getUser().getUserNews().getCity());
                        cityStr = jObject.optString("name");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                json.put("$city", cityStr);//城市.
                // Age defaults to "" and is overwritten only when a usable birthday exists.
                json.put("age", "");
                if (!TextUtils.isEmpty(UserManager.getUser().getUserNews().getBirthday())) {
                    String dateBirth = UserManager.getUser().getUserNews().getBirthday();
                    // The birthday is read as seconds and scaled to milliseconds; for example,
                    // "1000" becomes 1000000 ms. A non-numeric value throws NumberFormatException,
                    // which the JSONException catch below does not take. It therefore goes to the
                    // caller, and every caller in this class wraps the call in a catch of
                    // Exception.
                    if (!"null".equals(dateBirth))
                        json.put("age", TimeUtil.getAgeByBirth(new Date(Long.parseLong(dateBirth) * 1000L)));
                } else {
                    json.put("age", "");
                }
                json.put("gender", UserManager.getUser().getUserNews().getGender());//用户性别
            } else {
                json.put("$is_login_id", false);//是否已经登录
                json.put("$city", "");//城市
                json.put("age", "");//年龄
                json.put("gender", "");//用户性别
            }
            //定位相关的信息
            json.put("GPScountry", LocationUtils.getInstance().getCountryName());//国家
            json.put("GPScity", LocationUtils.getInstance().getCityName());//城市
            json.put("GPSregion", LocationUtils.getInstance().getRegion());//地区
            json.put("GPSstreet", LocationUtils.getInstance().getStreet());//街道
            json.put("GPSlongitude", LocationUtils.getInstance().getLongitude());//经度
            json.put("GPSlatitude", LocationUtils.getInstance().getLatitude());//纬度
            //手机相关的信息
            json.put("Brand", DeviceUtil.getDeviceBrand());//品牌
            json.put("Model", DeviceUtil.getDeviceModel());//型号
            json.put("Mac_Address", DeviceUtil.getMacAddress(KmApplication.getContext()));//mac 地址／设备号
            json.put("Device_ID", DeviceUtil.getDeviceId());//设备id
            json.put("Serial_Number", DeviceUtil.getSerial());//序列号
            //app相关的信息
            json.put("$app_version", AppVersionManager.getAppVersionName());//app版本号
            json.put("$wifi", NetworkUtil.isWifi(KmApplication.getContext()));//wifi
            json.put("$ip", AppUtils.getIpAddress(KmApplication.getContext()));//ip
            json.put("$os", "Android");//平台
            json.put("$os_version", DeviceUtil.getOSVersion());//平台版本号
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    /**
     * 具有一个传入参数NewsEntity的方法的调用
     */

    public static void sendShenCePointNewsEntity(String sc_key, NewsEntity addItemEntity) {
        try {
            JSONObject properties = getCommonPropertiesParams();
            //添加common里面没有的属性
            properties.put("nid", addItemEntity.getNid());//文章id
            properties.put("title", addItemEntity.getTitle());//文章标题
            properties.put("category", addItemEntity.getCategory());//文章分类
            properties.put("source", addItemEntity.getSource());//文章来源
            JSONObject jsonObject = buildShenCePointJson(sc_key, properties);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides the content_type value, with this order of precedence: a GIF first photo wins over
     * everything, then the tnid branch, then the type branch. With a non-empty tnid, newsType
     * "album" gives "snippics", "video" gives "video", and anything else gives "normal". With an
     * empty tnid, only type "card_video" or "news_video" gives "video". When tnid is empty, type
     * must be non-null, or equals throws.
     */
    private static String getContentType(NewsEntity addItemEntity) {
        String type = addItemEntity.getType();
        String content_type;
        if (!TextUtils.isEmpty(addItemEntity.getTnid())) {
            content_type="normal";
            String newsType=addItemEntity.getNewsType();
            if (!TextUtils.isEmpty(newsType)) {
                if ("album".equals(newsType)){
                    content_type="snippics";
                }else if ("video".equals(newsType)) {
                    content_type = "video";
                }
            }
        }else{
            content_type="video";
            if (!type.equals("card_video") && !type.equals("news_video")) {
                content_type="normal";
            }
        }
        // Only the first photo URL is checked. For example, a list whose first entry is a GIF
        // yields "gif" even for a video item.
        if (addItemEntity.getPhoto_url() != null && addItemEntity.getPhoto_url().size() > 0) {
            if (ImageUrlUtil.isGif(addItemEntity.getPhoto_url().get(0))) {
                content_type="gif";
            }
        }
        return content_type;
    }

    /**
     * 构建newsdetail use基本参数对象
     */
    public static JSONObject bulidShenCePointContentPageUseProJson(NewsEntity addItemEntity, String key, String value, boolean ispush) {
        JSONObject json = new JSONObject();
        try {
            JSONObject properties = getCommonPropertiesParams();
            //添加common里面没有的属性
            properties.put("nid", addItemEntity.getNid());//文章id
            properties.put("title", addItemEntity.getTitle());//文章标题
            properties.put("category", addItemEntity.getCategory_str());//文章分类
            properties.put("source", addItemEntity.getSource());//文章来源
            properties.put("use_type", key);//pv/use
            // A value of "0" marks a pv, so no duration is sent. Otherwise, for example "12" gives
            // duration "12" and int_duration 12. A non-numeric value throws inside the try, so the
            // method returns the empty object created above instead of the partly filled
            // properties.
            if(!"0".equals(value)){
                properties.put("duration", value);//String值 停留时间s
                properties.put("int_duration", Integer.parseInt(value));//int值（停留用Int_开头）

            }

            String result_temp=getContentType(addItemEntity);
            properties.put("content_type", result_temp);//内容类型  gif normal video snippics
            // The featured and advert types always get "top", even when ispush is true. Only other
            // types fall through to the push/normal choice. A null type throws here and leads to
            // the empty result.
            if (addItemEntity.getType().equals("feature") || addItemEntity.getType().equals("advert")) {
                properties.put("rec_type", "top");//文章分类  top:固顶新闻  push:推送进入  normal:普通新闻
            } else {
                if(ispush){
                    properties.put("rec_type", "push");//文章分类  top:固顶新闻  push:推送进入  normal:普通新闻
                }else{
                    properties.put("rec_type", "normal");//文章分类  top:固顶新闻  push:推送进入  normal:普通新闻
                }
            }
            // The assignment comes last, so any earlier failure leaves json as an empty object.
            json = properties;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * content page use （use和pv用use_type字段区分 pv input停留时间为0， use停留时间必须传入）
     */
    public static void sendShenCePointContentPageUse(NewsEntity addItemEntity, String key, String value, boolean ispush, String tab, String location) {
        try {
            JSONObject jsonObject = bulidShenCePointContentPageUseProJson(addItemEntity, key, value, ispush);
            jsonObject.put("tab", tab);//来自于文章的那个tab
            jsonObject.put("from", KmApplication.currentBottomTab);//入口页面
            jsonObject.put("location",location);
            JSONObject json = buildShenCePointJson("Content_Page_use", jsonObject);
            Log.e("readingPoint", json.toString());
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * content page interaction
     */
    public static void sendShenCePointContent_Page_interaction(JSONObject jsonObject, String action, String shareDest, String tab) {
        try {
            if (!TextUtils.isEmpty(action)) jsonObject.put("action", action);
            // A non-empty shareDest overrides any action passed in with "share", sets count to 1
            // and fires the af_share event. For example, action "like" with shareDest "facebook"
            // is sent as action "share".
            if (!TextUtils.isEmpty(shareDest)) {
                jsonObject.put("action", "share");
                jsonObject.put("share_dest", shareDest);
                jsonObject.put("count", 1);
                AppsFlyerEvent.trackNewAppsFlyerEvent("af_share");
            }
            jsonObject.put("tab", tab);//来自于文章的那个tab

            JSONObject json = buildShenCePointJson("Content_Page_interaction", jsonObject);
            Log.e("readingPointin", json.toString());
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只带公共属性的点击埋点
     */

    public static void sendCommonClickShenCePoint(String event_id) {
        try {
            JSONObject properties4 = getCommonPropertiesParams();
            JSONObject jsonObject4 = buildShenCePointJson(event_id, properties4);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告点击埋点，并按来源上报AppsFlyer及Flurry事件
     * location未被使用
     */
    public static void sendAdClickShenCePoint(String type, String from, String location, String ads_advertiser, String ads_headline, String ads_category) {

        try {
            JSONObject properties = getCommonPropertiesParams();
            properties.put("type", type);
            // The tab starts as the current top tab but is replaced with "Home" when the bottom
            // tab is "Home". The location property always holds the bottom tab, not the location
            // argument.
            properties.put("tab", KmApplication.currentTopTab);//当前子tab
            properties.put("from", from);//来源
            properties.put("location", KmApplication.currentBottomTab);//位置
            if (!TextUtils.isEmpty(KmApplication.currentBottomTab)) {
                if ("Home".equals(KmApplication.currentBottomTab)) {
                    properties.put("tab", "Home");
                }
            }

            properties.put("ads_advertiser", ads_advertiser);
            properties.put("ads_headline", ads_headline);
            properties.put("ads_category", ads_category);
            JSONObject jsonObject = buildShenCePointJson("ads_click", properties);
            JLog.e("广告点击埋点" + jsonObject.toString());
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(jsonObject));

            // Only "self", "facebook" and "google" fire AppsFlyerEvent calls. Each fires the
            // shared af_ad_click plus a source-specific event. Any other source still reaches
            // FlurryAgentUtils.
            switch (from) {
                case "self": {
                    AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_click");
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_self_click");
                    break;
                }
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_click");
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_click");
                    break;
                case "google":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_click");
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_click");
                    break;
            }
            FlurryAgentUtils.trackAdClick(from,type);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 第三方广告sdk中cat   type=ads_exposure
     */
    public static void sendDjtAdShow(String type, DjtAdInfo ads_info){
        String keyValue = "feed";
        switch (type) {
            case "feedlist":
            case "info_flow":
            case ShenCePointUtils.ad_info_flow_2:
                keyValue = "feed";
                break;
            case ShenCePointUtils.ad_info_content:
                keyValue = "content";
                break;
            default:
                keyValue = type;
                break;
        }
        SendLocationTask.getInstance().addTask(keyValue,"ads_exposure",ads_info,"");
    }
    /**
     * 第三方广告sdk中cat   type=ads_click 广告点击埋点
     */
    public static void sendDjtAdClickShenCePoint(DjtAdInfo ads_info,String type, String from, String ads_advertiser, String location) {
        sendAdClickShenCePoint(type,  from,  ads_advertiser,  "",  "",  "");
        String keyValue = "feed";
        switch (type) {
            case "feedlist":
            case "info_flow":
            case ShenCePointUtils.ad_info_flow_2:
                keyValue = "feed";
                break;
            case ShenCePointUtils.ad_info_content:
                keyValue = "content";
                break;
            default:
                keyValue = "";
                break;
        }
        SendLocationTask.getInstance().addTask(keyValue,"ads_click",ads_info,location);
    }

    /**
     * Shortcut that sends an ad click with empty location, advertiser, headline and category.
     */
    public static void sendAdClickShenCePoint(String type, String from) {
        sendAdClickShenCePoint(type, from, "", "", "", "");
    }

    /**
     * Sends Me_center_click with the fixed action "avatarClick".
     */
    public static void sendMeEnterPoint() {
        try {
            JSONObject jsonProperties = getCommonPropertiesParams();
            jsonProperties.put("action", "avatarClick");
            JSONObject josnObject = buildShenCePointJson("Me_center_click", jsonProperties);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(josnObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends Search_Content with the keyword and, under "from", the search type.
     */
    public static void sendSearchContentPoint(String keyWord, String searchType) {
        try {
            JSONObject jsonProperties = getCommonPropertiesParams();
            jsonProperties.put("keyword", keyWord);
            jsonProperties.put("from", searchType);
            JSONObject josnObject = buildShenCePointJson("Search_Content", jsonProperties);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(josnObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A zero duration sends nothing, but any other value is sent, including a negative one.
     */
    public static void pageStayTime(String page, long seconds) {
        if (seconds == 0) {
            return;
        }
        try {
            JSONObject jsonProperties = getCommonPropertiesParams();
            jsonProperties.put("page", page);
            jsonProperties.put("int_duration", seconds);
            JSONObject josnObject = buildShenCePointJson("Page_Stay_Time", jsonProperties);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(josnObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only when the shared KmApplication.depth is positive. Depth is reset to 0 after a
     * successful send, so the same depth is not reported twice. If sending throws, depth is left
     * as it was and is picked up by the next call.
     */
    public static void ContentClickThrough() {
        try {
            if (KmApplication.depth > 0) {
                JSONObject jsonProperties = getCommonPropertiesParams();
                jsonProperties.put("nid", KmApplication.currentNewsNid);
                jsonProperties.put("depth", KmApplication.depth);
                JSONObject josnObject = buildShenCePointJson("Content_Click_Through", jsonProperties);
                PointSender.get().sendPoint(PointFactory.buildShenCePoint(josnObject));
                KmApplication.depth = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same URL match as needRecordH5PageStayTime, then delegates to pageStayTime. A
     * matched page with zero seconds therefore still sends nothing.
     */
    public static void pageStayTimeH5(String url, String page, long seconds) {
        try {
            boolean needRecordPageStayTime = false;
            // bury_point_urls is a comma-separated list of fragments. A URL matches when it
            // contains any non-empty fragment, ignoring case. For example, with "shop,promo", a
            // URL containing "Shop" matches, and empty entries from ",," are skipped.
            String bury_point_urls = ConfigUtil.getString("bury_point_urls", "");
            if (!TextUtils.isEmpty(bury_point_urls)) {
                String[] split = bury_point_urls.split(",");
                if (split.length > 0) {
                    List<String> pointUrlList = new ArrayList<>(Arrays.asList(split));
                    if (!pointUrlList.isEmpty()) {
                        for (String pointUrl : pointUrlList) {
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pointUrl) && url.toLowerCase().contains(pointUrl.toLowerCase())) {
                                needRecordPageStayTime = true;
                                break;
                            }
                        }
                    }
                }
            }
            if (needRecordPageStayTime) {
                pageStayTime(page, seconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false for an empty or null url, an empty config, or any exception. It returns true
     * at the first fragment found in the URL, ignoring case.
     */
    public static boolean needRecordH5PageStayTime(String url) {
        try {
            String bury_point_urls = ConfigUtil.getString("bury_point_urls", "");
            if (!TextUtils.isEmpty(bury_point_urls)) {
                String[] split = bury_point_urls.split(",");
                if (split.length > 0) {
                    List<String> pointUrlList = new ArrayList<>(Arrays.asList(split));
                    if (!pointUrlList.isEmpty()) {
                        for (String pointUrl : pointUrlList) {
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pointUrl) && url.toLowerCase().contains(pointUrl.toLowerCase())) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends page_break_down carrying the given path and writes the event to the debug log first.
     */
    public static void appClonePoint(String path) {
        try {
            JSONObject pro = getCommonPropertiesParams();
            pro.put("path", path);
            JSONObject josnObject = buildShenCePointJson("page_break_down", pro);
            AppUtils.debugLog("克隆"+josnObject);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(josnObject));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Always returns an empty string.
     */
    public static String loginParams() {
        return "";
    }

}
