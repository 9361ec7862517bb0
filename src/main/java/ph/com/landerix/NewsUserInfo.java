package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Author of a snippet item, read from the item's "user" object.
 */
public class NewsUserInfo extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    private String userId;
    private String userName;
    private String banStatus;
    private String addTime;
    private String avatar;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setUserId(jsonObject.optString("userid"));
        setUserName(jsonObject.optString("username"));
        setBanStatus(jsonObject.optString("ban_status"));
        setAddTime(jsonObject.optString("addtime"));
        setAvatar(jsonObject.optString("avatar"));
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBanStatus() {
        return banStatus;
    }

    public void setBanStatus(String banStatus) {
        this.banStatus = banStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
