/*
 * Supplies one process-wide LruResourceCache sized by Glide's MemorySizeCalculator for the first
 * context given; double-checked locking creates it once, and later calls ignore their context.
 */
package ph.com.lantemex.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * 自定义缓存
 */
public class KmMemoryCache extends LruResourceCache {
    private static KmMemoryCache sKmMemoryCache;

    public static KmMemoryCache get(Context context) {
        if (sKmMemoryCache == null) {
            synchronized (KmMemoryCache.class) {
                if (sKmMemoryCache == null) {
                    MemorySizeCalculator.Builder builder = new MemorySizeCalculator.Builder(context);
                    sKmMemoryCache = new KmMemoryCache(builder.build().getMemoryCacheSize());
                }
            }
        }
        return sKmMemoryCache;
    }

    /**
     * The constructor is private, so get is the only way to create the cache.
     */
    private KmMemoryCache(int maxSize) {
        super(maxSize);
    }
}
