package ph.com.cylalin;

/**
 * ViewHolder 拖拽监听
 */
public interface OnDragVHListener {
    /**
     * 当ItemView选中的时候调用
     */
    void onItemSelected();

    /**
     * 当ItemView完成拖拽的时候调用
     */
    void onItemFinish();
}
