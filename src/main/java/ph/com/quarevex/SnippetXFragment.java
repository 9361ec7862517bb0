/*
 * Shows a social tab that stacks a follow feed and a recommend feed as two child fragments in one
 * container and switches between them with show and hide, beneath a horizontal strip of followed
 * contacts. onCreate caches the user id, onInitPreView finds the restored children or creates and
 * adds them, onInit wires their callbacks and picks a tab by login state, and initView builds the
 * contact list before fetching it. loadContact is the shared path: it fills the adapter, then
 * decides both the strip's visibility and the visible tab. Bus events reload contacts, toggle the
 * message red dot or reset the tab on logout, and the mAddFollow and mAddExplore flags gate every
 * show/hide swap.
 */
package ph.com.quarevex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import ph.com.rallazo.SnippetxContactAdapter;
import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsUser;
import ph.com.landerix.wemedia.ContactEntity;
import ph.com.landerix.wemedia.feed.SearchContactFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.follow.SnippetFollowFragment;
import ph.com.quarevex.follow.SnippetRecommendFragment;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.wemedia.GetFollowUsersTask;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.ui.MainActivity;
import ph.com.ui.MessageCenterActivity;
import ph.com.ui.MoreContactListActivity;
import ph.com.ui.PersonCenterActivity;
import ph.com.ui.RecommendActivity;
import ph.com.ui.SearchActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.zalrefen.GallerySnapHelper;

public class SnippetXFragment extends BaseFragment implements View.OnClickListener {
    public static final String longMediaType = "postarticle";
    public static final String longMediaAlbum = "postalbum";
    public static final String longMediaVideo = "articlevideo";
    @BindView(R.id.image_explore)
    ImageView mSnippetXbg;
    @BindView(R.id.linercontact)
    LinearLayout linercontact;
    @BindView(R.id.img_head)
    ImageView mImgHead;

    @BindView(R.id.text_title)
    AppCompatTextView mTitle;

    @BindView(R.id.img_msg)
    ImageView mImgMsg;

    @BindView(R.id.shade_right)
    LinearLayout shapeRight;

    @BindView(R.id.liner_select)
    LinearLayout mLinerSelect;

    @BindView(R.id.content_layout)
    FrameLayout framelayout;
    @BindView(R.id.text_select)
    TextView mTextSelect;


    @BindView(R.id.recyclecontact)
    RecyclerView mContactRecycleView;
    /**
     * Created in initContactRecyclerView. loadContact's callbacks dereference it, so contacts must
     * not be loaded before the recycler is set up.
     */
    private SnippetxContactAdapter snippetxContactAdapter;


