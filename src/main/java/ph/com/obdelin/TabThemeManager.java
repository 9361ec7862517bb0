/*
 * Process-wide holder of the tab colour theme. It keeps a selected id, changed by setThemeId, and
 * a current id, loaded from ConfigUtil when the instance is created. getCurrentTheme resolves
 * lazily: when the ids differ or nothing is cached, it adopts the selected id, saves it, and looks
 * the theme up in the list from TabThemeUtil, falling back to the first listed theme and saving
 * that theme's id. calculateTabColor maps a tab index onto a theme's colours.
 */
package ph.com.obdelin;

import android.content.Context;

import java.util.List;

import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;

public class TabThemeManager {
    /**
     * Created on the first get call, under the class lock, and then shared.
     */
    private static TabThemeManager sTabThemeManager;

    //当前的主题
    private int mCurrentThemeId;

    //选择的主题，如果用户在选择用户界面的时候会使用到
    private int mSelectThemeId;

    private Context mContext;

    //当前使用的主题
    private TabTheme mCurrentTheme;

    private TabThemeManager(Context context) {
        this.mContext = context;
        this.mCurrentThemeId = ConfigUtil.getInt("tabThemeId");

        //防止因为没有设置setTheme 而导致刷新的时候没有效果
        this.mSelectThemeId = mCurrentThemeId;
    }

    public static TabThemeManager get(Context context) {
        if (sTabThemeManager == null) {
            synchronized (TabThemeManager.class) {
                if (sTabThemeManager == null) {
                    // The application context keeps the long-lived instance from holding an
                    // Activity.
                    sTabThemeManager = new TabThemeManager(context.getApplicationContext());
                }
            }
        }
        return sTabThemeManager;
    }

    public void setThemeId(int idx) {
        this.mSelectThemeId = idx;
    }


    public int getSelectThemeId() {
        return mSelectThemeId;
    }

    public int getCurrentThemeId() {
        return mCurrentThemeId;
    }

    public TabTheme getCurrentTheme() {
        if (mSelectThemeId == mCurrentThemeId && mCurrentTheme != null) {
            return mCurrentTheme;
        }
        // Reached when the selected id differs from the current one or nothing is cached; the
        // choice is persisted before the lookup.
        this.mCurrentThemeId = mSelectThemeId;
        ConfigUtil.saveInt("tabThemeId", mCurrentThemeId);
        List<TabTheme> themes = getTabThemeList();
        mCurrentTheme = null;
        for (TabTheme option : themes) {
            if (option.getThemeId() == mCurrentThemeId) {
                mCurrentTheme = option;
                break;
            }
        }
        // If no theme matches the id, the first theme in the list is used and its id replaces the
        // saved one.
        if (mCurrentTheme == null) {
            mCurrentTheme = themes.get(0);
            mCurrentThemeId = mCurrentTheme.getThemeId();
            ConfigUtil.saveInt("tabThemeId", mCurrentThemeId);
        }
        return mCurrentTheme;
    }


    /**
     * 根据不同的ThemeId,然后在这些ThemeId 里面取颜色
     * @param theme
     * @param position
     * @return
     */
    public int calculateTabColor(TabTheme theme,int position) {
        // A null theme means the current theme.
        theme = theme == null ? getCurrentTheme() : theme;
        int[] colors = theme.getTabColorArray();
        if(colors != null && colors.length>0){
            int length = colors.length;
            // Wraps the index around the colour count; with 5 colours, position 12 gives 12 / 5 =
            // 2 and 12 - 10 = 2, so the colour is colors[2].
            if(position >= length){
                int temp = position / length;
                position = position - (temp * length);
            }

            position = colors[position];

        }else{
            // With no tab colours, every tab gets the primary colour.
            position = DisplayUtils.getColor(R.color.colorPrimary);
        }
        return position;
    }

    public List<TabTheme> getTabThemeList(){
        return TabThemeUtil.get(mContext).getTabThemeList();
    }
}
