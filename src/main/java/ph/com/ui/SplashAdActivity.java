package ph.com.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import ph.com.beldelix.AdInterstitialUtils;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.HandlerUtil;

public class SplashAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishDelay();
    }

    private void finishDelay() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // A configured 0 means unset, and the wait falls back to 800 ms.
        long sWaitTime = ConfigUtil.getLong(sp,
                "app_switch_waiting_time", 0L);
        if (sWaitTime == 0) {
            sWaitTime = 800L;
        }

        // Each onCreate or onNewIntent posts another delayed show-ad-and-finish on the shared UI
        // handler.
        HandlerUtil.sUiHandler.postDelayed(() -> showAd(), sWaitTime);
    }

    private void showAd() {
        AdInterstitialUtils.getInstance().showCacheInterstitial(
                this.getApplicationContext(), "awake_app");
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finishDelay();
    }
}
