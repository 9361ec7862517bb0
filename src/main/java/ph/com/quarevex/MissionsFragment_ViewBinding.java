/*
 * Fills the twelve view fields of a MissionsFragment from an inflated root view and clears them
 * again on unbind. For those twelve fields it uses the same resource ids, field names and view
 * classes as the mall binding, including mall_scrollview for the scroll view, and it binds no
 * float or vote views. The constructor stores the target and unbind clears it first, so unbind can
 * run only once per binding.
 */
package ph.com.quarevex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.KmMatchWebView;
import ph.com.zalrefen.LimitScrollChildScrollView;

public class MissionsFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and the first unbind. Null marks the bindings as cleared.
   */
  private MissionsFragment target;

  public MissionsFragment_ViewBinding(MissionsFragment target, View source) {
    this.target = target;

    // A missing id, or a view of a different class, makes the lookup throw with the quoted field
    // name in its message.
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
    target.limitScrollChildScrollView = Utils.findRequiredViewAsType(source, R.id.mall_scrollview, "field 'limitScrollChildScrollView'", LimitScrollChildScrollView.class);
  }

  @Override
  public void unbind() {
    MissionsFragment target = this.target;
    // A second call ends here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
  }
}
