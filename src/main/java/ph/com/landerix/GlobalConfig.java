/*
 * App-wide settings read from the startup JSON. Besides filling fields, parseEntity writes several
 * values to ConfigUtil as strings: timestamp, elapsedRealTime, filter_source, app_wootric,
 * share_img_domain, bury_point_urls and adsSetting. Nested settings are parsed from the text of
 * child objects: update info through NewsVersion.get(), page sizes through GlobalConfigPageInfo,
 * and ads through Gson. The tail of the parse sits in one try block, so a failure there is logged
 * and leaves every earlier field and saved value in place.
 */
package ph.com.landerix;

import android.os.SystemClock;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

import ph.com.landerix.wemedia.Ads;
import ph.com.jlog.JLog;
import ph.com.beldelix.ConfigUtil;

public class GlobalConfig extends BaseEntity implements Serializable{

	private static long serialVersionUID = 1L;
	private String app_api;
	private String img_domain;
	private String video_domain;
	private String share_domain;
	private String timestamp;
	private GlobalConfigPageInfo globalConfigPageInfo;
	private NewsVersion newsVersion;
	private String app_polling_time;
	private String app_list_polling_time;//信息流自动刷新间隔
	private String menu_activities_info;
	private String h5_url;
	private String read_news_share_tip;//阅读文章后面分享提示
	private String novice_answer;//新手答题开关(0:关闭，1:开启)
	private Ads ads;
	private String notificationConfig;
	private String timeReward;//时间奖励配置
	/**
	 * Read with optLong, so it is 0 when the key is missing.
	 */
	private long app_switch_waiting_time;//app切换到后台的等待时间
	/**
	 * Both switches default to 1 when their key is missing or not a number.
	 */
	private int mall_is_open;
	private int task_is_open;
	private String content_back;//详情页返回

	private String filter_source;//过滤屏蔽的渠道信息

