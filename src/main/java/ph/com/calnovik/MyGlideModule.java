/*
 * Registered through Glide's annotation processor so that the app-wide Glide instance uses the
 * app's own bitmap pool, memory cache and disk cache in place of Glide's defaults.
 */
package ph.com.calnovik;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import ph.com.lantemex.glide.KmBitmapPool;
import ph.com.lantemex.glide.KmDiskCacheFactory;
import ph.com.lantemex.glide.KmMemoryCache;

@GlideModule
public class MyGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // Each is given the application context, so none of them holds a reference to an activity.
        builder.setBitmapPool(KmBitmapPool.get(context.getApplicationContext()));
        builder.setMemoryCache(KmMemoryCache.get(context.getApplicationContext()));
        builder.setDiskCache(KmDiskCacheFactory.get(context.getApplicationContext()));
    }
}
