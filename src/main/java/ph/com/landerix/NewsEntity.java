/*
 * Models one feed or detail item, such as an article, video, album, feature, advert or survey, and
 * fills it from a server JSON object in parseEntity. That method takes one of two paths: an object
 * with an adverts key becomes a thin wrapper around a nested list parsed by this same method, and
 * any other object is copied key by key and then adjusted, so addtime, nid, news_type, head_url,
 * content and the photo list can differ from the raw keys. Identity rests on nid alone, and some
 * getters turn null into an empty string or list. Playback, visibility and selection state is
 * never read from JSON.
 */
package ph.com.landerix;

import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsEntity
        extends BaseEntity
        implements Serializable
{

    private static final long serialVersionUID = 1L;

    private String id;                                  // ID
    private String nid;                                 // 新闻ID
    private String tnid;                                // 跟踪ID
    private String title;                               // 标题
    private String news_type;                             // 类型（图集、文字、视频、网页）
    private String label;                               // 标签
    private int news_comments;                          // 评论数
    private String source;                              // 来源
    private String source_url;                          // 来源链接
    private String source_name;
    private String source_id;
    private String source_photo;
    private String following;
    private String author;                              // 作者名
    private String head_url;                            // 头像
    /**
     * Besides the photo_url array, parseEntity appends one more entry built from a non-empty photo
     * key, creating the list when the array gave none.
     */
    private List<NewsPhoto> photo_url;                   // 新闻照片
    private long date;                                  // 发布时间
    private long date_msec;                             // 东八区的时间毫秒标记
    /**
     * Seconds, not milliseconds: parseEntity takes it from addtime when positive, else from the
     * current time divided by 1000, and for features and adverts a positive endtime then replaces
     * it.
     */
    private long addtime;                               // 添加时间
    private String category;                            // 栏目
    private List<NewsPhoto> cover;
    private int hot_score;                              // 热度
    /**
     * Three separate comment counts exist: news_comments and comments are ints from their own
     * keys, while comment_count keeps raw text; NewsContent.parseEntity later overwrites comments
     * with the total from the comment page info.
     */
    private int comments;                               // 评论
    private long publish_time;                          // 新闻发布时间
    private String desc;                                // 简介
    private String content;                             // 内容
    private String[] tags;                              // 关键字
    private String[] script_src;                        // 插入HTML
    private List<NewsEmbedHtml> embed_html;              // 网页内容
    /**
     * type and news_type are separate keys: type selects the endtime and nid rules in parseEntity,
     * while news_type is what the survey rule overwrites.
     */
    private String type;                                // 频道类型
    private boolean isLike;                             // 是否点赞
    private boolean isSave;                             // 是否收藏
    private String trace_id;                            // 推荐项跟踪ID
    /**
     * Only filled on the adverts branch of parseEntity; full items leave it unset.
     */
    private List<NewsEntity> adverts;                    // 插播广告
    private List<NewsEmoji> emojis;                      // 点赞
    /**
     * Not read by parseEntity, so top and recommend stay 0 unless a caller sets them.
     */
    private int top;                                    // 置顶
    private int recommend;                              // 推荐
    private String introduction;                        // 详细介绍
    private int featureWidth;                           // 宽度
    private int featureHeight;                          // 高度
    private NewsSourceModel sourceModel;                 // 类型(通用型，自定义等)
    private int tag_360;                                // 海报标签
    private String ratio;                               // 比例
    /**
     * Unlike video_src, which getVideo_src never returns as null, this list is returned as stored,
     * with no empty-list fallback.
     */
    private List<NewsAudio> audio_src;                   // 音频
    private List<NewsVideo> video_src;                   // 视频
    private String newsVideoUser;
    /**
     * Starts false and parseEntity never touches it, so it only changes through setPlayed.
     */
    private boolean isPlayed = false;
    /**
     * Count fields here are Strings taken verbatim with optString, "" when the key is missing,
     * unlike the int counters in NewsContent.
     */
    private String like_count;                          // 点赞
    private String comment_count;                       // 评论
    private String share_count;
    /**
     * parseEntity never reads it; only setCat assigns it.
     */
    private String cat;                                 // test字段
    /**
     * Not filled by parseEntity; the user key goes to newsVideoUser and newsUserInfo instead.
     */
    private NewsUserTo user;
    private String uid;                                 // UID
    private String category_str;
    private BlogEntity source_info;                      // blog实体
    private String source_type;
    private String news_label;                // 新闻标签

    // 广告相关
    private String ads_id;
    /**
     * Advert fields are read on the full-item branch for every type, so ordinary articles simply
     * carry "" in them.
     */
    private String ads_type;                           // 广告类型
    private String background_color;                 // 背景颜色
    private String ads_show_type;
    private String ads_button;
    /**
     * Transient because Android View objects cannot be serialized; after deserialization this map
     * is null and has to be set again.
     */
    private transient HashMap<String, View> adView;
    /**
     * Set by parseEntity only for survey items, from jump_title and jump_url; other items keep
     * null on a fresh object.
     */
    private String jumpTitle;
    private String jumpUrl;
    private String advertiseName;
    private String advertiseIcon;
    private String ads_location;
    private String ads_position;

    /**
     * Runtime playback state for video items, changed from outside; parseEntity leaves these at
     * their defaults.
     */
    private double videoMills;
    private boolean isStartPlay;
    private boolean isPlay;
    /**
     * Zero until a caller sets it; parseEntity does not read it.
     */
    private long adLastVisibleTime = 0;
    /**
     * The only field in this block that parseEntity reads, from the index key, 0 when absent.
     */
    private int index = 0;
    private NewsUserInfo newsUserInfo;
    private List<ContentParam> contentParams;
    /**
     * parseEntity never reads it, so a fresh entity starts false.
     */
    private boolean isLocalChecked = false;             //是否被选中
    /**
     * Not filled by parseEntity; only setDjtAdInfo assigns it.
     */
    private DjtAdInfo djtAdInfo;
    private String video_type;

    //NewsType
    public static final String NewsType = "news";   // 查看正文类型：直接加载Html页面类型：提供浏览界面
    /**
     * Holds the same text as NewsType, so a value of "news" matches both constants and the two
     * cannot be told apart by value.
     */
    public static final String LongMediaNewsType = "news";  // 跳转长媒体详情页面
    public static final String LongMediaVideoType = "video";   // 视频详情模式
    public static final String LongMediaAlbumType = "album";  // 相册多图详情模式
    public static final String SnippicsType = "snippics";   // PIC长媒体类型：跳转长媒体详情页面
    /**
     * Compared against the type key in parseEntity: together with FeatureType it decides whether
     * endtime may replace addtime, and on its own it makes the id key become nid.
     */
    public static final String AdType = "advert";   // 广告
    public static final String FeatureType = "feature";   // 专题类型：提供浏览界面
    public static final String MaxType = "max";
    // TYPE
    public static final String AD_TOP3_TYPE = "top3";   // TOP3广告类型
    public static final String AD_TYPE_DJT = "self";
    public static final String AD_TYPE_MEDIATION = "mediation";
    public static final String AD_TYPE_MEDIA = "snippetmedia";
    public static final String AD_TYPE_DAP = "dap";
    public static final String AD_TYPE_GOOGLE = "google";
    public static final String AD_TYPE_FaceBook = "facebook";
    public static final String AD_LOCATION_FLOW2 = "info_flow_2";

    public final static String Card = "card";
    public final static String Card_Max = "card_max";
    public final static String Card_Video = "card_video";
    public final static String News_Video = "news_video";
    /**
     * parseEntity writes this into news_type, not type, when is_survey is "1", replacing whatever
     * news_type the JSON carried.
     */
    public final static String News_Survey = "news_survey";//调查

    public boolean isPlayed() {
        return isPlayed;
    }

    public void setPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    public NewsUserTo getUser() {
        return user;
    }

    public void setUser(NewsUserTo user) {
        this.user = user;
    }

    public boolean isLocalChecked() {
        return isLocalChecked;
    }

    public void setLocalChecked(boolean localChecked) {
        isLocalChecked = localChecked;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    /**
     * Every optString, optInt or optLong call yields "", 0 or 0 for a missing key, so absent keys
     * blank out fields rather than keep earlier values, while tags and script_src are only
     * replaced when their arrays are non-empty.
     */
    @Override
    public void parseEntity(JSONObject obj) {
        // Current time in seconds, the same unit as addtime, used whenever the JSON gives no
        // usable add time.
        long nowTime = System.currentTimeMillis() / 1000;
        // With an "adverts" key, only the add time, the nested list and the keys the list filters
        // and the cache read (nid, news_type, ads_location, "" when missing) are set. Every other
        // field stays null or 0, and wrappers without a nid are equal to each other.
        if (obj.has("adverts"))
        {
            // The wrapper's add time is always the parse time; this branch ignores any addtime or
            // endtime keys.
            setAddtime(nowTime);
            // Each nested advert runs through this same parseEntity, so it takes the else branch
            // unless it carries its own adverts key.
            setAdverts(parseEntityList(NewsEntity.class, obj, "adverts"));
            setNid(obj.optString("nid"));
            setNewsType(obj.optString("news_type"));
            setAds_location(obj.optString("ads_location"));
        } else
        {
            // optString returns "" rather than null for a missing key, so the later type.equals
            // calls cannot throw on an absent type.
            String type = obj.optString("type");
            setType(type);
            setId(obj.optString("id"));
            setNid(obj.optString("nid"));
            setTnid(obj.optString("tnid"));
            setNewsType(obj.optString("news_type"));
            setTitle(obj.optString("title"));
            setSource(obj.optString("source"));
            setSource_url(obj.optString("source_url"));
            setAuthor(obj.optString("author"));
            setHead_url(obj.optString("head_url"));
            setPhoto_url(parseEntityList(NewsPhoto.class, obj, "photo_url"));
            List<NewsVideo> videoList = parseEntityList(NewsVideo.class, obj, "video_src");
            setVideo_src(videoList);
            setVideo_type(obj.optString("video_type"));
            setCover(parseEntityList(NewsPhoto.class, obj, "cover"));
            setSource_photo(obj.optString("source_photo"));
            setFollowing(obj.optString("following"));
            setSource_name(obj.optString("source_name"));
            setSource_id(obj.optString("source_id"));
            // date is stored exactly as sent, unlike addtime, which is normalised below.
            setDate(obj.optLong("date"));
            // Anything other than exactly "0" counts as liked, so a missing key (optString gives
            // "") or a value of "2" both set isLike true; a numeric 0 is also read as "0".
            if ("0".equals(obj.optString("like_status")))
            {
                setLike(false);
            } else
            {
                setLike(true);
            }

            // Same rule for the saved flag: only the text "0" gives false.
            if ("0".equals(obj.optString("favourite_status")))
            {
                setSave(false);
            } else
            {
                setSave(true);
            }

            setAudio_src(parseEntityList(NewsAudio.class, obj, "audio_src"));

            // Example: addtime 1500 keeps 1500, while 0, a negative number or a missing key falls
            // back to nowTime.
            long addtime = obj.optLong("addtime");
            if (addtime > 0)
            {
                setAddtime(addtime);
            } else
            {
                setAddtime(nowTime);
            }
            setCategory(obj.optString("category"));
            setCategory_str(obj.optString("category_str"));
            setComments(obj.optInt("comments"));
            setHot_score(obj.optInt("hot_score"));
            setPublish_time(obj.optLong("publish_time"));
            setDesc(obj.optString("desc"));
            setContent(obj.optString("content"));
            setTrace_id(obj.optString("trace_id"));
            setIntroduction(obj.optString("introduction"));
            setFeatureWidth(obj.optInt("width"));
            setFeatureHeight(obj.optInt("height"));
            setLike_count(obj.optString("like_count"));
            setComment_count(obj.optString("comment_count"));
            setTag_360(obj.optInt("tag_360"));
            setRatio(obj.optString("ratio"));
            setLabel(obj.optString("label"));
            setNews_comments(obj.optInt("news_comments"));
            setDate_msec(obj.optLong("date_msec"));
            setShare_count(obj.optString("share_count"));
            setUid(obj.optString("uid"));
            setSource_type(obj.optString("source_type"));
            setNews_label(obj.optString("news_label"));
            setIndex(obj.optInt("index"));

            // Runs after addtime is settled, so for a feature or advert a positive endtime wins:
            // addtime 100 and endtime 500 leave addtime at 500, while endtime 0 keeps 100.
            if (type.equals(FeatureType) || type.equals(AdType))
            {

                long endTime = obj.optLong("endtime");
                if (endTime > 0)
                {
                    setAddtime(endTime);
                }
            }

            // For adverts the nid read above is discarded and replaced by the id value, which
            // equals and hashCode then use.
            if (type.equals(AdType))
            {
                setNid(obj.optString("id"));
            }

            // Runs after setPhoto_url, so the single photo goes to the end of the parsed list; if
            // photo_url parsed to two entries, a photo key makes three.
            String photo = obj.optString("photo");
            if (!TextUtils.isEmpty(photo))
            {
                NewsPhoto newsPhoto = new NewsPhoto();
                newsPhoto.setSrc(photo);
                if (photo_url == null)
                {
                    photo_url = new ArrayList<>();
                    photo_url.add(newsPhoto);
                } else
                {
                    photo_url.add(newsPhoto);
                }
            }

            //更新调查的类型
            String isSurvey = obj.optString("is_survey");
            // A survey item keeps its type but gets news_type "news_survey", and head_url and
            // content are overwritten by image_url and description; if those keys are missing they
            // become "".
            if (!TextUtils.isEmpty(isSurvey) && "1".equals(isSurvey))
            {
                setNewsType(News_Survey);
                setHead_url(obj.optString("image_url"));
                setContent(obj.optString("description"));
                setJumpTitle(obj.optString("jump_title"));
                setJumpUrl(obj.optString("jump_url"));
            }

            // A missing or empty tags array leaves tags untouched, so it stays null on a fresh
            // object.
            JSONArray tagArray = obj.optJSONArray("tags");
            if (tagArray != null && tagArray.length() > 0)
            {
                String str[] = new String[tagArray.length()];
                for (int i = 0, len = tagArray.length(); i < len; i++)
                {
                    // Elements are cast to String, so the array must hold strings; each is trimmed
                    // and then loses every tab, carriage return and line feed, so " a\tb\n"
                    // becomes "ab".
                    String tag = (String) tagArray.opt(i);
                    Pattern pattern = Pattern.compile("\\t|\r|\n");
                    Matcher matcher = pattern.matcher(tag.trim());
                    tag = matcher.replaceAll("");
                    str[i] = tag;
                }
                setTags(str);
            }

            // Script entries are copied as given, without the cleanup applied to tags; a missing
            // or empty array leaves script_src untouched.
            JSONArray scriptArray = obj.optJSONArray("script_src");
            if (scriptArray != null && scriptArray.length() > 0)
            {
                String str[] = new String[scriptArray.length()];
                for (int i = 0, len = scriptArray.length(); i < len; i++)
                {
                    str[i] = (String) scriptArray.opt(i);
                }
                setScript_src(str);
            }

            setEmbed_html(parseEntityList(NewsEmbedHtml.class, obj, "embed_html"));

            setEmojis(parseEntityList(NewsEmoji.class, obj, "emoji"));

            setSourceModel(parseEntityOne(NewsSourceModel.class, obj, "source_model"));

            setSource_info(parseEntityOne(BlogEntity.class, obj, "source_info"));

            setAds_id(obj.optString("ads_id"));
            setAds_show_type(obj.optString("ads_show_type"));
            setAds_type(obj.optString("ads_type"));
            setBackground_color(obj.optString("background_color"));
            setAds_button(obj.optString("ads_button"));
            // Set on both branches of parseEntity, so wrapper and full items alike carry the
            // location.
            setAds_location(obj.optString("ads_location"));
            setAds_position(obj.optString("ads_position"));
            setAdvertiseName(obj.optString("advertise_name"));
            setAdvertiseIcon(obj.optString("advertise_icon"));
            // The user key is read twice: its text form goes to newsVideoUser and the same value
            // is parsed into a NewsUserInfo object.
            setNewsVideoUser(obj.optString("user"));
            setNewsUserInfo(parseEntityOne(NewsUserInfo.class, obj, "user"));
            // Paragraphs come from the content_paragraph key, separate from the content string
            // read above.
            setContentParams(parseEntityList(ContentParam.class, obj, "content_paragraph"));
        }
    }

    public List<NewsPhoto> getCover() {
        return cover;
    }

    public void setCover(List<NewsPhoto> cover) {
        this.cover = cover;
    }

    /**
     * 视频相关逻辑
     */
    public double getVideoMills() {
        return videoMills;
    }

    public void setVideoMills(double videoMills) {
        this.videoMills = videoMills;
    }

    public boolean isStartPlay() {
        return isStartPlay;
    }

    public void setStartPlay(boolean startPlay) {
        isStartPlay = startPlay;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public BlogEntity getSource_info() {
        return source_info;
    }

    public long getDate_msec() {
        return date_msec;
    }

    public void setDate_msec(long date_msec) {
        this.date_msec = date_msec;
    }

    public void setSource_info(BlogEntity source_info) {
        this.source_info = source_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNid() {
        return nid;
    }

    /**
     * Changing nid changes equals and hashCode, so do not change it while the entity sits in a
     * HashSet or serves as a HashMap key.
     */
    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTnid() {
        return tnid;
    }

    public void setTnid(String tnid) {
        this.tnid = tnid;
    }

    /**
     * Returns "news_survey" for survey items, whatever news_type the JSON sent.
     */
    public String getNewsType() {
        return news_type;
    }

    public void setNewsType(String news_type) {
        this.news_type = news_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Converts a null or empty label to "" and stores it, so the field itself also becomes ""
     * after this call.
     */
    public String getLabel() {
        if (TextUtils.isEmpty(label))
        {
            label = "";
        }
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getNews_comments() {
        return news_comments;
    }

    public void setNews_comments(int news_comments) {
        this.news_comments = news_comments;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * For survey items this holds the image_url value rather than head_url.
     */
    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public List<NewsPhoto> getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(List<NewsPhoto> photo_url) {
        this.photo_url = photo_url;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getHot_score() {
        return hot_score;
    }

    public void setHot_score(int hot_score) {
        this.hot_score = hot_score;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(long publish_time) {
        this.publish_time = publish_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * For survey items this is the description value, not the content key.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getScript_src() {
        return script_src;
    }

    public void setScript_src(String[] script_src) {
        this.script_src = script_src;
    }

    public List<NewsEmbedHtml> getEmbed_html() {
        return embed_html;
    }

    public void setEmbed_html(List<NewsEmbedHtml> embed_html) {
        this.embed_html = embed_html;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public List<NewsEntity> getAdverts() {
        return adverts;
    }

    public void setAdverts(List<NewsEntity> adverts) {
        this.adverts = adverts;
    }

    public List<NewsEmoji> getEmojis() {
        return emojis;
    }

    public void setEmojis(List<NewsEmoji> emojis) {
        this.emojis = emojis;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getFeatureWidth() {
        return featureWidth;
    }

    public void setFeatureWidth(int featureWidth) {
        this.featureWidth = featureWidth;
    }

    public int getFeatureHeight() {
        return featureHeight;
    }

    public void setFeatureHeight(int featureHeight) {
        this.featureHeight = featureHeight;
    }

    public NewsSourceModel getSourceModel() {
        return sourceModel;
    }

    public void setSourceModel(NewsSourceModel sourceModel) {
        this.sourceModel = sourceModel;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public int getTag_360() {
        return tag_360;
    }

    public void setTag_360(int tag_360) {
        this.tag_360 = tag_360;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Never returns null: a missing list is replaced by a new empty one that is stored, so items
     * added to the returned list stay on this entity.
     */
    public List<NewsVideo> getVideo_src() {
        if (video_src == null)
        {
            video_src = new ArrayList<>();
        }
        return video_src;
    }

    public void setVideo_src(List<NewsVideo> video_src) {
        this.video_src = video_src;
    }

    public String getSource_photo() {
        return source_photo;
    }

    public void setSource_photo(String source_photo) {
        this.source_photo = source_photo;
    }

    public String getFollowing() {
        return following;
    }

    public void setFollowing(String following) {
        this.following = following;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public List<NewsAudio> getAudio_src() {
        return audio_src;
    }

    public void setAudio_src(List<NewsAudio> audio_src) {
        this.audio_src = audio_src;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public void setCategory_str(String category_str) {
        this.category_str = category_str;
    }

    public String getCategory_str() {
        return category_str;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    /**
     * Returns "" for null or empty but, unlike getLabel, leaves the field itself unchanged.
     */
    public String getSource_type() {
        if (TextUtils.isEmpty(source_type))
        {
            return "";
        }
        return source_type;
    }

    /**
     * Two entities are equal when their classes match and their nid values match, with two nulls
     * counting as a match; every other field is ignored, so items with the same nid count as
     * duplicates in lists and sets.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // NewsEntity even with the same nid.
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        NewsEntity that = (NewsEntity) obj;

        return nid != null ? nid.equals(that.nid) : that.nid == null;

    }

    /**
     * Consistent with equals: hashes nid only, 0 when nid is null.
     */
    @Override
    public int hashCode() {
        return nid != null ? nid.hashCode() : 0;
    }

    public String getAds_type() {
        return ads_type;
    }

    public void setAds_type(String ads_type) {
        this.ads_type = ads_type;
    }

    public String getAds_show_type() {
        return ads_show_type;
    }

    public void setAds_show_type(String ads_show_type) {
        this.ads_show_type = ads_show_type;
    }

    public String getAds_id() {
        return ads_id;
    }

    public void setAds_id(String ads_id) {
        this.ads_id = ads_id;
    }

    public void setNewsVideoUser(String newsVideoUser) {
        this.newsVideoUser = newsVideoUser;
    }

    public String getNewsVideoUser() {
        return newsVideoUser;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setAds_button(String ads_button) {
        this.ads_button = ads_button;
    }

    public String getAds_button() {
        return ads_button;
    }

    public void setAdView(HashMap<String, View> adView) {
        this.adView = adView;
    }

    public HashMap<String, View> getAdView() {
        return adView;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setAdvertiseName(String advertiseName) {
        this.advertiseName = advertiseName;
    }

    public String getAdvertiseName() {
        return advertiseName;
    }

    public String getAdvertiseIcon() {
        return advertiseIcon;
    }

    public void setAdvertiseIcon(String advertiseIcon) {
        this.advertiseIcon = advertiseIcon;
    }

    public void setAdLastVisibleTime(long adLastVisibleTime) {
        this.adLastVisibleTime = adLastVisibleTime;
    }

    public long getAdLastVisibleTime() {
        return adLastVisibleTime;
    }

    public void setNewsUserInfo(NewsUserInfo newsUserInfo) {
        this.newsUserInfo = newsUserInfo;
    }

    public NewsUserInfo getNewsUserInfo() {
        return newsUserInfo;
    }

    public void setContentParams(List<ContentParam> contentParams) {
        this.contentParams = contentParams;
    }

    public List<ContentParam> getContentParams() {
        return contentParams;
    }

    public void setAds_location(String ads_location) {
        this.ads_location = ads_location;
    }

    /**
     * Like getLabel, replaces null with "" and stores it; an empty string passes through
     * unchanged.
     */
    public String getAds_location() {
        if (ads_location == null)
        {
            ads_location = "";
        }
        return ads_location;
    }

    public void setNews_label(String news_label) {
        this.news_label = news_label;
    }

    public String getNews_label() {
        return news_label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setDjtAdInfo(DjtAdInfo djtAdInfo) {
        this.djtAdInfo = djtAdInfo;
    }

    public DjtAdInfo getDjtAdInfo() {
        return djtAdInfo;
    }

    public void setAds_position(String ads_position) {
        this.ads_position = ads_position;
    }

    /**
     * Unlike getAds_location, returns null when never set, since there is no fallback.
     */
    public String getAds_position() {
        return ads_position;
    }

}
