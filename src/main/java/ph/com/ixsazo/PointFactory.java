/*
 * Turns user actions on content into Point records, which PointQueue holds and PointManager posts.
 * Every builder except buildShenCePoint goes through buildObject. buildObject returns null for an
 * empty nid or type; otherwise it stamps the nid, behaviour type, optional trace id and a seconds
 * timestamp. Most builders then set one extra field: content, bhv_amt or media_type. Callers must
 * therefore handle null from any builder other than buildShenCePoint, which wraps a prepared JSON
 * object and skips buildObject's checks.
 */
package ph.com.ixsazo;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 用于构建捕获的动作信息，主要包含 nid , 行为类型
 */
public class PointFactory {

    /**
     * Each Type_ string is what buildObject stores as the point's bhv_type, so the value, not the
     * Java name, is what the point carries.
     */
    public static final String Type_View = "view";//图文见光
    public static final String Type_SearchClick = "search_click";//搜索关键字点击
    public static final String Type_Click = "click";// 点击图文
    public static final String Type_Comment = "comment";// 点击评论
    public static final String Type_Collect = "collect";// 点击收藏
    public static final String Type_UnCollect = "uncollect";//取消收藏
    public static final String Type_Share = "share";// 点击分享
    public static final String Type_Use = "use";// 停留时长
    public static final String Type_MEH = "MEH";//图片就是无聊
    public static final String Type_HAPPY = "HAPPY";//图片就是高兴
    public static final String Type_SAD = "SAD";//图片就是伤心
    public static final String Type_ANGRY = "ANGRY";//图片就是愤怒
    public static final String Type_DisLike = "dislike";//点击不喜欢
    public static final String Type_Like = "like";//点击喜欢
    public static final String LIKE_COMMENT = "like_comment";//对评论点赞按钮的点击次数
    public static final String Type_TAB_CLICK = "tab_click";//首页顶部tab的点击次数
    /**
     * RATE_THE_APP and PAGE_STAY_TIME have no builder in this class; they are plain constants.
     */
    public static final String RATE_THE_APP  = "rate_the_app";
    public static final String STORY_DISLIKE = "story_dislike";//新闻item点击dislike
    public static final String PAGE_STAY_TIME = "Page_Stay_Time";//页面停留时长
    public static final String Type_FEATURE_CLCIK = "feature_click";


    /**
     * The SC_ names are plain string constants; no builder in this class reads them.
     */
    public static final String SC_TYPE_mission_enterance_click = "mission_enterance_click";//学分中心任务列表入口
    public static final String SC_Type_Home_category_click = "Home_category_click";//首页category按钮点击
    public static final String SC_TYPE_Home_bottom_click = "Home_bottom_click";
    public static final String SC_TYPE_SnippetX_tag_click= "SnippetX_tag_click";//遇味tag 点击
    public static final String SC_TYPE_MsgCenter_tab_click = "MsgCenter_tab_click";//消息中心 Tab点击
    public static final String SC_TYPE_MyTab_entrance = "MyTab_entrance";//我的tab 入口
    public static final String SC_TYPE_Me_center_click = "Me_center_click";//我的个人中心(头像处)点击


    /**
     * Returns null for an empty nid; otherwise a view point with no content and no bhv_amt, and a
     * trace id only when innerLink is non-empty.
     */
    public static Point buildView(String nid , String innerLink){
        return buildObject(nid,Type_View,innerLink,"");
    }

    /**
     * timeLength is stored as text in bhv_amt. The null check is needed because buildObject
     * returns null for an empty nid.
     */
    public static Point buildClick(String nid , String innerLink , String timeLength){
        Point point = buildObject(nid,Type_Click,innerLink,"");
        if (point!=null){
            point.setBhv_amt(timeLength);
        }
        return point;
    }

    /**
     * The comment text goes into content; buildObject's own content argument is "" here and would
     * be ignored for this type anyway.
     */
    public static Point buildComment(String nid , String innerLink , String comment){
        Point point = buildObject(nid,Type_Comment,innerLink,"");
        if (point!=null){
            point.setContent(comment);
        }

        return point;
    }

    /**
     * Collect and uncollect points differ only in their type string and carry no content.
     */
    public static Point buildCollect(String nid , String innerLink ){
        return buildObject(nid,Type_Collect,innerLink,"");
    }

    public static Point buildUnCollect(String nid , String innerLink){
        return buildObject(nid,Type_UnCollect,innerLink,"");
    }

