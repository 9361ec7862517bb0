/*
 * Maps news rows between SQLite table Table_SN_News_Info and DBNewsEntity objects through
 * greenDAO's AbstractDao, using 45 columns whose order is fixed by the Properties ordinals. Writes
 * go through the two bindValues overloads, which fill 1-based statement slots from entity getters.
 * Reads go through readKey and the two readEntity methods, which take 0-based cursor columns from
 * an offset. The deep-load path builds one SELECT that joins each row to the row its NEWS_ID
 * points at and to a row of Table_SN_News_SourceModel, and then splits each result row back into
 * three objects. The to-many query and the deep loads use the DaoSession kept by the two-argument
 * constructor, so that constructor must be the one used before either is called.
 */
package ph.com.lorvolix.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "Table_SN_News_Info".
*/
public class DBNewsEntityDao extends AbstractDao<DBNewsEntity, Long> {

    /**
     * Every SQL string and the lazily built deep SELECT spell this name out directly, so renaming
     * the table means changing those strings as well.
     */
    public static final String TABLENAME = "Table_SN_News_Info";

    /**
     * Properties of entity DBNewsEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's ordinal. It matches the cursor index in
         * readEntity and is one less than the bind slot in bindValues. For example, Title has
         * ordinal 6, so it is bound at slot 7 and read from offset + 6. Id is the primary-key
         * property, and it maps to the "_id" column rather than to an upper-cased name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Nid = new Property(2, String.class, "nid", false, "NID");
        public final static Property Tnid = new Property(3, String.class, "tnid", false, "TNID");
        public final static Property News_type = new Property(4, String.class, "news_type", false, "NEWS_TYPE");
        public final static Property Video_type = new Property(5, String.class, "video_type", false, "VIDEO_TYPE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public final static Property Source_url = new Property(8, String.class, "source_url", false, "SOURCE_URL");
        public final static Property Source_type = new Property(9, String.class, "source_type", false, "SOURCE_TYPE");
        public final static Property Author = new Property(10, String.class, "author", false, "AUTHOR");
        public final static Property Head_url = new Property(11, String.class, "head_url", false, "HEAD_URL");
        /**
         * Long-typed properties such as Date are stored as SQLite INTEGER and pass through
         * bindLong and getLong unchanged.
         */
        public final static Property Date = new Property(12, Long.class, "date", false, "DATE");
        public final static Property Addtime = new Property(13, Long.class, "addtime", false, "ADDTIME");
        public final static Property Category = new Property(14, String.class, "category", false, "CATEGORY");
        /**
         * Integer properties are also INTEGER columns. They are widened to long when bound and
         * read back with getInt, so a stored value outside int range would not round-trip.
         */
        public final static Property Hot_score = new Property(15, Integer.class, "hot_score", false, "HOT_SCORE");
        public final static Property Comments = new Property(16, Integer.class, "comments", false, "COMMENTS");
        public final static Property Recommend = new Property(17, Integer.class, "recommend", false, "RECOMMEND");
        public final static Property Top = new Property(18, Integer.class, "top", false, "TOP");
        public final static Property Publish_time = new Property(19, Long.class, "publish_time", false, "PUBLISH_TIME");
        public final static Property Tags = new Property(20, String.class, "tags", false, "TAGS");
        public final static Property Desc = new Property(21, String.class, "desc", false, "DESC");
        public final static Property Content = new Property(22, String.class, "content", false, "CONTENT");
        public final static Property Type = new Property(23, String.class, "type", false, "TYPE");
        public final static Property Trace_id = new Property(24, String.class, "trace_id", false, "TRACE_ID");
        /**
         * Boolean properties have no SQLite type of their own. They are written as 1 or 0 and read
         * back as true for any non-zero value.
         */
        public final static Property IsLike = new Property(25, Boolean.class, "isLike", false, "IS_LIKE");
        public final static Property IsSave = new Property(26, Boolean.class, "isSave", false, "IS_SAVE");
        public final static Property Tag_360 = new Property(27, Integer.class, "tag_360", false, "TAG_360");
        public final static Property Ratio = new Property(28, String.class, "ratio", false, "RATIO");
        public final static Property Label = new Property(29, String.class, "label", false, "LABEL");
        public final static Property Date_msec = new Property(30, Long.class, "date_msec", false, "DATE_MSEC");
        public final static Property Ads_type = new Property(31, String.class, "ads_type", false, "ADS_TYPE");
        public final static Property Ads_show_type = new Property(32, String.class, "ads_show_type", false, "ADS_SHOW_TYPE");
        public final static Property Ads_id = new Property(33, String.class, "ads_id", false, "ADS_ID");
        public final static Property Background_color = new Property(34, String.class, "background_color", false, "BACKGROUND_COLOR");
        public final static Property Ads_button = new Property(35, String.class, "ads_button", false, "ADS_BUTTON");
        public final static Property AdvertiseName = new Property(36, String.class, "advertiseName", false, "ADVERTISE_NAME");
        public final static Property AdvertiseIcon = new Property(37, String.class, "advertiseIcon", false, "ADVERTISE_ICON");
        public final static Property Ads_location = new Property(38, String.class, "ads_location", false, "ADS_LOCATION");
        public final static Property Ads_position = new Property(39, String.class, "ads_position", false, "ADS_POSITION");
        public final static Property IsVideo = new Property(40, Boolean.class, "isVideo", false, "IS_VIDEO");
        public final static Property NewsVideoUser = new Property(41, String.class, "newsVideoUser", false, "NEWS_VIDEO_USER");
        public final static Property NewsAdInfo = new Property(42, String.class, "newsAdInfo", false, "NEWS_AD_INFO");
        /**
         * NEWS_ID holds the _id of another row in this same table. Both the to-many query and the
         * T0 self-join in the deep SELECT match on it.
         */
        public final static Property NewsId = new Property(43, Long.class, "newsId", false, "NEWS_ID");
        /**
         * SOURCE_MODEL holds the _id of a Table_SN_News_SourceModel row, and the deep SELECT joins
         * on it as alias T1.
         */
        public final static Property SourceModel = new Property(44, Long.class, "sourceModel", false, "SOURCE_MODEL");
    }

    /**
     * This field stays null when the one-argument constructor is used. In that case attachEntity
     * hands entities a null session, and getSelectDeep and loadCurrentDeep fail when they look up
     * the other DAOs through it.
     */
    private DaoSession daoSession;

    /**
     * The to-many query is built once under the DAO's monitor and then reused. Each caller gets a
     * thread-local copy, so its parameter can be set per call.
     */
    private Query<DBNewsEntity> dBNewsEntity_AdvertsQuery;

    public DBNewsEntityDao(DaoConfig config) {
        super(config);
    }
    
    public DBNewsEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing schema is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, the bind slots and the cursor
        // offsets. Inserting a column in the middle would shift every later index in those three
        // places. Because "_id" is declared INTEGER PRIMARY KEY, SQLite makes it an alias of the
        // rowid and assigns one when none is bound. The double quotes keep names like "TOP" and
        // "DESC" usable as identifiers even though they are SQL keywords.
        db.execSQL("CREATE TABLE " + constraint + "\"Table_SN_News_Info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NID\" TEXT," + // 2: nid
                "\"TNID\" TEXT," + // 3: tnid
                "\"NEWS_TYPE\" TEXT," + // 4: news_type
                "\"VIDEO_TYPE\" TEXT," + // 5: video_type
                "\"TITLE\" TEXT," + // 6: title
                "\"SOURCE\" TEXT," + // 7: source
                "\"SOURCE_URL\" TEXT," + // 8: source_url
                "\"SOURCE_TYPE\" TEXT," + // 9: source_type
                "\"AUTHOR\" TEXT," + // 10: author
                "\"HEAD_URL\" TEXT," + // 11: head_url
                "\"DATE\" INTEGER," + // 12: date
                "\"ADDTIME\" INTEGER," + // 13: addtime
                "\"CATEGORY\" TEXT," + // 14: category
                "\"HOT_SCORE\" INTEGER," + // 15: hot_score
                "\"COMMENTS\" INTEGER," + // 16: comments
                "\"RECOMMEND\" INTEGER," + // 17: recommend
                "\"TOP\" INTEGER," + // 18: top
                "\"PUBLISH_TIME\" INTEGER," + // 19: publish_time
                "\"TAGS\" TEXT," + // 20: tags
                "\"DESC\" TEXT," + // 21: desc
                "\"CONTENT\" TEXT," + // 22: content
                "\"TYPE\" TEXT," + // 23: type
                "\"TRACE_ID\" TEXT," + // 24: trace_id
                "\"IS_LIKE\" INTEGER," + // 25: isLike
                "\"IS_SAVE\" INTEGER," + // 26: isSave
                "\"TAG_360\" INTEGER," + // 27: tag_360
                "\"RATIO\" TEXT," + // 28: ratio
                "\"LABEL\" TEXT," + // 29: label
                "\"DATE_MSEC\" INTEGER," + // 30: date_msec
                "\"ADS_TYPE\" TEXT," + // 31: ads_type
                "\"ADS_SHOW_TYPE\" TEXT," + // 32: ads_show_type
                "\"ADS_ID\" TEXT," + // 33: ads_id
                "\"BACKGROUND_COLOR\" TEXT," + // 34: background_color
                "\"ADS_BUTTON\" TEXT," + // 35: ads_button
                "\"ADVERTISE_NAME\" TEXT," + // 36: advertiseName
                "\"ADVERTISE_ICON\" TEXT," + // 37: advertiseIcon
                "\"ADS_LOCATION\" TEXT," + // 38: ads_location
                "\"ADS_POSITION\" TEXT," + // 39: ads_position
                "\"IS_VIDEO\" INTEGER," + // 40: isVideo
                "\"NEWS_VIDEO_USER\" TEXT," + // 41: newsVideoUser
                "\"NEWS_AD_INFO\" TEXT," + // 42: newsAdInfo
                "\"NEWS_ID\" INTEGER," + // 43: newsId
                "\"SOURCE_MODEL\" INTEGER);"); // 44: sourceModel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error. With true, it
        // does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Table_SN_News_Info\"";
        db.execSQL(sql);
    }

    /**
     * This overload serves greenDAO's Database abstraction. The SQLiteStatement overload below has
     * to stay identical to it slot by slot, because the two are chosen according to the kind of
     * statement the database wrapper hands out.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DBNewsEntity entity) {
        // Prepared statements are reused between rows. Without clearing, a slot skipped because
        // its getter returned null would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // When id is null, slot 1 stays NULL and SQLite assigns the rowid on insert.
        // updateKeyAfterInsert then writes that value back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nid = entity.getNid();
        if (nid != null) {
            stmt.bindString(3, nid);
        }
 
        String tnid = entity.getTnid();
        if (tnid != null) {
            stmt.bindString(4, tnid);
        }
 
        String news_type = entity.getNews_type();
        if (news_type != null) {
            stmt.bindString(5, news_type);
        }
 
        String video_type = entity.getVideo_type();
        if (video_type != null) {
            stmt.bindString(6, video_type);
        }
 
        // Each field follows the same pattern: read the getter once, bind only when it is
        // non-null, and leave the slot NULL otherwise. Slot numbers run from 1 to 45, each equal
        // to the Property ordinal plus one.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        String source_url = entity.getSource_url();
        if (source_url != null) {
            stmt.bindString(9, source_url);
        }
 
        String source_type = entity.getSource_type();
        if (source_type != null) {
            stmt.bindString(10, source_type);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
 
        String head_url = entity.getHead_url();
        if (head_url != null) {
            stmt.bindString(12, head_url);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(13, date);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(14, addtime);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(15, category);
        }
 
        Integer hot_score = entity.getHot_score();
        if (hot_score != null) {
            // bindLong takes a long, so the Integer is unboxed and widened. For example, a hot
            // score of 42 is stored as the INTEGER 42.
            stmt.bindLong(16, hot_score);
        }
 
        Integer comments = entity.getComments();
        if (comments != null) {
            stmt.bindLong(17, comments);
        }
 
        Integer recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindLong(18, recommend);
        }
 
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(19, top);
        }
 
        Long publish_time = entity.getPublish_time();
        if (publish_time != null) {
            stmt.bindLong(20, publish_time);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(21, tags);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(22, desc);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(23, content);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(24, type);
        }
 
        String trace_id = entity.getTrace_id();
        if (trace_id != null) {
            stmt.bindString(25, trace_id);
        }
 
        Boolean isLike = entity.getIsLike();
        if (isLike != null) {
            // True is stored as 1L and false as 0L. readEntity's getShort(...) != 0 turns these
            // back into the same Boolean.
            stmt.bindLong(26, isLike ? 1L: 0L);
        }
 
        Boolean isSave = entity.getIsSave();
        if (isSave != null) {
            stmt.bindLong(27, isSave ? 1L: 0L);
        }
 
        Integer tag_360 = entity.getTag_360();
        if (tag_360 != null) {
            stmt.bindLong(28, tag_360);
        }
 
        String ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindString(29, ratio);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(30, label);
        }
 
        Long date_msec = entity.getDate_msec();
        if (date_msec != null) {
            stmt.bindLong(31, date_msec);
        }
 
        String ads_type = entity.getAds_type();
        if (ads_type != null) {
            stmt.bindString(32, ads_type);
        }
 
        String ads_show_type = entity.getAds_show_type();
        if (ads_show_type != null) {
            stmt.bindString(33, ads_show_type);
        }
 
        String ads_id = entity.getAds_id();
        if (ads_id != null) {
            stmt.bindString(34, ads_id);
        }
 
        String background_color = entity.getBackground_color();
        if (background_color != null) {
            stmt.bindString(35, background_color);
        }
 
        String ads_button = entity.getAds_button();
        if (ads_button != null) {
            stmt.bindString(36, ads_button);
        }
 
        String advertiseName = entity.getAdvertiseName();
        if (advertiseName != null) {
            stmt.bindString(37, advertiseName);
        }
 
        String advertiseIcon = entity.getAdvertiseIcon();
        if (advertiseIcon != null) {
            stmt.bindString(38, advertiseIcon);
        }
 
        String ads_location = entity.getAds_location();
        if (ads_location != null) {
            stmt.bindString(39, ads_location);
        }
 
        String ads_position = entity.getAds_position();
        if (ads_position != null) {
            stmt.bindString(40, ads_position);
        }
 
        Boolean isVideo = entity.getIsVideo();
        if (isVideo != null) {
            stmt.bindLong(41, isVideo ? 1L: 0L);
        }
 
        String newsVideoUser = entity.getNewsVideoUser();
        if (newsVideoUser != null) {
            stmt.bindString(42, newsVideoUser);
        }
 
        String newsAdInfo = entity.getNewsAdInfo();
        if (newsAdInfo != null) {
            stmt.bindString(43, newsAdInfo);
        }
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(44, newsId);
        }
 
        // Slot 45 is the last parameter. Its count has to equal the number of columns the insert
        // and update statements list, or binding fails.
        Long sourceModel = entity.getSourceModel();
        if (sourceModel != null) {
            stmt.bindLong(45, sourceModel);
        }
    }

    /**
     * This is the Android SQLiteStatement counterpart of the overload above. It uses the same
     * slots, null rules and Boolean encoding, so an entity writes the same row whichever path is
     * taken.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBNewsEntity entity) {
        // As in the other overload, clearing first makes every null field bind as NULL rather than
        // keep a stale value.
        stmt.clearBindings();
 
        // The primary key goes to slot 1. A null id leaves it unbound so that SQLite can generate
        // the rowid.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String nid = entity.getNid();
        if (nid != null) {
            stmt.bindString(3, nid);
        }
 
        String tnid = entity.getTnid();
        if (tnid != null) {
            stmt.bindString(4, tnid);
        }
 
        String news_type = entity.getNews_type();
        if (news_type != null) {
            stmt.bindString(5, news_type);
        }
 
        String video_type = entity.getVideo_type();
        if (video_type != null) {
            stmt.bindString(6, video_type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        String source_url = entity.getSource_url();
        if (source_url != null) {
            stmt.bindString(9, source_url);
        }
 
        String source_type = entity.getSource_type();
        if (source_type != null) {
            stmt.bindString(10, source_type);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(11, author);
        }
 
        String head_url = entity.getHead_url();
        if (head_url != null) {
            stmt.bindString(12, head_url);
        }
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(13, date);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(14, addtime);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(15, category);
        }
 
        Integer hot_score = entity.getHot_score();
        if (hot_score != null) {
            stmt.bindLong(16, hot_score);
        }
 
        Integer comments = entity.getComments();
        if (comments != null) {
            stmt.bindLong(17, comments);
        }
 
        Integer recommend = entity.getRecommend();
        if (recommend != null) {
            stmt.bindLong(18, recommend);
        }
 
        Integer top = entity.getTop();
        if (top != null) {
            stmt.bindLong(19, top);
        }
 
        Long publish_time = entity.getPublish_time();
        if (publish_time != null) {
            stmt.bindLong(20, publish_time);
        }
 
        String tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(21, tags);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(22, desc);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(23, content);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(24, type);
        }
 
        String trace_id = entity.getTrace_id();
        if (trace_id != null) {
            stmt.bindString(25, trace_id);
        }
 
        // Booleans are encoded as 1 or 0 here too, matching the other overload and the reader.
        Boolean isLike = entity.getIsLike();
        if (isLike != null) {
            stmt.bindLong(26, isLike ? 1L: 0L);
        }
 
        Boolean isSave = entity.getIsSave();
        if (isSave != null) {
            stmt.bindLong(27, isSave ? 1L: 0L);
        }
 
        Integer tag_360 = entity.getTag_360();
        if (tag_360 != null) {
            stmt.bindLong(28, tag_360);
        }
 
        String ratio = entity.getRatio();
        if (ratio != null) {
            stmt.bindString(29, ratio);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(30, label);
        }
 
        Long date_msec = entity.getDate_msec();
        if (date_msec != null) {
            stmt.bindLong(31, date_msec);
        }
 
        String ads_type = entity.getAds_type();
        if (ads_type != null) {
            stmt.bindString(32, ads_type);
        }
 
        String ads_show_type = entity.getAds_show_type();
        if (ads_show_type != null) {
            stmt.bindString(33, ads_show_type);
        }
 
        String ads_id = entity.getAds_id();
        if (ads_id != null) {
            stmt.bindString(34, ads_id);
        }
 
        String background_color = entity.getBackground_color();
        if (background_color != null) {
            stmt.bindString(35, background_color);
        }
 
        String ads_button = entity.getAds_button();
        if (ads_button != null) {
            stmt.bindString(36, ads_button);
        }
 
        String advertiseName = entity.getAdvertiseName();
        if (advertiseName != null) {
            stmt.bindString(37, advertiseName);
        }
 
        String advertiseIcon = entity.getAdvertiseIcon();
        if (advertiseIcon != null) {
            stmt.bindString(38, advertiseIcon);
        }
 
        String ads_location = entity.getAds_location();
        if (ads_location != null) {
            stmt.bindString(39, ads_location);
        }
 
        String ads_position = entity.getAds_position();
        if (ads_position != null) {
            stmt.bindString(40, ads_position);
        }
 
        Boolean isVideo = entity.getIsVideo();
        if (isVideo != null) {
            stmt.bindLong(41, isVideo ? 1L: 0L);
        }
 
        String newsVideoUser = entity.getNewsVideoUser();
        if (newsVideoUser != null) {
            stmt.bindString(42, newsVideoUser);
        }
 
        String newsAdInfo = entity.getNewsAdInfo();
        if (newsAdInfo != null) {
            stmt.bindString(43, newsAdInfo);
        }
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(44, newsId);
        }
 
        // The last slot matches column 44, SOURCE_MODEL.
        Long sourceModel = entity.getSourceModel();
        if (sourceModel != null) {
            stmt.bindLong(45, sourceModel);
        }
    }

    /**
     * Entities loaded or inserted through this DAO are given the session after the base class
     * registers them, which lets them resolve related objects later.
     */
    @Override
    protected final void attachEntity(DBNewsEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The key sits at the row's first column, counted from offset. A NULL there gives a null key
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 45 columns that start at offset. The offset is 0 for a plain
     * SELECT and the width of earlier column groups in joined rows.
     */
    @Override
    public DBNewsEntity readEntity(Cursor cursor, int offset) {
        // Constructor arguments are passed in ordinal order, and each is null when its column is
        // NULL. Primitive getters would otherwise turn NULL into 0 or false.
        DBNewsEntity entity = new DBNewsEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tnid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // news_type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // video_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // source
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // source_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // source_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // author
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // head_url
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // date
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // addtime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // category
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // hot_score
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // comments
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // recommend
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // top
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // publish_time
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // tags
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // desc
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // content
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // type
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // trace_id
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isLike
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // isSave
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // tag_360
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ratio
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // label
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // date_msec
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // ads_type
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // ads_show_type
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ads_id
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // background_color
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // ads_button
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // advertiseName
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // advertiseIcon
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // ads_location
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // ads_position
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // isVideo
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // newsVideoUser
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // newsAdInfo
            cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43), // newsId
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44) // sourceModel
        );
        // The entity is returned without being attached. Session wiring happens through
        // attachEntity in the base class's load path.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the cursor, with the same column offsets
     * and null handling as the constructing reader. Both readers must change together if a column
     * is added.
     */
    @Override
    public void readEntity(Cursor cursor, DBNewsEntity entity, int offset) {
        // The id is overwritten as well, so the instance takes on the identity of the row being
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTnid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNews_type(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideo_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSource_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSource_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHead_url(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDate(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAddtime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setCategory(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setHot_score(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setComments(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setRecommend(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setTop(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setPublish_time(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setTags(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDesc(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setContent(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTrace_id(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        // For example, a stored 1 gives true, 0 gives false, and NULL gives null rather than
        // false.
        entity.setIsLike(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setIsSave(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setTag_360(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setRatio(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setLabel(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDate_msec(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setAds_type(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAds_show_type(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAds_id(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setBackground_color(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAds_button(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setAdvertiseName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setAdvertiseIcon(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setAds_location(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setAds_position(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setIsVideo(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        entity.setNewsVideoUser(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setNewsAdInfo(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setNewsId(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setSourceModel(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
     }
    
    /**
     * Called after an insert with SQLite's new rowid. Because _id is INTEGER PRIMARY KEY, the
     * rowid is the key, so storing it in the entity links the object to its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DBNewsEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of throwing.
     */
    @Override
    public Long getKey(DBNewsEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must not be null. It counts as keyed only when its id is set, for example after
     * being loaded or inserted.
     */
    @Override
    public boolean hasKey(DBNewsEntity entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO issue UPDATE statements for these entities, since every row has
     * a primary key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "dBNewsEntity_Adverts" to-many relationship of DBNewsEntity. */
    public List<DBNewsEntity> _queryDBNewsEntity_Adverts(Long newsId) {
        // Lazy initialisation runs under the DAO's monitor, so concurrent first calls build the
        // shared query only once.
        synchronized (this) {
            if (dBNewsEntity_AdvertsQuery == null) {
                // The condition is built with an equality on NEWS_ID. Its single parameter, index
                // 0, is set on each call instead of being fixed here.
                QueryBuilder<DBNewsEntity> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NewsId.eq(null));
                dBNewsEntity_AdvertsQuery = queryBuilder.build();
            }
        }
        // The shared query is not changed per call. forCurrentThread returns a copy bound to this
        // thread, so setting the parameter cannot race with other threads.
        Query<DBNewsEntity> query = dBNewsEntity_AdvertsQuery.forCurrentThread();
        // Sets the only parameter to the parent's id. Because the condition is an SQL equality, a
        // null newsId matches no rows, not the rows whose NEWS_ID is NULL.
        query.setParameter(0, newsId);
        // Runs the query and returns the matching rows, or an empty list when none match.
        return query.list();
    }

    /**
     * Holds the cached SELECT ... FROM ... JOIN prefix. It is computed on first use and reused by
     * loadDeep and queryDeep.
     */
    private String selectDeep;

    /**
     * The build is not synchronized. Two threads may both build it, but they produce the same
     * string, so either result can be kept.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Columns are listed in three blocks, in the order T, T0, T1. loadCurrentDeep reads
            // the blocks back in that same order using column counts, so the order here and there
            // must match.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // The T0 block comes from this same DAO because the join is a self-join. It therefore
            // repeats all 45 columns.
            SqlUtils.appendColumns(builder, "T0", daoSession.getDBNewsEntityDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDBNewsSourceModelDao().getAllColumns());
            // LEFT JOINs keep every T row even when NEWS_ID or SOURCE_MODEL points at nothing. In
            // that case the T0 or T1 columns come back as NULL.
            builder.append(" FROM Table_SN_News_Info T");
            builder.append(" LEFT JOIN Table_SN_News_Info T0 ON T.\"NEWS_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN Table_SN_News_SourceModel T1 ON T.\"SOURCE_MODEL\"=T1.\"_id\"");
            // The trailing space lets callers append "WHERE ..." or another clause directly
            // without adding their own separator.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Splits one joined row into the main entity and its two related objects, each read from its
     * own range of columns.
     */
    protected DBNewsEntity loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity occupies columns 0 to 44. Its lock flag decides whether loadCurrent
        // takes the identity-scope lock itself.
        DBNewsEntity entity = loadCurrent(cursor, 0, lock);
        // The next block starts after T's columns. With 45 properties, T0 starts at column 45.
        int offset = getAllColumns().length;

        // The row T joins to through NEWS_ID is read from the T0 block and stored on the main
        // entity.
        DBNewsEntity dBNewsEntity = loadCurrentOther(daoSession.getDBNewsEntityDao(), cursor, offset);
        entity.setDBNewsEntity(dBNewsEntity);
        // Advancing by T0's width puts the T1 block at column 90 in this 45 + 45 layout.
        offset += daoSession.getDBNewsEntityDao().getAllColumns().length;

        // The source model is read from the T1 block and attached in the same way. Its width comes
        // from its own DAO and is not needed here, since it is the last block.
        DBNewsSourceModel sourceModel = loadCurrentOther(daoSession.getDBNewsSourceModelDao(), cursor, offset);
        entity.setDBNewsSourceModel(sourceModel);

        return entity;    
    }

    /**
     * Loads one entity by primary key together with its joined related objects. It returns null
     * for a null key or when no row matches.
     */
    public DBNewsEntity loadDeep(Long key) {
        // This path binds only one key value, so the base class is asked to confirm that the table
        // has exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality condition on T's primary-key column with a ? placeholder, which the
        // key argument below fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes its arguments as strings, so the Long key is converted. For example, a
        // key of 7 is passed as "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // An empty result means there is no row with this key, and null is returned.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                // A second row would mean the key is not unique. The load fails here instead of
                // returning one of the rows at random.
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passing true lets loadCurrent take the identity-scope lock itself, because no outer
            // loop is holding it.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every exit, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DBNewsEntity objects. */
    public List<DBNewsEntity> loadAllDeepFromCursor(Cursor cursor) {
        // The list is pre-sized to the row count. An empty cursor skips the loop and returns an
        // empty list, and the cursor is left open for the caller.
        int count = cursor.getCount();
        List<DBNewsEntity> list = new ArrayList<DBNewsEntity>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, and room is reserved for
            // count entries, so each row does not lock on its own.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false is passed because the batch already holds the identity-scope lock
                    // taken above.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even when reading a row throws, so later
                // loads are not blocked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Wraps loadAllDeepFromCursor so the cursor is closed even when reading throws.
     */
    protected List<DBNewsEntity> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DBNewsEntity> queryDeep(String where, String... selectionArg) {
        // The caller's where text is appended right after the prefix's trailing space, so it must
        // begin with a clause keyword such as WHERE and may refer to the aliases T, T0 and T1. The
        // selectionArg values fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
