/*
 * Callback reporting an item moved from one list position to another.
 */
package ph.com.cylalin;

/**
 * Item 移动监听
 */
public interface OnItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
