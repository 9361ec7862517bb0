/*
 * Shows one image from a plain URL string. It uses the same GIF and still-image loading paths as
 * ImageDetailFragment, but the tap action can be replaced. newInstance stores the URL; once
 * initView has looked up the views, onInit reads the URL, wires the tap handler and starts one
 * Glide request. A tap calls the ImageItemDetailCallBack registered through
 * setImageDetailCallBackListener, or finishes the screen when none is set.
 */
package ph.com.quarevex.image;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.File;
import java.util.Locale;

import ph.com.draberex.BaseFragment;
import ph.com.circularprogressbar.ProgressBarCircularIndeterminate;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.beldelix.AndTool;

public class ImageItemDetailFragment extends BaseFragment {

    private LargeImageView mPhotoView;
    private ProgressBarCircularIndeterminate mProgressBar;

    /**
     * Bundle key for the image URL string.
     */
    public static final String IMAGE_ITEM = "IMAGE_ITEM";
    /**
     * Raw URL taken from the arguments; AndTool.formatImagePath is applied only when a request is
     * built.
     */
    private String imageUrl;
    private ImageView mGifView;
    private RelativeLayout frameLoading;

    private void showFrameLoading()
    {
        frameLoading.setVisibility(View.VISIBLE);
    }

    //设置回调
    public void setImageDetailCallBackListener(ImageItemDetailCallBack backListener)
    {
        // This can be called before or after onInit, because the tap handler reads the field again
        // on every tap.
        callBack = backListener;
    }

    /**
     * Null until a listener is set; while it is null, taps close the screen.
     */
    private ImageItemDetailCallBack  callBack;

    private void hideFrameLoading()
    {
        frameLoading.setVisibility(View.GONE);
    }


    /**
     * The URL is kept as a string argument, so it survives recreation of the fragment.
     */
    public static ImageItemDetailFragment newInstance(String Url) {
        ImageItemDetailFragment fragment = new ImageItemDetailFragment();
        Bundle args = new Bundle();
        args.putString(IMAGE_ITEM, Url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        imageUrl = getArguments() != null ? getArguments().getString(IMAGE_ITEM) : null;
        // One listener serves both the still and the GIF view, so a tap behaves the same whichever
        // one is visible.
        View.OnClickListener tapListener = view -> {
            if(callBack != null)
            {
                callBack.showPicInfo();
            }else{
                finish();
            }
        };
        mPhotoView.setOnClickListener(tapListener);
        // Case-insensitive suffix test: "a.GIF" becomes "a.gif" and takes the GIF branch, while
        // "a.png" goes to the download path.
        if (imageUrl.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            mPhotoView.setVisibility(View.GONE);
            mGifView.setVisibility(View.VISIBLE);
            mGifView.setOnClickListener(tapListener);
            // The GIF is loaded straight from the formatted path, without the AndTool.getGlideUrl
            // wrapping that the still-image path applies.
            GlideApp.with(this)
                    .asGif()
                    .load(AndTool.formatImagePath(imageUrl))
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            // Hides the progress bar and loading frame; returning false leaves
                            // the rest of failure handling to Glide.
                            mProgressBar.setVisibility(View.GONE);
                            hideFrameLoading();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            mProgressBar.setVisibility(View.GONE);
                            hideFrameLoading();
                            // The animation is started explicitly; returning false still lets
                            // Glide put the drawable into mGifView.
                            resource.start();
                            return false;
                        }
                    })
                    .into(mGifView);
        } else {
            // Still images are downloaded as a file, so that LargeImageView can read them through
            // FileBitmapDecoderFactory.
            String url = AndTool.formatImagePath(imageUrl);
            GlideApp
                    .with(this)
                    .load(AndTool.getGlideUrl(url))
                    .downloadOnly(new SimpleTarget<File>() {
                                      @Override
                                      public void onResourceReady(File resource, Transition<? super File> transition) {
                                          mProgressBar.setVisibility(View.GONE);
                                          hideFrameLoading();
                                          // The decoder factory reads the file that Glide has just
                                          // finished downloading.
                                          mPhotoView.setImage(new FileBitmapDecoderFactory(resource));
                                      }

                                      @Override
                                      public void onLoadFailed(Drawable errorDrawable) {
                                          super.onLoadFailed(errorDrawable);
                                          // On failure the progress bar and loading frame are
                                          // hidden.
                                          mProgressBar.setVisibility(View.GONE);
                                          hideFrameLoading();

                                      }

                                      @Override
                                      public void onLoadCleared(Drawable placeholder) {
                                          super.onLoadCleared(placeholder);
                                      }

                                      @Override
                                      public void onLoadStarted(Drawable placeholder) {
                                          super.onLoadStarted(placeholder);
                                          // Only this download path ever shows the loading frame.
                                          showFrameLoading();
                                      }
                                  }
                    );
        }
    }

    @Override
    public void initView() {
        // onInit dereferences these fields, so this lookup has to have run first.
        mPhotoView = (LargeImageView) getViewById(R.id.item_fragment_viewpager);
        mProgressBar = (ProgressBarCircularIndeterminate) getViewById(R.id.item_fragment_progress);
        mGifView = (ImageView) getViewById(R.id.item_fragment_gif);
        frameLoading = (RelativeLayout) getViewById(R.id.frame_loading);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_viewpager;
    }

    /**
     * Hook that a host supplies; a tap on the image calls it instead of finish().
     */
    public interface ImageItemDetailCallBack {
        void showPicInfo();
    }

}
