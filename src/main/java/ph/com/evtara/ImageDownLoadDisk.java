/*
 * Stores downloaded images in a disk LRU cache rooted at the shared download directory, keyed by a
 * safe key built from the URL with an empty signature. put moves the file the downloader saved for
 * a URL into the cache entry and commits it, get returns that entry's file, delete removes it, and
 * clear wipes the cache and drops the handle. Every operation goes through getDiskCache, which
 * opens or reopens the cache and yields null when opening fails; reads then return null or 0 and
 * writes are skipped.
 */
package ph.com.evtara;

import android.util.Log;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;

import ph.com.lantemex.glide.KmDiskCacheWriteLocker;
import ph.com.lantemex.glide.KmSafeKeyGenerator;
import ph.com.lantemex.glide.OriginalKey;
import ph.com.jlog.JLog;
import ph.com.beldelix.FileUtils;

public class ImageDownLoadDisk {
    private static ImageDownLoadDisk sDownLoadDiskLruCache;

    /**
     * Both values are passed to DiskLruCache.open, and one value per entry means each entry is a
     * single file at index 0.
     */
    private static final int APP_VERSION = 2;
    private static final int VALUE_COUNT = 1;

    private DiskLruCache mDiskLruCache;

    private KmDiskCacheWriteLocker writeLocker = new KmDiskCacheWriteLocker();
    private KmSafeKeyGenerator safeKeyGenerator = new KmSafeKeyGenerator();

    private ImageDownLoadDisk() {
    }

    public static ImageDownLoadDisk get() {
        if (sDownLoadDiskLruCache == null) {
            synchronized (ImageDownLoadDisk.class) {
                if (sDownLoadDiskLruCache == null) {
                    sDownLoadDiskLruCache = new ImageDownLoadDisk();
                }
            }
        }
        return sDownLoadDiskLruCache;
    }

    /**
     * Nulling the handle makes the next getDiskCache call open a fresh cache.
     */
    private synchronized void resetDiskCache() {
        mDiskLruCache = null;
    }

    /**
     * Synchronized so concurrent callers share one open cache; with a size limit of
     * Long.MAX_VALUE, in practice nothing is trimmed for space.
     */
    private synchronized DiskLruCache getDiskCache() {
        if (mDiskLruCache == null || mDiskLruCache.isClosed()) {
            try {
                mDiskLruCache = DiskLruCache.open(FileDownloaderPath.get().getPathFile(), APP_VERSION, VALUE_COUNT, Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return mDiskLruCache;
    }

    public File get(String url) {
        return get(new OriginalKey(url, EmptySignature.obtain()));
    }

    public File get(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        File result = null;
        try {
            // It is possible that the there will be a put in between these two gets. If so that shouldn't be a problem
            // because we will always put the same value at the same key so our input streams will still represent
            // the same data.
            if (getDiskCache() != null) {
                final DiskLruCache.Value value = getDiskCache().get(safeKey);
                if (value != null) {
                    result = value.getFile(0);
                }
            }

        } catch (IOException e) {
            JLog.e("Unable to get from disk cache");
        }
        return result;
    }

    public void put(String url) {
        final OriginalKey originalKey = new OriginalKey(url, EmptySignature.obtain());
        String safeKey = safeKeyGenerator.getSafeKey(originalKey);
        // The per-key write lock keeps two puts for the same URL from editing one entry together,
        // and the outer finally releases it even when the cache can't be opened.
        writeLocker.acquire(originalKey);
        try {
            DiskLruCache.Editor editor = null;
            try {
                DiskLruCache diskCache = getDiskCache();
                if (diskCache != null) {
                    // edit yields null while another edit of the entry is in progress, in which
                    // case nothing is moved.
                    editor = diskCache.edit(safeKey);
                }
                if (editor != null) {
                    try {
                        File file = editor.getFile(0);
                        // The source is the downloader's default save path for the URL, so the
                        // download must already be complete when put runs.
                        FileUtils.moveFile(FileDownloadUtils.getDefaultSaveFilePath(url), file.getAbsolutePath());
                        editor.commit();
                    } finally {
                        // After a successful commit this does nothing; if moving throws, it
                        // discards the partial edit.
                        editor.abortUnlessCommitted();
                    }
                }
            } catch (IOException e) {
                Log.e("", "Unable to put to disk cache");
            }
        } finally {
            writeLocker.release(originalKey);
        }
    }


    public void delete(String url) {
        delete(new OriginalKey(url, EmptySignature.obtain()));
    }

    public void delete(Key key) {
        final String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            if (getDiskCache() != null) {
                getDiskCache().remove(safeKey);
            }
        } catch (IOException e) {
            Log.e("", "Unable to delete from disk cache");
        }
    }


    public long getSize() {
        if (getDiskCache() != null) {
            return getDiskCache().size();
        } else {
            return 0;
        }
    }

    /**
     * delete closes the cache and removes its stored files, so the handle is reset and the next
     * access reopens an empty cache; if delete throws, the reset is skipped.
     */
    public synchronized void clear() {
        try {
            if (getDiskCache() != null) {
                getDiskCache().delete();
            }
            resetDiskCache();
        } catch (IOException e) {
            Log.e("getDiskCache", "Unable to clear disk cache");
        }
    }
}
