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
 * DAO for table "Table_SN_News_UserInfo".
*/
public class DBNewsUserInfoModelDao extends AbstractDao<DBNewsUserInfoModel, Long> {

    public static final String TABLENAME = "Table_SN_News_UserInfo";

    /**
     * Properties of entity DBNewsUserInfoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsId = new Property(1, Long.class, "newsId", false, "NEWS_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Ban_status = new Property(4, String.class, "ban_status", false, "BAN_STATUS");
        public final static Property Addtime = new Property(5, String.class, "addtime", false, "ADDTIME");
        public final static Property Avatar = new Property(6, String.class, "avatar", false, "AVATAR");
    }

    private Query<DBNewsUserInfoModel> dBNewsEntity_UserInfoQuery;

    public DBNewsUserInfoModelDao(DaoConfig config) {
        super(config);
    }
    
    public DBNewsUserInfoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Table_SN_News_UserInfo\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NEWS_ID\" INTEGER," + // 1: newsId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"USERNAME\" TEXT," + // 3: username
                "\"BAN_STATUS\" TEXT," + // 4: ban_status
                "\"ADDTIME\" TEXT," + // 5: addtime
                "\"AVATAR\" TEXT);"); // 6: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Table_SN_News_UserInfo\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBNewsUserInfoModel entity) {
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
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String ban_status = entity.getBan_status();
        if (ban_status != null) {
            stmt.bindString(5, ban_status);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(6, addtime);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBNewsUserInfoModel entity) {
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
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String ban_status = entity.getBan_status();
        if (ban_status != null) {
            stmt.bindString(5, ban_status);
        }
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(6, addtime);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(7, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBNewsUserInfoModel readEntity(Cursor cursor, int offset) {
        DBNewsUserInfoModel entity = new DBNewsUserInfoModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // newsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ban_status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // addtime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // avatar
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBNewsUserInfoModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBan_status(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddtime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatar(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBNewsUserInfoModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBNewsUserInfoModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBNewsUserInfoModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "dBNewsEntity_UserInfo" to-many relationship of DBNewsEntity. */
    public List<DBNewsUserInfoModel> _queryDBNewsEntity_UserInfo(Long newsId) {
        synchronized (this) {
            if (dBNewsEntity_UserInfoQuery == null) {
                QueryBuilder<DBNewsUserInfoModel> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NewsId.eq(null));
                dBNewsEntity_UserInfoQuery = queryBuilder.build();
            }
        }
        Query<DBNewsUserInfoModel> query = dBNewsEntity_UserInfoQuery.forCurrentThread();
        query.setParameter(0, newsId);
        return query.list();
    }

}
