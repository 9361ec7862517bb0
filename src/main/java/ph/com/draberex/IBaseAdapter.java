package ph.com.draberex;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import java.util.List;

/**
 * Contract for AdapterView-backed list adapters. It offers the same list operations as
 * BaseRecycleViewAdapter, plus inflater, context and clear access. Overloads without notify leave
 * the default to the implementation.
 */
public interface IBaseAdapter<T> {

    LayoutInflater getLayoutInflater();

    Context getContext();

    /**
     * Get the number of data size.
     *
     * @return
     */
    int getCount();

    /**
     * Get the special data at specific index in the list.
     *
     * @param index
     * @return
     */
    T getItem(int index);

    /**
     * Get all the data is list.
     *
     * @return
     */
    List<T> getAll();

    /**
     * add the element.
     */
    void add(T t);

    /**
     * add the element.
     *
     * @param notify
     */
    void add(T t, boolean notify);

    /**
     * add all the elements.
     */
    void addAll(List<T> Ts);

    /**
     * add all tht elements.
     *
     * @param notify
     */
    void addAll(List<T> Ts, boolean notify);

    /**
     * add the element at the index.
     *
     * @param index
     * @param t
     */
    void addIndex(int index, T t);

    /**
     * add the element at the index.
     *
     * @param index
     * @param t
     * @param notify
     */
    void addIndex(int index, T t, boolean notify);

    /**
     * remove the element.
     *
     * @param t
     */
    void remove(T t);

    /**
     * remove the element.
     *
     * @param t
     * @param notify
     */
    void remove(T t, boolean notify);

    /**
     * Remove all elements
     */
    void removeAll();

    /**
     * Remove all elements
     *
     * @param notify
     */
    void removeAll(boolean notify);

    /**
     * removeIndex the specify element at the index.
     *
     * @param index
     */
    void removeIndex(int index);

    /**
     * removeIndex the specify element at the index.
     *
     * @param index
     * @param notify
     */
    void removeIndex(int index, boolean notify);

    /**
     * Replace some elements with the specify element set;
     *
     * @param index
     */
    void replaceIndex(int index, T t);

    /**
     * Replace some elements with the specify element set;
     *
     * @param index
     * @param notify
     */
    void replaceIndex(int index, T t, boolean notify);

    /**
     * Replace some elements with the specify element set;
     *
     * @param ts
     */
    void replaceAll(List<T> ts);

    /**
     * Same as replaceAll(ts), with notify choosing whether observers are told of the change.
     */
    void replaceAll(List<T> ts, boolean notify);

    /**
     * If the index of the element is corresponding, make replacing,
     * or append the elements.
     *
     * @param ts
     */
    void safelyReplaceAll(List<T> ts);

    /**
     * If the index of the element is corresponding, make replacing,
     * or append the elements.
     *
     * @param ts
     * @param notify
     */
    void safelyReplaceAll(List<T> ts, boolean notify);

    /**
     * Add the item at the font of the items;  {@link #frontInsertAll(List)}
     *
     * @param t
     */
    void frontInsert(T t);

    /**
     * Add the item at the font of the items;  {@link #frontInsertAll(List)}
     *
     * @param t
     * @param notify
     */
    void frontInsert(T t, boolean notify);

    /**
     * Add the items at the font of the items;  {@link #frontInsert(Object)}
     *
     * @param ts
     */
    void frontInsertAll(List<T> ts);

    /**
     * Add the items at the font of the items;  {@link #frontInsert(Object)}
     *
     * @param ts
     * @param notify
     */
    void frontInsertAll(List<T> ts, boolean notify);

    /**
     * Clear the items by {@link List#clear()}.
     */
    void clear();

    /**
     * Takes the AdapterView that shows this adapter.
     */
    void notifyDataParticleChanged(AdapterView listView);

    /**
     * One selection flag per item, kept at the same index as its data.
     */
    List<Boolean> getSelectList();
}
