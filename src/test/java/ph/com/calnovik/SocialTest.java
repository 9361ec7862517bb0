package ph.com.calnovik;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ph.com.landerix.NewsTab;
import ph.com.quarevex.follow.SnippetRecommendFragment;
import ph.com.quarevex.tab.FollowFragment;
import ph.com.quarevex.tab.TabFragment;
import ph.com.ui.MoreContactListActivity;
import ph.com.ui.RecommendActivity;
import ph.com.ui.RecommendListActivity;
import ph.com.ui.TsUserListActivity;
import ph.com.ui.WeMediaCommentActivity;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.ui.WeMediaFollowingFansListActivity;
import ph.com.ui.WeMediaPersonCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SocialTest extends SignedInTestBase {

    @Test
    public void followingASuggestedAuthorPutsTheirPostsInTheFollowedTabAndThemInTheContacts() {
        String me = signIn("9170000017").getUserNews().getUserId();
        NewsTab tab = new NewsTab();
        tab.setSource_id("Followed");
        TabFragment followed = TabFragment.getFragment(0, tab, false);
        assertTrue(followed instanceof FollowFragment);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, followed).commitNow();
        idleFor(200);

        // Following nobody, the tab shows the suggested authors: follow one there and start reading.
        View suggested = recommendIn(followed).getView();
        assertTrue(waitFor(() -> texts(suggested.findViewById(R.id.recyclerView)).contains("Tech Lens PH"), 10000));
        rowOf(clickableWithText(suggested, "Tech Lens PH")).findViewById(R.id.lottieFollow).performClick();
        assertTrue(waitFor(() -> backend.store().follows(me, "1002"), 10000));
        View startReading = suggested.findViewById(R.id.btnStartReading);
        assertTrue(waitFor(startReading::isShown, 10000));
        startReading.performClick();
        assertTrue(waitFor(() -> texts(followed.getView()).contains("Budget phones with 5G: what to look for"), 10000));

        View more = followed.getView().findViewById(R.id.shade_right);
        assertTrue(waitFor(more::isShown, 10000));
        more.performClick();
        assertEquals(MoreContactListActivity.class, nextActivity(home));
        MoreContactListActivity contacts = Robolectric.buildActivity(MoreContactListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> texts(contacts.findViewById(R.id.recyclerView)).contains("Tech Lens PH"), 10000));

        follow(home, "1002", 2);
        assertFalse(backend.store().follows(me, "1002"));
        assertTrue(waitFor(() -> !texts(followed.getView()).contains("Budget phones with 5G: what to look for"), 10000));
    }

    @Test
    public void suggestedAuthorsAreFollowedFromTheirCategoryAndListed() {
        String me = signIn("9170000024").getUserNews().getUserId();
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        View suggested = recommend.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(suggested).contains("Tech Lens PH"), 10000));
        View row = rowOf(clickableWithText(suggested, "Tech Lens PH"));
        row.findViewById(R.id.lottieFollow).performClick();
        assertTrue(waitFor(() -> backend.store().follows(me, "1002"), 10000));
        row.findViewById(R.id.lottieFollow).performClick();
        assertTrue(waitFor(() -> !backend.store().follows(me, "1002"), 10000));

        View categories = recommend.findViewById(R.id.recyclerViewTab);
        assertTrue(waitFor(() -> texts(categories).contains("Lifestyle"), 10000));
        clickableWithText(categories, "Lifestyle").performClick();
        Intent next = shadowOf(recommend).getNextStartedActivity();
        assertEquals(RecommendListActivity.class.getName(), next.getComponent().getClassName());
        RecommendListActivity category = Robolectric.buildActivity(RecommendListActivity.class, next).setup().get();
        assertTrue(waitFor(() -> texts(category.findViewById(R.id.recyclerView)).contains("Ana Reyes"), 10000));
        assertFalse(texts(category.findViewById(R.id.recyclerView)).contains("Tech Lens PH"));

        recommend.findViewById(R.id.textMore).performClick();
        assertEquals(TsUserListActivity.class, nextActivity(recommend));
        TsUserListActivity all = Robolectric.buildActivity(TsUserListActivity.class, shadowOf(recommend).getNextStartedActivity()).setup().get();
        assertTrue(waitFor(() -> texts(all.findViewById(R.id.recyclerView)).contains("Manila Daily Desk"), 10000));
    }

    @Test
    public void followingAndFollowersListsShowBothSides() {
        signIn("9170000025");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeMediaFollowingFansListActivity.class)
                .putExtra(WeMediaFollowingFansListActivity.UID, "1004");
        WeMediaFollowingFansListActivity lists = Robolectric.buildActivity(WeMediaFollowingFansListActivity.class, intent).setup().get();
        View pager = lists.findViewById(R.id.vp);
        assertTrue(waitFor(() -> texts(pager).contains("Manila Daily Desk") && texts(pager).contains("Ana Reyes"), 10000));
    }

    @Test
    public void commentPostedOnAPostIsListedThereAndDeletedFromMyComments() {
        signIn("9170000026");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeMediaDetailActivity.class)
                .putExtra("nid", "n110")
                .putExtra("weiBoEntity", "")
                .putExtra("fromHome", true);
        WeMediaDetailActivity post = Robolectric.buildActivity(WeMediaDetailActivity.class, intent).setup().get();
        assertTrue(waitFor(() -> texts(post.getWindow().getDecorView()).contains("Five weekend food trips near Manila"), 10000));
        ((EditText) post.findViewById(R.id.basenewsfragment_comment_et)).setText("Lucban longganisa is a must");
        post.findViewById(R.id.btn_comment_submit).performClick();
        assertTrue(waitFor(() -> backend.store().commentTexts("n110").contains("Lucban longganisa is a must"), 10000));
        assertTrue(waitFor(() -> texts(post.getWindow().getDecorView()).contains("Lucban longganisa is a must"), 10000));

        post.findViewById(R.id.ll_dislike).performClick();
        assertTrue(waitFor(() -> backend.store().dislikesAndShares("n110")[0] == 1, 10000));
        post.findViewById(R.id.ll_dislike).performClick();
        assertTrue(waitFor(() -> backend.store().dislikesAndShares("n110")[0] == 0, 10000));

        WeMediaCommentActivity mine = Robolectric.buildActivity(WeMediaCommentActivity.class).setup().get();
        RecyclerView list = mine.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> texts(list).contains("Lucban longganisa is a must"), 10000));
        // The toolbar's Edit action exists once its menu is made, on a later frame.
        View decor = mine.getWindow().getDecorView();
        assertTrue(waitFor(() -> clickableWithText(decor, "Edit") != null, 10000));
        clickableWithText(decor, "Edit").performClick();
        assertTrue(waitFor(() -> list.getChildAt(0).findViewById(R.id.isCheck).isShown(), 10000));
        list.getChildAt(0).findViewById(R.id.isCheck).performClick();
        assertTrue(mine.findViewById(R.id.deleteTV).isEnabled());
        mine.findViewById(R.id.deleteTV).performClick();
        // Delete and confirm are ButterKnife clicks: a second one in the same looper turn is dropped.
        idleFor(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(waitFor(() -> !backend.store().commentTexts("n110").contains("Lucban longganisa is a must")
                && !texts(list).contains("Lucban longganisa is a must"), 10000));
    }

    @Test
    public void authorPageShowsTheAuthorAndTheirPosts() {
        signIn("9170000018");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeMediaPersonCenterActivity.class)
                .putExtra(WeMediaPersonCenterActivity.USER_NAME, "Tech Lens PH")
                .putExtra(WeMediaPersonCenterActivity.USER_ID, "1002");
        WeMediaPersonCenterActivity page = Robolectric.buildActivity(WeMediaPersonCenterActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.nameTV);
        assertTrue(waitFor(() -> "Tech Lens PH".contentEquals(name.getText()), 10000));
        assertEquals("4\n Posts", ((TextView) page.findViewById(R.id.text_post)).getText().toString());
        assertEquals("Follow", ((TextView) page.findViewById(R.id.text_Edit)).getText().toString());
        assertTrue(waitFor(() -> texts(page.findViewById(R.id.viewpager)).contains("Budget phones with 5G: what to look for"), 10000));
    }

    @Test
    public void postOpensAndALikeIsCounted() {
        signIn("9170000019");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeMediaDetailActivity.class)
                .putExtra("nid", "n110")
                .putExtra("weiBoEntity", "")
                .putExtra("fromHome", true);
        WeMediaDetailActivity post = Robolectric.buildActivity(WeMediaDetailActivity.class, intent).setup().get();
        TextView likes = post.findViewById(R.id.tv_like_count);
        assertTrue(waitFor(() -> texts(post.getWindow().getDecorView()).contains("Five weekend food trips near Manila"), 10000));
        assertEquals("0", likes.getText().toString());

        post.findViewById(R.id.ll_like).performClick();
        assertTrue(waitFor(() -> backend.store().likeCount("n110") == 1, 10000));
        assertEquals("1", likes.getText().toString());

        post.findViewById(R.id.ll_like).performClick();
        assertTrue(waitFor(() -> backend.store().likeCount("n110") == 0, 10000));
        assertEquals("0", ((TextView) post.findViewById(R.id.text_wemedia_detail_zan)).getText().toString());
    }

    private static SnippetRecommendFragment recommendIn(Fragment followed) {
        for (Fragment child : followed.getChildFragmentManager().getFragments()) {
            if (child instanceof SnippetRecommendFragment) {
                return (SnippetRecommendFragment) child;
            }
        }
        throw new AssertionError("no suggested authors in the Followed tab");
    }

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
