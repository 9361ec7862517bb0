package ph.com.zalrefen.fitpopupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup beside a feed card that asks why the story is unwanted. The chosen reasons, joined with
 * commas, go to the listener when the user confirms.
 */
public class FitPopupUtil {

    private static final String[] REASONS = {"Not interested", "Seen it before", "Low quality content", "Offensive content"};

    private final Activity mActivity;
    private OnCommitClickListener mListener;

    public FitPopupUtil(Activity activity) {
        mActivity = activity;
    }

    public void setOnClickListener(OnCommitClickListener listener) {
        mListener = listener;
    }

    public void showPopup(View anchor) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        float density = mActivity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout content = new LinearLayout(mActivity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);

        List<CheckBox> boxes = new ArrayList<>();
        for (String reason : REASONS) {
            CheckBox box = new CheckBox(mActivity);
            box.setText(reason);
            content.addView(box);
            boxes.add(box);
        }
        Button commit = new Button(mActivity);
        commit.setText(REASONS[0]);
        content.addView(commit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int width = (int) (mActivity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        PopupWindow popup = new PopupWindow(content, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);

        commit.setOnClickListener(v -> {
            List<String> chosen = new ArrayList<>();
            for (CheckBox box : boxes) {
                if (box.isChecked()) {
                    chosen.add(box.getText().toString());
                }
            }
            String reason = chosen.isEmpty() ? REASONS[0] : TextUtils.join(",", chosen);
            popup.dismiss();
            if (mListener != null) {
                mListener.onClick(reason);
            }
        });

        content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;
        int x = (mActivity.getResources().getDisplayMetrics().widthPixels - width) / 2;
        int y = location[1] + anchor.getHeight();
        if (y + content.getMeasuredHeight() > screenHeight) {
            y = Math.max(0, location[1] - content.getMeasuredHeight());
        }
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
    }

    public interface OnCommitClickListener {
        void onClick(String reason);
    }
}