	@Override
	public void parseEntity(JSONObject jsonData) {
		setApp_api(jsonData.optString("app_api"));
		setImg_domain(jsonData.optString("img_domain"));
		setVideo_domain(jsonData.optString("video_domain"));
		setShare_domain(jsonData.optString("share_domain"));
		setTimestamp(jsonData.optString("timestamp"));
		// The server timestamp and the device's elapsedRealtime at parse time are saved together,
		// each as a string.
		ConfigUtil.saveString("timestamp",jsonData.optString("timestamp"));
		// elapsedRealtime counts milliseconds since boot, including deep sleep, and is not moved
		// by wall-clock changes.
		long currentElapsedTime = SystemClock.elapsedRealtime();
		ConfigUtil.saveString("elapsedRealTime",""+currentElapsedTime);
		setFilter_source(jsonData.optString("filter_source")  );
		ConfigUtil.saveString("filter_source",jsonData.optString("filter_source")  );

		setApp_polling_time(jsonData.optString("app_polling_time"));
		setApp_list_polling_time(jsonData.optString("app_list_polling_time"));
		setH5_url(jsonData.optString("h5_url"));
		setMenu_activities_info(jsonData.optString("menu_activities_info"));
		// optString on an object value yields its JSON text for reparsing. A missing key gives "",
		// so the result and the field become null.
		setNewsVersion((NewsVersion) NewsVersion.get().parseEntity(jsonData.optString("app_update_info")));
		
		// Same rule: with app_page_info absent, the page info is null, and callers must check it
		// before reading page sizes.
		setGlobalConfigPageInfo((GlobalConfigPageInfo) new GlobalConfigPageInfo().parseEntity(jsonData.optString("app_page_info")));
		ConfigUtil.saveString("app_wootric", jsonData.optString("wootric"));
		ConfigUtil.saveString("share_img_domain", jsonData.optString("share_img_domain"));
		setRead_news_share_tip(jsonData.optString("read_news_share_tip"));
		setNovice_answer(jsonData.optString("novice_answer"));
		setTimeReward(jsonData.optString("time_award"));
		setNotificationConfig(jsonData.optString("notification_config"));
		setApp_switch_waiting_time(jsonData.optLong("app_switch_waiting_time"));
		// The explicit default of 1 means a missing key leaves the feature switched on.
		setTask_is_open(jsonData.optInt("task_is_open",1));
		setMall_is_open(jsonData.optInt("mall_is_open",1));
		setContent_back(jsonData.optString("content_back"));
		// null when the key is absent, and the loop below is then skipped.
		JSONArray bury_points = jsonData.optJSONArray("bury_point_urls");
		try {
			String bury_point = "";


			//获取埋点信息
			if(bury_points != null && bury_points.length()>0){
				for (int i = 0;i<bury_points.length();i++){
					// Each URL gets a trailing comma: ["a","b"] becomes "a,b,".
					bury_point += bury_points.getString(i)+",";
				}
				ConfigUtil.saveString("bury_point_urls", bury_point);
			}

			// Ads are parsed with Gson from the text of the ads object, separately from the
			// BaseEntity parsers.
			setAds(new Gson().fromJson(jsonData.optString("ads"), Ads.class));
			//存储视频间隔广告
			JSONObject videoObj = jsonData.optJSONObject("ads").optJSONObject("video_in_stream");
			if (videoObj != null ) {
				JSONObject adsSetting = new JSONObject();
				adsSetting.put("video_in_stream",videoObj);
				ConfigUtil.saveString("adsSetting",adsSetting.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			JLog.e("异常"+e.toString());
		}


	}

	public String getApp_api() {
		return app_api;
	}

	public void setApp_api(String app_api) {
		this.app_api = app_api;
	}

	public String getImg_domain() {
		return img_domain;
	}

	public void setImg_domain(String img_domain) {
		this.img_domain = img_domain;
	}

	public String getVideo_domain() {
		return video_domain;
	}

	public void setVideo_domain(String video_domain) {
		this.video_domain = video_domain;
	}

	public String getShare_domain() {
		return share_domain;
	}

	public void setShare_domain(String share_domain) {
		this.share_domain = share_domain;
	}

	public NewsVersion getNewsVersion() {
		return newsVersion;
	}

	public void setNewsVersion(NewsVersion newsVersion) {
		this.newsVersion = newsVersion;
	}

	public GlobalConfigPageInfo getGlobalConfigPageInfo() {
		return globalConfigPageInfo;
	}

	public void setGlobalConfigPageInfo(
			GlobalConfigPageInfo globalConfigPageInfo) {
		this.globalConfigPageInfo = globalConfigPageInfo;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setApp_polling_time(String app_polling_time) {
		this.app_polling_time = app_polling_time;
	}

	public String getApp_polling_time() {
		return app_polling_time;
	}

	public void setApp_list_polling_time(String app_list_polling_time) {
		this.app_list_polling_time = app_list_polling_time;
	}

	public String getApp_list_polling_time() {
		return app_list_polling_time;
	}

	public void setMenu_activities_info(String menuActivities) {
		this.menu_activities_info = menuActivities;
	}

	public String getMenu_activities_info() {
		return menu_activities_info;
	}

	public void setH5_url(String h5_url) {
		this.h5_url = h5_url;
	}

	public String getH5_url() {
		return h5_url;
	}

	public void setRead_news_share_tip(String read_news_share_tip) {
		this.read_news_share_tip = read_news_share_tip;
	}

	public String getRead_news_share_tip() {
		return read_news_share_tip;
	}

	public void setNovice_answer(String novice_answer) {
		this.novice_answer = novice_answer;
	}

	public String getNovice_answer() {
		return novice_answer;
	}

	public void setAds(Ads ads) {
		this.ads = ads;
	}

	public Ads getAds() {
		return ads;
	}

	public void setNotificationConfig(String notificationConfig) {
		this.notificationConfig = notificationConfig;
	}

	public String getNotificationConfig() {
		return notificationConfig;
	}

	public void setTimeReward(String timeReward) {
		this.timeReward = timeReward;
	}

	public String getTimeReward() {
		return timeReward;
	}

	public void setApp_switch_waiting_time(long app_switch_waiting_time) {
		this.app_switch_waiting_time = app_switch_waiting_time;
	}

	public long getApp_switch_waiting_time() {
		return app_switch_waiting_time;
	}

	public void setMall_is_open(int mall_is_open){
		this.mall_is_open = mall_is_open;
	}

	public int getMall_is_open(){
		return this.mall_is_open;
	}
	public void setTask_is_open(int task_is_open){
		this.task_is_open = task_is_open;
	}

	public int getTask_is_open(){
		return this.task_is_open;
	}

	public void setContent_back(String content_back){
		this.content_back = content_back;
	}

	public String getContent_back(){
		return content_back;
	}

    public String getFilter_source() {
        return filter_source;
    }

    public void setFilter_source(String filter_source) {
        this.filter_source = filter_source;
    }


}
