/*
 * Overlay that covers list content with a Lottie loading animation, one of two empty-state
 * screens, or nothing. The constructor inflates the layout, binds the annotated view fields
 * through ButterKnife and enters the loading state, and callers then switch with noData(EmptyType)
 * or hide(). While visible it installs a touch listener that returns true, consuming touches on
 * the overlay, and hide() replaces it with one that returns false.
 */
package ph.com.zalrefen.pulltorecyclerrefrsh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import ph.com.calnovik.R;
import ph.com.beldelix.ConfigUtil;
import ph.com.zalrefen.IconFontView;

public class LoadingLayout extends LinearLayout {

    @BindView(R.id.fl_follow_empty)
    FrameLayout mFollowEmptyView;

    @BindView(R.id.lav_animation)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.tv_following_empty)
    TextView mEmptyTitle;

    @BindView(R.id.ifv_follow_empty)
    IconFontView mIconFontView;

    @BindView(R.id.ll_promotion_empty)
    LinearLayout mPromotionView;

    @BindView(R.id.ifv_pro_del)
    IconFontView ifvProDel;

    @BindView(R.id.fl_promotion_banner)
    FrameLayout flPromotionBanner;

    /**
     * Used by the FOLLOWING empty state's icon; set it before calling noData(EmptyType.FOLLOWING)
     * or the icon gets no click handler.
     */
    private View.OnClickListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.loading, this);
        // Must run after inflation so the ids exist; it fills every @BindView field, which noData,
        // loading and hide then use without null checks.
        ButterKnife.bind(this);

        loading();
    }

    public void setActionClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void loadDataError() {
    }

    public void noData() {}

    public void noData(EmptyType emptyType) {
        setOnTouchListener((v, event) -> true);
        // A null type matches neither branch, leaving only the touch blocking set above.
        if (emptyType == EmptyType.FOLLOWING) {
            mFollowEmptyView.setVisibility(View.VISIBLE);
            mPromotionView.setVisibility(View.GONE);
            mIconFontView.setVisibility(View.VISIBLE);
            mEmptyTitle.setVisibility(View.VISIBLE);
            mLottieAnimationView.cancelAnimation();
            mLottieAnimationView.setVisibility(GONE);
            if (listener != null) {
                // The lambda reads the field at click time, so a later setActionClickListener call
                // redirects the icon.
                mIconFontView.setOnClickListener(v -> listener.onClick(v));
            }
        } else if (emptyType == EmptyType.PROMOTION) {
            mFollowEmptyView.setVisibility(View.VISIBLE);
            mPromotionView.setVisibility(View.VISIBLE);
            mLottieAnimationView.setVisibility(View.GONE);
            mIconFontView.setVisibility(View.GONE);
            mEmptyTitle.setVisibility(View.GONE);

            // The tip banner is only shown the first time; afterwards a saved marker hides it
            flPromotionBanner.setVisibility(View.VISIBLE);
            // Trace: on the first promotion empty state the stored value is empty, so the banner
            // stays visible and the marker is saved; on a later call, once the marker reads back
            // non-empty, the banner is hidden before it is seen.
            String key = ConfigUtil.getString("savePromotionBanner");
            if (!TextUtils.isEmpty(key)) {
                flPromotionBanner.setVisibility(View.GONE);
            } else {
                ConfigUtil.saveString("savePromotionBanner", "key_tip_banner");
            }
            // Closing hides the banner only in this view; the marker was already saved above
            // whether or not it is closed.
            View.OnClickListener deleteListener = v -> flPromotionBanner.setVisibility(View.GONE);
            ifvProDel.setOnClickListener(deleteListener);

        }
    }

    public void loading() {
        setOnTouchListener((v, event) -> true);
        mFollowEmptyView.setVisibility(View.VISIBLE);

        mLottieAnimationView.setVisibility(View.VISIBLE);
        // Playback is paired with cancelAnimation in hide and in the FOLLOWING empty state.
        mLottieAnimationView.playAnimation();
        mIconFontView.setVisibility(View.GONE);
        mEmptyTitle.setVisibility(View.GONE);
        mPromotionView.setVisibility(View.GONE);
    }

    public void hide() {
        mLottieAnimationView.setVisibility(View.GONE);
        mLottieAnimationView.cancelAnimation();
        mFollowEmptyView.setVisibility(View.GONE);
        // Returning false stops this listener consuming touches, undoing the blocking set by
        // loading and noData.
        setOnTouchListener((v, event) -> false);
    }
}
