/*
 * Shows a news item's original web page inside a KmWebView, with a progress bar that fades out
 * once loading is far enough along. onCreate reads the NewsEntity from the arguments, and initView
 * looks up the views. onInit then uses both: it installs the web and progress clients and loads
 * the item's source URL. The isContinue flag is shared between the progress callback and the
 * progress bar's completion callback, so that only one finishing run and fade happens at a time.
 */
package ph.com.quarevex.newscontent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ph.com.draberex.BaseFragment;
import ph.com.landerix.NewsEntity;
import ph.com.calnovik.R;
import ph.com.zalrefen.KmWebView;
import ph.com.zalrefen.WebProgressBarView;

/**
 * 新闻Fragment，用于加载原文
 */
public class NativeNewsFragment extends BaseFragment {
	
    private WebView webView;
    private KmWebView mKmWebView;
    /**
     * Argument key under which the caller stores a Serializable NewsEntity; onCreate reads it back
     * with the same key.
     */
    public static final String ParamNewsEntity = "ParamNewsEntity";
    private WebProgressBarView mProgressBar4;

    // 数据
    private NewsEntity mNewsEntity;


	/**
	 * True from the moment progress first reaches 80 until the bar's completion callback runs;
	 * while it is true, further progress reports are ignored.
	 */
	private boolean isContinue;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_nativenews;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        	// If the arguments hold no entity under this key, mNewsEntity stays null and onInit
        	// returns without loading anything.
        	mNewsEntity = (NewsEntity) getArguments().getSerializable(ParamNewsEntity);
        }
    }
	
    @Override
    public void onInit(Bundle savedInstanceState) {
    	
        if (null == mNewsEntity) {
            // 无法打开原文地址，防止崩溃
            return;
        }

        if (TextUtils.isEmpty(mNewsEntity.getSource_url())) {
            // 无法打开原文地址，防止崩溃
            return;
        }
        // Depends on initView having already assigned mProgressBar4 and mKmWebView, because both
        // are dereferenced here without a null check.
        mProgressBar4.setVisibility(View.VISIBLE);
        // Loading each clicked link into this same view and returning true keeps navigation inside
        // the fragment instead of letting the system hand the URL elsewhere.
        mKmWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        mKmWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // This shows the bar again after an earlier fade-out hid it, so pages loaded later
                // still show progress.
                if (View.GONE == mProgressBar4.getVisibility()) {
                    mProgressBar4.setVisibility(View.VISIBLE);
                }
                // Below 80 the bar follows the real progress. At 80 or above it is handed to
                // setCurProgress with a callback, and that callback clears the flag and starts the
                // fade if the bar is still visible.
                if (newProgress >= 80) {
					if (isContinue) {
						return;
					}
					isContinue = true;

					mProgressBar4.setCurProgress(1000, () -> {
						isContinue = false;
						if (mProgressBar4.getVisibility() ==  View.VISIBLE) {
							hideProgress();
						}
					});
                } else {

					mProgressBar4.setNormalProgress(newProgress);
                }
            }
        });

        mKmWebView.loadUrlCompat(mNewsEntity.getSource_url());
    }

    /**
     * Returns early when the fragment is detached, because building the animation needs the
     * Activity as a Context. The bar is only set to GONE when the fade ends, and GONE is the state
     * onProgressChanged checks before showing the bar again.
     */
    private void hideProgress() {
        if (null == getActivity()) {
            return;
        }
        AnimationSet animationSet = getDismissAnim(getActivity());
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mProgressBar4.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mProgressBar4.startAnimation(animationSet);

    }

    /**
     * Builds a single alpha fade from fully opaque to transparent over 1000 ms.
     */
    private AnimationSet getDismissAnim(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(1000);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    @Override
    public void initView() {
        mProgressBar4 = (WebProgressBarView) getViewById(R.id.nativefragment_progressbar_4);
        mKmWebView = (KmWebView)getViewById(R.id.nativefragment_webview);
        webView = (WebView)getViewById(R.id.webView);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	if (null != mKmWebView) mKmWebView.onResume();
    }
    
    @Override
    public void onPause() {
    	super.onPause();
    	if (null != mKmWebView) mKmWebView.onPause();
    }
    
    @Override
    public void onDestroy() {
    	// The web view is destroyed before the superclass teardown runs.
    	if (null != mKmWebView) mKmWebView.destroy();
    	super.onDestroy();
    }
}
