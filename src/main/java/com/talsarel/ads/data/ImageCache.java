/*
 * Keeps downloaded images as files in an ad_cache folder under the app's external files directory,
 * one file per URL. loadImage first decodes the cached file. On a miss it downloads over HTTP,
 * writes the bytes to that file and decodes from the file, so the next call for the same URL is
 * served from disk. getCacheDir computes and memoizes the folder path, and the other methods
 * depend on it. When it yields null, loadImage still downloads but decodes straight from the
 * stream without caching, and saveBitmapToFile writes nothing.
 */
package com.talsarel.ads.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.talsarel.ads.utils.SLog;
import com.talsarel.ads.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class  ImageCache {
    public final static String PNG_IMAGE_SUFFIX = ".pic";
    public final static String CHARACTER_DIVIDER = File.separator;
    /**
     * Memoized result of getCacheDir; stays null until a context is available and the external
     * files directory exists.
     */
    private static String cacheDir = null;

    /**
     * Returns null both when the file is missing and when decoding fails; BitmapFactory.decodeFile
     * itself returns null for data it cannot decode, and an out-of-memory error during decoding is
     * swallowed here.
     */
    public static Bitmap fromFileToBitmap(String str) {
        SLog.d("ImageCache", "fromFileToBitmap: " + str);
        if (new File(str).exists()) {
            try {
                return BitmapFactory.decodeFile(str);
            } catch (OutOfMemoryError | IllegalArgumentException e) {
            }
        }
        return null;
    }

    public static String getCacheDir() {
        if (cacheDir != null) {
            return cacheDir;
        }
        // Returning before anything is cached lets a later call succeed once Utils.CONTEXT has
        // been set.
        if (Utils.CONTEXT == null) {
            // no context to get cache directory;
            return null;
        }
        try {
            File tempPath = Utils.CONTEXT.getExternalFilesDir(null);
            if (tempPath != null) {
                // The path ends with a separator, so getImageFileName can append a file name
                // directly.
                cacheDir = tempPath.getAbsoluteFile() + CHARACTER_DIVIDER + "ad_cache" + CHARACTER_DIVIDER;
                File file = new File(cacheDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
        } catch (Throwable e) {
        }

        return cacheDir;
    }

    /**
     * Builds <cacheDir><Utils.toMd5(url)>.pic. Returns null for an empty URL or when no cache
     * folder can be resolved, which loadImage treats as "do not cache".
     */
    public static String getImageFileName(String url) {
        if (getCacheDir() == null || TextUtils.isEmpty(url)) {
            return null;
        }

        StringBuilder name = new StringBuilder();
        name.append(getCacheDir());
        name.append(Utils.toMd5(url));
        name.append(PNG_IMAGE_SUFFIX);
        return name.toString();
    }

    public static Bitmap loadImage(String url) {
        String fileName = getImageFileName(url);
        Bitmap bitmap = null;
        if (fileName != null) {
            bitmap = fromFileToBitmap(fileName);
        }

        if (bitmap == null) {
            // request from web
            SLog.d("ImageCache", "request img from internet url:" + url);
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL urlLink = new URL(url);

                conn = (HttpURLConnection) urlLink.openConnection();
                conn.setConnectTimeout(30000);
                conn.setRequestMethod("GET");

                // A non-200 reply is treated as a redirect, and its Location header is followed at
                // most three times. Trace: retry goes 3→2→1→0 over three followed hops, and a
                // fourth non-200 reply finds retry at 0 and breaks, so at most four requests are
                // made. A missing Location header makes new URL throw, which ends in the catch
                // below with a null result.
                int retry = 3;
                while (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    if (retry-- <= 0) break;
                    String url2 = conn.getHeaderField("Location");
                    urlLink = new URL(url2);
                    conn.disconnect();
                    conn = (HttpURLConnection) urlLink.openConnection();
                    conn.setConnectTimeout(30000);
                    conn.setRequestMethod("GET");
                }

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    SLog.d("ImageCache", "request code 200");
                    // The content length is -1 when the server does not send it; it is kept only
                    // for the size check below.
                    int length = conn.getContentLength();
                    is = conn.getInputStream();
                    if (fileName == null) {
                        // no cache file to write, decode directly from the stream
                        return BitmapFactory.decodeStream(is);
                    }
                    fos = new FileOutputStream(fileName);
                    byte[] buffer = new byte[1024];
                    int len;
                    int size = 0;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                        size += len;
                    }
                    // The streams are closed before decoding so the file is complete on disk;
                    // closing them again in the finally block has no further effect.
                    is.close();
                    fos.flush();
                    fos.close();
                    SLog.d("ImageCache", "loadImage, length:" + length + ", size:" + size);
                    // A file whose size differs from the announced length is deleted, so a partial
                    // download is not left in the cache. With no announced length (-1), any size
                    // is accepted.
                    if (length > 0 && length != size) {
                        // download failed.
                        new File(fileName).delete();
                    } else {
                        // success
                        bitmap = fromFileToBitmap(fileName);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try { is.close(); } catch (IOException e) { }
                }
                if (fos != null) {
                    try { fos.close(); } catch (IOException e) { }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        return bitmap;
    }


    /**
     * name is used as a full path, not relative to the cache folder; a path from getImageFileName
     * puts the file where loadImage will look for it. The folder is recreated first in case it was
     * removed after getCacheDir cached its path. Nothing is written for a null bitmap or name, and
     * write errors are only printed.
     */
    public static void saveBitmapToFile(String name, Bitmap bitmap) {
        String directory = getCacheDir();
        if (directory == null) {
            return;
        }
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File myCaptureFile;
        if (bitmap != null && name != null) {
            myCaptureFile = new File(name);

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(myCaptureFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try { fos.close(); } catch (IOException e) { }
                }
            }
        }
    }

}
