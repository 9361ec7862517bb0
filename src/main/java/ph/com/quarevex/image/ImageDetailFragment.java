/*
 * Shows one photo full-screen from a serialized NewsPhoto argument, choosing between an animated
 * GIF path and a still-image path. newInstance packs the photo into the arguments. onInit then
 * reads it back and starts one Glide request, which relies on initView having already looked up
 * the four views. Both paths show the progress bar first and hide it, together with the loading
 * frame, on success or failure. Tapping whichever image view is visible ends the screen through
 * finish().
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
import ph.com.landerix.NewsPhoto;
import ph.com.circularprogressbar.ProgressBarCircularIndeterminate;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.ImageUrlUtil;

/**
 * 图片详情
 *
 */
public class ImageDetailFragment extends BaseFragment {

    /**
     * Tiled viewer for still images, fed from a file that Glide downloads; it is hidden in the GIF
     * branch.
     */
    private LargeImageView mPhotoView;
    private ProgressBarCircularIndeterminate mProgressBar;

    /**
     * Bundle key that newInstance writes and onInit reads. It shares its text with the NewsPhoto
     * type, so in this class a bare NewsPhoto used as a value means this key, while in a cast it
     * means the type.
     */
    public static final String NewsPhoto = "NewsPhoto";
    /**
     * Set in onInit; it is null when the fragment has no arguments, and that case takes the else
     * branch.
     */
    private NewsPhoto mNewsPhoto;
    private ImageView mGifView;
    /**
     * Overlay that only the download target's onLoadStarted shows, and that every success and
     * failure callback in both branches hides.
     */
    private RelativeLayout frameLoading;

    /**
     * The photo is stored as a Serializable argument, so a fragment recreated by the framework
     * gets the same photo back.
     */
    public static ImageDetailFragment newInstance(NewsPhoto photo) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(NewsPhoto, photo);
        fragment.setArguments(args);
        return fragment;
    }

    private void showFrameLoading()
    {
        frameLoading.setVisibility(View.VISIBLE);
    }

    private void hideFrameLoading()
    {
        frameLoading.setVisibility(View.GONE);
    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        mNewsPhoto = getArguments() != null ? (NewsPhoto) getArguments().getSerializable(NewsPhoto) : null;
        // The spinner is shown before either request starts, so each completion callback below has
        // to hide it.
        mProgressBar.setVisibility(View.VISIBLE);
        mPhotoView.setOnClickListener(view -> finish());
        // Lower-casing with Locale.ROOT makes the suffix test case-insensitive without locale
        // rules. For example, a src ending in "ANIM.GIF" becomes "anim.gif" and takes the GIF
        // branch, while "photo.jpg" falls to the else branch.
        if (mNewsPhoto != null && mNewsPhoto.getSrc().toLowerCase(Locale.ROOT).endsWith(".gif")) {
            mPhotoView.setVisibility(View.GONE);
            mGifView.setVisibility(View.VISIBLE);
            mGifView.setOnClickListener(view -> finish());
            // GIFs load from ImageUrlUtil.formatOriginalUrl, while still images below use
            // formatBigUrl.
            String url = AndTool.formatImagePath(ImageUrlUtil.formatOriginalUrl(mNewsPhoto));
            GlideApp.with(this)
                    .asGif()
                    .load(url)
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
                            // Glide hand the drawable to mGifView.
                            resource.start();
                            return false;
                        }
                    })
                    .into(mGifView);
        } else {
            // Still images are downloaded to a file rather than decoded here, so that
            // LargeImageView can read them through FileBitmapDecoderFactory.
            String url = AndTool.formatImagePath(ImageUrlUtil.formatBigUrl(mNewsPhoto));
            GlideApp
                    .with(this)
                    .load(AndTool.getGlideUrl(url))
                    .downloadOnly(new SimpleTarget<File>() {
                                      @Override
                                      public void onResourceReady(File resource, Transition<? super File> transition) {
                                          mProgressBar.setVisibility(View.GONE);
                                          hideFrameLoading();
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
                                          // This is the only place the loading frame is shown, so
                                          // the GIF branch never shows it.
                                          showFrameLoading();
                                      }
                                  }
                    );
        }
    }

    @Override
    public void initView() {
        // All four views come from fragment_item_viewpager, and onInit dereferences each of them.
        mPhotoView = (LargeImageView) getViewById(R.id.item_fragment_viewpager);
        mProgressBar = (ProgressBarCircularIndeterminate) getViewById(R.id.item_fragment_progress);
        mGifView = (ImageView) getViewById(R.id.item_fragment_gif);
        frameLoading = (RelativeLayout) getViewById(R.id.frame_loading);
    }

    @Override
    public int getLayoutId() {
        // This is the same layout and set of view ids that ImageItemDetailFragment uses.
        return R.layout.fragment_item_viewpager;
    }

}
