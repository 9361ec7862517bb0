/*
 * Stand-in for jeesoft pickerview's OnOptionChangedListener (not served by the registry): told the
 * picked index of each column (0 for a column that is not shown).
 */
package cn.jeesoft.widget.pickerview;

public interface OnOptionChangedListener {

    void onOptionChanged(int option1, int option2, int option3);
}
