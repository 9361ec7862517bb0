package ph.com.lorvolix.dao;

/**
 * Source of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsSourceModel {

    private Long id;
    private Long newsId;
    private String sourceId;
    private String sourceName;
    private String shortName;
    private String photo;

    public DBNewsSourceModel() {
    }

    public DBNewsSourceModel(Long id) {
        this.id = id;
    }

    public DBNewsSourceModel(Long id, Long newsId, String sourceId, String sourceName, String shortName, String photo) {
        this.id = id;
        this.newsId = newsId;
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        this.shortName = shortName;
        this.photo = photo;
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

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
