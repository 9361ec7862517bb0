/*
 * Abstract activity base that builds each subclass screen inside a vertical LinearLayout root,
 * topped either by an inflated toolbar and divider or by a status-bar-height spacer, and can add a
 * loading layout into the subclass content. onCreate runs a fixed sequence of hooks
 * (initLoadingView, onPreContentView, getContentLayoutId, onPostContentView with initView, the
 * subclass onCreate(Bundle, View), then initData), so flags such as isAddLoadingView must be set
 * before the content is inflated. Network changes, login results and bound-phone results are
 * announced as EventModel posts on the BusProvider bus, which this class joins only when
 * isEventBusOn returns true. Social login goes from a LoginDialog to phone sign-in, the native
 * Facebook SDK, or ShareSDK for Twitter and Google, and each SDK success ends in SnsLoginTask.
 * Coin reward requests, toast gating, progress dialogs, Lottie helpers and permission callbacks
 * are shared helpers that subclasses call directly.
 */
package ph.com.draberex;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.twitter.Twitter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.arch.util.QMUIDisplayHelper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.landerix.NewsUser;
import ph.com.landerix.QrCodeFeed;
import ph.com.landerix.jifen.CoinEntity;
import ph.com.landerix.jifen.CoinFeed;
import ph.com.ixsazo.PointFactory;
import ph.com.ixsazo.PointSender;
import ph.com.peldetra.ProgressDialog;
import ph.com.velmetia.BusProvider;
import ph.com.velmetia.EventIds;
import ph.com.velmetia.EventModel;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppConfig;
import ph.com.dramenia.AppUpdateManager;
import ph.com.dramenia.SystemBarHelper;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.NetworkHandler;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.QrCodeTask;
import ph.com.ixtero.task.ShareQrCodingTask;
import ph.com.ixtero.task.SnsLoginTask;
import ph.com.ixtero.task.jifen.FirstLoginCoinTask;
import ph.com.ixtero.task.jifen.LikeNewsCoinTask;
import ph.com.ixtero.task.jifen.ShareNewsCoinTask;
import ph.com.ixvito.RefreshToken;
import ph.com.calnovik.R;
import ph.com.obdelin.TabTheme;
import ph.com.obdelin.TabThemeManager;
import ph.com.ui.MainActivity;
import ph.com.ui.MobileSignInActivity;
import ph.com.ui.WeMediaDetailActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.BindMobileUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.LoginCallBack;
import ph.com.beldelix.NetBroadcastReceiver;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.NotificationsUtils;
import ph.com.beldelix.SaveImageUtils;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.TimeUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.Utils;
import ph.com.beldelix.facebook.GetUserCallback;
import ph.com.beldelix.facebook.User;
import ph.com.beldelix.facebook.UserRequest;
import ph.com.zalrefen.LoginDialog;
import ph.com.zalrefen.MessageAlertDialog;
import ph.com.zalrefen.SuperCustomToast;
import ph.com.zalrefen.pulltorecyclerrefrsh.EmptyType;
import ph.com.zalrefen.pulltorecyclerrefrsh.LoadingLayout;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseActivity extends QMUIActivity implements NetBroadcastReceiver.NetChangeListener,
        EasyPermissions.PermissionCallbacks, IBaseLoadingView {
    /**
     * Latest network type, read from NetworkUtil in checkNet or handed in by the receiver through
     * onChangeListener.
     */
    private int netType;

    /**
     * Created and registered only on API 24 and above in onCreate, and unregistered and nulled in
     * onDestroy under the same version check, so the two stay paired.
     */
    private NetBroadcastReceiver netBroadcastReceiver;


    /**
     * By default true exactly when no base toolbar is shown; onCreate then adds a spacer view of
     * status-bar height on KitKat and above so the content starts below the status bar.
     */
    public boolean autoStatusBarHeight() {
        return !showBaseToolbar();
    }

    /**
     * Stays null when showBaseToolbar returns false; setToolbarTitle, enabledBackButton,
     * refreshTheme and refreshLightTheme check for null and skip the toolbar work.
     */
    public Toolbar mBaseToolBar = null;
    /**
     * toastShort only shows text while this is true; onResume sets it and onPause clears it, so
     * messages from callbacks that arrive while the screen is paused are dropped. toastEnable can
     * override it.
     */
    private boolean mCanToast = false;
    /**
     * Set to this in onCreate and nulled in onDestroy; showProgressDialog and the Lottie helpers
     * return early when it is null, so callbacks arriving after destruction do nothing there.
     */
    public Context mContext = null;
    /**
     * Holds at most one dialog: showProgressDialog dismisses the previous one before creating the
     * next, and onDestroy drops the reference.
     */
    public Dialog mProgressDialog = null;


    /**
     * Set by enabledBackButton; refreshTheme and refreshLightTheme only set a navigation icon when
     * it is true.
     */
    private boolean mIsEnableBackBtn = false;
    private View mContentView;
    /**
     * With its initial true value, finish replaces the default exit transition with the
     * slide-out-right animation.
     */
    private boolean mEnableSwipeBack = true;
    /**
     * Stored by setLoginStateListener for subclasses to notify.
     */
    protected LoginStateListener mLoginStateListener;
    /**
     * Divider inflated directly under the toolbar; null when no base toolbar is shown.
     */
    public View mToolbarlineview;
    /**
     * loadingLayout
     */
    protected LoadingLayout mLoadingLayout;

    /**
     * Read once in onCreate after initLoadingView and onPreContentView, so it has to be set
     * through setAddLoadingView in one of those hooks or before super.onCreate, or the loading
     * layout is never added.
     */
    protected boolean isAddLoadingView;

    /**
     * Facebook login callbacks only fire because onActivityResult forwards every result to this
     * manager; loginWithFaceBookNative registers its callback here.
     */
    CallbackManager callbackManager = CallbackManager.Factory.create();
    /**
     * When true, onStart and onConfigurationChanged apply refreshLightTheme after the tab theme,
     * overriding its toolbar and status bar colours; setLightTitle is called just before onStart
     * checks it, so a subclass can set it there.
     */
    public boolean isLightTitle = false;
    // session分析使用
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Singleton toast obtained in showSuperToast; kept so onPause can hide it and reset its view.
     */
    private SuperCustomToast superCustomToast;

    /**
     * Static pointer to the resumed screen: set in onResume, cleared in onPause, and cleared in
     * onDestroy only when it still refers to this instance.
     */
    public static BaseActivity sTopActivity;

    /**
     * Callback type stored through setLoginStateListener; the int carries the login state value.
     */
    public interface LoginStateListener {
        void loginState(int loginState);
    }

    /**
     * 设置状态栏透明
     */
    public void setStatusBarTransparent() {
        // On API 21 and above the insets listener zeroes only the top system window inset, so the
        // root (which fits system windows) gets no top padding and content draws under the
        // transparent status bar while side and bottom insets are kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                return defaultInsets.replaceSystemWindowInsets(
                        defaultInsets.getSystemWindowInsetLeft(),    // left
                        0, // top
                        defaultInsets.getSystemWindowInsetRight(),   // right
                        defaultInsets.getSystemWindowInsetBottom()); // bottom
            });
            // Re-dispatches the insets so the new listener takes effect now instead of at the next
            // insets change.
            decorView.requestApplyInsets();
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Like the no-argument version, except that when the reported top inset is 0 the top is set to
     * defaultPaddingtop pixels. Example: onConfigurationChanged passes 24 for MainActivity, so a
     * reported top of 0 becomes 24 and a reported top of 60 becomes 0.
     */
    public void setStatusBarTransparent(int defaultPaddingtop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener((v, insets) -> {
                WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                Log.e("", "屏幕竖屏" + defaultInsets.getSystemWindowInsetTop());
                if (defaultInsets.getSystemWindowInsetTop() > 0) {
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),    // left
                            0, // top
                            defaultInsets.getSystemWindowInsetRight(),   // right
                            defaultInsets.getSystemWindowInsetBottom()); // bottom
                } else {
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),    // left
                            defaultPaddingtop, // top
                            defaultInsets.getSystemWindowInsetRight(),   // right
                            defaultInsets.getSystemWindowInsetBottom()); // bottom
                }

            });
            decorView.requestApplyInsets();
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected int backViewInitOffset() {
        // Converts 100 dp to pixels for this screen's density, so the swipe-back area keeps the
        // same physical size across devices.
        return QMUIDisplayHelper.dp2px(this, 100); // 设置侧滑关闭页面的有效区域大小
    }

    /**
     * 是否支持event bus
     *
     * @return
     */
    protected boolean isEventBusOn() {
        // Default false; a subclass returning true is registered on BusProvider in onCreate and
        // unregistered in onDestroy, both decided by this same method, so its answer must not
        // change during the activity's life.
        return false;

    }

    /**
     * 初始化loadingview
     */
    protected void initLoadingView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs so subclass hooks and the dialog helpers can use mContext from
        // the start.
        mContext = this;
        // 初始化session分析
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // 设置跟踪ID
        mFirebaseAnalytics.setUserId("UA-00000000-0");

        System.currentTimeMillis();
        // Hook order matters: initLoadingView and onPreContentView run before the layout is
        // validated and inflated, so they can still change isAddLoadingView.
        initLoadingView();
        onPreContentView();

        final int contentLayoutId = getContentLayoutId();
        // A layout id of 0 or less stops onCreate with a RuntimeException before any view is
        // added; the id is read again for inflation below.
        if (contentLayoutId <= 0) {
            throw new RuntimeException("getContentLayoutId cannot be empty");
        }

        // Every screen part is stacked vertically in this root: optional toolbar and divider or
        // spacer, then the subclass layout filling the rest.
        LinearLayout root = new LinearLayout(this);
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(getBackgroundColor());
        // The root takes padding from system window insets; setStatusBarTransparent removes the
        // top part of that padding by zeroing the top inset.
        root.setFitsSystemWindows(true);

        if (showBaseToolbar()) {
            // 设置顶部toolbar
            mBaseToolBar = (Toolbar) View.inflate(this, R.layout.layout_toolbar, null);
            // The built-in title is cleared because setSupportActionBar is called later and the
            // text is shown through the toolbar_title view instead, set by setToolbarTitle.
            mBaseToolBar.setTitle("");
            mToolbarlineview = View.inflate(this, R.layout.layout_toolbar_line, null);
            root.addView(mBaseToolBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(mToolbarlineview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SystemBarHelper.setPadding(this, mBaseToolBar);
        } else {
            // The spacer gets the id statusbar_height_view so refreshTheme and refreshLightTheme
            // can find it and colour it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && autoStatusBarHeight()) {
                View statusBarHeightView = new View(this);
                statusBarHeightView.setId(R.id.statusbar_height_view);
                root.addView(statusBarHeightView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight()));
            }
        }

        // Inflated without a parent, so the size comes from the MATCH_PARENT params given when it
        // is added to the root.
        mContentView = View.inflate(this, getContentLayoutId(), null);
        ViewGroup childLayout = mContentView.findViewById(R.id.content_layout);
        // The loading layout is appended as the last child of the view with id content_layout; if
        // the flag is off or that view is missing, mLoadingLayout stays null and hideLoading and
        // showNoData(EmptyType) do nothing.
        if (isAddLoadingView && null != childLayout) {
            mLoadingLayout = new LoadingLayout(this);
            childLayout.addView(mLoadingLayout);
        }
        root.addView(mContentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Bound after toolbar, spacer and content are all in the tree, so bindings can reach views
        // from any of them.
        ButterKnife.bind(this);

        // Runs initView and setSupportActionBar before the subclass onCreate(Bundle, View) gets
        // the root.
        onPostContentView();
        if (isEventBusOn()) {
            BusProvider.getInstance().register(this);

        }
        // android7.0及以上动态注册网络状态广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //实例化IntentFilter对象
            IntentFilter filter = new IntentFilter();
            // Apps targeting API 24 and above no longer get this broadcast in manifest-declared
            // receivers, which is why it is registered at runtime here.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            netBroadcastReceiver = new NetBroadcastReceiver();
            //注册广播接收
            registerReceiver(netBroadcastReceiver, filter);
        }
        // Runs after the receiver is set up and before the subclass onCreate, so an offline start
        // posts EVENT_NETWORK_NO before subclass code runs.
        checkNet();
        // The subclass receives the LinearLayout root, not the inflated content view.
        onCreate(savedInstanceState, root);

        // Last step, after the subclass onCreate, so data loading can rely on views already bound.
        initData(savedInstanceState);

    }


    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    protected void initData(Bundle savedInstanceState) {


    }


    /**
     * 检查网络状态，无网络时发送断网事件
     *
     * @return 网络是否可用
     */
    public boolean checkNet() {
        // Stores the current type even when the network is available, so netType is refreshed on
        // each call.
        netType = NetworkUtil.getNetworkType(getApplicationContext());
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // Only the offline event is posted here. EVENT_NETWORK_YES comes from onChangeListener
            // when connectivity returns.
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NETWORK_NO, null));
        }
        // Availability is read again for the return value rather than reused from the check above.
        return NetworkUtil.isNetworkAvailable(this);
    }


    @Override
    public void onChangeListener(int netType) {
        // Every connectivity change posts either EVENT_NETWORK_NO when offline or EVENT_NETWORK_YES
        // when online, even if the state is unchanged.
        this.netType = netType;
        // Availability is taken from NetworkUtil rather than derived from the netType argument.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NETWORK_NO, null));
        } else {
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_NETWORK_YES, null));
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate has built the hierarchy; subclasses change the status bar style by
        // overriding setStatusBar.
        setStatusBar();
    }

    public void setStatusBar() {
        // Default style: immersive status bar from SystemBarHelper.
        SystemBarHelper.immersiveStatusBar(this);
    }

    /**
     * 是否显示顶部toolbar
     *
     * @return
     */
    public boolean showBaseToolbar() {
        // Overriding this to false removes the toolbar and divider, and through
        // autoStatusBarHeight adds the status-bar spacer instead.
        return true;
    }

    /**
     * 处理金币提示事件
     *
     * @param mainEvent
     */
    protected void onMainEvent(EventModel mainEvent) {

        // EVENT_INTENT_RECEIVE_REWARD carries its tip as a String; any other payload type throws
        // ClassCastException here.
        if (mainEvent.getEventId() == EventIds.EVENT_INTENT_RECEIVE_REWARD) {
            showCoinTipsDialog((String) mainEvent.getEventObj());
        }
    }


    /**
     * Empty hook called by onStart just before isLightTitle is checked, so a subclass can set the
     * flag here.
     */
    public void setLightTitle() {


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Theme colours are reapplied on every start, so a theme change made on another screen
        // shows when returning here; the light theme then overrides them when isLightTitle is set.
        refreshTheme();
        setLightTitle();
        if (isLightTitle) {
            refreshLightTheme();
        }
    }

    @Override
    public void onResume() {

        // Any exception from the update check or the token check is caught and printed, so
        // super.onResume below still runs.
        try {


            sTopActivity = this;

            mCanToast = true;
            // With a forced update pending, the check runs again each time a screen resumes.
            if (AppUpdateManager.isForceUpdate()) {
                AppUpdateManager.checkUpdate();
            }

            String token = ConfigUtil.getString("device_token");
            String time = ConfigUtil.getString("device_token_addtime");
            // Refreshes only when a device token exists and its stored add time is missing or
            // TimeUtil reports it expired. Example: token present, time empty gives a refresh; no
            // token gives none whatever the time. A non-numeric time makes Long.valueOf throw
            // NumberFormatException, which the catch absorbs.
            if (!TextUtils.isEmpty(token) && (TextUtils.isEmpty(time) || TimeUtil.isExpireIn24Hours(Long.valueOf(time)))) {
                // token过期需要重新刷新
                RefreshToken.getInstance().refreshToken(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Called last and outside the try, so it runs even when the checks above fail.
        super.onResume();
    }

    /**
     * 刷新浅色状态下样式
     */
    private void refreshLightTheme() {
        // Spacer and toolbar go white, the title gets a fixed dark colour and the back icon the
        // black variant; without a toolbar only the spacer and the dark status bar mode change.
        View statusbarView = getViewById(R.id.statusbar_height_view);
        if (statusbarView != null) {
            statusbarView.setBackgroundColor(0xFFFFFFFF);
            // Called after the white colour is set, so a subclass override can replace it.
            setCustomStatusBarViewBackgroundColor(statusbarView);
        }

        if (null == mBaseToolBar) {
            SystemBarHelper.setStatusBarDarkMode(this);
            return;
        }

        mBaseToolBar.setBackgroundColor(0xFFFFFFFF);
        TextView toolbarTitle = (TextView) mBaseToolBar.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setTextColor(0xFF424242);
        }

        if (mIsEnableBackBtn) {
            mBaseToolBar.setNavigationIcon(R.mipmap.top_bar_icon_return_black);
        }

        // Switches the status bar to dark mode through SystemBarHelper after the toolbar colours
        // are set.
        SystemBarHelper.setStatusBarDarkMode(this);
    }

    /**
     * Empty hook called right after the spacer is painted, by both refreshTheme and
     * refreshLightTheme.
     */
    public void setCustomStatusBarViewBackgroundColor(View statusbarView) {
    }

    private void refreshTheme() {
        // Toolbar background and title colour come from the current TabTheme; theme id 2 picks the
        // black return icon, any other id the white one.
        TabTheme tabTheme = TabThemeManager.get(mContext).getCurrentTheme();
        View statusbarView = getViewById(R.id.statusbar_height_view);
        if (statusbarView != null) {
            statusbarView.setBackgroundColor(0xFFFFFFFF);
            setCustomStatusBarViewBackgroundColor(statusbarView);
        }

        if (null == mBaseToolBar) {
            return;
        }

        mBaseToolBar.setBackgroundColor(tabTheme.getTopBarBgColor());
        TextView toolbarTitle = (TextView) mBaseToolBar.findViewById(R.id.toolbar_title);
        if (toolbarTitle != null) {
            toolbarTitle.setTextColor(tabTheme.getTopBarTitleColor());
        }

        if (mIsEnableBackBtn) {
            if (tabTheme.getThemeId() == 2) {
                mBaseToolBar.setNavigationIcon(R.mipmap.top_bar_icon_return_black);
            } else {
                mBaseToolBar.setNavigationIcon(R.mipmap.top_bar_icon_return_white);
            }
        }
    }

    @Override
    public void onPause() {

        // Cleared unconditionally here, while onDestroy clears it only if it still points at this
        // instance.
        sTopActivity = null;
        mCanToast = false;
        // The shared toast is hidden, emptied and re-initialised with 0 so it does not stay on
        // screen after leaving this activity.
        if (superCustomToast != null) {
            superCustomToast.hideToast();
            superCustomToast.mView.removeAllViews();
            superCustomToast.initView(0);
        }
        super.onPause();
    }

    /**
     * 是否显示加载动画 就在 onCreate 之前设置
     */
    public void setAddLoadingView(boolean addLoadingView) {
        // Only has effect before onCreate inflates the content; see isAddLoadingView.
        isAddLoadingView = addLoadingView;
    }

    /**
     * 视图属性之前可以做的事情
     */
    public void onPreContentView() {
    }

    /**
     * 回调页面可以初始化view
     */
    public void onPostContentView() {
        // A subclass overriding this must call super, or initView and setSupportActionBar will not
        // run.
        initView();
        if (mBaseToolBar != null) {
            setSupportActionBar(mBaseToolBar);
        }
    }

    /**
     * 是否允许返回
     */
    public boolean canGoBack() {
        // Default true; returning false blocks both goBack and the hardware back key.
        return true;
    }

    /**
     * 设置页面背景色
     */
    public int getBackgroundColor() {
        // Applied to the root LinearLayout in onCreate.
        return Color.WHITE;
    }

    /**
     * 设置toolbar标题
     */
    public void setToolbarTitle(final int title) {
        // Passes 0 as the colour so the current title colour is kept.
        setToolbarTitle(getString(title), 0);
    }

    public void setToolbarTitle(final int title, int textcolorres) {
        setToolbarTitle(getString(title), textcolorres);
    }

    public void setToolbarTitle(String title) {
        setToolbarTitle(title, 0);
    }

    /**
     * A colour resource of 0 or less keeps the current title colour. Example:
     * setToolbarTitle("News") passes 0, so only the text changes and the view is made visible.
     */
    public void setToolbarTitle(String title, int textcolorres) {
        if (null == mBaseToolBar) {
            return;
        }
        TextView toolbartitle = (TextView) mBaseToolBar.findViewById(R.id.toolbar_title);
        toolbartitle.setVisibility(View.VISIBLE);
        if (textcolorres > 0) {
            toolbartitle.setTextColor(DisplayUtils.getColor(textcolorres));
        }
        toolbartitle.setText(title);
    }

    /**
     * Only sets the click handler if the toolbar already exists, so call it after onCreate has
     * built the screen, for example in initView; the icon itself is set by refreshTheme or
     * refreshLightTheme in onStart.
     */
    public void enabledBackButton() {
        mIsEnableBackBtn = true;
        if (mBaseToolBar != null) {
            mBaseToolBar.setNavigationOnClickListener(view -> goBack());
        }
    }

    public void goBack() {
        // The same canGoBack gate as the hardware back key.
        if (canGoBack()) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When canGoBack is false, returning true consumes the back press so the activity stays
        // open; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public void toastEnable(boolean toast) {
        // Overrides the state set in onResume and onPause until the next lifecycle change.
        mCanToast = toast;
    }

    public void toastShort(int resid) {
        // Resolves the string resource and then follows the same empty and mCanToast checks.
        toastShort(DisplayUtils.getString(resid));
    }

    public void toastShort(String text) {
        // Empty text or disabled toasts are dropped silently.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!mCanToast) {
            return;
        }
        ToastUtil.showShort(text);
    }

    public void showProgressDialog(String msg) {
        // Uses a cancelable dialog.
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(int resId) {
        showProgressDialog(resId, true);
    }

    public void showProgressDialog(int msg, boolean cancelAble) {
        showProgressDialog(DisplayUtils.getString(msg), cancelAble);
    }

    public void showProgressDialog(String msg, boolean cancelAble) {
        // Returns when mContext is null, so calls after onDestroy create no dialog.
        if (mContext == null) {
            return;
        }

        dimissProgressDialog();
        // An empty message gives the plain ProgressDialog; any text gives an indeterminate
        // MaterialDialog showing that text.
        if (TextUtils.isEmpty(msg)) {
            mProgressDialog = new ProgressDialog(mContext);
        } else {
            MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .progress(true, 100)
                    .build();
            dialog.setContent(msg);
            mProgressDialog = dialog;
        }

        mProgressDialog.setCancelable(cancelAble);

        // While finishing, the dialog is built and stored but not shown.
        if (!isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dimissProgressDialog() {
        // Also dismissed while the activity is finishing, so its window does not leak.
        // mProgressDialog is cleared only when a showing dialog was dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Must return a positive layout id; the layout may contain a view with id content_layout to
     * host the loading layout.
     */
    public abstract int getContentLayoutId();

    @Override
    public void onTrimMemory(int level) {
        // At TRIM_MEMORY_MODERATE or above, a garbage collection is requested before the level is
        // passed on.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            System.gc();
        }
        super.onTrimMemory(level);
    }

    public void showSoftInputView(View view) {
        // An EditText is made focusable and focused first so the input method has a target.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }

        InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputmanager != null) {
            // SHOW_FORCED asks the input method to show even when the user did not explicitly
            // request it.
            inputmanager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideSoftInputView(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skipped only when the window's whole softInputMode value equals SOFT_INPUT_STATE_HIDDEN.
        // Otherwise the given view's window token is used, or the focused view's when view is
        // null; with neither, nothing happens.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (null != view) {
                if (null != imm) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            } else if (getCurrentFocus() != null) {
                if (null != imm) {
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * 布局创建完成后回调，rootView 为根布局
     */
    public abstract void onCreate(Bundle savedInstanceState, View rootView);

    public <T extends View> T getViewById(int id) {
        // Unchecked cast: asking for the wrong view type surfaces as a ClassCastException where
        // the result is assigned.
        return (T) findViewById(id);
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    @Override
    public void onDestroy() {
        // Dismissed first, while the activity window still exists.
        dimissProgressDialog();
        // A null token removes every pending callback and message on the shared
        // HandlerUtil.sUiHandler, including ones posted by loginWithSns1 or by other code using
        // that handler.
        HandlerUtil.sUiHandler.removeCallbacksAndMessages(null);
        unRegisterFinishReceiver();
        if (isEventBusOn()) {
            BusProvider.getInstance().unregister(this);
        }
        // Runs before mContext is nulled; it uses this activity, not mContext.
        fixInputMethodManagerLeak(this);
        mContext = null;

        // Another activity that has already resumed keeps its place as sTopActivity.
        if (sTopActivity == this) {
            sTopActivity = null;
        }

        // Drops a dialog that was created but never shown, since dimissProgressDialog only clears
        // a showing one.
        if (null != mProgressDialog) {
            mProgressDialog = null;
        }
        // android7.0及以上注销网络状态广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (null != netBroadcastReceiver) {
                unregisterReceiver(netBroadcastReceiver);
                netBroadcastReceiver = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Hands this activity to NetworkHandler.finishTask before finishing.
        NetworkHandler.get().finishTask(this);
        super.finish();
        // 退出
        if (mEnableSwipeBack) {
            // Applied after super.finish so it replaces the default exit transition.
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    /**
     * 多个子对象的发送广播-当前对象finish
     */
    public void sendFinishReceiver(Class<?>... childs) {
        // Each class's simple name is sent as a broadcast action; a screen of that class that
        // called registerFinishReceiver finishes on receipt. Example: passing MainActivity.class
        // sends action "MainActivity". A null array sends nothing.
        if (childs == null) {
            return;
        }
        for (Class<?> c : childs) {
            Intent finishIntent = new Intent(c.getSimpleName());
            sendBroadcast(finishIntent);
        }
    }

    private BroadcastReceiver mFinishReceiver = null;

    /**
     * 在 onCreate中调用
     */
    public void registerFinishReceiver() {
        // The action is the runtime class's simple name, so two classes sharing a simple name
        // react to the same broadcast. Pair it with unRegisterFinishReceiver, which onDestroy
        // calls.
        IntentFilter intentFilter = new IntentFilter(getClass().getSimpleName());
        mFinishReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        registerReceiver(mFinishReceiver, intentFilter);
    }

    public void unRegisterFinishReceiver() {
        // Only unregisters when registerFinishReceiver was called.
        if (mFinishReceiver != null) {
            unregisterReceiver(mFinishReceiver);
        }
    }

    @Override
    public void hideLoading() {
        // Does nothing when no loading layout was added.
        if (mLoadingLayout != null) {
            mLoadingLayout.hide();
        }
    }

    /**
     * No-op defaults for the loading view interface; subclasses override the ones they use.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadingError() {

    }

    @Override
    public void showNoData() {

    }

    @Override
    public void setLoadingActionListener(View.OnClickListener listener) {

    }

    @Override
    public void showNoData(EmptyType type) {
        // Does nothing when no loading layout was added in onCreate.
        if (mLoadingLayout != null) {
            mLoadingLayout.noData(type);
        }
    }

    public static void fixInputMethodManagerLeak(Context destContext) {
        // Clears references the InputMethodManager keeps to views of a destroyed context, read
        // through reflection on its private fields by name.
        if (destContext == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f = null;
        Object obj_get = null;
        // Fields holding a View of destContext are set to null; null or non-View values are
        // skipped; the first View from another context stops the loop, leaving later fields
        // untouched.
        for (String param : arr) {
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(imm, null);
                    } else {
                        break;
                    }
                }
            } catch (Throwable t) {
                // A missing or inaccessible field is printed and the loop goes on to the next
                // name.
                t.printStackTrace();
            }
        }
    }

    public void setLoginStateListener(LoginStateListener loginStateListener) {
        mLoginStateListener = loginStateListener;
    }


    /**
     * 是否需要登录
     *
     * @return
     */
    public boolean needLogin() {
        // Returns true and shows the login dialog when no user is signed in, false when one is;
        // callers use it as a guard, e.g. if (needLogin()) return;.
        return needLogin("");
    }

    public boolean needLogin(String title) {
        // -1 means no follow-up event is posted after login.
        return needLogin(title, -1);
    }

    public boolean needLogin(String title, int afterLoginEvent) {
        if (UserManager.getUser() == null) {
            // Each call creates a new dialog and stores it in loginDialog so the listener methods
            // can dismiss it.
            loginDialog = new LoginDialog(mContext, new LoginDialog.LoginDialogListener() {
                @Override
                public void closeDialog() {
                    loginDialog.dismiss();
                }

                @Override
                public void clickLoginByPhone() {
                    loginDialog.dismiss();
                    Intent intent = new Intent(BaseActivity.this, MobileSignInActivity.class);
                    // The follow-up event id travels as an extra so the phone sign-in screen
                    // receives it.
                    intent.putExtra("afterLoginEvent", afterLoginEvent);
                    startActivity(intent);
                    overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                }

                @Override
                public void clickLoginByFaceBook() {
                    loginDialog.dismiss();
                    loginWithFaceBookNative(afterLoginEvent);
                }

                @Override
                public void clickLoginByTwitter() {
                    loginDialog.dismiss();
                    // Facebook uses the native SDK, not loginWithSns1.
                    loginWithSns1(ShareSDKUtil.TWITTER_TYPE, afterLoginEvent);
                }

                @Override
                public void clickLoginByGoogle() {
                    loginDialog.dismiss();
                    loginWithSns1(ShareSDKUtil.GOOGLE_PLUS_TYPE, afterLoginEvent);
                }
            });
            // An empty title keeps the dialog's own title.
            if (!TextUtils.isEmpty(title)) {
                loginDialog.setLoginTitle(title);
            }
            loginDialog.show();

            return true;
        }
        return false;
    }

    /**
     * Holds the most recently created login dialog.
     */
    public LoginDialog loginDialog;


    /**
     * 弹出框 未登录 保持在当前页
     */
    private void loginWithFaceBookNative(int afterLoginEvent) {
        // Logging out first clears any current Facebook session so the login flow starts fresh.
        LoginManager.getInstance().logOut();
        // The result reaches this callback only through callbackManager, fed by onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        // "from" comes from afterLoginEvent, as in the other social logins.
                        sendPointSc("User_login", "facebook", afterLoginEvent);
                        //通知服务端
                        UserRequest.makeUserRequest(new GetUserCallback(new GetUserCallback.IGetUserResponse() {
                            @Override
                            public void onCompleted(User user, JSONObject responseRaw) {
                                if (user != null) {
                                    String id = user.getId();
                                    String icon = user.getPicture().toString();
                                    String name = user.getName();
                                    String data1 = responseRaw != null ? responseRaw.toString() : "";
                                    loginAccountSystem1(id, name, icon, ShareSDKUtil.FACEBOOK_TYPE, afterLoginEvent, data1);
                                    return;
                                }
                                toastShort(R.string.login_failed);
                                mHaveSkipToSns = false;
                                dimissProgressDialog();
                            }
                        }).getCallback());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {
                        toastShort(R.string.login_failed);
                        mHaveSkipToSns = false;
                        dimissProgressDialog();
                    }
                });
        // Starts the Facebook login flow for this activity with the listed read permissions.
        LoginManager.getInstance().logInWithReadPermissions(this,
                Arrays.asList("public_profile", "email", "user_location", "user_link", "user_gender"));
    }

    /**
     * sns登陆
     *
     * @param platformType ShareSDKUtil.FACEBOOK_TYPE, TWITTER_TYPE or GOOGLE_PLUS_TYPE
     */
    private void loginWithSns1(final int platformType, final int afterLoginEvent) {
        // Any other platformType leaves platform null and the method returns before any
        // authorization starts.
        ShareSDKUtil.init();
        Platform platform = null;

        switch (platformType) {
            case ShareSDKUtil.FACEBOOK_TYPE:
                platform = ShareSDK.getPlatform(Facebook.NAME);
                break;
            case ShareSDKUtil.TWITTER_TYPE:
                platform = ShareSDK.getPlatform(Twitter.NAME);
                break;
            case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                platform = ShareSDK.getPlatform(GooglePlus.NAME);
                break;
        }
        if (platform == null) {
            return;
        }
        // Removing the stored account makes the user authorize again instead of reusing a previous
        // session.
        platform.removeAccount(true);
        if (platform.isClientValid()) {
            platform.SSOSetting(false); //设置false表示使用SSO授权方式
        } else {
            platform.SSOSetting(true);
        }

        // Set before authorization starts and reset to false on every failure or cancel path.
        mHaveSkipToSns = true;
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> hashMap) {
                // A result without a platform or its stored user data is treated as a failed
                // login.
                if (null == plat || (null == plat.getDb())) {
                    mHaveSkipToSns = false;
                    toastShort(R.string.login_failed);
                    dimissProgressDialog();
                    return;
                }

                // The success work is posted to HandlerUtil.sUiHandler; since onDestroy clears
                // that handler, a login finishing after destruction skips this step.
                HandlerUtil.sUiHandler.post(() -> {
                    final String uid = plat.getDb().getUserId();
                    final String icon = plat.getDb().getUserIcon();
                    String userName = null;
                    // Twitter takes the "name" entry of the response map when present. Example: a
                    // map with name "Ann" gives userName "Ann"; without it the stored user name is
                    // used.
                    if (platformType == ShareSDKUtil.TWITTER_TYPE) {// Twitter 优先取返回数据中的 name 作为用户名
                        for (HashMap.Entry<String, Object> map1 : hashMap.entrySet()) {
                            if (!TextUtils.isEmpty(map1.getKey()) && "name".equals(map1.getKey()) && null != map1.getValue()) {
                                userName = map1.getValue().toString();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(userName)) {
                        userName = plat.getDb().getUserName();
                    }
                    // Each analytics call has its own try so a tracking failure does not stop the
                    // login request below.
                    switch (platformType) {
                        case ShareSDKUtil.FACEBOOK_TYPE:
                            try {
                                sendPointSc("User_login", "facebook", afterLoginEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case ShareSDKUtil.TWITTER_TYPE:
                            try {
                                sendPointSc("User_login", "twitter", afterLoginEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                            try {
                                sendPointSc("User_login", "google", afterLoginEvent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                    }

                    // The whole response map is serialised to JSON and sent to the server as extra
                    // data.
                    String data = Utils.mapToJson(hashMap);
                    loginAccountSystem1(uid, userName, icon, platformType, afterLoginEvent, data);


                });
            }

            @Override
            public void onError(Platform plat, int action, Throwable throwable) {
                mHaveSkipToSns = false;
                toastShort(R.string.login_failed);
                dimissProgressDialog();
            }

            @Override
            public void onCancel(Platform plat, int action) {
                mHaveSkipToSns = false;
                toastShort(R.string.text_sign_in_cancelled);
                dimissProgressDialog();
            }
        });
        platform.showUser(null);
    }

    /**
     * Shows the loading dialog, then sends the SNS identity to the server. On success,
     * EVENT_NEWS_LOGIN_STATE and EVENT_WEMEDIA_REFRESH_FOLLOW are posted in that order, then
     * afterLoginEvent unless it is -1.
     */
    private void loginAccountSystem1(String snsuId, final String userName, String icon, int platformType,
                                     final int afterLoginEvent, String data) {
        // A non-empty message selects the MaterialDialog and replaces any dialog already shown.
        showProgressDialog("Loading····");
        //加载用户内容
        SnsLoginTask snsLoginTask = new SnsLoginTask(mContext);
        snsLoginTask.setSnsUid(snsuId);
        snsLoginTask.setUserName(userName);
        snsLoginTask.setIcon(icon);
        snsLoginTask.setPlatFormType(platformType);
        snsLoginTask.setData(data);
        snsLoginTask.execute(new INetworkTask.ResponseListener<NewsUser>() {
            @Override
            public void onSuccess(List<NewsUser> data, int count) {
                // The returned user list and count are not read here.
                dimissProgressDialog();
                ToastUtil.showCustomLayout(mContext, getString(R.string.login_success));

                EventModel event = new EventModel(EventIds.EVENT_NEWS_LOGIN_STATE, "LOGININ");
                BusProvider.getInstance().post(event);
                EventModel event2 = new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW, "refresh");
                BusProvider.getInstance().post(event2);


                if (afterLoginEvent != -1) {
                    EventModel tabEvent = new EventModel(afterLoginEvent, "success");
                    BusProvider.getInstance().post(tabEvent);
                }
            }

            @Override
            public void onFailed(String msg, int errorNo) {
                dimissProgressDialog();
                // The server message is shown only if non-empty and toasts are enabled.
                toastShort(msg);
            }
        });
    }

    /**
     * 用于神策多维度数据统计
     *
     * @param eventName
     * @param eventtype
     * @param afterLoginEvent
     */
    public void sendPointSc(String eventName, String eventtype, int afterLoginEvent) {
        // Maps afterLoginEvent to the "from" property; anything not listed, -1 included, gives
        // "me". JSON or sending errors are printed and ignored.
        try {
            JSONObject loginproperty = ShenCePointUtils.getCommonPropertiesParams();
            loginproperty.put("login_type", eventtype);
            String from = "me";
            switch (afterLoginEvent) {
                case EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN:
                    from = "comment";
                    break;
                case EventIds.EVENT_SIGN_IN_FOLLOW:

                    from = "follow";
                    break;
                case EventIds.EVENT_SIGN_IN_COMMENT:

                    from = "mycomment";
                    break;
                case EventIds.EVENT_SING_IN_VIEW_MESSAGE:

                    from = "message";
                    break;
            }
            loginproperty.put("from", from);

            JSONObject eventParams = ShenCePointUtils.buildShenCePointJson(eventName, loginproperty);
            // Example: sendPointSc("User_login", "google", EventIds.EVENT_SIGN_IN_FOLLOW) sends
            // login_type "google" and from "follow" on top of the common properties.
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(eventParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks whether a ShareSDK authorization is in progress; see loginWithSns1.
     */
    private boolean mHaveSkipToSns = false;

    public synchronized void showCoinTipsDialog(String tips) {
        if (!AppConfig.enableIntegral) {
            return;
        }


    }

    public String addToken(String url) {
        // Delegates to AppUtils.addUrlParams with this activity.
        return AppUtils.addUrlParams(url, this);
    }


    /**
     * Runs only with integral enabled and a signed-in user; on a response with error 0 and
     * non-empty coin text, that text appears in the super toast. Parse errors are printed, and
     * failures show nothing.
     */
    public void sharePicCoin(boolean share, String type) {
        if (!AppConfig.enableIntegral) {
            return;
        }
        if (null != UserManager.getUser()) {
            ShareQrCodingTask task = new ShareQrCodingTask(mContext, share, type);
            task.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String data) {

                    try {
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            CoinFeed response = gson.fromJson(data, CoinFeed.class);
                            if (null != response && response.getError() == 0) {
                                CoinEntity coin = response.getData();
                                if (null != coin && !TextUtils.isEmpty(coin.getText())) {
                                    showSuperToast(coin.getText());

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String errorMsg, int errorCode) {

                }
            });
            task.execute();
        }

    }

    /**
     * Same flow as sharePicCoin but without the signed-in check; the task receives the news id.
     */
    public void shareNewsCoin(String newsId) {
        if (!AppConfig.enableIntegral) {
            return;
        }
        ShareNewsCoinTask task = new ShareNewsCoinTask(mContext, newsId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String data) {

                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        CoinFeed response = gson.fromJson(data, CoinFeed.class);
                        if (null != response && response.getError() == 0) {
                            CoinEntity coin = response.getData();
                            if (null != coin && !TextUtils.isEmpty(coin.getText())) {
                                showSuperToast(coin.getText());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {

            }
        });
        task.execute();

    }

    /**
     * Same reward flow for liking a news item; failures and parse errors show nothing.
     */
    public void likeNewsCoin(String newsId) {
        if (!AppConfig.enableIntegral) {
            return;
        }
        LikeNewsCoinTask task = new LikeNewsCoinTask(mContext, newsId);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String data) {

                try {
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        CoinFeed response = gson.fromJson(data, CoinFeed.class);
                        if (null != response && response.getError() == 0) {
                            CoinEntity coin = response.getData();
                            if (null != coin && !TextUtils.isEmpty(coin.getText())) {
                                showSuperToast(coin.getText());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {

            }
        });
        task.execute();
    }

    /**
     * Held in a field so the listener methods can dismiss the dialog they belong to.
     */
    MessageAlertDialog messageAlertDialog;

    /**
     * @param needtoShowNotificationSettings 是否进行强制通知
     * @param hasNotShow                     是否只进行 一次
     */
    public void checkNotification(boolean needtoShowNotificationSettings, boolean hasNotShow) {
        // With hasNotShow, the prompt is skipped once the "hasShowNotificationTips" flag has been
        // saved, which happens each time the dialog is shown.
        if (hasNotShow) {
            if (ConfigUtil.getBoolean(ConfigUtil.mPref, "hasShowNotificationTips")) {
                return;
            }
        }

        // The dialog appears only when notifications are disabled and
        // needtoShowNotificationSettings is true. Example: (true, true) with notifications off
        // shows it once; (false, any) never shows it.
        if (!NotificationsUtils.isNotificationEnabled(mContext) && needtoShowNotificationSettings) {
            messageAlertDialog = new MessageAlertDialog(mContext, new MessageAlertDialog.MessageDialogListener() {
                @Override
                public void closeDialog() {
                    messageAlertDialog.dismiss();
                }

                @Override
                public void confirmAction() {
                    messageAlertDialog.dismiss();
                    // 跳转权限设置界面
                    Intent localIntent = new Intent();
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // API 9 and above opens the application details screen for this package; older
                    // versions use the legacy settings class with the package name extra.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                    }
                    startActivity(localIntent);
                }
            }, getString(R.string.text_message), getString(R.string.text_notification_tips), "Go");
            messageAlertDialog.show();
            ConfigUtil.saveBoolean("hasShowNotificationTips", true);
        }
    }


    public void showSuperToast(String coinTips) {
        // Uses the application context singleton and stores it so onPause can hide it.
        superCustomToast = SuperCustomToast.getInstance(getApplicationContext());
        // Theme id 2 selects the light toast layout; any other id the default one.
        if (TabThemeManager.get(this).getCurrentTheme().getThemeId() == 2) {
            superCustomToast.show(coinTips, R.layout.super_toast_theme_light, R.id.content_toast, this);
        } else {
            superCustomToast.show(coinTips, R.layout.super_toast_temp, R.id.content_toast, this);
        }
    }


    /**
     * 视频-本来就关注状态
     *
     * @param lottie
     */
    public void showFollowingLottieView(LottieAnimationView lottie) {
        // After onDestroy mContext is null and no animation is loaded.
        if (null == mContext) {
            return;
        }
        // The composition loads asynchronously; a null composition is ignored, otherwise it is set
        // and played.
        LottieComposition.Factory.fromAssetFileName(mContext, "animationfw/following_view.json", composition -> {
            if (composition == null) {
                return;
            }
            lottie.setComposition(composition);
            lottie.playAnimation();
        });
    }

    /**
     * 视频-点击关注动画
     *
     * @param lottie
     */
    public void showFollowLottieView(LottieAnimationView lottie) {
        // Same as showFollowingLottieView with the follow animation asset.
        if (null == mContext) {
            return;
        }
        LottieComposition.Factory.fromAssetFileName(mContext, "animationfw/follow.json", composition -> {
            if (composition == null) {
                return;
            }
            lottie.setComposition(composition);
            lottie.playAnimation();
        });
    }

    /**
     * path is an asset path, loaded and played like the two helpers above.
     */
    public void showLottieView(String path, LottieAnimationView lottie) {
        if (null == mContext) {
            return;
        }
        LottieComposition.Factory.fromAssetFileName(mContext, path, composition -> {
            if (composition == null) {
                return;
            }
            lottie.setComposition(composition);
            lottie.playAnimation();
        });
    }


    /**
     * 非横屏时重新设置状态栏样式
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("TAG", "onConfigurationChanged");

        // Landscape changes are ignored; for other orientations, when MainActivity or
        // WeMediaDetailActivity is in the foreground only the light theme is reapplied and insets
        // are left alone.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            // 试图设置状态栏透明
            if (AppUtils.isForeground(mContext, MainActivity.class.getName())) {
                if (isLightTitle) {
                    refreshLightTheme();
                }
                return;
            }
            if (AppUtils.isForeground(mContext, WeMediaDetailActivity.class.getName())) {
                if (isLightTitle) {
                    refreshLightTheme();
                }
                return;
            }
            // Checks this instance: MainActivity keeps a 24-pixel top fallback when the system
            // reports no top inset, other screens get a top inset of 0.
            if (mContext instanceof MainActivity) {
                setStatusBarTransparent(24);
            } else {
                setStatusBarTransparent();
            }

            if (isLightTitle) {
                refreshLightTheme();
            }
        }

    }


    public boolean hasCameraPermission() {
        // Checked against mContext, so this needs the activity not yet destroyed.
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA);
    }

    public boolean hasFileWritePermission() {
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void getDownLoadImageUrl(String pid) {

        // With write permission, shows the plain progress dialog, fetches the QR code data for pid
        // and downloads its URL; the dialog is dismissed on empty or incomplete data, on failure,
        // or when the download ends.
        if (hasFileWritePermission()) {
            showProgressDialog("");
            QrCodeTask task = new QrCodeTask(mContext, pid);
            task.setSimpleCallback(new SimpleCallback() {
                @Override
                public void onSuccess(String s) {
                    if (TextUtils.isEmpty(s)) {
                        dimissProgressDialog();
                        return;
                    }
                    Gson gson = new Gson();
                    QrCodeFeed feed = gson.fromJson(s, QrCodeFeed.class);
                    if (feed != null && feed.getData() != null) {
                        downLoadImage(feed.getData().getUrl());
                    } else {
                        dimissProgressDialog();
                    }

                }

                @Override
                public void onFail(String s, int errorNo) {
                    hideLoading();
                    dimissProgressDialog();
                }
            });
            task.execute();
        } else {
            // Without permission, asks for it with request code 1; the answer comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.text_snippet_media_write_file_rights),
                    1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }


    /**
     * 下载图片
     */
    public void downLoadImage(String imageUrl) {
        // Both outcomes dismiss the progress dialog; the "Saved" toast goes through ToastUtil
        // directly, so it ignores mCanToast.
        SaveImageUtils.getInstance().downloadByUrl(imageUrl, mContext,
                new SaveImageUtils.SaveImageCallBack() {
                    @Override
                    public void success() {
                        //存储成功后的处理；
                        ToastUtil.showShort("Saved");
                        dimissProgressDialog();
                    }

                    @Override
                    public void fail() {
                        //存储失败后的处理；
                        dimissProgressDialog();
                    }
                });
    }

    public void sendClickNotification(String pid, String title) {
        // The analytics point and the Firebase event are independent: a failure building the point
        // is printed and the Firebase event is still logged.
        try {
            JSONObject loginproperty = ShenCePointUtils.getCommonPropertiesParams();
            loginproperty.put("nid", pid);
            loginproperty.put("title", title);
            JSONObject eventParams = ShenCePointUtils.buildShenCePointJson("notification_open", loginproperty);
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(eventParams));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putString("message_title", title);
        // Logs the notification title under message_title.
        FirebaseAnalytics.getInstance(this).logEvent("data_message_opens", bundle);

    }

    public void firstLoginApi(LoginCallBack mLoginCallBack) {
        // When integral is disabled the method returns without calling mLoginCallBack, so the
        // caller gets neither success nor fail.
        if (!AppConfig.enableIntegral) {
            return;
        }
        //首次登陆coin返回
        FirstLoginCoinTask firstLoginCoinTask = new FirstLoginCoinTask(mContext);
        // Marked non-cancelable before execution.
        firstLoginCoinTask.setCanCancel(false);
        firstLoginCoinTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    CoinFeed response = gson.fromJson(s, CoinFeed.class);
                    // Only error 0 with coin data counts as success, passing the invitation bind
                    // text and tracking the completed registration; other responses, parse errors
                    // and request failures call fail.
                    if (null != response && response.getError() == 0) {
                        CoinEntity coinEntity = response.getData();
                        if (null != coinEntity) {
                            mLoginCallBack.success(coinEntity.getInvitation_bind_text());
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_complete_registration");
                        } else {
                            mLoginCallBack.fail();
                        }
                    } else {
                        mLoginCallBack.fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoginCallBack.fail();
                }
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                mLoginCallBack.fail();

            }
        });
        firstLoginCoinTask.execute();
    }

    /**
     * The same coin request as firstLoginApi, followed by the phone binding task. Binding runs
     * regardless of the coin result and posts EVENT_BIND_MOBILE with its entity. Neither runs when
     * integral is disabled.
     */
    public void firstLoginApiPhone(LoginCallBack mLoginCallBack) {
        if (!AppConfig.enableIntegral) {
            return;
        }


        //首次登陆coin返回
        FirstLoginCoinTask firstLoginCoinTask = new FirstLoginCoinTask(mContext);
        firstLoginCoinTask.setCanCancel(false);
        firstLoginCoinTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String s) {
                try {
                    Gson gson = new Gson();
                    CoinFeed response = gson.fromJson(s, CoinFeed.class);
                    if (null != response && response.getError() == 0) {
                        CoinEntity coinEntity = response.getData();
                        if (null != coinEntity) {
                            mLoginCallBack.success(coinEntity.getInvitation_bind_text());
                            AppsFlyerEvent.trackNewAppsFlyerEvent("af_complete_registration");

                        } else {
                            mLoginCallBack.fail();
                        }
                    } else {
                        mLoginCallBack.fail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mLoginCallBack.fail();
                }
            }

            @Override
            public void onFail(String errorMsg, int errorCode) {
                mLoginCallBack.fail();
            }
        });
        firstLoginCoinTask.execute();
        // 首次登陆 绑定手机号发放奖励
        BindMobileUtils.getInstance().bindPhoneTask(this, entity -> {
            JLog.e("绑定-----通知 开始");
            BusProvider.getInstance().post(new EventModel(EventIds.EVENT_BIND_MOBILE, entity));
            JLog.e("绑定-----通知 完成");

        });
    }

    /**********Permission settings************/

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Passing this activity to EasyPermissions routes the outcome to onPermissionsGranted or
     * onPermissionsDenied here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //若是在权限弹窗中，用户勾选了 DENY 并且不再提醒
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //弹窗引导用户打开权限设置界面
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded so the Facebook SDK can complete a login started by
        // loginWithFaceBookNative.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
