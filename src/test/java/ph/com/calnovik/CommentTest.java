package ph.com.calnovik;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import ph.com.beldelix.ConfigUtil;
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

    private static String textOf(android.view.View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                b.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
