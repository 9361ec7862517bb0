/*
 * Reports user actions (sign-in and sign-out, search, story clicks, shares, likes, follows, push
 * notifications and tab edits) to the AppsFlyer SDK as named in-app events. Each public tracking
 * method returns early when its argument is null or empty. Otherwise it passes a fixed event name,
 * one of the key constants below and the argument to trackEvent. trackEvent wraps that pair in a
 * fresh one-entry map from generateMap and hands it to the AppsFlyerLib singleton with the
 * application context. No state is kept here beyond the constants.
 */
package ph.com.appsflyer;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import ph.com.calnovik.KmApplication;

public class AppsFlyerEvent {
    /**
     * Parameter keys. Each tracking method pairs exactly one of these with its argument, so every
     * event carries a single key/value entry.
     */
    public static final String USER_ID = "user_id";
    public static final String KEYWORDS = "keywords";
    public static final String NID = "nid";
    public static final String SOURCE_ID = "source_id";
    public static final String CATEGORY = "category";
    public static final String CHANNEL = "channel";
    public static final String PROMOTION_ID = "promotion_id";
    public static final String FEATURE_ID = "feature_id";
    public static final String URL = "url";
    public static final String CONTENT = "content";
    public static final String TEXT = "text";
    public static final String TAG = "tag";
    public static final String VSERSION_CODE = "version_code";

    /**
     * appFlyer自定义事件,属于AppFlyerId
     */
    public static final String AF_LOGIN = "af_login";
    public static final String AF_LIST_VIEW = "af_list_view";
    public static final String AF_CONTENT_VIEW = "af_content_view";
    public static final String AF_UPDATE = "af_update";
    public static final String AF_INVITE = "af_invite";
    public static final String AF_RE_ENGAGE = "af_re_engage";
    public static final String AF_TUTORIAL_COMPLETION = "af_tutorial_completion";
    public static final String AF_COMPLETE_REGISTRATION = "af_complete_registration";
    public static final String AF_SHARE = "af_share";
    public static final String AF_AD_CLICK = "af_ad_click";
    public static final String AF_AD_VIEW = "af_ad_view";
    public static final String AF_OPEN_FROM_PUSH_NOTIFICATION = "af_opened_from_push_notification";

    /**
     * 广告
     */
    public static final String ADS_FACEBOOK_VIEW = "ads_facebook_view";
    public static final String ADS_FACEBOOK_CLICK = "ads_facebook_click";
    public static final String ADS_GOOGLE_VIEW = "ads_google_view";
    public static final String ADS_GOOGLE_CLICK = "ads_google_click";
    public static final String ADS_MINTEGRAL_VIEW = "ads_mintegral_view";
    public static final String ADS_MINTEGRAL_CLICK = "ads_mintegral_click";
    public static final String ADS_SELF_VIEW = "ads_self_view";
    public static final String ADS_SELF_CLICK = "ads_self_click";
    public static final String ADS_DAP_VIEW = "ads_dap_view";
    public static final String ADS_DAP_CLICK = "ads_dap_click";

    /**
     * @param eventname 自定义事件类型
     * @param key       key值
     * @param value     value值
     */
    private static void trackEvent(String eventname, String key, String value) {
        // The context comes from KmApplication rather than from the caller, so these static
        // methods can be called from any class without passing one. A RejectedExecutionException
        // thrown by the SDK call is caught and the event is dropped with nothing logged. Any other
        // exception propagates to the caller.
        try {
            AppsFlyerLib.getInstance().trackEvent(KmApplication.getContext(), eventname, generateMap(key, value));
        } catch (RejectedExecutionException e) {
        }
    }

    /**
     * Builds a new map on every call, so no event shares its parameters with another. For example,
     * generateMap("nid", "123") yields {nid=123}. The initial capacity of 16 is far more than the
     * single entry needs.
     */
    private static Map<String, Object> generateMap(String key, String value) {
        Map<String, Object> eventValue = new HashMap<>(16);
        eventValue.put(key, value);
        return eventValue;
    }

    /**
     * 登入事件
     */
    public static void trackFacebookLogin(String userId) {
        // TextUtils.isEmpty is true for both null and "", so neither produces an event; a
        // whitespace-only id such as " " still passes. Every public method below applies the same
        // guard to its argument, except trackNewAppsFlyerEvent.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        trackEvent("Accout_facebook_signin", USER_ID, userId);
    }

    public static void trackTwitterLogin(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        trackEvent("Accout_twitter_signin", USER_ID, userId);
    }

