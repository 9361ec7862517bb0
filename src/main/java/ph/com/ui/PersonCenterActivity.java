/*
 * Runs the "me" screen, which shows the user's name and avatar, a horizontal activity banner, a
 * game tip badge and a set of tiles that open other screens. onResume refreshes the profile and
 * calls refreshData. refreshData may claim an old-user reward, fetches the banner when integral
 * features are enabled, and checks the game tip. Bus events received in onMainEvent switch tabs,
 * open message screens, refresh after login, and control the daily activity dialog through
 * canShowDialog and the app-wide KmApplication.showMeDialog flag. Tile clicks and banner taps
 * report analytics points through the two send helpers.
 */
package ph.com.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import ph.com.draberex.BaseActivity;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.NewsUser;
import ph.com.landerix.jifen.CoinFeed;
import ph.com.landerix.me.HotActivityFeed;
import ph.com.landerix.me.MeActivityResponse;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.MeDayActivityDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.lantemex.ImageLoader;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppConfig;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.HotActivityTask;
import ph.com.ixtero.task.ShowGameTask;
import ph.com.ixtero.task.jifen.FirstLoginCoinTask;
import ph.com.ixtero.task.me.GetActivityMeTask;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.CheckAppIsCloneUtil;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.FlurryAgentUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.zalrefen.CircleImageView;
import ph.com.zalrefen.lunbo.BannerRecyclerView;
import ph.com.zalrefen.lunbo.BannerScaleHelper;
import ph.com.zalrefen.lunbo.CardAdapter;

public class PersonCenterActivity extends BaseActivity {


    @BindView(R.id.text_edit_profile)
    TextView mTextEditProfile;
    @BindView(R.id.head_img)
    CircleImageView mAvatarIv;//头像视图
    @BindView(R.id.text_name)
    TextView mTextName;//姓名
    @BindView(R.id.recyclerViewBanner)
    BannerRecyclerView recyclerViewBanner;//活动banner
    @BindView(R.id.text_game_tip)
    TextView mTextGameTip;

    /**
     * Created together with cardAdapter the first time a non-empty banner list arrives, and never
     * replaced after that.
     */
    private BannerScaleHelper mBannerScaleHelper = null;
    /**
     * Null until the first non-empty banner list; loadBannerDataNewView uses null to decide
     * whether to build the banner or only swap its data.
     */
    private CardAdapter cardAdapter;

    /**
     * Holds the last banner data from the server. While it is null or empty, getMeActivities
     * requests it again, and the network response can set it back to null.
     */
    private List<MeActivityResponse.MeActivityEntity> activityList = new ArrayList<>();

    /**
     * Reused while it is showing; showMeTipDialog builds a new one whenever it is null or hidden.
     */
    private MeDayActivityDialog meDayTipsDialog;//tip dialog
    /**
     * Starts true, so the dialog may show before any tab event arrives; tab-click events in
     * onMainEvent switch it on or off.
     */
    private boolean canShowDialog = true;
    /**
     * Only the first onResume posts refreshData to the handler; later resumes call it directly.
     */
    private boolean isFirstLoad = true;

    @Override
    protected boolean isEventBusOn() {
        // Returning true marks this screen as using the event bus; onMainEvent, annotated
        // @Subscribe, is the handler for those events.
        return true;
    }

    @Override
    public void setLightTitle() {
        isLightTitle = true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    public boolean showBaseToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, View contentView) {


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


    }

    @Override
    public void initView() {
        // Hides the base toolbar's divider line so the white toolbar set in onStart blends into
        // the page.
        mToolbarlineview.setVisibility(View.GONE);

        LinearLayout.LayoutParams layPar1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layPar2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int interval = DisplayUtils.getScreenWidth(this) / 4;

        layPar1.setMargins(interval / 2, 10, 0, 0);
        layPar2.setMargins(interval / 2 + interval, 10, 0, 0);

        // Guarded because the base toolbar may not exist; only then is the back icon swapped.
        if (null != mBaseToolBar) {
            mBaseToolBar.setNavigationIcon(R.mipmap.icon_back);
        }

    }


