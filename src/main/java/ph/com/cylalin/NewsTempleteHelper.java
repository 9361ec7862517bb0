/*
 * Builds the HTML shown in a news-detail web view, then fills in its images. startParseTemplete
 * runs the article body through script, embed, photo and video substitutions. It then picks a
 * header template by the from flag and source type, fills the header tokens, and drops the body
 * into the "_mainnews" token. filterPhoto gives each photo placeholder an id img_0, img_1 and so
 * on, in list order. loadWebViewImage walks the same photo list, picks a cached or downloadable
 * image for each one, and posts it to a main-thread handler that sets the matching img src through
 * JavaScript. The helper is a lazily created singleton that keeps the Context from its first
 * getInstance call.
 */
package ph.com.cylalin;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ph.com.landerix.BlogEntity;
import ph.com.landerix.NewsEmbedHtml;
import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.landerix.NewsVideo;
import ph.com.lantemex.ImageLoader;
import ph.com.lantemex.listener.SimpleImageLoadingListener;
import ph.com.dramenia.ThreadManager;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.DisplayUtils;
import ph.com.beldelix.ImageUrlUtil;
import ph.com.beldelix.NetworkUtil;
import ph.com.beldelix.TimeUtil;
import ph.com.zalrefen.KmWebView;

/**
 * @desc news detail templete
 */
public class NewsTempleteHelper {

    /**
     * Null until the first getInstance call, which creates it under a class lock.
     */
    private static NewsTempleteHelper mInstance = null;
    /**
     * Maps a news nid to its parsed HTML and the time it was stored, with at most
     * C_TEMPLETE_CACHE_LIMIT entries. ConcurrentHashMap does not keep insertion order, so eviction
     * in addIntoCache removes whichever key the iterator yields first.
     */
    private Map<String, TempleteInfo> mTempleteInfoMap = new ConcurrentHashMap<String, TempleteInfo>(5);
    private static final int C_TEMPLETE_CACHE_LIMIT = 5;
    //缓存有效时间
    private static final long C_TEMPLETE_CACHE_TIME = 5 * 60 * 1000;
    /**
     * Set only when the singleton is created; a context passed to later getInstance calls is
     * ignored. filterPhoto and filterVideo read the screen width and density from it.
     */
    private Context mContext;

    /**
     * Compared against the "imageType" config value in loadWebViewImage: 0 chooses by network
     * type, 1 prefers high resolution, 2 fetches only a thumbnail and only when nothing is cached.
     * Any other value starts no download, but a cached image is still shown.
     */
    private int Image_Auto = 0;
    private int Image_High = 1;
    private int Image_Medium = 2;

    /**
     * Bound to the main looper, so loadWebImageView calls loadUrl on the UI thread even when
     * image-loader callbacks arrive on another thread. A message with no obj is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj == null) {
                return;
            }
            UpdateWebImageObject imageObject = (UpdateWebImageObject) msg.obj;
            // The Uri goes back to a string: a file URI for a cached or downloaded file, or the
            // remote original URL for a GIF.
            loadWebImageView(imageObject.webView, imageObject.uri.toString(), imageObject.index);
        }

    };

    /**
     * preload the templete strings on a background thread
     */
    public static void init() {
        // The returned strings are discarded; the three getters are only run on a worker thread
        // ahead of startParseTemplete.
        ThreadManager.runThread(() -> {
            DisplayUtils.getWebViewString();
            DisplayUtils.getsWebViewStrNoTitle();
            DisplayUtils.getWebViewStringType2();
        });
    }

    private NewsTempleteHelper() {
    }

