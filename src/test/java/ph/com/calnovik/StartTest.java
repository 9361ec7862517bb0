package ph.com.calnovik;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ph.com.beldelix.ConfigUtil;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.task.NewsContentTask;
import ph.com.landerix.NewsContent;
import ph.com.ui.FeedbackActivity;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventModel;
import ph.com.mellavo.NewTutorialActivity;
import ph.com.ui.LaunchActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.SelectInterestActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends HostTestBase {


    @Test
    public void firstRunGoesThroughTutorialAndInterestsToMainAndSecondStartSkipsThem() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.btn_agree).performClick();

        assertTrue(waitFor(() -> !TextUtils.isEmpty(ConfigUtil.getString("app_api")), 10000));
        assertEquals(backend.baseUrl(), ConfigUtil.getString("app_api"));
        assertTrue(waitFor(() -> nextActivity(launch) != null, 10000));
        assertEquals(NewTutorialActivity.class, nextActivity(launch));

        Activity tutorial = follow(launch);
        tutorial.findViewById(R.id.text_skip_now).performClick();
        assertEquals(SelectInterestActivity.class, nextActivity(tutorial));

        Activity interests = follow(tutorial);
        assertTrue(((RecyclerView) interests.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        chooseInterest(interests, "SPORTS");
        chooseInterest(interests, "PHILIPPINES");
        chooseInterest(interests, "PHILIPPINES");
        interests.findViewById(R.id.btn_get_start).performClick();
        assertEquals(MainActivity.class, nextActivity(interests));
        assertTrue(waitFor(() -> ConfigUtil.getBoolean(ConfigUtil.mPref, "hasUploadInterest"), 10000));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(interests).getNextStartedActivity()).setup();
        ViewPager pages = main.get().findViewById(R.id.viewpager_content);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.rb_missions).getVisibility());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.rb_mall).getVisibility());
        assertTrue(waitFor(() -> texts(main.get().findViewById(R.id.main_slidingtab)).contains("Sports"), 10000));
        main.pause().stop().destroy();

        LaunchActivity second = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(waitFor(() -> nextActivity(second) != null, 10000));
        assertEquals(MainActivity.class, nextActivity(second));
    }

    @Test
    public void closedMissionsAndMallLeaveOnlyHome() {
        ConfigUtil.saveInt("task_is_open", 0);
        ConfigUtil.saveInt("mall_is_open", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_content)).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.rb_missions).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rb_mall).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void homeTapAfterThreeStoriesAsksForARatingWhoseNoLeadsToFeedback() {
        SignedInTestBase.signIn("9170000041");
        int[] read = {0};
        for (String nid : new String[]{"n101", "n102", "n103"}) {
            NewsContentTask.get(RuntimeEnvironment.getApplication(), nid, NewsContentTask.NORMAL_MODE, null, null)
                    .execute(new INetworkTask.ResponseListener<NewsContent>() {
                        @Override
                        public void onSuccess(java.util.List<NewsContent> list, int status) {
                            read[0]++;
                        }

                        @Override
                        public void onFailed(String message, int status) {
                        }
                    });
        }
        assertTrue(waitFor(() -> read[0] == 3, 10000));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home).performClick();
        assertTrue(waitFor(() -> shownWith(R.id.img_cry) != null, 10000));
        Dialog ask = shownWith(R.id.img_cry);
        assertEquals("Enjoying Snippet News?", ((TextView) ask.findViewById(R.id.text_question)).getText().toString());
        ask.findViewById(R.id.img_cry).performClick();
        Dialog rate = shownWith(R.id.text_rate);
        assertEquals("Send feedback", ((TextView) rate.findViewById(R.id.text_desc)).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        rate.findViewById(R.id.text_rate).performClick();
        assertEquals(FeedbackActivity.class, nextActivity(main));
    }

    @Test
    public void invitationDialogOfASignedOutReaderOpensTheInvitationPage() {
        ReaderTestBase.startApp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(waitFor(() -> main.activityHomeEntity != null, 10000));
        BusProvider.getInstance().post(new EventModel(110, null));
        Dialog invitation = shownWith(R.id.imageRedBg);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        invitation.findViewById(R.id.imageRedBg).performClick();
        assertFalse(invitation.isShowing());
        android.content.Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5MainWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/h5/invite", page.getStringExtra(H5MainWebViewActivity.URL));
    }

    private static Dialog shownWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }
}
