/*
 * Caches news feed pages, favourites and a city list in a greenDAO database, and converts between
 * NewsEntity trees and DBNewsEntity rows. Each news row has child rows (photos, videos, scripts,
 * embedded html, emojis, source, user info and nested adverts) keyed by the parent row's _id
 * through NEWS_ID. Most public methods pass work to ThreadManager.runThread and call private
 * synchronized methods, so those methods share the singleton's monitor and run one at a time.
 * Reads sort by _id descending, so insertion order sets display order; results reach
 * OnDBLoadListener through HandlerUtil.sUiHandler. News deletions call deleteOrphanRows, and
 * favourites are ordinary news rows in category "MyFavourite" filtered by device id.
 */
package ph.com.dramenia;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import ph.com.landerix.City;
import ph.com.landerix.NewsEmbedHtml;
import ph.com.landerix.NewsEmoji;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.landerix.NewsSourceModel;
import ph.com.landerix.NewsTab;
import ph.com.landerix.NewsUserInfo;
import ph.com.landerix.NewsVideo;
import ph.com.lorvolix.dao.DBCity;
import ph.com.lorvolix.dao.DBNewsEmbedHtml;
import ph.com.lorvolix.dao.DBNewsEmoji;
import ph.com.lorvolix.dao.DBNewsEmojiDao;
import ph.com.lorvolix.dao.DBNewsEntity;
import ph.com.lorvolix.dao.DBNewsEntityDao;
import ph.com.lorvolix.dao.DBNewsPhoto;
import ph.com.lorvolix.dao.DBNewsScriptSrc;
import ph.com.lorvolix.dao.DBNewsSourceModel;
import ph.com.lorvolix.dao.DBNewsUserInfoModel;
import ph.com.lorvolix.dao.DBNewsVideo;
import ph.com.lorvolix.dao.DaoSession;
import ph.com.jlog.JLog;
import ph.com.calnovik.KmApplication;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.TimeUtil;

/**
 * 新闻、收藏及城市数据的数据库缓存
 */
public class NewsDBManager {

    /**
     * Lazily created single instance. The synchronized methods below lock this object's monitor,
     * so callers must obtain it through get() for those methods to exclude each other.
     */
    private static NewsDBManager sNewsDBManager;

    /**
     * Private so that get() is the only way to obtain an instance.
     */
    private NewsDBManager() {}

    //单例
    public static NewsDBManager get() {
        // The first check skips the lock once the instance exists. The second check inside the
        // class lock makes sure two threads racing on first use still create only one instance.
        if (sNewsDBManager == null) {
            synchronized (NewsDBManager.class) {
                if (sNewsDBManager == null) sNewsDBManager = new NewsDBManager();
            }
        }
        return sNewsDBManager;
    }

