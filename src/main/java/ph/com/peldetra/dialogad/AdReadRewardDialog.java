/*
 * Shows a centred reward dialog for reading. It may hold a cached read_article ad view from
 * AdReadArticleUtil, otherwise a sized placeholder image, along with a title, description, play
 * button, one of three close icons and a watch-video label. The constructor runs init to set up
 * the window and bind the layout; initAd then fills the views from its arguments and from settings
 * read through AdsNewUtils. When a click delay is configured, initAd starts a CountDownTimer that
 * rewrites the watch-video label each second; cancelCountDown stops an earlier timer before a new
 * one starts, and dismiss stops it before closing. Close icons and the watch-video label dismiss
 * the dialog, while play and watch-video taps are reported to the listener.
 */
package ph.com.peldetra.dialogad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.beldelix.AdReadArticleUtil;
import ph.com.beldelix.AdReadRewardUtil;
import ph.com.beldelix.AdsNewUtils;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.DisplayUtils;

public class AdReadRewardDialog extends Dialog {

    /**
     * Creating the dialog runs init at once, so views are bound before initAd can be called.
     */
    public AdReadRewardDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * While null, the close icons and watch-video label still dismiss the dialog, but no callback
     * runs.
     */
    private AdDialogListener adDialogListener;

    public interface AdDialogListener {
        void playBtn();

        void closeDialog();

        void watchVideo();
    }

    public void setAdDialogListener(AdDialogListener adDialogListener) {
        this.adDialogListener = adDialogListener;
    }

