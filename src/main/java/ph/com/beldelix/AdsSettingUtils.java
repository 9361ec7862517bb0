/*
 * Parses the "adsSetting" config into an AdsSetting on every getAdsSetting call, through a
 * singleton initialized by a holder class.
 */
package ph.com.beldelix;

import android.text.TextUtils;

import com.google.gson.Gson;

import ph.com.landerix.AdsSetting;
import ph.com.landerix.VideoInStreamBehindEntity;

public class AdsSettingUtils {
    private AdsSetting adsSetting;

    private static class AdLoadHolder {
        private static final AdsSettingUtils INSTANCE = new AdsSettingUtils();
    }

    public static AdsSettingUtils getInstance() {
        return AdLoadHolder.INSTANCE;
    }

    //获取广告配置
    public AdsSetting getAdsSetting() {
        String adsJsonStr = ConfigUtil.getString("adsSetting");
        if (!TextUtils.isEmpty(adsJsonStr)) {
            try {
                // With an empty or unparsable config, the field keeps its previous value, so the
                // last good setting, a test object or null is returned.
                adsSetting = new Gson().fromJson(adsJsonStr, AdsSetting.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adsSetting;
    }

    public AdsSetting getAdsSettingTest() {
        adsSetting = new AdsSetting();
        adsSetting.getVideo_in_stream().setVideo_in_stream_behind(new VideoInStreamBehindEntity());
        return adsSetting;
    }
}
