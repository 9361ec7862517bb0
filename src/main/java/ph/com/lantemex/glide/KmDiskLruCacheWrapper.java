package ph.com.lantemex.glide;

import android.util.Log;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;
import java.io.IOException;

/**
 * Glide's disk cache on a DiskLruCache in the given directory, with keys made by
 * KmSafeKeyGenerator and writes locked per key.
 */
public class KmDiskLruCacheWrapper implements DiskCache {
    private static final String TAG = "KmDiskLruCacheWrapper";
    private static final int APP_VERSION = 1;
    private static final int VALUE_COUNT = 1;

    private static KmDiskLruCacheWrapper wrapper;

    private final KmSafeKeyGenerator safeKeyGenerator = new KmSafeKeyGenerator();
    private final KmDiskCacheWriteLocker writeLocker = new KmDiskCacheWriteLocker();
    private final File directory;
    private final long maxSize;
    private DiskLruCache diskLruCache;

    private KmDiskLruCacheWrapper(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * One wrapper for the app; the directory and size of the first call are kept.
     */
    public static synchronized DiskCache get(File directory, long maxSize) {
        if (wrapper == null) {
            wrapper = new KmDiskLruCacheWrapper(directory, maxSize);
        }
        return wrapper;
    }

    private synchronized DiskLruCache getDiskCache() throws IOException {
        if (diskLruCache == null) {
            diskLruCache = DiskLruCache.open(directory, APP_VERSION, VALUE_COUNT, maxSize);
        }
        return diskLruCache;
    }

    @Override
    public File get(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        File result = null;
        try {
            DiskLruCache.Value value = getDiskCache().get(safeKey);
            if (value != null) {
                result = value.getFile(0);
            }
        } catch (IOException e) {
            Log.w(TAG, "Unable to get from disk cache", e);
        }
        return result;
    }

    @Override
    public void put(Key key, Writer writer) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        writeLocker.acquire(key);
        try {
            DiskLruCache diskCache = getDiskCache();
            if (diskCache.get(safeKey) != null) {
                return;
            }
            DiskLruCache.Editor editor = diskCache.edit(safeKey);
            if (editor == null) {
                throw new IllegalStateException("Had two simultaneous puts for: " + safeKey);
            }
            try {
                File file = editor.getFile(0);
                if (writer.write(file)) {
                    editor.commit();
                }
            } finally {
                editor.abortUnlessCommitted();
            }
        } catch (IOException e) {
            Log.w(TAG, "Unable to put to disk cache", e);
        } finally {
            writeLocker.release(key);
        }
    }

    @Override
    public void delete(Key key) {
        String safeKey = safeKeyGenerator.getSafeKey(key);
        try {
            getDiskCache().remove(safeKey);
        } catch (IOException e) {
            Log.w(TAG, "Unable to delete from disk cache", e);
        }
    }

    @Override
    public synchronized void clear() {
        try {
            getDiskCache().delete();
        } catch (IOException e) {
            Log.w(TAG, "Unable to clear disk cache", e);
        } finally {
            diskLruCache = null;
        }
    }
}
