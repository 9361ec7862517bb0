package ph.com.lorvolix.dao;

/**
 * Advertiser script of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsScriptSrc {

    private Long id;
    private Long newsId;
    private String userId;
    private String script;
    private String category;
    private Long addtime;

    public DBNewsScriptSrc() {
    }

    public DBNewsScriptSrc(Long id) {
        this.id = id;
    }

    public DBNewsScriptSrc(Long id, Long newsId, String userId, String script, String category, Long addtime) {
        this.id = id;
        this.newsId = newsId;
        this.userId = userId;
        this.script = script;
        this.category = category;
        this.addtime = addtime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

}
