/*
 * Supplies one process-wide LruBitmapPool whose byte limit comes from Glide's MemorySizeCalculator
 * for the first context passed in; later calls return that pool and ignore their context.
 */
package ph.com.lantemex.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * 自定义 LruBitmapPool
 */
public class KmBitmapPool extends LruBitmapPool {
    private static KmBitmapPool sKmBitmapPool;

    /**
     * Double-checked locking builds the pool once; the inner recheck stops two racing first
     * callers from each creating one.
     */
    public static KmBitmapPool get(Context context) {
        if (sKmBitmapPool == null) {
            synchronized (KmBitmapPool.class) {
                if (sKmBitmapPool == null) {
                    MemorySizeCalculator.Builder builder = new MemorySizeCalculator.Builder(context);
                    sKmBitmapPool = new KmBitmapPool(builder.build().getBitmapPoolSize());
                }
            }
        }
        return sKmBitmapPool;
    }

    private KmBitmapPool(int maxSize) {
        super(maxSize);
    }
}
