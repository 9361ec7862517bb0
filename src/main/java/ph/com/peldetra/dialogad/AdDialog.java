/*
 * Shows a centred dialog for the lucky_chest, lucky_checkIn and lucky_spin types. It holds either
 * a ready ad view taken from a shared list in AdLoadH5DialogUtils or, when none is ready, a sized
 * placeholder image loaded with Glide. The constructor runs init, which sets up the window and
 * inflates and binds the layout, so the bound views exist before initAd is called to fill them.
 * initAd picks the ad view, calls cacheSnippetMediaAd for the type, fills the title, description,
 * button and icon, and records AppsFlyer view events when an ad is shown. Taps on the play button
 * and the skip area go to the listener set through setAdDialogListener; the dialog does not
 * dismiss itself.
 */
package ph.com.peldetra.dialogad;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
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

import ph.com.appsflyer.AppsFlyerEvent;
import ph.com.calnovik.GlideApp;
import ph.com.calnovik.R;
import ph.com.beldelix.AdLoadH5DialogUtils;
import ph.com.beldelix.AndTool;
import ph.com.beldelix.DisplayUtils;

/**
 * Description:宝箱，抽奖，签到的弹框
 */
public class AdDialog extends Dialog {
    /**
     * Creating the dialog runs init straight away, so the layout is inflated and its views bound
     * before any caller can reach initAd.
     */
    public AdDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * Receives the play and skip taps; while it is null those taps do nothing.
     */
    private AdDialogListener adDialogListener;

    /**
     * The skip area reaches the code only through closeDialog, so the listener decides whether and
     * when the dialog is dismissed.
     */
    public interface AdDialogListener {
        void playBtn();

        void closeDialog();
    }

