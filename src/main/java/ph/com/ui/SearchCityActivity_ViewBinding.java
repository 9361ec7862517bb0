/*
 * Connects SearchCityActivity's views to its fields, and sends clicks on six of them to the one
 * onViewClicked(View) method, which tells them apart by view id. Each clickable view is fetched
 * once untyped, cast into its field, and kept here so unbind can detach its
 * DebouncingOnClickListener. city_container is only looked up, not clicked, so no reference to it
 * is kept. The first unbind clears target, so a second call throws IllegalStateException.
 */
package ph.com.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.LetterListView;

public class SearchCityActivity_ViewBinding implements Unbinder {
  private SearchCityActivity target;

  private View view7f090442;

  private View view7f0903e9;

  private View view7f0903ea;

  private View view7f0903ec;

  private View view7f0902f8;

  private View view7f0901b0;

  /**
   * The lookup root is the window's decor view, so the activity's content must already be set
   * before binding.
   */
  public SearchCityActivity_ViewBinding(SearchCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchCityActivity_ViewBinding(final SearchCityActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text_back, "field 'textBack' and method 'onViewClicked'");
    target.textBack = Utils.castView(view, R.id.text_back, "field 'textBack'", ImageView.class);
    view7f090442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can switch on its id; only text_back and
        // search_top_clear_btn have cases there.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_top_et, "field 'searchTopEt' and method 'onViewClicked'");
    target.searchTopEt = Utils.castView(view, R.id.search_top_et, "field 'searchTopEt'", EditText.class);
    view7f0903e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks on the search box reach onViewClicked's default branch and do nothing further.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_top_clear_btn, "field 'searchTopClearBtn' and method 'onViewClicked'");
    target.searchTopClearBtn = Utils.castView(view, R.id.search_top_clear_btn, "field 'searchTopClearBtn'", ImageView.class);
    view7f0903ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_topinput_layout, "field 'searchTopinputLayout' and method 'onViewClicked'");
    target.searchTopinputLayout = Utils.castView(view, R.id.search_topinput_layout, "field 'searchTopinputLayout'", LinearLayout.class);
    view7f0903ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_search, "field 'textSearch' and method 'onViewClicked'");
    target.textSearch = Utils.castView(view, R.id.text_search, "field 'textSearch'", TextView.class);
    view7f0902f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The ListView is fetched directly by type because it has no click binding; its item clicks
    // are set up in the activity's initView.
    target.city_container = Utils.findRequiredViewAsType(source, R.id.city_container, "field 'city_container'", ListView.class);
    // findRequiredView fails if letter_container is missing from source, as it does for every
    // other required view here.
    view = Utils.findRequiredView(source, R.id.letter_container, "field 'letter_container' and method 'onViewClicked'");
    target.letter_container = Utils.castView(view, R.id.letter_container, "field 'letter_container'", LetterListView.class);
    view7f0901b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchCityActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated call stops here instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after unbind.
    target.textBack = null;
    target.searchTopEt = null;
    target.searchTopClearBtn = null;
    target.searchTopinputLayout = null;
    target.textSearch = null;
    target.city_container = null;
    target.letter_container = null;

    // Each listener is detached before its reference is dropped, so none of the six views can
    // still call onViewClicked on the released activity.
    view7f090442.setOnClickListener(null);
    view7f090442 = null;
    view7f0903e9.setOnClickListener(null);
    view7f0903e9 = null;
    view7f0903ea.setOnClickListener(null);
    view7f0903ea = null;
    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
    view7f0902f8.setOnClickListener(null);
    view7f0902f8 = null;
    view7f0901b0.setOnClickListener(null);
    view7f0901b0 = null;
  }
}
