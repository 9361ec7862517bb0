/*
 * Holds the reading and viewing reward settings, plus the jump addresses, titles and hint for
 * signed-in and signed-out users. Every value is kept as a string with no parsing or checks. A
 * caller that needs the seconds or points as numbers must convert them and handle bad text itself.
 */
package ph.com.landerix;

import java.io.Serializable;

public class TimeReward implements Serializable {
    private static long serialVersionUID = 1L;

    /**
     * 阅读文章限定秒数
     */
    private String article_limit_seconds;

    /**
     * 视频观看限定秒数
     */
    private String video_limit_seconds;

    /**
     * 阅读文章每一个循环的积分
     */
    private String article_one_circle;

    /**
     * 阅读视频每一个循环的积分
     */
    private String video_one_circle;

    /**
     * 未登录跳转地址
     */
    private String not_login_jump_url;

    /**
     * 未登录跳转地址标题
     */
    private String not_login_jump_title;

    /**
     * 已登录跳转地址
     */
    private String login_jump_url;

    /**
     * 已登录跳转地址标题
     */
    private String login_jump_title;

    /**
     * 未登录提示语
     */
    private String not_login_hint;

    /**
     * Returned as stored, null if never set; no number conversion happens here.
     */
    public String getArticle_limit_seconds() {
        return article_limit_seconds;
    }

    public void setArticle_limit_seconds(String article_limit_seconds) {
        this.article_limit_seconds = article_limit_seconds;
    }

    public String getVideo_limit_seconds() {
        return video_limit_seconds;
    }

    public void setVideo_limit_seconds(String video_limit_seconds) {
        this.video_limit_seconds = video_limit_seconds;
    }

    public String getArticle_one_circle() {
        return article_one_circle;
    }

    public void setArticle_one_circle(String article_one_circle) {
        this.article_one_circle = article_one_circle;
    }

    public String getVideo_one_circle() {
        return video_one_circle;
    }

    public void setVideo_one_circle(String video_one_circle) {
        this.video_one_circle = video_one_circle;
    }

    /**
     * Address and title come in a pair for each login state, but each is set and read on its own,
     * so one may be present without the other.
     */
    public String getNot_login_jump_url() {
        return not_login_jump_url;
    }

    public void setNot_login_jump_url(String not_login_jump_url) {
        this.not_login_jump_url = not_login_jump_url;
    }

    public String getNot_login_jump_title() {
        return not_login_jump_title;
    }

    public void setNot_login_jump_title(String not_login_jump_title) {
        this.not_login_jump_title = not_login_jump_title;
    }

    public String getLogin_jump_url() {
        return login_jump_url;
    }

    public void setLogin_jump_url(String login_jump_url) {
        this.login_jump_url = login_jump_url;
    }

    public String getLogin_jump_title() {
        return login_jump_title;
    }

    public void setLogin_jump_title(String login_jump_title) {
        this.login_jump_title = login_jump_title;
    }

    public void setNot_login_hint(String not_login_hint) {
        this.not_login_hint = not_login_hint;
    }

    /**
     * Returned unchanged, or null when never set.
     */
    public String getNot_login_hint() {
        return not_login_hint;
    }
}
