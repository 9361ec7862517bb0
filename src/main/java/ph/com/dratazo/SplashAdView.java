/*
 * Displays a splash video ad in a FrameLayout and controls its playback. initView inflates the
 * layout, fills the advertiser fields from a MediaAdBean, sizes the player and cover at 16:9 from
 * sSnippicWidth, and wires the player, controller, mute and play controls. It then plays a cached
 * copy of the material video or downloads it first, setting the local URL and reporting through
 * MediaViewCallBack on the UI handler. Window visibility, focus and detach drive visibleDo and
 * inVisibleDo, which start muted playback or pause it. sSnippicWidth and, for the cached case, the
 * callback must be set before initView.
 */
package ph.com.dratazo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import geen.lou.videoadmodule.IjkVideoView;
import geen.lou.videoadmodule.PlayerConfig;
import geen.lou.videoadmodule.listener.ControllerListener;
import geen.lou.videoadmodule.listener.VideoListener;

import ph.com.landerix.MediaAdBean;
import ph.com.lantemex.ImageLoader;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.ui.H5MainWebViewActivity;
import ph.com.beldelix.AppUtils;
import ph.com.beldelix.HandlerUtil;
import ph.com.beldelix.ToastUtil;
import ph.com.beldelix.VideoDownloadUtils;
import ph.com.zalrefen.CircleImageView;

public class SplashAdView extends FrameLayout implements ViewTreeObserver.OnWindowFocusChangeListener, View.OnAttachStateChangeListener {
    /**
     * Width is divided by this to get height: a 1080 px width gives (int) (1080 / 1.777…) = 607
     * px.
     */
    private float modiRatio = 16 * 1.0f / 9; // 视频播放调整比例
    /**
     * Read only once, inside initView, so it must be assigned before that call; left at 0, the
     * player, cover and card are all sized 0 by 0.
     */
    public int sSnippicWidth; //视频的宽
    protected ImageView volume; //声音
    protected ImageView playButton; //播放 / 停止
    protected ImageView imageThumb; //视频封面
    private CardView cardView;
    private ImageView imageViewPlay; //封面播放icon
    private CircleImageView adSourceIcon;//头像
    private TextView adSourceName;//广告主
    private TextView btnAd;
    private TextView adTitle;
    private IjkVideoView ijkVideoView;  //播放器
    private RelativeLayout playerPlace; //视频占位符
    private Context mContext;
    private MediaAdBean mediaAdBean;
    /**
     * Set true only by the controller's adPlaying; while false, every visibleDo calls
     * uploadAdInfoTask again.
     */
    private boolean isPlayed = false; //仅用来区分sdk一个视频广告，多次上报
    private String adId;
    /**
     * Set by adVideoFinish and cleared by adPlaying, so visibleDo does not restart a video that
     * has already played to its end.
     */
    private boolean isFinishing = false;


    /**
     * Starts true to match the muted state that visibleDo forces each time the view becomes
     * visible.
     */
    private boolean voiceOff = true;
    private MediaViewCallBack callBack;

    /**
     * initFinish is called once the player has a local URL; initFail is called when the
     * download reports an error or a warning.
     */
    public interface MediaViewCallBack {
        void initFinish(IjkVideoView ijkVideoView);
        void initFail();
    }

    /**
     * With a cached video, initView checks this field before posting, so a callback set after
     * initView is never told; after a download, the field is read when the posted task runs.
     */
    public void setMediaAdViewCallBack(MediaViewCallBack callBack) {
        this.callBack = callBack;
    }

    public SplashAdView(Context context, String adId) {
        super(context);
        this.adId = adId;
        mContext = context;
    }

