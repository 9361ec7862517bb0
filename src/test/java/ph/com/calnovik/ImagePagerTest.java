package ph.com.calnovik;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import ph.com.beldelix.ConfigUtil;
import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.rallazo.BaseNewsListAdapterV2;
import ph.com.quarevex.MallFragment;
import ph.com.taldevex.JsInterface;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.ImagePagerActivity;
import ph.com.zalrefen.KmWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImagePagerTest extends ReaderTestBase {

    @Test
    public void pagerPagesThroughThePhotosPassed() {
        startApp();
        NewsEntity entity = new NewsEntity();
        entity.setNid("n104");
        String photos = "[{\"src\":\"" + backend.baseUrl() + "/img/1.png\"},{\"src\":\"" + backend.baseUrl() + "/img/2.png\"}]";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class);
        intent.putExtra(ImagePagerActivity.IMAGE_ENTITY, entity);
        intent.putExtra(ImagePagerActivity.IMAGE_INDEX, 0);
        intent.putExtra(ImagePagerActivity.IMAGE_LIST, photos);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
        idleFor(200);

        ViewPager viewPager = pager.findViewById(R.id.imagepager_pager);
        TextView indicator = pager.findViewById(R.id.pageTextId);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals("1/2", indicator.getText().toString());
        viewPager.setCurrentItem(1);
        idleFor(200);
        assertEquals("2/2", indicator.getText().toString());
    }

    @Test
    public void albumRowOpensTheGalleryPagingTheStoryPhotosWithCaptions() {
        startApp();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        NewsEntity row = new NewsEntity();
        row.setNid("n104");
        row.setTnid("t104");
        row.setNewsType("album");
        NewsPhoto cover = new NewsPhoto();
        cover.setSrc(backend.baseUrl() + "/img/7.png");
        row.setPhoto_url(new ArrayList<>(Collections.singletonList(cover)));
        BaseNewsListAdapterV2<Object> adapter = new BaseNewsListAdapterV2<>(null, feed, new ArrayList<>(Collections.singletonList(row)));
        ListView list = new ListView(feed);
        list.setAdapter(adapter);
        adapter.getView(0, null, list).performClick();

        Intent next = shadowOf(feed).getNextStartedActivity();
        assertEquals(MultiPicDetailActivity.class.getName(), next.getComponent().getClassName());
        MultiPicDetailActivity gallery = Robolectric.buildActivity(MultiPicDetailActivity.class, next).setup().get();
        TextView page = gallery.findViewById(R.id.pageTextId);
        TextView caption = gallery.findViewById(R.id.imageDesc);
        assertTrue(waitFor(() -> "1/4".contentEquals(page.getText()), 10000));
        assertEquals("Beach at sunset", caption.getText().toString());
        ((ViewPager) gallery.findViewById(R.id.viewpagerId)).setCurrentItem(1);
        idleFor(200);
        assertEquals("2/4", page.getText().toString());
        assertEquals("Film crew at work", caption.getText().toString());
    }

    @Test
    public void videoArticleEmbedsItsVideoInTheArticlePage() {
        startApp();
        ConfigUtil.saveBoolean("checkSnippetView", true);
        BaseArticleContent article = openArticle("n105");
        String player = "<iframe src='" + backend.baseUrl() + "/media/n105.mp4'";
        assertTrue(waitFor(() -> loadedHtml(article).contains(player), 10000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingTheQrCodeFromAnH5PageWritesTheImageFile() {
        startApp();
        signIn("9170000031");
        H5MainWebViewActivity page = openH5Page("/invite", "Invite friends");
        WebView web = h5WebView(page);
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("Android");

        bridge.route("302", "");
        assertTrue(waitFor(() -> toastText().contains("Saved"), 15000));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SnippetMediaQr").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingTheQrCodeFromTheMallWritesTheImageFile() {
        startApp();
        signIn("9170000032");
        FragmentActivity host = host(new MallFragment()).get();
        WebView web = ((KmWebView) host.findViewById(R.id.webViewhead)).getWebView();
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("Android");

        bridge.route("302", "");
        assertTrue(waitFor(() -> toastText().contains("Saved"), 15000));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SnippetMediaQr").listFiles();
        assertTrue(saved.length > 0 && saved[0].length() > 0);
    }
}
