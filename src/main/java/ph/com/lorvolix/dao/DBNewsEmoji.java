package ph.com.lorvolix.dao;

/**
 * Mood share of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsEmoji {

    private Long id;
    private Long newsId;
    private String userId;
    private String name;
    private int progress;
    private String category;
    private Long addtime;

    public DBNewsEmoji() {
    }

    public DBNewsEmoji(Long id) {
        this.id = id;
    }

    public DBNewsEmoji(Long id, Long newsId, String userId, String name, int progress, String category, Long addtime) {
        this.id = id;
        this.newsId = newsId;
        this.userId = userId;
        this.name = name;
        this.progress = progress;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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
