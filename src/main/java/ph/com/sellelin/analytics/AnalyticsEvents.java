/*
 * Holds the string constants that name analytics categories and actions. CATEGORY_ values name the
 * screen or area an event belongs to, and ACTION_ values name what the user did there; they are
 * meant to be paired as category plus action, for example through AppAnalytics.EventBuilder. The
 * class has no methods and no state. Every field is a compile-time String constant, so its value
 * is inlined into callers, and changing a value means recompiling the code that uses it.
 */
package ph.com.sellelin.analytics;

/**
 * 所有类别，以及对应每个类别下的操作均在此类中定义，包括界面跳转，功能操作
 */
public class AnalyticsEvents {

    /*
     * 界面跳转
     */
    public static final String CATEGORY_HOME = "Home";
    public static final String CATEGORY_UPDATE = "Update";
    public static final String CATEGORY_SEARCH = "Search";
    /**
     * The value is reported exactly as spelled, so data grouped under this category is keyed by
     * "Accout". Changing the string would split reports across two names.
     */
    public static final String CATEGORY_ACCOUT = "Accout";
    public static final String CATEGORY_MYTAB = "MyTab";
    public static final String CATEGORY_SNIPPETX_HOME = "SnippetX_Home";
    public static final String CATEGORY_SNIPPETX_LISTING = "SnippetX_Listing";
    public static final String CATEGORY_CONTENT_PAGE = "Content_Page";
    public static final String CATEGORY_NOTIFICATION = "Notification";
    public static final String CATEGORY_FEATURE = "Feature";
    public static final String CATEGORY_PROMOTION = "Promotion";


    /*
     * Home
     */
    public static final String ACTION_VERSION_UPDATE = "version_update";

    /**
     * "story_click" is also the value of ACTION_FEATURES_CLICK_STORY, so only the category tells a
     * Home story click from a Feature one.
     */
    public static final String ACTION_CLICK_CATEGORY = "category_click";
    public static final String ACTION_CLICK_STORY = "story_click";

    /*
     * Search
     */
    public static final String ACTION_SEARCH_SEARCH_CLICK_KEYWORDS = "search_click";

    /*
     * Account
     */
    public static final String ACTION_SIGNIN_FACEBOOK = "facebook_signin";
    public static final String ACTION_SIGNOUT_FACEBOOK = "facebook_signout";
    public static final String ACTION_SIGNIN_GOOGLE = "google_signin";
    public static final String ACTION_SIGNOUT_GOOGLE = "google_signout";
    public static final String ACTION_SIGNIN_TWITTER = "twitter_signin";
    public static final String ACTION_SIGNOUT_TWITTER = "twitter_signout";

    /*
     * MyTab
     */
    public static final String ACTION_MYTAB_ADD_CHANNEL = "channel_add";
    public static final String ACTION_MYTAB_ADD_CATEGORY = "category_add";
    public static final String ACTION_MYTAB_REMOVE_CHANNEL = "channel_remove";
    public static final String ACTION_MYTAB_REMOVE_CATEGORY = "category_remove";

    /*
     * SnippetX
     */
    public static final String ACTION_SNIPPETX_FOLLOW_SNIPPETX = "snippetx_follow";
    public static final String ACTION_SNIPPETX_UNFOLLOW_SNIPPETX = "snippetx_unfollow";

    /*
     * Content page
     */
    public static final String ACTION_STORIES_FOLLOW_SNIPPETX = "snippetx_follow";
    public static final String ACTION_STORIES_UNFOLLOW_SNIPPETX = "snippetx_unfollow";
    public static final String ACTION_STORIES_LIKE_NID = "story_like";
    public static final String ACTION_STORIES_SHARE_FACEBOOK = "facebook_share";
    public static final String ACTION_STORIES_SHARE_GOOGLE = "google_share";
    public static final String ACTION_STORIES_SHARE_TWITTER = "twitter_share";
    public static final String ACTION_STORIES_SHARE_DEFAULT = "default_share";
    public static final String ACTION_STORIES_SAVE = "story_save";
    public static final String ACTION_COMMENT_CLICK = "comment_click";
    public static final String ACTION_STORIES_TAGS_CLICK = "tag_click";
    public static final String ACTION_STORIES_SOURCE_CLICK = "source_click";

    /*
     * Notification
     */
    public static final String ACTION_NOTIFICATIONS_PUSH_STORIES = "story_push";
    public static final String ACTION_NOTIFICATIONS_PUSH_TEXT = "text_push";
    public static final String ACTION_NOTIFICATIONS_PUSH_FEATURE = "feature_push";
    public static final String ACTION_NOTIFICATIONS_PUSH_WEBSITE = "website_push";

    /*
     * Feature
     */
    public static final String ACTION_DEFAULT_SHARE = "default_share";
    public static final String ACTION_FEATURES_CLICK_WEBSITE = "website_click";
    public static final String ACTION_FEATURES_CLICK_STORY = "story_click";
    public static final String ACTION_FEATURES_CLICK_FEATURE = "feature_click";

    /*
     * Promotion
     */
    public static final String ACTION_PROMOTIONS_CLICK_PROMOTION = "promotion_click";

    /*
     * MainActivity( Home)
     */
    public static final String ACTION_STORY_SAVE = "story_save";
    public static final String ACTION_STORY_LIKE = "story_like";
    public static final String ACTION_STORY_DISLIKE = "story_dislike";
    public static final String ACTION_STORY_COMMENT = "story_comment";
}
