/*
 * Keeps a local cache of videos fetched by URL under a "djt_video" folder in the app's external
 * files directory. download checks isFileExist and the downloading map, then starts a background
 * thread whose downloadVideo writes to a ".tmp" file and renames it to the MD5-of-URL ".mp4" path
 * that getPath and isFileExist share. The downloading map, keyed by the URL's MD5, is shared
 * between the calling thread and the worker and is cleared in downloadVideo's finally block.
 * updateCache trims the folder on its own thread, deleting the oldest files by modification time
 * until 50 remain.
 */
package com.talsarel.ads.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class CacheUtils {

	/**
	 * Maps each URL's MD5 to true while a download for it runs. It is a ConcurrentHashMap because
	 * download's putIfAbsent and the worker's remove run on different threads.
	 */
	private static ConcurrentHashMap<String, Boolean> downloading = new ConcurrentHashMap<String, Boolean>();
	/**
	 * Set on the first successful lookup in getCacheDir and reused after that. It stays null while
	 * no context or external directory is available, so later calls try again.
	 */
	private static String cacheDir = null;

	// 按最后修改时间从旧到新排序
	private static void sortByLastModified(ArrayList<File> list) {
		// Selection sort. Each pass takes the first unpicked index, then scans the later unpicked
		// entries for a strictly smaller timestamp, so equal times keep their list order. For
		// example, timestamps [30, 10, 20] are picked as indices 1, 2, 0. Lists with fewer than
		// two entries are left as they are.
		if (list != null && list.size() >= 2) {
			long[] ts = new long[list.size()];
			int i = 0;
			for (File file : list) {
				ts[i++] = file.lastModified();
			}
			ArrayList<File> sorted = new ArrayList<File>(ts.length);
			boolean[] check = new boolean[ts.length];
			while (sorted.size() < ts.length) {
				// Skips the leading picked slots to find a starting candidate. An unpicked slot
				// always exists, because the outer loop runs only while fewer than all entries are
				// picked.
				int index = 0;
				for (boolean b : check) {
					if (b) {
						index++;
					} else {
						break;
					}
				}
				long min = ts[index];
				for (int i1 = index + 1; i1 < ts.length; i1++) {
					if (check[i1] == false && ts[i1] < min) {
						min = ts[i1];
						index = i1;
					}
				}
				check[index] = true;
				sorted.add(list.get(index));
			}
			list.clear();
			list.addAll(sorted);
		}
	}

	/**
	 * Gives the final path with ".tmp" added, for example "<md5>.mp4.tmp", so the unfinished file
	 * never has the name that isFileExist checks.
	 */
	private static String getTempPath(String url) {
		String path = getPath(url);
		path += ".tmp";
		return path;
	}

	/**
	 * Returns null when no cache directory can be resolved, and otherwise every entry in it sorted
	 * oldest first. A directory that does not exist yields an empty list.
	 */
	private static ArrayList<File> listCacheFiles() {
		String cacheDir = getCacheDir();
		if (cacheDir == null) {
			return null;
		}
		File dir = new File(cacheDir);
		ArrayList<File> result = new ArrayList<File>();
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file != null) {
						String name = file.getName();
						result.add(file);
					}
				}
			}
			sortByLastModified(result);
		}
		return result;
	}

	private static void downloadVideo(String url) {
		SLog.d("CacheUtils", "downloadVideo url:" + url);
		InputStream in = null;
		FileOutputStream out = null;
		HttpURLConnection conn = null;
		// Computed before the try so that the finally block releases the same map entry that
		// download added, even when the download fails.
		String key = Utils.toMd5(url);
		try {
			String tempPath = getTempPath(url);
			File temp = new File(tempPath);
			if (temp.exists()) {
				temp.delete();
			}

			URL sourceUrl = new URL(url);
			conn = (HttpURLConnection) sourceUrl.openConnection();// 建立链接
			conn.setConnectTimeout(30000);// 设置超时间为30秒
			conn.setRequestMethod("GET");

			// 最多跟随3次重定向
			int i = 3;
			// Any status other than 200 is treated as a redirect and requested again at its
			// Location header, up to three times. The status is then checked once more, and
			// anything but 200 writes nothing. A missing Location header throws and ends in the
			// catch block.
			while (conn.getResponseCode() != HttpURLConnection.HTTP_OK && i-- > 0) {
				String location = conn.getHeaderField("Location");
				sourceUrl = new URL(location);
				conn.disconnect();
				conn = (HttpURLConnection) sourceUrl.openConnection();// 建立链接
				conn.setConnectTimeout(30000);// 设置超时间为30秒
				conn.setRequestMethod("GET");
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				SLog.d("CacheUtils", "request code 200");
				in = conn.getInputStream();
				out = new FileOutputStream(temp);
				byte[] bs = new byte[4096];
				int len;
				while ((len = in.read(bs)) != -1) {
					out.write(bs, 0, len);
				}
				out.flush();
				// The rename happens only after the copy loop reaches end of stream, so
				// isFileExist sees the .mp4 only from that point on.
				temp.renameTo(new File(getPath(url)));
				SLog.d("CacheUtils", "downloaded:" + url);
			}
		} catch (Throwable t) {
			// Every failure, timeouts included, is only printed. A temp file left behind is
			// deleted at the start of the next attempt for the same URL.
			t.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
			// Removing the key here, on success or failure, lets a later download call try the
			// same URL again.
			downloading.remove(key);
		}
	}

	/**
	 * Counts entries without sorting them, so updateCache can skip listing and sorting when 50 or
	 * fewer files exist.
	 */
	private static int countCacheFiles() {
		String cacheDir = getCacheDir();
		if (cacheDir == null) {
			return 0;
		}
		File dir = new File(cacheDir);
		int count = 0;
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file != null) {
						count++;
					}
				}
			}
		}
		return count;
	}

	public static void download(final String url) {
		SLog.d("CacheUtils", "download url:" + url);
		// putIfAbsent marks the url as downloading and tells whether it already was, in one step.
		if (isFileExist(url) || downloading.putIfAbsent(Utils.toMd5(url), true) != null) {
			SLog.d("CacheUtils", "file exists or is downloading");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadVideo(url);
			}
		}).start();
	}

	/**
	 * Resolves the directory lazily from Utils.CONTEXT. It returns null until a context is set,
	 * and also when external storage gives no directory. The path ends with a separator, so
	 * getPath can append the file name directly.
	 */
	public static String getCacheDir() {
		if (cacheDir != null) {
			return cacheDir;
		}
		if (Utils.CONTEXT == null) {
			return null;
		}
		try {
			String rootDir = null;
			File ext = Utils.CONTEXT.getExternalFilesDir(null);
			if (ext != null) {
				rootDir = ext.getAbsoluteFile() + File.separator + "djt_video" + File.separator;
			}
			if (rootDir != null) {
				cacheDir = rootDir;
				File dir = new File(cacheDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return cacheDir;
	}

	/**
	 * The same URL always maps to the same file name, which is how download, isFileExist and
	 * downloadVideo agree on which file they mean.
	 */
	public static String getPath(String url) {
		String name = Utils.toMd5(url);
		name += ".mp4";
		String cacheDir = getCacheDir();
		return cacheDir + name;
	}

	public static boolean isFileExist(String url) {
		String path = getPath(url);
		if (new File(path).exists()) {
			SLog.d("CacheUtils", "file exists" + path);
			return true;
		}
		SLog.d("CacheUtils", "file not exists" + path);
		return false;
	}

	// 缓存文件超过50个时，从最旧的开始删除
	public static void updateCache() {
		SLog.d("CacheUtils", "updateCache");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Deletes from the oldest end while more than 50 files remain. For example, with
				// 53 files the three oldest are deleted, then the size check reaches 50 and the
				// thread returns. Leftover .tmp files count toward the 50 and can be deleted like
				// finished videos.
				int count = countCacheFiles();
				if (count > 50) {
					SLog.d("CacheUtils", "updateCache start");
					ArrayList<File> list = listCacheFiles();
					if (list != null) {
						int size = list.size();
						for (File file : list) {
							if (file != null) {
								if (size > 50) {
									SLog.d("CacheUtils", "file deleted: " + file.getName());
									file.delete();
									size--;
								} else {
									return;
								}
							}
						}
					}
				}
			}
		}).start();
	}
}
