/*
 * Downloads an image by URL and saves it into the device gallery. downloadByUrl starts a Glide
 * bitmap load from a ThreadManager thread, and its target passes the bitmap to saveImageToGallery.
 * saveImageToGallery writes a JPEG to external storage, registers it with MediaStore, asks the
 * media scanner to index it and reports the result through SaveImageCallBack. The singleton keeps
 * no state of its own.
 */
package ph.com.beldelix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import ph.com.dramenia.ThreadManager;
import ph.com.calnovik.GlideApp;

/**
 * 保存图片工具类
 */
public class SaveImageUtils {

    /**
     * The holder is loaded on the first getInstance call, giving one lazily created instance.
     */
    private static class Holder {
        private static final SaveImageUtils INSTANCE = new SaveImageUtils();
    }

    public static SaveImageUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 通过链接下载图片并保存到图库
     */
    public void downloadByUrl(final String url, Context context, final SaveImageCallBack callBack) {
        // An empty url or null context returns without calling the callback at all.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        // An exception thrown while starting the load is only logged, and the callback is not
        // called.
        ThreadManager.runThread(() -> {
            try {
                GlideApp.with(context).asBitmap().load(AndTool.getGlideUrl(url)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Saving and the callback run on whatever thread Glide uses to deliver the
                        // resource.
                        saveImageToGallery(resource, context,callBack);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // A failed load reports fail() without trying to save anything.
                        callBack.fail();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }


    /**
     * The scan broadcast makes the gallery index the file written directly to disk.
     */
    private void notifyMediaScanner(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scannerIntent);
    }

    final void saveImageToGallery(Bitmap bmp, Context context,SaveImageCallBack callBack) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "SnippetMediaQr");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // The name is the current time in milliseconds, so two saves in the same millisecond write
        // to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // Write errors are logged and reported through callBack.fail(). The MediaStore insert,
        // the scan and callBack.success() run only after the write succeeded.
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the highest JPEG quality.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            file.canRead();
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            callBack.fail();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callBack.fail();
            return;
        }

        try {
            // If the insert fails it is only logged: the scan still runs and success() is still
            // reported.
            if (!TextUtils.isEmpty(file.getAbsolutePath()))
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        // 通知图库更新
        notifyMediaScanner(context, file);

        callBack.success();
    }


    /**
     * Implementations receive exactly one of success() or fail() for each save that reaches the
     * load. Early returns in downloadByUrl call neither.
     */
    public interface SaveImageCallBack {
        void success();

        void fail();
    }
}
