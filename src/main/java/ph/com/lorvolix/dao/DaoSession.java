/*
 * Holds one DAO for each of the thirteen tables within a single greenDAO session, built from the
 * configs DaoMaster collected. Each config is cloned and then given its own identity scope.
 * Sessions made from the same DaoMaster therefore share the database but keep separate entity
 * caches. Each DAO receives the session when it is built and is registered under its entity class,
 * so the base session's generic calls can find the right DAO for any entity. clear empties every
 * cache, and the getters return the fixed DAO instances.
 */
package ph.com.lorvolix.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-private copies of DaoMaster's configs. Each one carries the identity scope that its
     * matching DAO uses.
     */
    private final DaoConfig dBCityDaoConfig;
    private final DaoConfig dBNewsAudioDaoConfig;
    private final DaoConfig dBNewsCategoryDaoConfig;
    private final DaoConfig dBNewsCoverDaoConfig;
    private final DaoConfig dBNewsEmbedHtmlDaoConfig;
    private final DaoConfig dBNewsEmojiDaoConfig;
    private final DaoConfig dBNewsEntityDaoConfig;
    private final DaoConfig dBNewsPhotoDaoConfig;
    private final DaoConfig dBNewsScriptSrcDaoConfig;
    private final DaoConfig dBNewsSourceModelDaoConfig;
    private final DaoConfig dBNewsUserDaoConfig;
    private final DaoConfig dBNewsUserInfoModelDaoConfig;
    private final DaoConfig dBNewsVideoDaoConfig;

    /**
     * Assigned once in the constructor and never replaced, so a getter returns the same DAO for
     * the whole life of the session.
     */
    private final DBCityDao dBCityDao;
    private final DBNewsAudioDao dBNewsAudioDao;
    private final DBNewsCategoryDao dBNewsCategoryDao;
    private final DBNewsCoverDao dBNewsCoverDao;
    private final DBNewsEmbedHtmlDao dBNewsEmbedHtmlDao;
    private final DBNewsEmojiDao dBNewsEmojiDao;
    private final DBNewsEntityDao dBNewsEntityDao;
    private final DBNewsPhotoDao dBNewsPhotoDao;
    private final DBNewsScriptSrcDao dBNewsScriptSrcDao;
    private final DBNewsSourceModelDao dBNewsSourceModelDao;
    private final DBNewsUserDao dBNewsUserDao;
    private final DBNewsUserInfoModelDao dBNewsUserInfoModelDao;
    private final DBNewsVideoDao dBNewsVideoDao;

    /**
     * daoConfigMap must hold an entry for all thirteen DAO classes. A missing key makes get return
     * null, and the clone call that follows throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base constructor keeps db, which is shared by every DAO in this session.
        super(db);

        // The clone has to come before initIdentityScope. The map's config is shared by every
        // session from the same DaoMaster, so setting a scope on it directly would make those
        // sessions share one cache.
        dBCityDaoConfig = daoConfigMap.get(DBCityDao.class).clone();
        dBCityDaoConfig.initIdentityScope(type);

        dBNewsAudioDaoConfig = daoConfigMap.get(DBNewsAudioDao.class).clone();
        dBNewsAudioDaoConfig.initIdentityScope(type);

        dBNewsCategoryDaoConfig = daoConfigMap.get(DBNewsCategoryDao.class).clone();
        dBNewsCategoryDaoConfig.initIdentityScope(type);

        dBNewsCoverDaoConfig = daoConfigMap.get(DBNewsCoverDao.class).clone();
        dBNewsCoverDaoConfig.initIdentityScope(type);

        dBNewsEmbedHtmlDaoConfig = daoConfigMap.get(DBNewsEmbedHtmlDao.class).clone();
        dBNewsEmbedHtmlDaoConfig.initIdentityScope(type);

        dBNewsEmojiDaoConfig = daoConfigMap.get(DBNewsEmojiDao.class).clone();
        dBNewsEmojiDaoConfig.initIdentityScope(type);

        dBNewsEntityDaoConfig = daoConfigMap.get(DBNewsEntityDao.class).clone();
        dBNewsEntityDaoConfig.initIdentityScope(type);

        dBNewsPhotoDaoConfig = daoConfigMap.get(DBNewsPhotoDao.class).clone();
        dBNewsPhotoDaoConfig.initIdentityScope(type);

        dBNewsScriptSrcDaoConfig = daoConfigMap.get(DBNewsScriptSrcDao.class).clone();
        dBNewsScriptSrcDaoConfig.initIdentityScope(type);

        dBNewsSourceModelDaoConfig = daoConfigMap.get(DBNewsSourceModelDao.class).clone();
        dBNewsSourceModelDaoConfig.initIdentityScope(type);

        dBNewsUserDaoConfig = daoConfigMap.get(DBNewsUserDao.class).clone();
        dBNewsUserDaoConfig.initIdentityScope(type);

        dBNewsUserInfoModelDaoConfig = daoConfigMap.get(DBNewsUserInfoModelDao.class).clone();
        dBNewsUserInfoModelDaoConfig.initIdentityScope(type);

        dBNewsVideoDaoConfig = daoConfigMap.get(DBNewsVideoDao.class).clone();
        dBNewsVideoDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs have their scopes. Each one receives this session,
        // so it can reach the session's other DAOs.
        dBCityDao = new DBCityDao(dBCityDaoConfig, this);
        dBNewsAudioDao = new DBNewsAudioDao(dBNewsAudioDaoConfig, this);
        dBNewsCategoryDao = new DBNewsCategoryDao(dBNewsCategoryDaoConfig, this);
        dBNewsCoverDao = new DBNewsCoverDao(dBNewsCoverDaoConfig, this);
        dBNewsEmbedHtmlDao = new DBNewsEmbedHtmlDao(dBNewsEmbedHtmlDaoConfig, this);
        dBNewsEmojiDao = new DBNewsEmojiDao(dBNewsEmojiDaoConfig, this);
        dBNewsEntityDao = new DBNewsEntityDao(dBNewsEntityDaoConfig, this);
        dBNewsPhotoDao = new DBNewsPhotoDao(dBNewsPhotoDaoConfig, this);
        dBNewsScriptSrcDao = new DBNewsScriptSrcDao(dBNewsScriptSrcDaoConfig, this);
        dBNewsSourceModelDao = new DBNewsSourceModelDao(dBNewsSourceModelDaoConfig, this);
        dBNewsUserDao = new DBNewsUserDao(dBNewsUserDaoConfig, this);
        dBNewsUserInfoModelDao = new DBNewsUserInfoModelDao(dBNewsUserInfoModelDaoConfig, this);
        dBNewsVideoDao = new DBNewsVideoDao(dBNewsVideoDaoConfig, this);

        // Keyed by entity class, so generic base-session calls such as insert(entity) find the DAO
        // from the entity's class. An entity left out here cannot be used through those generic
        // methods.
        registerDao(DBCity.class, dBCityDao);
        registerDao(DBNewsAudio.class, dBNewsAudioDao);
        registerDao(DBNewsCategory.class, dBNewsCategoryDao);
        registerDao(DBNewsCover.class, dBNewsCoverDao);
        registerDao(DBNewsEmbedHtml.class, dBNewsEmbedHtmlDao);
        registerDao(DBNewsEmoji.class, dBNewsEmojiDao);
        registerDao(DBNewsEntity.class, dBNewsEntityDao);
        registerDao(DBNewsPhoto.class, dBNewsPhotoDao);
        registerDao(DBNewsScriptSrc.class, dBNewsScriptSrcDao);
        registerDao(DBNewsSourceModel.class, dBNewsSourceModelDao);
        registerDao(DBNewsUser.class, dBNewsUserDao);
        registerDao(DBNewsUserInfoModel.class, dBNewsUserInfoModelDao);
        registerDao(DBNewsVideo.class, dBNewsVideoDao);
    }
    
    /**
     * Empties the entity caches only and leaves database rows alone. After this call, loading an
     * entity reads it from the database again and builds a new object, instead of returning the
     * one held before.
     */
    public void clear() {
        dBCityDaoConfig.clearIdentityScope();
        dBNewsAudioDaoConfig.clearIdentityScope();
        dBNewsCategoryDaoConfig.clearIdentityScope();
        dBNewsCoverDaoConfig.clearIdentityScope();
        dBNewsEmbedHtmlDaoConfig.clearIdentityScope();
        dBNewsEmojiDaoConfig.clearIdentityScope();
        dBNewsEntityDaoConfig.clearIdentityScope();
        dBNewsPhotoDaoConfig.clearIdentityScope();
        dBNewsScriptSrcDaoConfig.clearIdentityScope();
        dBNewsSourceModelDaoConfig.clearIdentityScope();
        dBNewsUserDaoConfig.clearIdentityScope();
        dBNewsUserInfoModelDaoConfig.clearIdentityScope();
        dBNewsVideoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter hands back the single DAO built for that table, which is already bound to this
     * session's identity scope and database.
     */
    public DBCityDao getDBCityDao() {
        return dBCityDao;
    }

    public DBNewsAudioDao getDBNewsAudioDao() {
        return dBNewsAudioDao;
    }

    public DBNewsCategoryDao getDBNewsCategoryDao() {
        return dBNewsCategoryDao;
    }

    public DBNewsCoverDao getDBNewsCoverDao() {
        return dBNewsCoverDao;
    }

    public DBNewsEmbedHtmlDao getDBNewsEmbedHtmlDao() {
        return dBNewsEmbedHtmlDao;
    }

    public DBNewsEmojiDao getDBNewsEmojiDao() {
        return dBNewsEmojiDao;
    }

    public DBNewsEntityDao getDBNewsEntityDao() {
        return dBNewsEntityDao;
    }

    public DBNewsPhotoDao getDBNewsPhotoDao() {
        return dBNewsPhotoDao;
    }

    public DBNewsScriptSrcDao getDBNewsScriptSrcDao() {
        return dBNewsScriptSrcDao;
    }

    public DBNewsSourceModelDao getDBNewsSourceModelDao() {
        return dBNewsSourceModelDao;
    }

    public DBNewsUserDao getDBNewsUserDao() {
        return dBNewsUserDao;
    }

    public DBNewsUserInfoModelDao getDBNewsUserInfoModelDao() {
        return dBNewsUserInfoModelDao;
    }

    public DBNewsVideoDao getDBNewsVideoDao() {
        return dBNewsVideoDao;
    }

}
