/*
 * Callback that hands the clicked item of type T to its listener.
 */
package ph.com.brisarex.interfaces;

public interface ItemOnClickListener<T> {
    void onItemClickListener(T t);
}
