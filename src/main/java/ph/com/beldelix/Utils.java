/*
 * Static helpers for debouncing clicks, making UUID strings, turning maps into JSON and sizing a
 * ListView to fit all its rows.
 */
package ph.com.beldelix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.Map;
import java.util.UUID;

import ph.com.jlog.JLog;

/**
 * In this class define the common functions of all app
 */

public class Utils {
	/**
	 * Shared by every caller in the process, so a click on one view can make a click on another
	 * view within 500 ms count as a double click.
	 */
	private static long lastClickTime;
	
	
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		//0.5 秒
		if ( timeD < 500 ) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 获取UUID
	 *
	 * @return 返回32位UUID
	 */
	public static String getUUID32() {
		// A UUID string has 36 characters including four hyphens, which leaves 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "").toLowerCase();
	}

	/**
	 * 把Map集合转成json字符串
	 *
	 * @param map Map集合
	 * @return json字符串
	 */
	public static <T> String mapToJson(Map<String, T> map) {
		try {
			Gson gson = new Gson();
			return gson.toJson(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returned when Gson throws, so callers get an empty string instead of an exception.
		return "";
	}
	
	public static void setListViewHeightByItem(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		// Each row is measured at most as wide as the screen with a height spec of 0, which is
		// unspecified mode, so the row reports its full content height.
		int childWidth = View.MeasureSpec.makeMeasureSpec(DisplayUtils.getScreenW(), View.MeasureSpec.AT_MOST);
		for (int childCount = 0, count = listAdapter.getCount(); childCount < count; childCount++) {
			View childView = listAdapter.getView(childCount, null, listView);
			childView.measure(childWidth, 0);
			totalHeight += childView.getMeasuredHeight();
		}

		// Adds one divider between each pair of rows: three rows of 100 px with 2 px dividers give
		// 304.
		int listViewHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		JLog.e("Javine", "listViewHeight = " + listViewHeight);
		ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
		layoutParams.height = listViewHeight;
		listView.setLayoutParams(layoutParams);
	}
	
	
	private int getTrueLength(String str) {
		JLog.e("长度0---" + str.length());
        int valueLength = 0;
        // Each character in this CJK range counts as 2 and any other character as 1, so ab中 gives
        // 4.
        String chinese = "[\u4e00-\u9fa5]";
        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1
        for (int i = 0; i < str.length(); i++) {
            // 获取一个字符
            String temp = str.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches(chinese)) {
                // 中文字符长度为2
                valueLength += 2;
            } else {
                // 其他字符长度为1
                valueLength += 1;
            }
        }
		JLog.e("长度1---" + valueLength);
        return valueLength;
    }
}
