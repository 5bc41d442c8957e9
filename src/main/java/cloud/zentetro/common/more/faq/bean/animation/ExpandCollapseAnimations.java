/*
 * Animates a list row between showing and hiding its expandable child, and tracks which single row
 * is open. expand and collapse change the child's visibility, then grow or shrink the whole row to
 * its new natural height through RecyclerAnimations, and report the final state to an
 * ExpandListener. Without animation they only set visibility and alpha. ExpandManager decides
 * which row to open or close on bind and toggle.
 */
package cloud.zentetro.common.more.faq.bean.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandCollapseAnimations {

  public interface ExpandableHolder {
    View getExpandableView();
  }

  public interface ExpandListener<VH extends RecyclerView.ViewHolder & ExpandableHolder> {
    void onExpandStateChanged(VH holder, boolean expanded);
  }

  public static void expand(final RecyclerView.ViewHolder holder, final View view,
                            boolean animate, final ExpandListener listener) {
    if (null == view) {
      return;
    }
    // The child becomes visible before measuring so the new height includes it. Its alpha is still
    // 0 from a prior collapse, so the text stays hidden while the row grows and only fades in
    // afterwards.
    if (animate) {
      view.setVisibility(View.VISIBLE);
      Animator animator = RecyclerAnimations.animateHolderWrapContent(holder);

      animator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          // Fade the content view in once the height animation has finished.
          ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 1f);
          // Stops the holder from being recycled while the fade runs.
          alpha.addListener(new RecyclerAnimations.RecyclableListener(holder));
          alpha.start();
          if (null != listener) {
            listener.onExpandStateChanged(holder, true);
          }
        }
      });

      animator.setDuration(300);
      animator.start();
    } else {
      view.setVisibility(View.VISIBLE);
      view.setAlpha(1f);
    }
  }

  public static void collapse(final RecyclerView.ViewHolder holder, final View view,
                              boolean animate, final ExpandListener listener) {
    // The child is hidden first, so the measured target height leaves it out and the row shrinks
    // from its current height.
    if (animate) {
      view.setVisibility(View.GONE);
      Animator animator = RecyclerAnimations.animateHolderWrapContent(holder);

      animator.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationEnd(Animator animation) {
          view.setVisibility(View.GONE);
          view.setAlpha(0f);
          if (null != listener) {
            listener.onExpandStateChanged(holder, false);
          }
        }

        // A cancelled collapse still ends hidden and still notifies the listener, so the listener
        // always hears the collapsed state.
        @Override public void onAnimationCancel(Animator animation) {
          view.setVisibility(View.GONE);
          view.setAlpha(0f);
          if (null != listener) {
            listener.onExpandStateChanged(holder, false);
          }
        }
      });

      animator.setDuration(300);
      animator.start();
    } else {
      view.setVisibility(View.GONE);
      view.setAlpha(0f);
    }
  }

  /**
   * Keeps track of the single expanded adapter position and toggles holders between
   * the expanded and collapsed state.
   */
  public static class ExpandManager<VH extends RecyclerView.ViewHolder & ExpandableHolder> {

    /**
     * Adapter position of the open row, or NO_POSITION when none is open; at most one row is open
     * at a time.
     */
    private int expandedPosition = RecyclerView.NO_POSITION;

    public ExpandManager() {
    }

    public boolean isExpanded(VH holder) {
      return expandedPosition == holder.getPosition();
    }

    /**
     * Not animated and reports to no listener, since this runs during binding.
     */
    public void bind(VH holder, final int position) {
      if (position == expandedPosition) {
        expand(holder, holder.getExpandableView(), false, null);
      } else {
        collapse(holder, holder.getExpandableView(), false, null);
      }
    }

    public void toggle(VH holder, ExpandListener listener) {
      if (expandedPosition == holder.getPosition()) {
        expandedPosition = RecyclerView.NO_POSITION;
        collapse(holder, holder.getExpandableView(), true, listener);
      } else {
        // The new position is stored first; then the row that was open is collapsed if it still
        // has an attached holder. If that row is off screen, no holder is found, and it closes the
        // next time bind runs for it because its position no longer matches.
        final int oldPosition = expandedPosition;
        expandedPosition = holder.getPosition();
        expand(holder, holder.getExpandableView(), true, listener);

        RecyclerView parent = (RecyclerView) holder.itemView.getParent();
        //noinspection unchecked
        VH otherHolder = (VH) parent.findViewHolderForPosition(oldPosition);
        if (null != otherHolder) {
          collapse(otherHolder, otherHolder.getExpandableView(), true, listener);
        }
      }
    }
  }
}
