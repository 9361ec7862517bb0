package ph.com.beldelix;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Locale;

public class AndTool {


    /**
     * 没有scheme的图片路径补上图片域名
     *
     * @param path
     * @return
     */
    public static String formatImagePath(String path) {
        // Any string that matches none of the listed scheme prefixes gets img_domain prefixed
        // as-is, with no separator added. A null path becomes the domain followed by "null".
        Scheme scheme = Scheme.ofUri(path);
        if (scheme == null) {
            path = ConfigUtil.getString("img_domain") + path;
        }
        return path;
    }

    /**
     * 图片加载头信息
     *
     * @param imagePath
     * @return
     */
    public static GlideUrl getGlideUrl(String imagePath) {
        // The Referer header is added only when img_domain is set.
        if (TextUtils.isEmpty(ConfigUtil.getString("img_domain"))) {
            return new GlideUrl(imagePath);
        }
        return new GlideUrl(imagePath, new LazyHeaders.Builder().addHeader("Referer", ConfigUtil.getString("img_domain")).build());
    }


    /**
     * Defines scheme of incoming URI.
     */
    public enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("asset"), DRAWABLE("resource");
        private String scheme;
        private String uriPrefix;

        Scheme(String scheme) {
            this.scheme = scheme;
            if ("asset".equals(scheme)) {
                uriPrefix = "file:///android_asset";
            } else {
                uriPrefix = scheme + "://";
            }
        }

        /**
         * Defines scheme from incoming URI.
         *
         * @param uri URI to detect scheme from which the incoming URI belongs to.
         * @return Scheme which incoming URI belongs to
         */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                if (ASSETS.belongsTo(uri)) {
                    return ASSETS;
                }
                for (Scheme s : values()) {
                    if (s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return null;
        }

        private boolean belongsTo(String uri) {
            // Matching ignores the case of the input; all prefixes are lower case.
            return uri.toLowerCase(Locale.US).startsWith(uriPrefix);
        }

        /**
         * Appends scheme to incoming path.
         */
        public String wrap(String path) {
            return uriPrefix + path;
        }

        /**
         * Removes scheme part ("scheme://") from incoming URI.
         *
         * @throws IllegalArgumentException if incoming URI doesn't belong to current scheme
         */
        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, scheme));
            }
            return uri.substring(uriPrefix.length());
        }
    }

}
