/*
 * Shows a two-level region picker in a bottom dialog and returns, through
 * ChooseRegionDialogListener, the ids of the chosen entry and its chosen child. The picker
 * displays the caller's label lists while data supplies the ids. The two are joined only by
 * position: pos0 and pos1 track the picker's current indices and are used to index into data on
 * confirm.
 */
package ph.com.peldetra;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jeesoft.widget.pickerview.CharacterPickerView;

import java.util.ArrayList;
import java.util.List;

import ph.com.landerix.AreaProvinceEntity;
import ph.com.calnovik.R;
import ph.com.beldelix.DisplayUtils;

/**
 * Select region dialog
 */
public class ChooseRegionDialog extends Dialog {
    private TextView mCancel;
    private TextView mConfirm;
    private CharacterPickerView pickerView;
    private ChooseRegionDialogListener mListener;
    public void setChooseRegionDialogListener(ChooseRegionDialogListener listener) {
        mListener = listener;
    }
    private ArrayList<AreaProvinceEntity> data;

    /**
     * Fields are assigned before init because onCreate hands options1Items and options2Items
     * straight to the picker. options1Items must follow the order of data, and
     * options2Items.get(i) must follow the order of data.get(i).getChildren().
     */
    public ChooseRegionDialog(Context context, ArrayList<AreaProvinceEntity> data, List<String> options1Items, List<List<String>> options2Items) {
        super(context);
        this.data = data;
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        init();
    }

    private List<String> options1Items;
    private List<List<String>> options2Items;
    /**
     * Both start at 0, so confirming without scrolling picks the first entry and its first child.
     */
    private int pos0 = 0;
    private int pos1 = 0;

    protected void onCreate() {
        setContentView(R.layout.dialog_choose_gender);
        mCancel = (TextView) findViewById(R.id.cancel);
        mConfirm = (TextView) findViewById(R.id.confirm);
        pickerView = (CharacterPickerView) findViewById(R.id.pickView);
        pickerView.setMaxTextSize(14);
        mCancel.setOnClickListener(view -> this.dismiss());
        pickerView.setPicker(options1Items, options2Items);
        pickerView.setOnOptionChangedListener((options1, option2, options3) -> {
            Log.e("test", options1 + "," + option2 + "," + options3);
            pos0 = options1;
            pos1 = option2;
        });

        // Dismisses before the lookup. Example: positions 1 and 2 yield confirm(data.get(1).id,
        // data.get(1).getChildren().get(2).id). An index beyond data or its children throws inside
        // the try, so the stack trace is printed and confirm is not called.
        mConfirm.setOnClickListener(view -> {
            this.dismiss();
            if (mListener != null) {
                try {
                    mListener.confirm(data.get(pos0).id, data.get(pos0).getChildren().get(pos1).id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected void init() {
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = DisplayUtils.dip2px(294);
        params.windowAnimations = R.style.BottomInAndOutStyle;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void show() {
        super.show();
    }

    public interface ChooseRegionDialogListener {
        void confirm(String s, String s1);
    }
}
