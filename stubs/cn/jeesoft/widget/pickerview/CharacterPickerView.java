/*
 * Stand-in for jeesoft pickerview's CharacterPickerView (not served by the registry): two wheels
 * side by side (Android's NumberPicker), the second listing the choices under the item picked in
 * the first. Each change tells the OnOptionChangedListener the picked indexes.
 */
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class CharacterPickerView extends LinearLayout {

    private final NumberPicker mFirst;
    private final NumberPicker mSecond;
    private List<String> mOptions1 = new ArrayList<>();
    private List<List<String>> mOptions2 = new ArrayList<>();
    private OnOptionChangedListener mListener;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mFirst = newWheel(context);
        mSecond = newWheel(context);
        addView(mFirst, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(mSecond, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mFirst.setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillSecond(newVal);
            notifyChanged();
        });
        mSecond.setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged());
    }

    private static NumberPicker newWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        return wheel;
    }

    public void setMaxTextSize(float sp) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
            mFirst.setTextSize(px);
            mSecond.setTextSize(px);
        }
    }

    public void setPicker(List<String> options1, List<List<String>> options2) {
        mOptions1 = options1 != null ? options1 : new ArrayList<>();
        mOptions2 = options2 != null ? options2 : new ArrayList<>();
        fill(mFirst, mOptions1);
        fillSecond(0);
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        mListener = listener;
    }

    private void fillSecond(int first) {
        fill(mSecond, first < mOptions2.size() ? mOptions2.get(first) : null);
    }

    private static void fill(NumberPicker wheel, List<String> items) {
        String[] values = items == null || items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onOptionChanged(mFirst.getValue(), mSecond.getValue(), 0);
        }
    }
}
