package ph.com.calnovik;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import ph.com.beldelix.ConfigUtil;
import ph.com.landerix.NewsEntity;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.FavouriteActivity;
import ph.com.ui.HistoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyListsTest extends ReaderTestBase {

    @Before
    public void setUp() {
        startApp();
        signIn("9171112222");
        ConfigUtil.saveBoolean("checkSnippetView", true);
    }

    @Test
    public void savedArticleIsListedInFavourites() {
        BaseArticleContent article = openArticle("n107");
        assertTrue(waitFor(() -> article.findViewById(R.id.basenewsfragment_favourite_rl) != null
                && article.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));
        article.findViewById(R.id.basenewsfragment_favourite_rl).performClick();
        idleFor(300);

        FavouriteActivity favourites = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
        ListView list = favourites.findViewById(R.id.favourite_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        assertEquals("n107", ((NewsEntity) list.getAdapter().getItem(0)).getNid());
    }

    @Test
    public void readArticleIsListedInHistory() {
        BaseArticleContent article = openArticle("n106");
        assertTrue(waitFor(() -> loadedHtml(article).contains("all-star"), 10000));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.favourite_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        assertEquals("n106", ((NewsEntity) list.getAdapter().getItem(0)).getNid());
    }
}