    public void setAdDialogListener(AdDialogListener adDialogListener) {
        this.adDialogListener = adDialogListener;
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then.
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
    @BindView(R.id.btn_tap_skip)
    RelativeLayout btn_tap_skip;
    @BindView(R.id.imageAdPlace)
    ImageView imageAdPlace;


    /**
     * Called from init rather than by the Dialog lifecycle; bind must follow setContentView so the
     * ids it looks up already exist in the window.
     */
    private void onCreate() {
        setContentView(R.layout.dialog_ad);
        ButterKnife.bind(this);
    }

    /**
     * Divisor that turns the placeholder image's width into its height in initAd.
     */
    public float modiRatio=1.5526316f;

    /**
     * Preconditions: type must be non-null, because a switch on a null String throws
     * NullPointerException, and init must already have bound the views. A null context returns
     * before any view changes. For the three known types, the first entry of the matching list is
     * shown but not removed from that list. cacheSnippetMediaAd is called with that type whether
     * the list was empty or not. Any other type shows no ad and requests nothing, so the
     * placeholder path below runs.
     */
    public void initAd(final String type, String imgUrl, String title, String des, String btnStr,
                       final String imgplaceUrl, final Context context) {
        if (context == null) {
            return;
        }
        View adView = null;
        String adType = "";
        switch (type) {
            case "lucky_chest":
                if (!AdLoadH5DialogUtils.adH5LuckyChestList.isEmpty()) {
                    imageAdPlace.setVisibility(View.GONE);
                    adView = AdLoadH5DialogUtils.adH5LuckyChestList.get(0).getAdView();
                    adType = AdLoadH5DialogUtils.adH5LuckyChestList.get(0).getAdType();
                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_chest",context, null);
                } else {
                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd(type,context, null);
                }
                break;
            case "lucky_checkIn":
                if (!AdLoadH5DialogUtils.adH5CheckInList.isEmpty()) {
                    imageAdPlace.setVisibility(View.GONE);
                    adView = AdLoadH5DialogUtils.adH5CheckInList.get(0).getAdView();
                    adType = AdLoadH5DialogUtils.adH5CheckInList.get(0).getAdType();
                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_checkIn",context, null);
                } else {
                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd(type,context, null);
                }
                break;
            case "lucky_spin":
                if (!AdLoadH5DialogUtils.adH5LuckySpinList.isEmpty()) {
                    imageAdPlace.setVisibility(View.GONE);
                    adView = AdLoadH5DialogUtils.adH5LuckySpinList.get(0).getAdView();
                    adType = AdLoadH5DialogUtils.adH5LuckySpinList.get(0).getAdType();
                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd("lucky_spin",context, null);
                } else {
                    AdLoadH5DialogUtils.getInstance().cacheSnippetMediaAd(type,context, null);
                }
                break;
        }

        if (adView != null) {
            adContainer.setVisibility(View.VISIBLE);
            imageAdPlace.setVisibility(View.GONE);
            // An Android view can have only one parent, and the first list entry may still sit in
            // the container of an earlier dialog. It is therefore detached first, because addView
            // would otherwise throw IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Clearing the container keeps repeated initAd calls from stacking ads on top of each
            // other.
            adContainer.removeAllViews();
            adContainer.addView(adView);
            // Events are recorded only when an ad view is actually placed.
            addAppsFlyerPoint(adType);
        }


        // Concatenation with an empty string turns the argument into text; a null title or
        // description appears as the word null.
        tvTitle.setText("" + title);
        tvDesc.setText("" + des);
        // With an empty or null label, the button keeps whatever visibility it already has.
        if (!TextUtils.isEmpty(btnStr)) {
            btnPlay.setText(btnStr);
            btnPlay.setVisibility(View.VISIBLE);
        }
        // The same coin icon serves as both placeholder and error image; dontAnimate shows the
        // result without a crossfade.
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
            // The placeholder is the screen width less 80 dp wide, and its height is that width
            // divided by modiRatio. For example, a 1080 px screen at density 3 gives 1080 - 240 =
            // 840 px wide and (int)(840 / 1.5526316) = 541 px high.
            int full = (int) (DisplayUtils.getScreenW() - DisplayUtils.dp2px(80));
            ViewGroup.LayoutParams imageAdPlaceParams = imageAdPlace.getLayoutParams();
            imageAdPlaceParams.height = (int) (1.0f * full / modiRatio);
            imageAdPlaceParams.width = full;
            imageAdPlace.setLayoutParams(imageAdPlaceParams);
            // The size is applied even without a URL; in that case the image keeps its current
            // visibility and no load starts.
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
     * af_ad_view is tracked first for any ad type, then a second event for google or facebook;
     * other types get only the first. A null adType makes the switch throw after the first event.
     * The catch prints the stack trace, so exceptions from tracking do not reach initAd.
     */
    private void addAppsFlyerPoint(String adType) {
        try {
            AppsFlyerEvent.trackNewAppsFlyerEvent("af_ad_view");
            switch (adType) {
                case "google":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_google_view");
                    break;
                case "facebook":
                    AppsFlyerEvent.trackNewAppsFlyerEvent("ads_facebook_view");
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * requestFeature must run before setContentView, which Android enforces by throwing, so the
     * no-title request comes ahead of onCreate. With no window the method returns before
     * inflating, leaving every bound field null.
     */
    protected void init(Context context) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        // Removing the decor padding lets the content span the full window width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is the screen width less 60 dp, as tall as its content, and centred
        // vertically; its default background is replaced by a transparent colour.
        lp.width = DisplayUtils.getScreenW() - DisplayUtils.dip2px(60);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_VERTICAL;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Reached through the debounced listeners in AdDialog_ViewBinding; the view id chooses which
     * callback runs.
     */
    @OnClick({R.id.btnPlay, R.id.btn_tap_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnPlay:
                if (adDialogListener != null) {
                    adDialogListener.playBtn();
                }
                break;
            case R.id.btn_tap_skip:
                if (adDialogListener != null) {
                    adDialogListener.closeDialog();
                }
                break;
        }
    }
}
