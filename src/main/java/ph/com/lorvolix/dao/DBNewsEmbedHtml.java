package ph.com.lorvolix.dao;

/**
 * Embedded html block of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsEmbedHtml {

    private Long id;
    private Long newsId;
    private String userId;
    private String ref;
    private String html;
    private String category;
    private Long addtime;

    public DBNewsEmbedHtml() {
    }

    public DBNewsEmbedHtml(Long id) {
        this.id = id;
    }

    public DBNewsEmbedHtml(Long id, Long newsId, String userId, String ref, String html, String category, Long addtime) {
        this.id = id;
        this.newsId = newsId;
        this.userId = userId;
        this.ref = ref;
        this.html = html;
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

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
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
