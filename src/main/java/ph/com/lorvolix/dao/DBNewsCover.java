package ph.com.lorvolix.dao;

/**
 * Cover picture of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsCover {

    private Long id;
    private Long newsId;
    private String src;

    public DBNewsCover() {
    }

    public DBNewsCover(Long id) {
        this.id = id;
    }

    public DBNewsCover(Long id, Long newsId, String src) {
        this.id = id;
        this.newsId = newsId;
        this.src = src;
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
