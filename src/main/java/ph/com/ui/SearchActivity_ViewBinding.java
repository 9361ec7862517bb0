/*
 * Routes clicks on SearchActivity's back view to its back method through a debouncing listener,
 * and keeps that view so unbind can remove the listener. The first unbind clears target, so
 * calling it again throws.
 */
package ph.com.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f090174;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if source has no text_wemedia_contact_back, so the layout must
    // contain it.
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    view7f090174.setOnClickListener(null);
    view7f090174 = null;
  }
}
