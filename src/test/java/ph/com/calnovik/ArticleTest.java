package ph.com.calnovik;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Before;
import org.junit.Test;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.NewsDBManager;
import ph.com.landerix.NewsEntity;
import ph.com.ui.BaseArticleContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    @Test
    public void moodVoteReturnsTheTallyAndASecondVoteIsRefused() {
        BaseArticleContent article = openArticle("n110");
        assertTrue(waitFor(() -> loadedHtml(article).contains("weekend food trips"), 10000));

        article.findViewById(R.id.commonnews_mood_happy_layout).performClick();
        TextView happy = article.findViewById(R.id.commonnews_mood_happy_progress);
        assertTrue(waitFor(() -> "100%".equals(happy.getText().toString()), 10000));
        assertEquals("HAPPY", backend.store().moods("n110").values().iterator().next());

        idleFor(600);
        article.findViewById(R.id.commonnews_mood_sad_layout).performClick();
        assertTrue(waitFor(() -> toastText().contains("already shared your mood"), 10000));
        assertEquals(1, backend.store().moods("n110").size());
    }

    @Test
    public void dislikeShareAndReportReachTheBackendAndContentReturnsThem() {
        BaseArticleContent article = openArticle("n111");
        assertTrue(waitFor(() -> article.findViewById(R.id.ll_dislike) != null
                && article.findViewById(R.id.ll_dislike).isShown(), 10000));

        article.findViewById(R.id.ll_dislike).performClick();
        assertTrue(waitFor(() -> backend.store().dislikesAndShares("n111")[0] == 1, 10000));

        article.findViewById(R.id.basenewsfragment_share_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_twitter).performClick();
        assertTrue(waitFor(() -> backend.store().dislikesAndShares("n111")[1] == 1, 10000));

        idleFor(600);
        article.findViewById(R.id.basenewsfragment_share_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_report).performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        ((EditText) report.findViewById(R.id.infoET)).setText("Wrong figures in the story");
        report.findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> backend.store().reports("news").toString().contains("Wrong figures in the story"), 10000));

        BaseArticleContent again = openArticle("n111");
        assertTrue(waitFor(() -> again.findViewById(R.id.tv_unlike_count) != null
                && "1".equals(((TextView) again.findViewById(R.id.tv_unlike_count)).getText().toString()), 10000));
        assertFalse(again.findViewById(R.id.ll_like).isSelected());
    }

    @Test
    public void textOnlyArticleShowsItsText() {
        BaseArticleContent article = openArticle("n113");

        assertTrue(waitFor(() -> loadedHtml(article).contains("junior rounds every Sunday morning"), 10000));
    }

    @Test
    public void savedStoryRemovedSinceShowsTheRemovedView() {
        NewsEntity saved = new NewsEntity();
        saved.setNid("n999");
        saved.setTitle("A story taken down");
        saved.setContent("<p>Body kept when it was saved</p>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseArticleContent.class);
        intent.putExtra(BaseArticleContent.NID, "n999");
        intent.putExtra("NewsListPosition", -1);
        intent.putExtra("CacheNewsEntity", saved);
        intent.putExtra("fromHome", false);
        BaseArticleContent article = Robolectric.buildActivity(BaseArticleContent.class, intent).setup().get();

        assertTrue(waitFor(() -> article.findViewById(R.id.empty_story_removed) != null
                && article.findViewById(R.id.empty_story_removed).isShown(), 10000));
        assertTrue(textOf(article.findViewById(R.id.empty_story_removed)).contains(article.getString(R.string.article_content_empty)));
    }
}