    public static void trackGooglePlusLogin(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        trackEvent("Accout_google_signin", USER_ID, userId);
    }

  /**
   * The sign-out methods mirror the sign-in ones and send the same user_id key, so a sign-in and
   * sign-out for one user carry matching parameters and differ only in event name.
   */
  public static void trackFaceBookLogout(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    trackEvent("Accout_facebook_signout", USER_ID, userId);
  }

  public static void trackTwitterLogout(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    trackEvent("Accout_twitter_signout", USER_ID, userId);
  }

  public static void trackGoogleLogout(String userId) {
    if (TextUtils.isEmpty(userId)) {
      return;
    }
    trackEvent("Accout_google_signout", USER_ID, userId);
  }

/**********************************搜索模块模块 **********************/

  /**
   * 搜索事件
   * @param keywords
   */
  public static void trackSearchNews(String keywords){
      // The raw search text is sent as the value, unlike most methods here, which send an id.
      if(TextUtils.isEmpty(keywords)){
          return;
      }
      trackEvent("Search_search_click",KEYWORDS,keywords);
  }

  /**
   * Story events send the article id under the "nid" key; the event name alone tells which screen
   * and action produced it.
   */
  public static void trackClickNews(String nid){
      if(TextUtils.isEmpty(nid)){
          return;
      }
      trackEvent("Home_story_click",NID,nid);
  }

  /**
   * The share variants differ only in the event name. All of them key the story id as "nid", so a
   * new share target needs only a new method with its own event name.
   */
  public static void trackFacebookShare(String nid){
      if(TextUtils.isEmpty(nid)){
          return;
      }
      trackEvent("Content_Page_facebook_share",NID,nid);
  }

  public static void trackTwitterShare(String nid){
      if(TextUtils.isEmpty(nid)){
          return;
      }
      trackEvent("Content_Page_twitter_share",NID,nid);
  }

  public static void trackGooglePlusShare(String nid){
      if(TextUtils.isEmpty(nid)){
          return;
      }
      trackEvent("Content_Page_google_share",NID,nid);
  }
  public static void trackLikeNews(String nid){
      if(TextUtils.isEmpty(nid)){
          return;
      }
      trackEvent("Content_Page_story_like",NID,nid);
  }
  public static void trackDownloadNews(String nid){
      if(TextUtils.isEmpty(nid)){
          return;
      }
      trackEvent("Content_Page_story_save",NID,nid);
  }

  /**
   * The version string is sent under "version_code"; the constant holding that key is spelled
   * VSERSION_CODE.
   */
  public static void trackUpdate(String versionCode){
      if(TextUtils.isEmpty(versionCode)){
          return;
      }
      trackEvent("Update_version_update",VSERSION_CODE,versionCode);
  }
   public static void trackTabClick(String categoryId){
      if(TextUtils.isEmpty(categoryId)){
          return;
      }
      trackEvent("Home_category_click",CATEGORY,categoryId);
   }

   /**
    * Sends the comment text itself rather than a story id, so the value here is whatever the user
    * typed.
    */
   public static void trackNewsComment(String content){
      if(TextUtils.isEmpty(content)){
          return;
      }
      trackEvent("Content_Page_comment_click",CONTENT,content);
   }

   public static void trackStoriesSource(String url){
      if(TextUtils.isEmpty(url)){
          return;
      }
      trackEvent("Content_Page_source_click",URL,url);
   }

   public static void trackTagClick(String tag){
      if(TextUtils.isEmpty(tag)){
          return ;
      }
      trackEvent("Content_Page_tag_click",TAG,tag);
   }


   public static void trackDefaultShare(String nid){
      if(TextUtils.isEmpty(nid)){
          return ;
      }
      trackEvent("Content_Page_default_share",NID,nid);
   }

  /**
   * Follow and unfollow are tracked from three places (content page, SnippetX listing and SnippetX
   * home). All of them send the source id, and only the event name prefix tells the places apart.
   */
  public static void trackContentFollow(String sourceId){
      if(TextUtils.isEmpty(sourceId)){
          return ;
      }
      trackEvent("Content_Page_snippetx_follow",SOURCE_ID,sourceId);
  }

  public static void trackContentUnFollow(String sourceId){
      if(TextUtils.isEmpty(sourceId)){
          return ;
      }
      trackEvent("Content_Page_snippetx_unfollow",SOURCE_ID,sourceId);
  }


