package ph.com.calnovik;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.UserManager;
import ph.com.ixtero.INetworkTask;
import ph.com.ixtero.pojo.AuthCodePoJo;
import ph.com.ixtero.pojo.LoginPoJo;
import ph.com.ixtero.task.AuthCodeTask;
import ph.com.ixtero.task.LoginTask;
import ph.com.ixvito.GlobalConfigService;
import ph.com.landerix.AuthCodeEntity;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsUser;
import ph.com.ui.BaseArticleContent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start (global config and device token), a phone sign-in, and a feed row's tap. */
abstract class ReaderTestBase extends AppTestBase {

    static void startApp() {
        GlobalConfigService.start(RuntimeEnvironment.getApplication());
        assertTrue(waitFor(() -> !TextUtils.isEmpty(ConfigUtil.getString("app_api"))
                && !TextUtils.isEmpty(ConfigUtil.getString("device_token")), 10000));
    }

    static void signIn(String mobile) {
        AuthCodePoJo code = new AuthCodePoJo();
        code.setMobile(mobile);
        code.setArea_code("+63");
        AuthCodeTask codeTask = new AuthCodeTask(RuntimeEnvironment.getApplication(), code);
        codeTask.setAuthType(AuthCodeTask.AUTH_SEND);
        codeTask.execute(new INetworkTask.ResponseListener<AuthCodeEntity>() {
            @Override
            public void onSuccess(List<AuthCodeEntity> list, int status) {
            }

            @Override
            public void onFailed(String error, int status) {
            }
        });
        assertTrue(waitFor(() -> backend.store().lastAuthCode("login", "+63", mobile) != null, 10000));
        LoginPoJo login = new LoginPoJo();
        login.setMobile(mobile);
        login.setArea_code("+63");
        login.setCode(backend.store().lastAuthCode("login", "+63", mobile));
        new LoginTask(RuntimeEnvironment.getApplication(), login).execute(new INetworkTask.ResponseListener<NewsUser>() {
            @Override
            public void onSuccess(List<NewsUser> list, int status) {
            }

            @Override
            public void onFailed(String error, int status) {
            }
        });
        assertTrue(waitFor(() -> UserManager.getUser() != null, 10000));
    }

    /** Opens an article as a feed row does: the row's entity carries no body text. */
    static BaseArticleContent openArticle(String nid) {
        return Robolectric.buildActivity(BaseArticleContent.class, articleIntent(nid)).setup().get();
    }

    static Intent articleIntent(String nid) {
        NewsEntity row = new NewsEntity();
        row.setNid(nid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseArticleContent.class);
        intent.putExtra(BaseArticleContent.NID, nid);
        intent.putExtra("NewsListPosition", 0);
        intent.putExtra("CacheNewsEntity", row);
        intent.putExtra("fromRecommend", false);
        intent.putExtra("fromHome", true);
        return intent;
    }

    static String loadedHtml(Activity activity) {
        StringBuilder html = new StringBuilder();
        collectHtml(activity.getWindow().getDecorView(), html);
        return html.toString();
    }

    private static void collectHtml(View view, StringBuilder html) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            html.append(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectHtml(((ViewGroup) view).getChildAt(i), html);
            }
        }
    }

    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : textOf(toast.getView());
    }

    static String textOf(View view) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) {
            b.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                b.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
