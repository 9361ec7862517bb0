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
    public void readingRingFillsAndClaimsTheReadingReward() {
        startApp();
        signIn("9173334444");
        ConfigUtil.saveBoolean("checkSnippetView", true);
        ConfigUtil.saveString("timeReward", "{\"article_limit_seconds\":\"1\",\"article_one_circle\":\"1\"}");
        BaseArticleContent article = openArticle("n109");
        assertTrue(waitFor(() -> article.findViewById(R.id.basenewsfragment_bottom) != null
                && article.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));
        CommentArticlesFragment reader = null;
        for (Fragment f : article.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommentArticlesFragment) {
                reader = (CommentArticlesFragment) f;
            }
        }

        reader.onScroll(300);

        String rewardKey = UserManager.getUser().getUserNews().getUserId() + "n109";
        assertTrue(waitFor(() -> "n109".equals(ConfigUtil.getString(rewardKey)), 10000));
        assertTrue(((TextView) article.findViewById(R.id.text_credits)).getText().toString().contains("coins"));
        assertEquals(0, CommentArticlesFragment.TIME_PROGRESS);
    }
}
