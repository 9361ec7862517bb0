package ph.com.beldelix;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog with the given theme whose content is the given layout, set at once so its views can
 * be looked up before show().
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int layoutRes, int themeRes) {
        super(context, themeRes);
        setContentView(layoutRes);
    }
}
