package ph.com.lorvolix.dao;

/**
 * Audio of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsAudio {

    private Long id;
    private Long newsId;
    private String src;

    public DBNewsAudio() {
    }

    public DBNewsAudio(Long id) {
        this.id = id;
    }

    public DBNewsAudio(Long id, Long newsId, String src) {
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
