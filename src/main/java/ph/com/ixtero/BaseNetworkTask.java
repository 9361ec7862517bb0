/*
 * Abstract base for one HTTP request task whose subclasses supply the method, endpoint name and
 * extra parameters, and whose results come back as a list of T or an error. execute stores the
 * listener and hands the task to NetworkHandler, which stores its Call through setRequest. The raw
 * body arrives in handleSuccessResponse or handleFailedResponse. A set SimpleCallback gets the raw
 * success string and skips parsing. Otherwise the body is parsed through BaseEntity into List<T>
 * and posted to the ResponseListener on the UI handler. Context and Call are held weakly, results
 * are dropped once an Activity context is destroyed, and each delivery ends with cancel(), which
 * removes the task from the handler's list.
 */
package ph.com.ixtero;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import ph.com.landerix.BaseEntity;
import ph.com.landerix.NewsUser;
import ph.com.jlog.JLog;
import ph.com.dramenia.AppVersionManager;
import ph.com.dramenia.UrlManager;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.retry.DefaultRetryPolicy;
import ph.com.ixvito.DeviceTokenService;
import ph.com.ixvito.RefreshToken;
import ph.com.calnovik.R;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DeviceUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.HandlerUtil;

/**
 * T must be a concrete BaseEntity subclass named directly in the subclass declaration, because
 * getTClass and the parser read it by reflection.
 */
public abstract class BaseNetworkTask<T> implements INetworkTask<T> {
    /**
     * Last raw body passed to either handle method, kept for getResponseData; it is not set when
     * the destroyed-Activity check returns early.
     */
    private String mResponseData = null;
    /**
     * Weak so a pending request does not keep an Activity alive; execute returns early and the
     * callBack methods skip delivery once it is cleared.
     */
    private WeakReference<Context> mContext;
    //超时时长，最大尝试次数，退避系数
    private DefaultRetryPolicy mDefaultRetryPolicy = new DefaultRetryPolicy(5000, 2, 1.0f);
    /**
     * Set by each execute call and nulled by cancel; the UI-thread lambdas check it again because
     * cancel may run between posting and running.
     */
    private ResponseListener<T> mResponseListener;
    /**
     * Chooses parsing: true reads the "data" array into many entities, false parses "data" as a
     * single entity.
     */
    private boolean mIsList = false;
    private JSONObject mJsonObject = null;
    /**
     * Volatile so a value written on one thread is seen by canCancel on another.
     */
    private volatile boolean mCanCancel = true;
    /**
     * Weak reference to the Call stored by setRequest; cancel can only abort the request while the
     * Call is still reachable.
     */
    private WeakReference<Call> mRequestCallWeakReference;
    /**
     * The simple class name of this task, set by the constructor.
     */
    private String TAG;
    /**
     * When set, it takes over success handling from the ResponseListener and also gets every
     * failure.
     */
    public SimpleCallback simpleCallback;

    public boolean canCancel() {
        return mCanCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.mCanCancel = canCancel;
    }

    public String getClassName() {
        return TAG;
    }

    public void cancel() {
        cancel(true);
    }