    /**
     * Call once per view, after sSnippicWidth and the callback are set; every later method depends
     * on the views and player found here.
     */
    public void initView(final Context context, final MediaAdBean mediaAdBean) {
        this.mediaAdBean = mediaAdBean;
        // Inflating with this as the root attaches the layout to this view and returns it, so the
        // click listener below covers the whole ad area.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_ad_splash, this);

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                // Pauses first, so the video does not keep playing behind the web page that opens
                // next.
                if (ijkVideoView != null) {
                    ijkVideoView.pause();
                }

                Intent intent = new Intent();
                intent.putExtra("url", mediaAdBean.getClick_url());
                intent.putExtra("title", "");
                intent.setClass(context, H5MainWebViewActivity.class);
                context.startActivity(intent);
            }
        });


        ijkVideoView = rootView.findViewById(R.id.player);
        volume = rootView.findViewById(R.id.iv_volume);
        playButton = rootView.findViewById(R.id.iv_play);
        imageThumb = rootView.findViewById(R.id.imageThumb);
        cardView = rootView.findViewById(R.id.cardAdContent);
        imageViewPlay = rootView.findViewById(R.id.iv_cover_play);
        adSourceIcon = rootView.findViewById(R.id.ad_source_logo);
        adSourceName = rootView.findViewById(R.id.ad_source_name);
        btnAd = rootView.findViewById(R.id.btnAd);
        adTitle = rootView.findViewById(R.id.native_ad_title);
        adTitle.setText(mediaAdBean.getAds_title());

        // Each optional field is shown only when its text is non-empty; otherwise it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(mediaAdBean.getAds_button())) {
            btnAd.setVisibility(VISIBLE);
            btnAd.setText(mediaAdBean.getAds_button());
        }

        if (!TextUtils.isEmpty(mediaAdBean.getAdvertiser_name())) {
            adSourceName.setVisibility(VISIBLE);
            adSourceName.setText(mediaAdBean.getAdvertiser_name());
        }

        if (!TextUtils.isEmpty(mediaAdBean.getAdvertiser_icon())) {
            adSourceIcon.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(context.getApplicationContext(),
                    mediaAdBean.getAdvertiser_icon(), adSourceIcon);
        }



        playButton.setSelected(true);

        RelativeLayout relativePlayer = rootView.findViewById(R.id.relativePlayer);
        playerPlace = rootView.findViewById(R.id.playerPlace);

        ViewGroup.LayoutParams lp = relativePlayer.getLayoutParams();

        // 按9/16 设置广告显示的宽高
        lp.width = sSnippicWidth;
        // Height comes from the width and the 16:9 ratio, and the next blocks copy the same size
        // to the cover and the card so the three line up.
        lp.height = (int) (lp.width * 1.0f / modiRatio);
        relativePlayer.setLayoutParams(lp);

        // 封面与视频保持一致
        ViewGroup.LayoutParams lp2 = imageThumb.getLayoutParams();
        lp2.width = lp.width;
        lp2.height = lp.height;
        imageThumb.setLayoutParams(lp2);

        // The card is looked up without a guarantee, so its size is set only when the layout
        // contains it.
        if (cardView != null) {
            ViewGroup.LayoutParams lp3 = cardView.getLayoutParams();
            lp3.width = lp.width;
            lp3.height = lp.height;
            cardView.setLayoutParams(lp3);
        }


        // The application context ties the image load to the app rather than to this view's
        // screen, and RESOURCE caches the decoded, cropped image on disk.
        GlideApp.with(context.getApplicationContext()).
                load(mediaAdBean.getCover_image_url()).centerCrop().
                diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageThumb);



        AdController controller = new AdController(context);
        // The player uses the Android MediaPlayer backend and registers with the player manager.
        ijkVideoView.setPlayerConfig(new PlayerConfig.Builder()
                .addToPlayerManager()
                .useAndroidMediaPlayer()
                .build());

        ijkVideoView.setVideoController(controller);
        controller.setControllerListener(new ControllerListener() {
            @Override
            public void adPlaying() {
                // Playback start marks the ad as played, which stops further uploads in visibleDo
                // and clears the finished flag.
                isPlayed = true;
                isFinishing = false;
                AppUtils.debugLog("adview--自己的广告 ----adPlaying");
            }

            @Override
            public void adVideoFinish() {
                AppUtils.debugLog("自己的广告 ----adVideoFinish");
                isFinishing = true;
            }

            @Override
            public void adVideoPause() {
                AppUtils.debugLog("自己的广告 ----adVideoPause");
            }

            @Override
            public void onProgress(int progress) {

            }
        });


        ijkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
                // A playback error only shows a short toast; the placeholder and callback are left
                // unchanged.
                ToastUtil.showShort("error");
            }

            @Override
            public void onInfo(int what, int extra) {
            }

            @Override
            public void onPrepared() {
            }
        });

        //声音的状态
        volume.setOnClickListener(v -> {
            // Toggles sound on the player and keeps voiceOff and the icon in step; with no player
            // the click does nothing.
            if (ijkVideoView != null) {
                if (!voiceOff) {
                    ijkVideoView.setVoiceOff();
                    volume.setImageResource(R.mipmap.dkplayer_ic_action_volume_off);
                    voiceOff = true;

                } else {
                    ijkVideoView.setVoiceOpen();
                    volume.setImageResource(R.mipmap.dkplayer_ic_action_volume_up);
                    voiceOff = false;
                }
            }

        });

        imageViewPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                // Playback starts at once, but the placeholder stays visible for 500 ms on the UI
                // handler before the player view is revealed.
                ijkVideoView.start();
                HandlerUtil.sUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerPlace.setVisibility(GONE);
                        ijkVideoView.setVisibility(VISIBLE);
                    }
                }, 500);
            }
        });

        // 检查本地是否已经下载过，已下载则直接播放本地
        String localPath = VideoDownloadUtils.checkLocalVideoIsExistByUrl(mediaAdBean.getMaterial_url());
        // A non-empty path means the material video is already on disk, so nothing is downloaded.
        if (!TextUtils.isEmpty(localPath)) {
            if (callBack != null) {

                AppUtils.debugLog("自己的广告 ----已经下载过了");
                // Setting the URL and calling initFinish are posted to the UI handler rather than
                // run inside initView.
                HandlerUtil.sUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //播放本地
                        ijkVideoView.setUrl(VideoDownloadUtils.getVideoPlayLocalPath(mediaAdBean.getMaterial_url()));
                        callBack.initFinish(ijkVideoView);
                    }
                });

            }
        } else {
            // Only the completed, error and warn results act; pending, progress and paused are
            // ignored.
            VideoDownloadUtils.downloadVideoInBackground(mediaAdBean.getMaterial_url(), new FileDownloadLargeFileListener() {
                @Override
                protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                @Override
                protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                @Override
                protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                }

                @Override
                protected void completed(BaseDownloadTask task) {
                    AppUtils.debugLog("自己的广告 ----下载成功");

                    // The local URL is set on the UI handler before initFinish, so the callback
                    // receives a player that already has its source.
                    HandlerUtil.sUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            //设置播放本地
                            ijkVideoView.setUrl(VideoDownloadUtils.getVideoPlayLocalPath(mediaAdBean.getMaterial_url()));
                             // The callback is checked when the posted task runs, so it may be
                             // registered after initView for this path.
                             if (callBack != null) {
                                 callBack.initFinish(ijkVideoView);
                             }

                        }
                    });


                }

                @Override
                protected void error(BaseDownloadTask task, Throwable e) {
                    AppUtils.debugLog("自己的广告 ----下载失败");
                    // A failed download reports initFail without setting any URL on the player.
                    HandlerUtil.sUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.initFail();
                            }
                        }
                    });


                }

                @Override
                protected void warn(BaseDownloadTask task) {
                    // A warn reports initFail, since this listener gets no other result for that
                    // task.
                    AppUtils.debugLog("自己的广告 ----下载失败");
                    HandlerUtil.sUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.initFail();
                            }
                        }
                    });
                }
            });
        }


    }

    void initIjkPlayer() {


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pauses playback and restores the placeholder when the view leaves its window.
        inVisibleDo();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);



    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Only the visible case acts; becoming invisible just logs, and pausing happens through
        // focus loss or detach instead.
        if (visibility == View.VISIBLE) { //可见
            Log.d("onWindowVisibilityChanged", "可见" +isPlayed + "---" + this.hashCode());
            visibleDo();

        } else if (visibility == View.INVISIBLE || visibility == View.GONE) { //不可见
            Log.d("onWindowVisibilityChanged", "不可见" +isPlayed + "---" + this.hashCode());
        }

    }

    /**
     * Starts playback when the window becomes visible. Example: on first display isPlayed is
     * false, so uploadAdInfoTask runs and the play button stays selected; after adPlaying, the
     * button is deselected instead. In both cases the video is started unless it has finished, and
     * it is muted.
     */
    private void visibleDo() {
        if (ijkVideoView != null) { //显示的时候开启
            playButton.setSelected(true);
            if (isPlayed == false) {
                AdMediaRequest.getInstance().uploadAdInfoTask(mediaAdBean, adId, mContext);
            }else {
                playButton.setSelected(false);
            }


            // A video reported finished stays stopped; it can still be restarted from the cover
            // play icon.
            if (!isFinishing) {
                if (!ijkVideoView.isPlaying()) {
                    ijkVideoView.start();
                    Log.d("VideoStart调用", "可见----start---" + hashCode());
                }
            }


            // Every return to visibility mutes the player, whatever the user chose before.
            ijkVideoView.setVoiceOff(); //默认静音
            voiceOff = true;
            volume.setImageResource(R.mipmap.dkplayer_ic_action_volume_off);
        }
    }

    /**
     * Pauses playback and shows the placeholder over the player; it only resets the icon and flag
     * to muted, and visibleDo mutes the player itself when the view is shown again.
     */
    private void inVisibleDo() {
        if (ijkVideoView != null) { //不显示的时候停止
            playerPlace.setVisibility(VISIBLE);
            playButton.setSelected(false);
            volume.setImageResource(R.mipmap.dkplayer_ic_action_volume_off);
            voiceOff = true; //下次的默认静音

            if (ijkVideoView.isPlaying()) {
                ijkVideoView.pause();
            }
        }
    }

    /**
     * onWindowFocusChanged这个方法只针对一个Window窗口是否是可见的，
     * 当一个Activity加载或者销毁时，这个方法会执行
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing focus pauses through inVisibleDo; gaining focus only logs, and playback resumes
        // only through onWindowVisibilityChanged.
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            Log.d("adview--可见", "onWindowFocusChanged---" + this.hashCode());
        } else { //肉眼不可见
            Log.d("adview--不可见", "onWindowFocusChanged---" + this.hashCode());
            inVisibleDo();
        }

    }


    /**
     * 判断view是否真实可见
     */
    private boolean isVisible() {
        // getGlobalVisibleRect returns false when no part of this view is visible on screen.
        return this.getGlobalVisibleRect(new Rect());
    }


    @Override
    public void onViewAttachedToWindow(View view) {
        // Only logs; attach state does not change playback here.
        Log.d("adview--可见", "onViewAttachedToWindow---" + this.hashCode());
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Only logs; pausing on detach is done in onDetachedFromWindow.
        Log.d("adview--不可见", "onViewDetachedFromWindow---" + this.hashCode());


    }
}
