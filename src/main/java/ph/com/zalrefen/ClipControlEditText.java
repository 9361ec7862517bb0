package ph.com.zalrefen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText whose paste inserts the clipboard as plain text, dropping any styling it carries.
 */
public class ClipControlEditText extends AppCompatEditText {

    public ClipControlEditText(Context context) {
        super(context);
    }

    public ClipControlEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
            Editable text = getText();
            if (clip == null || clip.getItemCount() == 0 || text == null) {
                return true;
            }
            CharSequence paste = clip.getItemAt(0).coerceToText(getContext());
            int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
            int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
            text.replace(start, end, paste.toString());
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