    /**
     * The context and listener are cleared only when a live Call is found, so with no stored Call
     * the listener stays set. removeList also drops the task from NetworkHandler's list, and any
     * exception from that is printed and swallowed.
     */
    public void cancel(boolean removeList) {
        if (mRequestCallWeakReference != null) {
            Call call = mRequestCallWeakReference.get();
            if (call != null) {
                call.cancel();
                JLog.e("取消了" + TAG);
                // After this, execute returns early and callBackSuccess or callBackFailed only
                // cancel without calling back.
                mContext.clear();
                mResponseListener = null;
            }
        }else {
            JLog.e(TAG + " Request 为空");
        }
        if (removeList) {
            try {
                // 从任务列表中移除
                NetworkHandler.get().removeFromList(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 保存Call对象
    void setRequest(Call call) {
        mRequestCallWeakReference = new WeakReference<>(call);
    }

    /**
     * 网络请求
     *
     * @param context
     * @param isList
     */
    public BaseNetworkTask(Context context, boolean isList) {
        this.mContext = new WeakReference<>(context);
        this.mIsList = isList;
        this.mCanCancel = true;
        // Runtime simple name, so logs show the concrete subclass; for an anonymous subclass it is
        // the empty string.
        TAG = getClass().getSimpleName();
    }

    public BaseNetworkTask(Context context) {
        this(context, false);
    }

    public void setSimpleCallback(SimpleCallback callback) {
        simpleCallback = callback;
    }

    public Context getContext() {
        if (mContext == null) {
            return null;
        }
        return mContext.get();
    }

    public DefaultRetryPolicy getDefaultRetryPolicy() {
        return mDefaultRetryPolicy;
    }

    @SuppressWarnings("unchecked")
    public Class<T> getTClass() {
        // Works only when the runtime class directly extends BaseNetworkTask<Foo> with a concrete
        // class; a raw extends or a type variable makes one of the casts throw ClassCastException.
        return (Class<T>) ((ParameterizedType) getClass()
                .getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public abstract int method();

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    /**
     * For example, endpoint "news/list" gives mainUrl + "/news/list"; an empty or null endpoint
     * leaves the main URL unchanged.
     */
    public String hostUrl() {
        String url = UrlManager.getMainUrl();
        if (!TextUtils.isEmpty(endPointName())) {
            url = url + "/" + endPointName();
        }
        return url;
    }

    /**
     * 返回接口名称
     */
    public abstract String endPointName();

    /**
     * 对参数需求进行封装
     */
    public abstract void getParams(Map<String, Object> params);

    /**
     * 应用中的信息
     *
     * @return
     */
    public Map<String, Object> getParams() {
        // Common fields are filled first and the subclass hook runs last, so a subclass value
        // overwrites a common key such as "token".
        Map<String, Object> params = new HashMap<>(16);
        //设备的token
        String token = ConfigUtil.getString("device_token");
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        //userid
        NewsUser user = UserManager.getUser();
        if (user != null) {
            params.put("userid", user.getUserNews().getUserId());
        }
        //App版本号
        params.put("app_version", AppVersionManager.getAppVersionName());
        params.put("language", DeviceUtil.getLanguage());
        params.put("device_string", DeviceUtil.getPhoneInfo(getContext()));
        params.put("app_version_code", String.valueOf(AppVersionManager.getAppVersionCode()));
        //如果是lite app就传入app_type，否则不传
        if (AppUtils.isLiteApp()) {
            params.put("app_type", "android-lite");
        }
        //获取网络时间
        String serverTimeStamp = ConfigUtil.getString("timestamp");
        if (!TextUtils.isEmpty(serverTimeStamp)) {
            //获取上一次同步网络的时间，服务器时间戳以秒为单位，本地时间戳以毫秒为单位
            long lastServerTime = Long.parseLong(serverTimeStamp);
            String elapsedRealtime = ConfigUtil.getString("elapsedRealTime");
            long lastElapsedRealTime = 0;
            if (!TextUtils.isEmpty(elapsedRealtime)) {
                lastElapsedRealTime = Long.parseLong(elapsedRealtime);
            }
            //参数中time传入秒值，计算两者的差值(毫秒)，换成秒
            long offsetTime = SystemClock.elapsedRealtime() - lastElapsedRealTime;
            offsetTime = offsetTime / 1000;
            params.put("timestamp", String.valueOf((lastServerTime + offsetTime)));
        }
        getParams(params);
        return params;
    }

    /**
     * 处理错误网络请求
     *
     * @param response
     */
    public void handleFailedResponse(String response, int errorCode) {
        // Activity.isDestroyed exists only from API 17, hence the version check; below it a
        // destroyed Activity still receives callbacks.
        if (mContext != null && mContext.get() != null && mContext.get() instanceof Activity) {
            Activity activity = (Activity) mContext.get();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()) {
                return;
            }
        }
        mResponseData = response;
        JLog.e(TAG, response + ":" + errorCode);
        // Unlike the success path, a failure notifies the SimpleCallback and also goes through
        // callBackFailed to the listener.
        if (simpleCallback != null) {
            HandlerUtil.sUiHandler.post(() -> simpleCallback.onFail(response, errorCode));
        }
        callBackFailed(response, errorCode);
    }

    public String body() {
        return null;
    }

    public JSONObject getJson() {
        return this.mJsonObject;
    }

    @Override
    public void execute() {
        // With a null listener, callBackSuccess and callBackFailed only cancel, so results reach
        // only a SimpleCallback.
        execute(null);
    }

    @Override
    public void execute(final ResponseListener<T> responseListener, boolean useTask) {
        // useTask is not read; this overload always uses the multipart path, and unlike the other
        // overload it does not check NetworkHandler.get() for null.
        this.mResponseListener = responseListener;
        if (mContext.get() == null) {
            return;
        }
        NetworkHandler.get().executeMultipartTask(this, getJson());
    }

    @Override
    public void execute(final ResponseListener<T> responseListener) {
        this.mResponseListener = responseListener;
        if (mContext.get() == null) {
            return;
        }
        if (NetworkHandler.get() != null) {
            NetworkHandler.get().executeTask(this, getJson());
        }
    }

    /***
     * 处理网络返回
     */
    void handleSuccessResponse(String response) {
        //Activity已销毁时不再处理返回
        if (mContext != null && mContext.get() != null && mContext.get() instanceof Activity) {
            Activity activity = (Activity) mContext.get();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()) {
                return;
            }
        }
        mResponseData = response;
        // SimpleCallback path: failure code 10 for an empty body, 11 for unparsable JSON, or the
        // server's nonzero "error" with its "err_msg". Otherwise the unparsed response is posted
        // to onSuccess.
        if (simpleCallback != null) {
            if (TextUtils.isEmpty(response)) {
                HandlerUtil.sUiHandler.post(() -> simpleCallback.onFail("the response is empty", 10));
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt gives 0 when "error" is missing, so a body without the field counts
                    // as success.
                    int errorCode = jsonObject.optInt("error");
                    if (errorCode != 0) {
                        if (mContext != null && mContext.get() != null) {
                            // Code 110 starts DeviceTokenService and 120 asks RefreshToken to
                            // refresh; the failure is still reported afterwards.
                            if (errorCode == 110) {
                                //通知Device Token刷新状态
                                DeviceTokenService.start(mContext.get());
                            } else if (errorCode == 120) {
                                //通知refresh Token刷新状态
                                RefreshToken.getInstance().refreshToken(mContext.get());
                            }
                        }

                        String errMsg = jsonObject.optString("err_msg");
                        HandlerUtil.sUiHandler.post(() -> simpleCallback.onFail(errMsg, errorCode));

                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // e is never null inside the catch, so errMsg is always the localized
                    // JSON-error string.
                    String errMsg = "" + (e == null ? "" : DisplayUtils.getString(R.string.text_json_exception));
                    HandlerUtil.sUiHandler.post(() -> simpleCallback.onFail(errMsg, 11));
                    return;
                }
                HandlerUtil.sUiHandler.post(() -> simpleCallback.onSuccess(response));
            }
            return;
        }
        // Listener path: codes 10 (empty body) and 11 (bad JSON) match the SimpleCallback path; 12
        // and 13 are added for reflection failures.
        if (TextUtils.isEmpty(response)) {
            callBackFailed("the response is empty", 10);
        } else {
            List<T> dataList = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                int errorCode = jsonObject.optInt("error");
                //error不为0，表示服务器返回请求失败
                if (errorCode != 0) {
                    if (mContext != null && mContext.get() != null) {
                        if (errorCode == 110) {
                            //通知Device Token刷新状态
                            DeviceTokenService.start(mContext.get());
                        } else if (errorCode == 120) {
                            //通知refresh Token刷新状态
                            RefreshToken.getInstance().refreshToken(mContext.get());
                        }
                    }
                    String errMsg = jsonObject.optString("err_msg");
                    callBackFailed(errMsg, errorCode);
                    return;
                }
                if (mIsList) {
                    // List mode keeps whatever BaseEntity.parseEntityList returns for the "data"
                    // field. In single mode, optString("data") gives the object as JSON text, a
                    // fresh T parses it, and a null result leaves the list empty.
                    dataList = BaseEntity.parseEntityList(getTClass(), jsonObject, "data");
                } else {
                    String dataString = jsonObject.optString("data");
                    // Needs T to have an accessible no-arg constructor; a T that does not extend
                    // BaseEntity throws ClassCastException, which none of these catches handle.
                    T entity = (T) ((BaseEntity) getTClass().newInstance()).parseEntity(dataString);
                    if (entity != null) {
                        dataList.add(entity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callBackFailed(e.getMessage(), 11);
                return;
            } catch (InstantiationException e) {
                e.printStackTrace();
                callBackFailed(e.getMessage(), 12);
                return;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                callBackFailed(e.getMessage(), 13);
                return;
            }
            callBackSuccess(dataList);
        }
    }

    public String getResponseData() {
        return mResponseData;
    }

    public void callBackSuccess(final List<T> dataList) {
        callBackSuccess(dataList, 0);
    }

    public void callBackSuccess(final int code) {
        callBackSuccess(null, code);
    }

    /**
     * Delivers only while both context and listener exist; otherwise it cancels to release the
     * Call and list entry. On the UI thread, onSuccess runs before cancel, so the listener still
     * sees the task registered. A list of null with code comes from callBackSuccess(int).
     */
    public void callBackSuccess(final List<T> dataList, final int code) {
        if (mContext.get() == null || mResponseListener == null) {
            cancel();
            return;
        }
        HandlerUtil.sUiHandler.post(() -> {
            if (mResponseListener != null) {
                mResponseListener.onSuccess(dataList, code);
                cancel();
            }

        });

    }

    /**
     * Same guard and ordering as callBackSuccess, but calls onFailed with the message and code.
     */
    public void callBackFailed(final String response, final int code) {
        if (mContext.get() == null || mResponseListener == null) {
            cancel();
            return;
        }
        HandlerUtil.sUiHandler.post(() -> {
            if (mResponseListener != null) {
                mResponseListener.onFailed(response, code);
                cancel();
            }
        });

    }
}
