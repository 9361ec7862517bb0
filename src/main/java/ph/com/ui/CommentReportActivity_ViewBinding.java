/*
 * Connects CommentReportActivity to its views. The constructor finds the reason container and
 * report button in the source view and assigns them to the activity's fields. Button clicks reach
 * onViewClicked through a debouncing listener. unbind clears these links and may be called only
 * once.
 */
package ph.com.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class CommentReportActivity_ViewBinding implements Unbinder {
    private CommentReportActivity target;

    private View view2131296420;

    public CommentReportActivity_ViewBinding(CommentReportActivity target) {
        // With no explicit source view, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public CommentReportActivity_ViewBinding(final CommentReportActivity target, View source) {
        this.target = target;

        View view;
        target.reportContainer = Utils.findRequiredViewAsType(source, R.id.reportContainer, "field 'reportContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnReport, "field 'btnReport' and method 'onViewClicked'");
        target.btnReport = Utils.castView(view, R.id.btnReport, "field 'btnReport'", Button.class);
        // Kept so that unbind can detach the click listener.
        view2131296420 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CommentReportActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reportContainer = null;
        target.btnReport = null;

        view2131296420.setOnClickListener(null);
        view2131296420 = null;
    }
}
