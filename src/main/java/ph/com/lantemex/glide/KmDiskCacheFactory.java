/*
 * Builds the disk cache used for image lookups: a 100 MiB cache in a fixed folder under the app
 * cache directory, served by KmDiskLruCacheWrapper. The factory is a singleton holding the context
 * from its first get call, and build resolves and creates the folder once, then reuses it.
 */
package ph.com.lantemex.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;

import java.io.File;

/**
 * 自定义磁盘缓存工厂
 */
public class KmDiskCacheFactory implements DiskCache.Factory {

    /**
     * 1024 * 1024 * 100 = 104,857,600 bytes, the size limit passed to the wrapper on every build.
     */
    private static final int DISK_CACHE_SIZE = 1024 * 1024 * 100;
    private static final String DISK_CACHE_DIR = "snippetnews_diskCache";

    private Context mContext;
    private static KmDiskCacheFactory factory;
    private File mCacheFile;

    private KmDiskCacheFactory(Context context) {
        this.mContext = context;
    }

    public static KmDiskCacheFactory get(Context context) {
        if (factory == null) {
            synchronized (KmDiskCacheFactory.class) {
                if (factory == null) {
                    factory = new KmDiskCacheFactory(context);
                }
            }
        }
        return factory;
    }

    private static File getDirectory(Context context, String name) {
        File cacheDirectory = context.getCacheDir();
        if (null == cacheDirectory) {
            return null;
        }
        if (null != name) {
            return new File(cacheDirectory, name);
        } else {
            return cacheDirectory;
        }
    }

    @Override
    public DiskCache build() {
        if (mCacheFile == null) {
            File directory = getDirectory(mContext, DISK_CACHE_DIR);
            if (directory == null) {
                return null;
            }
            // mkdirs returns false when the folder already exists, so build fails only when the
            // path is still not an existing directory.
            if (!directory.mkdirs() && (!directory.exists() || !directory.isDirectory())) {
                return null;
            }
            mCacheFile = directory;
        }
        return KmDiskLruCacheWrapper.get(mCacheFile, DISK_CACHE_SIZE);
    }
}