    public static Point buildLike(String nid , String innerLink){
        return buildObject(nid,Type_Like,innerLink,"");
    }
    /**
     * distype is passed as buildObject's content argument, but buildObject copies content only for
     * tab and feature clicks, so the setContent call below is what actually stores it.
     */
    public static Point buildDisLike(String nid , String innerLink ,String distype){
        Point point = buildObject(nid,Type_DisLike,innerLink,distype);
        if (point!=null){
            point.setContent(distype);
        }
        return point;
    }
    /**
     * mediaType goes into media_type, the only builder here that sets that field.
     */
    public static Point buildShare(String nid , String innerLink , String mediaType){
        Point point = buildObject(nid,Type_Share,innerLink,"");
        if (point!=null){
            point.setMedia_type(mediaType);
        }
        return point;
    }

    /**
     * Built like buildClick but typed Type_Use; timeLenght lands in bhv_amt unchanged.
     */
    public static Point buildUse(String nid , String innerLink ,String timeLenght){
        Point point = buildObject(nid,Type_Use,innerLink,"");
        if (point!=null){
            point.setBhv_amt(timeLenght);
        }
        return point;
    }

    /**
     * The searched keyword is kept in content, while nid still identifies the clicked item.
     */
    public static Point buildSearchClick(String nid , String innerLink , String keyword){
        Point point = buildObject(nid,Type_SearchClick,innerLink,"");
        if (point!=null){
            point.setContent(keyword);
        }
        return point;
    }
//=====================图片表态bury point===================
    public static Point buildHappy(String nid , String innerLink){
        // The four reaction builders differ only in their type string; each point carries just the
        // nid, optional trace id and time.
        return buildObject(nid,Type_HAPPY,innerLink,"");
    }
    public static Point buildSad(String nid , String innerLink){
        return buildObject(nid,Type_SAD,innerLink,"");
    }
    public static Point buildMeh(String nid , String innerLink){
        return buildObject(nid,Type_MEH,innerLink,"");
    }
    public static Point buildAngry(String nid , String innerLink){
        return buildObject(nid,Type_ANGRY,innerLink,"");
    }
    /**
     * Uses the same Type_Click as buildClick but leaves bhv_amt unset, so that missing field is
     * the only difference from buildClick's output.
     */
    public static Point buildPicClick(String nid , String innerLink){
        return buildObject(nid,Type_Click,innerLink,"");
    }

    /**
     * buildObject copies nid into content for this type, so the value passed as nid ends up in
     * both fields.
     */
    public static Point buildTabClick(String nid , String innerLink){
        return buildObject(nid,Type_TAB_CLICK,innerLink,"");
    }

    /**
     * position reaches content through the feature-click branch of buildObject. For example,
     * ("42", "", "3") gives nid "42", content "3" and no trace id.
     */
    public static Point buildFeatureClick(String nid , String innerLink,String position){
        return buildObject(nid,Type_FEATURE_CLCIK,innerLink,position);
    }

    /**
     * Typed STORY_DISLIKE rather than Type_DisLike and carries no content.
     */
    public static Point buildStoreDisLikeClick(String nid , String innerLink){
        return buildObject(nid,STORY_DISLIKE,innerLink,"");
    }


    //对评论 点赞按钮的点击次数
    public static Point buildLikeCommentClick(String nid , String innerLink){
        // content and bhv_amt stay unset; only nid, type, trace id and time are filled.
        return buildObject(nid,LIKE_COMMENT,innerLink,"");
    }



