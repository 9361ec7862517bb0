/*
 * Loads remote images into views through the generated GlideApp API, and reads and clears Glide's
 * caches. Each path handed to Glide as a URL is wrapped by getGlideUrl, which adds a Referer
 * header when the img_domain config value is set; all loaders except displayUserAvatarImage first
 * pass the path through AndTool.formatImagePath. The display methods differ in placeholder, crop
 * and corner treatment. The listener overloads report start, completion and failure to a
 * SimpleImageLoadingListener, and when no view is given they fetch a bitmap for that listener
 * alone. getDiskCacheFile looks entries up in the disk cache built by KmDiskCacheFactory, and
 * getBitmapFromDiskCache decodes such a file.
 */
package ph.com.lantemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;

import ph.com.glidetransformation.RoundedCornersTransformation;
import ph.com.lantemex.glide.KmDiskCacheFactory;
import ph.com.lantemex.glide.OriginalKey;
import ph.com.lantemex.listener.SimpleImageLoadingListener;
import ph.com.jlog.JLog;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.ConfigUtil;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ImageUrlUtil;

/**
 * Glide 图片加载器
 */
public class ImageLoader {
    /**
     * The single shared instance; the class keeps no other state, so every call works through
     * Glide's own singletons.
     */
    private static ImageLoader instance;

    /**
     * Locks on the class for every call, not just the first, so concurrent first callers all
     * receive the same object.
     */
    public static ImageLoader getInstance() {
        synchronized (ImageLoader.class) {
            if (null == instance) {
                instance = new ImageLoader();
            }
            return instance;
        }
    }

