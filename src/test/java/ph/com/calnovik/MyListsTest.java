package ph.com.calnovik;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.NewsDBManager;
import ph.com.dramenia.UserManager;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.ui.BaseArticleContent;
import ph.com.ui.EngagementListActivity;
import ph.com.ui.FavouriteActivity;
import ph.com.ui.HistoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        NewsEntity saved = (NewsEntity) list.getAdapter().getItem(0);
        assertEquals("n107", saved.getNid());

        list.getAdapter().getView(0, null, list).findViewById(R.id.smMenuViewRight).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> rows(list) == 0 && !NewsDBManager.get().isFavouriteInDB(saved), 10000));
    }

    @Test
    public void favouriteSavedAfterOneWithPhotosWasDeletedShowsNoneOfThosePhotos() {
        NewsEntity withPhotos = new NewsEntity();
        withPhotos.setNid("n301");
        NewsPhoto photo = new NewsPhoto();
        photo.setSrc(backend.baseUrl() + "/img/7.png");
        withPhotos.setPhoto_url(new ArrayList<>(Collections.singletonList(photo)));
        NewsDBManager.get().saveFavourite(withPhotos);
        assertTrue(waitFor(() -> NewsDBManager.get().isFavouriteInDB(withPhotos), 10000));
        NewsDBManager.get().deleteFavourite(withPhotos);
        assertTrue(waitFor(() -> !NewsDBManager.get().isFavouriteInDB(withPhotos), 10000));
        NewsEntity plain = new NewsEntity();
        plain.setNid("n302");
        NewsDBManager.get().saveFavourite(plain);
        assertTrue(waitFor(() -> NewsDBManager.get().isFavouriteInDB(plain), 10000));

        ListView list = Robolectric.buildActivity(FavouriteActivity.class).setup().get().findViewById(R.id.favourite_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        NewsEntity shown = (NewsEntity) list.getAdapter().getItem(0);
        assertEquals("n302", shown.getNid());
        assertTrue(shown.getPhoto_url() == null || shown.getPhoto_url().isEmpty());
    }

    @Test
    public void readArticleIsListedInHistory() {
        BaseArticleContent article = openArticle("n106");
        assertTrue(waitFor(() -> loadedHtml(article).contains("all-star"), 10000));

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.favourite_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        assertEquals("n106", ((NewsEntity) list.getAdapter().getItem(0)).getNid());

        shadowOf(history).clickMenuItem(android.view.Menu.FIRST + 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        String me = UserManager.getUser().getUserNews().getUserId();
        assertTrue(waitFor(() -> rows(list) == 0 && backend.store().historyOf(me).isEmpty(), 10000));
    }

    @Test
    public void likedArticleIsInMyLikesAndDeletedThroughEditMode() {
        BaseArticleContent article = openArticle("n104");
        assertTrue(waitFor(() -> article.findViewById(R.id.ll_like) != null && article.findViewById(R.id.ll_like).isShown(), 10000));
        article.findViewById(R.id.ll_like).performClick();
        assertTrue(waitFor(() -> backend.store().likeCount("n104") == 1, 10000));

        EngagementListActivity engagement = Robolectric.buildActivity(EngagementListActivity.class).setup().get();
        ListView list = engagement.findViewById(R.id.favourite_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && rows(list) > 0, 10000));
        assertEquals("n104", ((NewsEntity) list.getAdapter().getItem(0)).getNid());

        shadowOf(engagement).clickMenuItem(R.id.menu_edit);
        list.getAdapter().getView(0, null, list).findViewById(R.id.isCheck).performClick();
        assertTrue(engagement.findViewById(R.id.deleteTV).isEnabled());
        engagement.findViewById(R.id.deleteTV).performClick();
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> backend.store().likeCount("n104") == 0 && rows(list) == 0, 10000));
    }

    @Test
    public void writtenCommentIsInMyCommentsAndDeletedThroughEditMode() {
        BaseArticleContent article = openArticle("n103");
        assertTrue(waitFor(() -> article.findViewById(R.id.btn_comment_submit) != null
                && article.findViewById(R.id.basenewsfragment_bottom).isShown(), 10000));
        ((EditText) article.findViewById(R.id.basenewsfragment_comment_et)).setText("Mine in the list");
        article.findViewById(R.id.btn_comment_submit).performClick();
        assertTrue(waitFor(() -> backend.store().commentTexts("n103").contains("Mine in the list"), 10000));

        EngagementListActivity engagement = Robolectric.buildActivity(EngagementListActivity.class).setup().get();
        engagement.findViewById(R.id.layout_comment).performClick();
        RecyclerView list = engagement.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getChildCount() > 0 && textOf(list).contains("Mine in the list"), 10000));

        shadowOf(engagement).clickMenuItem(R.id.menu_edit);
        idleFor(100);
        list.getChildAt(0).findViewById(R.id.isCheck).performClick();
        ((View) engagement.findViewById(R.id.refreshlayout_snipster_follow).getParent()).findViewById(R.id.deleteTV).performClick();
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> !backend.store().commentTexts("n103").contains("Mine in the list")
                && !textOf(list).contains("Mine in the list"), 10000));
    }

    private static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }
}
