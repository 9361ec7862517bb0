package ph.com.calnovik;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.TabManager;
import ph.com.obdelin.TabThemeManager;
import ph.com.rallazo.ChannelDragAdapter;
import ph.com.landerix.NewsTab;
import ph.com.quarevex.HomeFragment;
import ph.com.ui.ChannelActivity;
import ph.com.ui.ChannelEditActivityNew;
import ph.com.ui.MainActivity;
import ph.com.ui.TabColorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChannelTest extends HostTestBase {

    private static View homePage(MainActivity main) {
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get().getView();
    }

    private static List<String> homeTabs(MainActivity main) {
        View home = homePage(main);
        List<String> strip = texts(home.findViewById(R.id.main_slidingtab));
        assertEquals(strip.size(), ((ViewPager) home.findViewById(R.id.main_viewpager)).getAdapter().getCount());
        return strip;
    }

    private static List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        for (NewsTab tab : TabManager.get().getSelectTabsList()) {
            ids.add(tab.getSource_id());
        }
        return ids;
    }

    /** TabManager is a process singleton: a new process reads the saved tabs again. */
    private static void newProcess() throws Exception {
        Field instance = TabManager.class.getDeclaredField("sTabManager");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tabsAddedRemovedAndMovedInChannelsFollowOnTheHomePageAndAfterARestart() throws Exception {
        newProcess();
        ConfigUtil.saveString("app_api", backend.baseUrl());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> expected = new ArrayList<>(homeTabs(main.get()));
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
        }
        homePage(main.get()).findViewById(R.id.right_top_menu).performClick();
        main.pause();
        ChannelActivity channels = (ChannelActivity) follow(main.get());
        MenuItem edit = shadowOf(channels).getOptionsMenu().findItem(R.id.menu_edit);
        channels.onOptionsItemSelected(edit);
        RecyclerView list = channels.findViewById(R.id.recyclerview_edit_channel);
        list.scrollToPosition(expected.size() + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        View added = list.findViewHolderForAdapterPosition(expected.size() + 1).itemView;
        expected.add(((TextView) added.findViewById(R.id.item_channel_name)).getText().toString());
        added.findViewById(R.id.item_channel_add).performClick();
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_channel_del).performClick();
        expected.remove(2);
        ((ChannelDragAdapter) list.getAdapter()).onItemMove(2, 3);
        Collections.swap(expected, 2, 3);
        channels.onOptionsItemSelected(edit);
        channels.finish();

        main.resume();
        assertEquals(expected, homeTabs(main.get()));

        main.pause().stop().destroy();
        newProcess();
        assertEquals(expected, homeTabs(Robolectric.buildActivity(MainActivity.class).setup().get()));
        List<String> ids = selectedIds();
        assertTrue(waitFor(() -> backend.store().uploadedTabIds().contains(ids), 10000));
    }

    @Test
    public void channelsEditedInTheGridAreSavedAndUploaded() {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelEditActivityNew.class);
        intent.putExtra(ChannelEditActivityNew.SELECT_CHANNEL_ID, "");
        ChannelEditActivityNew grid = Robolectric.buildActivity(ChannelEditActivityNew.class, intent).setup().get();
        grid.findViewById(R.id.edit_channel_close).performClick();
        assertTrue(grid.isFinishing());
        List<String> selected = selectedIds();
        assertTrue(waitFor(() -> backend.store().uploadedTabIds().contains(selected), 10000));
    }

    @Test
    public void tabThemeChosenIsAppliedAndKept() {
        TabColorActivity colors = Robolectric.buildActivity(TabColorActivity.class).setup().get();
        ListView list = colors.findViewById(R.id.tabcolor_listview);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        int current = TabThemeManager.get(colors).getCurrentThemeId();
        int row = current == 3 ? 0 : 2;
        list.getChildAt(row).findViewById(R.id.item_tabcolor_radio).performClick();

        int chosen = TabThemeManager.get(colors).getTabThemeList().get(row).getThemeId();
        assertEquals(TabThemeManager.get(colors).getTabThemeList().get(row).getTopBarBgColor(),
                ((ColorDrawable) colors.mBaseToolBar.getBackground()).getColor());
        assertEquals(chosen, TabThemeManager.get(colors).getCurrentTheme().getThemeId());
        assertEquals(chosen, ConfigUtil.getInt("tabThemeId"));
    }
}
