package ph.com.calnovik;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ph.com.beldelix.ConfigUtil;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.pojo.AuthCodePoJo;
import ph.com.ixtero.pojo.LoginPoJo;
import ph.com.ixtero.task.AuthCodeTask;
import ph.com.ixtero.task.LoginTask;
import ph.com.ixvito.GlobalConfigService;
import ph.com.landerix.AuthCodeEntity;
import ph.com.landerix.NewsUser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs a reader in as the app does: the global config and device token of the start, then a login
 * code and LoginTask as MobileSignInActivity sends them.
 */
public abstract class SignedInTestBase extends AppTestBase {

    protected static NewsUser signIn(String mobile) {
        Application app = RuntimeEnvironment.getApplication();
        GlobalConfigService.start(app);
        assertTrue(waitFor(() -> !TextUtils.isEmpty(ConfigUtil.getString("app_api"))
                && !TextUtils.isEmpty(ConfigUtil.getString("device_token")), 10000));

        AuthCodePoJo codeRequest = new AuthCodePoJo();
        codeRequest.setMobile(mobile);
        codeRequest.setArea_code("+63");
        AuthCodeTask codeTask = new AuthCodeTask(app, codeRequest);
        codeTask.setAuthType(AuthCodeTask.AUTH_SEND);
        boolean[] sent = {false};
        codeTask.execute(new INetworkTask.ResponseListener<AuthCodeEntity>() {
            @Override
            public void onSuccess(List<AuthCodeEntity> list, int status) {
                sent[0] = true;
            }

            @Override
            public void onFailed(String message, int status) {
            }
        });
        assertTrue(waitFor(() -> sent[0], 10000));

        LoginPoJo login = new LoginPoJo();
        login.setMobile(mobile);
        login.setArea_code("+63");
        login.setCode(backend.store().lastAuthCode("login", "+63", mobile));
        AtomicReference<NewsUser> user = new AtomicReference<>();
        new LoginTask(app, login).execute(new INetworkTask.ResponseListener<NewsUser>() {
            @Override
            public void onSuccess(List<NewsUser> list, int status) {
                user.set(list.get(0));
            }

            @Override
            public void onFailed(String message, int status) {
            }
        });
        assertTrue(waitFor(() -> user.get() != null, 10000));
        return user.get();
    }

    /** Follows (type 1) or unfollows (type 2) the user as the app's follow buttons do. */
    protected static void follow(android.content.Context context, String uid, int type) {
        boolean[] done = {false};
        ph.com.briderix.SquareTasks.getInstance(context).followUserTask(uid, type, new ph.com.briderix.SquareTasks.OnTaskCallBack() {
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
    }

    /** The shown view under root whose text views read the text, climbing to the nearest clickable. */
    protected static View clickableWithText(View root, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View found = find(root, text);
        while (found != null && !found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under the view, after a frame has been laid out. */
    protected static String texts(View view) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
