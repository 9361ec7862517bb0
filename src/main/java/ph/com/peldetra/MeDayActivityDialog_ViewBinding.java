/*
 * Connects the dialog's close and bxbg views to onViewClicked when ButterKnife.bind is called on
 * the dialog, and detaches them again in unbind.
 */
package ph.com.peldetra;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ph.com.calnovik.R;

public class MeDayActivityDialog_ViewBinding implements Unbinder {
    private MeDayActivityDialog target;

    private View viewDialogClose;
    private View viewBxbg;

    public MeDayActivityDialog_ViewBinding(MeDayActivityDialog target) {
        // Looks the views up in the window's decor view, so it must run after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public MeDayActivityDialog_ViewBinding(final MeDayActivityDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id. The string names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.dialog_close, "method 'onViewClicked'");
        viewDialogClose = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bxbg, "method 'onViewClicked'");
        viewBxbg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewDialogClose.setOnClickListener(null);
        viewDialogClose = null;
        viewBxbg.setOnClickListener(null);
        viewBxbg = null;
    }
}