    /**替换某分类的缓存*/
    public void replaceNewsEntities(final int page, final NewsTab newsTab,final boolean isVideo, final List<NewsEntity> newsEntities) {
        // Passes the replace to ThreadManager.runThread and returns; nothing reports when the rows
        // are written.
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                replaceDBNewsEntitiesInThread(page, newsTab,isVideo, newsEntities);
            }
        });
    }

    /**替换缓存（在线程中）*/
    private synchronized void replaceDBNewsEntitiesInThread(final int page, final NewsTab newsTab,final boolean isVideo, final List<NewsEntity> newsEntities) {
        // Runs the delete and the insert inside one synchronized call, so no other synchronized
        // read sees the tab emptied but not yet refilled. Clearing first matters because the
        // insert skips any nid already stored in the category. Without it, stale copies would stay
        // and fresh data for those nids would be dropped.
        deleteNewsCacheInThread(newsTab);
        addDBNewsEntitiesInThread(page, newsTab,isVideo, newsEntities);
    }

    /**
     * 获取缓存的新闻（已经放到主线程中）
     */
    public void getCacheNewsEntitys(final int page, final int offset, final NewsTab newsTab, final boolean isVideo, final OnDBLoadListener onDBLoadListener) {
        // Returns nothing; the page arrives later through the listener, as either onDBSuccess or
        // onDBNullOrFailed.
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                getDBNewsEntitiesInThread(page, offset, newsTab,isVideo, onDBLoadListener);
            }
        });
    }

    /*替换城市表*/
    public synchronized void replaceDBCityEntitiesInThread(List<City> oldCityList) {
        // Runs on the caller's thread, unlike the news methods. The table is cleared before the
        // null check, so a null or empty list leaves the city table empty rather than unchanged.
        deleteCityCacheInThread();
        if (null == oldCityList || oldCityList.size() == 0) return;
        List<DBCity> dbCityList = new ArrayList<>();
        DBCity tempDBCity = null;
        // Copies three fields per city and sets no key, so every row gets a fresh key on insert.
        for (City oldCity : oldCityList) {
            tempDBCity = new DBCity();
            tempDBCity.setDisplay_name(oldCity.getDisplay_name());
            tempDBCity.setInitial(oldCity.getInitial());
            tempDBCity.setValue(oldCity.getValue());
            dbCityList.add(tempDBCity);
        }
        DaoSession daoSession = KmApplication.getDaoSession();
        // insertOrReplaceInTx writes the whole list in a single transaction, so a failure part way
        // leaves none of the new rows.
        daoSession.getDBCityDao().insertOrReplaceInTx(dbCityList);
    }

    /** 将城市数据从数据库中以城市实体类的形式返回 */
    public synchronized List<City> getCityList() {
        // Runs on the caller's thread and reads every city row with no filter or ordering.
        DaoSession daoSession = KmApplication.getDaoSession();
        List<DBCity> dbCities = daoSession.getDBCityDao().queryBuilder().list();
        List<City> cities = new ArrayList<>();
        for (DBCity city : dbCities) {
            // The City constructor takes display name, value, then initial, which differs from the
            // order of the setters above.
            cities.add(new City(city.getDisplay_name(), city.getValue(), city.getInitial()));
        }
        return cities;
    }

    /**
     * 从数据库中获取新闻（在线程中），经排序及裁剪后，返回指定的数据
     */
    private synchronized void getDBNewsEntitiesInThread(int page, int offset, NewsTab newsTab,boolean isVideo, final OnDBLoadListener dbLoadListener) {
        // Builds the page in two parts: top rows first (page 1 only), then one window of regular
        // rows. It converts them to NewsEntity objects and posts the outcome to the listener.
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        List<DBNewsEntity> dbNewsEntityList = new ArrayList<>();
        //每页的新闻数
        int pageSize = ConfigUtil.getInt("pull_down_page_size");
        //第一页
        if (page == 1) {
            pageSize = ConfigUtil.getInt("default_boot");
            //头条
            QueryBuilder<DBNewsEntity> topQueryBuilder = dbNewsEntityDao.queryBuilder();
            // Top rows are matched by category, video flag and Top == 1, without the NewsId null
            // test used for regular rows. They are not limited by the page size; every match is
            // loaded and placed ahead of the regular rows.
            topQueryBuilder.where(DBNewsEntityDao.Properties.Category.eq(newsTab.getSource_id())
                    ,DBNewsEntityDao.Properties.IsVideo.eq(isVideo)
                    ,DBNewsEntityDao.Properties.Top.eq(1));
            topQueryBuilder.orderDesc(DBNewsEntityDao.Properties.Id);
            List<DBNewsEntity> topList = topQueryBuilder.list();
            // Top rows are added only on page 1, so later pages contain regular rows alone.
            if (topList != null && topList.size() > 0) {
                dbNewsEntityList.addAll(topList);
            }
        }
        //频道固定取100条
        if (newsTab.isChannel()) {
            // Set after the page-1 branch. A channel tab on page 1 therefore gets its top rows
            // plus up to 100 regular rows past the offset.
            pageSize = 100;
        }
        //非头条
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // NewsId is null only for rows stored without a parent. Adverts nested under a news row
        // are excluded here and reach the caller only inside their parent's adverts list.
        queryBuilder.where(DBNewsEntityDao.Properties.Category.eq(newsTab.getSource_id())
                ,DBNewsEntityDao.Properties.IsVideo.eq(isVideo)
                ,DBNewsEntityDao.Properties.NewsId.isNull(),DBNewsEntityDao.Properties.Top.eq(0));
        // The limit counts the skipped rows too. With offset 10 and pageSize 20 the query returns
        // at most 30 rows, and the subList below keeps rows 10 to 29, at most 20. Descending _id
        // puts the rows inserted last first.
        queryBuilder.orderDesc(DBNewsEntityDao.Properties.Id).limit(offset + pageSize);
        List<DBNewsEntity> newsList = queryBuilder.list();
        // When the query returns offset rows or fewer, nothing is added. A page past the end then
        // yields only the page-1 top rows, or an empty list on later pages.
        if (newsList != null && newsList.size() > offset) {
            dbNewsEntityList.addAll(newsList.subList(offset, newsList.size()));
        }
        // Conversion runs here, on the thread that ran the query, before anything is posted to the
        // UI handler.
        final List<NewsEntity> newsEntities = transformToNewsEntity(dbNewsEntityList);
        // The listener is checked inside the posted runnable, so a null listener still costs the
        // query and conversion. An empty result, such as a page past the end, goes to
        // onDBNullOrFailed with an empty message.
        HandlerUtil.sUiHandler.post(() -> {
            if (null == dbLoadListener) return;
            if (newsEntities != null && newsEntities.size() > 0) {
                dbLoadListener.onDBSuccess(newsTab, newsEntities);
            } else {
                dbLoadListener.onDBNullOrFailed(newsTab, "");
            }
        });

    }

    /**
     * 增加缓存（线程中）
     */
    public void addCacheNewsEntities(final int page, final NewsTab newsTab,final boolean isVideo, final List<NewsEntity> newsEntities) {
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                // Times the insert and logs the elapsed milliseconds.
                long start = System.currentTimeMillis();
                addDBNewsEntitiesInThread(page, newsTab, isVideo,newsEntities);
                JLog.e("插入数据库耗时：" + (System.currentTimeMillis() - start));
            }
        });
    }
    /**
     * 删除头条数据
     */
    public void deleteTopNews(final NewsTab newsTab) {
        // A null tab returns before anything is scheduled.
        if (newsTab == null) return;
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                deleteTopNewsInThread(newsTab);
            }
        });
    }

    /**
     * 删除头条数据（线程中）
     */
    private synchronized void deleteTopNewsInThread(final NewsTab newsTab) {
        // Deletes the category's top rows for both video flags, then the adverts nested under
        // them, then the child rows left without a parent.
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        //删除头条
        QueryBuilder<DBNewsEntity> topQueryBuilder = dbNewsEntityDao.queryBuilder();
        topQueryBuilder.where(DBNewsEntityDao.Properties.Category.eq(newsTab.getSource_id())
                ,DBNewsEntityDao.Properties.Top.eq(1));
        // The ids are collected before the delete because, once the rows are gone, they can no
        // longer be queried to find their adverts.
        List<Long> topIds = new ArrayList<>();
        for (DBNewsEntity topEntity : topQueryBuilder.list()) {
            topIds.add(topEntity.getId());
        }
        // executeDeleteWithoutDetachingEntities runs the SQL delete but leaves entity objects
        // already cached in the session's identity scope in place.
        topQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // With no top rows nothing was deleted, so the advert delete and the orphan pass are
        // skipped.
        if (topIds.isEmpty()) return;

        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // Only child rows of the removed top rows are deleted here; adverts attached to regular
        // rows are kept.
        queryBuilder.where(DBNewsEntityDao.Properties.Category.eq(newsTab.getSource_id())
                ,DBNewsEntityDao.Properties.NewsId.in(topIds));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        deleteOrphanRows(daoSession);
    }

    /**
     * 增加本页的新闻数据(线程中)
     */
    private synchronized void addDBNewsEntitiesInThread(final int page, final NewsTab newsTab,final boolean isVideo, final List<NewsEntity> newsEntities) {
        // Returns on a null or empty list or a null tab before touching top rows. An empty
        // first-page response therefore keeps the cached top rows.
        if (null == newsEntities || newsEntities.size() <= 0) return;
        if (newsTab == null) return;
        //更新头条
        if (page == 1) deleteTopNewsInThread(newsTab);
        // A tableId of -1 marks top-level rows: NewsId stays null and the list is inserted
        // last-to-first.
        transformToDBNewsEntity(-1, newsTab,isVideo, newsEntities);
    }

    //==========================================================  删除缓存 start ============

    /**
     * 删除某新闻分类的整个缓存数据（线程中）
     */
    public void deleteNewsCache(final NewsTab newsTab) {
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                // Runs the category delete through ThreadManager.runThread; the caller is not told
                // when it finishes.
                deleteNewsCacheInThread(newsTab);
            }
        });
    }

    //删除某新闻分类的整个缓存数据(线程中)
    private synchronized void deleteNewsCacheInThread(NewsTab newsTab) {
        // A null tab or an empty source id returns without deleting anything.
        if (newsTab == null) return;
        String category = newsTab.getSource_id();
        if (TextUtils.isEmpty(category)) return;
        JLog.e("删除这分类的新闻缓存 ：" + category);
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // Category is the only filter, so rows for both video flags go. Adverts go too, because
        // they are stored with their parent's category.
        queryBuilder.where(DBNewsEntityDao.Properties.Category.eq(category));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // Removes photo, video, script, html, emoji, source and user info rows whose news row this
        // delete just removed.
        deleteOrphanRows(daoSession);
    }

    //删除城市列表缓存(线程中)
    private synchronized void deleteCityCacheInThread() {
        DaoSession daoSession = KmApplication.getDaoSession();
        // deleteAll removes every city row in one statement; there is no orphan pass here.
        daoSession.getDBCityDao().deleteAll();
    }

    /**
     * 删除单个新闻缓存（线程中）
     */
    public void deleteNewsCache(final NewsEntity newsEntity) {
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                // Runs the single-news delete through ThreadManager.runThread.
                deleteNewsCacheInThread(newsEntity);
            }
        });
    }
    //删除单个新闻缓存（线程中）
    private synchronized void deleteNewsCacheInThread(NewsEntity newsEntity) {
        // Nid is the match key, so a null entity or an empty nid returns before any query; the
        // title is only used for logging.
        if (newsEntity == null || TextUtils.isEmpty(newsEntity.getNid())) return;
        if (!TextUtils.isEmpty(newsEntity.getTitle()))
            JLog.e("删除这条新闻缓存 ：" + newsEntity.getTitle());
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // The filter has only the nid, so every stored copy of this news in every category,
        // favourites included, is deleted.
        queryBuilder.where(DBNewsEntityDao.Properties.Nid.eq(newsEntity.getNid()));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        deleteOrphanRows(daoSession);
    }
    /**
     * inQuery查询删除新闻缓存
     */
    public void deleteNewsCacheListByInQuery(final List<NewsEntity> newsEntities) {
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                // Runs the list delete through ThreadManager.runThread.
                deleteNewsCacheListInThread(newsEntities);
            }
        });
    }
    //inQuery查询删除新闻缓存
    private synchronized void deleteNewsCacheListInThread(List<NewsEntity> newsEntities) {
        // The list must not be null, since the loop dereferences it. Nids are collected as given,
        // and repeated nids do not change the result.
        List<String> nids = new ArrayList<>();
        for (NewsEntity newsEntity : newsEntities) {
            nids.add(newsEntity.getNid());
        }
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // A single IN query removes every row, in any category, whose nid appears in the list.
        queryBuilder.where(DBNewsEntityDao.Properties.Nid.in(nids));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        deleteOrphanRows(daoSession);
    }

    /**
     * Removes the rows keyed by news rows that are gone: adverts first, then the photo, video,
     * script, html, emoji, source and user info rows, the removed adverts' own included. SQLite
     * hands a freed _id to the next insert, so a row left behind would join the next news stored.
     */
    private void deleteOrphanRows(DaoSession daoSession) {
        // The news table comes first in the array. Adverts whose parent was just removed are
        // deleted before the child tables are checked, so the children of those adverts are caught
        // in the same pass.
        String newsTable = daoSession.getDBNewsEntityDao().getTablename();
        String[] tables = {newsTable,
                daoSession.getDBNewsPhotoDao().getTablename(),
                daoSession.getDBNewsVideoDao().getTablename(),
                daoSession.getDBNewsScriptSrcDao().getTablename(),
                daoSession.getDBNewsEmbedHtmlDao().getTablename(),
                daoSession.getDBNewsEmojiDao().getTablename(),
                daoSession.getDBNewsSourceModelDao().getTablename(),
                daoSession.getDBNewsUserInfoModelDao().getTablename()};
        for (String table : tables) {
            // A row with NULL NEWS_ID (every top-level news row) survives whenever the news table
            // has rows, because NULL NOT IN a non-empty set is not true in SQL. For example, with
            // news _id 5 and 7, photo rows with NEWS_ID 5, 6 and 7 lose only the row with 6.
            daoSession.getDatabase().execSQL("DELETE FROM " + table + " WHERE NEWS_ID NOT IN (SELECT _id FROM " + newsTable + ")");
        }
    }

    //==========================================================  删除缓存 EOF ============

    //======================================启动清除缓存===================================
    /**
     * 清除之前的新闻（线程中）
     */
    public void clearNewsCache(final NewsTab newsTab,final boolean isVideo) {
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                // Times the expiry pass and logs the elapsed milliseconds.
                long start = System.currentTimeMillis();
                clearNewsCacheOut3daysInThread(newsTab,isVideo);
                JLog.e("开始清理7天之外的新闻耗时：" + (System.currentTimeMillis() - start));
            }
        });
    }

    /**
     * 清除之前的新闻（线程中）
     */
    private synchronized void clearNewsCacheOut3daysInThread(NewsTab newsTab,boolean isVideo) {
        // A null tab returns before any query is built.
        if (newsTab == null) return;
        // The cutoff is the current time in seconds minus three days. Addtime is compared as
        // seconds, so it must be stored in seconds for this to match anything.
        long outDay = System.currentTimeMillis() / 1000 - TimeUtil.ThreeDays;
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> deleteQueryBuilder = dbNewsEntityDao.queryBuilder();
        // NOW新闻和频道不需要清除过期新闻缓存
        if (newsTab.isNOWNews() || newsTab.isChannel()) {
            return;
        } else {
            // The filter covers this category and video flag only; the other flag's rows in the
            // same category are kept. A row with a null Addtime is never matched, since a NULL
            // comparison is not true.
            deleteQueryBuilder.where(DBNewsEntityDao.Properties.Category.eq(newsTab.getSource_id())
                    ,DBNewsEntityDao.Properties.IsVideo.eq(isVideo)
                    ,DBNewsEntityDao.Properties.Addtime.lt(outDay));
        }
        deleteQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        // Removes the child rows and nested adverts of the expired news rows.
        deleteOrphanRows(daoSession);
    }
    //===================================END=====================================

    //===============================整合一下新的类实体应该属于那些表==================================

    /**
     * 将数据库中的新闻实体转化为NewsEntity
     *
     * @param dbNewsEntities 数据库中的新闻
     * @return List<NewsEntity></>新的新闻集合
     */
    private List<NewsEntity> transformToNewsEntity(List<DBNewsEntity> dbNewsEntities) {
        // Copies row fields back field for field, one NewsEntity per row in input order. Adverts
        // are handled by calling itself, so each advert's own photos, videos and other children
        // are rebuilt too.
        List<NewsEntity> datas = new ArrayList<>(dbNewsEntities.size());
        for (DBNewsEntity dbNewsEntity : dbNewsEntities) {
            NewsEntity newsEntity = new NewsEntity();
            newsEntity.setNid(dbNewsEntity.getNid());//新闻id
            newsEntity.setTnid(dbNewsEntity.getTnid());
            newsEntity.setNewsType(dbNewsEntity.getNews_type());//新闻类型
            newsEntity.setVideo_type(dbNewsEntity.getVideo_type());
            newsEntity.setTitle(dbNewsEntity.getTitle());//新闻标题
            newsEntity.setSource(dbNewsEntity.getSource());//新闻来源
            newsEntity.setSource_url(dbNewsEntity.getSource_url());
            newsEntity.setAuthor(dbNewsEntity.getAuthor());
            newsEntity.setHead_url(dbNewsEntity.getHead_url());
            newsEntity.setDate(dbNewsEntity.getDate());//时间
            newsEntity.setAddtime(dbNewsEntity.getAddtime());
            newsEntity.setCategory(dbNewsEntity.getCategory());
            newsEntity.setHot_score(dbNewsEntity.getHot_score());//热点
            newsEntity.setComments(dbNewsEntity.getComments());
            newsEntity.setRecommend(dbNewsEntity.getRecommend());
            newsEntity.setTop(dbNewsEntity.getTop());
            newsEntity.setLabel(dbNewsEntity.getLabel());
            newsEntity.setPublish_time(dbNewsEntity.getPublish_time());
            newsEntity.setDesc(dbNewsEntity.getDesc());//摘要
            newsEntity.setContent(dbNewsEntity.getContent());
            newsEntity.setType(dbNewsEntity.getType());
            newsEntity.setTrace_id(dbNewsEntity.getTrace_id());
            newsEntity.setRatio(dbNewsEntity.getRatio());
            newsEntity.setSource_type(dbNewsEntity.getSource_type());
            //            广告信息
            newsEntity.setAds_type(dbNewsEntity.getAds_type());//广告类型
            newsEntity.setAds_id(dbNewsEntity.getAds_id());
            newsEntity.setAds_show_type(dbNewsEntity.getAds_show_type());
            newsEntity.setBackground_color(dbNewsEntity.getBackground_color());
            newsEntity.setAds_button(dbNewsEntity.getAds_button());//广告按钮名字
            newsEntity.setNewsVideoUser(dbNewsEntity.getNewsVideoUser());
            newsEntity.setAdvertiseIcon(dbNewsEntity.getAdvertiseIcon());
            newsEntity.setAdvertiseName(dbNewsEntity.getAdvertiseName());
            //            Zero Ads
            newsEntity.setAds_show_type(dbNewsEntity.getAds_show_type());
            newsEntity.setAds_location(dbNewsEntity.getAds_location());
            newsEntity.setAds_position(dbNewsEntity.getAds_position());

            // Tag_360, IsLike and IsSave are copied only when the column is non-null; otherwise
            // NewsEntity keeps its own default.
            if (dbNewsEntity.getTag_360() != null) {
                newsEntity.setTag_360(dbNewsEntity.getTag_360());
            }
            if (dbNewsEntity.getIsLike() != null) {
                newsEntity.setLike(dbNewsEntity.getIsLike());
            }
            if (dbNewsEntity.getIsSave() != null) {
                newsEntity.setSave(dbNewsEntity.getIsSave());
            }

            // The source model is rebuilt from the row's linked DBNewsSourceModel record.
            if (dbNewsEntity.getSourceModel() != null) {
                NewsSourceModel newsSourceModel = new NewsSourceModel();
                DBNewsSourceModel dbNewsSourceModel = dbNewsEntity.getDBNewsSourceModel();
                newsSourceModel.setSource_id(dbNewsSourceModel.getSourceId());
                newsSourceModel.setSource_name(dbNewsSourceModel.getSourceName());
                newsSourceModel.setShort_name(dbNewsSourceModel.getShortName());
                newsSourceModel.setPhoto(dbNewsSourceModel.getPhoto());
                newsEntity.setSourceModel(newsSourceModel);
            }

            //            标签，以逗号分隔存储
            if (!TextUtils.isEmpty(dbNewsEntity.getTags())) {
                // Reverses the join done on insert, so "a,b" becomes {"a","b"}. A tag that
                // contained a comma comes back as two tags, and String.split drops trailing empty
                // strings.
                newsEntity.setTags(dbNewsEntity.getTags().split(","));
            }
            //            广告
            List<DBNewsEntity> dbAdverts = dbNewsEntity.getAdverts();
            if (dbAdverts != null && dbAdverts.size() > 0) {
                // Each advert row is converted by the same method, so nesting of any depth present
                // in the rows is preserved.
                newsEntity.setAdverts(transformToNewsEntity(dbAdverts));
            }
            //            用户信息，只取第一个
            List<DBNewsUserInfoModel> dbNewsUserInfos = dbNewsEntity.getUserInfo();
            if (null != dbNewsUserInfos && dbNewsUserInfos.size() > 0) {
                List<NewsUserInfo> newsUserInfos = new ArrayList<>(dbNewsUserInfos.size());
                for (DBNewsUserInfoModel dbNewsUserInfo : dbNewsUserInfos) {
                    NewsUserInfo newsUserInfo = new NewsUserInfo();
                    newsUserInfo.setUserId(dbNewsUserInfo.getUserId());
                    newsUserInfo.setUserName(dbNewsUserInfo.getUsername());
                    newsUserInfo.setBanStatus(dbNewsUserInfo.getBan_status());
                    newsUserInfo.setAddTime(dbNewsUserInfo.getAddtime());
                    newsUserInfo.setAvatar(dbNewsUserInfo.getAvatar());
                    newsUserInfos.add(newsUserInfo);
                }
                // The insert side writes at most one user info row per news row, so normally the
                // list holds one entry.
                newsEntity.setNewsUserInfo(newsUserInfos.get(0));
            }
            //            图片
            List<DBNewsPhoto> dbNewsPhotos = dbNewsEntity.getPhotos();
            if (null != dbNewsPhotos && dbNewsPhotos.size() > 0) {
                List<NewsPhoto> newsPhotos = new ArrayList<>(dbNewsPhotos.size());
                for (DBNewsPhoto dbNewsPhoto : dbNewsPhotos) {
                    NewsPhoto newsPhoto = new NewsPhoto();
                    newsPhoto.setSrc(dbNewsPhoto.getSrc());
                    newsPhoto.setThumb_src(dbNewsPhoto.getThumb_src());
                    newsPhoto.setRef(dbNewsPhoto.getRef());
                    newsPhoto.setDesc(dbNewsPhoto.getDesc());
                    newsPhoto.setWidth(dbNewsPhoto.getWidth());
                    newsPhoto.setHeight(dbNewsPhoto.getHeight());
                    newsPhotos.add(newsPhoto);
                }
                newsEntity.setPhoto_url(newsPhotos);
            }
            //            视频
            List<DBNewsVideo> dbNewsVideos = dbNewsEntity.getVideos();
            if (null != dbNewsVideos && dbNewsVideos.size() > 0) {
                List<NewsVideo> newsVideos = new ArrayList<>(dbNewsVideos.size());
                for (DBNewsVideo dbNewsVideo : dbNewsVideos) {
                    NewsVideo newsVideo = new NewsVideo();
                    newsVideo.setSrc(dbNewsVideo.getSrc());
                    newsVideo.setOss_src(dbNewsVideo.getOss_src());
                    newsVideo.setRef(dbNewsVideo.getRef());
                    newsVideo.setDesc(dbNewsVideo.getDesc());
                    newsVideo.setWidth(dbNewsVideo.getWidth());
                    newsVideo.setHeight(dbNewsVideo.getHeight());
                    newsVideos.add(newsVideo);
                }
                newsEntity.setVideo_src(newsVideos);
            }
            //            js脚本
            List<DBNewsScriptSrc> script_src = dbNewsEntity.getScript_src();
            if (null != script_src && script_src.size() > 0) {
                // The script rows are flattened into a plain string array in the order the getter
                // returns them.
                String[] dbString = new String[script_src.size()];
                for (int index = 0; index < script_src.size(); index++) {
                    DBNewsScriptSrc dbNewsScriptSrc = script_src.get(index);
                    dbString[index] = dbNewsScriptSrc.getScript();
                }
                newsEntity.setScript_src(dbString);
            }
            //            广告的html代码
            List<DBNewsEmbedHtml> embed_html = dbNewsEntity.getEmbed_html();
            if (embed_html != null && embed_html.size() > 0) {
                List<NewsEmbedHtml> embedHtmls = new ArrayList<>(embed_html.size());
                for (DBNewsEmbedHtml dbNewsEmbedHtml : embed_html) {
                    NewsEmbedHtml embedHtml = new NewsEmbedHtml();
                    embedHtml.setHtml(dbNewsEmbedHtml.getHtml());
                    embedHtml.setRef(dbNewsEmbedHtml.getRef());
                    embedHtmls.add(embedHtml);
                }
                newsEntity.setEmbed_html(embedHtmls);
            }
//            emoji表情包
            List<DBNewsEmoji> emojis = dbNewsEntity.getEmojis();
            if (null != emojis && emojis.size() > 0) {
                List<NewsEmoji> newsEmojis = new ArrayList<>(emojis.size());
                for (DBNewsEmoji dbNewsEmoji : emojis) {
                    NewsEmoji newsEmoji = new NewsEmoji();
                    newsEmoji.setName(dbNewsEmoji.getName());
                    newsEmoji.setProgress(dbNewsEmoji.getProgress());
                    newsEmojis.add(newsEmoji);
                }
                newsEntity.setEmojis(newsEmojis);
            }
            // An entity is appended whether or not any child lists were present, so the output
            // size always equals the input size.
            datas.add(newsEntity);
        }
        return datas;
    }

    /**
     * 判断新闻是否收藏
     *
     * @param newsEntity 新闻实体类
     * @return boolean
     */
    public boolean isFavouriteInDB(NewsEntity newsEntity) {
        // Runs synchronously on the caller's thread without taking the instance lock. A match
        // needs the current device id, category "MyFavourite" and the nid, so the same nid cached
        // in a feed tab does not count.
        if (null == newsEntity) return false;
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        queryBuilder.where(DBNewsEntityDao.Properties.UserId.eq(DeviceUtil.getDeviceId()), DBNewsEntityDao.Properties.Category.eq("MyFavourite"),
                DBNewsEntityDao.Properties.Nid.eq(newsEntity.getNid()));
        List<DBNewsEntity> dbNewsEntities = queryBuilder.list();
        // Duplicate favourite rows still return true; only the presence of at least one row is
        // tested.
        return dbNewsEntities != null && dbNewsEntities.size() > 0;
    }

    /**
     * 判断新闻是否被点赞过
     *
     * @param newsEntity 新闻实体类
     * @return boolean
     */
    public boolean isLikeInDB(NewsEntity newsEntity) {
        if (null == newsEntity) return false;
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // Any category counts here. IsLike is compared with 1 because greenDAO stores boolean
        // columns as integers 0 and 1.
        queryBuilder.where(DBNewsEntityDao.Properties.UserId.eq(DeviceUtil.getDeviceId()), DBNewsEntityDao.Properties.IsLike.eq(1),
                DBNewsEntityDao.Properties.Nid.eq(newsEntity.getNid()));
        List<DBNewsEntity> dbNewsEntities = queryBuilder.list();
        return dbNewsEntities != null && dbNewsEntities.size() > 0;
    }

    /**
     * 收藏夹 显示
     * @param page 页码
     * @param offset 偏移量
     * @param dbLoadListener 监听
     */
    public void getAllFavouriteNews(final int page, final int offset, final OnDBLoadListener dbLoadListener) {
        // Runs the favourites read through ThreadManager.runThread; results come only through the
        // listener.
        ThreadManager.runThread(() -> getAllFavouriteNewsFromDB(page, offset, dbLoadListener));
    }

    /**
     * 收藏夹 显示，每次最多取20条
     * @param page 页码
     * @param offset 偏移量
     * @param dbLoadListener 监听
     */
    private synchronized void getAllFavouriteNewsFromDB(int page, int offset, final OnDBLoadListener dbLoadListener) {
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        List<DBNewsEntity> dbNewsEntityList = new ArrayList<>();
        QueryBuilder<DBNewsEntity> query = dbNewsEntityDao.queryBuilder();
        // Filters by category and device id only, with no video-flag or NewsId filter.
        query.where(DBNewsEntityDao.Properties.Category.eq("MyFavourite"), DBNewsEntityDao.Properties.UserId.eq(DeviceUtil.getDeviceId()));
        // Up to 20 favourites per call after the offset. With offset 20 the limit is 40, and the
        // subList below keeps rows 20 to 39, newest inserted first.
        query.orderDesc(DBNewsEntityDao.Properties.Id).limit(offset + 20);
        List<DBNewsEntity> query1 = query.list();
        if (query1 != null && query1.size() > offset) {
            dbNewsEntityList.addAll(query1.subList(offset, query1.size()));
        }
        final List<NewsEntity> newsEntities = transformToNewsEntity(dbNewsEntityList);
        // With no listener nothing is posted, though the query and conversion above have already
        // run.
        if (dbLoadListener != null)
            HandlerUtil.sUiHandler.post(() -> {
                if (dbLoadListener == null) return;
                if (newsEntities != null && newsEntities.size() > 0) {
                    // The tab argument is null because favourites do not belong to a feed tab.
                    dbLoadListener.onDBSuccess(null, newsEntities);
                } else {
                    dbLoadListener.onDBNullOrFailed(null, "");
                }
            });
    }

    /**
     * 将新闻保存到收藏
     *
     * @param newsEntity 新闻
     */
    public void saveFavourite(final NewsEntity newsEntity) {
        // Runs the save through ThreadManager.runThread.
        ThreadManager.runThread(() -> saveFavouriteToDB(newsEntity));
    }

    //将新闻保存到收藏
    private synchronized void saveFavouriteToDB(final NewsEntity newsEntity) {
        // The throwaway tab's source id is the only field the insert reads. It makes the stored
        // row, its adverts and its child rows all carry category "MyFavourite", which is what the
        // favourite queries filter on.
        NewsTab newsTab = new NewsTab();
        newsTab.setSource_id("MyFavourite");
        newsTab.setSource_name("MyFavourite");
        newsTab.setShort_name("MyFavourite");
        List<NewsEntity> newsEntities = new ArrayList<>(1);
        newsEntities.add(newsEntity);
        // Stored with isVideo false as a top-level row. If the nid is already saved in
        // "MyFavourite", the duplicate check in the insert skips it, so saving twice keeps a
        // single row.
        transformToDBNewsEntity(-1, newsTab, false, newsEntities);
    }

    /**
     * 重置，清空收藏
     */
    public void deleteAllFavourite() {
        // Runs the clear through ThreadManager.runThread.
        ThreadManager.runThread(this::deleteAllFavouriteFromDB);
    }

    /**
     * 重置，清空收藏
     */
    private synchronized void deleteAllFavouriteFromDB() {
        String deviceId = DeviceUtil.getDeviceId();
        // Without a device id the method returns and deletes nothing.
        if (TextUtils.isEmpty(deviceId)) return;
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // Only this device's rows in "MyFavourite" are deleted, along with their adverts and
        // children once deleteOrphanRows runs.
        queryBuilder.where(DBNewsEntityDao.Properties.UserId.eq(deviceId), DBNewsEntityDao.Properties.Category.eq("MyFavourite"));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        deleteOrphanRows(daoSession);
    }

    /**
     * 收藏页面删除某条收藏
     *
     * @param newsEntity 新闻
     */
    public void deleteFavourite(final NewsEntity newsEntity) {
        // Runs the single-favourite delete through ThreadManager.runThread.
        ThreadManager.runThread(() -> deleteFavouriteFromDB(newsEntity));
    }

    //收藏页面删除某条收藏
    private synchronized void deleteFavouriteFromDB(NewsEntity newsEntity) {
        // A null entity, an empty nid or an empty device id returns before any query.
        if (newsEntity == null || TextUtils.isEmpty(newsEntity.getNid())) return;
        String deviceId = DeviceUtil.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) return;
        if (!TextUtils.isEmpty(newsEntity.getTitle()))
            JLog.e("删除这条新闻Favourite ：" + newsEntity.getTitle());
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        // The filter is device id and nid with no category term, so this device's rows for the nid
        // in every category are deleted, not just the "MyFavourite" copy.
        queryBuilder.where(DBNewsEntityDao.Properties.UserId.eq(deviceId), DBNewsEntityDao.Properties.Nid.eq(newsEntity.getNid()));
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        deleteOrphanRows(daoSession);
    }

    /**
     * 将NewsEntity转化为数据库类型（线程中）
     *
     * @param tableId 大于等于0时为所属新闻的数据库id，正序插入；否则逆序插入
     */
    private void transformToDBNewsEntity(long tableId, NewsTab newsTab,boolean isVideo, List<NewsEntity> newsEntities) {
        // A null or empty list returns at once, which also ends the recursion for entities without
        // adverts.
        if (null == newsEntities || newsEntities.size() <= 0) return;
        //true 正序 false 逆序
        boolean isPositiveSequence = tableId >= 0;
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        // Direction trace: with tableId -1 and list [A,B,C], the loop inserts C, B, A, so A gets
        // the largest _id and a descending-_id read returns A, B, C again. Adverts, given a parent
        // id, are inserted front to back.
        int position = isPositiveSequence ? 0 : newsEntities.size() - 1;
        while (isPositiveSequence ? position < newsEntities.size() : position >= 0) {
            NewsEntity newsEntity = newsEntities.get(position);
            DBNewsEntity dbNewsEntity = new DBNewsEntity();
            // Only nested adverts get NewsId set. Top-level rows keep it null, which both the page
            // query's NewsId null test and deleteOrphanRows rely on.
            if (tableId >= 0) dbNewsEntity.setNewsId(tableId);
            dbNewsEntity.setNid(newsEntity.getNid());
            dbNewsEntity.setTnid(newsEntity.getTnid());
            dbNewsEntity.setNews_type(newsEntity.getNewsType());
            dbNewsEntity.setVideo_type(newsEntity.getVideo_type());
            // The device id is stored on every row; the favourite and like queries match on it.
            dbNewsEntity.setUserId(DeviceUtil.getDeviceId());//设备Id
            dbNewsEntity.setTitle(newsEntity.getTitle());
            dbNewsEntity.setSource(newsEntity.getSource());
            dbNewsEntity.setSource_url(newsEntity.getSource_url());
            dbNewsEntity.setAuthor(newsEntity.getAuthor());
            dbNewsEntity.setHead_url(newsEntity.getHead_url());
            dbNewsEntity.setDate(newsEntity.getDate());
            dbNewsEntity.setAddtime(newsEntity.getAddtime());
            // The category comes from the tab, not from the entity, so the same news stored under
            // two tabs becomes two separate rows.
            dbNewsEntity.setCategory(newsTab.getSource_id());
            dbNewsEntity.setHot_score(newsEntity.getHot_score());
            dbNewsEntity.setComments(newsEntity.getComments());
            dbNewsEntity.setRecommend(newsEntity.getRecommend());
            dbNewsEntity.setTop(newsEntity.getTop());
            dbNewsEntity.setLabel(newsEntity.getLabel());
            dbNewsEntity.setPublish_time(newsEntity.getPublish_time());
            dbNewsEntity.setDesc(newsEntity.getDesc());
            dbNewsEntity.setContent(newsEntity.getContent());
            dbNewsEntity.setType(newsEntity.getType());
            dbNewsEntity.setTrace_id(newsEntity.getTrace_id());
            dbNewsEntity.setIsLike(newsEntity.isLike());
            dbNewsEntity.setIsSave(newsEntity.isSave());
            dbNewsEntity.setTag_360(newsEntity.getTag_360());
            dbNewsEntity.setRatio(newsEntity.getRatio());
            dbNewsEntity.setSource_type(newsEntity.getSource_type());
//            广告信息
            dbNewsEntity.setAds_id(newsEntity.getAds_id());
            dbNewsEntity.setAds_type(newsEntity.getAds_type());
            dbNewsEntity.setAds_show_type(newsEntity.getAds_show_type());
            dbNewsEntity.setAds_button(newsEntity.getAds_button());
            dbNewsEntity.setBackground_color(newsEntity.getBackground_color());
            dbNewsEntity.setAdvertiseName(newsEntity.getAdvertiseName());
            dbNewsEntity.setAdvertiseIcon(newsEntity.getAdvertiseIcon());
            // The caller's isVideo is applied to every row in the list, adverts included.
            dbNewsEntity.setIsVideo(isVideo);
            dbNewsEntity.setNewsVideoUser(newsEntity.getNewsVideoUser());

//            Zero Ads
            dbNewsEntity.setAds_show_type(newsEntity.getAds_show_type());
            dbNewsEntity.setAds_location(newsEntity.getAds_location());
            dbNewsEntity.setAds_position(newsEntity.getAds_position());
            //            标签，以逗号拼接
            String[] tags = newsEntity.getTags();
            // Joins tags with commas, so {"a","b"} is stored as "a,b". A null or empty array
            // leaves the column null.
            if (tags != null && tags.length > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int index = 0; index < tags.length; index++) {
                    stringBuilder.append(tags[index]);
                    if (index != tags.length - 1) {
                        stringBuilder.append(",");
                    }
                }
                dbNewsEntity.setTags(stringBuilder.toString());
            }
            List<DBNewsEntity> dbNewsEntityList;
            QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
            // The duplicate check is per nid and category. When a row already exists, nothing is
            // written for this entity: neither its fields nor any of its children.
            queryBuilder.where(DBNewsEntityDao.Properties.Nid.eq(dbNewsEntity.getNid()),
                    DBNewsEntityDao.Properties.Category.eq(dbNewsEntity.getCategory()));
            dbNewsEntityList = queryBuilder.list();
            if (dbNewsEntityList != null && dbNewsEntityList.size() > 0) {
                //数据库中已有这一条数据，跳过
                Log.i("NewsDBCache", "数据库有数据，去更新");
            } else {
                Log.i("NewsDBCache", "数据库无数据");
                // insertOrReplace returns the row's _id. That value becomes NEWS_ID for every
                // advert and child row inserted below.
                long id = dbNewsEntityDao.insertOrReplace(dbNewsEntity);
                //                插入广告属性
                if (newsEntity.getAdverts() != null && newsEntity.getAdverts().size() > 0) {
                    // Adverts recurse with this row's id, so they are inserted in list order,
                    // carry NewsId equal to that id, and share the tab's category and video flag.
                    // Each advert passes through the same duplicate check.
                    transformToDBNewsEntity(id, newsTab,isVideo, newsEntity.getAdverts());
                }
                //source 属性
                if (newsEntity.getSourceModel() != null) {
                    DBNewsSourceModel dbNewsSourceModel = new DBNewsSourceModel();
                    NewsSourceModel newsSourceModel = newsEntity.getSourceModel();
                    dbNewsSourceModel.setNewsId(id);
                    dbNewsSourceModel.setSourceId(newsSourceModel.getSource_id());
                    dbNewsSourceModel.setSourceName(newsSourceModel.getSource_name());
                    dbNewsSourceModel.setShortName(newsSourceModel.getShort_name());
                    dbNewsSourceModel.setPhoto(newsSourceModel.getPhoto());
                    // At most one source model row is written per news row.
                    daoSession.getDBNewsSourceModelDao().insert(dbNewsSourceModel);
                }
                //                用户信息
                if (newsEntity.getNewsUserInfo() != null) {
                    DBNewsUserInfoModel dbNewsUserInfoModel = new DBNewsUserInfoModel();
                    NewsUserInfo newsUserInfo = newsEntity.getNewsUserInfo();
                    dbNewsUserInfoModel.setAddtime(newsUserInfo.getAddTime());
                    dbNewsUserInfoModel.setAvatar(newsUserInfo.getAvatar());
                    dbNewsUserInfoModel.setBan_status(newsUserInfo.getBanStatus());
                    dbNewsUserInfoModel.setUserId(newsUserInfo.getUserId());
                    dbNewsUserInfoModel.setUsername(newsUserInfo.getUserName());
                    dbNewsUserInfoModel.setNewsId(id);
                    // At most one user info row is written per news row, which is why the read
                    // side keeps only the first.
                    daoSession.getDBNewsUserInfoModelDao().insert(dbNewsUserInfoModel);
                }
                //                图片
                if (newsEntity.getPhoto_url() != null && newsEntity.getPhoto_url().size() > 0) {
                    List<NewsPhoto> photo_url = newsEntity.getPhoto_url();
                    List<DBNewsPhoto> dbNewsPhotos = new ArrayList<>(photo_url.size());
                    for (NewsPhoto newsPhoto : photo_url) {
                        DBNewsPhoto dbNewsPhoto = new DBNewsPhoto();
                        // Each photo row carries the news row's _id as NewsId, plus the device id,
                        // the category and the parent's Addtime; the other child tables below
                        // follow the same pattern.
                        dbNewsPhoto.setNewsId(id);
                        dbNewsPhoto.setUserId(DeviceUtil.getDeviceId());
                        dbNewsPhoto.setSrc(newsPhoto.getSrc());
                        dbNewsPhoto.setThumb_src(newsPhoto.getThumb_src());
                        dbNewsPhoto.setDesc(newsPhoto.getDesc());
                        dbNewsPhoto.setRef(newsPhoto.getRef());
                        dbNewsPhoto.setWidth(newsPhoto.getWidth());
                        dbNewsPhoto.setHeight(newsPhoto.getHeight());
                        dbNewsPhoto.setCategory(newsTab.getSource_id());
                        dbNewsPhoto.setAddtime(newsEntity.getAddtime());
                        dbNewsPhotos.add(dbNewsPhoto);
                    }
                    // insertInTx writes all photos of this news in one transaction.
                    daoSession.getDBNewsPhotoDao().insertInTx(dbNewsPhotos);
                }
//                视频集合
                if (newsEntity.getVideo_src() != null && newsEntity.getVideo_src().size() > 0) {
                    List<NewsVideo> video_src = newsEntity.getVideo_src();
                    List<DBNewsVideo> dbNewsVideos = new ArrayList<>(video_src.size());
                    for (int index = 0; index < video_src.size(); index++) {
                        DBNewsVideo dbNewsVideo = new DBNewsVideo();
                        NewsVideo newsVideo = video_src.get(index);
                        dbNewsVideo.setNewsId(id);
                        dbNewsVideo.setUserId(DeviceUtil.getDeviceId());
                        dbNewsVideo.setSrc(newsVideo.getSrc());
                        dbNewsVideo.setDesc(newsVideo.getDesc());
                        dbNewsVideo.setRef(newsVideo.getRef());
                        dbNewsVideo.setWidth(newsVideo.getWidth());
                        dbNewsVideo.setHeight(newsVideo.getHeight());
                        dbNewsVideo.setCategory(newsTab.getSource_id());
                        dbNewsVideo.setAddtime(newsEntity.getAddtime());
                        dbNewsVideo.setOss_src(newsVideo.getOss_src());
                        dbNewsVideos.add(dbNewsVideo);
                    }
                    // All video rows for this news are written in one transaction.
                    daoSession.getDBNewsVideoDao().insertInTx(dbNewsVideos);
                }
                //                广告商的js脚本
                if (newsEntity.getScript_src() != null && newsEntity.getScript_src().length > 0) {
                    String[] script_src = newsEntity.getScript_src();
                    List<DBNewsScriptSrc> dbNewsScriptSrcs = new ArrayList<>(script_src.length);
                    for (String aScript_src : script_src) {
                        DBNewsScriptSrc dbNewsScriptSrc = new DBNewsScriptSrc();
                        dbNewsScriptSrc.setNewsId(id);
                        dbNewsScriptSrc.setUserId(DeviceUtil.getDeviceId());
                        dbNewsScriptSrc.setScript(aScript_src);
                        dbNewsScriptSrc.setCategory(newsTab.getSource_id());
                        dbNewsScriptSrc.setAddtime(newsEntity.getAddtime());
                        dbNewsScriptSrcs.add(dbNewsScriptSrc);
                    }
                    // One script row per string in the array, written in a single transaction.
                    daoSession.getDBNewsScriptSrcDao().insertInTx(dbNewsScriptSrcs);
                }
//                广告商的html代码
                List<NewsEmbedHtml> embed_html = newsEntity.getEmbed_html();
                if (embed_html != null && embed_html.size() > 0) {
                    List<DBNewsEmbedHtml> dbNewsEmbedHtmls = new ArrayList<>(embed_html.size());
                    for (NewsEmbedHtml embedHtml : embed_html) {
                        DBNewsEmbedHtml dbNewsEmbedHtml = new DBNewsEmbedHtml();
                        dbNewsEmbedHtml.setNewsId(id);
                        dbNewsEmbedHtml.setUserId(DeviceUtil.getDeviceId());
                        dbNewsEmbedHtml.setRef(embedHtml.getRef());
                        dbNewsEmbedHtml.setHtml(embedHtml.getHtml());
                        dbNewsEmbedHtml.setCategory(newsTab.getSource_id());
                        dbNewsEmbedHtml.setAddtime(newsEntity.getAddtime());
                        dbNewsEmbedHtmls.add(dbNewsEmbedHtml);
                    }
                    // One html row per embed entry, written in a single transaction.
                    daoSession.getDBNewsEmbedHtmlDao().insertInTx(dbNewsEmbedHtmls);
                }
                //                emoji
                List<NewsEmoji> emojis = newsEntity.getEmojis();
                if (null != emojis && emojis.size() > 0) {
                    List<DBNewsEmoji> dbNewsEmojis = new ArrayList<>(emojis.size());
                    for (NewsEmoji emoji : emojis) {
                        DBNewsEmoji dbNewsEmoji = new DBNewsEmoji();
                        dbNewsEmoji.setNewsId(id);//关联所属新闻的数据库id
                        dbNewsEmoji.setUserId(DeviceUtil.getDeviceId());
                        dbNewsEmoji.setName(emoji.getName());
                        dbNewsEmoji.setProgress(emoji.getProgress());
                        dbNewsEmoji.setCategory(newsTab.getSource_id());
                        dbNewsEmoji.setAddtime(newsEntity.getAddtime());
                        dbNewsEmojis.add(dbNewsEmoji);
                    }
                    // Emoji rows are written in one transaction; updateDBNewsEmojiInThread later
                    // finds them by category and NewsId.
                    daoSession.getDBNewsEmojiDao().insertInTx(dbNewsEmojis);
                }
            }
            // Steps forward or backward to match the direction chosen from tableId.
            if (isPositiveSequence) {
                position++;
            } else {
                position--;
            }
        }
    }

    /**
     * 单独更新点赞功能
     *
     * @param newsEntity 新闻实体类
     * @param isLike     仅仅更新点赞
     */
    public void updateNewsEntityLike(final NewsEntity newsEntity, final boolean isLike) {
        ThreadManager.runThread(new Runnable() {
            @Override
            public void run() {
                // Runs the like update through ThreadManager.runThread.
                updateNewsEntityLikeInThread(newsEntity, isLike);
            }
        });
    }

    //单独更新点赞功能(线程中)
    private void updateNewsEntityLikeInThread(NewsEntity newsEntity, boolean isLike) {
        // This method is not synchronized, so it does not take the instance lock. It matches by
        // nid in any category.
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        queryBuilder.where(DBNewsEntityDao.Properties.Nid.eq(newsEntity.getNid()));
        List<DBNewsEntity> dbNewsEntities = queryBuilder.list();
        if (dbNewsEntities != null && dbNewsEntities.size() > 0) {
            // Only the first row the query returns is updated. Other rows with the same nid, for
            // example in another tab or in favourites, keep their old flag. With no match nothing
            // happens.
            DBNewsEntity dbNewsEntity = dbNewsEntities.get(0);
            dbNewsEntity.setIsLike(isLike);
            dbNewsEntityDao.update(dbNewsEntity);
        }
    }

    /**
     * 单独更新收藏状态
     *
     * @param newsEntity 新闻实体类
     * @param isSave     是否收藏
     */
    public void updateNewsEntitySave(final NewsEntity newsEntity, final boolean isSave) {
        // Runs the save-flag update through ThreadManager.runThread.
        ThreadManager.runThread(() -> updateNewsEntitySaveInThread(newsEntity, isSave));
    }

    //单独更新收藏状态(线程中)
    private void updateNewsEntitySaveInThread(NewsEntity newsEntity, boolean isSave) {
        DaoSession daoSession = KmApplication.getDaoSession();
        DBNewsEntityDao dbNewsEntityDao = daoSession.getDBNewsEntityDao();
        QueryBuilder<DBNewsEntity> queryBuilder = dbNewsEntityDao.queryBuilder();
        queryBuilder.where(DBNewsEntityDao.Properties.Nid.eq(newsEntity.getNid()));
        List<DBNewsEntity> dbNewsEntities = queryBuilder.list();
        if (dbNewsEntities != null && dbNewsEntities.size() > 0) {
            DBNewsEntity dbNewsEntity = dbNewsEntities.get(0);
            dbNewsEntity.setIsSave(isSave);
            dbNewsEntityDao.update(dbNewsEntity);
        }
    }

    /**
     * 更新指定newsEntity的newsEmojis，这里面主要写数据库操作
     *
     * @param newsTab     当前显示的分类
     * @param newsEntity  指定的新闻对象
     * @param newsEmojis  指定的新闻对象的emojis表情
     */
    public void updateDBNewsEmoji(NewsTab newsTab, NewsEntity newsEntity, List<NewsEmoji> newsEmojis) {
        // Runs the emoji update through ThreadManager.runThread.
        ThreadManager.runThread(() -> updateDBNewsEmojiInThread(newsTab, newsEntity, newsEmojis));
    }

    /**
     * 更新指定newsEntity的newsEmojis，这里是具体的操作，已经放到了子线程中
     * @param newsTab 当前显示的分类
     * @param newsEntity newsEntity  指定的新闻对象
     * @param newsEmojis 新的emojis表情
     */
    private synchronized void updateDBNewsEmojiInThread(NewsTab newsTab, NewsEntity newsEntity, List<NewsEmoji> newsEmojis) {
        // First finds the news row by category and nid, then that row's emoji rows by category and
        // NewsId. If the news row is not cached, nothing happens.
        DaoSession daoSession = KmApplication.getDaoSession();
        QueryBuilder<DBNewsEntity> dbNewsEntityQueryBuilder = daoSession.getDBNewsEntityDao().queryBuilder();
        WhereCondition categoryCondition = DBNewsEntityDao.Properties.Category.eq(newsTab.getSource_id());
        WhereCondition nidCondition = DBNewsEntityDao.Properties.Nid.eq(newsEntity.getNid());
        dbNewsEntityQueryBuilder.where(categoryCondition, nidCondition);
        List<DBNewsEntity> dbNewsEntities = dbNewsEntityQueryBuilder.list();
        if (dbNewsEntities != null && dbNewsEntities.size() > 0) {
            DBNewsEntity dbNewsEntity = dbNewsEntities.get(0);
            DBNewsEmojiDao dbNewsEmojiDao = daoSession.getDBNewsEmojiDao();
            QueryBuilder<DBNewsEmoji> dbNewsEmojiQueryBuilder = dbNewsEmojiDao.queryBuilder();
            dbNewsEmojiQueryBuilder.where(DBNewsEmojiDao.Properties.Category.eq(newsTab.getSource_id()),
                    DBNewsEmojiDao.Properties.NewsId.eq(dbNewsEntity.getId()));
            List<DBNewsEmoji> dbNewsEmojis = dbNewsEmojiQueryBuilder.list();
            // With no stored emoji rows the method returns without inserting any. Emojis can only
            // be updated or extended for news that were cached with at least one.
            if (dbNewsEmojis == null || dbNewsEmojis.size() <= 0) {
                JLog.e("dbNewsEmojiList 为空或者 dbNewsEmojiList 不够3个");
                return;
            }
            //按顺序更新已有的emoji，超出部分以最后一个已有emoji为模板插入
            DBNewsEmoji dbNewsEmoji = null;
            // Trace: with 3 stored rows and 5 new emojis, rows 0 to 2 are updated in place, and
            // entries 3 and 4 are inserted copying NewsId, Category and Addtime from stored row 2.
            // With 2 new emojis, the third stored row keeps its old values.
            for (int index = 0; index < newsEmojis.size(); index++) {
                NewsEmoji newsEmoji = newsEmojis.get(index);
                if (index < dbNewsEmojis.size()) {
                    dbNewsEmoji = dbNewsEmojis.get(index);
                    dbNewsEmoji.setName(newsEmoji.getName());
                    dbNewsEmoji.setProgress(newsEmoji.getProgress());
                    dbNewsEmojiDao.update(dbNewsEmoji);
                } else {
                    // Because the stored list is non-empty, index 0 always took the update branch,
                    // so dbNewsEmoji holds the last stored row by the time this branch runs.
                    if (null != dbNewsEmoji) {
                        DBNewsEmoji dbNewsEmojiTemp = new DBNewsEmoji();
                        dbNewsEmojiTemp.setNewsId(dbNewsEmoji.getNewsId());
                        dbNewsEmojiTemp.setUserId(DeviceUtil.getDeviceId());
                        dbNewsEmojiTemp.setName(newsEmoji.getName());
                        dbNewsEmojiTemp.setProgress(newsEmoji.getProgress());
                        dbNewsEmojiTemp.setCategory(dbNewsEmoji.getCategory());
                        dbNewsEmojiTemp.setAddtime(dbNewsEmoji.getAddtime());
                        dbNewsEmojiDao.insert(dbNewsEmojiTemp);
                    }
                }
            }
        }
    }

    /**
     * Receives cache reads posted through HandlerUtil.sUiHandler. The tab argument is the
     * requested tab for feed pages and null for favourites.
     */
    public interface OnDBLoadListener {

        /**
         * Called only with a non-empty list.
         */
        void onDBSuccess(NewsTab newsTab, List<NewsEntity> response);

        /**
         * Called when the read produced no rows; the shown callers always pass an empty message.
         */
        void onDBNullOrFailed(NewsTab newsTab, String err_msg);

    }

}
