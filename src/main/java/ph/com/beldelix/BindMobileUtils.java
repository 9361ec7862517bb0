package ph.com.beldelix;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import ph.com.dramenia.UserManager;
import ph.com.ixtero.SimpleCallback;
import ph.com.ixtero.task.jifen.BindPhoneCoinTask;
import ph.com.landerix.BindPhoneEntity;
import ph.com.landerix.NewsUser;
import ph.com.ui.MobileBindActivity;
import ph.com.zalrefen.MessageAlertDialog;

/**
 * Asks TaskCenter/bind_phone for the phone-binding reward and shows its message.
 */
public class BindMobileUtils {

    public interface OnBindPhoneResultListener {
        void bindPhoneSuccess(BindPhoneEntity entity);
    }

    public static BindMobileUtils getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final BindMobileUtils INSTANCE = new BindMobileUtils();
    }

    /**
     * The listener hears only an answer with error 0 and a "data" object.
     */
    public void bindPhoneTask(Activity activity, OnBindPhoneResultListener listener) {
        BindPhoneCoinTask task = new BindPhoneCoinTask(activity);
        task.setSimpleCallback(new SimpleCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject data = json.optJSONObject("data");
                    if (json.optInt("error") != 0 || data == null) {
                        return;
                    }
                    BindPhoneEntity entity = new Gson().fromJson(data.toString(), BindPhoneEntity.class);
                    if (listener != null) {
                        listener.bindPhoneSuccess(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String desc, int errorCode) {
                AppUtils.debugLog("bind_phone " + errorCode + " " + desc);
            }
        });
        task.execute();
    }

    /**
     * Shows the entity's text; confirming opens the phone binding screen when the signed-in user
     * has no phone yet.
     */
    public void showBindPhoneDialog(Activity activity, BindPhoneEntity entity) {
        if (activity == null || activity.isFinishing() || entity == null || TextUtils.isEmpty(entity.getText())) {
            return;
        }
        final MessageAlertDialog[] holder = new MessageAlertDialog[1];
        holder[0] = new MessageAlertDialog(activity, new MessageAlertDialog.MessageDialogListener() {
            @Override
            public void closeDialog() {
                holder[0].dismiss();
            }

            @Override
            public void confirmAction() {
                holder[0].dismiss();
                NewsUser user = UserManager.getUser();
                if (user != null && user.getUserNews() != null && TextUtils.isEmpty(user.getUserNews().getPhone())) {
                    activity.startActivity(new Intent(activity, MobileBindActivity.class));
                }
            }
        }, null, entity.getText());
        holder[0].show();
    }
}
