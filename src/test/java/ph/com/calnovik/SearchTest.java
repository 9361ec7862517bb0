package ph.com.calnovik;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import ph.com.beldelix.ConfigUtil;
import ph.com.landerix.NewsEntity;
import ph.com.ui.SearchActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {

    @Test
    public void wordFoundInTwoArticlesListsThoseTwoAndKeepsItInHistory() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivityV2.class);
        intent.putExtra(SearchActivityV2.KEY_WORD, "phones");
        SearchActivityV2 search = Robolectric.buildActivity(SearchActivityV2.class, intent).setup().get();

        ListView list = search.findViewById(R.id.search_listview);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10000));
        idleFor(300);
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((NewsEntity) adapter.getItem(i)).getTitle());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("Typhoon season: what the weather bureau advises",
                "Budget phones with 5G: what to look for")), titles);
        assertTrue(ConfigUtil.getString("historyKeyword").contains("phones"));
    }
}
