/*
 * Collects a chat report reason in a bottom dialog and hands the final text to a
 * ChatReportBottomDialogListener. The three preset rows act as a single-choice group through the
 * shared index field and mark the chosen row with a trailing check icon. The confirm handler turns
 * that choice, or else the free-text field, into one string. Window setup is left to
 * BottomDialogBase, and controlKeyboardLayout offers a scroll helper that keeps a given view above
 * the soft keyboard.
 */
package ph.com.peldetra;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ph.com.calnovik.R;
import ph.com.zalrefen.BottomDialogBase;

public class ChatReportBottomDialog extends BottomDialogBase {

    public void setChatReportBottomDialogListener(ChatReportBottomDialogListener listener) {
        mListener = listener;
    }

    private ChatReportBottomDialogListener mListener;
    private EditText mEditText;
    /**
     * Selected preset row: -1 until a row is tapped, then 1, 2 or 3. It is never reset, so a
     * choice stays in force for the life of the dialog.
     */
    private int index = -1;

    public ChatReportBottomDialog(Context context) {
        super(context);
    }

    /**
     * Overrides the base class hook; it inflates the layout and keeps mEditText for the confirm
     * handler.
     */
    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_chat_report);
        ImageView videoCommentDialogClose = (ImageView) findViewById(R.id.video_comment_dialog_close);
        TextView textReport1 = (TextView) findViewById(R.id.text_report1);
        TextView textReport2 = (TextView) findViewById(R.id.text_report2);
        TextView textReport3 = (TextView) findViewById(R.id.text_report3);
        Button confirm = (Button) findViewById(R.id.confirm);
        mEditText = (EditText) findViewById(R.id.infoET);
        videoCommentDialogClose.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.closeDialog();
            }
        });
        // Each row handler sets index and redraws all three rows, putting the check drawable in
        // the end slot of the tapped row and clearing the other two, so only one mark shows at a
        // time.
        textReport1.setOnClickListener(view -> {
            index = 1;
            textReport1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_wemedia_duihuakuang_dui, 0);
            textReport2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            textReport3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        });
        textReport2.setOnClickListener(view -> {
            index = 2;
            textReport1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            textReport2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_wemedia_duihuakuang_dui, 0);
            textReport3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        });
        textReport3.setOnClickListener(view -> {
            index = 3;
            textReport1.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            textReport2.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            textReport3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.icon_wemedia_duihuakuang_dui, 0);
        });

        // A preset choice wins over typed text, because the field is read only while index is
        // still -1. With no row tapped and a blank field, the reason becomes "report". The dialog
        // stays open after notifying the listener.
        confirm.setOnClickListener(view -> {
            String substance = "";
            if (index == 1) {
                substance = "Obscenity and eroticism";
            }
            if (index == 2) {
                substance = "Lllegal information";
            }
            if (index == 3) {
                substance = "Marketing advertisement";
            }
            if (TextUtils.isEmpty(substance)) {
                substance = mEditText.getText().toString();
                if (TextUtils.isEmpty(substance)) {
                    substance = "report";
                }
            }
            if (mListener != null) {
                mListener.confirmCommitReport(substance);
            }
        });

        mEditText.setOnFocusChangeListener((view, b) -> {
        });
    }

    /**
     * Registers a global-layout listener on root. On every layout pass it scrolls root so that
     * scrollToView clears the soft keyboard, or scrolls back to the top once the keyboard is gone.
     */
    protected void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            // Area of displayed Activity that can be obtained from the origin(0,0)
            root.getWindowVisibleDisplayFrame(rect);
            // Height of the root view that lies below the visible display area
            // For example, the layout height of 1080*1920 is 1920 , the display area of Activity is 1080*1776, then heightDifference=144;
            int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
            // A hidden strip taller than 100 px is read as an open keyboard; 100 px or less takes
            // the reset branch.
            if (rootInvisibleHeight > 100) {//After the keyboard pops up
                int[] location = new int[2];
                // Get the coordinates of scrollToView in this window
                scrollToView.getLocationInWindow(location);
                // Height of the last item - visible height of the screen
                int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                // scrollTo is absolute, and getLocationInWindow already reflects the current
                // scroll, so the overlap is added to the existing offset. Example: a view top of
                // 1700, height 60, visible bottom 1100 and scrollY 0 give 660; adding the 50 px
                // gap makes root scroll to 710.
                int scrollY = root.getScrollY();
                // Parent VIEw has been scrolled
                if (scrollY != 0) {
                    scrollHeight += scrollY;
                }
                // There are some gaps between the keyboards retained by scrollToView, so that they look more beautiful
                scrollHeight += 50;
                root.scrollTo(0, scrollHeight);
            } else {//After the keyboard is closed
                root.scrollTo(0, 0);
            }
        });
    }

    public interface ChatReportBottomDialogListener {

        void confirmCommitReport(String msg);

        void closeDialog();
    }
}
