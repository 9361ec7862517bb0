/*
 * Maps a tab's display name to an icon font string and a color, and exposes only the color through
 * getIconColor. getTabIcon builds a fresh TabIcon on each call from a string switch. Several names
 * share one entry, and any unlisted name falls to a default.
 */
package ph.com.obdelin;

import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

public class TabUtil {

    /**
     * Plain holder filled by getTabIcon. A new instance is made for each lookup, so no state is
     * shared between calls.
     */
    private static class TabIcon {
        String iconFont;
        int iconImg;
        int iconColor;
    }

    /**
     * Matching is exact and case-sensitive, which is why both spellings of LifeStyle are listed. A
     * null tabName throws NullPointerException from the string switch.
     */
    private static TabIcon getTabIcon(String tabName) {

        TabIcon tabIcon = new TabIcon();

        switch (tabName) {
            // Aliases stack as fall-through labels, so NOW and The Loop both resolve here to the
            // same icon and color.
            case "NOW":
            case "The Loop":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_now);
                tabIcon.iconColor = 0xFFE8272F;
                break;
            case "ForU":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_foru);
                tabIcon.iconColor = 0xFFE8272F;
                break;
            case "Snippics":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_snippics);
                tabIcon.iconColor = 0xFFE0B525;
                break;
            case "Gossip":
            case "Entertain":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_gossip);
                tabIcon.iconColor = 0xFF972A62;
                break;
            case "News":
            case "Headlines":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_news);
                tabIcon.iconColor = 0xFF663884;
                break;
            case "Sports":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_sports);
                tabIcon.iconColor = 0xFF00ADDD;
                break;
            case "Food":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_food);
                tabIcon.iconColor = 0xFF47B248;
                break;
            case "Music":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_music);
                tabIcon.iconColor = 0xFF2A3185;
                break;
            case "Fashion":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_fashion);
                tabIcon.iconColor = 0xFFF99F1B;
                break;
            case "LifeStyle":
            case "Lifestyle":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_lifestyle);
                tabIcon.iconColor = 0xFF33B6A9;
                break;
            case "Gaming":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_gaming);
                tabIcon.iconColor = 0xFF8D4B9D;
                break;
            case "Tech":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_tech);
                tabIcon.iconColor = 0xFFDF1959;
                break;
            case "Business":
            case "Biz":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_biz);
                tabIcon.iconColor = 0xFFF3733D;
                break;
            case "Keyword":
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_keyword);
                tabIcon.iconColor = 0xFFB89C30;
                break;
            // Any other name gets the custom icon and this color, including an empty string or a
            // lowercase variant such as news.
            default:
                tabIcon.iconFont = DisplayUtils.getString(R.string.icon_custom);
                tabIcon.iconColor = 0xFFE9262E;
        }
        return tabIcon;
    }

    /**
     * Resolves the full TabIcon, including its icon string lookup, and returns only the color. For
     * example, getIconColor("Biz") matches the Business/Biz case and returns 0xFFF3733D.
     */
    public static int getIconColor(String tabName) {
        return getTabIcon(tabName).iconColor;
    }
}
