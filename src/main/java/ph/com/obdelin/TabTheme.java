/*
 * Tab colour theme read from JSON: an id, the top bar background and title colours, and an
 * optional list of tab colours, each colour string turned into an ARGB int by Color.parseColor.
 * TabThemeManager picks a theme by its id and cycles through its tab colours by tab index.
 */
package ph.com.obdelin;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONObject;

import ph.com.landerix.BaseEntity;

public class TabTheme extends BaseEntity{


    /**
     * {
     * "id":1,
     * "topbar_bgcolor":"#EE6523",
     * "topbar_titlecolor":"#2C3541",
     * "tabcolors":[
     * "##F1AC15",
     * "##F0822E",
     * "##019364",
     * "##CC076C",
     * "##FD2360"
     * ]
     * },
     */


    private int themeId; //1

    private int topBarBgColor; //"#EE6523",

    private int topBarTitleColor; //"#2C3541",

    private int tabColorArray[];

    @Override
    public void parseEntity(JSONObject obj) {
        setThemeId(obj.optInt("id"));
        // A missing or malformed colour string makes parseColor throw, which ends the parse and
        // leaves the later fields unset.
        setTopBarBgColor(Color.parseColor(obj.optString("topbar_bgcolor")));
        setTopBarTitleColor(Color.parseColor(obj.optString("topbar_titlecolor")));
        JSONArray array = obj.optJSONArray("tabcolors");
        // Without a non-empty tabcolors array the previous array is kept, and calculateTabColor
        // then falls back to the primary colour.
        if(array != null && array.length()>0){
            int[] tabColors = new int[array.length()];
            for(int i = 0;i<array.length();i++){
                tabColors[i] = Color.parseColor(array.optString(i));
            }
            setTabColorArray(tabColors);
        }
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getTopBarBgColor() {
        return topBarBgColor;
    }

    public void setTopBarBgColor(int topBarBgColor) {
        this.topBarBgColor = topBarBgColor;
    }

    public int getTopBarTitleColor() {
        return topBarTitleColor;
    }

    public void setTopBarTitleColor(int topBarTitleColor) {
        this.topBarTitleColor = topBarTitleColor;
    }

    public int[] getTabColorArray() {
        return tabColorArray;
    }

    public void setTabColorArray(int[] tabColorArray) {
        this.tabColorArray = tabColorArray;
    }
}
