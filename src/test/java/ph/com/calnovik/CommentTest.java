package ph.com.calnovik;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import ph.com.beldelix.ConfigUtil;
import ph.com.landerix.NewsComment;
import ph.com.peldetra.NewsCommentRuleDialog;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.CommentReportActivity;
import ph.com.ui.EditProfileActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommentTest extends ReaderTestBase {

    @Test
    public void postedCommentIsSentAndListed() {
        BaseArticleContent article = openToComment("9171234567", "n103");

        ((EditText) article.findViewById(R.id.basenewsfragment_comment_et)).setText("Great line-up this year");
        article.findViewById(R.id.btn_comment_submit).performClick();

        assertTrue(waitFor(() -> backend.store().commentTexts("n103").contains("Great line-up this year"), 10000));
        ListView list = article.findViewById(R.id.basenewsfragment_comment_lv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && textOf(list.getAdapter().getView(0, null, list)).contains("Great line-up this year"), 10000));
    }

    @Test
    public void blankCommentIsNotSent() {
        BaseArticleContent article = openToComment("9171234567", "n103");
        int stored = backend.store().commentTexts("n103").size();
        long refused = addsRefused();

        ((EditText) article.findViewById(R.id.basenewsfragment_comment_et)).setText("   ");
        assertFalse(article.findViewById(R.id.btn_comment_submit).isEnabled());
        article.findViewById(R.id.btn_comment_submit).performClick();
        idleFor(500);
        assertEquals(stored, backend.store().commentTexts("n103").size());
        assertEquals(refused, addsRefused());
    }

    @Test
    public void replyIsListedNamingItsParent() {
        startApp();
        ConfigUtil.saveBoolean("checkSnippetView", true);
        BaseArticleContent article = openArticle("n101");
        ListView list = article.findViewById(R.id.basenewsfragment_comment_lv);
        assertTrue(waitFor(() -> list.getAdapter() != null
                && rows(list).contains("Reply Juan Dela Cruz: Agreed, Saturday mornings are the worst."), 10000));
    }

    @Test
    public void commentIsLikedAndOwnCommentDeleted() {
        BaseArticleContent article = openToComment("9171234567", "n101");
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

    @Test
    public void commentReportedWithAReasonReachesTheBackend() {
        BaseArticleContent article = openToComment("9171234567", "n101");
        ListView list = article.findViewById(R.id.basenewsfragment_comment_lv);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        NewsComment first = (NewsComment) list.getAdapter().getItem(0);

        list.getAdapter().getView(0, null, list).findViewById(R.id.item_news_comment_report).performClick();
        Intent next = shadowOf(article).getNextStartedActivity();
        assertEquals(CommentReportActivity.class.getName(), next.getComponent().getClassName());
        CommentReportActivity report = Robolectric.buildActivity(CommentReportActivity.class, next).setup().get();
        ViewGroup reasons = report.findViewById(R.id.reportContainer);
        assertTrue(waitFor(() -> reasons.getChildCount() > 1, 10000));
        assertFalse(report.findViewById(R.id.btnReport).isEnabled());
        reasons.getChildAt(1).performClick();
        report.findViewById(R.id.btnReport).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();

        assertTrue(waitFor(() -> backend.store().reports("comment").toString().contains(first.getId()), 10000));
        assertTrue(backend.store().reports("comment").get(0).contains("\"2\""));
        assertTrue(waitFor(report::isFinishing, 10000));
    }

    @Test
    public void commenterWithoutNicknameIsSentToSetOne() {
        BaseArticleContent article = openToComment("9175550000", "n103");

        ((EditText) article.findViewById(R.id.basenewsfragment_comment_et)).setText("Nameless words");
        article.findViewById(R.id.btn_comment_submit).performClick();

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getContentView().getText().toString().contains("nickname"));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(EditProfileActivity.class, nextActivity(article));
        assertFalse(backend.store().commentTexts("n103").contains("Nameless words"));
    }

    @Test
    public void commentPolicyIsAcceptedBeforeTheInputOpens() {
        BaseArticleContent article = openToComment("9171234567", "n103");
        assertTrue(waitFor(() -> "Comment policy".equals(ConfigUtil.getString("comment_policy_title", "")), 10000));

        article.findViewById(R.id.basenewsfragment_edittext_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewsCommentRuleDialog);
        assertEquals("Comment policy", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.commentTitle)).getText().toString());
        assertFalse(article.findViewById(R.id.linerCommentEt).isShown());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, article.findViewById(R.id.linerCommentEt).getVisibility());
        assertTrue(ConfigUtil.getBoolean("accept_comment_policy"));
    }

    /** Signs in and opens the article in the snippet view, once its comment bar shows. */
    private BaseArticleContent openToComment(String phone, String nid) {
        startApp();
        signIn(phone);
        ConfigUtil.saveBoolean("checkSnippetView", true);
        BaseArticleContent article = openArticle(nid);
        assertTrue(waitFor(() -> article.findViewById(R.id.basenewsfragment_edittext_layout) != null
                && article.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));
        return article;
    }

    private static long addsRefused() {
        return backend.store().refused().stream().filter(r -> r.startsWith("comments/add")).count();
    }

    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(textOf(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }
}
