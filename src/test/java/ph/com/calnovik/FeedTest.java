package ph.com.calnovik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ph.com.bannerview.BannerView;
import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.KeywordManager;
import ph.com.dramenia.TabManager;
import ph.com.landerix.City;
import ph.com.landerix.NewsEmoji;
import ph.com.landerix.NewsTab;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.home.SlideShowTo;
import ph.com.peldetra.MeDayActivityDialog;
import ph.com.ui.BaseArticleContent;
import ph.com.taldevex.JsInterface;
import ph.com.zalrefen.KmWebView;
import ph.com.zennenex.CategoryInfoPreferences;
import ph.com.quarevex.tab.KeywordFragment;
import ph.com.quarevex.tab.TabFragment;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.LaunchActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends HostTestBase {

    private static final String NEWEST = "Metro Manila rail line adds weekend trips";

    @Test
    public void homeListsFirstTabLoadsMoreOnPullUpOtherTabsLoadTheirOwnAndCacheShowsOffline() {
        ActivityController<MainActivity> main = startMain();
        TabFragment forYou = page(main.get(), 0);
        assertEquals("ForU", forYou.getNewsTab().getSource_id());
        assertTrue(waitFor(() -> titles(forYou).contains(NEWEST), 20000));

        assertFalse(titles(forYou).contains("Peso steadies against the dollar"));
        pullUpToBottom(forYou);
        assertTrue(waitFor(() -> titles(forYou).contains("Peso steadies against the dollar"), 10000));

        TabFragment other = openTab(main.get(), "Philippines");
        assertTrue(waitFor(() -> titles(other).contains("Typhoon season: what the weather bureau advises"), 10000));
        assertFalse(titles(other).contains("Volleyball league names its all-star teams"));

        main.pause().stop().destroy();
        ConfigUtil.saveString("app_api", "http://127.0.0.1:1");
        ActivityController<MainActivity> offline = Robolectric.buildActivity(MainActivity.class).setup();
        TabFragment cached = page(offline.get(), 0);
        assertTrue(waitFor(() -> titles(cached).contains(NEWEST), 20000));
    }

    @Test
    public void hiddenAndReportedCardsAreGoneAndStayGoneAndASecondPullDownAddsNoStoryTwice() {
        ActivityController<MainActivity> main = startMain();
        TabFragment forYou = page(main.get(), 0);
        assertTrue(waitFor(() -> titles(forYou).contains(NEWEST), 20000));

        row(forYou, NEWEST).findViewById(R.id.image_delete_label).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sheet_like).performClick();
        assertTrue(waitFor(() -> !titles(forYou).contains(NEWEST), 20000));

        String reported = null;
        ListView list = forYou.getView().findViewById(R.id.newsfragment_listview);
        for (int i = 0; i < list.getChildCount() && reported == null; i++) {
            View label = list.getChildAt(i).findViewById(R.id.image_delete_label);
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (label != null && label.getVisibility() == View.VISIBLE && item instanceof NewsEntity) {
                reported = ((NewsEntity) item).getTitle();
                label.performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.text_sheet_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_vulgar).performClick();
        String gone = reported;
        assertTrue(waitFor(() -> !titles(forYou).contains(gone), 20000));

        forYou.onRefresh();
        idleFor(2000);
        assertFalse(titles(forYou).contains(NEWEST));
        assertFalse(titles(forYou).contains(gone));

        forYou.onRefresh();
        idleFor(2000);
        assertEquals(new HashSet<>(titles(forYou)).size(), titles(forYou).size());
    }

    @Test
    public void refreshDropsTheTopStoriesAtTheHeadAndKeepsTheStoryBehindThem() {
        ActivityController<MainActivity> main = startMain();
        TabFragment forYou = page(main.get(), 0);
        assertTrue(waitFor(() -> titles(forYou).contains(NEWEST), 20000));
        ListView list = forYou.getView().findViewById(R.id.newsfragment_listview);
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < 3; i++) {
            NewsEntity story = (NewsEntity) rows.getItem(i);
            story.setTop(i < 2 ? 1 : 0);
            story.setTitle(i < 2 ? "Pinned story " + i : "Story behind the pinned ones");
        }

        forYou.onRefresh();
        assertTrue(waitFor(() -> !titles(forYou).contains("Pinned story 1"), 20000));
        assertFalse(titles(forYou).contains("Pinned story 0"));
        assertTrue(titles(forYou).contains("Story behind the pinned ones"));
    }

    @Test
    public void tappedRowOpensTheArticleAndTheMoodItReturnsReachesTheTab() {
        ActivityController<MainActivity> main = startMain();
        TabFragment forYou = page(main.get(), 0);
        assertTrue(waitFor(() -> titles(forYou).contains(NEWEST), 20000));

        row(forYou, NEWEST).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(BaseArticleContent.class.getName(), opened.intent.getComponent().getClassName());
        Intent back = new Intent().putExtra(NewsEmoji.class.getSimpleName(), "[{\"name\":\"happy\",\"progress\":100}]");
        shadowOf(main.get()).receiveResult(opened.intent, Activity.RESULT_OK, back);
        ListView list = forYou.getView().findViewById(R.id.newsfragment_listview);
        NewsEntity article = (NewsEntity) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(opened.requestCode);
        assertEquals(NEWEST, article.getTitle());
        assertEquals("happy", article.getEmojis().get(0).getName());
    }

    @Test
    public void localTabHeadOpensTheCityListAndTheChosenCityNamesTheTab() {
        ActivityController<MainActivity> main = startMain();
        TabFragment local = openTab(main.get(), "Local");
        assertTrue(waitFor(() -> local.getView() != null, 10000));
        ((ListView) local.getView().findViewById(R.id.newsfragment_listview)).getChildAt(0).performClick();

        Activity cities = follow(main.get());
        ListView list = cities.findViewById(R.id.city_container);
        assertTrue(waitFor(() -> list.getAdapter().getCount() > 1, 10000));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("Cebu City".equals(((City) list.getAdapter().getItem(i)).getDisplay_name())) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(cities.isFinishing());
        assertEquals("Cebu City", ConfigUtil.getString("localCityName"));
        idleFor(200);
        for (NewsTab tab : TabManager.get().getSelectTabsList()) {
            if ("Local".equals(tab.getSource_id())) {
                assertEquals("Cebu City", tab.getSource_name());
            }
        }
    }

    @Test
    public void forYouSlideshowShowsTheBackendsStoriesAndATapOpensOne() {
        ActivityController<MainActivity> main = startMain();
        TabFragment forYou = page(main.get(), 0);
        assertTrue(waitFor(() -> slide(forYou.getView(), "n102") != null, 20000));
        assertTrue(texts(slide(forYou.getView(), "n102")).contains("Typhoon season: what the weather bureau advises"));

        slide(forYou.getView(), "n102").performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BaseArticleContent.class.getName(), opened.getComponent().getClassName());
        assertEquals("n102", opened.getStringExtra(BaseArticleContent.NID));
    }

    @Test
    public void forYouShowsThePollUntilItsPageClosesIt() throws Exception {
        ActivityController<MainActivity> main = startMain();
        TabFragment forYou = page(main.get(), 0);
        assertTrue(waitFor(() -> forYou.getView() != null && forYou.getView().findViewById(R.id.webView) != null, 20000));

        WebView poll = ((KmWebView) forYou.getView().findViewById(R.id.webView)).getWebView();
        ((JsInterface) shadowOf(poll).getJavascriptInterface("SnippetX")).jsonRoute("{\"code\":\"314\"}");
        assertTrue(waitFor(() -> forYou.getView().findViewById(R.id.webView) == null, 10000));
        Field closed = backend.store().getClass().getDeclaredField("closedPolls");
        closed.setAccessible(true);
        assertTrue(waitFor(() -> {
            try {
                return !((Set<?>) closed.get(backend.store())).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 10000));
    }

    @Test
    public void keywordTabListsTheSearchResultsForTheSavedKeywords() {
        ConfigUtil.saveString("saveKeyword", "[{\"source_id\":\"Typhoon\"},{\"source_id\":\"Peso\"}]");
        ActivityController<MainActivity> main = startMain();
        TabFragment keywords = openTab(main.get(), "Keyword");
        assertTrue(keywords instanceof KeywordFragment);
        assertTrue(waitFor(() -> titles(keywords).containsAll(Arrays.asList(
                "Typhoon season: what the weather bureau advises", "Peso steadies against the dollar")), 20000));
        assertFalse(titles(keywords).contains(NEWEST));
    }

    @Test
    public void advertBannerTapOpensTheAdvertsPageAndIsCountedOnce() {
        ActivityController<MainActivity> main = startMain();
        TabFragment page = openTab(main.get(), "Entertainment");
        assertTrue(waitFor(() -> banner(page) != null, 20000));

        ((ViewGroup) banner(page).getChildAt(0)).getChildAt(0).performClick();
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/h5/IntegralMall/index", opened.getStringExtra(WebViewActivity.URL));
        assertTrue(waitFor(() -> !backend.store().reports("advert").isEmpty(), 10000));
        idleFor(500);
        assertEquals(1, backend.store().reports("advert").size());
        assertTrue(backend.store().reports("advert").get(0).contains("\"id\":\"ad1\""));
    }

    @Test
    public void homeShowsTheBackendsTipDialogWhoseButtonOpensItsPage() throws Exception {
        JSONObject hot = backendData().getJSONObject("hot_activities");
        Object plain = hot.put("home", hot.get("home_tip"));
        try {
            ActivityController<MainActivity> main = startMain();
            assertTrue(waitFor(() -> tipDialog() != null, 10000));
            assertEquals("Read and earn this week", ((TextView) tipDialog().findViewById(R.id.tvTitle)).getText().toString());

            tipDialog().findViewById(R.id.btnConfirm).performClick();
            Intent opened = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(H5MainWebViewActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(backend.baseUrl() + "/h5/TaskCenter/index", opened.getStringExtra(H5MainWebViewActivity.URL));
        } finally {
            hot.put("home", plain);
        }
    }

    /** The slideshow page showing the story, as NewsFragment tags it. */
    private static View slide(View view, String nid) {
        return view == null ? null : find(view, View.class,
                v -> v.getTag() instanceof SlideShowTo && nid.equals(((SlideShowTo) v.getTag()).getResource_id()));
    }

    /** A new process starts without what an earlier one kept in memory. */
    @Before
    public void freshProcess() throws Exception {
        Field instance = CategoryInfoPreferences.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field keywords = KeywordManager.class.getDeclaredField("sKeywordManager");
        keywords.setAccessible(true);
        keywords.set(null, null);
        KmApplication.showHomeDialog = true;
    }

    private static JSONObject backendData() throws Exception {
        Field data = backend.store().getClass().getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(backend.store());
    }

    private static MeDayActivityDialog tipDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MeDayActivityDialog && d.isShowing()) {
                return (MeDayActivityDialog) d;
            }
        }
        return null;
    }

    private static BannerView banner(TabFragment page) {
        if (page.getView() == null) {
            return null;
        }
        ListView list = page.getView().findViewById(R.id.newsfragment_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View found = list.getChildAt(i).findViewById(R.id.item_news_bannerview);
            if (found != null) {
                return (BannerView) found;
            }
        }
        return null;
    }

    private static ActivityController<MainActivity> startMain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree).performClick();
        assertTrue(waitFor(() -> nextActivity(launch) != null && hasBackendTabs(), 10000));
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The app has merged the tabs that Listing/get_app_info sent (the assets have no "Keyword" tab). */
    private static boolean hasBackendTabs() {
        for (NewsTab tab : TabManager.get().getAllTabsList()) {
            if ("Keyword".equals(tab.getSource_id())) {
                return true;
            }
        }
        return false;
    }

    private static View row(TabFragment page, String title) {
        ListView list = page.getView().findViewById(R.id.newsfragment_listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            if (item instanceof NewsEntity && title.equals(((NewsEntity) item).getTitle())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    /** Selects the tab with this source id in MainActivity's pager and returns its page. */
    private static TabFragment openTab(MainActivity main, String sourceId) {
        ViewPager tabs = main.findViewById(R.id.main_viewpager);
        int index = tabIndex(tabs, sourceId);
        tabs.setCurrentItem(index);
        return page(main, index);
    }

    private static int tabIndex(ViewPager tabs, String sourceId) {
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if (sourceId.equals(((TabFragment) tabs.getAdapter().instantiateItem(tabs, i)).getNewsTab().getSource_id())) {
                return i;
            }
        }
        throw new AssertionError(sourceId);
    }

    private static List<String> titles(TabFragment page) {
        List<String> out = new ArrayList<>();
        if (page.getView() == null) {
            return out;
        }
        ListAdapter adapter = ((ListView) page.getView().findViewById(R.id.newsfragment_listview)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewsEntity && !TextUtils.isEmpty(((NewsEntity) item).getTitle())) {
                out.add(((NewsEntity) item).getTitle());
            }
        }
        return out;
    }

    /** The user drags the list up until its last row shows. */
    private static void pullUpToBottom(TabFragment page) {
        View refresh = page.getView().findViewById(R.id.newsfragment_refreshlayout);
        ListView list = page.getView().findViewById(R.id.newsfragment_listview);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.scrollListBy(list.getHeight());
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
