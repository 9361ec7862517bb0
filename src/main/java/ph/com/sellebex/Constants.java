/*
 * Collects string keys and one integer code shared across the app, each a public static final
 * field with no behaviour of its own. Names and values follow different styles, so a key has to be
 * used through its field or spelled exactly as its value.
 */
package ph.com.sellebex;

public class Constants {
    /**
     * Values mix snake_case and camelCase, so a key spelled in the other style names a different
     * entry.
     */
    public static final String LAST_UPDATE_MESSAGE_TIME = "last_update_msg_time";
    public static final String ME_MISSION = "meMission";
    public static final String APP_SHOW_MISSIONS_TAB = "task_is_open";
    /**
     * ME_MISSION1 holds the same text as ME_MISSION, so wherever these strings serve as keys, both
     * names read and write one shared entry.
     */
    public static final String ME_MISSION1 = "meMission";
    public static final String APP_SHOW_MALL_TAB = "mall_is_open";
    public static final String BACK_TO_MAIN = "back_to_main";
    /**
     * SHOW_DAY_TIPS_TIME and SHOW_HOME_DAY_TIPS_TIME are distinct strings, so the two tip times
     * are tracked apart.
     */
    public static final String SHOW_DAY_TIPS_TIME = "showDayTipsTime";
    public static final String SHOW_HOME_DAY_TIPS_TIME = "showHomeDayTipsTime";
    public static final String ARTICLE_TIP = "articleTip";

    public static final String RELEASE_DEVELOPMENT = "releaseDevelopment";
    public static final String COMMENT_POLICY_TITLE = "comment_policy_title";
    public static final String COMMENT_POLICY_TEXT = "comment_policy_text";
    public static final String ACCEPT_COMMENT_POLICY = "accept_comment_policy";

    public static final String HAS_SHOW_H5_GUID = "has_show_h5_guid";

    /**
     * This is the only numeric constant in the class; every other field is a String.
     */
    public static final int H5_REQUEST_LOCATION_PERMISSION_CODE = 1001;
    public static final String LOAD_LOCATION_TIME = "load_location_time";
    /**
     * The GPS keys join a capitalised GPS prefix directly to a lowercase word, unlike the
     * snake_case of LOAD_LOCATION_TIME just above.
     */
    public static final String GPS_LATITUDE = "GPSlatitude";
    public static final String GPS_LONGITUDE = "GPSlongitude";
    public static final String GPS_STREET = "GPSstreet";
    public static final String GPS_REGION = "GPSregion";
    public static final String GPS_CITY = "GPScity";
    public static final String GPS_COUNTRY = "GPScountry";
    /**
     * NOW_VERSION_NAME is separate from LAST_VERSION_NAME further down, so a current and a
     * previous version name can be held side by side.
     */
    public static final String NOW_VERSION_NAME = "nowVersionName";
    /**
     * These five keys all end in _domain and differ only in their prefix, so a typo in the prefix
     * silently points at another entry.
     */
    public static final String INAPP_WEB_DOMAIN = "inapp_web_domain";
    public static final String SHARE_DOMAIN = "share_domain";
    public static final String SHARE_IMG_DOMAIN = "share_img_domain";
    public static final String IMG_DOMAIN = "img_domain";
    public static final String VIDEO_DOMAIN = "video_domain";
    public static final String FLIP_EFFECT = "flipEffect";
    public static final String PLAY_SOUND_EFFECT = "playSoundEffect";
    public static final String VIDEO_TIMER_TIP_IS_SHOW = "videoTimerTipIsShow";
    public static final String VIDEO_LIST_TIMER_TIP_IS_SHOW = "videoListTimerTipIsShow";
    public static final String LOCAL_CITY_NAME = "localCityName";
    /**
     * CACHE_LAST_AD_ID_VIDEO_TAB and CACHE_LAST_AD_TYPE_VIDEO_TAB repeat this pair with a VideoTab
     * suffix, so the two cached ad ids and types never overwrite each other.
     */
    public static final String CACHE_LAST_AD_ID = "cacheLastAdId";
    public static final String CACHE_LAST_AD_TYPE = "cacheLastAdType";
    public static final String APP_LIST_POLLING_TIME = "app_list_polling_time";
    public static final String APP_SWITCH_WAITING_TIME = "app_switch_waiting_time";
    public static final String APP_POLLING_TIME = "app_polling_time";
    public static final String SHOW_MTG_AD_CHOICE = "show_mtg_choice";
    public static final String OLD_USER_INIT_BIND_NUM_COIN = "oldUserInitBindNumCoin";

