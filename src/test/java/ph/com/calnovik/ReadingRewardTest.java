package ph.com.calnovik;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.UserManager;
import ph.com.quarevex.newscontent.CommentArticlesFragment;
import ph.com.ui.BaseArticleContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReadingRewardTest extends ReaderTestBase {

    @Test
    public void readingRewardIsGrantedOncePerArticle() {
        startApp();
        signIn("9173334444");
        ConfigUtil.saveBoolean("checkSnippetView", true);
        ConfigUtil.saveString("timeReward", "{\"article_limit_seconds\":\"1\",\"article_one_circle\":\"1\"}");
        BaseArticleContent article = openArticle("n109");
        assertTrue(waitFor(() -> article.findViewById(R.id.basenewsfragment_bottom) != null
                && article.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));

        readerOf(article).onScroll(300);

        String rewardKey = UserManager.getUser().getUserNews().getUserId() + "n109";
        assertTrue(waitFor(() -> "n109".equals(ConfigUtil.getString(rewardKey)), 10000));
        assertTrue(((TextView) article.findViewById(R.id.text_credits)).getText().toString().contains("coins"));
        assertEquals(0, CommentArticlesFragment.TIME_PROGRESS);
        String me = UserManager.getUser().getUserNews().getUserId();
        int coins = backend.store().coinsOf(me);
        assertTrue(coins > 0);

        ConfigUtil.saveString(rewardKey, "");
        BaseArticleContent again = openArticle("n109");
        assertTrue(waitFor(() -> again.findViewById(R.id.basenewsfragment_bottom) != null
                && again.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));
        readerOf(again).onScroll(300);
        assertTrue(waitFor(() -> backend.store().refused().contains("userreadaward/new_read 150"), 10000));
        idleFor(300);
        assertEquals("", ConfigUtil.getString(rewardKey, ""));
        assertEquals(coins, backend.store().coinsOf(me));
    }

    private static CommentArticlesFragment readerOf(BaseArticleContent article) {
        for (Fragment f : article.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentArticlesFragment) {
                return (CommentArticlesFragment) f;
            }
        }
        return null;
    }
}
