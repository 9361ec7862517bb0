/*
 * Wraps analytics reporting behind two fluent builders. EventBuilder collects a category, an
 * action and a label, and ScreenBuilder collects a screen name. Each build() passes the stored
 * values to a private static tracker method, which returns early when its key value is empty. init
 * only starts AppsFlyerUtil with the given context and has no effect on the builders.
 */
package ph.com.sellelin.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import ph.com.appsflyer.AppsFlyerUtil;

/**
 * 使用说明：
 * new AppAnalytics.EventBuilder().setCategory().setAction().setName().build();
 * new AppAnalytics.ScreenBuilder().setName().build();
 */
public class AppAnalytics {
    private static final String TAG = AppAnalytics.class.getSimpleName();
    private Context sContext;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Only initialises AppsFlyerUtil; the event and screen builders do not depend on this having
     * run.
     */
    public void init(Context context) {
        AppsFlyerUtil.initAppsFlyer(context);
    }

    // Tracking is currently a no-op
    private static void trackerEvent(String category) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
    }

    private static void trackerEvent(String category, String action, String label) {
        if (TextUtils.isEmpty(category)) {
            return;
        }
    }

    public static class EventBuilder implements Builder {
        private String mCategory;
        private String mAction;
        private String mLabel;

        public EventBuilder setCategory(String category) {
            mCategory = category;
            return this;
        }

        public EventBuilder setAction(String action) {
            mAction = action;
            return this;
        }

        @Override
        public EventBuilder setName(String label) {
            mLabel = label;
            return this;
        }

        @Override
        public Builder build() {
            // Fields are not cleared after reporting, so calling build() twice reports the same
            // values. Because build() returns Builder, any chain after it can only reach setName
            // and build.
            trackerEvent(mCategory, mAction, mLabel);
            return this;
        }

    }

    private static void trackerScreen(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
    }

    public static class ScreenBuilder implements Builder {
        private String mScreenName;

        @Override
        public Builder setName(String name) {
            mScreenName = name;
            return this;
        }

        @Override
        public Builder build() {
            trackerScreen(mScreenName);
            return this;
        }

    }

    /**
     * Both builders implement this interface, so a caller can set a name and build without knowing
     * which kind it holds. For EventBuilder, the name becomes the event label.
     */
    public interface Builder {
        Builder setName(String name);

        Builder build();
    }
}