    public static final String LATEST_COMMENT_TIME = "latest_comment_time";
    public static final String COMMENT_REPORT_LIST = "commentReportList";

    /**
     * APP_API and ADMIN_API are separate keys, so the two values are stored and changed
     * independently.
     */
    public static final String APP_API = "app_api";
    public static final String ADMIN_API = "admin_api";
    public static final String READ_NOTICE_KEY = "read_notice_key";
    public static final String SHOW_NOTICE_KEY = "show_notice_key";
    public static final String READ_SYSTEM_NOTICE = "read_system_notice";
    public static final String SHOW_SYSTEM_NOTICE = "show_system_notice";

    /**
     * The field name and value differ here: TIMES_STAMP maps to timestamp, so stored data has to
     * be searched by the value, not the name.
     */
    public static final String TIMES_STAMP = "timestamp";
    public static final String APP_OPEN_NUMBER = "app_open_num";
    public static final String APP_AD_SHOW_COUNT = "app_ad_show_count";
    public static final String APP_AD_SHOW_TIME = "app_ad_show_time";

    /**
     * COMMENT_GRADE_STATUS maps to get_grade_status, so the value carries a prefix that the field
     * name lacks.
     */
    public static final String COMMENT_GRADE_STATUS = "get_grade_status";

    public static final String UP_LOAD_APP_LIST = "up_load_app_list";

    public static final String NOVICE_ANSWER = "novice_answer";
    public static final String INSTALL_APP_TIME = "install_app_time";
    public static final String HR_URL = "hr_url";
    public static final String FOR_U = "forU";

    public static final String ALLOW_SSL_ARRAY = "allowSslArray";
    public static final String APP_WOOTRIC = "app_wootric";
    public static final String READ_ARTICLE_COUNT_SHOW_AD = "read_article_count_show_ad";

    public static final String CHECK_SNIPPET_VIEW = "checkSnippetView";
    public static final String HAS_SHOW_SNIPPET_POP = "hasShowSnippetPop";
    public static final String LAST_OPEN_TIME = "lastOpenTime";

    public static final String CACHE_LAST_AD_ID_VIDEO_TAB = "cacheLastAdIdVideoTab";
    public static final String CACHE_LAST_AD_TYPE_VIDEO_TAB = "cacheLastAdTypeVideoTab";

    /**
     * The value is written entirely in lowercase with underscores only around the whole words,
     * matching the field name letter for letter apart from case.
     */
    public static final String GLOBALCONFIG_LAST_UPDATETIME = "globalconfig_last_updatetime";
    public static final String FIRST_OPEN = "firstOpen";
    public static final String FIRST_START_READING = "firstStartReading";
    public static final String TRENDING_KEYWORD = "trendingKeyword";
    public static final String HISTORY_KEYWORD = "historyKeyword";

