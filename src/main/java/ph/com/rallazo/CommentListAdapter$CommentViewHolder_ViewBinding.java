/*
 * Binds the nine view fields of a CommentViewHolder to children of the comment item view by id,
 * and clears them through ButterKnife's Unbinder contract. The lookups run in the constructor;
 * unbind nulls every field and the stored target, so it can run only once.
 */
package ph.com.rallazo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ph.com.calnovik.R;
import ph.com.zalrefen.CircleImageView;

public class CommentListAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private CommentListAdapter.CommentViewHolder target;

  public CommentListAdapter$CommentViewHolder_ViewBinding(
      CommentListAdapter.CommentViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.zan = Utils.findRequiredViewAsType(source, R.id.zan, "field 'zan'", TextView.class);
    // line and view use findRequiredView without a type, because the holder declares them as plain
    // View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.item_news_comment_del = Utils.findRequiredViewAsType(source, R.id.item_news_comment_del, "field 'item_news_comment_del'", TextView.class);
    // The field named view is bound to the item_news_comment_dot id.
    target.view = Utils.findRequiredView(source, R.id.item_news_comment_dot, "field 'view'");
  }

  @Override
  public void unbind() {
    CommentListAdapter.CommentViewHolder target = this.target;
    // A second unbind throws; the target is dropped before its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.category = null;
    target.desc = null;
    target.time = null;
    target.zan = null;
    target.line = null;
    target.item_news_comment_del = null;
    target.view = null;
  }
}
