package ph.com.beldelix;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import ph.com.calnovik.KmApplication;

/**
 * Screen sizes, unit conversion and resource lookups against the application context, and the
 * article page templates that NewsTempleteHelper fills in.
 */
public class DisplayUtils {
    private static int sScreenW;
    private static int sScreenH;
    private static String sWebViewString;
    private static String sWebViewStrNoTitle;
    private static String sWebViewStringType2;

    private static final String PAGE_HEAD = "<!DOCTYPE html><html><head>"
            + "<meta charset='utf-8'>"
            + "<meta name='viewport' content='width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no'>"
            + "<style>"
            + "body{margin:0;padding:12px 15px;font-family:Roboto,sans-serif;font-size:16px;line-height:1.6;color:#222;word-wrap:break-word;}"
            + "img{max-width:100%;height:auto;}"
            + "iframe,video{max-width:100%;}"
            + "h1.title{font-size:22px;line-height:1.35;margin:0 0 10px 0;}"
            + ".info{font-size:13px;color:#999;margin-bottom:14px;overflow:hidden;}"
            + ".avatar{width:32px;height:32px;border-radius:16px;}"
            + ".m-r-sm{margin-right:8px;}"
            + ".pull-left{float:left;}"
            + ".pull-in{display:block;margin:0 auto;}"
            + "</style>"
            + "<script>"
            + "function changeFontSize(size){document.getElementById('content').style.fontSize=size+'px';}"
            + "</script>"
            + "</head><body>";

    private static final String PAGE_TAIL = "<div id='content'>_mainnews</div></body></html>";

    public static int getScreenH() {
        if (sScreenH == 0) {
            measureScreen();
        }
        return sScreenH;
    }

    public static int getScreenW() {
        if (sScreenW == 0) {
            measureScreen();
        }
        return sScreenW;
    }

    private static void measureScreen() {
        DisplayMetrics dm = KmApplication.getContext().getResources().getDisplayMetrics();
        sScreenW = dm.widthPixels;
        sScreenH = dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dpValue) {
        float scale = KmApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static float dp2px(float dpValue) {
        return dp2px(KmApplication.getContext(), dpValue);
    }

    public static float dp2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    public static int getStatusBarHeight() {
        Resources resources = KmApplication.getContext().getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : dip2px(24);
    }

    public static int getActionBarHeight() {
        TypedArray ta = KmApplication.getContext().getTheme()
                .obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = ta.getDimensionPixelSize(0, dip2px(56));
        ta.recycle();
        return height;
    }

    public static String getString(int resId) {
        return KmApplication.getContext().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return KmApplication.getContext().getString(resId, formatArgs);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(KmApplication.getContext(), colorRes);
    }

    public static float getDimen(int dimenRes) {
        return KmApplication.getContext().getResources().getDimension(dimenRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(KmApplication.getContext(), drawableRes);
    }

    /**
     * Article page with title, author icon, source and date.
     */
    public static synchronized String getWebViewString() {
        if (sWebViewString == null) {
            sWebViewString = PAGE_HEAD
                    + "<h1 class='title'>_title</h1>"
                    + "<div class='info'>_icon<span>_source _date</span></div>"
                    + PAGE_TAIL;
        }
        return sWebViewString;
    }

    /**
     * Article page with the content only.
     */
    public static synchronized String getsWebViewStrNoTitle() {
        if (sWebViewStrNoTitle == null) {
            sWebViewStrNoTitle = PAGE_HEAD + PAGE_TAIL;
        }
        return sWebViewStrNoTitle;
    }

    /**
     * Article page for author posts: the author line comes before the title.
     */
    public static synchronized String getWebViewStringType2() {
        if (sWebViewStringType2 == null) {
            sWebViewStringType2 = PAGE_HEAD
                    + "<div class='info'>_icon<span>_source _date</span></div>"
                    + "<h1 class='title'>_title</h1>"
                    + PAGE_TAIL;
        }
        return sWebViewStringType2;
    }
}
