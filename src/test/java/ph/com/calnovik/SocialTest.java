package ph.com.calnovik;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ph.com.briderix.SquareTasks;
import ph.com.landerix.NewsTab;
import ph.com.quarevex.tab.FollowFragment;
import ph.com.quarevex.tab.TabFragment;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.ui.WeMediaPersonCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SocialTest extends SignedInTestBase {

    @Test
    public void followingAnAuthorPutsTheirPostsInTheFollowedTab() {
        String me = signIn("9170000017").getUserNews().getUserId();
        NewsTab tab = new NewsTab();
        tab.setSource_id("Followed");
        TabFragment followed = TabFragment.getFragment(0, tab, false);
        assertTrue(followed instanceof FollowFragment);
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, followed).commitNow();
        idleFor(200);

        boolean[] done = {false};
        SquareTasks.getInstance(home).followUserTask("1002", 1, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success() {
                done[0] = true;
            }

            @Override
            public void fail(String errorMsg) {
            }

            @Override
            public void success(Object object) {
            }
        });
        assertTrue(waitFor(() -> done[0], 10000));
        assertTrue(backend.store().follows(me, "1002"));
        assertTrue(waitFor(() -> texts(followed.getView()).contains("Budget phones with 5G: what to look for"), 10000));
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
    }
}
