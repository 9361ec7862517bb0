package ph.com.calnovik;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.TabManager;
import ph.com.obdelin.TabThemeManager;
import ph.com.rallazo.ChannelDragAdapter;
import ph.com.landerix.NewsTab;
import ph.com.ui.ChannelActivity;
import ph.com.ui.ChannelEditActivityNew;
import ph.com.ui.TabColorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class ChannelTest extends AppTestBase {

    private static boolean selected(String name) {
        for (NewsTab tab : TabManager.get().getSelectTabsList()) {
            if (name.equals(tab.getSource_name())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tabRemovedInChannelsIsGoneFromSelectedTabs() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        intent.putExtra(ChannelActivity.SELECT_CHANNEL_ID, "");
        intent.putExtra(ChannelActivity.FROM_SETTING, true);
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        MenuItem edit = shadowOf(channels).getOptionsMenu().findItem(R.id.menu_edit);
        channels.onOptionsItemSelected(edit);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        RecyclerView list = channels.findViewById(R.id.recyclerview_edit_channel);
        View row = null;
        String name = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            View del = child.findViewById(R.id.item_channel_del);
            if (del != null && del.getVisibility() == View.VISIBLE) {
                row = child;
                name = ((TextView) child.findViewById(R.id.item_channel_name)).getText().toString();
            }
        }
        assertNotNull(row);
        row.findViewById(R.id.item_channel_del).performClick();
        channels.onOptionsItemSelected(edit);
        channels.finish();

        final String removed = name;
        assertFalse(selected(removed));
    }

    private static List<String> selectedIds() {
        List<String> ids = new ArrayList<>();
        for (NewsTab tab : TabManager.get().getSelectTabsList()) {
            ids.add(tab.getSource_id());
        }
        return ids;
    }

    @Test
    public void tabAddedAndMovedKeepsItsPlaceAfterARestart() throws Exception {
        ConfigUtil.saveString("app_api", backend.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        intent.putExtra(ChannelActivity.SELECT_CHANNEL_ID, "");
        ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        MenuItem edit = shadowOf(channels).getOptionsMenu().findItem(R.id.menu_edit);
        channels.onOptionsItemSelected(edit);
        RecyclerView list = channels.findViewById(R.id.recyclerview_edit_channel);
        ChannelDragAdapter adapter = (ChannelDragAdapter) list.getAdapter();
        while (adapter.getAllSelectTabList().size() < 3) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            View add = null;
            for (int i = 0; i < list.getChildCount() && add == null; i++) {
                View v = list.getChildAt(i).findViewById(R.id.item_channel_add);
                add = v != null && v.getVisibility() == View.VISIBLE ? v : null;
            }
            add.performClick();
        }
        List<String> before = new ArrayList<>();
        for (NewsTab tab : adapter.getAllSelectTabList()) {
            before.add(tab.getSource_id());
        }
        adapter.onItemMove(1, 2);
        channels.onOptionsItemSelected(edit);
        channels.finish();

        Field instance = TabManager.class.getDeclaredField("sTabManager");
        instance.setAccessible(true);
        instance.set(null, null);
        List<String> after = selectedIds();
        assertEquals(before.get(1), after.get(2));
        assertEquals(before.get(2), after.get(1));
        assertTrue(waitFor(() -> backend.store().uploadedTabIds().contains(after), 10000));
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
