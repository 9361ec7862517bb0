/*
 * Connects a SearchActivityV2 to its views from a root view, and can undo that link once. The
 * constructor finds each required view by id, stores it in the activity's fields, and attaches
 * debouncing click listeners that call clickSearch and back. The two clicked views are also kept
 * here so unbind can detach their listeners. The first unbind clears target, so a second call
 * throws.
 */
package ph.com.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import ph.com.calnovik.R;

public class SearchActivityV2_ViewBinding implements Unbinder {
  private SearchActivityV2 target;

  private View view7f0903f3;

  private View view7f090174;

  /**
   * The lookup root is the window's decor view, so the activity's layout must already be set when
   * this runs.
   */
  public SearchActivityV2_ViewBinding(SearchActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivityV2_ViewBinding(final SearchActivityV2 target, View source) {
    this.target = target;

    View view;
    target.mTopInputEt = Utils.findRequiredViewAsType(source, R.id.search_top_et, "field 'mTopInputEt'", EditText.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // text_search is both a field and a click target, so it is fetched once untyped, then cast
    // into the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.text_search, "field 'textSearch' and method 'clickSearch'");
    target.textSearch = Utils.castView(view, R.id.text_search, "field 'textSearch'", TextView.class);
    view7f0903f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // The back view has no field; only its reference is kept, so its listener can be removed
    // later.
    view = Utils.findRequiredView(source, R.id.text_wemedia_contact_back, "method 'back'");
    view7f090174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopInputEt = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.textSearch = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the released activity.
    view7f0903f3.setOnClickListener(null);
    view7f0903f3 = null;
    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
