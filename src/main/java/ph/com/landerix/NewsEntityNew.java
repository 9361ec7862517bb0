/*
 * Holds one response's news list and passes its ad settings on to stored configuration.
 * parseEntity fills the list from the "news_list" key through the inherited parseEntityList. It
 * then writes any non-empty "ads_setting" text to ConfigUtil under "adsSetting" instead of to the
 * adsSetting field, which only its setter fills.
 */
package ph.com.landerix;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import ph.com.beldelix.ConfigUtil;

public class NewsEntityNew extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;
    private List<NewsEntity> newsEntityList;
    private AdsSetting adsSetting;

    @Override
    public void parseEntity(JSONObject jsonObject) {
        this.setNewsEntityList(this.<NewsEntity>parseEntityList(NewsEntity.class, jsonObject, "news_list"));
        String mStringAds_setting = jsonObject.optString("ads_setting");
        // A missing or empty "ads_setting" skips the save, so whatever ConfigUtil already holds
        // stays unchanged.
        if (!TextUtils.isEmpty(mStringAds_setting))
            ConfigUtil.saveString("adsSetting", mStringAds_setting);
    }

    public List<NewsEntity> getNewsEntityList() {
        return newsEntityList;
    }

    public void setNewsEntityList(List<NewsEntity> newsEntityList) {
        this.newsEntityList = newsEntityList;
    }

    public AdsSetting getAdsSetting() {
        return adsSetting;
    }

    public void setAdsSetting(AdsSetting adsSetting) {
        this.adsSetting = adsSetting;
    }
}