    /**
     * The push methods each use a different key to match the kind of notification: nid for a
     * story, url for a website, feature_id for a feature and text for a plain message.
     */
    public static void trackPushStory(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }
        trackEvent("Notification_story_push",NID,nid);
    }

    public static void trackPushWebsite(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        trackEvent("Notification_website_push",URL,url);
    }

    public static void trackPushFeature(String featureId){
        if(TextUtils.isEmpty(featureId)){
            return;
        }
        trackEvent("Notification_feature_push",FEATURE_ID,featureId);
    }

    public static void trackPushText(String text){
        if(TextUtils.isEmpty(text)){
            return;
        }
        trackEvent("Notification_text_push",TEXT,text);
    }

    public static void trackSnippetListingFollow(String sourceId){
        if(TextUtils.isEmpty(sourceId)){
            return;
        }
        trackEvent("SnippetX_Listing_snippetx_follow",SOURCE_ID,sourceId);
    }

    public static void trackSnippetListingUnFollow(String sourceId){
        if(TextUtils.isEmpty(sourceId)){
            return;
        }
        trackEvent("SnippetX_Listing_snippetx_unfollow",SOURCE_ID,sourceId);

    }
   public static void trackSnippeHomeFollow(String sourceId){
        if(TextUtils.isEmpty(sourceId)){
            return;
        }
        trackEvent("SnippetX_Home_snippetx_follow",SOURCE_ID,sourceId);
   }

   public static void trackSnippeHomeUnFollow(String sourceId){
        if(TextUtils.isEmpty(sourceId)){
            return ;
        }
        trackEvent("SnippetX_Home_snippetx_unfollow",SOURCE_ID,sourceId);
   }

   /**
    * The MyTab add/remove pairs send the category or channel under its own key, so an add and a
    * later remove of the same item carry equal values.
    */
   public static void trackMyTabCategoryAdd(String category){
        if(TextUtils.isEmpty(category)){
            return;
        }
        trackEvent("MyTab_category_add",CATEGORY,category);
   }

    public static void trackMyTabCategoryRemove(String category){
        if(TextUtils.isEmpty(category)){
            return;
        }
        trackEvent("MyTab_category_remove",CATEGORY,category);
    }

    public static void trackMyTabChannelAdd(String channel){
        if(TextUtils.isEmpty(channel)){
            return;
        }
        trackEvent("MyTab_channel_add",CHANNEL,channel);
    }

    public static void trackMyTabChannelRemove(String channel){
        if(TextUtils.isEmpty(channel)){
            return;
        }
        trackEvent("MyTab_channel_remove",CHANNEL,channel);
    }

    /**
     * Promotion and feature clicks send ids, while trackWebsiteClick sends the full url string.
     */
    public static void trackPromotionClick(String promotionId){
        if(TextUtils.isEmpty(promotionId)){
            return ;
        }
        trackEvent("Promotion_promotion_click",PROMOTION_ID,promotionId);
    }

    public static void trackFeatureClick(String featureId){
        if(TextUtils.isEmpty(featureId)){
            return;
        }
        trackEvent("Feature_feature_click",FEATURE_ID,featureId);
    }

    public static void trackWebsiteClick(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        trackEvent("Feature_website_click",URL,url);
    }

    public static void trackFeatureNewsClick(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }
        trackEvent("Feature_story_click",NID,nid);
    }

    public static void trackHomeStorySave(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }

        trackEvent("Home_story_save",NID,nid);
    }

    public static void trackHomeStoryLike(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }
        trackEvent("Home_story_like",NID,nid);
    }

    public static void trackHomeStoryDisLike(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }
        trackEvent("Home_story_dislike",NID,nid);
    }

    /**
     * The home-screen share reports "Home_default_share" with the story id, separate from the
     * content-page "Content_Page_default_share".
     */
    public static void trackHomeStoryShare(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }
        trackEvent("Home_default_share",NID,nid);
    }

    public static void trackHomeStoryComment(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }
        trackEvent("Home_story_comment",NID,nid);
    }

    public static void trackContentPageDisLike(String nid){
        if(TextUtils.isEmpty(nid)){
            return;
        }
        trackEvent("Content_Page_story_dislike",NID,nid);
    }

    /**
     * Unlike every other method, this one checks nothing. It forwards any event name, including
     * null or empty, with a one-entry map whose key and value are both empty strings.
     */
    public static void trackNewAppsFlyerEvent(String event){
        trackEvent(event,"","");
    }


}
