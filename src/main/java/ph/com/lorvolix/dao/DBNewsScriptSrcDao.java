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
 * DAO for table "Table_SN_News_ScriptSrc".
*/
public class DBNewsScriptSrcDao extends AbstractDao<DBNewsScriptSrc, Long> {

    public static final String TABLENAME = "Table_SN_News_ScriptSrc";

    /**
     * Properties of entity DBNewsScriptSrc.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsId = new Property(1, Long.class, "newsId", false, "NEWS_ID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Script = new Property(3, String.class, "script", false, "SCRIPT");
        public final static Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public final static Property Addtime = new Property(5, Long.class, "addtime", false, "ADDTIME");
    }

    private Query<DBNewsScriptSrc> dBNewsEntity_Script_srcQuery;

    public DBNewsScriptSrcDao(DaoConfig config) {
        super(config);
    }
    
    public DBNewsScriptSrcDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"Table_SN_News_ScriptSrc\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NEWS_ID\" INTEGER," + // 1: newsId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SCRIPT\" TEXT," + // 3: script
                "\"CATEGORY\" TEXT," + // 4: category
                "\"ADDTIME\" INTEGER);"); // 5: addtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Table_SN_News_ScriptSrc\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBNewsScriptSrc entity) {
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
 
        String script = entity.getScript();
        if (script != null) {
            stmt.bindString(4, script);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(6, addtime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBNewsScriptSrc entity) {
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
 
        String script = entity.getScript();
        if (script != null) {
            stmt.bindString(4, script);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        Long addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(6, addtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DBNewsScriptSrc readEntity(Cursor cursor, int offset) {
        DBNewsScriptSrc entity = new DBNewsScriptSrc( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // newsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // script
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // addtime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DBNewsScriptSrc entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setScript(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddtime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DBNewsScriptSrc entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DBNewsScriptSrc entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DBNewsScriptSrc entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "dBNewsEntity_Script_src" to-many relationship of DBNewsEntity. */
    public List<DBNewsScriptSrc> _queryDBNewsEntity_Script_src(Long newsId) {
        synchronized (this) {
            if (dBNewsEntity_Script_srcQuery == null) {
                QueryBuilder<DBNewsScriptSrc> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.NewsId.eq(null));
                dBNewsEntity_Script_srcQuery = queryBuilder.build();
            }
        }
        Query<DBNewsScriptSrc> query = dBNewsEntity_Script_srcQuery.forCurrentThread();
        query.setParameter(0, newsId);
        return query.list();
    }

}