    /**
     * 用户头像
     */
    public void displayUserAvatarImage(Context context, String imgPath, ImageView view) {

        // Unlike the other loaders, the raw path goes to getGlideUrl without
        // AndTool.formatImagePath and with no empty-path branch. The avatar icon serves as
        // placeholder, error and fallback, and the result is circle-cropped.
        GlideApp.with(context)
                .load(getGlideUrl(imgPath))
                .placeholder(R.mipmap.icon_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .circleCrop()
                .error(R.mipmap.icon_avatar)
                .fallback(R.mipmap.icon_avatar)
                .into(view);

    }

    /**
     * 极速加载
     */
    public void displayImage(Context context, String imgPath, View view) {
        /* 判断是否是 GIF 图片 */
        if (ImageUrlUtil.isGif(imgPath)) {
            // GIF paths get the gray default drawable and all others the standard default image;
            // both go through the four-argument overload with no listener.
            displayImage(context, imgPath, view, R.drawable.icon_default_img_gray);
        } else {
            displayImage(context, imgPath, view, R.mipmap.icon_default_image_new);
        }
    }

    public void displayAvatar(Context context, String imgPath, ImageView view, int defaultImg) {
        // The same cached, non-animated load as displayImage, but circle-cropped, with defaultImg
        // serving as placeholder, error and fallback drawable.
        GlideApp.with(context)
                .load(getGlideUrl(AndTool.formatImagePath(imgPath)))
                .dontAnimate()
                .placeholder(defaultImg)
                .error(defaultImg)
                .fallback(defaultImg)
                .circleCrop()
                .transform(new CircleCrop())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(view);
    }

    /**
     * 极速加载
     */
    public void displayImage(Context context, String imgPath, View view, int placeholderResId) {
        // A null view makes the call a no-op. A non-null view must be an ImageView, because both
        // branches cast it and the cast throws otherwise.
        if (null == view) {
            return;
        }

        // A null or empty path skips getGlideUrl and loads an empty string model instead. Glide
        // fails to fetch that, so the view ends up showing placeholderResId as the error drawable.
        if (!TextUtils.isEmpty(imgPath)) {
            /* 默认加载，根据自定义的占位图判断的话 */
            GlideApp.with(context)
                    .load(getGlideUrl(AndTool.formatImagePath(imgPath)))
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .fallback(placeholderResId)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        } else {
            GlideApp.with(context)
                    .load("")
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .fallback(placeholderResId)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        }
    }

    /**
     * 极速加载图片到ImageView
     */
    public void displayImage(Context context,
                             String imgPath,
                             View view, int radius,
                             RoundedCornersTransformation.CornerType cornerType,
                             int placeholderResId) {
        // Same as the plain overload, but with rounded corners. Both radius and cornerType go
        // straight to RoundedCornersTransformation.
        if (null == view) {
            return;
        }

        // Transformations run in the order given: the image is center-cropped to the view's size
        // first, then its corners are rounded.
        if (!TextUtils.isEmpty(imgPath)) {
            GlideApp.with(context)
                    .load((getGlideUrl(AndTool.formatImagePath(imgPath))))
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .fallback(placeholderResId)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0, cornerType))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        } else {
            GlideApp.with(context)
                    .load("")
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .fallback(placeholderResId)
                    .transform(new CenterCrop(), new RoundedCornersTransformation(radius, 0, cornerType))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        }
    }


    /**
     * Matches the rounded-corner displayImage, except that only RoundedCornersTransformation is
     * applied, with no CenterCrop before it.
     */
    public void displayImage2(Context context,
                              String imgPath,
                              View view, int radius,
                              RoundedCornersTransformation.CornerType cornerType,
                              int placeholderResId) {
        if (null == view) {
            return;
        }

        if (!TextUtils.isEmpty(imgPath)) {
            GlideApp.with(context)
                    .load((getGlideUrl(AndTool.formatImagePath(imgPath))))
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .fallback(placeholderResId)
                    .transform(new RoundedCornersTransformation(radius, 0, cornerType))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        } else {
            GlideApp.with(context)
                    .load("")
                    .dontAnimate()
                    .placeholder(placeholderResId)
                    .error(placeholderResId)
                    .fallback(placeholderResId)
                    .transform(new RoundedCornersTransformation(radius, 0, cornerType))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) view);
        }
    }


    /**
     * 加载图片
     */
    public void displayImage(Context context, String imgPath, View imageView, final SimpleImageLoadingListener loadingListener) {
        // Delegates with the standard default image as placeholder, so GIF paths here also get
        // that image rather than the gray one chosen by the three-argument overload.
        displayImage(context, imgPath, imageView, R.mipmap.icon_default_image_new, loadingListener);
    }

    /**
     * 极速加载
     */
    public void displayImage(final Context context,
                             final String imgPath,
                             final View imageView,
                             int defaultImg,
                             final SimpleImageLoadingListener loadingListener) {
        // The two cases split on the view. With a view, GIF and still paths each start a request here.
        // Without a view, the image is fetched as a bitmap and delivered only through the
        // listener.
        if (null != imageView) {
            // isGif picks between a GifDrawable request and a Bitmap request; ImageUrlUtil decides
            // it from the path before formatting.
            final boolean isGif;

            /* 判断是否是 GIF 图片 */
            if (ImageUrlUtil.isGif(imgPath)) {
                isGif = true;
            } else {
                isGif = false;
            }

            if (isGif) {
                // The formatted path is captured once, so every listener callback reports the same
                // string that was loaded.
                final String finalImageUrl = AndTool.formatImagePath(imgPath);
                GlideApp.with(context)
                        .asGif()
                        .load(getGlideUrl(finalImageUrl))
                        .placeholder(defaultImg)
                        .error(defaultImg)
                        .fallback(defaultImg)
                        /* 缓存所有版本的图像 */
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // A GIF failure reaches the listener only when Glide supplies an
                                // exception. Returning false lets Glide still put the error
                                // drawable into the view.
                                if (loadingListener != null && e != null) {
                                    loadingListener.onLoadingFailed(finalImageUrl, imageView, e.getMessage());
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Returning false after notifying leaves Glide to set the
                                // GifDrawable on the view itself.
                                if (resource != null) {
                                    if (loadingListener != null) {
                                        loadingListener.onLoadingComplete(finalImageUrl, imageView, resource);
                                    }
                                }
                                return false;
                            }
                        })
                        .into((ImageView) imageView);
            } else {
                final String finalImageUrl = AndTool.formatImagePath(imgPath);
                // Only the still-image path reports onLoadingStarted, and it does so
                // synchronously, before the request is built.
                if (loadingListener != null) {
                    loadingListener.onLoadingStarted(finalImageUrl, imageView);
                }
                GlideApp.with(context)
                        .asBitmap()
                        .load(getGlideUrl(finalImageUrl))
                        .dontAnimate()
                        .placeholder(defaultImg)
                        .error(defaultImg)
                        .fallback(defaultImg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                if (loadingListener != null) {
                                    // Unlike the GIF path, a failure is always reported, with an
                                    // empty message when there is no exception.
                                    loadingListener.onLoadingFailed(finalImageUrl, imageView, e != null ? e.getMessage() : "");
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                if (resource != null && loadingListener != null) {
                                    loadingListener.onLoadingComplete(finalImageUrl, imageView, resource);
                                }
                                return false;
                            }
                        })
                        .into((ImageView) imageView);
            }
        } else {
            // With no view, the bitmap is loaded into a SimpleTarget at its original size, with no
            // placeholder or error drawable, and the listener is its only consumer.
            GlideApp.with(context)
                    .asBitmap()
                    .load(getGlideUrl(AndTool.formatImagePath(imgPath)))
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (loadingListener != null) {
                                // onLoadingComplete fires twice here: first with the bitmap, then
                                // with the disk cache file for the same formatted path, which is
                                // null if the lookup finds no entry.
                                loadingListener.onLoadingComplete(AndTool.formatImagePath(imgPath), null, resource);

                                File file = getDiskCacheFile(context, AndTool.formatImagePath(imgPath));
                                loadingListener.onLoadingComplete(AndTool.formatImagePath(imgPath), null, file);
                            }
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            if (loadingListener != null) {
                                loadingListener.onLoadingStarted(AndTool.formatImagePath(imgPath), null);
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (loadingListener != null) {
                                // The reason is the error drawable's toString, or empty when Glide
                                // passes no drawable; this target receives no exception message.
                                String failReason = "";
                                if (null != errorDrawable) {
                                    failReason = errorDrawable.toString();
                                }
                                loadingListener.onLoadingFailed(AndTool.formatImagePath(imgPath), null, failReason);
                            }
                        }
                    })
            ;
        }
    }

    /**
     * 从磁盘缓存读取并解码图片
     * 在缓存中
     */
    public Bitmap getBitmapFromDiskCache(Context context, String imgPath) {

        // Reads the disk cache file and decodes it on the calling thread. It returns null when
        // there is no file or the file cannot be decoded.
        File file = getDiskCacheFile(context, imgPath);

        if (file == null) {
            JLog.e("没有缓存");
        } else {
            JLog.e("缓存路径：" + file.getAbsolutePath());
            // decodeFile returns null when the file is not a decodable image, which ends in the
            // same null result as a missing entry. The image is decoded at full size, with no
            // sampling.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

            if (bitmap != null) {
                JLog.e("Bitmap：", "不为空");

                return bitmap;
            }
        }
        return null;
    }

    /**
     * 返回磁盘缓存文件，无则 null
     * 在缓存中
     */
    public File getDiskCacheFile(Context context, String imgPath) {
        // An empty path or a null context returns null before any cache is built.
        if (TextUtils.isEmpty(imgPath)) { return null; }

        if (null == context) {
            return null;
        }

        // The factory singleton keeps whichever context first reached it, and build returns null
        // when its cache directory cannot be created.
        DiskCache diskCache = KmDiskCacheFactory.get(context.getApplicationContext()).build();

        if (null == diskCache) { return null; }

        // The lookup key is built from imgPath and EmptySignature alone, with no size or
        // transformation details.
        File file = diskCache.get(new OriginalKey(imgPath, EmptySignature.obtain()));

        if (null != file) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * 获取 GlideUrl
     */
    private GlideUrl getGlideUrl(String imgPath) {
        // img_domain supplies the Referer value; when it is unset or empty, the URL is built with
        // no extra headers.
        String referer = ConfigUtil.getString("img_domain");
        if (TextUtils.isEmpty(referer)) {
            return new GlideUrl(imgPath);
        } else {
            return new GlideUrl(imgPath, new LazyHeaders.Builder().addHeader("Referer", referer).build());
        }
    }

    /**
     * 清除内存缓存
     */
    public void clearMemoryCaches(final Context context) {
        // Glide's clearMemory must run on the main thread, so it is posted to the UI handler.
        HandlerUtil.sUiHandler.post(() -> Glide.get(context).clearMemory());
    }

    /**
     * 清除磁盘缓存
     */
    public void clearDiskCaches(final Context context) {
        // clearDiskCache must run off the main thread, so it goes to the background handler and
        // finishes asynchronously.
        HandlerUtil.sBgHandler.post(() -> Glide.get(context).clearDiskCache());
    }

    /**
     * 清除所有 Glide 缓存
     */
    public void clearCaches(Context context) {
        // Both clears are only posted, so neither is done when this returns, and they may finish
        // in either order.
        clearMemoryCaches(context);
        clearDiskCaches(context);
    }
}
