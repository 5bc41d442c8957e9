package content;

/**
 * A child of InteractiveView pinned to a point of the content: the point (offsetX, offsetY) of the
 * child sits on the content position (contentX, contentY).
 */
public interface ContentAnchor
{
    /**
     * Together with getContentY, this is the content point the child is pinned to.
     */
    float getContentX();

    float getContentY();

    float getOffsetX();

    float getOffsetY();

    boolean isScaledWithContent();
}
