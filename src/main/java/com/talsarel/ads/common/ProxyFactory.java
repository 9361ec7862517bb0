/*
 * Lazily builds and reuses one HttpProxyCacheServer that caches video streams on disk.
 */
package com.talsarel.ads.common;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyFactory {
    private static HttpProxyCacheServer proxy;

    private ProxyFactory() {
    }

    private static HttpProxyCacheServer createProxy(Context context) {
        // 1024 * 1024 * 200 = 209,715,200 bytes of cache.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(1024 * 1024 * 200) //200M
                .build();
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // The context is used only on the first call; later calls return the same proxy whatever
        // context they pass.
        return proxy == null ? (proxy = createProxy(context)) : proxy;
    }
}
