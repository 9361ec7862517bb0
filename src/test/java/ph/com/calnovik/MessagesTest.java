package ph.com.calnovik;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ph.com.ui.SystemMessageActivity;
import ph.com.ui.WeMediaChatActivity;
import ph.com.zalrefen.pulltorefresh.PullRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessagesTest extends SignedInTestBase {

    @Test
    public void systemMessagesAreListedAndClearRemovesThem() {
        signIn("9170000015");
        SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        assertTrue(waitFor(() -> texts(screen.findViewById(R.id.recyclerView)).contains("New: reading coins"), 10000));
        assertTrue(texts(screen.findViewById(R.id.recyclerView)).contains("Welcome"));

        shadowOf(screen).clickMenuItem(R.id.menu_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> !texts(screen.findViewById(R.id.recyclerView)).contains("Welcome"), 10000));

        SystemMessageActivity again = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        PullRefreshLayout refresh = again.findViewById(R.id.refreshlayout_list);
        assertTrue(waitFor(() -> !refresh.isRefreshing(), 10000));
        assertFalse(texts(again.findViewById(R.id.recyclerView)).contains("New: reading coins"));
    }

    @Test
    public void chatMessageSentIsPulledBackIntoTheRoom() {
        signIn("9170000016");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeMediaChatActivity.class)
                .putExtra(WeMediaChatActivity.USER_ID, "1003");
        WeMediaChatActivity chat = Robolectric.buildActivity(WeMediaChatActivity.class, intent).setup().get();
        TextView title = chat.findViewById(R.id.text_wemedia_chat_title);
        assertTrue(waitFor(() -> "Ana Reyes".contentEquals(title.getText()), 10000));

        EditText input = chat.findViewById(R.id.commentET);
        input.setText("See you at the food fair");
        chat.findViewById(R.id.btn_wemedia_comment_submit_top).performClick();

        assertTrue(waitFor(() -> texts(chat.findViewById(R.id.recycle)).contains("See you at the food fair"), 10000));
        assertEquals("", input.getText().toString());
    }
}
