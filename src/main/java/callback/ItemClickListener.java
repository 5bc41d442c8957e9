/*
 * Callback that receives the clicked item, typed by T.
 */
package callback;

public interface ItemClickListener<T> {
    void onItemClick(T item);
}
