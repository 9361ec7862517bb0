package ph.com.calnovik;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.beldelix.ConfigUtil;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.OpenAppForWebActivity;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.ui.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LinksTest extends AppTestBase {

    private static Intent open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        OpenAppForWebActivity activity = Robolectric.buildActivity(OpenAppForWebActivity.class, intent).create().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachSchemeOpensWhatItNames() {
        ConfigUtil.saveString("app_api", backend.baseUrl());

        Intent article = open("snippetmedia://detail/n101");
        assertEquals(BaseArticleContent.class.getName(), article.getComponent().getClassName());
        assertEquals("n101", article.getStringExtra("nid"));
        assertNull(open("snippetmedia://detail"));

        Intent post = open("sn://article/n102?source_type=snippetx");
        assertEquals(WeMediaDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("n102", post.getStringExtra("nid"));

        Intent web = open("sjrb://web/news.example/page?protocol=https&title=Page");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://news.example/page", web.getStringExtra("url"));
    }
}
