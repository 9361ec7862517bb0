/*
 * Parses the URL string into a Uri and wraps it in a DownloadManager request object.
 */
package com.talsarel.ads.utils;

import android.app.DownloadManager;
import android.net.Uri;

public class FileDownloader {

	public static void download(String url) {
		new DownloadManager.Request(Uri.parse(url));
	}
}
