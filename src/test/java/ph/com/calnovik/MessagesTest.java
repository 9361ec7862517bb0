package ph.com.calnovik;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ph.com.dramenia.NoticeReadHistoryManager;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MessageCenterActivity;
import ph.com.ui.MessageChatListActivity;
import ph.com.ui.SnippetXMessageActivity;
import ph.com.ui.SystemMessageActivity;
import ph.com.ui.SystemNoticeMessageActivity;
import ph.com.ui.WeMediaChatActivity;
import ph.com.zalrefen.pulltorefresh.PullRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
    public void chatMessageSentIsPulledBackIntoTheRoomAndShowsInTheInbox() {
        signIn("9170000016");
        WeMediaChatActivity chat = openChat("1003");
        TextView title = chat.findViewById(R.id.text_wemedia_chat_title);
        assertTrue(waitFor(() -> "Ana Reyes".contentEquals(title.getText()), 10000));

        EditText input = chat.findViewById(R.id.commentET);
        input.setText("See you at the food fair");
        chat.findViewById(R.id.btn_wemedia_comment_submit_top).performClick();

        assertTrue(waitFor(() -> texts(chat.findViewById(R.id.recycle)).contains("See you at the food fair"), 10000));
        assertEquals("", input.getText().toString());

        MessageCenterActivity hub = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View rows = (View) clickableWithText(hub.getWindow().getDecorView(), hub.getString(R.string.text_engagement)).getParent();
        clickableWithText(rows, hub.getString(R.string.text_message)).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(MessageChatListActivity.class.getName(), next.getComponent().getClassName());
        MessageChatListActivity inbox = Robolectric.buildActivity(MessageChatListActivity.class, next).setup().get();
        assertTrue(waitFor(() -> texts(inbox.getWindow().getDecorView()).contains("See you at the food fair"), 10000));
        assertTrue(texts(inbox.getWindow().getDecorView()).contains("Ana Reyes"));

        input.setText("Bring an umbrella");
        chat.findViewById(R.id.btn_wemedia_comment_submit).performClick();
        assertTrue(waitFor(() -> texts(chat.findViewById(R.id.recycle)).contains("Bring an umbrella"), 10000));
    }

    @Test
    public void followByAnotherUserIsCountedInTheMessageCentreAndShownAsASocialNotice() {
        String me = signIn("9170000021").getUserNews().getUserId();
        signIn("9170000022");
        follow(RuntimeEnvironment.getApplication(), me, 1);
        signIn("9170000021");

        MessageCenterActivity hub = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View engagement = clickableWithText(hub.getWindow().getDecorView(), hub.getString(R.string.text_engagement));
        TextView engagementCount = (TextView) ((ViewGroup) engagement).getChildAt(1);
        TextView noticeCount = (TextView) ((ViewGroup) clickableWithText(hub.getWindow().getDecorView(),
                hub.getString(R.string.text_announcement))).getChildAt(1);
        assertTrue(waitFor(() -> "1".contentEquals(engagementCount.getText()), 10000));
        assertEquals("2", noticeCount.getText().toString());

        engagement.performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(SnippetXMessageActivity.class.getName(), next.getComponent().getClassName());
        SnippetXMessageActivity notices = Robolectric.buildActivity(SnippetXMessageActivity.class, next).setup().get();
        View list = notices.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(list).contains("User0022"), 10000));

        MessageCenterActivity again = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        View engagementAgain = clickableWithText(again.getWindow().getDecorView(), again.getString(R.string.text_engagement));
        TextView noticeCountAgain = (TextView) ((ViewGroup) clickableWithText(again.getWindow().getDecorView(),
                again.getString(R.string.text_announcement))).getChildAt(1);
        assertTrue(waitFor(() -> "2".contentEquals(noticeCountAgain.getText()), 10000));
        assertEquals(View.GONE, ((ViewGroup) engagementAgain).getChildAt(1).getVisibility());

        ((ViewGroup) list).getChildAt(0).findViewById(R.id.deleteMaskLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> !texts(list).contains("User0022"), 10000));
        SnippetXMessageActivity reopened = Robolectric.buildActivity(SnippetXMessageActivity.class).setup().get();
        idleFor(1000);
        assertFalse(texts(reopened.findViewById(R.id.recyclerView)).contains("User0022"));
    }

    @Test
    public void announcementOpenedIsReadAndClearRemovesThem() {
        signIn("9170000023");
        SystemNoticeMessageActivity screen = Robolectric.buildActivity(SystemNoticeMessageActivity.class).setup().get();
        View list = screen.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(list).contains("Typhoon advisory"), 10000));
        assertTrue(texts(list).contains("Community guidelines"));
        assertFalse(NoticeReadHistoryManager.hasContainInHistory("s2"));

        clickableWithText(list, "Typhoon advisory").performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(H5MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra(H5MainWebViewActivity.URL).endsWith("/h5/TaskCenter/index"));
        assertTrue(NoticeReadHistoryManager.hasContainInHistory("s2"));
        assertFalse(NoticeReadHistoryManager.hasContainInHistory("s1"));

        shadowOf(screen).clickMenuItem(R.id.menu_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> !texts(list).contains("Typhoon advisory"), 10000));
        SystemNoticeMessageActivity again = Robolectric.buildActivity(SystemNoticeMessageActivity.class).setup().get();
        idleFor(1000);
        assertFalse(texts(again.findViewById(R.id.recyclerView)).contains("Typhoon advisory"));
    }

    @Test
    public void chatMenuBlockAndReportDialogsOnlyCloseWhenConfirmed() {
        signIn("9170000017");
        WeMediaChatActivity chat = openChat("1003");

        chat.findViewById(R.id.image_menu).performClick();
        idleFor(100);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.relative_chat_black).performClick();
        assertFalse(menu.isShowing());
        Dialog block = ShadowDialog.getLatestDialog();
        assertEquals("You sure to block it ?", ((TextView) block.findViewById(R.id.messageDialogTitle)).getText().toString());
        idleFor(100);
        block.findViewById(R.id.confirm).performClick();
        assertFalse(block.isShowing());

        idleFor(100);
        chat.findViewById(R.id.image_menu).performClick();
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_chat_report).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        report.findViewById(R.id.text_report1).performClick();
        report.findViewById(R.id.confirm).performClick();
        assertFalse(report.isShowing());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void chatRowsOfTheOtherSideShowTheirAvatar() {
        signIn("9171234567");
        WeMediaChatActivity chat = openChat("1003");
        View rows = chat.findViewById(R.id.recycle);
        assertTrue(waitFor(() -> texts(rows).contains("Lucban is next on my list."), 10000));
        assertNotNull(((ImageView) rows.findViewById(R.id.avatarleft)).getDrawable());
    }

    private static WeMediaChatActivity openChat(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeMediaChatActivity.class)
                .putExtra(WeMediaChatActivity.USER_ID, userId);
        return Robolectric.buildActivity(WeMediaChatActivity.class, intent).setup().get();
    }
}