    /**
     * Filled by ButterKnife.bind in onCreate; of the three close icons, initAd leaves exactly one
     * visible.
     */
    @BindView(R.id.adContainer)
    RelativeLayout adContainer;
    @BindView(R.id.imageAdIcon)
    ImageView imageAdIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.btnPlay)
    TextView btnPlay;
    @BindView(R.id.img_bottom_close)
    ImageView imgBottomClose;
    @BindView(R.id.img_top_close)
    ImageView imgTopclose;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.imageAdPlace)
    ImageView imageAdPlace;
    @BindView(R.id.text_watch_video)
    TextView mTextWatchVideo;


    /**
     * Called from init, not by the Dialog lifecycle; bind has to follow setContentView so the ids
     * exist.
     */
    private void onCreate() {
        setContentView(R.layout.dialog_read_reward_ad);
        ButterKnife.bind(this);
    }

    public float modiRatio = 1.5526316f;

    /**
     * Preconditions: the views are bound and type is non-null, because a switch on a null String
     * throws. Only read_article with readArticleIsOpen() true can supply an ad. It takes the first
     * list entry without removing it and calls cacheReadArticleAdWithMediation for the type. Any
     * other type, or a closed setting, gives no ad view and no cache call, so the placeholder path
     * below runs.
     */
    public void initAd(final String type, String imgUrl, String title, String des, String btnStr,
                       final String imgplaceUrl, int isCloseType,
                       String buttonContent, String watchStatus, final Context context) {
        if (context == null) {
            return;
        }
        View adView = null;
        switch (type) {
            case "read_article":
                if (AdsNewUtils.getInstance().readArticleIsOpen()) {
                    if (!AdReadArticleUtil.adH5ReadRewardList.isEmpty()) {
                        imageAdPlace.setVisibility(View.GONE);
                        adView = AdReadArticleUtil.adH5ReadRewardList.get(0).getAdView();
                        AdReadArticleUtil.adH5ReadRewardList.get(0).getAdType();
                        AdReadArticleUtil.getInstance().cacheReadArticleAdWithMediation("read_article", context, null);
                    } else {
                        AdReadArticleUtil.getInstance().cacheReadArticleAdWithMediation(type, context, null);
                    }
                }
                break;
        }

        if (adView != null) {
            adContainer.setVisibility(View.VISIBLE);
            imageAdPlace.setVisibility(View.GONE);
            // An Android view can have only one parent, so a list entry still attached elsewhere
            // is detached before addView, which would otherwise throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }


        tvTitle.setText("" + title);
        tvDesc.setText("" + des);

        // The watch-video label is hidden when the setting is off or watchStatus is 1. With status
        // 2 it is shown only once a reward ad is loaded. For any other status, including null, its
        // visibility is left as it was.
        if (AdsNewUtils.getInstance().readRewardIsOpen()) {
            boolean rewardIsLoad = AdReadRewardUtil.getInstance().rewardIsLoad();
            if (TextUtils.equals(watchStatus, "1") ) {
                mTextWatchVideo.setVisibility(View.GONE);
            } else if (TextUtils.equals(watchStatus, "2")) {
                if (rewardIsLoad) {
                    mTextWatchVideo.setVisibility(View.VISIBLE);
                }
            }
        } else {
            mTextWatchVideo.setVisibility(View.GONE);
        }

        //判断视频点击后是否延时
        final int duration = AdsNewUtils.getInstance().getReadRewardClickPlusTime();
        Log.e("readRewardClickTime", "" + duration);
        // Any timer from an earlier initAd call is stopped first, so two timers never write to the
        // same label.
        cancelCountDown();
        if (duration > 0) {
            // duration is in seconds; for example, 5 gives a 5000 ms timer that ticks once per
            // second.
            countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division floors the remaining time: with 4300 ms left the label
                    // reads buttonContent followed by (4S). Both spans cover only the bracketed
                    // part, from buttonContent.length() to the end, making it 16 dp and bold.
                    // buttonContent therefore must be non-null here.
                    long seconds = l / 1000;
                    String othersText = buttonContent + "(" + seconds+"S" +")";
                    SpannableString spannableString = new SpannableString(othersText);
                    AbsoluteSizeSpan span = new AbsoluteSizeSpan(16, true);
                    spannableString.setSpan(span, buttonContent.length(), othersText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, buttonContent.length(), othersText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mTextWatchVideo.setText(spannableString);
                }

                @Override
                public void onFinish() {
                    // When time runs out, the plain label returns and the view is disabled, so
                    // further taps on it do not reach onViewClicked.
                    mTextWatchVideo.setText(buttonContent);
                    mTextWatchVideo.setEnabled(false);
                }
            };
            countDownTimer.start();
        } else {
            // With no positive delay, the label is set at once and no timer runs.
            mTextWatchVideo.setText(buttonContent);
        }

        // Unlike AdDialog, only the play button's text changes here, not its visibility.
        if (!TextUtils.isEmpty(btnStr)) {
            btnPlay.setText(btnStr);
        }
        // Exactly one close icon stays visible: 1 picks the top icon, 2 picks img_close, and any
        // other value picks the bottom icon.
        if (isCloseType == 1) {
            imgClose.setVisibility(View.GONE);
            imgTopclose.setVisibility(View.VISIBLE);
            imgBottomClose.setVisibility(View.GONE);
        } else if (isCloseType == 2) {
            imgClose.setVisibility(View.VISIBLE);
            imgTopclose.setVisibility(View.GONE);
            imgBottomClose.setVisibility(View.GONE);
        } else {
            imgClose.setVisibility(View.GONE);
            imgTopclose.setVisibility(View.GONE);
            imgBottomClose.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            GlideApp
                    .with(getContext())
                    .load(AndTool.getGlideUrl(imgUrl))
                    .placeholder(R.mipmap.icon_ad_jinbi)
                    .error(R.mipmap.icon_ad_jinbi)
                    .dontAnimate()
                    .into(imageAdIcon);
        }

        if (adView == null) {
            //为空显示狠心自己的广告图片
            adContainer.setVisibility(View.GONE);
            // Same sizing as AdDialog: the screen width less 80 dp, with height equal to width
            // divided by modiRatio, so 840 px wide gives 541 px high.
            int full = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(80));
            ViewGroup.LayoutParams imageAdPlaceParams = imageAdPlace.getLayoutParams();
            imageAdPlaceParams.height = (int) (1.0f * full / modiRatio);
            imageAdPlaceParams.width = full;
            imageAdPlace.setLayoutParams(imageAdPlaceParams);
            if (!TextUtils.isEmpty(imgplaceUrl)) {
                imageAdPlace.setVisibility(View.VISIBLE);
                GlideApp.with(getContext())
                        .load(AndTool.getGlideUrl(imgplaceUrl))
                        .placeholder(R.mipmap.icon_dialog_place_bg)
                        .error(R.mipmap.icon_dialog_place_bg)
                        .dontAnimate()
                        .into(imageAdPlace);
            }
        }


    }


    /**
     * Set by initAd when a delay applies; cancelCountDown cancels it and resets it to null.
     */
    CountDownTimer countDownTimer;

    @Override
    public void dismiss() {
        cancelCountDown();
        super.dismiss();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Same window setup as AdDialog: the no-title feature must be requested before onCreate sets
     * content, and with no window nothing is inflated or bound.
     */
    protected void init(Context context) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width less 60 dp, the height wraps the content, and the window
        // is centred vertically.
        lp.width = DisplayUtils.getScreenW() - DisplayUtils.dip2px(60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * The three close icons share one branch and dismiss without calling the listener.
     */
    @OnClick({R.id.btnPlay, R.id.img_bottom_close, R.id.img_top_close, R.id.img_close, R.id.text_watch_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnPlay:
                if (adDialogListener != null) {
                    adDialogListener.playBtn();
                }
                break;
            case R.id.img_bottom_close:
            case R.id.img_top_close:
            case R.id.img_close:
                dismiss();
                break;
            case R.id.text_watch_video:
                // Dismissing first cancels the countdown before the listener's watchVideo runs.
                dismiss();
                if (adDialogListener != null) {
                    adDialogListener.watchVideo();
                }
                break;
        }
    }
}
