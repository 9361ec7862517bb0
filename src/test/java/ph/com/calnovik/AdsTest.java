package ph.com.calnovik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.danikula.videocache.HttpProxyCacheServer;
import com.talsarel.ads.common.AdManager;
import com.talsarel.ads.common.ProxyFactory;
import com.talsarel.ads.data.AdData;
import com.talsarel.ads.view.StreamAdListener;
import com.talsarel.ads.view.StreamAdView;

import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;
import ph.com.beldelix.AdInterstitialUtils;
import ph.com.beldelix.AdLoadContentUtils;
import ph.com.beldelix.AdLoadH5DialogUtils;
import ph.com.beldelix.AdLoadListUtils;
import ph.com.beldelix.AdSignInRewardUtil;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.dratazo.SplashAdView;
import ph.com.landerix.NewsEntity;
import ph.com.quarevex.MallFragment;
import ph.com.quarevex.MissionsFragment;
import ph.com.quarevex.image.ImageItemADDetailFragment;
import ph.com.peldetra.dialogad.AdDialog;
import ph.com.taldevex.JsInterface;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.LaunchActivity;
import ph.com.ui.MainActivity;
import ph.com.zalrefen.KmWebView;
import ph.com.ui.SplashAdActivity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends ReaderTestBase {

    private static AdServer ads;

    @BeforeClass
    public static void startAdServer() throws Exception {
        ads = AdServer.start(0);
        ads.routeAdHosts();
    }

    @AfterClass
    public static void stopAdServer() {
        ads.stop();
    }

    private static boolean pinged(String... parts) {
        return pinged(0, parts);
    }

    /** Whether a ping from the from-th on has all the parts. */
    private static boolean pinged(int from, String... parts) {
        List<String> pings = ads.pings();
        for (String ping : pings.subList(from, pings.size())) {
            boolean all = true;
            for (String part : parts) {
                all &= ping.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void selfStreamAdShowsTitleAndImageAndPingsImpressionAndClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, "app-1");
        View adView = View.inflate(activity, R.layout.item_djt_ad_list, null);
        ImageView image = adView.findViewById(R.id.iv_img);
        TextView title = adView.findViewById(R.id.tv_title);
        StreamAdView stream = new StreamAdView(activity, "9002", (ViewGroup) adView, image, title, null);
        activity.setContentView(stream);
        stream.loadAd();

        assertTrue(waitFor(() -> "Ride across the islands".contentEquals(title.getText()), 10000));
        assertTrue(waitFor(() -> image.getDrawable() != null, 10000));
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sv", "oid=302", "locid=9002"), 10000));
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?t=imp&oid=302"), 10000));

        stream.performClick();
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sc", "oid=302"), 10000));
        assertTrue(waitFor(() -> pinged("c.ads.example/click?oid=302&locid=9002"), 10000));
    }

    /** A video ad row as the feed and article pages build it: added to its row once received. */
    private static void videoAd(Activity activity, ViewGroup row) {
        StreamAdView ad = new StreamAdView(activity, "9004", 18f, 0xff000000, (ViewGroup) View.inflate(activity, R.layout.djt_ad_bottom, null));
        ad.setAdListener(new StreamAdListener() {
            @Override
            public void onAdReceive(AdData adData) {
                row.removeAllViews();
                row.addView(ad);
            }

            @Override
            public void onNoAd(String reason) {
            }

            @Override
            public void onAdPresent() {
            }

            @Override
            public boolean onAdClicked(String url) {
                return false;
            }
        });
        ad.loadAd();
    }

    @Test
    public void videoStreamAdPlaysTheCachesCopyOfTheStandInsVideo() throws Exception {
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.getInstance().init(activity, "app-1");
        ViewGroup row = new FrameLayout(activity);
        activity.setContentView(row);
        String video = "http://v.ads.example/video/reef.mp4";

        videoAd(activity, row);
        assertTrue(waitFor(() -> played.contains(DataSource.toDataSource(video)), 10000));
        assertEquals("Dive the reefs of Palawan", ((TextView) row.findViewById(R.id.stream_title)).getText().toString());
        HttpProxyCacheServer cache = ProxyFactory.getProxy(activity);
        assertTrue(waitFor(() -> cache.getProxyUrl(video).startsWith("file:"), 10000));
        String copy = cache.getProxyUrl(video);

        videoAd(activity, row);
        assertTrue(waitFor(() -> played.contains(DataSource.toDataSource(copy)), 10000));
        try (InputStream in = new URL(video).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(Paths.get(Uri.parse(copy).getPath())));
        }
    }

    @Test
    public void launchShowsSelfSplashFromAdsInfoNewThenForYouShowsTheListingsFeedAd() throws Exception {
        installManifestProviders();
        LaunchActivity first = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(waitFor(() -> !ConfigUtil.getString("adsInfoNew").isEmpty(), 10000));
        assertTrue(AdsNewUtils.getInstance().showSelfOpenScreenAd());
        assertEquals("9001", AdsNewUtils.getInstance().getOpenScreenAdId());
        first.finish();

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ViewGroup container = launch.findViewById(R.id.launch_ad_container);
        assertNotNull(container);
        assertTrue(waitFor(() -> container.getChildCount() > 0, 10000));
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sv", "oid=301", "locid=9001"), 10000));
        assertTrue(waitFor(() -> nextActivity(launch) != null, 15000));

        int seen = ads.pings().size();
        ListView forYou = page(Robolectric.buildActivity(MainActivity.class).setup().get(), 0).getView().findViewById(R.id.newsfragment_listview);
        // The reader scrolls For You down to the ad row that the listing put third.
        assertTrue(waitFor(() -> {
            forYou.scrollListBy(forYou.getHeight() / 2);
            return "Ride across the islands".equals(selfAdTitle(forYou));
        }, 20000));
        assertTrue(waitFor(() -> pinged(seen, "t.ads.example/ping?", "t=sv", "oid=302", "locid=9002"), 10000));
        assertTrue(waitFor(() -> pinged(seen, "t.ads.example/ping?t=imp&oid=302&locid=9002"), 10000));
    }

    @Test
    public void moduleBannerShowsItsImageAndPingsImpressionAndClick() {
        FragmentActivity pager = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdManager.getInstance().init(pager, "app-1");
        pager.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ImageItemADDetailFragment.newInstance("9003")).commitNow();
        ViewGroup banner = (ViewGroup) ((ViewGroup) pager.findViewById(R.id.container)).getChildAt(0);
        assertTrue(waitFor(() -> banner.getChildCount() > 0, 10000));
        assertTrue(((ImageView) banner.getChildAt(0)).getDrawable() != null);
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sv", "oid=303", "locid=9003"), 10000));

        banner.performClick();
        assertTrue(waitFor(() -> pinged("t.ads.example/ping?", "t=sc", "oid=303"), 10000));
    }

    /** Adds the given sections to the ads config the backend sent. */
    private static void adsConfig(String sections) {
        JSONObject ads = JSON.parseObject(ConfigUtil.getString("adsInfoNew"));
        ads.putAll(JSON.parseObject(sections));
        ConfigUtil.saveString("adsInfoNew", ads.toJSONString());
        AdsNewUtils.getInstance().resetAdsInfo();
    }

    @Test
    public void interstitialFallsThroughItsMediationOfflineAndStopsAtItsDailyCap() {
        startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adsConfig("{\"interstitial\":{\"cache_key\":\"day1\",\"max_show\":2,\"interval_time\":30,"
                + "\"interstitial_open_app\":{\"ads_type\":\"mediation\",\"ads_id\":\"m\",\"ads_open\":1}}}");
        List<String> fails = new ArrayList<>();
        AdInterstitialUtils.AdLoadCallBack callBack = new AdInterstitialUtils.AdLoadCallBack() {
            @Override
            public void adLoadSuccess() {
            }

            @Override
            public void adLoadFail(String errorMsg) {
                fails.add(errorMsg);
            }

            @Override
            public void adClose() {
            }
        };
        AdInterstitialUtils interstitials = AdInterstitialUtils.getInstance();
        interstitials.interstitialOpenApp(activity, true, callBack);
        assertTrue(waitFor(() -> !fails.isEmpty(), 15000));
        assertTrue(fails.get(0).startsWith("error"));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        ConfigUtil.saveInt(prefs, "app_ad_show_count" + "day1", 1);
        ConfigUtil.saveLong(prefs, "app_ad_show_time", System.currentTimeMillis());
        assertFalse(interstitials.canShowCacheInterstitial(activity, AdInterstitialUtils.CACHE_MODULE_LAUNCH));
        interstitials.interstitialOpenApp(activity, false, callBack);
        assertEquals("", fails.get(1));

        ConfigUtil.saveInt(prefs, "app_ad_show_count" + "day1", 2);
        ConfigUtil.saveLong(prefs, "app_ad_show_time", System.currentTimeMillis() - 60000);
        interstitials.interstitialOpenApp(activity, false, callBack);
        assertEquals("\u8d85\u8fc7\u5f53\u5929\u5f39\u51fa\u9650\u5236", fails.get(2));
        assertFalse(interstitials.canShowCacheInterstitial(activity, AdInterstitialUtils.CACHE_MODULE_LAUNCH));
    }

    private static NewsEntity adRow(String type, String id) {
        NewsEntity row = new NewsEntity();
        row.setAds_type(type);
        row.setAds_id(id);
        return row;
    }

    @Test
    public void feedAdFillsFromSelfAndGoogleFailsOffline() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> filled = new ArrayList<>();
        List<String> failed = new ArrayList<>();
        AdLoadListUtils.AdListLoadCallBack callBack = new AdLoadListUtils.AdListLoadCallBack() {
            @Override
            public void adLoadSuccess(View adLayout, List<NewsEntity> newsEntityList) {
                filled.add(adLayout);
            }

            @Override
            public void adLoadFail(String error, List<NewsEntity> newsEntityList) {
                failed.add(error);
            }
        };
        AdLoadListUtils.getInstance().cacheListAd(adRow("self", "9002"), null, "Latest", feed, false, callBack);
        assertTrue(waitFor(() -> filled.size() == 1, 10000));
        assertTrue(filled.get(0) instanceof StreamAdView);
        assertTrue(waitFor(() -> "Ride across the islands".contentEquals(((TextView) filled.get(0).findViewById(R.id.tv_title)).getText()), 10000));

        AdLoadListUtils.getInstance().cacheListAd(adRow("google", "g-2"), null, "Latest", feed, false, callBack);
        assertTrue(waitFor(() -> failed.size() == 1, 15000));
    }

    /** waitFor with the main looper's clock running, for the downloader's timed message delivery. */
    private static boolean waitWithClock(BooleanSupplier condition, long timeoutMs) {
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    /** Tells the activity's window it is shown, as the window manager does; Robolectric leaves it hidden. */
    private static void showWindow(Activity activity) {
        Object viewRoot = ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
        ReflectionHelpers.callInstanceMethod(viewRoot, "dispatchAppVisibility", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    @Test
    public void snippetMediaFeedAdFillsFromTheBackendAndReportsItsImpression() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        List<View> filled = new ArrayList<>();
        AdLoadListUtils.getInstance().cacheListAd(adRow("snippetmedia", "9003"), null, "Latest", feed, false,
                new AdLoadListUtils.AdListLoadCallBack() {
                    @Override
                    public void adLoadSuccess(View adLayout, List<NewsEntity> newsEntityList) {
                        filled.add(adLayout);
                    }

                    @Override
                    public void adLoadFail(String error, List<NewsEntity> newsEntityList) {
                    }
                });
        assertTrue(waitWithClock(() -> filled.size() == 1, 15000));
        View ad = filled.get(0);
        assertTrue(ad instanceof SplashAdView);
        assertEquals("Weekend market in Makati", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());

        feed.setContentView(ad);
        showWindow(feed);
        assertTrue(waitWithClock(() -> backend.store().reports("impression").toString().contains("m9003"), 10000));
    }

    @Test
    public void awakeAdScreenClosesAfterItsConfiguredWait() {
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        ConfigUtil.saveLong(PreferenceManager.getDefaultSharedPreferences(shown), "app_switch_waiting_time", 2000L);
        SplashAdActivity awake = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(awake.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(awake.isFinishing());
    }

    public static class Events {
        final List<Integer> ids = new ArrayList<>();

        @Subscribe
        public void on(EventModel event) {
            ids.add(event.getEventId());
        }
    }

    @Test
    public void signInRewardGoesOnWithoutAnAdWhenTheRewardedAdCannotLoadOffline() {
        startApp();
        Activity missions = Robolectric.buildActivity(Activity.class).setup().get();
        Events events = new Events();
        BusProvider.getInstance().register(events);
        AdSignInRewardUtil.getInstance().initAdMedia(missions, true);
        idleFor(2000);
        AdSignInRewardUtil.getInstance().initAdMedia(missions, false);
        assertTrue(waitFor(() -> events.ids.contains(140), 5000));
        BusProvider.getInstance().unregister(events);
    }

    /** The title of the first in-house ad view with a title inside the view, or "" when none is there. */
    private static String selfAdTitle(View view) {
        StreamAdView ad = find(view, StreamAdView.class, a -> ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
        return ad == null ? "" : ((TextView) ad.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Opens an article from a row that carries its body, as the page then asks for its ads with the content. */
    private static BaseArticleContent openWithBody(String nid) {
        Intent fromRow = articleIntent(nid);
        NewsEntity row = (NewsEntity) fromRow.getSerializableExtra("CacheNewsEntity");
        row.setTitle("Cebu gets a new ferry route");
        row.setContent("<p>Boats leave twice a day.</p>");
        return Robolectric.buildActivity(BaseArticleContent.class, fromRow).setup().get();
    }

    @Test
    public void articleShowsSelfAdsInItsBodyAndRelatedListAndTheNextArticleTheBodyAdItCached() {
        startApp();
        ConfigUtil.saveBoolean("checkSnippetView", true);
        BaseArticleContent article = openWithBody("n108");
        View body = article.findViewById(R.id.djtbanner_container);
        View related = article.findViewById(R.id.basenewsfragment_recommend_lv);
        assertTrue(waitFor(() -> "Ride across the islands".equals(selfAdTitle(body)), 15000));
        assertTrue(waitFor(() -> "Ride across the islands".equals(selfAdTitle(related)), 15000));

        assertTrue(waitFor(() -> !AdLoadContentUtils.adContentCacheList.isEmpty(), 10000));
        View cached = AdLoadContentUtils.adContentCacheList.get(0).getAdView();
        ViewGroup nextBody = openWithBody("n105").findViewById(R.id.djtbanner_container);
        assertTrue(waitFor(() -> nextBody.getChildCount() > 0 && nextBody.getChildAt(0) == cached, 15000));
        assertEquals("Ride across the islands", selfAdTitle(nextBody));
    }

    @Test
    public void mallTabShowsTheSelfAdOfItsH5ContentPlacement() {
        startApp();
        adsConfig("{\"snippet_mall\":{\"ads_type\":\"self\",\"ads_id\":\"9002\"}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdManager.getInstance().init(host, "app-1");
        MallFragment mall = new MallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mall).commitNow();
        mall.setUserVisibleHint(true);
        View adRoot = host.findViewById(R.id.adRoot);
        assertTrue(waitFor(() -> "Ride across the islands".equals(selfAdTitle(adRoot)), 10000));
    }

    @Test
    public void luckyChestDialogOfTheH5BridgeShowsTheSelfAdItCached() {
        startApp();
        adsConfig("{\"lucky_chest\":{\"ads_type\":\"self\",\"ads_id\":\"9002\"}}");
        H5MainWebViewActivity page = openH5Page("/TaskCenter/index", "Missions");
        WebView web = h5WebView(page);
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("Android");
        AdManager.getInstance().init(page, "app-1");

        bridge.jsonRoute("{\"code\":\"318\",\"adSource\":\"luckChest\"}");
        assertTrue(waitFor(() -> !AdLoadH5DialogUtils.adH5LuckyChestList.isEmpty(), 10000));
        bridge.jsonRoute("{\"code\":\"311\",\"type\":\"lucky_chest\",\"title\":\"Chest opened\",\"desc\":\"+20 coins\"}");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AdDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ViewGroup ad = ShadowDialog.getLatestDialog().findViewById(R.id.adContainer);
        assertTrue(ad.getChildAt(0) instanceof StreamAdView);
        assertEquals("Ride across the islands", ((TextView) ad.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void chestRewardGoesOnWithoutAnAdWhenItsRewardedAdsFailOffline() {
        startApp();
        signIn("9170000091");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MissionsFragment()).commitNow();
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("google_Ad").stream().filter(log -> log.msg.contains("chest")).count() == 2, 5000));

        WebView web = ((KmWebView) host.findViewById(R.id.webView)).getWebView();
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("Android");
        bridge.jsonRoute("{\"code\":\"323\",\"type\":\"lucky_chest\",\"callback\":\"chestDone\"}");
        assertTrue(waitFor(() -> "javascript:chestDone(1)".equals(shadowOf(web).getLastLoadedUrl()), 5000));
    }
}
