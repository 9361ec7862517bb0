package ph.com.landerix;

/**
 * Coins granted for reading an article.
 */
public class ArticleReward extends BaseReward {

    private static final long serialVersionUID = 1L;
}
