/*
 * Collects the int codes that identify events, each computed as EVENT_START plus a fixed offset,
 * and every resulting value is distinct. All are public static final compile-time constants. Other
 * classes therefore copy the values in when compiled and may use them as switch case labels, so
 * changing one means recompiling its users.
 */
package ph.com.velmetia;

/**
 * Integer ids carried by EventModel, each an offset from EVENT_START. An EventModel holds only the
 * int, so two constants with one value reach receivers as the same event. Offsets are not
 * contiguous: 37 to 58, 67 to 98 and 135 are unused, and 59 to 66 are declared last.
 */
public class EventIds {



	/**
	 * Private, so only the derived constants are visible; changing it shifts every id by the same
	 * amount.
	 */
	private static final int EVENT_START = 1;

	/**
	 * Value 2, the lowest id, since offsets begin at 1.
	 */
	public static final int EVENT_CHECKUP_UP_APP = EVENT_START+1;

	public static final int EVENT_GET_GLOBALCONFIG_API = EVENT_START+2;

	public static final int EVENT_CLICK_HOME_REFRESH_NEWS_DATA = EVENT_START+3;

	public static final int EVENT_CLICK_SNIPSTERS_ALL_BTN = EVENT_START+4;

	public static final int EVENT_GET_CHANNELS = EVENT_START+5;

	public static final int EVENT_CLICK_HOME_TAB_BTN = EVENT_START+6;

	public static final int EVENT_TAB_TAG = EVENT_START+7;

	public static final int EVENT_HIDE_PROMOTIONS_RED_POINT = EVENT_START+8;

	/**
	 * Offset 9 gives 10; the ids through EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN continue one apart
	 * up to 37.
	 */
	public static final int EVENT_REFRESH_FOLLOW_PAGE = EVENT_START+9;

	// 字号适配风格
	public static final int EVENT_CHANGE_FONTSIZE = EVENT_START+10;
	
	// 新闻点赞状态变化
	public static final int EVENT_NEWS_LIKE_STATE = EVENT_START+11;
	// 新闻收藏状态变化
	public static final int EVENT_NEWS_SAVE_STATE = EVENT_START+12;
	// 新闻登录状态变化
	public static final int EVENT_NEWS_LOGIN_STATE = EVENT_START+13;
	
	// 新闻点赞状态变化
	public static final int EVENT_NEWS_LIKE_STATE_NID = EVENT_START+14;
	// 新闻收藏状态变化
	public static final int EVENT_NEWS_SAVE_STATE_NID = EVENT_START+15;
	
		public static final int EVENT_WEMEDIA_FOLLOW_STATE_NID = EVENT_START+16;
		// 在微媒页面发文
		public static final int EVENT_WEMEDIA_PUBLISH = EVENT_START+17;
		// 微媒页面关注状态改变
		public static final int EVENT_WEMEDIA_REFRESH_FOLLOW = EVENT_START+18;
		// 在微媒页面进行评论后要刷新，只需刷新评论部分
		public static final int EVENT_WEMEDIA_REFRESH_COMMENT = EVENT_START+19;
		// 在微媒页面关注或取消关注的时候需要刷新用户信息
		public static final int EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE = EVENT_START+20;
		// 在动态item需要刷新点赞数据
		public static final int EVENT_WEMEDIA_REFRESH_FEEDLIKE = EVENT_START+21;
		// 在动态item需要刷新转发数据
		public static final int EVENT_WEMEDIA_REFRESH_ZHUANFA = EVENT_START+22;
		// 通知小特护重新加载联系人
		public static final int EVENT_SNIPPETX_RELOAD_CONTACT = EVENT_START+23;
		// 通知小特护更新UI
		public static final int EVENT_SNIPPETX_MESSAGE_NOTICE = EVENT_START+24;
		public static final int ECENT_CLICK_EDIT_CHANNEL = EVENT_START+25;
		//通知刷新分享评论数
		public static final int EVENT_NEWS_REFRESH_SHARE_COUNT_NID = EVENT_START+26;
		
		public static final int EVENT_NEWS_REFRESH_COMMENT_NID = EVENT_START+27;
		
		/**
		 * Value 29; EVENT_INTENT_RECEIVE_REWARD and EVENT_STOP_PLAY_VIDEO follow at 30 and 31.
		 */
		public static final int EVENT_INTENT_HOME_TAB = EVENT_START+28;
		
		public static final int EVENT_INTENT_RECEIVE_REWARD = EVENT_START+29;
		public static final int EVENT_STOP_PLAY_VIDEO = EVENT_START+30;
		
		public static final int EVENT_INTENT_SNIPPETX_TAB = EVENT_START+31;
		public static final int EVENT_BIND_MOBILE = EVENT_START+32;
		public static final int EVENT_HIDE_SHARE_POP = EVENT_START+33;
		public static final int EVENT_HIDE_SYSTEM_POINT = EVENT_START+34;
		public static final int EVENT_HIDE_ANNOUNCEMENT_POINT = EVENT_START+35;
		/**
		 * Value 37. A new constant placed after this one must avoid offsets 59 to 66, which are
		 * already taken by the block at the end of the class.
		 */
		public static final int EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN = EVENT_START+36;

	
	/**
	 * Offset 99 gives value 100, one below EVENT_NETWORK_YES at 101, so the two states differ by
	 * one.
	 */
	public static final int EVENT_NETWORK_NO = EVENT_START+99;
	
	public static final int EVENT_NETWORK_YES = EVENT_START+100;
	
	// 播放新闻视频event
	public static final int EVENT_VIEW_VIDEO = EVENT_START+101;
	
