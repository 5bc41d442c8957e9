package app.ui.expand;

/**
 * An interface for View that can be expandable.
 */
public interface Expandable {
    /**
     * Returns whether it is in expanded state.
     */
    boolean isExpanded();

    /**
     * Sets the View to be expanded.
     *
     * @param expanded the View is in expanded state if true, collapsed otherwise
     * @return whether the expanded state has been changed.
     */
    boolean setExpanded(boolean expanded);
}
