/*
 * Adapts the image picker's loader interface to Glide. Both display methods load the given path
 * into the view through GlideApp, with the request bound to the passed activity.
 */
package ph.com.beldelix.imageload;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;

import ph.com.calnovik.GlideApp;

/**
 * Glide图片加载类
 */
public class GlideImageLoader implements ImageLoader {


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideApp.with(activity)
                .load(path)
                .into(imageView);
    }

    /**
     * Uses the same request as displayImage, so the preview and the thumbnail load identically.
     */
    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width,
                                    int height) {
        GlideApp.with(activity)
                .load(path)
                .into(imageView);
    }

    //这里是清除缓存的方法,根据需要自己实现
    @Override
    public void clearMemoryCache() {

    }
}
