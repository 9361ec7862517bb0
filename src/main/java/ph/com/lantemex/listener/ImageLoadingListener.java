package ph.com.lantemex.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

    /**
     * Is called when image loading task was started
     *
     * @param imageUri Image URI
     * @param view     View for image.
     */
    void onLoadingStarted(String imageUri, View view);

    /**
     * Is called when an image is failed to load because of an error
     *
     * @param imageUri  Image URI
     * @param view      View for image.
     * @param failReason 其他失败原因
     */
    void onLoadingFailed(String imageUri, View view, String failReason);

    /**
     * Is called when after image is downloaded and decoded.
     *
     * @param imageUri   Image URI
     * @param view       View for image.
     * @param loadedImage Bitmap
     */
    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /**
     * Is called when image loading task was cancelled
     *
     * @param imageUri Image URI
     * @param view     View for image.
     */
    void onLoadingCancelled(String imageUri, View view);
    
    
}
