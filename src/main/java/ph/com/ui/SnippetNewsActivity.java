/*
 * Handles an incoming link without showing a screen of its own, and finishes in every case. When
 * the intent has data and a non-empty IsFromPushTitle extra, it parses the link and opens the
 * matching detail screen; otherwise it opens LaunchActivity. The link host picks the screen, and
 * the text after the host, cut after its first equals sign, becomes the id extra. The parsed host,
 * segment and param are kept in public static fields.
 */
package ph.com.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import ph.com.briderix.imgpreview.MultiPicDetailActivity;

public class SnippetNewsActivity extends AppCompatActivity {

    public static final String DETAIL = "detail";
    public static final String DETAIL_LONG_MEDIA = "detailLongMedia";
    public static final String MULTIPIC = "multipic";
    public static String host = "";
    public static String segment = "";
    public static String param = "";
    private String isFromPushTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromPushTitle = bundle.getString("IsFromPushTitle");
        }

        if (uri != null && !TextUtils.isEmpty(isFromPushTitle)) {
            String path = uri.toString();
            Uri pathUri = Uri.parse(path);
            host = pathUri.getHost();

            if (host == null) {
                finish();
                return;
            }

            int indexHost = path.indexOf(host);

            // Skip the host and the following separator
            int segmentIndex = indexHost + host.length() + 1;

            segment = "";
            if (segmentIndex < path.length()) {
                segment = path.substring(segmentIndex);
            }

            // Keep only the value after the first '='
            int indexEquel = segment.indexOf("=");
            // A segment that starts with = is left unchanged, because only positions above zero
            // are cut.
            if (indexEquel > 0) {
                segment = segment.substring(indexEquel + 1);
            }

            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(segment)) {
                param = null;
                // Every host except detailLongMedia gets the nid key, multipic included, so param
                // is never empty here.
                switch (host) {
                    case DETAIL:
                        param = "nid";
                        break;
                    case DETAIL_LONG_MEDIA:
                        param = "weiBoId";
                        break;
                    default:
                        param = "nid";
                }

                if (!TextUtils.isEmpty(param)) {
                    // Hosts other than the three constants open nothing. The incoming extras go in
                    // as the startActivity options bundle, not as extras of the new intent.
                    switch (host) {
                        case DETAIL:
                            Intent detailintent = new Intent(this, BaseArticleContent.class);
                            detailintent.putExtra("IsFromPush", true);
                            detailintent.putExtra("IsFromPushTitle", isFromPushTitle);
                            detailintent.putExtra(param, segment);
                            startActivity(detailintent, bundle);
                            break;
                        case DETAIL_LONG_MEDIA:
                            Intent intent = new Intent(this, WeMediaDetailActivity.class);
                            intent.putExtra("IsFromPush", true);
                            intent.putExtra("IsFromPushTitle", isFromPushTitle);
                            intent.putExtra(param, segment);
                            startActivity(intent, bundle);
                            break;
                        case MULTIPIC:
                            Intent multiintent = new Intent(this, MultiPicDetailActivity.class);
                            multiintent.putExtra(param, segment);
                            startActivity(multiintent, bundle);
                            break;
                    }
                }
            }
        } else {
            startActivity(new Intent(this, LaunchActivity.class));
        }
        finish();
    }
}
