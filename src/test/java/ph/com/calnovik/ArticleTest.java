package ph.com.calnovik;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.NewsDBManager;
import ph.com.landerix.NewsEntity;
import ph.com.ui.BaseArticleContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ArticleTest extends ReaderTestBase {

    @Before
    public void setUp() {
        startApp();
        ConfigUtil.saveBoolean("checkSnippetView", true);
    }

    @Test
    public void feedRowOpensArticleAndContentFillsSnippetView() {
        BaseArticleContent article = openArticle("n101");

        assertTrue(waitFor(() -> loadedHtml(article).contains("extra trips will run every weekend"), 10000));
        assertTrue(loadedHtml(article).contains("Metro Manila rail line adds weekend trips"));
    }

    @Test
    public void likeIsCountedAndSavedArticleIsInFavourites() {
        BaseArticleContent article = openArticle("n102");
        assertTrue(waitFor(() -> article.findViewById(R.id.ll_like) != null
                && article.findViewById(R.id.ll_like).isShown(), 10000));

        article.findViewById(R.id.ll_like).performClick();
        article.findViewById(R.id.basenewsfragment_favourite_rl).performClick();

        assertTrue(waitFor(() -> backend.store().likeCount("n102") == 1, 10000));
        NewsEntity saved = new NewsEntity();
        saved.setNid("n102");
        assertTrue(waitFor(() -> NewsDBManager.get().isFavouriteInDB(saved), 10000));

        BaseArticleContent again = openArticle("n102");
        assertTrue(waitFor(() -> again.findViewById(R.id.ll_like) != null
                && again.findViewById(R.id.ll_like).isSelected(), 10000));
        assertEquals(1, backend.store().likeCount("n102"));
    }
}
