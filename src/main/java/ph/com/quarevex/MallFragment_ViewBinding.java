/*
 * Fills the view fields of a MallFragment from an inflated root view and releases them again on
 * unbind. The constructor looks up fourteen views by resource id and assigns each one to a field
 * of the target. unbind nulls the same fourteen fields so the fragment no longer holds the view
 * tree. The target reference is the shared state: the constructor sets it and unbind clears it, so
 * the two are meant to run once each, in that order.
 */
package ph.com.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.LimitScrollChildScrollView;

public class MallFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A null value is how unbind recognises a
   * repeated call.
   */
  private MallFragment target;

  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // is not of the requested class. The layout must therefore contain all fourteen ids with
    // matching view types.
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", AppCompatTextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", KmMatchWebView.class);
    target.mWebViewHead = Utils.findRequiredViewAsType(source, R.id.webViewhead, "field 'mWebViewHead'", KmMatchWebView.class);
    target.mWebViewFoot = Utils.findRequiredViewAsType(source, R.id.webViewfoot, "field 'mWebViewFoot'", KmMatchWebView.class);
    target.adRoot = Utils.findRequiredViewAsType(source, R.id.adRoot, "field 'adRoot'", LinearLayout.class);
    target.mImgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'mImgHead'", ImageView.class);
    target.mLayoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'mLayoutError'", LinearLayout.class);
    target.mImgMsg = Utils.findRequiredViewAsType(source, R.id.img_msg, "field 'mImgMsg'", ImageView.class);
    target.mRetryBtn = Utils.findRequiredViewAsType(source, R.id.btn_retry, "field 'mRetryBtn'", Button.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
    target.mImgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'mImgTip'", ImageView.class);
    // The scroll view field is bound to the id mall_scrollview, not to an id that echoes the field
    // name.
    target.limitScrollChildScrollView = Utils.findRequiredViewAsType(source, R.id.mall_scrollview, "field 'limitScrollChildScrollView'", LimitScrollChildScrollView.class);
    target.floatView = Utils.findRequiredViewAsType(source, R.id.floatView, "field 'floatView'", RelativeLayout.class);
    target.voteImage = Utils.findRequiredViewAsType(source, R.id.voteImage, "field 'voteImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    MallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is cleared before the fields, so a second unbind throws even though the fields are
    // already null.
    this.target = null;

    target.mTextTitle = null;
    target.mWebView = null;
    target.mWebViewHead = null;
    target.mWebViewFoot = null;
    target.adRoot = null;
    target.mImgHead = null;
    target.mLayoutError = null;
    target.mImgMsg = null;
    target.mRetryBtn = null;
    target.mTvError = null;
    target.mImgTip = null;
    target.limitScrollChildScrollView = null;
    target.floatView = null;
    target.voteImage = null;
  }
}