	// 关注某个媒体
	public static final int EVENT_TO_FOLLOWING = EVENT_START+102;
	
	// 关注页面没有关注内容显示
	public static final int EVENT_NO_FOLLOWING = EVENT_START+103;
	
	/**
	 * Offsets 99 through 134 run without a gap, so this id is 105 and each following line up to
	 * EVENT_RELOAD_H5_PAGE_FINISH adds one.
	 */
	public static final int EVENT_REFRESH_BAOXIANG = EVENT_START+104;
	
	// 来自于标签页下拉刷新完毕
	public static final int EVENT_REFRESH_FINISH = EVENT_START+105;
	
	// 删除、清除城市
	public static final int EVENT_REFRESH_CITY = EVENT_START+106;
	
	// 刷新任务列表
	public static final int EVENT_REFRESH_TASK_FRAGMENT = EVENT_START+107;
	public static final int EVENT_Mobile_LOGIN = EVENT_START+108;
	public static final int EVENT_CLICK_SKIP = EVENT_START+109;

	public static final int ECENT_CLICK_EDIT_VIDEO_CHANNEL = EVENT_START+110;
	
	public static final int EVENT_VIDEO_TAB_TAG = EVENT_START+111;
	
	public static final int EVENT_CLICK_VIDEO_REFRESH_NEWSVIDEO_DATA = EVENT_START+112;
	//点击最新tab按钮
	public static final int EVENT_CLICK_LATEST_TAB_BTN = EVENT_START+113;

	public static final int EVENT_REFRESH_VIDEO_NEWS_FINISH= EVENT_START+114;
	
	public static final int EVENT_HOME_LIST_VIDEO_TIMER = EVENT_START+115;
	public static final int EVENT_HOME_TAB_CLICK = EVENT_START+116;

	/**
	 * The three mall-ad ids are 118, 119 and 120 in declaration order.
	 */
	public static final int EVENT_SNIPPET_MALL_AD_SHOW = EVENT_START+117;
	public static final int EVENT_SNIPPET_MALL_AD_CLOSE = EVENT_START+118;
	public static final int EVENT_SNIPPET_MALL_AD_ERROR = EVENT_START+119;

	public static final int EVENT_SNIPPET_CHANGE_FOLLOW = EVENT_START+120;
	public static final int EVENT_CLOSE_VOTE = EVENT_START+121;
	public static final int EVENT_REFRESH_CACHE_NEWS_AD = EVENT_START+122;
	public static final int EVENT_LOAD_LAUNCH_AD_SUCCESS = EVENT_START+123;
	public static final int EVENT_NOTIFY_NOTICE_RED_POINT_VIEW = EVENT_START+124;
	public static final int EVENT_SWITCH_APP_VIEW = EVENT_START+125;
	public static final int EVENT_H5_GUID_PAGE_GONE = EVENT_START+126;
	public static final int EVENT_LOCATION_SUCCESS = EVENT_START+127;
	public static final int EVENT_DIALOG_DISMISS = EVENT_START+128;
	public static final int EVENT_REFRESH_H5_PAGE = EVENT_START+129;
	public static final int EVENT_RELOAD_MALL_PAGE = EVENT_START+130;
	public static final int EVENT_RELOAD_MISSION_PAGE = EVENT_START+131;
	/**
	 * EVENT_RELOAD_MALL_PAGE is 131 and its finish id is 133, so these pairs are two apart, not
	 * adjacent.
	 */
	public static final int EVENT_RELOAD_MALL_PAGE_FINISH = EVENT_START+132;
	public static final int EVENT_RELOAD_MISSION_PAGE_FINISH = EVENT_START+133;
	/**
	 * Value 135; value 136 belongs to no constant, so EVENT_READ_REWARD_ARTICLE_VIDEO below is
	 * 137.
	 */
	public static final int EVENT_RELOAD_H5_PAGE_FINISH = EVENT_START+134;

	public static final int EVENT_READ_REWARD_ARTICLE_VIDEO = EVENT_START+136;

	/**
	 * The chest succeed and failed ids are 138 and 139; the sign pair below is 140 and 141.
	 */
	public static final int EVENT_LUCKY_CHEST_REWARD_SUCCEED = EVENT_START+137;
	public static final int EVENT_LUCKY_CHEST_REWARD_FAILED = EVENT_START+138;

	public static final int EVENT_LUCKY_SIGN_REWARD_COMPLETE = EVENT_START+139;
	/**
	 * Value 141, the highest id here.
	 */
	public static final int EVENT_LUCKY_SIGN_REWARD_FAILED = EVENT_START+140;

	/**
	 * Declared before EVENT_REFRESH_ME_DATA yet one higher: offset 60 gives 61, while that one is
	 * 60.
	 */
	public static final int EVENT_DELETE_COMMENT = EVENT_START+60;
	public static final int EVENT_REFRESH_ME_DATA = EVENT_START+59;
	public static final int EVENT_SIGN_IN_FOLLOW = EVENT_START+61;
	public static final int EVENT_SIGN_IN_COMMENT = EVENT_START+62;
	public static final int EVENT_SING_IN_VIEW_MESSAGE = EVENT_START+63;
	public static final int EVENT_SIGN_IN_VIEW_NOTIFICATION = EVENT_START+64;
	public static final int EVENT_SIGN_IN_GOTO_MESSAGE_CENTER = EVENT_START+65;
	/**
	 * Value 67; this block's values, 60 to 67, lie between the first run's end at 37 and
	 * EVENT_NETWORK_NO at 100.
	 */
	public static final int EVENT_SIGN_IN_GOTO_COMMENT_REPORT = EVENT_START+66;



}
