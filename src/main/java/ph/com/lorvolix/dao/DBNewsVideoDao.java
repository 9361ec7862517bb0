package ph.com.lorvolix.dao;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "Table_SN_News_Video".
*/
public class DBNewsVideoDao extends AbstractDao<DBNewsVideo, Long> {

    public static final String TABLENAME = "Table_SN_News_Video";

    /**
     * Properties of entity DBNewsVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsId = new Property(1, Long.class, "newsId", false, "NEWS_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Src = new Property(3, String.class, "src", false, "SRC");
        public final static Property Oss_src = new Property(4, String.class, "oss_src", false, "OSS_SRC");
        public final static Property Ref = new Property(5, String.class, "ref", false, "REF");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property Width = new Property(7, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(8, int.class, "height", false, "HEIGHT");
        public final static Property Category = new Property(9, String.class, "category", false, "CATEGORY");
        public final static Property Addtime = new Property(10, Long.class, "addtime", false, "ADDTIME");
    }

    private Query<DBNewsVideo> dBNewsEntity_VideosQuery;

    public DBNewsVideoDao(DaoConfig config) {
        super(config);
    }
    
    public DBNewsVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Table_SN_News_Video\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NEWS_ID\" INTEGER," + // 1: newsId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SRC\" TEXT," + // 3: src
                "\"OSS_SRC\" TEXT," + // 4: oss_src
                "\"REF\" TEXT," + // 5: ref
                "\"DESC\" TEXT," + // 6: desc
                "\"WIDTH\" INTEGER NOT NULL," + // 7: width
                "\"HEIGHT\" INTEGER NOT NULL," + // 8: height
                "\"CATEGORY\" TEXT," + // 9: category
                "\"ADDTIME\" INTEGER);"); // 10: addtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Table_SN_News_Video\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBNewsVideo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(2, newsId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(4, src);
        }
 
        String oss_src = entity.getOss_src();
        if (oss_src != null) {
            stmt.bindString(5, oss_src);
        }
 
        String ref = entity.getRef();
        if (ref != null) {
            stmt.bindString(6, ref);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
 
        stmt.bindLong(8, entity.getWidth());
 
        stmt.bindLong(9, entity.getHeight());
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, category);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(11, addtime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBNewsVideo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindLong(2, newsId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String src = entity.getSrc();
        if (src != null) {
            stmt.bindString(4, src);
        }
 
        String oss_src = entity.getOss_src();
        if (oss_src != null) {
            stmt.bindString(5, oss_src);
        }
 
        String ref = entity.getRef();
        if (ref != null) {
            stmt.bindString(6, ref);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
 
        stmt.bindLong(8, entity.getWidth());
 
        stmt.bindLong(9, entity.getHeight());
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(10, category);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(11, addtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBNewsVideo readEntity(Cursor cursor, int offset) {
        DBNewsVideo entity = new DBNewsVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // newsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // src
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // oss_src
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ref
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.getInt(offset + 7), // width
            cursor.getInt(offset + 8), // height
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // category
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10) // addtime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBNewsVideo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSrc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOss_src(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRef(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWidth(cursor.getInt(offset + 7));
        entity.setHeight(cursor.getInt(offset + 8));
        entity.setCategory(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAddtime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBNewsVideo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBNewsVideo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBNewsVideo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "dBNewsEntity_Videos" to-many relationship of DBNewsEntity. */
    public List<DBNewsVideo> _queryDBNewsEntity_Videos(Long newsId) {
        synchronized (this) {
            if (dBNewsEntity_VideosQuery == null) {
                QueryBuilder<DBNewsVideo> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NewsId.eq(null));
                dBNewsEntity_VideosQuery = queryBuilder.build();
            }
        }
        Query<DBNewsVideo> query = dBNewsEntity_VideosQuery.forCurrentThread();
        query.setParameter(0, newsId);
        return query.list();
    }

}
