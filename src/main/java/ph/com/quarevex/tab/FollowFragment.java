/*
 * Shows a horizontal row of followed-user contacts above a content area that switches between two
 * child fragments: a following feed and a recommend feed. onInitPreView creates or reuses the two
 * children, onInit wires their callbacks, and initView builds the contact list and starts the
 * first load. loadContact fetches the followed users for userId, fills the adapter, then sets the
 * row's visibility and picks which child to show. Event-bus messages about login state or follow
 * changes refresh userId and reload. The adapter list, userId and the mAddFollow/mAddExplore flags
 * are shared by these paths, and view switching does nothing until both children are added and
 * both flags are set.
 */
package ph.com.quarevex.tab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.rallazo.SnippetxContactAdapter;
import ph.com.landerix.NewsUser;
import ph.com.landerix.wemedia.ContactEntity;
import ph.com.landerix.wemedia.feed.SearchContactFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.follow.SnippetFollowFragment;
import ph.com.quarevex.follow.SnippetRecommendFragment;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetFollowUsersTask;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.ui.MainActivity;
import ph.com.ui.MoreContactListActivity;
import ph.com.ui.RecommendActivity;
import ph.com.ui.TsUserListActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.GallerySnapHelper;

public class FollowFragment extends TabFragment {

    @BindView(R.id.recyclecontact)
    RecyclerView mContactRecycleView;
    @BindView(R.id.liner_select)
    LinearLayout mLinerSelect;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.image_explore)
    ImageView mSnippetXbg;
    @BindView(R.id.text_title)
    AppCompatTextView mTitle;
    @BindView(R.id.shade_right)
    LinearLayout shapeRight;
    @BindView(R.id.content_layout)
    FrameLayout framelayout;
    @BindView(R.id.linercontact)
    LinearLayout linercontact;
    @BindView(R.id.relative_wemedia_title)
    RelativeLayout relative_wemedia_title;
    @BindView(R.id.img_head)
    ImageView mImgHead;
    /**
     * Backing list handed to the adapter at creation; later size checks go through the adapter's
     * getList().
     */
    private List<ContactEntity> mContactList = new ArrayList<>();
    private SnippetxContactAdapter snippetxContactAdapter;
    /**
     * Set in onInitPreView and dereferenced without null checks in onInit, so onInit needs
     * onInitPreView to have run first.
     */
    private SnippetFollowFragment mFollowingFragment;
    private SnippetRecommendFragment mRecommendFragment;
    /**
     * Id passed to GetFollowUsersTask; taken from the current user in onCreate and on reload
     * events, cleared on logout, and left null if no user existed at creation.
     */
    private String userId;
    GallerySnapHelper mGallerySnapHelper;
    /**
     * Each flag is true once its child was found by tag or its add has been queued; both must be
     * true before showRecommend or showFollowingFragment will switch views.
     */
    private boolean mAddExplore = false, mAddFollow = false;
    /**
     * Mirrors the last value passed to onHiddenChanged, inverted.
     */
    private boolean isShowToUser = false;
    /**
     * Tags let onInitPreView find the children again after the child fragment manager restores
     * them.
     */
    private static final String TAG_FOLLOWING = "snippet_following";
    private static final String TAG_RECOMMEND = "snippet_recommend";

    /**
     * Both child fragments are reused from the child fragment manager when already present, else
     * created, and go into the same content_layout container. Visibility is later switched with
     * show/hide instead of replace.
     */
    @Override
    protected void onInitPreView(View contentView) {
        super.onInitPreView(contentView);
        Fragment existingFollow = getChildFragmentManager().findFragmentByTag(TAG_FOLLOWING);
        Fragment existingRecommend = getChildFragmentManager().findFragmentByTag(TAG_RECOMMEND);
        mFollowingFragment = existingFollow instanceof SnippetFollowFragment
                ? (SnippetFollowFragment) existingFollow : new SnippetFollowFragment();
        mRecommendFragment = existingRecommend instanceof SnippetRecommendFragment
                ? (SnippetRecommendFragment) existingRecommend : new SnippetRecommendFragment();
        // The flags start true only for children found by tag, so the add blocks below run only
        // for newly created children.
        mAddFollow = existingFollow instanceof SnippetFollowFragment;
        mAddExplore = existingRecommend instanceof SnippetRecommendFragment;

        if (!mFollowingFragment.isAdded() && !mAddFollow) {
            mAddFollow = true;
            FragmentManager childFragmentManager = getChildFragmentManager();
            // The remove and the add are separate commits, so the add always puts the fragment
            // into content_layout under its tag. Commits run asynchronously, so isAdded() can
            // still be false right after; mAddFollow records that the add is queued.
            childFragmentManager.beginTransaction().remove(mFollowingFragment).commitAllowingStateLoss();
            childFragmentManager.beginTransaction().add(R.id.content_layout, mFollowingFragment, TAG_FOLLOWING).commitAllowingStateLoss();
        }
        if (null != mRecommendFragment && !mRecommendFragment.isAdded() && !mAddExplore) {
            mAddExplore = true;
            FragmentManager childFragmentManager = getChildFragmentManager();
            childFragmentManager.beginTransaction().remove(mRecommendFragment).commitAllowingStateLoss();
            childFragmentManager.beginTransaction().add(R.id.content_layout, mRecommendFragment, TAG_RECOMMEND).commitAllowingStateLoss();
        }

    }

    /**
     * Both children open RecommendActivity from clickExplore. The recommend child's showFollowing
     * switches to the following view and reloads contacts, ignoring its isShow argument.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {
        mFollowingFragment.setSquareFollowInterFace(new SnippetFollowFragment.SquareFollowInterFace() {
            @Override
            public void clickExplore() {
                Intent intent = new Intent();
                intent.setClass(mContext, RecommendActivity.class);
                startActivity(intent);
            }

            @Override
            public void show(boolean isShow) {
            }
        });

        mRecommendFragment.setSquareFollowInterFace(new SnippetRecommendFragment.SquareFollowInterFace() {
            @Override
            public void clickExplore() {
                Intent intent = new Intent();
                intent.setClass(mContext, RecommendActivity.class);
                startActivity(intent);
            }

            @Override
            public void showFollowing(boolean isShow) {
                showFollowingFragment();
                loadContact(true);
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // userId is read before super.onCreate; with no logged-in user it stays null.
        NewsUser user = UserManager.getUser();
        if (user != null) {
            userId = user.getUserNews().getUserId();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_snippetx;
    }

    @Override
    public void initView() {
        // The adapter must exist before loadContact, because the load callback uses it.
        initContactRecyclerView();
        loadContact(true);
        //默认初始不实现联系人
        if (UserManager.getUser() == null) {
            // The row can still reappear later if a load returns contacts and initSomeAddContact
            // shows it.
            linercontact.setVisibility(View.GONE);
        }
        hideTitle();
    }

    public void hideTitle() {
        relative_wemedia_title.setVisibility(View.GONE);
    }

    public void initContactRecyclerView() {
        // Horizontal, non-reversed layout; the adapter wraps mContactList and the snap helper is
        // attached to the same view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mContactRecycleView.setLayoutManager(linearLayoutManager);
        snippetxContactAdapter = new SnippetxContactAdapter(mContactList, mContext);
        mContactRecycleView.setAdapter(snippetxContactAdapter);
        mGallerySnapHelper = new GallerySnapHelper();
        mGallerySnapHelper.attachToRecyclerView(mContactRecycleView);
    }



    /**
     * Sends a "Search_entrance_click" analytics point with from=snippetx, then opens
     * TsUserListActivity. Any failure building or sending the point is printed and does not stop
     * the navigation.
     */
    @OnClick(R.id.text_wemedia_add_contacts)
    public void clickAddContacts() {
        //埋点
        try {
            JSONObject params = ShenCePointUtils.getCommonPropertiesParams();
            params.put("from", "snippetx");
            JSONObject buildShenCePointJson = ShenCePointUtils.buildShenCePointJson("Search_entrance_click", params);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(buildShenCePointJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        intent.setClass(mContext, TsUserListActivity.class);
        startActivity(intent);
    }

    /**
     * Bound to the shade_right view by the generated binding.
     */
    @OnClick(R.id.shade_right)
    public void clickMore() {
            Intent intent = new Intent(mContext, MoreContactListActivity.class);
            startActivity(intent);
    }

    /**
     * The contacts row and its "more" shade are shown or hidden together. They are shown only when
     * the list is non-empty and the recommend fragment does not report
     * isStartReadingButtonVisible().
     */
    private void initSomeAddContact() {
        if (snippetxContactAdapter.getList().size() > 0 && !mRecommendFragment.isStartReadingButtonVisible()) {
            shapeRight.setVisibility(View.VISIBLE);
            linercontact.setVisibility(View.VISIBLE);
        } else {
            shapeRight.setVisibility(View.GONE);
            linercontact.setVisibility(View.GONE);
        }
    }

    /**
     * A call made before both queued adds have taken effect is dropped, not retried; a later load
     * or event has to call again.
     */
    private void showRecommend() {
        if (mFollowingFragment == null || !mFollowingFragment.isAdded() ||
                (mRecommendFragment == null) || !mRecommendFragment.isAdded() || !mAddExplore || !mAddFollow) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(mRecommendFragment);
        ft.hide(mFollowingFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Same guards as showRecommend, with the shown and hidden children swapped.
     */
    private void showFollowingFragment() {
        if (mFollowingFragment == null || !mFollowingFragment.isAdded() ||
                (mRecommendFragment == null) || !mRecommendFragment.isAdded() || !mAddExplore || !mAddFollow) {
            return;
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(mFollowingFragment);
        ft.hide(mRecommendFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Requests the followed users with an empty first argument and the current userId. The
     * recommend child's background load starts right after execute, so it runs alongside the
     * contact request rather than after it.
     */
    private void loadContact(boolean isRefresh) {
        GetFollowUsersTask task = new GetFollowUsersTask(getActivity(), "", userId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // A null or malformed result either throws here or leaves mFeed null; in both
                    // cases the getData() call below throws into the catch.
                    SearchContactFeed mFeed = new Gson().fromJson(result, SearchContactFeed.class);
                    if (isRefresh) {
                        snippetxContactAdapter.clearAll();
                    }
                    // Example: a feed with 3 users clears the adapter and adds those 3; the row
                    // then shows if the recommend child's start-reading button is hidden, and the
                    // following view is chosen. With 0 users and isRefresh false, the old contacts
                    // stay.
                    if (mFeed.getData().size() != 0) {
                        snippetxContactAdapter.clearAll();
                        ContactEntity entity2 = new ContactEntity();
                        entity2.setUname("more+");
                        // The feed data is copied into a new ArrayList before the adapter receives
                        // it.
                        ArrayList<ContactEntity> arrayList = new ArrayList<>(mFeed.getData());
                        snippetxContactAdapter.addAll(arrayList);
                    }
                    initSomeAddContact();
                    if (snippetxContactAdapter != null) {
                        snippetxContactAdapter.notifyDataSetChanged();
                        // An empty list or a showing start-reading button in the recommend fragment
                        // selects the recommend view. Otherwise the following view is shown.
                        if (snippetxContactAdapter.getList().size() == 0 || mRecommendFragment.isStartReadingButtonVisible()) {
                            showRecommend();
                        } else {
                            showFollowingFragment();
                        }
                    }

                } catch (Exception e) {
                    // Parse errors, a null data list or a null feed end here; only row visibility
                    // is recomputed, and neither child is switched.
                    e.printStackTrace();
                    initSomeAddContact();
                }
            }

            @Override
            public void onFail(String string, int code) {
                // On failure, the adapter keeps its current contents and only the row visibility
                // is recomputed.
                initSomeAddContact();
            }
        });
        task.execute();

        // mRecommendFragment is set in onInitPreView, so this runs whenever that has happened.
        if (null != mRecommendFragment) {
            mRecommendFragment.loadReCommendListBackGround();
        }
    }

    @Override
    protected boolean isEventBusOn() {
        // Opts this fragment into the base class's event-bus handling, which reaches the
        // @Subscribe handler onMainEvent.
        return true;
    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onDataUnRefresh() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Redraws the contacts when the tab becomes visible to the user.
        if (snippetxContactAdapter != null) {
            snippetxContactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        // Glide.with needs a live activity, so the avatar is loaded only while attached. With user
        // info, the avatar is circle-cropped, with icon_avatar as placeholder, error and fallback;
        // otherwise icon_avatar fills those same three roles.
        if (isAdded() && getActivity() != null) {
            NewsUser user = UserManager.getUser();
            if (user != null && user.getUserNews() != null) {
                GlideApp.with(getActivity()).load(user.getUserNews().getAvatar())
                        .placeholder(R.mipmap.icon_avatar)
                        .circleCrop()
                        .error(R.mipmap.icon_avatar)
                        .fallback(R.mipmap.icon_avatar)
                        .into(mImgHead);
            } else {
                GlideApp.with(getActivity()).load("")
                        .error(R.mipmap.icon_avatar)
                        .fallback(R.mipmap.icon_avatar)
                        .placeholder(R.mipmap.icon_avatar)
                        .into(mImgHead);
            }

        }
        super.onResume();
        // Redraws the contact row on every resume, after the avatar request is issued.
        if (snippetxContactAdapter != null) {
            snippetxContactAdapter.notifyDataSetChanged();
        }

    }

    @Subscribe
    @Override
    public void onMainEvent(EventModel eventModel) {
        int eventId = eventModel.getEventId();
        switch (eventId) {
            // EVENT_SNIPPETX_RELOAD_CONTACT and EVENT_WEMEDIA_REFRESH_FOLLOW, and
            // EVENT_NEWS_LOGIN_STATE with anything other than "LOGINOUT", re-read userId from the
            // current user and reload contacts.
            case EventIds.EVENT_SNIPPETX_RELOAD_CONTACT:
                if (UserManager.getUser() != null) {
                    userId = UserManager.getUser().getUserNews().getUserId();
                }
                loadContact(true);
                break;
            case EventIds.EVENT_NEWS_LOGIN_STATE:
                // The event must carry a String. Any other object, or null, throws here.
                String event = (String) eventModel.getEventObj();
                if (event.equals("LOGINOUT")) {
                    // After logout the old contacts are cleared, the row is hidden, and the
                    // recommend view takes over.
                    userId = "";
                    if (snippetxContactAdapter != null) {
                        snippetxContactAdapter.clearAll();
                        // With the adapter just cleared, initSomeAddContact finds an empty list
                        // and hides the row.
                        initSomeAddContact();
                        snippetxContactAdapter.notifyDataSetChanged();
                        shapeRight.setVisibility(View.GONE);
                        linercontact.setVisibility(View.GONE);
                    }
                    // Still subject to showRecommend's guards, so it may do nothing if the
                    // children are not yet attached.
                    showRecommend();
                } else {
                    if (UserManager.getUser() != null) {
                        userId = UserManager.getUser().getUserNews().getUserId();
                    }
                    loadContact(true);
                }
                break;
            case EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW:
                if (UserManager.getUser() != null) {
                    userId = UserManager.getUser().getUserNews().getUserId();
                }
                loadContact(true);
                break;
        }

        // The reloads above run on every matching event. Forwarding to the base handler happens
        // only when this fragment is the visible tab and MainActivity is in the foreground.
        if (getUserVisibleHint() && AppUtils.isForeground(mContext, MainActivity.class.getName())) {
            super.onMainEvent(eventModel);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isShowToUser becomes the inverse of hidden.
        if (hidden) {
            isShowToUser = false;
        } else {
            isShowToUser = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends a "SnippetX_tag_click" analytics point carrying the given action; any exception is
     * printed and swallowed.
     */
    private void sendShenCePoint(String action) {
        try {
            JSONObject params = ShenCePointUtils.getCommonPropertiesParams();
            params.put("action", action);
            JSONObject buildShenCePointJson = ShenCePointUtils.buildShenCePointJson("SnippetX_tag_click", params);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(buildShenCePointJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