    //老用户领取绑定奖励(只处理一次)
    private void initOldUserCredits() {

        // The preference "oldUserInitBindNumCoin" is set to true only by a successful coin claim
        // below or by a successful phone bind. Until then, every refreshData from a signed-in
        // session starts both tasks again.
        boolean isChecked = ConfigUtil.getBoolean(ConfigUtil.mPref, "oldUserInitBindNumCoin");

        if (!isChecked) {
            FirstLoginCoinTask coinTask = new FirstLoginCoinTask(this);
            // The reward request is marked as not cancellable so it can finish and record the flag
            // even if the screen moves on.
            coinTask.setCanCancel(false);
            coinTask.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String result) {

                    if (!TextUtils.isEmpty(result)) {

                        try {
                            CoinFeed coinFeed = new Gson().fromJson(result, CoinFeed.class);

                            // Success needs a parsed feed, error 0 and a non-empty invitation bind
                            // text. A missing data object throws inside the try and is caught,
                            // which leaves the flag false so the claim is retried on the next
                            // refresh.
                            if (coinFeed != null && coinFeed.getError() == 0 && !TextUtils.isEmpty(coinFeed.getData().getInvitation_bind_text())) {
                                //领取成功

                                ConfigUtil.saveBoolean("oldUserInitBindNumCoin", true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

                @Override
                public void onFail(String error, int status) {

                }
            });
            coinTask.execute();

            //绑定手机号
            BindMobileUtils.getInstance().bindPhoneTask(this, new BindMobileUtils.OnBindPhoneResultListener() {
                @Override
                public void bindPhoneSuccess(BindPhoneEntity entity) {
                    ConfigUtil.saveBoolean("oldUserInitBindNumCoin", true);
                }
            });


        }

    }

    @Override
    public void onResume() {
        // Shows the cached profile at once. refreshData calls updateUserInfo again when it runs.
        updateUserInfo();

        if (isFirstLoad) {
            isFirstLoad = false;
            // On first load the refresh is posted with zero delay, so it runs after this onResume,
            // including super.onResume, has returned. Later resumes refresh at once, before
            // super.onResume.
            HandlerUtil.sUiHandler.postDelayed(() -> {
                refreshData();
            }, 0L);
        } else {
            refreshData();
        }

        FlurryAgentUtils.trackUserInfo();
        super.onResume();

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Lets the analytics SDK record the menu click before it is handled.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        final int i = item.getItemId();

        // The toolbar's home arrow acts as back; the item is still passed to super, whose result
        // is returned.
        if (i == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 刷新数据用
     */
    private void refreshData() {

        updateUserInfo();

        // Only a signed-in user can claim the old-user reward, so the check is skipped when signed
        // out.
        if (UserManager.getUser() != null) {
            //已经登录情况下，处理老用户绑定奖励
            initOldUserCredits();
        }

        // The banner fetch is gated by the app-wide integral switch; when it is off, the banner
        // keeps whatever visibility the layout gives it.
        if (AppConfig.enableIntegral) {
            getMeActivities();
        }

        showGamesTip();
    }

    /**
     * 显示是否有游戏提示
     */
    private void showGamesTip() {

        ShowGameTask task = new ShowGameTask(PersonCenterActivity.this);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                // Empty replies, and any reply containing "[" or "<", are ignored, so the badge
                // keeps its current visibility. The same happens when error is not 0.
                if (TextUtils.isEmpty(result) || result.contains("[") || result.contains("<")) {
                } else {
                    JSONObject object = JSONObject.parseObject(result);
                    if (object.getInteger("error") == 0) {
                        // A status of 1 shows the badge; any other status hides it.
                        int status = object.getJSONObject("data").getInteger("status");
                        if (status == 1) {
                            mTextGameTip.setVisibility(View.VISIBLE);
                        } else {
                            mTextGameTip.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFail(String error, int status) {
            }
        });

        task.execute();
    }

    @OnClick({R.id.head_img, R.id.text_name, R.id.cardView_history, R.id.cardView_save,
            R.id.cardView_game, R.id.cardView_feedback, R.id.text_game_tip,
            R.id.layout_state, R.id.cardView_setting, R.id.cardView_wallet, R.id.text_edit_profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardView_wallet:
                // If needLogin returns true, the wallet does not open and no analytics point is
                // sent.
                if (needLogin("Sign in to check Wallet")) return;
                FlurryAgentUtils.trackVisitWallet();

                Intent myWallet = new Intent(this, H5MainWebViewActivity.class);
                // The wallet page is the configured H5 base URL plus a fixed path with type=0,
                // loaded by the generic web view screen.
                myWallet.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + "/MyWallet/index?type=0");
                myWallet.putExtra(H5MainWebViewActivity.TITLE, getString(R.string.my_wallet));
                startActivity(myWallet);
                sendShenCePoint(getString(R.string.my_wallet));
                break;
            case R.id.layout_state:
            case R.id.head_img:
            case R.id.text_edit_profile:
                // The avatar, state area and edit-profile link open the user's own profile only
                // when signed in with user news data. Otherwise the click does nothing, with no
                // prompt to sign in.
                if (UserManager.getUser() != null && UserManager.getUser().getUserNews() != null) {
                    Intent intent2 = new Intent(this, WeMediaPersonCenterActivity.class);
                    intent2.putExtra("uName", UserManager.getUser().getUserNews().getUserName());
                    intent2.putExtra("uId", UserManager.getUser().getUserNews().getUserId());
                    startActivity(intent2);
                } else {
                    return;
                }
                break;
            case R.id.text_name:
                NewsUser user = UserManager.getUser();

                Intent intent3;
                // Signed in: the name opens the profile, like the avatar does. Signed out: the
                // name opens mobile sign-in, unless the clone check passes, in which case a toast
                // is shown and nothing opens.
                if (null != user && user.getUserNews() != null) {
                    intent3 = new Intent(this, WeMediaPersonCenterActivity.class);
                    intent3.putExtra("uName", UserManager.getUser().getUserNews().getUserName());
                    intent3.putExtra("uId", UserManager.getUser().getUserNews().getUserId());
                } else {
                    if (CheckAppIsCloneUtil.checkAppIsClone(this)) {
                        ToastUtil.showLong("CheckAppIsCloneUtil");
                        return;
                    }
                    intent3 = new Intent(this, MobileSignInActivity.class);
                }
                startActivity(intent3);
                break;
            case R.id.cardView_game:
                Intent intent = new Intent(this, H5MainWebViewActivity.class);
                intent.putExtra(H5MainWebViewActivity.TITLE, "Games");
                intent.putExtra(H5MainWebViewActivity.URL, UrlManager.getH5ConfigUrl() + "/game/lucky-spin");
                startActivity(intent);
                // Each tile sends one "Me_center_click" point whose action is the short label
                // given here.
                sendShenCePoint("game");

                break;
            case R.id.cardView_save:
                Intent intent0 = new Intent(this, FavouriteActivity.class);
                startActivity(intent0);
                sendShenCePoint("saved");

                break;
            case R.id.cardView_history:
                Intent intent1 = new Intent(this, HistoryActivity.class);
                startActivity(intent1);
                sendShenCePoint("history");

                break;
            case R.id.cardView_setting:
                Intent intent2 = new Intent(this, SettingsActivity.class);
                startActivity(intent2);
                sendShenCePoint("setting");

                break;
            case R.id.cardView_feedback:
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                startActivity(feedbackIntent);
                sendShenCePoint("feedback");

                break;
        }
    }

    private void updateUserInfo() {
        NewsUser user = UserManager.getUser();
        // With user news data, the name is shown and the avatar is loaded from its URL, with the
        // default icon as placeholder. Without that data, the sign-in text and default icon are
        // shown so the header never keeps the previous user's details.
        if (user != null && user.getUserNews() != null) {
            mTextName.setText(user.getUserNews().getUserName());
            if (!TextUtils.isEmpty(user.getUserNews().getAvatar())) {
                ImageLoader.getInstance().displayImage(mContext, user.getUserNews().getAvatar(), mAvatarIv, R.mipmap.icon_avatar);
            } else {
                mAvatarIv.setImageResource(R.mipmap.icon_avatar);
            }
        } else {
            mTextName.setText(R.string.sign_in);
            mAvatarIv.setImageResource(R.mipmap.icon_avatar);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the toolbar is white again each time the screen returns.
        mBaseToolBar.setBackgroundColor(Color.WHITE);
    }

    @Subscribe
    @Override
    public void onMainEvent(EventModel eventModel) {

        // EVENT_HOME_TAB_CLICK carries a String. "me" allows the dialog and tries to show it. Any
        // other value blocks it, so a fetch still in flight will not show it.
        if (eventModel.getEventId() == EventIds.EVENT_HOME_TAB_CLICK) {
            String event = (String) eventModel.getEventObj();
            if ("me".equals(event)) {
                canShowDialog = true;
                showMeDayTips();
            } else {
                canShowDialog = false;
            }
        } else if (eventModel.getEventId() == EventIds.EVENT_SING_IN_VIEW_MESSAGE) {
            // Each of these three sign-in view events opens its own list screen; the message and
            // notification screens also send a point.
            Intent intent2 = new Intent(this, MessageChatListActivity.class);
            startActivity(intent2);
            sendShenCePoint("message");
        } else if (eventModel.getEventId() == EventIds.EVENT_SIGN_IN_VIEW_NOTIFICATION) {
            Intent intent2 = new Intent(this, SnippetXMessageActivity.class);
            startActivity(intent2);

            sendShenCePoint("snippetx");
        } else if (eventModel.getEventId() == EventIds.EVENT_SIGN_IN_COMMENT) {
            Intent intent2 = new Intent(this, WeMediaCommentActivity.class);
            startActivity(intent2);
        } else if (eventModel.getEventId() == EventIds.EVENT_NEWS_LOGIN_STATE) {
            // EVENT_NEWS_LOGIN_STATE refreshes name and avatar. The banner is re-requested only
            // while activityList is still empty.
            updateUserInfo();
            if (AppConfig.enableIntegral) {
                getMeActivities();
            }
        } else if (eventModel.getEventId() == EventIds.EVENT_BIND_MOBILE) {//绑定手机号
            // Logs at error level whenever the bind-mobile event reaches this screen.
            JLog.e("绑定---个人中心");

            // EVENT_BIND_MOBILE must carry a BindPhoneEntity, or the cast throws.
            BindPhoneEntity entity = (BindPhoneEntity) eventModel.getEventObj();
            // Shows the bind dialog with the entity carried by the event.
            BindMobileUtils.getInstance().showBindPhoneDialog(this, entity);
        }

    }

    /**
     * Requests only while activityList is null or empty. Once a non-empty list is stored, later
     * calls from onResume or EVENT_NEWS_LOGIN_STATE skip the network.
     */
    public void getMeActivities() {

        if (activityList == null || activityList.size() == 0) {//第一次进入才去请求

            GetActivityMeTask meTask = new GetActivityMeTask(mContext);
            meTask.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String result) {
                    // An empty reply hides the banner. activityList is left unchanged, so it stays
                    // empty and the next call retries.
                    if (TextUtils.isEmpty(result)) {
                        loadBannerDataNewView(new ArrayList<>());
                    } else {
                        try {
                            MeActivityResponse entity = new Gson().fromJson(result, MeActivityResponse.class);
                            if (entity != null && entity.getError() == 0) {
                                // On error 0 the list is stored. An empty or null list changes
                                // nothing on screen and keeps retries going. A non-zero error
                                // leaves both the list and the banner as they were.
                                activityList = entity.getData();

                                if (activityList == null || activityList.isEmpty()) {
                                } else {
                                    loadBannerDataNewView(activityList);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // A parse failure hides the banner; activityList keeps its earlier
                            // value, so a later call may retry.
                            loadBannerDataNewView(new ArrayList<>());
                            recyclerViewBanner.setVisibility(View.GONE);
                        }
                    }


                }

                @Override
                public void onFail(String error, int status) {

                    // On network failure the banner is hidden the same way, and the next call
                    // retries.
                    loadBannerDataNewView(new ArrayList<>());
                    recyclerViewBanner.setVisibility(View.GONE);

                }
            });
            meTask.execute();
        }

    }

    /**
     * A null or empty list hides the banner. The first non-empty list builds a horizontal layout
     * manager, the adapter, the scale helper and the click listener, once. Later lists only
     * replace the adapter data and refresh it.
     */
    public void loadBannerDataNewView(List<MeActivityResponse.MeActivityEntity> list) {
        if (list == null || list.size() == 0) {
            recyclerViewBanner.setVisibility(View.GONE);
        } else {
            recyclerViewBanner.setVisibility(View.VISIBLE);

            if (cardAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(
                        mContext, LinearLayoutManager.HORIZONTAL, false);
                recyclerViewBanner.setLayoutManager(layoutManager);

                cardAdapter = new CardAdapter(this, list);
                recyclerViewBanner.setAdapter(cardAdapter);

                mBannerScaleHelper = new BannerScaleHelper();
                mBannerScaleHelper.attachToRecyclerView(recyclerViewBanner);
                mBannerScaleHelper.setFirstItemPos(1000);

                // A tapped card is passed to jumpLogic, which decides where it leads.
                cardAdapter.setClickItemListener(entity -> jumpLogic(entity));
            } else {
                cardAdapter.setList(list);
                cardAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * kind "1" opens native targets chosen by jump_code: "home" and "snippetx" post bus events
     * that switch tabs, "edit_profile" opens the editor, and "login" calls needLogin. Unknown
     * codes do nothing. kind "2" opens a web page. Any other kind is ignored.
     */
    public void jumpLogic(MeActivityResponse.MeActivityEntity entrance) {
        if (TextUtils.equals("1", entrance.getKind())) {
            String jumpType = entrance.getJump_code();
            if (TextUtils.equals("home", jumpType)) {//回到首页
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_INTENT_HOME_TAB, null));
            } else if ("snippetx".equals(jumpType)) {//snippetx
                BusProvider.getInstance().post(new EventModel(EventIds.EVENT_INTENT_SNIPPETX_TAB, null));
            } else if ("edit_profile".equals(jumpType)) {//edit profile
                Intent intent = new Intent(this, EditProfileActivity.class);
                startActivity(intent);
            } else if ("login".equals(jumpType)) {
                needLogin();
            }
        } else if ("2".equals(entrance.getKind())) {

            // A need_login of "1" calls needLogin. Its result is not used here, and the flow goes
            // on to the URL checks below.
            if (!TextUtils.isEmpty(entrance.getNeed_login())) {
                if ("1".equals(entrance.getNeed_login())) {
                    needLogin();
                }
            }
            String jumpUrl = entrance.getJump_url();//跳转的h5地址
            String jumpTitle = entrance.getJump_title();//跳转的页面title
            if (TextUtils.isEmpty(jumpUrl)) {
                return;
            }

            //上报神策邀请码点击埋点
            if (!TextUtils.isEmpty(entrance.getBury_point_key())) {
                sendActiveShenCePoint("broadcast", jumpUrl, entrance.getBury_point_key());
            }

            Intent intent = new Intent(this, H5MainWebViewActivity.class);
            intent.putExtra(H5MainWebViewActivity.TITLE, jumpTitle);
            intent.putExtra(H5MainWebViewActivity.URL, jumpUrl);
            startActivity(intent);
        }
    }

    /**
     * Adds the given label as "action" to the common properties and sends the result as a
     * "Me_center_click" point. Any exception is printed and dropped, so analytics cannot stop the
     * navigation that called it.
     */
    private void sendShenCePoint(String title) {
        try {
            org.json.JSONObject propertiesJson = ShenCePointUtils.getCommonPropertiesParams();

            propertiesJson.put("action", title);

            org.json.JSONObject pointJson = ShenCePointUtils.buildShenCePointJson("Me_center_click", propertiesJson);

            PointSender.get().sendPoint(PointFactory.buildShenCePoint(pointJson));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike sendShenCePoint, the event name is the caller's key, and the properties carry "from"
     * and "link". The same key is also sent to Flurry as an invitation code click.
     */
    private void sendActiveShenCePoint(String from, String sourceUrl, String key) {
        try {
            org.json.JSONObject propertiesJson = ShenCePointUtils.getCommonPropertiesParams();

            propertiesJson.put("from", from);

            propertiesJson.put("link", sourceUrl);

            org.json.JSONObject pointJson = ShenCePointUtils.buildShenCePointJson(key, propertiesJson);

            PointSender.get().sendPoint(PointFactory.buildShenCePoint(pointJson));

            FlurryAgentUtils.trackInvitationCodeClick(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示活动提示
     */
    private void showMeDayTips() {

        // The flag lives in the application object. After showMeTipDialog has shown the dialog it
        // is cleared, so later "me" tab clicks stop here until something sets it true again.
        if (!KmApplication.showMeDialog) {
            return;
        }

        // Prevents a second fetch while the dialog is already on screen.
        if (meDayTipsDialog != null && meDayTipsDialog.isShowing()) {
            return;
        }

        getHotActivity();
    }

    /**
     * 获取热门活动
     */
    public void getHotActivity() {

        // The "me" argument goes to the hot activity request for this screen.
        HotActivityTask task = new HotActivityTask(mContext, "me");
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                // The reply can arrive after the screen has started finishing; in that case no
                // dialog is built.
                if (PersonCenterActivity.this.isFinishing()) return;

                if (TextUtils.isEmpty(result)) {
                    return;
                }

                try {
                    HotActivityFeed hotActivityFeed = new Gson().fromJson(result, HotActivityFeed.class);

                    // A show_type is required: without it the feed cannot pick between the
                    // image-only and text layouts, so no dialog is built.
                    if (hotActivityFeed != null && hotActivityFeed.getData() != null && !TextUtils.isEmpty(hotActivityFeed.getData().getShow_type())) {
                        showMeTipDialog(hotActivityFeed);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String error, int status) {

            }
        });
        task.execute();
    }

    /**
     * 展示活动dialog
     *
     * @param hotActivityFeed
     */
    private void showMeTipDialog(HotActivityFeed hotActivityFeed) {
        if (PersonCenterActivity.this.isFinishing()) return;

        // show_type "1" gives the image-only dialog; any other value, for example "2", makes
        // containTxt true and adds text and a button.
        boolean containTxt = !"1".equals(hotActivityFeed.getData().getShow_type());

        // The dialog is rebuilt whenever it is not showing. Its listener captures this feed and its
        // containTxt, so it takes the latest feed's button rules and jump URL.
        if (meDayTipsDialog == null || !meDayTipsDialog.isShowing()) {
            meDayTipsDialog = new MeDayActivityDialog(mContext, new MeDayActivityDialog.DayTipsDialogListener() {
                @Override
                public void closeDialog() {
                    meDayTipsDialog.dismiss();
                }

                @Override
                public void gotoTaskCenter() {
                    if (PersonCenterActivity.this.isFinishing()) return;

                    // In the text layout, an empty button_desc makes the button do nothing, and a
                    // button_type of "2" only closes the dialog. Otherwise the jump URL decides
                    // whether a web page opens.
                    if (containTxt) {
                        if (TextUtils.isEmpty(hotActivityFeed.getData().getButton_desc())) {
                            return;
                        }

                        if (TextUtils.equals(hotActivityFeed.getData().getButton_type(), "2")) {
                            meDayTipsDialog.dismiss();
                            return;
                        }
                    }

                    if (TextUtils.isEmpty(hotActivityFeed.getData().getJump_url())) {
                        return;
                    }

                    Intent intent = new Intent(PersonCenterActivity.this, H5MainWebViewActivity.class);

                    intent.putExtra(H5MainWebViewActivity.URL, hotActivityFeed.getData().getJump_url());
                    intent.putExtra(H5MainWebViewActivity.TITLE, hotActivityFeed.getData().getJump_title());

                    startActivity(intent);
                    meDayTipsDialog.dismiss();
                }
            }, containTxt);
            // Taps outside do not close it, so the dialog closes only through the listener or
            // system back.
            meDayTipsDialog.setCanceledOnTouchOutside(false);
        }

        // If another tab was clicked while the fetch ran, canShowDialog is false. The dialog is
        // then built but not shown, and showMeDialog stays true, so the next "me" click fetches
        // again.
        if (canShowDialog) {
            meDayTipsDialog.show();

            // image_url is preferred; new_image_url is used only when image_url is empty.
            String imgUrl = hotActivityFeed.getData().getImage_url();
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = hotActivityFeed.getData().getNew_image_url();
            }

            meDayTipsDialog.loadImageFromUrl(imgUrl);

            // Text, title and button label are filled only for the text layout.
            if (containTxt) {
                meDayTipsDialog.setContent(hotActivityFeed.getData().getContent(), hotActivityFeed.getData().getTitle(), hotActivityFeed.getData().getButton_desc());
            }

            // Cleared only after a real show, so the app-wide flag blocks further shows from
            // showMeDayTips.
            KmApplication.showMeDialog = false;
        }
    }
}
