/*
 * Holds one news row for greenDAO: plain column fields plus relations to other rows that are
 * loaded lazily. The full constructor fills every scalar field, and relations start unresolved.
 * __setDaoSession must run before any relation getter or delete, update or refresh, since each of
 * these throws DaoException while no session or Dao is attached. The two to-one links cache the
 * key they were loaded for, so changing the key field forces a reload. The nine to-many lists are
 * each queried once by id and kept until their reset method clears them.
 */
package ph.com.lorvolix.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Every relation getter and the delete, update and refresh calls read the transient session
 * fields. Those fields only get set through __setDaoSession, so an instance built with a
 * constructor alone can only read and write its plain fields.
 */
public class DBNewsEntity {

    /**
     * Primary key of this row, and the value every to-many getter passes to its query. An instance
     * whose id is still null has not been given a row key, so its list queries have no key to
     * match on.
     */
    private Long id;
    private String userId;
    private String nid;
    private String tnid;
    private String news_type;
    private String video_type;
    private String title;
    private String source;
    private String source_url;
    private String source_type;
    private String author;
    private String head_url;
    private Long date;
    private Long addtime;
    private String category;
    private Integer hot_score;
    private Integer comments;
    private Integer recommend;
    private Integer top;
    private Long publish_time;
    private String tags;
    private String desc;
    private String content;
    private String type;
    private String trace_id;
    private Boolean isLike;
    private Boolean isSave;
    private Integer tag_360;
    private String ratio;
    private String label;
    private Long date_msec;
    private String ads_type;
    private String ads_show_type;
    private String ads_id;
    private String background_color;
    private String ads_button;
    private String advertiseName;
    private String advertiseIcon;
    private String ads_location;
    private String ads_position;
    private Boolean isVideo;
    private String newsVideoUser;
    private String newsAdInfo;
    /**
     * Foreign key for the to-one link returned by getDBNewsEntity; it points at another row of
     * this same entity type.
     */
    private Long newsId;

    /**
     * Cached target of the newsId link; it is only meaningful while dBNewsEntity__resolvedKey
     * equals newsId.
     */
    private DBNewsEntity dBNewsEntity;
    /**
     * Key that dBNewsEntity was last loaded or set for. It is transient and null on a fresh
     * instance, so the first getDBNewsEntity call always goes to the session.
     */
    private transient Long dBNewsEntity__resolvedKey;

    /**
     * Foreign key for the to-one link returned by getDBNewsSourceModel; it works exactly like
     * newsId does for the self link.
     */
    private Long sourceModel;

    /**
     * Cached target of the sourceModel link, valid while dBNewsSourceModel__resolvedKey equals
     * sourceModel.
     */
    private DBNewsSourceModel dBNewsSourceModel;
    private transient Long dBNewsSourceModel__resolvedKey;

    /**
     * Cached to-many result; null means not yet loaded or reset, and the getter queries again on
     * the next call. The same holds for the eight list fields below.
     */
    private List<DBNewsEntity> adverts;

    private List<DBNewsPhoto> photos;

    private List<DBNewsCover> covers;

    private List<DBNewsVideo> videos;

    private List<DBNewsScriptSrc> script_src;

    private List<DBNewsEmbedHtml> embed_html;

    private List<DBNewsEmoji> emojis;

    private List<DBNewsAudio> audios;

    private List<DBNewsUserInfoModel> userInfo;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DBNewsEntityDao myDao;

    /**
     * Sets every scalar field, including the two foreign keys newsId and sourceModel, but no
     * cached relation objects. Both resolved keys stay null, so the first call to either to-one
     * getter still loads from the session even though its key is already known.
     */
    public DBNewsEntity(Long id, String userId, String nid, String tnid, String news_type, String video_type,
                        String title, String source, String source_url, String source_type, String author, String head_url, Long date, Long addtime,
                        String category, Integer hot_score, Integer comments, Integer recommend, Integer top, Long publish_time, String tags,
                        String desc, String content, String type, String trace_id, Boolean isLike, Boolean isSave, Integer tag_360, String ratio,
                        String label, Long date_msec, String ads_type, String ads_show_type, String ads_id, String background_color,
                        String ads_button, String advertiseName, String advertiseIcon, String ads_location, String ads_position, Boolean isVideo,
                        String newsVideoUser, String newsAdInfo, Long newsId, Long sourceModel) {
        this.id = id;
        this.userId = userId;
        this.nid = nid;
        this.tnid = tnid;
        this.news_type = news_type;
        this.video_type = video_type;
        this.title = title;
        this.source = source;
        this.source_url = source_url;
        this.source_type = source_type;
        this.author = author;
        this.head_url = head_url;
        this.date = date;
        this.addtime = addtime;
        this.category = category;
        this.hot_score = hot_score;
        this.comments = comments;
        this.recommend = recommend;
        this.top = top;
        this.publish_time = publish_time;
        this.tags = tags;
        this.desc = desc;
        this.content = content;
        this.type = type;
        this.trace_id = trace_id;
        this.isLike = isLike;
        this.isSave = isSave;
        this.tag_360 = tag_360;
        this.ratio = ratio;
        this.label = label;
        this.date_msec = date_msec;
        this.ads_type = ads_type;
        this.ads_show_type = ads_show_type;
        this.ads_id = ads_id;
        this.background_color = background_color;
        this.ads_button = ads_button;
        this.advertiseName = advertiseName;
        this.advertiseIcon = advertiseIcon;
        this.ads_location = ads_location;
        this.ads_position = ads_position;
        this.isVideo = isVideo;
        this.newsVideoUser = newsVideoUser;
        this.newsAdInfo = newsAdInfo;
        this.newsId = newsId;
        this.sourceModel = sourceModel;
    }

