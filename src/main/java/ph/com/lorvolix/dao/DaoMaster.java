/*
 * Sets up a greenDAO database with thirteen entity tables and serves as the entry point for
 * getting a DaoSession. The static helpers create or drop every table in one fixed order.
 * OpenHelper creates the tables when the database file is first made, and DevOpenHelper rebuilds
 * them whenever the version rises. The constructor registers each DAO class, so newSession can
 * pass the resulting config map to a DaoSession. The usual path is: open helper, then a writable
 * Database, then DaoMaster, then newSession.
 */
package ph.com.lorvolix.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Given to both the open helper and the base class. A device whose stored database is below 38
     * goes through onUpgrade on open.
     */
    public static final int SCHEMA_VERSION = 38;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO's static createTable holds its own SQL. A new entity needs a line here, in
        // dropAllTables and in the constructor, or its table or config will be missing.
        DBCityDao.createTable(db, ifNotExists);
        DBNewsAudioDao.createTable(db, ifNotExists);
        DBNewsCategoryDao.createTable(db, ifNotExists);
        DBNewsCoverDao.createTable(db, ifNotExists);
        DBNewsEmbedHtmlDao.createTable(db, ifNotExists);
        DBNewsEmojiDao.createTable(db, ifNotExists);
        DBNewsEntityDao.createTable(db, ifNotExists);
        DBNewsPhotoDao.createTable(db, ifNotExists);
        DBNewsScriptSrcDao.createTable(db, ifNotExists);
        DBNewsSourceModelDao.createTable(db, ifNotExists);
        DBNewsUserDao.createTable(db, ifNotExists);
        DBNewsUserInfoModelDao.createTable(db, ifNotExists);
        DBNewsVideoDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        DBCityDao.dropTable(db, ifExists);
        DBNewsAudioDao.dropTable(db, ifExists);
        DBNewsCategoryDao.dropTable(db, ifExists);
        DBNewsCoverDao.dropTable(db, ifExists);
        DBNewsEmbedHtmlDao.dropTable(db, ifExists);
        DBNewsEmojiDao.dropTable(db, ifExists);
        DBNewsEntityDao.dropTable(db, ifExists);
        DBNewsPhotoDao.dropTable(db, ifExists);
        DBNewsScriptSrcDao.dropTable(db, ifExists);
        DBNewsSourceModelDao.dropTable(db, ifExists);
        DBNewsUserDao.dropTable(db, ifExists);
        DBNewsUserInfoModelDao.dropTable(db, ifExists);
        DBNewsVideoDao.dropTable(db, ifExists);
    }
    
    /**
     * Only onCreate is supplied here, so each subclass decides how an upgrade is handled.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is right on a brand-new file, where no table exists yet. A table that already
            // existed would make plain CREATE TABLE fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // True lets the drop skip any table the old schema lacked. onCreate then rebuilds
            // everything, so going from 37 to 38 loses every stored row.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens the file, creating it or upgrading it as needed. With DevOpenHelper,
        // any version bump erases the data first.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database adapter so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig keyed by DAO class to daoConfigMap, which
        // DaoSession later reads by the same key.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBCityDao.class);
        registerDaoClass(DBNewsAudioDao.class);
        registerDaoClass(DBNewsCategoryDao.class);
        registerDaoClass(DBNewsCoverDao.class);
        registerDaoClass(DBNewsEmbedHtmlDao.class);
        registerDaoClass(DBNewsEmojiDao.class);
        registerDaoClass(DBNewsEntityDao.class);
        registerDaoClass(DBNewsPhotoDao.class);
        registerDaoClass(DBNewsScriptSrcDao.class);
        registerDaoClass(DBNewsSourceModelDao.class);
        registerDaoClass(DBNewsUserDao.class);
        registerDaoClass(DBNewsUserInfoModelDao.class);
        registerDaoClass(DBNewsVideoDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to the Session identity scope, where entities loaded through one session are
        // cached by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example to turn off caching for one
        // session.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