    /**
     * Double-checked locking. Only the first call stores its context; later calls return the same
     * instance unchanged.
     */
    public static NewsTempleteHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (NewsTempleteHelper.class) {
                if (mInstance == null) {
                    mInstance = new NewsTempleteHelper();
                    mInstance.mContext = context;
                }
            }
        }
        return mInstance;
    }

    /**
     * Photo index i must match the img_i id written by filterPhoto, so both methods walk the same
     * list in the same order. Completion is signalled only for the last photo: when it needs no
     * download, or when its download completes, is cancelled or fails. Downloads for earlier
     * photos may still be running at that point.
     */
    public void loadWebViewImage(
            final Context context, NewsEntity entity, final KmWebView webView
            , final OnLoadImageListener onLoadImageListener) {

        // Even when there is nothing to do, the listener still gets onLoadCompleted, so a caller
        // waiting on it is not left pending.
        if (context == null || entity == null || webView == null) {
            if (onLoadImageListener != null) {
                onLoadImageListener.onLoadCompleted();
            }
            return;
        }
        final List<NewsPhoto> photoList = entity.getPhoto_url();
        if (photoList == null || photoList.size() <= 0) {
            if (onLoadImageListener != null) {
                onLoadImageListener.onLoadCompleted();
            }
            return;
        }

        final int imageType = ConfigUtil.getInt("imageType");

        for (int i = 0; i < photoList.size(); i++) {
            NewsPhoto newsPhoto = photoList.get(i);
            // A GIF skips the cache checks, and its original URL goes straight into the img tag
            // for the web view to load itself.
            if (ImageUrlUtil.isGif(newsPhoto)) {
                Message msg = mHandler.obtainMessage();
                msg.obj = new UpdateWebImageObject(webView,
                        Uri.parse(AndTool.formatImagePath(ImageUrlUtil.formatOriginalUrl(newsPhoto))), i);
                mHandler.sendMessage(msg);

                if (i == photoList.size() - 1) {
                    if (onLoadImageListener != null) {
                        onLoadImageListener.onLoadCompleted();
                    }
                }
                continue;
            }
            String thumbnailPath =
                    AndTool.formatImagePath(ImageUrlUtil.formatThumbnailUrl(newsPhoto));
            String bigPath =
                    AndTool.formatImagePath(ImageUrlUtil.formatBigUrl(newsPhoto));
            String highPath =
                    AndTool.formatImagePath(ImageUrlUtil.formatHighUrl(newsPhoto));
            String path = "";

            // Probes the disk cache from best to worst: high, then big, then thumbnail. temp ends
            // up as the first file that exists, or as the last file probed when none exists.
            File temp = ImageLoader.getInstance().getDiskCacheFile(context, highPath);
            boolean hasHighPic = false;
            boolean hasBigPic = false;
            boolean hasSmallPic = false;

            if (temp != null && temp.exists()) {
                hasHighPic = true;
            } else {
                temp = ImageLoader.getInstance().getDiskCacheFile(context, bigPath);
                if (temp != null && temp.exists()) {
                    hasBigPic = true;
                    hasSmallPic = false;
                } else {
                    temp = ImageLoader.getInstance().getDiskCacheFile(context, thumbnailPath);
                    if (temp != null && temp.exists()) {
                        hasSmallPic = true;
                    }
                }
            }

            // Shows any cached version at once, even if a better one is fetched below. A later
            // message for the same index overwrites the img src.
            if (temp != null && temp.exists()) {
                Message msg = mHandler.obtainMessage();
                msg.obj = new UpdateWebImageObject(webView, Uri.fromFile(temp), i);
                mHandler.sendMessage(msg);
            }

            boolean isPreloadImage = false;
            // Example: in Auto mode on Wi-Fi with only the thumbnail cached, the thumbnail is
            // shown now and the high version is downloaded. On a mobile network with any size
            // cached, nothing is downloaded; path is set but not used. With nothing cached, the
            // thumbnail is downloaded.
            if (imageType == Image_Auto) {
                if (NetworkUtil.isWifi(context)) {
                    if (!hasHighPic) {
                        isPreloadImage = true;
                        path = highPath;
                    }
                } else {
                    if (hasHighPic || hasBigPic || hasSmallPic) {
                        path = highPath;
                    } else {
                        //nothing cached yet, load the thumbnail
                        isPreloadImage = true;
                        path = thumbnailPath;
                    }
                }
            } else if (imageType == Image_High) {
                // High mode downloads the high version whatever network is in use, unless it is
                // already cached.
                if (!hasHighPic) {
                    isPreloadImage = true;
                    path = highPath;
                }
            } else if (imageType == Image_Medium) {
                // Medium mode downloads the thumbnail only when no size at all is cached.
                if (!hasHighPic && !hasBigPic && !hasSmallPic) {
                    isPreloadImage = true;
                    path = thumbnailPath;
                }
            }

            // No download was started for this photo, so if it is the last one, completion is
            // reported here.
            if (!isPreloadImage) {
                if (i == photoList.size() - 1) {
                    if (onLoadImageListener != null) {
                        onLoadImageListener.onLoadCompleted();
                    }
                }
            } else {
                // Copies i into a final local so the anonymous listener can use it; the loop
                // variable keeps changing.
                final int finali = i;
                ImageLoader.getInstance().
                        displayImage(context, path, null, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, File file) {
                                if (finali == photoList.size() - 1) {
                                    if (onLoadImageListener != null) {
                                        onLoadImageListener.onLoadCompleted();
                                    }
                                }
                                // When no file is delivered, nothing is posted, but completion for
                                // the last index was already reported above.
                                if (file != null && webView != null) {
                                    Message msg = mHandler.obtainMessage();
                                    msg.obj = new UpdateWebImageObject(webView, Uri.fromFile(file), finali);
                                    mHandler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                super.onLoadingCancelled(imageUri, view);
                                if (finali == photoList.size() - 1) {
                                    if (onLoadImageListener != null) {
                                        onLoadImageListener.onLoadCompleted();
                                    }
                                }
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, String failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                if (finali == photoList.size() - 1) {
                                    if (onLoadImageListener != null) {
                                        onLoadImageListener.onLoadCompleted();
                                    }
                                }
                            }
                        });
            }
        }

    }

    /**
     * A single signal with no payload, fired at most once per loadWebViewImage call by the rules
     * above.
     */
    public interface OnLoadImageListener {
        void onLoadCompleted();
    }

    /**
     * inject css
     */
    public String injectCss(String html) {
        // Inserts the rules just before the first "</style>". If it is absent, or found at index
        // 0, a new style block is put in front of the html instead. html must not be null.
        String cssStr = buildiframeAndPCss();
        int styleStartIndex = html.indexOf("</style>");
        if (styleStartIndex > 0) {
            String startStr = html.substring(0, styleStartIndex);
            String endStr = html.substring(styleStartIndex);
            return startStr + cssStr + endStr;
        } else {
            return ("<style>" + cssStr + "</style>") + html;
        }
    }

    private void loadWebImageView(KmWebView webView, String path, int position) {
        StringBuffer buffer = new StringBuffer();
        // Produces for example javascript:(function(){var img =
        // document.getElementById("img_3");if(img !== null){img.src = "...";}})(); if there is no
        // such element, the script does nothing.
        buffer.append("javascript:(function(){var img = document.getElementById(")
                .append("\"img_").append(position).append("\");")
                .append("if(img !== null){img.src = ").append("\"").append(escapeJsString(path)).append("\"").append("; }})()");
        if (webView != null) {
            webView.loadUrl(buffer.toString());
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '%'
                    || c < 0x20 || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String encodeHtml(String value) {
        // Null passes through as null; otherwise TextUtils.htmlEncode escapes <, >, &, ' and ".
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Returns the cached template for the entity's nid, or null if absent or expired.
     */
    private String getCachedTemplete(NewsEntity entity) {
        // Returns null when nid is empty or not cached. Example: an entry stored at time t is
        // still returned at t+300000 ms, because the test is > rather than >=, but at t+300001 ms
        // it is removed and null is returned.
        String nid = entity.getNid();
        String content = null;
        if (!TextUtils.isEmpty(nid) && mTempleteInfoMap.containsKey(nid)) {
            TempleteInfo templeteInfo = mTempleteInfoMap.get(nid);
            // ConcurrentHashMap holds no null values, so null here means another thread removed
            // the key after containsKey.
            if (templeteInfo == null) {
                mTempleteInfoMap.remove(nid);
                return null;
            }

            long time = templeteInfo.getParseTime();
            long now = System.currentTimeMillis();
            long validTime = now - time;
            if (validTime > C_TEMPLETE_CACHE_TIME) {
                //过期
                mTempleteInfoMap.remove(nid);
            } else {
                content = templeteInfo.getParseHtml();
            }
        }
        return content;
    }

    /**
     * add into cache
     */
    private void addIntoCache(NewsEntity entity, String content) {
        // Skips a null entity, an empty nid or a nid already present. An existing entry is not
        // refreshed, so its first content and time are kept until it expires.
        if (entity == null) {
            return;
        }
        String nid = entity.getNid();
        if (TextUtils.isEmpty(nid)) {
            return;
        }

        if (mTempleteInfoMap.containsKey(nid)) {
            return;
        }

        // Removes one entry before inserting, so under single-threaded use the size never exceeds
        // 5.
        if (mTempleteInfoMap.size() >= C_TEMPLETE_CACHE_LIMIT) {
            Iterator<String> iterator = mTempleteInfoMap.keySet().iterator();
            if (iterator.hasNext()) {
                String key = iterator.next();
                mTempleteInfoMap.remove(key);
            }
        }
        long now = System.currentTimeMillis();
        TempleteInfo templeteInfo = new TempleteInfo(now, content);
        mTempleteInfoMap.put(nid, templeteInfo);
    }

    /**
     * start parse templete
     *
     * @param from true to fill in title, source and date
     */
    public String startParseTemplete(NewsEntity entity, boolean from, String source) {
        // Same pipeline as the other overload, but it transforms the caller's source string
        // instead of entity.getContent(). Returns null when the entity is null, the source is
        // empty or the chosen template is empty.
        if (entity == null) {
            return null;
        }
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String content = source;
        // Runs in this order: scripts, embeds, photos, videos. Each step replaces ref tokens in
        // the output of the step before, so markup inserted earlier is searched again by later
        // steps.
        content = filterScript(entity, content);
        content = filterEmbedHtml(entity, content);
        content = filterPhoto(entity, content);
        content = filterVideo(entity, content);

        String templ;
        // When from is true, source type "2" gets the no-title template and any other type gets
        // the full template. When from is false, the no-title template is always used.
        if (from) {
            if ("2".equals(entity.getSource_type())) {
                templ = DisplayUtils.getsWebViewStrNoTitle();
            } else {
                templ = DisplayUtils.getWebViewString();
            }
        } else {
            templ = DisplayUtils.getsWebViewStrNoTitle();
        }

        if (TextUtils.isEmpty(templ)) {
            return null;
        }

        if ("2".equals(entity.getSource_type())) {
            templ = showNewsDescType2(entity, templ, from);
        } else {
            templ = showNewsDesc(entity, templ, from);
        }


        // The body goes in last, so header tokens such as "_title" that happen to appear in the
        // article text are not replaced while the header is filled.
        templ = templ.replace("_mainnews", content);

        return templ;
    }

    /**
     * start parse templete
     *
     * @param from true to fill in title, source and date
     */
    public String startParseTemplete(NewsEntity entity, boolean from) {
        if (entity == null) {
            return null;
        }
        // Reads the body from the entity. filterPhoto may already have written a substituted body
        // back into it through setContent.
        String source = entity.getContent();

        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String content = source;
        content = filterScript(entity, content);
        content = filterEmbedHtml(entity, content);
        content = filterPhoto(entity, content);
        content = filterVideo(entity, content);

        String templ;
        if (from) {
            if ("2".equals(entity.getSource_type())) {
                templ = DisplayUtils.getsWebViewStrNoTitle();
            } else {
                templ = DisplayUtils.getWebViewString();
            }
        } else {
            templ = DisplayUtils.getsWebViewStrNoTitle();
        }

        if (TextUtils.isEmpty(templ)) {
            return null;
        }

        if ("2".equals(entity.getSource_type())) {
            templ = showNewsDescType2(entity, templ, from);
        } else {
            templ = showNewsDesc(entity, templ, from);
        }


        templ = templ.replace("_mainnews", content);

        return templ;
    }

    /**
     * filter script
     */
    private String filterScript(NewsEntity entity, String newsContent) {

        // Joins every script_src entry into one string and replaces every "<!--SCRIPTS-->" marker
        // with it. Unlike filterEmbedHtml and filterVideo, it returns "" rather than the input for
        // a null entity or empty content.
        if (entity == null) {
            return "";
        }
        if (TextUtils.isEmpty(newsContent)) {
            return "";
        }

        String[] scripts = entity.getScript_src();
        if (scripts != null && scripts.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (String item : scripts) {
                builder.append(item);
            }
            String temp = builder.toString();
            if (!TextUtils.isEmpty(temp)) {
                newsContent = newsContent.replace("<!--SCRIPTS-->", temp);
            }
        }

        return newsContent;
    }

    /**
     * filter embed html
     */
    private String filterEmbedHtml(NewsEntity entity, String newsContent) {
        if (entity == null) {
            return newsContent;
        }
        if (TextUtils.isEmpty(newsContent)) {
            return newsContent;
        }
        // Each entry's ref text is replaced by its html; entries missing either value are skipped.
        List<NewsEmbedHtml> embedHtmls = entity.getEmbed_html();
        if (embedHtmls != null && embedHtmls.size() > 0) {
            for (int i = 0; i < embedHtmls.size(); i++) {
                NewsEmbedHtml item = embedHtmls.get(i);
                String html = item.getHtml();
                String ref = item.getRef();
                if (!TextUtils.isEmpty(html) && !TextUtils.isEmpty(ref)) {
                    newsContent = newsContent.replace(ref, html);
                }
            }
        }
        return newsContent;
    }

    /**
     * fiter photo
     */
    private String filterPhoto(NewsEntity entity, String newsContent) {

        // Replaces the ref of photo i with a wrapper holding an empty img with id img_i, sized to
        // screen width divided by density minus 30. Example: 1080 px at density 3.0 gives 360 - 30
        // = 330.0px. A non-empty description is HTML-encoded and added under the image.
        if (entity == null) {
            return "";
        }
        if (TextUtils.isEmpty(newsContent)) {
            return "";
        }
        List<NewsPhoto> photoUrls = entity.getPhoto_url();
        if (photoUrls != null && photoUrls.size() > 0) {
            for (int i = 0; i < photoUrls.size(); i++) {
                String imageStr =
                        "<div class='img-wrapper'><img src='' id='img_" + i + "' style='width: "
                                + ((float) DisplayUtils.getScreenWidth(mContext)
                        / DisplayUtils.getDensity(mContext) - 30) + "px' class='pull-in img'/></div>";

                NewsPhoto newsPhoto = photoUrls.get(i);
                //exist desc
                if (!TextUtils.isEmpty(newsPhoto.getDesc())) {
                    String descStr = "<div class='text-gray m-b-lg'><i class='iconfont icon-camera text-gray text-sm m-r-xs'></i>"
                            + TextUtils.htmlEncode(newsPhoto.getDesc()) + "</div>";
                    imageStr = imageStr + descStr;
                }

                String ref = newsPhoto.getRef();
                if (!TextUtils.isEmpty(ref)) {
                    newsContent = newsContent.replace(ref, imageStr);
                }

            }
            // Writes the substituted body back into the entity, but only when the photo list is
            // non-empty.
            entity.setContent(newsContent);
            return newsContent;
        } else {
            return newsContent;
        }
    }

    /**
     * filter video ref
     */
    private String filterVideo(NewsEntity entity, String newsContent) {
        if (entity == null) {
            return newsContent;
        }
        if (TextUtils.isEmpty(newsContent)) {
            return newsContent;
        }
        // Each video ref becomes an iframe with its src HTML-encoded. Let w be screen width
        // divided by density minus 30. A host containing "youtube" gets height 0.75w, "facebook"
        // gets 0.5w + 20, and any other host gets 0.75w. Example with w = 330: 247.5px, 185.0px
        // and 247.5px. A src with no host gets height 100%.
        List<NewsVideo> newsVideos = entity.getVideo_src();
        if (newsVideos != null && newsVideos.size() > 0) {
            for (int i = 0; i < newsVideos.size(); i++) {
                NewsVideo item = newsVideos.get(i);
                String src = item.getSrc();
                String ref = item.getRef();

                if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(ref)) {
                    Uri uri = Uri.parse(src);
                    String host = uri.getHost();
                    String srcAttr = TextUtils.htmlEncode(src);

                    StringBuilder videoStr = new StringBuilder();

                    if (TextUtils.isEmpty(host)) {
                        videoStr.append("<iframe src='").append(srcAttr).append("' width='100%' height='100%' allowfullscreen></iframe>");
                    } else {
                        if (host != null) {
                            if (host.contains("youtube")) {
                                //youtube video frame
                                videoStr.append("<iframe src='").append(srcAttr).append("' width='100%' height='")
                                        .append(((float) DisplayUtils.getScreenWidth(mContext) / DisplayUtils.getDensity(mContext)
                                                - 30) * 0.75f).append("px' frameborder=0 allowfullscreen></iframe>");

                            } else if (host.contains("facebook")) {
                                //facebook video frame
                                videoStr.append("<iframe src='").append(srcAttr).append("' width='100%' height='")
                                        .append(((float) DisplayUtils.getScreenWidth(mContext) / DisplayUtils.getDensity(mContext)
                                                - 30) * 0.5f + 20).append("px' frameborder=0 allowfullscreen></iframe>");
                            } else {
                                videoStr.append("<iframe src='").append(srcAttr).append("' width='100%' height='")
                                        .append(((float) DisplayUtils.getScreenWidth(mContext) / DisplayUtils.getDensity(mContext)
                                                - 30) * 0.75f).append("px' frameborder=0 allowfullscreen></iframe>");
                            }
                        }
                    }

                    String result = videoStr.toString();
                    if (!TextUtils.isEmpty(result)) {
                        newsContent = newsContent.replace(ref, result);
                    }
                }
            }
        }
        return newsContent;
    }

    /**
     * When from is true, subTitle is swapped for source_name if getSource, the icon and
     * source_name are all non-empty. Then it fills "_title", "_source" followed by two
     * non-breaking spaces, "_date", and "_icon" as an avatar img or nothing. "_more" is removed
     * only when follow is empty and otherwise stays. When from is false, "_source _date" is
     * removed as one string, so it needs a single space between the tokens in the template.
     */
    private String showNewsDescType2(NewsEntity newsEntity, String src
            , boolean from) {
        String title = encodeHtml(newsEntity.getTitle());
        BlogEntity blogEntity = newsEntity.getSource_info();
        String icon = "";
        String isFollow = "";

        if (blogEntity != null) {
            icon = encodeHtml(blogEntity.getPhoto());
            isFollow = blogEntity.getFollow();
        }
        String source = encodeHtml(newsEntity.getSource_name());
        String subTitle = encodeHtml(newsEntity.getSource());
        String lastDate = TimeUtil.translateNewsDetailDate(newsEntity.getDate());

        if (from) {
            if (!TextUtils.isEmpty(subTitle) && (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(source))) {
                subTitle = source;
            }

            src = src.replace("_title", title);
            src = src.replace("_source", subTitle + "&nbsp;&nbsp;");
            src = src.replace("_date", lastDate);


            if (TextUtils.isEmpty(icon)) {
                src = src.replace("_icon", "");
            } else {
                String photoStr = "<img id='icon' class='avatar m-r-sm pull-left' src='" + icon + "'>";
                src = src.replace("_icon", photoStr);
            }

            if (TextUtils.isEmpty(isFollow)) {
                src = src.replace("_more", "");
            }
        } else {
            src = src.replace("_title", "");
            src = src.replace("_source _date", "");
            src = src.replace("_more", "");
            src = src.replace("_icon", "");
        }

        return src;
    }

    /**
     * show news descption
     *
     * @param from true to fill in title, source and date
     */
    private String showNewsDesc(NewsEntity newsEntity, String src
            , boolean from) {
        String title = encodeHtml(newsEntity.getTitle());
        BlogEntity blogEntity = newsEntity.getSource_info();
        String icon = "";
        String isFollow = "";

        if (blogEntity != null) {
            icon = encodeHtml(blogEntity.getPhoto());
            isFollow = blogEntity.getFollow();
        }
        String source = encodeHtml(newsEntity.getSource_name());
        String subTitle = encodeHtml(newsEntity.getSource());
        String lastDate = TimeUtil.translateNewsDetailDate(newsEntity.getDate());

        if (from) {
            if (!TextUtils.isEmpty(subTitle) && (!TextUtils.isEmpty(icon) && !TextUtils.isEmpty(source))) {
                subTitle = source;
            }

            src = src.replace("_title", title);
            src = src.replace("_source", subTitle + "&nbsp;&nbsp;");
            src = src.replace("_date", lastDate);


            if (TextUtils.isEmpty(icon)) {
                src = src.replace("_icon", "");
            } else {
                String photoStr = "<img id='icon' class='avatar m-r-sm pull-left' src='" + icon + "'>";
                src = src.replace("_icon", photoStr);
            }

            if (TextUtils.isEmpty(isFollow)) {
                src = src.replace("_more", "");
            }
        } else {
            src = src.replace("_title", "");
            src = src.replace("_source _date", "");
            src = src.replace("_more", "");
            src = src.replace("_icon", "");
        }

        return src;
    }

    /**
     * build iframe and p css
     */
    private String buildiframeAndPCss() {
        StringBuilder builder = new StringBuilder();
        // The leading spaces keep these rules apart from whatever text comes before "</style>"
        // when injectCss inserts them.
        builder.append(" p{word-break:break-word;}")
                .append(" h2{width:100%;max-width:100%}");
        return builder.toString();
    }

    /**
     * build video css
     *
     * @return css
     */
    private String buildVideoCss() {
        return "";
    }

    /**
     * Cache value for mTempleteInfoMap; parseTime is the System.currentTimeMillis value that
     * getCachedTemplete compares against C_TEMPLETE_CACHE_TIME.
     */
    public static class TempleteInfo {
        private long parseTime;
        private String parseHtml;

        public TempleteInfo(long parseTime, String parseHtml) {
            this.parseTime = parseTime;
            this.parseHtml = parseHtml;
        }

        public long getParseTime() {
            return parseTime;
        }

        public void setParseTime(long parseTime) {
            this.parseTime = parseTime;
        }

        public String getParseHtml() {
            return parseHtml;
        }

        public void setParseHtml(String parseHtml) {
            this.parseHtml = parseHtml;
        }
    }

    /**
     * Message payload telling the handler which web view to update, which image URI to use and
     * which img_ index to set.
     */
    private static class UpdateWebImageObject {
        public KmWebView webView;
        public Uri uri;
        public int index;
        public UpdateWebImageObject(KmWebView webView, Uri uri, int index) {
            this.webView = webView;
            this.uri = uri;
            this.index = index;
        }
    }
}
