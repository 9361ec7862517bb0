package ph.com.draberex.group.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>RecyclerView 通用的ViewHolder</p>
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * 用来存放RecyclerView 中组件的集合
     */
    private SparseArray<View> mViews;

    /**
     * Each holder keeps its own id-to-view cache, so lookups belong to one item view and are never
     * shared between holders.
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }


    /**
     * 通过 viewId 获取对应的View
     *
     * @param viewId viewId
     * @param <T>    返回的view
     * @return 对应id 的 view
     */
    public <T extends View> T get(int viewId) {
        // Cache first, findViewById only on a miss. An id absent from itemView yields null, which
        // is stored, so the next call misses again and searches again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: if T does not match the real view type, the ClassCastException surfaces
        // at the caller's assignment, not here.
        return (T) view;
    }

    /**
     * 抽象出设置文本内容的方法
     *
     * @param viewId   文本组件id
     * @param charSequence 文本内容
     * @return 当前ViewHolder
     */
    public BaseViewHolder setText(int viewId, String charSequence) {
        // Throws NullPointerException if viewId is not in the item layout; the same holds for
        // every setter below.
        TextView tv = get(viewId);
        tv.setText(charSequence);
        return this;
    }

    /**
     * 设置字符串内容
     *
     * @param viewId     文本组件id
     * @param resourceId string资源id
     * @return 当前ViewHolder
     */
    public BaseViewHolder setText(int viewId, int resourceId) {
        TextView tv = get(viewId);
        tv.setText(resourceId);
        return this;
    }


    /**
     * 抽象出来设置文本颜色的方法
     *
     * @param viewId   文本组件id
     * @param color 颜色值
     * @return 当前ViewHolder
     */
    public BaseViewHolder setTextColor(int viewId, int color) {
        // color goes straight to TextView.setTextColor, so it is a resolved color int, not an
        // R.color id.
        TextView tv = get(viewId);
        tv.setTextColor(color);
        return this;
    }

    /**
     * 抽象出来设置字体大小的方法
     *
     * @param viewId   文本组件id
     * @param textSize 字体大小
     * @return 当前ViewHolder
     */
    public BaseViewHolder setTextSize(int viewId, int textSize) {
        // TextView.setTextSize(float) reads the number as sp, so 14 means 14sp.
        TextView tv = get(viewId);
        tv.setTextSize(textSize);
        return this;
    }

    /**
     * 抽象出来设置图片Resource的方法
     *
     * @param viewId     图片组件id
     * @param resourceId 图片资源id
     * @return 当前ViewHolder
     */
    public BaseViewHolder setImageResource(int viewId, int resourceId) {
        ImageView iv = get(viewId);
        iv.setImageResource(resourceId);
        return this;
    }

    /**
     * 抽象出来设置图片Bitmap的方法
     *
     * @param viewId 图片组件id
     * @param bitmap Bitmap文件
     * @return 当前ViewHolder
     */
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView iv = get(viewId);
        iv.setImageBitmap(bitmap);
        return this;
    }

    /**
     * 抽象出来设置图片Drawable的方法
     *
     * @param viewId   图片组件id
     * @param drawable 设置drawable
     * @return 当前ViewHolder
     */
    public BaseViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView iv = get(viewId);
        iv.setImageDrawable(drawable);
        return this;
    }


    /**
     * 抽象出来设置背景颜色的方法
     *
     * @param viewId       背景组件id
     * @param colorInteger 背景颜色
     * @return 当前ViewHolder
     */
    public BaseViewHolder setBackgroundColor(int viewId, int colorInteger) {
        View view = get(viewId);
        view.setBackgroundColor(colorInteger);
        return this;
    }

    /**
     * 抽象出来设置背景的方法
     *
     * @param viewId     背景组件id
     * @param resourceId 背景资源id
     * @return 当前ViewHolder
     */
    public BaseViewHolder setBackgroundRes(int viewId, int resourceId) {
        View view = get(viewId);
        view.setBackgroundResource(resourceId);
        return this;
    }

    /**
     * 设置组件可见性
     *
     * @param viewId    组件id
     * @param isVisible 是否可见
     * @return 当前ViewHolder
     */
    public BaseViewHolder setVisible(int viewId, boolean isVisible) {
        View view = get(viewId);
        // false maps to GONE, so the view also gives up its layout space; use the int overload for
        // INVISIBLE.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 设置组件可见性
     *
     * @param viewId 组件id
     * @param val    可见性取值
     * @return 当前ViewHolder
     */
    public BaseViewHolder setVisible(int viewId, int val) {
        // val should be View.VISIBLE, View.INVISIBLE or View.GONE.
        View view = get(viewId);
        view.setVisibility(val);
        return this;
    }
}