    @BindView(R.id.img_tip)
    ImageView mImgTip;
    private SnippetFollowFragment mFollowingFragment;
    private SnippetRecommendFragment mRecommendFragment;
    GallerySnapHelper mGallerySnapHelper;
    /**
     * The backing list handed to the adapter when it is built. This class does not touch it again
     * after that.
     */
    private List<ContactEntity> mContactList = new ArrayList<>();
    /**
     * Set when the recommend child is found among the restored children or added here. Neither
     * showRecommend nor showFollowingFragment swaps fragments until both flags are true.
     */
    private boolean mAddExplore = false;
    private boolean mAddFollow = false;
    /**
     * Null until a logged-in user is read, and an empty string after a logout event. loadContact
     * sends whichever value it holds at the time.
     */
    private String userId;
    private boolean isShowToUser = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_snippetx;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate runs. With no user logged in it stays null.
        NewsUser user = UserManager.getUser();
        if (user != null) {
            userId = user.getUserNews().getUserId();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitPreView(View view) {
        super.onInitPreView(view);
        // After recreation the child manager already holds the restored children. Reusing them
        // here keeps a second copy of each from being added to content_layout.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SnippetFollowFragment) {
                mFollowingFragment = (SnippetFollowFragment) child;
                mAddFollow = true;
            } else if (child instanceof SnippetRecommendFragment) {
                mRecommendFragment = (SnippetRecommendFragment) child;
                mAddExplore = true;
            }
        }
        // A fresh instance is made only when no child of that type was restored.
        if (mFollowingFragment == null) {
            mFollowingFragment = new SnippetFollowFragment();
        }
        if (mRecommendFragment == null) {
            mRecommendFragment = new SnippetRecommendFragment();
        }
        // This runs only for a newly created child, because a restored one has already set its
        // flag. The flag is set before the commit, and the commit is scheduled rather than run at
        // once, so isAdded may still be false when onInit first tries to switch tabs.
        if (!mFollowingFragment.isAdded() && !mAddFollow) {
            mAddFollow = true;
            FragmentManager fragmentManager = getChildFragmentManager();
            //开启编务管理器 ，进行创建Fragment
            fragmentManager.beginTransaction().remove(mFollowingFragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.content_layout, mFollowingFragment).commitAllowingStateLoss();
        }
        // Both children go into the same container, so the one added later sits on top until a
        // hide transaction runs.
        if (mRecommendFragment != null && !mRecommendFragment.isAdded() && !mAddExplore) {
            mAddExplore = true;
            FragmentManager fragmentManager = getChildFragmentManager();
            //开启编务管理器 ，进行创建Fragment
            fragmentManager.beginTransaction().remove(mRecommendFragment).commitAllowingStateLoss();
            fragmentManager.beginTransaction().add(R.id.content_layout, mRecommendFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        // This uses both child fragments, so it depends on onInitPreView having run first.
        mFollowingFragment.setSquareFollowInterFace(new SnippetFollowFragment.SquareFollowInterFace() {
            @Override
            public void clickExplore() {
                Intent intent = new Intent(mContext, RecommendActivity.class);
                startActivity(intent);
            }

            @Override
            public void show(boolean isFollowing) {
                // false switches to recommend without reloading. true switches to following and
                // refetches contacts, and the fetched result may switch the tab again.
                if (!isFollowing) {
                    showRecommend();
                } else {
                    showFollowingFragment();
                    loadContact(true);
                }
            }
        });

        mRecommendFragment.setSquareFollowInterFace(new SnippetRecommendFragment.SquareFollowInterFace() {
            @Override
            public void clickExplore() {
                Intent intent = new Intent(mContext, RecommendActivity.class);
                startActivity(intent);
            }

            @Override
            public void showFollowing(boolean isShow) {
                showFollowingFragment();
                loadContact(true);
            }
        });
        // The initial tab depends on login state alone. loadContact may override it once its
        // result arrives.
        if (UserManager.getUser() == null) {
            showRecommend();
        } else {
            showFollowingFragment();
        }

    }

    private void showExploreTitle() {
        mTitle.setText("Explore");
    }

    private void showFollowTitle() {
        mTitle.setText("Follow");
    }

    /**
     * The slide animation is applied only while the fragment is still attached to an activity,
     * since getActivity can return null.
     */
    @OnClick(R.id.text_select)
    void clickSearch() {
        Intent searchIntent = new Intent(mContext, SearchActivity.class);
        searchIntent.putExtra("type", 1);
        searchIntent.putExtra("source", "follow");
        startActivity(searchIntent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }

    @Override
    public void initView() {
        // For a logged-out user the contact strip is hidden outright. For a logged-in user it
        // keeps its layout visibility until loadContact's result sets it.
        mImgHead.setOnClickListener(this);
        mImgMsg.setOnClickListener(this);

        // This must come before loadContact, whose callbacks use the adapter created here.
        initContactRecyclerView();
        if (UserManager.getUser() == null) {
            linercontact.setVisibility(View.GONE);
        } else {
            loadContact(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the Sensors analytics SDK before the click is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.img_head:
                Intent intentUserCenter = new Intent(getActivity(), PersonCenterActivity.class);
                startActivity(intentUserCenter);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
            case R.id.img_msg:
                //需要登录
                if (UserManager.getUser() == null) {
                    // Only a true result from needLogin stops here. If needLogin returns false,
                    // the message center opens even without a user.
                    if (needLogin(getString(R.string.text_login_view_notification), EventIds.EVENT_SIGN_IN_GOTO_MESSAGE_CENTER)) {
                        return;
                    }
                }
                Intent messageIntent = new Intent(getActivity(), MessageCenterActivity.class);
                startActivity(messageIntent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }
                break;
        }
    }

    /**
     * The title and the contact strip change at once. The fragment swap happens only when both
     * children are added and both flags are set; otherwise whichever child is on top stays
     * visible.
     */
    private void showRecommend() {
        showExploreTitle();
        linercontact.setVisibility(View.GONE);
        if (mFollowingFragment != null && mFollowingFragment.isAdded() &&
                mRecommendFragment != null && mRecommendFragment.isAdded()) {
            if (mAddExplore && mAddFollow) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.show(mRecommendFragment);
                fragmentTransaction.hide(mFollowingFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

        }
    }

    /**
     * Works like showRecommend, except that the contact strip is left as it is, so its visibility
     * comes from initSomeAddContact.
     */
    private void showFollowingFragment() {
        showFollowTitle();
        if (mFollowingFragment != null && mFollowingFragment.isAdded() &&
                mRecommendFragment != null && mRecommendFragment.isAdded()) {
            if (mAddExplore && mAddFollow) {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.show(mFollowingFragment);
                fragmentTransaction.hide(mRecommendFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    public void initContactRecyclerView() {
        // The layout is horizontal and not reversed, so contacts scroll sideways in adapter order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mContactRecycleView.setLayoutManager(layoutManager);
        snippetxContactAdapter = new SnippetxContactAdapter(mContactList, mContext);
        mContactRecycleView.setAdapter(snippetxContactAdapter);
        mGallerySnapHelper = new GallerySnapHelper();
        mGallerySnapHelper.attachToRecyclerView(mContactRecycleView);
    }

    @OnClick(R.id.liner_select)
    public void clickMore() {
        Intent intentMore = new Intent(mContext, MoreContactListActivity.class);
        startActivity(intentMore);
    }

    private void initSomeAddContact() {
        // The contact strip is visible only when the adapter has at least one item and the
        // recommend fragment's start-reading button is not showing. Null checks allow this to run
        // when those views are not bound.
        if (snippetxContactAdapter.getList().size() > 0 && mRecommendFragment != null && !mRecommendFragment.isStartReadingButtonVisible()) {

            if (shapeRight != null) {
                shapeRight.setVisibility(View.VISIBLE);
            }
            if (linercontact != null) {
                linercontact.setVisibility(View.VISIBLE);
            }

        } else {

            if (shapeRight != null) {
                shapeRight.setVisibility(View.GONE);
            }
            if (linercontact != null) {
                linercontact.setVisibility(View.GONE);
            }
        }
    }


    private void loadContact(final boolean isReFresh) {
        // The task receives the activity, an empty string and the cached userId, which may be null
        // or empty when no user is logged in.
        GetFollowUsersTask task = new GetFollowUsersTask(getActivity(), "", userId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    SearchContactFeed result = new Gson().fromJson(s, SearchContactFeed.class);
                    // On a refresh the old list is dropped even when the new result is empty, so
                    // an empty reply leaves no contacts. Without a refresh, earlier contacts
                    // survive an empty reply.
                    if (isReFresh) {
                        snippetxContactAdapter.clearAll();
                    }

                    // For a non-empty reply a synthetic entry named "+" goes in at index 0, so
                    // three followed users become four items with "+" first. If the reply parses
                    // to no object or to no data list, this line throws and the catch below takes
                    // over.
                    if (result.getData().size() != 0) {
                        snippetxContactAdapter.clearAll();
                        List<ContactEntity> contactEntityList = result.getData();
                        ContactEntity contactEntity = new ContactEntity();
                        contactEntity.setUname("+");
                        contactEntityList.add(0, contactEntity);
                        snippetxContactAdapter.addAll(contactEntityList);
                    }
                    // The strip visibility is decided before the tab. An empty list or a showing
                    // start-reading button in the recommend fragment leads to the recommend tab.
                    initSomeAddContact();
                    if (snippetxContactAdapter != null) {
                        snippetxContactAdapter.notifyDataSetChanged();
                        // Example: two followed users give three items. With the start-reading
                        // button hidden the following tab is shown; with it showing, the recommend
                        // tab wins despite the contacts.
                        if (snippetxContactAdapter.getList().size() == 0 || mRecommendFragment.isStartReadingButtonVisible()) {
                            showRecommend();
                        } else {
                            showFollowingFragment();

                        }
                    }
                } catch (Exception e) {
                    // A parse or data error still refreshes the strip from the adapter's current
                    // contents but leaves the tab unchanged.
                    e.printStackTrace();
                    initSomeAddContact();
                }
            }

            @Override
            public void onFail(String s, int i) {
                // A failed request only recomputes the strip from the existing list, and the tab
                // stays as it was.
                initSomeAddContact();
            }

        });
        // The recommend background list is requested right after the contact task starts, whatever
        // that task's outcome.
        task.execute();
        if (mRecommendFragment != null) {
            mRecommendFragment.loadReCommendListBackGround();
        }

    }

    @Override
    public void onUserVisible() {
        // Redraws the contact strip from the adapter's current list without fetching again.
        super.onUserVisible();
        if (snippetxContactAdapter != null) {
            snippetxContactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // The avatar is set before super.onResume. Without a user or user details, the error,
        // fallback and placeholder images are all icon_avatar, so that image shows whatever
        // happens to the load.
        if (isAdded() && getActivity() != null) {
            NewsUser user = UserManager.getUser(); //判断是否登录
            if (user != null && user.getUserNews() != null) {
                ImageLoader.getInstance().displayUserAvatarImage(getActivity(), user.getUserNews().getAvatar(), mImgHead);
            } else {
                GlideApp.with(getActivity())
                        .load("")
                        .error(R.mipmap.icon_avatar)
                        .fallback(R.mipmap.icon_avatar)
                        .placeholder(R.mipmap.icon_avatar)
                        .into(mImgHead);
            }
        }
        super.onResume();
        if (snippetxContactAdapter != null) {
            snippetxContactAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
            case EventIds.EVENT_NOTIFY_NOTICE_RED_POINT_VIEW: {
                // The payload is unboxed as a Boolean: true shows the red dot and false hides it.
                boolean aBoolean = (boolean) event.getEventObj();
                if (aBoolean) {
                    mImgTip.setVisibility(View.VISIBLE);
                } else {
                    mImgTip.setVisibility(View.GONE);
                }
                break;
            }
            case EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW:
            case EventIds.EVENT_SNIPPETX_RELOAD_CONTACT: {
                // userId is refreshed from the current user before reloading, so a login that
                // happened after onCreate reaches the request.
                if (UserManager.getUser() != null) {
                    userId = UserManager.getUser().getUserNews().getUserId();
                }
                loadContact(true);
                break;
            }
            case EventIds.EVENT_TO_FOLLOWING: {
                // Reloads with the cached userId without reading the user again. The result then
                // picks the tab.
                loadContact(true);
                break;
            }
            case EventIds.EVENT_NEWS_LOGIN_STATE: {
                String obj = (String) event.getEventObj();
                // Any payload other than "LOGINOUT" is treated as a login, which reloads contacts
                // with a freshly read id.
                if (obj.equals("LOGINOUT")) {
                    userId = "";
                    // The old contacts are cleared and the strip is hidden explicitly after
                    // initSomeAddContact().
                    if (snippetxContactAdapter != null) {
                        snippetxContactAdapter.clearAll();
                        initSomeAddContact();
                        snippetxContactAdapter.notifyDataSetChanged();
                        shapeRight.setVisibility(View.GONE);
                        linercontact.setVisibility(View.GONE);
                    }
                    // This runs even when the adapter does not exist yet, so the explore title and
                    // the hidden strip apply on every logout.
                    showRecommend();
                } else {
                    if (UserManager.getUser() != null) {
                        userId = UserManager.getUser().getUserNews().getUserId();
                    }
                    loadContact(true);
                }
                break;

            }
            default:
                break;
        }
        // The switch above always runs. The base class handling runs only while this fragment's
        // user-visible hint is set and MainActivity is in the foreground.
        boolean currentOnTop = AppUtils.isForeground(mContext, MainActivity.class.getName());
        if (getUserVisibleHint() && currentOnTop) {
            super.onMainEvent(event);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks the visibility changes caused by the parent's show and hide transactions.
        isShowToUser = !hidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the common analytics properties, adds the action, wraps them as a SnippetX_tag_click
     * event and sends it. Any JSON or sending error is printed and then dropped.
     */
    private void sendShenCePoint(String action) {
        try {
            JSONObject params = ShenCePointUtils.getCommonPropertiesParams();
            params.put("action", action);
            JSONObject shenCeJson = ShenCePointUtils.buildShenCePointJson("SnippetX_tag_click", params);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(shenCeJson));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
