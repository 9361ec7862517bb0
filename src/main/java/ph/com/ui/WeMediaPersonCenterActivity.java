/*
 * Shows one user's profile. The name and id from the intent go to SquareTasks.getUserDetail, and
 * the result fills in the counts, the name, both avatars and one action button. That button reads
 * Edit on the logged-in user's own profile and Follow or Following on anyone else's. A single
 * PersonCenterArticlesFragment for that uid then goes into the ViewPager, and two AppBarLayout
 * listeners tie its refresh and a collapsed-header bar to the scroll offset. userDetailEntity is
 * shared by every handler and stays null until the first successful load. Each resume after the
 * first fetches the profile again and redraws the header.
 */
package ph.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.json.JSONObject;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.NewsUser;
import ph.com.landerix.wemedia.UserDetailEntity;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.ProgressDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.quarevex.wemedia.PersonCenterArticlesFragment;
import ph.com.lantemex.ImageLoader;
import ph.com.dramenia.UserManager;
import ph.com.calnovik.R;
import ph.com.briderix.SquareTasks;
import ph.com.beldelix.AnimationUtils;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.CircleImageView;

public class WeMediaPersonCenterActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.text_Edit)
    TextView textEdit;
    @BindView(R.id.main_appbarlayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.text_following_count)
    TextView mTextFollowingCount;
    @BindView(R.id.text_follower_count)
    TextView mTextFollowerCount;
    @BindView(R.id.text_post)
    TextView mTextPost;

    /**
     * Thumbnail URL built from the entity's avatar; the large and small avatar views both load it,
     * with icon_avatar as the placeholder.
     */
    private String uAvatar;

    @BindView(R.id.relative_hide)
    RelativeLayout relative_hide;

    @BindView(R.id.ibtn_title_ico)
    CircleImageView smallAvatar;

    @BindView(R.id.toolbar_nameTV)
    TextView toolbar_nameTV;
    @BindView(R.id.toolbarttt)
    Toolbar toolbarttt;
    /**
     * Null until initFragment runs, which is why the offset listener checks it before toggling
     * refresh.
     */
    private PersonCenterArticlesFragment articlesFragment;


    /**
     * Last profile returned by getUserDetail. The click handlers and bus handlers return early
     * while it is still null.
     */
    private UserDetailEntity userDetailEntity;
    /**
     * Used only for the first load; reloadUserInfo never shows it.
     */
    private ProgressDialog progressDialog;
    /**
     * Reset to true in onCreate so the first onResume skips a second fetch; onResume clears it
     * afterwards.
     */
    private boolean isFirstInit = true;
    /**
     * Id of the logged-in user. It stays null when UserManager has no user, so no profile counts
     * as the user's own.
     */
    private String userId;

    /**
     * Intent extra keys. Both values are passed unchanged to getUserDetail and are null when the
     * caller leaves them out.
     */
    public static final String USER_NAME = "uName";
    public static final String USER_ID = "uId";
    private String uName;
    private String uId;
    /**
     * Backing list for MyPagerAdapter, which reads it live; initFragment appends to it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    protected boolean isEventBusOn() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so the transparent status bar applies to the window the
        // base class has set up.
        setStatusBarTransparent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {
        // Without extras there is nothing to look up, so the screen shows a toast and sends no
        // request, leaving the header and pager empty.
        if (getIntent() == null || null == getIntent().getExtras()) {
            ToastUtil.showShort("get person info fail");
            return;
        }
        this.uName = getIntent().getStringExtra(USER_NAME);
        this.uId = getIntent().getStringExtra(USER_ID);


        progressDialog = new ProgressDialog(mContext);
        isFirstInit = true;
        // A dialog shown on a finishing activity has no valid window to attach to, so it is
        // skipped then.
        if (!isFinishing()) {
            progressDialog.show();
        }
        SquareTasks.getInstance(getApplicationContext()).getUserDetail(uName, uId, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void fail(String errorMsg) {
                // Even when the lookup fails, the articles page is still built from the intent's
                // uId, so posts can load while the header stays unfilled.
                initFragment(uId);

                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void success(Object object) {
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }

                // Drops results that arrive after the activity has started finishing; mContext is
                // cast to Activity for that check.
                if (null == object || null == mContext || ((Activity) mContext).isFinishing()) {
                    return;
                }
                try {
                    userDetailEntity = (UserDetailEntity) object;
                    SpannableString str;
                    // A count containing "w" or "k" is treated as abbreviated and plural without
                    // parsing. Otherwise it is parsed, and only values above 1 are plural, so "0"
                    // and "1" read "Follower". A count that does not parse throws, and the catch
                    // below then skips the rest of the header.
                    if (userDetailEntity.getFollower_count().contains("w") || userDetailEntity.getFollower_count().contains("k") || Integer.parseInt(userDetailEntity.getFollower_count()) > 1) {
                        str = new SpannableString(userDetailEntity.getFollower_count() + "\n Followers");
                        // The span ends before the label word, so it enlarges and darkens only the
                        // number and the separator. For "12", "12\n Followers" has length 13, and
                        // 13 - 9 = 4 covers "12\n ".
                        str.setSpan(new AbsoluteSizeSpan(20, true), 0, str.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str.setSpan(new ForegroundColorSpan(0xFF292929), 0, str.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        str = new SpannableString(userDetailEntity.getFollower_count() + "\n Follower");
                        str.setSpan(new AbsoluteSizeSpan(20, true), 0, str.length() - 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str.setSpan(new ForegroundColorSpan(0xFF292929), 0, str.length() - 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    mTextFollowerCount.setText(str);
                    // The label here has no leading space, so length - 9 leaves exactly
                    // "Following" unstyled. This label has no singular form.
                    SpannableString str2 = new SpannableString(userDetailEntity.getFollowing_count() + "\nFollowing");
                    str2.setSpan(new AbsoluteSizeSpan(20, true), 0, str2.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    str2.setSpan(new ForegroundColorSpan(0xFF292929), 0, str2.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTextFollowingCount.setText(str2);
                    SpannableString str3;
                    // Same plural rule as followers. Here the label length is 5 for "Posts" and 4
                    // for "Post", so only the count and "\n " are styled.
                    if (userDetailEntity.getWeibo_count().contains("w") || userDetailEntity.getWeibo_count().contains("k") || Integer.parseInt(userDetailEntity.getWeibo_count()) > 1) {
                        str3 = new SpannableString(userDetailEntity.getWeibo_count() + "\n Posts");
                        str3.setSpan(new AbsoluteSizeSpan(20, true), 0, str3.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str3.setSpan(new ForegroundColorSpan(0xFF292929), 0, str3.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        str3 = new SpannableString(userDetailEntity.getWeibo_count() + "\n Post");
                        str3.setSpan(new AbsoluteSizeSpan(20, true), 0, str3.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str3.setSpan(new ForegroundColorSpan(0xFF292929), 0, str3.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    mTextPost.setText(str3);
                    nameTV.setText(userDetailEntity.getUname());
                    toolbar_nameTV.setText(userDetailEntity.getUname());
                    uAvatar = ImageUrlUtil.formatThumbnailUrl(userDetailEntity.getAvatar().toString());
                    ImageLoader.getInstance().displayImage(mContext, uAvatar, avatar, R.mipmap.icon_avatar);
                    ImageLoader.getInstance().displayImage(mContext, uAvatar, smallAvatar, R.mipmap.icon_avatar);
                    // Read on every load, so a login made since the last load is picked up here.
                    NewsUser user = UserManager.getUser();
                    if (user != null) {
                        userId = user.getUserNews().getUserId();
                    }

                    // Own profile shows Edit. Otherwise follow_state decides, with 0 meaning not
                    // following, and the matching follow-state event is posted so the rest of the
                    // app sees the current state.
                    if (userDetailEntity.getUid().equals(userId)) {
                        textEdit.setText("Edit");
                        textEdit.setVisibility(View.VISIBLE);
                        textEdit.setBackgroundResource(R.drawable.bg_blue_round_8);
                    } else {
                        if (userDetailEntity.getFollow_state().getFollowing() == 0) {
                            textEdit.setText("Follow");
                            textEdit.setVisibility(View.VISIBLE);
                            textEdit.setBackgroundResource(R.drawable.bg_blue_round_8);
                            showUnFollow();
                        } else {
                            textEdit.setText("Following");
                            textEdit.setVisibility(View.VISIBLE);
                            textEdit.setBackgroundResource(R.drawable.bg_gray_round_8);
                            showFollow();
                        }
                    }
                    // Uses the uid from the server rather than the intent's uId. initFragment runs
                    // only after every header view has been filled.
                    initFragment(userDetailEntity.getUid());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Pull-to-refresh in the articles list is allowed only while the header is fully expanded
        // (offset 0); any collapse disables it.
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                    if (verticalOffset == 0) {
                        if (articlesFragment != null) {
                            articlesFragment.setRefreshEnable(true);
                        }
                    } else {
                        if (articlesFragment != null) {
                            articlesFragment.setRefreshEnable(false);
                        }
                    }
                });
        appBarLayout.addOnOffsetChangedListener(
                (AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
                    // Offset divided by range equals 1 only when fully collapsed. With a range of
                    // 300, an offset of -300 gives 1.0 and shows the bar, while -150 gives 0.5 and
                    // hides it. A zero range gives NaN, which keeps the bar hidden.
                    float totalScrollRange = appBarLayout.getTotalScrollRange() * 1.0f;
                    if (Math.abs(verticalOffset) / totalScrollRange == 1) {
                        // The visibility check makes the 500 ms fade-in start once per collapse,
                        // not on every offset callback at full collapse.
                        if (relative_hide.getVisibility() == View.INVISIBLE) {
                            AnimationUtils.showAndHiddenAnimation(relative_hide, AnimationUtils.AnimationState.STATE_SHOW, 500);
                        }
                    } else {
                        // Hiding is immediate, with no animation, as soon as the header moves off
                        // full collapse.
                        relative_hide.setVisibility(View.INVISIBLE);
                    }
                });
    }

    @Override
    public boolean showBaseToolbar() {
        // The layout supplies its own Toolbar, back button and title views.
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_wemedia_person_center1;
    }

    @Override
    public void initView() {

    }

    /**
     * Reads userDetailEntity, so it may only run after a successful load; the header renderers and
     * a successful follow request call it.
     */
    private void showFollow() {
        // EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE carries the uid and 1 for following, which
        // matches followType 1.
        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, userDetailEntity.getUid(), 1));
    }

    /**
     * Like showFollow, this must only run once userDetailEntity is set.
     */
    private void showUnFollow() {
        // EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE carries the uid and 2 for not following, which
        // matches followType 2.
        BusProvider.getInstance().post(new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_USER_FOLLOW_STATE, userDetailEntity.getUid(), 2));

    }


    /**
     * 1 for a follow request, 2 for an unfollow, 0 before any click. It is overwritten on each
     * click of the button.
     */
    private int followType = 0;

    /**
     * Handles the back button, the action button and the two count labels.
     */
    @OnClick({R.id.back, R.id.text_Edit, R.id.text_following_count, R.id.text_follower_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_Edit:
                if (null == userDetailEntity) {
                    return;
                }
                // TextUtils.equals tolerates a null userId, so this is true only when someone is
                // logged in and viewing their own uid.
                if (TextUtils.equals(userDetailEntity.getUid(), userId)) {
                    // ShenCePointUtils records the click on the profile-settings button before the
                    // edit screen opens.
                    sendShenChePoint("Profile_setting_click");
                    startActivity(new Intent(this, EditProfileActivity.class));
                    break;
                }
                if (null == userDetailEntity) {
                    return;
                }
                // onMainEvent handles this same event id. After a login prompted from here, that
                // handler sends the follow request.
                if (needLogin(getString(R.string.text_login_follow), EventIds.EVENT_SIGN_IN_FOLLOW)) {
                    return;
                }

                // The local state and the button flip before the request is sent, so the UI
                // responds at once. A failed request flips them back in fail below.
                if (userDetailEntity.getFollow_state().getFollowing() == 0) {
                    followType = 1;
                    userDetailEntity.getFollow_state().setFollowing(1);
                    textEdit.setText("Following");
                    textEdit.setBackgroundResource(R.drawable.bg_gray_round_8);
                } else {
                    followType = 2;
                    userDetailEntity.getFollow_state().setFollowing(0);
                    textEdit.setText("Follow");
                    textEdit.setBackgroundResource(R.drawable.bg_blue_round_8);
                }
                // The callback reads a copy of followType taken when this request is sent.
                final int requestType = followType;
                SquareTasks.getInstance(getApplicationContext()).followUserTask(userDetailEntity.getUid(), requestType, new SquareTasks.OnTaskCallBack() {
                    @Override
                    public void success() {
                        // On success the new state goes out on the bus; local state was already
                        // set before the request.
                        if (requestType == 1) {
                            showFollow();
                        } else {
                            showUnFollow();
                        }
                    }

                    @Override
                    public void fail(String errorMsg) {
                        // Shows the server's message, then restores the state and button text to
                        // what they were before the click.
                        ToastUtil.showShort(errorMsg);
                        if (requestType == 1) {
                            userDetailEntity.getFollow_state().setFollowing(0);
                            textEdit.setText("Follow");
                            textEdit.setBackgroundResource(R.drawable.bg_blue_round_8);
                        } else {
                            userDetailEntity.getFollow_state().setFollowing(1);
                            textEdit.setText("Following");
                            textEdit.setBackgroundResource(R.drawable.bg_gray_round_8);
                        }
                    }

                    @Override
                    public void success(Object object) {

                    }
                });
                break;
            case R.id.text_following_count:
                if (null == userDetailEntity) {
                    return;
                }
                // Type 0 opens the following list; the followers label below passes 1 through
                // goToWeMediaFollowingFansListActivity.
                Intent intent = new Intent(this, WeMediaFollowingFansListActivity.class);
                intent.putExtra(WeMediaFollowingFansListActivity.UID, userDetailEntity.getUid());
                intent.putExtra(WeMediaFollowingFansListActivity.TYPE, 0);
                startActivity(intent);
                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.text_follower_count:
                if (null == userDetailEntity) {
                    return;
                }
                goToWeMediaFollowingFansListActivity(userDetailEntity.getUid(), 1);
                break;
        }
    }

    /**
     * 去粉丝列表页面
     */
    private void goToWeMediaFollowingFansListActivity(String uid, int type) {
        Intent intent = new Intent(this, WeMediaFollowingFansListActivity.class);
        intent.putExtra(WeMediaFollowingFansListActivity.UID, uid);
        intent.putExtra(WeMediaFollowingFansListActivity.TYPE, type);
        startActivity(intent);
        overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    /**
     * Runs once per screen from either outcome of the first lookup. Each call appends another
     * fragment and sets a new adapter.
     */
    private void initFragment(String uid) {
        articlesFragment = PersonCenterArticlesFragment.newInstance(uid);
        mFragments.add(articlesFragment);

        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Limit equals the page count, which is 1 here, so the articles page is kept when off
        // screen.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }


    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window does not outlive the activity's.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * getCount and getItem read mFragments directly, so the pages come from whatever initFragment
     * appended.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Tab data for a CustomTabEntity tab layout: a title plus selected and unselected icon
     * resource ids, returned as stored.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;
        private int selectedIcon;
        private int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate, which already started a fetch, so only later resumes,
        // such as after returning from EditProfileActivity, reload.
        if (!isFirstInit) {
            reloadUserInfo();
        }
        isFirstInit = false;
    }

    private void reloadUserInfo() {
        // Uses the same uName and uId as the first load. Failures are ignored and the old header
        // stays.
        SquareTasks.getInstance(getApplicationContext()).getUserDetail(uName, uId, new SquareTasks.OnTaskCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void fail(String errorMsg) {
            }

            @Override
            public void success(Object object) {

                // Same guard as the first load: results after finish or with no object are
                // dropped.
                if (null == object || null == mContext || ((Activity) mContext).isFinishing()) {
                    return;

                }
                try {
                    userDetailEntity = (UserDetailEntity) object;
                    SpannableString str;
                    if (userDetailEntity.getFollower_count().contains("w") || userDetailEntity.getFollower_count().contains("k") || Integer.parseInt(userDetailEntity.getFollower_count()) > 1) {
                        str = new SpannableString(userDetailEntity.getFollower_count() + "\n Followers");
                        str.setSpan(new AbsoluteSizeSpan(20, true), 0, str.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str.setSpan(new ForegroundColorSpan(0xFF292929), 0, str.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        str = new SpannableString(userDetailEntity.getFollower_count() + "\n Follower");
                        str.setSpan(new AbsoluteSizeSpan(20, true), 0, str.length() - 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str.setSpan(new ForegroundColorSpan(0xFF292929), 0, str.length() - 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }

                    mTextFollowerCount.setText(str);
                    SpannableString str2 = new SpannableString(userDetailEntity.getFollowing_count() + "\nFollowing");
                    str2.setSpan(new AbsoluteSizeSpan(20, true), 0, str2.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    str2.setSpan(new ForegroundColorSpan(0xFF292929), 0, str2.length() - 9, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mTextFollowingCount.setText(str2);
                    SpannableString str3;
                    if (userDetailEntity.getWeibo_count().contains("w") || userDetailEntity.getWeibo_count().contains("k") || Integer.parseInt(userDetailEntity.getWeibo_count()) > 1) {
                        str3 = new SpannableString(userDetailEntity.getWeibo_count() + "\n Posts");
                        str3.setSpan(new AbsoluteSizeSpan(20, true), 0, str3.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str3.setSpan(new ForegroundColorSpan(0xFF292929), 0, str3.length() - 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    } else {
                        str3 = new SpannableString(userDetailEntity.getWeibo_count() + "\n Post");
                        str3.setSpan(new AbsoluteSizeSpan(20, true), 0, str3.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        str3.setSpan(new ForegroundColorSpan(0xFF292929), 0, str3.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    mTextPost.setText(str3);

                    nameTV.setText(userDetailEntity.getUname());
                    toolbar_nameTV.setText(userDetailEntity.getUname());
                    uAvatar = ImageUrlUtil.formatThumbnailUrl(userDetailEntity.getAvatar().toString());
                    ImageLoader.getInstance().displayImage(mContext,uAvatar,avatar,R.mipmap.icon_avatar);
                    ImageLoader.getInstance().displayImage(mContext,uAvatar,smallAvatar,R.mipmap.icon_avatar);
                    NewsUser user = UserManager.getUser();
                    if (user != null) {
                        userId = user.getUserNews().getUserId();
                    }

                    // Only text and background change here; visibility stays as set by the first
                    // load, and the pager is not rebuilt.
                    if (userDetailEntity.getUid().equals(userId)) {
                        textEdit.setText("Edit");
                        textEdit.setBackgroundResource(R.drawable.bg_blue_round_8);
                    } else {
                        if (userDetailEntity.getFollow_state().getFollowing() == 0) {
                            textEdit.setText("Follow");
                            textEdit.setBackgroundResource(R.drawable.bg_blue_round_8);
                            showUnFollow();
                        } else {
                            textEdit.setText("Following");
                            textEdit.setBackgroundResource(R.drawable.bg_gray_round_8);
                            showFollow();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    @Subscribe
    public void onMainEvent(EventModel event) {
        switch (event.getEventId()) {
            // Shows the coin tips or bind-phone dialog, or completes a follow that was waiting for
            // login.
            case EventIds.EVENT_INTENT_RECEIVE_REWARD:
                showCoinTipsDialog((String) event.getEventObj());
                break;

            // Acts only when this activity is in the foreground, so an instance further back in
            // the stack does not send its own follow.
            case EventIds.EVENT_SIGN_IN_FOLLOW:
                if (AppUtils.isForeground(mContext, WeMediaPersonCenterActivity.class.getName())) {
                    if (null == userDetailEntity) {
                        return;
                    }
                    // Always a follow (type 1). The button text and follow_state are not changed
                    // here; only the bus event is posted, on success.
                    SquareTasks.getInstance(getApplicationContext()).followUserTask(userDetailEntity.getUid(), 1, new SquareTasks.OnTaskCallBack() {
                        @Override
                        public void success() {
                            showFollow();
                        }

                        @Override
                        public void fail(String errorMsg) {
                            ToastUtil.showShort(errorMsg);
                        }

                        @Override
                        public void success(Object object) {

                        }
                    });
                }
                break;

            case EventIds.EVENT_BIND_MOBILE:
                // The event object is expected to be a BindPhoneEntity; any other type throws
                // ClassCastException here.
                BindPhoneEntity bindPhoneEntity = (BindPhoneEntity) event.getEventObj();
                BindMobileUtils.getInstance().showBindPhoneDialog(this, bindPhoneEntity);
                break;
        }
    }

    /**
     * 神策 - 发送埋点
     */
    void sendShenChePoint(String eventName) {
        // Builds the common property JSON, wraps it with the event name and sends it. Any
        // exception is printed and dropped, so the click that called it still goes ahead.
        try {
            JSONObject proper = ShenCePointUtils.getCommonPropertiesParams();
            JSONObject shenCeProperty = ShenCePointUtils.buildShenCePointJson(eventName, proper);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(shenCeProperty));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
