package ph.com.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.NewsEntity;
import ph.com.landerix.NewsPhoto;
import ph.com.lantemex.ImageLoader;

/**
 * Advert banner in the feed: the adverts' first pictures in an endless pager that turns by itself,
 * with a dot per advert. A tap reports the advert's index.
 */
public class BannerView extends FrameLayout {

    private static final long TURN_INTERVAL = 4000;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final ItemBannerAdapter mAdapter;
    private final List<View> mViews = new ArrayList<>();
    private List<NewsEntity> mEntityList;
    private OnBannerViewClickListener mOnBannerViewClickListener;
    private final Runnable mTurnRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            postDelayed(this, TURN_INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mAdapter = new ItemBannerAdapter(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(8);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(mIndicator, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setEntityList(List<NewsEntity> entityList) {
        if (entityList == mEntityList) {
            return;
        }
        mEntityList = entityList;
        mViews.clear();
        mIndicator.removeAllViews();
        if (entityList != null) {
            for (int i = 0; i < entityList.size(); i++) {
                final int index = i;
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                List<NewsPhoto> photos = entityList.get(i).getPhoto_url();
                if (photos != null && !photos.isEmpty()) {
                    ImageLoader.getInstance().displayImage(getContext(), photos.get(0).getSrc(), image);
                }
                image.setOnClickListener(v -> {
                    if (mOnBannerViewClickListener != null) {
                        mOnBannerViewClickListener.onBannerClick(this, index);
                    }
                });
                mViews.add(image);

                View dot = new View(getContext());
                LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotParams.leftMargin = dp(3);
                dotParams.rightMargin = dp(3);
                mIndicator.addView(dot, dotParams);
            }
        }
        mIndicator.setVisibility(mViews.size() > 1 ? VISIBLE : GONE);
        mAdapter.setList(mViews);
        mViewPager.setAdapter(mAdapter);
        if (!mViews.isEmpty()) {
            int start = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % mViews.size();
            mViewPager.setCurrentItem(start, false);
            updateIndicator(start);
        }
    }

    public void setOnBannerViewClickListener(OnBannerViewClickListener listener) {
        mOnBannerViewClickListener = listener;
    }

    private void updateIndicator(int position) {
        int count = mIndicator.getChildCount();
        if (count == 0) {
            return;
        }
        int selected = position % count;
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.RED : Color.parseColor("#CCCCCC"));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mTurnRunnable);
        postDelayed(mTurnRunnable, TURN_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnRunnable);
        super.onDetachedFromWindow();
    }

    public interface OnBannerViewClickListener {
        void onBannerClick(BannerView bannerView, int index);
    }
}
