/*
 * A RecyclerView with a vertical linear layout by default that passes scroll events to one
 * external callback and can bring a given position to the top edge. setScrollCallback installs an
 * OnRecyclerViewScrollImpl whose callback is this view. Scroll deltas go straight through, while
 * idle events near the end of the list are posted with a delay before they reach the caller.
 * scrollToPositionWhenReady may take two passes, using its own scroll listener to retry after a
 * long scroll changes state.
 */
package cloud.zentetro.base.widget.baserecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.base.util.ThreadUtil;

public class BaseRecyclerView extends RecyclerView implements OnRecyclerViewScrollImpl.ScrollCallback {
    private int pendingPosition;
    private boolean pendingScroll;
    private OnRecyclerViewScrollImpl scrollListener;
    private boolean scrollListenerAttached;
    private OnRecyclerViewScrollImpl.ScrollCallback scrollCallback;
    private OnScrollListener pendingScrollListener;

    public BaseRecyclerView(Context context) {
        this(context, null, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        // Fixed size tells RecyclerView that content changes do not change this view's own size.
        setHasFixedSize(true);
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onChildScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.scrollCallback != null) {
            this.scrollCallback.onChildScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onChildScrollStateChanged(final RecyclerView recyclerView, final int scrollState) {
        if (this.scrollListener != null) {
            // The event is deferred through ThreadUtil.postDelayed with 200, and the callback is
            // read again when the task runs, so a callback that has been cleared in the meantime
            // is skipped.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (BaseRecyclerView.this.scrollCallback != null) {
                        BaseRecyclerView.this.scrollCallback.onChildScrollStateChanged(recyclerView, scrollState);
                    }
                }
            }, 200);
        }
    }

    public BaseRecyclerView setScrollCallback(OnRecyclerViewScrollImpl.ScrollCallback scrollCb) {
        this.scrollCallback = scrollCb;
        // The listener is created only once and is removed before being added again, so repeated
        // calls do not register it twice.
        if (this.scrollListener == null) {
            this.scrollListener = new OnRecyclerViewScrollImpl();
        } else {
            removeOnScrollListener(this.scrollListener);
        }
        addOnScrollListener(this.scrollListener);
        this.scrollListener.setCallback(this);
        this.scrollListenerAttached = true;
        return this;
    }

    public void scrollToPositionWhenReady(int position) {
        // Only one pending listener is kept, and each new request replaces the previous one.
        if (this.pendingScrollListener != null) {
            removeOnScrollListener(this.pendingScrollListener);
        }
        this.pendingScrollListener = new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared before the repeat call, so each pending scroll triggers only
                // one retry.
                if (BaseRecyclerView.this.pendingScroll) {
                    BaseRecyclerView.this.pendingScroll = false;
                    BaseRecyclerView.this.scrollToPositionWhenReady(BaseRecyclerView.this.pendingPosition);
                }
            }
        };
        addOnScrollListener(this.pendingScrollListener);
        // With no laid-out children there is nothing to compare against, so only the listener
        // stays registered.
        if (getChildCount() == 0) {
            return;
        }
        int firstPosition = getChildLayoutPosition(getChildAt(0));
        int lastPosition = getChildLayoutPosition(getChildAt(getChildCount() - 1));
        if (position < firstPosition) {
            smoothScrollToPosition(position);
        } else if (position <= lastPosition) {
            // Example: children cover positions 10 to 15 and the target is 12, so child 2 is used
            // and the list scrolls by its top offset, which puts it at the top edge.
            int index = position - firstPosition;
            if (index >= 0 && index < getChildCount()) {
                smoothScrollBy(0, getChildAt(index).getTop());
            }
        } else {
            // Target is below the visible range: scroll toward it and finish once scrolling stops.
            smoothScrollToPosition(position);
            this.pendingPosition = position;
            this.pendingScroll = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener reference is cleared, so the next setScrollCallback call creates a new one.
        if (this.scrollListenerAttached) {
            removeOnScrollListener(this.scrollListener);
            this.scrollListener = null;
        }
        super.onDetachedFromWindow();
    }
}
