/*
 * Gives every ImageLoadingListener callback an empty body, so a subclass overrides only the events
 * it needs. Two extra onLoadingComplete overloads, one for a GifDrawable and one for a File, are
 * not in the interface and also do nothing.
 */
package ph.com.lantemex.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.File;

public class SimpleImageLoadingListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, String failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    public void onLoadingComplete(String imageUri, View view, GifDrawable drawable) {

    }
    
    public void onLoadingComplete(String imageUri, View view, File resourceFile) {

    }
}
