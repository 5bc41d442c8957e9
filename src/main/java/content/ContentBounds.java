package content;

/**
 * A content view of InteractiveView that states its own size and position, and whether it is fit
 * to the screen.
 */
public interface ContentBounds
{
    float getContentWidth();

    float getContentHeight();

    /**
     * The position of the content view, paired with its width and height.
     */
    float getContentX();

    float getContentY();

    boolean isFitToScreen();

    boolean isAutoFitEnabled();
}
