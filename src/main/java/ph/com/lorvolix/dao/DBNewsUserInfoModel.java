package ph.com.lorvolix.dao;

/**
 * Author of a cached news row; newsId is the row id of its DBNewsEntity.
 */
public class DBNewsUserInfoModel {

    private Long id;
    private Long newsId;
    private String userId;
    private String username;
    private String ban_status;
    private String addtime;
    private String avatar;

    public DBNewsUserInfoModel() {
    }

    public DBNewsUserInfoModel(Long id) {
        this.id = id;
    }

    public DBNewsUserInfoModel(Long id, Long newsId, String userId, String username, String ban_status, String addtime, String avatar) {
        this.id = id;
        this.newsId = newsId;
        this.userId = userId;
        this.username = username;
        this.ban_status = ban_status;
        this.addtime = addtime;
        this.avatar = avatar;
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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBan_status() {
        return ban_status;
    }

    public void setBan_status(String ban_status) {
        this.ban_status = ban_status;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
