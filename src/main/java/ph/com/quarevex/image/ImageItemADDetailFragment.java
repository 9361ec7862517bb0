/*
 * Hosts a single banner ad in one page. The ad id arrives through the arguments set by
 * newInstance. onInit looks up the container itself, builds a BannerAdView for that id with a
 * listener that only logs, adds the view and then starts the load; initView is left empty.
 */
package ph.com.quarevex.image;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.talsarel.ads.data.AdData;
import com.talsarel.ads.view.BannerAdListener;
import com.talsarel.ads.view.BannerAdView;

import ph.com.draberex.BaseFragment;
import ph.com.calnovik.R;

/**
 * 广告内容
 */

public class ImageItemADDetailFragment extends BaseFragment {

    /**
     * Bundle key for the ad id.
     */
    public static  final String ADID = "ADID";
    private LinearLayout container;

    private String adid;

    public static ImageItemADDetailFragment newInstance(String adid)
    {
        ImageItemADDetailFragment fragment = new ImageItemADDetailFragment();
        Bundle args = new Bundle();
        args.putString(ADID, adid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_simple_bannerad;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onInit(Bundle savedInstanceState) {

       // The value is null when no arguments were set, and it is then passed unchanged to
       // BannerAdView.
       adid = getArguments() != null ? getArguments().getString(ADID) : null;
       container = (LinearLayout) getViewById(R.id.container);

       // 广告初始化
        Log.e("bannerad", "广告初始--" + adid);
        // The view is built on the hosting activity, and nothing is requested until loadAd runs at
        // the end of this method.
        BannerAdView bannerAdView = new BannerAdView(getActivity(), adid, "", "");
        bannerAdView.setAdListener(new BannerAdListener() {

            @Override
            public void onAdReceive(AdData data) {
                Log.e("bannerad", "onAdReceive--" );
            }

            @Override
            public void onAdPresent() {
            }

            @Override
            public void onNoAd(String message) {
                Log.e("bannerad", "无广告--" + message);
            }

            @Override
            public boolean onAdClicked(String url) {
                return false;
            }

        });
        // The banner takes the full container width, and its height follows the ad content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // The view is added before loadAd, so the ad loads into a view that is already attached to
        // the container.
        container.addView(bannerAdView, params);
        // 加载广告
        bannerAdView.loadAd();
    }

}
