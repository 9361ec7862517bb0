package ph.com.calnovik;

import android.app.Dialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wowo.kjt.library.RoundNumberProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.UserManager;
import ph.com.peldetra.dialogad.AdReadRewardDialog;
import ph.com.quarevex.newscontent.CommentArticlesFragment;
import ph.com.ui.BaseArticleContent;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

        RoundNumberProgressBar ring = article.findViewById(R.id.round_number_progress);
        readerOf(article).onScroll(300);
        assertTrue(waitFor(() -> ring.isShown() && ring.getProgress() > 0, 10000));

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

    @Test
    public void watchingTheOfferedAdDoublesTheReadingRewardOnce() {
        startApp();
        signIn("9181112233");
        ConfigUtil.saveBoolean("checkSnippetView", true);
        ConfigUtil.saveString("timeReward", "{\"article_limit_seconds\":\"1\",\"article_one_circle\":\"1\"}");
        String me = UserManager.getUser().getUserNews().getUserId();
        int before = backend.store().coinsOf(me);
        BaseArticleContent article = openArticle("n103");
        assertTrue(waitFor(() -> article.findViewById(R.id.basenewsfragment_bottom) != null
                && article.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));

        readerOf(article).onScroll(300);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdReadRewardDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Double your coins", ((TextView) offer.findViewById(R.id.tvTitle)).getText().toString());
        int read = backend.store().coinsOf(me) - before;
        assertTrue(read > 0);

        assertTrue(offer.findViewById(R.id.text_watch_video).isShown());
        offer.findViewById(R.id.text_watch_video).performClick();
        assertFalse(offer.isShowing());
        // The Google rewarded ad cannot load here: post the event its onUserEarnedReward posts.
        BusProvider.getInstance().post(new EventModel(137, ""));
        assertTrue(waitFor(() -> backend.store().coinsOf(me) == before + 2 * read, 10000));

        BusProvider.getInstance().post(new EventModel(137, ""));
        assertTrue(waitFor(() -> backend.store().refused().contains("userreadaward/read_and_view_award_double 150"), 10000));
        assertEquals(before + 2 * read, backend.store().coinsOf(me));
    }

    @Test
    public void guestReaderSeesTheSignInHintOfTheRewardConfig() {
        startApp();
        ConfigUtil.saveBoolean("checkSnippetView", true);
        BaseArticleContent article = openArticle("n109");
        assertTrue(waitFor(() -> {
            TextView hint = article.findViewById(R.id.textFloat);
            return hint != null && hint.isShown() && "Sign in to collect reading coins".equals(hint.getText().toString());
        }, 10000));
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