    /**
     * Leaves every field null, including id and the session, so relation getters throw until a
     * session is attached.
     */
    public DBNewsEntity() {
    }

    /**
     * Sets only the key; every other column stays null.
     */
    public DBNewsEntity(Long id) {
        this.id = id;
    }

    /**
     * Attaches or detaches this object. A non-null session also fetches this entity's own Dao for
     * delete, update and refresh. Passing null clears both fields, after which relation getters
     * and those three calls throw DaoException. Relations already cached stay in their fields.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDBNewsEntityDao() : null;
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing id does not clear the cached lists. A list loaded under the old id is returned
     * until its reset method runs, and only then is it queried with the new id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTnid() {
        return tnid;
    }

    public void setTnid(String tnid) {
        this.tnid = tnid;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getHead_url() {
        return head_url;
    }

    public void setHead_url(String head_url) {
        this.head_url = head_url;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getHot_score() {
        return hot_score;
    }

    public void setHot_score(Integer hot_score) {
        this.hot_score = hot_score;
    }

    public Integer getComments() {
        return comments;
    }

    public void setComments(Integer comments) {
        this.comments = comments;
    }

    public Integer getRecommend() {
        return recommend;
    }

    public void setRecommend(Integer recommend) {
        this.recommend = recommend;
    }

    public Integer getTop() {
        return top;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    public Long getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(Long publish_time) {
        this.publish_time = publish_time;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public Boolean getIsLike() {
        return isLike;
    }

    public void setIsLike(Boolean isLike) {
        this.isLike = isLike;
    }

    public Boolean getIsSave() {
        return isSave;
    }

    public void setIsSave(Boolean isSave) {
        this.isSave = isSave;
    }

    public Integer getTag_360() {
        return tag_360;
    }

    public void setTag_360(Integer tag_360) {
        this.tag_360 = tag_360;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Long getDate_msec() {
        return date_msec;
    }

    public void setDate_msec(Long date_msec) {
        this.date_msec = date_msec;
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

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public String getAds_button() {
        return ads_button;
    }

    public void setAds_button(String ads_button) {
        this.ads_button = ads_button;
    }

    public String getAdvertiseName() {
        return advertiseName;
    }

    public void setAdvertiseName(String advertiseName) {
        this.advertiseName = advertiseName;
    }

    public String getAdvertiseIcon() {
        return advertiseIcon;
    }

    public void setAdvertiseIcon(String advertiseIcon) {
        this.advertiseIcon = advertiseIcon;
    }

    public String getAds_location() {
        return ads_location;
    }

    public void setAds_location(String ads_location) {
        this.ads_location = ads_location;
    }

    public String getAds_position() {
        return ads_position;
    }

    public void setAds_position(String ads_position) {
        this.ads_position = ads_position;
    }

    public Boolean getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(Boolean isVideo) {
        this.isVideo = isVideo;
    }

    public String getNewsVideoUser() {
        return newsVideoUser;
    }

    public void setNewsVideoUser(String newsVideoUser) {
        this.newsVideoUser = newsVideoUser;
    }

    public String getNewsAdInfo() {
        return newsAdInfo;
    }

    public void setNewsAdInfo(String newsAdInfo) {
        this.newsAdInfo = newsAdInfo;
    }

    public Long getNewsId() {
        return newsId;
    }

    /**
     * Changing newsId makes the next getDBNewsEntity call reload, because the cached resolved key
     * no longer matches. Example: after loading for key 5, setting newsId to 7 makes 5 != 7, so
     * the target row for 7 is loaded and cached.
     */
    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public Long getSourceModel() {
        return sourceModel;
    }

