package ph.com.calnovik;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import org.junit.Before;
import org.junit.Test;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UserManager;
import ph.com.landerix.NewsEntity;
import ph.com.quarevex.newscontent.NativeNewsFragment;
import ph.com.selsalor.TagContainerLayout;
import ph.com.selsalor.TagTextView;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.OriginalWebViewActivity;
import ph.com.ui.SearchActivityV2;
import ph.com.ui.StoryReadingModeActivity;
import ph.com.ui.WeMediaPersonCenterActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        signIn("9170001001");
        String me = UserManager.getUser().getUserNews().getUserId();
        int coins = backend.store().coinsOf(me);
        BaseArticleContent article = openArticle("n102");
        assertTrue(waitFor(() -> article.findViewById(R.id.ll_like) != null
                && article.findViewById(R.id.ll_like).isShown(), 10000));

        article.findViewById(R.id.ll_like).performClick();
        article.findViewById(R.id.basenewsfragment_favourite_rl).performClick();

        assertTrue(waitFor(() -> backend.store().likeCount("n102") == 1 && backend.store().coinsOf(me) > coins, 10000));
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
        signIn("9170001001");
        String me = UserManager.getUser().getUserNews().getUserId();
        int coins = backend.store().coinsOf(me);
        BaseArticleContent article = openArticle("n111");
        assertTrue(waitFor(() -> article.findViewById(R.id.ll_dislike) != null
                && article.findViewById(R.id.ll_dislike).isShown(), 10000));

        article.findViewById(R.id.ll_dislike).performClick();
        assertTrue(waitFor(() -> backend.store().dislikesAndShares("n111")[0] == 1, 10000));

        article.findViewById(R.id.basenewsfragment_share_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_twitter).performClick();
        assertTrue(waitFor(() -> backend.store().dislikesAndShares("n111")[1] == 1 && backend.store().coinsOf(me) > coins, 10000));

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

    @Test
    public void fontButtonSetsTheArticleTextSizeAndTheScreenBrightness() {
        BaseArticleContent article = openArticle("n106");
        assertTrue(waitFor(() -> loadedHtml(article).contains("after a week of fan voting"), 10000));

        article.findViewById(R.id.image_menu).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        View sizes = dialog.findViewById(R.id.rangerBar);
        float largest = sizes.getWidth() - 20 * sizes.getResources().getDisplayMetrics().density;
        sizes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, largest, 1, 0));
        ((SeekBar) dialog.findViewById(R.id.sb_brightness)).setProgress(80);

        assertEquals("20", ConfigUtil.getString("newsContentSize"));
        assertTrue(loadedUrls(article.getWindow().getDecorView()).contains("javascript:changeFontSize(20.0)"));
        assertEquals(0.8f, article.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void sourceTagAuthorAndRelatedStoryOpenTheirPages() {
        BaseArticleContent article = openArticle("n112");
        assertTrue(waitFor(() -> article.findViewById(R.id.profile_img) != null && article.findViewById(R.id.profile_img).isShown()
                && relatedRow(article, "Chess club opens a junior division") != null, 10000));

        article.findViewById(R.id.textViewOriginalArticle).performClick();
        Intent source = shadowOf(article).getNextStartedActivity();
        OriginalWebViewActivity original = Robolectric.buildActivity(OriginalWebViewActivity.class, source).setup().get();
        assertTrue(loadedUrls(original.getWindow().getDecorView()).contains("/h5/article/n112"));

        TagTextView tag = ((TagContainerLayout) article.findViewById(R.id.commonnews_taglayout)).getTagViewList().get(0);
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent search = shadowOf(article).getNextStartedActivity();
        assertEquals(SearchActivityV2.class.getName(), search.getComponent().getClassName());
        assertEquals("Esports", search.getStringExtra(SearchActivityV2.KEY_WORD));
        // After a long press, a tap whose x and y lie far apart is still a tap; so is a second
        // press held 300 ms that starts within half a second of it.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        looper.idleFor(Duration.ofMillis(600));
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(shadowOf(article).getNextStartedActivity());
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 5, 0));
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 5, 0));
        assertEquals(SearchActivityV2.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        looper.idleFor(Duration.ofMillis(300));
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        looper.idleFor(Duration.ofMillis(300));
        tag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(SearchActivityV2.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        idleFor(600);
        article.findViewById(R.id.profile_img).performClick();
        Intent author = shadowOf(article).getNextStartedActivity();
        assertEquals(WeMediaPersonCenterActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("1002", author.getStringExtra("uId"));

        relatedRow(article, "Chess club opens a junior division").performClick();
        Intent story = shadowOf(article).getNextStartedActivity();
        assertEquals(BaseArticleContent.class.getName(), story.getComponent().getClassName());
        assertEquals("n113", story.getStringExtra(BaseArticleContent.NID));
    }

    @Test
    public void readingModeChosenInSettingsOpensTheNextArticleInTheNativeView() {
        StoryReadingModeActivity mode = Robolectric.buildActivity(StoryReadingModeActivity.class).setup().get();
        assertTrue(((CheckBox) mode.findViewById(R.id.snippet_radio)).isChecked());
        mode.findViewById(R.id.webview_readingmode_rl).performClick();

        BaseArticleContent article = openArticle("n107");
        assertTrue(waitFor(() -> article.getSupportFragmentManager().findFragmentById(R.id.basenews_fragment) instanceof NativeNewsFragment
                && loadedUrls(article.getWindow().getDecorView()).contains("/h5/article/n107"), 10000));
    }

    private static View relatedRow(BaseArticleContent article, String title) {
        ListView list = article.findViewById(R.id.basenewsfragment_recommend_lv);
        for (int i = 0; list != null && list.isShown() && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(title)) {
                return row;
            }
        }
        return null;
    }

    private static String loadedUrls(View view) {
        StringBuilder urls = new StringBuilder();
        if (view instanceof WebView) {
            urls.append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                urls.append(loadedUrls(((ViewGroup) view).getChildAt(i)));
            }
        }
        return urls.toString();
    }
}
