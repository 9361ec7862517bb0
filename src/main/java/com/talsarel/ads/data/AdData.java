/*
 * Mutable holder for one ad. AdHandler.parseAd fills the title, URLs, type codes and the ping and
 * click lists; parseOutdoorAd fills orderId, the media parts, monitorList and clickList. Fields
 * the chosen parser skips keep Java defaults.
 */
package com.talsarel.ads.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdData {
    public String title; //广告标题
    public String cover; //封面
    public String subTitle;
    public String resourceUrl; //广告资源
    public String landingPageUrl;
    public String owner;
    public String adTitle;

    public int duration;//时长
    public boolean disableAdFlag;
    public boolean close;

    public int adType; //广告大类
    public int subType; //广告小类，
    public int orderId; //广告 id
    public ArrayList<String> resList; //小图三张图时使用
    /**
     * Raw "flow" object from the reply, kept unparsed.
     */
    public JSONObject flow;
    public String ext;
    public String dspName; //Dsp厂商
    public Bitmap bitmap;

    /**
     * Outdoor ads use monitorList with report times; normal ads use pingList.
     */
    public ArrayList<AdMonitor> monitorList;
    public ArrayList<String> pingList; //上报地址
    public ArrayList<String> clickList; //点击地址

    public AdVideo video;
    public AdImage image;
    public AdText text;
}
