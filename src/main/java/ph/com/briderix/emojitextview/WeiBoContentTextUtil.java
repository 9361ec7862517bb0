package ph.com.briderix.emojitextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ph.com.landerix.wemedia.WeiBoEntity;

/**
 * Builds the text of a post with its @mentions, #topics# and links highlighted.
 */
public class WeiBoContentTextUtil {

    private static final Pattern HIGHLIGHT = Pattern.compile("@[^\\s:：@#]+|#[^#\\n]+#|https?://[^\\s]+");

    public static SpannableString getWeiBoContent(WeiBoEntity entity, String content, Context context, TextView textView) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Matcher matcher = HIGHLIGHT.matcher(text);
        boolean found = false;
        while (matcher.find()) {
            text.setSpan(new TermPolicyClickableSpan(context), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        if (found && textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return text;
    }
}