    /**
     * Further SC_ constants; like the first group, none of the builders here use them.
     */
    public static final String SC_TYPE_Content_Page_interaction = "Content_Page_interaction";
    public static final String SC_TYPE_Task_enter_click="Task_enter_click";
    public static final String SC_TYPE_Wallet_enter_click="Wallet_enter_click";
    public static final String SC_TYPE_FAQ_enter_click="FAQ_enter_click";
    public static final String SC_TYPE_Invitation_enter_click="Invitation_enter_click";
    public static final String SC_TYPE_Profile_setting="Profile_setting";
    public static final String SC_Type_MyTab_channel_add="MyTab_channel_add";
    public static final String SC_Type_MyTab_channel_remove="MyTab_channel_remove";
    public static final String SC_TYPE_SnippetX_follow="SnippetX_follow";
    public static final String SC_TYPE_SnippetX_follow_cancel="SnippetX_follow_cancel";
    public static final String SC_TYPE_SnippetX_avoid_click="SnippetX_avoid_click";
    public static final String SC_TYPE_Content_refresh="Content_refresh";
    public static final String SC_TYPE_Activity_invite_link_share_click="Activity_invite_link_share_click";
    public static final String SC_TYPE_SnippetX_Following_click="SnippetX_Following_click";//Following点击
    public static final String SC_Type_SnippetX_Tab_click="SnippetX_Tab_click";
    public static final String SC_TYPE_refer_enterance_click="refer_enterance_click";
    public static final String SC_TYPE_Activity_enter_click="Activity_enter_click";
    public static final String SC_TYPE_Mall_enter_click="Mall_enter_click";
    public static final String SC_TYPE_Profile_setting_click="Profile_setting_click";//个人主页 设置按钮点击
    public static final String SC_TYPE_ads_click="ads_click";
    public static final String SC_TYPE_notification_open="notification_open";
    public static final String SC_TYPE_User_launch_app="User_launch_app";
    public static final String SC_TYPE_app_awaken="app_awaken";
    public static final String SC_Type_Content_Page_comment="Content_Page_comment";
    public static final String SC_Type_Content_Page_like="Content_Page_like";
    public static final String SC_Type_Content_Page_tipoff="Content_Page_tipoff";
    public static final String SC_Type_Content_Page_comment_like="Content_Page_comment_like";
    public static final String SC_Type_Content_Page_use="Content_Page_use";
    public static final String SC_Type_Content_Page_dislike="Content_Page_dislike";
    public static final String SC_Type_Content_Page_unlike="Content_Page_unlike";
    public static final String SC_Type_Content_Page_collect="Content_Page_collect";
    public static final String SC_Type_Content_Page_facebook_share="Content_Page_facebook_share";
    public static final String SC_Type_Content_Page_twitter_share="Content_Page_twitter_share";
    public static final String SC_Type_Content_Page_google_share="Content_Page_google_share";
    public static final String SC_Type_Content_Page_avoid="Content_Page_avoid";
    public static final String SC_Type_Search_Conent_click="Search_Content_click";
    public static final String SC_TYPE_Search_key_click="Search_key_click";
    public static final String SC_TYPE_Search_clear_patten="Search_clear_patten";
    public static final String SC_Type_Login="User_login";
    public static final String SC_Type_User_logout="User_logout";
    public static final String SC_TYPE_Me_feedback_submit="Me_feedback_submit";//我的feedback 提交按钮点击
    public static final String SC_Type_MyTab_category_add="MyTab_category_add";
    public static final String SC_Type_MyTab_category_remove="MyTab_category_remove";
    public static final String SC_TYPE_MyTab_channel_reorder="MyTab_channel_reorder";
    public static final String SC_TYPE_SnippetX_new_publisher="SnippetX_new_publisher";
    public static final String SC_Type_Search_SnippetX_click="Search_SnippetX_click";
    public static final String SC_TYPE_Search_entrance_click="Search_entrance_click";

    /**
     * Marks the point with "POINTTYPESC", which PointManager uses to route it to the
     * sensor_batch_add request. It carries only the JSON text: no nid, type or addTime is set, and
     * the empty checks of buildObject are skipped. scJson must not be null.
     */
    public static Point buildShenCePoint(JSONObject scJson){
        Point point = new Point();
        // This literal must match exactly the one PointManager.handleMessage compares against, or
        // the point will not be sent to sensor_batch_add.
        point.setPointType("POINTTYPESC");
        point.setScJson(scJson.toString());
        return point;
    }


    private static Point buildObject(String nid,String type,String innerLink, String content){
        // TextUtils.isEmpty treats null and "" alike, so either value for nid or type yields null
        // and no point.
        if (TextUtils.isEmpty(nid) || TextUtils.isEmpty(type)){
            return null;
        }

        Point object = new Point();
        object.setNid(nid);
        object.setBhv_type(type);
        // Only two types use a content rule here: tab clicks copy nid, and feature clicks take the
        // content argument. Every other type drops the content argument, so builders that need
        // content set it afterwards.
        if (type.equals(Type_TAB_CLICK)){
            object.setContent(nid);
        }else if (type.equals(Type_FEATURE_CLCIK)){
            object.setContent(content);
        }
        // An empty or null innerLink leaves trace_id unset instead of storing "".
        if (!TextUtils.isEmpty(innerLink)){
            object.setTrace_id(innerLink);
        }

        // Stored in whole seconds; for example, 1234567 ms becomes 1234, with the remainder
        // dropped.
        object.setAddTime(System.currentTimeMillis()/1000);
        return object;

    }
}
