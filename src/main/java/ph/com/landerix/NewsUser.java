/*
 * Turns a user JSON object into a DBNewsUser record plus a new-user flag. The constructor creates
 * the record up front so that parseEntity can fill it in place. After setUserNews swaps in a
 * different record, a later parseEntity writes into that one.
 */
package ph.com.landerix;

import java.io.Serializable;

import org.json.JSONObject;

import ph.com.lorvolix.dao.DBNewsUser;

public class NewsUser extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;

    /**
     * Parsed from "is_new"; it stays 0 when that key is missing.
     */
    private int is_new = 0;//0 新用户 1老用户

    private DBNewsUser userNews;

    public NewsUser() {
        userNews = new DBNewsUser();
    }

    public DBNewsUser getUserNews() {
        return userNews;
    }

    public void setUserNews(DBNewsUser userNews) {
        this.userNews = userNews;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    @Override
    public void parseEntity(JSONObject jsonObject) {
        userNews.setUserId(jsonObject.optString("userid"));
        // A missing or null name becomes empty; String.valueOf turns a numeric name into its
        // digits.
        userNews.setUserName(jsonObject.isNull("user_name") ? "" : String.valueOf(jsonObject.opt("user_name")));
        userNews.setAvatar(jsonObject.optString("user_icon"));
        userNews.setToken(jsonObject.optString("token"));
        userNews.setTokenExpire(jsonObject.optString("expire"));
        // The explicit "" fallback gives the same empty string that plain optString returns for a
        // missing key.
        userNews.setGender(jsonObject.optString("gender", ""));
        userNews.setBirthday(jsonObject.optString("birthday", ""));
        userNews.setIntro(jsonObject.optString("intro", ""));
        userNews.setPhone(jsonObject.optString("phone", ""));
        // An exception from the province, city or email setters is printed and swallowed, so
        // parsing still reaches is_new. Fields set before the failing one keep their values.
        try {
            userNews.setProvince(jsonObject.optString("province", ""));
            userNews.setCity(jsonObject.optString("city", ""));
            userNews.setEmail(jsonObject.optString("email"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        setIs_new(jsonObject.optInt("is_new"));
    }
}
