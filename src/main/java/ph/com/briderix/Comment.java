package ph.com.briderix;

/**
 * 类描述：微博评论
 */
public class Comment {
    public String source;   // 评论来源
    public User user;       // 评论作者的用户信息
}
