/*
 * Routes deep links into the app's screens. A URI with one of three accepted schemes is split into
 * a host, which picks the target screen, and a segment after the host, which becomes the id or
 * value passed to it. The host, param and segment fields are static, so each incoming link
 * overwrites them. If the app has no stored app_api setting, any URI goes to LaunchActivity, and
 * so do URIs with other schemes or no data.
 */
package ph.com.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import ph.com.briderix.imgpreview.MultiPicDetailActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.ConfigUtil;

public class OpenAppForWebActivity extends AppCompatActivity {
    public static final String DETAIL = "detail";
    public static final String DETAIL_LONG_MEDIA = "detailLongMedia";
    public static final String FEATURE_LIST = "featureList";
    public static final String MULTIPIC = "multipic";
    public static final String WEB = "web";
    public static final String Category = "category";
    public static final String ARTICLE = "article";
    public static final String Feature = "feature";
    public static final String TAB = "tab";
    public static final String Promotions = "promotions";
    /**
     * Static: shared by every instance and overwritten on each link.
     */
    public static String param = "";
    public static String host = "";
    public static String segment = ""; //实际url路径段

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            String url = uri.toString();
            boolean isUrlEmpty = TextUtils.isEmpty(url);
            // An empty URI string returns here without reaching the finish() call at the end.
            if (isUrlEmpty) {
                return;
            }
            String appApi = ConfigUtil.getString("app_api");
            if (TextUtils.isEmpty(appApi)) {
                Intent intent = new Intent(this, LaunchActivity.class);
                // NEW_TASK is set only on this path; the other LaunchActivity starts below do not
                // set it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return;
            }
            if (url.startsWith("snippetmedia://") || url.startsWith("sn://") || url.startsWith("sjrb://")) {
                uri = Uri.parse(url);
                // Hosts are matched exactly against the constants, so the case of the link must
                // match.
                host = uri.getHost();//snippetmedia://  sn://profile/?id=11005
                if (TextUtils.isEmpty(host)) {
                    finish();
                    return;
                }
                String sourceType = uri.getQueryParameter("source_type");
                String newsType = uri.getQueryParameter("news_type");
                String title = uri.getQueryParameter("title");
                String protocol = uri.getQueryParameter("protocol");
                segment = "";
                int index = url.indexOf(host);
                index = index + host.length() + 1;
                if (index < url.length()) {
                    segment = url.substring(index);
                }
                // Cuts the query off, so "123?x=1" becomes "123". A segment that starts with "?"
                // is kept whole, because only an index above 0 is cut.
                index = segment.indexOf("?");
                if (index > 0) {
                    segment = segment.substring(0, index);
                }
                if (TextUtils.isEmpty(segment)) {
                    finish();
                    return;
                }

                // Hosts not listed below leave param null, so no screen is started and the
                // activity just finishes.
                param = null;
                switch (host) {
                    case TAB:
                        param = "tab";
                        break;
                    case DETAIL:
                        param = "nid";
                        break;

                    case FEATURE_LIST:
                        param = "fid";
                        break;
                    case WEB:
                        param = "url";
                        break;
                    case ARTICLE:
                        // snippetx articles open as long media unless news_type is "album", which
                        // opens the picture set instead; every other article opens as a plain
                        // detail.
                        if ("snippetx".equals(sourceType)) {//先按长视频处理
                            host = DETAIL_LONG_MEDIA;//长视频
                            if (!TextUtils.isEmpty(newsType)) {
                                if ("album".equals(newsType))
                                    host = MULTIPIC;//图集
                                else
                                    host = DETAIL_LONG_MEDIA;//长视频
                            }
                        } else
                            host = DETAIL;
                        param = "nid";
                        break;
                    case Feature:
                        // The feature host is renamed to featureList and given the fid key.
                        host = FEATURE_LIST;
                        param = "fid";
                        break;
                    case Category:
                        param = "category_name";
                        break;
                    case Promotions:
                        param = "list";
                        break;
                }

                if (!TextUtils.isEmpty(param)) {
                    // The host may have been rewritten above, so this switch sees the final host.
                    // Only five hosts are handled here; featureList, category and promotions get a
                    // param but start nothing.
                    switch (host) {
                        case DETAIL_LONG_MEDIA://先按长视频处理
                            Intent intent = new Intent(this, WeMediaDetailActivity.class);
                            intent.putExtra(param, segment);
                            startActivity(intent);
                            break;
                        case MULTIPIC:
                            intent = new Intent(this, MultiPicDetailActivity.class);
                            intent.putExtra(param, segment);
                            startActivity(intent);
                            break;
                        case DETAIL:
                            intent = new Intent(this, BaseArticleContent.class);
                            intent.putExtra(param, segment);
                            startActivity(intent);
                            break;
                        case WEB:
                            if (TextUtils.isEmpty(protocol) || !"https".equals(protocol))
                                protocol = "http";
                            segment = protocol + "://" + segment;
                            AppUtils.debugLog("openWeb" + segment);
                            intent = new Intent(this, WebViewActivity.class);
                            intent.putExtra(param, segment);
                            intent.putExtra("title", title);
                            startActivity(intent);
                            break;
                        case TAB:
                            AppUtils.debugLog("跳转Tab" + segment);
                            intent = new Intent(this, MainActivity.class);
                            intent.putExtra("tab", segment);
                            startActivity(intent);
                            break;
                    }
                }
            } else {
                startActivity(new Intent(this, LaunchActivity.class));
            }
        } else {
            startActivity(new Intent(this, LaunchActivity.class));
        }
        finish();
    }

}
