package ph.com.calnovik;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ph.com.beldelix.ConfigUtil;
import ph.com.landerix.NewsComment;
import ph.com.ui.BaseArticleContent;

import static org.junit.Assert.assertTrue;

public class CommentTest extends ReaderTestBase {

    @Test
    public void postedCommentIsSentAndListed() {
        startApp();
        signIn("9171234567");
        ConfigUtil.saveBoolean("checkSnippetView", true);
        BaseArticleContent article = openArticle("n103");
        assertTrue(waitFor(() -> article.findViewById(R.id.btn_comment_submit) != null
                && article.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));

        ((EditText) article.findViewById(R.id.basenewsfragment_comment_et)).setText("Great line-up this year");
        article.findViewById(R.id.btn_comment_submit).performClick();

        assertTrue(waitFor(() -> backend.store().commentTexts("n103").contains("Great line-up this year"), 10000));
        ListView list = article.findViewById(R.id.basenewsfragment_comment_lv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && textOf(list.getAdapter().getView(0, null, list)).contains("Great line-up this year"), 10000));
    }

    @Test
    public void commentIsLikedAndOwnCommentDeleted() {
        startApp();
        signIn("9171234567");
        ConfigUtil.saveBoolean("checkSnippetView", true);
        BaseArticleContent article = openArticle("n101");
        ListView list = article.findViewById(R.id.basenewsfragment_comment_lv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        NewsComment first = (NewsComment) list.getAdapter().getItem(0);

        list.getAdapter().getView(0, null, list).findViewById(R.id.item_news_comment_like).performClick();
        assertTrue(waitFor(() -> backend.store().commentLikeCount(first.getId()) == 1, 10000));

        ((EditText) article.findViewById(R.id.basenewsfragment_comment_et)).setText("Mine to delete");
        article.findViewById(R.id.btn_comment_submit).performClick();
        assertTrue(waitFor(() -> backend.store().commentTexts("n101").contains("Mine to delete")
                && textOf(list.getAdapter().getView(0, null, list)).contains("Mine to delete"), 10000));
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_news_comment_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> !backend.store().commentTexts("n101").contains("Mine to delete")
                && !textOf(list.getAdapter().getView(0, null, list)).contains("Mine to delete"), 10000));
    }
}
