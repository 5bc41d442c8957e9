/*
 * A scroll listener that tracks the last visible item position and reports two things to a
 * ScrollCallback: every scroll delta, and the idle scroll state once the list has stopped near its
 * end. onScrolled keeps lastVisiblePosition up to date for linear, grid and staggered grid layout
 * managers. onScrollStateChanged reads that value, so the end check relies on the most recent
 * scroll.
 */
package cloud.zentetro.base.widget.baserecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class OnRecyclerViewScrollImpl extends RecyclerView.OnScrollListener {
    private ScrollCallback callback;
    /**
     * Detected on the first onScrolled call and kept from then on.
     */
    protected LAYOUT_MANAGER_TYPE layoutManagerType;
    /**
     * Holds one last visible position per span and is allocated from the span count on first use.
     */
    private int[] lastPositions;
    private int lastVisiblePosition;
    private int scrollState = 0;

    public enum LAYOUT_MANAGER_TYPE {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    public interface ScrollCallback {
        void onChildScrollStateChanged(RecyclerView recyclerView, int newState);

        void onChildScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Reads positions[0] first, so the array must have at least one element; for spans ending at
     * 12, 14 and 9 it returns 14.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int i : positions) {
            if (i > max) {
                max = i;
            }
        }
        return max;
    }

    public void setCallback(ScrollCallback scrollCb) {
        this.callback = scrollCb;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        this.scrollState = newState;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // Notify when scrolling has stopped near the end of the list.
        if (visibleItemCount > 0 && this.scrollState == 0 && this.lastVisiblePosition >= totalItemCount - 2 && this.callback != null) {
            this.callback.onChildScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.callback != null) {
            this.callback.onChildScrolled(recyclerView, dx, dy);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (this.layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                this.layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                this.layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                this.layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                // Any other layout manager throws on the first scroll callback.
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }
        switch (this.layoutManagerType) {
            case LINEAR:
                this.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                return;
            case GRID:
                this.lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                return;
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                if (this.lastPositions == null) {
                    this.lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }
                // A staggered grid reports one last position per span, so the largest of them is
                // used.
                staggeredGridLayoutManager.findLastVisibleItemPositions(this.lastPositions);
                this.lastVisiblePosition = findMaxPosition(this.lastPositions);
                return;
            default:
                return;
        }
    }
}
