package ph.com.lorvolix.dao;

/**
 * Picture of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsPhoto {

    private Long id;
    private Long newsId;
    private String userId;
    private String src;
    private String thumb_src;
    private String ref;
    private String desc;
    private int width;
    private int height;
    private String category;
    private Long addtime;

    public DBNewsPhoto() {
    }

    public DBNewsPhoto(Long id) {
        this.id = id;
    }

    public DBNewsPhoto(Long id, Long newsId, String userId, String src, String thumb_src, String ref, String desc, int width, int height, String category, Long addtime) {
        this.id = id;
        this.newsId = newsId;
        this.userId = userId;
        this.src = src;
        this.thumb_src = thumb_src;
        this.ref = ref;
        this.desc = desc;
        this.width = width;
        this.height = height;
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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getThumb_src() {
        return thumb_src;
    }

    public void setThumb_src(String thumb_src) {
        this.thumb_src = thumb_src;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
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
