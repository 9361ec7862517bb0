/*
 * Cleans search keywords and joins them into one comma-separated tag string. composeSearchTag runs
 * each array item through filterKeyword and joins the non-null results. The class is stateless and
 * all of its methods are static.
 */
package ph.com.beldelix;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索关键字的主要逻辑
 */
public class SearchUtils {

    /**
     * 过滤关键字，只保留空格、字母、数字和汉字
     *
     * @return 过滤后的字符串，source为空时返回null
     */
    public static String filterKeyword(String source) {
        if (TextUtils.isEmpty(source)) return null;

        // Every character other than a space, an ASCII letter or digit, or one in the CJK range
        // U+4E00 to U+9FA5 is removed. For example "C++ 新闻!" becomes "C 新闻".
        Pattern pattern = Pattern.compile("[^ a-zA-Z0-9\\u4E00-\\u9FA5]");
        Matcher matcher = pattern.matcher(source);
        // The result can be an empty string: "!!!" gives "", not null.
        return matcher.replaceAll("").trim();
    }

    /**
     * 组合为搜索标签
     * 把一个字符串数组组成一个带有逗号分隔的字符串
     */
    public static String composeSearchTag(String[] arrays) {
        // A null or empty array gives an empty string.
        if (arrays == null || arrays.length <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String item : arrays) {
            // An empty item makes filterKeyword return null; such items are skipped:
            // {"a", ""} gives "a".
            String keyword = filterKeyword(item);
            // Only null is skipped. An item like "!!" filters to "" and still adds a separator, so
            // {"a", "!!"} gives "a,".
            if (keyword == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(keyword);
        }

        return sb.toString();
    }
}
