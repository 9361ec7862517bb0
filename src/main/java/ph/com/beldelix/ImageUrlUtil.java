/*
 * Builds image URLs for news photos, blog photos and icons, asking the image server for a resized
 * WebP copy of a set width. The public methods pick a width from the static fields and funnel into
 * the two private formatUrl overloads. The NewsPhoto overload first prefers a GIF's thumbnail; the
 * String overload then appends the resize parameter. isGif and trimParams are standalone URL
 * checks.
 */
package ph.com.beldelix;

import android.text.TextUtils;

import java.util.Locale;

import ph.com.landerix.BlogEntity;
import ph.com.landerix.NewsPhoto;

public class ImageUrlUtil {
    private static int sLogoWidth = 256;
    private static int sThumbnailWidth = 200;
    private static int sBigWidth = 720;
    private static int sHigherWidth = 720;
    /**
     * 是否 gif 图片 - 以 url 判断是否为 gif 图地址
     *
     * @param newsPhoto 图片
     * @return 是否是 gif 图片
     */
    public static boolean isGif(NewsPhoto newsPhoto) {
        if (newsPhoto == null) return false;
        String url = newsPhoto.getSrc();
        return isGif(url);
    }
    /**
     * 是否是 gif 图片地址 - 以 url 判断是否为 gif 图地址
     *
     * @param src 图片 url
     * @return 是否是 gif 图片
     */
    public static boolean isGif(String src) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        // Matches ".gif" anywhere in the URL, ignoring case, so "a.GIF?x=1" counts as a GIF.
        return src.toLowerCase(Locale.ROOT).contains(".gif");
    }
    public static String trimParams(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        // Drops everything from the first "?" on, so "a.jpg?w=1" becomes "a.jpg"; an empty input
        // gives null.
        int index = src.indexOf("?");
        if (index >= 0) {
            return src.substring(0, index);
        }
        return src;
    }
    public static String formatLogoUrl(NewsPhoto newsPhoto) {
        return formatUrl(newsPhoto, sLogoWidth);
    }

    public static String formatBloggerUrl(BlogEntity entity) {
        // Width 0 produces a "w_0" resize parameter, and entity must be non-null.
        return formatUrl(entity.getPhoto(), 0);
    }

    public static String formatThumbnailUrl(NewsPhoto newsPhoto) {
        return formatUrl(newsPhoto, sThumbnailWidth);
    }
    public static String formatThumbnailUrl(String url) {
        return formatUrl(url, sThumbnailWidth);
    }
    public static String formatBigUrl(String url) {
        return formatUrl(url, sBigWidth);
    }

    public static String formatBigUrl(NewsPhoto newsPhoto) {
        return formatUrl(newsPhoto, sBigWidth);
    }

    public static String formatHighUrl(NewsPhoto newsPhoto) {
        return formatUrl(newsPhoto, sHigherWidth);
    }

    public static String formatOriginalUrl(NewsPhoto newsPhoto) {
        // Returns the stored source untouched, with no resize parameter added.
        return newsPhoto.getSrc();
    }

    private static String formatUrl(NewsPhoto newsPhoto, int width) {
        // A GIF that has a thumbnail returns that thumbnail as is, with no resize parameter.
        // newsPhoto must be non-null here, because getSrc is called next.
        if (isGif(newsPhoto) && !TextUtils.isEmpty(newsPhoto.getThumb_src())) {
            return newsPhoto.getThumb_src();
        }
        String src = newsPhoto.getSrc();
        return formatUrl(src, width);
    }


    private static String formatUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // A URL that already carries a processing parameter comes back unchanged, so the parameter
        // is never added twice.
        if (url.contains("x-oss-process")) {
            return url;
        }
        // '?' is appended ('&' when the URL already has a query), e.g. "a.jpg" with width 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200/format,webp".
        return String.format(Locale.getDefault(), "%s%sx-oss-process=image/resize,w_%d/format,webp", url, url.contains("?") ? "&" : "?", width);
    }

    public static String formatSnipserIcon(String icon) {
        return formatUrl(icon, sLogoWidth);
    }

}
