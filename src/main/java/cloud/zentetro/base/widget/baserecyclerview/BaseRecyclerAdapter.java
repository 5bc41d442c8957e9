/*
 * Holds an in-memory item list for a RecyclerView adapter and reports its size as the item count;
 * subclasses create and bind the view holders. None of the list methods notify the adapter, so
 * callers must call a notify method after changing the data.
 */
package cloud.zentetro.base.widget.baserecyclerview;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity activity = null;
    protected LayoutInflater inflater = null;
    protected List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(Activity ctx) {
        this.activity = ctx;
        // This string is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) ctx.getSystemService("layout_inflater");
    }

    public void onDataRefresh() {
    }

    /**
     * A null list is ignored, so setItems(null) simply leaves the list empty.
     */
    public void addItems(List<T> data) {
        if (data != null) {
            this.items.addAll(data);
        }
    }

    public void setItems(List<T> data) {
        this.items.clear();
        addItems(data);
    }

    public void clearItems() {
        this.items.clear();
    }

    /**
     * Returns the live list, so edits made through it change what the adapter reports.
     */
    public List<T> getItems() {
        return this.items;
    }

    public int indexOfItem(T item) {
        return this.items.indexOf(item);
    }

    public void removeItem(int index) {
        this.items.remove(index);
    }

    public T getItem(int position) {
        if (this.items == null) {
            return null;
        }
        // Returns null for a position at or past the end instead of throwing.
        if (position < getItemCount()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
