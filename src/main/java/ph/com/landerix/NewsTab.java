/*
 * Describes one news tab: its source id, names, icon, colour, kind, and whether it is selected or
 * of interest; it is read from JSON and written back. The type field chooses the kind, which
 * isCategory, isChannel and the other type checks test. isNOWNews, isForUNews and the other source
 * checks instead compare source_id with fixed names. equals and hashCode both go by source_id, so
 * tabs in sets or lists match by that id alone. parseEntity and formatJson use the same keys and
 * carry both flags as the strings "1" and "0".
 */
package ph.com.landerix;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsTab extends BaseEntity implements Serializable {
    private static long serialVersionUID = 1L;
    /**
     * Fixed source ids that the isNOWNews, isJiaoDian, isForUNews and isHeadLingsNews checks
     * compare with; getForUTab builds its tab from ForUNews.
     */
    public static final String HeadLings = "News";
    public static final String TheLoop = "The Loop";
    public static final String NOWNews = "NOW";
    public static final String JiaoDian = "焦点";

    public static final String Videos = "Videos";
    public static final String MyFavourite = "MyFavourite";

    public static final String ForUNews = "ForU";

    /**
     * Values of the type field. parseEntity reads them from the "type" key, and a missing key
     * gives 0, which is CategoryType.
     */
    public static final int CategoryType = 0;//分类
    public static final int ChannelType = 1;//专属频道
    public static final int KeywordType = 2;//关键字
    public static final int VideosType = 3;//视频tab
    public static final int CityType = 4;//城市新闻tab

    private String source_id;
    private String source_name;
    private String short_name;
    private String iconfont;
    private String select_color;

    //0:分类；1：专属频道-本地频道和媒体频道;2:关键字新闻频道
    private int type;

    /**
     * 是否选中，本地保存
     */
    private boolean isSelected;

    /**
     * 是否必须选中的标签
     */
    private boolean isInterest;

    /**
     * Read from the "icon" key and written back under that key by formatJson.
     */
    private String sourceIconUrl;

    private String description;

    public boolean isNOWNews() {
        // The emptiness check runs first, so source_id.equals is never called on a null id.
        if (!TextUtils.isEmpty(source_id) && source_id.equals(NOWNews))
            return true;
        return false;
    }

    public boolean isJiaoDian() {
        if (!TextUtils.isEmpty(source_id) && source_id.equals(JiaoDian))
            return true;
        return false;
    }


    public boolean isForUNews() {
        if (!TextUtils.isEmpty(source_id) && source_id.equals(ForUNews))
            return true;
        return false;
    }

    public boolean isHeadLingsNews() {
        if (!TextUtils.isEmpty(source_id) && source_id.equals(HeadLings))
            return true;
        return false;
    }

    public boolean isCity() {
        return (type == CityType) ? true : false;
    }

    public boolean isCategory() {
        return (type == CategoryType) ? true : false;
    }

    public boolean isChannel() {
        return (type == ChannelType) ? true : false;
    }

    public boolean isKeyword() {
        return (type == KeywordType) ? true : false;
    }

    public boolean isVideos() {
        return (type == VideosType) ? true : false;
    }


    /**
     * Builds a category tab whose id, name and short name are all ForUNews. Its selected and
     * interest flags keep their Java default of false, because nothing here sets them.
     */
    public static NewsTab getForUTab() {
        NewsTab tab = new NewsTab();
        tab.setSource_id(ForUNews);
        tab.setSource_name(ForUNews);
        tab.setShort_name(ForUNews);
        tab.setType(NewsTab.CategoryType);
        return tab;
    }

    @Override
    public void parseEntity(JSONObject jsonObject) {
        setSource_id(jsonObject.optString("source_id"));
        setSource_name(jsonObject.optString("source_name"));
        setShort_name(jsonObject.optString("short_name"));
        setIconfont(jsonObject.optString("iconfont"));
        setType(jsonObject.optInt("type"));
        setSelect_color(jsonObject.optString("color"));
        setSourceIconUrl(jsonObject.optString("icon"));
        // Only the exact string "1" selects the tab; a missing key, "0" or any other value leaves
        // it unselected.
        if ("1".equals(jsonObject.optString("is_selected"))) {
            setSelected(true);
        } else {
            setSelected(false);
        }
        // The interest flag defaults to true: only an explicit "0" clears it, so a missing key
        // gives an interest tab.
        String is_interest = jsonObject.optString("is_interest", "1");
        if ("0".equals(is_interest)) {
            isInterest = false;
        } else {
            isInterest = true;
        }

        setDescription(jsonObject.optString("description"));
    }

    @Override
    public void formatJson(JSONObject jsonObject) throws JSONException {
        jsonObject.put("source_id", source_id);
        jsonObject.put("source_name", source_name);
        jsonObject.put("short_name", short_name);
        jsonObject.put("iconfont", iconfont);
        jsonObject.put("type", type);
        // Both booleans go out as "1" or "0" strings, matching the string comparisons in
        // parseEntity, so a saved tab parses back with the same flags.
        jsonObject.put("is_selected", isSelected ? "1" : "0");
        jsonObject.put("color", select_color);
        jsonObject.put("icon", sourceIconUrl);
        jsonObject.put("is_interest", isInterest ? "1" : "0");

        jsonObject.put("description", description);
    }

    @Override
    public boolean equals(Object o) {
        // Two tabs are equal only when both source ids are non-empty and identical; a tab with an
        // empty id matches nothing, not even itself.
        NewsTab newsTab = (NewsTab) o;
        if (newsTab == null)
            return false;
        if (!TextUtils.isEmpty(source_id) && !TextUtils.isEmpty(newsTab.getSource_id())) {
            return source_id.equals(newsTab.getSource_id());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal tabs get equal hashes; a null id
        // hashes to 0.
        return source_id == null ? 0 : source_id.hashCode();
    }

    public String getSource_id() {
        return source_id;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public String getSource_name() {
        return source_name;
    }

    public void setSource_name(String source_name) {
        this.source_name = source_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getIconfont() {
        // Channel tabs always get this one fixed icon-font character, and any parsed iconfont
        // value is ignored for them.
        if (isChannel())
            return "\ue748";
        return iconfont;
    }

    public void setIconfont(String iconfont) {
        this.iconfont = iconfont;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelect_color(String select_color) {
        this.select_color = select_color;
    }

    public String getSelect_color() {
        return select_color;
    }

    public void setSourceIconUrl(String sourceIconUrl) {
        this.sourceIconUrl = sourceIconUrl;
    }

    public String getSourceIconUrl() {
        return sourceIconUrl;
    }


    public void setInterest(boolean interest) {
        isInterest = interest;
    }

    public boolean isInterest() {
        return isInterest;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
