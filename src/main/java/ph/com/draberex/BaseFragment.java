/*
 * Base fragment that subclasses extend by supplying getLayoutId, initView and onInit. It inflates
 * the layout, optionally caching the root view, binds ButterKnife views, can register on the event
 * bus, and turns setUserVisibleHint and onHiddenChanged into hooks such as onFirstOpen,
 * onUserVisible and onFragmentResume. It also shares UI helpers: toasts gated by mCanToast, one
 * progress dialog held in mProgressDialog, soft-keyboard control, Lottie playback and a coin toast
 * after sharing. needLogin shows a LoginDialog whose Facebook, Twitter and Google choices end in
 * loginAccountSystem, which posts login events on the bus; the Facebook path needs
 * onActivityResult forwarding to callbackManager.
 */
package ph.com.draberex;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

import ph.com.landerix.NewsUser;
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
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.SnsLoginTask;
import ph.com.ixtero.task.jifen.ShareNewsCoinTask;
import ph.com.calnovik.KmApplication;
import ph.com.calnovik.R;
import ph.com.obdelin.TabThemeManager;
import ph.com.ui.MobileSignInActivity;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ShareSDKUtil;
import ph.com.beldelix.ShenCePointUtils;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.Utils;
import ph.com.beldelix.facebook.GetUserCallback;
import ph.com.beldelix.facebook.User;
import ph.com.beldelix.facebook.UserRequest;
import ph.com.zalrefen.LoginDialog;
import ph.com.zalrefen.SuperCustomToast;
import ph.com.zalrefen.pulltorecyclerrefrsh.EmptyType;
import ph.com.zalrefen.pulltorecyclerrefrsh.LoadingLayout;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements IBaseLoadingView, EasyPermissions.PermissionCallbacks {
    /**
     * Request code equal to 16384 (1 shifted left by 14).
     */
    public static final int READ_REQUEST_CONTACTS = 1 << 14;
    /**
     * Charset name passed to URLEncoder in addToken.
     */
    private static final String ENCODE_NAME = "utf-8";
    /**
     * Host activity, set in onCreate and cleared in onDetach, so helpers that use it are meant for
     * the attached period.
     */
    public Context mContext;
    /**
     * At most one dialog is tracked: showProgressDialog dismisses the current one before it builds
     * a new one.
     */
    public Dialog mProgressDialog = null;
    /**
     * Assigned only on the lazy path; onDestroyView sets it back to null, so the next onCreateView
     * inflates the layout again.
     */
    protected View mRootView;
    /**
     * Created by onInitPreView only when isAddLoadingView is set and the layout has
     * content_layout; it stays null otherwise and after onDetach, which is why every loading
     * method checks it.
     */
    protected LoadingLayout mLoadingLayout;
    /**
     * Read during onCreateView, so setAddLoadingView must be called before the view is created to
     * have any effect.
     */
    protected boolean isAddLoadingView;
    /**
     * Cancelled, purged and cleared in onDestroy.
     */
    public Timer mTimer;
    private Unbinder unbinder;
    private SuperCustomToast superCustomToast;
    //判断Fragemnt页面是否显示了Fragemnt,原理是判断setUserVisibleHint在初始化方法的执行后是否调用
    private boolean mIsFirstVisible = false;
    /**
     * Stays true until the first false visibility hint, which then takes the onFirstUserInvisible
     * branch instead of onUserInvisible.
     */
    private boolean mIsFirstInvisible = true;

    /**
     * When false, toastShort(String) and toastCustom return silently; visibility hints switch it
     * on and off.
     */
    private boolean mCanToast = false;

    protected boolean mIsCreate = false;
    /**
     * Lets setUserVisibleHint call onFirstOpen only after initView and onInit have run in
     * onActivityCreated.
     */
    protected boolean mIsActivityCreate = false;
    /**
     * Set true by a repeated visible hint and false by a repeated invisible hint;
     * onActivityCreated skips onFirstOpen while it is true.
     */
    private boolean isUserVisible = false;
    /**
     * Set true when the view is destroyed and saved into the arguments, so a recreated view does
     * not fire onFirstOpen again.
     */
    private boolean isDestroyView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Options-menu callbacks are enabled for every subclass.
        setHasOptionsMenu(true);
        mContext = getActivity();
        mIsCreate = true;
        // Toasts are allowed from creation, before any visibility hint arrives.
        mCanToast = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //============================ 唤起登录框 start ===================================================

    public LoginDialog loginDialog;

    /**
     * An empty title keeps the dialog's own title, and -1 means no follow-up event is posted after
     * login.
     */
    public boolean needLogin() {
        return needLogin("");
    }
    public boolean needLogin(String title) {
        return needLogin(title, -1);
    }

    /**
     * 唤起登录框
     */
    public boolean needLogin(String title, int afterLoginEventId) {
        // Returns true when the login dialog was shown, so the caller should stop; it returns
        // false when a user is already signed in and the caller may go on.
        if (UserManager.getUser() == null) {
            // Each call replaces the loginDialog field, and the listener callbacks dismiss
            // whatever dialog that field holds when they run.
            loginDialog = new LoginDialog(mContext, new LoginDialog.LoginDialogListener() {
                @Override
                public void closeDialog() {
                    loginDialog.dismiss();
                }

                @Override
                public void clickLoginByPhone() {
                    loginDialog.dismiss();
                    Intent intent = new Intent(getActivity(), MobileSignInActivity.class);
                    // The phone sign-in screen receives the follow-up event id under the
                    // "afterLoginEvent" extra.
                    intent.putExtra("afterLoginEvent", afterLoginEventId);
                    startActivity(intent);
                    // The slide transition is applied only when the host activity is still
                    // available.
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                    }
                }

                @Override
                public void clickLoginByFaceBook() {
                    loginDialog.dismiss();
                    loginWithFaceBookNative(afterLoginEventId);
                }

                @Override
                public void clickLoginByTwitter() {
                    loginDialog.dismiss();
                    // Facebook uses the native SDK path, not loginWithSns.
                    loginWithSns(ShareSDKUtil.TWITTER_TYPE, afterLoginEventId);

                }

                @Override
                public void clickLoginByGoogle() {
                    loginDialog.dismiss();
                    loginWithSns(ShareSDKUtil.GOOGLE_PLUS_TYPE, afterLoginEventId);
                }
            });
            if (!TextUtils.isEmpty(title)) {
                loginDialog.setLoginTitle(title);
            }
            loginDialog.show();
            return true;
        } else {
            return false;
        }
    }

    //============================ 唤起登录框 end ===================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of zero or below is rejected here, before anything is inflated or
        // registered.
        if (getLayoutId() <= 0) {
            throw new RuntimeException("Please set the layout id");
        }

        // Any exception from registering is logged and swallowed, so view creation continues.
        try {
            if (isEventBusOn()) {
                //事件总线注册
                BusProvider.getInstance().register(this);
            }
        } catch (Exception ex) {
            JLog.d("事件已经绑定");
        }
        if (lazy()) {
            // The layout is inflated, bound and given its loading view only when no root view is
            // cached; a cached view is only re-bound.
            if (mRootView == null) {
                mRootView = inflater.inflate(getLayoutId(), container, false);
                unbinder = ButterKnife.bind(this, mRootView);
                initLoadingView();
                onInitPreView(mRootView);
            } else {
                unbinder = ButterKnife.bind(this, mRootView);
            }

            // A View can have only one parent, so a cached root still attached to an old container
            // is detached first; otherwise adding it again throws IllegalStateException.
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
            return mRootView;
        } else {
            if (getLayoutId() != 0) {
                // The non-lazy path inflates a fresh view each time, and ButterKnife binding for
                // it happens later in onViewCreated.
                View mainView = inflater.inflate(getLayoutId(), container, false);
                initLoadingView();
                onInitPreView(mainView);
                return mainView;
            } else {
                return super.onCreateView(inflater, container, savedInstanceState);
            }
        }
    }

    /**
     * 初始化loadingView
     */
    protected void initLoadingView() {
    }

    /**
     * 是否支持事件总线
     *
     * @return
     */
    protected boolean isEventBusOn() {
        return false;
    }

    /**
     * 是否可以懒加载
     *
     * @return true，使用懒加载，内部做缓存处理
     */
    protected boolean lazy() {
        return false;
    }


    /**
     * 初始化预View
     *
     * @param preview
     */
    protected void onInitPreView(View preview) {
        // Looks up R.id.content_layout in the inflated view and appends a new LoadingLayout as its
        // last child; without that container or without isAddLoadingView, no loading view exists.
        if (preview != null) {
            ViewGroup viewGroup = preview.findViewById(R.id.content_layout);
            if (isAddLoadingView && viewGroup != null) {
                mLoadingLayout = new LoadingLayout(getActivity());
                viewGroup.addView(mLoadingLayout);
            }

        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //如果为懒加载的 因为在onCreateView里已经执行bind 所以这里不再执行
        if (!lazy()) {
            // On the lazy path onCreateView has already bound the views, and binding twice would
            // replace the Unbinder.
            unbinder = ButterKnife.bind(this, view);
        }
    }

    public abstract int getLayoutId();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: the flag is set, subclasses build their views in initView and onInit,
        // and then the destroy flag is restored before it is checked below.
        mIsActivityCreate = true;
        initView();
        onInit(savedInstanceState);
        restoreStateFromArguments();

        // Covers a visible hint that arrived before the activity was created. In that case
        // setUserVisibleHint ran onFirstUserVisible but not onFirstOpen, so onFirstOpen fires
        // here, unless the view had already been destroyed once.
        if (mIsFirstVisible) {
            if (!isUserVisible && !isDestroyView) {
                onFirstOpen();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reports show and hide transactions through onFragmentResume and onFragmentPause;
        // visibility hints go through setUserVisibleHint instead.
        if (hidden) {
            onFragmentPause();
        } else {
            onFragmentResume();
        }
    }

    protected void onFragmentResume() {

    }

    protected void onFragmentPause() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Trace for hints false, true, false, true: the first false runs onFirstUserInvisible and
        // resets mIsFirstVisible, and the first true runs onFirstUserVisible plus onFirstOpen once
        // the activity is created. The later calls run onUserInvisible and onUserVisible. If true
        // comes first, the first false still resets mIsFirstVisible, so the next true counts as
        // first again.
        if (isVisibleToUser) {
            mCanToast = true;
            if (!mIsFirstVisible) {
                mIsFirstVisible = true;
                onFirstUserVisible();
                if (mIsActivityCreate) {
                    onFirstOpen();
                }
            } else {
                onUserVisible();
                isUserVisible = true;
            }
        } else {
            mCanToast = false;
            if (mIsFirstInvisible) {
                mIsFirstInvisible = false;
                onFirstUserInvisible();
                mIsFirstVisible = false;
            } else {
                onUserInvisible();
                isUserVisible = false;
            }
        }
    }

    public void onFirstOpen() {

    }

    protected void onFirstUserVisible() {

    }

    public void onUserVisible() {
    }

    public void onFirstUserInvisible() {

    }

    public void onUserInvisible() {
    }

    /**
     * 初始化view的各种操作
     */
    public abstract void initView();

    /**
     * 绑定布局即可操作的内容
     *
     * @param savedInstanceState
     */
    public abstract void onInit(Bundle savedInstanceState);

    @Override
    public void showLoading() {
        // showLoading, setLoadingActionListener, hideLoading and showNoData(EmptyType) all do
        // nothing when no LoadingLayout exists.
        if(mLoadingLayout!=null){
            mLoadingLayout.loading();
        }

    }


    @Override
    public void setLoadingActionListener(View.OnClickListener listener) {
        if(mLoadingLayout!=null){
            mLoadingLayout.setActionClickListener(listener);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.hide();
        }
    }

    @Override
    public void showNoData() {
    }
    @Override
    public void showNoData(EmptyType type) {
        if(mLoadingLayout!=null){
            mLoadingLayout.noData(type);
        }
    }
    @Override
    public void showLoadingError() {
    }

    protected <T extends View> T getViewById(int id) {
        // getView() is null before onCreateView returns and after onDestroyView, so calling this
        // then throws NullPointerException.
        return getView().findViewById(id);
    }

    public void setToastEnable(boolean canToast) {
        mCanToast = canToast;
    }


    public void toastShort(int resid) {
        // getString needs an attached fragment, so detached calls and non-positive ids return
        // first; the String overload then applies the mCanToast gate.
        if (resid <= 0 || !isAdded() || getActivity() == null)
            return;
        toastShort(getString(resid));
    }

    public void toastCustom(int resid) {
        // Shows the string in ToastUtil's custom layout, but only while toasts are enabled and the
        // id is positive.
        if (!mCanToast)
            return;
        if (resid <= 0 )
            return;
        ToastUtil.showCustomLayout(getContext(), getString(resid));
    }

    public void toastShort(String text) {
        if (!mCanToast)
            return;
        if (TextUtils.isEmpty(text))
            return;
        ToastUtil.showShort(text);
    }

    public void setAddLoadingView(boolean isAddLoadingView) {
        this.isAddLoadingView = isAddLoadingView;
    }

    public void showProgressDialog(String message) {    // 默认可以点击out取消
        // Both single-argument overloads make the dialog cancelable by default.
        showProgressDialog(message, true);
    }

    public void showProgressDialog(int messageResId) {    // 默认可以点击out取消
        showProgressDialog(messageResId, true);
    }

    public void showProgressDialog(int messageResId, boolean cancelable) {
        showProgressDialog(getString(messageResId), cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        // Flow: dismiss any current dialog, stop if there is no host or it is finishing, then use
        // the plain ProgressDialog for an empty message or an indeterminate MaterialDialog that
        // shows the text.
        dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            mProgressDialog = new ProgressDialog(mContext);
        } else {
            MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                    .progress(true, 100).build();
            dialog.setContent(message);
            mProgressDialog = dialog;
        }
        // The host is checked again right before show; if it is finishing, the new dialog stays in
        // mProgressDialog without being shown.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Also dismissed while the host is finishing, so its window does not leak. If an
        // exception is thrown, the catch still dismisses and clears the dialog.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    public void showSoftInputView(View view) {
        // The input method shows the keyboard only for the view that has focus, so an EditText is
        // made focusable and focused first; the service comes from the application context, so no
        // activity is needed for it.
        if (view instanceof EditText) {
            EditText et = (EditText) view;
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
        }
        InputMethodManager imm = ((InputMethodManager) KmApplication.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Does nothing without a host or when the window's softInputMode equals
     * SOFT_INPUT_STATE_HIDDEN. With a null view it uses the currently focused view's window token,
     * and with no focused view nothing is hidden.
     */
    public void hideSoftInputView(View v) {
        InputMethodManager imm = ((InputMethodManager) KmApplication.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (getActivity() == null) {
            return;
        }
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (v != null) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } else {
                if (getActivity().getCurrentFocus() != null && imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            0);
                }
            }
        }
    }

    public void finish() {
        // Only a BaseActivity host is finished; any other host, or a null mContext, is left alone.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).finish();
        }

    }

    /**
     * 接受事件总栈的信息
     *
     * @param event
     */
    public void onMainEvent(EventModel event) {
        // EVENT_INTENT_RECEIVE_REWARD must carry a String, or the cast throws ClassCastException.
        // showCoinTipsDialog is an empty hook for subclasses.
        if (event.getEventId() == EventIds.EVENT_INTENT_RECEIVE_REWARD) {
            String coinFullDes = (String) event.getEventObj();
            showCoinTipsDialog(coinFullDes);
        }
    }

    @Override
    public void onDetach() {
        // 离开 fragment view 的生命周期 退还 context
        mContext = null;
        // Clearing the layout turns the loading helpers into no-ops after detachment.
        mLoadingLayout=null;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // cancel stops scheduled tasks and purge removes them from the timer's queue; the field is
        // then cleared so no later code reuses a cancelled timer.
        if (mTimer != null) {
            mTimer.cancel();
            if (mTimer != null) {
                mTimer.purge();
            }
            mTimer = null;
        }
        if (mProgressDialog != null) {
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unbinding releases the ButterKnife view references while the view is torn down; the
        // field is cleared so a repeated call does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        try{
            // Mirrors the registration in onCreateView, and any exception from unregistering is
            // ignored.
            if (isEventBusOn()) {
                //事件总线解绑
                BusProvider.getInstance().unregister(this);
            }
        }catch (Exception ex){
        }
        if (mRootView != null) {
            mRootView = null;
        }


        super.onDestroyView();
        // The destroy flag is written to the arguments bundle, which stays with the fragment, so
        // restoreStateFromArguments in the next onActivityCreated can read it back.
        saveStateToArguments();
    }

    private void saveStateToArguments() {
        isDestroyView = true;
        Bundle savedInstanceState = getArguments();
        // Fragments created without arguments keep the flag only in the field.
        if (savedInstanceState != null) {
            savedInstanceState.putBoolean("internalSavedViewState8954201239547", isDestroyView);
        }
    }

    private void restoreStateFromArguments() {
        Bundle savedInstanceState = getArguments();
        if (savedInstanceState != null) {
            // A missing key reads back as false, which overwrites the field.
            isDestroyView = savedInstanceState.getBoolean("internalSavedViewState8954201239547");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    //============================ sns login start ===================================================

    CallbackManager callbackManager = CallbackManager.Factory.create();

    private void loginWithFaceBookNative(final int afterLoginEventId) {
        // Logging out first clears any current access token, so each attempt goes through the
        // login flow again.
        LoginManager.getInstance().logOut();
        // The callback is registered on the shared LoginManager with this fragment's
        // callbackManager, and it only fires if onActivityResult forwards results to that manager.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // "from" comes from afterLoginEventId, as in the other social logins.
                        sendPointSc("User_login", "facebook", afterLoginEventId);
                        // After the token arrives, the profile request supplies id, name, picture
                        // and the raw JSON that loginAccountSystem sends as data; a null user
                        // counts as failure.
                        UserRequest.makeUserRequest(new GetUserCallback(new GetUserCallback.IGetUserResponse() {
                            @Override
                            public void onCompleted(User user, JSONObject response) {
                                if (user != null) {
                                    String userId = user.getId();
                                    String userIcon = user.getPicture().toString();
                                    String username = user.getName();
                                    String data = "";
                                    if (response != null) {
                                        data = response.toString();
                                    }
                                    loginAccountSystem(userId, username, userIcon, ShareSDKUtil.FACEBOOK_TYPE,
                                            afterLoginEventId, data);
                                } else {
                                    toastShort(R.string.login_failed);
                                    mHaveSkipToSns = false;
                                    dismissProgressDialog();
                                }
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
                        dismissProgressDialog();
                    }
                });
        // Passing the fragment makes the login result come back through this fragment's
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(BaseFragment.this,
                Arrays.asList("public_profile", "email",
                        "user_location",
                        "user_link",
                        "user_gender"));
    }


    /**
     * Set true when a ShareSDK authorization starts, and false again on error, cancel or a missing
     * user.
     */
    private boolean mHaveSkipToSns = false;

    /**
     * Only the Facebook, Twitter and Google+ codes pick a platform. Any other value returns
     * without doing anything.
     */
    private void loginWithSns(final int platformType, final int afterLoginEventId) {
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
            default:
                break;
        }
        if (platform == null) {
            return;
        }
        // Removing the stored account forces showUser to authorize again instead of reusing an old
        // session.
        platform.removeAccount(true);
        // true 不使用SSO授权，false 使用SSO授权
        if (platform.isClientValid()) {
            platform.SSOSetting(false);
        } else {
            platform.SSOSetting(true);
        }

        mHaveSkipToSns = true;

        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int i, HashMap<String, Object> hashMap) {
                if (plat != null && plat.getDb() != null) {
                    // The login work is posted to the UI handler because loginAccountSystem shows
                    // a dialog and toasts.
                    HandlerUtil.sUiHandler.post(() -> {
                        String userId = plat.getDb().getUserId();
                        String userIcon = plat.getDb().getUserIcon();
                        String userName = null;
                        // For Twitter the display name is taken from the "name" entry of the
                        // returned map; for the other platforms, or when that entry is empty, it
                        // falls back to the stored user name.
                        if (platformType == ShareSDKUtil.TWITTER_TYPE) {
                            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                                if (!TextUtils.isEmpty(entry.getKey())) {
                                    if ("name".equals(entry.getKey())) {
                                        if (entry.getValue() != null) {
                                            userName = entry.getValue().toString();
                                        }
                                    }
                                }
                            }
                        }
                        if (TextUtils.isEmpty(userName)) {
                            userName = plat.getDb().getUserName();
                        }
                        switch (platformType) {
                            case ShareSDKUtil.FACEBOOK_TYPE:
                                // "from" comes from afterLoginEventId through sendPointSc. For
                                // example, EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN gives "comment".
                                try{sendPointSc("User_login","facebook",afterLoginEventId);}catch (Exception ex){ex.printStackTrace();}
                                break;
                            case ShareSDKUtil.TWITTER_TYPE:
                                try{sendPointSc("User_login","twitter",afterLoginEventId);}catch (Exception ex){ex.printStackTrace();}
                                break;
                            case ShareSDKUtil.GOOGLE_PLUS_TYPE:
                                try{sendPointSc("User_login","google",afterLoginEventId);}catch (Exception ex){ex.printStackTrace();}
                                break;
                        }

                        // The whole returned map is serialized to JSON and sent with the login
                        // request.
                        String data = Utils.mapToJson(hashMap);

                        loginAccountSystem(userId, userName, userIcon, platformType, afterLoginEventId, data);
                    });
                } else {
                    toastShort(R.string.login_failed);
                    mHaveSkipToSns = false;
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                toastShort(R.string.login_failed);
                mHaveSkipToSns = false;
                dismissProgressDialog();
            }

            @Override
            public void onCancel(Platform plat, int action) {
                toastShort(R.string.text_sign_in_cancelled);
                mHaveSkipToSns = false;
                dismissProgressDialog();
            }
        });
        // showUser(null) starts authorization for the current account and reports the profile
        // through the listener above.
        platform.showUser(null);
    }

    private void loginAccountSystem(String snsUid, String userName, String icon, int platFormType,
                                    final int afterLoginEventId, String data) {
        // showProgressDialog replaces any dialog that is already open.
        showProgressDialog("Loading\u00b7\u00b7\u00b7\u00b7");
        SnsLoginTask task = new SnsLoginTask(mContext);
        task.setSnsUid(snsUid);
        task.setUserName(userName);
        task.setIcon(icon);
        task.setPlatFormType(platFormType);
        task.setData(data);
        task.execute(new INetworkTask.ResponseListener<NewsUser>() {

            @Override
            public void onSuccess(List<NewsUser> dataList, int code) {
                // On success, EVENT_NEWS_LOGIN_STATE and then EVENT_WEMEDIA_REFRESH_FOLLOW are always
                // posted. The caller's event is posted last, with "success", unless its id is -1.
                dismissProgressDialog();
                ToastUtil.showCustomLayout(mContext, getString(R.string.login_success));
                EventModel eventModel = new EventModel(EventIds.EVENT_NEWS_LOGIN_STATE, "LOGININ");
                BusProvider.getInstance().post(eventModel);

                eventModel = new EventModel(EventIds.EVENT_WEMEDIA_REFRESH_FOLLOW, "refresh");
                BusProvider.getInstance().post(eventModel);

                if (afterLoginEventId != -1) {
                    eventModel = new EventModel(afterLoginEventId, "success");
                    BusProvider.getInstance().post(eventModel);
                }
            }

            @Override
            public void onFailed(String errorMsg, int errorCode) {
                dismissProgressDialog();
                // toastShort skips an empty server message, so a failure without a message only
                // closes the dialog.
                toastShort(errorMsg);
            }
        });
    }


    //============================ sns login end =====================================================


    /**
     * 埋点记录
     * @param eventName  埋点事件名
     * @param loginType   登录类型
     * @param fromType
     */
    public void sendPointSc(String eventName,String loginType,int fromType){
        // Every error while building or sending the point is caught and printed, so tracking
        // cannot interrupt a login.
        try{
            JSONObject objectProperties = ShenCePointUtils.getCommonPropertiesParams();
            objectProperties.put("login_type", loginType);       //登录类别

            // Values not listed below, including -1, map to "me".
            String from="me";
            switch (fromType){
                case EventIds.EVENT_SEND_COMMENT_MESSAGE_AFTERLOGIN:from = "comment";                         // comment 从“评论”跳到登录页面
                    break;
                case EventIds.EVENT_SIGN_IN_FOLLOW:from = "follow";                          // follow 从“我的关注”页面
                    break;
                case EventIds.EVENT_SIGN_IN_COMMENT:from = "mycomment";                        // mycomment 从“我的评论”页面
                    break;
                case EventIds.EVENT_SING_IN_VIEW_MESSAGE:from = "message";                          // message 从“站内信”页面
                    break;
                default:
                    from = "me";
            }
            objectProperties.put("from", from);

            JSONObject objectJson = ShenCePointUtils.buildShenCePointJson(eventName, objectProperties);
            // The properties are wrapped under eventName and handed to PointSender.
            PointSender.get().sendPoint(PointFactory.buildShenCePoint(objectJson));
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    // 添加token
    public String addToken(String Url) {
        try {
            // Appends "?token=" and the stored device_token: a URL U with token value T becomes
            // "U?token=T". If encoding throws, the URL is returned unchanged.
            StringBuilder builder = new StringBuilder(Url);
            builder.append("?").append(URLEncoder.encode("token", ENCODE_NAME)).append("=")
                    .append(ConfigUtil.getString("device_token"));
            return builder.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return Url;
    }

    /**
     * Empty hook that subclasses override. onMainEvent calls it for EVENT_INTENT_RECEIVE_REWARD.
     */
    public synchronized void showCoinTipsDialog(String coinFullDes) {
    }

    // 显示关注动效
    public void showFollowingLottieView(final LottieAnimationView lottieAnimationView) {
        // The animation asset loads asynchronously; a null composition means loading failed and
        // nothing plays, and the helpers below work the same way with their own asset paths.
        if (isAdded() &&  getActivity() != null) {
            LottieComposition.Factory.fromAssetFileName(getActivity(), "animationfw/following_view.json", (composition) -> {
                if (composition == null) {
                    return;
                }
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.playAnimation();
            });
        }
    }

    // 显示关注动效
    public void showFollowLottieView(final LottieAnimationView lottieAnimationView) {
        if (isAdded() &&  getActivity() != null) {
            LottieComposition.Factory.fromAssetFileName(getActivity(), "animationfw/follow.json", (composition) -> {
                if (composition == null) {
                    return;
                }
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.playAnimation();
            });
        }
    }

    // 显示lottie动效
    public void showLottieView(String path, final LottieAnimationView lottieAnimationView) {
        if (isAdded() &&  getActivity() != null) {
            LottieComposition.Factory.fromAssetFileName(getActivity(), path, (composition) -> {
                if (composition == null) {
                    return;
                }
                lottieAnimationView.setComposition(composition);
                lottieAnimationView.playAnimation();
            });
        }
    }
    
    //============================ 打开系统相机 start =================================================

    public static final int RC_CAMERA_PERM = 123;

    public boolean hasCameraPermission() {
        // Checks the permission through mContext, so it is meant for use while the fragment is
        // attached.
        return EasyPermissions.hasPermissions(mContext, Manifest.permission.CAMERA);
    }

    /**
     * Empty hook that subclasses override.
     */
    public void doActionWithCamera() {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
    //============================ 打开系统相机 end ===================================================


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without this forwarding the Facebook FacebookCallback registered in
        // loginWithFaceBookNative never receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


     // region 阅读 获取coin 动效
    public void shareNewsCoin(String newsId) {
        // Nothing is requested while AppConfig.enableIntegral is off.
        if(!AppConfig.enableIntegral) return;
        ShareNewsCoinTask shareNewsCoinTask = new ShareNewsCoinTask(mContext, newsId);
        shareNewsCoinTask.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String content) {
                try{
                    if (!TextUtils.isEmpty(content)) {
                        // The reply is parsed as a CoinFeed, and an error value of 0 counts as
                        // success; a non-empty text is then shown as a super toast. Parse errors
                        // are printed, and failures are ignored.
                        CoinFeed coinFeed = new Gson().fromJson(content, CoinFeed.class);
                        if (coinFeed != null && coinFeed.getError() == 0) { // 正确接收
                            CoinEntity coinEntity = coinFeed.getData();
                            if (coinEntity != null && !TextUtils.isEmpty(coinEntity.getText())) {
                                showSuperToast(coinEntity.getText());
                            }
                        }
                    }
                }catch (Exception ex){ex.printStackTrace();}

            }
            @Override
            public void onFail(String msg, int response) {
            }
        });
        shareNewsCoinTask.execute();
    }

    public void showSuperToast(String fullDesc) {
        superCustomToast = SuperCustomToast.getInstance(KmApplication.getContext());
        // A current theme id of 2 selects the super_toast_theme_light layout; every other theme
        // uses super_toast_temp.
        if (TabThemeManager.get(KmApplication.getContext()).getCurrentTheme().getThemeId() == 2) {
            superCustomToast.show(fullDesc,R.layout.super_toast_theme_light,R.id.content_toast,getActivity());
        } else {
            superCustomToast.show(fullDesc,R.layout.super_toast_temp,R.id.content_toast,getActivity());
        }

    }


}
