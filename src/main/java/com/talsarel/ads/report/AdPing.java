package com.talsarel.ads.report;

import com.talsarel.ads.common.AdConfig;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.network.PingService;
import com.talsarel.ads.network.ReportEvent;
import com.talsarel.ads.utils.AdSetting;
import com.talsarel.ads.utils.Constants;
import com.talsarel.ads.utils.SLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据统计上报类
 */
public class AdPing {
    /**
     * Sent as oid to mark an empty (no-fill) exposure, via doEmptyPing. DEFAULT_OID stands for no
     * order.
     */
    public static final int EMPTY_OID = 90;
    public static final int DEFAULT_OID = 0;

    /**
     * 开屏、banner、插屏广告点击
     *
     * @param sid   广告展示样式
     * @param pid   广告点位id
     * @param oid   订单id, 0如果没有
     * @param locId shard pref id
     */
    public static void doClickPing(int sid, int pid, int oid, String locId, String reqId) {
        SLog.i("AdPing", "doClickPing");
        // "sc" marks a click. Exposures send "sv" to the same expoUrl.
        sendPing(sid, pid, oid, locId, reqId, "sc");
    }

    /**
     * 开屏、banner、插屏广告点击
     *
     * @param sid    广告展示样式
     * @param pid    广告点位id
     * @param locId  shard pref id
     * @param adData adData
     */
    public static void doClickPing(int sid, int pid, String locId, String reqId, AdData adData) {
        // A null adData sends nothing. Otherwise the own click ping goes first, then each URL in
        // clickList.
        if (null != adData) {
            doClickPing(sid, pid, adData.orderId, locId, reqId);
        }
        if (null != adData && null != adData.clickList) {
            for (String url : adData.clickList) {
                doPing(url);
            }
        }
    }

    /**
     * banner广告曝光
     *
     * @param pid   广告点位id
     * @param oid   订单id, 0如果没有
     * @param locId shard pref id
     */
    public static void doBannerExpoPing(int pid, int oid, String locId, String reqId) {
        doExposurePing(Constants.SID_BANNER, pid, oid, locId, reqId);
    }

    /**
     * banner广告点击
     *
     * @param pid   广告点位id
     * @param oid   订单id, 0如果没有
     * @param locId shard pref id
     */
    public static void doBannerClickPing(int pid, int oid, String locId, String reqId) {
        doClickPing(Constants.SID_BANNER, pid, oid, locId, reqId);
    }

    /**
     * 开屏广告曝光
     *
     * @param pid   广告点位id
     * @param oid   订单id, 0如果没有
     * @param locId shard pref id
     */
    public static void doSplashExpoPing(int pid, int oid, String locId, String reqId) {
        doExposurePing(Constants.SID_SPLASH, pid, oid, locId, reqId);
    }

    /**
     * 开屏广告点击
     *
     * @param pid   广告点位id
     * @param oid   订单id, 0如果没有
     * @param locId shard pref id
     */
    public static void doSplashClickPing(int pid, int oid, String locId, String reqId) {
        doClickPing(Constants.SID_SPLASH, pid, oid, locId, reqId);
    }

    /**
     * 开屏、banner、插屏广告曝光
     *
     * @param sid    广告展示样式
     * @param pid    广告点位id
     * @param locId  shard pref id
     * @param adData 广告数据
     */
    public static void doExpoPing(int sid, int pid, String locId, String reqId, AdData adData) {
        // The own exposure ping goes first, then every URL in pingList. A null adData sends
        // nothing.
        if (null != adData) {
            doExposurePing(sid, pid, adData.orderId, locId, reqId);
        }
        if (null != adData && null != adData.pingList) {
            for (String url : adData.pingList) {
                doPing(url);
            }
        }
    }

    /**
     * 开屏、banner、插屏广告曝光
     *
     * @param sid   广告展示样式
     * @param pid   广告点位id
     * @param oid   订单id, 0如果没有
     * @param locId shard pref id
     */
    public static void doExposurePing(int sid, int pid, int oid, String locId, String reqId) {
        SLog.i("AdPing", "doExposurePing");
        sendPing(sid, pid, oid, locId, reqId, "sv");
    }

    /**
     * 开屏、banner、插屏广告空
     *
     * @param sid   广告展示样式
     * @param pid   广告点位id
     * @param locId shard pref id
     */
    public static void doEmptyPing(int sid, int pid, String locId, String reqId) {
        // An empty result is reported as an exposure whose oid is EMPTY_OID (90).
        doExposurePing(sid, pid, EMPTY_OID, locId, reqId);
    }

    /**
     * 通用链接点击/曝光
     *
     * @param url 链接
     */
    public static void doPing(String url) {
        ReportEvent event = new ReportEvent();
        event.setUrl(url);
        PingService.getInstance().doPing(event);
    }

    /**
     * 请求异常上报
     *
     * @param error 异常code
     * @param sid   组件展示样式
     */
    public static void doMonitorPing(int error, int sid, int pid, String locId, String reqId) {
        // Monitor events go to monitorUrl and carry an error code in place of oid.
        SLog.i("AdPing", "doPing error:" + error);
        ReportEvent event = new ReportEvent();

        Map<String, String> data = new HashMap<>();
        data.put("error", String.valueOf(error));
        data.put("t", "mo");
        data.put("reqid", reqId);
        // Seconds, not milliseconds: 1700000000123 ms is sent as "1700000000".
        data.put("time", String.valueOf(System.currentTimeMillis() / 1000));//秒
        data.put("appid", AdSetting.APPID);
        data.put("sid", String.valueOf(sid));
        data.put("pid", String.valueOf(pid));
        data.put("locid", locId);
        data.put("pf", String.valueOf(Constants.PF));
        data.put("did", AdConfig.getInstance().did);

        event.setUrl(AdConfig.getInstance().monitorUrl);
        event.setData(data);
        PingService.getInstance().doPing(event);
    }


    /**
     * The longer overload receives orderId 0. The order is reported through oid.
     */
    private static void sendPing(int sid, int pid, int oid, String locId, String reqId, String t) {
        sendPing(sid, pid, oid, locId, reqId, t, 0);
    }

    /**
     * Builds the query map and posts it to expoUrl. The fields are t (event type), reqid, time in
     * seconds, appid, sid (style), pid (position), oid (order), locid, pf and did. pf is fixed at
     * Constants.PF for every event.
     */
    private static void sendPing(int sid, int pid, int oid, String locId, String reqId, String t, int orderId) {
        SLog.i("AdPing", "doPing type:" + t);
        ReportEvent event = new ReportEvent();

        Map<String, String> data = new HashMap<>();
        data.put("t", t);
        data.put("reqid", reqId);
        data.put("time", String.valueOf(System.currentTimeMillis() / 1000));//秒
        data.put("appid", AdSetting.APPID);
        data.put("sid", String.valueOf(sid));
        data.put("pid", String.valueOf(pid));
        data.put("oid", String.valueOf(oid));
        data.put("locid", locId);
        data.put("pf", String.valueOf(Constants.PF));
        data.put("did", AdConfig.getInstance().did);

        event.setUrl(AdConfig.getInstance().expoUrl);
        event.setData(data);
        PingService.getInstance().doPing(event);
    }

    public static void doVisibleExpoPing(AdData adData) {
        if (null != adData && adData.pingList != null && adData.pingList.size() > 0) {
            // Pings only the first pingList URL, with "&event=1" appended. This assumes the URL
            // already has a query, so "...?a=1" becomes "...?a=1&event=1".
            String url = adData.pingList.get(0) + "&event=1";
            doPing(url);
        }
    }

}
