package ph.com.calnovik;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Constructor;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.dramenia.UserManager;
import ph.com.quarevex.HomeFragment;
import ph.com.quarevex.tab.TabFragment;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.ui.MainActivity;
import ph.com.ui.WebViewActivity;
import ph.com.zalrefen.KmWebView;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the backend replacement on this machine. The app finds the
 * backend through the settings that the KmStringUtil stand-in reads.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * The app keeps its user and its parsed ads config in static fields, which outlive a test:
     * each test starts signed out, with the ads config of its own (empty) settings.
     */
    @Before
    public void signedOut() {
        if (UserManager.getUser() != null) {
            UserManager.logout();
        }
        AdsNewUtils.getInstance().resetAdsInfo();
    }

    /** The host creates the content providers the manifest declares (Firebase starts in one). */
    @SuppressWarnings("unchecked")
    protected static void installManifestProviders() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) {
            return;
        }
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** The first view of the type under root (root included) that passes the test, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test((T) root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page at this index of the Home tab's pager in MainActivity. */
    protected static TabFragment page(MainActivity main, int index) {
        HomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        ViewPager tabs = home.getView().findViewById(R.id.main_viewpager);
        idleFor(100);
        Object page = tabs.getAdapter().instantiateItem(tabs, index);
        return (TabFragment) page;
    }

    /** Adds the fragment to a started page, before the resume that has it refresh its pages by script. */
    protected static ActivityController<FragmentActivity> host(Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create().start();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return controller;
    }

    /** Opens H5MainWebViewActivity on a page under the H5 base, as the app's entries do. */
    protected static H5MainWebViewActivity openH5Page(String path, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5MainWebViewActivity.class)
                .putExtra(WebViewActivity.URL, ConfigUtil.getString("hr_url") + path)
                .putExtra(WebViewActivity.TITLE, title);
        return Robolectric.buildActivity(H5MainWebViewActivity.class, intent).setup().get();
    }

    /** The WebView of a page's KmWebView (R.id.kmWebview). */
    protected static WebView h5WebView(Activity page) {
        return ((KmWebView) page.findViewById(R.id.kmWebview)).getWebView();
    }

    /** Ticks the interest with this name in SelectInterestActivity's list, laid out on a phone screen. */
    protected static void chooseInterest(Activity interests, String name) {
        RecyclerView list = interests.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.text_name)).getText().toString())) {
                row.findViewById(R.id.layout_item).performClick();
            }
        }
    }

    /** Runs the main looper until the condition holds, for network answers that come later. */
    protected static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            runHostQueue();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Does what the Android host does for started services and scheduled jobs, which Robolectric
     * only records: creates each service and hands it its intent or job.
     */
    @SuppressWarnings("unchecked")
    protected static void runHostQueue() {
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(cls, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            scheduler.cancel(job.getId());
            try {
                Class<? extends JobService> cls = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
                JobService jobService = Robolectric.buildService(cls).create().get();
                jobService.onStartJob(jobParameters(job));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static JobParameters jobParameters(JobInfo job) throws Exception {
        Constructor<?> widest = null;
        for (Constructor<?> c : JobParameters.class.getDeclaredConstructors()) {
            if (widest == null || c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        boolean idSet = false;
        for (int i = 0; i < types.length; i++) {
            if (types[i] == int.class) {
                args[i] = idSet ? 0 : job.getId();
                idSet = true;
            } else if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == PersistableBundle.class) {
                args[i] = job.getExtras();
            } else if (types[i] == Bundle.class) {
                args[i] = job.getTransientExtras();
            }
        }
        widest.setAccessible(true);
        return (JobParameters) widest.newInstance(args);
    }

    protected static void idleFor(long ms) {
        waitFor(() -> false, ms);
    }

    protected static Class<?> nextActivity(Activity activity) {
        android.content.Intent next = shadowOf(activity).peekNextStartedActivity();
        return next == null || next.getComponent() == null ? null : classOf(next.getComponent().getClassName());
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
