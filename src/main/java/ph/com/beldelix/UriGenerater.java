package ph.com.beldelix;

import android.net.Uri;
import android.text.TextUtils;

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.sellelin.analytics.AppAnalytics;
import ph.com.jlog.JLog;

public class UriGenerater {

	/**
	 * Set by generateUri; article and feature hosts are rewritten here to detail and featureList
	 * before the Uri is built.
	 */
	public static String host = "";
	public static String scheme = "";
	public static String param = "";
	public static String segment = "";
	public static final String Detail = "detail";
	public static final String DETAIL_LONG_MEDIA = "detailLongMedia";
	public static final String FEATURE_LIST = "featureList";
	public static final String Feature = "feature";
	public static final String Article = "article";
	public static final String Web = "web";
	public static final String Text = "text";
	public static final String Category = "category";
	public static final String Promotions = "promotions";

	/**
	 * @param isFromNotification 为了区分本地软件内部操作和系统通知操作
	 */
	public static Uri generateUri(String uri, boolean isFromNotification) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		if (!uri.startsWith("sn://") && !uri.startsWith("snippetmedia://")) {
			return null;
		}

		Uri parse = Uri.parse(uri);
		UriGenerater.scheme = "sn";//Default scheme "sn"
		UriGenerater.host = parse.getHost();
		if (UriGenerater.host == null) {
			return null;
		}
		int hostIndex = uri.indexOf(UriGenerater.host);
		int lengthHost = UriGenerater.host.length();
		int index = hostIndex + lengthHost + 1;
		int length = uri.length();
		int indext = uri.indexOf("?");

		if (index < length) {
			segment = uri.substring(index);
		} else {
			segment = "";
		}
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(segment)) {
			return null;
		}

		// An unknown host leaves the code at -1, which gives no parameter name, so the method
		// returns null.
		int code = -1;
		switch (host) {
			case Article:
				code = 5;
				break;
			case Category:
				code = 7;
				break;
			case Feature:
				code = 6;
				break;
			case Web:
				code = 3;
				break;
			case Text:
				code = 4;
				break;
			case Detail:
				code = 1;
				break;
			case DETAIL_LONG_MEDIA:
				code = 0;
				break;
			case FEATURE_LIST:
				code = 2;
				break;
			case Promotions:
				code = 8;
				break;
			default:
				break;
		}
		String param1 = null;
		switch (code) {
			case 0:
				param1 = "weiBoId";
				if (!TextUtils.isEmpty(segment) && isFromNotification) {
					new AppAnalytics.EventBuilder()
									.setCategory("Notification")
									.setAction("story_push")
									.setName(segment)
									.build();

					//AppsFlyerEvent
					AppsFlyerEvent.trackPushStory(segment);
				}
				break;
			case 1:
				param1 = "nid";
				if (!TextUtils.isEmpty(segment) && isFromNotification) {
					new AppAnalytics.EventBuilder()
									.setCategory("Notification")
									.setAction("story_push")
									.setName(segment)
									.build();

					//AppsFlyerEvent
					AppsFlyerEvent.trackPushStory(segment);
					JLog.d("Push_News_nid" + segment);
				}

				break;
			case 2:
				param1 = "fid";
				if (!TextUtils.isEmpty(segment) && isFromNotification) {
					new AppAnalytics.EventBuilder()
									.setCategory("Notification")
									.setAction("feature_push")
									.setName(segment)
									.build();

					//AppsFlyerEvent
					AppsFlyerEvent.trackPushFeature(segment);
					JLog.d("Push_Feature_" + segment);
				}
				break;
			case 3:
				param1 = "url";
				if (!TextUtils.isEmpty(segment) && isFromNotification) {
					new AppAnalytics.EventBuilder()
									.setCategory("Notification")
									.setAction("website_push")
									.setName(segment)
									.build();

					//AppsFlyerEvent
					AppsFlyerEvent.trackPushWebsite(segment);
					JLog.d("Push_Website_" + segment);
				}
				break;
			case 4:
				param1 = "text";
				if (!TextUtils.isEmpty(segment) && isFromNotification) {
					new AppAnalytics.EventBuilder()
									.setCategory("Notification")
									.setAction("text_push")
									.setName(segment)
									.build();

					//AppsFlyerEvent
					AppsFlyerEvent.trackPushText(segment);
					JLog.d("Push_Text_" + segment);
				}
				// Text links only record their notification events and never produce a Uri.
				return null;
			case 5:
				//点击推送，打开原来的详情页
				UriGenerater.host = Detail;
				param1 = "nid";
				if (!TextUtils.isEmpty(segment) && isFromNotification) {
					//AppAnalytics
					new AppAnalytics.EventBuilder()
									.setCategory("Notification")
									.setAction("story_push")
									.setName(segment)
									.build();

					//AppsFlyerEvent
					AppsFlyerEvent.trackPushStory(segment);
					JLog.d("Push_News_" + segment);
				}
				break;
			case 6:
				UriGenerater.host = FEATURE_LIST;
				param1 = "fid";
				if (!TextUtils.isEmpty(segment) && isFromNotification) {
					//AppAnalytics
					new AppAnalytics.EventBuilder()
									.setCategory("Notification")
									.setAction("feature_push")
									.setName(segment)
									.build();

					//AppsFlyerEvent
					AppsFlyerEvent.trackPushFeature(segment);
					JLog.d("Push_News_" + segment);
				}
				break;
			case 7://跳转大专题
				param1 = "category_name";
				break;
			case 8://跳转促销列表
				param1 = "list";
				break;
			default:
				break;
		}
		if (!TextUtils.isEmpty(param1)) {
			if (host.equals(DETAIL_LONG_MEDIA)) {//点击通知，打开聚合详情页
				try {
					// For detailLongMedia the query is cut off the segment. If the segment has no
					// ?, indexOf gives -1 and substring throws, and the catch then builds the Uri
					// from the whole segment.
					int index1 = segment.indexOf("?");
					segment = segment.substring(0, index1);

					int queryIndex = uri.indexOf("?");
					String substring = uri.substring(queryIndex, uri.length());
					if (!TextUtils.isEmpty(substring)) {
						String trim = substring.trim();
						if (trim.contains("postalbum")) {
							return Uri.parse(scheme + "://" + "multipic" + "?" + param1 + "=" + segment);
						} else {
							return Uri.parse(scheme + "://" + host + "?" + param1 + "=" + segment);
						}
					} else {
						return Uri.parse(scheme + "://" + host + "?" + param1 + "=" + segment);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return Uri.parse(scheme + "://" + host + "?" + param1 + "=" + segment);
				}
			}
			return Uri.parse(scheme + "://" + host + "?" + param1 + "=" + segment);
		} else {
			return null;
		}
	}
}
