/*
 * Callback that reports a tab tap, either a newly selected tab or the tab that is already current.
 */
package ph.com.obdelin;

public interface  OnTabSelectListener {

        void onTabSelect(int position);

        void onTabReselect(int position);
}
