/*
 * Adds pixel gaps between the cells of a RecyclerView grid. Every row after the first gets a gap
 * on top, and every column after the first gets a gap on one side: the left side, or the right
 * side when the layout is right-to-left. The dp sizes are converted to pixels once, in the
 * constructor.
 */
package cloud.zentetro.compat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cloud.zentetro.common.util.DensityUtil;
import cloud.zentetro.common.util.RtlUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration{
    private final String TAG = "GridSpaceItemDecoration";

    private int spanCount;

    private int verticalSpacing;

    /**
     * Only one of these two fields becomes non-zero, and the constructor picks which one. In a
     * left-to-right layout the gap goes on the left, so it sits between a cell and the cell before
     * it.
     */
    private int leftSpacing = 0;
    private int rightSpacing = 0;
    private int horizontalSpacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int verticalSpacing, int horizontalSpacing){
        this.spanCount = spanCount;
        this.verticalSpacing = DensityUtil.dpToPx(context, verticalSpacing);
        this.horizontalSpacing = DensityUtil.dpToPx(context, horizontalSpacing);
        // The direction is read once, when the object is built. A later change of layout direction
        // only takes effect if a new decoration is created.
        if (RtlUtils.isRtl()) {
            this.rightSpacing = this.horizontalSpacing;
        } else {
            this.leftSpacing = this.horizontalSpacing;
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with spanCount 3: position 4 gives column 1 in the second row, so that cell gets
        // both the top gap and the side gap.
        int column = position % spanCount;

        if (position >= spanCount) {// 非首行需要顶部需要添加verticalSpacing
            outRect.top = verticalSpacing;
        }

        if (column != 0) {// 非首列需要left2Right
            outRect.left = leftSpacing;
            outRect.right = rightSpacing;
        }
    }
}
