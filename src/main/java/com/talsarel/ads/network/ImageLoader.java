/*
 * Loads one image per constructor call on a new background thread, using ImageCache.loadImage,
 * which checks the disk cache before downloading. The result goes to the listener on that
 * background thread, not on the caller's thread, so UI work in the callbacks has to be moved to
 * the main thread.
 */
package com.talsarel.ads.network;

import android.graphics.Bitmap;

import com.talsarel.ads.data.ImageCache;

public class ImageLoader {

    /**
     * 加载成功或者失败的回调
     */
    public interface ImageListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /**
     * 请求url中的图片
     *
     * @param url 图片的远程地址
     * @param imageListener 回调
     */
    public ImageLoader(final String url, final ImageListener imageListener) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageCache.loadImage(url);
                    // A null listener is allowed; the image is still loaded and cached, and nobody
                    // is notified.
                    if (bitmap != null) {
                        if (imageListener != null) {
                            imageListener.onSuccess(bitmap);
                        }
                    } else {
                        if (imageListener != null) {
                            imageListener.onFail();
                        }
                    }
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