    /**
     * Like setNewsId, a new value here makes the next getDBNewsSourceModel call reload, because
     * the resolved key no longer matches.
     */
    public void setSourceModel(Long sourceModel) {
        this.sourceModel = sourceModel;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DBNewsEntity getDBNewsEntity() {
        // Read the key once so the comparison, the load and the stored resolved key all use the
        // same value even if newsId changes during the call.
        Long __key = this.newsId;
        // Reload when nothing was resolved yet or the key moved. A null key never counts as
        // resolved, so with newsId null each call repeats the session check and the load.
        if (dBNewsEntity__resolvedKey == null
                || !dBNewsEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // A detached object throws here even when newsId is null, so callers must attach a
                // session before using this getter at all.
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsEntityDao targetDao = daoSession.getDBNewsEntityDao();
            DBNewsEntity dBNewsEntityNew = targetDao.load(__key);
            // The load runs outside the lock, so two threads may both load. The lock only makes
            // sure the target and its key are written as a pair, so no reader sees a target stored
            // under the wrong key. The last writer wins.
            synchronized (this) {
                dBNewsEntity = dBNewsEntityNew;
                dBNewsEntity__resolvedKey = __key;
            }
        }
        return dBNewsEntity;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDBNewsEntity(DBNewsEntity dBNewsEntity) {
        synchronized (this) {
            this.dBNewsEntity = dBNewsEntity;
            // Keeps the foreign key in line with the given object. Passing null, or a target whose
            // id is still null, leaves newsId null. In both cases the next get treats the link as
            // unresolved and goes back to the session.
            newsId = dBNewsEntity == null ? null : dBNewsEntity.getId();
            // Marking the set key as resolved stops the next getDBNewsEntity from replacing the
            // given object with a fresh load, as long as newsId is unchanged.
            dBNewsEntity__resolvedKey = newsId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public DBNewsSourceModel getDBNewsSourceModel() {
        // Same resolve-by-key scheme as getDBNewsEntity, but keyed on sourceModel and loaded
        // through the source model Dao.
        Long __key = this.sourceModel;
        if (dBNewsSourceModel__resolvedKey == null
                || !dBNewsSourceModel__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsSourceModelDao targetDao = daoSession.getDBNewsSourceModelDao();
            DBNewsSourceModel dBNewsSourceModelNew = targetDao.load(__key);
            // Writes the target and its key together under the lock, so a reader never pairs a
            // source model with a key it was not loaded for.
            synchronized (this) {
                dBNewsSourceModel = dBNewsSourceModelNew;
                dBNewsSourceModel__resolvedKey = __key;
            }
        }
        return dBNewsSourceModel;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setDBNewsSourceModel(DBNewsSourceModel dBNewsSourceModel) {
        synchronized (this) {
            this.dBNewsSourceModel = dBNewsSourceModel;
            // A null argument or a target without an id clears sourceModel, and the next get then
            // goes back to the session.
            sourceModel = dBNewsSourceModel == null ? null
                    : dBNewsSourceModel.getId();
            dBNewsSourceModel__resolvedKey = sourceModel;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsEntity> getAdverts() {
        // The check outside the lock skips the query once a list is cached. Until then, several
        // threads may each run the query.
        if (adverts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsEntityDao targetDao = daoSession.getDBNewsEntityDao();
            // Adverts are other rows of this same entity type, selected by this row's id rather
            // than by newsId.
            List<DBNewsEntity> advertsNew = targetDao
                    ._queryDBNewsEntity_Adverts(id);
            synchronized (this) {
                // Checked again inside the lock, so the first list stored wins and later callers
                // keep getting that same instance, not a list from a concurrent query.
                if (adverts == null) {
                    adverts = advertsNew;
                }
            }
        }
        // Returns the cached list itself, so every caller shares one instance until resetAdverts
        // runs.
        return adverts;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetAdverts() {
        // Only drops the cached list; nothing is deleted in the database, and the next getAdverts
        // queries by the current id.
        adverts = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsPhoto> getPhotos() {
        // Same load-once pattern as getAdverts: session check, query by id, then keep the first
        // stored list.
        if (photos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsPhotoDao targetDao = daoSession.getDBNewsPhotoDao();
            // Rows are selected by this row's id; setting id later does not affect a list already
            // cached here.
            List<DBNewsPhoto> photosNew = targetDao
                    ._queryDBNewsEntity_Photos(id);
            synchronized (this) {
                if (photos == null) {
                    photos = photosNew;
                }
            }
        }
        return photos;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetPhotos() {
        // Clears only the cache, so the next getPhotos sees rows added or removed since the last
        // query.
        photos = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsCover> getCovers() {
        // Same load-once pattern as getAdverts, querying the cover Dao by id.
        if (covers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsCoverDao targetDao = daoSession.getDBNewsCoverDao();
            List<DBNewsCover> coversNew = targetDao
                    ._queryDBNewsEntity_Covers(id);
            synchronized (this) {
                if (covers == null) {
                    covers = coversNew;
                }
            }
        }
        return covers;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetCovers() {
        // The next getCovers call queries again with whatever id holds at that time.
        covers = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsVideo> getVideos() {
        // Same load-once pattern as getAdverts, querying the video Dao by id.
        if (videos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsVideoDao targetDao = daoSession.getDBNewsVideoDao();
            List<DBNewsVideo> videosNew = targetDao
                    ._queryDBNewsEntity_Videos(id);
            synchronized (this) {
                if (videos == null) {
                    videos = videosNew;
                }
            }
        }
        return videos;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetVideos() {
        // Dropping the cache is the only way to see video rows changed after the first load.
        videos = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsScriptSrc> getScript_src() {
        // Same load-once pattern as getAdverts, querying the script source Dao by id.
        if (script_src == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsScriptSrcDao targetDao = daoSession.getDBNewsScriptSrcDao();
            List<DBNewsScriptSrc> script_srcNew = targetDao
                    ._queryDBNewsEntity_Script_src(id);
            synchronized (this) {
                if (script_src == null) {
                    script_src = script_srcNew;
                }
            }
        }
        return script_src;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetScript_src() {
        // Clears the cached script source list; no rows are touched.
        script_src = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsEmbedHtml> getEmbed_html() {
        // Same load-once pattern as getAdverts, querying the embedded HTML Dao by id.
        if (embed_html == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsEmbedHtmlDao targetDao = daoSession.getDBNewsEmbedHtmlDao();
            List<DBNewsEmbedHtml> embed_htmlNew = targetDao
                    ._queryDBNewsEntity_Embed_html(id);
            synchronized (this) {
                if (embed_html == null) {
                    embed_html = embed_htmlNew;
                }
            }
        }
        return embed_html;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetEmbed_html() {
        // Clears the cached embedded HTML list; the next getter call queries again.
        embed_html = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsEmoji> getEmojis() {
        // Same load-once pattern as getAdverts, querying the emoji Dao by id.
        if (emojis == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsEmojiDao targetDao = daoSession.getDBNewsEmojiDao();
            List<DBNewsEmoji> emojisNew = targetDao
                    ._queryDBNewsEntity_Emojis(id);
            synchronized (this) {
                if (emojis == null) {
                    emojis = emojisNew;
                }
            }
        }
        return emojis;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetEmojis() {
        // Clears the cached emoji list; no rows are touched.
        emojis = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsAudio> getAudios() {
        // Same load-once pattern as getAdverts, querying the audio Dao by id.
        if (audios == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsAudioDao targetDao = daoSession.getDBNewsAudioDao();
            List<DBNewsAudio> audiosNew = targetDao
                    ._queryDBNewsEntity_Audios(id);
            synchronized (this) {
                if (audios == null) {
                    audios = audiosNew;
                }
            }
        }
        return audios;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetAudios() {
        // Clears the cached audio list; the next getAudios call queries again.
        audios = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes
     * to to-many relations are not persisted, make changes to the target
     * entity.
     */
    public List<DBNewsUserInfoModel> getUserInfo() {
        // Same load-once pattern as getAdverts, querying the user info Dao by id.
        if (userInfo == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DBNewsUserInfoModelDao targetDao = daoSession
                    .getDBNewsUserInfoModelDao();
            List<DBNewsUserInfoModel> userInfoNew = targetDao
                    ._queryDBNewsEntity_UserInfo(id);
            synchronized (this) {
                if (userInfo == null) {
                    userInfo = userInfoNew;
                }
            }
        }
        return userInfo;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a
     * fresh result.
     */
    public synchronized void resetUserInfo() {
        // Clears the cached user info list; no rows are touched.
        userInfo = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    public void delete() {
        // Checks myDao rather than daoSession. Both are set together by __setDaoSession, so this
        // fails in the same detached state as the relation getters.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Hands this object to its own Dao for deletion. Cached relation lists are not cleared by
        // this method.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Passes the whole object to the Dao. Edits made to cached to-many lists are not written
        // by this call, only this row's own state.
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Asks the Dao to reload this row. This method does not reset any cached relation lists,
        // so call the reset methods to pick up fresh lists.
        myDao.refresh(this);
    }

}
