package ph.com.beldelix;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import ph.com.calnovik.KmApplication;

/**
 * Reading brightness settings of the article screen, kept in the "readConfig" preferences file.
 * A light of 0 means none was chosen.
 */
public class Config {
    private static final String PREF_NAME = "readConfig";
    private static final String KEY_SYSTEM_LIGHT = "systemLight";
    private static final String KEY_LIGHT = "light";

    private static Config instance;
    private final SharedPreferences preferences;

    private Config(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config(KmApplication.getContext());
        }
        return instance;
    }

    public void setSystemLight(boolean systemLight) {
        preferences.edit().putBoolean(KEY_SYSTEM_LIGHT, systemLight).apply();
    }

    public void setLight(float light) {
        preferences.edit().putFloat(KEY_LIGHT, light).apply();
    }

    public float getLight() {
        return preferences.getFloat(KEY_LIGHT, 0f);
    }

    /**
     * The system brightness, 0 to 255; 255 when it cannot be read.
     */
    public int getSystemBrightness() {
        try {
            return Settings.System.getInt(KmApplication.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }
}
