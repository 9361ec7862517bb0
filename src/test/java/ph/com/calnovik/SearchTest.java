package ph.com.calnovik;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.UserManager;
import ph.com.landerix.NewsEntity;
import ph.com.quarevex.search.SearchUsersFragment;
import ph.com.ui.SearchActivityV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void sourceFoundIsFollowedAfterTheLoginGate() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivityV2.class);
        intent.putExtra(SearchActivityV2.KEY_WORD, "Tech Lens");
        intent.putExtra(SearchActivityV2.TYPE, 1);
        SearchActivityV2 search = Robolectric.buildActivity(SearchActivityV2.class, intent).setup().get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(search, SearchActivityV2.class);
        shadowOf((ActivityManager) search.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        SearchUsersFragment users = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchUsersFragment) {
                users = (SearchUsersFragment) f;
            }
        }
        RecyclerView list = users.getView().findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0, 10000));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.text_wemedia_contact_follow).performClick();
        users.loginDialog.findViewById(R.id.linertwitter).performClick();
        assertTrue(waitFor(() -> UserManager.getUser() != null
                && backend.store().follows(UserManager.getUser().getUserNews().getUserId(), "1002"), 10000));
    }
}
