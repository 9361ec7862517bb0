package ph.com.calnovik;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ph.com.dramenia.TabManager;
import ph.com.landerix.NewsTab;
import ph.com.ui.ChannelActivity;

import static org.junit.Assert.assertFalse;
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
}
