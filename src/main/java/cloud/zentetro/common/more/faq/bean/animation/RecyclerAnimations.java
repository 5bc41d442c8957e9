/*
 * Creates height animators that take a view, or a list row's item view, from its current height to
 * the height its content now needs, along with the listeners that clean up around them. The target
 * height comes from measuring again at the parent's width. After the animation, the layout params
 * return to match-parent width and wrap-content height. For rows, recycling is blocked while the
 * animation runs.
 */
package cloud.zentetro.common.more.faq.bean.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerAnimations {

  public static Animator animateViewWrapContent(View view) {
    View parent = (View) view.getParent();

    if (null == parent) {
      throw new IllegalStateException(
          "Cannot animate the layout of a view that has no parent");
    }

    int start = view.getMeasuredHeight();
    int perfectWith = parent.getMeasuredWidth();
    // Width is capped at the parent's width and height is unconstrained, so the measured height is
    // the content's natural height. For example, a view measured at 120 px that now needs 300 px
    // animates from 120 to 300.
    view.measure(View.MeasureSpec.makeMeasureSpec(perfectWith, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int end = view.getMeasuredHeight();

    Animator animator = HeightAnimations.createHeightAnimator(view, start, end);
    animator.addListener(new LayoutSizeListener(view, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return animator;
  }

  public static Animator animateHolderWrapContent(RecyclerView.ViewHolder holder) {
    View parent = (View) holder.itemView.getParent();

    if (null == parent) {
      throw new IllegalStateException(
          "Cannot animate the layout of a view that has no parent");
    }

    int start = holder.itemView.getMeasuredHeight();
    int perfectWith = parent.getMeasuredWidth();
    holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(perfectWith, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int end = holder.itemView.getMeasuredHeight();

    Animator animator = HeightAnimations.createHeightAnimator(holder.itemView, start, end);
    // Without this, the list could recycle and rebind the row mid-animation, and the height
    // updates would land on a row showing another entry.
    animator.addListener(new RecyclableListener(holder));
    animator.addListener(new LayoutSizeListener(holder.itemView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return animator;
  }

  // Listeners

  public static class LayoutSizeListener extends AnimatorListenerAdapter {
    private final View target;
    private final int width;
    private final int height;

    public LayoutSizeListener(View target, int width, int height) {
      this.target = target;
      this.width = width;
      this.height = height;
    }

    /**
     * Replaces the fixed pixel height left by the last frame with wrap content, so the view can
     * resize itself when its content later changes. This runs only on end, not on cancel.
     */
    @Override public void onAnimationEnd(Animator animation) {
      ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = height;
      target.setLayoutParams(layoutParams);
    }
  }

  /**
   * Turns off recycling for the holder from start until end or cancel; ExpandCollapseAnimations
   * also attaches it to the answer fade.
   */
  public static class RecyclableListener extends AnimatorListenerAdapter {
    private final RecyclerView.ViewHolder holder;

    public RecyclableListener(RecyclerView.ViewHolder holder) {
      this.holder = holder;
    }

    @Override public void onAnimationStart(Animator animation) {
      holder.setIsRecyclable(false);
    }

    @Override public void onAnimationEnd(Animator animation) {
      holder.setIsRecyclable(true);
    }

    @Override public void onAnimationCancel(Animator animation) {
      holder.setIsRecyclable(true);
    }
  }
}
