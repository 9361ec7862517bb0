/*
 * Parses the query part of a URL into a map of parameter names to values.
 */
package ph.com.beldelix;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlStringUtils {

	/**
	 * 把url转换成Map的键值对
	 *
	 * @param url url前是？后的
	 * @return Map集合
	 */

	public static Map<String, String> urlRequest(String url) {
		Map<String, String> result = new HashMap<>(16);
		// &符为分隔符，因为URL允许?符多次出现[而&符号只允许按参数规范的方式出现]
		String urlPage = truncateurlPage(url);
		if (urlPage == null) {
			return result;
		}

		// Each pair keeps only its first two pieces: k=v=w maps k to v, k= maps k to an empty
		// string, and a repeated key keeps its last value.
		String[] strSplit = urlPage.split("[&]");

		for (String s : strSplit) {
			// =号为分隔符

			String[] array = s.split("[=]");
			// 解析出键值
			if (array.length > 1) {
				// 正确解析
				result.put(array[0], array[1]);
			} else {
				// 只有参数没有值，值为空字符串
				if (!TextUtils.isEmpty(array[0])) {
					result.put(array[0], "");
				}
			}
		}

		return result;
	}

	private static String truncateurlPage(String url) {
		String strAllParam = null;
		url = url.trim();
		// Only the text between the first and second ? is returned, so a?x=1?y=2 yields x=1; with
		// no query this returns null and urlRequest gives an empty map.
		String[] arrSplit = url.split("[?]");
		if (url.length() > 1) {
			if (arrSplit.length > 1) {
				if (arrSplit[1] != null) {
					strAllParam = arrSplit[1];
				}
			}
		}

		return strAllParam;
	}
}