    public static final String IMAGE_TYPE = "imageType";
    public static final String LAST_CLOSE_TIME = "lastCloseTime";
    public static final String TAB_THEME_ID = "tabThemeId";
    /**
     * LAST_VERSION_NAME and LAST_VERSION_CODE are separate keys, so a name and a code are kept as
     * two entries rather than one.
     */
    public static final String LAST_VERSION_NAME = "lastVersionName";
    public static final String LAST_VERSION_CODE = "lastVersionCode";
    public static final String HAS_SHARED_TODAY = "hasSharedToday";
    public static final String HAS_SHOW_NOTIFICATION_TIPS = "hasShowNotificationTips";
    public static final String NOTIFICATION_CONFIG = "notificationConfig";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    /**
     * The push token and the three device token keys below are all distinct, so a push token and a
     * device token with its add time and expiry occupy four separate entries.
     */
    public static final String PUSH_TOKEN = "pushToken";
    public static final String PUSH_TOKEN_SEND_TO_SERVER = "pushTokenSendToServer";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_TOKEN_ADDTIME = "device_token_addtime";
    public static final String DEVICE_TOKEN_EXPIRE = "device_token_expire";
    public static final String SAVE_KEYWORD = "saveKeyword";
    public static final String SAVE_PROMOTION_BANNER = "savePromotionBanner";
    public static final String SAVE_TABS = "saveTabs";
    public static final String SAVE_UN_SELECT_TABS = "saveUnSelectTabs";
    public static final String SAVE_VIDEO_TABS = "saveVideoTabs";
    public static final String SAVE_VIDEO_UN_SELECT_TABS = "saveVideoUnSelectTabs";
    public static final String NEWS_CONTENT_SIZE = "newsContentSize";
    public static final String MENU_ACTIVITIES_INFO = "menuActivitiesInfo";
    public static final String UN_LIKE_NEWS_IDS = "unLikeNewsIds";
    public static final String SELECT_INTERESTS = "selectInterests";
    public static final String HAS_UPLOAD_INTEREST = "hasUploadInterest";
    public static final String SELECT_GENDER = "selectGender";
    public static final String ALL_INTEREST = "allInterest";
    /**
     * ALL_LIST_INTEREST has the same value as ALL_INTEREST on the line above, so both names
     * address one shared entry.
     */
    public static final String ALL_LIST_INTEREST = "allInterest";
    public static final String READ_NEWS_SHARE_TIP = "read_news_share_tip";
    /**
     * COLD_BOOT and DEFAULT_BOOT use snake_case, while the neighbouring IS_NEW_INSTALL uses
     * camelCase.
     */
    public static final String COLD_BOOT = "cold_boot";
    public static final String DEFAULT_BOOT = "default_boot";
    public static final String IS_NEW_INSTALL = "isNewInstall";

    public static final String HAS_SHOW_INTRO = "hasShowIntro";
    /**
     * The value filter_source drops the ARTICLE prefix that the field name carries.
     */
    public static final String ARTICLE_FILTER_SOURCE = "filter_source";

    public static final String WRITE_LOG_FILE = "writeLogFile";
    public static final String USER_POLICY_DATA = "user_policy";
    public static final String IS_SHOW_PRIVACY_POLICY = "is_show_privacy_policy";
    public static final String USER_TERM_DATA = "user_term";
    /**
     * The three page-size keys differ only in their prefix, so refresh, pull-down and pull-up
     * sizes can be set separately.
     */
    public static final String REFRESH_PULL_DOWN_PAGE_SIZE = "refresh_pull_down_page_size";
    public static final String PULL_DOWN_PAGE_SIZE = "pull_down_page_size";
    public static final String PULL_UP_PAGE_SIZE = "pull_up_page_size";
    public static final String REPORT_SHARE_SDK = "report_share_sdk";


    public static final String MALE = "male";

    /**
     * ADS_INFO_NEW and ADS_INFO are different strings, so both entries can exist at the same time
     * without clashing.
     */
    public static final String ADS_INFO_NEW = "adsInfoNew";
    public static final String ADS_INFO = "adsInfo";
    public static final String ADS_SETTING = "adsSetting";

    //MergeInterestToTab
    public static final String MERGE_INTEREST_TO_TAB = "merge_interest_to_tab";

    /**
     * ELAPSED_REAL_TIME and ALI_CLOUD_RECOMMEND both use camelCase values.
     */
    public static final String ELAPSED_REAL_TIME = "elapsedRealTime";
    public static final String ALI_CLOUD_RECOMMEND = "aliCloudRecommend";

    // 主页底部tab列表key
    public static final String MAIN_ACTIVITY_BOTTOM_TAB_LIST = "main_bottom_tab_list";
    // 国际化相关资源 cache key
    public static final String RESOURCE = "resource";
    // 国际化相关资源
    public static final String RESOURCE_LAST_UPDATE = "resource_last_update";

    /**
     * TIME_REWARD is separate from TIMER_PROGRESS below, so the two values never share an entry.
     */
    public static final String TIME_REWARD = "timeReward";

    public static final String TD_SHOP_PLACEMENT_ID = "YOUR_TD_SHOP_PLACEMENT_ID";

    //计时券相关
    public static final String TIMER_PROGRESS = "timerProgress";

    //本地缓存埋点信息
    public static final String CACHE_BURY_POINT_URLS = "bury_point_urls";


}
